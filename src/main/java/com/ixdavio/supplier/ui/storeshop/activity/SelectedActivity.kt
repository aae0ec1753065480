/*
 * Shows a banner carousel, a three-column category grid and a vertical goods list, all filled from
 * a single request made through the presenter. initView creates the adapters, the presenter and
 * the listeners, and onResume then starts the carousel and calls sendHttp, so every resume reloads
 * the page. The presenter answers through onMsgResult or onFail, and both stop the pull-to-refresh
 * spinner. onMsgResult stores the parsed response in bean, which the banner click handler reads
 * later.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.content.Intent
import android.graphics.Bitmap
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.stx.xhb.xbanner.XBanner
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.SelectedInfoListAdapter
import com.ixdavio.supplier.adapter.StoreShopSelecetInfoAdapter
import com.ixdavio.supplier.model.SelectedBean
import com.ixdavio.supplier.presenter.SpecialPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.main.activity.ShoppingCartThreeActivity
import com.ixdavio.supplier.utils.tool.ScreenLengthUtils
import com.ixdavio.supplier.view.IReturnItemFailView
import kotlinx.android.synthetic.main.activity_selected.*

//钻石专享
class SelectedActivity : BaseActivity(), IReturnItemFailView {


    // Set in initView, so sendHttp does nothing if it runs first.
    var presenter: HttpItemPresenter? = null
    // Assigned only after a response with non-null data arrives.
    lateinit var bean: SelectedBean.MainData
    var requestOptions: RequestOptions? =null
    override fun initView() {
        // One shared options object, with rounded corners and the same error and placeholder
        // image, is applied to every banner image.
        requestOptions = RequestOptions.bitmapTransform(RoundedCorners(INT_TWENTY_TWO))
        requestOptions!!.error(R.mipmap.banner_null_img)
        requestOptions!!.placeholder(R.mipmap.banner_null_img)


        selecetAdapter = StoreShopSelecetInfoAdapter()
        adapter = SelectedInfoListAdapter()


        presenter = SpecialPresenter(this, this)
        val mTitleTv = findViewById<TextView>(R.id.titleBar_titleId)
        mTitleTv.setText("钻石专享")
        recyclerview_selected.layoutManager = GridLayoutManager(this, 3)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview_selected.adapter = selecetAdapter
        recyclerview.adapter = adapter
        swipefresh.setColorSchemeResources(R.color.swiperefesh_color_one,
                R.color.swiperefesh_color_two)
        // A tapped category opens SpecialActivity and passes that category's name and id.
        selecetAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as SelectedBean.Forum
            val intent = Intent(this, SpecialActivity::class.java)
            intent.putExtra(STR_NAME, bean.cate_name)
            intent.putExtra(STR_CATE_ID, bean.cate_id)
            startActivity(intent)
        }
        swipefresh.setOnRefreshListener { sendHttp() }
        // XBanner passes each model from setData here, and the model is a URL string that Glide
        // loads into the page view.
        xbanner.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
            Glide.with(this@SelectedActivity).load(model).apply(requestOptions!!).into((view as ImageView?)!!)//适合最普通的图像加载
        })
        xbanner.setOnItemClickListener(XBanner.OnItemClickListener { banner, model, view, position ->
            if (bean.data.ad.size > Int_ZREO) {
                setChooseClass(bean.data.ad[position])
            }
        })
    }

    var selecetAdapter: StoreShopSelecetInfoAdapter? = null
    var adapter: SelectedInfoListAdapter? = null
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.top_back_img -> finish() //返回
            R.id.top_btnImageRight -> startActivity(Intent(this, ShoppingCartThreeActivity::class.java))
        }
    }


    // Only responses tagged with Int_ZREO, the tag sendHttp uses, are handled, and responses with
    // other tags are ignored apart from stopping the spinner.
    override fun onMsgResult(item: Int, result: String) {
        swipefresh.isRefreshing = false
        if (item == Int_ZREO) {
            val mainData = gson!!.fromJson<SelectedBean.MainData>(result, SelectedBean.MainData::class.java)
            // A response with no data keeps the previous bean and leaves the lists unchanged.
            if (mainData.data == null)
                return
            bean = mainData
            if (bean.data.forum != null) {
                // An empty or null list is not pushed to the adapter, so the items from the
                // previous load stay on screen.
                if (bean.data.forum.size > Int_ZREO) {
                    selecetAdapter!!.setNewData(bean.data.forum)
                }
            }
            if (bean.data.goods != null) {
                if (bean.data.goods.size > Int_ZREO) {
                    adapter!!.setNewData(bean.data.goods)
                }
            }
            if (bean.data.ad != null) {
                if (bean.data.ad.size > Int_ZREO) {
                    val imaurls = ArrayList<String>()
                    for (ad in bean.data.ad) {
                        imaurls.add(ad.ad_code!!)
                    }
                    // The banner's size is taken from the first image only, and the other images
                    // share that aspect ratio.
                    setBanner(imaurls[Int_ZREO])
                    xbanner.setData(imaurls, null)//设置数据源,也适用于动态页面数据的刷新
                    xbanner.visibility = View.VISIBLE
                }
            }
        }
    }



    override fun onFail(item: Int, result: String) {
        swipefresh.isRefreshing = false
    }


    override fun onResume() {
        super.onResume()
        xbanner.startAutoPlay()//开启轮播
        sendHttp()
    }


    override fun onPause() {
        super.onPause()
        xbanner.stopAutoPlay()//结束轮播
    }


    // Scales the banner to the screen width minus 32 px and keeps the bitmap's aspect ratio. For
    // example, a 1112 px screen gives a width of 1080, and a 1080x540 image then gives a height of
    // 1080*540/1080 = 540.
    fun setBanner(imaurl: String) {
        //设置banner高度和宽度
        val layoutParams = xbanner.layoutParams as RelativeLayout.LayoutParams
        Glide.with(this@SelectedActivity).asBitmap().load(imaurl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                layoutParams.width = ScreenLengthUtils.getScreenWidth(this@SelectedActivity) - 32
                // Integer arithmetic: the width is multiplied before dividing, so less precision
                // is lost.
                layoutParams.height = layoutParams.width * resource.height / resource.width
                xbanner.layoutParams = layoutParams
            }
        })

    }

    // Sends the page request with the action parameter and tags it with Int_ZREO, so onMsgResult
    // can recognise the reply.
    fun sendHttp() {
        if (presenter != null) {
            val maps = HashMap<String, String>()
            maps.put(STR_ACT, STR_INDEX)
            presenter!!.doHttp(this@SelectedActivity, maps, Int_ZREO)
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_selected
    }

}

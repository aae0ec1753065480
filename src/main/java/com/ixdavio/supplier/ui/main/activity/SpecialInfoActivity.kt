/*
 * Shows one topic page: it reads the topic id from the launching intent, asks the presenter for
 * the page data, and builds the screen when the reply reaches onMsgResult. The reply is parsed
 * into the bean field. That field then drives the title, the banner carousel and one tab page per
 * goods_list entry. The banner click listener reads the same bean, so clicks act on whatever reply
 * was parsed last. setBanner resizes the carousel to the first image's aspect ratio once Glide has
 * loaded it, and auto-play follows the resume and pause callbacks.
 */
package com.ixdavio.supplier.ui.main.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenteno.view.TabPageIndicator
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.SpecialinfoPageAdapter
import com.ixdavio.supplier.model.SpecialinfoBean
import com.ixdavio.supplier.presenter.SpecialInfoPresenter
import com.ixdavio.supplier.ui.main.fragment.SpecialInfoFragment
import com.ixdavio.supplier.utils.tool.CommonUtils
import com.ixdavio.supplier.utils.tool.ScreenLengthUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.view.IReturnItemFailView
import kotlinx.android.synthetic.main.activity_special_info.*

import java.util.ArrayList
import java.util.HashMap

class SpecialInfoActivity : BaseActivity(), IReturnItemFailView {

    /**
     * Created in initView; the request code given to doHttp comes back as item in onMsgResult or
     * onFail.
     */
    var presenter: SpecialInfoPresenter? = null

    var topic_id:String = ""
    /**
     * Replaced by each parsed reply and read by the banner click listener; it stays null until the
     * first reply arrives.
     */
    var bean: SpecialinfoBean.MainData? = null

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_special_info
    }

    override fun initView() {
        titleBar_titleId.text = "主题"
        // The id arrives under STR_ID and is sent to the server under STR_TOPIC_ID.
        topic_id = intent.getStringExtra(STR_ID)
        val options = RequestOptions()
        options.error(R.mipmap.banner_null_img)
        options.placeholder(R.mipmap.banner_null_img)
        // Each slide's model is an ad_code string passed through setData, and every slide shares
        // the same placeholder and error image.
        xbanner.loadImage { banner, model, view, position ->
            Glide.with(this).load(model).apply(options).into(view as ImageView)
        }
        xbanner.setOnItemClickListener { banner, model, view, position ->
            if (bean!!.data.banner.size > Int_ZREO) {
                // position indexes banner directly, because imgUrls was built by walking banner in
                // order.
                setChooseClass(bean!!.data.banner[position])
            }
        }
        presenter = SpecialInfoPresenter(this, this)
        val map = HashMap<String, String>()
        map.put(STR_TOPIC_ID, topic_id)
        // The code passed here is the one onMsgResult matches before it parses a reply.
        presenter!!.doHttp(this, map, Int_ZREO)
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.titleBar_backId) {
            finish()
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            bean = gson!!.fromJson<SpecialinfoBean.MainData>(result, SpecialinfoBean.MainData::class.java)
            if (bean!!.status.succeed == Int_ONE) {
                if (bean!!.data == null) {
                    return
                }
                if(!StringUtils.isEmpty(bean!!.data.title)){
                    titleBar_titleId.text = bean!!.data.title
                }
                if (bean!!.data.banner != null) {
                    if (bean!!.data.banner.size > Int_ZREO) {
                        val imgUrls: MutableList<String> = ArrayList()
                        for (item in bean!!.data.banner!!) {
                            imgUrls.add(item.ad_code!!)
                        }
                        // The first image alone sets the height of the whole carousel, and every
                        // slide shares that size.
                        setBanner(imgUrls[Int_ZREO])
                        xbanner.setData(imgUrls, null)
                        layout_banner.visibility = View.VISIBLE
                    } else {
                        layout_banner.visibility = View.GONE
                    }
                } else {
                    layout_banner.visibility = View.GONE
                }

                if (bean!!.data.goods_list.size > Int_ZREO) {
                    val fragmentList = ArrayList<Fragment>()
                    val titleList = java.util.ArrayList<String>()
                    for (item in bean!!.data.goods_list) {
                        // Each goods entry is turned back into JSON so the fragment can rebuild
                        // it, and its name becomes the tab title in the same order.
                        fragmentList.add(SpecialInfoFragment.newInstance(gson!!.toJson(item)))
                        titleList.add(item.name)
                    }
                    val adapter = SpecialinfoPageAdapter(supportFragmentManager, fragmentList, titleList)
                    viewPager.setAdapter(adapter)
                    // The indicator is bound only after the adapter is set, so that it can read
                    // the page titles from it.
                    indicator.setViewPager(viewPager)
                    setTabPagerIndicator()
                }
            }
        }
    }

    /**
     * On failure the page keeps its current content.
     */
    override fun onFail(item: Int, result: String) {

    }

    fun setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME)

        indicator.setDividerPadding(CommonUtils.dip2px(this, 10f))

//更换indicator 的颜色
        indicator.setIndicatorColor(Color.parseColor("#ff4965"))
//更换tab选中颜色
        indicator.setTextColorSelected(Color.parseColor("#ff4965"))
//更换tab未选中颜色
        indicator.setTextColor(Color.parseColor("#666666"))
//更换tab文字大小
        indicator.setTextSize(CommonUtils.sp2px(this, 16f))
    }

    override fun onResume() {
        super.onResume()
        // The carousel auto-plays only between onResume and onPause.
        xbanner.startAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        xbanner.stopAutoPlay()
    }

    /*重新设置广告图宽高*/
    fun setBanner(imaurl: String) {
        // The cast holds only while xbanner's parent is a LinearLayout.
        val para = xbanner.layoutParams as LinearLayout.LayoutParams
        //通过Glide异步加载图片，得到图片长宽即可动态设置banner的宽高
        Glide.with(this).asBitmap().load(imaurl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val w = resource.width
                val h = resource.height
                para.width = ScreenLengthUtils.getScreenWidth(this@SpecialInfoActivity)
                // The height keeps the image's aspect ratio. For example, a 750×300 image on a
                // 1080 px wide screen gives 1080*300/750 = 432, and integer division drops any
                // fraction.
                para.height = para.width * h / w
                // The params must be assigned again so that the new size takes effect.
                xbanner.layoutParams = para
            }
        })
    }
}

/*
 * Lets the user search for goods and pick one to recommend, then returns that item to the calling
 * screen. initView wires up the search box, the list adapter and the presenter, and sends a first
 * request with an empty keyword. Results come back as JSON strings through the
 * IRefreshFailHttpView callbacks and are parsed with gson into the adapter. Tapping recommend on a
 * row stores its position in clikPosition and shows a one-item preview in place of the list. The
 * save button returns that item as the INFO extra with RESULT_OK, and a new result list or the
 * remove button clears the choice.
 */
package com.ixdavio.supplier.ui.find.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.TopicAddGoodSearchAdapter
import com.ixdavio.supplier.model.TopicAddGoodSerchBean
import com.ixdavio.supplier.presenter.TopicAddGoodSerchPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemOtherPresenter
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IRefreshFailHttpView
import kotlinx.android.synthetic.main.activity_topic_add_search.*

/*
 *发布话题  --商品搜索页
 *
 */
class TopicAddGoodSearchActivity : BaseActivity(), IRefreshFailHttpView {

    // Created in initView; every search and load-more request goes through it.
    var presenter:HttpItemOtherPresenter? = null
    var pager = Int_ONE
    var adapter:TopicAddGoodSearchAdapter? = null
    var requestOptins = RequestOptions()
    // Adapter index of the recommended item, or Int_ERROR when nothing is chosen; the save button
    // reads it.
    var clikPosition:Int = Int_ERROR

    // Shows the no-result text and hides both the list and the preview, but leaves clikPosition
    // unchanged.
    override fun onFail(result: String) {
        goodSearch_resultNoTv.visibility = View.VISIBLE
        recyclerview.visibility = View.GONE
        topicAddSearch_resultLinear.visibility = View.GONE
    }
    override fun onMsgRefresh(result: String) {
        // setNewData replaces the list, so an old position would point at a different item and
        // must be dropped.
        clikPosition = Int_ERROR
        topicAddSearch_resultLinear.visibility = View.GONE
        recyclerview.visibility = View.VISIBLE
        //直接上商品列表
        val data = gson!!.fromJson(result, TopicAddGoodSerchBean.MainData::class.java)
        adapter!!.setNewData(data.data)
        // Runs before the empty check, so an empty first page also ends paging.
        adapterLoad(data.data.size)

        if (data.data.size <= Int_ZREO){
            goodSearch_resultNoTv.visibility = View.VISIBLE
            recyclerview.visibility = View.GONE
        }else{
            recyclerview.visibility = View.VISIBLE
            goodSearch_resultNoTv.visibility = View.GONE
        }
    }
    // Appends a page without resetting clikPosition; addData keeps earlier positions valid.
    override fun onMsgLoad(result: String) {
        val data = gson!!.fromJson(result, TopicAddGoodSerchBean.MainData::class.java)
        adapter!!.addData(data.data)
        adapterLoad(data.data.size)
    }
    // A page with fewer than 10 items counts as the last one. For example, 7 items call
    // loadMoreEnd and stop further requests, while 10 items call loadMoreComplete and allow
    // another load when the list is scrolled to the end.
    fun adapterLoad(item:Int){
        if (item < 10) {
            adapter!!.loadMoreEnd()
        } else {
            adapter!!.loadMoreComplete()
        }
    }

    override fun initView() {
        setEdtView()
        // The same image is shown while loading and when loading fails.
        requestOptins.placeholder(R.mipmap.goods_null_img)
        requestOptins.error(R.mipmap.goods_null_img)
        presenter = TopicAddGoodSerchPresenter(this, this)
        // The first request has an empty keyword; its last argument matches the search button's
        // and differs from the load-more call's.
        presenter!!.doHttp(this,"",pager,Int_ZREO)
        adapter = TopicAddGoodSearchAdapter()
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter
        adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {

                // After a 600 ms delay, reads the search box again, so any text typed but not
                // submitted is used for the next page.
                Handler().postDelayed({
                    presenter!!.doHttp(this@TopicAddGoodSearchActivity,goodSearch_editText.text.toString(),pager,Int_ONE)
                }, 600)
            }
        }, recyclerview)
        adapter!!.setOnRecommendClick(object : TopicAddGoodSearchAdapter.OnRecommendClick {
            override fun onRecommendClick(position: Int) {
                clikPosition = position
                // getItem is force-unwrapped, so a position outside the adapter data throws.
                TuiJian(adapter!!.getItem(position)!!)
            }
        })
    }
    override fun onClick(v: View?) {
        when(v!!.id){
            //title返回
            R.id.goodSearch_titleBar_leftId ->{
                finish()
            }
            //关键字搜索
            R.id.goodSearch_rightTvRelativeId ->{
                // Sends the current box text as a new search, with the same page value and mode as
                // the first request.
                presenter!!.doHttp(this,goodSearch_editText.text.toString(),pager,Int_ZREO)
            }
            //编辑框清空
            R.id.goodSearch_clearImg ->{
                // Emptying the text also fires afterTextChanged, which hides the clear icon.
                goodSearch_editText.setText("")
            }
            //删除推荐商品
            R.id.topicAddSearch_tuijianTv ->{
                // Only drops the choice and shows the list again; the list data stays as it was.
                clikPosition = Int_ERROR
                topicAddSearch_resultLinear.visibility = View.GONE
                recyclerview.visibility = View.VISIBLE
            }
            // Saving needs a recommendation; without one, a toast is shown and the screen stays
            // open.
            R.id.goodSearch_saveGoodTv ->{
                if (clikPosition != Int_ERROR){
                    val intent = Intent()
                    // putExtra needs the item to be Parcelable or Serializable to fit one of its
                    // overloads.
                    intent.putExtra(INFO, adapter!!.getItem(clikPosition))
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }else{
                    ToastCommonUtils.showCommonToast(this,"请推荐一款商品！")
                }
            }
        }
    }
    //推荐
    fun TuiJian(item:TopicAddGoodSerchBean.Data){

        // Fills the list-item views of the preview with the chosen item: it hides the buy area and
        // shows the tuijian text with replacement wording.
        topicAddSearch_resultLinear.visibility = View.VISIBLE
        recyclerview.visibility = View.GONE
        item_shouye_category_tuijianTv.text = "我要删除"
        item_shouye_category_buyRelative.visibility = View.GONE
        item_shouye_category_tuijianTv.visibility = View.VISIBLE

        Glide.with(this).load(item.img).apply(requestOptins).into(item_shouye_category_imgId)
        // One, two or three tags show the labels and pad the title. No list, an empty one, or one
        // with more than three tags hides the labels and shows the plain title.
        if (item.tag != null && item.tag.size in Int_ONE..Int_THREE){
            if (item.tag.size == Int_ONE){
                item_shouye_category_lable01Tv.visibility = View.VISIBLE
                item_shouye_category_lable02Tv.visibility = View.GONE
                item_shouye_category_lable03Tv.visibility = View.GONE
                item_shouye_category_lable01Tv.text = item.tag[Int_ZREO]
                //用全角空格给标签留出位置
                var title = ""
                for (i in 0..item.tag[0].length - 1){
                    title += "　"
                }
                item_shouye_category_titleId.text = title + "   " + item.name

            }else if (item.tag.size == Int_TWO){
                item_shouye_category_lable01Tv.visibility = View.VISIBLE
                item_shouye_category_lable02Tv.visibility = View.VISIBLE
                item_shouye_category_lable03Tv.visibility = View.GONE
                item_shouye_category_lable01Tv.text = item.tag[Int_ZREO]
                item_shouye_category_lable02Tv.text = item.tag[Int_ONE]
                var title = ""
                // Pads by the two tag lengths together; lengths 2 and 3 give 5 full-width spaces.
                for (i in 0..(item.tag[0].length + item.tag[1].length - 1)){
                    title += "　"
                }
                item_shouye_category_titleId.text = title + "   " + item.name

            }else if (item.tag.size == Int_THREE){
                item_shouye_category_lable01Tv.visibility = View.VISIBLE
                item_shouye_category_lable02Tv.visibility = View.VISIBLE
                item_shouye_category_lable03Tv.visibility = View.VISIBLE
                item_shouye_category_lable01Tv.text = item.tag[Int_ZREO]
                item_shouye_category_lable02Tv.text = item.tag[Int_ONE]
                item_shouye_category_lable03Tv.text = item.tag[Int_TWO]
                var title = ""
                // Lengths 1, 2 and 3 give 6 full-width spaces before the three plain spaces.
                for (i in 0..(item.tag[0].length + item.tag[1].length + item.tag[2].length - 1)){
                    title += "　"
                }
                item_shouye_category_titleId.text = title + "   " + item.name
            }
        }else{
            item_shouye_category_lable01Tv.visibility = View.GONE
            item_shouye_category_lable02Tv.visibility = View.GONE
            item_shouye_category_lable03Tv.visibility = View.GONE
            item_shouye_category_titleId.text = item.name
        }

        // Uses the promotional price when strUtils.isEmpty reports it as non-empty; otherwise
        // falls back to shop_price.
        if (!strUtils.isEmpty(item.promote_price)){
            item_shouye_category_priceTv.text = item.promote_price
        }else{
            item_shouye_category_priceTv.text = item.shop_price
        }
    }

    /**
     * 搜索栏改变监听
     */
    fun setEdtView(){
        goodSearch_editText.addTextChangedListener(object :TextWatcher{

            override fun afterTextChanged(editable: Editable) {
                // Reads the field instead of the editable argument; the clear icon shows only
                // while there is text.
                val value = goodSearch_editText.text.toString()
                if (null != value && "" != value){
                    goodSearch_clearImg.visibility = View.VISIBLE
                }else{
                    goodSearch_clearImg.visibility = View.GONE
                }
            }
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    // BaseActivity inflates this layout, which supplies the synthetic view references used above.
    override fun getMContentLayoutResoureId(): Int = R.layout.activity_topic_add_search
}

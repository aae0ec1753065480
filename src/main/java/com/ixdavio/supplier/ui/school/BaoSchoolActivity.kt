/*
 * Shows a school home screen with a banner carousel and a vertical list of course groups, both
 * filled from one HTTP request. initView builds the presenter first. initBanner then shows
 * progress and sends the request tagged INT_HTTP_ZREO, and initBottomList wires up the list
 * adapter. The presenter answers through onMsgResult or onFail, and both hide the progress.
 * onMsgResult parses the JSON, gives the banners to xbanner with setBannerInfo as the per-page
 * binder, and gives the groups to typeAdapter, whose load-more taps open NewCourseListActivity.
 */
package com.ixdavio.supplier.ui.school

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.stx.xhb.xbanner.XBanner
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CourseTypeAdapter
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.model.SchoolHomeBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener
import com.xiaozhiguang.views.TagTextView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_bao_school.*

class BaoSchoolActivity:BaseActivity(),IReturnHttpListener {
    // Launches this screen from any Activity without extras, since it needs no arguments.
    companion object{
        fun start(context: Activity){
            val intent=Intent(context,BaoSchoolActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Must be assigned before initBanner runs, because initBanner sends its request through it.
    lateinit var presenter:APINewPresenter

    override fun initView() {
        // Comes before initBanner because the banner request is issued through this presenter.
        presenter=APINewPresenter(this,this)
        view_line.visibility= View.GONE
        tv_back.text="返回"
        initBanner()
        initBottomList()
    }
    // Only initBottomList assigns this, after the request has been sent, and onMsgResult writes
    // group data into it.
    lateinit var typeAdapter:CourseTypeAdapter

    private fun initBottomList() {
        typeAdapter= CourseTypeAdapter(this)
        list_school_type.layoutManager=LinearLayoutManager(this)
        list_school_type.adapter=typeAdapter


        //设置间隔线
        list_school_type.addItemDecoration(
                VerticalDividerItemDecoration.Builder(this)
                        .color(ContextCompat.getColor(this,R.color.color_f4))
                        .sizeResId(R.dimen.dp_8)
                        .marginResId(R.dimen.dp_0,R.dimen.dp_0).build())

        typeAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
               if(view?.id==R.id.tv_load_more){
                   // The cast holds only while every adapter item is a SchoolGroup, which is what
                   // onMsgResult supplies through setNewData.
                   val group:SchoolHomeBean.SchoolGroup= typeAdapter.data[i] as SchoolHomeBean.SchoolGroup
                   // The first group gets mode 1 and every later one gets 2. For example, position
                   // 0 passes 1 and position 3 passes 2.
                   if(i==0){
                       NewCourseListActivity.start(this@BaoSchoolActivity,group.name,group.id,1)
                   }else{
                       NewCourseListActivity.start(this@BaoSchoolActivity,group.name,group.id,2)
                   }

               }
            }

        })
    }

    private fun initBanner() {
        setShowProgress()
        presenter.doHttp(this,UrlUtil.URL_LV_SCHOOL_BANNER,HashMap(), INT_HTTP_ZREO)
        // Only BannerAd models are passed on to setChooseClass, and taps on other models do
        // nothing.
        xbanner.setOnItemClickListener { banner, model, view, position ->
            if(model is BannerAd){
                setChooseClass(model)
            }
        }
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.tv_back->{
                finish()
            }
        }
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_bao_school

    override fun onMsgResult(item: Int, result: String) {
        setDissProgress()
        if (item== INT_HTTP_ZREO) {
            val mainData = gson.fromJson(result, SchoolHomeBean.MainData::class.java)
            val data=mainData?.data
            if(data!=null){
                // An empty banner list hides the carousel instead of showing an empty one.
                if(data.banner.size>0){
                    xbanner.visibility=View.VISIBLE
                    xbanner.setBannerData(R.layout.item_school_banner,data.banner)
                    xbanner.loadImage { banner, model, view, position -> setBannerInfo(banner, model, view, position) }
                }else{
                    xbanner.visibility=View.GONE
                }
                // An empty group list leaves whatever the adapter already holds.
                if(data.group.size>0){
                    typeAdapter.setNewData(data.group)
                }
                data.group.size
            }
        }
    }

    private fun setBannerInfo(
        banner: XBanner,
        model: Any?,
        view: View,
        position: Int
    ) {
        // Pages whose model is not a BannerAd keep their views as inflated.
        if(model is BannerAd){
            val imgAd=view.findViewById<ImageView>(R.id.img_ad_bg)
            val ttvTitle=view.findViewById<TagTextView>(R.id.ttv_title)
            val imgPlay=view.findViewById<ImageView>(R.id.img_play)
            //直播，就显示播放按钮
            if(model.is_belong==10){
                imgPlay.visibility= View.VISIBLE
                // The live tag image sits before the name, and two spaces separate them.
                ttvTitle.setTagImageStart(this,R.mipmap.ic_school_title_live,"  ${model.ad_name}",40,18)
            }else{
                ttvTitle.text=model.ad_name
                imgPlay.visibility= View.GONE
            }
            // ad_code is loaded as the image source, with rounded corners of 8.
            EasyGlide.loadRoundCornerImage(this,model.ad_code,8,imgAd)
        }
    }

    // A failed request only hides the progress, so the banner and list stay as they were.
    override fun onFail(item: Int, result: String) {
        setDissProgress()
    }

}

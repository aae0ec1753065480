/*
 * Builds a school screen with a banner carousel and a two-column grid of course groups, both
 * filled from one index request. initView creates the presenter, sets the banner's height, wires
 * the banner and grid click handlers, and then sends the request. The reply comes back through the
 * IReturnHttpListener callbacks. onMsgResult parses it, shows or hides the banner, and hands the
 * groups to the adapter. Tapping a group opens CourseListActivity with that group's name and id.
 * Tapping a banner opens NoTitleHtmlActivity with the banner's url under STR_LINK.
 */
package com.ixdavio.supplier.ui.school

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.stx.xhb.xbanner.XBanner
import com.fenteno.easyglide.EasyGlide
import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.SchoolCourseAdapter
import com.ixdavio.supplier.model.SchoolBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.decoration.GridLayoutItemDecoration
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_school.*
import net.lucode.hackware.magicindicator.buildins.UIUtil

class SchoolActivity : BaseActivity(),IReturnHttpListener {

    lateinit var presenter:APINewPresenter
    lateinit var schoolCourseAdapter: SchoolCourseAdapter

    companion object {
        fun start(context:Activity) {
            context.startActivity(
                Intent(
                    context,
                    SchoolActivity::class.java
                )
            )
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.titleBar_titleId).text = "抱抱学院"

        presenter= APINewPresenter(this,this)
        // The banner height is half the screen width, so a 1080px-wide screen gives a 540px-tall
        // banner with a 2:1 shape.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            UIUtil.getScreenWidth(this) / 2)
        xbanner.layoutParams = layoutParams
        initBanner()
        // initList must run before initData because onMsgResult uses the lateinit
        // schoolCourseAdapter. A reply that arrived before the adapter was set would throw.
        initList()
        initData()
    }

    private fun initList() {
        list_course.layoutManager = GridLayoutManager(this,2)
        schoolCourseAdapter = SchoolCourseAdapter()
        val decoration = GridLayoutItemDecoration(2)
        // Both gaps are converted from dp to pixels, so the spacing scales with screen density.
        decoration.setDivideParams(Utils.dp2px(this, 4.5f), Utils.dp2px(this, 9f))
        list_course.addItemDecoration(decoration)
        list_course.adapter = schoolCourseAdapter
        list_course.isNestedScrollingEnabled = false
        schoolCourseAdapter.setOnItemClickListener { _, _, position ->
            val item = schoolCourseAdapter.data[position] as SchoolBean.Group
            CourseListActivity.start(this,item.name,item.id)
        }
    }

    private fun initBanner() {
        xbanner.setOnItemClickListener { _, bean, _, _ ->
            val intent = Intent(this, NoTitleHtmlActivity::class.java)
            intent.putExtra(STR_LINK,(bean as SchoolBean.Banner).url)
            startActivity(intent)
        }

        xbanner.loadImage { _, model, view, _ ->
            val options = RequestOptions.bitmapTransform(RoundedCorners(8))
            options.placeholder(R.color.white).error(R.color.white)
            // Each model is one element of the list passed to setBannerData, so it is cast to
            // SchoolBean.Banner.
            EasyGlide.loadRoundCornerImage(this, (model as SchoolBean.Banner).img, 4, view as ImageView, R.color.gray)
        }
    }

    private fun initData() {
        // The request is tagged INT_HTTP_ZREO, and onMsgResult uses the same tag to pick the
        // branch that parses this reply.
        presenter.doHttp(this, UrlUtil.URL_TBB_SCHOOL_INDEX,
                HashMap(), INT_HTTP_ZREO)
        setShowProgress()
    }
    
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.title_back_id -> finish()
        }

    }

    override fun onFail(item: Int, result: String) {
        // A failed request only hides the progress indicator, so the banner and grid stay as they
        // were.
        setDissProgress()

    }

    override fun onMsgResult(item: Int, result: String) {
        setDissProgress()
        when(item){
            INT_HTTP_ZREO -> {
                // Gson returns null for an empty result string, so mainData and data are
                // null-checked before use.
                val mainData = gson.fromJson(result, SchoolBean.MainData::class.java)
                val data = mainData?.data
                // When data is null, nothing is updated.
                if (data != null) {
                    //banner图片
                    if (data.banner.isNotEmpty()) {
                        // The banner and etv_recommend are always shown or hidden together,
                        // depending on whether any banners came back.
                        xbanner.setBannerData(data.banner)
                        xbanner.visibility = View.VISIBLE
                        etv_recommend.visibility = View.VISIBLE
                    }else{
                        xbanner.visibility = View.GONE
                        etv_recommend.visibility = View.GONE
                    }
                    //群组列表
                    schoolCourseAdapter.setNewData(data.group)
                }
            }
        }

    }

    override fun getMContentLayoutResoureId(): Int =R.layout.activity_school
}

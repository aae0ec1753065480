/*
 * Shows a seven-day visits screen with a hot goods list, a hot category row and a paired bar chart
 * of user visits and page views. initView builds the adapters and asks the presenter for data.
 * onMsgResult parses a JSON string, fills both lists and passes the daily visit rows to setTime.
 * setTime labels the day axis and finds the largest counts. CalculationMaxH rounds the larger peak
 * up through setFiveItem and writes five axis labels. setViewChart then sizes each left (user) and
 * right (page) bar against that rounded peak, so the chart needs exactly seven daily rows in
 * order.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.BaseHotCategoryAdapter
import com.ixdavio.supplier.adapter.BaseHotGoodsAdapter
import com.ixdavio.supplier.model.VisitBean
import com.ixdavio.supplier.presenter.VisitPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.view.IReturnItemView

import kotlinx.android.synthetic.main.activity_visit.*

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class VisitActivity : BaseActivity(), IReturnItemView {

    /**
     * Created in initView with this activity as its view; the later !! calls depend on initView
     * running first.
     */
    var presenter: VisitPresenter? = null

    // -柱子的最大高度
    var maxLinH: Int = 200

    /**
     * Holds the seven-day hot goods; tapping a row opens the goods detail screen for that item.
     */
    var adapter: BaseHotGoodsAdapter? = null
    var categoryAdapter: BaseHotCategoryAdapter? = null

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_visit
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        titleBar_titleId.text = "访客管理"

        presenter = VisitPresenter(this, this)
        // Requests the visit data with an empty parameter map.
        presenter!!.doHttp(this, HashMap(), Int_ZREO)

        adapter = BaseHotGoodsAdapter()
        adapter!!.setLoadMoreView(CustomLoadMoreView())

        categoryAdapter = BaseHotCategoryAdapter()

        recyclerView_base_goods.layoutManager = LinearLayoutManager(this)
        recyclerView_base_goods.adapter = adapter
        // Nested scrolling is turned off on both lists so they do not scroll on their own inside
        // the page.
        recyclerView_base_goods.isNestedScrollingEnabled = false

        recyclerView_seven.isNestedScrollingEnabled = false

        adapter!!.setOnItemClickListener { adapter, _, position ->
            val intent: Intent
            // The cast holds because onMsgResult fills this adapter only with sevenDaysHotGoods.
            val good = adapter.getItem(position) as VisitBean.SevenDaysHotGood

            intent = Intent(this@VisitActivity, GoodsDetailInfoActivity::class.java)
            intent.putExtra(STR_GOODS_ID, good.goods_id)
            startActivity(intent)

        }

        categoryAdapter!!.setOnItemClickListener { adapter, _, position ->
            val cate = adapter.getItem(position) as VisitBean.SevenDaysHotCate
            val intent = Intent(this@VisitActivity, ShopCategorySearchActivity::class.java)
            // Passes the category id, its parent id and its parent name on to the category search
            // screen.
            intent.putExtra(STR_CAT_ID, cate.cat_id)
            intent.putExtra(STR_CAT_PARENT_ID, cate.cat_parent_id)
            intent.putExtra(STR_CAT_PARENT_NAME, cate.cat_parent_name)
            startActivity(intent)
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onMsgResult(item: Int, result: String) {
        // Each of the three sections is updated only when its list is present, so a missing
        // section leaves what the screen already shows.
        val data = gson!!.fromJson(result, VisitBean.MainData::class.java)
        if (data.data.sevenDaysHotGoods != null) {
            adapter!!.setNewData(data.data.sevenDaysHotGoods)
        }

        if (data.data.sevenDaysHotCate != null) {
            // The span count equals the number of categories, so they all sit in one row. The max
            // with 1 stops an empty list from giving a span count of zero, which GridLayoutManager
            // rejects.
            recyclerView_seven.layoutManager = GridLayoutManager(this, Math.max(1, data.data.sevenDaysHotCate.size))
            recyclerView_seven.adapter = categoryAdapter
            categoryAdapter!!.setNewData(data.data.sevenDaysHotCate)
        }

        if (data.data.sevenDaysVisit != null) {
            setTime(data.data.sevenDaysVisit)
        }
    }

    override fun onClick(view: View?) {
        // A null view throws here; any id other than the back icon is ignored.
        when (view!!.id) {
            R.id.iv_titleBack -> finish()
            else -> {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setTime(savendays: List<VisitBean.SevenDaysVisit>) {
        // Holds one day label per row, indexed the same way as the rows, so more than seven rows
        // would run past this array.
        val category = arrayOf(tv_time_zero, tv_time_one, tv_time_two,
                tv_time_three, tv_time_for, tv_time_five, tv_time_six)
        // - 得到页面浏览量
        val pageView = ArrayList<Int>()
        // -用户访问量
        val userView = ArrayList<Int>()

        for (i in Int_ZREO until savendays.size) {
            category[i].text = savendays[i].current_time
            // An empty count is treated as zero; a non-numeric one makes toInt throw
            // NumberFormatException.
            if (!StringUtils.isEmpty(savendays[i].page_view)) {
                pageView.add(savendays[i].page_view!!.toInt())
            } else {
                pageView.add(0)
            }

            if (!StringUtils.isEmpty(savendays[i].user_view)) {
                userView.add(savendays[i].user_view!!.toInt())
            } else {
                userView.add(0)
            }

        }


        // Both maxima feed one shared scale so the two bar series can be compared directly; an
        // empty row list makes Collections.max throw.
        val maxPageView = Collections.max(pageView)
        val maxUserView = Collections.max(userView)
        setViewChart(CalculationMaxH(maxPageView, maxUserView), savendays)


    }


    //- 计算 每个最大值的高度
    @SuppressLint("SetTextI18n")
    fun CalculationMaxH(visitMax: Int, visitorMax: Int): Int {
        // 首先挑出要给大值，来设置几块
        var maxCont = if (visitMax > visitorMax) {
            visitMax
        } else {
            visitorMax
        }


        // For example, visitMax 37 and visitorMax 52 give 52, setFiveItem turns that into 70, each
        // step is 14, and the labels read 14, 28, 42, 56 and 70.
        maxCont = setFiveItem(maxCont)
        val countScale = maxCont.toDouble() / 5 // 5就是分成5块


        tv_scale_zero.text = Math.ceil(countScale * 1).toInt().toString()
        tv_scale_one.text = Math.ceil(countScale * 2).toInt().toString()
        tv_scale_two.text = Math.ceil(countScale * 3).toInt().toString()
        tv_scale_three.text = Math.ceil(countScale * 4).toInt().toString()
        tv_scale_for.text = Math.ceil(countScale * 5).toInt().toString()

        // The top label always equals this value, which is the height the bars are scaled against.
        return maxCont
    }

    // -- 设置柱状图高度
    fun setViewChart(itemMax: Int, savendays: List<VisitBean.SevenDaysVisit>) {
        // Both series share itemMax, so a count equal to the top tick would draw a bar maxLinH
        // pixels tall.
        setViewVisitor(savendays, itemMax)
        setViewVolume(savendays, itemMax)
    }


    // -设置 访客量
    fun setViewVisitor(savendays: List<VisitBean.SevenDaysVisit>, itemMax: Int) {
        // An empty count leaves that bar at the height it already has instead of setting it to
        // zero.
        if (!StringUtils.isEmpty(savendays[0].user_view)) {
            val param1 = view_line_left_zero.layoutParams
            // For example, with maxLinH 200, itemMax 70 and 52 visits, 200 / 70 * 52 = 148.57,
            // which truncates to 148 px. Because itemMax is at least 1.2 times the largest count,
            // no bar goes above about 166 px. Reassigning layoutParams makes the view lay itself
            // out again.
            param1.height = (maxLinH.toDouble() / itemMax * savendays[0].user_view!!.toDouble()).toInt()
            view_line_left_zero.layoutParams = param1
        }
        if (!StringUtils.isEmpty(savendays[1].user_view)) {
            val param1 = view_line_left_one.layoutParams
            param1.height = (maxLinH.toDouble() / itemMax * savendays[1].user_view!!.toDouble()).toInt()
            view_line_left_one.layoutParams = param1
        }
        if (!StringUtils.isEmpty(savendays[2].user_view)) {
            val param1 = view_line_left_two.layoutParams
            param1.height = (maxLinH.toDouble() / itemMax * savendays[2].user_view!!.toDouble()).toInt()
            view_line_left_two.layoutParams = param1
        }
        if (!StringUtils.isEmpty(savendays[3].user_view)) {
            val param1 = view_line_left_three.layoutParams
            param1.height = (maxLinH.toDouble() / itemMax * savendays[3].user_view!!.toDouble()).toInt()
            view_line_left_three.layoutParams = param1
        }
        if (!StringUtils.isEmpty(savendays[4].user_view)) {
            val param1 = view_line_left_for.layoutParams
            param1.height = (maxLinH.toDouble() / itemMax * savendays[4].user_view!!.toDouble()).toInt()
            view_line_left_for.layoutParams = param1
        }
        if (!StringUtils.isEmpty(savendays[5].user_view)) {
            val param1 = view_line_left_five.layoutParams
            param1.height = (maxLinH.toDouble() / itemMax * savendays[5].user_view!!.toDouble()).toInt()
            view_line_left_five.layoutParams = param1
        }
        if (!StringUtils.isEmpty(savendays[6].user_view)) {
            val param1 = view_line_left_six.layoutParams
            param1.height = (maxLinH.toDouble() / itemMax * savendays[6].user_view!!.toDouble()).toInt()
            view_line_left_six.layoutParams = param1
        }

    }


    // --设置 浏览量
    fun setViewVolume(savendays: List<VisitBean.SevenDaysVisit>, itemMax: Int) {
        // -这里算的很简单 就是 当前的 maxLinH / item *当前值

        if (!StringUtils.isEmpty(savendays[0].page_view)) {
            val param1 = view_line_righet_zero.layoutParams
            // Uses the same formula as the visitor bars, applied to page views on the right-hand
            // bars.
            param1.height = (maxLinH.toDouble() / itemMax * savendays[0].page_view!!.toDouble()).toInt()
            view_line_righet_zero.layoutParams = param1
        }

        if (!StringUtils.isEmpty(savendays[1].page_view)) {
            val param1 = view_line_righet_one.layoutParams
            param1.height = (maxLinH.toDouble() / itemMax * savendays[1].page_view!!.toDouble()).toInt()
            view_line_righet_one.layoutParams = param1
        }

        if (!StringUtils.isEmpty(savendays[2].page_view)) {
            val param1 = view_line_righet_two.layoutParams
            param1.height = (maxLinH.toDouble() / itemMax * savendays[2].page_view!!.toDouble()).toInt()
            view_line_righet_two.layoutParams = param1
        }

        if (!StringUtils.isEmpty(savendays[3].page_view)) {
            val param1 = view_line_righet_three.layoutParams
            param1.height = (maxLinH.toDouble() / itemMax * savendays[3].page_view!!.toDouble()).toInt()
            view_line_righet_three.layoutParams = param1
        }
        if (!StringUtils.isEmpty(savendays[4].page_view)) {
            val param1 = view_line_righet_for.layoutParams
            param1.height = (maxLinH.toDouble() / itemMax * savendays[4].page_view!!.toDouble()).toInt()
            view_line_righet_for.layoutParams = param1
        }
        if (!StringUtils.isEmpty(savendays[5].page_view)) {
            val param1 = view_line_righet_five.layoutParams
            param1.height = (maxLinH.toDouble() / itemMax * savendays[5].page_view!!.toDouble()).toInt()
            view_line_righet_five.layoutParams = param1
        }
        if (!StringUtils.isEmpty(savendays[6].page_view)) {
            val param1 = view_line_righet_six.layoutParams
            param1.height = (maxLinH.toDouble() / itemMax * savendays[6].page_view!!.toDouble()).toInt()
            view_line_righet_six.layoutParams = param1
        }
    }

    fun setFiveItem(maxCont: Int): Int {
        var numberCount = 0   // -返回的数值

        // Raises the peak by a fifth so the tallest bar stays below the top of the axis.
        val scaled = maxCont.toDouble() * 1.2//向上震荡
        // Any raised peak of 10 or less, including zero, uses 10, so itemMax is never zero when
        // the bars divide by it.
        if (scaled > 10) {
            if (scaled <= 100) {
                // Rounds up to the next 10, 100 or 1000 depending on the band, so 62.4 becomes 70
                // and 540 becomes 600.
                numberCount = Math.ceil(scaled / 10).toInt() * 10
            } else if (scaled <= 1000) {
                numberCount = Math.ceil(scaled / 100).toInt() * 100
            } else if (scaled <= 10000) {
                numberCount = Math.ceil(scaled / 1000).toInt() * 1000
            } else {
                // Above 10000 the step is one power of ten below the value's magnitude. For
                // example, 62400 has a log10 of about 4.8, which rounds up to 5, giving a step of
                // 10000 and a result of 70000.
                val step = Math.pow(10.0, Math.ceil(Math.log10(scaled)) - 1)
                numberCount = (Math.ceil(scaled / step) * step).toInt()
            }
        } else {
            numberCount = 10
        }


        return numberCount


    }


}

/*
 * Shows the supplier's orders as five SupplierOrderFragment pages in a tabbed pager, with a search
 * mode laid over the first page. initView builds the pages, links the tabs to the pager and
 * attaches the click, editor-action and text-change listeners. onClick switches between the tab
 * view and the search view through dealSearchPageView, and a popup dialog picks which field the
 * keyword searches. The chosen field is kept in search_type and sent with the keyword to page 0,
 * which alone receives search, clear and reset calls. Each time the fragment becomes visible, it
 * shows or hides a shop-expiry banner based on UserInfoHelper.
 */
package com.ixdavio.supplier.ui.supplier.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TabLayout
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import com.lxj.xpopup.util.KeyboardUtils
import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LazyViewpagerAdapter
import com.ixdavio.supplier.adapter.NoScrollViewPager
import com.ixdavio.supplier.ui.dialog.SupplierSearchDilog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.widget.CenterImageSpan
import com.ixdavio.supplier.utils.widget.ClearEditText
import com.ixdavio.supplier.view.IClikLiveSetingDilogView

class SupplierOrderManagerFragment : BaseLazyFragment() {

    /**
     * Looked up once in initView; isWillClose only toggles its visibility, and the safe calls do
     * nothing if the view was not found.
     */
    private var layout_will_close :View?=null//商家即将到期

    //搜索相关
    private var search_type = Int_ONE
    /**
     * Created on the first tap of the search-type selector and reused after that, so its click
     * callback is registered only once.
     */
    private var mSearchDialog: SupplierSearchDilog? = null

    /**
     * The order pages in tab order; index 0 receives every search, clear and reset call, so its
     * position matters.
     */
    private lateinit var arrOderFragment:ArrayList<SupplierOrderFragment>

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_supplier_orders
    }

    /**
     * Every step dereferences view with !!, so this must run after the root view exists; the
     * search field starts in order-number mode before any listener can fire.
     */
    override fun initView() {

        layout_will_close = mRootView?.findViewById(R.id.ll_shop_will_close)
        arrOderFragment = ArrayList<SupplierOrderFragment>()
        // Pages are built with Int_ONE through Int_FIVE in tab order, all with false as the second
        // argument; tab titles come from the my_orders array passed to the adapter with them.
        arrOderFragment.add(SupplierOrderFragment.newInstance(Int_ONE,false))
        arrOderFragment.add(SupplierOrderFragment.newInstance(Int_TWO,false))
        arrOderFragment.add(SupplierOrderFragment.newInstance(Int_THREE,false))
        arrOderFragment.add(SupplierOrderFragment.newInstance(Int_FOUR,false))
        arrOderFragment.add(SupplierOrderFragment.newInstance(Int_FIVE,false))


        // The adapter is attached before setupWithViewPager, and setCurrentItem(0, false) opens on
        // the first tab without animation.
        val adapter = LazyViewpagerAdapter(childFragmentManager, arrOderFragment, resources.getStringArray(R.array.my_orders))
        (view!!.findViewById<NoScrollViewPager>(R.id.myorders_viewpagerId)).adapter = adapter
        (view!!.findViewById<TabLayout>(R.id.myorders_tabLayoutId)).setupWithViewPager(view!!.findViewById<NoScrollViewPager>(R.id.myorders_viewpagerId))
        (view!!.findViewById<NoScrollViewPager>(R.id.myorders_viewpagerId)).setCurrentItem(0, false)


        //搜索逻辑
        view!!.findViewById<LinearLayout>(R.id.ll_search_out)?.setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.ll_search_inner)?.setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_cancel_search)?.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_con_search_type)?.setOnClickListener(this)
        view!!.findViewById<View>(R.id.view_line)?.visibility = View.GONE

        search_type = Int_ONE
        view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.setText("")
        view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.setHint(getHint("请输入订单号"))
        // Only IME_ACTION_SEARCH is consumed by returning true; other actions return false so the
        // default handling still runs.
        view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val stringBuffer = view!!.findViewById<ClearEditText>(R.id.et_search_keyword).text.toString()

                    //去掉空格和回车
                    val content = stringBuffer.trim { it <= ' ' }
                    // The trim removes leading and trailing characters up to a space, so "  123
                    // \n" becomes "123"; input made only of whitespace counts as empty, keeps the
                    // cover visible and shows the hint as a toast instead of searching.
                    if (strUtils.isEmpty(content)) {
                        //显示搜索遮罩
                        view!!.findViewById<View>(R.id.v_search_cover)?.visibility = View.VISIBLE
                        ToastCommonUtils.showCommonToast(view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.hint.toString())
                    } else {
                        //搜索逻辑的方法
                        view!!.findViewById<View>(R.id.v_search_cover)?.visibility = View.GONE
                        // The search goes to page 0 with the current search_type; in search mode
                        // the pager is locked to that page.
                        arrOderFragment.get(0).searchKeyword(search_type,content)
                    }

                    return true
                }
                return false
            }
        })
        view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // When the field becomes empty, including through the setText("") calls elsewhere in
            // this class, the cover is shown and page 0's list is cleared; non-empty edits do
            // nothing until search is pressed.
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                if (strUtils.isEmpty(content)) {
                    //显示搜索弹框背景
                    view!!.findViewById<View>(R.id.v_search_cover)?.visibility = View.VISIBLE
                    arrOderFragment.get(0).clearList()

                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.ll_con_search_type -> {
                //显示切换搜索类型的弹框
                if (null == mSearchDialog) {
                    mSearchDialog = SupplierSearchDilog(context!! as Activity)
                    mSearchDialog!!.setIClikSeting(object : IClikLiveSetingDilogView {
                        override fun onClik(itme: Int) {
                            // Dialog positions map one step up: item 0 sets Int_ONE for order
                            // number, 1 sets Int_TWO for consignee name, 2 sets Int_THREE for
                            // phone; any other item leaves search_type unchanged. Each branch
                            // clears the field, which fires the text watcher.
                            if (itme == Int_ZREO) {
                                search_type = Int_ONE
                                //订单号
                                view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.setText("")
                                view!!.findViewById<TextView>(R.id.tv_search_type)?.setText("订单号")
                                view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.setHint(getHint("请输入订单号"))
                            } else if (itme == Int_ONE) {
                                search_type = Int_TWO
                                //点击用户姓名后做
                                view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.setText("")
                                view!!.findViewById<TextView>(R.id.tv_search_type)?.setText("收货人姓名")
                                view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.setHint(getHint("请输入收货人姓名"))
                            } else if (itme == Int_TWO) {
                                search_type = Int_THREE
                                //手机号
                                view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.setText("")
                                view!!.findViewById<TextView>(R.id.tv_search_type)?.setText("收货手机号")
                                view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.setHint(getHint("请输入收货人手机号"))
                            }
                        }
                    })
                }
                // The dialog is anchored to the tapped selector view.
                mSearchDialog?.showDown(v)

            }
            // Entering search always resets to order-number mode and clears page 0 before the
            // search view is shown.
            R.id.ll_search_out -> {
                //进入搜索页面，默认按订单号搜索
                search_type = Int_ONE
                view!!.findViewById<TextView>(R.id.tv_search_type)?.setText("订单号")
                view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.setText("")
                view!!.findViewById<ClearEditText>(R.id.et_search_keyword)?.setHint(getHint("请输入订单号"))
                arrOderFragment.get(0).clearList()

                // The keyboard is hidden from the tapped view, then shown for the keyword field so
                // that the field takes the input.
                KeyboardUtils.hideSoftInput(v)
                KeyboardUtils.showSoftInput(view!!.findViewById<ClearEditText>(R.id.et_search_keyword))
                dealSearchPageView(true)
            }
            R.id.tv_cancel_search -> {
                //清空最终结果
                dealSearchPageView(false)
                // This runs after dealSearchPageView(false), which has already passed an empty
                // order-number search to page 0.
                arrOderFragment.get(0)?.clearAndSearchAll()

                //隐藏软键盘
                KeyboardUtils.hideSoftInput(v)
            }
        }
    }

    //切换搜索页面和订单页面
    private fun dealSearchPageView(isSearch: Boolean) {

        // Search mode shows the cover and the inner bar and hides the outer bar and the tabs;
        // leaving search mode reverses all four.
        view!!.findViewById<View>(R.id.v_search_cover)?.visibility = if (isSearch) View.VISIBLE else View.GONE

        view!!.findViewById<View>(R.id.ll_search_out)?.visibility = if (isSearch) View.GONE else View.VISIBLE
        view!!.findViewById<View>(R.id.ll_search_inner)?.visibility = if (isSearch) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.myorders_tabLayoutId)?.visibility = if (isSearch) View.GONE else View.VISIBLE

        if (isSearch) {
            // The pager is locked on page 0 so that results stay on the page that receives them.
            view!!.findViewById<NoScrollViewPager>(R.id.myorders_viewpagerId)?.setNoScroll(true)
            view!!.findViewById<NoScrollViewPager>(R.id.myorders_viewpagerId)?.setCurrentItem(0, false)
            // Clearing the field here also fires the text watcher, which shows the cover and
            // clears page 0.
            view!!.findViewById<ClearEditText>(R.id.et_search_keyword).setText("")
        } else {
            view!!.findViewById<NoScrollViewPager>(R.id.myorders_viewpagerId)?.setNoScroll(false)

            // Leaving search sends page 0 an empty keyword with Int_ONE.
            arrOderFragment.get(0)?.searchKeyword(Int_ONE,"")

        }

    }

    override fun onInvisible() {}
    /**
     * The expiry banner is rechecked each time the fragment becomes visible, after the base class
     * has done its own handling.
     */
    override fun dealVisiable() {
        super.dealVisiable()
        isWillClose();
    }
    //带搜索图标的提示文字
    private fun getHint(hint: String): SpannableString {
        // The two leading spaces are needed because the icon span replaces index 0 and the colour
        // span covers index 1 to the end. For "  X" (length 3), the icon covers index 0 and the
        // colour covers indices 1 to 2, which are the second space and the text.
        val content = "  $hint"
        val spannableString = SpannableString(content)
        //图片
        val dp = Utils.dp2px(context, 14f)
        val b = BitmapFactory.decodeResource(resources, R.mipmap.search_grey)
        val d = Bitmap.createScaledBitmap(b, dp, dp, true)
        spannableString.setSpan(
            CenterImageSpan(context, d, -1000),
            0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 前景色
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF9A9897")),
            1, spannableString.length, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
        )


        return spannableString
    }

    override fun initData() {}

    /**
     * Reads the shop-close flag from UserInfoHelper each time it is called, so the banner follows
     * the current value of that flag.
     */
    fun isWillClose(){
        //判断是否即将到期

        if(UserInfoHelper.instance().is_shop_will_close){
            layout_will_close?.visibility = View.VISIBLE
        }else{
            layout_will_close?.visibility = View.GONE
        }
    }
}

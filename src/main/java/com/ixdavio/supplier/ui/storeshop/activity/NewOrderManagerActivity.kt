/*
 * Shows one account's balance summary above a four-tab pager of NewAccountFragment lists, and
 * sends withdraw taps to a web page or a native screen. initView reads the account type, builds
 * the fragments and their tab strip, maps the type to a bizCode and calls getAccountInfo. The
 * presenter posts the request and calls back onMsgResult, which fills the balance labels,
 * cashableBalance and withdrawUrl, and shows or hides the withdraw button. onClick reads type and
 * those response fields, so withdraw behaves correctly only after a successful response.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LazyViewpagerAdapter
import com.ixdavio.supplier.adapter.NewUserBalanceAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.UserAccountBean
import com.ixdavio.supplier.presenter.APIJavaPresenter
import com.ixdavio.supplier.ui.mine.activity.WithdrawActivity
import com.ixdavio.supplier.ui.storeshop.fragment.NewAccountFragment
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_new_balance.*

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class NewOrderManagerActivity :  BaseActivity(), IReturnHttpListener {
    companion object : ConstantStringValue {
        /**
         * Opens this screen with the account type stored as an Intent extra.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, NewOrderManagerActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
    var adapter: NewUserBalanceAdapter? =null
    /**
     * Account type read from the launching Intent. It picks the bizCode sent to the server and the
     * withdraw route in onClick.
     */
    var type =Int_ZREO
    var cashableBalance = "0.0"
    var servicecharge: Double = 0.0
    var price=""
    /**
     * bizCode sent with the account request and appended as the identity query parameter on the
     * withdraw page URL.
     */
    var typeValue: String? = ""
    /**
     * Web withdraw page for types 2 and 3. It stays empty until a successful response supplies
     * webUrl.
     */
    var withdrawUrl: String? = ""
    override fun initView() {
        titleBar_titleId.text = "新账户"
        adapter= NewUserBalanceAdapter()
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        type=intent.getIntExtra(STR_TYPE,Int_ONE)
        view_line?.visibility=View.INVISIBLE
        mJavaPresenter = APIJavaPresenter(this, this)
        LogHelper.e("type--2->$type")
        tab_in_new_order.visibility = View.VISIBLE
        val viewPagers = arrayListOf<BaseLazyFragment>()
        // The second argument is the tab index. It must follow the order of the titles passed on
        // the next lines: all, income, expense, pending.
        viewPagers.add(NewAccountFragment.newInstance(type, 0))
        viewPagers.add(NewAccountFragment.newInstance(type, 1))
        viewPagers.add(NewAccountFragment.newInstance(type, 2))
        viewPagers.add(NewAccountFragment.newInstance(type, 3))
        initTabsViewPagers(arrayOf("全部", "收入", "支出", "待入账"), viewPagers)

        // Example: type 2 sends "SUPPLIER". Any value other than 1, 2 or 3 falls back to "NORMAL",
        // the same as type 1.
        typeValue = when (type) {
            1 -> "NORMAL"
            2 -> "SUPPLIER"
            3 -> "OA"
            else -> "NORMAL"
        }
        getAccountInfo()
    }
    var pager: Int = 0
    fun getAccountInfo() {
        val map = HashMap<String, String>()
        map["bizCode"] = typeValue ?: ""
        map["tbb_user_token"] = UserInfoHelper.instance().sid
        // The request id Int_ZREO is the one onMsgResult matches. A new request here must use an
        // id handled there, or its result is dropped.
        mJavaPresenter?.doPostHttp(this, UrlUtil.URL_GET_USER_ACCOUNT, map, Int_ZREO)
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_new_balance
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.titleBar_iv_back -> finish()
            R.id.tv_withdraw -> {// 提现
                when (type) {
                    // Types 2 and 3 open the web page with sid and identity appended. If
                    // withdrawUrl is still empty, for example before the response arrives, the tap
                    // does nothing.
                    2, 3 -> {
                        if(!strUtils.isEmpty(withdrawUrl)){
                            NoTitleHtmlActivity.start(this,withdrawUrl+"?sid="+UserInfoHelper.instance().sid+"&identity="+typeValue)
                        }
                    }
                    else -> {
                        // Every other type uses the native withdraw screen. It gets
                        // cashableBalance, which is still "0.0" if the account response has not
                        // succeeded.
                        val intent = Intent(this, WithdrawActivity::class.java)
                        intent.putExtra(STR_SHOPORSUPPLIER, type)
                        intent.putExtra(STR_PRICE, cashableBalance)
                        intent.putExtra(STR_SERVICE_CHARGE, servicecharge)
                        startActivity(intent)
                    }

                }

            }

            R.id.title_right_text_id -> {
                // Returns RESULT_OK so that a caller using startActivityForResult can react.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    var viewpagerAdapter: LazyViewpagerAdapter? = null
    var position: Int = 0
    fun initTabsViewPagers(titles: Array<String>, fragments: ArrayList<BaseLazyFragment>) {
        // The adapter is given the fragments and titles together, so both arrays must have the
        // same length and order.
        viewpagerAdapter = LazyViewpagerAdapter(supportFragmentManager, fragments, titles)
        secondCategorySeach_viewpagerId.adapter = viewpagerAdapter
        initMagicIndicator(titles, tab_in_new_order)
        // position is 0 unless it is changed before this call, so the pager opens on the "all"
        // tab.
        secondCategorySeach_viewpagerId.currentItem = position
    }


    private fun initMagicIndicator(titles: Array<String>, magicIndicator: MagicIndicator) {
        magicIndicator.setBackgroundColor(resources.getColor(R.color.backgroundWhite))
        val commonNavigator = CommonNavigator(this)
        // With fewer than five titles, adjust mode spreads the tabs evenly over the width. The
        // current four tabs all use it.
        if (titles.size < 5) {
            commonNavigator.isAdjustMode = true
        }
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.normalColor = Color.GRAY
                titleView.selectedColor = Color.BLACK
                titleView.text = titles[index]
                // 点击标签切换页面
                titleView.setOnClickListener { secondCategorySeach_viewpagerId.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        //设置联动
        ViewPagerHelper.bind(magicIndicator, secondCategorySeach_viewpagerId)
    }

    var mJavaPresenter: APIJavaPresenter? = null
    override fun onMsgResult(item: Int, result: String) {
        // The progress indicator is dismissed for every callback, whatever the request id or the
        // response code.
        setDissProgress()
        when (item) {
            Int_ZREO -> {
                val userAccount = FastJsonUtils.toBean(result, UserAccountBean::class.java)
                // Fields and labels change only on success. Otherwise they keep their earlier
                // values, which are "0.0" and empty on the first load.
                if (userAccount.code == Code_New_OK) {
                    val data = userAccount.data
                    price = data.availableAmount
                    // Example: a balance of 100 with a freezeAmount of 20 shows "总金额100元，含待入账20元".
                    tv_all_frozen_money?.text= "总金额"+data.balance+"元，含待入账"+data.freezeAmount+"元"
                    tv_withdraw_money?.text = strUtils.changNewPricesize("¥" + data.availableAmount)
                    cashableBalance = data.availableAmount
                    // A null webUrl becomes "", which keeps the web withdraw branch inactive.
                    withdrawUrl=data.webUrl?:""
                    // Comparing with true hides the button when showAcct is null as well as when
                    // it is false.
                    if( data.showAcct == true){
                        tv_withdraw.visibility=View.VISIBLE
                    }else{
                        tv_withdraw.visibility=View.GONE
                    }
                }
            }
        }
    }

    override fun onFail(item: Int, result: String) {

    }
}

/*
 * Drives an order-confirmation screen: it reads the launch extras, asks CommitOrderNewPresenter to
 * price the order, and redraws itself from each pricing response. There are two request modes. One
 * sends cart record ids (rec_id). The other sends a single goods_id with its spec and number.
 * onMsgResult fills the views and writes address_id, shipping_id, now_amount, tb_id and rec_id
 * back into fields, and the next request reuses them. Picking an address, real-name record or
 * coupon, flipping the balance switch or deleting an item updates a field and calls getOrderData
 * again. Submission goes through CommitOrderPayUtil, which calls back onCreateOrder. EventBus
 * events then close the screen.
 */
package com.ixdavio.supplier.ui.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.google.gson.JsonObject
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.OrderCommitNewAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CommitOrderSecondBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.CommitOrderNewPresenter
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.ui.mine.activity.AddressManagerActivity
import com.ixdavio.supplier.ui.mine.activity.MyOrdersActivity
import com.ixdavio.supplier.ui.mine.activity.RealNameListActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.CommitOrderPayUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.CommitOrderView
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.IReturnItemView
import com.ixdavio.supplier.view.OrderCommitClikView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's result listener, the adapter's item-callback view and the pay helper's
 * click view, so all network results and order callbacks arrive back in this one object.
 */
class CommitOrderNewActivity : BaseActivity(), IReturnItemView, OrderCommitClikView, CommitOrderView, IReturnHttpListener {


    /**
     * Set from the address picker result or from request_info in each pricing response;
     * onCreateOrder refuses to submit while it is empty.
     */
    private var address_id: String? = null
    /**
     * Last parsed pricing response; the balance switch reads the user's money from it and will not
     * turn on while it or its data is null.
     */
    var bean: CommitOrderSecondBean.MainData? = null

    private var goods_id: String? = null
    /**
     * Read from the launch intent; when true, a completed order is also reported to LivePresenter
     * with the purchased goods ids.
     */
    private var isLivePayRecord: Boolean = false
    var livepresenter: LivePresenter? = null
    var mPresenter: CommitOrderNewPresenter? = null
    private var number: String? = null
    var real_name_id: String? = null
    /**
     * Comma-separated cart record ids, replaced on every pricing response by request_info.rec_id
     * and edited by clikDelet.
     */
    private var rec_id: String? = null
    private var shipping_id: String? = null
    private var spec: String? = null
    /**
     * Balance amount to deduct, sent with both pricing and create requests; it stays null, and is
     * left out of the maps, until the switch is first toggled.
     */
    private var used_surplus: String? = null
    var payUtils: CommitOrderPayUtil = CommitOrderPayUtil()
    var myOrderAdapter: OrderCommitNewAdapter = OrderCommitNewAdapter()
    /**
     * Pricing mode: Int_ONE sends rec_id, Int_TWO sends goods_id, spec and number, and any other
     * value makes getOrderData send nothing; every balance-switch toggle sets it to Int_ONE.
     */
    var flag: Int = Int_ONE


    //订单提交参数
    //优惠券ID
    private var bonus_id: String = ""

    //用来保存选择了的优惠券
    private val selectBonusMap = HashMap<String, String?>()

    /**
     * Supplier id to remark text, so each supplier keeps only its latest edit; onCreateOrder
     * serializes it as JSON.
     */
    private var tipMap = HashMap<String, String?>()

    //记录自己选择的是哪个供应商的优惠券
    private var selectBonusSupplier: String = ""


    /**
     * Taken from request_info and passed unchanged into the create-order request.
     */
    var tb_id: String = ""

    //实付金额
    var now_amount: String = "0.0"


    /**
     * Layout inflated by BaseActivity; every findViewById below expects its ids.
     */
    override fun getMContentLayoutResoureId(): Int = R.layout.activity_commit_new_order


    /**
     * Setup order matters: the launch extras and mPresenter must exist before getOrderData runs
     * last, because it reads flag and rec_id and dereferences mPresenter with !!.
     */
    override fun initView() {

        initData()

        //注册eventBus
        EventBus.getDefault().register(this)

        livepresenter = LivePresenter(this, this)
        // Only consulted when an UpdataOrder event arrives.
        isLivePayRecord = intent.getBooleanExtra(STR_ISLIVEPAYRECORD, false)

        // Registers this activity with the pay helper so its submit flow can call back
        // onCreateOrder.
        payUtils.createOrderClikView(this)

        //初始化
        initRecyclerView()

        //选择使用余额的点击事件
        setBalanceSwitch()

        mPresenter = CommitOrderNewPresenter(this, this)

        getOrderData()


    }


    /**
     * Copies the launch extras into fields; only the fields matching flag are used when building
     * the pricing request.
     */
    fun initData() {

        flag = intent.getIntExtra(STR_FLAG, Int_ONE)
        rec_id = intent.getStringExtra(STR_REC_ID)
        goods_id = intent.getStringExtra(STR_GOODS_ID)
        spec = intent.getStringExtra(STR_SPEC)
        number = intent.getStringExtra(STR_NUMBER)
    }


    /**
     * Sets the title and list; nested scrolling is turned off so the list scrolls with the
     * surrounding layout.
     */
    private fun initRecyclerView() {
        findViewById<TextView>(R.id.titleBar_titleId).text = "提交订单"
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)

        myOrderAdapter.setView(this)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = myOrderAdapter
        findViewById<RecyclerView>(R.id.recyclerview).isNestedScrollingEnabled = false
        myOrderAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.view_order_coupon -> {
                    // Adapter rows are cast to CartGood, one per supplier group, which carries
                    // that supplier's bonus list.
                    val good = myOrderAdapter.data[position] as CommitOrderSecondBean.CartGood

                    // A group without coupons only shows a toast, so selectBonusSupplier is left
                    // unchanged.
                    if (good.bonus == null) {
                        ToastCommonUtils.showCommonToast(this@CommitOrderNewActivity, "没有优惠券")
                        return@setOnItemChildClickListener
                    }

                    //记录自己选择的是哪个供应商的优惠券
                    selectBonusSupplier = good.supplier_id

                    var intent = Intent(this@CommitOrderNewActivity, CouponChooseActivity::class.java)
                    val bundle = Bundle()

                    // The whole CartGood goes to the chooser as a JSON string under STR_DATA.
                    bundle.putString(STR_DATA, gson!!.toJson(good).toString())

                    intent.putExtras(bundle)
                    // Request code Int_TWO routes the answer to the coupon branch of
                    // onActivityResult.
                    startActivityForResult(intent, Int_TWO)
                }
            }
        }

        myOrderAdapter.setOnTextChangeListener(object : OrderCommitNewAdapter.onTextChangeListener {
            override fun onTextChanged(position: Int, str: String?) {
                //添加备注参数  遍历修改了备注的数据
                tipMap.put((myOrderAdapter.data[position] as CommitOrderSecondBean.CartGood).supplier_id, str)
            }
        })

    }


    //用了记录最终使用的余额
    private fun setBalanceSwitch() {
        // Each toggle recalculates the balance to use and fetches a new price, which also
        // refreshes the switch label in onMsgResult.
        findViewById<Switch>(R.id.switch_price).setOnCheckedChangeListener { buttonView, isChecked ->
            if (bean == null) {
                // Forcing the switch off fires this listener again with false; since bean is still
                // null it lands here once more and stops because the state no longer changes.
                findViewById<Switch>(R.id.switch_price).isChecked = false
                return@setOnCheckedChangeListener
            }
            if (bean!!.data == null) {
                findViewById<Switch>(R.id.switch_price).isChecked = false
                return@setOnCheckedChangeListener
            }

            if (isChecked) {
                val data = bean!!.data
                val userInfo = data?.user_info

                if (userInfo != null) {
                    // Reset first, so a blank user_money deducts nothing.
                    used_surplus = Int_ZREO.toString()
                    if (!strUtils.isEmpty(userInfo.user_money)) {
                        // Uses at most the order total: a balance of 50 against now_amount 30
                        // leaves 20, so 30 is used; a balance of 10 against 30 uses all 10.
                        if (userInfo.user_money.toDouble() - now_amount.toDouble() >= Int_ZREO) {
                            //说明可以全额抵扣,如果余额大于支付的金额，优先使用支付的金额
                            used_surplus = now_amount
                        } else {
                            //余额不足
                            used_surplus = userInfo.user_money
                        }
                    }

                    //修改了金额重新请求数据
                    runOnUiThread {
                        // Resets the mode to the cart path before requesting again.
                        flag = Int_ONE
                        getOrderData()
                    }
                }
            } else {
                // Turning the switch off clears the deduction before the new price is fetched.
                used_surplus = Int_ZREO.toString()
                flag = Int_ONE

                getOrderData()
            }


        }
    }


    //按资源ID区分点击事件
    override fun onClick(v: View?) {
        // Branches on the clicked view's id; views whose ids match no branch are ignored.
        when (v!!.id) {
            2131296519 -> {
                // Opens the payment popup with the current total; the popup leads back to
                // onCreateOrder through the pay helper.
                payUtils.showPayPopView(this, now_amount.toDouble(), findViewById<Button>(R.id.commitOrder_commitTv), gson!!, mPresenter!!)
            }
            2131297316, 2131297924 -> {

                var intent = Intent(this, AddressManagerActivity::class.java)
                intent.putExtra(STR_FLAG, Int_TWO)
                // Request code Int_ZREO routes the picked address to onActivityResult.
                startActivityForResult(intent, Int_ZREO)
            }

            2131297400, 2131297923 -> {

                var intent = Intent(this, RealNameListActivity::class.java)
                intent.putExtra(STR_FLAG, Int_ONE)
                // Request code Int_THREE routes the chosen real-name record to onActivityResult.
                startActivityForResult(intent, Int_THREE)

            }
            2131298288 -> {

                // Once an order has been created, leaving goes to the order list; the screen
                // closes either way.
                if (payUtils.isCreateOrder) {
                    var intent = Intent(this, MyOrdersActivity::class.java)
                    intent.putExtra(STR_FLAG, Int_ZREO)
                    startActivity(intent)
                }

                finish()

            }

        }
    }


    // 获取订单信息
    fun getOrderData() {
        // Builds the pricing request from current state; null fields are left out rather than sent
        // empty.
        val map = HashMap<String, String>()
        if (address_id != null) {
            map.put(STR_ADDRESS_ID, address_id!!)
        }
        // Rebuilt from scratch on every call so that removed choices drop out; entries set to null
        // are skipped.
        bonus_id = ""
        for ((key, value) in selectBonusMap) {
            if (value != null) {
                // For {s1: b9, s2: null} the result is "s1:b9," with a trailing comma.
                bonus_id = "$bonus_id$key:$value,"
            }
        }
        // Always sent, even as an empty string when no coupon is chosen.
        map.put(STR_BONUS_USE_ID, bonus_id)

        if (used_surplus != null) {
            map.put(STR_USED_SURPLUS, used_surplus!!)
        }
        if (real_name_id != null) {
            map.put(STR_REAL_NAME_ID, real_name_id!!)
        }


        // The response arrives in onMsgResult, which treats INT_HTTP_ONE and INT_HTTP_TWO as
        // pricing results.
        if (flag == Int_ONE) {
            if (rec_id != null) {
                map.put(STR_REC_ID, rec_id!!)
            }
            //处理订单数据
            mPresenter!!.doHttp(this, map, Int_ONE)
        } else if (flag == Int_TWO) {
            if (goods_id != null) {
                map.put(STR_GOODS_ID, goods_id!!)
            }
            if (spec != null) {
                map.put(STR_SPEC, spec!!)
            }
            if (number != null) {
                map.put(STR_NUMBER, number!!)
            }
            //处理订单数据
            mPresenter!!.doHttp(this, map, Int_TWO)
        }

    }



    //提交订单
    override fun onCreateOrder() {

        // An address is required before anything is sent.
        if (strUtils.isEmpty(address_id)) {
            ToastCommonUtils.showCommonToast(this, "请选择收货地址")
            return
        }

        val map = HashMap<String, String>()

        if (rec_id != null) {
            map.put(STR_REC_ID, rec_id!!)

        }
        if (address_id != null) {
            map.put(STR_ADDRESS_ID, address_id!!)
        }
        // The coupon string built by the last getOrderData goes here under STR_BONUS_ID, while the
        // pricing request uses STR_BONUS_USE_ID.
        if (bonus_id != null) {
            map.put(STR_BONUS_ID, bonus_id)
        }
        if (used_surplus != null) {
            map.put(STR_USED_SURPLUS, used_surplus!!)
        }
        if (shipping_id != null) {
            map.put(STR_SHIPPING_ID, shipping_id!!)
        }

        // tb_id and now_amount come from the latest pricing response, so the submitted amount
        // matches what the screen shows.
        map.put(STR_TB_ID, tb_id)
        map.put(STR_ORDER_AMOUNT, now_amount)

        //添加备注参数
        val jb = JsonObject()
        // Remarks become one JSON object keyed by supplier id, e.g. {"s1":"text"}.
        for ((key, value) in tipMap) {
            jb.addProperty(key, value)
        }
        map[STR_POSTSCRIPT] = jb.toString()

        map.put(STR_IS_PASSWORD, Int_ONE.toString())

        LogHelper.d("订单参数" + map)

        // The create-order result comes back to onMsgResult under Int_FIVE.
        mPresenter!!.doHttp(this, map, Int_FIVE)
    }


    /**
     * Delivered on the main thread because it starts activities and touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {

        if (ue == UserEnum.UpdataOrder) {
            //判断是否是直播界面过来的
            if (isLivePayRecord) {
                // Collects goods ids from every goods line in every supplier group on the screen.
                var buyGoods = ""
                for (mGoods in myOrderAdapter.data) {
                    for (mSubGoods in mGoods.goodlist) {
                        buyGoods = "$buyGoods${mSubGoods.goods_id},"
                    }
                }
                //对末尾的","进行处理
                if (!strUtils.isEmpty(buyGoods)) {
                    // "12,15," becomes "12,15".
                    buyGoods = buyGoods.trim(',')

                    // The live-room order is saved only when a room id, an order id and goods are
                    // all present.
                    if (!strUtils.isEmpty(ConstantStringValue.liveBuyROOMID) && !strUtils.isEmpty(payUtils.order_id) && !strUtils.isEmpty(buyGoods)) {
                        val map = HashMap<String, String>()
                        map[STR_ROOM_ID] = ConstantStringValue.liveBuyROOMID
                        map[STR_ORDER_ID] = payUtils.order_id
                        map[STR_GOODS_IDS] = buyGoods

                        livepresenter!!.doHttp(this, "lv/goods/live-product-order-save", map, goodsByuCode)
                    }
                }
            }
            // Closing is delayed 200 ms after the live save request has been started.
            Handler().postDelayed({ finish() }, 200)
        } else if (ue == UserEnum.ORDERPAYOVER) {
            var intent = Intent(this, MyOrdersActivity::class.java)
            intent.putExtra(STR_FLAG, Int_ZREO)
            startActivity(intent)
            Handler().postDelayed({ finish() }, 200)
        }

    }


    //商品订单上的删除点击事件
    override fun clikDelet(item: CommitOrderSecondBean.Goodlist) {

        // In cart mode removing an item re-prices the rest; in direct-buy mode the screen just
        // closes.
        if (flag == Int_ONE) {

            if (!strUtils.isEmpty(rec_id)) {

                // A single remaining record id means removing it would leave an empty order, so
                // the screen closes.
                if (rec_id!!.indexOf(",") == -1) {
                    finish()
                    return
                }
                val recIdArr = rec_id!!.split(",")

                (recIdArr as ArrayList<String>).remove(item.rec_id)

                // "3,7,9" with item 7 removed becomes "3,9", and the order is then priced again.
                rec_id = TextUtils.join(",", recIdArr)

                getOrderData()
            }
        } else {
            finish()
        }

    }

    /**
     * Routes each network result by its request code.
     */
    override fun onMsgResult(item: Int, result: String) {
        setDissProgress()

        // Both pricing modes share this branch; it rewrites almost every price, address and
        // real-name view.
        if (item == INT_HTTP_ONE || item == INT_HTTP_TWO) {

            bean = gson!!.fromJson(result, CommitOrderSecondBean.MainData::class.java)

            //处理错误是否禁用提交按钮
            val error = bean!!.data.error
            // A nonzero error shows its message and disables submission; when error is absent the
            // button keeps its previous state.
            if (error != null) {
                if (error.error != 0) {
                    ToastCommonUtils.showCommonToast(this, error.msg)

                    findViewById<Button>(R.id.commitOrder_commitTv).isEnabled = false
                } else {
                    findViewById<Button>(R.id.commitOrder_commitTv).isEnabled = true
                }
            }
            // Keeps rec_id aligned with what the server priced, so later requests and clikDelet
            // work on those ids.
            bean!!.data.request_info?.let { rec_id = it.rec_id }

            // With a consignee, the filled address block shows; without one, the empty add-address
            // block shows.
            if (bean!!.data.consignee != null) {
                findViewById<RelativeLayout>(R.id.relayout_adress).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_Address).visibility = View.GONE
                val consignee = bean!!.data.consignee
                if (consignee != null) {
                    findViewById<TextView>(R.id.tvUserName).text = "收货人：" + consignee.consignee
                    findViewById<TextView>(R.id.tvPhoneNo).text = consignee.mobile
                    findViewById<TextView>(R.id.tvAdress).text = consignee.merged_address
                }

            } else {
                findViewById<RelativeLayout>(R.id.relayout_adress).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_Address).visibility = View.VISIBLE
            }

            // Real-name details show only when is_real_name is Int_ONE and an id code exists;
            // otherwise the add-id rows show, or with no verification needed everything hides.
            if (bean!!.data.real_name != null) {
                if (bean!!.data.real_name.is_real_name == Int_ONE) {
                    val realName = bean!!.data.real_name
                    if (!strUtils.isEmpty(realName.name)) {
                        findViewById<TextView>(R.id.tv_useranme).text = realName.name
                    }
                    if (!strUtils.isEmpty(realName.id_code)) {
                        findViewById<TextView>(R.id.tv_idcard).text = realName.id_code

                        findViewById<LinearLayout>(R.id.layout_realname).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.relayout_add_id_car).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.layout_add_id_car).visibility = View.GONE

                        findViewById<View>(R.id.view_line_ten).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.layout_realname).visibility = View.GONE

                        findViewById<View>(R.id.view_line_ten).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.layout_add_id_car).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.relayout_add_id_car).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<LinearLayout>(R.id.layout_realname).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.relayout_add_id_car).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_add_id_car).visibility = View.GONE

                    findViewById<View>(R.id.view_line_ten).visibility = View.GONE
                }


            } else {
                findViewById<LinearLayout>(R.id.layout_realname).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.relayout_add_id_car).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_add_id_car).visibility = View.GONE
                findViewById<View>(R.id.view_line_ten).visibility = View.GONE
            }


            // These values feed onCreateOrder and the balance calculation, so the next action
            // always uses this response's figures.
            val requestInfo = bean!!.data.request_info
            if (requestInfo != null) {
                address_id = requestInfo.address_id
                shipping_id = requestInfo.shipping_id
                now_amount = requestInfo.order_amount
                tb_id = requestInfo.tb_id
            }
            


            // money_detail is used without a null check.
            val moneyDetail = bean!!.data.money_detail

            // A positive used_surplus labels the switch with the amount deducted, formatted to two
            // decimals; otherwise it shows the user's total balance.
            if (!strUtils.isEmpty(moneyDetail.used_surplus)) {
                if (moneyDetail.used_surplus.toDouble() > Int_ZREO) {
                    findViewById<Switch>(R.id.switch_price).text = "使用余额："
                    findViewById<Switch>(R.id.switch_price).setTextColor(resources.getColor(R.color.mainColor))
                    findViewById<Switch>(R.id.switch_price).append(strUtils.changPricesize("¥" + java.lang.String.format("%.2f", moneyDetail.used_surplus.toDouble())))
                } else {
                    if (!strUtils.isEmpty(bean!!.data.user_info.user_money_formated)) {
                        findViewById<Switch>(R.id.switch_price).text = "我的余额："
                        findViewById<Switch>(R.id.switch_price).setTextColor(resources.getColor(R.color.color_f3))
                        findViewById<Switch>(R.id.switch_price).append(strUtils.changPricesize(bean!!.data.user_info.user_money_formated))
                    }
                }
            } else {
                if (!strUtils.isEmpty(bean!!.data.user_info.user_money_formated)) {
                    findViewById<Switch>(R.id.switch_price).text = "我的余额："
                    findViewById<Switch>(R.id.switch_price).setTextColor(resources.getColor(R.color.color_f3))
                    findViewById<Switch>(R.id.switch_price).append(strUtils.changPricesize(bean!!.data.user_info.user_money_formated))
                }
            }



            // isEmptyZeroPriceStr decides whether the tb row and its divider show at all.
            if (!StringUtils.isEmptyZeroPriceStr(moneyDetail.tb_formated)) {
                findViewById<TextView>(R.id.tv_tb_price).text = ""
                findViewById<TextView>(R.id.tv_tb_price).append(strUtils.changPricesize(moneyDetail.tb_formated))
                findViewById<LinearLayout>(R.id.layout_tb_price).visibility = View.VISIBLE
                findViewById<View>(R.id.view_line_three).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.layout_tb_price).visibility = View.GONE
                findViewById<View>(R.id.view_line_three).visibility = View.GONE
            }


            //实付款
            findViewById<TextView>(R.id.commitOrder_payPriceTv).text = ""
            // Shows the now_amount just taken from request_info.
            findViewById<TextView>(R.id.commitOrder_payPriceTv).append(strUtils.changPricesize("¥" + now_amount))


            // The activity discount row and its divider hide when the formatted discount is empty
            // or zero.
            if (!StringUtils.isEmptyZeroPriceStr(moneyDetail.discount_formated)) {
                findViewById<TextView>(R.id.tv_activity_deduction).text = ""
                findViewById<TextView>(R.id.tv_activity_deduction).append(strUtils.changPricesize(moneyDetail.discount_formated))
                findViewById<LinearLayout>(R.id.layout_deduction).visibility = View.VISIBLE
                findViewById<View>(R.id.view_line_two).visibility = View.VISIBLE
            } else {

                findViewById<TextView>(R.id.tv_activity_deduction).text = ""
                findViewById<LinearLayout>(R.id.layout_deduction).visibility = View.GONE
                findViewById<View>(R.id.view_line_two).visibility = View.GONE
            }


            // Replaces the adapter's rows with the new supplier groups, which drops any earlier
            // list.
            myOrderAdapter.setNewData(bean!!.data.cart_goods)


        } else if (item == Int_FIVE) {

            // The create-order response goes to the pay helper along with the total, and it
            // continues the payment.
            payUtils.getOrderInfo(this@CommitOrderNewActivity, result, gson!!, mPresenter!!, now_amount.toDouble())
        } else if (item == Int_SIX) {

            // The pay-request result from the presenter starts the payment through the pay helper.
            payUtils.startPay(this@CommitOrderNewActivity, gson!!, result)

        } else {
            goodsByuCode
        }

    }

    /**
     * Failures only hide the progress indicator, and the screen keeps its last state.
     */
    override fun onFail(item: Int, result: String) {
        setDissProgress()
    }

    //处理回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == Int_ZREO) {
                address_id = data!!.getStringExtra(STR_ADDRESS_ID)
                getOrderData()
            } else if (requestCode == Int_TWO) {
                // A result without extras maps the remembered supplier to null, so getOrderData
                // drops that supplier's coupon.
                if (data!!.extras == null) {
                    selectBonusMap.put(selectBonusSupplier, null)
                    getOrderData()
                } else {
                    val bonusId = data.extras!!.getString(STR_BONUS_ID)
                    val supplirerId = data.extras!!.getString(STR_SUPPLIERS_ID)

                    // Stores the chosen coupon under the supplier id the chooser returned.
                    selectBonusMap[supplirerId] = bonusId
                    getOrderData()
                }
            } else if (requestCode == Int_THREE) {

                // The chosen real-name record id is sent with later pricing requests.
                real_name_id = data!!.getStringExtra(STR_ID)
                getOrderData()
            }
        }
    }


    /**
     * Unregisters only if registered, so that a second unregister call is avoided.
     */
    override fun onDestroy() {
        super.onDestroy()
        //注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


}

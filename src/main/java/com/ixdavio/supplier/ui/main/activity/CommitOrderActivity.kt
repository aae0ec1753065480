/*
 * Shows an order confirmation screen that previews an order built either from cart items or from a
 * single buy-now goods selection. The user can change the address, coupon, real-name record and
 * balance use, and can then create and pay the order. initView reads the intent extras, sets up
 * the adapter, balance switch and presenter, then calls senHttp. Each later selection change
 * updates a field and calls senHttp again; the reply arrives in onMsgResult under item Int_ONE or
 * Int_TWO and redraws the page from bean. onCreateOrder sends the collected ids as item Int_FIVE,
 * and the Int_SIX reply goes to payUtils.startPay. Payment outcomes arrive as EventBus UserEnum
 * events, so the activity registers in initView and unregisters in onDestroy.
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
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.OrderCommitSecondAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CommitOrderSecondBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.CommitOrderPresenter
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.ui.mine.activity.AddressManagerActivity
import com.ixdavio.supplier.ui.mine.activity.MyOrdersActivity
import com.ixdavio.supplier.ui.mine.activity.RealNameListActivity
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

/*
提交订单页面

 */
class CommitOrderActivity : BaseActivity(), IReturnItemView, OrderCommitClikView, CommitOrderView, IReturnHttpListener {
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_commit_second_order
    }

    private var address_id: String? = null    //地址id
    private var shipping_id: String? = null  //运输方式
    private var bonus_id: String? = null     //红包id
    /**
     * Holds the balance amount as a string: "0" when the switch is off, and now_amount or the
     * whole user_money when it is on. It stays null until the switch is first touched, and senHttp
     * and onCreateOrder then leave it out of the request.
     */
    private var used_surplus: String? = null      //余额抵用
    var real_name_id: String? = null     //实名id
    /**
     * Comma-separated list of cart ids taken from the intent. clikDelet removes single entries
     * from it before a new preview is requested.
     */
    private var rec_id: String? = null      //购物车id
    private var goods_id: String? = null     //商品id
    private var spec: String? = null       //勾选的商品规格
    private var number: String? = null     //购物车选择数量

    /**
     * Read from the intent in initView. When true, the UpdataOrder event uploads the bought goods
     * ids to the live endpoint.
     */
    private var isLivePayRecord: Boolean = false            //是否是直播支付记录

    /**
     * The last parsed preview reply, which is null until the first one arrives. The balance switch
     * listener and the coupon click both check it before using it.
     */
    var bean: CommitOrderSecondBean.MainData? = null

    //支付辅助类
    var payUtils: CommitOrderPayUtil = CommitOrderPayUtil()

    var livepresenter: LivePresenter? = null  //上传直播购买商品信息

    var adapter: OrderCommitSecondAdapter = OrderCommitSecondAdapter()
    var presenter: CommitOrderPresenter? = null
    /**
     * Int_ONE means cart mode and Int_TWO means buy-now. senHttp picks which ids to send from this
     * value, and clikDelet only edits rec_id in cart mode. A missing intent extra defaults to
     * Int_ONE.
     */
    var flag: Int = Int_ONE           //用来区分由购物车进入，还是商品详情进入

    /**
     * Dispatches presenter replies by request code. Codes Int_ONE and Int_TWO are both preview
     * replies, so cart and buy-now share one rendering path.
     */
    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            Int_ONE, Int_TWO -> {       //获取订单详情
                bean = gson!!.fromJson(result, CommitOrderSecondBean.MainData::class.java)
                // A non-zero error code shows the server message and disables the commit button,
                // and a zero code enables it. If the error object is absent, the button keeps its
                // state from the previous preview.
                if (bean!!.data.error != null) {
                    if (bean!!.data.error.error != 0) {
                        ToastCommonUtils.showCommonToast(this, bean!!.data.error.msg)
                        findViewById<Button>(R.id.commitOrder_commitTv).isEnabled = false
                    } else {
                        findViewById<Button>(R.id.commitOrder_commitTv).isEnabled = true
                    }
                }

                // rec_id is replaced by the server's value on every preview with request_info, so later cart
                // requests, deletions and order creation use the server's id list rather than the
                // one from the intent.
                bean!!.data.request_info?.let { rec_id = it.rec_id }
                // With a consignee the filled address card is shown and the "add address" row is
                // hidden; without one the layout is reversed.
                if (bean!!.data.consignee != null) {
                    findViewById<RelativeLayout>(R.id.relayout_adress).visibility = View.VISIBLE
                    val info = bean!!.data.consignee
                    if (info != null) {
                        findViewById<TextView>(R.id.tvUserName).text = "收货人：${info.consignee}"
                        findViewById<TextView>(R.id.tvPhoneNo).text = info.mobile
                        findViewById<TextView>(R.id.tvAdress).text = info.merged_address
                    }
                    findViewById<LinearLayout>(R.id.layout_Address).visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.relayout_adress).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layout_Address).visibility = View.VISIBLE
                }

                // The real-name section appears only when the server sets is_real_name to Int_ONE.
                // If an id_code exists the stored name and id are shown; otherwise only the prompt
                // to add an id is shown.
                if (bean!!.data.real_name != null && bean!!.data.real_name.is_real_name == Int_ONE) {
                    val info = bean!!.data.real_name
                    if (!strUtils!!.isEmpty(info.name)) {
                        findViewById<TextView>(R.id.tv_useranme).text = info.name
                    }
                    if (!strUtils!!.isEmpty(info.id_code)) {
                        findViewById<TextView>(R.id.tv_idcard).text = info.id_code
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

                // The server-confirmed address, shipping, amount and tb ids overwrite the local
                // fields, so onCreateOrder sends these values. now_amount also feeds the balance
                // calculation in the switch listener.
                val request_info = bean!!.data.request_info
                if (request_info != null) {
                    address_id = request_info.address_id
                    shipping_id = request_info.shipping_id
                    now_amount = request_info.order_amount
                    tb_id = request_info.tb_id
                }

                val money_detail = bean!!.data.money_detail

                // A positive used_surplus labels the switch "使用余额" followed by the amount at two
                // decimals; for example, "12.5" becomes "¥12.50". Otherwise the label is "我的余额"
                // followed by the user's formatted balance, and nothing changes if that balance is
                // empty.
                if (!strUtils!!.isEmpty(money_detail.used_surplus)) {
                    if (money_detail.used_surplus.toDouble() > Int_ZREO) {
                        findViewById<Switch>(R.id.switch_price).text = "使用余额："
                        findViewById<Switch>(R.id.switch_price).setTextColor(resources.getColor(R.color.mainColor))
                        findViewById<Switch>(R.id.switch_price).append(strUtils!!.changPricesize("¥${String.format("%.2f", money_detail.used_surplus.toDouble()) }"))
                    } else {
                        if (!strUtils!!.isEmpty(bean!!.data.user_info.user_money_formated)) {
                            findViewById<Switch>(R.id.switch_price).text = "我的余额："
                            findViewById<Switch>(R.id.switch_price).setTextColor(resources.getColor(R.color.color_f3))
                            findViewById<Switch>(R.id.switch_price).append(strUtils!!.changPricesize(bean!!.data.user_info.user_money_formated))
                        }
                    }
                } else {
                    if (!strUtils!!.isEmpty(bean!!.data.user_info.user_money_formated)) {
                        findViewById<Switch>(R.id.switch_price).text = "我的余额："
                        findViewById<Switch>(R.id.switch_price).setTextColor(resources.getColor(R.color.color_f3))
                        findViewById<Switch>(R.id.switch_price).append(strUtils!!.changPricesize(bean!!.data.user_info.user_money_formated))
                    }
                }

                // The tb row and its divider are shown only when StringUtils.isEmptyZeroPriceStr
                // returns false for tb_formated.
                if (!StringUtils.isEmptyZeroPriceStr(money_detail.tb_formated)) {
                    // The text is cleared before append because append adds to the existing text,
                    // so without this each preview would add to the previous amount.
                    findViewById<TextView>(R.id.tv_tb_price).text = ""
                    findViewById<TextView>(R.id.tv_tb_price).append(strUtils!!.changPricesize(money_detail.tb_formated))
                    findViewById<LinearLayout>(R.id.layout_tb_price).visibility = View.VISIBLE
                    findViewById<View>(R.id.view_line_three).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.layout_tb_price).visibility = View.GONE
                    findViewById<View>(R.id.view_line_three).visibility = View.GONE
                }

                // This block only ever makes the coupon row visible when used_bonus_money is
                // non-empty; there is no branch here that hides it again.
                if (!strUtils!!.isEmpty(money_detail.used_bonus_money)) {
                    findViewById<TextView>(R.id.tv_coupon).text = "优惠"
                    findViewById<TextView>(R.id.tv_coupon).append(strUtils!!.changPricesize(" ¥${money_detail.used_bonus_money}"))
                    findViewById<TextView>(R.id.tv_coupon).setTextColor(resources.getColor(R.color.mainColor))
                    findViewById<LinearLayout>(R.id.layoutCoupon).visibility = View.VISIBLE
                    findViewById<View>(R.id.view_line_one).visibility = View.VISIBLE
                }

                // The text is cleared before append for the same reason as the tb row. The shown
                // total is now_amount from request_info, or its previous value if request_info was
                // absent.
                findViewById<TextView>(R.id.commitOrder_payPriceTv).text = ""
                findViewById<TextView>(R.id.commitOrder_payPriceTv).append(strUtils!!.changPricesize("¥$now_amount"))

                if (!StringUtils.isEmptyZeroPriceStr(money_detail.discount_formated)) {
                    findViewById<TextView>(R.id.tv_activity_deduction).text = ""
                    findViewById<TextView>(R.id.tv_activity_deduction).append(strUtils!!.changPricesize(money_detail.discount_formated))
                    findViewById<LinearLayout>(R.id.layout_deduction).visibility = View.VISIBLE
                    findViewById<View>(R.id.view_line_two).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_activity_deduction).text = ""
                    findViewById<LinearLayout>(R.id.layout_deduction).visibility = View.GONE
                    findViewById<View>(R.id.view_line_two).visibility = View.GONE
                }

                // Replaces the adapter's groups with cart_goods. onCreateOrder later reads the
                // buyer note from the first group.
                adapter.setNewData(bean!!.data.cart_goods)

            }
            Int_FIVE -> {    //提交订单

            }
            Int_SIX -> {   //支付
                // Hands the raw payment reply to the pay helper, which receives this activity and
                // the shared gson.
                payUtils.startPay(this, gson!!, result)
            }
            else -> {
                goodsByuCode
            }
        }
    }

    override fun onFail(item: Int, result: String) {

    }

    /**
     * presenter must exist before senHttp runs, because senHttp dereferences it with !!. The
     * switch listener is attached before any preview arrives, so it has to cope with a null bean.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        livepresenter = LivePresenter(this, this)
        isLivePayRecord = intent.getBooleanExtra(STR_ISLIVEPAYRECORD, false)

        findViewById<TextView>(R.id.titleBar_titleId).text = "提交订单"
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        adapter.setView(this)
        payUtils.createOrderClikView(this)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerview).isNestedScrollingEnabled = false
        flag = intent.getIntExtra(STR_FLAG, Int_ONE)
        rec_id = intent.getStringExtra(STR_REC_ID)
        goods_id = intent.getStringExtra(STR_GOODS_ID)
        spec = intent.getStringExtra(STR_SPEC)
        number = intent.getStringExtra(STR_NUMBER)

        setViewSwitch()

        presenter = CommitOrderPresenter(this, this)
        senHttp()
    }

    //余额开关监听
    private fun setViewSwitch() {
        findViewById<Switch>(R.id.switch_price).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Until a preview exists, the switch is forced back off. Setting isChecked to
                // false fires this listener again with isChecked false, which reaches the same
                // guard and returns.
                if (bean == null) {
                    findViewById<Switch>(R.id.switch_price).isChecked = false
                    return
                }
                if (bean!!.data == null) {
                    findViewById<Switch>(R.id.switch_price).isChecked = false
                    return
                }
                if (isChecked) {
                    val user_info = bean!!.data.user_info
                    if (user_info != null) {
                        // The balance defaults to "0" and is then capped at the order amount. With
                        // user_money "50" and now_amount "30", 50 - 30 = 20 >= 0, so used_surplus
                        // is "30". With user_money "20", 20 - 30 < 0, so it is "20".
                        used_surplus = Int_ZREO.toString()
                        if (!strUtils!!.isEmpty(user_info.user_money)) {
                            if (user_info.user_money.toDouble() - now_amount.toDouble() >= Int_ZREO) {
                                used_surplus = now_amount          //余额足够，抵用全部订单金额
                            } else {
                                used_surplus = user_info.user_money        //余额不足，使用全部余额
                            }
                        }

                        runOnUiThread{
                            flag = Int_ONE
                            senHttp()
                        }
                    }
                } else {
                    // Turning the switch off sends an explicit "0" rather than dropping the field,
                    // so the new preview is asked to use no balance.
                    used_surplus = Int_ZREO.toString()        //不使用余额
                    flag = Int_ONE
                    senHttp()
                }
            }
        })
    }

    /**
     * Each selection screen is started for a result with its own request code: address Int_ZREO,
     * coupon Int_TWO and real name Int_THREE. onActivityResult matches on these codes.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            2131298288 -> {   //退出页面，已创建订单则进入我的订单
                // Once an order has been created, leaving the screen opens MyOrdersActivity with
                // flag Int_ZREO before this screen finishes.
                if (payUtils.isCreateOrder) {
                    val intent = Intent(this, MyOrdersActivity::class.java)
                    intent.putExtra(STR_FLAG, Int_ZREO)
                    startActivity(intent)
                }
                finish()
            }
            R.id.layoutCoupon -> {   //选择优惠券
                val intent = Intent(this, CouponChooseActivity::class.java)
                if (bean == null) {
                    ToastCommonUtils.showCommonToast(this, "没有优惠券")
                    return
                }
                val bundle = Bundle()
                // The whole current preview is passed as JSON so the coupon screen can list the
                // available bonuses.
                bundle.putString(STR_DATA, gson!!.toJson(bean).toString())
                intent.putExtras(bundle)
                startActivityForResult(intent, Int_TWO)
            }
            R.id.layout_Address -> {
                val intent = Intent(this, AddressManagerActivity::class.java)
                intent.putExtra(STR_FLAG, Int_TWO)
                startActivityForResult(intent, Int_ZREO)
            }

            R.id.layout_add_id_car -> {
                val intent = Intent(this, RealNameListActivity::class.java)
                intent.putExtra(STR_FLAG, Int_ONE)
                startActivityForResult(intent, Int_THREE)
            }

            R.id.relayout_adress -> {//从地址栏进入
                val intent = Intent(this, AddressManagerActivity::class.java)
                intent.putExtra(STR_FLAG, Int_TWO)
                startActivityForResult(intent, Int_ZREO)
            }
            R.id.relayout_add_id_car -> {//从身份信息栏
                val intent = Intent(this, RealNameListActivity::class.java)
                intent.putExtra(STR_FLAG, Int_ONE)
                startActivityForResult(intent, Int_THREE)
            }
        }
    }

    /**
     * In cart mode with several ids, the deleted item's rec_id is removed and the order is
     * previewed again. For example, "3,7,9" without "7" becomes "3,9". A single id, or buy-now
     * mode, closes the screen instead. An empty rec_id does nothing.
     */
    override fun clikDelet(item: CommitOrderSecondBean.Goodlist) {
            if (flag == Int_ONE) {
                if(!strUtils!!.isEmpty(rec_id)) {
                    if (rec_id.toString().indexOf(",") != -1) {
                        val list = rec_id.toString().split(",")
                        val list1 = list.toMutableList()
                        // Removes only the first matching id. If the id is absent, the list is
                        // unchanged and the preview is still re-sent.
                        list1.remove(item.rec_id)
                        rec_id = list1.joinToString(",")
                        senHttp()
                    }
                    else {
                        finish()
                    }
                }
            } else {
                finish()
            }

    }

    /**
     * Builds the preview request from whichever of address, bonus, balance and real-name ids are
     * non-null. Cart mode adds rec_id and uses code Int_ONE; buy-now adds goods_id, spec and
     * number and uses Int_TWO. Any other flag value sends nothing.
     */
    fun senHttp() {
        val map = HashMap<String, String>()
        address_id?.let { map.put(STR_ADDRESS_ID, it) }                    //地址id
        bonus_id?.let { map.put(STR_BONUS_ID, it) }                    //红包id
        used_surplus?.let { map.put(STR_USED_SURPLUS, it) }                //使用余额抵用
        real_name_id?.let { map.put(STR_REAL_NAME_ID, it) }                //实名id

        if (flag == Int_ONE) {
            rec_id?.let { map.put(STR_REC_ID, it) }                     //购物车id
            presenter!!.doHttp(this, map, Int_ONE)
        } else if (flag == Int_TWO) {   //立即购买
            goods_id?.let { map.put(STR_GOODS_ID, it) }                    //商品id
            spec?.let { map.put(STR_SPEC, it) }                              //规格id
            number?.let { map.put(STR_NUMBER, it) }                             //购买数量
            presenter!!.doHttp(this, map, Int_TWO)
        }
    }

    /**
     * Both fields are filled from request_info in each preview. now_amount starts at "0.0" and is
     * sent as the order amount.
     */
    var tb_id: String = ""
    var now_amount: String = "0.0"     //该订单应付金额

    /**
     * Creating an order requires an address id, and the method stops with a toast if there is
     * none. The request carries rec_id with the confirmed address, bonus, balance, shipping, tb
     * and amount values, an optional buyer note from the first adapter group, and a fixed Int_ONE
     * password flag. It is sent as item Int_FIVE.
     */
    override fun onCreateOrder() {      //准备提交
        if (strUtils!!.isEmpty(address_id)) {
            ToastCommonUtils.showCommonToast(this, "请选择收货地址")
            return
        }
        val map = HashMap<String, String>()
        rec_id?.let { map.put(STR_REC_ID, it) }                     //购物车id
        address_id?.let { map.put(STR_ADDRESS_ID, it) }                    //地址id
        bonus_id?.let { map.put(STR_BONUS_ID, it) }                    //红包id
        used_surplus?.let { map.put(STR_USED_SURPLUS, it) }                //使用余额抵用

        shipping_id?.let { map.put(STR_SHIPPING_ID, it) }                 //运输方式
        tb_id?.let { map.put(STR_TB_ID, it) }
        now_amount?.let { map.put(STR_ORDER_AMOUNT, it) }              //所需支付金额
        if (!TextUtils.isEmpty(adapter.data.get(0).postscript)) {
            map.put(STR_POSTSCRIPT, adapter.data.get(0).postscript)    //买家留言（不一定要填）
        }
        map.put(STR_IS_PASSWORD, Int_ONE.toString())
        presenter!!.doHttp(this, map, Int_FIVE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed child screen leaves every current selection unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            Int_ZREO -> {
                // A new address id triggers a new preview so that the consignee, shipping and
                // totals are recomputed by the server.
                val id = data!!.getStringExtra(STR_ADDRESS_ID)
                address_id = id
                senHttp()
            }
            Int_TWO -> {    //优惠券
                val beans = gson!!.fromJson(data!!.getStringExtra(STR_DATA), CommitOrderSecondBean.BonusBean::class.java)
                // A null coupon result from Gson clears bonus_id, so the next preview is sent with
                // no coupon.
                if (beans == null) {
                    bonus_id = null
                    senHttp()
                } else {
                    val id = beans.bonus_id
                    bonus_id = id
                    senHttp()
                }
            }
            Int_THREE -> {    //实名信息
                // The chosen real-name id is stored and sent with every later preview request.
                real_name_id = data!!.getStringExtra(STR_ID)
                senHttp()
            }
        }
    }


    //BUS
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        // Events are delivered on the main thread because of ThreadMode.MAIN. UpdataOrder may
        // upload the live purchase before finishing, while ORDERPAYOVER opens the order list and
        // then finishes.
        when (ue) {
            UserEnum.UpdataOrder -> {
                //支付成功刷新订单；若从直播购买，则在支付完成后调用接口上传商品数据
                if (isLivePayRecord) {
                    // Joins the goods ids from every goodlist of every group. For example, ids 5
                    // and 8 give "5,8,", which is then trimmed to "5,8".
                    var goods_ids = ""
                    for (item in adapter.data) {
                        for (ite in item.goodlist) {
                            goods_ids += ite.goods_id.toString() + ","
                        }
                    }
                    if (!strUtils!!.isEmpty(goods_ids)) {
                        goods_ids = goods_ids.trim(',')
                        // The upload is sent only when the live room id, the created order id and
                        // the joined goods ids are all non-empty.
                        if (!strUtils!!.isEmpty(ConstantStringValue.liveBuyROOMID) && !strUtils!!.isEmpty(payUtils.order_id) && !strUtils!!.isEmpty(goods_ids)) {
                            val map = HashMap<String, String>()
                            map.put(STR_ROOM_ID, ConstantStringValue.liveBuyROOMID)
                            map.put(STR_ORDER_ID, payUtils.order_id!!)
                            map.put(STR_GOODS_IDS, goods_ids)
                            livepresenter!!.doHttp(this, "lv/goods/live-product-order-save", map, goodsByuCode)
                        }
                    }
                }

                // The screen closes after a 200 ms delay on a main-thread Handler rather than
                // immediately.
                Handler().postDelayed({
                    finish()

                }, 200)   //延时200MS退出

            }
            UserEnum.ORDERPAYOVER -> {
                val intent = Intent(this, MyOrdersActivity::class.java)
                intent.putExtra(STR_FLAG, Int_ZREO)
                startActivity(intent)
                Handler().postDelayed({
                    finish()
                }, 200)   //延时200MS退出
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if registered, so onDestroy does not unregister an activity that was
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}

/*
 * Screen for creating or editing a goods listing: it collects name, images, category, price, stock
 * or per-spec stock, commission, detail content, shipping template, free-shipping rule, warehouse
 * and purchase limit, then submits them as one string map. When started with a non-empty goods_id,
 * it first requests the stored goods and fills the form through updateView; otherwise the form
 * starts blank. Dialogs and EventBus events write their results into the activity's fields, and
 * commit reads those fields back, checking them in a fixed order. Network replies reach
 * onMsgResult or onFail, which tell them apart by the request code given to presenter.doHttp.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.kyleduo.switchbutton.SwitchButton
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.AddGoodsFareEvent
import com.ixdavio.supplier.model.AddGoodsFreeShipEvent
import com.ixdavio.supplier.model.AddGoodsIssuingBayEvent
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.model.GoodsColor
import com.ixdavio.supplier.model.GoodsEditBean
import com.ixdavio.supplier.model.GoodsProducts
import com.ixdavio.supplier.model.ItemSpecBean
import com.ixdavio.supplier.model.event.CategorySelectEvent
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogAddSpecsFragment
import com.ixdavio.supplier.ui.dialog.DialogGoodsDetailFragment
import com.ixdavio.supplier.ui.dialog.DialogGoodsTwoCategoryFragment
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.MoneyUtils
import com.ixdavio.supplier.utils.String2IntUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.supplier.AddGoodsIMGView
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.widget.OnMultiClickListener
import com.ixdavio.supplier.view.IReturnHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for its own views, as the checked-change listener for both switches,
 * and as the HTTP result listener handed to the presenter.
 */
class AddGoodsActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener, IReturnHttpListener {
    /**
     * Created in initView, so no request may be made before initView has run.
     */
    private lateinit var presenter: APINewPresenter
    /**
     * An empty value means add mode and a non-empty one means edit mode; the page title, the
     * success toast and the failure toast all depend on it. updateView overwrites it with the id
     * returned by the server.
     */
    private var goods_id = ""// 商品ID
    private var tvGoodsType: TextView? = null// 商品分类
    /**
     * Set from the category dialog or from the loaded goods; commit refuses to submit while it is
     * empty.
     */
    private var cat_id = ""// 商品分类ID
    private var agivGoodsImg: AddGoodsIMGView? = null  // 商品图片
    private var rlSpecsContainer: RelativeLayout? = null  // 商品规格关联布局
    private var sGoodsSpecs: SwitchButton? = null  // 是否使用规格 切换
    private var sGoodsLimit: SwitchButton? = null  // 是否限购商品 切换
    private var rlLimitBuy: RelativeLayout? = null   // 限购数量 关联布局


    private var llPriceContainer: LinearLayout? = null  // 商品价格 布局
    private var etGoodsPrice: EditText? = null
    private var etGoodsStock: EditText? = null   // 商品库存
    private var etGoodsLimitCount: EditText? = null  // 商品限购量
    private var etGoodsMarketPrice: EditText? = null  // 商品市场价格
    private var llGoodsCountContainer: LinearLayout? = null // 商品库存 布局
    private var llMarketPriceContainer: LinearLayout? = null  // 商品市场价格 布局
    /**
     * These three ids and the detail strings below are filled by events, dialogs or updateView,
     * and are sent by commit only when non-empty. shipping_area_id and suppliers_id are required,
     * while shipping_area_free_id is optional.
     */
    private var shipping_area_id = ""  // 选择运费模板Id
    private var shipping_area_free_id = ""//  包邮规则
    private var suppliers_id = ""  // 发货仓Id
    private var goodsDes = ""  // 商品详情-商品规范
    private var goodsRemark = ""  // 商品详情-文字描述
    /**
     * JSON of a map from image index to URL, for example {"0":"a.jpg","1":"b.jpg"}. commit
     * requires it to be non-empty, but goodsDes and goodsRemark are optional.
     */
    private var goodsDetailImg = ""  // 商品详情-图片地址 转json，直接提交
    /**
     * Copy of the last getSpecJson result, made in the spec dialog callback. commit does not read
     * it; it calls getSpecJson again on mSpecList.
     */
    private var mSpecMap: HashMap<String, String> = HashMap()

    // dialog
    private var mDialogSpecs: DialogAddSpecsFragment? = null  //规格重新配置
    /**
     * Built on first use and then reused, so the listener is attached only once; fillView is
     * called before each show to load the current values.
     */
    private var mDialogDetail: DialogGoodsDetailFragment? = null
    /**
     * One entry per spec row. It is shared with the spec dialog through fillView, replaced by that
     * dialog's callback, and rebuilt by updateView in edit mode.
     */
    val mSpecList = arrayListOf<ItemSpecBean>()
    /**
     * goods_color and goods_size hold spec names, not values. getSpecJson builds spec JSON only
     * when at least one of them is non-empty.
     */
    private var goods_color = ""  // 颜色规格名称
    private var goods_size = ""  // 尺寸规格名称
    private var mDetailData: GoodsEditBean.Data? = null  // 编辑回传参数
    override fun initView() {
        // start always puts this extra, with "" as the default, so a launch through start gives an
        // empty string in add mode.
        goods_id = intent.getStringExtra("goods_id")
        // Passes this activity both as the context and as the IReturnHttpListener that receives
        // onMsgResult and onFail.
        presenter = APINewPresenter(this, this)
        //region 商品图片
        agivGoodsImg = findViewById(R.id.agivGoodsImg)
        //endregion
        tvGoodsType = findViewById(R.id.tvGoodsType)
        // 商品规格
        rlSpecsContainer = findViewById(R.id.rlSpecsContainer)
        sGoodsSpecs = findViewById(R.id.sGoodsSpecs)
        sGoodsLimit = findViewById(R.id.sGoodsLimit)
        rlLimitBuy = findViewById(R.id.rlLimitBuy)
        etGoodsLimitCount = findViewById(R.id.etGoodsLimitCount)
        llPriceContainer = findViewById(R.id.llPriceContainer)
        etGoodsPrice = findViewById(R.id.etGoodsPrice)
        etGoodsStock = findViewById(R.id.etGoodsStock)
        etGoodsMarketPrice = findViewById(R.id.etGoodsMarketPrice)
        llGoodsCountContainer = findViewById(R.id.llGoodsCountContainer)
        llMarketPriceContainer = findViewById(R.id.llMarketPriceContainer)
        // 监听绑定
        sGoodsSpecs!!.setOnCheckedChangeListener(this)
        sGoodsLimit!!.setOnCheckedChangeListener(this)
        rlSpecsContainer!!.setOnClickListener(this)


        // region 判断是否编辑 ,请求商品详情
        if (!TextUtils.isEmpty(goods_id)) {
            var params = HashMap<String, String>()
            params.put("goods_id", goods_id)
            // Int_TWO marks the detail request, so onMsgResult sends its reply to updateView; the
            // submit request uses Int_ONE.
            presenter.doHttp(this, UrlUtil.URL_GOODS_EDIT_DETAIL, params, Int_TWO)
            this.findViewById<TextView>(R.id.tvAddGoodsTitle).setText("修改商品")
        } else {
            this.findViewById<TextView>(R.id.tvAddGoodsTitle).setText("添加商品")
        }

        // 商品类型
        findViewById<RelativeLayout>(R.id.rlGoodsType).setOnClickListener(object : OnMultiClickListener() {
            override fun onMultiClick(v: View?) {
                // The current cat_id is passed so the dialog can open on the existing choice.
                val fragment = DialogGoodsTwoCategoryFragment(this@AddGoodsActivity, cat_id)
                fragment.setDialogClickListener(object : DialogGoodsTwoCategoryFragment.IDialogClickListener {
                    // A null selection clears the category and restores the bare label. Otherwise
                    // the child id wins over the parent id, and the label joins both names, so
                    // parent "Shoes" with child "Boots" shows "Shoes-Boots" and stores the child's
                    // id.
                    override fun success(position: Int, selectedData: CategorySelectEvent?) {
                        if (selectedData == null) {
                            cat_id = ""
                            tvGoodsType!!.text = ("分类：")
                        } else {
                            if (strUtils.isEmpty(selectedData.cat_id_child)) {
                                cat_id = selectedData.cat_id
                            } else {
                                cat_id = selectedData.cat_id_child
                            }
                            val titleName =
                                    if (strUtils.isEmpty(selectedData.cat_name_child)) selectedData.cat_name else selectedData.cat_name + "-" + selectedData.cat_name_child
                            tvGoodsType!!.text = (titleName)
                        }
                    }
                })
                fragment.show()
            }
        })

        // 分享者成交获得分润提示
        val split_money_scale = String2IntUtil.toDouble(UserInfoHelper.instance().split_money_scale)
        val new_split_money = String2IntUtil.toDouble(UserInfoHelper.instance().new_split_money)
        // This watcher and the commission watcher below compute the same hint, each taking its own
        // text from the event and the other field's text from the view. The hint shows only when
        // both fields are non-empty.
        etGoodsPrice!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}


            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (strUtils.isEmpty(s.toString()) || strUtils.isEmpty(new_split_money.toString())) {
                    findViewById<TextView>(R.id.tvSplitMoneyScale).text = ""
                    findViewById<TextView>(R.id.tvSplitMoneyScale).visibility = View.GONE
                    return
                }
                // An empty commission field hides the hint, even when a price has been entered.
                var tvCommission = findViewById<EditText>(R.id.etGoodsCommission).text.toString()
                if (strUtils.isEmpty(tvCommission)) {
                    findViewById<TextView>(R.id.tvSplitMoneyScale).text = ""
                    findViewById<TextView>(R.id.tvSplitMoneyScale).visibility = View.GONE
                } else {
                    var goodsPrice = String2IntUtil.toDouble(s.toString())//售价
                    var commission = String2IntUtil.toDouble(tvCommission)//佣金
                    // Commission is read as a percentage of the price and capped at 100. For
                    // example, price 200 and commission 10 give flag 0.1 × 200 = 20, and the
                    // sharer gets 20 × split_money_scale.
                    commission = if (commission > 100) 100.0 else commission
                    // 佣金如果大于100就是100
                    var flag = (commission / 100) * goodsPrice
                    var gotMoney = flag * split_money_scale//分享者可得
                    // The rate is printed as a Double string, so new_split_money 0.5 gives
                    // "50.0%"; the amount in brackets is price × new_split_money, separate from
                    // the commission figure.
                    findViewById<TextView>(R.id.tvSplitMoneyScale).text = (
                            "成交后默认分佣" + (new_split_money * 100) + "%" +
                            "(" + MoneyUtils.saveTwoPoint(goodsPrice * new_split_money) + "元),分享者可得"
                            + MoneyUtils.saveTwoPoint(gotMoney) + "元")

                    findViewById<TextView>(R.id.tvSplitMoneyScale).visibility = View.VISIBLE
                }
            }

        })
        findViewById<EditText>(R.id.etGoodsCommission).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {

            }

            // Mirror of the price watcher: here the commission comes from the edited text and the
            // price from etGoodsPrice.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (strUtils.isEmpty(s.toString()) || strUtils.isEmpty(new_split_money.toString())) {
                    findViewById<TextView>(R.id.tvSplitMoneyScale).text = ""
                    findViewById<TextView>(R.id.tvSplitMoneyScale).visibility = View.GONE
                    return
                }
                val tvPrice = etGoodsPrice!!.text.toString()
                if (strUtils.isEmpty(tvPrice)) {
                    findViewById<TextView>(R.id.tvSplitMoneyScale).text = ""
                    findViewById<TextView>(R.id.tvSplitMoneyScale).visibility = View.GONE
                } else {
                    var goodsPrice = String2IntUtil.toDouble(tvPrice)//售价
                    var commission = String2IntUtil.toDouble(s.toString())//佣金
                    // Same cap as in the price watcher; a commission of 150 counts as 100, so flag
                    // equals the whole price.
                    commission = if (commission > 100) 100.0 else commission
                    // 佣金如果大于100就是100
                    var flag = (commission / 100) * goodsPrice
                    var gotMoney = flag * split_money_scale//分享者可得
                    findViewById<TextView>(R.id.tvSplitMoneyScale).text = "成交后默认分佣" + (new_split_money * 100) + "%" + "(" + MoneyUtils.saveTwoPoint(goodsPrice * new_split_money) + "元),分享者可得" + MoneyUtils.saveTwoPoint(gotMoney) + "元"
                    findViewById<TextView>(R.id.tvSplitMoneyScale).visibility = View.VISIBLE
                }
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes after super.onCreate and is undone in onDestroy, so the three
        // @Subscribe handlers run only while this screen exists.
        EventBusManager.register(this)
    }

    /**
     * Delivered on the main thread, so the handler may update views directly. It stores the
     * template id that commit requires and shows its name with the "已选：" prefix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: AddGoodsFareEvent) {
        shipping_area_id = event!!.shipping_area_id
        findViewById<TextView>(R.id.tvGoodsFare).text = (getSelectName(event!!.shipping_area_name))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: AddGoodsFreeShipEvent) {
        // An empty id clears both the stored rule and its label, and commit then leaves
        // shipping_area_free_id out.
        if (TextUtils.isEmpty(event!!.shipping_area_free_id)) {
            shipping_area_free_id = ""
            findViewById<TextView>(R.id.tvGoodsFreeShip).text = ("")
        } else {
            this.shipping_area_free_id = event!!.shipping_area_free_id
            findViewById<TextView>(R.id.tvGoodsFreeShip).text = (getSelectName(event!!.shipping_area_free_id_name))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: AddGoodsIssuingBayEvent) {
        // Stores the warehouse id that commit requires as suppliers_id.
        suppliers_id = event!!.suppliers_id
        findViewById<TextView>(R.id.tvGoodsIssuingBay).text = (getSelectName(event!!.suppliers_id_name))
    }

    /**
     * Builds "已选：" plus the name and gives the prefix and the name separate colours. The prefix is
     * three characters long, so for name "A" the text is "已选：A" (length 4): chars 0–3 get the
     * first colour and 3–4 the second.
     */
    fun getSelectName(name: String = ""): SpannableString {
        var s: String = String.format("已选：%s", name)
        val spanString = SpannableString(s)
        spanString.setSpan(ForegroundColorSpan(Color.parseColor("#333130")), 0, 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanString.setSpan(ForegroundColorSpan(Color.parseColor("#FF346D")), 3, spanString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spanString
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the detail dialog, so a new one would be built on the next open.
        if (mDialogDetail != null) {
            mDialogDetail = null
        }
        EventBusManager.unregister(this)
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_add_goods
    }

    /**
     * Handles the submit button, the back button, and the buttons that open selection screens and
     * the detail and spec dialogs. Results from the selection screens come back through the
     * EventBus handlers above.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            // 提交
            R.id.tvCommit -> commit()
            // 选择运费模板
            R.id.llGoodsFare -> GoodsFareActivity.start(this, GoodsFareActivity.OPT_TYPE_SELECT)
            // 包邮规则
            R.id.llFreeShipping -> FreeShippingActivity.start(this, FreeShippingActivity.OPT_TYPE_SELECT)
            // 商品详情
            R.id.rlGoodsDetail -> {
                // The callback marks the detail as set and keeps its text parts and its image map.
                // The map is stored as JSON, ready for commit to send.
                if (mDialogDetail == null) {
                    mDialogDetail = DialogGoodsDetailFragment.instance()
                    mDialogDetail!!.setDialogClickListener(object : DialogGoodsDetailFragment.IDialogClickListener {
                        override fun success(goodsDes: String, goodsRemark: String, map: HashMap<String, String>) {
                            this@AddGoodsActivity.findViewById<TextView>(R.id.tvGoodsDetail).setText("已设置")
                            this@AddGoodsActivity.goodsDes = goodsDes
                            this@AddGoodsActivity.goodsRemark = goodsRemark
                            this@AddGoodsActivity.goodsDetailImg = gson.toJson(map)
                        }
                    })
                }
                mDialogDetail!!.fillView(goodsDes, goodsRemark, goodsDetailImg)
                mDialogDetail!!.show(supportFragmentManager, AddGoodsActivity.javaClass.simpleName)
            }

            // 商品规格配置
            R.id.rlSpecsContainer -> {
                // Built once and reused. Each callback replaces mSpecList with the dialog's rows,
                // then runs getSpecJson to decide whether the tip reads "已设置" or is cleared.
                if (mDialogSpecs == null) {
                    mDialogSpecs = DialogAddSpecsFragment.instance()
                    mDialogSpecs!!.setDialogClickListener(object : DialogAddSpecsFragment.IDialogClickListener {
                        override fun success(goods_color: String, goods_size: String, specList: List<ItemSpecBean>?) {
                            this@AddGoodsActivity.goods_color = goods_color
                            this@AddGoodsActivity.goods_size = goods_size
                            this@AddGoodsActivity.mSpecList.clear()
                            this@AddGoodsActivity.mSpecList.addAll(specList!!)
                            val specMap = getSpecJson()
                            // getSpecJson returns null only when mSpecList is empty, and it shows
                            // its own toast in that case. An empty map from the other case still
                            // marks the tip as set.
                            if (specMap == null) {
                                mSpecMap.clear()
                                findViewById<TextView>(R.id.tvGoodsSpecsTip).setText("")
                            } else {
                                mSpecMap.clear()
                                for ((key, value) in specMap) {
                                    mSpecMap.put(key, value)
                                }
                                findViewById<TextView>(R.id.tvGoodsSpecsTip).setText("已设置")
                            }
                        }
                    })
                }
                // Passes the shared mSpecList, not a copy made here, together with the current
                // spec names.
                mDialogSpecs!!.fillView(goods_color, goods_size, mSpecList)
                mDialogSpecs!!.show(supportFragmentManager, javaClass.simpleName)


            }

            R.id.ivBack -> finish()
            // 选择发货仓
            R.id.llIssuingBay -> {
                IssuingBayActivity.start(this, IssuingBayActivity.OPT_TYPE_SELECT)
            }


        }
    }

    /**
     * Turning specs on shows the spec row and hides the single stock row, because stock is then
     * kept per spec; turning it off does the reverse. The limit switch only shows or hides the
     * limit-count row.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView!!.id == R.id.sGoodsSpecs) {
            rlSpecsContainer!!.visibility = if (isChecked) View.VISIBLE else View.GONE
            llGoodsCountContainer!!.visibility = if (isChecked) View.GONE else View.VISIBLE
        } else if (buttonView!!.id == R.id.sGoodsLimit) {
            rlLimitBuy!!.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are forwarded. The image view always gets them, the detail
        // dialog only once it exists, and the spec dialog only once it exists and the spec switch
        // is on.
        if (resultCode == Activity.RESULT_OK) {
            agivGoodsImg!!.onActivityResult(requestCode, data)
            if (mDialogDetail != null) {
                mDialogDetail!!.onActivityResult(requestCode, data)
            }
            if (mDialogSpecs != null && sGoodsSpecs!!.isChecked) {
                mDialogSpecs!!.onActivityResult(requestCode, data)
            }
        }
    }


    //region 提交
    fun commit() {
        val name = this@AddGoodsActivity.findViewById<EditText>(R.id.etGoodsName).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            ToastCommonUtils.showCommonToast("请输入商品名称")
            return
        }
        val params = HashMap<String, String>()
        params["goods_name"] = name
        if (!TextUtils.isEmpty(goods_id)) {
            params["goods_id"] = goods_id!!
        }

        val map = agivGoodsImg!!.getGoodsImgsMap()
        // A null image map stops the submit with no toast of its own.
        if (map == null) return
        params["goods_img"] = gson.toJson(map)

        if (TextUtils.isEmpty(cat_id)) {
            ToastCommonUtils.showCommonToast("请选择商品分类")
            return
        }
        params["cat_id"] = cat_id!!

        // 商品规格
        if (sGoodsSpecs!!.isChecked) {
            val hashMap = getSpecJson()
            if (hashMap == null || hashMap.isEmpty()) {
                ToastCommonUtils.showCommonToast("请设置商品规格")
                return
            }
            if (hashMap.containsKey("goods_color"))
                params["goods_color"] = hashMap["goods_color"]!!
            if (hashMap.containsKey("products"))
                params["products"] = hashMap["products"]!!

        } else {
            val stock = etGoodsStock!!.text.toString()
            if (TextUtils.isEmpty(stock)) {
                ToastCommonUtils.showCommonToast("请输入库存")
                return
            }
            params["goods_number"] = stock
        }
        val price = etGoodsPrice!!.text.toString()
        if (TextUtils.isEmpty(price)) {
            ToastCommonUtils.showCommonToast("请输入商品价格")
            return
        }
        params["shop_price"] = price
        val marketPrice = etGoodsMarketPrice!!.text.toString()
        if (TextUtils.isEmpty(marketPrice)) {
            ToastCommonUtils.showCommonToast("请输入市场价格")
            return
        }
        params["market_price"] = marketPrice
        val commission = this@AddGoodsActivity.findViewById<EditText>(R.id.etGoodsCommission)
        val commissionStr = commission.text.toString()
        if (TextUtils.isEmpty(commissionStr)) {
            ToastCommonUtils.showCommonToast("请输入佣金")
            return
        }
        params["distrib_money"] = commissionStr

        if (TextUtils.isEmpty(goodsDetailImg)) {
            ToastCommonUtils.showCommonToast("请设置商品详情图片")
            return
        }
        if (!TextUtils.isEmpty(goodsDes))
            params.put("norms", goodsDes)
        if (!TextUtils.isEmpty(goodsRemark))
            params.put("remarks", goodsRemark)
        params.put("goods_info_img", goodsDetailImg)
        // The shipping template and warehouse are checked after the detail fields have been added
        // to params; since a failed check returns, those params are simply dropped.
        if (TextUtils.isEmpty(shipping_area_id)) {
            ToastCommonUtils.showCommonToast("请选择运费模板")
            return
        }
        if (TextUtils.isEmpty(suppliers_id)) {
            ToastCommonUtils.showCommonToast("请选发货仓")
            return
        }
        params.put("shipping_area_id", shipping_area_id!!)
        if (!TextUtils.isEmpty(shipping_area_free_id)) {
            params.put("shipping_area_free_id", shipping_area_free_id!!)
        }
        params.put("suppliers_id", suppliers_id!!)
        val isBuy: Int
        // is_buy is always sent as "1" or "0". buymax is sent only when limiting, and only the
        // exact string "0" is rejected, so "00" would pass this check.
        if (sGoodsLimit!!.isChecked) {
            isBuy = 1
            val buyCount = etGoodsLimitCount!!.text.toString()
            if (TextUtils.isEmpty(buyCount)) {
                ToastCommonUtils.showCommonToast("请输入限购数量")
                return
            }
            if ("0" == buyCount) {
                ToastCommonUtils.showCommonToast("限购数量不能为0")
                return
            }
            params.put("buymax", buyCount)
        } else {
            isBuy = 0
        }
        params.put("is_buy", isBuy.toString())
        // 半角百分号替换为全角
        for (key in params.keys) {
            val value = params.get(key)
            if (!strUtils.isEmpty(value) && value!!.contains("%")) {
                params.put(key, value.replace("%", "％"))
            }
        }
        LogHelper.e("commitInfo-> " + gson.toJson(params))
        setShowProgress()
        // The progress shown just before is dismissed in onMsgResult or onFail. Int_ONE marks this
        // as the submit request.
        presenter.doHttp(this, UrlUtil.URL_GOODS_ADD_UPDATE, params, Int_ONE)
    }

    //endregion
    override fun onMsgResult(item: Int, result: String) {
        // Dismisses progress for both requests, although only the submit request shows it.
        setDissProgress()
        if (item == Int_ONE) {
            var baseResult = gson.fromJson<BaseResult>(result, BaseResult::class.java)
            // Only a success code tells the shop list to refresh and closes the screen. Any other
            // code just leaves the form open with no message.
            if (baseResult.code.equals(LIVE_OK_CODE.toString())) {
                if (TextUtils.isEmpty(goods_id)) {
                    ToastCommonUtils.showCommonToast("商品上传成功")
                } else {
                    ToastCommonUtils.showCommonToast("商品修改成功")
                }


                // 通知刷新店铺商品
                EventBus.getDefault().post(UserEnum.SupplierShopUpdata)
                finish()
            }
        } else if (item == Int_TWO) {
            var baseResult = gson.fromJson<GoodsEditBean.MainData>(result, GoodsEditBean.MainData::class.java)
            // The form is filled only when the code matches and data is present; otherwise the
            // form stays blank and no toast is shown.
            if (baseResult!!.code == LIVE_OK_CODE && baseResult.data != null) {
                var data = baseResult.data
                updateView(data!!)
            }

        }
    }

    /**
     * Fills every field from the loaded goods and rebuilds mSpecList in the row format the spec
     * dialog uses. Stored ids and names are normalised to "" when empty, so later emptiness checks
     * in commit behave as in add mode.
     */
    private fun updateView(data: GoodsEditBean.Data) {
        // 数据保存
        mDetailData = data
        goods_id = if (TextUtils.isEmpty(data!!.goods_id)) "" else data!!.goods_id!!
        this@AddGoodsActivity.findViewById<EditText>(R.id.etGoodsName).setText(
                data.goods_name)
        // 1. 商品图片
        agivGoodsImg!!.setImgMap(data.goods_img)

        // 规格判断
        val goods_color = data.goods_color
        val goods_size = data.goods_size
        val products = data.products
        this.goods_color = if (TextUtils.isEmpty(data.goods_color_name)) "" else data.goods_color_name
        this.goods_size = if (TextUtils.isEmpty(data.goods_size_name)) "" else data.goods_size_name

        // 佣金
        findViewById<EditText>(R.id.etGoodsCommission).setText(data.distrib_money)
        // 商品类型
        cat_id = if (TextUtils.isEmpty(data.cat_id)) "" else data.cat_id!!
        tvGoodsType!!.text = (data.cat_name)

        // 商品规格
        var list = arrayListOf<ItemSpecBean>()
        // Goods with no colour list are treated as having no specs, even when a size list is
        // present.
        if (goods_color == null || goods_color.size == 0) {
            // 无规格
            sGoodsSpecs!!.isChecked = (false)
            // 商品价格
            llPriceContainer!!.visibility = (View.VISIBLE)
            // 商品价格
            etGoodsPrice!!.setText(MoneyUtils.formatStringMoney(data.shop_price))
            // 商品市场价格
            etGoodsMarketPrice!!.setText(MoneyUtils.formatStringMoney(data.market_price))
            llGoodsCountContainer!!.visibility = View.VISIBLE
            etGoodsStock!!.setText(data.goods_number)
        } else {
            // 有规格
            sGoodsSpecs!!.isChecked = (true)
            rlSpecsContainer!!.visibility = View.VISIBLE
            llPriceContainer!!.visibility = (View.VISIBLE)
            findViewById<TextView>(R.id.tvGoodsSpecsTip).setText("已设置")
            etGoodsPrice!!.setText(MoneyUtils.formatStringMoney(data.shop_price))
            etGoodsMarketPrice!!.setText(MoneyUtils.formatStringMoney(data.market_price))
            // 商品数量
            llGoodsCountContainer!!.visibility = (View.GONE)
            etGoodsStock!!.setText("")
            // Colour-only goods: there is one row per colour, and its stock and product_id come
            // from the product whose goods_attr equals the colour's goods_attr_id. There is no
            // break, so the last match wins; with no match the stock stays "0".
            if (goods_color != null && !goods_color.isEmpty() && (goods_size == null || goods_size.isEmpty())) {
                // 只有颜色
                for (colorItem in goods_color) {
                    val mItemBean = ItemSpecBean()
                    mItemBean.attr_value = colorItem.attr_value
                    mItemBean.attr_price = colorItem.attr_price
                    mItemBean.attr_img = colorItem.attr_img
                    val goodsAttrId = colorItem.goods_attr_id
                    mItemBean.goods_attr_id = goodsAttrId
                    var count = "0"
                    var product_id = ""
                    if (!TextUtils.isEmpty(goodsAttrId) && products != null && !products.isEmpty()) {
                        for (productItem in products) {
                            if (goodsAttrId == productItem.goods_attr) {
                                product_id = productItem.product_id
                                count = productItem.product_number
                            }
                        }
                    }
                    mItemBean.product_id = product_id
                    // product_number must be a numeric string, because Integer.parseInt is applied
                    // to any non-empty value; an empty value becomes 0.
                    mItemBean.product_number = if (TextUtils.isEmpty(count)) 0 else Integer.parseInt(count)
                    list.add(mItemBean)
                }
            } else if (goods_color != null && !goods_color.isEmpty() && goods_size != null && !goods_size.isEmpty()) {
                // 有颜色，有尺寸
                for (productItem in products!!) {
                    val mItemBean = ItemSpecBean()
                    mItemBean.product_number = if (TextUtils.isEmpty(productItem.product_number)) 0 else Integer.parseInt(productItem.product_number)
                    // A product name such as "Red|XL" is shown as "Red/XL".
                    mItemBean.attr_value = productItem.product_name.replace("|", "/")
                    val goodsAttr = productItem.goods_attr
                    val attrArray = goodsAttr.split("|")
                    var colorAttrImg = ""
                    var colorAttrPrice = 0f
                    var colorAttrId = ""
                    var sizeAttrPrice = 0f
                    // A goods_attr without "|" or with more than two parts leaves the image and id
                    // empty and the price at 0.0.
                    if (goodsAttr.contains("|") && attrArray.size == 2) {
                        val colorId = attrArray[0]
                        val sizeId = attrArray[1]
                        for (colorItem in goods_color) {
                            if (colorId == colorItem.goods_attr_id) {
                                colorAttrImg = colorItem.attr_img
                                colorAttrPrice = if (TextUtils.isEmpty(colorItem.attr_price)) 0f else java.lang.Float.parseFloat(colorItem.attr_price)
                                colorAttrId = colorItem.goods_attr_id
                                break
                            }
                        }
                        for (sizeItem in goods_size) {
                            if (sizeId == sizeItem.goods_attr_id) {
                                sizeAttrPrice = if (TextUtils.isEmpty(sizeItem.attr_price)) 0f else java.lang.Float.parseFloat(sizeItem.attr_price)
                            }
                        }
                    }
                    mItemBean.attr_img = colorAttrImg
                    mItemBean.goods_attr_id = colorAttrId
                    // The prices are added as Floats and stored as a string, so colour "1.5" and
                    // size "2" give "3.5".
                    mItemBean.attr_price = (colorAttrPrice + sizeAttrPrice).toString()
                    mItemBean.product_id = (productItem.product_id)
                    list.add(mItemBean)
                }
            }
        }
        LogHelper.e("only_have_makeup ->" + gson.toJson(list))
        mSpecList.clear()
        mSpecList.addAll(list)
        // The loaded norms and remarks become the detail dialog's starting text, and commit sends
        // them again if non-empty.
        goodsDes = if (TextUtils.isEmpty(data.norms)) "" else data.norms!!
        goodsRemark = if (TextUtils.isEmpty(data.remarks)) "" else data.remarks!!
        val goodsDescJson = data.goods_desc_json
        if (goodsDescJson != null && goodsDescJson.size > 0) {
            val map = HashMap<String, String>()
            var index = 0
            // Keys are positions, "0", "1" and so on, which matches the map shape that the detail
            // dialog's callback stores.
            for (imgItem in goodsDescJson) {
                map.put(index.toString(), imgItem.url)
                index++
            }
            goodsDetailImg = gson.toJson(map)
        } else {
            goodsDetailImg = ""
        }
        // Marked as set even when no detail images were loaded, although commit will still require
        // them.
        findViewById<TextView>(R.id.tvGoodsDetail).setText("已设置")
        // 运费模板
        shipping_area_id = if (TextUtils.isEmpty(data.shipping_area_id)) "" else data.shipping_area_id!!
        if (TextUtils.isEmpty(data.shipping_area_name)) {
            findViewById<TextView>(R.id.tvGoodsFare).setText("")
        } else {
            findViewById<TextView>(R.id.tvGoodsFare).text = (getSelectName(data.shipping_area_name))
        }
        // 发货仓
        suppliers_id = if (TextUtils.isEmpty(data.suppliers_id)) "" else data.suppliers_id!!
        if (TextUtils.isEmpty(data.suppliers_name)) {
            findViewById<TextView>(R.id.tvGoodsIssuingBay).setText("")
        } else {
            findViewById<TextView>(R.id.tvGoodsIssuingBay).text = (getSelectName(data.suppliers_name))
        }
        //包邮规则
        shipping_area_free_id = if (TextUtils.isEmpty(data.shipping_area_free_id)) "" else data.shipping_area_free_id!!
        if (TextUtils.isEmpty(data.shipping_area_free_name)) {
            findViewById<TextView>(R.id.tvGoodsFreeShip).text = ("")
        } else {
            findViewById<TextView>(R.id.tvGoodsFreeShip).text = (getSelectName(data.shipping_area_free_name))
        }
        // 是否限购
        if ("1" == data.is_buy) {
            sGoodsLimit!!.isChecked = (true)
            rlLimitBuy!!.visibility = View.VISIBLE
            etGoodsLimitCount!!.setText(data.buymax)
        } else {
            sGoodsLimit!!.isChecked = (false)
            rlLimitBuy!!.visibility = View.GONE
        }
    }

    /**
     * Int_TWO is the detail load; any other code is treated as the submit request, and its message
     * depends on add or edit mode.
     */
    override fun onFail(item: Int, result: String) {
        setDissProgress()
        if (item == Int_TWO) {
            ToastCommonUtils.showCommonToast("商品详情加载失败")
        } else if (TextUtils.isEmpty(goods_id)) {
            ToastCommonUtils.showCommonToast("上传失败")
        } else {
            ToastCommonUtils.showCommonToast("修改失败")
        }
    }


    /**
     * Turns mSpecList into the two JSON strings that commit sends. It returns null with a toast
     * when the list is empty, and an empty map when both spec names are empty.
     */
    fun getSpecJson(): HashMap<String, String>? {
        if (mSpecList.size == 0) {
            ToastCommonUtils.showCommonToast("请设置商品规格")
            return null
        }
        val colors = arrayListOf<GoodsColor>()
        val products = arrayListOf<GoodsProducts>()
        // True whenever goods_color or goods_size is non-empty; only the case with both empty
        // skips building the lists.
        if (!TextUtils.isEmpty(goods_color) && TextUtils.isEmpty(
                        goods_size) || !TextUtils.isEmpty(goods_size) && TextUtils.isEmpty(
                        goods_color) || !TextUtils.isEmpty(goods_color) && !TextUtils.isEmpty(
                        goods_size)) {
            // The colour list and the product list get one entry per spec row, in the same order.
            // Colours carry value, price and image; products carry value and stock.
            for (item in mSpecList) {
                val bean = GoodsColor()
                bean.attr_value = item.attr_value
                bean.attr_price = item.attr_price
                bean.attr_img = item!!.attr_img
                colors.add(bean)
            }
            for (item in mSpecList) {
                val bean = GoodsProducts()
                bean.attr_value = item.attr_value
                bean.product_number = item.product_number
                products.add(bean)
            }
        }
        val map = HashMap<String, String>()
        // Each key is added only when its list is non-empty; commit copies just the keys that are
        // present.
        if (colors.size > 0)
            map["goods_color"] = gson.toJson(colors)
        if (products.size > 0)
            map["products"] = gson.toJson(products)
        return map
    }

    companion object {
        /**
         * An empty goods_id, the default, opens the screen in add mode; a non-empty one makes
         * initView load that goods for editing.
         */
        fun start(context: Context, goods_id: String = "") {
            val intent = Intent(context, AddGoodsActivity::class.java)
            intent.putExtra("goods_id", goods_id)
            context.startActivity(intent)
        }
    }
}

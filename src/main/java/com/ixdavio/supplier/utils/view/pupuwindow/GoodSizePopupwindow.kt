/*
 * Shows a bottom popup where a product's specification values and quantity are chosen, then either
 * adds the goods to the cart through AddBuyCarPresenter or opens CommitOrderNewActivity to buy
 * directly. The caller sets the companion type, then calls setIniteShare, which dims the activity,
 * inflates the layout, routes the buttons to onClick and installs an adapter. That adapter's
 * viewItem callback keeps chooseds, selectedIds, selectedNames and the arrayList map in step for
 * each specification row. The shown image, price and stock are recomputed from that map on each
 * change. clikbuyGoods checks the network, login, stock, quantity and selection before
 * buyGoodsNows dispatches, and the cart reply arrives in onMsgResult.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.google.gson.Gson
import com.fenteno.easyglide.EasyGlide
import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.GoodsPopuWindowAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.AddBuyCarPresenter
import com.ixdavio.supplier.ui.main.activity.CommitOrderNewActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.http.NetUtil
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgTwoActivity
import com.ixdavio.supplier.view.BuyCarCheckView
import com.ixdavio.supplier.view.IReturnItemView

import org.greenrobot.eventbus.EventBus

/**
 * Implements IReturnItemView so the presenter built in setIniteShare can report back through
 * onMsgResult; mContext is the window that gets dimmed and the context for toasts, login and
 * started activities.
 */
class GoodSizePopupwindow(var mContext: Activity, var goodsinfo: GoodsInfoNewBean.MainData) : PopupWindow(), ConstantIntValue, View.OnClickListener, ConstantStringValue, IReturnItemView {
    /**
     * Base sale price from getSalesPrice; viewItem adds the chosen values' extra prices to it, so
     * it must parse as a Double once a value is picked.
     */
    var money: String = "0"
    private var view: View? = null
    private var goodsImage: ImageView? = null
    private var goodsRule_chooseTv: TextView? = null
    private var goodsRule_priceTv: TextView? = null
    private var goodsRule_stockTv: TextView? = null
    var goodsRule_numEt: EditText? = null

    /**
     * Selected value per specification row, keyed by the row name, so picking another value in the
     * same row replaces the earlier one; its size is compared with the specification count in
     * setGoodsStock.
     */
    private var arrayList: HashMap<String, GoodsInfoNewBean.Value>? = null
    var adapter: GoodsPopuWindowAdapter? = null
    /**
     * chooseds, selectedNames and selectedIds are parallel arrays indexed by specification row;
     * setIniteShare sizes them only when the goods have a specification, otherwise they stay null.
     */
    var chooseds: BooleanArray? = null
    var selectedNames: Array<String?>? = null
    var selectedIds: Array<String?>? = null
    var presenter: AddBuyCarPresenter? = null
    /**
     * Read from preferences under STR_SID with an empty default; clikbuyGoods treats an empty
     * value as not logged in.
     */
    var token: String by mPreferenceDelegates.preference(mContext, STR_SID, "")
    var strUtils: StringUtils = StringUtils()
    /**
     * URL opened by the image preview when the picture is tapped; starts as default_attr_img and
     * is replaced by setImage.
     */
    var showImageNow: String = ""
    var buycarclik: BuyCarCheckView? = null
    /**
     * Stock for the current selection as text; clikbuyGoods parses it with toInt against the
     * quantity, so setGoodsStock keeps it numeric.
     */
    private var goodsStock: String = "0" //最大库存数
    var laout_goods_buy: LinearLayout? = null //普通类的加入购物车等
    var layout_live_buy: LinearLayout? = null //直播商品的加入购物车等

    companion object {
        /**
         * Held in the companion, so one value is shared by every popup; it must be set through
         * setType before setIniteShare reads it to pick the button labels.
         */
        var type: Int = 0//type 0 立即购买 1 加入购物车 2 直播购买
            private set

        fun setType(type: Int) {
            this.type = type
        }
        var isUnStart: Boolean = false

    }

    /**
     * Only request code Int_ZREO, the one addBuyCar sends, is handled; the reply is parsed as
     * ReturnBean and only when succeed equals Int_ONE are the registered BuyCarCheckView, the
     * UpdataCar event and the toast fired, otherwise nothing visible happens.
     */
    override fun onMsgResult(item: Int, result: String) {//添加购物车返回 结果1成功
        when (item) {
            Int_ZREO -> {
                var returnBean = Gson().fromJson(result, ReturnBean.MainData::class.java)
                if (returnBean.status.succeed == Int_ONE) {
                    buycarclik?.clikChildCheck()
                    EventBus.getDefault().post(UserEnum.UpdataCar)
                    ToastCommonUtils.showCommonToast(mContext, returnBean.status.error_desc)
                }
            }
        }
    }

    override fun onClick(p0: View?) {
        when (p0!!.getId()) {
            R.id.goodsRule_minusRelative -> {
                // An empty or non-numeric field falls back to Int_ONE for this comparison with 1,
                // so the decrement stops at a quantity of 1.
                if ((goodsRule_numEt!!.text.toString().toIntOrNull() ?: Int_ONE) == 1) {
                    ToastCommonUtils.showCommonToast(mContext, "不能再减了")
                    return
                }
                var num = goodsRule_numEt!!.text.toString().toInt() - Int_ONE
                goodsRule_numEt!!.setText(num.toString())
            }
            R.id.goodsRule_addRelative -> {
                // An empty limited_buy_num blocks every increment and shows the limit toast.
                if (strUtils.isEmpty(goodsinfo.data.limited_buy_num)) {
                    ToastCommonUtils.showCommonToast(mContext, "本商品限购${1}件")
                    return
                }
                // A limit of Int_ZREO means no cap; a blank field counts as Int_ZREO before the
                // increment. With a limit of 3, a field of 2 becomes 3 and a field of 3 is
                // refused.
                if (goodsinfo.data.limited_buy_num.toInt() == Int_ZREO) {
                    var num = (goodsRule_numEt!!.text.toString().toIntOrNull() ?: Int_ZREO) + Int_ONE
                    goodsRule_numEt!!.setText(num.toString())
                } else {
                    val limited_buy_num = goodsinfo.data.limited_buy_num.toInt()
                    val input_num = goodsRule_numEt!!.text.toString().toIntOrNull() ?: Int_ZREO
                    if (limited_buy_num <= input_num) {
                        ToastCommonUtils.showCommonToast(mContext, "本商品限购${goodsinfo.data.limited_buy_num.toInt()}件")
                        return
                    }
                    var num = input_num + Int_ONE
                    goodsRule_numEt!!.setText(num.toString())
                }
            }
            // All four buy buttons share this path; only the type handed to clikbuyGoods differs.
            R.id.popupGoodRule_buy, R.id.tv_live_buy, R.id.tv_live_addcar, R.id.popupGoodRule_live_buy -> {
                //加入购物车  立即购买
                var types = 0
                // The ordinary button and the live add-to-cart button map the live type Int_TWO to
                // Int_ONE so they add to the cart; e.g. with type Int_TWO, tv_live_addcar gives
                // Int_ONE while tv_live_buy keeps Int_TWO and buys with the live flag.
                if (p0.id == R.id.popupGoodRule_buy || p0.id == R.id.tv_live_addcar) {
                    types = if (type == Int_TWO) Int_ONE else type//加入购物车
                } else {
                    types = type//直播的购物车 立即购买
                }
                clikbuyGoods(types)
            }
        }
    }


    //type 1 加入购物车，其他直接购买（2 直播购买）
    fun clikbuyGoods(type: Int) {
        // Checks run in this order: network, login, stock, quantity, minimum purchase, then
        // specification selection; the first failing check shows a toast and leaves the popup
        // open.
        if (!NetUtil.isNetworkConnected()) {
            ToastCommonUtils.showCommonToast(mContext, "网络不给力")
            return
        }
        if (strUtils!!.isEmpty(token)) {
            // Without a token, one-tap login is started and the host activity is finished.
            OneLoginUtil(mContext).start(mContext.applicationContext, UserType.LOGIN, HashMap<String, String>())
            mContext.finish()
            return
        }
        if (goodsStock == null) {
            ToastCommonUtils.showCommonToast(mContext, "商品库存不足")
            return
        }

        if (strUtils.isEmpty(goodsRule_numEt!!.text.toString())) {
            ToastCommonUtils.showCommonToast(mContext, "商品库存不足")
            return
        }
        // Both strings are parsed with toInt; a stock of "5" with a quantity of "6" is refused.
        if (goodsStock.toInt() < goodsRule_numEt!!.text.toString()
                        .toInt()) {
            ToastCommonUtils.showCommonToast(mContext, "商品库存不足")
            return
        }
        // start_buy_num is the minimum quantity; with a minimum of 2, a quantity of 1 is refused
        // with the minimum toast.
        if (!strUtils.isEmpty(goodsinfo.data.start_buy_num)) {
            val limited_buy_num = goodsinfo.data.start_buy_num.toInt()
            if (limited_buy_num > goodsRule_numEt!!.text.toString().toInt()) {
                ToastCommonUtils.showCommonToast(mContext, "本商品${limited_buy_num}件起购")
                return
            }
        }
        // Goods without a specification skip the selection check and go straight to purchase.
        if (goodsinfo.data.attr_goods_info.specification == null) {
            buyGoodsNows(goodsinfo, type)
            dismiss()
            return
        }
        var scucces = true
        // Every specification row must have a chosen value; a single false keeps the popup open
        // with the prompt toast.
        for (clikknow in chooseds!!) {
            if (!clikknow) {
                scucces = false
            }
        }
        if (!scucces) {
            ToastCommonUtils.showCommonToast(mContext, "请选择商品属性")

        } else {
            dismiss()
            buyGoodsNows(goodsinfo, type)
        }
    }

    /**
     * Int_ONE goes to the cart request; any other type opens the order screen with STR_FLAG
     * Int_TWO, the goods id, the quantity text and the joined specification ids.
     */
    fun buyGoodsNows(goodsinfo: GoodsInfoNewBean.MainData, type: Int) {//简单处理下 直接链接购买
        if (type == Int_ONE) {//加入购物车
            addBuyCar()
            return
        }
        var intent: Intent = Intent(mContext, CommitOrderNewActivity::class.java)
        intent.putExtra(STR_FLAG, Int_TWO)
        intent.putExtra(STR_GOODS_ID, goodsinfo.data.goods_id)
        intent.putExtra(STR_NUMBER, goodsRule_numEt!!.text.toString())
        var buffer = StringBuffer();
        var spec: String = ""
        if (goodsinfo.data.attr_goods_info.specification != null && adapter != null) {
            // Joins selectedIds in row order with commas and no trailing comma, e.g. ["12", "34"]
            // gives "12,34"; without a specification or an adapter the spec stays empty.
            for (i in selectedIds!!.indices) {
                if (i == selectedIds!!.size - Int_ONE) {
                    buffer.append(selectedIds!![i]);
                } else {
                    buffer.append(selectedIds!![i] + ",");
                }
            }
            spec = buffer.toString().trim()
        }
        intent.putExtra(STR_SPEC, spec)
        // Only the live purchase type adds STR_ISLIVEPAYRECORD to the order intent.
        if (type == Int_TWO) {
            intent.putExtra(STR_ISLIVEPAYRECORD, true)
        }
        mContext.startActivity(intent)
    }

    /**
     * Builds the same comma-joined spec string as buyGoodsNows and sends goods id, spec and
     * quantity with request code Int_ZREO, which onMsgResult matches on the reply.
     */
    fun addBuyCar() {
        var spec = ""
        var buffer = StringBuffer();
        if (goodsinfo.data.attr_goods_info.specification != null && adapter != null) {
            for (i in selectedIds!!.indices) {
                if (i == selectedIds!!.size - Int_ONE) {
                    buffer.append(selectedIds!![i]);
                } else {
                    buffer.append(selectedIds!![i] + ",");
                }
            }
            spec = buffer.toString().trim()
        }

        var inputValues: HashMap<String, String> = HashMap()
        inputValues.put(STR_GOODS_ID, goodsinfo.data.goods_id)
        inputValues.put(STR_SPEC, spec)
        inputValues.put(STR_NUMBER, goodsRule_numEt!!.text.toString())
        presenter!!.doHttp(mContext, inputValues, Int_ZREO)
    }

    /**
     * Must run once before the popup is shown: it creates the presenter, the selection map and
     * every view field that the other methods dereference with !!.
     */
    fun setIniteShare() {
        darkenBackgroud(0.4f, mContext)
        presenter = AddBuyCarPresenter(this, mContext)
        arrayList = HashMap()
        view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_goods_rule, null)
        goodsRule_numEt = view!!.findViewById(R.id.goodsRule_numTv)
        goodsRule_chooseTv = view!!.findViewById(R.id.goodsRule_chooseTv)
        layout_live_buy = view!!.findViewById(R.id.layout_live_buy)
        laout_goods_buy = view!!.findViewById(R.id.laout_goods_buy)
        view!!.findViewById<View>(R.id.goodsRule_minusRelative).setOnClickListener(this)//-
        view!!.findViewById<View>(R.id.goodsRule_addRelative).setOnClickListener(this)//+
        goodsImage = view!!.findViewById(R.id.goodsRule_img)//商品图片
        var buytype = view!!.findViewById<TextView>(R.id.popupGoodRule_buy)
        var buytype_live = view!!.findViewById<TextView>(R.id.popupGoodRule_live_buy)
        // Int_ZREO labels the ordinary button for buying now and Int_ONE for adding to the cart;
        // Int_TWO hides the ordinary bar and shows the live bar with its own two buttons.
        if (type == Int_ZREO) {
            buytype.text = "立即购买"
            buytype_live.visibility = View.GONE
        } else if (type == Int_ONE) {
            buytype.text = "添加到购物车"
            buytype_live.visibility = View.GONE
        } else if (type == Int_TWO) {//直播的直接购买 和加入购物车
            laout_goods_buy!!.visibility = View.GONE
            layout_live_buy!!.visibility = View.VISIBLE
            buytype.text = "添加到购物车"
            buytype_live.text = "立即购买"
            buytype_live.visibility = View.GONE
        }
        buytype_live.setOnClickListener(this)
        buytype.setOnClickListener(this)//立即购买
        view!!.findViewById<TextView>(R.id.tv_live_addcar).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_live_buy).setOnClickListener(this)
        view!!.findViewById<View>(R.id.popupGoodRule_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
        showImageNow = goodsinfo.data.default_attr_img
        LogHelper.d("goods_null_img - > " + goodsinfo.data.default_attr_img)
        var url = goodsinfo.data.default_attr_img
        //判断url结尾是否是".mp4?x-oss-process=image/resize,w_640",去掉后缀
        if (!TextUtils.isEmpty(url) && url.endsWith(".mp4?x-oss-process=image/resize,w_640", true)) {
            var newURL = url.replace("?x-oss-process=image/resize,w_640", "")
            EasyGlide.loadImage(mContext, newURL, goodsImage!!)
        } else {
            EasyGlide.loadImage(mContext, url, goodsImage!!)
        }
        var minLimitStr: String = ""

        // Builds the limit hint from start_buy_num and limited_buy_num, showing only positive
        // values; start 2 and limit 5 give both parts, start 0 and limit 5 give only the limit,
        // and two empty values leave it blank.
        if (!strUtils.isEmpty(goodsinfo.data.limited_buy_num) && !strUtils.isEmpty(goodsinfo.data.start_buy_num)) {
            if (goodsinfo.data.limited_buy_num.toInt() > Int_ZREO && goodsinfo.data.start_buy_num.toInt() > Int_ZREO) {
                minLimitStr = "(" + goodsinfo.data.start_buy_num + "件起购,每人限购" + goodsinfo.data.limited_buy_num + "件)"
            } else if (goodsinfo.data.limited_buy_num.toInt() > Int_ZREO) {
                minLimitStr = "(每人限购" + goodsinfo.data.limited_buy_num + "件)"
            } else if (goodsinfo.data.start_buy_num.toInt() > Int_ZREO) {
                minLimitStr = "(" + goodsinfo.data.start_buy_num + "件起购)"
            }
        } else if (!strUtils.isEmpty(goodsinfo.data.limited_buy_num)) {
            if (goodsinfo.data.limited_buy_num.toInt() > Int_ZREO) {
                minLimitStr = "(每人限购" + goodsinfo.data.limited_buy_num + "件)"
            }
        } else if (!strUtils.isEmpty(goodsinfo.data.start_buy_num)) {
            if (goodsinfo.data.start_buy_num.toInt() > Int_ZREO) {
                minLimitStr = "(" + goodsinfo.data.start_buy_num + "件起购)"
            }
        }
        view!!.findViewById<TextView>(R.id.txt_type).setText(minLimitStr)
        goodsRule_priceTv = view!!.findViewById(R.id.goodsRule_priceTv) //价格
        // money is the base that viewItem adds specification prices to and that the price label
        // falls back to when nothing is selected.
        money = strUtils.getSalesPrice(goodsinfo.data.promote_price, goodsinfo.data.shop_price)
        goodsRule_priceTv!!.text = "¥" + money.toString()

        goodsRule_stockTv = view!!.findViewById(R.id.goodsRule_stockTv)
        // Starts as the whole-goods stock; setGoodsStock swaps in a per-combination value once
        // every row is chosen.
        goodsStock = goodsinfo.data.goods_number.toString()
        goodsRule_stockTv!!.text = "库存  " + goodsinfo.data.goods_number.toString()

        val mRecyclerView: RecyclerView = view!!.findViewById(R.id.goodsRule_recyclerviewId)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // The arrays are sized to the specification rows because the adapter callback indexes them
        // by clikItem.
        if (goodsinfo.data.attr_goods_info.specification != null) {
            chooseds = BooleanArray(goodsinfo.data.attr_goods_info.specification.size)
            selectedNames = arrayOfNulls(goodsinfo.data.attr_goods_info.specification.size)
            selectedIds = arrayOfNulls(goodsinfo.data.attr_goods_info.specification.size)
        }
        goodsImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!strUtils.isEmpty(showImageNow)) {
                    val imagelist = java.util.ArrayList<String>()
                    imagelist.add(showImageNow)
                    JBrowseImgTwoActivity.start(mContext, imagelist, 0)
                }
            }
        })
        adapter = object : GoodsPopuWindowAdapter() {
            @SuppressLint("SetTextI18n")
            override fun viewItem(isclean: Boolean, clikItem: Int, item: GoodsInfoNewBean.Value, itemName: String) {
                // isclean means the row was deselected: its map entry is removed and its slots
                // cleared; otherwise the row's slots and map entry are set to the picked value.
                if (isclean) {
                    arrayList!!.remove(itemName)//移除
                    chooseds!![clikItem] = false
                    selectedIds!![clikItem] = ""
                    selectedNames!![clikItem] = ""
                } else {
                    chooseds!![clikItem] = true
                    selectedIds!![clikItem] = item.id
                    selectedNames!![clikItem] = itemName
                    if (arrayList!!.get(itemName) == null) {
                        arrayList!!.put(itemName, item)
                    } else {
                        arrayList!!.put(itemName, item)
                    }

                }

                // After each change, image, price, stock and label are recomputed from the whole
                // map, not just the changed row.
                var city: String = ""
                setImage(arrayList!!)

                // Price is money plus every selected value's non-empty price, e.g. base "10" with
                // extras "2" and "3.5" shows "¥15.50"; labels are joined with two spaces in the
                // map's iteration order.
                if (arrayList!!.size > Int_ZREO) {
                    var price: Double = money.toDouble()
                    for ((key, value) in arrayList!!) {
                        city += value.label + "  "
                        if (!strUtils.isEmpty(value.price)) {
                            price += value.price.toDouble()
                        }
                    }
                    setGoodsStock(arrayList!!)
                    goodsRule_priceTv!!.text = "¥" + String.format("%.2f", price)
                    goodsRule_chooseTv!!.text = "选中规格   " + city
                } else {
                    goodsRule_stockTv!!.text = "库存  " + goodsinfo.data.goods_number
                    goodsRule_priceTv!!.text = "¥" + money
                    goodsRule_chooseTv!!.text = "请选择规格"
                }
            }
        }
        mRecyclerView.adapter = adapter
        adapter!!.setNewData(goodsinfo.data.attr_goods_info.specification) // 改变数据

        // The touch listener returns true and so consumes every touch on the content; an ACTION_UP
        // above the top of pop_layout dismisses the popup.
        setOutsideTouchable(true)
        // 点击弹窗内容上方的区域时关闭
        view!!.setOnTouchListener { v, event ->
            val height = view!!.findViewById<View>(R.id.pop_layout).top
            val y = event.y.toInt()
            if (event.action == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss()
                }
            }
            true
        }

        // An empty BitmapDrawable is set as the background so that, with outside touch enabled,
        // taps outside the popup dismiss it.
        val dw = BitmapDrawable()
        setContentView(view)
        // 设置弹出窗体的高和宽
        setHeight(Utils.dp2px(mContext, 470f))
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)

        // 设置弹出窗体可点击
        setFocusable(true)

        // 设置弹出窗体的背景
        setBackgroundDrawable(dw)

        // 设置弹出窗体显示时的动画
        animationStyle = R.style.main_menu_animstyle
        goodsRule_numEt!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }

    /**
     * Returns the text with every "¥" sign removed.
     */
    fun setMoney_2(money: String): String {
        return money.replace("¥", "")
    }

    /**
     * Every dismissal, including those from the buttons and touch handlers, restores full alpha
     * and clears the dim flag that setIniteShare applied.
     */
    override fun dismiss() {
        darkenBackgroud(1.0f, mContext)
        super.dismiss()
    }


    /**
     * An alpha of exactly 1.0 clears FLAG_DIM_BEHIND and any other value sets it; the attributes
     * are assigned back so the window applies the change.
     */
    private fun darkenBackgroud(bgcolor: Float?, activity: Activity) {
        val lp = activity.window.attributes
        lp.alpha = bgcolor!!
        if (bgcolor == 1.0f) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)//不遮罩
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)//遮罩
        }
        activity.window.attributes = lp
    }

    //规格照片切换
    fun setImage(arrayList: HashMap<String, GoodsInfoNewBean.Value>) {
        // The last non-empty thumbnail in the map's iteration order wins; if no selected value has
        // one, the image and showImageNow are left unchanged.
        var attr_thumb: String = ""
        for ((key, value) in arrayList) {
            if (!strUtils.isEmpty(value.goods_attr_thumb)) {
                attr_thumb = value.goods_attr_thumb
            }
        }//遍历图片，取出对应的缩略图
        LogHelper.e("setImage  " + attr_thumb)

        //判断url结尾是否是"?x-oss-process=image/resize,w_640",去掉后缀
        if (!TextUtils.isEmpty(attr_thumb)) {
            // The resize query is removed case-insensitively, and showImageNow is updated to match
            // so the preview opens the same picture.
            if (attr_thumb.endsWith("?x-oss-process=image/resize,w_640", true)) {
                var replace = attr_thumb.replace("?x-oss-process=image/resize,w_640", "")
                showImageNow = replace
                LogHelper.e("replace  " + replace)
                EasyGlide.loadImage(mContext, replace, goodsImage!!)
            } else {
                showImageNow = attr_thumb
                EasyGlide.loadImage(mContext, attr_thumb, goodsImage!!)
            }
        }
    }

    fun getGoodsStock(): String {
        return goodsStock
    }

    fun setGoodsStock(goodsStock: String) {
        this.goodsStock = goodsStock
    }

    /**
     * The stock is looked up only when every row has a value; the first attr_num key containing
     * every selected label supplies the stock, no match gives "0", and a partial selection falls
     * back to goods_number.
     */
    fun setGoodsStock(arrayList: HashMap<String, GoodsInfoNewBean.Value>) {
//        attr_goods_info.attr_num  k-v
//        如果attr有全部 才根据规格去返回库存
        goodsStock = "0"
        var isHasAttriNum: Boolean = false
        if (goodsinfo.data.attr_goods_info.specification.size == arrayList.size) {
            isHasAttriNum = true
            // With a full selection but no attr_num map, isHasAttriNum stays true and the "0" set
            // above is shown.
            if (goodsinfo.data.attr_goods_info.attr_num != null) {
                isHasAttriNum = false
                for ((key, value) in goodsinfo.data.attr_goods_info.attr_num) {
                    var isSameSpec: Boolean = true//默认是一致的
                    for ((key_spec, value_spec) in arrayList) {
                        // This is a substring test, so a key matches when each selected label
                        // appears anywhere in it.
                        if (!key.contains(value_spec.label)) {
                            isSameSpec = false
                            break
                        }
                    }
                    if (isSameSpec) {
                        isHasAttriNum = true
                        goodsStock = value
                        break
                    }
                }
            }
            if (isHasAttriNum) {
                goodsRule_stockTv!!.text = "库存  " + goodsStock
            } else {
                goodsStock = "0"
                goodsRule_stockTv!!.text = "库存  0"
            }
        } else {
            goodsStock = goodsinfo.data.goods_number.toString()
            goodsRule_stockTv!!.text = "库存  " + goodsinfo.data.goods_number
        }
    }

    /**
     * Registers the view whose clikChildCheck runs after a successful add to the cart.
     */
    fun getBuycarReturn(buycarclik: BuyCarCheckView) {
        this.buycarclik = buycarclik
    }

}

/*
 * Runs a shopping-cart screen. It loads the cart from the server into a grouped list, and the user
 * can select items, change counts, delete items and check out the selected ones. Every server call
 * goes through the presenter with a request code. Replies come back to onMsgResult or onFail keyed
 * by that same code, which decides whether to redraw the list, apply a count or reload. Count
 * changes are queued in pendingCounts so that each success reply updates the row it belongs to,
 * and clikCheck recomputes the total after a count is applied.
 */
package com.ixdavio.supplier.ui.main.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ShoppingCartThreeAdpter
import com.ixdavio.supplier.adapter.ShoppingCartThreeChildAdpter
import com.ixdavio.supplier.model.BaseCommonEntity
import com.ixdavio.supplier.model.ShopCartBean
import com.ixdavio.supplier.presenter.ShoppingCartPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.BuyCarNewView
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_shopping_cart_three.*
import java.util.LinkedList

class ShoppingCartThreeActivity : BaseActivity(), IReturnHttpListener, BuyCarNewView {
    var stringUtils = StringUtils()
    var adapter: ShoppingCartThreeAdpter? = null
    var presenter: HttpItemPresenter? = null
    var isLivePayRecord = false
    var baseAdapterItem = 0
    var childGoodsNun = 0
    var childUpdataItem = 0
    var childAdpter: ShoppingCartThreeChildAdpter? = null
    /**
     * A first-in-first-out queue of count-change requests still waiting for a reply. Each entry
     * holds the goods row, the count sent for it and the child adapter to redraw. Entries are
     * added in childUpdataItem and removed once per Int_ONE reply, on success or failure, so rows
     * match only if replies arrive in request order.
     */
    private val pendingCounts = LinkedList<Triple<ShopCartBean.Goods, Int, ShoppingCartThreeChildAdpter>>()
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_shopping_cart_three
    }

    override fun initView() {
        isLivePayRecord = intent.getBooleanExtra(STR_ISLIVEPAYRECORD, false)
        titleBar_titleId.text = "购物车"
        titleBar_rightTvRelative02Id.visibility = View.VISIBLE
        titleBar_right02TvId.text = "编辑"
        shoppingCart_totalPriceId.text = ""
        // The price label starts at zero, formatted with two decimals, until loaded data lets
        // clikCheck replace it.
        shoppingCart_totalPriceId.append(stringUtils.changPricesize("¥" + String.format("%.2f", 0.00)))
        adapter = ShoppingCartThreeAdpter()
        // Toggling the master checkbox writes the same flag into every group's all_cheack and
        // redraws; any effect on individual items is left to the adapter. Setting isChecked to
        // false elsewhere only fires this when the box was checked.
        shoppingCart_allCheckBox.setOnCheckedChangeListener { compoundButton, b ->
            if (adapter!!.data != null) {
                for (i in adapter!!.data.indices) {
                    adapter!!.data[i].all_cheack = b
                }
                adapter!!.notifyDataSetChanged()
            }
        }
        adapter!!.setOnClik(this)
        shoppingCart_expandLvId.layoutManager = LinearLayoutManager(this)
        shoppingCart_expandLvId.adapter = adapter
        // The presenter is created here, so the handlers that use presenter!! depend on initView
        // having run first.
        presenter = ShoppingCartPresenter(this, this)
        shoppingCart_swipeRefreshLayout.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        // Pull-to-refresh clears the master selection and reloads with Int_ZREO; the spinner is
        // stopped in onMsgResult or onFail for that code.
        shoppingCart_swipeRefreshLayout.setOnRefreshListener {
            shoppingCart_allCheckBox.isChecked = false
            presenter!!.doHttp(this, HashMap(), Int_ZREO)
        }
    }

    override fun onResume() {
        super.onResume()
        shoppingCart_allCheckBox.isChecked = false
        // The cart reloads each time the screen returns, for example after checkout. The safe call
        // allows presenter to be null.
        presenter?.doHttp(this, HashMap<String, String>(), Int_ZREO)
    }

    override fun onClick(v: View?) {
        var orderNo = ""
        when (v!!.id) {
            R.id.shoppingCart_goLookRelative -> {//去逛逛
                finish()
            }
            R.id.shoppingCart_gopayId -> {//购物车去支付
                // Joins the rec_id of each checked item, skipping groups whose cart_type equals
                // Int_THREE as a string. For example, rec_ids 7 and 9 give "7,9,", and the final
                // separator is cut off before the ids are passed on.
                for (data in adapter!!.data) {
                    if (data.cart_type != Int_THREE.toString() + "") {
                        for (goods in data.goods_list) {
                            if (goods.isCheckItem) {
                                orderNo = orderNo + goods.rec_id + ","
                            }
                        }
                    }
                }
                if (!stringUtils.isEmpty(orderNo)) {
                    val intent = Intent(this, CommitOrderNewActivity::class.java)
                    intent.putExtra(STR_ISLIVEPAYRECORD, isLivePayRecord)
                    intent.putExtra(STR_FLAG, Int_ONE)
                    intent.putExtra(STR_REC_ID, orderNo.substring(0, orderNo.length - Int_ONE))
                    startActivity(intent)
                } else {
                    ToastCommonUtils.showCommonToast(this, "请选择要结算的商品")
                }
            }
            R.id.titleBar_right02TvId -> {
                // The label text itself holds the mode: edit mode swaps the settlement bar for the
                // delete bar.
                if (titleBar_right02TvId.text.toString() == "编辑") {
                    titleBar_right02TvId.text = "完成"
                    relayout_delete.visibility = View.VISIBLE
                    layout_settlement.visibility = View.INVISIBLE
                } else {
                    relayout_delete.visibility = View.GONE
                    layout_settlement.visibility = View.VISIBLE
                    titleBar_right02TvId.text = "编辑"
                }

                // Both directions clear every group and item selection, so nothing picked in one
                // mode carries into the other.
                shoppingCart_allCheckBox.isChecked = false
                adapter!!.data.forEach {
                    it.all_cheack = false
                    it.goods_list.forEach {
                        it.isCheckItem = false
                    }
                }
                adapter!!.notifyDataSetChanged()
            }
            R.id.titleBar_leftImgId -> {
                finish()
            }
            R.id.titleBar_right02TvRelativeId -> {
                // Unlike checkout, deleting collects checked items from all groups, including
                // those of cart_type Int_THREE.
                adapter!!.data.forEach {
                    it.goods_list.forEach {
                        if (it.isCheckItem) {
                            orderNo = orderNo + (it.rec_id + ",")
                        }
                    }
                }
                if (!stringUtils.isEmpty(orderNo)) {
                    setDeleteGood(orderNo.substring(0, orderNo.length - Int_ONE))
                }
            }
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            shoppingCart_swipeRefreshLayout.isRefreshing = false
            val data = gson!!.fromJson(result, ShopCartBean.MainData::class.java)
            // When data is null the empty view shows, and the adapter keeps its previous list
            // because setNewData only runs when data is present.
            if (null == data.data) {
                shoppingCart_blackId.visibility = View.VISIBLE
                ll_cart.visibility = View.GONE
            } else {
                shoppingCart_blackId.visibility = View.GONE
                ll_cart.visibility = View.VISIBLE
            }
            if (null != data.data) {
                adapter!!.setNewData(data.data)
            }
        } else if (item == Int_ONE) {
            // The entry is polled before the status is checked, so a reply with a failed status
            // also consumes its entry.
            val pending = pendingCounts.poll()
            val base = gson!!.fromJson(result, BaseCommonEntity::class.java).status
            if (base!!.succeed == Int_ONE && pending != null) {
                // The reply carries no row, so it is applied to the row and count saved with the
                // oldest count request still waiting for a reply.
                pending.first.goods_number = pending.second.toString()
                pending.third.notifyDataSetChanged()
                // The total is recalculated because the row's count has just changed.
                clikCheck()
            }
        } else if (item == Int_TWO) {
            //删除购物车商品后刷新列表
            presenter!!.doHttp(this, HashMap(), Int_ZREO)
        } else if (item == Int_THREE) {

        }
    }

    override fun onFail(item: Int, result: String) {
        if (item == Int_ONE) {
            // Dropping the entry keeps the queue in step with outstanding requests when a count
            // update fails.
            pendingCounts.poll()
        }
        if (item == Int_ZREO) {
            shoppingCart_swipeRefreshLayout.isRefreshing = false
            // A failed load shows the empty view but leaves the adapter's data as it was.
            shoppingCart_blackId.visibility = View.VISIBLE
            ll_cart.visibility = View.GONE
        }
    }

    //计算选中商品的总价和件数
    override fun clikCheck() {
        // For example, a checked item with goods_price_new 2.5 and goods_number "3" adds 7.5.
        // totalNum counts checked rows, not units, so that row adds 1. Groups of cart_type
        // Int_THREE are left out, matching checkout.
        var totalPrice = 0.0
        var totalNum = 0
        adapter!!.data.forEach {
            if (it.cart_type != Int_THREE.toString()) {
                it.goods_list.forEach {
                    if (it.isCheckItem == true) {
                        totalPrice += it.goods_price_new * (it.goods_number.toInt())
                        totalNum++
                    }
                }
            }
        }
        shoppingCart_totalPriceId.text = ""
        shoppingCart_totalPriceId.append(stringUtils.changPricesize("¥" + String.format("%.2f", totalPrice)))
        shoppingCart_gopayId.text = "结算($totalNum)"
    }

    //商品数量减
    override fun clikGoodsNoReduce(item: ShopCartBean.Goods, adpter: ShoppingCartThreeChildAdpter, adpterItem: Int, baseAdapterItem: Int) {
        this.baseAdapterItem = baseAdapterItem
        // An empty count does nothing and shows no toast.
        if (!stringUtils.isEmpty(item.goods_number)) {
            if (item.goods_number.toInt() > Int_ONE) {
                if (!stringUtils.isEmpty(item.start_buy_num)) {
                    // For example, with start_buy_num 5 and goods_number 5, the check 5 > 4 shows
                    // a toast and no request is sent; with goods_number 6 the new count 5 is
                    // requested.
                    if (item.start_buy_num.toInt() > item.goods_number.toInt() - Int_ONE) {
                        ToastCommonUtils.showCommonToast(this, "本商品" + item.start_buy_num + "件起购")
                        return
                    }
                }
                // The row's goods_number is not changed here; it is written only when the success
                // reply is applied in onMsgResult.
                childGoodsNun = item.goods_number.toInt() - Int_ONE
                childUpdataItem(adpter, adpterItem, item)
            } else {
                ToastCommonUtils.showCommonToast(this, "数量不能再减少咯")
            }
        }
    }

    //商品数量加
    override fun clikGoodsNoAdd(item: ShopCartBean.Goods, adpter: ShoppingCartThreeChildAdpter, adpterItem: Int, baseAdapterItem: Int) {
        this.baseAdapterItem = baseAdapterItem
        childGoodsNun = item.goods_number.toInt() + Int_ONE
        // An empty limit reads as 0, which means no cap. For example, with a limit of 3 and a
        // current count of 3, the new count 4 exceeds 3, so a toast shows instead of a request.
        val limited_buy_num = if (TextUtils.equals(item.limited_buy_num, "")) 0 else item.limited_buy_num.toInt()
        if (limited_buy_num > Int_ZREO) {
            if (childGoodsNun <= limited_buy_num) {
                childUpdataItem(adpter, adpterItem, item)
            } else {
                ToastCommonUtils.showCommonToast(this, "本商品限购" + limited_buy_num + "件")
            }
        } else {
            childUpdataItem(adpter, adpterItem, item)
        }
    }

    override fun editGoodsCount(item: ShopCartBean.Goods, adpter: ShoppingCartThreeChildAdpter, adpterItem: Int, baseAdapterItem: Int) {
        this.baseAdapterItem = baseAdapterItem
        // Sends the row's current goods_number unchanged under Int_THREE and adds no entry to
        // pendingCounts, so its reply never reaches the count-applying branch.
        childGoodsNun = item.goods_number.toInt()
        childAdpter = adpter
        childUpdataItem = adpterItem
        val map = HashMap<String, String>()
        map[STR_REC_ID] = item.rec_id
        map[STR_NEW_NUMBER] = childGoodsNun.toString()
        presenter!!.doHttp(this, map, Int_THREE)
    }

    //更新商品数量
    fun childUpdataItem(adpter: ShoppingCartThreeChildAdpter, adpterItem: Int, item: ShopCartBean.Goods) {
        childAdpter = adpter
        childUpdataItem = adpterItem
        // The entry is queued before the request is sent, so it already exists when the reply
        // arrives.
        pendingCounts.add(Triple(item, childGoodsNun, adpter))
        setUpdataHttp(item.rec_id, childGoodsNun.toString())
    }

    //更新购物车商品
    fun setUpdataHttp(rec_id: String, new_number: String) {
        val map = HashMap<String, String>()
        map[STR_REC_ID] = rec_id
        map[STR_NEW_NUMBER] = new_number
        presenter!!.doHttp(this, map, Int_ONE)
    }

    //删除购物车商品列表中某一项商品
    override fun clikGoodsDelect(item: List<ShopCartBean.Goods>, adpterItem: Int) {
        // Every passed item is deleted whatever its check state, unlike clikInvalidCommodity,
        // which takes only checked ones.
        var orderNo = ""
        item.forEach {
            orderNo = orderNo + (it.rec_id + ",")
        }
        if (!stringUtils.isEmpty(orderNo)) {
            setDeleteGood(orderNo.substring(0, orderNo.length - Int_ONE))
        }
    }

    override fun clikInvalidCommodity(item: List<ShopCartBean.Goods>, adpterItem: Int) {
        var orderNo = ""
        item.forEach {
            if (it.isCheckItem) {
                orderNo = orderNo + (it.rec_id + ",")
            }
        }
        if (!stringUtils.isEmpty(orderNo)) {
            setDeleteGood(orderNo.substring(0, orderNo.length - Int_ONE))
        }
    }

    /**
     * 确认后删除购物车商品（一项和多项）
     */
    fun setDeleteGood(rec_id: String) {
        // The delete request is sent only on confirm, and its Int_TWO reply reloads the cart; the
        // dialog is dismissed on either choice.
        var recId = ""
        val dialog = CustomBaseDialog(this)
        dialog.setContent("确定删除该商品吗?")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setYesOnclick() {
                recId = rec_id
                val map = HashMap<String, String>()
                map[STR_REC_ID] = recId
                presenter!!.doHttp(this@ShoppingCartThreeActivity, map, Int_TWO)
                dialog.dismiss()
            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

}

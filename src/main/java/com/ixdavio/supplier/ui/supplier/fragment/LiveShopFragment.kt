/*
 * Shows the supplier's goods in two tabs, on sale and taken off the shelf, and lets the supplier
 * change a goods item's status. setText picks the tab, records it in isOn and calls setHttp.
 * setHttp asks the presenter for that tab's list. The answer comes back in onMsgResult under
 * request code Int_ZREO, which fills the tab counts, the empty view and the adapter. Row buttons
 * go through setChangeType, which asks for confirmation and sends a status request under code
 * Int_ONE; when that succeeds, onMsgResult reloads the list. An EventBus update event also reloads
 * it.
 */
package com.ixdavio.supplier.ui.supplier.fragment

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveShopAdpter
import com.ixdavio.supplier.model.LiveShopBean
import com.ixdavio.supplier.model.NewReturnBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.supplier.activity.AddGoodsActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 在售/下架
 */
class LiveShopFragment : BaseLazyFragment(), IReturnHttpListener {

    lateinit var adapter: LiveShopAdpter
    lateinit var presenter: APINewPresenter
    /**
     * Holds the status code last passed to setChangeType.
     */
    var typeItem = Int_ZREO
    /**
     * Holds the adapter position of the last row whose child view was tapped.
     */
    var clikItem = INT_LOSS_ONE
    /**
     * Decides the type sent by setHttp and is passed to adapter.setType when a list arrives.
     */
    var isOn = true//是否出在在售页面
    /**
     * Set from each list response's add_url.
     */
    var add_url = ""//填加商品url

    /**
     * The request code tells the two requests apart: Int_ZREO is the list load from setHttp, and
     * Int_ONE is the status change from setChangeType.
     */
    override fun onMsgResult(item: Int, result: String) {
        super.setDissProgress()
        if (item == Int_ZREO) {
            // Stops the pull-to-refresh spinner before parsing, so it ends even when data is null.
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipefresh)
                    .isRefreshing = false
            var data = gson.fromJson(result, LiveShopBean.MainData::class.java).data
            // When data is null, the tabs, empty view and list stay as they were.
            data?.let {
                add_url = it.add_url
                // The count arrives as a string and is parsed with toInt. For example, "5" shows
                // 出售中(5), while "0" shows the bare label.
                if (!strUtils.isEmpty(it.goods_on_sale_sum)) {
                    view!!.findViewById<TextView>(R.id.tv_on_sale_no).text =
                            if (it.goods_on_sale_sum.toInt() > Int_ZREO) {
                                "出售中(${it.goods_on_sale_sum})"
                            } else {
                                "出售中"
                            }
                }
                if (!strUtils.isEmpty(it.goods_off_shelf_sum)) {
                    view!!.findViewById<TextView>(R.id.tv_undercarriaged).text =
                            if (it.goods_off_shelf_sum.toInt() > Int_ZREO) {
                                "已下架(${it.goods_off_shelf_sum})"
                            } else {
                                "已下架"
                            }
                }
                // Passes the tab that was current when this response arrived.
                adapter.setType(isOn)
                // An empty goods_list shows the no-data layout instead of the rows.
                if (it.goods_list.size > Int_ZREO) {
                    view!!.findViewById<LinearLayout>(R.id.layout_no_data)
                            .visibility = View.GONE
                } else {
                    view!!.findViewById<LinearLayout>(R.id.layout_no_data).visibility =
                            View.VISIBLE

                }
                adapter.setNewData(it.goods_list)
            }
        } else if (item == Int_ONE) {
            var cb = gson.fromJson(result, NewReturnBean::class.java)
            // Only a success code reloads the list. Any other reply leaves the rows as they are.
            if (cb.code == Code_New_OK) {
                setHttp()
            }
        }
    }

    /**
     * Matches the cleanup in onMsgResult, so a failed load or status change doesn't leave the
     * spinner or progress dialog showing.
     */
    override fun onFail(item: Int, result: String) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipefresh)
                .isRefreshing = false
        super.setDissProgress()
    }


    override fun initData() {}
    override fun onInvisible() {}

    override fun initView() {
        // Pairs with the unregister in onDestroy, so the event handler can reach this fragment
        // while it lives.
        EventBus.getDefault().register(this)
        view!!.findViewById<LinearLayout>(R.id.layout_on_sale).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.layout_undercarriaged)
                .setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_add_goods).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.titleBar_rightTvRelativeId)
                .setOnClickListener(this)
        adapter = LiveShopAdpter()
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(getContext()!!)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipefresh).setColorSchemeResources(
                R.color.swiperefesh_color_one, R.color.swiperefesh_color_two
        )
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipefresh).setOnRefreshListener {
            setHttp()
        }
        // The presenter must exist before setText(true) on the next line. setText calls setHttp,
        // which uses the presenter, and it also uses the adapter created above.
        presenter = APINewPresenter(this, getContext()!!)
        setText(true)
        // Tapping a row opens its detail screen. The goods id is passed as a string extra.
        adapter.setOnItemClickListener { adapter, view, position ->
            var item = adapter.getItem(position) as LiveShopBean.Goods
            val intent = Intent(getContext()!!, GoodsDetailInfoActivity::class.java)
            intent.putExtra(STR_GOODS_ID, item.goods_id.toString())
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            clikItem = position
            var item = adapter.getItem(position) as LiveShopBean.Goods
            when (view.id) {
                R.id.layout_detele -> {
                    setChangeType(Int_TWO, item.goods_id)
                }
                R.id.layout_edt -> {
                    AddGoodsActivity.start(getContext()!!, item.goods_id)
                }

                R.id.layout_eye -> {
                    val intent = Intent(getContext()!!, GoodsDetailInfoActivity::class.java)
                    intent.putExtra(STR_GOODS_ID, item.goods_id.toString())
                    startActivity(intent)
                }

                R.id.layout_undercarriage -> {
                    // The button does the opposite of the adapter's itemtypeShelf. When it equals
                    // Int_ZREO, the item is taken down (code Int_ONE). When it equals Int_ONE, the
                    // item is put back on sale (code Int_ZREO).
                    if (this@LiveShopFragment.adapter.itemtypeShelf == Int_ZREO) {
                        setChangeType(Int_ONE, item.goods_id)
                    } else if (this@LiveShopFragment.adapter.itemtypeShelf == Int_ONE) {
                        setChangeType(Int_ZREO, item.goods_id)
                    }
                }
            }
        }
    }

    //item获取改变类型 0 = 上架 1= 下架 2 = 删除
    fun setChangeType(item: Int, goodsID: String) {
        // Only shows a dialog. Nothing is sent until the user confirms.
        typeItem = item
        val dialog = CustomBaseDialog(getContext()!!)
        if (item == Int_ZREO) {
            dialog.setContent("确认上架？")
        } else if (item == Int_ONE) {
            dialog.setContent("确认下架？")
        } else if (item == Int_TWO) {
            dialog.setContent("确认删除？")
        }
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setYesOnclick() {
                dialog.dismiss()
                var map = HashMap<String, String>()
                map[STR_GOODS_ID] = goodsID
                // The status type sent is the chosen code plus Int_ONE. With the codes in the
                // comment above, 0 (put on sale) is sent as "1", 1 as "2" and 2 (delete) as "3".
                map[STR_TYPE] = (item + Int_ONE).toString()
                // The request code Int_ONE sends the reply to the status branch of onMsgResult,
                // which reloads the list on success.
                presenter.doHttp(
                    getContext()!!, UrlUtil.URL_SUP_GOODS_GOODS_STATUS, map,
                    Int_ONE
                )

            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }


    fun setHttp() {
        var map = HashMap<String, String>()
        // The on-sale tab asks for type "1" and the off-shelf tab asks for "0".
        map[STR_TYPE] = if (isOn) "1" else "0"
        presenter.doHttp(
            getContext()!!, UrlUtil.URL_SUP_GOODS_GOODS_MANAGE, map,
            Int_ZREO
        )
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.layout_on_sale -> {
                // The progress shown here is dismissed by onMsgResult or onFail once the list
                // request that setText sends has ended.
                super.setShowProgress()
                setText(true)
            }
            R.id.layout_undercarriaged -> {
                super.setShowProgress()
                setText(false)
            }
            R.id.tv_add_goods -> {
                AddGoodsActivity.start(getContext()!!)
            }
            R.id.titleBar_rightTvRelativeId -> {
                // The title bar's right text closes the host activity.
                activity?.finish()
            }
        }
    }

    fun setText(isBool: Boolean) {
        // The adapter gets Int_ZREO for the on-sale tab and Int_ONE for the off-shelf tab. The row
        // button handler reads the adapter's itemtypeShelf to choose the status change.
        adapter.setShelf(if (isBool) Int_ZREO else Int_ONE)
        isOn = isBool
        // The list is requested before the tab colours change. The answer arrives later in
        // onMsgResult.
        setHttp()
        // The chosen tab gets colour color_1b1099 and a visible underline. The other tab gets
        // color_f9 and a hidden underline.
        if (isBool) {
            view!!.findViewById<TextView>(R.id.tv_on_sale_no)
                    .setTextColor(ContextCompat.getColor(getContext()!!, R.color.color_1b1099))
            view!!.findViewById<TextView>(R.id.tv_undercarriaged)
                    .setTextColor(ContextCompat.getColor(getContext()!!, R.color.color_f9))
            view!!.findViewById<View>(R.id.line_undercarriaged).visibility = View.INVISIBLE
            view!!.findViewById<View>(R.id.line_on_sale).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.tv_on_sale_no)
                    .setTextColor(ContextCompat.getColor(getContext()!!, R.color.color_f9))
            view!!.findViewById<TextView>(R.id.tv_undercarriaged)
                    .setTextColor(ContextCompat.getColor(getContext()!!, R.color.color_1b1099))
            view!!.findViewById<View>(R.id.line_on_sale).visibility = View.INVISIBLE
            view!!.findViewById<View>(R.id.line_undercarriaged).visibility = View.VISIBLE
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_live_shop
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        when (ue) {
            UserEnum.SupplierShopUpdata -> {
                setHttp()
            }
        }
    }

    override fun onDestroy() {
        // Checks registration first, so destroying the fragment doesn't call unregister when it
        // was never registered.
        if (EventBus.getDefault()
                        .isRegistered(this)
        ) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }


    override fun dealVisiable() {
        super.dealVisiable()
        // Refreshes the closing notice each time the base class handles the fragment becoming
        // visible.
        isWillClose()

    }

    fun isWillClose() {
        // Shows layout_will_close when the user's is_shop_will_close flag is set, and hides it
        // otherwise. Both branches skip the change when there is no view or the layout has no such
        // view.
        if (UserInfoHelper.instance().is_shop_will_close) {
            if (view?.findViewById<View>(R.id.layout_will_close) != null) {
                view!!.findViewById<View>(R.id.layout_will_close).visibility = View.VISIBLE
            }
        } else {
            if (view?.findViewById<View>(R.id.layout_will_close) != null) {
                view!!.findViewById<View>(R.id.layout_will_close).visibility = View.GONE
            }
        }
    }
}

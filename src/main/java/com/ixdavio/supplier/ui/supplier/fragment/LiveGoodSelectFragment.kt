/*
 * Shows a three-column grid of products for one tab and lets the user toggle which ones are
 * selected, up to a cap. Setup reads the ownership flag, the cap and the already-chosen products
 * from the arguments, then builds the grid and asks the presenter for products. The endpoint
 * depends on isOwner. When the reply arrives, products whose pId matches a chosen one are
 * pre-marked before being shown. Each toggle rebuilds goodSelectList and selectedNumber, and then
 * the hosting LiveGoodSelectActivity is asked to refresh its count.
 */
package com.ixdavio.supplier.ui.supplier.fragment

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ChoisceGoodsAdpater
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ChooseGoodsBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.supplier.activity.LiveGoodSelectActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

class LiveGoodSelectFragment : BaseLazyFragment(), IReturnHttpListener, ConstantStringValue {

    /**
     * Assigned only in initData, so using it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: APINewPresenter//网络请求
    var isOwner: Boolean = false//true自己商品 false 平台商品
    var selectedNumber = 0//已选数量
    var goodSelectList = ArrayList<ChooseGoodsBean.Product>()//已选中的
    private var adpter: ChoisceGoodsAdpater? = null//适配器
    /**
     * Overwritten from arguments. Bundle.getInt returns 0 for a missing key, which would block
     * every new selection.
     */
    var maxSelect = 1//最大可选数量

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_live_good_select
    }

    override fun initView() {
        // initData and initGoodSelectList depend on isOwner being set here. A fragment created
        // without arguments throws at the !!.
        isOwner = arguments!!.getBoolean(IS_OWER)
        maxSelect = arguments!!.getInt(MAX_SELECT_NUM)
        initGoodSelectList()
    }

    override fun initData() {
        initList()
        setListener()
        presenter = APINewPresenter(this, activity!!)
        // Request code Int_ONE or Int_TWO records which endpoint answered; onMsgResult accepts
        // both.
        if (isOwner) {
            val params: HashMap<String, String> = HashMap()
            presenter.doHttp(
                activity!!,
                UrlUtil.LV_GOODS_SHOP_PRODUCT_LIVE,
                params,
                Int_ONE
            )
        } else {
            val params = HashMap<String, String>()

            presenter.doHttp(activity!!, UrlUtil.LV_GOODS_OWNER_PRODUCT, params, Int_TWO)
        }
    }

    //已选商品列表
    private fun initGoodSelectList() {
        // Unchecked cast: a non-list value throws ClassCastException. Only items whose isOwner
        // matches this tab are kept, so an empty match leaves selectedNumber at 0.
        val list: java.util.ArrayList<ChooseGoodsBean.Product> =
            arguments!!.getSerializable(STR_GOODS_LIST) as ArrayList<ChooseGoodsBean.Product>
        if (isOwner) {
            for (item in list) {
                if (item.isOwner) {
                    goodSelectList.add(item)
                }
            }
        } else {
            for (item in list) {
                if (!item.isOwner) {
                    goodSelectList.add(item)
                }
            }
        }
        selectedNumber = goodSelectList.size
    }

    private fun initList() {
        adpter = ChoisceGoodsAdpater()
        // view!! requires the fragment's layout to exist already.
        view!!.findViewById<RecyclerView>(R.id.recyclerview_goods_select).layoutManager =
            GridLayoutManager(activity, 3)
        view!!.findViewById<RecyclerView>(R.id.recyclerview_goods_select).adapter = adpter
    }

    private fun setListener() {
        // A tap on the item body opens the detail screen for its pId. Selection is toggled only by
        // the child views checked below.
        adpter!!.setOnItemClickListener { adapter, view, position ->
            var bean: ChooseGoodsBean.Product = adapter.getItem(position) as ChooseGoodsBean.Product
            val intent = Intent(activity, GoodsDetailInfoActivity::class.java)
            intent.putExtra(STR_GOODS_ID, bean.pId)
            startActivity(intent)
        }
        adpter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view!!.id == R.id.tv_goods_name || view.id == R.id.ll_good_bottom) {
                // The cap is checked against the activity's total, not this fragment's count.
                // Deselecting is always allowed. For example, with maxSelect 3 and a total of 3,
                // tapping an unselected item shows the toast, while tapping a selected one clears
                // it.
                if ((activity as LiveGoodSelectActivity).totalSelectNum >= maxSelect && !(adpter!!.data[position] as ChooseGoodsBean.Product).isSelection) {
                    ToastCommonUtils.showCommonToast(
                        activity!!,
                        "最多可选" + maxSelect + "件商品"
                    )
                    return@setOnItemChildClickListener
                } else {
                    selectedNumber = 0
                    (adpter!!.data[position] as ChooseGoodsBean.Product).isSelection =
                        !(adpter!!.data[position] as ChooseGoodsBean.Product).isSelection
                    adpter!!.notifyItemChanged(position)
                    // The list is rebuilt from the adapter data on every toggle; a passed-in item
                    // the list does not hold stays selected. sum ends equal to goodSelectList.size.
                    goodSelectList.removeAll { s -> adpter!!.data.any { d -> d.pId == s.pId } }
                    var sum: Int = goodSelectList.size
                    for (bean: ChooseGoodsBean.Product in adpter!!.data) {
                        if (bean!!.isSelection) {
                            // The item is tagged with this tab's flag, the one initGoodSelectList
                            // filters on.
                            bean.isOwner = isOwner
                            ++sum
                            goodSelectList.add(bean)
                        }
                    }
                    selectedNumber = sum
                    (activity as LiveGoodSelectActivity).notifyNumber()
                }
            }

        }
    }

    override fun onInvisible() {
    }

    override fun onClick(v: View?) {
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE || item == Int_TWO) {
            // A reply can arrive after the fragment has left its activity, and the casts below
            // need the activity.
            if (activity == null) return
            val dataBack = gson!!.fromJson(result, ChooseGoodsBean.MainData::class.java)
            if (dataBack.code == LIVE_OK_CODE) {
                // mark products that were already selected before
                for (beanSelect in goodSelectList) {
                    for (beanBack in dataBack.data.products) {
                        if (beanSelect.pId == beanBack.pId) {
                            beanBack.isSelection = true
                        }
                    }
                }
                // Replaces the whole grid. Chosen items missing from the reply stay in
                // goodSelectList but are not shown.
                adpter!!.setNewData(dataBack.data.products)
                (activity as LiveGoodSelectActivity).notifyNumber()
            }
        }
    }

    override fun onFail(item: Int, result: String) {
    }
}

/*
 * Shows a bottom-anchored dialog that lists a live room's goods and claimable coupons, with a cart
 * shortcut that shows how many items are in the cart. The caller passes a room id and a goods list
 * JSON through showDialog. initView parses the goods, sets up the adapters and click handlers, and
 * requests the cart count, while loadData requests the room's coupon list. Requests sent through
 * mPresenter report back to this dialog's onMsgResult and onFail, which tell replies apart by
 * their integer request code. Adding a good to the cart goes through a second presenter that the
 * host supplies through setActivityPresenter.
 */
package com.ixdavio.supplier.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenteno.easytext.widget.EasyTextView
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveDialogCouponListAdapter
import com.ixdavio.supplier.adapter.LiveDialogGoodListAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CouponSupplierBean
import com.ixdavio.supplier.model.LiveGoodsBean
import com.ixdavio.supplier.model.ShopingCarBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.main.activity.ShoppingCartThreeActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener

class DialogBuyListFragment : BaseDialog(), IReturnHttpListener,
    ConstantStringValue, ConstantIntValue, View.OnClickListener {
    private var gson: Gson = Gson()

    private var roomId: String? = null
    /**
     * Raw goods list JSON from the arguments, kept only so initView can parse it into goods.
     */
    private var jsonResutl: String? = null
    /**
     * Supplied by the host through setActivityPresenter and used only by addToCar. Because it is
     * lateinit, addToCar checks isInitialized first, so without it the cart button does nothing.
     */
    lateinit var mActivityPresenter: APINewPresenter
    /**
     * Built in initView with this dialog as its listener, so its replies arrive in onMsgResult and
     * onFail.
     */
    lateinit var mPresenter: APINewPresenter
    lateinit var mGoodsAdpter: LiveDialogGoodListAdapter
    lateinit var mCouponsAdpter: LiveDialogCouponListAdapter
    companion object : ConstantStringValue {
        /**
         * Argument keys must match the ones initView reads: the room id, and the goods list reply
         * as a LiveGoodsBean.MainData JSON string.
         */
        fun showDialog(activity: FragmentActivity, roomId: String?, goodsJson: String): DialogBuyListFragment {
            // The room id may be null here. If it is, initView dismisses the dialog.
            val bundle = Bundle()
            bundle.putString(STR_ROOM_ID, roomId)
            bundle.putString(STR_DATA, goodsJson)
            val dialog = DialogBuyListFragment()
            dialog.arguments = bundle
            dialog.show(activity, javaClass.simpleName)
            return dialog
        }
    }

    /**
     * Parsed from jsonResutl in initView, then handed to mGoodsAdpter and counted for the header
     * label.
     */
    lateinit var goods: ArrayList<LiveGoodsBean.Good>

    override fun getLayoutId(): Int {
        return R.layout.dialog_buy_list
    }

    override fun isNoPadding(): Boolean {
        return true
    }

    override fun initView(view: View?) {
        // The adapters and the presenter are created here rather than at declaration because they
        // need the attached activity.
        mPresenter = APINewPresenter(this@DialogBuyListFragment, activity!!)
        mGoodsAdpter = LiveDialogGoodListAdapter(activity!!)
        mCouponsAdpter = LiveDialogCouponListAdapter()
        setGravity(Gravity.BOTTOM)
        roomId = arguments!!.getString(STR_ROOM_ID)
        jsonResutl = arguments!!.getString(STR_DATA)
        if (null == roomId || null == jsonResutl) {
            dismiss()
        }
        // This horizontal manager goes only to the coupon strip. The goods list gets its own
        // default vertical manager.
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.goods_list).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.coupon_list).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.goods_list).adapter = mGoodsAdpter
        requireView().findViewById<RecyclerView>(R.id.coupon_list).adapter = mCouponsAdpter
        goods = Gson().fromJson(jsonResutl, LiveGoodsBean.MainData::class.java).data.goods
        // Each goods row reacts to two child views. The view button opens the goods detail screen
        // for that goods id, and the cart button calls addToCar.
        mGoodsAdpter.setOnItemChildClickListener { adapter, view, i ->
            val good = adapter.getItem(i) as LiveGoodsBean.Good
            when (view.id) {
                R.id.view_good -> {
                    val intent = Intent(activity!!, GoodsDetailInfoActivity::class.java)
                    intent.putExtra(STR_GOODS_ID, good.goods_id.toString())
                    startActivity(intent)
                }
                R.id.img_add_car -> {
                    addToCar(good)
                }
            }

        }
        // Coupons can be claimed both from inside a goods row and from the coupon strip, and both
        // paths end in getCoupon.
        mGoodsAdpter.setCouponClickListener(object : LiveDialogGoodListAdapter.CouponClickListene {
            override fun clickCoupon(coupon: CouponSupplierBean.Coupon) {
                getCoupon(coupon)
            }
        })
        mCouponsAdpter.setOnItemClickListener { adapter, view, i ->
            val bean = adapter.data.get(i) as CouponSupplierBean.Coupon
            getCoupon(bean)
        }
        requireView().findViewById<ConstraintLayout>(R.id.view_buy_car).setOnClickListener(this)
        // The label is a fixed prefix followed by the item count, so three goods show the prefix
        // followed by 3.
        requireView().findViewById<TextView>(R.id.tv_good_number).text = "全部商品" + goods.size
        mGoodsAdpter.setNewData(goods)
        // The cart count is requested once the view is set up, and its reply arrives as
        // INT_HTTP_THREE.
        getShopingCar()
    }

    private fun getCoupon(bean: CouponSupplierBean.Coupon) {
        val params = HashMap<String, String>()
        params.put(STR_TYPE_ID, bean.type_id)
        // Claims the coupon by its type_id. The reply comes back as INT_HTTP_FOUR, which shows a
        // success toast.
        mPresenter.doHttp(activity!!, UrlUtil.TBB_BONUS_GET_NEW_BONUS, params, INT_HTTP_FOUR)
    }

    /**
     * Lets the host activity own the add-to-cart request, so that request's replies go to whatever
     * listener that presenter was built with.
     */
    fun setActivityPresenter(presenter: APINewPresenter) {
        mActivityPresenter = presenter
    }

    private fun addToCar(goodBean: LiveGoodsBean.Good) {
        if (this::mActivityPresenter.isInitialized) {
            val para = HashMap<String, String>()
            para.put(STR_GOODS_ID, goodBean.goods_id.toString())
            // Sends the good's id with request code INT_HTTP_ONE on the activity's presenter, then
            // closes the dialog right away without waiting for a reply.
            mActivityPresenter.doHttp(activity!!, UrlUtil.URL_TBB_GOODS_DETAIL_INDEX, para, INT_HTTP_ONE)
            dismiss()
        }
    }


    private fun getCouponList(roomId: String?) {
        val para = HashMap<String, String>()
        // A null room id returns here, so no coupon request is made.
        para.put(STR_ROOM_ID, roomId ?: return)
        mPresenter.doHttp(activity!!, UrlUtil.LV_BONNUS_BONUS_LIST, para, INT_HTTP_ONE)

    }

    /**
     * Public, so it can be called again to refresh the cart badge.
     */
    fun getShopingCar() {
        mPresenter.doHttp(activity!!, UrlUtil.TBB_INDEX_CART_NUMBER, null, INT_HTTP_THREE)
    }

    override fun loadData(bundle: Bundle?) {
        // Relies on roomId having been read from the arguments in initView.
        getCouponList(roomId)
    }

    /**
     * Replies are routed by request code. INT_HTTP_ONE is the coupon list, INT_HTTP_THREE the cart
     * count, INT_HTTP_FOUR a claimed coupon, and INT_HTTP_TWO is ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_ONE) {
            val data = gson.fromJson(result, CouponSupplierBean.SendListData::class.java)
            // A null list leaves the coupon section as it was. A non-empty list fills the strip
            // and shows the section, and an empty list hides it with GONE so it takes no space.
            if (null != data.data) {
                if (data.data.size > 0) {
                    mCouponsAdpter.setNewData(data.data)
                    if (requireView().findViewById<LinearLayout>(R.id.ll_coupon) != null) {
                        requireView().findViewById<LinearLayout>(R.id.ll_coupon).visibility = View.VISIBLE
                    }
                } else {
                    if (requireView().findViewById<LinearLayout>(R.id.ll_coupon) != null) {
                        requireView().findViewById<LinearLayout>(R.id.ll_coupon).visibility = View.GONE
                    }
                }
            }
        } else if (item == INT_HTTP_TWO) {

        } else if (item == INT_HTTP_THREE) {
            val detail = gson.fromJson(result, ShopingCarBean.MainData::class.java)
            // The badge changes only when the reply code equals Code_New_OK. A count of 5 shows
            // "5", while a count of 0 hides the badge with INVISIBLE, so it keeps its layout
            // space.
            if (detail.code == Code_New_OK) {
                if (detail.data.cart_number > 0) {
                    if (requireView().findViewById<EasyTextView>(R.id.tv_buy_car_num) != null) {
                        requireView().findViewById<EasyTextView>(R.id.tv_buy_car_num).visibility = View.VISIBLE
                    }
                    if (requireView().findViewById<EasyTextView>(R.id.tv_buy_car_num) != null) {
                        requireView().findViewById<EasyTextView>(R.id.tv_buy_car_num).text = detail.data.cart_number.toString()
                    }
                } else {
                    if (requireView().findViewById<EasyTextView>(R.id.tv_buy_car_num) != null) {
                        requireView().findViewById<EasyTextView>(R.id.tv_buy_car_num).visibility = View.INVISIBLE
                    }
                }
            }
        } else if (item == INT_HTTP_FOUR) {
            // Shown for any INT_HTTP_FOUR reply, without reading the result body.
            ToastCommonUtils.showCommonToast("领取成功")
        }
    }

    /**
     * Failures are currently ignored for every request code, so the UI keeps its previous state.
     */
    override fun onFail(item: Int, result: String) {
        if (item == INT_HTTP_ONE) {

        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Opens the shopping cart screen and leaves the dialog open.
            R.id.view_buy_car -> {
                startActivity(Intent(activity, ShoppingCartThreeActivity::class.java))
            }
        }
    }

}

package com.ixdavio.supplier.ui.dialog

import android.view.View
import com.google.gson.Gson
import com.ixdavio.supplier.adapter.LiveDialogCouponListAdapter
import com.ixdavio.supplier.adapter.LiveDialogGoodListAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveGoodsBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener

class DialogBuyListFragment : BaseDialog(), IReturnHttpListener,
    ConstantStringValue, ConstantIntValue, View.OnClickListener {
    private var gson: Gson = Gson()

    private var roomId: String? = null
    private var jsonResutl: String? = null
    /**
     * The presenters and adapters are lateinit, so reading any of them before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mActivityPresenter: APINewPresenter
    lateinit var mPresenter: APINewPresenter
    lateinit var mGoodsAdpter: LiveDialogGoodListAdapter
    lateinit var mCouponsAdpter: LiveDialogCouponListAdapter
    companion object : ConstantStringValue {

    }

    /**
     * Being lateinit, goods has no empty-list default and must be assigned before its first read.
     */
    lateinit var goods: ArrayList<LiveGoodsBean.Good>

}

package com.ixdavio.supplier.ui.dialog

import android.view.View
import com.ixdavio.supplier.adapter.LiveDialogCouponListAdapter
import com.ixdavio.supplier.adapter.LiveDialogGoodListAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveGoodsBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.ArrayList

/**
 * Implements both the HTTP callback and the click listener, so this dialog itself can be passed
 * wherever those listeners are expected.
 */
class DialogBuyListFragment : BaseDialog(), IReturnHttpListener, ConstantStringValue, ConstantIntValue, View.OnClickListener {

    var jsonResutl: String? = null
    var roomId: String? = null
    /**
     * Reading any lateinit property here before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: APINewPresenter
    lateinit var mActivityPresenter: APINewPresenter
    lateinit var mGoodsAdpter: LiveDialogGoodListAdapter
    lateinit var mCouponsAdpter: LiveDialogCouponListAdapter
    lateinit var goods: ArrayList<LiveGoodsBean.Good>

}

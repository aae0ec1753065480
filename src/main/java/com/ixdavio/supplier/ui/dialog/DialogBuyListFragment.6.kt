package com.ixdavio.supplier.ui.dialog

import android.view.View
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * Not abstract and declares no members, so every interface member needs a default or must come
 * from BaseDialog.
 */
class DialogBuyListFragment : BaseDialog(),
        IReturnHttpListener, ConstantStringValue, ConstantIntValue, View.OnClickListener {

    // The companion object supplies the shared string constants through the ConstantStringValue interface.
    companion object : ConstantStringValue

}

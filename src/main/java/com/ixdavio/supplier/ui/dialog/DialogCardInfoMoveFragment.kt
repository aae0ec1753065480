/*
 * Shows a bottom-anchored, transparent, padding-free dialog with move, delete and cancel actions
 * for an info card. The companion's showDialog creates and shows an instance. The caller then
 * attaches a DialogClickListener through setDialogClickListener. Move and delete clicks dismiss
 * the dialog first, then notify the listener if one is set.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog

/**
 * 信息卡片功能 编辑弹出框
 */
class DialogCardInfoMoveFragment : BaseDialog(), View.OnClickListener {

    companion object :ConstantStringValue {

        /**
         * Returns the shown instance so the caller can attach a listener afterwards. The bundle is
         * empty, so loadData has nothing to read.
         */
        fun showDialog(activity: FragmentActivity): DialogCardInfoMoveFragment {
            val dialogCardInfoMoveFragment = DialogCardInfoMoveFragment()
            val bundle = Bundle()
            dialogCardInfoMoveFragment.arguments = bundle
            dialogCardInfoMoveFragment.show(activity, javaClass.simpleName)
            return dialogCardInfoMoveFragment
        }
    }

    /**
     * While this is null, move and delete only dismiss the dialog.
     */
    var mDialogClickListener:DialogClickListener ?= null


    interface DialogClickListener{
        //移动 卡片位置
        fun moveInfoCard()

        //删除 卡片
        fun deleteInfoCard()

    }

    override fun getLayoutId()= R.layout.dialog_card_info_move

    override fun isNoPadding(): Boolean {
        return true
    }

    override fun isTransparent(): Boolean {
        return true
    }

    override fun loadData(bundle: Bundle?) {

    }

    override fun initView(view: View?) {
        setGravity(Gravity.BOTTOM)

        // the fragment's own root view, not the parameter
        this.view!!.findViewById<LinearLayout>(R.id.ll_card_move).setOnClickListener(this)
        this.view!!.findViewById<LinearLayout>(R.id.ll_card_delete).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.tv_card_cancel).setOnClickListener(this)
    }

    override fun onClick(view: View) {

        // Clicks from any other view id fall through and do nothing.
        when (view.id) {
            R.id.tv_card_cancel -> dismiss()

            //移动
            R.id.ll_card_move -> {
                // Dismisses before calling back, so the listener runs after the dialog starts
                // closing.
                dismiss()
                mDialogClickListener?.moveInfoCard()
            }
            //删除
            R.id.ll_card_delete -> {
                dismiss()
                mDialogClickListener?.deleteInfoCard()
            }
        }

    }


    fun setDialogClickListener(listener: DialogClickListener) {
        this.mDialogClickListener = listener

    }

}

/*
 * Shows a full-screen, transparent dialog that collects a live-stream password and passes it to a
 * registered listener. initView wires the close and enter views, creates the presenter, and
 * watches the text field so that the enter view's look and clickability follow the input length.
 * Pressing enter hands the typed text to the listener's success; closing finishes the host
 * activity. HTTP results come back through onMsgResult and onFail, which only report failures with
 * a toast.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout

import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener

class DialogLivePwdFragment : BaseDialog(), View.OnClickListener, IReturnHttpListener
    , ConstantIntValue, ConstantStringValue {

    // Only one listener is held; while it is null, pressing enter does nothing.
    var listener: IDialogClickListener? = null
    lateinit var mPresenter: APINewPresenter
    var streamId = ""

    companion object {
        /**
         * The dialog is built without arguments, so a listener must be set through
         * setDialogClickListener before enter has any effect.
         */
        fun instance(): DialogLivePwdFragment {
            val dialog = DialogLivePwdFragment()
            return dialog
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isEndBack(): Boolean {
        return false
    }

    override fun isTransparent(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_live_pwd
    }

    override fun loadData(savedInstanceState: Bundle?) {

    }

    override fun initView(view: View?) {
        // Reads the fragment's own view rather than the parameter, so the fragment's view must
        // already exist when initView runs.
        this.view!!.findViewById<View>(R.id.v_live_pwd_close).setOnClickListener(this)
        this.view!!.findViewById<View>(R.id.v_live_pwd_into).setOnClickListener(this)
        this.view!!.findViewById<View>(R.id.v_live_pwd_into).isClickable = false
        dialog.setOnDismissListener(this)
        // Passing this as the listener routes the presenter's responses to onMsgResult and onFail.
        mPresenter = APINewPresenter(this, context!!)
        this.view!!.findViewById<EditText>(R.id.et_live_pwd).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val rootView = this@DialogLivePwdFragment.view!!
                val msg = s.toString()
                // the enter button is only active once at least 4 characters are typed
                if (TextUtils.isEmpty(msg) || msg.length < 4) {
                    rootView.findViewById<RelativeLayout>(R.id.ll_live_care)
                            .setBackgroundResource(R.drawable.bg_live_pwd_empty)
                    rootView.findViewById<View>(R.id.v_live_pwd_into)
                            .setBackgroundResource(R.mipmap.iv_live_pwd_arrow)
                    // The button is also made unclickable in initView, because
                    // setOnClickListener makes the view clickable.
                    rootView.findViewById<View>(R.id.v_live_pwd_into).isClickable = false
                } else {
                    // For example, "123" stays inactive, while "1234" or anything longer reaches
                    // this branch; there is no upper limit.
                    rootView.findViewById<View>(R.id.v_live_pwd_into).isClickable = true
                    rootView.findViewById<View>(R.id.v_live_pwd_into)
                            .setBackgroundResource(R.mipmap.ic_live_pwd_arrow2)
                    rootView.findViewById<RelativeLayout>(R.id.ll_live_care)
                            .setBackgroundResource(R.drawable.bg_live_pwd_no_empty)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.v_live_pwd_into -> {
                listener?.let {
                    // The text is passed as typed, without trimming, to a callback whose parameter
                    // is named streamId.
                    val et = view!!.findViewById<EditText>(R.id.et_live_pwd)
                    it.success(et.text.toString())
                }
            }
            R.id.v_live_pwd_close -> {
                // Closing ends the whole host activity, not just this dialog.
                activity!!.finish()
            }
        }
    }

    interface IDialogClickListener {
        fun success(streamId: String)
    }

    override fun onMsgResult(item: Int, result: String) {
        // Only responses for request Int_ONE are parsed; other items are ignored, and a response
        // carrying LIVE_OK_CODE shows nothing.
        if (item == Int_ONE) {
            val rBean = Gson().fromJson(result, LiveReturnBean::class.java)
            val code = rBean.code
            if (code != LIVE_OK_CODE) {
                ToastCommonUtils.showCommonToast(activity!!, "请求失败")
            }
        }
    }

    override fun onFail(item: Int, result: String) {
        // Every failure shows the same toast whatever the item; activity!! throws if the fragment
        // is detached.
        ToastCommonUtils.showCommonToast(activity!!, "请求失败")
    }

    // Replaces any listener set earlier.
    fun setDialogClickListener(listener: IDialogClickListener) {
        this.listener = listener
    }

}

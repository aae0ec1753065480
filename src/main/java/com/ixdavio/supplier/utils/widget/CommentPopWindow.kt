package com.ixdavio.supplier.utils.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.ixdavio.supplier.R

/**
 * @描述：直播间评论输入框
 * A bar at the bottom of the screen, above the keyboard, with a field and "发送". Sending (the
 * button or the keyboard's send key) hands the text to the listener, empties the field and
 * closes the bar; empty text is not sent.
 */
class CommentPopWindow : PopupWindow() {

    private var listener: IClickListener? = null
    private var editText: EditText? = null

    fun setListener(listener: IClickListener?) {
        this.listener = listener
    }

    /** 弹出评论框 */
    fun showPopupcomment(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        if (contentView == null) {
            createContent(activity)
        }
        showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        val field = editText ?: return
        field.requestFocus()
        field.post {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun createContent(activity: Activity) {
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_comment, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        val field = view.findViewById<EditText>(R.id.edt_comment)
        editText = field
        view.findViewById<TextView>(R.id.tv_comment_send).setOnClickListener { send() }
        field.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send()
                true
            } else {
                false
            }
        }
    }

    private fun send() {
        val field = editText ?: return
        val content = field.text.toString().trim()
        if (content.isEmpty()) {
            return
        }
        field.setText("")
        val imm = field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(field.windowToken, 0)
        dismiss()
        listener?.click(content)
    }

    interface IClickListener {
        fun click(content: String?)
    }
}

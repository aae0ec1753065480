package com.ixdavio.supplier.utils.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.ixdavio.supplier.R

/**
 * @描述：提现密码弹窗
 * The buttons tv_dilog_cancel, tv_dilog_confirm and tv_seting_password go to the caller's click
 * listener, which reads the password from editTextPassWord.
 */
class PassWrodDialog(context: Context, themeResId: Int, private val onClickListener: View.OnClickListener?) :
    Dialog(context, themeResId) {

    /** 密码输入框 */
    val editTextPassWord: EditText

    init {
        setContentView(R.layout.dialog_pass_wrod)
        editTextPassWord = findViewById(R.id.edt_pass_word)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.tv_dilog_cancel).setOnClickListener(onClickListener)
        findViewById<View>(R.id.tv_dilog_confirm).setOnClickListener(onClickListener)
        findViewById<View>(R.id.tv_seting_password).setOnClickListener(onClickListener)
    }
}

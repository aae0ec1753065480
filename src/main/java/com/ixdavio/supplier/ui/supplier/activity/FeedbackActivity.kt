/*
 * Feedback screen that checks only that the text box is not empty. It then shows progress, and
 * after a 200 ms delay it toasts success and closes. The entered text is used for nothing but that
 * emptiness check.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.view.ToastCommonUtils

class FeedbackActivity : BaseActivity() {
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_feedback
    }
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.imBack->{
                finish()
            }
            R.id.tv_coomit->{
                if(strUtils.isEmpty(findViewById<EditText>(R.id.edittext).text.toString())){
                    ToastCommonUtils.showCommonToast("请输入反馈意见")
                    return
                }
                setShowProgress()
                // The delay runs on the button's view, and the progress stays shown until finish
                // closes the screen.
                findViewById<TextView>(R.id.tv_coomit).postDelayed({
                    ToastCommonUtils.showCommonToast("提交成功")
                    finish()
                },200)
            }
        }
    }

    override fun initView() {
        // The shared title bar's text is set here rather than in the layout.
        val titleBarTitleId = findViewById<TextView>(R.id.titleBar_titleId)
        titleBarTitleId.text ="意见反馈"
    }
}

/*
 * Displays one notification message passed in the intent under INFO as an
 * ExerciseMessageBean.Data. The title and content are always set, while the link and time views
 * are shown only when their text is non-empty and hidden otherwise. The back button in the title
 * bar closes the screen.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ExerciseMessageBean

/**
 * 功能描述:消息详情
 */
class MessageDetailActivity : BaseActivity() {
    override fun initView() {
        findViewById<TextView>(R.id.titleBar_titleId).text = "通知消息"
        val intent = intent
        val data = intent.getSerializableExtra(INFO) as ExerciseMessageBean.Data
        if(data != null){
            findViewById<TextView>(R.id.messageDetail_titleTv).text = data.push_title
            findViewById<TextView>(R.id.messageDetail_contentTv).text = data.push_content
            // The link value is set as plain text; nothing in this screen opens it.
            if(TextUtils.isEmpty(data.push_extras_value)){
                findViewById<TextView>(R.id.messageDetail_linkTv).visibility=View.GONE
            }else{
                findViewById<TextView>(R.id.messageDetail_linkTv).visibility=View.VISIBLE
                findViewById<TextView>(R.id.messageDetail_linkTv).text = data.push_extras_value
            }
            // Hiding the time view when its text is empty stops a blank line from taking space in
            // the layout.
            if(TextUtils.isEmpty(data.time)){
                findViewById<TextView>(R.id.messageDetail_timeTv).visibility=View.GONE
            }else{
                findViewById<TextView>(R.id.messageDetail_timeTv).visibility=View.VISIBLE
                findViewById<TextView>(R.id.messageDetail_timeTv).text =data.time
            }
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_message_detail
    }

    /**
     * Only the back button id is handled; any other clicked id is ignored.
     */
    override fun onClick(p0: View?) {
        when (p0!!.getId()) {
            R.id.titleBar_backId -> finish();
        }
    }
}

/*
 * Takes the user through a three-step account cancellation screen with no network request:
 * onMsgResult and onFail are empty. Step one shows a masked phone number and a link to the
 * cancellation agreement, and a button switches to step two. Confirming step two shows progress
 * and schedules a task three seconds later on a one-thread scheduler. That task posts Int_ONE to
 * hander, which hides progress and shows step three; onDestroy shuts the scheduler down.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class LogoutActivity : BaseActivity(), IReturnHttpListener, View.OnClickListener {


    /**
     * Created in initView and shut down in onDestroy.
     */
    var timeExecutors: ScheduledExecutorService? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LogoutActivity::class.java))
        }
    }
    override fun getMContentLayoutResoureId(): Int { //布局ID
        return R.layout.activity_logout
    }
    override fun initView() {
        findViewById<TextView>(R.id.titleBar_titleId).text = "注销账号"
        // The mask keeps the first three characters and everything from index 6, e.g.
        // "13812345678" becomes "138****45678"; a phone shorter than 6 characters makes substring
        // throw.
        findViewById<TextView>(R.id.tv_phone).text =
            UserInfoHelper.Companion.instance()!!.phone.substring(0,3) + "****" + UserInfoHelper.Companion.instance()!!.phone.substring(6, UserInfoHelper.Companion.instance()!!.phone.length)
        timeExecutors = Executors.newScheduledThreadPool(1)
    }

    override fun onMsgResult(item: Int, result: String) {}
    override fun onFail(item: Int, result: String) {}
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_logout_agreement -> NoTitleHtmlActivity.startTitle(
                this,
                "https://h5.ixdavio.vip/h5/singlePagevueTest/index.html#/cancelagreement",
                "注销协议"
            )
            R.id.tv_logout_one_next -> {
                findViewById<LinearLayout>(R.id.ll_logout_one).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_logout_two).visibility = View.VISIBLE
            }
            R.id.tv_logout_two_next -> {
                setShowProgress()
                // 3秒后切换到注销完成页
                timeExecutors!!.schedule(Runnable { hander.sendEmptyMessage(Int_ONE) }, 3, TimeUnit.SECONDS)
            }
            R.id.titleBar_backId -> finish()
        }
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs where views may be touched.
     */
    var hander: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                Int_ONE -> {
                    setDissProgress()
                    findViewById<LinearLayout>(R.id.ll_logout_one).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_logout_two).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_logout_three).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timeExecutors?.shutdownNow()
    }
}

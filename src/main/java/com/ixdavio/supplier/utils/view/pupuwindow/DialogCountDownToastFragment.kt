/*
 * Shows a transparent dialog with a message and a seconds countdown, then closes itself and calls
 * an OverListener when the count runs out. showDialog packs the message, the countdown suffix and
 * the starting seconds into the arguments. initView reads them, starts a one-thread scheduler and
 * runs Task every second with no initial delay. Task updates the text on the UI thread; at zero it
 * cancels the dialog, stops the scheduler and calls the listener. mListener and pool live in the
 * companion and are shared by every instance, while myPool belongs to a single dialog.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView

import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog

import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class DialogCountDownToastFragment : BaseDialog() {

    companion object {

        var STR_CONTENT = "str_content"
        var STR_COUNT_DOWN = "str_count_down"
        var STR_TIME = "str_time"


        fun showDialog(activity: FragmentActivity,strContent:String,strCountDown:String,time:Int):DialogCountDownToastFragment{
            val bundle = Bundle()
            bundle.putString(STR_CONTENT,strContent)
            bundle.putString(STR_COUNT_DOWN,strCountDown)
            bundle.putInt(STR_TIME,time)
            val dialogFragment = DialogCountDownToastFragment()
            dialogFragment.arguments = bundle
            dialogFragment.show(activity,DialogCountDownToastFragment::class.java.simpleName)
            return dialogFragment
        }

        /**
         * Shared across all instances and lateinit, so setOverListener must have been called
         * before any countdown reaches zero.
         */
        lateinit var mListener:OverListener

        lateinit var pool:ScheduledExecutorService
    }

    /**
     * 倒计时完成后的回调
     */
    interface OverListener {
        fun timeOver()
    }

    /**
     * 为dialog设置事件回调接口
     */
    fun setOverListener(listener: OverListener) {
        mListener = listener
    }

    private var myPool: ScheduledExecutorService? = null

    override fun getLayoutId(): Int = R.layout.toast_count_down

    override fun loadData(bundle: Bundle?) {

    }

    override fun initView(view: View) {
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvCountDown = view.findViewById<TextView>(R.id.tv_count_down)
        // A new single-thread pool is stored in the companion on each initView. Task shuts down
        // this dialog's own pool.
        pool = Executors.newScheduledThreadPool(1)
        myPool = pool

        //提示信息
        tvContent.text = arguments!!.getString(STR_CONTENT)
        //提示信息  倒计时 显示
        tvCountDown.text = arguments!!.getInt(STR_TIME).toString()+arguments!!.getString(STR_COUNT_DOWN)

        val mTimeTask = Task(activity!!, tvCountDown, arguments!!.getInt(STR_TIME),this)
        pool.scheduleAtFixedRate(mTimeTask, 0, 1.toLong(), TimeUnit.SECONDS)

    }

    override fun isTransparent(): Boolean = true

    override fun onDestroyView() {
        // Stops further ticks when the view is torn down before the count ends.
        myPool?.shutdownNow()
        super.onDestroyView()
    }


        class Task(var activity: Activity, var tvCountDown: TextView, var time:Int, var dialogCountDownToastFragment: DialogCountDownToastFragment) : TimerTask() {
        override fun run() {
            // Runs on the scheduler thread, so the text change and dialog calls are posted to the
            // main thread.
            activity.runOnUiThread {


                tvCountDown.text = "$time s后将退出直播间"

                time-=1

                // The text is written before the decrement, so a start of 3 shows 3, 2, 1 and
                // closes on the third tick, about two seconds after the first.
                if(time==0){
                    dialogCountDownToastFragment.cancel()
                    dialogCountDownToastFragment.myPool?.shutdownNow()
                    if(mListener!=null){
                        mListener.timeOver();
                    }
                }

            }

        }
    }


}

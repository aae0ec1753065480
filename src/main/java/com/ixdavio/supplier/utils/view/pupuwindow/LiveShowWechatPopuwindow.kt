/*
 * Builds a popup with three wheels for picking a day within the next seven days, an hour and a
 * minute, and keeps the chosen wheel indices in public fields. The option lists are built by
 * property initializers before the init block inflates the layout and gives each wheel an adapter
 * over its list. Every wheel change updates the matching index and then calls the supplied
 * IClikView, so the caller can read dayItem, hourItem and minuteItem and map them back through the
 * three lists.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.view.IClikView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kankan.wheel.widget.OnWheelChangedListener
import kankan.wheel.widget.WheelView
import kankan.wheel.widget.adapters.ArrayWheelAdapter

class LiveShowWechatPopuwindow(mContext: Activity, iClikView: IClikView) : PopupWindow(), View.OnClickListener {
    /**
     * These hold the last index reported by each wheel listener and stay 0 until a change arrives.
     */
    var dayItem = 0
    var hourItem = 0
    var minuteItem = 0
    /**
     * These initializers run in declaration order before the init block, so the lists already
     * exist when the adapters are built; each call fills a fresh list.
     */
    var arrlistDay = get7date()
    var arrlistHour = getHour()
    var arrlistMinute = getMinute()

    var view: View? = null
    var tv_time: TextView? = null
    var tv_confirm: TextView? = null
    var wheelview_day: WheelView? = null
    var wheelview_hour: WheelView? = null
    var wheelview_minute: WheelView? = null


    init {
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_live_show_wechat, null)
        tv_time = view!!.findViewById(R.id.tv_time)
        view!!.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        tv_confirm = view!!.findViewById(R.id.tv_confirm)


        wheelview_day = view!!.findViewById(R.id.wheelview_day)
        wheelview_hour = view!!.findViewById(R.id.wheelview_hour)
        wheelview_minute = view!!.findViewById(R.id.wheelview_minute)

        wheelview_day!!.setViewAdapter(ArrayWheelAdapter<String>(mContext, arrlistDay.toTypedArray(), 15, 15))
        wheelview_hour!!.setViewAdapter(ArrayWheelAdapter<String>(mContext, arrlistHour.toTypedArray(), 15, 15))
        wheelview_minute!!.setViewAdapter(ArrayWheelAdapter<String>(mContext, arrlistMinute.toTypedArray(), 15, 15))

        wheelview_day!!.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                // newValue is an index into arrlistDay, so 0 means today and 6 means six days
                // later.
                dayItem = newValue
                iClikView.onClik()
            }
        })

        wheelview_hour!!.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                hourItem = newValue
                iClikView.onClik()
            }
        })

        wheelview_minute!!.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                minuteItem = newValue
                iClikView.onClik()
            }
        })



        this.setContentView(view)
        this.height = LinearLayout.LayoutParams.WRAP_CONTENT
        this.width = LinearLayout.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        val dw = BitmapDrawable()
        this.setBackgroundDrawable(dw)
        this.animationStyle = R.style.take_photo_anim//动画
    }


    override fun onClick(v: View?) {
        // The confirm and finish ids both just close the window; any other view id is ignored.
        when (v!!.id) {
            R.id.tv_confirm -> {
                dismiss()
            }
            R.id.tv_finish -> {
                dismiss()
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun get7date(): ArrayList<String> {
        val arrayList: ArrayList<String> = ArrayList()
        val cal = Calendar.getInstance()
        // Dates are computed in GMT+8 whatever the device zone is, so near midnight the first
        // entry can differ from the device's local date.
        cal.timeZone = TimeZone.getTimeZone("GMT+8:00")
        val format = SimpleDateFormat("MM月dd日")
        arrayList.add(format.format(cal.time))
        // Six more days are appended after today, giving seven entries; Calendar.add carries over
        // month and year ends.
        for (i in 0 until 6) {
            cal.add(Calendar.DATE, 1)
            arrayList.add(format.format(cal.time))
        }


        return arrayList
    }

    fun getHour(): ArrayList<String> {
        val arrayList: ArrayList<String> = ArrayList()
        for (i in 0 until 24) {
            // Hours are zero-padded to two digits, for example 5 becomes 05 before the suffix, so
            // index i is hour i.
            if (i >= 10) {
                arrayList.add("$i" + "时")
            } else {
                arrayList.add("0$i" + "时")
            }

        }
        return arrayList

    }

    fun getMinute(): ArrayList<String> {
        val arrayList: ArrayList<String> = ArrayList()
        // Minutes are not padded, so 5 gives 5 plus the suffix; index i still equals minute i.
        for (i in 0 until 60) {
            arrayList.add("$i" + "分")
        }
        return arrayList

    }


}

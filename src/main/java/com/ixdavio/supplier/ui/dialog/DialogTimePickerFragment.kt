/*
 * Shows a date-time picker as a dialog anchored to the bottom of the screen, with a start bound
 * and an optional end bound. The selection is shown as a formatted string and can be passed to a
 * listener. The showDialog functions in the companion put the bounds and the picker type into the
 * arguments, which initView then reads to set up the picker. The selected-date callback and
 * loadData both write the current selection into tv_time. On confirm, the dialog closes and the
 * same string goes to the listener set through setTimePickerListener, if one was set.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import top.defaults.view.DateTimePickerView
import java.util.Calendar
import java.util.Locale

class DialogTimePickerFragment: BaseDialog(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.dialog_time_picker
    }

    override fun isNoPadding(): Boolean {
        return true
    }


    override fun isCancelable(): Boolean {
        return true
    }

    override fun initView(view: View?) {
        setGravity(Gravity.BOTTOM)
        // Both showDialog overloads store START_TIME, so a fragment built without that argument
        // fails here on the cast.
        val startCalendar = arguments!!.getSerializable(START_TIME) as Calendar
        val type = arguments!!.getInt(STR_TYPE)
        requireView().findViewById<DateTimePickerView>(R.id.datePickerView).setStartDate(startCalendar)

        // The end limit is read from this fragment's arguments and applied only when present.
        val endCalendar = arguments!!.getSerializable(END_TIME) as? Calendar
        if (endCalendar != null){
            requireView().findViewById<DateTimePickerView>(R.id.datePickerView).setEndDate(endCalendar)
        }


        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)


        // The type from the arguments is passed to the picker unchanged; this class does not check
        // its value.
        requireView().findViewById<DateTimePickerView>(R.id.datePickerView).type=type

        // Each sub-picker is nullable, so the text colour is set only on the sub-pickers that
        // exist for the current picker setup.
        requireView().findViewById<DateTimePickerView>(R.id.datePickerView).timePickerView?.apply {
            this.textColor = ContextCompat.getColor(activity!!, R.color.live_black_48484c)
        }

        requireView().findViewById<DateTimePickerView>(R.id.datePickerView).hourPickerView?.apply {
            this.textColor = ContextCompat.getColor(activity!!, R.color.live_black_48484c)
        }

        requireView().findViewById<DateTimePickerView>(R.id.datePickerView).minutePickerView?.apply {
            this.textColor = ContextCompat.getColor(activity!!, R.color.live_black_48484c)
        }


        // Every selection change rewrites tv_time, so the label follows the picker.
        requireView().findViewById<DateTimePickerView>(R.id.datePickerView).setOnSelectedDateChangedListener(object : DateTimePickerView.OnSelectedDateChangedListener{
            override fun onSelectedDateChanged(date: Calendar?) {
                var time = getDateString(date!!)
                requireView().findViewById<TextView>(R.id.tv_time).text = time
            }
        })
    }


    /**
     * Calendar months start at zero, which is why one is added; seconds are always written as
     * ":00". For example, MONTH 0, DAY_OF_MONTH 5, HOUR_OF_DAY 9 and MINUTE 5 give "-01-05
     * 09:05:00" after the unpadded year.
     */
    fun getDateString(date: Calendar): String {
        val year = date[Calendar.YEAR]
        val month = date[Calendar.MONTH]
        val dayOfMonth = date[Calendar.DAY_OF_MONTH]
        val hour = date[Calendar.HOUR_OF_DAY]
        val minute = date[Calendar.MINUTE]
        var time = String.format(Locale.getDefault(), "%d-%02d-%02d %02d:%02d", year, month + 1, dayOfMonth, hour, minute)
        time += ":00"
        return time
    }

    override fun loadData(saveInstanceState: Bundle?) {
        // Fills the label from the picker's current selection, so it has text before any change
        // event fires.
        requireView().findViewById<TextView>(R.id.tv_time).text = getDateString(requireView().findViewById<DateTimePickerView>(R.id.datePickerView).selectedDate)
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.tv_cancel ->dialog!!.cancel()

            R.id.tv_confirm -> {
                // The dialog is closed first, then the listener receives the selected date in the
                // same format as the label; with no listener set, the selection is dropped.
                dialog!!.cancel()
                timerPickerListener?.selectTime(getDateString(requireView().findViewById<DateTimePickerView>(R.id.datePickerView).selectedDate))
            }
        }
    }



    private var timerPickerListener: TimerPickerListener? = null

    var timeStr = ""

    fun setTimePickerListener(listener: TimerPickerListener) {
        this.timerPickerListener = listener
    }


    interface TimerPickerListener{
        fun selectTime(timeStr: String)
    }




    companion object {
        var START_TIME = "start_time"
        var END_TIME="end_time"
        var STR_TYPE = "type"

        /**
         * Leaves END_TIME out of the arguments, so initView sets no end bound on the picker.
         */
        fun showDialog(activity: FragmentActivity, startTime: Calendar, type: Int): DialogTimePickerFragment {
            val bundle = Bundle()
            val dialogPickerFragment = DialogTimePickerFragment()
            bundle.putSerializable(START_TIME, startTime)
            bundle.putInt(STR_TYPE, type)
            dialogPickerFragment.arguments = bundle
            dialogPickerFragment.show(activity, javaClass.simpleName)

            return dialogPickerFragment
        }

        /**
         * Same as the overload above, but also stores END_TIME, which initView then applies as the
         * picker's end date.
         */
        fun showDialog(activity: FragmentActivity, startTime: Calendar, endTime: Calendar, type: Int): DialogTimePickerFragment {
            val bundle = Bundle()
            val dialogPickerFragment = DialogTimePickerFragment()
            bundle.putSerializable(START_TIME, startTime)
            bundle.putSerializable(END_TIME, endTime)
            bundle.putInt(STR_TYPE, type)
            dialogPickerFragment.arguments = bundle
            dialogPickerFragment.show(activity, javaClass.simpleName)

            return dialogPickerFragment
        }

    }
}

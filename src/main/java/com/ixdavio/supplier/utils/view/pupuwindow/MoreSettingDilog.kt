/*
 * Shows a popup with four labeled options above an anchor view and reports which one was tapped as
 * a number from 0 to 3. The init block labels the four text views from beautyList in order and
 * measures the content so showUp can place the window. setIClikSeting must be called before any
 * option is tapped, because onClick forwards the index to that callback and then dismisses.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.R
import com.ixdavio.supplier.view.IClikLiveSetingDilogView

class MoreSettingDilog(actvity: Activity) : PopupWindow(), View.OnClickListener {
    /**
     * Because this is lateinit, reading it before setIClikSeting throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dilogClik: IClikLiveSetingDilogView
    private var popupHeight: Int = 0
    private var popupWidth: Int = 0
    lateinit var tvZero: TextView
    lateinit var tvOne: TextView
    lateinit var tvTwo: TextView
    lateinit var tvThree: TextView
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_zero -> {
                dilogClik.onClik(0)
            }
            R.id.tv_one -> {
                dilogClik.onClik(1)
            }
            R.id.tv_two -> {
                dilogClik.onClik(2)
            }
            R.id.tv_three -> {
                dilogClik.onClik(3)
            }
        }
        // Dismissal follows every click this listener receives, even one with an unmatched id.
        dismiss()
    }

    lateinit var view: View
    var beautyList = arrayOf("美颜", "镜像", "翻转", "优惠券")

    init {
        view = LayoutInflater.from(actvity).inflate(R.layout.dialog_more_setting_new, null)

        tvZero = view.findViewById(R.id.tv_zero)
        tvOne = view.findViewById(R.id.tv_one)
        tvTwo = view.findViewById(R.id.tv_two)
        tvThree = view.findViewById(R.id.tv_three)

        tvZero.setOnClickListener(this)
        tvOne.setOnClickListener(this)
        tvTwo.setOnClickListener(this)
        tvThree.setOnClickListener(this)
        val arrlistTextview = ArrayList<TextView>()
        arrlistTextview.add(tvZero)
        arrlistTextview.add(tvOne)
        arrlistTextview.add(tvTwo)
        arrlistTextview.add(tvThree)

        // Label i goes to view i, so the index sent by onClick matches the position of its label
        // in beautyList; both hold four items.
        for (i in 0 until arrlistTextview.size) {
            arrlistTextview[i].text = beautyList[i]
        }
        contentView = view
        height = Utils.dp2px(actvity, 200f)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())


        // PopupWindow需要先测量
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popupHeight = view.measuredHeight
        popupWidth = view.measuredWidth


    }

    fun showUp(v: View) {
        var location: IntArray = IntArray(2)
        v.getLocationOnScreen(location)
        // x centers the popup on the anchor: an anchor at 100 with width 80 and a popup 200 wide
        // gives 100 + 40 - 100 = 40; y puts the measured popup height directly above the anchor's
        // top.
        showAtLocation(v, 0, location[0] + v.width / 2 - popupWidth / 2, location[1] - popupHeight)
    }

    fun setIClikSeting(dilogClik: IClikLiveSetingDilogView) {
        this.dilogClik = dilogClik
    }

    companion object {
        var typeSeting = 0;
    }
}

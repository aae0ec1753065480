/*
 * Offers three picture-quality choices in a small popup and hands the chosen index to an
 * IClikLiveSetingDilogView before closing. The constructor labels the three text views from
 * arrayList and measures the content once, so showUp can place the window. setIClikSeting must be
 * called before any choice is clicked, because dilogClik is lateinit.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.ixdavio.supplier.R
import com.ixdavio.supplier.view.IClikLiveSetingDilogView

//清晰度 设置弹框
class DefinitionSettingDilog(actvity:Activity) : PopupWindow(), View.OnClickListener {

    private var popupWidth = 0
    private var popupHeight = 0
    var view:View
    var tvZero:TextView
    var tvOne:TextView
    var tvTwo:TextView
    lateinit var dilogClik: IClikLiveSetingDilogView
    var arrayList = arrayOf("标清", "高清", "超清")
    init {
        view = LayoutInflater.from(actvity).inflate(R.layout.dialog_definition_seting_new,null)
        tvZero= view.findViewById(R.id.tv_zero)
        tvOne= view.findViewById(R.id.tv_one)
        tvTwo= view.findViewById(R.id.tv_two)
        tvZero.setOnClickListener(this)
        tvOne.setOnClickListener(this)
        tvTwo.setOnClickListener(this)

        val arrays = arrayListOf<TextView>(tvZero,tvOne,tvTwo)
        // Labels are matched by position: tv_zero, tv_one and tv_two show arrayList entries 0, 1
        // and 2, the same numbers onClick reports.
        for (i in 0..(arrays.size-1)) {
           arrays.get(i).text =  arrayList.get(i)
        }
        contentView = view
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        // Zero specs mean unspecified mode, so the content reports its natural size, which showUp
        // uses for positioning.
        view.measure(0, 0)
        popupHeight = view.measuredHeight
        popupWidth = view.measuredWidth
    }

    override fun onClick(v: View?) {

        when(v!!.id){
            R.id.tv_zero -> dilogClik.onClik(0)
            R.id.tv_one -> dilogClik.onClik(1)
            R.id.tv_two -> dilogClik.onClik(2)
        }
        dismiss()

    }

    fun showUp(v: View) {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // Centres the popup over v and puts its bottom edge at v's top; with v at x 100, width 200
        // and a popup 80 wide, x is 100 + 100 - 40 = 160.
        showAtLocation(v, Gravity.NO_GRAVITY,
                location[0] + v.width / 2 - popupWidth / 2,
                location[1] - popupHeight)   //设置弹框显示的位置
    }

    fun setIClikSeting(dilogClik: IClikLiveSetingDilogView){
        this.dilogClik = dilogClik
    }

}

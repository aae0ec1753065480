package com.ixdavio.supplier.utils.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView

import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.view.IClikView

/**
 * @描述：首页弹窗（新人弹窗、广告弹窗）
 * isNewUser true shows the new-user picture; otherwise the ad picture at imgUrl. A tap on the
 * picture goes to the listener set with setClik (without one it closes the dialog); the cross
 * below closes it.
 */
class CurrencyDialog(context: Context?, private val imgUrl: String?, private val isNewUser: Boolean) :
    Dialog(context!!, R.style.CustomDialog) {

    private var clikView: IClikView? = null

    fun setClik(clikView: IClikView?) {
        this.clikView = clikView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_currency)
        setCanceledOnTouchOutside(false)
        val image = findViewById<ImageView>(R.id.iv_currency_img)
        if (isNewUser) {
            image.setImageResource(R.mipmap.ic_dialog_coupon_bg)
        } else {
            EasyGlide.loadHighQualityImage(context, imgUrl, image)
        }
        image.setOnClickListener {
            val listener = clikView
            if (listener != null) {
                listener.onClik()
            } else {
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.iv_currency_close).setOnClickListener { dismiss() }
    }
}

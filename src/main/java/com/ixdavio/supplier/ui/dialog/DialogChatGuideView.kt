/*
 * Shows a popup attached to an anchor view, with the header image loaded into a circle and
 * head_default as the placeholder. A tap on the root view dismisses it.
 */
package com.ixdavio.supplier.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.core.AttachPopupView
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R

class DialogChatGuideView(context: Context, header: String) : AttachPopupView(context) {
    /**
     * Set from the constructor argument in init, before onCreate reads it. The property is public
     * and nullable, so null is mapped to an empty string when the image loads.
     */
    var header: String? = ""

    override fun getImplLayoutId(): Int = R.layout.layout_supplier_chat_guide_view

    init {
        this.header = header
    }

    override fun onCreate() {
        super.onCreate()
        val ivAchorView = findViewById<ImageView>(R.id.ivAchorView)
        EasyGlide.loadCircleImage(context, header ?: "", ivAchorView, R.mipmap.head_default)
        val rlRootSupplierGuide = findViewById<View>(R.id.rlRootSupplierGuide)
        rlRootSupplierGuide.setOnClickListener { dismiss() }
    }
}

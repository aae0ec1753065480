/*
 * Click handler that starts PhoneLoginActivity when the user type is LOGIN. When it is BINDING, it
 * starts BindingPhoneNoActivity with the openid and unionid values from the map as extras. Any
 * other user type does nothing.
 */
package com.ixdavio.supplier.utils.view

import android.app.Activity
import android.content.Intent
import android.view.View

import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.ui.activity.BindingPhoneNoActivity
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity

import java.util.HashMap

internal class UiConfigLoginClickListener(private val userType: UserType, private val context: Activity, private val map: HashMap<*, *>) :
        View.OnClickListener {
    override fun onClick(v: View) {
        if (userType == UserType.LOGIN) {
            val intent = Intent(context, PhoneLoginActivity::class.java)
            context.startActivity(intent)
        } else if (userType == UserType.BINDING) {
            val intent = Intent(context, BindingPhoneNoActivity::class.java)
            // Each map value is cast to String?. A missing key passes null, and a value that is
            // not a String throws ClassCastException.
            intent.putExtra(OneLoginConfigUtils.STR_OPENID, map[OneLoginConfigUtils.STR_OPENID] as String?)
            intent.putExtra(OneLoginConfigUtils.STR_UNIONID, map[OneLoginConfigUtils.STR_UNIONID] as String?)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows the orders placed in the user's shop by hosting OrderFromShopFragment under a fixed title.
 * The companion launcher puts a user id into the intent extras, and initView passes those extras
 * on to the fragment.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.TextView

import com.jaeger.library.StatusBarUtil
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.ui.supplier.fragment.OrderFromShopFragment

class OrderFromShopActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the base class already sees the status bar flag as true
        // while it is being created.
        isStatubarAvailable = true
        super.onCreate(savedInstanceState)
    }

    override fun initView() {

        val fm: FragmentManager = supportFragmentManager
        val trans: FragmentTransaction = fm.beginTransaction()
        // The whole extras bundle is forwarded and may be null if the activity was started without
        // extras.
        trans.add(R.id.empty_view, OrderFromShopFragment.instance(intent.extras) as Fragment)
        trans.commit()
        StatusBarUtil.setLightMode(this)

        this@OrderFromShopActivity.findViewById<TextView>(R.id.titleBar_titleId).text = "在我店铺的订单"


    }

    companion object : ConstantStringValue {
        fun startTxChatUIActivity(context: Context, userId: String) {
            val bundle = Bundle()
            // The id is stored as a Serializable under STR_F_USER_ID.
            bundle.putSerializable(STR_F_USER_ID, userId)
            context.startActivity(Intent(context, OrderFromShopActivity::class.java).apply {
                putExtras(bundle)
            })
        }
    }


    override fun onClick(v: View?) {
        // Only the title bar's back control is handled, and it closes this screen.
        when (v!!.id) {
            R.id.titleBar_left_finishRId -> finish()
            else -> {
            }
        }
    }

    /**
     * This layout must contain empty_view and titleBar_titleId for initView to work.
     */
    override fun getMContentLayoutResoureId(): Int = R.layout.activity_empty_title

}

/*
 * Shows a bottom-anchored dialog whose view pager holds two pages built from the same arguments: a
 * coupon select page and a coupon list page. showDialog puts the room and group ids into those
 * arguments before showing. The pages talk only through listeners set here. The select page can
 * open the list or dismiss the dialog, and a pick in the list returns to the select page with that
 * coupon.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.View

import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.FragmentPageAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CouponSupplierBean
import com.ixdavio.supplier.utils.DensityUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import kotlinx.android.synthetic.main.dialog_live_send_coupon.*

class DialogLiveSendCouponFragment : BaseDialog()
{
    // The order of adds sets the page indexes: 0 is the select page and 1 is the list page, which
    // the listeners' currentItem values rely on.
    private val mFragments = ArrayList<Fragment>()
    override fun loadData(arguments: Bundle?)
    {
    }

    override fun initView(view: View)
    {
        setGravity(Gravity.BOTTOM)
        setViewPage()
    }

    override fun onResume()
    {
        super.onResume()
        val linearLayout = ll_dialog
        val layoutParams = linearLayout.layoutParams
        // Converts 380 dp to pixels and forces the root layout to that height on every resume;
        // activity!! throws if the fragment is detached.
        layoutParams.height = DensityUtils.dp2px(activity!!, 380F)
        ll_dialog.layoutParams = layoutParams
    }

    private fun setViewPage()
    {

        // arguments!! throws unless arguments were set, as showDialog does.
        val dialogLiveCouponSelectFragment = DialogLiveCouponSelectFragment.instance(arguments!!)
        val dialogLiveCouponListFragment = DialogLiveCouponListFragment.instance(arguments!!)

        dialogLiveCouponSelectFragment.setGoSelectListener(object : DialogLiveCouponSelectFragment.GoSelectListener
        {
            override fun goSelect(couponId: String)
            {
                // The couponId is not used; the call only switches to the list page.
                dialog_view_pager.currentItem = 1
            }

            override fun dimiss()
            {
                dialog.dismiss()
            }
        })

        dialogLiveCouponListFragment.setGoSelectListener(object : DialogLiveCouponListFragment.GoSelectListener
        {
            override fun goSelected(coupon: CouponSupplierBean.Coupon?)
            {
                dialog_view_pager.currentItem = 0
                // A null coupon is passed on unchanged.
                dialogLiveCouponSelectFragment.setCurrentCoupon(coupon)

            }
        })
        mFragments.add(dialogLiveCouponSelectFragment)
        mFragments.add(dialogLiveCouponListFragment)
        dialog_view_pager.setNoScroll(false)
        dialog_view_pager.adapter = FragmentPageAdapter(childFragmentManager, mFragments)
        // With only two pages, a limit of 1 keeps both pages alive while either is shown.
        dialog_view_pager.offscreenPageLimit = 1

    }


    override fun getLayoutId(): Int
    {
        return R.layout.dialog_live_send_coupon
    }

    override fun isNoPadding(): Boolean
    {
        return true
    }
    companion object : ConstantStringValue
    {

        fun showDialog(activity: FragmentActivity, roomId: String, groupId: String): DialogLiveSendCouponFragment
        {
            val bundle = Bundle()
            val dialog = DialogLiveSendCouponFragment()
            bundle.putString(STR_ROOM_ID, roomId)
            bundle.putString(STR_GROUP_ID, groupId)
            dialog.arguments = bundle
            dialog.show(activity, javaClass.simpleName)
            return dialog
        }
    }


}

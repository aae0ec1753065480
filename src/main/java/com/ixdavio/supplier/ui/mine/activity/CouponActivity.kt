/*
 * Shows coupons in two tabs, each backed by a CouponFragment inside coupon_contentFrameId.
 * initView places the first fragment. Tab clicks go through setType, which recolors the tab
 * headers, stores selectPosition and calls setFragment to hide every created fragment and then
 * show or lazily add the chosen one. Both fragments are created at most once and kept in fields,
 * so switching tabs keeps them alive instead of rebuilding them. Network replies for item Int_ONE,
 * and results from started activities with request code Int_ZREO, reload the fragments through
 * sendHttp(Int_ZREO).
 */
package com.ixdavio.supplier.ui.mine.activity

import android.content.Intent
import android.support.v4.app.FragmentTransaction
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.ui.mine.fragment.CouponFragment
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_coupon.*

class CouponActivity : BaseActivity(), IReturnItemView {

    // Only item Int_ONE is handled, and only the first tab is reloaded on success; the second tab
    // is not refreshed here.
    override fun onMsgResult(item: Int, result: String) {
        when(item){
            Int_ONE->{
                var returnData = gson!!.fromJson(result, ReturnBean.MainData::class.java)
                when(returnData.status.succeed){
                    Int_ONE->{
                        fragment01?.sendHttp(Int_ZREO)
                    }
                }
            }
        }
    }

    // Read by setFragment to pick the fragment to show; a value matching neither Int_ZREO nor
    // Int_ONE leaves both fragments hidden after the transaction.
    var selectPosition: Int = 0

    // Null until first needed, then set by initFragment or setFragment and reused for the life of
    // the activity.
    private var fragment01: CouponFragment? = null
    private var fragment02: CouponFragment? = null

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_coupon
    }

    override fun initView() {
        initFragment()
    }

    // Int_ZREO highlights the first header and its divider, and Int_ONE the second; any other
    // value changes no colors but still runs setFragment.
    fun setType(item: Int) {
        selectPosition=item
        if (item == Int_ZREO) {
            coupon_unUseDivide.visibility = View.VISIBLE
            coupon_unUseTv.setTextColor(resources.getColor(R.color.mainColor))

            coupon_invalidDivide.visibility = View.INVISIBLE
            coupon_invalidTv.setTextColor(resources.getColor(R.color.textColor03))

        } else if (item == Int_ONE) {
            coupon_invalidDivide.visibility = View.VISIBLE
            coupon_invalidTv.setTextColor(resources.getColor(R.color.mainColor))

            coupon_unUseDivide.visibility = View.INVISIBLE
            coupon_unUseTv.setTextColor(resources.getColor(R.color.textColor03))
        }

        setFragment()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.coupon_unUseRelative -> {
                setType(Int_ZREO)
            }
            R.id.coupon_invalidRelative -> {
                setType(Int_ONE)
            }

            R.id.titleBar_leftRelative -> {
                finish()
            }
            R.id.titleBar_userInfoId -> {
                var intent = Intent(this, AboutUsNewActivity::class.java)
                intent.putExtra(STR_FLAG, Int_FIVE)
                startActivity(intent)
            }
        }
    }

    // Hiding both fragments before showing one keeps only the selected fragment visible; each call
    // opens and commits its own transaction.
    fun setFragment() {
        var fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        hideFragments(fragmentTransaction)
        when (selectPosition) {
            Int_ZREO -> {
                if (fragment01 == null) {
                    // The first tab's fragment is built with Int_ONE and the second tab's with
                    // Int_TWO, so the argument, not selectPosition, tells each fragment which list
                    // it holds.
                    fragment01 = CouponFragment.newInstance(Int_ONE)
                    fragmentTransaction.add(R.id.coupon_contentFrameId, fragment01!!)
                } else {
                    fragmentTransaction.show(fragment01!!)
                }
            }
            Int_ONE -> {
                if (fragment02 == null) {
                    fragment02 = CouponFragment.newInstance(Int_TWO)
                    fragmentTransaction.add(R.id.coupon_contentFrameId, fragment02!!)
                } else {
                    fragmentTransaction.show(fragment02!!)
                }
            }
        }
        fragmentTransaction.commit()
    }

    private fun hideFragments(fragmentTransaction: FragmentTransaction) {
        if (fragment01 != null) {
            fragmentTransaction.hide(fragment01!!)
        }
        if (fragment02 != null) {
            fragmentTransaction.hide(fragment02!!)
        }

    }

    // replace clears whatever is already in the container before adding fragment01, so a later
    // setFragment(Int_ZREO) finds it non-null and only shows it rather than adding it a second
    // time.
    private fun initFragment() {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragment01 == null) {
            fragment01 = CouponFragment.newInstance(Int_ONE)
        }
        fragmentTransaction
                .replace(R.id.coupon_contentFrameId, fragment01!!)
                .commit()
    }

    // Reloads whichever fragments exist; a tab never opened still has a null field and is skipped
    // by the safe calls.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            Int_ZREO->{
                if (resultCode == Int_OK){
                    fragment01?.sendHttp(Int_ZREO)

                    fragment02?.sendHttp(Int_ZREO)
                }
            }
        }
    }
}

/*
 * Shows a list screen split into three tabs (unused, not yet effective and expired), each backed
 * by its own TebiFragment. initView sets up the title bar, creates a TebiListPresenter with this
 * activity as both context and view, starts its request, and then shows the first tab's fragment.
 * The JSON answer comes back through onMsgResult, which writes the three counts into the tab
 * labels. Tab clicks go through onClick to setClik, which restyles the tabs and swaps the matching
 * fragment into coupon_contentFrameId.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.content.Intent
import android.support.v4.app.FragmentTransaction
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.TebiListBean
import com.ixdavio.supplier.presenter.TebiListPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpPresenter
import com.ixdavio.supplier.ui.mine.fragment.TebiFragment
import com.ixdavio.supplier.view.IReturnItemView
import kotlinx.android.synthetic.main.activity_tebi_list.*

class TebiListActivity : BaseActivity(),IReturnItemView{

    var presenter: HttpPresenter?=null
    // Fragments are created only when first needed and then kept, so going back to a tab reuses
    // the same instance; fragment01 is built with Int_ONE, fragment02 with Int_TWO and fragment03
    // with Int_THREE.
    var fragment01: TebiFragment?=null
    var fragment02: TebiFragment?=null
    var fragment03: TebiFragment?=null

    override fun onMsgResult(item: Int, result: String) {

        // Parses the whole response into TebiListBean.MainData, and each label shows its count in
        // parentheses, so an unused count of 3 reads 未使用(3).
        val friendResultData = gson!!.fromJson(result, TebiListBean.MainData::class.java)
        coupon_unUseTv.text = "未使用(" + friendResultData.data.tb.unused + ")"
        coupon_notUsefulTv.text = "未生效(" + friendResultData.data.tb.inactive + ")"
        coupon_invalidTv.text = "已失效(" + friendResultData.data.tb.expired + ")"
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_tebi_list
    }

    override fun initView() {
        titleBar_titleId.text = "特币列表"
        titleBar_rightTvRelativeId.visibility = View.VISIBLE
        titleBar_rightTvId.text = "帮助"

        this.presenter = TebiListPresenter(this,this)
        // The request starts before the first fragment is attached, and the counts appear only
        // when onMsgResult runs.
        presenter!!.doHttp(this)

        initFragment()

    }

    private fun initFragment() {
        val fragmentTransaction  = supportFragmentManager.beginTransaction()
        if(fragment01 == null){
            fragment01 = TebiFragment.newInstance(Int_ONE)
        }
        // Shows the first tab without changing tab colours or dividers, so the starting highlight
        // comes from the layout.
        fragmentTransaction.replace(R.id.coupon_contentFrameId,fragment01!!).commit()
    }

    //隐藏fragment
    fun HideFragments(fragmentTransaction: FragmentTransaction){
        // Only queues hide operations for fragments that already exist; the caller must commit the
        // transaction.
        fragment01?.let {
            fragmentTransaction.hide(it)
        }
        fragment02?.let {
            fragmentTransaction.hide(it)
        }
        fragment03?.let {
            fragmentTransaction.hide(it)
        }
    }


    override fun onClick(v: View?) {
        when(v!!.id){
            //返回
            R.id.titleBar_imageBackId -> finish()

            // The tab constant differs from the fragment argument: Int_ZREO selects the fragment
            // built with Int_ONE, Int_ONE selects the one built with Int_TWO, and Int_TWO selects
            // the one built with Int_THREE.
            R.id.coupon_invalidRelative -> setClik(Int_TWO)
            R.id.coupon_notUsefulRelative -> setClik(Int_ONE)
            R.id.coupon_unUseRelative -> setClik(Int_ZREO)

            //帮助
            R.id.titleBar_rightTvRelativeId ->{
                val intent = Intent(this, AboutUsNewActivity::class.java)
                intent.putExtra(STR_FLAG,Int_TWO)
                startActivity(intent)
            }
        }
    }

    fun setClik(item :Int){
        val transaction = supportFragmentManager.beginTransaction()
        // All three tabs are first reset to textColor03 with their dividers hidden, so only the
        // chosen tab ends up highlighted; an item that matches no branch leaves every tab
        // unhighlighted and the transaction uncommitted.
        coupon_unUseTv.setTextColor(resources.getColor(R.color.textColor03))
        coupon_unUseDivide.visibility = View.INVISIBLE
        coupon_notUsefulTv.setTextColor(resources.getColor(R.color.textColor03))
        coupon_notUsefulDivide.visibility = View.INVISIBLE
        coupon_invalidTv.setTextColor(resources.getColor(R.color.textColor03))
        coupon_invalidDivide.visibility = View.INVISIBLE
        if(item == Int_ZREO){

            if(fragment01 == null){
                fragment01 = TebiFragment.newInstance(Int_ONE)
            }
            transaction.replace(R.id.coupon_contentFrameId,fragment01!!).commit()
            coupon_unUseTv.setTextColor(resources.getColor(R.color.mainColor))
            coupon_unUseDivide.visibility = View.VISIBLE

        }else if(item == Int_ONE){

            if(fragment02 == null){
                fragment02 = TebiFragment.newInstance(Int_TWO)
            }
            transaction.replace(R.id.coupon_contentFrameId, fragment02!!).commit()
            coupon_notUsefulTv.setTextColor(resources.getColor(R.color.mainColor))
            coupon_notUsefulDivide.visibility = View.VISIBLE

        }else if(item == Int_TWO){

            if(fragment03 == null){
                fragment03 = TebiFragment.newInstance(Int_THREE)
            }
            transaction.replace(R.id.coupon_contentFrameId,fragment03!!).commit()
            coupon_invalidTv.setTextColor(resources.getColor(R.color.mainColor))
            coupon_invalidDivide.visibility = View.VISIBLE
        }

    }

}

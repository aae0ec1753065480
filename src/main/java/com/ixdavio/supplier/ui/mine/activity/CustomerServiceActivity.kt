/*
 * Shows a four-tab screen in which each tab has its own CustomerSeviceFragment in one shared
 * container. Each fragment is created the first time its tab is chosen and is afterwards switched
 * by hiding and showing. initView sets the title and selects the first tab, and onClick sends taps
 * on the tab rows to setType. setType calls setFragment and then recolours the labels and
 * underlines. The four nullable fields keep the fragments between switches, so each tab's fragment
 * is built at most once per activity instance. hideFragments must run in the same transaction
 * before the chosen fragment is added or shown.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.view.View
import android.support.v4.app.FragmentTransaction
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.mine.fragment.CustomerSeviceFragment
import kotlinx.android.synthetic.main.activity_customer_service.*

class CustomerServiceActivity : BaseActivity() {

    // Cached fragment for one tab. It stays null until that tab is first selected, then
    // setFragment reuses it and hideFragments hides it.
    var allFragment :CustomerSeviceFragment? =null
    var returnFragmet :CustomerSeviceFragment? =null
    var refundedFragment :CustomerSeviceFragment? =null
    var closeFragment :CustomerSeviceFragment? =null
    override fun initView() {

        titleBar_titleId.text ="我的售后"
        // Selecting the first tab here creates its fragment, so the container is not empty when
        // the screen opens.
        setType(Int_ZREO)
    }


    override fun getMContentLayoutResoureId(): Int =R.layout.activity_customer_service

    override fun onClick(v: View?) {

        // The non-null assertion makes a null view throw. Ids that are not listed fall through and
        // do nothing.
        when(v!!.id){

            R.id.titleBar_leftId->finish()
            R.id.relayout_sale_all->setType(Int_ZREO)
            R.id.relayout_return->setType(Int_ONE)
            R.id.relayout_refunded->setType(Int_TWO)
            R.id.relayout_sole_close->setType(Int_THREE)

        }
    }



    // An item other than the four tab constants still runs setFragment, which then only hides
    // everything, and it leaves the tab styling unchanged.
    fun setType( item:Int){

        setFragment(item)
        // Each branch gives the selected tab mainColor and a visible underline. The other three
        // get textColor03 and INVISIBLE underlines, which keep their layout space.
        if(item == Int_ZREO){

            tv_sale_all.setTextColor(resources.getColor(R.color.mainColor))
            tv_line_sale.visibility= View.VISIBLE
            tv_sole_return.setTextColor(resources.getColor(R.color.textColor03))
            tv_line_return.visibility=View.INVISIBLE
            tv_refunded.setTextColor(resources.getColor(R.color.textColor03))
            tv_line_refunded.visibility= View.INVISIBLE
            tv_sole_close.setTextColor(resources.getColor(R.color.textColor03))
            tv_line_sole_close.visibility= View.INVISIBLE
        }else if(item == Int_ONE){

            tv_sale_all.setTextColor(resources.getColor(R.color.textColor03))
            tv_line_sale.visibility= View.INVISIBLE
            tv_sole_return.setTextColor(resources.getColor(R.color.mainColor))
            tv_line_return.visibility=View.VISIBLE
            tv_refunded.setTextColor(resources.getColor(R.color.textColor03))
            tv_line_refunded.visibility= View.INVISIBLE
            tv_sole_close.setTextColor(resources.getColor(R.color.textColor03))
            tv_line_sole_close.visibility= View.INVISIBLE
        }else if(item == Int_TWO){

            tv_sale_all.setTextColor(resources.getColor(R.color.textColor03))
            tv_line_sale.visibility= View.INVISIBLE
            tv_sole_return.setTextColor(resources.getColor(R.color.textColor03))
            tv_line_return.visibility= View.INVISIBLE
            tv_refunded.setTextColor(resources.getColor(R.color.mainColor))
            tv_line_refunded.visibility= View.VISIBLE
            tv_sole_close.setTextColor(resources.getColor(R.color.textColor03))
            tv_line_sole_close.visibility= View.INVISIBLE
        }else if(item== Int_THREE){

            tv_sale_all.setTextColor(resources.getColor(R.color.textColor03))
            tv_line_sale.visibility= View.INVISIBLE
            tv_sole_return.setTextColor(resources.getColor(R.color.textColor03))
            tv_line_return.visibility= View.INVISIBLE
            tv_refunded.setTextColor(resources.getColor(R.color.textColor03))
            tv_line_refunded.visibility= View.INVISIBLE
            tv_sole_close.setTextColor(resources.getColor(R.color.mainColor))
            tv_line_sole_close.visibility= View.VISIBLE
        }
    }

    // Example: the first tap on the second tab hides allFragment and adds a new fragment built
    // with Int_ONE to fragmet_sale. A later tap on that tab just shows the existing fragment.
    fun setFragment(item: Int){
        val supportFragmentManager = supportFragmentManager
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Hiding every existing fragment first leaves only the chosen one visible once the
        // transaction is committed.
        hideFragments(fragmentTransaction)
        if(item== Int_ZREO){
            if (allFragment == null){

                allFragment = CustomerSeviceFragment.newInstance(Int_ZREO)
                // The add happens only while the field is null, so the same fragment is never
                // added to the container twice.
                fragmentTransaction.add(R.id.fragmet_sale,allFragment!!)
            }else{
                fragmentTransaction.show(allFragment!!)
            }

        }else if(item== Int_ONE){
            if(returnFragmet== null){
                returnFragmet = CustomerSeviceFragment.newInstance(Int_ONE)
                fragmentTransaction.add(R.id.fragmet_sale, returnFragmet!!)
            }else{
                fragmentTransaction.show(returnFragmet!!)
            }

        }else if(item== Int_TWO){
            if(refundedFragment== null){
                refundedFragment =CustomerSeviceFragment.newInstance(Int_TWO)
                fragmentTransaction.add(R.id.fragmet_sale, refundedFragment!!)
            }else{
                fragmentTransaction.show(refundedFragment!!)
            }
        }else if(item== Int_THREE){
            if (closeFragment == null){
                closeFragment =CustomerSeviceFragment.newInstance(Int_THREE)
                fragmentTransaction.add(R.id.fragmet_sale, closeFragment!!)
            }else{
                fragmentTransaction.show(closeFragment!!)
            }
        }

        // commit schedules the transaction to run later instead of applying it at once.
        fragmentTransaction.commit()

    }

    // Only fragments that have already been created are hidden, and null fields are skipped.
    fun hideFragments(transaction: FragmentTransaction) {
        if(allFragment !=null){
            transaction.hide(allFragment!!)
        }
        if(returnFragmet != null){
            transaction.hide(returnFragmet!!)
        }
        if(refundedFragment != null){
            transaction.hide(refundedFragment!!)
        }
        if(closeFragment != null){
            transaction.hide(closeFragment!!)
        }
    }
}

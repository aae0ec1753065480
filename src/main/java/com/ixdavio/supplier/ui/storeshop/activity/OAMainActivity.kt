/*
 * Hosts three tab fragments (main, team, finance) in one container, switched from a bottom tab
 * bar. A click calls checkItem, which first restyles the tabs through setView. It then finds any
 * fragments the fragment manager already holds by tag and hides all of them through hintFragment.
 * In the same transaction it adds the chosen fragment the first time it is needed and only shows
 * it after that. The URL given to start reaches only the main fragment, and only when that
 * fragment is first created.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.ui.storeshop.fragment.OAFinanceFragment
import com.ixdavio.supplier.ui.storeshop.fragment.OAMainFragment
import com.ixdavio.supplier.ui.storeshop.fragment.OATeamFragment

class OAMainActivity : BaseActivity() {
    /**
     * The companion implements ConstantStringValue, so STR_URL and the Int_ constants can be used
     * unqualified here and throughout the activity.
     */
    companion object: ConstantStringValue {
        /**
         * Puts url under STR_URL; checkItem reads it back from the intent when it builds the main
         * fragment.
         */
        fun start(context: Context,url:String)
        {
            var intent = Intent(context, OAMainActivity::class.java)
            intent.putExtra(STR_URL,url)
            context.startActivity(intent)
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_oa_main
    }

    /**
     * A null field means the fragment has not been created yet, or has not been looked up again
     * after the activity was recreated.
     */
    var OAMainFrm: OAMainFragment? = null
    var OATeamFrm: OATeamFragment? = null

    var OAFinanceFrm: OAFinanceFragment? = null

    override fun initView() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // Opens on the main tab, so the main fragment is created here.
        checkItem(Int_ZREO)
    }

    override fun onClick(v: View?) {
        // Clicks on ids other than the three tab layouts fall through and do nothing.
        when (v!!.id) {
            R.id.layoutMain -> {
                checkItem(Int_ZREO)
            }

            R.id.layoutTeam -> {
                checkItem(Int_ONE)
            }

            R.id.layoutFinance -> {
                checkItem(Int_TWO)
            }
        }
    }

    fun checkItem(item: Int)
    {
        setView(item)

        val fragmentManager = this@OAMainActivity.getSupportFragmentManager()
        // After recreation the fields start null while the fragment manager may already hold
        // restored fragments under these tags; looking them up first keeps a second copy from
        // being added.
        if (OAMainFrm == null) OAMainFrm = fragmentManager.findFragmentByTag("OAMainFrm") as? OAMainFragment
        if (OATeamFrm == null) OATeamFrm = fragmentManager.findFragmentByTag("OATeamFrm") as? OATeamFragment
        if (OAFinanceFrm == null) OAFinanceFrm = fragmentManager.findFragmentByTag("OAFinanceFrm") as? OAFinanceFragment
        var transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // Hiding runs before any new fragment is assigned, so a fragment added below is never
        // hidden and ends up the only visible one.
        hintFragment(transaction)

        if(item == Int_ZREO)
        {
            if(OAMainFrm == null)
            {
                // If the activity was started without the extra, this is null and is passed on as
                // it is.
                var url = intent.getStringExtra(STR_URL)
                OAMainFrm = OAMainFragment.newInstance(url)
                transaction.add(R.id.layoutFrame,OAMainFrm!!,"OAMainFrm")
            }
            else{
                transaction.show(OAMainFrm!!)
            }
        }
        else if(item == Int_ONE)
        {
            if(OATeamFrm == null)
            {
                OATeamFrm = OATeamFragment()
                transaction.add(R.id.layoutFrame,OATeamFrm!!,"OATeamFrm")
            }
            else{
                transaction.show(OATeamFrm!!)
            }
        }
        else if(item == Int_TWO)
        {
            if(OAFinanceFrm== null)
            {
                OAFinanceFrm = OAFinanceFragment()
                transaction.add(R.id.layoutFrame,OAFinanceFrm!!,"OAFinanceFrm")
            }
            else{
                transaction.show(OAFinanceFrm!!)
            }
        }

        // commit schedules the hide, add and show operations, so they take effect after this
        // method returns.
        transaction.commit()
    }

    /**
     * Only queues hide operations on the caller's transaction; nothing happens until the caller
     * commits it.
     */
    fun hintFragment(transaction: FragmentTransaction)
    {
        if(OAMainFrm != null)
        {
            transaction.hide(OAMainFrm!!)
        }

        if(OATeamFrm != null)
        {
            transaction.hide(OATeamFrm!!)
        }

        if(OAFinanceFrm != null)
        {
            transaction.hide(OAFinanceFrm!!)
        }
    }

    /**
     * Resets all three tabs to the default icon and color, then highlights the selected one; an
     * item matching no tab leaves every tab at the default.
     */
    fun setView(item: Int)
    {
        findViewById<TextView>(R.id.tv_main).setTextColor(resources.getColor(R.color.textcolor_nor))
        findViewById<TextView>(R.id.tv_team).setTextColor(resources.getColor(R.color.textcolor_nor))
        findViewById<TextView>(R.id.tv_finance).setTextColor(resources.getColor(R.color.textcolor_nor))
        findViewById<ImageView>(R.id.iv_main).setImageResource(R.mipmap.ic_shouye_default)
        findViewById<ImageView>(R.id.iv_team).setImageResource(R.mipmap.ic_tuandui_default)
        findViewById<ImageView>(R.id.iv_finance).setImageResource(R.mipmap.ic_caiwu_default)

        if(item == Int_ZREO)
        {
            findViewById<ImageView>(R.id.iv_main).setImageResource(R.mipmap.ic_shouye)
            findViewById<TextView>(R.id.tv_main).setTextColor(resources.getColor(R.color.mainColor))
        }
        else if(item == Int_ONE)
        {
            findViewById<TextView>(R.id.tv_team).setTextColor(resources.getColor(R.color.mainColor))
            findViewById<ImageView>(R.id.iv_team).setImageResource(R.mipmap.ic_tuandui)
        }
        else if(item == Int_TWO)
        {
            findViewById<TextView>(R.id.tv_finance).setTextColor(resources.getColor(R.color.mainColor))
            findViewById<ImageView>(R.id.iv_finance).setImageResource(R.mipmap.ic_caiwu)
        }
    }

}

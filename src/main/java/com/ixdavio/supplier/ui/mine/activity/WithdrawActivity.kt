/*
 * Offers two withdrawal routes, bank card and Alipay, plus a withdrawal record screen reached from
 * the title bar. initView reads the shop-or-supplier type from the launching intent, and every
 * route passes it on. Both withdrawal routes also forward the caller's price and service charge
 * and set STR_FLAG: Int_ONE for CashWithdrawalActivity and Int_TWO for BankAlipayActivity.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.storeshop.activity.CashWithdrawalActivity
import com.ixdavio.supplier.ui.storeshop.activity.WithdrawRecordActivity
import kotlinx.android.synthetic.main.activity_withdraw.*

/**
 * 提现
 */
class WithdrawActivity : BaseActivity() {

    var typeShopOrSupplier: Int = Int_ZREO

    companion object{
        /**
         * Static reference to the most recent instance whose initView ran, so code outside this
         * class can reach the open withdrawal screen.
         */
        var instance: Activity?=null
    }

    override fun initView() {
        // Falls back to Int_ZREO when the launching intent carries no type.
        typeShopOrSupplier = intent.getIntExtra(STR_SHOPORSUPPLIER,Int_ZREO)
        instance = this
        titleBar_titleId.text = "提现"
        titleBar_rightTvRelativeId.visibility = View.VISIBLE
        titleBar_rightTvId.text = "提现记录"
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_withdraw
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            //返回
            R.id.titleBar_imageBackId -> finish()
            //提现记录
            R.id.titleBar_rightTvRelativeId -> {
                val intent = Intent(this, WithdrawRecordActivity::class.java)
                intent.putExtra(STR_SHOPORSUPPLIER,typeShopOrSupplier)
                startActivity(intent)
            }

            //银行卡提现
            R.id.withdraw_bankLinear -> {
                val intent = Intent(this, CashWithdrawalActivity::class.java)
                intent.putExtra(STR_SHOPORSUPPLIER,typeShopOrSupplier)
                // The price is copied as a string and arrives as null if the caller set none; the
                // service charge defaults to 0.0.
                intent.putExtra(STR_PRICE,this.intent.getStringExtra(STR_PRICE))
                intent.putExtra(STR_SERVICE_CHARGE,this.intent.getDoubleExtra(STR_SERVICE_CHARGE,0.0))
                intent.putExtra(STR_FLAG,Int_ONE)
                startActivity(intent)
            }

            //支付宝
            R.id.withdraw_alipayLinear -> {
                val intent = Intent(this, BankAlipayActivity::class.java)
                intent.putExtra(STR_SHOPORSUPPLIER,typeShopOrSupplier)
                intent.putExtra(STR_PRICE,this.intent.getStringExtra(STR_PRICE))
                intent.putExtra(STR_SERVICE_CHARGE,this.intent.getDoubleExtra(STR_SERVICE_CHARGE,0.0))
                intent.putExtra(STR_FLAG,Int_TWO)
                startActivity(intent)
            }
        }
    }
}

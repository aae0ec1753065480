/*
 * Lets the user withdraw money to a bank card from the shop or supplier balance passed in by the
 * caller. On start it reads the balance, wallet type and tax rate from the intent. It then fires
 * two requests, for the minimum amount and for the card list. Both answers come back through
 * onMsgResult, keyed by the request code. The submit button opens a password dialog, whose confirm
 * button checks the amount against the minimum and the balance before sendWithdraw posts the
 * request. A card picked in SelectBankListActivity comes back through onActivityResult and
 * replaces the first card from the list.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.bumptech.glide.Glide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BankListBean
import com.ixdavio.supplier.model.CashWithDrawlPriceBean
import com.ixdavio.supplier.model.ReturnNewBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.main.activity.PaySuccessActivity
import com.ixdavio.supplier.ui.mine.activity.PasswordActivity
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.PassWrodDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_cash_withdrawal.*

import org.greenrobot.eventbus.EventBus

/**
 * @功能描述: 提现
 */
class CashWithdrawalActivity : BaseActivity(), IReturnHttpListener {
    /**
     * 当前可用余额
     */
    var mastPrice:Double = 0.00
    /**
     * 最低提现金额
     */
    var lowestPrice:Double = 0.00
    /**
     * 服务费
     */
    var serviceCharge:Double = 0.00
    /**
     * APINewPresenter
     */
    lateinit var presenter: APINewPresenter
    /**
     * 提现密码dialog
     */
    lateinit var dialog: PassWrodDialog
    /**
     * 是店铺钱包提现还是供应商钱包提现
     */
    var typeShopOrSupplier = Int_ZREO
    /**
     * 银行卡数据包装类
     */
    var bankBean: BankListBean.Data ?= null
    override fun getMContentLayoutResoureId(): Int = R.layout.activity_cash_withdrawal

    /**
     * The available balance comes as a string extra and is parsed here, while the service-charge
     * rate comes as a double extra that defaults to 0.00.
     */
    override fun initView() {
        mastPrice = intent.getStringExtra(STR_PRICE).toDouble()
        typeShopOrSupplier = intent.getIntExtra(STR_SHOPORSUPPLIER, Int_ZREO)
        serviceCharge = intent.getDoubleExtra(STR_SERVICE_CHARGE, 0.00)
        tv_current_balance.text = "当前可提现${String.format("%.2f", mastPrice)}元"
        titleBar_titleId.text = "提现"
        // setEdtBtn and the tax watcher below both listen to the same field, so every keystroke
        // updates the button state and the tax label.
        setEdtBtn()
        /********************************* http  ****************************************************/
        presenter = APINewPresenter(this, this)
        // 获取最低提现金额
        presenter.doHttp(this, UrlUtil.URL_TBB_BANK_CARD_LOWEST_VALUE, HashMap(), Int_ZREO)
        // 获取银行卡
        presenter.doHttp(this, UrlUtil.URL_TBB_BANK_CARD_LIST, HashMap(), Int_ONE)
        /************************************  监听  ***************************************************/
        edt_withdraw_price.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(number: Editable?) {
                // With rate 0.05 and input "100", the label shows 100 × 0.05 = 5.0 formatted by
                // NumberUtils.getDoubleTwoString. Input that will not parse counts as 0.00.
                if (serviceCharge == 0.00 || TextUtils.isEmpty(number.toString())) {
                    tv_charge_number.text = "个人所得税:¥0.00"
                } else {
                    tv_charge_number.text = "个人所得税:¥${NumberUtils.getDoubleTwoString((number.toString().toDoubleOrNull() ?: 0.00) * serviceCharge)}"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // With no rate the tax label is hidden but keeps its space, because INVISIBLE still takes
        // up layout room.
        if (serviceCharge == 0.00) {
            tv_charge_number.visibility = View.INVISIBLE
        }
    }

    /**
     * This activity is also the click listener passed to PassWrodDialog, so the dialog's cancel,
     * confirm and set-password buttons arrive here too.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_dilog_cancel -> {
                dialog.dismiss()
            }
            // 确认提现
            R.id.tv_dilog_confirm -> {
                // Passwords that are empty or shorter than four characters keep the dialog open.
                // Only longer ones dismiss it and move on to the amount checks.
                if (strUtils.isEmpty(dialog.editTextPassWord.text.toString())||dialog.editTextPassWord.text.toString().length<4) {
                    ToastCommonUtils.showCommonToast(this, "请输入正确的密码")
                    return
                } else {
                    dialog.dismiss()
                    /********************************  提现金额判断 ****************************************************/
                    val inputMoney = edt_withdraw_price.text.toString().toDouble()
                    // The amount must lie between lowestPrice and mastPrice, both ends included.
                    // With a minimum of 10 and a balance of 50, 10 and 50 pass, while 9.99 and
                    // 50.01 show the same error toast.
                    if (lowestPrice <= inputMoney) {
                        if (mastPrice >= inputMoney) {
                            sendWithdraw()
                        } else {
                            ToastCommonUtils.showCommonToast(this, "您提现的金额有误，请检查可提现金额")
                        }
                    } else {
                        ToastCommonUtils.showCommonToast(this, "您提现的金额有误，请检查可提现金额")
                    }
                }
            }
            // 设置密码
            R.id.tv_seting_password -> {
                // Sends the user to set a withdrawal password, with flag Int_TWO passed as
                // STR_FLAG.
                dialog.dismiss()
                val intent = Intent(this, PasswordActivity::class.java)
                intent.putExtra(STR_FLAG, Int_TWO)
                startActivity(intent)

            }
            R.id.tv_add_card -> {
                setStartBankList()
            }
            R.id.tv_change_card -> {
                setStartBankList()
            }
            R.id.iv_back_img -> {
                finish()
            }
            // 提现
            R.id.btn_submit -> {
                // A card must be present, either from the list reply or from the picker, before
                // the password dialog is shown.
                if (bankBean == null) {
                    ToastCommonUtils.showCommonToast("请先添加银行卡")
                    return
                }
                setDilog()
            }
        }
    }

    /**
     * 跳转到选择银行卡
     */
    private fun setStartBankList() {
        // Request code Int_ZREO is what onActivityResult checks to accept the chosen card.
        startActivityForResult(Intent(this, SelectBankListActivity::class.java), Int_ZREO)
    }

    /**
     * 发送提现请求
     */
    fun sendWithdraw() {
        // The password is read from the dialog field when the request is built, so this must run
        // after setDilog has created the dialog.
        if (bankBean == null) {
            return
        }
        val map: HashMap<String, String> = HashMap()
        map.put(STR_AMOUNT, edt_withdraw_price.text.toString())
        map.put(STR_PROCESS_TYPE, Int_TWO.toString())
        // Spaces are removed from the card number before it is sent as STR_USER_NOTE.
        map.put(STR_USER_NOTE, bankBean!!.card_no.replace(" ", ""))
        map.put(STR_BANK_ACCOUNT_NAME, bankBean!!.bank_name)
        map.put(STR_REALNAME, bankBean!!.real_name)
        map.put(STR_PASSWORD, dialog.editTextPassWord.text.toString())
        // The request goes out only when a wallet type other than Int_ZREO was passed in, and that
        // type is sent as STR_TYPE.
        if (typeShopOrSupplier != Int_ZREO) {
            map.put(STR_TYPE, typeShopOrSupplier.toString())
            presenter.doHttp(this, UrlUtil.URL_SUP_INDEX_SUPPLIE_GET_CASH, map, Int_TWO)
        }
    }
    /**
     * A new dialog is built on each submit, so any password typed earlier is not kept.
     */
    fun setDilog() {
        dialog = PassWrodDialog(this, R.style.CustomDialog, this)
        dialog.show()
    }

    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            Int_ZREO -> {
                val dataBean = gson.fromJson(result, CashWithDrawlPriceBean.MainData::class.java)
                // The hint is updated only on a success code. Any other reply leaves lowestPrice
                // unchanged.
                if (dataBean.code == Code_New_OK) {
                    lowestPrice = dataBean.data.lowest
                    edt_withdraw_price.hint = "提现金额大于等于${lowestPrice}元"
                }
            }
            Int_ONE -> {
                val dataBean = gson.fromJson(result, BankListBean.MainData::class.java)
                if (dataBean.data == null)
                    return
                // The first card in the list becomes the selected card. An empty list shows the
                // add-card layout instead of the card details.
                if (dataBean.data.size > Int_ZREO) {
                    bankBean = dataBean.data.first()
                    val barCardNumber = dataBean.data.first().card_no
                    // Only the last Int_FOUR characters of the card number are shown. Numbers no
                    // longer than that leave the text as it was.
                    if (barCardNumber.length > Int_FOUR) {
                        tv_bank_card.text = "（尾号" + barCardNumber.substring(barCardNumber.length - Int_FOUR, barCardNumber.length) + "）"
                    }
                    tv_bank_name.text = dataBean.data.first().bank_name
                    Glide.with(this).load(dataBean.data.first().bank_logo).into(iv_bank)
                    layout_add_bank_card.visibility = View.GONE
                    constraintLayout_data.visibility = View.VISIBLE
                } else {
                    layout_add_bank_card.visibility = View.VISIBLE
                    constraintLayout_data.visibility = View.GONE
                }
            }
            // On success, an EventBus event announces the balance change, the success screen opens
            // with flag Int_TWO, and this screen closes.
            Int_TWO -> {
                val dataBean = gson.fromJson(result, ReturnNewBean::class.java)
                if (dataBean.code == Code_New_OK) {
                    EventBus.getDefault().post(UserEnum.ShopChange)
                    val intent = Intent(this, PaySuccessActivity::class.java)
                    intent.putExtra(STR_FLAG, Int_TWO)
                    startActivity(intent)
                    finish()
                }
            }
            Int_THREE -> {

            }
        }
    }

    override fun onFail(item: Int, result: String) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Int_ZREO && resultCode == Activity.RESULT_OK) {
            // The picker returns the card as a JSON string in STR_DATA, which is parsed into the
            // same type the list reply uses.
            bankBean = gson.fromJson(data!!.getStringExtra(STR_DATA), BankListBean.Data::class.java)
            if (bankBean != null) {
                layout_add_bank_card.visibility = View.GONE
                constraintLayout_data.visibility = View.VISIBLE
                tv_bank_name.text = bankBean!!.bank_name
                var barCardNumber = bankBean!!.card_no
                // The card text is cleared first, so a short or empty number does not leave the
                // previous card's tail on screen.
                tv_bank_card.text = " "
                if (!strUtils.isEmpty(barCardNumber)) {
                    barCardNumber = barCardNumber.replace(" ", "")
                    if (barCardNumber.length > Int_FOUR) {
                        tv_bank_card.text = "（尾号" + barCardNumber.substring(barCardNumber.length - Int_FOUR, barCardNumber.length) + "）"
                    }
                    // The logo is loaded only when the card number is not empty, because this
                    // check sits inside that branch.
                    if (!strUtils.isEmpty(bankBean!!.bank_logo)) {
                        Glide.with(this).load(bankBean!!.bank_logo).into(iv_bank)
                    }
                }
            }
        }
    }

    /**
     * 设置按钮样式
     */
    fun setEdtBtn() {
        edt_withdraw_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!strUtils.isEmpty(edt_withdraw_price.text.toString())) {
                    // With a minimum of 10, "9.5" disables the button, and so does text that does
                    // not parse. In both cases the text color is still set to white.
                    btn_submit.isEnabled = edt_withdraw_price.text.toString().toDoubleOrNull()?.let { it >= (lowestPrice) } ?: false
                    btn_submit.setTextColor(ContextCompat.getColor(this@CashWithdrawalActivity, R.color.white))
                } else {
                    btn_submit.isEnabled = false
                    btn_submit.setTextColor(ContextCompat.getColor(this@CashWithdrawalActivity, R.color.color_f3))
                }
                // isSelected mirrors isEnabled, which likely drives a selector background on the
                // button.
                btn_submit.isSelected = btn_submit.isEnabled
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }
}

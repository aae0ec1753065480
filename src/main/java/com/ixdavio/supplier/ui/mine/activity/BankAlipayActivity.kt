/*
 * Collects a withdrawal target, either a bank card or an Alipay account, then an amount and
 * payment password, and submits a withdrawal request. The field flag drives a two-step flow:
 * confirming the bank entry (1) moves to the bank withdrawal step (4), and confirming the Alipay
 * entry (2) moves to the Alipay withdrawal step (3). setViewShow swaps the visible panels for the
 * current flag. The text watchers from setButtonEnabled enable the confirm button only for the
 * flag they belong to. Every presenter reply comes back through onMsgResult, keyed by the item
 * number passed to doHttp: 0 and 2 carry the minimum amount, and 1 carries the submit result.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CashWithDrawlPriceBean
import com.ixdavio.supplier.model.ReturnNewBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.main.activity.PaySuccessActivity
import com.ixdavio.supplier.ui.storeshop.activity.OpenBankActivity
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.BankCardEditText
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

import org.greenrobot.eventbus.EventBus

class BankAlipayActivity : BaseActivity(), IReturnHttpListener {
    //lowest_price  最小提现金额
    var lowest_price = 0.0
    /**
     * Created in initView, after setButtonEnabled, so any call that reaches doHttp before initView
     * runs would fail because the lateinit field is unset.
     */
    lateinit var presenter: APINewPresenter
    /**
     * Multiplied by the typed amount in the amount watcher to show the tax line; a value of 0.0
     * hides that line in initView.
     */
    var serviceCharge = 0.0 //个税手续费

    var store_name: String? = null //户名
    var bankAccount: String? = null //卡号
    /**
     * Index into image, as returned by OpenBankActivity; Int_ERROR means no bank has been picked
     * yet, and the watchers test that state against -1.
     */
    private var bank_name = Int_ERROR  //选中的银行
    var user_money = "0" // 余额

    /**
     * Reads and writes go through the preference delegate under STR_ALI_USERNAME and
     * STR_ALI_ACCOUNT with an empty default, so the assignments in onClick are stored and prefill
     * the fields on the next launch.
     */
    var aliName: String by mPreferenceDelegates.preference(this, STR_ALI_USERNAME, "") //阿里
    var aliAccount: String by mPreferenceDelegates.preference(this, STR_ALI_ACCOUNT, "")
    //1 银行   2.支付宝   3.提现到支付宝 4.提现到银行卡
    var flag = Int_ZREO //栏目标示
    /**
     * Sent as STR_TYPE with the withdrawal only when it is not Int_ZREO.
     */
    var typeShopOrSupplier = Int_ZREO  //从哪个界面跳过来的
    /**
     * Six drawables indexed by bank_name in onActivityResult, so only indexes 0 to 5 map to a
     * logo.
     */
    var image = arrayListOf(R.mipmap.bank_of_china, R.mipmap.icbc, R.mipmap.agricultura_bank_o_china, R.mipmap.china_merchants_bank,
            R.mipmap.china_construction_bank, R.mipmap.bank_of_communications)

    override fun getMContentLayoutResoureId() = R.layout.activity_bank_alipay

    /**
     * Dispatches on the item number given to presenter.doHttp; replies whose code is not
     * Code_New_OK are dropped with no message, and onFail is empty, so a failed request leaves the
     * screen unchanged.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            // Items 0 and 2 both request the minimum withdrawal and both overwrite lowest_price,
            // so whichever reply arrives last sets the value.
            val data = gson.fromJson(result, CashWithDrawlPriceBean.MainData::class.java)
            if (data.code == Code_New_OK && data.data != null) {
                lowest_price = data.data.lowest
            }
        } else if (item == Int_ONE) {
            val data = gson.fromJson(result, ReturnNewBean::class.java)
            if (data.code == Code_New_OK) {
                // Closes the WithdrawActivity held in its static instance and clears that
                // reference, so the user returns past it once this screen finishes.
                if (WithdrawActivity.instance != null) {
                    WithdrawActivity.instance!!.finish()
                    WithdrawActivity.instance = null
                }
                EventBus.getDefault().post(UserEnum.ShopChange)
                val intent = Intent(this@BankAlipayActivity, PaySuccessActivity::class.java)
                intent.putExtra(STR_FLAG, Int_TWO)
                startActivity(intent)
                finish()
            }
        } else if (item == Int_TWO) {
            val data = gson.fromJson(result, CashWithDrawlPriceBean.MainData::class.java)
            if (data.code == Code_New_OK) {
                if (data.data != null) {
                    lowest_price = data.data.lowest
                }
            }
        }

    }

    override fun onFail(item: Int, result: String) {
    }

    /**
     * setButtonEnabled runs before flag is read and before the Alipay fields are prefilled, so the
     * setText calls below already fire the watchers with the final flag; with flag 2 and all three
     * saved values present, the confirm button starts enabled.
     */
    override fun initView() {
        user_money = intent.getStringExtra(STR_PRICE)
        serviceCharge = intent.getDoubleExtra(STR_SERVICE_CHARGE, 0.0)
        typeShopOrSupplier = intent.getIntExtra(STR_SHOPORSUPPLIER, Int_ZREO)
        findViewById<TextView>(R.id.bankAlipay_largestMoneyTv).text = intent.getStringExtra(STR_PRICE) + "元"//当前可用余额
        setButtonEnabled()
        presenter = APINewPresenter(this, this)
        getWithdrawMeny()
        // A second minimum-amount request through the UrlUtil constant, handled as item 2;
        // getWithdrawMeny sends the same kind of request with a literal path as item 0.
        presenter.doHttp(this, UrlUtil.URL_TBB_BANK_CARD_LOWEST_VALUE, hashMapOf(), Int_TWO)
        // Only the entry steps, Int_ONE and Int_TWO, redraw the panels here; any other flag keeps
        // the layout's default visibility.
        flag = intent.getIntExtra(STR_FLAG, Int_ZREO)
        if (flag == Int_TWO) {
            setViewShow()
        } else if (flag == Int_ONE) {
            setViewShow()
        }
        if(serviceCharge==0.0){
            findViewById<TextView>(R.id.tv_charge_number).visibility = View.INVISIBLE
        }
        findViewById<EditText>(R.id.bankAlipay_user_name).setText(aliName)
        findViewById<EditText>(R.id.bankAlipay_zfbEt01).setText(aliAccount)
        findViewById<EditText>(R.id.bankAlipay_zfbEt02).setText(aliAccount)
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.titleBar_backLinearId -> finish()
            // The request code Int_ZREO must match the check in onActivityResult, or the chosen
            // bank is never applied.
            R.id.bankAlipay_chooseBankLinear -> startActivityForResult(Intent(this@BankAlipayActivity, OpenBankActivity::class.java), Int_ZREO)//选择银行
            // The confirm button does two jobs: in the entry steps it validates the input and
            // advances flag, and in the withdrawal steps it submits the request.
            R.id.bankAlipay_confirmTv -> when (flag) {            //确定
            //银行卡
                Int_ONE -> {
                    // The card number is not checked for emptiness here; the card watcher keeps
                    // the button disabled while it is empty.
                    val temp = findViewById<EditText>(R.id.bankAlipay_nameEt).text.toString().trim { it <= ' ' }
                    val cardNumber = findViewById<BankCardEditText>(R.id.bankAlipay_cardNumEt).text.toString().replace(" ", "")
                    if (TextUtils.isEmpty(temp)) {
                        ToastCommonUtils.showCommonToast(this, "请输入户名")
                        return
                    }
                    if (bank_name == Int_ERROR) {
                        ToastCommonUtils.showCommonToast(this, "请选择开户银行")
                        return
                    }
                    // Advancing to Int_FOUR also triggers setViewShow, which disables the button
                    // until an amount and a password are typed.
                    store_name = temp
                    bankAccount = cardNumber
                    flag = Int_FOUR
                    setViewShow()
                }
                Int_TWO -> {                   //支付宝
                    val alipayNumOne = findViewById<EditText>(R.id.bankAlipay_zfbEt01).text.toString()
                    val alipayNumTwo = findViewById<EditText>(R.id.bankAlipay_zfbEt02).text.toString()
                    val alipayName = findViewById<EditText>(R.id.bankAlipay_user_name).text.toString()
                    // The two account fields must match exactly as typed, with no trimming,
                    // whereas the watchers trim before testing for emptiness.
                    if (TextUtils.isEmpty(alipayNumOne) || TextUtils.isEmpty(alipayNumTwo)) {
                        ToastCommonUtils.showCommonToast(this, "支付宝账号不能为空")
                        return
                    } else if (!alipayNumOne.equals(alipayNumTwo)) {
                        ToastCommonUtils.showCommonToast(this, "请确认支付宝账户相同")
                        return
                    } else if (StringUtils.isEmpty(alipayName)) {
                        ToastCommonUtils.showCommonToast(this, "请确认支付宝用户名")
                        return
                    } else {
                        // Assigning these delegated properties stores the account and name, and
                        // commitWithdrawApply later reads aliAccount from them.
                        aliAccount = alipayNumOne
                        aliName = alipayName
                    }
                    flag = Int_THREE
                    setViewShow()
                }
                Int_THREE -> commitWithdrawApply() //提现到支付宝
                Int_FOUR -> //提现到银行卡
                    commitWithdrawApply()
            }
            R.id.bankAlipay_setPwdTv -> {
                val intent = Intent(this@BankAlipayActivity, PasswordActivity::class.java)
                intent.putExtra(STR_FLAG, Int_TWO)
                startActivity(intent)
            }
        }
    }

    /**
     * Requests the minimum amount with a relative path and item Int_ZREO, which onMsgResult maps
     * onto lowest_price.
     */
    fun getWithdrawMeny() {
        presenter.doHttp(this, "tbb/bank-card/lowest-value", hashMapOf(), Int_ZREO)
    }

    //控制界面显示   1.银行卡输入  2.支付宝输入
    fun setViewShow() {
        // Steps 3 and 4 hide the top area and every entry panel, show the money panel, relabel the
        // button as submit and disable it; the amount and password watchers re-enable it.
        if (flag == Int_ONE) {
            findViewById<ImageView>(R.id.iv_change_type).setImageResource(R.mipmap.unionpay_logo)
            findViewById<TextView>(R.id.titleBar_titleId).text = "输入银行卡账号"
            findViewById<LinearLayout>(R.id.bankAlipay_bankLinearId).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.bankAlipay_alipayLinearId).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bankAlipay_moneyLinearId).visibility = View.GONE
        } else if (flag == Int_TWO) {
            findViewById<ImageView>(R.id.iv_change_type).setImageResource(R.mipmap.alipay_logo)
            findViewById<LinearLayout>(R.id.bankAlipay_bankLinearId).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bankAlipay_alipayLinearId).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.bankAlipay_moneyLinearId).visibility = View.GONE
            findViewById<TextView>(R.id.titleBar_titleId).text = "输入支付宝帐号"
        } else if (flag == Int_THREE) {
            findViewById<LinearLayout>(R.id.layout_top).visibility = View.GONE
            findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled = false
            findViewById<LinearLayout>(R.id.bankAlipay_bankLinearId).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bankAlipay_alipayLinearId).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bankAlipay_moneyLinearId).visibility = View.VISIBLE
            findViewById<TextView>(R.id.titleBar_titleId).text = "提现到支付宝"
            findViewById<Button>(R.id.bankAlipay_confirmTv).text = "提交"
        } else if (flag == Int_FOUR) {
            findViewById<LinearLayout>(R.id.layout_top).visibility = View.GONE
            findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled = false
            findViewById<LinearLayout>(R.id.bankAlipay_bankLinearId).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bankAlipay_alipayLinearId).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bankAlipay_moneyLinearId).visibility = View.VISIBLE
            findViewById<TextView>(R.id.titleBar_titleId).text = "提现到银行卡"
            findViewById<Button>(R.id.bankAlipay_confirmTv).text = "提交"

        }
    }

    //提交提现申请
    fun commitWithdrawApply() {
        // Checks run in order (amount present, password present, balance, minimum), and the first
        // failure shows a toast and returns without sending anything.
        val editable = findViewById<EditText>(R.id.bankAlipay_moneyEt).text.toString().trim { it <= ' ' }
        if (strUtils.isEmpty(editable)) {
            ToastCommonUtils.showCommonToast(this, "请输入提现金额")
            return
        }
        val editTempP = findViewById<EditText>(R.id.bankAlipay_pwdEt).text.toString().trim { it <= ' ' }
        if (strUtils.isEmpty(editTempP)) {
            ToastCommonUtils.showCommonToast(this, "请输入支付密码")
            return
        }
        if (!strUtils.isEmpty(user_money)) {
            // For example, with user_money "100" and an amount of "150", 100 - 150 < 0 and the
            // request is refused; only the exact string "0" is caught by the equality test.
            if (user_money.toDouble() - editable.toDouble() < 0 || editable == "0") {  //可用余额不足   如果取现金额大于余额
                ToastCommonUtils.showCommonToast(this, "可提现余额不足")
                return
            }
            // A lowest_price of 0.0 means no minimum has been loaded; with lowest_price 10.0 and
            // an amount of 5, the toast reads 最小提现金额为10.0元.
            if (lowest_price > editable.toDouble() && lowest_price != 0.0) {
                ToastCommonUtils.showCommonToast(this, "最小提现金额为" + lowest_price + "元")
                return
            }
        }

        // The account sent is the stored aliAccount with spaces removed, and the real name comes
        // from the Alipay user-name field; item Int_ONE routes the reply to the success branch of
        // onMsgResult.
        val map = HashMap<String, String>()
        map[STR_AMOUNT] = editable // 提现金额
        map[STR_PROCESS_TYPE] = Int_ONE.toString() // 审核方式
        map[STR_USER_NOTE] = aliAccount.replace(" ", "")  // 提现账号
        map[STR_REALNAME] = findViewById<EditText>(R.id.bankAlipay_user_name).text.toString() //提现姓名
        map[STR_PASSWORD] = editTempP // 支付密码
        if (typeShopOrSupplier != Int_ZREO)
            map[STR_TYPE] = typeShopOrSupplier.toString()        //新增type
        presenter.doHttp(this, UrlUtil.URL_SUP_INDEX_SUPPLIE_GET_CASH, map, Int_ONE)
    }

    /**
     * Applies the bank picked in OpenBankActivity: its index selects the logo from image, and its
     * name replaces the placeholder text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Int_ZREO && resultCode == Activity.RESULT_OK) {
            bank_name = data!!.getIntExtra(STR_FLAG, Int_ERROR)
            findViewById<LinearLayout>(R.id.bankAlipay_bankImgRelative).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.itemBankChoose_imgId).setImageResource(image[bank_name])
            findViewById<TextView>(R.id.txt_name).text = data.getStringExtra(STR_NAME)
            findViewById<TextView>(R.id.bankAlipay_bankImgChoose).visibility = View.GONE
            // Picking a bank changes no text, so no watcher fires; the button state for the bank
            // step is recomputed here from the name and card fields.
            if (flag == Int_ONE) {
                findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled =
                        !strUtils.isEmpty(findViewById<EditText>(R.id.bankAlipay_nameEt).text.toString().trim { it <= ' ' }) &&
                        !strUtils.isEmpty(findViewById<BankCardEditText>(R.id.bankAlipay_cardNumEt).text.toString().trim())
            }
        }
    }

    /**
     * Registers one watcher per input. Each watcher acts only for its own flag values, so typing
     * into a hidden step's field does not change the button.
     */
    private fun setButtonEnabled() {
        findViewById<EditText>(R.id.bankAlipay_nameEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // flag is compared with the literal 1, which the comment above flag names the bank
                // column; the button needs a name, a card number and a chosen bank.
                if (flag == 1) {
                    val editTempName = findViewById<EditText>(R.id.bankAlipay_nameEt).text.toString().trim { it <= ' ' }
                    val cardNumber = findViewById<BankCardEditText>(R.id.bankAlipay_cardNumEt).text.toString().trim()
                    if (!strUtils.isEmpty(editTempName) && !strUtils.isEmpty(cardNumber)) {
                        // Picking a bank in onActivityResult applies the same check to the
                        // button.
                        if (bank_name == -1) {
                            findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled = false
                            return
                        }
                        findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled = true
                    } else {
                        findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled = false
                    }
                }
            }
        })
        findViewById<BankCardEditText>(R.id.bankAlipay_cardNumEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (flag == 1) {
                    val temp = findViewById<EditText>(R.id.bankAlipay_nameEt).text.toString().trim { it <= ' ' }
                    val cardNumber = findViewById<BankCardEditText>(R.id.bankAlipay_cardNumEt).text.toString().trim()
                    if (!strUtils.isEmpty(temp) && !strUtils.isEmpty(cardNumber)) {
                        if (bank_name == -1) {
                            findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled = false
                            return
                        }
                        findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled = true
                    } else {
                        findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled = false
                    }
                }
            }
        })
        // The two account fields have watchers and the Alipay name field has none, so editing only
        // the name does not update the button state.
        findViewById<EditText>(R.id.bankAlipay_zfbEt01).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (flag == 2) {
                    val alipayNumOne = findViewById<EditText>(R.id.bankAlipay_zfbEt01).text.toString().trim { it <= ' ' }
                    val alipayNumTwo = findViewById<EditText>(R.id.bankAlipay_zfbEt02).text.toString().trim { it <= ' ' }
                    val alipayName = findViewById<EditText>(R.id.bankAlipay_user_name).text.toString().trim { it <= ' ' }

                    // The button is enabled only when both account fields and the name are
                    // non-empty after trimming; whether the two accounts match is left to onClick.
                    if (!strUtils.isEmpty(alipayNumOne) && !strUtils.isEmpty(alipayNumTwo) && !strUtils.isEmpty(alipayName)) {
                        findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled = true
                    } else {
                        findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled = false
                    }
                }
            }
        })
        findViewById<EditText>(R.id.bankAlipay_zfbEt02).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (flag == 2) {
                    val alipayNumOne = findViewById<EditText>(R.id.bankAlipay_zfbEt01).text.toString().trim { it <= ' ' }
                    val alipayNumTwo = findViewById<EditText>(R.id.bankAlipay_zfbEt02).text.toString().trim { it <= ' ' }
                    val alipayName = findViewById<EditText>(R.id.bankAlipay_user_name).text.toString().trim { it <= ' ' }

                    findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled =
                            !(strUtils.isEmpty(alipayNumOne) || strUtils.isEmpty(alipayNumTwo) || strUtils.isEmpty(alipayName))

                }
            }
        })
        /** 提现金额 */
        findViewById<EditText>(R.id.bankAlipay_moneyEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(number: Editable) {
                // In steps 3 and 4 the button needs both an amount and a password; the password
                // watcher below runs the same check.
                if (flag == 3 || flag == 4) {
                    val moneyStr = findViewById<EditText>(R.id.bankAlipay_moneyEt).text.toString().trim { it <= ' ' }
                    val pwdStr = findViewById<EditText>(R.id.bankAlipay_pwdEt).text.toString().trim { it <= ' ' }
                    findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled =
                            !(strUtils.isEmpty(moneyStr) || strUtils.isEmpty(pwdStr))
                }
                // The tax line updates for any flag; for example, an amount of "200" with
                // serviceCharge 0.02 passes 4.0 to NumberUtils.getDoubleTwoString, and unparseable
                // text counts as 0.0.
                if (serviceCharge != 0.0 && !TextUtils.isEmpty(number.toString())) {
                    findViewById<TextView>(R.id.tv_charge_number).text =
                            "个人所得税:¥" + NumberUtils.getDoubleTwoString((number.toString().toDoubleOrNull() ?: 0.0) * serviceCharge)
                } else {
                    findViewById<TextView>(R.id.tv_charge_number).text = "个人所得税:¥0.00"

                }
            }
        })
        findViewById<EditText>(R.id.bankAlipay_pwdEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(number: Editable) {
                // Mirrors the amount watcher's check so that the button reflects whichever of the
                // two fields changed last.
                if (flag == 3 || flag == 4) {
                    val moneyStr = findViewById<EditText>(R.id.bankAlipay_moneyEt).text.toString().trim { it <= ' ' }
                    val pwdStr = findViewById<EditText>(R.id.bankAlipay_pwdEt).text.toString().trim { it <= ' ' }
                    findViewById<Button>(R.id.bankAlipay_confirmTv).isEnabled =
                            !(strUtils.isEmpty(moneyStr) || strUtils.isEmpty(pwdStr))
                }
            }
        })
    }
}

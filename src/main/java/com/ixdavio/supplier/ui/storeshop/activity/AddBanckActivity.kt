/*
 * Runs a three-step bank-card binding screen: request an SMS code, type it into six
 * single-character fields, then fill in the card holder's details and submit. typeItem holds the
 * current step, and setType shows the one layout that belongs to it. Each server reply reaches
 * onMsgResult tagged with the same Int_ZREO, Int_ONE or Int_TWO value that was passed to
 * presenter.doHttp. A reply moves the screen forward only when its code equals Code_New_OK. The
 * token from the code check is kept in strMsgToken and sent with the final add-card request,
 * together with the bank_id chosen in OpenBankActivity.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CardSMSTokenBean
import com.ixdavio.supplier.model.NewReturnBean
import com.ixdavio.supplier.model.ReturnNewBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_add_bank_card.*
import java.util.HashMap

class AddBanckActivity : BaseActivity(), IReturnHttpListener {
    /**
     * Created in initView, so no click or text callback may reach it before initView has run.
     */
    lateinit var presenter: APINewPresenter
    /**
     * Current step: Int_ZREO is the send-code layout, Int_ONE the code-entry layout and Int_TWO
     * the card-details layout; any other value leaves setType with nothing to change.
     */
    var typeItem = Int_ZREO
    /**
     * Stays empty until OpenBankActivity returns a bank, and while it is empty clikCardBtn keeps
     * the submit button disabled.
     */
    var bank_id = ""
    /**
     * Filled only by a successful confirm-code reply; setAddBankCard sends whatever it holds at
     * that moment.
     */
    var strMsgToken = ""


    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_add_bank_card
    }

    /**
     * The item tag tells which request this reply answers, so each branch parses its own response
     * type; a reply whose code is not Code_New_OK leaves typeItem and the layouts as they were.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            val bean = gson.fromJson(result, NewReturnBean::class.java)
            if (bean.code == Code_New_OK) {
                // typeItem must change before setType runs, because setType reads it to pick the
                // visible layout.
                typeItem = Int_ONE
                setType()
                // The code and detail fields get their listeners only here, after the code has
                // been sent, so typing in them earlier triggers no auto-advance.
                setEdtView()
            } else {
                ToastCommonUtils.showCommonToast(this, bean.message)
            }
        } else if (item == Int_ONE) {
            val bean = gson.fromJson(result, CardSMSTokenBean.MainData::class.java)
            if (bean.code == Code_New_OK) {
                // Kept for the add-card request, which needs it after the code fields have been
                // left behind.
                strMsgToken = bean.data.token
                typeItem = Int_TWO
                setType()

            }
        } else if (item == Int_TWO) {
            // Parsed as ReturnNewBean rather than NewReturnBean; only the code field is checked
            // here.
            var bean = gson.fromJson(result, ReturnNewBean::class.java)
            if (bean.code == Code_New_OK) {
                ToastCommonUtils.showCommonToast(this, "添加成功")
                // RESULT_OK tells the calling screen that a card was added before this one closes.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun initView() {
        titleBar_titleId.text = "添加银行卡"
        // Read through the preference delegate under STR_PHONE, with an empty string when nothing
        // is stored.
        val phone by mPreferenceDelegates.preference(this, STR_PHONE, "")
        // The length check keeps both subSequence calls within range; a shorter or empty value
        // leaves the hint text from the layout untouched.
        if (phone.length > Int_TEN) {
            // Masks the middle of the number: the first three and the last four characters are
            // kept, with four asterisks between them.
            tv_send_phton_no.text = "验证码已发送${phone.subSequence(0, 3)}****${phone.subSequence(phone.length - 4, phone.length)}手机上"
        }
        presenter = APINewPresenter(this, this)
        setEdtCardNO()
        // Shows the send-code layout first, because typeItem still holds its initial Int_ZREO.
        setType()
    }

    override fun onClick(v: View?) {
        when (v!!.getId()) {
            R.id.titleBar_left -> {
                finish()
            }
            R.id.tv_get_msg_code -> {
                // No parameters are sent; the reply comes back with tag Int_ZREO and moves the
                // screen to code entry.
                presenter.doHttp(this, "tbb/bank-card/send-message", HashMap(), Int_ZREO)
            }
            R.id.iv_clean_card_no -> {
                bankAlipay_cardNumEt.setText("")
            }
            R.id.layout_bank_type -> {
                // Request code Int_ZREO must match the check in onActivityResult, or the chosen
                // bank is ignored.
                startActivityForResult(Intent(this, OpenBankActivity::class.java), Int_ZREO)
            }
            R.id.tv_next_add_card -> {
                setAddBankCard()
            }
        }
    }

    /**
     * Shows exactly one of the three step layouts and hides the other two.
     */
    fun setType() {
        if (typeItem == Int_ZREO) {
            constraintLayout_add_card.visibility = View.VISIBLE
            constraintLayout_sms.visibility = View.GONE
            constraintLayout_edt_bank_card.visibility = View.GONE
        } else if (typeItem == Int_ONE) {
            constraintLayout_sms.visibility = View.VISIBLE
            constraintLayout_edt_bank_card.visibility = View.GONE
            constraintLayout_add_card.visibility = View.GONE
        } else if (typeItem == Int_TWO) {
            constraintLayout_edt_bank_card.visibility = View.VISIBLE
            constraintLayout_sms.visibility = View.GONE
            constraintLayout_add_card.visibility = View.GONE
        }
    }

    fun setEdtCardNO() {
        bankAlipay_cardNumEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The next button turns active only while the card number is longer than Int_TEN
                // characters, and goes grey and disabled again as soon as it is shortened.
                if (bankAlipay_cardNumEt.text.toString().length > Int_TEN) {
                    tv_card_next.setBackgroundResource(R.drawable.bg_variety_goods_info_shop_twenty_two)
                    tv_card_next.isEnabled = true
                    tv_card_next.setTextColor(ContextCompat.getColor(this@AddBanckActivity, R.color.white))
                } else {
                    tv_card_next.setBackgroundResource(R.drawable.bg_twenty_two_d_eight)
                    tv_card_next.isEnabled = false
                    tv_card_next.setTextColor(ContextCompat.getColor(this@AddBanckActivity, R.color.color_f3))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    fun setEdtView() {
        // Each code field moves focus forward once it holds text and back to the previous field
        // when it is cleared, so the six boxes behave like one input; clearing edt_zero keeps
        // focus on itself.
        edt_zero.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!strUtils.isEmpty(edt_zero.text.toString())) {
                    setFocusable(edt_one)
                } else {
                    setFocusable(edt_zero)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        edt_one.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!strUtils.isEmpty(edt_one.text.toString())) {
                    setFocusable(edt_two)
                } else {
                    setFocusable(edt_zero)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        edt_two.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!strUtils.isEmpty(edt_two.text.toString())) {
                    setFocusable(edt_three)
                } else {
                    setFocusable(edt_one)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        edt_three.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!strUtils.isEmpty(edt_three.text.toString())) {
                    setFocusable(edt_for)
                } else {
                    setFocusable(edt_two)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        edt_for.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!strUtils.isEmpty(edt_for.text.toString())) {
                    setFocusable(edt_five)
                } else {
                    setFocusable(edt_three)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        edt_five.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only the last box triggers submission, and it checks all six again because
                // earlier boxes may have been cleared after focus moved on.
                if (!strUtils.isEmpty(edt_five.text.toString())) {
                    // Submit the code once all six digit fields are filled
                    if (!strUtils.isEmpty(edt_zero.text.toString())
                            && !strUtils.isEmpty(edt_one.text.toString()) && !strUtils.isEmpty(edt_two.text.toString())
                            && !strUtils.isEmpty(edt_three.text.toString()) && !strUtils.isEmpty(edt_for.text.toString())
                            && !strUtils.isEmpty(edt_five.text.toString())) {
                        // Joins the boxes in order edt_zero to edt_five, so boxes holding 1, 2, 3,
                        // 4, 5 and 6 produce "123456".
                        var strMsg = edt_zero.text.toString() + edt_one.text.toString() + edt_two.text.toString() + edt_three.text.toString() + edt_for.text.toString() + edt_five.text.toString()


                        var map = HashMap<String, String>()
                        map.put(STR_MSG_CODE, strMsg)
                        // Tag Int_ONE routes the reply to the token branch of onMsgResult.
                        presenter.doHttp(this@AddBanckActivity, "tbb/bank-card/confirm-code", map, Int_ONE)
                    }
                } else {
                    // Clearing the last box hands focus back to edt_for.
                    setFocusable(edt_for)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Name, ID and phone all re-run the same enable check, so the button reflects the latest
        // state of every field.
        edt_card_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                clikCardBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        edt_id_card.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                clikCardBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        edt_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                clikCardBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    fun clikCardBtn() {
        // Needs a chosen bank plus non-empty name, ID and phone; the card number is not part of
        // this check.
        if (!strUtils.isEmpty(bank_id) && !strUtils.isEmpty(edt_card_name.text.toString()) && !strUtils.isEmpty(edt_id_card.text.toString()) && !strUtils.isEmpty(edt_phone.text.toString())) {
            tv_next_add_card.setBackgroundResource(R.drawable.bg_variety_goods_info_shop_twenty_two)
            tv_next_add_card.isEnabled = true
            tv_next_add_card.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            tv_next_add_card.setBackgroundResource(R.drawable.bg_twenty_two_d_eight)
            tv_next_add_card.isEnabled = false
            tv_next_add_card.setTextColor(ContextCompat.getColor(this, R.color.color_f3))
        }
    }

    override fun onFail(item: Int, result: String) {
    }

    /**
     * Makes the field focusable by both key and touch before requesting focus, so the request
     * works even on a field that was not focusable.
     */
    fun setFocusable(edtView: EditText) {
        edtView.isFocusable = true
        edtView.isFocusableInTouchMode = true
        edtView.requestFocus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on the bank-picker request code with RESULT_OK; a cancelled pick keeps the
        // previous bank.
        if (requestCode == Int_ZREO && resultCode == Activity.RESULT_OK) {
            // Relies on the picker returning data with STR_NAME and STR_BANK_ID extras on
            // RESULT_OK.
            tv_bank_card.text = data!!.getStringExtra(STR_NAME)
            bank_id = data!!.getStringExtra(STR_BANK_ID)
            // Choosing a bank changes no text field, so the button state has to be checked again
            // here.
            clikCardBtn()
        }
    }

    /**
     * Builds every parameter first, but stops with a toast and sends nothing when the ID field is
     * empty.
     */
    fun setAddBankCard() {
        var map = HashMap<String, String>()
        map.put(STR_MSG_TOKEN, strMsgToken)

        map.put(STR_BANK_ID, bank_id)
        map.put(STR_REAL_NAME, edt_card_name.text.toString())
        map.put(STR_CARD_NO, bankAlipay_cardNumEt.text.toString())
        // The default switch is sent as "1" when checked and "0" otherwise.
        map.put(STR_IS_DEFAULT, if (switch_default.isChecked) "1" else "0")
        if (strUtils.isEmpty(edt_id_card.text.toString())) {
            ToastCommonUtils.showCommonToast(this, "请输入银行卡号")
            return
        }
        // Upper-casing makes a trailing letter x go out as X.
        map.put(STR_ID_CODE, edt_id_card.text.toString().toUpperCase())
        map.put(STR_PHONE, edt_phone.text.toString())
        // Tag Int_TWO sends the reply to the branch that closes the screen on success.
        presenter.doHttp(this, "tbb/bank-card/add-card", map, Int_TWO)
    }
}

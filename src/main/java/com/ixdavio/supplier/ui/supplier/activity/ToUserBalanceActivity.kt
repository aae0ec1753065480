/*
 * Screen that sends an amount entered by the user to the server. The caller passes the available
 * amount as a string extra, which is parsed and shown, and a text watcher turns the submit button
 * on or off. Tapping submit posts the typed amount through the presenter, tagged with the request
 * code Int_ZREO. The presenter answers through onMsgResult or onFail with that same code. On
 * success the first data string is shown as a toast, the screen closes and the parsed bean is
 * posted on the event bus.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.model.ToBalanceBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.String2IntUtil
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

class ToUserBalanceActivity : BaseActivity(), IReturnHttpListener {
    companion object : ConstantStringValue{
        /**
         * Stores the amount under STR_MONEY, which initView reads back as the available amount.
         */
        fun intentTo(context: Context,money : String){
            context.startActivity(Intent(context,ToUserBalanceActivity::class.java).apply {
                putExtra(STR_MONEY,money)
            })
        }

    }

    private lateinit var mPresenter: APINewPresenter
    /**
     * Used only to build the label in initView; nothing else here reads it.
     */
    private var mCanWithdraw =0.00

    override fun initView() {
        mPresenter = APINewPresenter(this,this)
        findViewById<TextView>(R.id.titleBar_titleId).text = "转移"
        mCanWithdraw = String2IntUtil.toDouble(intent.getStringExtra(STR_MONEY))
        findViewById<TextView>(R.id.tv_can_withdraw).text ="当前可转移"+"¥$mCanWithdraw"+"元"
        // The submit button is only usable while an amount has been entered
        findViewById<EditText>(R.id.et_withdraw_count).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(strUtils.isEmpty(s.toString()) ){
                    // Only clickability and background change here; the typed value is not
                    // compared with mCanWithdraw.
                    findViewById<TextView>(R.id.tv_commit_application).isClickable = false
                    findViewById<TextView>(R.id.tv_commit_application).setBackgroundResource(R.drawable.bg_circle_gray_canot_opt)

                }else{
                    findViewById<TextView>(R.id.tv_commit_application).isClickable = true
                    findViewById<TextView>(R.id.tv_commit_application).setBackgroundResource(R.drawable.bg_withdraw_oval)
                }


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })


    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.iv_back -> finish()
            R.id.tv_commit_application ->{
                val params = HashMap<String,String>()
                val amount = findViewById<EditText>(R.id.et_withdraw_count)
                // The text is sent exactly as typed, under the key "amount".
                params["amount"] = amount.text.toString()
                // Int_ZREO tags this request so both callbacks can tell its reply apart.
                mPresenter.doHttp(this, UrlUtil.URL_TO_USER_BALANCE,params,Int_ZREO)
            }
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        when(item){
            Int_ZREO -> {
                val bean = FastJsonUtils.toBean(result, ToBalanceBean::class.java)
                // Success needs the new-style OK code and at least one data entry; any other reply
                // leaves the screen open without a message.
                if(bean.code == Code_New_OK && bean.data!=null && bean.data.size>0){
                    ToastCommonUtils.showCommonToast(bean.data[0])
                    finish()
                    // finish() only schedules the close, so this post still runs and subscribers
                    // elsewhere receive the bean.
                    EventBusManager.post(bean)
                }
            }
        }
    }

    override fun onFail(item: Int, result: String) {
        when(item){
            Int_ZREO ->{
                val fail = FastJsonUtils.toBean(result, BaseResult::class.java)
                // The toast is shown only when the parsed failure message is non-empty.
                if(!strUtils.isEmpty(fail.message)){
                    ToastCommonUtils.showCommonToast(fail.message)
                }
            }
        }
    }

    override fun getMContentLayoutResoureId() = R.layout.activity_to_user_balance
}

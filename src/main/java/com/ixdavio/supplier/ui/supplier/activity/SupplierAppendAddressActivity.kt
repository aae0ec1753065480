/*
 * Creates a new supplier address or updates an existing one. initView reads the edit-mode flag and
 * the parcelled address and fills the form from it. A tap on the right title button collects the
 * trimmed fields and the default switch through AdressHelper. It then sends an update tagged
 * Int_TWO, carrying suppliers_id, or an add tagged Int_ONE. Any success returns RESULT_OK so the
 * list screen reloads; a failure shows the server message and keeps the form open.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.kyleduo.switchbutton.SwitchButton
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ReturnNewBean
import com.ixdavio.supplier.model.SupplierAdressBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.AdressHelper
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * 新增或修改地址
 */
class SupplierAppendAddressActivity : BaseActivity(), IReturnHttpListener {

    /**
     * Taken from STR_TYPE, this alone decides update versus add; an edit without an address is
     * caught later in onClick.
     */
    var isboolEdit: Boolean = false
    var addressInfo: SupplierAdressBean.Data? = null
    lateinit var presenter: APINewPresenter
    override fun getMContentLayoutResoureId(): Int = R.layout.activity_supplier_append_address

    override fun initView() {
        isboolEdit = intent.getBooleanExtra(STR_TYPE, false)
        addressInfo = intent.getParcelableExtra<SupplierAdressBean.Data>(STR_SUPPLIER_ADRESS_BEAN)

        if (isboolEdit) {
            findViewById<TextView>(R.id.titleBar_titleId).text = "修改地址"
        } else {
            findViewById<TextView>(R.id.titleBar_titleId).text = "新增地址"
        }
        // finish() does not leave the method, so the rest of initView still runs after an address
        // with an empty name.
        if(addressInfo!= null && StringUtils.isEmpty(addressInfo!!.name)){
            ToastCommonUtils.showCommonToast("地址数据为空")
            finish()
        }
        findViewById<LinearLayout>(R.id.titleBar_rightTvRelativeId).visibility = View.VISIBLE
        presenter = APINewPresenter(this,this)
        if (addressInfo != null) {
            findViewById<EditText>(R.id.edit_address_name).setText(addressInfo!!.name)
            // The phone field is filled only when tel is non-empty, and the tip field only when
            // explain_text is non-null; otherwise their layout defaults remain.
            if(addressInfo!!.tel.isNotEmpty()){
                findViewById<EditText>(R.id.edit_address_phone).setText(addressInfo!!.tel)
            }

            findViewById<EditText>(R.id.edit_return_address).setText(addressInfo!!.address)
            if(addressInfo!!.explain_text!= null){
                findViewById<EditText>(R.id.edit_return_address_tip).setText(addressInfo!!.explain_text)
            }

            // The default switch mirrors is_set as read by StringUtils.isTrue, the same check the
            // list uses to move the default to the top.
            findViewById<SwitchButton>(R.id.switch_btn_default).isChecked = StringUtils.isTrue(addressInfo!!.is_set)
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.titleBar_backId -> finish()
            R.id.titleBar_rightTvRelativeId -> {

                // A null result from the helper stops the submit, and no request is sent.
                var mapReturnAddress = adressHelper.mapReturnAddress(this,
                        findViewById<EditText>(R.id.edit_address_name).text.toString().trim(),
                        findViewById<EditText>(R.id.edit_address_phone).text.toString().trim(),
                        findViewById<EditText>(R.id.edit_return_address).text.toString().trim(),
                        findViewById<EditText>(R.id.edit_return_address_tip).text.toString().trim(),
                        findViewById<SwitchButton>(R.id.switch_btn_default).isChecked)

                if(mapReturnAddress == null)return;
                if (isboolEdit) {
                    if(addressInfo == null || mapReturnAddress == null){
                        ToastCommonUtils.showCommonToast("信息校验错误，请尝试新增地址")
                        return
                    }else{
                        // The update request must carry the existing suppliers_id so that it
                        // targets the record that was opened.
                        mapReturnAddress[STR_SUPPLIERS_ID] = addressInfo!!.suppliers_id;
                        editAddress(mapReturnAddress);
                    }

                } else {
                    saveAddress(mapReturnAddress);
                }
            }

            else -> {
            }
        }
    }


    /***   新增地址 */
    fun saveAddress(mapReturnAddress: HashMap<String,String>?) {
        presenter!!.doHttp(this,UrlUtil.URL_SUP_SDADDRESS_ADD,mapReturnAddress, Int_ONE);
    }

    /**
     * It is created together with the activity, so it already exists when onClick runs.
     */
    var adressHelper = AdressHelper();
    /***   修改地址 */
    fun editAddress(mapReturnAddress: HashMap<String,String>?) {
        presenter!!.doHttp(this,UrlUtil.URL_SUP_SDADDRESS_UPDATE,mapReturnAddress, Int_TWO);
    }


    var address_id: String = ""


    /**
     * Both tags show their own toast, then fall through to RESULT_OK and finish, which makes the
     * list screen reload.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE) {
            // 添加地址
            ToastCommonUtils.showCommonToast(this,"新增地址成功")
        }else if (item == Int_TWO) {
            // 修改地址
            ToastCommonUtils.showCommonToast(this,"修改地址成功")
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The failure body is parsed as ReturnNewBean and its message is shown; the activity stays
     * open so the user can correct the form and resubmit.
     */
    override fun onFail(item: Int, result: String) {
        val data = gson!!.fromJson(result,ReturnNewBean::class.java)
        ToastCommonUtils.showCommonToast(this,data.message)
    }
}

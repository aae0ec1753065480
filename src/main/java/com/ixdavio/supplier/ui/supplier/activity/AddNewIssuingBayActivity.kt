/*
 * Screen for adding or editing a shipping warehouse record. With a non-empty suppliers_id,
 * initView fetches the stored record under tag Int_TWO, and updateView fills the form from the
 * reply. Without one, the form starts blank. Save runs commit, which checks the fields in order,
 * builds a string map and sends it as an add (Int_ONE) or an update (Int_THREE). onMsgResult
 * routes each reply by its tag. A success code on add or update posts an IssuingBayEvent and
 * closes the screen.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton

import com.kyleduo.switchbutton.SwitchButton
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.model.IssuingBayDetailBean
import com.ixdavio.supplier.model.IssuingBayEvent
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

class AddNewIssuingBayActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener,IReturnHttpListener,ConstantIntValue {
    /**
     * Empty means add mode. It is set once in initView, and getDetail and commit read it to choose
     * their requests and endpoints.
     */
    private var suppliers_id = ""
    /**
     * Must be created in initView before getDetail or commit run, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: APINewPresenter
    override fun initView() {
        // The extra is copied only when non-empty, so a missing or empty extra leaves the default
        // empty string and add mode.
        if(!TextUtils.isEmpty(intent.getStringExtra("suppliers_id")))
            suppliers_id  = intent.getStringExtra("suppliers_id")
        presenter = APINewPresenter(this,this)
        findViewById<SwitchButton>(R.id.sbSetDefault).setOnCheckedChangeListener(this)
        // Called after presenter is assigned, because getDetail uses it.
        getDetail()
    }
    private fun getDetail(){
        // Only edit mode loads a record, and its reply reaches onMsgResult under tag Int_TWO.
        if(!TextUtils.isEmpty(suppliers_id)){
            var map = HashMap<String,String>()
            map["suppliers_id"] = suppliers_id
            presenter.doHttp(this,UrlUtil.URI_SUP_SDADDRESS_INFO,map,Int_TWO)
        }
    }
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_add_new_issuing_bay
    }

    override fun onClick(v: View?) {
        // v!! throws on a null view, and ids other than the two below are ignored.
        when(v!!.id){
            R.id.imBack->{
                finish()
            }
            R.id.tvSaveIssuingBay->{
                commit()
            }
        }
    }

    /**
     * Switch changes are not acted on here; commit reads the switch state directly when saving.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

    }

    /**
     * Checking stops at the first empty trimmed field with a toast. For every field after the
     * name, the toast text is that field's hint, so the hint wording doubles as the error message.
     */
    fun commit(){
        var suppliers_name:String = findViewById<EditText>(R.id.etIssuingName).text.toString().trim()
        if(TextUtils.isEmpty(suppliers_name)){
            ToastCommonUtils.showCommonToast("请输入发货仓名称")
            return
        }
        val rbReisInChina = findViewById<RadioButton>(R.id.rbSendInChina)
        // True only when the in-China radio is checked; any other state, including neither being
        // checked, is sent as "1".
        var area = rbReisInChina.isChecked
        var etIssuingInfo: EditText = findViewById(R.id.etIssuingInfo)
        var suppliers_desc = etIssuingInfo.text.toString().trim()
        if(TextUtils.isEmpty(suppliers_desc)){
            ToastCommonUtils.showCommonToast(etIssuingInfo.hint.toString())
            return
        }
        var etReceiverName = findViewById<EditText>(R.id.etReceiverName)
        var name = etReceiverName.text.toString().trim()
        if(TextUtils.isEmpty(name)){
            ToastCommonUtils.showCommonToast(etReceiverName.hint.toString())
            return
        }
        var etReceiverPhone = findViewById<EditText>(R.id.etReceiverPhone)
        var tel = etReceiverPhone.text.toString().trim()
        if(TextUtils.isEmpty(tel)){
            ToastCommonUtils.showCommonToast(etReceiverPhone.hint.toString())
            return
        }
        var etReceiverAddress = findViewById<EditText>(R.id.etReceiverAddress)
        var address = etReceiverAddress.text.toString().trim()
        if(TextUtils.isEmpty(address)){
            ToastCommonUtils.showCommonToast(etReceiverAddress.hint.toString())
            return
        }
        var etBackReason = findViewById<EditText>(R.id.etBackReason)
        var explain_text = etBackReason.text.toString().trim()
        if(TextUtils.isEmpty(explain_text)){
            ToastCommonUtils.showCommonToast(etBackReason.hint.toString())
            return
        }
        var etSetDefault = findViewById<SwitchButton>(R.id.sbSetDefault)
        var is_set =etSetDefault.isChecked
        var map = HashMap<String,String>()
        // Only edit mode sends suppliers_id, so an add request carries no id.
        if(!TextUtils.isEmpty(suppliers_id))
            map["suppliers_id"] = suppliers_id
        map["suppliers_name"] = suppliers_name
        map["suppliers_desc"] = suppliers_desc
        // "0" = ships from inside China, "1" = from outside
        map["area"] = if(area) "0" else "1"
        map["name"] = name
        map["tel"] =  tel
        map["address"] = address
        map["explain_text"] = explain_text
        // For example, the switch turned on sends is_set "1", and turned off sends "0".
        map["is_set"] = if (is_set) "1" else "0"
        // Shown before the request; both onMsgResult and onFail dismiss it.
        setShowProgress()
        if(TextUtils.isEmpty(suppliers_id)){
            presenter.doHttp(this,UrlUtil.URL_SUP_SDADDRESS_ADD,map,Int_ONE)
        }else{
            presenter.doHttp(this,UrlUtil.URL_SUP_SDADDRESS_UPDATE,map,Int_THREE)
        }

    }

    /**
     * The item tags match those given to doHttp. On a non-OK code the screen stays open with no
     * message shown.
     */
    override fun onMsgResult(item: Int, result: String) {
        setDissProgress()
        var resultData :BaseResult
        if(item == Int_ONE){
            resultData = gson.fromJson(result,BaseResult::class.java)
            // The add and update replies compare code as a string against LIVE_OK_CODE.toString(),
            // while the detail reply below compares it directly.
            if(resultData.code ==LIVE_OK_CODE.toString()){
                // The event is posted before finish, so subscribers hear of the change as the
                // screen closes.
                EventBusManager.post(IssuingBayEvent())
                finish()
            }
        }else if(item == Int_TWO){
            var detailBean : IssuingBayDetailBean.MainData = gson.fromJson(result,IssuingBayDetailBean.MainData::class.java)
            if(detailBean.code == LIVE_OK_CODE){
                updateView(detailBean.data)

            }

        }else if(item ==Int_THREE){
            resultData = gson.fromJson(result,BaseResult::class.java)
            if(resultData.code ==LIVE_OK_CODE.toString()){
                EventBusManager.post(IssuingBayEvent())
                finish()
            }
        }
    }

    private fun updateView(data: MutableList<IssuingBayDetailBean.Data>?) {
        // A null or empty list leaves the form as it is; only the first element is used.
        if(data==null||data.size==0)
            return
        var info = data.get(0)
        findViewById<EditText>(R.id.etIssuingName).setText(info.suppliers_name)
        // Follows commit's encoding: "0" checks in-China, and any other value, including null,
        // checks outside.
        if("0"==info.area){
            val rbReisInChina = findViewById<RadioButton>(R.id.rbSendInChina)
            rbReisInChina.isChecked = true
        }else{
            val rbSendOuntChina = findViewById<RadioButton>(R.id.rbSendOuntChina)
            rbSendOuntChina.isChecked = true
        }
        findViewById<EditText>(R.id.etIssuingInfo).setText(info.suppliers_desc)
        findViewById<EditText>(R.id.etReceiverName).setText(info.name)
        findViewById<EditText>(R.id.etReceiverPhone).setText(info.tel)
        findViewById<EditText>(R.id.etReceiverAddress).setText(info.address)
        findViewById<EditText>(R.id.etBackReason).setText(info.explain_text)
        // The switch is on only when is_set is exactly "1".
        findViewById<SwitchButton>(R.id.sbSetDefault).isChecked = "1" == info.is_set
    }

    /**
     * Every failure, whatever its tag, shows the same toast; after a failed detail load the form
     * stays blank.
     */
    override fun onFail(item: Int, result: String) {
        setDissProgress()
        ToastCommonUtils.showCommonToast("请求失败")
    }

    companion object{
        /**
         * Passing an empty suppliers_id opens the screen in add mode.
         */
        fun start(context: Context,suppliers_id:String) {
            val intent = Intent(context, AddNewIssuingBayActivity::class.java)
            intent.putExtra("suppliers_id",suppliers_id)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows a shipment's tracking entries in a list and lets the user copy the carrier and tracking
 * number or start a change to the shipment. initView binds a LogisticsAdapter to the RecyclerView,
 * creates two presenters and sends the tracking query at once through doHttp. Every reply comes
 * back to onMsgResult, which routes on the request code: Int_TWO fills the list, and Int_THREE
 * decides whether WaitForShopActivity opens. A RESULT_OK for request code Int_TEN reruns the same
 * query.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LogisticsAdapter
import com.ixdavio.supplier.model.LogisticsBean
import com.ixdavio.supplier.model.ModifyAddressBean
import com.ixdavio.supplier.model.WaitShippingAddressBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.presenter.LogisticePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.supplier.activity.WaitForShopActivity
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * 功能描述:物流信息
 */
class LogisticsActivity : BaseActivity(),IReturnHttpListener {

     var recyclerView : RecyclerView? = null
     var adapter: LogisticsAdapter? = null
     /**
      * Sends the tracking query (request code Int_TWO), while mPresenter sends the change check
      * (Int_THREE); both are set in initView and used with !!, so neither may be called before
      * initView.
      */
     var presenter: HttpItemPresenter?=null
     var mPresenter : APINewPresenter? = null

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.view_recycview
    }


    override fun initView() {
        findViewById<TextView>(R.id.titleBar_titleId).text = "查看物流"
        this.recyclerView=findViewById(com.luck.picture.lib.R.id.recyclerView)
        adapter = LogisticsAdapter()
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        recyclerView!!.adapter = adapter
        presenter = LogisticePresenter(this, this)
        mPresenter = APINewPresenter(this,this)
        doHttp()
        adapter!!.setOnItemChildClickListener(object:BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                when (view.id){
                    R.id.tvCopy ->{
                        // Here adapter is the listener's parameter, not the field; the clip text
                        // joins shipping_name and invoice_no with one space, e.g. "XYZ" and "123"
                        // give "XYZ 123".
                        val data = adapter!!.data[i] as LogisticsBean.Data
                        //复制快递公司和快递单号到剪贴板
                        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
                        cm.setPrimaryClip(ClipData.newPlainText("Label", data.shipping_name+" "+data.invoice_no));
                        ToastCommonUtils.showCommonToast("复制成功!")
                    }
                    R.id.tvMotifyLogistics ->{
                        // The check is sent only when the launching intent carries a non-empty
                        // order id; otherwise the tap does nothing and no progress indicator
                        // appears.
                        val order_id = intent.getStringExtra(STR_ORDER_ID)
                        var map_selfCertify : MutableMap<String,String> = HashMap()
                        if(!TextUtils.isEmpty(order_id)){
                            map_selfCertify.put(STR_ORDER_ID,order_id)
                            // The progress shown here is hidden again in onMsgResult or onFail.
                            setShowProgress()
                            mPresenter!!.doHttp(this@LogisticsActivity, UrlUtil.URL_ORDER_CAN_MODIFY,map_selfCertify,Int_THREE)
                        }
                    }
                }
            }
        })
    }



    /**
     * The query depends on the STR_TYPE extra, which defaults to 0 when absent and then takes the
     * order-id branch; only Int_ONE sends the carrier name and invoice number instead. Both
     * branches use request code Int_TWO, so onMsgResult handles their replies the same way.
     */
    private fun doHttp() {
       var map =  HashMap<String,String>()
        val int = intent.getIntExtra(STR_TYPE, 0)
        if(int==Int_ONE){
            map.put(STR_SHIPPING_NAME,intent.getStringExtra(STR_SHIPPING_NAME))
            map.put(STR_INVOICE_NO,intent.getStringExtra(STR_INVOICE_NO))
            presenter!!.doHttp(this,map,Int_TWO)
        }else{
            map.put(STR_ORDER_ID,intent.getStringExtra(STR_ORDER_ID))
            presenter!!.doHttp(this,map,Int_TWO)
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        // The progress is hidden for every reply, whatever its request code; codes other than
        // Int_TWO and Int_THREE are otherwise ignored.
        setDissProgress()
        if (item == Int_TWO) {
            val data = gson!!.fromJson<LogisticsBean.MainData>(result.toString(), LogisticsBean.MainData::class.java)
            // setNewData replaces the whole list rather than appending, so a rerun after Int_TEN
            // shows fresh entries only.
            adapter!!.setNewData(data.data)
        }else if(item == Int_THREE){
            val data = FastJsonUtils.toBean(result, ModifyAddressBean.MainData::class.java)
            if(data.code==Code_New_OK){
                //获取参数
                val intent = intent
                // This requires the launching intent to carry STR_DATA as a
                // WaitShippingAddressBean; the cast throws otherwise.
                val bean = intent.getSerializableExtra(STR_DATA) as WaitShippingAddressBean
                val order_id = intent.getStringExtra(STR_ORDER_ID)
                WaitForShopActivity.start(this, true, order_id, bean)
            }else{
                // When the code is not Code_New_OK, data.data is used as the message text shown to
                // the user.
                ToastCommonUtils.showCommonToast(data.data);
            }
        }
    }

    override fun onFail(item: Int, result: String) {
        // A failed request only clears the progress; the list keeps whatever it showed before and
        // no message is given.
        setDissProgress()
    }

    override fun onClick(p0: View?) {
        when (p0!!.getId()) {
            R.id.titleBar_backId -> finish();
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results for request codes other than Int_TEN leave the list
        // unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            Int_TEN -> {
                //修改物流
                doHttp()
            }
        }
    }
}

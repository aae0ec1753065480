/*
 * Runs a screen that either ships an order or changes the logistics of an already shipped one,
 * chosen by the boolean extra stored under OPT_TYPE. initView reads the WaitShippingAddressBean
 * extra and shows the receiver in the layout block for that mode. When shipping, it also asks the
 * server for the order's goods. commit checks the courier inputs, then either sends a dispatch
 * with the selected goods or, after a confirm dialog, a logistics change. Server replies arrive in
 * onMsgResult, which sorts them by the request code given to presenter.doHttp: Int_ONE for
 * dispatch, Int_TWO for modification and INT_HTTP_THREE for the goods list.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.SelectGoodLogisticsAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GoodLogisticsBean
import com.ixdavio.supplier.model.ModifyAddressBean
import com.ixdavio.supplier.model.ReturnNewBean
import com.ixdavio.supplier.model.WaitShippingAddressBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogFastMailFragment
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_wait_for_shop.*
import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own IReturnHttpListener, so requests made through presenter report back to
 * onMsgResult or onFail here.
 */
class WaitForShopActivity : BaseActivity(), IReturnHttpListener,ConstantStringValue {
    /**
     * Delivery id copied from the launching bean; it is sent only with the modification request.
     */
    private var deliveryID="";
    var goodListAdapter: SelectGoodLogisticsAdapter? = null
    lateinit var presenter: APINewPresenter
    /**
     * True when opened to modify logistics; it decides which layout block, title and submit path
     * are used.
     */
    var mIsMotifyLogistics :Boolean= false
    private var llReceiverInfo: View? = null
    private var clModifyLogistics: View? = null

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_wait_for_shop
    }
     /**
      * Courier name picked in DialogFastMailFragment; it stays empty until one is chosen, and
      * commit rejects the empty value in normal mode.
      */
     var adressInfo="";
    override fun initView() {
        // Defaults to false, so a launch without the extra opens in shipping mode.
        mIsMotifyLogistics = intent.getBooleanExtra(OPT_TYPE, false);
        clModifyLogistics = findViewById(R.id.clModifyLogistics)as View;
        llReceiverInfo = findViewById(R.id.llReceiverInfo)as View;
        goodListAdapter = SelectGoodLogisticsAdapter()
        if (mIsMotifyLogistics) {
            clModifyLogistics!!.visibility = View.VISIBLE
            llReceiverInfo!!.visibility = View.GONE
        } else {
            clModifyLogistics!!.visibility = View.GONE
            llReceiverInfo!!.visibility = View.VISIBLE
        }
        // Required extra: the cast to a non-null type throws if the extra is missing or of another
        // type.
        val data=  intent.getSerializableExtra("data")as WaitShippingAddressBean
        deliveryID=data.delivery_id;
        if (mIsMotifyLogistics) {

            titleBar_titleId.text = "修改物流"
            if (!strUtils.isEmpty(data.consignee)) {
                tv_name1.text = data.consignee
            }
            if (!strUtils.isEmpty(data.mobile)) {
                tv_phone_no1.text = data.mobile
            }

            if (!strUtils.isEmpty(data.address)) {
                tv_adress1.text = data.address
            }

        } else {
            titleBar_titleId.text = "待发货"
            if (!strUtils.isEmpty(data.consignee)) {
                tv_name.text = data.consignee
            }
            if (!strUtils.isEmpty(data.mobile)) {
                tv_phone_no.text = data.mobile
            }

            if (!strUtils.isEmpty(data.address)) {
                tv_adress.text = data.address
            }

        }
        // The no-courier option clears and disables the tracking number and makes the courier row
        // unclickable; normal mode enables them again. commit reads rbLeftNormal to decide which
        // fields to send.
        rgSelectMail.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId)
            {
                R.id.rbRightNoNeed -> {
                    tv_choose_express.visibility=View.INVISIBLE
                    tv_choose_express_no.visibility=View.VISIBLE
                    llSelectMail.isClickable=false;
                    edt_express_no.isEnabled=false
                    edt_express_no.setText("")
                    edt_express_no.hint="无"
                }
                R.id.rbLeftNormal -> {

                    tv_choose_express.visibility=View.VISIBLE
                    tv_choose_express_no.visibility=View.INVISIBLE
                    llSelectMail.isClickable=true;
                    edt_express_no.isEnabled=true
                }
            }
        }
        // getGoodList below calls presenter.doHttp right away, so this assignment has to come
        // before it.
        presenter = APINewPresenter(this, this)
        if (!mIsMotifyLogistics)
        {
            getGoodList();
        }
        else
        {
            // In modify mode the goods list is never fetched, so its block stays hidden.
            findViewById<ConstraintLayout>(R.id.ll_good_list).visibility=View.GONE;
        }

    }

    private fun getGoodList() {
        // The adapter is attached before the request so the reply in onMsgResult can fill it
        // through setNewData.
        list_good.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        list_good.adapter = goodListAdapter
        var param = HashMap<String, String>()
        param.put(STR_ORDER_ID, intent.getStringExtra(STR_ORDER_ID))
        // The reply comes back with INT_HTTP_THREE and is parsed as GoodLogisticsBean.MainData.
        presenter.doHttp(this, UrlUtil.STR_SUP_ORDER_NOT_SHIPPED, param, INT_HTTP_THREE)
        if (goodListAdapter != null)
            // Tapping a child view of a row flips that item's isSelection and redraws only that
            // row; commit later reads these flags.
            goodListAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                (goodListAdapter!!.data[position] as GoodLogisticsBean.Data).isSelection = !(goodListAdapter!!.data[position] as GoodLogisticsBean.Data).isSelection
                goodListAdapter?.notifyItemChanged(position)

            }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {


            // Every item takes the current value of isSelectionAll and the icon is set to match
            // it. The flag then flips, so the next click applies the opposite state.
            R.id.img_check_all, R.id.tv_check_all -> {
                if (goodListAdapter!=null)
                {
                    val data=   goodListAdapter!!.getData()
                    if (data!=null)
                     for (da in data)
                     {
                       da.isSelection=isSelectionAll;
                     }
                }
                if (isSelectionAll) {
                    img_check_all.setImageResource(R.mipmap.img_checkbox_selected)
                } else {
                    img_check_all.setImageResource(R.mipmap.img_checkbox_un_selected)
                }
                isSelectionAll = !isSelectionAll
                goodListAdapter?.notifyDataSetChanged()
            }

            R.id.llSelectMail -> {
                // The previous choice is handed to the dialog, and the courier picked there
                // replaces adressInfo and the label text.
                val instance = DialogFastMailFragment.instance(adressInfo);
                instance.setDialogClickListener(object : DialogFastMailFragment.IDialogClickListener {
                    override fun success(selectedData: String?) {
                        adressInfo=selectedData!!;
                        tv_choose_express.setText(adressInfo)

                    }

                })
                instance.show(supportFragmentManager,"WaitForShopActivity")
            }

            R.id.tvCopyReceiverInfo -> {
                val data=  intent.getSerializableExtra(STR_DATA)as WaitShippingAddressBean
            titleBar_titleId.text = "待发货"
            // Nothing is copied unless name, phone and address are all non-empty.
            if (strUtils.isEmpty(data.consignee) || strUtils.isEmpty(data.mobile) ||  strUtils.isEmpty(data.address)) {
                return
            }
                val sendStr = "姓名 ${data.consignee} \n电话 ${data.mobile} \n地址 ${data.address}"
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("Label", sendStr)
                clipboard.primaryClip = clipData
                ToastCommonUtils.showCommonToast("复制成功!")
            }

            R.id.tv_copy_url -> copyUrl("http://supplier.example/index.html#/dashboard")
            R.id.titleBar_returnId -> finish()

            R.id.tv_order_submit -> commit()


        }
    }
    /**
     * Validates the shipping form and sends it. Normal mode (type Int_ONE) needs a courier and a
     * tracking number, and each missing one stops with a toast; no-courier mode sends only type
     * Int_TWO. Modify mode then asks for confirmation and adds deliveryID, while shipping mode
     * adds the selected goods as r_id.
     */
    fun commit() {
        var param = HashMap<String, String>()
        param.put(STR_ORDER_ID, intent.getStringExtra(STR_ORDER_ID))
        if (rbLeftNormal.isChecked) {
            param.put(STR_TYPE, Int_ONE.toString())
            if (TextUtils.isEmpty(adressInfo)) {
                ToastCommonUtils.showCommonToast("请选择快递公司")
                return
            }
            param.put(STR_SHIPPING_NAME, adressInfo)
            if (TextUtils.isEmpty(edt_express_no.text.toString())) {
                ToastCommonUtils.showCommonToast("请输入快递单号")
                return
            }
            param.put(STR_INVOICE_NO, edt_express_no.text.toString())
        } else {
            param.put(STR_TYPE, Int_TWO.toString())

        }
        // The modification request is sent only from the dialog's yes button; choosing no
        // dismisses the dialog without a request.
        if (mIsMotifyLogistics) {
            var customBalanceWithdrawDialog = CustomBaseDialog(this);
            customBalanceWithdrawDialog.setContent("仅有一次修改机会，是否确认修改？")
            customBalanceWithdrawDialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
                override fun setYesOnclick() {
                    param.put(STR_DELIVERY_ID, deliveryID)
                    presenter.doHttp(this@WaitForShopActivity, UrlUtil.URL_ORDER_MODIFY_NUMBER, param, Int_TWO)
                    customBalanceWithdrawDialog.dismiss();
                    setShowProgress()
                }

                override fun setNoOnclick() {
                    customBalanceWithdrawDialog.dismiss();
                }
            })
            customBalanceWithdrawDialog.show();

        }
        else
        {
            // comma-separated ids of the selected goods
            var stringBuilder = StringBuilder("")
            var data= goodListAdapter?.data;
            if (data!=null)
            for (da in data)
            {
                if (da.isSelection)
                {
                    // Each selected id is followed by a comma, so ids 5 and 8 give "5,8," with a
                    // trailing comma.
                    stringBuilder= stringBuilder.append("${da.recId},")
                }
            }
            // An empty builder means no goods were ticked, so nothing is sent.
            if (TextUtils.isEmpty(stringBuilder.toString())&&!mIsMotifyLogistics) {
                ToastCommonUtils.showCommonToast("请选择发货商品")
                return
            }
            param.put("r_id", stringBuilder.toString())
            setShowProgress()
            presenter.doHttp(this, UrlUtil.URL_SUP_ORDER_DISPATCH, param, Int_ONE)
        }
    }
    /**
     * Hides the progress indicator first, then parses by request code: dispatch replies use Gson,
     * and the other two use FastJsonUtils.
     */
    override fun onMsgResult(item: Int, result: String) {
        setDissProgress()
        if (item == Int_ONE) {
            var data = gson.fromJson(result, ReturnNewBean::class.java)
            if (data.code == Code_New_OK) {
                // After a successful dispatch, listeners on EventBus receive UserEnum.upDataShop,
                // and the caller gets RESULT_OK before the screen closes.
                EventBus.getDefault().post(UserEnum.upDataShop)
                ToastCommonUtils.showCommonToast(this@WaitForShopActivity, "发货成功！")
                setResult(Activity.RESULT_OK)
                finish()
            } else if (!strUtils.isEmpty(data.message)) {
                ToastCommonUtils.showCommonToast(this@WaitForShopActivity, data.message)
            }
        }
        else  if(item==Int_TWO)
            {
                var data=FastJsonUtils.toBean(result,ModifyAddressBean.MainData::class.java);
                if (data.code== Code_New_OK)
                {
                    // The reply's data field is shown as the toast text for both success and
                    // failure.
                    ToastCommonUtils.showCommonToast(data.data)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                else
                {
                    ToastCommonUtils.showCommonToast(data.data)
                }
            }
        else if (item==INT_HTTP_THREE)
        {
            var data=   FastJsonUtils.toBean(result,GoodLogisticsBean.MainData::class.java);
            LogHelper.d("商品"+data);
            // The goods block is shown once the list reply arrives, even before the null check.
            findViewById<ConstraintLayout>(R.id.ll_good_list).visibility=View.VISIBLE;
            if (data!=null)
                goodListAdapter?.setNewData(data.data)

        }
    }

    /**
     * A failure only hides the progress indicator; no message is shown and the screen stays open.
     */
    override fun onFail(item: Int, result: String) {
        setDissProgress()
    }

    fun copyUrl(url: String) {
        var cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
        cmb.text = url;
        ToastCommonUtils.showCommonToast(this, "网址已复制到粘贴板")

    }

    /**
     * The value applied to all items on the next select-all click; it flips after each click.
     */
    private var isSelectionAll = false;
    companion object {
        val ORDER_ID = "order_id"
        val OPT_TYPE = "isMotifyLogistics"
        /**
         * Launches for result with request code 10; the caller sees RESULT_OK after a successful
         * dispatch or modification.
         */
        fun start(context: Activity , isModifyLogistics :Boolean = false, order_id: String = ""  ,data: WaitShippingAddressBean) {
            val intent = Intent(context, WaitForShopActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra(ORDER_ID, order_id)
            intent.putExtra(OPT_TYPE, isModifyLogistics)
            context.startActivityForResult(intent,10)
        }
    }

    override fun onDestroy() {
        // presenter is lateinit and set in initView, so this check keeps onDestroy from throwing
        // if initView never assigned it.
        if (::presenter.isInitialized){
            presenter.onDestory()
        }
        super.onDestroy()
    }

}

/*
 * Runs the screen where a buyer applies for after-sale service on an order. initView reads the
 * order extras, sets up the goods list and the image grid, and calls setHttp. setHttp's reply
 * arrives in onMsgResult, which fills the goods list, the return count, the refund amount and the
 * reason wheel. The buyer picks a reason in a bottom popup, writes an explanation and can attach
 * images through the picker, whose results come back in onActivityResult. commit checks the input
 * and posts the form with the files, and ShowResponse closes the screen on success. The fields
 * hold the state that these steps share.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.luck.picture.lib.PictureSelector
import com.lzy.imagepicker.bean.ImageItem
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ApplyAftersaleGoodsAdapter
import com.ixdavio.supplier.adapter.ImagePickerAdapter
import com.ixdavio.supplier.model.ApplyAfterSaleBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.presenter.ApplyAfterSalePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomMoneyHintDialog
import com.ixdavio.supplier.utils.view.PictureChooseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.ImageVideoHelper
import com.ixdavio.supplier.view.IReturnItemView

import java.io.File

import kankan.wheel.widget.OnWheelChangedListener
import kankan.wheel.widget.WheelView
import kankan.wheel.widget.adapters.ArrayWheelAdapter

import kotlinx.android.synthetic.main.activity_apply_after_sale.*

/**
 * 申请退货
 */

class ApplyAfterSaleActivity:BaseActivity(),IReturnItemView,OnWheelChangedListener
        ,OkhttpInfoUtils,ImagePickerAdapter.OnRecyclerViewItemClickListener{


    // Goods list adapter; stays empty until onMsgResult calls setNewData.
    var adapter: ApplyAftersaleGoodsAdapter?=null

    //reason
    private var mReasonPicker: View?=null
    // Popup that is showing the reason picker, or null when none is open; the dismiss listener
    // clears it, so the cancel and confirm handlers check for null before dismissing.
    var mPopTime: PopupWindow?=null
    // Wheel inside the inflated picker; onChanged tells it apart by identity.
    var mViewReason: WheelView?=null

    //reason list
    var back_reason:List<ApplyAfterSaleBean.BackReason>?=null

    // Created in initView before setHttp runs, which matters because setHttp dereferences it with
    // !!.
    var presenter:HttpItemPresenter?=null


    // Launches the camera or the album; the chosen media returns to onActivityResult under request
    // code Int_ZREO.
    var addimage= ImageVideoHelper()//添加图片


    // Number of goods to return, taken from back_number; it is shown in applyAfterSale_NumTv and
    // sent with the request when the shipping status is neither "0" nor "3".
    var maxCount:Int=0


    //for select img
    val IMAGE_ITEM_ADD = -1
    // Adapter for the image grid; it shares selImageList as its data.
    var imgAdapter: ImagePickerAdapter? = null
    // Cap on attached images, given to the adapter and used to work out how many more the picker
    // may return.
    private val maxImgCount: Int = Int_THREE            //允许选择图片最大数
    // Images chosen so far; initRecyclerview replaces it with a new list before passing it to the
    // adapter.
    var selImageList: ArrayList<ImageItem> = ArrayList()

    // Order data from the intent; commit dereferences order_id, order_sn and whosBuyer with !!.
    var order_id: String?=""
    var order_sn: String?=""
    var whosBuyer: String?=""
    // Drives the same two-way branch in initView, setHttp and commit: "0" or "3" against any other
    // non-empty value.
    var shipping_status=""
    var goods_id: String?=""
    // Stays empty until the picker's confirm button sets it, and commit refuses to send while it
    // is empty.
    var reason_id=""


    // Refund amount without the yen sign, for example "¥12.50" becomes "12.50"; it stays empty if
    // the server sent none.
    var max_back_amount=""
    // Price and quantity of the first goods entry; they stay "0" when the goods list is empty.
    var AfterSalePrice="0"
    var AfterSaleNo="0"

    //Camera choose
    var listName:ArrayList<String> = ArrayList()

    // The order matters: the presenter and the intent extras must be in place before setHttp
    // builds and sends the request.
    override fun initView() {

        setEdit()

        titleBar_titleId.text="申请售后"
        applyAfterSale_goodsRecyclerview.layoutManager= LinearLayoutManager(this)
        adapter= ApplyAftersaleGoodsAdapter()
        applyAfterSale_goodsRecyclerview.adapter= adapter

        presenter= ApplyAfterSalePresenter(this,this)

        order_id=intent.getStringExtra(STR_ORDER_ID)
        order_sn=intent.getStringExtra(STR_ORDER_SN)
        whosBuyer=intent.getStringExtra(STR_WHOSBUYER)
        shipping_status=intent.getStringExtra(STR_SHIPPING_STATUS)
        goods_id=intent.getStringExtra(STR_GOODS_ID)

        // Status "0" or "3" hides both the image grid and the count row, other values hide only
        // the count row, and an empty status leaves both visible.
        if(!StringUtils.isEmpty(shipping_status)){
            if(shipping_status=="0"||shipping_status=="3"){
                applyAfterSale_imgRecyclerView.visibility=View.GONE
                applyAfterSale_goodCountLinear.visibility=View.GONE
            }else{
                applyAfterSale_goodCountLinear.visibility=View.GONE
            }
        }



        initRecyclerview()
        setHttp()

    }

    // v!! throws if a null view is ever passed in.
    override fun onClick(v: View?) {

        when(v!!.id) {

            R.id.applyAfterSale_reasonLinear->{

                // Hides the keyboard first; the picker view only exists after onMsgResult built
                // it, so a tap before the data arrives does nothing.
                himtInput(applyAfterSale_explanEtId)
                if(mReasonPicker != null){
                    showTimePicker(v,mReasonPicker!!,this,iv_all)
                }

            }

            R.id.applyAfterSale_moneyLinear->{

                // Shows the refund hint; only its cancel callback closes it.
                var moneyDilog=CustomMoneyHintDialog(this)
                moneyDilog!!.setCustomOnClickListener(object : CustomMoneyHintDialog.OnCustomDialogListener{
                    override fun setCancelOnclick() {
                        moneyDilog!!.dismiss()
                    }

                })
                moneyDilog!!.show()
            }



            R.id.applyAfterSale_commitTv->{

                commit()
            }

            R.id.titleBar_backId->{
                finish()
            }

        }

    }
    // Only records the wheel position; nothing is applied until the picker's confirm button copies
    // it.
    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {

        when(wheel){
            mViewReason->{
                newReasonPosition=newValue
            }
        }

    }


    // Handles only the reply tagged Int_ZREO, which is the back-info request from setHttp, and
    // stops early when the payload has no data.
    override fun onMsgResult(item: Int, result: String) {

        if(item==Int_ZREO){
            var data=gson!!.fromJson(result, ApplyAfterSaleBean.MainData::class.java)

            if(data.data==null){
                return
            }

            if(data.data.goods!=null){

                // Only the first goods entry supplies the price and count that commit later sends.
                if(data.data.goods.size>Int_ZREO){
                    AfterSalePrice=data.data.goods[Int_ZREO].goods_price
                    AfterSaleNo=data.data.goods[Int_ZREO].goods_number.toString()
                }
                adapter!!.setNewData(data.data.goods)

            }



            // The reason picker is built only when a back block with a reason list is present;
            // without it no reason can be chosen, so commit is always blocked.
            if(data.data.back!=null&&data.data.back.back_reason!=null){
                var salebeanitem= data.data.back

                if(!StringUtils.isEmpty(salebeanitem.back_number.toString())){ //最多个数
                    maxCount=salebeanitem.back_number
                }else{
                    maxCount=Int_ONE
                }

                applyAfterSale_NumTv.text=maxCount.toString()

                // The displayed text keeps the currency sign, and only the stored copy strips it.
                if(!StringUtils.isEmpty(salebeanitem.max_back_amount)){
                    applyAfterSale_moneyTv.text=salebeanitem.max_back_amount
                    max_back_amount=salebeanitem.max_back_amount.replace("\u00a5","")
                }

                back_reason=data.data.back.back_reason
                initAreaView(salebeanitem)
            }

        }

    }
    // Receives the reply to postFile. When succeed equals Int_ONE it returns RESULT_OK to the
    // caller and closes; otherwise it shows the server's error text, or a generic failure message
    // if there is none.
    override fun ShowResponse(response: String, okitem: Int) {
        var data=gson!!.fromJson(response, ReturnBean.MainData::class.java)

        if(data.status.succeed==Int_ONE){

            ToastCommonUtils.showCommonToast(this@ApplyAfterSaleActivity, "申请成功")
            this@ApplyAfterSaleActivity.setResult(Activity.RESULT_OK)
            this@ApplyAfterSaleActivity.finish()
        }else if(!StringUtils.isEmpty(data.status.error_desc)){
            ToastCommonUtils.showCommonToast(this@ApplyAfterSaleActivity, data.status.error_desc)
        }else{
            ToastCommonUtils.showCommonToast(this@ApplyAfterSaleActivity, "申请失败")
        }
    }

    override fun ShowError(response: String, erritem: Int) {

    }


    // Starts at 0, so confirming without scrolling picks the first reason.
    var newReasonPosition=0


    // Stays -1 until the first confirm.
    var reasonPosition=-1




    /**
     * 原因选择
     * @param salebeanitem
     */
    fun initAreaView(salebeanitem:ApplyAfterSaleBean.Back) {


         // Labels keep the same index as back_reason, so a wheel position maps straight to its
         // reason_id.
         var ss = arrayOfNulls<String>(salebeanitem.back_reason.size)
        for (i in 0 until salebeanitem.back_reason.size) {
            ss[i] = salebeanitem.back_reason[i].content
        }

        // Inflates a new picker view each time reason data arrives, which replaces any earlier
        // one.
        initReasonPicker()
        mViewReason!!.viewAdapter = ArrayWheelAdapter<String>(this, ss, 15, 15)

    }

    /**
     * 售后原因选择器
     */
    fun initReasonPicker() {

        // The picker view is created without a parent; showTimePicker places it in a PopupWindow.
        mReasonPicker = View.inflate(this, R.layout.popupwindow_picker_reason, null)
        mViewReason=mReasonPicker!!.findViewById(R.id.id_reason) as WheelView
        mViewReason!!.addChangingListener(this)

        val cancel= mReasonPicker!!.findViewById(R.id.popupPickerReason_cancel) as RelativeLayout
        val confirm= mReasonPicker!!.findViewById(R.id.popupPickerReason_confirm) as RelativeLayout


        cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                if(mPopTime!=null){
                    mPopTime!!.dismiss()
                }
            }

        })

        confirm.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // Copies the tracked position into the reason; for example, scrolling to position
                // 2 then confirming shows the third reason's content and stores its reason_id.
                reasonPosition=newReasonPosition
                applyAfterSale_reasonTv.text=""+back_reason!![reasonPosition].content
                reason_id=back_reason!![reasonPosition]!!.reason_id

                if(mPopTime!=null){
                    mPopTime!!.dismiss()
                }

            }

        })
    }


    // Builds the back-info request; the goods id is added only when the status is neither "0" nor
    // "3", and an empty status sends only the action and order id.
    fun setHttp() {

        var map=HashMap<String,String>()
        map[STR_ACT] = STR_BACK_INFO
        map[STR_ORDER_ID]=order_id!!

        if(!StringUtils.isEmpty(shipping_status)){
            if(shipping_status=="0"||shipping_status=="3"){
                map[STR_SHIPPING_STATUS]=shipping_status
            }else{
                map[STR_SHIPPING_STATUS]=shipping_status
                map[STR_GOODS_ID]=goods_id!!
            }
        }

        presenter!!.doHttp(this,map,Int_ZREO)

    }






    // Shows the picker full width at the bottom of the screen. A focusable popup that takes
    // outside touches and has a transparent background closes when the user taps outside it.
    fun showTimePicker(parent:View,view: View, context: Context, iv_all: ImageView) {


        mPopTime= PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        mPopTime!!.isOutsideTouchable = true
        mPopTime!!.isFocusable = true
        mPopTime!!.setBackgroundDrawable(ColorDrawable(0))
        mPopTime!!.setAnimationStyle(R.style.AnimBottom)
        mPopTime!!.showAtLocation(parent, Gravity.BOTTOM, 0, 0)

        mPopTime!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                mPopTime=null
            }
        })

        // Consumes every key event that reaches the picker's content view.
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                return true
            }
        })


        // Returning false lets touches pass through to the wheel.
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }
        })


        mPopTime!!.showAsDropDown(parent)

    }


    // Checks the reason first and then the explanation, each with a toast and an early return; the
    // explanation is tested as typed but sent trimmed.
    fun commit(){

        if(StringUtils.isEmpty(reason_id)){

            ToastCommonUtils.showCommonToast(this, "请选择售后原因")
            return
        }


        if(StringUtils.isEmpty(applyAfterSale_explanEtId.text.toString())){

            ToastCommonUtils.showCommonToast(this, "请填写说明")
            return
        }


        var fileParam=HashMap<String,File>()


        val params = HashMap<String, String>()
        params[STR_ACT]= STR_BACK_MONEY
        params[STR_ORDER_ID]=order_id!!
        params[STR_ORDER_SN]=order_sn!!
        params[STR_WHOSBUYER]=whosBuyer!!
        params[STR_BACK_REASON]=reason_id
        params[STR_BACK_POSTSCRIPT]= applyAfterSale_explanEtId.text.toString().trim()
        params[STR_TUI_GOODS_PRICE]=max_back_amount


        // Status "0" or "3" sends back type Int_FOUR with no goods details. Any other status sends
        // back type Int_ONE with the first goods entry's price and number, the goods id and
        // maxCount.
        if(!StringUtils.isEmpty(shipping_status)){
            if(shipping_status=="0"||shipping_status=="3"){
                params[STR_SHIPPING_STATUS]=shipping_status
                params[STR_BACK_TYPE]=Int_FOUR.toString()
            }else{
                params[STR_GOODS_PRICE]=AfterSalePrice
                params[STR_GOODS_NUMBER]=AfterSaleNo
                params[STR_SHIPPING_STATUS]=shipping_status
                params[STR_BACK_TYPE]=Int_ONE.toString()
                params[STR_GOODS_ID]=goods_id!!
                params[STR_TUI_GOODS_NUMBER]=maxCount.toString()
            }
        }

        // Files are attached only when the adapter reports more than Int_ONE items; each one is
        // keyed "imgs" followed by Int_ONE plus its index.
        if(imgAdapter!=null&& imgAdapter!!.itemCount > Int_ONE){
            for (i in selImageList.indices) {

                fileParam["imgs"+(Int_ONE+i)]= File(selImageList[i].path)
            }
        }



        // The result comes back through ShowResponse.
        postFile(UrlUtil.UrlHandInfo+UrlUtil.STR_USER_BACK,fileParam,params,Int_ZREO)
    }




    /**
     * 输入文字时显示
     */
    fun setEdit(){

        // The length counter's text changes with the length: exactly 200 shows "200/200" and a
        // limit toast, while other lengths, such as 57, show "57 /200". This watcher does not cap
        // the input length.
        applyAfterSale_explanEtId.maxLines=100

        applyAfterSale_explanEtId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                var sum =applyAfterSale_explanEtId.text.toString().length
                if(sum==200){
                    applyAfterSale_explanLeftTv.text="$sum/200"

                    ToastCommonUtils.showCommonToast(this@ApplyAfterSaleActivity, "已达到最大数")
                }else{
                    applyAfterSale_explanLeftTv.text="$sum /200"
                }

            }

        })
    }

    /**
     * for Keyboard
     */
    fun himtInput(edt_view: EditText) {
        // Uses the edit text's window token, so it works no matter which view has focus.
        val imm= getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edt_view.windowToken, 0)
    }



    // Sets up the four-column image grid, with the adapter sharing selImageList as its data.
    fun initRecyclerview(){

        applyAfterSale_imgRecyclerView!!.setHasFixedSize(true)


        applyAfterSale_imgRecyclerView!!.layoutManager= GridLayoutManager(this,4)

        selImageList=ArrayList<ImageItem>()

        imgAdapter= ImagePickerAdapter(this,selImageList,maxImgCount)
        imgAdapter!!.setOnItemClickListener(this)
        // After the adapter removes an image, selImageList is refilled from the adapter's list, so
        // the remaining picker count stays correct.
        imgAdapter!!.setOnItemRemoveClick(object : ImagePickerAdapter.OnItemRemoveClick{
            override fun onItemRemoveClick() {

                imgAdapter!!.images= imgAdapter!!.images
                imgAdapter!!.notifyDataSetChanged()
                selImageList.clear()
                selImageList.addAll(imgAdapter!!.images!!)


            }


        })


        applyAfterSale_imgRecyclerView!!.adapter=imgAdapter

    }

    // Only the add tile, reported as position -1, opens the chooser; taps on other tiles are
    // ignored.
    override fun onItemClick(view: View, position: Int) {
        if (position == IMAGE_ITEM_ADD) {
            choosePicVideo()
        }
    }

    // Option 0 ("take photo") and option 1 ("choose photo") both ask for maxImgCount minus the
    // images already chosen, and both use request code Int_ZREO; only the third argument differs.
    fun choosePicVideo(){

        listName= ArrayList()
        listName.add("拍照")
        listName.add("选择相片")

        showDialog(object : PictureChooseDialog.SelectDialogListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, arg3: Long) {

                if (position== Int_ZREO){
                    val number=maxImgCount-selImageList.size
                    addimage.chooseImage(this@ApplyAfterSaleActivity,number,0,Int_ZREO)
                }else if (position== Int_ONE){
                    val number=maxImgCount-selImageList.size
                    addimage.chooseImage(this@ApplyAfterSaleActivity,number,Int_ONE,Int_ZREO)
                }

            }
        },listName)
    }

    // Skips showing the dialog while the activity is finishing, but returns it either way.
    private fun showDialog(listener: PictureChooseDialog.SelectDialogListener?,names: List<String?>?): PictureChooseDialog? {

        val dialog = PictureChooseDialog(this, R.style.transparentFrameWindowStyle, listener, names)
        if (!isFinishing) {
            dialog.show()
        }
        return dialog
    }




    // Handles only OK results for request code Int_ZREO. Each LocalMedia becomes an ImageItem
    // whose path is the compressed file if there is one, while its name, size and time come from
    // the original path. The new items are appended, and the list is handed back to the adapter.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == Int_ZREO) {

            val selectList = PictureSelector.obtainMultipleResult(data)

            val images = ArrayList<ImageItem>()

             for((position, localMedia) in selectList.withIndex()){
                 val imgFile= File(localMedia.path)
                 val item = ImageItem()

                 item.name=imgFile!!.name
                 if (localMedia.isCompressed){     //是否压缩
                     item.path=localMedia.compressPath
                 }else{
                     item.path=localMedia.path
                 }

                 item.size= imgFile!!.length()
                 item.width=localMedia.width
                 item.height=localMedia.height
                 item.mimeType=localMedia.pictureType
                 item.addTime=imgFile.lastModified()

                 images.add(item)
             }

            selImageList.addAll(images)
            imgAdapter!!.images=selImageList


        }
    }

    // Layout the base activity inflates; the synthetic view references above depend on it.
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_apply_after_sale
    }

}

/*
 * Provides the form for adding or editing a real-name ID card record: name, ID number, front and
 * back card images and a default switch. An intent flag of Int_ONE with a JSON record opens edit
 * mode, with saved values shown and locked; any other flag means add mode. In edit mode, saving
 * posts straight to the edit endpoint. In add mode, the front image first goes to OCR, the user
 * confirms or retypes the recognized name, and then addNewHttp posts the add request. Every
 * network reply returns through ShowResponse, routed by the item code given to postFile or
 * getJson: Int_ONE for save, Int_TWO for delete, Int_THREE for OCR.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.OcrCardBean
import com.ixdavio.supplier.model.RealNameListBean
import com.ixdavio.supplier.model.SaveIDCardBean
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.CustomBaseEdtDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.IdentityCardPictureHelpte
import kotlinx.android.synthetic.main.activity_real_name.*
import java.io.File

class RealNameActivity: BaseActivity(), OkhttpInfoUtils {
    /**
     * Int_ONE means edit mode. It is set once in initView and read again when saving and when
     * reporting the save result.
     */
    var flag=0
    /**
     * Supplies the two request codes that tell a front pick from a back pick when the result comes
     * back in onActivityResult.
     */
    var identityCardPictureHelper= IdentityCardPictureHelpte()
    var chooseIdentityON="" //正面图片路径
    var chooseIdentityOFF="" //反面图片路径
    /**
     * Filled only from the record in edit mode. It is sent as a text field only when no new front
     * image was picked.
     */
    var idcardImageOnUrl="" //正面图片地址
    var idcardImageOffUrl="" //反面图片地址
    var isIDcar=true
    /**
     * Empty in add mode. It guards the delete button and identifies the record in edit and delete
     * requests.
     */
    var card_id=""
    /**
     * This instance's isEmpty accepts a nullable String, so it is used for dialog and OCR names
     * that may be null.
     */
    var strUtls=StringUtils()
    override fun initView() {
        titleBar_titleId.text="新增实名认证"
        // A missing extra yields Int_ZREO, which opens the screen in add mode.
        flag=intent.getIntExtra(STR_FLAG,Int_ZREO)
        if (flag==Int_ONE){
            titleBar_rightTvRelativeId.visibility= RelativeLayout.VISIBLE
            titleBar_rightTvId.text="删除"
            var bean=gson!!.fromJson(intent.getStringExtra(STR_DATA),RealNameListBean.Data::class.java)
            card_id= bean.card_id
            idcardImageOnUrl=bean.card_zm
            idcardImageOffUrl=bean.card_fm
            // Only the exact value "1" turns the switch on. Empty or other values leave it at its
            // layout default.
            if (!StringUtils.isEmpty(bean.is_set)&&bean.is_set=="1"){
                switch_view.isChecked=true
            }
            edt_idcard.setText(bean.id_number)
            edt_username.setText(bean.name)
            Glide.with(this).load(idcardImageOnUrl).into(iv_on)
            Glide.with(this).load(idcardImageOffUrl).into(iv_off)
            // In edit mode the name, ID number and image pickers are disabled and greyed, so the
            // default switch is the main editable field.
            edt_username.isEnabled=false
            edt_username.setTextColor(resources.getColor(R.color.color_999999))
            edt_idcard.isEnabled=false
            edt_idcard.setTextColor(resources.getColor(R.color.color_999999))
            rlayout_on.isClickable=false
            rlayout_off.isClickable=false
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id){
            R.id.btn_save->sendHttp()
            // The back side uses REQUEST_CODE_OK and the front uses REQUEST_CODE_SELECT. getImage
            // matches these same codes to decide which image to fill.
            R.id.rlayout_off->identityCardPictureHelper
                .choosePicture(this,identityCardPictureHelper.REQUEST_CODE_OK)
            R.id.rlayout_on->identityCardPictureHelper
                .choosePicture(this,identityCardPictureHelper.REQUEST_CODE_SELECT)
            R.id.titleBar_backONId->finish()
            R.id.titleBar_rightTvRelativeId->{
                // Delete is offered only when a record id exists, which means only in edit mode.
                if (!StringUtils.isEmpty(card_id)) {
                    val dilog = CustomBaseDialog(this)
                    dilog.setContent("确认删除此实名认证？")
                    dilog.setCustomOnClickListener(object :CustomBaseDialog.OnCustomDialogListener{
                        override fun setYesOnclick() {
                            dilog.dismiss()
                            var map= HashMap<String,String>()
                            map[STR_CARD_ID]= card_id
                            // Item Int_TWO routes the reply to the delete branch of ShowResponse,
                            // which closes the screen on success.
                            getJson(UrlUtil.UrlHandInfo+UrlUtil.STR_ID_CARD_ACT_DEL,map,true,Int_TWO)
                        }

                        override fun setNoOnclick() {
                            dilog.dismiss()
                        }

                    })
                    dilog.show()
                }
            }
        }
    }
    /**
     * Validates the form and then branches. Edit mode saves directly. Add mode only sends the
     * front image to OCR, and the real add request waits for the name dialog.
     */
    fun sendHttp(){
        if (StringUtils.isEmpty(edt_username.text.toString())) {
            ToastCommonUtils.showCommonToast(this,"请填写真实姓名")
            return
        }
        if (StringUtils.isEmpty(edt_idcard.text.toString())) {
            ToastCommonUtils.showCommonToast(this,"请填写身份证号")
            return
        }
        var map: HashMap<String, String> = HashMap()
        // Upper-casing normalizes a letter in the ID number, so "11010119900101123x" is sent as
        // "11010119900101123X".
        map[STR_ID_NUMBER] = edt_idcard.text.toString().toUpperCase()
        map[STR_NAME] = edt_username.text.toString()
        if (switch_view.isChecked){
            map[STR_IS_SET]="1"
        }else{
            map[STR_IS_SET]="0"
        }
        // A newly picked image goes as a file part. Otherwise the stored URL goes as a text field
        // under the same key. In add mode no URL exists, so a missing local image stops the save.
        var files:HashMap<String,File> = HashMap()
        if (!StringUtils.isEmpty(chooseIdentityON)) {
            files[STR_CARD_ZM]= File(chooseIdentityON)
        }else{
            if (StringUtils.isEmpty(idcardImageOnUrl)) {
                ToastCommonUtils.showCommonToast(this, "请上传身份证正面")
                return
            }

            map[STR_CARD_ZM]= idcardImageOnUrl
        }
        if (!StringUtils.isEmpty(chooseIdentityOFF)) {
            files[STR_CARD_FM]= File(chooseIdentityOFF)
        }else{
            if (StringUtils.isEmpty(idcardImageOffUrl)) {
                ToastCommonUtils.showCommonToast(this, "请上传身份证反面")
                return
            }

            map[STR_CARD_FM]= idcardImageOffUrl
        }
        if (flag==Int_ONE){
            map[STR_CARD_ID]=card_id
            postFile(UrlUtil.UrlHandInfo+UrlUtil.STR_ID_CARD_ACT_EDIT,files,map,Int_ONE)
        }else{
            // The OCR request carries only the front image under "card_zm" plus two fixed flags.
            // The typed name is not sent at this step.
            var imgs:HashMap<String,String> = HashMap()
            var file:HashMap<String,File> = HashMap()
            file["card_zm"]=File(chooseIdentityON)
            imgs["is_mini"]="0"
            imgs["is_need"]="1"
            postFile(UrlUtil.UrlHandInfo+UrlUtil.URL_ID_CARD_OCR,file,imgs,Int_THREE)
        }
        // Progress is shown for either request and hidden again in ShowError or ShowResponse.
        setShowProgress()
    }
    /**
     * Second step of adding, called after the OCR name dialog. realName comes from the OCR result
     * or the edit dialog, and the other checks are repeated because the form may have changed.
     */
    fun addNewHttp(realName:String?){
        if (strUtls.isEmpty(realName)) {
            ToastCommonUtils.showCommonToast("请填写真实姓名")
            return
        }
        if (StringUtils.isEmpty(edt_idcard.text.toString())) {
            ToastCommonUtils.showCommonToast("请填写身份证号")
            return
        }
        var map: HashMap<String, String> = HashMap()
        map[STR_ID_NUMBER] = edt_idcard.text.toString().toUpperCase()
        // The non-null assertion holds because the nullable-aware check above returned on null or
        // empty.
        map[STR_NAME] = realName!!
        if (switch_view.isChecked){
            map[STR_IS_SET]="1"
        }else{
            map[STR_IS_SET]="0"
        }
        var files:HashMap<String,File> = HashMap()
        if (!StringUtils.isEmpty(chooseIdentityON)) {
            files[STR_CARD_ZM]= File(chooseIdentityON)
        }else{
            if (StringUtils.isEmpty(idcardImageOnUrl)) {
                ToastCommonUtils.showCommonToast("请上传身份证正面")
                return
            }
            map[STR_CARD_ZM]= idcardImageOnUrl
        }
        if (!StringUtils.isEmpty(chooseIdentityOFF)) {
            files[STR_CARD_FM]= File(chooseIdentityOFF)
        }else{
            if (StringUtils.isEmpty(idcardImageOffUrl)) {
                ToastCommonUtils.showCommonToast("请上传身份证反面")
                return
            }

            map[STR_CARD_FM]= idcardImageOffUrl
        }
        setShowProgress()
        // Int_ONE shares the save-result branch with edit mode. The success toast there differs
        // only by flag.
        postFile(UrlUtil.UrlHandInfo+UrlUtil.STR_ID_CARD_ACT_ADD_IDCARD,files,map,Int_ONE)
    }

    /**
     * Failures only hide the progress indicator. No message is shown and the form stays as it was.
     */
    override fun ShowError(response: String, erritem: Int) {
        setDissProgress()
    }

    override fun ShowResponse(response: String, okitem: Int) {
        setDissProgress()
        if (okitem==Int_ONE){
            val res = gson!!.fromJson(response, SaveIDCardBean.MainData::class.java)
            // On failure the server's error_desc is shown and the screen stays open so the user
            // can retry.
            if (res.status.succeed==Int_ONE){
                if (flag==Int_ONE) {
                    ToastCommonUtils.showCommonToast(this, "修改成功!")
                }else{
                    ToastCommonUtils.showCommonToast(this, "添加成功!")
                }
                finish()
            }else{
                ToastCommonUtils.showCommonToast(this,res.status.error_desc)
            }
        }else if (okitem==Int_TWO){
            // A failed delete only hides progress, with no toast.
            var res=gson!!.fromJson(response, SaveIDCardBean.MainData::class.java)
            if (res.status.succeed==Int_ONE){
                finish()
            }
        }else if (okitem==Int_THREE){
            // FastJsonUtils, not gson, parses the OCR reply.
            var res= FastJsonUtils.toBean(response, OcrCardBean.MainData::class.java)
            dealOcrResult(res)
        }
    }

    /**
     * 处理OCR结果
     * */
    private fun dealOcrResult(mainData: OcrCardBean.MainData?) {
        //识别结果不为空
        if (mainData != null) {
            // A null OCR result shows no dialog, so nothing happens after the progress indicator
            // closes. An empty recognized name reaches addNewHttp and is rejected there with a
            // toast.
            val dialog = CustomBaseDialog(this)
            dialog.setContent("系统识别您的姓名为：" + mainData.data.name + "？")
            // The positive button is labeled for editing and opens the name-entry dialog. The
            // negative button is labeled for confirming.
            dialog.setYes("修改")
            dialog.setYesColor(resources.getColor(R.color.color_ca0202))
            dialog.setNo("确认")
            dialog.setnOColor(resources.getColor(R.color.text_color_black))
            dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
                override fun setYesOnclick() {
                    showEditName()
                    dialog.dismiss()
                }

                override fun setNoOnclick() {
                    // Confirming submits the OCR name shown in the dialog.
                    addNewHttp(mainData.data.name)
                    dialog.dismiss()
                }
            })
            dialog.show()
        }
    }
    /**
     * The user types the name manually after rejecting the OCR name. The typed value replaces the
     * OCR name in the add request.
     */
    private fun showEditName() {
        val dialog = CustomBaseEdtDialog(this)
        // The dialog cannot be cancelled by back or outside touch, so only its two buttons close
        // it.
        dialog.setCancelable(false)
        dialog.setEditHint("点击输入姓名")
        dialog.setEditBg(R.drawable.bg_white_corner4_line)
        dialog.setTitle("请输入您的姓名")
        dialog.setCustomOnClickListener(object : CustomBaseEdtDialog.OnCustomDialogListener {
            override fun setYesOnclick(realName: String?) {
                // Empty input keeps the dialog open and shows a toast instead of submitting.
                if (strUtls.isEmpty(realName)) {
                    ToastCommonUtils.showCommonToast("请输入您的姓名")
                    return
                }
                //隐藏键盘
                strUtls.himeInput(this@RealNameActivity)
                dialog.dismiss()

                addNewHttp(realName!!)
            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_real_name
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick is ignored, and any earlier chosen image and preview stay in place.
        if (resultCode == Activity.RESULT_OK) {
            getImage(data,requestCode)
        }
    }
    /**
     * Only the first selected item is used, and only when it has been compressed. An uncompressed
     * result leaves the previous image unchanged. The compressed path is stored locally, so on
     * save it takes precedence over any stored URL.
     */
    fun getImage(data: Intent?,item:Int){
        var mSelectList=PictureSelector.obtainMultipleResult(data)
        //结果回调
        if (mSelectList.size>Int_ZREO) {
            val media = mSelectList[Int_ZREO]
            var isCompressed = media.isCompressed
            if (isCompressed) {
                if (item==identityCardPictureHelper.REQUEST_CODE_SELECT) {
                    isIDcar=true
                    chooseIdentityON = mSelectList[Int_ZREO].compressPath
                    Glide.with(this).load(chooseIdentityON).into(iv_on)
                }else if(item==identityCardPictureHelper.REQUEST_CODE_OK){
                    chooseIdentityOFF = mSelectList[Int_ZREO].compressPath
                    isIDcar=false
                    Glide.with(this).load(chooseIdentityOFF).into(iv_off)
                }
            }
        }
    }
}

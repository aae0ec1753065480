/*
 * Shows and edits the supplier's shop settings: store name, logo, address and the customer-service
 * switch. All three server calls go to the same endpoint. The act parameter picks the operation,
 * and a request code tags each reply so onMsgResult can tell them apart. A new logo is first
 * uploaded through postFile; ShowResponse then stores the returned URL and saves the info again.
 * The info is also saved when the screen finishes, but only after it has been loaded.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.kyleduo.switchbutton.SwitchButton
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.SupplierShopSettingBean
import com.ixdavio.supplier.model.UploadResultBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.activity.ChooseLocationActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.location.MapUtil
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.FixedCursorEditText
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.ImageVideoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

import java.io.File

import org.greenrobot.eventbus.EventBus

/**
 * 商家信息设置
 */
class SupplierInfoSettingActivity : BaseActivity(), View.OnClickListener, IReturnHttpListener, OkhttpInfoUtils {

    private lateinit var mPresent: APINewPresenter
    /**
     * userHeadImage keeps the local path of the last compressed picture, while mUserHeadUrl keeps
     * the server URL that saveInfo sends as the logo.
     */
    private var userHeadImage = ""
    private var mUserHeadUrl = ""
    /**
     * Becomes true only after an info reply that carries data, so onPause never sends a form that
     * was never filled from the server.
     */
    private var mInfoLoaded = false

    override fun getMContentLayoutResoureId(): Int {
            return R.layout.activity_supplier_info_setting
    }

    override fun initView() {
        // The presenter must exist before getInfo runs or the switch listener fires, because both
        // use the lateinit mPresent.
        mPresent = APINewPresenter(this, this)
        (findViewById(R.id.titleBar_titleId) as TextView).text = "设置"
        (findViewById(R.id.switch_btn) as SwitchButton).setOnCheckedChangeListener { _, _ ->
            saveInfo()
        }
        getInfo()

    }

    /**
     * 获取商家信息
     */
    private fun getInfo() {
        setShowProgress()
        val hash = hashMapOf<String, String>()
        // The act value picks which operation the endpoint performs: "info" here, "save_info" and
        // "save_address" in the save methods.
        hash[STR_ACT] = "info"
        mPresent.doHttp(this, UrlUtil.SUP_INDEX_SET_INFO_ACT_INFO, hash, INT_HTTP_ONE)
    }

    /**
     * 保存商家信息
     */
    private fun saveInfo() {
        val hash = hashMapOf<String, String>()
        hash[STR_ACT] = "save_info"
        // Sends whatever the form holds at this moment, so calling it before the info loads would
        // send a blank name and logo.
        hash[STR_COMPANY_NAME] = (findViewById(R.id.tv_store_name) as FixedCursorEditText).text.toString()
        hash[STR_LOGO] = mUserHeadUrl
        // The switch state is sent as "1" when on and "0" when off.
        hash["open_cservice"] = if ((findViewById(R.id.switch_btn) as SwitchButton).isChecked) "1" else "0"
        LogHelper.e("open_cservice"+ hash["open_cservice"])
        mPresent.doHttp(this, UrlUtil.SUP_INDEX_SET_INFO_ACT_INFO, hash, INT_HTTP_TWO)
    }

    /**
     * 保存商家地址
     */
    private fun saveAddress() {
        val hash = hashMapOf<String, String>()
        hash[STR_ACT] = "save_address"
        // The address comes from the text view, which onActivityResult fills just before calling
        // this.
        hash[STR_ADDRESS] = (findViewById(R.id.tv_store_address) as TextView).text.toString()
        mPresent.doHttp(this, UrlUtil.SUP_INDEX_SET_INFO_ACT_INFO, hash, INT_HTTP_THREE)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_back -> {
                finish()
            }
            R.id.img_head -> {
                userHelper.setUserHead(this)
            }
            R.id.tv_store_address -> {
                // The location picker opens only after MapUtil's permission check succeeds;
                // otherwise the user only sees a toast.
                MapUtil.checkPermission(this, object : MapUtil.OnPermissionCallback {
                    override fun onSuc() {
                        startActivityForResult(Intent(this@SupplierInfoSettingActivity, ChooseLocationActivity::class.java), Int_Eleven)
                    }

                    override fun onFial() {
                        ToastCommonUtils.showCommonToast("需要允许位置和存储权限才能使用!")
                    }
                })
            }


            R.id.tv_suggess -> {
                startActivity(Intent(this, FeedbackActivity::class.java))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
            //选择图片
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    // Only the first selected item is used, and only if it has a compressed path;
                    // an uncompressed pick is ignored.
                    if (selectList.size > Int_ZREO) {
                        if (selectList[Int_ZREO].isCompressed) {
                            userHeadImage = selectList[Int_ZREO].compressPath
                            setHttp(userHeadImage)
                        }
                    }
                }
            }
        } else if (resultCode == Int_Eleven) {
            // This branch is chosen by a result code of Int_Eleven; a missing or empty address
            // leaves the field alone and saves nothing.
            val address = data?.getStringExtra(STR_ADDRESS)
            if (!strUtils.isEmpty(address)) {
                (findViewById(R.id.tv_store_address) as TextView).text = address
                saveAddress()
            }
        }

    }

    /**
     * Although declared below the methods, this is initialised when the activity is constructed,
     * before any click can use it.
     */
    private val userHelper = ImageVideoHelper()

    /**
     * 上传头像图片
     */
    fun setHttp(filestr: String) {
        val mMap = hashMapOf<String, File>()
        mMap[STR_HEADIMG] = File(filestr)
        // Int_TWO is the code that ShowResponse checks to recognise the upload reply.
        postFile(UrlUtil.UrlHandInfo + UrlUtil.STR_ADD_Image, mMap, hashMapOf<String, String>(), Int_TWO)
    }


    override fun onMsgResult(item: Int, result: String) {
        // The progress is dismissed for every reply, but only the info load changes the screen;
        // save replies are ignored.
        setDissProgress()
        when (item) {
            INT_HTTP_ONE -> {
                val bean = FastJsonUtils.toBean(result, SupplierShopSettingBean::class.java)
                with(bean.data) {
                    // If data is null, the fields stay as they are and mInfoLoaded stays false, so
                    // nothing is saved on exit.
                    if (this != null) {
                        (findViewById(R.id.tv_store_name) as FixedCursorEditText).setText(company_name
                                ?: "")
                        mUserHeadUrl = logo ?: ""
                        this@SupplierInfoSettingActivity.mInfoLoaded = true
                        // Below, the switch is set without firing its listener, so loading does
                        // not trigger saveInfo; it is on only when open_cservice equals Int_ONE as
                        // a string.
                        EasyGlide.loadCircleImage(this@SupplierInfoSettingActivity, logo, findViewById(R.id.img_head) as ImageView, R.mipmap.head_default)
                        (findViewById(R.id.tv_store_address) as TextView).text = address
                        //是否开启客服
                        (findViewById(R.id.switch_btn) as SwitchButton).setCheckedImmediatelyNoEvent(Int_ONE.toString()==open_cservice)
                    }
                }
            }
            INT_HTTP_TWO -> {
            }
        }
    }

    override fun onFail(item: Int, result: String) {
        setDissProgress()
    }

    override fun ShowResponse(response: String, okitem: Int) {
        if (okitem == Int_TWO) {
            LogHelper.e("图片上传返回结果：" + response)
            // Only a body wrapped in braces is parsed; any other reply is logged and dropped.
            if (response.startsWith("{") && response.endsWith("}")) {
                val mainDatabean = Gson().fromJson<UploadResultBean.MainData>(response.toString(), UploadResultBean.MainData::class.java)
                if (mainDatabean.status.succeed == Int_ONE) {
                    mUserHeadUrl = mainDatabean.data.url
                    EasyGlide.loadCircleImage(this, mUserHeadUrl, findViewById(R.id.img_head) as ImageView)
                    // Saving right away makes the new logo URL persist along with the current name
                    // and switch state.
                    saveInfo()
                } else {
                    ToastCommonUtils.showCommonToast("上传失败")
                }
            }
        }
    }

    override fun ShowError(response: String, erritem: Int) {

    }

    override fun onPause() {
        super.onPause()
        // Runs only when the activity is finishing, not on an ordinary pause; it notifies
        // UserChange subscribers and saves only loaded data.
        if (isFinishing) {
            EventBus.getDefault().post(UserEnum.UserChange)
            if (mInfoLoaded) {
                saveInfo()
            }
        }
    }

    companion object {
        /**
         * Opens this screen from any context without extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SupplierInfoSettingActivity::class.java))
        }
    }

}

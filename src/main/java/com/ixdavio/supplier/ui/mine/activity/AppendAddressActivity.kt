/*
 * Lets the user add a new delivery address or edit an existing one, then save or delete it.
 * initView reads the mode from the intent, sets up the screen, and requests the area tree. The
 * area response fills the province, city and district wheels, and in edit mode it then loads the
 * stored address. Each request carries an item code, and onMsgResult uses that code to pick how
 * the reply is parsed. The name, phone and area can also be filled from pasted text or a chosen
 * photo, and both of those replies are handled by the Int_ZREO branch.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.lzy.imagepicker.ImagePicker
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.AreaDataEntity
import com.ixdavio.supplier.model.AutoIntoBean
import com.ixdavio.supplier.model.EdiAdressBean
import com.ixdavio.supplier.model.ResultBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.presenter.AppenAddressPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemAdressPresenter
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.MDFiveUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.AdressHelper
import com.ixdavio.supplier.utils.view.viewutil.IdentityCardPictureHelpte
import com.ixdavio.supplier.view.IReturnItemView
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import java.io.File
import java.util.HashMap

import kankan.wheel.widget.OnWheelChangedListener
import kankan.wheel.widget.WheelView
import kankan.wheel.widget.adapters.ArrayWheelAdapter

import kotlinx.android.synthetic.main.activity_append_address.*

import okhttp3.Call

class AppendAddressActivity : BaseActivity(), IReturnItemView, OnWheelChangedListener {
    var imagepicker: ImagePicker? = null
    /**
     * True in edit mode, read from the STR_TYPE extra. It picks the title, whether the delete
     * button shows, whether the stored address is loaded, and whether a save sends the edit or add
     * action.
     */
    var isboolEdit = false
    /**
     * Set to Int_ZREO just before the photo chooser opens, and onActivityResult uploads only while
     * it still has that value.
     */
    private var photoTag = 0
    var presenter: HttpItemAdressPresenter? = null
    /**
     * Stays empty unless edit mode loads it from the intent, so the delete and save requests only
     * carry a real id in edit mode.
     */
    private var address_id = ""
    val REQUEST_CODE_SELECT = 100
    /**
     * Passed to jsonEditString when saving; it defaults to Int_ONE and is replaced by the STR_FLAG
     * extra.
     */
    var flag = Int_ONE
    var option = RequestOptions()
    var adressHelper = AdressHelper()//地址信息辅助类
    var identityCardPictureHelper = IdentityCardPictureHelpte()//选取相片
    var uid by mPreferenceDelegates.preference(this, STR_UID, "")
    /**
     * Path of the last compressed image picked. A later pick that is not compressed leaves the old
     * path in place.
     */
    var getPicture = ""


    // 返回网络请求结果
    override fun onMsgResult(item: Int, result: String) {
        // Each branch parses the JSON reply with the bean type for its request, and acts only when
        // status.succeed equals Int_ONE.
        when (item) {
            Int_ZREO -> {
                val autoIntoBean = gson!!.fromJson(result, AutoIntoBean.MainData::class.java)
                if (autoIntoBean.status.succeed == Int_ONE) {
                    if (!TextUtils.isEmpty(autoIntoBean.data.name)) {
                        addressAdd_nameEt.setText(autoIntoBean.data.name)
                    }
                    if (!TextUtils.isEmpty(autoIntoBean.data.mobile)) {
                        addressAdd_phoneEt.setText(autoIntoBean.data.mobile)
                    }
                    // Ids and names are copied only when a province name came back. The display
                    // text then joins the three names with two spaces, so A, B, C shows as "A  B
                    // C".
                    if (!TextUtils.isEmpty(autoIntoBean.data.province_name)) {
                        adressHelper!!.mCurrentProviceName = autoIntoBean.data.province_name
                        adressHelper!!.mCurrentCityName = autoIntoBean.data.city_name
                        adressHelper!!.mCurrentDistrictName = autoIntoBean.data.county_name

                        adressHelper!!.proviceId = autoIntoBean.data.province_id
                        adressHelper!!.cityId = autoIntoBean.data.city_id
                        adressHelper!!.districId = autoIntoBean.data.county_id

                        addressAdd_areaEt.setText(adressHelper!!.mCurrentProviceName + "  "
                                + adressHelper!!.mCurrentCityName + "  " + adressHelper!!.mCurrentDistrictName)
                    }
                    if (!TextUtils.isEmpty(autoIntoBean.data.detail)) {
                        addressAdd_addressEt.setText(autoIntoBean.data.detail)
                    }
                }
            }
            Int_ONE -> {
            }
            // Save reply: on success it returns RESULT_OK to the caller and closes; otherwise it
            // shows the server's error text.
            Int_THREE -> {
                val resultBean = gson!!.fromJson(result, ResultBean.MainData::class.java)
                if (resultBean.status.succeed == Int_ONE) {
                    setResult(RESULT_OK, Intent())
                    finish()
                } else {
                    ToastCommonUtils.showCommonToast(this@AppendAddressActivity, resultBean.status.error_desc)
                }
            }
            Int_TWO -> {
                // Dismisses the dialog that initView showed before requesting the area tree.
                progressDialog!!.dismiss()
                runOnUiThread {
                    val adressBean = gson!!.fromJson(result, AreaDataEntity::class.java)
                    adressHelper!!.setAdress(this@AppendAddressActivity, this@AppendAddressActivity, addressAdd_areaEt)
                    // Only the child list of the first top-level entry feeds the province wheel.
                    adressHelper!!.initProvinceDatas(adressBean.data[0].child)
                    adressHelper!!.mViewProvince!!.visibleItems = 6
                    adressHelper!!.mViewCity!!.visibleItems = 6
                    adressHelper!!.mViewDistrict!!.visibleItems = 6

                    adressHelper!!.mViewProvince!!.viewAdapter = ArrayWheelAdapter(this@AppendAddressActivity, adressHelper!!.mProDatas, 15, 15)
                    // Cities are refreshed before areas, following the province, city, district
                    // order of the wheels.
                    adressHelper!!.updateCities(this@AppendAddressActivity)
                    adressHelper!!.updateAreas(this@AppendAddressActivity)
                    // The stored address is requested only after the wheels exist. Its reply,
                    // Int_FOUR, then overwrites the helper's current ids and names.
                    if (isboolEdit) {
                        address_id = intent.getStringExtra(STR_ADDRESS_ID)
                        val map = HashMap<String, String>()
                        map[STR_ACT] = STR_ALTER_ADDRESS
                        map[STR_ADDRESS_ID] = address_id
                        presenter!!.doHttp(this@AppendAddressActivity, map, Int_FOUR)
                    }
                }
            }
            Int_FOUR -> {
                val editBean = gson!!.fromJson(result, EdiAdressBean.MainData::class.java)
                if (editBean.status.succeed == Int_ONE) {
                    addressAdd_nameEt.setText(editBean.data.consignee)
                    addressAdd_phoneEt.setText(editBean.data.mobile)
                    // Each non-empty name adds itself plus two spaces. Province A, no city and
                    // district C give "A  C  ", which keeps a trailing gap.
                    var area = ""
                    if (!strUtils!!.isEmpty(editBean.data.province_name)) {
                        area = editBean.data.province_name + "  "
                    }
                    if (!strUtils!!.isEmpty(editBean.data.city_name)) {
                        area = area + editBean.data.city_name + "  "
                    }
                    if (!strUtils!!.isEmpty(editBean.data.district_name)) {
                        area = area + editBean.data.district_name + "  "
                    }
                    addressAdd_areaEt.setText(area)
                    addressAdd_addressEt.setText(editBean.data.address)
                    // The box is ticked only when this address id equals the account's default
                    // address id.
                    addressAdd_defaultCb.isChecked = editBean.data.default_address_id == editBean.data.address_id
                    adressHelper!!.proviceId = editBean.data.province
                    adressHelper!!.cityId = editBean.data.city
                    adressHelper!!.districId = editBean.data.district
                    adressHelper!!.mCurrentProviceName = editBean.data.province_name
                    adressHelper!!.mCurrentCityName = editBean.data.city_name
                    adressHelper!!.mCurrentDistrictName = editBean.data.district_name
                }
            }
            // Delete reply: handled the same way as a save, closing with RESULT_OK on success.
            Int_FIVE -> {
                val returnBean = gson!!.fromJson(result, ReturnBean.MainData::class.java)
                if (returnBean.status.succeed == Int_ONE) {
                    setResult(RESULT_OK, Intent())
                    finish()
                } else {
                    ToastCommonUtils.showCommonToast(this@AppendAddressActivity, returnBean.status.error_desc)
                }
            }
        }
    }

    override fun initView() {
        // Both extras must be read before the title, delete button and presenter setup below use
        // them.
        isboolEdit = intent.getBooleanExtra(STR_TYPE, false)
        flag = intent.getIntExtra(STR_FLAG, Int_ONE)
        option.error(R.mipmap.id_card_bg)
        option.placeholder(R.mipmap.id_card_bg)
        titleBar_rightTvRelativeId.visibility = View.VISIBLE
        imagepicker = adressHelper!!.imagePickerSquare
        presenter = AppenAddressPresenter(this, this)
        if (isboolEdit) {
            titleBar_titleId.text = "修改地址"
            tv_delete.visibility = View.VISIBLE
        } else {
            tv_delete.visibility = View.GONE
            titleBar_titleId.text = "新增地址"
        }
        //区域选择
        adressHelper!!.setAdress(this, this, addressAdd_areaEt)
        // Starts the chain: the Int_TWO reply builds the wheels and, in edit mode, loads the
        // address. The dialog shown next stays up until that reply arrives.
        presenter!!.doHttp(this@AppendAddressActivity, HashMap<String, String>(), Int_TWO)
        progressDialog!!.show()
    }

    override fun onClick(v: View?) {
        val map: HashMap<String, String>
        when (v!!.id) {
            R.id.titleBar_leftImageId -> this.finish()
            R.id.addressAdd_areaLinear -> {
                strUtils?.himeForceInput(this@AppendAddressActivity, addressAdd_areaLinear)
                // The area picker is shown on the UI thread, attached to iv_all.
                runOnUiThread { adressHelper!!.showTimePicker(v, adressHelper!!.mAreaPicker!!, this@AppendAddressActivity, iv_all) }
            }
            R.id.tv_delete -> {
                map = HashMap()
                map[STR_ACT] = STR_DELETE_ADDRESS
                map[STR_ADDRESS_ID] = address_id
                presenter!!.doHttp(this, map, Int_FIVE)
            }
            R.id.addressAdd_morenLinear -> addressAdd_defaultCb.isChecked = !addressAdd_defaultCb.isChecked
            R.id.titleBar_rightTvRelativeId -> {
                val quId: String
                // The district id is sent only when a district name is set; otherwise an empty
                // string goes in its place.
                quId = if (!strUtils!!.isEmpty(adressHelper!!.mCurrentDistrictName)) {
                    adressHelper!!.districId
                } else {
                    ""
                }
                val httpJsonStr = adressHelper!!.jsonEditString(uid, flag, this@AppendAddressActivity, address_id,
                        addressAdd_nameEt.text.toString(), addressAdd_phoneEt.text.toString(),
                        addressAdd_areaEt.text.toString(), adressHelper!!.proviceId,
                        adressHelper!!.cityId, quId, addressAdd_addressEt.text.toString(), addressAdd_defaultCb.isChecked)
                val params = HashMap<String, String>()
                if (isboolEdit) {
                    params[STR_ACT] = STR_EDIT_ADDRESS
                } else {
                    params[STR_ACT] = STR_ADD_ADDRESS
                }
                // When jsonEditString returns null, nothing is sent and the screen stays open.
                if (httpJsonStr != null) {
                    params[STR_ADDRESS] = httpJsonStr
                    setHttpSave(params)
                }
            }
            // Empty pasted text only shows a hint and returns. Otherwise the text goes to the
            // cloud address parser, and its reply fills the form through Int_ZREO.
            R.id.btn_autoWrite -> if (TextUtils.isEmpty(edt_auto.text.toString())) {
                ToastCommonUtils.showCommonToast(this@AppendAddressActivity, "请在输入框中粘贴地址信息")
                return
            } else {
                map = HashMap()
                map[STR_ADDRESS] = edt_auto.text.toString()
                map[STR_ACT] = STR_CLOUD_ADDRESS_RESOLVE
                presenter!!.doHttp(this@AppendAddressActivity, map, Int_ZREO)
            }
            R.id.tv_clean -> edt_auto.setText("")
            R.id.layout_addAdressImage -> {
                photoTag = Int_ZREO
                identityCardPictureHelper.chooseAutoPicture(this@AppendAddressActivity, REQUEST_CODE_SELECT)
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on the chooser's request code, an OK result and non-null data. A cancelled
        // pick changes nothing.
        if (REQUEST_CODE_SELECT == requestCode && RESULT_OK == resultCode && null != data) {
            val selectList = PictureSelector.obtainMultipleResult(data)

            if (selectList.size > Int_ZREO) {
                // Only the first selected item is used, and only its compressed path is taken.
                if (selectList[Int_ZREO].isCompressed) {
                    val compressPath = selectList[Int_ZREO].compressPath
                    getPicture = compressPath
                }
            }
            //上传图片进行识别
            if (photoTag == Int_ZREO && !StringUtils.isEmpty(getPicture)) {
                progressDialog!!.show()
                setHttpAutoImage(getPicture)
            }
        }
    }

    /**
     * Moving the province wheel stores the new position, resets the district position and reloads
     * cities. Moving the city wheel reloads areas and then resets the district. Moving the
     * district wheel only records its position.
     */
    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
        if (wheel == adressHelper!!.mViewProvince) {
            adressHelper!!.newProPosition = newValue
            adressHelper!!.mDistrictPosition = 0
            adressHelper!!.updateCities(this)
        } else if (wheel == adressHelper!!.mViewCity) {
            adressHelper!!.newCityPosition = newValue
            adressHelper!!.updateAreas(this)
            adressHelper!!.mDistrictPosition = 0
        } else if (wheel == adressHelper!!.mViewDistrict) {
            adressHelper!!.mDistrictPosition = newValue
            adressHelper!!.newDisPosition = newValue
        }
    }

    /**
     * 保存 修改 新增 地址数据
     */
    fun setHttpSave(map: HashMap<String, String>) {
        // The save result is routed to code 3. Errors show a toast and no dialog is shown
        // or dismissed here. The connect timeout is 10000 ms, i.e. 10 s.
        OkHttpUtils.post().addHeader(STR_TOKEN, BaseApplication.USERTOKEN).addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
                .params(MDFiveUtil().setMD5(map)).url(UrlUtil.UrlHandInfo + UrlUtil.STR_AUTOEDT).build().connTimeOut(10000).execute(object : StringCallback() {
                    override fun onResponse(response: String?, item: Int) {
                        onMsgResult(Int_THREE, response.toString())
                    }

                    override fun onError(call: Call?, e: Exception?, i: Int) {
                        ToastCommonUtils.showCommonToast(this@AppendAddressActivity, "保存失败，请检查网络后重试")
                    }

                })
    }

    /**
     * 智能填写地址时，开启相机上传的图片接口
     */
    fun setHttpAutoImage(autoImage: String) {
        // Uploads the image as a multipart field "img". The file is named "autoimag" plus the
        // current millisecond count plus ".jpg", so each upload gets a distinct name. The dialog
        // opened in onActivityResult is closed on both success and error, and a reply is parsed
        // like pasted text under Int_ZREO.
        OkHttpUtils.post().addHeader(STR_TOKEN, BaseApplication.USERTOKEN).addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
                .addFile("img", "autoimag" + System.currentTimeMillis() + ".jpg", File(autoImage)).url(UrlUtil.UrlHandInfo + UrlUtil.STR_AUTOADRESSIMAGE
                + "&act=cloud_address_ocr").build().connTimeOut(10000).execute(object : StringCallback() {
                    override fun onResponse(response: String?, item: Int) {
                        progressDialog!!.dismiss()
                        onMsgResult(Int_ZREO, response.toString())
                    }

                    override fun onError(call: Call?, e: Exception?, i: Int) {
                        progressDialog!!.dismiss()
                    }

                })
    }

    // 设置页面布局
    override fun getMContentLayoutResoureId(): Int = R.layout.activity_append_address
}

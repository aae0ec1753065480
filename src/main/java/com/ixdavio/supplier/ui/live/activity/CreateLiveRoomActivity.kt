/*
 * Runs the screen where a supplier sets up a live broadcast: a title, an uploaded cover, a
 * category, products, a recommended product, clarity, screen direction, privacy, notification,
 * trial mode and an optional scheduled start. On start, initView restores the saved bottom
 * settings and fires two presenter requests, one for page config and one for the category list.
 * Picker screens report back through onActivityResult, and the cover upload reports back through
 * ShowResponse. Each of these updates the shared fields and calls setInfoMonitor, which gates the
 * confirm button. confirmLive saves liveSetting, asks for permissions, validates the form and
 * posts the room. onMsgResult then either requests a push address and opens PushLiveActivity, or
 * opens CreateNoticeActivity for a scheduled broadcast.
 */
package com.ixdavio.supplier.ui.live.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.model.CardInfoBean
import com.ixdavio.supplier.model.CheckListBean
import com.ixdavio.supplier.model.ChooseGoodsBean
import com.ixdavio.supplier.model.CreateLiveBean
import com.ixdavio.supplier.model.CreateLiveInitBean
import com.ixdavio.supplier.model.LiveCategoryBean
import com.ixdavio.supplier.model.LiveSettingBean
import com.ixdavio.supplier.model.LiveTypeBean
import com.ixdavio.supplier.model.AddImageBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogCreateLiveTipFragment
import com.ixdavio.supplier.ui.dialog.DialogListCheckFragment
import com.ixdavio.supplier.ui.dialog.DialogLiveTestFragment
import com.ixdavio.supplier.ui.dialog.DialogTimePickerFragment
import com.ixdavio.supplier.ui.supplier.activity.LiveGoodSelectActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pupuwindow.LiveTypePopupwindow
import com.ixdavio.supplier.utils.view.viewutil.ImageVideoHelper
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_create_live_room.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

class CreateLiveRoomActivity : BaseActivity(), IReturnHttpListener, OkhttpInfoUtils {
    /**
     * Becomes true only after a time is picked in the time dialog; it decides whether a start time
     * is sent and which screen follows a successful create.
     */
    var isNotice = false      //是否开启预告
    var isSupplier = false
    var liveTypePWindow: LiveTypePopupwindow? = null
    lateinit var mPresenter: APINewPresenter
    var rlCreateLiveGuide: View? = null
    var startLiveType = false
    /**
     * Sent as the direction field; the horizontal, vertical and full-screen options set it to
     * Int_ZREO, Int_TWO and Int_ONE.
     */
    var liveScreenType = Int_ONE //直播方向
    var chooseImageUtils = ImageVideoHelper()
    /**
     * Local path of the cropped cover image; it is used only for the upload and the preview.
     */
    var addImageFile = ""
    /**
     * Set only from a successful upload response in ShowResponse; confirmLive and setInfoMonitor
     * both require it to be non-empty.
     */
    var addImageUrl = "" //封面图片

    /**
     * -1 means no category has been chosen yet, and it keeps the confirm button disabled.
     */
    var liveCategoryId: Int = -1 //直播间分类ID

    var cardInfoId: String = "" //卡片ID
    /**
     * Products returned by the goods picker; only entries with isSelection set count toward the
     * pids list and the product thumbnails.
     */
    var selectGoods = arrayListOf<ChooseGoodsBean.Product>()
    /**
     * Only the first entry's pId is sent as the recommended product; confirmLive leaves that id
     * out of pids so it is not listed twice.
     */
    var recommendGoods = arrayListOf<ChooseGoodsBean.Product>()
    /**
     * Defaults used when no settings are saved; confirmLive writes this object to liveSettingJson
     * so the next visit restores it.
     */
    var liveSetting = LiveSettingBean.Data(isPrivate = false, isNotify = true, cardInfo = null,
            clarity = ConstansTypeValue.TBB_VIDEO_ENCODING_LOW)
    /**
     * Order matters: initBottomSetting and the clarity dialog treat liveSetting.clarity as a
     * position in this list.
     */
    var clarityList = arrayListOf<CheckListBean>() //直播分辨率
    var categoryList = arrayListOf<CheckListBean>() //直播分类
    /**
     * Preference-backed JSON of liveSetting; an empty value means nothing has been saved yet.
     */
    private var liveSettingJson by mPreferenceDelegates.preference(UserInfoHelper.context, SP_LIVE_SETTING_INFO, "")
    /**
     * Empty until the guide is closed, so the guide overlay shows on every visit until then.
     */
    private var isAlreadyGuide by mPreferenceDelegates.preference(UserInfoHelper.context, SP_CREATE_LIVE_GUIDE, "")
    /**
     * Epoch milliseconds of the picked start time, kept as a string; confirmLive divides it by
     * 1000 before sending.
     */
    var timeDate: String = "0"
    /**
     * Room id taken from the create-room response and reused for the push-server request and for
     * PushLiveActivity.
     */
    var streamId: String = ""
    /**
     * Last successful category response, kept so onFail can rebuild the category list when the
     * request fails.
     */
    var spLiveCateGoryListJson by mPreferenceDelegates.preference(UserInfoHelper.context, SP_LIVE_CATEGORY_LIST, "")

    override fun initView() {
        KeyValue.setImageQuality(ConstansTypeValue.TBB_VIDEO_ENCODING_LOW)//默认标清
        // Reads the flag that statr puts into the bundle; starting this activity without that
        // bundle leaves extras null here.
        isSupplier = intent.extras.getBoolean(STR_SUPPLIER_TYPE)
        mPresenter = APINewPresenter(this, this)
        titleBar_titleId.text = "创建直播"
        titleBar_rightBtnId.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_title_question))
        titleBar_rightImgRelativeId.visibility = View.VISIBLE
        // Each edit of the title re-checks whether the confirm button may be enabled.
        et_room_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setInfoMonitor()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        rlCreateLiveGuide = findViewById(R.id.rlCreateLiveGuide)
        if (TextUtils.isEmpty(isAlreadyGuide)) {
            rlCreateLiveGuide!!.visibility = View.VISIBLE
        } else {
            rlCreateLiveGuide!!.visibility = View.GONE
        }
        // Runs before the requests so the saved settings are on screen before any response
        // arrives.
        initBottomSetting()
        initCreate()
        getLiveCateGory()
    }


    private fun getLiveCateGory() {
        // The response comes back in onMsgResult under INT_HTTP_FIVE; a failure goes to onFail,
        // which falls back to the cached JSON.
        mPresenter.doHttp(this, UrlUtil.URL_LV_LIVE_CATEGORY, null, INT_HTTP_FIVE)
    }

    private fun initCreate() {
        // The page config decides whether the info-card and private-room rows are shown; it is
        // handled under INT_HTTP_TWO.
        mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_ENTER_CREATE_PAGE_CONFIG, null, INT_HTTP_TWO)
    }

    private fun initBottomSetting() {
        // Restores the saved settings but always resets privacy and password, so a private room
        // and its password never carry over to the next creation.
        if (!StringUtils.isEmpty(liveSettingJson)) {
            this.liveSetting = this.gson.fromJson<LiveSettingBean.Data>(liveSettingJson, LiveSettingBean.Data::class.java)
            this.liveSetting.isPrivate = false
            liveSetting.livePassword = ""
        }
        clarityList.add(CheckListBean("标清", false, ConstansTypeValue.TBB_VIDEO_ENCODING_LOW))
        clarityList.add(CheckListBean("高清", false, ConstansTypeValue.TBB_VIDEO_ENCODING_MIDDLE))
        clarityList.add(CheckListBean("超清", false, ConstansTypeValue.TBB_VIDEO_ENCODING_HEIGHT))
        // Marks the entry whose index equals the saved clarity, for example clarity 1 checks "高清"
        // and shows it; a value outside 0..2 leaves every entry unchecked and the label unchanged.
        for (i in 0..2) {
            if (i == liveSetting.clarity) {
                clarityList[i].isCheck = true
                tv_clarity.text = clarityList[i].text
            }
        }
        // A saved info card is restored together with its id, so confirmLive sends it again unless
        // the user clears it.
        if (liveSetting.cardInfo != null) {
            tv_card_Info_title.text = liveSetting.cardInfo!!.title
            cardInfoId = liveSetting.cardInfo!!.card_id
        }
        switch_is_notify.isChecked = liveSetting.isNotify
        // The same trial or formal label is shown both in the expanded settings and in the
        // collapsed summary.
        if (liveSetting.isTest) {
            tv_test_status.text = "试播（不展示在直播列表）"
        } else {
            tv_test_status.text = "正式直播（展示在直播列表）"
        }
        if (liveSetting.isTest) {
            tv_more_setting_tip.text = "试播（不展示在直播列表）"
        } else {
            tv_more_setting_tip.text = "正式直播（展示在直播列表）"
        }
        switch_is_notify.setOnCheckedChangeListener { buttonView, isChecked ->
            liveSetting.isNotify = isChecked
        }
        // Private mode hides the notify and trial rows and forces notify off; turning it off shows
        // them again with notify back on. The password is cleared both ways.
        switch_is_private.setOnCheckedChangeListener { buttonView, isChecked ->
            liveSetting.isPrivate = isChecked
            if (isChecked) {
                ll_live_passowrd.visibility = View.VISIBLE
                tv_password_tip.visibility = View.VISIBLE
                ll_notify.visibility = View.GONE
                ll_test_setting.visibility = View.GONE
                liveSetting.isNotify = false
                switch_is_notify.isChecked = false
                edt_password.setText("")
            } else {
                ll_live_passowrd.visibility = View.GONE
                tv_password_tip.visibility = View.GONE
                edt_password.setText("")
                ll_notify.visibility = View.VISIBLE
                ll_test_setting.visibility = View.VISIBLE
                liveSetting.isNotify = true
                switch_is_notify.isChecked = true
            }
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.titleBar_leftBtnId -> finish()
            R.id.tvCloseGuide -> {
                rlCreateLiveGuide!!.visibility = View.GONE
                // Any non-empty value stops the guide from showing again.
                isAlreadyGuide = "alreadyGuide"
            }
            R.id.img_select -> {
                chooseImageUtils.getImagePickerLiveIV(this)
            }
            R.id.tv_more_setting -> {
                ll_live_bottom_setting.visibility = View.VISIBLE
                ll_more_setting.visibility = View.GONE
            }
            R.id.ll_clarity -> {
                // The dialog gives back a position, which is stored directly as
                // liveSetting.clarity, matching the index rule used in initBottomSetting.
                DialogListCheckFragment.showDialog(this, "清晰度", clarityList).setCheckListener(object : DialogListCheckFragment.CheckListener {
                    override fun checkPosition(position: Int) {
                        liveSetting.clarity = position
                        tv_clarity.text = clarityList[position].text
                    }
                })
            }
            R.id.ll_recommend_good -> {
                // Int_FOUR and Int_FIVE results are handled in onActivityResult as the
                // recommended-product list.
                LiveGoodSelectActivity.startRecommentForReuslt(this, isSupplier, recommendGoods, Int_FOUR)
            }
            R.id.ll_good -> {
                // Int_TWO and Int_THREE results are handled in onActivityResult as the broadcast
                // product list.
                LiveGoodSelectActivity.startLiveGoodSelectActivityForResutl(this, isSupplier, selectGoods, Int_THREE)
            }
            R.id.ll_card -> {
                // The current card is cleared as soon as the list opens; only a RESULT_OK reply
                // for Int_SEVEN sets one again.
                LiveInfoCardListActivity.startForResult(this, Int_SEVEN)
                liveSetting.cardInfo = null
                tv_card_Info_title.text = ""
                cardInfoId = ""
            }
            R.id.rl_live_category -> {
                // The list is filled from the category response or its cache; picking an entry
                // stores its value as the id and re-checks the confirm button.
                DialogListCheckFragment.showDialog(this, "直播分类", categoryList).setCheckListener(object : DialogListCheckFragment.CheckListener {
                    override fun checkPosition(position: Int) {
                        liveCategoryId = categoryList[position].value
                        tv_live_category.text = categoryList[position].text
                        setInfoMonitor()
                    }
                })
            }
            R.id.tv_test_status -> {
                // Only changes the expanded-setting label; tv_more_setting_tip keeps the text set
                // in initBottomSetting.
                DialogLiveTestFragment.showDialog(this, liveSetting.isTest)
                        .setCheckListener(object : DialogLiveTestFragment.CheckListener {
                            override fun isTest(isTest: Boolean) {
                                liveSetting.isTest = isTest
                                if (liveSetting.isTest) {
                                    tv_test_status.text = "试播（不展示在直播列表）"
                                } else {
                                    tv_test_status.text = "正式直播（展示在直播列表）"
                                }
                            }
                        })
            }
            R.id.tv_hd -> {
                // Sets the global image quality at once and stores the list index found by value,
                // then highlights this option and greys out the other two.
                KeyValue.setImageQuality(ConstansTypeValue.TBB_VIDEO_ENCODING_MIDDLE)
                liveSetting.clarity = clarityList.indexOfFirst { it.value == ConstansTypeValue.TBB_VIDEO_ENCODING_MIDDLE }
                tv_hd.setSolid(ContextCompat.getColor(this, R.color.mainColor))
                tv_hd.setTextColor(ContextCompat.getColor(this, R.color.white_color))

                tv_sd.setSolid(ContextCompat.getColor(this, R.color.color_e9e9e9))
                tv_sd.setTextColor(ContextCompat.getColor(this, R.color.color_666666))

                tv_fhd.setSolid(ContextCompat.getColor(this, R.color.color_e9e9e9))
                tv_fhd.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
            }
            R.id.tv_fhd -> {
                // Same pattern as the HD option, for the highest encoding level.
                KeyValue.setImageQuality(ConstansTypeValue.TBB_VIDEO_ENCODING_HEIGHT)
                liveSetting.clarity = clarityList.indexOfFirst { it.value == ConstansTypeValue.TBB_VIDEO_ENCODING_HEIGHT }
                tv_fhd.setSolid(ContextCompat.getColor(this, R.color.mainColor))
                tv_fhd.setTextColor(ContextCompat.getColor(this, R.color.white_color))

                tv_hd.setSolid(ContextCompat.getColor(this, R.color.color_e9e9e9))
                tv_hd.setTextColor(ContextCompat.getColor(this, R.color.color_666666))

                tv_sd.setSolid(ContextCompat.getColor(this, R.color.color_e9e9e9))
                tv_sd.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
            }
            R.id.tv_sd -> {
                // Same pattern as the HD option, for the lowest encoding level.
                KeyValue.setImageQuality(ConstansTypeValue.TBB_VIDEO_ENCODING_LOW)
                liveSetting.clarity = clarityList.indexOfFirst { it.value == ConstansTypeValue.TBB_VIDEO_ENCODING_LOW }
                tv_sd.setSolid(ContextCompat.getColor(this, R.color.mainColor))
                tv_sd.setTextColor(ContextCompat.getColor(this, R.color.white_color))

                tv_hd.setSolid(ContextCompat.getColor(this, R.color.color_e9e9e9))
                tv_hd.setTextColor(ContextCompat.getColor(this, R.color.color_666666))

                tv_fhd.setSolid(ContextCompat.getColor(this, R.color.color_e9e9e9))
                tv_fhd.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
            }
            R.id.tv_horizontal_screen -> {
                // These three choices update the label and then dismiss the popup opened by
                // chooseLiveScreenType.
                liveScreenType = Int_ZREO
                tv_screen_type.text = "横屏播放"
                dissLiveScreen()
            }
            R.id.tv_vertical_screen -> {
                liveScreenType = Int_TWO
                tv_screen_type.text = "竖屏播放"
                dissLiveScreen()
            }
            R.id.tv_full_screen -> {
                liveScreenType = Int_ONE
                tv_screen_type.text = "全屏展示"
                dissLiveScreen()
            }
            R.id.ll_screen_type -> {
                chooseLiveScreenType()
            }
            R.id.iv_go_title -> {
                DialogCreateLiveTipFragment.showDialog(this)
            }
            R.id.tv_confirm -> {
                confirmLive()
            }
            R.id.rl_add_time -> {
                // Trace: when isNotice is false it toggles to true, is reset to false and the
                // picker opens, so only a picked time turns the notice on; when it is true it
                // toggles to false and the button returns to "开始直播".
                isNotice = !isNotice
                tv_time_info.text = "添加时间"
                if (isNotice) {
                    isNotice = false
                    tv_confirm.text = "创建直播"
                    img_notice.setBackgroundResource(R.mipmap.img_checkbox_un_selected)
                    val calendar = Calendar.getInstance()
                    // The picker range runs from now to seven days ahead.
                    calendar.add(Calendar.DAY_OF_MONTH, 7)
                    DialogTimePickerFragment.showDialog(this, Calendar.getInstance(), calendar, 1).setTimePickerListener(object : DialogTimePickerFragment.TimerPickerListener {
                        override fun selectTime(timeStr: String) {
                            // The picker string must match this pattern, or parse throws before
                            // any state changes.
                            val timeDateStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStr)
                            timeDate = timeDateStr.time.toString()
                            tv_time_info.visibility = View.VISIBLE
                            tv_time_info.text = timeStr
                            isNotice = true
                            if (isNotice) {
                                tv_confirm.text = "创建预告"
                            } else {
                                tv_confirm.text = "开始直播"
                            }
                            img_notice.setBackgroundResource(R.mipmap.img_checkbox_selected)
                        }
                    })
                } else {
                    tv_confirm.text = "开始直播"
                }
            }

        }
    }

    private fun confirmLive() {
        // Settings are saved before the permission request, so they persist even if validation
        // below fails.
        liveSettingJson = gson.toJson(liveSetting)
        Acp.getInstance(this).request(AcpOptions.Builder()
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK,
                        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .build(), object : AcpListener {
            override fun onGranted() {
                // Validation runs only after the permissions are granted, so a denial never shows
                // these messages.
                if (strUtils.isEmpty(et_room_name.text.toString())) {
                    ToastCommonUtils.showCommonToast(this@CreateLiveRoomActivity, "请填写标题")
                    return
                }
                if (strUtils.isEmpty(addImageUrl)) {
                    ToastCommonUtils.showCommonToast(this@CreateLiveRoomActivity, "请选择图片")
                    return
                }
                val mapDatas: MutableMap<String, String> = HashMap()
                mapDatas[STR_TITLE] = et_room_name.text.toString()//标题
                // Only the first recommended product is sent, and it is left out of pids below.
                if (recommendGoods.size > 0) {
                    mapDatas[STR_RECOMMEND_GOODS_ID] = recommendGoods[0].pId
                }
                var pids = ""
                // Example: selected pIds 11, 12 and 13 with recommended 12 build "11,13,", which
                // the trim below turns into "11,13".
                for (i in selectGoods.indices) {
                    if (selectGoods[i].isSelection) {
                        if (recommendGoods.size > 0) {
                            if (selectGoods[i].pId != recommendGoods[0].pId) {
                                pids += selectGoods[i].pId + ","
                            }
                        } else {
                            pids += selectGoods[i].pId + ","
                        }
                    }
                }

                LogHelper.e("商品传输 $pids")
                // Checks the list size, not pids, so a list with no selected entries, or only the
                // recommended one, still passes with an empty pids.
                if (selectGoods.size == 0) {
                    ToastCommonUtils.showCommonToast(this@CreateLiveRoomActivity, "请选择直播商品")
                    return
                }
                pids = pids.trim(',')
                // Applies the chosen clarity to the global quality before the stream starts.
                KeyValue.setImageQuality(liveSetting.clarity)
                mapDatas[STR_PIDS] = pids
                mapDatas[STR_COVER_URL] = addImageUrl
                mapDatas[STR_CONTENT] = "我在抱抱秀，大家一起来抱抱！"
                mapDatas[STR_LIVE_CATEGORY_ID] = liveCategoryId.toString() //直播分类
                if (isNotice) {
                    // Milliseconds to seconds, for example timeDate "90000" becomes "90"; "0"
                    // means start now.
                    mapDatas[STR_STARTTIME] = (timeDate.toLong() / 1000).toString()
                } else {
                    mapDatas[STR_STARTTIME] = "0"
                }
                mapDatas[STR_DIRECTION] = liveScreenType.toString() //直播方向
                mapDatas[STR_MEDIA_FORMAT] = "0"
                if (liveSetting.isTest) {
                    mapDatas[STR_IS_TEST_PLAY] = "1"
                } else {
                    mapDatas[STR_IS_TEST_PLAY] = "0"
                }

                if (!strUtils.isEmpty(cardInfoId)) {
                    mapDatas[STR_INFO_CARD_ID] = cardInfoId
                }
                // A private room sends a password and omits the notify flag; a public room sends
                // the notify flag instead.
                if (liveSetting.isPrivate) {//如果开启私密
                    if (TextUtils.isEmpty(edt_password.text.toString())) {
                        ToastCommonUtils.showCommonToast("请输入直播密码")
                        return
                    }
                    mapDatas[STR_WATCH_PWD] = edt_password.text.toString()
                } else {
                    if (liveSetting.isNotify) {
                        mapDatas[STR_IS_SEND_NOTI] = "1"
                    } else {
                        mapDatas[STR_IS_SEND_NOTI] = "0"
                    }
                }
                // The password key is removed from the logged copy only; the map that is sent
                // still holds it.
                Log.d("直播创建数据", (mapDatas - STR_WATCH_PWD).toString())
                // The reply is dispatched to onMsgResult under Int_ZREO, which also hides the
                // progress shown next.
                mPresenter.doHttp(this@CreateLiveRoomActivity, UrlUtil.URL_LV_ROOM_CREATEROOM2, mapDatas, Int_ZREO)
                showDilog()
            }

            override fun onDenied(permissions: List<String>) {
                ToastCommonUtils.showCommonToast(this@CreateLiveRoomActivity, "需要开启读写权限")
            }
        })
    }

    fun showDilog() {
        setShowProgress()
    }

    private fun chooseLiveScreenType() {
        // A new popup is built on every tap; the field keeps the latest one so dissLiveScreen can
        // dismiss it.
        this.liveTypePWindow = LiveTypePopupwindow(this, this)
        this.liveTypePWindow!!.showAsDropDown(this.tv_screen_type, 0, -10)
    }

    private fun dissLiveScreen() {
        this.liveTypePWindow?.dismiss()
    }

    /**
     * Enables confirm only when the title, uploaded cover URL, at least one selected product and a
     * category are all present; unlike confirmLive, the recommended product still counts here.
     */
    fun setInfoMonitor() {
        var pids = ""
        for (i in selectGoods.indices) {
            if (selectGoods[i].isSelection) {
                pids += selectGoods[i].pId + ","
            }
        }
        tv_confirm.isEnabled = !(strUtils.isEmpty(et_room_name.text.toString()) || strUtils.isEmpty(addImageUrl) || strUtils.isEmpty(pids) || liveCategoryId == -1)
    }

    @SuppressLint("CheckResult")
    fun setGoodsImage(arrlistGoods: ArrayList<ChooseGoodsBean.Product>) {
        var i = 0
        val options = RequestOptions.circleCropTransform()//圆形
                .error(R.mipmap.goods_null_img)
                .placeholder(R.mipmap.goods_null_img)
        pl_total_good.removeAllViews()
        for (product in arrlistGoods) {
            if (product.isSelection) {
                i++
                val iv_goods = LayoutInflater.from(this).inflate(R.layout.item_goods_heder, pl_total_good, false) as ImageView
                Glide.with(this).load(product.pImage).apply(options).into(iv_goods)
                pl_total_good!!.addView(iv_goods)
            }
        }
        tv_total.text = i.toString() + "件宝贝"
    }

    @SuppressLint("CheckResult")
    fun setRecommendImage(arrlistGoods: ArrayList<ChooseGoodsBean.Product>) {
        if (arrlistGoods.size > 0) {
            tv_recommend_good_info.text = ""
            val options = RequestOptions.circleCropTransform()//圆形
                    .error(R.mipmap.goods_null_img)
                    .placeholder(R.mipmap.goods_null_img)
            pl_recommend_good.removeAllViews()
            for (product in arrlistGoods) {
                if (product.isSelection) {
                    val iv_goods = LayoutInflater.from(this).inflate(R.layout.item_goods_heder, pl_total_good, false) as ImageView
                    EasyGlide.loadCircleImage(this, product.pImage, iv_goods)
                    pl_recommend_good.addView(iv_goods)
                }
            }
        } else {
            tv_recommend_good_info.text = "仅可选择一件商品"
            pl_recommend_good.removeAllViews()
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        // Create-room reply: a live broadcast chains a push-server request with the new room id,
        // while a scheduled one opens the notice screen and finishes.
        if (item == Int_ZREO) {
            setDissProgress()
            val mainData = gson.fromJson<CreateLiveBean.MainData>(result, CreateLiveBean.MainData::class.java)
            if (mainData.code == LIVE_OK_CODE) {
                if (!isNotice) {
                    // Stored because the Int_THREE reply needs it to open PushLiveActivity.
                    streamId = mainData.data.streamId.toString()
                    val mapDatas: MutableMap<String, String> = HashMap()
                    mapDatas[STR_ROOM_ID] = streamId
                    mPresenter.doHttp(this@CreateLiveRoomActivity, UrlUtil.URL_LV_ROOM_PUSH_SERVER, mapDatas, Int_THREE)
                } else {
                    val intent = Intent(this, CreateNoticeActivity::class.java)
                    intent.putExtra(STR_ROOM_ID, mainData.data.streamId.toString())
                    startActivity(intent)
                    finish()
                }

            } else {
                ToastCommonUtils.showCommonToast(this, mainData.message)
            }
        } else if (item == INT_HTTP_TWO) {
            LogHelper.d("result $result")
            // A missing data block leaves both optional rows in their layout state.
            val typeData = FastJsonUtils.toBean<CreateLiveInitBean.MainData>(
                    result, CreateLiveInitBean.MainData::class.java).data
            if (typeData != null) {
                // A flag of "1" shows a row and its divider; any other value hides both.
                if (typeData.isShowInfoCardField == "1") {//显示信息卡片
                    ll_info_card.visibility = View.VISIBLE
                    line_info_card.visibility = View.VISIBLE
                } else {
                    ll_info_card.visibility = View.GONE
                    line_info_card.visibility = View.GONE
                }
                if (typeData.isShowPasswordField == "1") {//显示私密
                    ll_is_private.visibility = View.VISIBLE
                    line_private.visibility = View.VISIBLE
                } else {
                    ll_is_private.visibility = View.GONE
                    line_private.visibility = View.GONE
                }
            }
        } else if (item == Int_THREE) {
            val mainData = gson.fromJson<LiveTypeBean.MainData>(result, LiveTypeBean.MainData::class.java)
            if (mainData.code == Code_New_OK) {
                PushLiveActivity.start(this, streamId, mainData.data.push_server, mainData.data.publish_url)
                finish()
            } else {
                ToastCommonUtils.showCommonToast(this, "获取推流地址失败")
            }
        } else if (item == INT_HTTP_FIVE) { //直播分类
            val mainData = gson.fromJson<LiveCategoryBean.MainData>(result, LiveCategoryBean.MainData::class.java)
            // The raw response is cached before parsing the list, so onFail can rebuild the list
            // from the last success.
            spLiveCateGoryListJson = result
            val categories = mainData.data
            if (categories != null) {
                for (category in categories) {
                    // Only categories with is_delete equal to 0 become choices.
                    if (category.is_delete == 0) {
                        categoryList.add(LiveCategoryBean.toCheckList(category))
                    }
                }
            }

        }
    }

    override fun onFail(item: Int, result: String) {
        // Clears the progress for every failed request; only the category request has a fallback.
        super.setDissProgress()
        if (item == INT_HTTP_FIVE) {//直播分类
            // Rebuilds the category list from the cached JSON, applying the same is_delete filter
            // as the success path.
            if (!StringUtils.isEmpty(spLiveCateGoryListJson)) {
                val categories = gson.fromJson<LiveCategoryBean.MainData>(spLiveCateGoryListJson, LiveCategoryBean.MainData::class.java).data
                if (categories != null) {
                    for (category in categories) {
                        if (category.is_delete == 0) {
                            categoryList.add(LiveCategoryBean.toCheckList(category))
                        }
                    }
                }
            }
        }
    }

    override fun ShowResponse(response: String, okitem: Int) {
        // Only the cover-upload reply, identified by fileCode, is handled; a success stores the
        // URL and re-checks the confirm button.
        if (okitem == fileCode) {
            val mainData = gson.fromJson<AddImageBean.MainData>(response, AddImageBean.MainData::class.java)
            if (mainData.status.succeed == Int_ONE) {
                val addImageBean = mainData.data.url
                addImageUrl = mainData.data.url
                setInfoMonitor()
            } else {
                // A failed upload keeps the previous addImageUrl and shows the server message if
                // there is one.
                if (!strUtils.isEmpty(mainData.status.error_desc)) {
                    ToastCommonUtils.showCommonToast(this, mainData.status.error_desc)
                }
            }
        }
    }

    override fun ShowError(response: String, erritem: Int) {
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_create_live_room

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Replaces the product list, fills it from the recommended list when it comes back
            // empty, then redraws and re-checks.
            if (requestCode == Int_TWO || requestCode == Int_THREE) {
                selectGoods = data!!.getSerializableExtra(STR_DATA) as ArrayList<ChooseGoodsBean.Product>
                dealData()
                setGoodsImage(selectGoods)
                setInfoMonitor()
            } else if (requestCode == Int_FOUR || requestCode == Int_FIVE) {
                // The product thumbnails are redrawn too, because dealData may have just filled an
                // empty product list from the recommended one.
                recommendGoods = data!!.getSerializableExtra(STR_DATA) as ArrayList<ChooseGoodsBean.Product>
                dealData()
                setRecommendImage(recommendGoods)
                setGoodsImage(selectGoods)
                setInfoMonitor()
            } else if (requestCode == Int_SEVEN) {
                // A missing card in the reply clears both the id and the saved card, so the title
                // label becomes empty.
                if (data != null) {
                    val cardInfo: CardInfoBean.CardInfo? = data.getParcelableExtra(STR_CARD_INFO)
                    if (cardInfo == null) {
                        cardInfoId = ""
                    } else {
                        cardInfoId = cardInfo.card_id
                    }
                    liveSetting.cardInfo = cardInfo
                    tv_card_Info_title.text = cardInfo?.title
                    setInfoMonitor()

                }
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {// 图片选择结果回调
                // Only the first picked image is used, and only if it was cropped; the cropped
                // file is uploaded under fileCode and its reply handled in ShowResponse.
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size > Int_ZREO) {
                    if (selectList[Int_ZREO].isCut) {
                        addImageFile = selectList[Int_ZREO].cutPath
                        val fileArrayList = HashMap<String, File>()
                        fileArrayList[STR_COVER] = File(addImageFile)
                        postFile(UrlUtil.UrlHandInfo + "live_up_image&act=upload_lvimg", fileArrayList, fileCode)
                        // The preview loads from the local file with 8-pixel rounded corners,
                        // before the upload finishes.
                        Glide.with(this).load(addImageFile).apply(RequestOptions.bitmapTransform(RoundedCorners(8))).into(img_select)
                    }
                }
                // Runs even without a usable crop, since addImageUrl changes only after the upload
                // reply.
                setInfoMonitor()

            }
        }
    }

    private fun dealData() {
        // Assigns the recommended list object itself, so after this both fields refer to the same
        // list.
        if (selectGoods.size == 0) {
            selectGoods = recommendGoods
        }
    }


    companion object : ConstantStringValue {
        /**
         * The only shown way to build the intent carrying the supplier flag that initView reads.
         */
        fun statr(context: Activity, isSupplier: Boolean) {
            val intent = Intent(context, CreateLiveRoomActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean(STR_SUPPLIER_TYPE, isSupplier)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}

/*
 * Runs the screen where a live room is set up: title, cropped cover image, selected goods, screen
 * direction and an optional scheduled notice time. The cover is uploaded through postFile and its
 * URL comes back in ShowResponse; setMonitor rechecks the form after each title edit, upload or
 * goods change and enables tv_confirm when it is complete. Tapping tv_confirm requests
 * permissions, then posts the create-room request. onMsgResult chains the replies by item code:
 * Int_ZREO (room created) triggers the Int_THREE push-server request, which triggers the Int_TWO
 * open-room request, whose reply opens QiNiuStartLiveActivity. A notice skips that chain and opens
 * CreateNoticeActivity with the new room id.
 */
package com.ixdavio.supplier.ui.live.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.fenteno.view.PileLayout
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.AddImageBean
import com.ixdavio.supplier.model.ChooseGoodsBean
import com.ixdavio.supplier.model.CreateLiveBean
import com.ixdavio.supplier.model.CreateLivePushBean
import com.ixdavio.supplier.model.LiveTypeBean
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.ui.supplier.activity.LiveGoodSelectActivity
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pupuwindow.LiveShowWechatPopuwindow
import com.ixdavio.supplier.utils.view.pupuwindow.LiveTypePopupwindow
import com.ixdavio.supplier.utils.view.viewutil.ImageVideoHelper
import com.ixdavio.supplier.view.IClikView
import com.ixdavio.supplier.view.IReturnHttpListener
import java.io.File
import java.util.Calendar
import java.util.Date

/**
 * Serves as the click, popup, HTTP-result and upload-result listener for its own views, popups and
 * presenter.
 */
class CreateLiveActivity: BaseActivity(), OkhttpInfoUtils, IClikView, IReturnHttpListener {

    /**
     * Rebuilt on every tv_time tap; onClik reads the day, hour and minute indexes selected in the
     * current instance.
     */
    var popWindow: LiveShowWechatPopuwindow? = null
    var liveTypePWindow: LiveTypePopupwindow? = null
    /**
     * Becomes true only when the time popup's confirm button is pressed, and it decides the branch
     * taken in the Int_ZREO reply.
     */
    var isNotice: Boolean = false  //是否创建预告
    /* 网络参数*/
    var presenter: HttpLiveItemPresenter? = null
    /**
     * Set from the push-server reply: true when push_server equals Int_TWO.
     */
    var startLiveType: Boolean = false
    /**
     * Written only by setInfo; a picked time ending 90,000 ms after the epoch would be stored as
     * "90".
     */
    var timeDate: String = "0"              //时间戳(秒)
    /**  房间号，用于加入房间  */
    var streamId: String = ""
   //选择图片相关参数
    var chooseImageUtils = ImageVideoHelper()
    /**
     * Crop path from the last image picked; shown locally at once, before the upload returns.
     */
    var addImageFile: String = ""      //图片本地路径
    /**
     * Server URL of the uploaded cover, set only when an upload succeeds; the form stays invalid
     * while it is empty.
     */
    var addImageUrl: String = ""       //图片上传后路径
    //直播的屏幕方式 0横屏，1全屏，2竖屏
    var liveScreenType: Int = Int_ONE
    /**
     * Replaced as a whole by the goods picker result; only items with isSelection set count as
     * chosen.
     */
    var arrGoods: ArrayList<ChooseGoodsBean.Product> = arrayListOf()//商品原始数据

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_create_live
    }

    /**
     * item is the request code passed to presenter.doHttp, so each branch parses the reply of one
     * step in the create, push-server, open-room chain.
     */
    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            //房间创建成功后发起推流地址请求
            Int_ZREO -> {
                // Clears the progress shown by showDilog once the create-room reply arrives,
                // whether it succeeded or not.
                super.setDissProgress()
                val data: CreateLiveBean.MainData = gson!!.fromJson(result, CreateLiveBean.MainData::class.java)
                if (data.code == LIVE_OK_CODE) {
                    // A live room keeps the returned streamId for the next two requests; a notice
                    // hands the id to CreateNoticeActivity and closes this screen.
                    if (!isNotice) {
                        streamId = data.data!!.streamId.toString()
                        val mapLivePush = hashMapOf(
                                STR_ROOM_ID to streamId)
                        // The push-server reply comes back under Int_THREE.
                        presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_PUSH_SERVER, mapLivePush,Int_THREE)
                    }else {
                        val intent: Intent = Intent(this, CreateNoticeActivity::class.java)
                        intent.putExtra(STR_ROOM_ID,data.data!!.streamId.toString())
                        startActivity(intent)
                        finish()
                    }
                } else {
                    ToastCommonUtils.showCommonToast(this, data.message)
                }
            }
            //获取推流地址后 跳转到直播间
            Int_TWO -> {
                val data: CreateLivePushBean.MainData = gson.fromJson(result, CreateLivePushBean.MainData::class.java)
                // Last step: the open-room reply supplies the publish URL, group id and owner
                // details that the live screen needs.
                if (data.code == LIVE_OK_CODE) {
                    val intent: Intent = Intent()
                    intent.setClass(this, QiNiuStartLiveActivity::class.java)
                    intent.putExtra(STR_STREAM_PUBLISH_URL, data.data!!.publish_url)
                    // streamId is the id stored from the create-room reply.
                    intent.putExtra(STR_STREAMID, streamId)
                    intent.putExtra(STR_GROUP_ID, data.data!!.group_id)
                    intent.putExtra(STR_HEADIMG, data.data!!.owner!!.headimg)
                    intent.putExtra(STR_NAME, data.data!!.owner!!.user_name)
                    startActivity(intent)
                    finish()
                } else {
                    ToastCommonUtils.showCommonToast(this, data.message)
                }
            }
            //获取推流服务类型
            Int_THREE -> {
                val data: LiveTypeBean.MainData = gson.fromJson(result, LiveTypeBean.MainData::class.java)
                if (data.code == Code_New_OK) {
                    // The push server is checked against Code_New_OK, while the other two replies
                    // are checked against LIVE_OK_CODE.
                    startLiveType = if (data.data!!.push_server == Int_TWO) true else false
                    //开启直播
                    val mapStopLive = hashMapOf(STR_ROOM_ID to streamId)
                    // Asks the server to open the room; the reply is handled under Int_TWO.
                    presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_OPEN_ROOM, mapStopLive, Int_TWO)
                } else {
                    ToastCommonUtils.showCommonToast(this, "开启直播失败")
                }
            }
        }
    }

    /**
     * Any failed request only hides the progress dialog; no message is shown and the step chain
     * stops.
     */
    override fun onFail(item: Int, result: String) {
        super.setDissProgress()
    }


    //弹窗选择时间
    override fun onClik() {
        // Called by the time popup: joins the selected day, hour and minute strings into one
        // label, shows it, then converts it to a timestamp.
        popWindow!!.tv_time!!.text = "${popWindow!!.arrlistDay[popWindow!!.dayItem]} " +
                "${popWindow!!.arrlistHour[popWindow!!.hourItem]}${popWindow!!.arrlistMinute[popWindow!!.minuteItem]}"
        findViewById<TextView>(R.id.tv_time_info).setText(popWindow!!.tv_time!!.text.toString())
        setInfo(popWindow!!.tv_time!!.text.toString())
    }
    //设置选中时间
    fun setInfo(dateStr: String) {
        // The label carries no year, so the current year plus "年" is put in front before parsing
        // with simpleDateFormatTwo.
        val date: Date = strUtils.simpleDateFormatTwo.parse(Calendar.getInstance().get(Calendar.YEAR).toString() + "年" + dateStr)
        // Date.time is in milliseconds; dividing by 1000 stores whole seconds, as the server field
        // expects.
        timeDate = (date.time / 1000).toString()
    }

    override fun ShowResponse(response: String, okitem: Int) {
        when (okitem) {
        // 上传背景照片
            fileCode -> {
                // Only the cover upload (fileCode) is handled here; other response codes are
                // ignored.
                val data = gson!!.fromJson(response, AddImageBean.MainData::class.java)
                if (data.status!!.succeed == Int_ONE) {
                    //返回地址
                    addImageUrl = data.data!!.url
                    // Rechecks the form now that a cover URL exists, which may enable tv_confirm.
                    setMonitor()
                }else{
                    // On failure addImageUrl keeps its earlier value, and the error is shown only
                    // when error_desc is not empty.
                    if (!strUtils.isEmpty( data.status.error_desc))
                        ToastCommonUtils.showCommonToast(this@CreateLiveActivity,data.status.error_desc)
                }
            }
        }
    }

    override fun ShowError(response: String, erritem: Int) {
    }

    override fun initView() {
        // The presenter sends every doHttp request of this screen and reports back through
        // onMsgResult and onFail.
        presenter = LivePresenter(this, this)
        //预告未选中图标
        val drawable: Drawable = resources.getDrawable(R.mipmap.ic_live_frame_no)
        // setCompoundDrawables draws a drawable at its bounds, so the icon is sized to 32 by 32
        // before it is set.
        drawable.setBounds(0, 0 , 32, 32)
        findViewById<TextView>(R.id.tv_notice).setCompoundDrawables(drawable, null, null, null)

        //监听编辑框
        findViewById<EditText>(R.id.edt_title_name).addTextChangedListener(object : TextWatcher {
            // Each title edit re-runs the form check so tv_confirm enables or disables as the user
            // types.
            override fun afterTextChanged(s: Editable?) {
                setMonitor()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            /* 选择图片*/
            R.id.iv_addbg -> {
                chooseImageUtils.getImagePickerLiveIV(this)
            }
            /*创建预告*/
            R.id.tv_time -> {
                // A tap toggles notice mode: from off it opens the time picker, from on it cancels
                // the notice.
                isNotice = !isNotice
                findViewById<TextView>(R.id.tv_time_info).visibility = View.GONE
                //预告未选中图标
                val drawable: Drawable = resources.getDrawable(R.mipmap.ic_live_frame_no)
                drawable.setBounds(0, 0, 32, 32)
                findViewById<TextView>(R.id.tv_notice).setCompoundDrawables(drawable, null, null, null)
                // A new popup is built on every tap, so earlier picks are not carried over.
                popWindow= LiveShowWechatPopuwindow(this,this)
                if (isNotice) {
                    // Notice mode stays off while the picker is open; closing it without pressing
                    // its confirm button leaves a plain live room.
                    isNotice = false
                    findViewById<TextView>(R.id.tv_confirm).setText("创建直播")
                    popWindow!!.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    // Only this confirm button turns notice mode on, relabels the button, marks
                    // the icon as selected and shows the picked time.
                    popWindow!!.tv_confirm!!.setOnClickListener {
                        isNotice = true
                        if (isNotice) {
                            findViewById<TextView>(R.id.tv_confirm).setText("创建预告")
                        } else {
                            findViewById<TextView>(R.id.tv_confirm).setText("开始直播")
                        }
                        val drawable: Drawable = resources.getDrawable(R.mipmap.ic_live_frame_ok)
                        drawable.setBounds(0, 0, 32, 32)
                        findViewById<TextView>(R.id.tv_notice).setCompoundDrawables(drawable, null, null, null)
                        findViewById<TextView>(R.id.tv_time_info).visibility = View.VISIBLE
                        popWindow!!.dismiss()
                    }
                } else {
                    // Cancelling a notice sets the label back; timeDate keeps its value but is not
                    // sent while isNotice is false.
                    findViewById<TextView>(R.id.tv_confirm).setText("开始直播")
                }
            }
            /*直播间屏幕朝向*/
            R.id.layout_screen_tpye -> {
                chooseLiveScreenType()
            }
            /*横屏播放*/
            R.id.tv_horizontal_screen -> {
                // Each direction choice stores the value later sent as STR_DIRECTION, updates the
                // label and closes the direction popup.
                liveScreenType = Int_ZREO
                findViewById<TextView>(R.id.tv_screen_type).text = "横屏播放"
                dissLiveScreen()
            }
            /*竖屏播放*/
            R.id.tv_vertical_screen -> {
                liveScreenType = Int_TWO
                findViewById<TextView>(R.id.tv_screen_type).text = "竖屏播放"
                dissLiveScreen()
            }
            /*全屏展示*/
            R.id.tv_full_screen -> {
                liveScreenType = Int_ONE
                findViewById<TextView>(R.id.tv_screen_type).text = "全屏展示"
                dissLiveScreen()
            }
            //关闭页面
            R.id.iv_close -> {
                finish()
            }
            /* 创建直播*/
            R.id.tv_confirm -> {
                //获取检查结果 判断是否可以创建
                Acp.getInstance(this).request(AcpOptions.Builder().setPermissions(
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(),
                        object : AcpListener {
                            override fun onGranted() {
                                // These three checks match setMonitor's; each failure shows a
                                // toast and stops before any request.
                                if (strUtils.isEmpty(findViewById<EditText>(R.id.edt_title_name).text.toString())) {
                                    ToastCommonUtils.showCommonToast(this@CreateLiveActivity,"请填写标题")
                                    return
                                }
                                if (strUtils.isEmpty(addImageUrl)) {
                                    ToastCommonUtils.showCommonToast(this@CreateLiveActivity,"请选择图片")
                                    return
                                }
                                val map = HashMap<String, String>()
                                map[STR_TITLE] = findViewById<EditText>(R.id.edt_title_name).text.toString()

                                var strPids = ""
                                // Builds a comma list of the selected product ids, with a trailing
                                // comma.
                                arrGoods.forEachIndexed { i, _ ->
                                    if (arrGoods[i].isSelection)
                                         strPids = strPids + arrGoods[i].pId + ","
                                }
                                if (strUtils.isEmpty(strPids)) {
                                    ToastCommonUtils.showCommonToast(this@CreateLiveActivity,"请选择直播商品")
                                    return
                                }
                                // Removes the trailing comma: ids 12 and 15 give "12,15," and then
                                // "12,15".
                                strPids = strPids.trim(',')
                                map[STR_PIDS] = strPids
                                map[STR_COVER_URL] = addImageUrl
                                map[STR_CONTENT] = "我在抱抱秀，大家一起来抱抱！"
                                map[STR_LIVE_CATEGORY_ID] = "1"
                                // This is "0" unless a notice is created with a time picked through setInfo.
                                map[STR_STARTTIME] = if (isNotice) timeDate else "0"
                                // Sends the direction stored by the last direction tap.
                                map[STR_DIRECTION] = liveScreenType.toString()
                                map[STR_MEDIA_FORMAT] = "0"
                                map["push_type"]="1"
                                // 创建房间号
                                presenter!!.doHttp(this@CreateLiveActivity, UrlUtil.URL_LV_ROOM_CREATEROOM2, map, Int_ZREO)
                                // Progress stays visible until the create-room reply or a failure
                                // hides it.
                                showDilog()
                            }

                            // If any permission is refused, no create request is sent.
                            override fun onDenied(permissions: MutableList<String>?) {
                                ToastCommonUtils.showCommonToast(this@CreateLiveActivity,"需要开启读写权限")
                            }
                        })
            }
            /* 添加商品*/
            R.id.layout_add_goods -> {
                // A missing STR_SUPPLIER_TYPE extra counts as Int_ZREO, which passes false to the
                // picker; any other value passes true. The current list is passed in so earlier
                // picks stay selected.
                if (intent.getIntExtra(STR_SUPPLIER_TYPE, Int_ZREO) == Int_ZREO) {
                    LiveGoodSelectActivity.startLiveGoodSelectActivityForResutl(this, false, arrGoods,Int_THREE)
                } else {
                    LiveGoodSelectActivity.startLiveGoodSelectActivityForResutl(this, true, arrGoods,Int_THREE)
                }
            }
            /*禁言提示*/
            R.id.iv_caveat -> {
               // Calls himeForceInput with the caveat icon before the caveat panel is shown.
               strUtils.himeForceInput(this, findViewById<ImageView>(R.id.iv_caveat))
                // INVISIBLE hides the title and create panels but keeps their space, so the layout
                // does not shift.
                findViewById<RelativeLayout>(R.id.relayout_title).visibility=View.INVISIBLE
                findViewById<RelativeLayout>(R.id.relayout_create).visibility=View.INVISIBLE
                findViewById<RelativeLayout>(R.id.relayout_caveat).visibility=View.VISIBLE
            }
            /*取消禁言提示*/
            R.id.tv_close_caveat ->{
                // Reverses the caveat tap: the title and create panels come back and the caveat
                // panel is hidden.
                findViewById<RelativeLayout>(R.id.relayout_title).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.relayout_create).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.relayout_caveat).visibility=View.INVISIBLE
            }


        }

    }
       //开始创建直播
    fun showDilog() {
        // Called after the create-room request is sent; hidden in onFail or in the Int_ZREO
        // branch.
        super.setShowProgress()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so cancelled pickers change nothing.
        if (resultCode == -1) {
            when (requestCode) {
                // Int_THREE is the code used when starting the goods picker; both codes take the
                // returned goods list.
                Int_TWO, Int_THREE -> {
                    // The returned list replaces arrGoods; the avatars are redrawn and the form
                    // rechecked to match it.
                    arrGoods = data!!.getSerializableExtra(STR_DATA) as ArrayList<ChooseGoodsBean.Product>
                    setGoodsImage(arrGoods)
                    setMonitor()
                }
                else -> {
                    // Any other request code is treated as an image picker result.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.size > Int_ZREO) {
                        // Only the first picked image is used, and only when it was cropped; an
                        // uncropped pick is ignored.
                        if (selectList[Int_ZREO].isCut) {
                            addImageFile = selectList[Int_ZREO].cutPath

                            val param = HashMap<String, File>()
                            param[STR_COVER] = File(addImageFile)
                            // The upload reply arrives in ShowResponse with fileCode, which sets
                            // addImageUrl.
                            postFile(UrlUtil.UrlHandInfo + "live_up_image&act=upload_lvimg", param, fileCode)

                            //图片显示
                          Glide.with(this)
                              .load(addImageFile)
                              .apply(RequestOptions.bitmapTransform(RoundedCorners(8)))
                              .into(findViewById<ImageView>(R.id.iv_addbg))
                            /*背景图*/
                            Glide.with(this)
                                    .load(addImageFile)
                                    .into(findViewById<ImageView>(R.id.iv_bg))
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the pile of goods avatars and adds one circle-cropped image per selected product,
     * then shows the count.
     */
    @SuppressLint("CheckResult")
    fun setGoodsImage(arrlistGoods: ArrayList<ChooseGoodsBean.Product>) {
        // Counts selected products only: 5 goods with 3 selected give 3 avatars and "已选择3件商品".
        var itemPosition=0
        val options = RequestOptions.circleCropTransform()
                .error(R.mipmap.goods_null_img)                             //异常时候显示的图片
                .placeholder(R.mipmap.goods_null_img)                       //加载成功前显示的图片

        // Cleared first so repeated picks do not stack old avatars.
        findViewById<PileLayout>(R.id.pilelayout).removeAllViews()
        run outside@ {
            arrlistGoods.forEachIndexed { _, product ->
                if (product.isSelection) {
                   itemPosition++
                    val layout = LayoutInflater.from(this).inflate(R.layout.item_goods_heder, findViewById<PileLayout>(R.id.pilelayout), false) as ImageView
                    // The placeholder shows while loading and the same image replaces any failed
                    // load.
                    Glide.with(this).load(product.pImage).apply(options).into(layout)
                    findViewById<PileLayout>(R.id.pilelayout).addView(layout)
                }
            }
        }
        findViewById<TextView>(R.id.tv_total).text="已选择${itemPosition}件商品"
    }
    //设置监听提交按钮（表单的验证）
    fun setMonitor() {
        // Recomputes whether tv_confirm may be pressed from the current title, cover URL and goods
        // selection.
        var strPids = ""
        var bSeccess: Boolean = false
        arrGoods.forEachIndexed { index, _ ->
            if (arrGoods[index].isSelection)
                strPids = strPids + arrGoods[index].pId + ","
        }
        // All three must be non-empty: a title, an uploaded cover URL and at least one selected
        // product id.
        bSeccess = !strUtils.isEmpty(findViewById<EditText>(R.id.edt_title_name).text.toString()) && !strUtils.isEmpty(addImageUrl)
                && !strUtils.isEmpty(strPids)
        // Only the enabled state changes; onGranted repeats these checks before sending the
        // request.
        findViewById<TextView>(R.id.tv_confirm).isEnabled = bSeccess

    }
    //选择直播的屏幕方向
    fun chooseLiveScreenType() {
        // A new direction popup is built each time and shown just below tv_screen_type, raised 10
        // pixels.
        liveTypePWindow = LiveTypePopupwindow(this, this)
        liveTypePWindow!!.showAsDropDown(findViewById<TextView>(R.id.tv_screen_type),0,-10)
    }
    //隐藏屏幕选择弹窗
    fun dissLiveScreen() {
        // Safe call: does nothing if the direction popup was never opened.
        liveTypePWindow?.dismiss()
    }
}

/*
 * Shows the details of a scheduled live room and lets the host start it, share it or cancel it.
 * initView asks the presenter for the room details, and onMsgResult handles every reply, choosing
 * its branch by the tag that was passed to doHttp. A successful details reply fills in the cover,
 * title, time and goods stack, stores roomID, and starts a textTime countdown if the start is
 * still ahead. The confirm button fetches push addresses and opens PushLiveActivity. The delete
 * button asks for confirmation and then removes the room, and both actions need that stored
 * roomID.
 */
package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenteno.view.PileLayout
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.ChooseGoodsBean
import com.ixdavio.supplier.model.LiveInfoBean
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.model.LiveTypeBean
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.AutoScaleTextView
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.GlideCircleTransformWithBorder
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoNewHelper
import com.ixdavio.supplier.view.IReturnHttpListener

class  CreateNoticeActivity  : BaseActivity(), ConstantIntValue, IReturnHttpListener  {

    /**
     * roomID is set only from a successful details reply, and the confirm and delete actions check
     * it. room_id comes from the launching intent and is used for the details request and for
     * sharing.
     */
    var roomID: String = ""
    var room_id: String = ""
    var arrGoods = arrayListOf<ChooseGoodsBean.Product>()
    var presenter: HttpLiveItemPresenter? = null
    lateinit var shareInfo: ShareInfoNewHelper
    /**
     * Milliseconds until the scheduled start, measured once when the details arrived. It stays 0
     * if the start time has already passed, and the running countdown never updates it.
     */
    var startTime: Long = 0
    /**
     * Kept so that onDestroy can cancel the countdown.
     */
    var stingTime: CreateNoticeActivity.textTime ?= null
    override fun getMContentLayoutResoureId(): Int = R.layout.activity_create_notice

    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            Int_ZREO -> {
                progressDialog!!.dismiss()
                val datas = gson!!.fromJson(result, LiveInfoBean.MainData::class.java)
                // Only a LIVE_OK_CODE reply fills the screen. Any other code shows the server
                // message and leaves roomID empty, so the confirm and delete buttons then do
                // nothing.
                if (datas.code == LIVE_OK_CODE) {
                    roomID = datas.data.room_info.id.toString()
                    if (!strUtils.isEmpty(datas.data.room_info.cover)) {
                        RequestOptions().transform(GlideCircleTransformWithBorder(this, 4,
                                resources.getColor(R.color.color_f6)))
                        Glide.with(this)
                                .load(datas.data.room_info.cover)

                                .into(findViewById<ImageView>(R.id.iv_notice_bg))
                        Glide.with(this)
                                .load(datas.data.room_info.cover)
                                .into(findViewById<ImageView>(R.id.iv_bg))
                    }
                    findViewById<TextView>(R.id.tv_title).text = datas.data.room_info.title
                    findViewById<TextView>(R.id.tv_time).text = strUtils.getDataTime(datas.data.room_info.start_time)
                    if (datas.data.goods.size > Int_ZREO) {
                        setGoodsImage(datas.data.goods)
                    }

                    // start_time is in seconds and is scaled to milliseconds before subtracting
                    // the current time. For example, a start 90 seconds from now gives 90,000.
                    var timeTal = datas.data.room_info.start_time * 1000 - System.currentTimeMillis()
                    if (timeTal>0){
                        startTime = timeTal
                        stingTime = textTime(this,timeTal,findViewById(R.id.tv_second),
                                findViewById(R.id.tv_minute), findViewById(R.id.tv_hour), findViewById(R.id.tv_day),
                                findViewById(R.id.tv_confirm))
                        stingTime!!.start()
                    }else{
                        // The confirm button is enabled only in this branch, where the start time
                        // has already been reached.
                        findViewById<TextView>(R.id.tv_confirm).isEnabled = true
                        findViewById<TextView>(R.id.tv_confirm).setTextColor(
                                resources.getColor(R.color.white))
                    }
                } else {
                    ToastCommonUtils.showCommonToast(this,datas.message)
                }

            }
            Int_ONE -> {
                // The push-address reply is checked against Code_New_OK, not LIVE_OK_CODE. On
                // success, the room ID and both addresses are passed to PushLiveActivity and this
                // screen closes.
                val datas = gson.fromJson(result, LiveTypeBean.MainData::class.java)
                if (datas.code == Code_New_OK) {
                    PushLiveActivity.start(this, roomID, datas.data.push_server, datas.data.publish_url)
                    finish()
                } else {
                    ToastCommonUtils.showCommonToast(this, "获取推流地址失败")
                }
            }
            Int_TWO -> {
                val datas = gson!!.fromJson(result, LiveReturnBean::class.java)
                if (datas.code == LIVE_OK_CODE) {
                    // Reports Int_OK to the activity that opened this screen, but only after the
                    // server confirms the deletion.
                    setResult(Int_OK)
                    finish()
                }


            }
            Int_THREE -> {
            }
        }
    }


    override fun onFail(item: Int, result: String) {
        // Every failed request only hides the progress dialog and shows the user no message.
        progressDialog!!.dismiss()

    }

    override fun initView() {
        room_id = intent.getStringExtra(STR_ROOM_ID)
        presenter = LivePresenter(this, this as Activity)
        var map = HashMap<String, String>()
        map[STR_ROOM_ID] = room_id
        presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_TRAILER_DETAIL_INFO, map, Int_ZREO)
        // The dialog stays up until the Int_ZREO branch or onFail dismisses it.
        progressDialog!!.show()

    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.titleBar_delete -> {
                // Sharing needs only the ID from the intent, so it works even before the details
                // have loaded.
                if (!strUtils.isEmpty(room_id)) {
                    shareInfo = ShareInfoNewHelper(this, v)
                    shareInfo.showPopuWindow(Int_SIX, room_id)
                }

            }
            R.id.iv_create_back -> {
                finish()
            }
            R.id.tv_confirm -> {
                if (!strUtils.isEmpty(roomID)) {
                    // more than ten hours before the scheduled start: ask before going live
                    if (startTime - 60*60*10*1000 > Int_ZREO){
                        // For example, with startTime at 12 hours (43,200,000), subtracting
                        // 36,000,000 leaves a positive value, so the warning dialog appears. At 3
                        // hours the result is negative, and the push request is sent directly.
                        var dialog = CustomBaseDialog(this)
                        dialog.setContent("您还未到预约直播时间，\n若现在开始直播会导致预约的粉丝无法及时观看直播")
                        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
                            override fun setYesOnclick() {
                                var map = HashMap<String, String>()
                                map[STR_ROOM_ID] = roomID
                                // The push request is sent only when the host confirms. Choosing
                                // No just closes the dialog.
                                presenter!!.doHttp(this@CreateNoticeActivity, UrlUtil.URL_LV_ROOM_PUSH_SERVER, map, Int_ONE)
                                dialog.dismiss()
                            }

                            override fun setNoOnclick() {
                                dialog.dismiss()
                            }
                        })
                        dialog.show()
                    }else{
                        var map = HashMap<String, String>()
                        map[STR_ROOM_ID] = roomID
                        presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_PUSH_SERVER, map, Int_ONE)
                    }
                }
            }

            R.id.tv_delete -> {
                if (!strUtils.isEmpty(roomID)) {
                    setDeleteDilog(roomID)

                }
            }
        }

    }

    /**
     * Counts down from talTime in one-second ticks and writes the remaining days, hours, minutes
     * and seconds into the four views. It keeps the activity so it can read color resources.
     */
    class textTime(var activity: Activity, talTime: Long, var tv_second: AutoScaleTextView,
                   var tv_minute: AutoScaleTextView, var tv_hour: AutoScaleTextView, var tv_day: AutoScaleTextView, var tv_confirm: TextView): CountDownTimer(talTime, 1000) {

        /**
         * Sets all four digits to zero and turns the confirm text white, but does not change
         * whether the button is enabled.
         */
        override fun onFinish() {
            tv_confirm.setTextColor(activity.resources.getColor(R.color.white))
            tv_second.text = "0"
            tv_minute.text = "0"
            tv_hour.text = "0"
            tv_day.text = "0"
        }

        override fun onTick(millisUntilFinished: Long) {
            // Worked example: 93,784,000 ms becomes 93,784 s, which shows second 4. That leaves
            // 1,563 minutes, showing minute 3, and 26 hours, showing hour 2 and day 1.
            var tempMillisUntilFinished = millisUntilFinished/1000
            tv_second.text = (tempMillisUntilFinished%60).toString()

            tempMillisUntilFinished /= 60
            tv_minute.text = (tempMillisUntilFinished%60).toString()

            tempMillisUntilFinished /= 60
            tv_hour.text = (tempMillisUntilFinished%24).toString()

            tempMillisUntilFinished /=24
            tv_day.text = tempMillisUntilFinished.toString()
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts a result only for request code Int_TWO with RESULT_OK. It expects the data
        // intent to be non-null and to carry an ArrayList under STR_DATA.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == Int_TWO) {
            arrGoods = data!!.getSerializableExtra(STR_DATA) as ArrayList<ChooseGoodsBean.Product>
        }
    }


    /**
     * Inflates one circle-cropped image per good, with the same placeholder and error image, then
     * labels the total count.
     */
    fun setGoodsImage(arrlistGoods: List<LiveInfoBean.Good>) {
        var num = 0
        var options = RequestOptions.circleCropTransform()
        options = options.error(R.mipmap.goods_null_img).placeholder(R.mipmap.goods_null_img)
        // Views are appended to the pile layout, so calling this again would add to the images
        // already shown.
        arrlistGoods.forEach {
            num += 1
            // Passing the parent with attachToRoot set to false applies the pile layout's
            // parameters without attaching the view. It is then added explicitly below.
            val inflate = LayoutInflater.from(this).inflate(R.layout.item_goods_heder, findViewById<PileLayout>(R.id.pilelayout), false) as android.widget.ImageView
            Glide.with(this).load(it.goods_img).apply(options).into(inflate)
            findViewById<PileLayout>(R.id.pilelayout).addView(inflate)
        }
        findViewById<TextView>(R.id.tv_total).text = num.toString() + "件宝贝"

    }

    /**
     * Sends the room ID under the STR_STREAMID key, not STR_ROOM_ID. The reply is handled by the
     * Int_TWO branch of onMsgResult.
     */
    fun setDeleteDilog(id: String) {
        var dialog = CustomBaseDialog(this)
        dialog.setContent("确认取消直播预告吗")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setYesOnclick() {
                var map = HashMap<String, String>()
                map[STR_STREAMID] = id
                presenter!!.doHttp(this@CreateNoticeActivity, UrlUtil.URL_LV_ROOM_DELETE_LIVE_ROOM, map, Int_TWO)
                dialog.dismiss()
            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()

    }

    override fun onDestroy() {
      // Cancelling the timer stops its ticks from writing to views after the activity has been
      // destroyed. The safe call covers the case where no countdown was started.
      stingTime?.cancel()
        super.onDestroy()
    }

}

/*
 * Shows the detail page for one live-stream room. One of two start overloads launches it, putting
 * the room id, an ended flag and, for ended rooms, a banned message into the intent. initView
 * reads these extras, switches between the ended and ongoing panels, then asks the presenter for
 * the room's details. The reply comes back in onMsgResult under request code Int_ZREO and fills
 * the time and statistic views. Tapping the cover or play icon opens the player with the room id
 * and the cover url taken from that reply.
 */
package com.ixdavio.supplier.ui.live.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveHistoryBean
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.ui.liveplay.activity.PlayerNewActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_livehistory.*

class LiveHistoryInfoActivity : BaseActivity(), IReturnHttpListener {
    // Assigned in initView before getDetail runs, which dereferences it with !!.
    var presenter: HttpLiveItemPresenter? = null
    var streamId = ""
    var imageUrl = "" // 直播视频封面
    var videoUrl = "" // 直播视频地址
    var isLiveOver = false
    // Stays null when the one-argument start overload launched the page.
    var bannedStr:String ?= null

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_video_playback, R.id.img_play -> {
                // Rapid repeat taps return here, so only one player screen opens.
                if (NoQuikClick.isQuikClick()) return
                // imageUrl is still empty until the detail reply has been handled.
                PlayerNewActivity.start(this, streamId, imageUrl)
            }
            R.id.img_back -> { finish() }
        }
    }

    override fun initView() {
        presenter = LivePresenter(this, this)
        titleBar_titleId.text = "直播详情"
        // The !! throws if the extra is absent; both start overloads always put it.
        streamId = intent.getStringExtra(STR_ROOM_ID)!!
        isLiveOver = intent.getBooleanExtra(STR_IS_LIVE_OVER, false)
        bannedStr = intent.getStringExtra(STR_BANNED_STR)
        // Uses isLiveOver and bannedStr read just above, so panel visibility is set before any
        // network reply arrives.
        this.setBanned()
        this.getDetail()
    }
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_livehistory
    }

    override fun isScreenTopTransparent(): Boolean {
        return true
    }
    override fun onFail(item: Int, result: String) {

    }


    private fun getDetail() {
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        // Request code Int_ZREO is what routes the reply to the matching branch in onMsgResult.
        presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_DETAIL_INFO, map, Int_ZREO)
    }

    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            Int_ZREO -> {
                val mainData = gson!!.fromJson(result, LiveHistoryBean.MainData::class.java)
                // Replies with any other code are ignored and every view keeps its layout default.
                if (mainData.code == LIVE_OK_CODE) {
                    with(mainData.data) {
                        // Both times go through toLong below, so the times are shown only when
                        // both are set.
                        if (!strUtils.isEmpty(start_time) && !strUtils.isEmpty(end_time)) {
                            tv_live_all_time.text = strUtils.getTimeTwo(start_time.toLong(), end_time.toLong())
                            tv_time_start_end.text = strUtils.getMonthTime(mainData.data.start_time.toLong()) + " — " + strUtils.getMonthTime(mainData.data.end_time.toLong())
                            // Duration is end minus start; for example, start 1000 and end 4600
                            // pass 3600 to getTime.
                            tv_live_time.text = "直播时长： " + strUtils.getTime(mainData.data.end_time.toLong() - mainData.data.start_time.toLong())
                        }
                        // Saved so a later play tap can pass the cover to the player.
                        imageUrl = mainData.data.cover
                        videoUrl = mainData.data.play_url
                        Glide.with(BaseApplication.context).load(mainData.data.cover).into(iv_bg)
                        tv_total_interactive.text = mainData.data.praise_count.toString()
                        tv_total_people.text = mainData.data.max_number
                        tv_total_share.text = mainData.data.share_count.toString()
                        tv_total_goods_clik.text = mainData.data.goods_click_count.toString()
                        tv_order.text = mainData.data.goods_order_count.toString()
                        // A zero total leaves the layout's own text in place instead of showing
                        // 0.0.
                        if (mainData.data.total_sale != Int_ZREO.toDouble()){
                            tv_sale_price.text = mainData.data.total_sale.toString()
                        }
                        if (mainData.data.yongji_total != Int_ZREO.toDouble()){
                            tv_expected_price.text = mainData.data.yongji_total.toString()
                        }
                    }
                }
            }
        }
    }

    private fun setBanned(){
        // Ended rooms hide the video time and default panels and show the summary panel; ongoing
        // rooms do the reverse.
        if (isLiveOver){
            ll_video_time.visibility = View.GONE
            ll_video_default.visibility = View.GONE
            rl_live_over_info.visibility = View.VISIBLE
            // TextUtils.isEmpty treats null and an empty string alike, so either case hides the
            // banned row.
            if (TextUtils.isEmpty(bannedStr)){
                ll_banned_info.visibility = View.GONE
            }else{
                ll_banned_info.visibility = View.VISIBLE
                tv_banned_info.text = bannedStr
            }
        }else{
            ll_video_time.visibility = View.VISIBLE
            ll_video_default.visibility = View.VISIBLE
            rl_live_over_info.visibility = View.GONE
        }
    }

    companion object : ConstantStringValue {

        /**
         * Launches the page for an ongoing room: the ended flag is false and no banned text is
         * sent.
         */
        fun start(context:Context,streamId: String){
            val intent = Intent(context, LiveHistoryInfoActivity::class.java)
            intent.putExtra(STR_ROOM_ID,streamId)
            intent.putExtra(STR_IS_LIVE_OVER,false)
            context.startActivity(intent)
        }

        /**
         * Launches the page for an ended room, carrying the banned message that setBanned shows
         * when it is non-empty.
         */
        fun start(context:Context,streamId: String,bannedStr:String){
            val intent = Intent(context, LiveHistoryInfoActivity::class.java)
            intent.putExtra(STR_ROOM_ID,streamId)
            intent.putExtra(STR_BANNED_STR,bannedStr)
            intent.putExtra(STR_IS_LIVE_OVER,true)
            context.startActivity(intent)
        }
    }
}

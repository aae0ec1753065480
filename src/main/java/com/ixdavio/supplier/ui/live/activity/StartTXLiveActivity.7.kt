package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveStartAdpter
import com.ixdavio.supplier.adapter.StartLiveGoodsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CustomMsg
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.utils.tool.CountDownTimeUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.TXLiveStartUtil
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.DownTimeView
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_start_tx_live.*

// This file shows one part of the live-start activity: the click handler that routes
// taps on its views to the live, goods, share, countdown and chat actions.
// Members declared elsewhere in the class that this part uses:
//   fun getInt_ONE(): Int
//   fun getInt_TWO(): Int
//   fun view_bg_hint()
//   fun sendGoods(isNoShelfed: Boolean)
//   fun saveMessage(sendMessage: String)
//   fun senAddDeleteGoods(pid: String, isAddGoods: Boolean)
//   fun closeLive()
class StartTXLiveActivity : Activity() ,View.OnClickListener, ConstantStringValue,ConstantIntValue,
    IReturnHttpListener {
    lateinit var txLiveUtils: TXLiveStartUtil
    private var messageApter: LiveStartAdpter? = null
    var isStartLiveStreaming=false
    //上架，或者下架
    var isNoShelfed=false
    //分享数据
    private var shareBean:LiveShareBean.MainData?=null
    //微信分享
    private val wxHelper= WXHelper()
    //头部类型
    private var headHeadType: ImageView?=null
    //选中全部
    private var headTypeChooseIV: ImageView?=null
    //商品的adapter
    private var goodsAdpter:StartLiveGoodsAdapter?=null
    private var downTimeUtils: CountDownTimeUtil?=null
    private val stringUtils=StringUtils()
    private val imUtil=TXIMUtil()
    private var userName = ""
    //头像
    private var userHead = ""

    override fun onClick(v: View?) {
        // A null view throws here rather than being ignored.
        when(v!!.id){
            R.id.tv_wechat->{
                // Without share data or an image URL the tap does nothing and the share panel
                // stays open.
                if(shareBean==null){
                    return
                }
                if(stringUtils.isEmpty(shareBean!!.data.pic_url)){
                    return
                }
                // The two image-share buttons differ only in the int passed here and in whether
                // view_bg ends INVISIBLE or GONE.
                wxHelper.ShareImage(this,shareBean!!.data.pic_url,getInt_ONE())
                layout_live_share.visibility= View.GONE
                view_bg.visibility=View.INVISIBLE
            }
            //分享朋友圈
            R.id.tv_wechat_friends->{
                if(shareBean==null){
                    return
                }
                if(stringUtils.isEmpty(shareBean!!.data.pic_url)){
                    return
                }
                wxHelper.ShareImage(this,shareBean!!.data.pic_url,getInt_TWO())
                layout_live_share.visibility= View.GONE
                view_bg.visibility=View.GONE
            }
            //分享小程序
            R.id.tv_mini_wechat->{
                if(shareBean==null){
                    return
                }
                // Mini-program sharing needs both a path and an image, and does nothing if either
                // is empty.
                if(stringUtils.isEmpty(shareBean!!.data.mini_path)){
                    return
                }
                if(stringUtils.isEmpty(shareBean!!.data.pic_url)){
                    return
                }
                // Fallback title, used when the share data carries an empty share_title.
                var share_title="示例商城正在直播"
                if (!stringUtils.isEmpty(shareBean!!.data.share_title)){
                    share_title=shareBean!!.data.share_title
                }
                // pic_url is passed for both image arguments.
                wxHelper.ShareMini(this, shareBean!!.data.pic_url,shareBean!!.data.pic_url,share_title,shareBean!!.data.mini_path,shareBean!!.data.miniapp_app_or_id)
                layout_live_share.visibility= View.GONE
                view_bg.visibility=View.INVISIBLE
            }
            R.id.tv_add_shelf->{
                sendGoods(false)
                // The selected tab turns white, the other grey, and only its indicator view stays
                // visible.
                tv_add_shelf.setTextColor(ContextCompat.getColor(this,R.color.white))
                tv_no_shelf.setTextColor(ContextCompat.getColor(this,R.color.color_f9f9f9f))
                headHeadType!!.setImageResource(R.mipmap.ic_live_goods_lower_shelf)
                view_one.visibility=View.VISIBLE
                view_two.visibility=View.INVISIBLE
            }
            //未上架
            R.id.tv_no_shelf->{
                headHeadType!!.setImageResource(R.mipmap.ic_live_goods_upper_shelf)
                // The header icon is set before the list is reloaded, the reverse of the
                // tv_add_shelf order.
                sendGoods(true)
                tv_no_shelf.setTextColor(ContextCompat.getColor(this,R.color.white))
                tv_add_shelf.setTextColor(ContextCompat.getColor(this,R.color.color_f9f9f9f))
                view_one.visibility=View.INVISIBLE
                view_two.visibility=View.VISIBLE
            }
            //上架或下架列表中的商品
            R.id.iv_head_type->{
                // Builds a comma list with a trailing comma, e.g. ids 3 and 7 give "3,7,". An
                // empty list leaves it empty and nothing is sent.
                var goodIds = ""
                goodsAdpter!!.data.forEach {
                    goodIds += "${it.goods_id},"
                }
                if(!stringUtils.isEmpty(goodIds)){
                    // The batch request is only sent when every item is selected. Otherwise the
                    // tap has no effect.
                    if(goodsAdpter!!.isChooseAll){
                        // Strips the trailing comma, so "3,7," becomes "3,7".
                        goodIds = goodIds.trim(',')
                        // The adapter's isNoShelfed decides the direction: true adds the goods to
                        // the shelf, false removes them.
                        if(goodsAdpter!!.isNoShelfed){
                            //进行上架
                            senAddDeleteGoods(goodIds,true)
                        }else{
                            //进行下架
                            senAddDeleteGoods(goodIds,false)
                        }
                    }
                }
            }
            R.id.iv_type_choose->{
                // Toggles select-all and redraws every row so their check marks follow. The header
                // icon colour depends on which list is shown.
                goodsAdpter!!.isChooseAll=!goodsAdpter!!.isChooseAll
                goodsAdpter!!.notifyDataSetChanged()
                if(goodsAdpter!!.isChooseAll){
                    if(goodsAdpter!!.isNoShelfed){
                        headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose_yellow)
                    }else{
                        headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose_red)
                    }
                }else{
                    headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose)
                }
            }
            R.id.tv_diss->{
                popu_seting.visibility=View.GONE
            }
            R.id.tv_live_start->{
                // Each tap builds a new 10000 ms countdown and replaces the one held in
                // downTimeUtils.
                downTimeUtils= CountDownTimeUtil(10000)
                downTimeUtils!!.setClik(object: DownTimeView() {
                    override fun onInite() {
                        layout_countdown_time.visibility= View.VISIBLE
                        tv_live_formal_start.visibility= View.GONE
                        tv_count_down.text="9"
                    }
                    override fun onTick(millisUntilFinished: Long) {
                        // Whole seconds, truncated: 9500 ms left shows 9. Under 1000 ms this is 0,
                        // which hides the number and shows the formal-start text.
                        val time= millisUntilFinished/1000
                        if(time==0L){
                            tv_count_down.visibility= View.GONE
                            tv_live_formal_start.visibility= View.VISIBLE
                        }else{
                            tv_count_down.text=time.toString()
                        }
                    }
                    override fun onFinish() {
                        layout_countdown_time.visibility= View.GONE
                        // The flag lets startLive run only on the first finished countdown, so a
                        // later countdown only updates the buttons.
                        if(!isStartLiveStreaming){
                            isStartLiveStreaming=true
                            txLiveUtils.startLive()
                        }
                        isStartLiveStreaming=true
                        tv_live_start.visibility= View.GONE
                        tv_live_stop.visibility= View.VISIBLE
                    }

                })
                downTimeUtils!!.start()
                tv_start_live.visibility=View.GONE
            }
            //参数设置
            R.id.iv_beauty->{
                layout_live_share.visibility= View.GONE
                layout_goods.visibility= View.GONE
                // The settings popup toggles only while a renderer exists. Otherwise this tap just
                // hides the share and goods panels.
                if(txLiveUtils.getMFURenderer()!=null){
                    if(popu_seting.visibility== View.VISIBLE){
                        popu_seting.visibility= View.GONE
                    }else{
                        popu_seting.visibility= View.VISIBLE
                        view_bg.visibility= View.VISIBLE
                    }
                }
            }
            //分享直播
            R.id.iv_share->{
                popu_seting.visibility= View.GONE
                layout_live_share.visibility= View.VISIBLE
                layout_goods.visibility= View.GONE
                view_bg.visibility= View.VISIBLE
            }
            //添加商品
            R.id.iv_sales->{
                // Loads the list with isNoShelfed false, the same list the tv_add_shelf tab shows.
                sendGoods(false)
                popu_seting.visibility= View.GONE
                view_bg.visibility= View.VISIBLE
                layout_goods.visibility= View.VISIBLE
                layout_bar.visibility=View.INVISIBLE
                layout_live_share.visibility= View.GONE
            }
            //说说
            R.id.iv_speak->{
                laout_send_msg.visibility= View.VISIBLE
                popu_seting.visibility= View.GONE
                layout_live_share.visibility= View.GONE
                layout_goods.visibility= View.GONE
                view_bg.visibility= View.VISIBLE
                layout_bar.visibility=View.INVISIBLE
                //打开软键盘
                edt_message.requestFocus()
                stringUtils.himeInput(this)
            }
            //摄像头
            R.id.iv_switch_camera->{
                txLiveUtils.setSwitchCamera()
            }
            //美颜
            R.id.iv_swith ->{
                txLiveUtils.setRestoreBeautiful()
                if(txLiveUtils.isOnBeauty()){
                    iv_swith.setImageResource(R.mipmap.ic_live_selected)
                }else{
                    iv_swith.setImageResource(R.mipmap.ic_live_no_selected)
                }
            }
            //返回
            R.id.header_back->{
                // Before the stream starts, back closes the screen. Once the stop button shows, it
                // goes through closeLive. If neither button is visible, back does nothing.
                if(tv_live_start.visibility==View.VISIBLE){
                    finish()
                }else{
                    if(tv_live_stop.visibility== View.VISIBLE){
                        closeLive()
                    }
                }

            }
            R.id.tv_start_live->{
                // Same countdown and start sequence as tv_live_start.
                downTimeUtils= CountDownTimeUtil(10000)
                downTimeUtils!!.setClik(object: DownTimeView() {
                    override fun onInite() {
                        layout_countdown_time.visibility= View.VISIBLE
                        tv_live_formal_start.visibility= View.GONE
                        tv_count_down.text="9"
                    }
                    override fun onTick(millisUntilFinished: Long) {
                        val time= millisUntilFinished/1000
                        if(time==0L){
                            tv_count_down.visibility= View.GONE
                            tv_live_formal_start.visibility= View.VISIBLE
                        }else{
                            tv_count_down.text=time.toString()
                        }
                    }
                    override fun onFinish() {
                        layout_countdown_time.visibility= View.GONE
                        if(!isStartLiveStreaming){
                            isStartLiveStreaming=true
                            txLiveUtils.startLive()
                        }
                        isStartLiveStreaming=true
                        tv_live_start.visibility= View.GONE
                        tv_live_stop.visibility= View.VISIBLE
                    }

                })
                downTimeUtils!!.start()
                tv_start_live.visibility=View.GONE
            }
            R.id.tv_live_stop->{
                closeLive()
            }
            R.id.iv_bg_wait->{
                iv_bg_wait.visibility=View.INVISIBLE
            }
            R.id.iv_send_msg->{
                view_bg_hint()
            }
            R.id.tv_send->{
                // Blank input returns before anything is saved, sent or added to the list.
                val sendMessage = edt_message.text.toString()
                if(stringUtils.isEmpty(sendMessage))
                    return
                //保存消息
                saveMessage(sendMessage)
                // The field is read again here and below, so these calls must stay before
                // setText("") clears it.
                imUtil.sendMessageInLive(edt_message.text.toString(), true)
                messageApter!!.addData(CustomMsg.MESSAGE(userHead, true, userName, edt_message.text.toString()))
                edt_message.setText("")
                // Runs after addData, so data.size already counts the new message.
                recyclerview_message!!.smoothScrollToPosition(messageApter!!.data.size - getInt_ONE())
                view_bg_hint()
            }
            R.id.view_bg -> {
                view_bg_hint()
            }
        }
    }
}

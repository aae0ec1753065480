package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveStartAdpter
import com.ixdavio.supplier.adapter.StartLiveGoodsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CustomMsg
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.ui.live.utils.QiNiuPushUtil
import com.ixdavio.supplier.utils.tool.CountDownTimeUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.viewutil.TXIMUtil
import com.ixdavio.supplier.utils.view.viewutil.WXHelper
import com.ixdavio.supplier.view.DownTimeView
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activity_start_live.*

class StartLiveActivity : Activity(), StreamingStateChangedListener, View.OnClickListener, ConstantStringValue, ConstantIntValue, IReturnHttpListener {
    private var messageApter: LiveStartAdpter? = null
    private var wxHelper: WXHelper = WXHelper()
    private var stringUtils: StringUtils = StringUtils()
    private var qiNiuPushUtil: QiNiuPushUtil? = null
    var isStartLiveStreaming = false
    private var imUtil: TXIMUtil = TXIMUtil()
    private var userName: String = ""
    private var userHead: String = ""
    var isNoShelfed = false
    private var shareBean: LiveShareBean.MainData? = null
    private var downTimeUtils: CountDownTimeUtil? = null
    private var goodsAdpter: StartLiveGoodsAdapter? = null
    private var headTypeChooseIV: ImageView? = null
    private var headHeadType: ImageView? = null
    override fun onClick(view: View?) {
        var goodIDs = ""
        when (view!!.getId()) {

            R.id.iv_switch_camera -> {
                qiNiuPushUtil!!.viewSwitchCamera(this@StartLiveActivity)

            }
            R.id.iv_beauty -> {
                layout_live_share.setVisibility(View.GONE)
                layout_goods.setVisibility(View.GONE)
                // Without a beauty renderer, only the share and goods panels close, and the
                // settings panel is left as it is.
                if (qiNiuPushUtil!!.mFURenderer != null) {
                    if (popu_seting.getVisibility() == View.VISIBLE) {
                        popu_seting.setVisibility(View.GONE)
                    } else {
                        popu_seting.setVisibility(View.VISIBLE)
                        view_bg.setVisibility(View.VISIBLE)
                    }
                }

            }
            R.id.iv_bg_wait -> {
                iv_bg_wait.setVisibility(View.INVISIBLE)

            }
            R.id.iv_speak -> {
                laout_send_msg.setVisibility(View.VISIBLE)
                popu_seting.setVisibility(View.GONE)
                layout_live_share.setVisibility(View.GONE)
                layout_goods.setVisibility(View.GONE)
                view_bg.setVisibility(View.VISIBLE)
                // INVISIBLE rather than GONE keeps the bar's space in the layout while the input
                // is open.
                layout_bar.setVisibility(View.INVISIBLE)
                edt_message.requestFocus()
                stringUtils.himeInput(this@StartLiveActivity)
            }
            R.id.iv_sales -> {
                sendGoods(false)

                popu_seting.setVisibility(View.GONE)
                view_bg.setVisibility(View.VISIBLE)                                 //显示全局遮罩
                layout_goods.setVisibility(View.VISIBLE)                            //显示商品
                layout_bar.setVisibility(View.INVISIBLE)
                layout_live_share.setVisibility(View.GONE)

            }
            R.id.iv_send_msg -> {
                view_bg_hint()


            }
            R.id.view_bg -> {
                view_bg_hint()

            }
            R.id.tv_diss -> {
                popu_seting.setVisibility(View.GONE)

            }
            R.id.iv_exit -> {
                // What exit does depends on which label is visible, and onFinish switches them. It
                // finishes before going live and closes the live after. If neither label is
                // visible, the click does nothing.
                if (tv_live_start.getVisibility() == View.VISIBLE) {
                    finish()
                } else if (tv_live_stop.getVisibility() == View.VISIBLE) {
                    closeLive()
                }


            }
            R.id.tv_add_shelf -> {
                //添加商品
                sendGoods(false)
                // Selects the add tab: loads goods with false, highlights this label and moves the
                // underline to view_one.
                tv_add_shelf.setTextColor(ContextCompat.getColor(this@StartLiveActivity, R.color.white))
                tv_no_shelf.setTextColor(ContextCompat.getColor(this@StartLiveActivity, R.color.color_f9f9f9f))
                headHeadType!!.setImageResource(R.mipmap.ic_live_goods_lower_shelf)
                view_one.visibility = View.VISIBLE
                view_two.visibility = View.INVISIBLE


            }
            R.id.iv_head_type -> {
                //商品上下架
                for (goodsBean in goodsAdpter!!.data) {
                    // Builds a comma-joined id list with a trailing comma, e.g. ids 3 and 7 give
                    // "3,7,". An empty adapter gives an empty string and sends nothing.
                    goodIDs = goodIDs + goodsBean.goods_id.toString() + ","
                }
                if (!stringUtils.isEmpty(goodIDs)) {
                    // Ids are sent only while select-all is on, with the trailing comma trimmed.
                    // The boolean passed follows the adapter's isNoShelfed state.
                    if (goodsAdpter!!.isChooseAll) {
                        goodIDs = goodIDs.trim(',')
                        if (goodsAdpter!!.isNoShelfed) {
                            senAddDeleteGoods(goodIDs, true)
                        } else {
                            senAddDeleteGoods(goodIDs, false)
                        }
                    }

                }
            }
            R.id.tv_no_shelf -> {
                //删除商品
                headHeadType!!.setImageResource(R.mipmap.ic_live_goods_upper_shelf)
                sendGoods(true)
                tv_no_shelf.setTextColor(ContextCompat.getColor(this@StartLiveActivity, R.color.white))
                tv_add_shelf.setTextColor(ContextCompat.getColor(this@StartLiveActivity, R.color.color_f9f9f9f))
                view_one.visibility = View.INVISIBLE
                view_two.visibility = View.VISIBLE
            }
            R.id.iv_type_choose -> {
                // Flips select-all and redraws every row so their checkmarks follow. The header
                // icon color then depends on whether the no-shelf list is showing.
                goodsAdpter!!.isChooseAll = !goodsAdpter!!.isChooseAll
                goodsAdpter!!.notifyDataSetChanged()
                if (goodsAdpter!!.isChooseAll) {
                    if (goodsAdpter!!.isNoShelfed) {
                        headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose_yellow)
                    } else {
                        headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose_red)
                    }
                } else {
                    headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose)
                }
            }
            R.id.tv_send -> {
                // A blank message returns early, so nothing is saved, sent or added to the list.
                if (stringUtils.isEmpty(edt_message.text.toString())) {
                    return
                }
                // The text is read several times before the field is cleared below, so the clear
                // has to stay after the last read.
                saveMessage(edt_message.text.toString())
                imUtil!!.sendMessageInLive(edt_message.text.toString(), true)
                messageApter!!.addData(CustomMsg.MESSAGE(userHead, true, userName, edt_message.text.toString()))
                edt_message.setText("")
                // Scrolls to the message just appended, counted from the new list size.
                recyclerview_message!!.smoothScrollToPosition((messageApter!!.data.size - getInt_ONE()))
                view_bg_hint()
            }
            // Toggling beauty also destroys or recreates the renderer surface, and the icon
            // follows the new state.
            R.id.tv_switch -> if (qiNiuPushUtil!!.isBeautyCheack) {
                qiNiuPushUtil!!.isBeautyCheack = !qiNiuPushUtil!!.isBeautyCheack
                qiNiuPushUtil!!.mFURenderer!!.onSurfaceDestroyed()
                iv_swith.setImageResource(R.mipmap.ic_live_no_selected)
            } else {
                qiNiuPushUtil!!.isBeautyCheack = !qiNiuPushUtil!!.isBeautyCheack
                qiNiuPushUtil!!.mFURenderer!!.onSurfaceCreated()
                iv_swith.setImageResource(R.mipmap.ic_live_selected)
            }
            R.id.tv_start_live, R.id.tv_live_formal_start -> {
                // The countdown lasts 10000 ms. onInite shows "9" at once, and onTick then counts
                // down from the remaining seconds.
                downTimeUtils = CountDownTimeUtil(10000)
                downTimeUtils!!.setClik(object : DownTimeView {
                    override fun onInite() {
                        layout_countdown_time.setVisibility(View.VISIBLE)
                        tv_live_formal_start.setVisibility(View.GONE)
                        tv_count_down.setText("9")
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division turns the remaining time into whole seconds, so 9500 ms
                        // shows "9". In the last second (under 1000 ms) the digit is hidden and
                        // the formal start label is shown until onFinish.
                        if (millisUntilFinished / 1000 == 0L) {
                            tv_count_down.setVisibility(View.GONE)
                            tv_live_formal_start.setVisibility(View.VISIBLE)
                            return
                        }
                        tv_count_down.setText((millisUntilFinished / 1000).toString())
                    }

                    override fun onFinish() {
                        layout_countdown_time.setVisibility(View.GONE)
                        // Each click on either start button makes a new timer, so this flag is
                        // what keeps startStreaming from running more than once.
                        if (!isStartLiveStreaming) {
                            isStartLiveStreaming = true
                            startStreaming()
                        }
                        isStartLiveStreaming = true
                        tv_live_start.setVisibility(View.GONE)
                        tv_live_stop.setVisibility(View.VISIBLE)
                    }
                })
                downTimeUtils!!.start()
                tv_start_live.visibility = View.GONE

            }

            R.id.tv_live_stop -> {
                //结束直播
                closeLive()
            }
            R.id.tv_wechat -> {
                // Share data, its data object and pic_url must all be present. Otherwise the click
                // is ignored and the share panel stays open.
                if (shareBean != null) {
                    if (shareBean!!.data != null) {
                        if (!stringUtils.isEmpty(shareBean!!.data.pic_url)) {
                            wxHelper.ShareImage(this@StartLiveActivity, shareBean!!.data.pic_url, getInt_ONE())
                            layout_live_share.setVisibility(View.GONE)
                            view_bg.setVisibility(View.INVISIBLE)
                        }

                    }
                }

            }
            R.id.tv_wechat_friends -> {
                if (shareBean != null) {
                    if (shareBean!!.data != null) {
                        if (!stringUtils.isEmpty(shareBean!!.data.pic_url)) {
                            wxHelper.ShareImage(this@StartLiveActivity, shareBean!!.data.pic_url, getInt_TWO())
                            layout_live_share.setVisibility(View.GONE)
                            view_bg.setVisibility(View.GONE)
                        }

                    }
                }

            }
            R.id.iv_share -> {
                popu_seting.setVisibility(View.GONE)
                layout_live_share.setVisibility(View.VISIBLE)
                layout_goods.setVisibility(View.GONE)
                view_bg.setVisibility(View.VISIBLE)
            }
            R.id.tv_mini_wechat -> {
                if (shareBean != null) {
                    if (shareBean!!.data != null) {
                        // The mini-program share needs both mini_path and pic_url. A missing share
                        // title falls back to a fixed text, and pic_url fills both image
                        // arguments.
                        if (!stringUtils.isEmpty(shareBean!!.data.mini_path)) {
                            if (!stringUtils.isEmpty(shareBean!!.data.pic_url)) {

                                var share: String = if (!stringUtils.isEmpty(shareBean!!.data.share_title)) {
                                    shareBean!!.data.share_title
                                } else {
                                    "示例商城正在直播"
                                }
                                wxHelper.ShareMini(this@StartLiveActivity, shareBean!!.data.pic_url, shareBean!!.data.pic_url, share, shareBean!!.data.mini_path, shareBean!!.data.miniapp_app_or_id)
                                //直播分享图
                                layout_live_share.setVisibility(View.GONE)
                                view_bg.setVisibility(View.INVISIBLE)
                            }
                        }


                    }
                }

            }
        }
    }
}

/*
 * Renders live-room chat entries in one of three layouts chosen by itemType: a join-notice text, a
 * user message row with avatar, role badge and coloured nick name, or a system row with an icon.
 * The userId given to the constructor is compared with each message's user_id. A matching sender
 * gets the 主播 badge when their identity is not Int_ZREO, and always gets a white name. Other
 * senders get a random name colour from colorArry.
 */
package com.ixdavio.supplier.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.transformation.CircleTransform
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.model.LiveIMBean
import com.tencent.qcloud.tim.uikit.TUIKit

/**
 * @Des: 直播间中 聊天信息适配器
 */
class LiveMsgAdpter(var userId: String?,var context: Context) : BaseQuickAdapter<LiveIMBean.Data, MyBaseViewHolder>(R.layout.item_live_msg),ConstantIntValue {
    /**
     * Six name colours. convert picks an index as (Math.random() * 6).toInt(), which is always
     * 0..5.
     */
    val colorArry = arrayOf(
            R.color.color_live_name_one,
            R.color.color_live_name_two,
            R.color.color_live_name_three,
            R.color.color_live_name_for,
            R.color.color_live_name_five,
            R.color.color_live_name_six
    )
    /**
     * Circular avatar with a default head image for loading and errors. skipMemoryCache(true)
     * makes each bind bypass Glide's memory cache.
     */
    var options = RequestOptions()
            .error(R.drawable.head_default)
            .placeholder(R.drawable.head_default)
            .skipMemoryCache(true)
            .dontAnimate()
            .centerCrop()
            .transform(CircleTransform(TUIKit.getAppContext()))

    init {
        // A null or empty userId is replaced by "-1", so later comparisons with user_id compare
        // against a non-null string.
        if (TextUtils.isEmpty(userId)) {
            userId = "-1"
        }
    }

    override fun convert(helper: MyBaseViewHolder, item: LiveIMBean.Data?) {
        val tvDec = helper.getView<TextView>(R.id.tv_info_dec) //加入直播间文本
        val layoutInfo = helper.getView<LinearLayout>(R.id.layout_type_info) //系统信息
        val layoutMsg = helper.getView<ConstraintLayout>(R.id.constraintLayout_user_msg) //用户信息
        // All three sections are hidden first because rows are recycled. Each branch then shows
        // only the section it needs.
        tvDec.visibility = View.GONE
        layoutInfo.visibility = View.GONE
        layoutMsg.visibility = View.GONE
        // The item parameter is nullable, but the !! forces it non-null, so a null item throws a
        // NullPointerException here.
        when (item!!.itemType) {
            Int_ZREO -> {
                tvDec.visibility = View.VISIBLE
            }
            Int_ONE -> {
                layoutMsg.visibility = View.VISIBLE
                // An avatar load is started only when headimg is non-empty.
                if (!TextUtils.isEmpty(item.message.headimg)) { //更换头像
                    Glide.with(mContext).load(item.message.headimg).apply(options).into(helper.getView<ImageView>(2131297284))
                }
                //身份标识
                if (item.message.userIdentity == Int_ZREO) {
                    val layoutUserImg = helper.getView<LinearLayout>(R.id.layout_user_image)
                    layoutUserImg.background = null
                    helper.setVisible(R.id.tv_live_state, false)
                } else {
                    if (item.message.user_id == userId) {
                        helper.setVisible(R.id.tv_live_state, true).setText(R.id.tv_live_state, "主播")
                        val layoutUserImg = helper.getView<LinearLayout>(R.id.layout_user_image)
                        layoutUserImg.setBackgroundResource(R.drawable.bg_live_item_live_user)

                    } else {
                        // Identity Int_TWO shows 管理员 with its own background. Any other identity
                        // clears both the badge and the background.
                        if (item.message.userIdentity == Int_TWO) { //管理员
                            helper.setVisible(R.id.tv_live_state, true).setText(R.id.tv_live_state, "管理员")
                            val layoutUserImg = helper.getView<LinearLayout>(R.id.layout_user_image)
                            layoutUserImg.setBackgroundResource(R.drawable.bg_live_item_live_user_one)
                        } else {
                            helper.getView<LinearLayout>(R.id.layout_user_image).background = null
                            helper.setVisible(R.id.tv_live_state, false)
                        }
                    }
                }
                helper.setText(R.id.tv_user_name, item.message.nick_name).setText(R.id.tv_msg_info, item.message.show_message)
                // 设置用户名字颜色
                if (item.message.user_id != userId) { //如果不是自己则给一个随机颜色
                    // Example: Math.random() returning 0.99 gives 5.94, which toInt() truncates to
                    // 5, the last colour. Because the colour is drawn on every bind, the same
                    // sender's colour can change when the row is rebound.
                    helper.setTextColor(R.id.tv_user_name, ContextCompat.getColor(context, colorArry[(Math.random() * 6).toInt()]))
                } else {
                    helper.setTextColor(R.id.tv_user_name, ContextCompat.getColor(context, R.color.white))
                }

            }
            //其他
            else -> {
                layoutInfo.visibility = View.VISIBLE
                helper.setText(R.id.iv_type_info, item.message.show_message)
                // Item types other than Int_TWO to Int_SIX leave the iv_type image as it is.
                when (item.itemType) {
                    Int_TWO -> {
                        helper.setImage(R.id.iv_type, R.mipmap.ic_live_item_order)
                    }
                    Int_THREE -> {
                        helper.setImage(R.id.iv_type, R.mipmap.ic_live_item_buy_car)
                    }
                    Int_FOUR -> {
                        helper.setImage(R.id.iv_type, R.mipmap.ic_live_item_user_into)
                    }
                    Int_FIVE -> {
                        helper.setImage(R.id.iv_type, R.mipmap.ic_live_item_like)
                    }
                    Int_SIX -> {
                        helper.setImage(R.id.iv_type, R.mipmap.ic_live_item_share)
                    }
                }
            }
        }
    }

}

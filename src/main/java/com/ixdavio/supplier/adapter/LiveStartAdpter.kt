/*
 * Binds live-chat message rows: the avatar is loaded with Glide as a circle crop with a grey
 * default, followed by the message text, the nickname and an anchor badge. An empty avatar,
 * message or nickname falls back to the default image or an empty string, so recycled rows do not
 * keep an earlier sender's data.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CustomMsg
import com.ixdavio.supplier.utils.tool.StringUtils

class LiveStartAdpter(var activity: Activity) : BaseQuickAdapter<CustomMsg.MESSAGE, MyBaseViewHolder>(R.layout.item_msg_chat) {
    var strUtil = StringUtils()
    var requestOptions: RequestOptions? = RequestOptions.circleCropTransform()
        .error(R.mipmap.head_default_grey)
        .placeholder(R.mipmap.head_default_grey)
    val colorArry = arrayOf(R.color.color_live_name_one, R.color.color_live_name_two, R.color.color_live_name_three, R.color.color_live_name_for, R.color.color_live_name_five, R.color.color_live_name_six)

    override fun convert(helper: MyBaseViewHolder, item: CustomMsg.MESSAGE) {
        if (!strUtil.isEmpty(item.headimg)) {
            // Loading through the application context ties the Glide request to the application's
            // lifecycle instead of the activity's.
            Glide.with(activity.application).load(item.headimg).apply(requestOptions!!).into(helper.getView(R.id.iv_user) as ImageView)
        } else {
            helper.getView<ImageView>(R.id.iv_user).setImageResource(R.mipmap.head_default_grey)
        }

        if (!strUtil.isEmpty(item!!.show_message)) {
            helper.setText(R.id.tv_message, item.show_message)
        } else {
            helper.setText(R.id.tv_message, "")
        }
        val nickName = helper.getView<TextView>(R.id.tv_nick_name)
        if (!strUtil.isEmpty(item!!.nick_name)) {
            nickName.text = item.nick_name
        } else {
            nickName.text = ""
        }
        // The colour is picked at random on every bind, so a nickname may change colour when its
        // row is rebound. For example, Math.random() 0.42 times 6 is 2.52, which truncates to
        // index 2; the index stays within 0..5, matching the six entries.
        nickName.setTextColor(ContextCompat.getColor(activity,colorArry[(Math.random()*6).toInt()]))
        //是否是主播
        if (item!!.is_anchor)
            helper.getView<ImageView>(R.id.iv_anchor).visibility = View.VISIBLE
        else
            helper.getView<ImageView>(R.id.iv_anchor).visibility = View.GONE
    }
}

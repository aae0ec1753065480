/*
 * Shows a full-screen dialog fragment that sums up a finished live session. The caller passes a
 * JSON payload, a name, an avatar URL, a viewer count and a like count to the companion's
 * showDialog, which stores them as string arguments. onCreateDialog reads those arguments back to
 * fill the layout, and parses the JSON into LiveIMBean.MainData to get the total time and the ban
 * reason. The back key is swallowed, so the return button, which finishes the host activity, is
 * the way out.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.GlideCircleTransformWithBorder

class LiveClossSetingDilog : DialogFragment(),View.OnClickListener {
    override fun onClick(view: View?) {
        // Only tv_close_return is given this listener, and finishing the activity also takes this
        // dialog away with it.
        when(view!!.id){
            R.id.tv_close_return ->{
                activity!!.finish()
            }

        }
    }

    var strUtil = StringUtils()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dilog = Dialog(activity)
        dilog.setContentView(R.layout.dilog_close_live)
        dilog.findViewById<TextView>(R.id.tv_close_return).setOnClickListener(this)
        val gson = Gson()
        // The arguments must already be set by showDialog, because every read here uses !!.
        // Creating the fragment without them throws a NullPointerException.
        val returninfo = arguments!!.getString(STR_DATA)
        val data = gson.fromJson(returninfo, LiveIMBean.MainData::class.java)
        val name = arguments!!.getString(STR_NAME)
        val headimg = arguments!!.getString(STR_IMAGE)
        val member_num = arguments!!.getString(STR_MEMBER_NUM)
        val praise_count = arguments!!.getString(STR_PRAISE_COUNT)
        //        headImage 直播间头像
        if (!strUtil.isEmpty(headimg)) {
            Glide.with(activity!!)
                    .load(headimg)
                    .apply(RequestOptions()
                            .transform(GlideCircleTransformWithBorder(activity!! as Context, 2, ContextCompat.getColor(activity!!, R.color.back_white)))
                            .error(R.mipmap.head_default_grey))
                    .into(dilog.findViewById<ImageView>(R.id.img_close_image))
        }
        //        total_time 总时长
        if (data.data!!.message!!.total_time > 0) {
            dilog.findViewById<TextView>(R.id.tv_live_total_time).text = "时长：" + strUtil.getTime(data.data!!.message!!.total_time)
        }
        //        punish_info 封禁原因
        if (!TextUtils.isEmpty(data.data!!.message!!.punish_info)) {
            dilog.findViewById<TextView>(R.id.tv_close_reason).visibility = View.VISIBLE
            dilog.findViewById<TextView>(R.id.tv_close_reason).text = data!!.data!!.message!!.punish_info
        }

        dilog.findViewById<TextView>(R.id.tc_close_name).text = name
        dilog.findViewById<TextView>(R.id.tv_close_look_no).text = member_num.toString()
        dilog.findViewById<TextView>(R.id.tv_close_like).text = praise_count.toString()
        dilog.setCanceledOnTouchOutside(true) // 外部点击取消
        val dialogWindow = dilog.window
        // A zero dim amount, a translucent background and MATCH_PARENT width and height make the
        // dialog fill the screen without darkening what lies behind it.
        dialogWindow!!.attributes.dimAmount = 0.0f
        dialogWindow!!.setBackgroundDrawableResource(R.color.translucent)
        val lp = dialogWindow!!.attributes
        lp!!.gravity = Gravity.BOTTOM
        lp!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp!!.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialogWindow!!.attributes = lp
        // 拦截返回键
        dilog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return dilog
    }

    /**
     * The companion implements ConstantStringValue to get the STR_* argument keys that both sides
     * share.
     */
    companion object :ConstantStringValue{
        fun showDialog(activity: FragmentActivity, returninfo: String, userName: String, headimg: String, member_num: String, praise_count:String):LiveClossSetingDilog{
            val dilog = LiveClossSetingDilog()
            val bundle = Bundle()
            bundle.putString(STR_DATA, returninfo)
            bundle.putString(STR_NAME, userName)
            bundle.putString(STR_IMAGE, headimg)
            bundle.putString(STR_MEMBER_NUM, member_num)
            bundle.putString(STR_PRAISE_COUNT, praise_count)
            dilog.arguments = bundle
            // The tag comes from javaClass inside the companion, so it is the companion object's
            // simple class name.
            dilog.show(activity!!.supportFragmentManager, javaClass.simpleName)
            return dilog
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            //指定的包名和类名
            val c = Class.forName("android.support.v4.app.DialogFragment");

            val o = this

            var mDismissedField = c.getDeclaredField("mDismissed");
            //允许修改反射属性
            mDismissedField.isAccessible = true
            //把mDismissedField这个属性值设置为false
            mDismissedField.set(o, false)

            val mShownByMeField = c.getDeclaredField("mShownByMe");
            //允许修改反射属性
            mShownByMeField.isAccessible = true
            //把mShownByMeField这个属性值设置为false
            mShownByMeField.set(o, false)
        } catch (e: Exception) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where a plain commit would throw.
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}

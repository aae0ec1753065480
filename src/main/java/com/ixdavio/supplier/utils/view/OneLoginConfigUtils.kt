/*
 * Builds the one-tap phone authorization screen configuration for either login or phone-number
 * binding. getUiConfig inflates four custom views: a title bar, a divider, logo text and a row of
 * alternative sign-in methods. It sizes and positions each with RelativeLayout parameters and sets
 * their texts and visibility by UserType. It then hands them, with colours, drawables and offsets,
 * to a ShanYanUIConfig builder. Each call creates new views, so a returned config shares none with
 * an earlier one.
 */
package com.ixdavio.supplier.utils.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.utils.tool.UrlUtil

import java.util.HashMap

object OneLoginConfigUtils : ConstantStringValue {
    /**
     * map is read only as an emptiness check in the click guard below; its contents are never used
     * here.
     */
    fun getUiConfig(
        context: Activity,
        userType: UserType,
        map: HashMap<String, String>
    ): ShanYanUIConfig {
        //其他登陆方式
        val otherView =
            LayoutInflater.from(context).inflate(R.layout.layout_onelogin_other, null)
        // Views here are inflated with a null parent, so each gets its layout parameters assigned
        // explicitly further down before being handed to the builder.
        otherView.findViewById<TextView>(R.id.tv_msg).setOnClickListener {
            // During binding with an empty map the tap is ignored and the Activity stays open; in
            // every other case the Activity passed in is finished.
            if (userType == UserType.BINDING && map.isEmpty()) {
                return@setOnClickListener
            }
            context.finish()
        }
        //微信
        otherView.findViewById<TextView>(R.id.tv_wechat).setOnClickListener {
        }
        // Binding hides the WeChat entry, leaving only the SMS text in the row.
        if (userType == UserType.BINDING) {
            otherView.findViewById<TextView>(R.id.tv_wechat).visibility = View.GONE
        }
        val otherParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The row is pinned to the bottom centre and lifted 80dp; dp2px converts the value so
        // spacing scales with screen density.
        otherParams.setMargins(0, 0, 0, Utils.dp2px(context, 80f))
        otherParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        otherParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        otherView.layoutParams = otherParams

        //分割线
        val dividerView = View(context)
        dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_8f))
        val dividerParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            Utils.dp2px(context, 1f)
        )
        // Width is the parent's minus 70dp on each side, so on a 360dp-wide parent the 1dp line
        // spans 220dp, placed 250dp below the top.
        dividerParams.setMargins(
            Utils.dp2px(context, 70f), Utils.dp2px(
                context, 250f
            ), Utils.dp2px(context, 70f), 0
        )
        dividerView.layoutParams = dividerParams

        //LOGO
        val logoView = LayoutInflater.from(context)
            .inflate(R.layout.layout_logo_tv, null)
        // Only LOGIN and BINDING change texts; any other UserType keeps the layout's own strings
        // for title, welcome and the SMS label.
        if (userType == UserType.LOGIN) {
            logoView.findViewById<TextView>(R.id.tv_title).text = "请登录"
            logoView.findViewById<TextView>(R.id.tv_welcome).text = "欢迎来到示例商城"
            otherView.findViewById<TextView>(R.id.tv_msg).text = "短信验证"
        } else if (userType == UserType.BINDING) {
            logoView.findViewById<TextView>(R.id.tv_welcome).visibility = View.GONE
            logoView.findViewById<TextView>(R.id.tv_title).text = "绑定手机号码"
            otherView.findViewById<TextView>(R.id.tv_msg).text = "短信绑定"
        }


        //标题栏
        val titleView = LayoutInflater.from(context)
            .inflate(R.layout.layout_onelogin_blak, null)
        // With full width, wrap height and no position rules, the title bar sits at the parent's
        // top edge.
        val titleParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        titleView.layoutParams = titleParams


        // The y offsets set below place the slogan (150) above the phone number (186), which sits
        // above the login button (280).
        val builder = ShanYanUIConfig.Builder()
            .setNavColor(Color.WHITE) //顶部导航栏背景色
            .setNavText("") //顶部导航栏标题
            .setNavTextColor(-16250872) //顶部导航栏标题颜色
            .setNavReturnImgPath(null) //自定义顶部导航栏返回按钮
            .setAuthNavHidden(false) //导航栏是否隐藏,false不隐藏，true隐藏
            .setAuthNavTransparent(true) //导航栏是否透明
            .setAuthBGImgPath(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.ic_onelogin_bg
                )
            ) //设置授权页背景图路径
            .setLogoHidden(true) //隐藏或者显示授权页默认图标, true 隐藏, false 显示，一键登录界面不显示运营商logo
            .setNumberColor(ContextCompat.getColor(context, R.color.color_f3)) //设置手机号码字体颜色
            .setNumFieldOffsetY(186) //设置手机号码的y轴偏移
            .setNumberSize(26) //设置手机号码字体大小
            .setLogBtnTextColor(ContextCompat.getColor(context, R.color.white)) //设置登录按钮文字颜色
            .setLogBtnImgPath(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.ic_onelogin_btn_bg
                )
            ) //授权页登录按钮背景
            .setLogBtnOffsetY(280) //设置登录按钮的y轴偏移
            .setAppPrivacyOne("示例商城用户服务协议", "${UrlUtil.ABOUTURL}/wap/shop_help.php?code=user_protocol")
            .setAppPrivacyColor(
                ContextCompat.getColor(context, R.color.color_f6),
                ContextCompat.getColor(context, R.color.mainColor)
            )
            .setPrivacyOffsetBottomY(10) //协议与底部的距离
            .setUncheckedImgPath(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.ic_login_no_check
                )
            ) //未选中
            .setCheckedImgPath(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.ic_login_ok_check
                )
            ) //选中
            .setSloganTextColor(ContextCompat.getColor(context, R.color.color_f3)) //设置slogan字体颜色
            .setSloganOffsetY(150) //设置slogan的y轴偏移
            .addCustomView(titleView, true, true, null)
            .addCustomView(dividerView, false, false, null)
            .addCustomView(logoView, false, false, null)
            .addCustomView(otherView, true, false, null) //设置其他登陆方式
        // Unlike the text branch above, every non-LOGIN type, not only BINDING, gets the binding
        // button label.
        if (userType == UserType.LOGIN) {
            builder.setLogBtnText("一键登录")
        } else {
            builder.setLogBtnText("一键绑定")
        }
        // build() runs after the label is set, so the conditional button text is part of the
        // returned config.
        return builder.build()
    }
}

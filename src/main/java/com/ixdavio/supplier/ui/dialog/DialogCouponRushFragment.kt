/*
 * Shows a centered coupon dialog built from a LiveIMBean.Message kept in the fragment arguments,
 * with the coupon's price, title, validity dates and scope, plus a button that claims it over
 * HTTP. A one-thread scheduler decrements the shared countdown each second and posts to the
 * main-thread handler, which updates the remaining-time label and dismisses the dialog once the
 * count drops below zero. A successful claim shows a toast and dismisses the dialog, and onDestroy
 * shuts the scheduler down.
 */
package com.ixdavio.supplier.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenteno.easyglide.EasyGlide
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveIMBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class DialogCouponRushFragment: BaseDialog(),ConstantIntValue,IReturnHttpListener {
    lateinit var mPresent:APINewPresenter
    var timeExecutors:ScheduledExecutorService?=null
    /**
     * Replaced by message.time in initView. It is written on the scheduler thread and read on the
     * main thread by the handler.
     */
    var timeCountDown=5
    companion object:ConstantStringValue{


        fun showDialog(activity: FragmentActivity,message: LiveIMBean.Message):DialogCouponRushFragment{

            val bundle=Bundle()
            // The message is stored in the arguments rather than a field, so initView can read it
            // back after the fragment is recreated.
            bundle.putParcelable(STR_MESSAGE,message)

            val showDialog=DialogCouponRushFragment()
            showDialog.arguments=bundle
            showDialog.show(activity,javaClass.simpleName)
            return showDialog
        }

    }

    override fun initView(view: View?) {
        setGravity(Gravity.CENTER)
        mPresent=APINewPresenter(this,activity!!)
        // Requires the arguments set by showDialog; a dialog created any other way fails here.
        val message=arguments!!.getParcelable<LiveIMBean.Message>(STR_MESSAGE)
        getView()!!.findViewById<TextView>(R.id.tv_coupon_price).text=message.type_money
        getView()!!.findViewById<TextView>(R.id.tv_coupon_title).text=message.type_name
        getView()!!.findViewById<TextView>(R.id.tv_start_time).text=message.use_start_date
        getView()!!.findViewById<TextView>(R.id.tv_end_time).text=message.use_end_date

        // Only a value of 1 selects the all-goods label; any other value selects the
        // specified-goods label.
        if(message.is_supplier_all==1){
            getView()!!.findViewById<EasyTextView>(R.id.etv_coupon_type).icon("全部商品").build()
        }else{
            getView()!!.findViewById<EasyTextView>(R.id.etv_coupon_type).icon("指定商品").build()

        }

        EasyGlide.loadHighQualityImage(activity!!,R.mipmap.ic_dialog_coupon_bg,getView()!!.findViewById<ImageView>(R.id.img_rush_coupon_bg))
        EasyGlide.loadHighQualityImage(activity!!,R.mipmap.ic_dialog_coupon_get,getView()!!.findViewById<ImageView>(R.id.img_rush_get))
        getView()!!.findViewById<ImageView>(R.id.img_rush_get).setOnClickListener {
            val data=HashMap<String,String>()
            data[STR_BONUS_ROOM_ID]=message.bonus_room_id
            // The reply arrives in onMsgResult or onFail tagged with INT_HTTP_ONE.
            mPresent.doHttp(activity!!,UrlUtil.LV_BONUS_GET_ROOM_BONUS,data,INT_HTTP_ONE)
        }

        // Count down once per second; the handler updates the label and closes the dialog
        timeCountDown=message.time
        timeExecutors= Executors.newScheduledThreadPool(1)
        // Because the initial delay is 0, the first decrement runs at once. With message.time 3
        // the label shows 2, 1, 0 and then -1, and the dialog is dismissed about three seconds
        // after it opens.
        timeExecutors!!.scheduleAtFixedRate({
            timeCountDown--
            hander.sendEmptyMessage(Int_ONE)
        }, 0,1, TimeUnit.SECONDS)
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdownNow stops further ticks, but messages already posted to hander can still run
        // afterwards.
        timeExecutors?.shutdownNow()
    }

    override fun onMsgResult(item: Int, result: String) {
        // The result string is not parsed, so any reply delivered here counts as a claimed coupon.
        if(item== INT_HTTP_ONE){
            ToastCommonUtils.showCommonToast("抢到优惠券了")
            dismissAllowingStateLoss()
        }

    }

    /**
     * On failure the dialog stays open and the countdown keeps running.
     */
    override fun onFail(item: Int, result: String) {
    }
    var hander:Handler= object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                Int_ONE->{
                    if(timeCountDown<0){
                        // The label update below still runs in this same message, so a "-1s" can
                        // appear while the dialog closes.
                        dismissAllowingStateLoss()
                    }
                    if(getView()?.findViewById<TextView>(R.id.tv_time_left)!=null)getView()!!.findViewById<TextView>(R.id.tv_time_left).text="剩余"+timeCountDown+"s"
                }
            }
        }

    }

    override fun getLayoutId()=R.layout.dialog_coupon_rush

    override fun isTransparent()=true

    override fun isCancelable()=false

    override fun loadData(bundle: Bundle?) {
    }
}

/*
 * Shows a follow prompt for a live stream host, filled from the arguments that instance() stores,
 * and closes itself after a five-second countdown unless the user acts first. Tapping the follow
 * area sends a follow request through the presenter with request code Int_ONE. The reply arrives
 * in onMsgResult, which marks the host as followed, posts a DialogCareLive event with the stream
 * id, and dismisses the dialog shortly after. mDisposable holds the countdown subscription, which
 * is stopped on dismiss or by shutDown().
 */
package com.ixdavio.supplier.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View

import com.google.gson.Gson
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.DialogCareLive
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.dialog_care_live.view.*

import org.greenrobot.eventbus.EventBus

/**
 * 直播关注弹窗
 */
class DialogCareLiveFragment : BaseDialog(), View.OnClickListener, IReturnHttpListener, ConstantIntValue, ConstantStringValue {



    /**
     * Read from the arguments in initView and sent as the followed user id by care().
     */
    var owner_id: String=""
    lateinit var mPresenter: APINewPresenter
    var streamId: String = ""
    var listener: IDialogClickListener? = null
    /**
     * The running countdown; it is disposed before a new one starts so that a second initView call
     * does not run two timers.
     */
    var mDisposable: Disposable? = null


    override fun loadData(bundle: Bundle?) {
    }

    override fun getLayoutId(): Int=R.layout.dialog_care_live

    override fun isTransparent()=true

    override fun initView(view: View?) {
        this.view!!.iv_care_live_close.setOnClickListener(this)
        this.view!!.ll_live_care.setOnClickListener(this)
        // Every dismissal, including the close button and the countdown's own, goes through
        // onDismiss, which stops the timer.
        dialog!!.setOnDismissListener(this)

        val listener=this
        mPresenter= APINewPresenter(listener,context!!)
        val header=arguments!!.getString("header")
        val fans=arguments!!.getString("fans")
        val playerName=arguments!!.getString("playerName")
        // Arguments must come from instance(); a missing key or a missing bundle fails here.
        owner_id=arguments!!.getString("owner_id")
        streamId=arguments!!.getString("streamId")
        view!!
        view.v_live_cared.visibility=View.GONE
        EasyGlide.loadCircleImage(context!!,header,view.iv_care_live_header,R.mipmap.head_default)
        view.tv_live_player_name.text=playerName
        view.tv_live_player_fans.text=fans

        //开始倒计时，结束后自动关闭
        mDisposable?.dispose()
        // Emits 0 through 5 one second apart, starting at once, so the label counts down from 5s
        // to 0s; for example, it=2 shows "关注（3s）". Completion follows the last tick, about five
        // seconds after the dialog is shown.
        mDisposable = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    LogHelper.e("${it}_accept_")
                    this.view!!.v_live_txt_tip.text="关注（${5-it}s）"
                }
                .doOnComplete{
                    // Skips dismissal once the hosting activity is finishing or destroyed; the
                    // state-loss variant still works after the activity has saved its state.
                    if (activity!=null&&!activity!!.isFinishing&&!activity!!.isDestroyed){
                        dismissAllowingStateLoss()
                    }
                }
                .doOnError{
                }.subscribe()
    }

    fun startCutdown() {

    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.iv_care_live_close->{
                dismiss()
            }
            R.id.ll_live_care->{
                care()
                // The listener is told at tap time, before the follow request has any result.
                listener?.dialogClick(streamId)
            }
        }
    }

    fun care() {
        val params= hashMapOf<String,String>()
        params.put(STR_F_USER_ID,owner_id)
        params.put(STR_LIVE_ROOM_ID,streamId)
        mPresenter.doHttp(activity!!, UrlUtil.URL_LV_RELATIONSHIP_FOLLOW,params,Int_ONE)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        mDisposable?.dispose()
    }

    /**
     * Only the reply to care(), tagged Int_ONE, is handled here.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item== Int_ONE){
            val result=Gson().fromJson<LiveReturnBean>(result,LiveReturnBean::class.java)
            if (result.code== LIVE_OK_CODE){
                val data= DialogCareLive()
                data.streamId=streamId
                val v=view
                // The reply can arrive after the view is gone, so every UI change checks it first.
                if (v!=null){
                    v.v_live_cared.visibility=View.VISIBLE
                    v.v_live_txt_tip.text="已关注"
                }
                // The event is posted even when the view no longer exists.
                EventBus.getDefault().post(data)
                if (v!=null&&v.v_live_cared!=null){
                    // The 300 ms delay lets the followed state show before the dialog closes.
                    v.v_live_cared.postDelayed({dismiss()},300)
                }
            }else{
                activity?.let { ToastCommonUtils.showCommonToast(it,"请求失败") }
            }
        }
    }

    override fun onFail(item: Int, result: String) {
        activity?.let { ToastCommonUtils.showCommonToast(it,"请求失败") }
    }

    fun shutDown() {
        mDisposable?.dispose()
    }

    interface IDialogClickListener{
        fun dialogClick(streamId: String)
    }

    companion object {

        /**
         * header, fans and playerName default to empty strings; owner_id and streamId must be
         * given.
         */
        fun instance(activity: FragmentActivity,
                     header: String = "",
                     fans: String = "",
                     playerName: String = "",
                     owner_id: String,
                     streamId: String): DialogCareLiveFragment {
            val dialog= DialogCareLiveFragment()
            val bundle=Bundle()
            bundle.putString("header",header)
            bundle.putString("fans",fans)
            bundle.putString("playerName",playerName)
            bundle.putString("owner_id",owner_id)
            bundle.putString("streamId",streamId)
            dialog.arguments=bundle
            return dialog
        }
    }
}

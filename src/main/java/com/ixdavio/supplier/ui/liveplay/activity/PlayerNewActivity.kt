/*
 * Shows a live stream or its replay for a stream id. start or startList launch it with intent
 * extras, initView puts a blurred cover behind a spinner and asks the server for room info through
 * APINewPresenter, and onMsgResult picks the fragment to add from is_stopped. If the request fails
 * with the code handled in onFail, a password is marked as needed and DialogLivePwdFragment opens.
 * A password entered there is kept in livePwd and sent with the repeated request. Each launch
 * posts a UISingleEvent carrying this class's simple name, which closes an instance that is
 * already open.
 */
package com.ixdavio.supplier.ui.liveplay.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.github.ybq.android.spinkit.SpinKitView
import com.fenteno.easyglide.transformation.BlurTransformation
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.model.UserIntoLiveBean
import com.ixdavio.supplier.model.event.UISingleEvent
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogLivePwdFragment
import com.ixdavio.supplier.ui.liveplay.fragment.LiveListPlayFragment
import com.ixdavio.supplier.ui.liveplay.fragment.PlayerLiveFragment
import com.ixdavio.supplier.ui.liveplay.fragment.PlayerVideoFragment
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 播放新页
 */
class PlayerNewActivity : BaseActivity(), IReturnHttpListener, View.OnClickListener {

    /**
     * Built in initView with this activity as listener, so replies to its requests come back
     * through onMsgResult and onFail.
     */
    lateinit var mPresenter: APINewPresenter
    var streamId = ""
    var imgUrl = ""
    /**
     * Stays empty until the password dialog succeeds, and getVideoInfo sends it only once it is
     * non-empty.
     */
    private var livePwd = ""
    /**
     * Set true only by onFail's password branch, and showPwdDialog does nothing while it is false.
     */
    private var mIsNeedPwd = false//是否需要密码
    /**
     * True between submitting a password and the next reply, so a further password failure can
     * show the server message.
     */
    private var isInputPsd: Boolean = false

    /**
     * Created once and reused for every retry, so the listener is attached only one time.
     */
    private var mDialogPwd: DialogLivePwdFragment? = null
    var strUtil = StringUtils()

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_player_new
    }

    companion object : ConstantStringValue {
        /**
         * Shared by all instances and overwritten by whichever launcher ran last; onMsgResult
         * reads it when the reply arrives, to choose between the list and single live fragment.
         */
        var isPlayerList = false
        fun start(context: Context, streamId: String, imgUrl: String) {
            LogHelper.e("start")
            isPlayerList = false
            val intent = Intent(context, PlayerNewActivity::class.java)
            val bundle = Bundle()
            bundle.putString(STR_STREAMID, streamId)
            bundle.putString(STR_IMAGE, imgUrl)
            intent.putExtras(bundle)
            // a push (MyReceiver) starts it from outside an activity, which needs a task of its own
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            // Posted after startActivity, while the new instance has not yet registered in
            // onCreate, so only an older open instance receives it and finishes.
            EventBusManager.postUISingleEvent(PlayerNewActivity::class.java.simpleName)
        }

        fun startList(context: Context, streamId: String, imgUrl: String?, userId: String?, userHeader: String?) {
            // Beyond start, this also passes the user id and header image, which reach the
            // fragment because the extras are reused as its arguments.
            isPlayerList = true
            val intent = Intent(context, PlayerNewActivity::class.java)
            val bundle = Bundle()
            bundle.putString(STR_STREAMID, streamId)
            bundle.putString(STR_IMAGE, imgUrl)
            bundle.putString(STR_USER_ID, userId)
            bundle.putString(STR_HEADER_IMG, userHeader)
            intent.putExtras(bundle)
            context.startActivity(intent)
            EventBusManager.postUISingleEvent(PlayerNewActivity::class.java.simpleName)
        }
    }

    override fun isScreenTopTransparent(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogHelper.d("onCreate")
        super.onCreate(savedInstanceState)
        StringUtils().setingScreenBright(this)
        // Paired with the unregister in onDestroy, so the instance gets close events for as long
        // as it is alive.
        EventBusManager.register(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHelper.e("onDestroy")
        EventBusManager.unregister(this)
    }

    /**
    关闭本页面事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: UISingleEvent) {
        // Matches the exact string posted by start and startList.
        if (event.className == PlayerNewActivity::class.java.simpleName) {
            finish()
        }
    }

    override fun initView() {
        mPreferenceDelegates.preference(this, STR_TXUSERID, String).findPreference(STR_TXUSERID, "nihao")

        mPresenter = APINewPresenter(this, this)
        mPresenter.isToast = false

        // Throws if the extras or the stream id are missing, and an empty id stops initView before
        // any image or request.
        streamId = intent.extras!!.getString(STR_STREAMID)!!
        // startList may pass no cover image
        imgUrl = intent.extras!!.getString(STR_IMAGE) ?: ""

        LogHelper.e("initView=$streamId")
        if (TextUtils.isEmpty(streamId)) return

        // The cover stays as the background until hideImageBg hides it together with the spinner.
        Glide.with(this).load(imgUrl).
                apply(RequestOptions().transforms(CenterCrop(), BlurTransformation(25, 3)).dontAnimate())
                .into(findViewById<ImageView>(R.id.player_img_bg))

        getVideoInfo()
    }

    fun hideImageBg() {
        findViewById<SpinKitView>(R.id.progress).visibility = View.GONE
        findViewById<ImageView>(R.id.player_img_bg).visibility = View.GONE
    }

    fun showProgress() {
        findViewById<SpinKitView>(R.id.progress).visibility = View.VISIBLE
    }

    fun hideProgress() {
        findViewById<SpinKitView>(R.id.progress).visibility = View.GONE
    }

    /**
     * 请求参数
     */
    private fun getVideoInfo() {
        val nv = HashMap<String, String>()
        nv[STR_STREAMID] = streamId
        // The first request carries only the stream id, and after the dialog the retry also
        // carries the password.
        if (!strUtils.isEmpty(livePwd)) nv[STR_LIVE_WATCH_PWD] = livePwd
        // The INT_HTTP_ZREO tag is what onMsgResult and onFail check to know that a reply belongs
        // to this request.
        mPresenter.doHttp(this, UrlUtil.URL_LV_ROOM_GETLIVEROOMURL, nv, INT_HTTP_ZREO)
    }

    /**
    点击事件
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_close -> finish()
            else -> {
            }
        }
    }

    fun showPwdDialog() {
        // Returns early until a failed request has marked a password as needed.
        if (!mIsNeedPwd) return
        if (mDialogPwd == null) {
            val dialog = DialogLivePwdFragment.instance()
            dialog.setDialogClickListener(object : DialogLivePwdFragment.IDialogClickListener {
                override fun success(verCode: String) {
                    isInputPsd = true
                    livePwd = verCode
                    getVideoInfo()
                }
            })
            mDialogPwd = dialog
        }
        // Refreshed before every show so the dialog always has the current stream.
        mDialogPwd?.streamId = streamId
        if (mDialogPwd != null) {
            // A null dialog means the fragment has not been shown yet, and a hidden one is shown
            // again, while one already showing is left alone so it is not added twice.
            if (mDialogPwd!!.dialog == null) {
                mDialogPwd!!.show(supportFragmentManager, "jfjfj")
            } else if (!mDialogPwd!!.dialog.isShowing)
                mDialogPwd?.show(supportFragmentManager, "jfjfj")
        }
    }

    /**
    返回用户直播信息
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_ZREO) {
            // Closes the password dialog on any reply to this request, since it no longer needs to
            // stay open.
            mDialogPwd?.dismiss()
            val data = gson.fromJson(result, UserIntoLiveBean.MainData::class.java)
            // Only a success code with non-null data adds a fragment; otherwise nothing changes
            // and the cover and spinner remain.
            if (data.code == LIVE_OK_CODE) {
                // The launch extras become the fragment's arguments, extended with the room data.
                val bundle = intent.extras
                if (null != data.data) {
                    bundle.putParcelable(STR_LIVE_DATA, data.data)
                    // Per the code's own labels, 0 is live and 1 is replay; any other value adds
                    // no fragment.
                    when (data.data.is_stopped) {
                        0 -> { //直播
                            bundle.putString(STR_STREAMID, streamId)
                            if (isPlayerList) {
                                val transaction = supportFragmentManager.beginTransaction()
                                transaction.add(R.id.realtabcontent, LiveListPlayFragment.newInstance(bundle))
                                // Allows committing even if the reply arrives after the activity
                                // state was saved.
                                transaction.commitAllowingStateLoss()
                            } else {
                                val transaction = supportFragmentManager.beginTransaction()
                                transaction.add(R.id.realtabcontent, PlayerLiveFragment.newInstance(bundle))
                                transaction.commitAllowingStateLoss()
                            }

                        }
                        1 -> { //直播回放
                            bundle.putString(STR_STREAMID, streamId)
                            val transaction = supportFragmentManager.beginTransaction()
                            transaction.add(R.id.realtabcontent, PlayerVideoFragment.newInstance(bundle))
                            transaction.commitAllowingStateLoss()

                        }
                    }
                }
            }
        }
    }

    override fun onFail(item: Int, result: String) {
        // Every failure body is parsed first, before its tag is checked.
        val model = gson.fromJson(result, BaseResult::class.java)
        if (item == INT_HTTP_ZREO) {
            when (model.code) {
                "3874123" -> {
                    mIsNeedPwd = true
                    // For example, the first password failure shows only the dialog, but after a
                    // submitted password a second such failure toasts the server message, clears
                    // the flag and shows the dialog again.
                    if (isInputPsd) {
                        ToastCommonUtils.showCommonToast(model.message)
                        isInputPsd = false
                    }
                    showPwdDialog()
                }
                else -> {
                    // Any other failure code shows the message and closes the page.
                    ToastCommonUtils.showCommonToast(model.message)
                    finish()
                }
            }
        }
    }


}

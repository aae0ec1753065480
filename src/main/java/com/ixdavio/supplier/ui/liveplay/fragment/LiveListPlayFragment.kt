/*
 * Shows live streams as pages of a vertical pager, one child fragment per stream, and fills it
 * from a server list request whose response arrives in onMsgResult under request id Int_ONE.
 * Selecting a page loads that page's room info after a short delay; a newer selection cancels any
 * delay still pending. A failed room request with one particular error code opens a password
 * dialog. Entering a password re-sends the room request, whose reply arrives under Int_TWO.
 * mFragmentList and dataList are grown together by onMsgResult, and the pager adapter reads
 * mFragmentList directly.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LivePagerAdapter
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.model.PlayLiveListBean
import com.ixdavio.supplier.model.UserIntoLiveBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogLivePwdFragment
import com.ixdavio.supplier.ui.liveplay.activity.PlayerNewActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.activtiy_livelistplay.*
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class LiveListPlayFragment : BaseLazyFragment() , IReturnHttpListener {

    override fun onInvisible() {
    }

    override fun onClick(v: View?) {
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activtiy_livelistplay
    }

    override fun initData() {
    }

    private lateinit var streamId:String
    private lateinit var presenter:APINewPresenter
    /**
     * Holds the same list object the adapter was given, so appending here and calling
     * notifyDataSetChanged adds pages; an index here is a pager position.
     */
    private var mFragmentList: ArrayList<PlayerLiveItemFragment> = ArrayList()
    private lateinit var liveData : UserIntoLiveBean.Data
    private var page = 0
    private val dataList = ArrayList<PlayLiveListBean.Data>()
    private var pagerAdapter: LivePagerAdapter? = null //视频列表
    /**
     * Also read in onMsgResult, where it decides whether the stream passed in the arguments is
     * inserted as the first entry.
     */
    var isFirst = true //第一次进入要暂停其他屏幕音频
    /**
     * Replaced on every page selection and shut down in onDestroy.
     */
    var timeExecutors : ScheduledExecutorService?= null
    private var firstInit = true

    /**
     * Last selected pager position, read by onPause to pause that page's player.
     */
    var currentIndex = 0
    companion object {
        /**
         * The arguments must carry STR_STREAMID, STR_LIVE_DATA, STR_USER_ID, STR_HEADER_IMG and
         * STR_IMAGE, which initView and onMsgResult read with non-null assertions.
         */
        fun newInstance(bundle: Bundle): LiveListPlayFragment {
            val fragment = LiveListPlayFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        streamId = arguments!!.getString(STR_STREAMID)
        liveData = arguments!!.getParcelable(STR_LIVE_DATA)
        // The presenter must exist before getLiveList runs at the end of this method.
        presenter = APINewPresenter(this, activity!!)

        pagerAdapter = LivePagerAdapter(childFragmentManager,mFragmentList)
        // Keeps one neighbouring page on each side alive, so those fragments are not destroyed
        // while adjacent.
        verticalViewPager.offscreenPageLimit = 1
        verticalViewPager.adapter = pagerAdapter
        mPreferenceDelegates.preference(activity!!, STR_TXUSERID, String.Companion).findPreference(STR_TXUSERID, "nihao")
        verticalViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(selected: Int) {
                if (isFirst) { //第一次滑动的时候，需要将其他页面的声音暂停
                    isFirst = false
                    mFragmentList.forEachIndexed { i, fm ->
                        if (i != selected) {
                            fm.outIm()
                            fm.stopPlay()
                        }
                    }
                }

                currentIndex = selected
                // Cancelling the previous executor drops a load still waiting, so after swipes
                // 0→1→2 within 100 ms only page 2 loads its room info.
                if (timeExecutors !=null){
                    timeExecutors!!.shutdownNow()
                }
                timeExecutors = Executors.newScheduledThreadPool(1)
                timeExecutors!!.schedule(object : Runnable {
                    override fun run() {
                        // The scheduled task runs on a pool thread, so the fragment and activity
                        // calls are posted to the UI thread.
                        activity!!.runOnUiThread(object : Runnable {
                            override fun run() {
                                mFragmentList[selected]!!.loadLiveRoomInfo()
                                (activity as PlayerNewActivity).showProgress()
                            }
                        })
                    }
                }, 100, TimeUnit.MILLISECONDS)
            }
        })
        getLiveList()
    }

    private fun getLiveList() {
        // No request is sent once page is above 5.
        if (page>5){
            return
        }
        val params = HashMap<String,String>()
        LogHelper.e("getLiveList:$streamId")
        // lastId is sent only when streamId is not empty.
        if (!strUtils.isEmpty(streamId)){
            params["lastId"] = streamId
        }
        presenter.doHttp(activity!!,UrlUtil.URL_LV_LIST,params,Int_ONE)
    }
    private var currLiveData : PlayLiveListBean.Data?=null
    private var currLiveInfo:UserIntoLiveBean.MainData?=null

    /**
     * Attaches the password only when one was entered, and stores the id in streamId so the
     * Int_TWO reply can be matched against dataList entries.
     */
    private fun toRoomByStreamId(stramId:String) {

        val params = HashMap<String,String>()
        params[STR_STREAMID] = stramId
        if (!strUtils.isEmpty(livePwd)) {
            params[STR_LIVE_WATCH_PWD] = livePwd
        }
        streamId = stramId
        presenter.doHttp(activity!!,UrlUtil.URL_LV_ROOM_GETLIVEROOMURL,params,Int_TWO)

    }

    /**
     * Reads only the code field; every code other than the one handled below is ignored.
     */
    override fun onFail(item: Int, result: String) {
        val error_code = gson.fromJson(result, BaseResult::class.java).code
        when(error_code){
            "3874123" -> { //需要输入密码
                showPwdDialog()
            }
        }

    }
    override fun onResume() {
        super.onResume()

    }
    private var livePwd = ""
    override fun onMsgResult(item: Int, result: String) {

        // Replies that arrive while the fragment is not visible are dropped.
        if (!isVisible)
            return
        if (item == Int_ONE) {
            // Until the first page swipe, each list reply puts the stream built from the arguments
            // at index 0 of dataList and appends its fragment.
            if (isFirst){
                val userId = arguments!!.getString(STR_USER_ID)
                val headUrl = arguments!!.getString(STR_HEADER_IMG)
                val imageUrl = arguments!!.getString(STR_IMAGE)

                val data = PlayLiveListBean.Data()
                data.streamId = streamId
                data.userId = userId
                data.userPortrait = if (TextUtils.isEmpty(headUrl))"" else headUrl

                data.cover = imageUrl
                dataList.add(0,data)
                mFragmentList!!.add(PlayerLiveItemFragment.newInstance(true,data,liveData,0))
            }
            val result = gson.fromJson(result, PlayLiveListBean.MainData::class.java)
            // Rows are added only when the code equals Code_New_OK and a user token is present.
            if (Integer.parseInt(result.code) == Code_New_OK) {
                if (strUtils.isEmpty(BaseApplication.USERTOKEN)){
                    ToastCommonUtils.showCommonToast(activity!!,"请登录")
                    return
                }
                dataList.addAll(result.data)

                for (i in 0 until result.data.size) {
                    // The index passed is the position within this reply, not the pager position:
                    // with the argument entry first, reply item 1 sits on pager page 2.
                    mFragmentList.add(PlayerLiveItemFragment.newInstance(false,result.data[i],liveData,i))
                }
                pagerAdapter?.notifyDataSetChanged()
            }
        } else if (item == Int_TWO) {
            if (mDialogPwd!=null){
                mDialogPwd!!.dismiss()
            }
            if (strUtils.isEmpty(BaseApplication.USERTOKEN)){
                ToastCommonUtils.showCommonToast("请登录")
                return
            }
            val data = gson.fromJson(result, UserIntoLiveBean.MainData::class.java)
            // The matching list entry and room info are kept only when the reply says the stream
            // is not followed.
            if (!data.data.is_follow) {
                dataList.forEach {
                    if (it.streamId.equals(streamId)){
                        currLiveData = it
                        currLiveInfo = data
                    }
                }
            }
        }
    }
    private var mDialogPwd: DialogLivePwdFragment? = null
    /**
     * The dialog is created once and reused. Its success callback stores the password and repeats
     * the room request for the same streamId.
     */
    fun showPwdDialog() {
        if (mDialogPwd == null) {
            mDialogPwd = DialogLivePwdFragment.instance()
            mDialogPwd!!.setDialogClickListener(object :DialogLivePwdFragment.IDialogClickListener{
                override fun success(verCode: String) {
                    livePwd = verCode
                    toRoomByStreamId(streamId)

                }
            })
        }
        mDialogPwd!!.streamId = streamId
        // A null dialog means it was never shown; otherwise it is shown again only when hidden, so
        // it never opens twice.
        if (mDialogPwd!!.getDialog() == null) {
            mDialogPwd!!.show(childFragmentManager, "jfjfj");
        } else {
            //弹窗未显示时重新显示
            if (!mDialogPwd!!.getDialog()!!.isShowing()) {
                mDialogPwd!!.show(childFragmentManager, "jfjfj");
            }
        }
    }
    override fun onPause() {
        // Playback is paused only when the activity is finishing. The range check skips an empty
        // list, since size 0 gives the empty range 0..-1.
        if (activity!=null && activity!!.isFinishing){
            val size: Int = mFragmentList.size
            if (currentIndex in 0..(size-1)){
                mFragmentList[currentIndex]!!.pausePlay()
            }
        }
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any room-info load still scheduled from the last page selection.
        if (timeExecutors != null) {
            timeExecutors!!.shutdownNow()
        }
    }
}

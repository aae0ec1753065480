/*
 * Plays a vertically swiped list of live rooms by moving one shared video view and one room
 * fragment onto whichever page has settled. The first room comes from the launch intent; more
 * rooms are fetched from a list endpoint and appended when the user reaches the last page.
 * Settling on a page requests that room's play URL. The reply starts playback and fills the
 * fragment, while a particular failure code opens a password dialog whose input retries the same
 * request. When the viewer does not follow the host, a delayed follow dialog is limited to once
 * per host per day by a preference record.
 */
package com.ixdavio.supplier.ui.liveplay.old

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.PLOnPreparedListener
import com.pili.pldroid.player.PLOnVideoSizeChangedListener
import com.pili.pldroid.player.widget.PLVideoTextureView
import com.fenteno.easyglide.transformation.FastBlur
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.model.PlayLiveListBean
import com.ixdavio.supplier.model.UserIntoLiveBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogCareLiveFragment
import com.ixdavio.supplier.ui.dialog.DialogLivePwdFragment
import com.ixdavio.supplier.ui.liveplay.fragment.PlayerLiveItemFragment
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.tool.ScreenLengthUtils
import com.ixdavio.supplier.utils.tool.TimeUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activtiy_livelistplay.*

import java.util.concurrent.TimeUnit

class LiveListPlayActivity : BaseActivity(), PLOnPreparedListener, PLOnInfoListener, PLOnCompletionListener, PLOnVideoSizeChangedListener, PLOnErrorListener, IReturnHttpListener{

    /**
     * Holds the stream most recently requested by toRoomByStreamId, and getLiveList sends it as
     * lastId when paging.
     */
    private lateinit var streamId: String
    /**
     * Set from onPageScrolled, so it tracks the scroll position and is compared with page view
     * ids, which equal adapter positions.
     */
    private var mCurrentItem: Int = 0
    lateinit var presenter: APINewPresenter
    private var dataList = arrayListOf<PlayLiveListBean.Data>()

    /**
     * Starts at -1 so that it matches no page, which makes the first settled page (position 0)
     * load its room.
     */
    private var mRoomId: Int = -1
    /**
     * Inflated once and moved between pages, so it must be detached from its old parent before it
     * is added to a new one.
     */
    private lateinit var mRoomContainer: RelativeLayout
    private lateinit var mVideoView: PLVideoTextureView
    private lateinit var mFragmentContainer: FrameLayout
    private val mRoomFragment = PlayerLiveItemFragment.newInstance()
    /**
     * Ensures the room fragment is added to the fragment manager only on the first room load.
     */
    private var mInit = false

    private var mIsFirst = true

    companion object {
        val STR_STREAM_ID = "streamId"
        val STR_USER_ID = "user_id"
        val STR_HEADER_IMG = "header_img"

        /**
         * Callers pass the starting room's stream id, user id and portrait, and initView uses them
         * to build the first list entry.
         */
        fun intentTo(context: Context?, streamId:String = "",userId:String, userHeader:String) {
            val intent = Intent(context, LiveListPlayActivity::class.java)
            intent.putExtra(STR_STREAM_ID,streamId)
            intent.putExtra(STR_USER_ID,userId)
            intent.putExtra(STR_HEADER_IMG, userHeader)
            context?.startActivity(intent)
        }
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activtiy_livelistplay

    private var isFirst = true

    @SuppressLint("CheckResult", "AutoDispose")
    override fun initView() {
        streamId = intent.getStringExtra(STR_STREAMID)
        val userId = intent.getStringExtra(STR_USER_ID)
        val header = intent.getStringExtra(STR_HEADER_IMG)

        presenter = APINewPresenter(this, this)
       // Guards against adding the intent's seed entry twice if initView runs again, which would
       // duplicate page 0.
       if (isFirst){
           isFirst = false
           val data = PlayLiveListBean.Data()
           data.streamId = streamId
           data.userId = userId
           data.userPortrait = header
           dataList.add(0,data)
       }
        pagerAdapter = PagerAdapter()
        verticalViewPager.setAdapter(pagerAdapter)

        mPreferenceDelegates.preference(this, STR_TXUSERID, String).findPreference(STR_TXUSERID, "nihao")

        mRoomContainer = LayoutInflater.from(this).inflate(R.layout.view_room_container, null) as RelativeLayout
        mVideoView = mRoomContainer.findViewById(R.id.mVideoView)
        mFragmentContainer = mRoomContainer.findViewById(R.id.fragment_container)




        // Keeps up to three pages on each side alive, so their blurred covers survive short
        // swipes.
        verticalViewPager.setOffscreenPageLimit(3)

        verticalViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                LogHelper.e("verviewpaonPageScrollStateChanged")
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                LogHelper.e("verviewpaonPageScrolled")
            }

            override fun onPageSelected(position: Int) {
                LogHelper.e("verviewpaonPageSelected")
            }
        })

        // Records the position during scrolling; the page transformer reads it to decide which
        // page gets the room.
        verticalViewPager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                LogHelper.e("mCurrentId == $position" + ", positionOffset == $positionOffset" + ", positionOffsetPixels == $positionOffsetPixels")
                mCurrentItem = position
            }
        })

        verticalViewPager.setPageTransformer(false, object : ViewPager.PageTransformer {
            override fun transformPage(page: View, position: Float) {
                val viewGroup = page as ViewGroup
                LogHelper.e("page.id == ${page.id}, position == $position")

                // Pages scrolled off before the current one lose any room_container they still
                // hold, unless that page is the current one.
                if (position < 0) {
                    if (viewGroup.id != mCurrentItem) {
                        val roomContainer = viewGroup.findViewById<View>(R.id.room_container)
                        if (roomContainer != null && roomContainer.parent != null && roomContainer.parent is ViewGroup) {
                            LogHelper.e("移除了直播间position")
                            (roomContainer.parent as ViewGroup).removeView(roomContainer)
                        }
                    }
                }

                // Acts only when the current page is fully settled and is not already showing the
                // room. For example, on launch mCurrentItem 0 and mRoomId -1 cause room 0 to load.
                if (viewGroup.id == mCurrentItem && position == 0f) {
                    if (mCurrentItem != mRoomId) {
                        if (mRoomContainer.parent != null && mRoomContainer.parent is ViewGroup) {
                            (mRoomContainer.parent as ViewGroup).removeView(mRoomContainer)
                        }
                        LogHelper.e("移除了直播间$mCurrentItem,切换到下一个直播间")

                        // Stops the previous stream before the container moves, so two rooms never
                        // play at once.
                        mVideoView.pause()
                        mVideoView.stopPlayback()
                        loadVideoAndChatRoom(viewGroup, mCurrentItem)

                        // Requests more rooms on reaching the last page. With 5 entries this fires
                        // at index 4, and mRequestMap stops a second request for index 4. A single
                        // entry is skipped because initView already requests the list.
                        if (mCurrentItem == dataList.size -1 && dataList.size != 1){
                            //加载更多
                            if (mRequestMap.indexOfKey(mCurrentItem) < 0){
                                getLiveList()
                                mRequestMap.put(mCurrentItem, streamId)
                            }
                        }
                    }
                }
            }
        })

        // Fetches the first page of further rooms after the seed entry.
        getLiveList()

    }

    private fun loadVideoAndChatRoom(viewGroup: ViewGroup, mCurrentItem: Int) {
        //加载数据
        LogHelper.e("loadVideoAndChatRoom",""+mCurrentItem)
        if (!mInit) {
            // Commits with state loss allowed because this can run from a scroll callback after
            // the activity state has been saved.
            supportFragmentManager.beginTransaction().add(mFragmentContainer.id, mRoomFragment).commitAllowingStateLoss()
            mInit = true
        }
        // Requests the room URL first; the fragment stays hidden until onMsgResult calls showView.
        toRoomByStreamId(dataList[mCurrentItem].streamId)
        viewGroup.addView(mRoomContainer)
        mRoomFragment.isShowTip(false)
        mRoomFragment.hideView()
        // Marks this position as loaded so the transformer does not reload it while the page stays
        // settled.
        mRoomId = mCurrentItem
    }

    /**
     * Rebinds every player listener to this activity and then starts the given URL at once.
     */
    private fun loadVideo(url: String) {
        val options = AVOptions()
        options.setInteger("log-level", 5)

        mVideoView.setAVOptions(options)
        mVideoView.setOnPreparedListener(this)
        mVideoView.setOnInfoListener(this)
        mVideoView.setOnCompletionListener(this)
        mVideoView.setOnVideoSizeChangedListener(this)
        mVideoView.setOnErrorListener(this)
        mVideoView.setDisplayAspectRatio(2)
        mVideoView.setVideoPath(url)
        mVideoView.start()
    }

    /**
     * Each page shows only a blurred cover. The live room is placed into a page separately by the
     * transformer.
     */
    inner class PagerAdapter : android.support.v4.view.PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            var options = RequestOptions()
                    .dontAnimate().override(ScreenLengthUtils.getScreenWidth(this@LiveListPlayActivity), ScreenLengthUtils.getScreenHeight(this@LiveListPlayActivity))
                    .placeholder(R.mipmap.welcome_start)
                    .error(R.mipmap.welcome_start)
            LogHelper.e("instantiateItem"+position)
            var view = LayoutInflater.from(container.context).inflate(R.layout.view_room_item_bulr, null)
            val ivBlur = view.findViewById<ImageView>(R.id.ivBlur)
            Glide.with(container).load(dataList[position].cover)
                    .apply(options)
                    .into(  object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // Blurs the loaded cover with radius 80 and sets it as the page
                            // background.
                            val blurBitmap = FastBlur.doBlur(FastBlur.drawableToBitmap(resource), 80, true)
                            val d = BitmapDrawable(blurBitmap)
                            ivBlur.setBackground(d)
                        }
                    })
            // The page's id is set to its position so that destroyItem and the page transformer
            // can find it.
            view.setId(position)
            container.addView(view)
            return view
        }

        override fun getCount(): Int {
            return dataList.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Looks up the page by the id set in instantiateItem instead of using the passed
            // object.
            val viewById = container.findViewById<View>(position)
            container.removeView(viewById)
        }

    }

    private var pagerAdapter: PagerAdapter? = null

    /**
     * Maps page positions that already triggered a load-more request to the stream id that was
     * current at that time.
     */
    private var mRequestMap = SparseArray<String>()

    private fun getLiveList(){
        var map = HashMap<String, String>()
        LogHelper.e("getLiveList:" + streamId)
        // Without a stream id the list request omits lastId.
        if (!strUtils.isEmpty(streamId)) {
            map.put("lastId", streamId)
        }
        presenter.doHttp(this@LiveListPlayActivity, UrlUtil.URL_LV_LIST, map, Int_ONE)
    }

    /**
     * Sends any entered password with the request and records the id, so retries and paging use
     * this room.
     */
    private fun toRoomByStreamId(streamId: String){
        val map: HashMap<String, String> = HashMap<String, String>()
        map.put(STR_STREAMID, streamId)
        if (!strUtils.isEmpty(livePwd))
            map.put(STR_LIVE_WATCH_PWD, livePwd)
        this.streamId = streamId
        presenter.doHttp(this@LiveListPlayActivity, UrlUtil.URL_LV_ROOM_GETLIVEROOMURL, map, Int_TWO)
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE){
            var data: PlayLiveListBean.MainData = gson.fromJson(result, PlayLiveListBean.MainData::class.java)
            // Appends only if the server code is OK, a user token exists and no password is
            // pending. Otherwise the response is dropped.
            if (Integer.parseInt(data.code) == Code_New_OK) {
                if (strUtils.isEmpty(BaseApplication.USERTOKEN)) {
                    ToastCommonUtils.showCommonToast(this@LiveListPlayActivity, "请登录")
                    return
                }
                if (!mIsNeedPwd){
                    dataList.addAll(data.data)
                    pagerAdapter?.notifyDataSetChanged()
                }

            }
        }else if (item == Int_TWO){
            // Any room reply closes the password dialog, if one is open.
            mDialogPwd?.dismiss()
            if (strUtils.isEmpty(BaseApplication.USERTOKEN)) {
                ToastCommonUtils.showCommonToast("请登录")
                return
            }
            var data: UserIntoLiveBean.MainData = gson.fromJson(result, UserIntoLiveBean.MainData::class.java)
            // Playback starts only on the success code, but the fragment below is filled either
            // way.
            if (data.code == LIVE_OK_CODE) {
                loadVideo(data.data.url)
            }
            if (mIsNeedPwd){
               try {
                   // In password mode the list is trimmed to its first entry. For example, 4
                   // entries drop indexes 3, 2 and 1, which leaves a single page.
                   if (dataList.size >= 2){
                       // keep only the first room
                       for (index in dataList.size - 1 downTo 1){
                           dataList.removeAt(index)
                       }
                       pagerAdapter!!.notifyDataSetChanged()
                   }
               }catch (e:Exception){

               }

            }
            mRoomFragment.streamId = streamId
            mRoomFragment.loadIMMsgShareGift(data.data)
            mRoomFragment.isShowTip(false)
            mRoomFragment.showView()
            // Starts the follow countdown for every entry whose stream matches the room just
            // opened.
            if (!data.data.is_follow) {
                dataList.forEach {
                    if (it.streamId == streamId){
                        startCutDown(it,data.data.owner.owner_id, data.data.fans_count)
                    }
                }
            }
        }
    }

    /**
     * Reacts only to this one failure code. Other failures are parsed and then ignored.
     */
    override fun onFail(item: Int, result: String) {
        var baseResult = gson.fromJson(result, BaseResult::class.java)
        when (baseResult.code) {
            "3874123" -> {
                mIsNeedPwd = true
                showPwdDialog()
            }
        }
    }

    private var mDialogPwd: DialogLivePwdFragment? = null
    /**
     * Once set, it blocks list appends and makes each room reply trim the list.
     */
    private var mIsNeedPwd = false

    override fun onCompletion() {
        LogHelper.e("onCompletion")
    }

    override fun onPrepared(p0: Int) {
        LogHelper.e("onPrepared_准备完成")
    }

    override fun onInfo(p0: Int, p1: Int) {
    }

    override fun onVideoSizeChanged(p0: Int, p1: Int) {
    }

    override fun onError(p0: Int): Boolean {
        return true
    }

    override fun onClick(v: View?) {

    }

    /**
     * Resumes the shared player when the activity comes back to the foreground. Any exception from
     * start is swallowed.
     */
    override fun onResume() {
        super.onResume()
        try {
            mVideoView.start()
        }catch (e:Exception){

        }
    }

    override fun onPause() {
        super.onPause()
        mVideoView.pause()
    }

    private var mDisposable: Disposable? = null

    /**
     * Disposes any pending countdown so the follow dialog cannot appear after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        mVideoView.stopPlayback()
        mDisposable?.dispose()
        super.onDestroy()
    }

    private var livePwd:String = ""

    @SuppressLint("CheckResult", "AutoDispose")
    fun startCutDown(data:PlayLiveListBean.Data, ownerId:String, fansCount:String = ""){
        // Cancels an earlier countdown, so only the latest room can show the dialog.
        mDisposable?.dispose()
        val showedDays = mPreferenceDelegates.preference(this, STR_LIVE_CURRDAY_SHOWED, "").findPreference(STR_LIVE_CURRDAY_SHOWED, "")
        // The record is today's date followed by comma-separated user ids. If today's record
        // already lists this user, nothing is scheduled.
        if (!strUtils.isEmpty(showedDays) && showedDays.startsWith(TimeUtil.getFormatYMD()) && showedDays.split(",").drop(1).contains(data.userId)) {
            return
        }

        // A count of 0 emits no items, so the flow only completes after the 20-second initial
        // delay and then shows the dialog on the main thread.
        mDisposable = Flowable.intervalRange(0, 0, 20, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {

                }
                .doOnComplete{
                    showCareDialog(data, ownerId, fansCount)
                }
                .subscribe()

    }
    fun showPwdDialog() {
        if (mIsNeedPwd) {
            // The dialog and its listener are created once. Each submit stores the password and
            // retries the room held in streamId.
            if (mDialogPwd == null) {
                mDialogPwd = DialogLivePwdFragment.instance()
                mDialogPwd!!.setDialogClickListener(object : DialogLivePwdFragment.IDialogClickListener{
                    override fun success(verCode: String) {
                        livePwd = verCode
                        toRoomByStreamId(streamId)
                    }
                })
            }
            // Points the dialog at the current page's stream each time it is shown.
            mDialogPwd!!.streamId = dataList[mCurrentItem].streamId
            // Shows the dialog only when it has no dialog yet or is hidden, which avoids stacking
            // it.
            if (mDialogPwd!!.getDialog() == null) {
                mDialogPwd!!.show(supportFragmentManager, "jfjfj")
            } else {
                val dialog = mDialogPwd!!.getDialog()
                if (!dialog.isShowing) {
                    mDialogPwd!!.show(supportFragmentManager, "jfjfj")
                }
            }
        }
    }

    fun showCareDialog(it: PlayLiveListBean.Data, ownerId: String, fansCount: String) {

        var mCareLiveFragment = DialogCareLiveFragment.instance(
                this@LiveListPlayActivity,
                it.userPortrait, fansCount,
                it.userName, ownerId, it.streamId)

        mCareLiveFragment?.show(supportFragmentManager, "LiveListPlayActivity")

        // Updates the daily record after showing the dialog, read through the application context.
        val mPreference = mPreferenceDelegates.preference(applicationContext, STR_LIVE_CURRDAY_SHOWED, "");
        val currDaysShowed = mPreference.findPreference(STR_LIVE_CURRDAY_SHOWED, "")
        var newJson: String
        if (strUtils.isEmpty(currDaysShowed)) {
            newJson = TimeUtil.getFormatYMD() + "," + it.userId
        } else {
            val formtYMD = TimeUtil.getFormatYMD()
            // Same day: the id is appended unless already present. For example, "D,7" plus user 9
            // gives "D,7,9", while user 7 returns without writing.
            if (currDaysShowed.startsWith(formtYMD)) {
                if (!currDaysShowed.split(",").drop(1).contains(it.userId)) {
                    newJson = "$currDaysShowed,${it.userId}"
                } else {
                    return
                }
            } else {
                // A record from an earlier day is replaced, so the set of ids resets every day.
                newJson = formtYMD + "," + it.userId
            }
        }
        mPreference.putPreference(STR_LIVE_CURRDAY_SHOWED, newJson)
    }
}

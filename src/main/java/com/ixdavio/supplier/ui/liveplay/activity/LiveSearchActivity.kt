/*
 * Runs a search screen for live rooms. On start it requests keyword data with code Int_ZREO, which
 * fills the search hint, the hot and history label lists and a banner list. Every search then goes
 * through serchData, which posts a keyword and an optional lastId cursor. Replies arrive in
 * onMsgResult or onFail carrying the same code that was passed to presenter.doHttp, and each
 * branch handles one code. lastId is the shared paging cursor: a fresh search must reset it to ""
 * first, and each page stores its last id there for the next load-more.
 */
package com.ixdavio.supplier.ui.liveplay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.donkingliang.labels.LabelsView
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.BannerAdImageAdpter
import com.ixdavio.supplier.adapter.FollowLiveAdpter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.model.FeaturedListBean
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.model.ReturnNewBean
import com.ixdavio.supplier.model.SerchKeyWordsBean
import com.ixdavio.supplier.model.UserIntoLiveBean
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.presenter.GoodSearchPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.liveplay.old.LiveListPlayActivity
import com.ixdavio.supplier.ui.liveplay.old.PlayerLiveActivity
import com.ixdavio.supplier.ui.liveplay.old.VideoPlayingActivity
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import com.ixdavio.supplier.view.IReturnHttpListener

class LiveSearchActivity : BaseActivity(), IReturnHttpListener, ConstantIntValue, ConstantStringValue {
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_live_search
    }

    lateinit var adapter: FollowLiveAdpter
    lateinit var bannnerImageAdapter: BannerAdImageAdpter
    lateinit var persenter: HttpItemPresenter
    lateinit var presenter: APINewPresenter
    lateinit var headView: View

    /**
     * Set from the keyword reply. It is shown as the hint and in goodSearch_editText02, and
     * serchData uses it as the keyword when the box is empty.
     */
    var default_search = ""
    /**
     * Set when a result item is clicked, and put into the bundle as STR_STREAMID in the Int_FOUR
     * branch.
     */
    var streamId = ""
    /**
     * Holds the adapter position of the last subscription button tapped.
     */
    var subItem = Int_ZREO
    /**
     * Paging cursor holding the id of the last loaded result, as a string. An empty value means
     * the next request fetches the first page.
     */
    var lastId = ""
    /**
     * Parses result with gson into a different bean for each request code. Replies whose code is
     * not OK are dropped silently in the keyword and result branches, but show a toast for codes
     * Int_THREE, Int_FOUR and Int_FIVE.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            val data = gson.fromJson(result, SerchKeyWordsBean.MainData::class.java)
            if (data.code == Code_New_OK) {
                val list = data.data
                if (list != null) {
                    default_search = list.default_search
                    val serch = findViewById(R.id.goodSearch_editText) as EditText
                    serch.hint = default_search
                    findViewById<LabelsView>(R.id.goodSearch_labels_hot).setLabels(list.hot_keywords)
                    findViewById<LabelsView>(R.id.goodSearch_labels_history).setLabels(list.history_keywords)
                    findViewById<TextView>(R.id.goodSearch_editText02).text = default_search
                    bannnerImageAdapter.setNewData(list.banner)
                }
            }
        } else if (item == Int_ONE) {
            // The refresh spinner is stopped before the code is checked, so it also stops on a
            // non-OK reply.
            findViewById<SwipeRefreshLayout>(R.id.goodSearch_swipeRefreshlayout).isRefreshing = false
            val data = gson.fromJson(result, FeaturedListBean.MainData::class.java)
            if (data.code == Code_New_OK) {
                adapter.setChangeLoad(data.data)
                // A non-empty first page replaces the grid and records its last id. For example,
                // ids 10 to 25 leave lastId as "25". An empty page shows the no-result text and
                // clears the adapter.
                if (data.data.size > Int_ZREO) {
                    adapter.setNewData(data.data)
                    lastId = data.data.last().id.toString()
                    findViewById<TextView>(R.id.goodSearch_resultNoTv).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.goodSearch_resultRecyclerview).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.goodSearch_resultNoTv).visibility = View.VISIBLE
                    adapter.setNewData(ArrayList<FeaturedListBean.Data>())
                    findViewById<RecyclerView>(R.id.goodSearch_resultRecyclerview).visibility = View.GONE
                }
                // Swaps the keyword panel for the result panel on any OK reply, even an empty one.
                findViewById<View>(R.id.goodSearch_layoutId).visibility = View.GONE
                findViewById<View>(R.id.goodSearchResult_layoutId).visibility = View.VISIBLE
            }
        } else if (item == Int_TWO) {
            // Load-more branch. An empty page adds nothing and keeps the old lastId. This branch
            // does not touch the refresh spinner.
            val data = gson.fromJson(result, FeaturedListBean.MainData::class.java)
            if (data.code == Code_New_OK) {
                adapter.setChangeLoad(data.data)
                if (data.data.size > Int_ZREO) {
                    lastId = data.data.last().id.toString()
                    adapter.addData(data.data)
                }
            }
        } else if (item == Int_THREE) {
            // Clear-history reply. On success only the local history labels are emptied; the
            // server data is not re-read.
            val data = gson.fromJson(result, ReturnNewBean::class.java)
            if (data.code == Code_New_OK)
                findViewById<LabelsView>(R.id.goodSearch_labels_history).setLabels(ArrayList<String>())
            else ToastCommonUtils.showCommonToast(this, data.message)
        } else if (item == Int_FOUR) {
            // The login token is checked only after LIVE_OK_CODE. When is_stopped is Int_ZREO it
            // opens PlayerLiveActivity, otherwise VideoPlayingActivity, passing the parsed bean
            // and streamId.
            val liveinfo = gson.fromJson(result, UserIntoLiveBean.MainData::class.java)
            if (liveinfo.code == LIVE_OK_CODE) {
                if (strUtils.isEmpty(BaseApplication.USERTOKEN)) {
                    ToastCommonUtils.showCommonToast("请登录")
                    return
                }
                val bean = liveinfo.data
                val liveIntent = Intent()
                if (bean.is_stopped == Int_ZREO)
                    liveIntent.setClass(this, PlayerLiveActivity::class.java)
                else
                    liveIntent.setClass(this, VideoPlayingActivity::class.java)
                val mBundle = Bundle()
                mBundle.putParcelable(STR_LIVE_DATA, bean)
                mBundle.putString(STR_STREAMID, streamId)
                liveIntent.putExtras(mBundle)
                startActivity(liveIntent)
            } else if (liveinfo.code == 3874123) {
                val bean = liveinfo.data
                val liveIntent = Intent()
                if (bean.is_stopped == Int_ZREO)
                    liveIntent.setClass(this, LiveListPlayActivity::class.java)
                else
                    liveIntent.setClass(this, VideoPlayingActivity::class.java)
                val mBundle = Bundle()
                mBundle.putParcelable(STR_LIVE_DATA, bean)
                mBundle.putString(STR_STREAMID, streamId)
                liveIntent.putExtras(mBundle)
                startActivity(liveIntent)
            } else ToastCommonUtils.showCommonToast(liveinfo.message)
        } else if (item == Int_FIVE) {
            // After a subscribe change the list reloads from its first page, so each item's is_sub
            // is read again. Pages loaded earlier and the scroll position are lost.
            val data = gson.fromJson(result, LiveReturnBean::class.java)
            if (data.code == LIVE_OK_CODE) {
                lastId = ""
                lastId = ""
                serchData(Int_ONE)
            } else ToastCommonUtils.showCommonToast(this, data.message)
        }
    }

    /**
     * Int_FOUR failures are ignored. Any other failure stops the spinner, and only a load-more
     * failure is reported to the adapter's footer.
     */
    override fun onFail(item: Int, result: String) {
        if (item == Int_FOUR) return
        findViewById<SwipeRefreshLayout>(R.id.goodSearch_swipeRefreshlayout).isRefreshing = false
        if (item == Int_TWO) adapter.loadMoreFail()
    }

    /**
     * Sets up views and listeners first and creates presenter last. The listeners call presenter
     * only after user action, so they never reach it before it exists.
     */
    override fun initView() {
        adapter = FollowLiveAdpter(true)
        // Results are shown in a two-column grid.
        findViewById<RecyclerView>(R.id.goodSearch_resultRecyclerview).layoutManager = GridLayoutManager(this, Int_TWO)
        findViewById<RecyclerView>(R.id.goodSearch_resultRecyclerview).adapter = adapter
        adapter.setLoadMoreView(CustomLoadMoreView())

        bannnerImageAdapter = BannerAdImageAdpter()
        findViewById<RecyclerView>(R.id.recyclerView_banner).layoutManager = LinearLayoutManager(this)
        // Nested scrolling is turned off on the banner list.
        findViewById<RecyclerView>(R.id.recyclerView_banner).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView_banner).adapter = bannnerImageAdapter
        bannnerImageAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as BannerAd
            setChooseClass(item)
        }

        // Each load-more asks for the next page with code Int_TWO, using the current lastId.
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                serchData(Int_TWO)
            }
        }, findViewById<RecyclerView>(R.id.goodSearch_resultRecyclerview))

        headView = LayoutInflater.from(this).inflate(R.layout.item_live_follow_head, null)
        adapter.addHeaderView(headView)
        // NoQuikClick drops rapid repeat taps. Users who are not logged in are sent to the
        // one-login flow instead. The play type comes from start_time and is_stopped. Video and
        // live both open PlayerNewActivity, notice opens LookNoticeActivity, and any other value
        // does nothing.
        adapter.setOnItemClickListener { adapter, _, position ->
            if (NoQuikClick.isQuikClick()) {
                // 防止多次点击
                return@setOnItemClickListener
            }
            if (UserInfoHelper.instance().isLogin()) {
                val item = adapter.getItem(position) as FeaturedListBean.Data
                streamId = item.streamId.toString()

                val playType = StringUtils.getLiveState(item.start_time, item.is_stopped)
                if (playType == ConstansTypeValue.TBB_PLAY_VIDEO) {
                    PlayerNewActivity.start(this, streamId, item.cover)
                } else if (playType == ConstansTypeValue.TBB_PLAY_LIVE) {
                    PlayerNewActivity.start(this, streamId, item.cover)
                } else if (playType == ConstansTypeValue.TBB_PLAY_NOTICE) {
                    LookNoticeActivity.start(this, streamId)
                }
            } else {
                OneLoginUtil(this).start(BaseApplication.context, UserType.LOGIN, HashMap<String, String>())
            }
        }

        // Reacts only to tv_type_over taps. When is_sub is true it sends the room's streamId to
        // the unsubscribe URL; otherwise it sends userId to URL_LV_RELATIONSHIP_UNFOLLOW. Both
        // replies come back as Int_FIVE.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (UserInfoHelper.instance().isLogin()) {
                if (view.id == R.id.tv_type_over) {
                    subItem = position
                    val item = adapter.getItem(position) as FeaturedListBean.Data
                    if (item.is_sub) {
                        val map = HashMap<String, String>()// 解除
                        map[STR_US_ROOM_ID] = item.streamId.toString()
                        presenter.doHttp(this@LiveSearchActivity, UrlUtil.URL_LV_RELATIONSHIP_LIVE_UNSUBSCRIBE, map, Int_FIVE)
                    } else {
                        val map = HashMap<String, String>()
                        map[STR_UF_USER_ID] = item.userId.toString()
                        presenter.doHttp(this@LiveSearchActivity, UrlUtil.URL_LV_RELATIONSHIP_UNFOLLOW, map, Int_FIVE)
                    }
                }
            } else {
                OneLoginUtil(this).start(BaseApplication.context, UserType.LOGIN, HashMap<String, String>())
            }
        }
        // A tapped hot label becomes the typed keyword and is mirrored in goodSearch_editText02.
        // The cursor is then reset and a first-page search runs.
        findViewById<LabelsView>(R.id.goodSearch_labels_hot).setOnLabelClickListener { _, labelText, _ ->
            if (!strUtils.isEmpty(labelText)) {
                hideInput()
                findViewById<EditText>(R.id.goodSearch_editText).setText(labelText.toString())
                findViewById<TextView>(R.id.goodSearch_editText02).text = findViewById<EditText>(R.id.goodSearch_editText).text.toString()
                lastId = ""
                serchData(Int_ONE)
            }
        }
        // Same flow as the hot labels, for history entries.
        findViewById<LabelsView>(R.id.goodSearch_labels_history).setOnLabelClickListener { _, labelText, _ ->
            if (!strUtils.isEmpty(labelText)) {
                hideInput()
                findViewById<EditText>(R.id.goodSearch_editText).setText(labelText.toString())
                findViewById<TextView>(R.id.goodSearch_editText02).text = findViewById<EditText>(R.id.goodSearch_editText).text.toString()
                lastId = ""
                serchData(Int_ONE)
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.goodSearch_swipeRefreshlayout).setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        // Pull-to-refresh resets the cursor so the first page is fetched again.
        findViewById<SwipeRefreshLayout>(R.id.goodSearch_swipeRefreshlayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                lastId = ""
                serchData(Int_ONE)
            }
        })
        addEdt()
        presenter = APINewPresenter(this, this)
        // Initial keyword request, sent with an empty parameter map.
        presenter.doHttp(this, UrlUtil.URL_LV_SEARCH_KEYWORDS, HashMap<String, String>(), Int_ZREO)
    }

    /**
     * Picks the keyword in this order: the typed text, else default_search. For example, an empty
     * box with default_search "abc" searches "abc". If both are empty, no request is sent. lastId
     * is added only when non-empty, and resultInt decides which onMsgResult branch gets the reply.
     */
    fun serchData(resultInt: Int) {
        val serckKey = if (!strUtils.isEmpty(findViewById<EditText>(R.id.goodSearch_editText).text.toString())) findViewById<EditText>(R.id.goodSearch_editText).text.toString() else if (!strUtils.isEmpty(default_search)) default_search else ""
        if (!strUtils.isEmpty(serckKey)) {
            val map = HashMap<String, String>()
            map[STR_KEYWORD] = serckKey
            if (!strUtils.isEmpty(lastId))
                map[STR_LAST_ID] = lastId
            presenter.doHttp(this, UrlUtil.URL_LV_SEARCH_ROOMS_LIST, map, resultInt)
        }
    }

    override fun onClick(v: View?) {
        // v!! throws if the view is null.
        when (v!!.id) {
            R.id.goodSearch_titleBar_leftId -> finish()
            R.id.goodSearch_rightTvRelativeId -> finish()
            R.id.iv_serch_shop -> {
                hideInput()
                serchEdt()
            }
            // Asks the server to clear the history; the labels are emptied only after the
            // Int_THREE reply succeeds.
            R.id.goodSearch_deleteRelative -> presenter.doHttp(this, UrlUtil.URL_LV_SEARCH_CLEAR_HISTORY_KEYWORDS, HashMap<String, String>(), Int_THREE)
            R.id.goodSearch_clearImg -> findViewById<EditText>(R.id.goodSearch_editText).setText("")
            // Returns to the keyword panel; the loaded results stay in the adapter.
            R.id.goodSearch_searchLinear -> {
                findViewById<View>(R.id.goodSearchResult_layoutId).visibility = View.GONE
                findViewById<View>(R.id.goodSearch_layoutId).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Also creates persenter, a GoodSearchPresenter bound to this activity.
     */
    fun addEdt() {
        persenter = GoodSearchPresenter(this, this)
        findViewById<EditText>(R.id.goodSearch_editText).addTextChangedListener(object : TextWatcher {
            // The clear icon is visible exactly when the box holds text.
            override fun afterTextChanged(editable: Editable?) {
                val editText = findViewById<EditText>(R.id.goodSearch_editText).text.toString()
                if ("" != editText)
                    findViewById<ImageView>(R.id.goodSearch_clearImg).visibility = View.VISIBLE
                else findViewById<ImageView>(R.id.goodSearch_clearImg).visibility = View.GONE
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        findViewById<EditText>(R.id.goodSearch_editText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true for the search action consumes it; other actions return false and
                // are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInput()
                    serchEdt()
                    return true
                }
                return false
            }
        })
    }

    /**
     * The search runs before the emptiness check. So with an empty box the default keyword is
     * searched, while goodSearch_editText02 keeps its earlier text.
     */
    private fun serchEdt(){
        lastId = ""
        serchData(Int_ONE)
        if (strUtils.isEmpty(findViewById<EditText>(R.id.goodSearch_editText).text.toString())) return
        findViewById<TextView>(R.id.goodSearch_editText02).text = findViewById<EditText>(R.id.goodSearch_editText).text.toString()
    }

    fun hideInput() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView can return null before the window's decor view exists, so the hide call is
        // guarded.
        val v = window.peekDecorView()
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}

/*
 * Shows a live-room owner's profile page: a header with a blurred and a round avatar, a list of
 * live rooms with a footer list of replays, and follow, subscribe and store actions. initView
 * reads the owner from the arguments, wires the lists and header, then asks the presenter for the
 * owner's data under INT_HTTP_ONE. Every network reply comes back through onMsgResult or onFail,
 * keyed by the request code passed to doHttp (ONE info, TWO follow, FOUR subscribe). The fields
 * infobean and subPostion carry state between a request and its reply.
 */
package com.ixdavio.supplier.ui.liveplay.fragment

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jaeger.library.StatusBarUtil
import com.fenteno.easyglide.transformation.CircleTransform
import com.fenteno.easyglide.transformation.FastBlur
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.AnchorInfoLiveListAdapter
import com.ixdavio.supplier.adapter.AnchorInfoVideoListAdapter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.AnchorInfoBean
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.model.UserIntoLiveBean
import com.ixdavio.supplier.model.event.UserType
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.liveplay.activity.LookNoticeActivity
import com.ixdavio.supplier.ui.liveplay.activity.PlayerNewActivity
import com.ixdavio.supplier.ui.main.activity.ShopActivity
import com.ixdavio.supplier.utils.DensityUtils
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.ixdavio.supplier.utils.tool.OneLoginUtil
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomSwipeToRefresh
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * Acts as its own presenter listener and as the click listener for the follow, store and back
 * views.
 */
class AnchorInfoFragment : BaseLazyFragment(), IReturnHttpListener, View.OnClickListener {
    lateinit var owner: UserIntoLiveBean.Owner
    lateinit var mPresenter: APINewPresenter
    lateinit var mAdapterLive: AnchorInfoLiveListAdapter
    lateinit var mAdapterVideo: AnchorInfoVideoListAdapter
    lateinit var listVideo: RecyclerView
    lateinit var bottomView: View
    /**
     * Room id of the last row handed to goVideo.
     */
    var roomId: String? = null
    /**
     * Null until the first INT_HTTP_ONE reply arrives; replaced on each refresh.
     */
    var infobean: AnchorInfoBean.Data? = null
    /**
     * Adapter position of the subscribe request in flight, or -1 when none is pending.
     */
    var subPostion = -1
    companion object : ConstantStringValue{
        /**
         * The bundle must hold a parcelable under STR_OWNER_INFO, because initView reads it with a
         * non-null assertion.
         */
        fun newInstance(bundle: Bundle): AnchorInfoFragment {
            val fragment = AnchorInfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Switches the status bar to light mode for this screen.
        StatusBarUtil.setLightMode(activity)
    }

    override fun initView() {
        // An owner without an owner_id closes the host activity before any view or request is set
        // up.
        owner = arguments!!.getParcelable(STR_OWNER_INFO)
        if (StringUtils.isEmpty(owner.owner_id)) {
            ToastCommonUtils.showCommonToast("信息错误")
            activity!!.finish()
            return
        }
        // The store entry stays hidden until the INT_HTTP_ONE reply reports a non-zero
        // supplier_id.
        requireView().findViewById<TextView>(R.id.tv_go_store).visibility = View.GONE
        mPresenter = APINewPresenter(this, activity!!)
        mAdapterLive = AnchorInfoLiveListAdapter(activity!!)
        mAdapterVideo = AnchorInfoVideoListAdapter(activity!!)
        // The replay list lives in a separate inflated view that is attached as the live list's
        // footer.
        bottomView = LayoutInflater.from(activity).inflate(R.layout.view_anchor_info_bottom, null)
        listVideo = bottomView.findViewById(R.id.list_video)
        mAdapterVideo.setOnItemClickListener { adapter, view, position ->
            goVideo(adapter.data[position] as AnchorInfoBean.LiveData)
        }
        mAdapterLive.setOnItemClickListener { adapter, view, position ->
            goVideo(adapter.data[position] as AnchorInfoBean.LiveData)
        }
        // Only taps on tv_subscribe act; rows already subscribed (is_sub == 1) are ignored.
        mAdapterLive.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_subscribe) {
                if ((adapter.data[position] as AnchorInfoBean.LiveData).is_sub == 1) return@setOnItemChildClickListener
                if (subPostion != -1) return@setOnItemChildClickListener
                // One subscribe request runs at a time, and the INT_HTTP_FOUR result marks that
                // row as subscribed.
                subPostion = position
                sendSub(adapter.data[position] as AnchorInfoBean.LiveData)
            }
        }
        requireView().findViewById<EasyTextView>(R.id.tv_follow).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_go_store).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.live_list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.live_list).adapter = mAdapterLive
        val layoutManager1 = LinearLayoutManager(activity)
        listVideo.layoutManager = layoutManager1
        listVideo.adapter = mAdapterVideo
        // The presenter must exist before getAnchorInfo runs, so the request is sent only after it
        // is created above.
        setTopInfo(owner)
        getAnchorInfo(owner.owner_id)
        mAdapterLive.addFooterView(bottomView)
    }

    /**
     * The reply arrives as INT_HTTP_FOUR and relies on subPostion having been set by the caller.
     */
    private fun sendSub(data: AnchorInfoBean.LiveData) {
        val hashMap = HashMap<String, String>()
        hashMap[STR_S_ROOM_ID] = data.room_id
        mPresenter.doHttp(
            activity!!,
            UrlUtil.URL_LV_RELATIONSHIP_LIVE_SUBSCRIBE,
            hashMap,
            INT_HTTP_FOUR
        )
    }

    private fun goVideo(data: AnchorInfoBean.LiveData) {
        // Drops taps that arrive too close together.
        if (NoQuikClick.isQuikClick()) {
            return
        }
        // A logged-out user gets the one-tap login flow and is not sent to any room.
        if (!UserInfoHelper.instance().isLogin()) {
            OneLoginUtil(activity!!).start(BaseApplication.context, UserType.LOGIN, HashMap())
            return
        }
        roomId = data.room_id
        val status = data.status
        // Notice rooms open the notice page; replay and live rooms both open the player with the
        // row's image; any other status does nothing.
        if (status == ConstansTypeValue.TBB_STATE_NOTICE) {
            LookNoticeActivity.start(activity!!, data.room_id)
        } else if (status == ConstansTypeValue.TBB_STATE_VIDEO) {
            PlayerNewActivity.start(activity!!, data.room_id, data.img)
        } else if (status == ConstansTypeValue.TBB_STATE_LIVING) {
            PlayerNewActivity.start(activity!!, data.room_id, data.img)
        }
    }

    /**
     * Fills the header from the owner passed in the arguments, before the server data arrives.
     */
    private fun setTopInfo(owner: UserIntoLiveBean.Owner) {
        requireView().findViewById<CustomSwipeToRefresh>(R.id.top_swiperefesh).setColorSchemeResources(
            R.color.swiperefesh_color_one,
            R.color.swiperefesh_color_two
        )
        // A pull re-requests the owner info; the spinner is cleared at once rather than when the
        // reply lands.
        requireView().findViewById<CustomSwipeToRefresh>(R.id.top_swiperefesh).setOnRefreshListener {
            getAnchorInfo(owner.owner_id)
            requireView().findViewById<CustomSwipeToRefresh>(R.id.top_swiperefesh).isRefreshing = false
        }
        // Threshold in pixels for the header fade; for example 60 dp at density 3 gives 180.
        val scollHight = DensityUtils.dp2px(context, 60f)
        // Fade the top bar out and the title in as the header collapses
        requireView().findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (0 > verticalOffset || verticalOffset > 59) {
                    // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                    // collapses, so offset is the collapsed distance; with a 180 px threshold,
                    // offset 100 gives half alpha, offset 200 hides the top bar and shows the
                    // title, and offset 180 or anything up to 60 leaves the last alpha in place.
                    val offset = -verticalOffset
                    if (offset in 61 until scollHight) {
                        requireView().findViewById<ConstraintLayout>(R.id.view_top).alpha = 0.5f
                        requireView().findViewById<TextView>(R.id.tv_top_title).alpha = 0.5f
                    } else if (offset > scollHight) {
                        requireView().findViewById<ConstraintLayout>(R.id.view_top).alpha = 0f
                        requireView().findViewById<TextView>(R.id.tv_top_title).alpha = 1f
                    }
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.view_top).alpha = 1f
                    requireView().findViewById<TextView>(R.id.tv_top_title).alpha = 0f
                }
                // Pull-to-refresh is allowed only while the header is fully expanded.
                requireView().findViewById<CustomSwipeToRefresh>(R.id.top_swiperefesh).isEnabled =
                    verticalOffset >= 0
            })

        // Shared by both avatar loads below; the second one adds a circle crop.
        var options = RequestOptions()
            .centerCrop()
            .skipMemoryCache(false)
            .dontAnimate()
            .placeholder(R.mipmap.head_default)
            .error(R.mipmap.head_default)
        Glide.with(this)
            .load(owner.headimg)
            .apply(options)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // The loaded avatar is blurred with radius 80 and used as the header
                    // background.
                    val blurBitmap = FastBlur.doBlur(FastBlur.drawableToBitmap(resource), 80, true)
                    val drawable1 = BitmapDrawable(blurBitmap)
                    requireView().findViewById<LinearLayout>(R.id.ll_top_bg).background = drawable1
                }
            })
        options = options.transform(CircleTransform(activity))
        Glide.with(this)
            .load(owner.headimg)
            .apply(options)
            .into(requireView().findViewById<ImageView>(R.id.img_avatar))
        requireView().findViewById<TextView>(R.id.tv_anchor_name).text = owner.user_name
        requireView().findViewById<TextView>(R.id.tv_top_title).text = owner.user_name
    }

    override fun initData() {

    }

    override fun onInvisible() {

    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_anchor_info
    }

    /**
     * Follow taps are ignored until the owner info has loaded.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_follow -> {
                val info = infobean ?: return
                setFollowLiveUser(info.following)
            }
            R.id.tv_go_store -> {
                // The store page opens only for a non-empty supplier id.
                val supplier_id = infobean!!.supplier_id
                if (supplier_id != null && !strUtils.isEmpty(supplier_id)) {
                    val intent = Intent(activity!!, ShopActivity::class.java)
                    intent.putExtra(STR_SUPPLIER_ID, supplier_id)
                    startActivity(intent)
                }
            }
            R.id.img_back -> {
                activity!!.finish()
            }
        }
    }

    /**
     * Reply comes back as INT_HTTP_ONE and is handled by the first branch of onMsgResult.
     */
    private fun getAnchorInfo(ownerId: String) {
        val hashMap = HashMap<String, String>()
        hashMap[STR_OWNER_ID] = ownerId
        mPresenter.doHttp(activity!!, UrlUtil.LV_ROOM_OWNER_INDEX, hashMap, INT_HTTP_ONE)
    }

    /**
     * Splits the server data between the live list and the replay footer and updates the follow
     * label and fan count.
     */
    private fun setInfo(data: AnchorInfoBean.Data) {
        changeFollow(data.following)
        // The footer is made invisible rather than gone, so it keeps its space when there are no
        // replays.
        if (data.opened_live_data != null && data.opened_live_data!!.size > 0) {
            mAdapterVideo.setNewData(data.opened_live_data)
            bottomView.visibility = View.VISIBLE
        } else {
            bottomView.visibility = View.INVISIBLE
        }
        // The room currently live goes to the head of the list
        if (data.living_data.size > 0) {
            data.unopen_live_data.add(0, data.living_data[0])
            mAdapterLive.setNewData(data.unopen_live_data)
        } else {
            mAdapterLive.setNewData(data.unopen_live_data)
        }
        // The fan count is formatted by NumberUtils.DealPeopleToMyriad before display.
        requireView().findViewById<TextView>(R.id.tv_fans_num).text = "粉丝 " + NumberUtils.DealPeopleToMyriad(data.fans_count)
        // Returns the list to its top after new data is set.
        requireView().findViewById<RecyclerView>(R.id.live_list).smoothScrollToPosition(0)
        requireView().findViewById<RecyclerView>(R.id.live_list).scrollToPosition(0)
    }

    /**
     * Sets the follow button label from the following flag.
     */
    private fun changeFollow(isFollow: Boolean) {
        if (!isFollow) {
            requireView().findViewById<EasyTextView>(R.id.tv_follow).text = "订阅"
        } else {
            requireView().findViewById<EasyTextView>(R.id.tv_follow).text = "已订阅"
        }
    }

    /**
     * The current state picks the request: not following sends a follow, following sends an
     * unfollow, both under INT_HTTP_TWO.
     */
    private fun setFollowLiveUser(isFollow: Boolean) {
        if (!isFollow) {
            val hashMap = HashMap<String, String>()
            hashMap[STR_F_USER_ID] = owner.owner_id
            mPresenter.doHttp(activity!!, UrlUtil.URL_LV_RELATIONSHIP_FOLLOW, hashMap, INT_HTTP_TWO)
        } else {
            val hashMap = HashMap<String, String>()
            hashMap[STR_UF_USER_ID] = owner.owner_id
            mPresenter.doHttp(activity!!, UrlUtil.URL_LV_RELATIONSHIP_UNFOLLOW, hashMap, INT_HTTP_TWO)
        }
    }

    /**
     * Routes each reply by the request code it was sent with.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_ONE) {
            val info = gson.fromJson(result, AnchorInfoBean.MainData::class.java)
            // A reply without data closes the screen.
            if (info.data == null) {
                activity!!.finish()
                return
            }
            infobean = info.data
            if (!TextUtils.isEmpty(infobean!!.supplier_id)) {
                // The store entry shows only for a non-empty supplier_id that parses to a non-zero
                // number, for example "12" shows it and "0" hides it.
                if (infobean!!.supplier_id.toInt() != 0) {
                    requireView().findViewById<TextView>(R.id.tv_go_store).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_go_store).visibility = View.GONE
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_go_store).visibility = View.GONE
            }
            setInfo(info.data)
        } else if (item == INT_HTTP_TWO) {
            val liveReturnBean = gson.fromJson(result, LiveReturnBean::class.java)
            if (liveReturnBean.code == LIVE_OK_CODE) {
                // On success the local flag is flipped rather than re-read, so it matches the
                // request that setFollowLiveUser chose from the old value.
                infobean!!.following = !infobean!!.following
                changeFollow(infobean!!.following)
                // Posts the new follow state on the event bus.
                EventBusManager.postChangeFollowEvent(infobean!!.following)
            } else {
                ToastCommonUtils.showCommonToast("请求失败")
            }
        } else if (item == INT_HTTP_FOUR) {
            val liveReturnBean = gson.fromJson(result, LiveReturnBean::class.java)
            if (liveReturnBean.code == LIVE_OK_CODE) {
                // Marks the row saved in subPostion as subscribed.
                mAdapterLive.data[subPostion].is_sub = 1
                mAdapterLive.notifyDataSetChanged()
            }
            // Cleared whatever the result code, so another subscribe can be sent.
            subPostion = -1
        } else if (item == INT_HTTP_FIVE) {

        }
    }

    /**
     * A failed subscribe also clears the pending position; other failures change no state.
     */
    override fun onFail(item: Int, result: String) {
        if (item == INT_HTTP_FOUR) {
            subPostion = -1
        }
    }
}

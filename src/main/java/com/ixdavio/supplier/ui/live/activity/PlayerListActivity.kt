/*
 * Shows the user's own live or preview rooms in a pull-to-refresh list and routes taps on each row
 * by the room's state. initView builds the adapter and listeners and sends the first list request.
 * Every network call goes through the presenter with a request code, and the reply comes back to
 * onMsgResult or onFail keyed on that code. The fields oldid, adepterItem and streamId carry state
 * between a request and its reply: the paging cursor, the row chosen for deletion, and the room
 * being opened for pushing.
 */
package com.ixdavio.supplier.ui.live.activity

import android.Manifest
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.PlayerListAdpater
import com.ixdavio.supplier.model.LiveTypeBean
import com.ixdavio.supplier.model.PlayerListBean
import com.ixdavio.supplier.model.RetunBean
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.loadmore.CustomLoadMoreView
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import com.ixdavio.supplier.view.IClikDeleteView
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.refresh_list.*

import java.util.HashMap

class PlayerListActivity : BaseActivity() , IReturnHttpListener{
    var clikBean: PlayerListBean.Data?=null
    var adapter:PlayerListAdpater?=null
    /**
     * Id of the last row loaded so far, sent as the lastid cursor for the next page; it stays
     * empty until a non-empty page arrives.
     */
    var oldid="";
    /**
     * Adapter position picked for deletion, kept until the delete reply removes that row.
     */
    var adepterItem:Int = 0
    var streamId=""
    var startLiveType:Boolean = false
    /**
     * State filter sent with every list request, overwritten in initView from the launching
     * intent.
     */
    var videoType="0"
    var presenter: HttpLiveItemPresenter?=null

    // item: ZREO = refresh list, ONE = load more, TWO = delete, THREE = push server info
    override fun onMsgResult(item: Int, result: String) {
        // A refresh stops the spinner first whatever the outcome; a non-OK code leaves the current
        // rows in place.
        if (item==Int_ZREO){
            swipefresh.isRefreshing=false
            val allLiveCasts = gson.fromJson(result, PlayerListBean.MainData::class.java)
            if (allLiveCasts.code==LIVE_OK_CODE){
                // An empty first page swaps the list for the no-data layout; a non-empty one
                // replaces all rows.
                if (allLiveCasts.data.size==Int_ZREO){
                    layout_nodata.visibility=View.VISIBLE
                    recyclerView.visibility=View.GONE
                }else if (allLiveCasts.data.size>Int_ZREO){
                    layout_nodata.visibility=View.GONE
                    recyclerView.visibility=View.VISIBLE
                    adapter!!.setNewData(allLiveCasts.data)
                    // For example, a page whose last row has id 42 sets oldid to "42", so the next
                    // load-more sends lastid=42.
                    oldid= allLiveCasts.data[allLiveCasts.data.size-Int_ONE].id.toString()
                }
            }

        }else if(item== Int_ONE){
           val allLiveCasts = gson.fromJson(result, PlayerListBean.MainData::class.java)
            if (allLiveCasts.code==LIVE_OK_CODE){
                // A non-empty page is appended and advances the cursor; an empty page calls
                // loadMoreEnd so the footer stops asking for more.
                if (allLiveCasts.data.size>Int_ZREO){
                    adapter!!.addData(allLiveCasts.data)
                    oldid= allLiveCasts.data[allLiveCasts.data.size-Int_ONE].id.toString()
                    adapter!!.loadMoreComplete()
                }else{
                    adapter!!.loadMoreEnd()
                }
            }
        }else if (item== Int_TWO){
            val returnBean = gson.fromJson(result, RetunBean.MainData::class.java)
            if (returnBean.code== LIVE_OK_CODE){
                // Removes by the position recorded in setDeleteItem, not by looking up the id.
                adapter!!.remove(adepterItem)
            }
        }else if (item== Int_THREE){
            val liveTypeBean = gson.fromJson(result, LiveTypeBean.MainData::class.java)
            if (liveTypeBean.code== Code_New_OK){
                // True only when push_server equals Int_TWO; the push screen then gets the raw
                // push_server value and publish_url, and this list closes.
                startLiveType=liveTypeBean.data.push_server== Int_TWO
                PushLiveActivity.start(this,streamId,liveTypeBean.data.push_server,liveTypeBean.data.publish_url)
                finish()
            }else{
                ToastCommonUtils.showCommonToast(this,"获取推流地址失败")
            }
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.refresh_list
    }

    override fun initView() {
        // The title is set only for types "0" and "3"; any other value keeps the layout's default
        // title.
        videoType=intent.getStringExtra(STR_VIDEOTYPE)
        presenter = LivePresenter(this, this)
        if (videoType=="0"){
            titleBar_titleId.text="我的直播"
        }else if (videoType=="3"){
            titleBar_titleId.text="我的预告"
        }
        adapter= PlayerListAdpater()
        adapter!!.setLoadMoreView(CustomLoadMoreView())
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                // Ignores the tap when NoQuikClick.isQuikClick() returns true.
                if (NoQuikClick.isQuikClick()){
                    return
                }
                val itemBean = adapter!!.getItem(i) as PlayerListBean.Data
                streamId=itemBean.streamId.toString()
                // Rows are routed by state: 0 asks for permissions and then the push address, 1
                // opens the history screen, 2 opens the notice editor for a result; any other
                // state does nothing.
                if (itemBean.state==0){
                    val acpOption = AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK,
                            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .build()
                    Acp.getInstance(this@PlayerListActivity).request(acpOption, object : AcpListener{
                        override fun onGranted() {
                            // The push-address request runs only after every listed permission is
                            // granted.
                            clikBean=itemBean
                            val mapParam = HashMap<String, String>()
                            mapParam.put(STR_ROOM_ID,itemBean.streamId.toString())
                            presenter!!.doHttp(this@PlayerListActivity, UrlUtil.URL_LV_ROOM_PUSH_SERVER, mapParam, Int_THREE)
                        }
                        // If any permission is denied, the tap has no effect.
                        override fun onDenied(permissions: MutableList<String>?) {
                        }
                    })
                }else if (itemBean.state==1){
                    LiveHistoryInfoActivity.start(this@PlayerListActivity,itemBean.streamId.toString())
                }else if (itemBean.state==2){
                    val intent = Intent(this@PlayerListActivity, CreateNoticeActivity::class.java)
                    intent.putExtra(STR_ROOM_ID,itemBean.streamId.toString())
                    // onActivityResult checks this Int_ZREO request code to reload the list.
                    startActivityForResult(intent,Int_ZREO)
                }
            }
        })
        adapter!!.setClik(object : IClikDeleteView{
            override fun onClik(id: String, adapterItem: Int) {
                setDeleteItem(id, adapterItem)
            }
        })
        recyclerView.layoutManager= LinearLayoutManager(this)
        recyclerView.adapter=adapter
        val map = HashMap<String, String>()
        map[STR_STATE] = videoType
        // Initial load; the same state-only request is reused by pull-to-refresh and after a
        // successful return from the notice editor.
        presenter!!.doHttp(this, UrlUtil.URL_LV_LIVE_ALL_MY_POSTED, map, Int_ZREO)
        swipefresh.setColorSchemeResources(R.color.swiperefesh_color_one,R.color.swiperefesh_color_two)
        swipefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                val map = HashMap<String, String>()
                map[STR_STATE] = videoType
                presenter!!.doHttp(this@PlayerListActivity, UrlUtil.URL_LV_LIVE_ALL_MY_POSTED, map, Int_ZREO)
            }
        })
        adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // While oldid is empty no page has been loaded, so no load-more request is sent.
            if(!strUtils.isEmpty(oldid)) {
                val mapParam = HashMap<String, String>()
                mapParam.put(STR_STATE, videoType)
                mapParam.put(STR_LASTID, oldid)
                presenter!!.doHttp(this, UrlUtil.URL_LV_LIVE_ALL_MY_POSTED, mapParam, Int_ONE)
            }
        },recyclerView)
    }

    override fun onFail(item: Int, result: String) {
        // Only refresh and load-more failures are handled; a failed delete or push-address request
        // shows nothing here.
        if (item==Int_ZREO){
            swipefresh.isRefreshing=false
            ToastCommonUtils.showCommonToast(this,result)
        }else if (item==Int_ONE){
            adapter!!.loadMoreFail()
        }

    }
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.titleBar_backId->{finish()}
        }
    }
    fun setDeleteItem(id: String, adapterItem:Int){
        // Stored before the dialog opens so the delete reply knows which row to drop; choosing No
        // leaves it set but unused.
        adepterItem=adapterItem
        val dialog = CustomBaseDialog(this)
        dialog.setContent("确认删除视频吗")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener{
            override fun setYesOnclick() {
                val map = HashMap<String, String>()
                map.put(STR_STREAMID,id)
                presenter!!.doHttp(this@PlayerListActivity, UrlUtil.URL_LV_ROOM_DELETE_LIVE_ROOM, map, Int_TWO)
                dialog.dismiss()
            }
            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode== Int_ZREO){
            // The list reloads only when the editor returns Int_OK; other result codes keep the
            // current rows.
            if (resultCode== Int_OK){
                val map = HashMap<String, String>()
                map[STR_STATE] = videoType
                presenter!!.doHttp(this, UrlUtil.URL_LV_LIVE_ALL_MY_POSTED, map, Int_ZREO)
            }
        }
    }
}

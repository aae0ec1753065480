package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.StartLiveGoodsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.StartLiveGoodsBean
import com.ixdavio.supplier.presenter.LivePresenter
import com.ixdavio.supplier.ui.live.utils.QiNiuPushUtil
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.live.CameraPreviewFrameView
import com.ixdavio.supplier.view.IReturnHttpListener

class StartLiveActivity : Activity(), StreamingStateChangedListener, View.OnClickListener,
        ConstantStringValue, ConstantIntValue, IReturnHttpListener {



    private var stringUtils = StringUtils()
    //七牛的直播工具类
    private var qiNiuPushUtil: QiNiuPushUtil? = null
    //房间的id
    private var  streamId: String? = null

    private var presenter: LivePresenter? = null
    //关注动画
    private var viewAnimIntofollow: Animation? = null
    private var viewAnimOutfollow: Animation? = null
    private  var viewAnimIntoRoom: Animation? = null
    private var viewAnimOutoRoom: Animation? = null
    private var viewAnimIntoAddCar:Animation? = null
    private var viewAnimOutAddCar: Animation? = null
    private var goodsAdpter: StartLiveGoodsAdapter? = null


    private var headView: View? = null
    private var headTypeChooseIV: ImageView? = null
    private var headHeadType:ImageView? = null

    private var isNoShelfed:Boolean  = false

    fun setGoodsAdapter(){
        // Each view gets its own Animation instance, even where the resource is the same, so one
        // view's animation never restarts or ends another's.
        viewAnimIntofollow = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutfollow = AnimationUtils.loadAnimation(this, R.anim.live_out_left)
        viewAnimIntoRoom = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutoRoom = AnimationUtils.loadAnimation(this, R.anim.live_out_left)
        viewAnimIntoAddCar = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutAddCar = AnimationUtils.loadAnimation(this, R.anim.live_out_left)

        goodsAdpter = StartLiveGoodsAdapter()

        // The header is inflated without a parent, so the layout params on its root element are
        // not applied.
        headView = LayoutInflater.from(this).inflate(R.layout.item_head_live_goods,null)
        // The header starts hidden. Because it is still added to the adapter, it only needs to be
        // made visible later.
        headView!!.visibility = View.GONE

        headTypeChooseIV = headView!!.findViewById(R.id.iv_type_choose)
        headHeadType = headView!!.findViewById(R.id.iv_head_type)
        headTypeChooseIV!!.setOnClickListener(this)
        headHeadType!!.setOnClickListener(this)

        goodsAdpter!!.addHeaderView(headView)


        goodsAdpter!!.setOnItemChildClickListener(object  :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // The item is read before setRemoveGoodsItem runs, because removing it shifts the
                // positions of the rows below.
                var good = adapter.getItem(i) as StartLiveGoodsBean.Good
                when (view.id) {
                    R.id.iv_add_reduce -> {
                        setRemoveGoodsItem(i)
                        // The flag sent with the request follows the adapter's current isNoShelfed
                        // state, not the state of the removed item.
                        if (getGoodsAdpter()!!.isNoShelfed()){
                            senAddDeleteGoods(good.goods_id.toString(),true)
                        }else{
                            senAddDeleteGoods(good.goods_id.toString(),false)
                        }
                    }
                }
            }
        })
         goodsAdpter!!.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
             override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                 var good = adapter!!.data[i] as StartLiveGoodsBean.Good
                 val intent = Intent(this@StartLiveActivity,GoodsDetailInfoActivity::class.java)
                 intent.putExtra(getSTR_GOODS_ID(),good.goods_id.toString())
                 startActivity(intent)
             }

         })
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        // With nested scrolling off, the list does not take part in a parent's nested scroll.
        findViewById<RecyclerView>(R.id.recyclerview).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerview).adapter = goodsAdpter
    }

    fun  setIntentData(){
        // The avatar is only loaded when the extra is non-empty. If the load fails, ic_head_log is
        // shown instead.
        if (!stringUtils.isEmpty(intent.getStringExtra(getSTR_HEADIMG()))){
            Glide.with(this).load(intent.getStringExtra(getSTR_HEADIMG())).apply(RequestOptions.circleCropTransform().error(R.mipmap.ic_head_log)).into(findViewById<ImageView>(R.id.iv_user))
        }

        findViewById<TextView>(R.id.tv_username).text = intent.getStringExtra(getSTR_NAME())
    }

    fun  setLiveSeting(){
        streamId = intent.getStringExtra(getSTR_STREAMID())
        // If the extra is missing, streamId is null and the label reads "ID:null".
        findViewById<TextView>(R.id.tv_live_id).text ="ID:"+streamId
        qiNiuPushUtil = QiNiuPushUtil()
        val streamJson = intent.getStringExtra(getSTR_STREAM_PUBLISH_URL())
        qiNiuPushUtil!!.setStartLive(this, findViewById<CameraPreviewFrameView>(R.id.view_camera), streamJson)
        qiNiuPushUtil!!.setStateChangeListener(this)
    }

    /**
     * streamId is only set in setLiveSeting, so that must run first or the !! below throws. The
     * presenter must also have been assigned before this runs.
     */
    fun  sendUrl(){
        var parameter = HashMap<String, String>()
        parameter.put(getSTR_ROOM_ID(), streamId!!)
        presenter!!.doHttp(this@StartLiveActivity,UrlUtil.URL_LV_ROOM_SHARE_LIVE,parameter,getInt_FOUR())
    }

}

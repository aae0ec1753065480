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
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.StartLiveGoodsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.StartLiveGoodsBean
import com.ixdavio.supplier.presenter.doPresenter.HttpLiveItemPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener
import java.util.HashMap

class StartTXLiveActivity : Activity(), View.OnClickListener, ConstantStringValue, ConstantIntValue, IReturnHttpListener {

    private var streamId: String? = null

    private var presenter: HttpLiveItemPresenter? = null

    private var viewAnimIntofollow: Animation? = null
    private var viewAnimOutfollow: Animation? = null
    private var viewAnimIntoRoom: Animation? = null
    private var viewAnimOutoRoom: Animation? = null
    private var viewAnimIntoAddCar: Animation? = null
    private var viewAnimOutAddCar: Animation? = null

    var headView: View? = null
    var headHeadType: ImageView? = null
    var headTypeChooseIV: ImageView? = null

    var isNoShelfed: Boolean = false
    var goodsAdpter: StartLiveGoodsAdapter? = null


    private var stringUtils = StringUtils()

    // Position of the goods item whose add/remove button was last tapped
    var removeGoodsItem = int_ZREO


    /**
     * Looks up R.id.recyclerview, so it must run after the content view is set.
     */
    fun setGoodsAdapter() {
        // Each pair loads the same anim resources into separate instances, so every view gets its
        // own Animation.
        viewAnimIntofollow = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutfollow = AnimationUtils.loadAnimation(this, R.anim.live_out_left)

        viewAnimIntoRoom = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutoRoom = AnimationUtils.loadAnimation(this, R.anim.live_out_left)

        viewAnimIntoAddCar = AnimationUtils.loadAnimation(this, R.anim.live_into_left)
        viewAnimOutAddCar = AnimationUtils.loadAnimation(this, R.anim.live_out_left)

        goodsAdpter = StartLiveGoodsAdapter()
        headView = LayoutInflater.from(this).inflate(R.layout.item_head_live_goods, null)
        // The header starts hidden. Its two icons still send clicks to this activity's onClick
        // once it is shown.
        headView!!.visibility = View.GONE
        headTypeChooseIV = headView!!.findViewById(R.id.iv_type_choose)
        headHeadType = headView!!.findViewById(R.id.iv_head_type)
        headTypeChooseIV!!.setOnClickListener(this)
        headHeadType!!.setOnClickListener(this)
        goodsAdpter!!.addHeaderView(headView)
        goodsAdpter!!.setOnItemChildClickListener { adapter, view, position ->
            val good = adapter.getItem(position) as StartLiveGoodsBean.Good
            when (view.id) {
                R.id.iv_add_reduce -> {
                    // The tapped position is stored before the request is sent.
                    removeGoodsItem = position
                    // The adapter's own isNoShelfed flag picks add or delete, not this activity's
                    // isNoShelfed field.
                    if (goodsAdpter!!.isNoShelfed) {
                        senAddDeleteGoods(good.goods_id.toString(), true)
                    } else {
                        senAddDeleteGoods(good.goods_id.toString(), false)

                    }
                }
            }
        }

        goodsAdpter!!.setOnItemClickListener { adapter, view, position ->
            val good = adapter.data[position] as StartLiveGoodsBean.Good
            val intent=Intent(this,GoodsDetailInfoActivity::class.java)
            intent.putExtra(STR_GOODS_ID,good.goods_id.toString())
            startActivity(intent)
        }


        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        // The list does not take part in nested scrolling.
        findViewById<RecyclerView>(R.id.recyclerview).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerview).adapter = goodsAdpter

    }

    //获取前一个界面传递的数据
    fun setIntentData() {
        // The avatar loads only for a non-empty URL; otherwise the layout's own image stays.
        if (!stringUtils.isEmpty(intent.getStringExtra(STR_HEADIMG))) {
            Glide.with(this)
                    .load(intent.getStringExtra(STR_HEADIMG))
                    .apply(RequestOptions.circleCropTransform().error(R.mipmap.ic_head_log))
                    .into(findViewById<ImageView>(R.id.iv_user))
        }

        findViewById<TextView>(R.id.tv_username).text = intent.getStringExtra(STR_NAME)
    }

    fun setLiveSeting() {
        // setLiveSeting must run before sendUrl, which reads streamId with !! and throws if it is
        // still null. A missing extra shows as "ID:null" here.
        streamId = intent.getStringExtra(STR_STREAMID)
        findViewById<TextView>(R.id.tv_live_id).text = "ID:" + streamId
    }


    fun sendUrl() {
        val map = HashMap<String, String>()
        // Needs streamId from setLiveSeting and presenter set beforehand, or the !! calls throw.
        map[STR_ROOM_ID] = streamId!!
        presenter!!.doHttp(this, UrlUtil.URL_LV_ROOM_SHARE_LIVE, map, int_FOUR)
    }

}

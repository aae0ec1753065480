/*
 * Shows a supplier's live-stream goods in two tabs, on sale and off shelf, and lets the user put
 * goods on or off sale, delete, edit or view them. initView wires the list, the swipe refresh and
 * the presenter, then setText(true) picks the on-sale tab and fires the first load through
 * setHttp. Each presenter request carries a request code, and results come back in onMsgResult or
 * onFail under that code: Int_ZREO for the list load, Int_ONE for a status change. A successful
 * status change, a swipe refresh, a tab switch or a SupplierShopUpdata event each reload the
 * current tab. Back-key handling exits the process on a fast second press.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.content.Context
import android.content.Intent
import android.os.Process
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveShopAdpter
import com.ixdavio.supplier.model.LiveShopBean
import com.ixdavio.supplier.model.NewReturnBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播商品页面
 */
class LiveShopActivity : BaseActivity(), IReturnHttpListener {

    /**
     * Assigned in initView before setText runs, because setText calls adapter.setShelf; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: LiveShopAdpter
    lateinit var presenter: APINewPresenter
    //默认显示出售中的
    var isOn: Boolean = true
    var add_url: String = ""

    //按钮类型
    var typeItem: Int = Int_ZREO
    //按钮点击的位置
    var clikItem: Int = INT_LOSS_ONE

    /**
     * The Int_ZREO branch stops the refresh spinner, dismisses the progress started by a tab
     * switch, updates both tab labels and the empty view, and replaces the adapter data. The
     * Int_ONE branch only reloads the current tab, and only when the returned code equals
     * Code_New_OK.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            var sw: SwipeRefreshLayout = this.findViewById(R.id.swipefresh)
            sw.isRefreshing = false
            super.setDissProgress()
            var resultBean: LiveShopBean.MainData = gson.fromJson(result, LiveShopBean.MainData::class.java)
            if (resultBean.data != null) {
                add_url = resultBean.data.add_url
                // For example, a goods_on_sale_sum of "5" gives "出售中(5)" when it exceeds Int_ZREO;
                // otherwise the label has no count. An empty sum leaves the label as it was.
                if (!strUtils.isEmpty(resultBean.data.goods_on_sale_sum)) {
                    var pd: TextView = this.findViewById(R.id.tv_on_sale_no)
                    pd.text = if (resultBean.data.goods_on_sale_sum.toInt() > Int_ZREO) "出售中(${resultBean.data.goods_on_sale_sum})" else "出售中"
                }
                if (!strUtils.isEmpty(resultBean.data.goods_off_shelf_sum)) {
                    var pd: TextView = this.findViewById(R.id.tv_undercarriaged)
                    pd.text = if (resultBean.data.goods_off_shelf_sum.toInt() > Int_ZREO) "已下架(${resultBean.data.goods_off_shelf_sum})" else "已下架"
                }
                // Passes the current tab to the adapter before the new rows are set, so the rows
                // are drawn for that tab.
                adapter.setType(isOn)
                // The empty view is shown only when the returned list has no goods.
                if(resultBean.data.goods_list.size>Int_ZREO){
                    var layoutNoData: LinearLayout = this.findViewById(R.id.layout_no_data)
                    layoutNoData.visibility = View.GONE
                }else{
                    var layoutNoData: LinearLayout = this.findViewById(R.id.layout_no_data)
                    layoutNoData.visibility = View.VISIBLE
                }
                adapter.setNewData(resultBean.data.goods_list)
            }
        } else if (item == Int_ONE) {
            var resultBean: NewReturnBean = gson.fromJson(result, NewReturnBean::class.java)
            if (resultBean.code == Code_New_OK) {
                setHttp()
            }
        }

    }


    /**
     * Only ends the loading indicators, so the list keeps whatever data it showed before the
     * failed request.
     */
    override fun onFail(item: Int, result: String) {
        var sw: SwipeRefreshLayout = this.findViewById(R.id.swipefresh)
        sw.isRefreshing = false
        super.setDissProgress()
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_live_shop


    /**
     * Registration here is paired with the unregister in onDestroy, so events can reach this page
     * only while it exists.
     */
    override fun initView() {
        EventBus.getDefault().register(this)

        this.setWH()
        var title: TextView = this.findViewById(R.id.titleBar_titleId)
        title.text = "直播商品"
        var layoutLeft: RelativeLayout = this.findViewById(R.id.titleBar_leftId)
        layoutLeft.visibility = View.INVISIBLE

        adapter = LiveShopAdpter()
        var adapService: TextView = this.findViewById(R.id.titleBar_rightTvId)
        adapService.text = "退出登录"
        var rv: RecyclerView = this.findViewById(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        var sw: SwipeRefreshLayout = this.findViewById(R.id.swipefresh)
        sw.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        sw.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                setHttp()
            }

        })
        // Must come before setText(true) on the next line, because setText calls setHttp, which
        // uses presenter.
        presenter = APINewPresenter(this, this)
        setText(true)
        // A row tap opens the goods detail, passing goods_id as a string under STR_GOODS_ID.
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, i: Int) {
                var bean: LiveShopBean.Goods = adapter.getItem(i) as LiveShopBean.Goods
                var intent: Intent = Intent(this@LiveShopActivity, GoodsDetailInfoActivity::class.java)
                intent.putExtra(STR_GOODS_ID, bean.goods_id.toString())
                startActivity(intent)
            }

        })
        // A tap on a button inside a row is dispatched by the id of the tapped view; clikItem
        // keeps the row position.
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                //存一份点击的位置
                this@LiveShopActivity.clikItem = i
                var bean: LiveShopBean.Goods = adapter.getItem(i) as LiveShopBean.Goods
                when (view.id) {
                //上下架
                    R.id.layout_undercarriage -> {
                        // itemtypeShelf follows the tab chosen in setText. On the on-sale tab
                        // (Int_ZREO) the button asks to take the goods off sale (Int_ONE); on the
                        // off-shelf tab (Int_ONE) it asks to put them on sale (Int_ZREO).
                        if (this@LiveShopActivity.adapter.itemtypeShelf == Int_ZREO)
                            setChangeType(Int_ONE, bean.goods_id)
                        else if (this@LiveShopActivity.adapter.itemtypeShelf == Int_ONE) {
                            setChangeType(Int_ZREO, bean.goods_id)
                        }
                    }
                    //编辑
                    R.id.layout_edt -> {
                        AddGoodsActivity.start(this@LiveShopActivity, bean.goods_id)
                    }
                    //删除
                    R.id.layout_detele -> {
                        setChangeType(Int_TWO, bean.goods_id)
                    }
                    //查看
                    R.id.layout_eye -> {
                        var intent: Intent = Intent(this@LiveShopActivity, GoodsDetailInfoActivity::class.java)
                        intent.putExtra(STR_GOODS_ID, bean.goods_id.toString())
                        startActivity(intent)
                    }
                }
            }
        })
    }

    //    #### 商品状态操作接口(上下架、删除)
    fun setChangeType(item: Int, goodsID: String) {
        // item chooses the dialog text: Int_ZREO puts the goods on sale, Int_ONE takes them off
        // and Int_TWO deletes them. Any other value shows the dialog with no content set. The
        // request is sent only when the user confirms, and its type is item shifted by Int_ONE.
        // Its result lands in the Int_ONE branch of onMsgResult.
        typeItem = item
        var dialog: CustomBaseDialog = CustomBaseDialog(this)
        if (item == Int_ZREO) {
            dialog.setContent("确认上架？")
        } else if (item == Int_ONE) {
            dialog.setContent("确认下架？")
        } else if (item == Int_TWO) {
            dialog.setContent("确认删除？")
        }
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setYesOnclick() {
                dialog.dismiss()
                var map: HashMap<String, String> = HashMap()
                map[STR_GOODS_ID] = goodsID
                map[STR_TYPE] = (item + Int_ONE).toString()
                presenter.doHttp(this@LiveShopActivity, UrlUtil.URL_SUP_GOODS_GOODS_STATUS, map, Int_ONE)
            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }

        })
        dialog.show()
    }

    fun setHttp() {
        var map: HashMap<String, String> = HashMap()
        // Reads isOn, so callers must set the tab before calling. It sends "1" for the on-sale tab
        // and "0" for the off-shelf tab, and the Int_ZREO request code routes the reply to the
        // list branch.
        map[STR_TYPE] = if (isOn) "1" else "0"
        presenter.doHttp(this, UrlUtil.URL_SUP_GOODS_GOODS_MANAGE, map, Int_ZREO)
    }

    override fun onClick(v: View?) {
        // v!! throws if a null view is passed.
        when (v!!.id) {
        //返回
            R.id.titleBar_leftId -> this.finish()
            R.id.layout_add_live_shop //添加直播商品
            -> {
                AddGoodsActivity.start(this)
            }
            R.id.titleBar_rightTvId //退出登录
            -> {
                // After the user data is cleared, the login screen opens and this page finishes,
                // so pressing back does not return to the list.
                UserInfoHelper.instance().cleanUserInfo()
                startActivity(Intent(this, PhoneLoginActivity::class.java))
                finish()
            }
        //出售中
            R.id.line_on_sale //出售中
            -> {
                // The progress shown here is dismissed by onMsgResult or onFail when the reload
                // started in setText ends.
                super.setShowProgress()
                setText(true)
            }
        //已下架
            R.id.line_undercarriaged //已下架
            -> {
                super.setShowProgress()
                setText(false)
            }
        }
    }

    //    显示出售中和下架
    fun setText(isBool: Boolean) {
        // The order matters here. setShelf and isOn are set before setHttp, so the request and the
        // later row clicks use the new tab. The rest only recolours the labels and swaps which
        // underline is visible.
        adapter.setShelf(if (isBool) Int_ZREO else Int_ONE)
        isOn = isBool
        setHttp()
        if (isBool) {
            var pd: TextView = this.findViewById(R.id.tv_on_sale_no)
            pd.setTextColor(ContextCompat.getColor(this, R.color.color_1b1099))
            var no: TextView = this.findViewById(R.id.tv_undercarriaged)
            no.setTextColor(ContextCompat.getColor(this, R.color.color_f9))
            var lineUn: View = this.findViewById(R.id.line_undercarriaged)
            lineUn.visibility = View.INVISIBLE
            var lineOn: View = this.findViewById(R.id.line_on_sale)
            lineOn.visibility = View.VISIBLE
        } else {
            var pd: TextView = this.findViewById(R.id.tv_on_sale_no)
            pd.setTextColor(ContextCompat.getColor(this, R.color.color_f9))
            var no: TextView = this.findViewById(R.id.tv_undercarriaged)
            no.setTextColor(ContextCompat.getColor(this, R.color.color_1b1099))
            var lineOn: View = this.findViewById(R.id.line_on_sale)
            lineOn.visibility = View.INVISIBLE
            var lineUn: View = this.findViewById(R.id.line_undercarriaged)
            lineUn.visibility = View.VISIBLE
        }
    }

    /**
     * Delivered on the main thread, so setHttp may touch views. Any UserEnum value other than
     * SupplierShopUpdata is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        if(ue==UserEnum.SupplierShopUpdata){
            setHttp()
        }
    }

    override fun onDestroy() {
        // The isRegistered check lets onDestroy run even if initView never registered this page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
    /**
     * super.onBackPressed runs first, and the time check follows it. mPressedTime starts at 0, so
     * on a first press the difference is the whole current clock time, far above 2000, and the
     * code takes the finish-and-exit branch.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        var secondTime = System.currentTimeMillis()
        if (secondTime - mPressedTime < 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            mPressedTime = secondTime
        } else {
            finish()
            System.exit(0)
        }
    }

    override fun onKeyDown(keycode: Int, event: KeyEvent): Boolean {
        // Only the first down event of a back press is handled, so holding the key does not repeat
        // the action. The back key always returns true and every other key returns false.
        if (keycode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            // A second press within the isFastDoubleClick window sends the task to the background
            // and kills this app's own process. Otherwise the press only shows a toast.
            if (isFastDoubleClick()) {
                moveTaskToBack(true)
                Process.killProcess(Process.myPid())
            } else {
                ToastCommonUtils.showCommonToast("再次点击退出程序")
            }
            return true
        }
        return false
    }

    /**
     * Written only by isFastDoubleClick. Starting at 0 means the first call returns false.
     */
    private var lastClickTime: Long = 0
    private var mPressedTime: Long = 0

    /**
     * The time is stored only when the call returns false, so each press that does not count as a
     * double press starts a new window. For example, a press at 10000 ms stores 10000. A press at
     * 11000 ms gives a gap of 1000, under 2345, and returns true. A gap of 0, as for two calls in
     * the same millisecond, returns false.
     */
    fun isFastDoubleClick(): Boolean {
        var interval = 2345
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        if (0 < timeD && timeD < interval) {
            return true
        }
        lastClickTime = time
        return false
    }
}

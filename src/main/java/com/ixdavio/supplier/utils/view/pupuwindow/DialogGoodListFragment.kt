/*
 * Shows a bottom-anchored dialog with two tabs listing a live room's goods, one for goods on the
 * shelf and one for goods off it, each backed by its own RecyclerView and DialogGoodListAdapter.
 * Switching tabs sends a presenter request, and every response comes back through onMsgResult,
 * keyed by the request code that picked the endpoint. Single-item and batch add/remove requests
 * bump pending counters first; their responses apply those counters to currentNumber, reload a
 * list and push the new count to an optional NotifyUpProductNumber listener. isFirstList decides
 * which adapter, icons and endpoint the shared bottom bar acts on, and isTotalCheck holds the
 * select-all state.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.DialogGoodListAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.StartLiveGoodsBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

/**
 * Passing this to APINewPresenter makes this fragment the IReturnHttpListener, so every request
 * started here reports back to onMsgResult or onFail; the two constant interfaces supply the map
 * keys and request codes used below.
 */
class DialogGoodListFragment : DialogFragment(), View.OnClickListener, IReturnHttpListener, ConstantIntValue, ConstantStringValue {



    /**
     * Holds the on-shelf goods; built with flag true and refilled only from INT_HTTP_ONE
     * responses.
     */
    private lateinit var dialogGoodPutAwayAdapter: DialogGoodListAdapter
    /**
     * Built with flag false and refilled only from INT_HTTP_ZREO responses, which map product
     * entries into Good objects.
     */
    private lateinit var dialogGoodSoldOutAdapter: DialogGoodListAdapter//下架的

    /**
     * Starts false so the performClick at the end of initView takes the on-shelf branch, which
     * loads that list first.
     */
    private var isFirstList: Boolean = false//true 显示上架 false 显示下架

    /**
     * The single-item and batch paths share these counters; each is raised before its request goes
     * out and is consumed and zeroed when the matching INT_HTTP_FIVE or INT_HTTP_FOUR response
     * arrives.
     */
    private var totalDownGood = 0   //执行下架的商品数量
    private var totalUpGood = 0   //执行上架的商品数量

    private var llTotalCheck: View? = null//全选按钮
    /**
     * The select-all tap passes this value into setTotalAction, which then stores the opposite, so
     * taps alternate: false selects everything and stores true, and true clears everything and
     * stores false.
     */
    private var isTotalCheck = false//全选还是反选
    private var tvTotalCheck: View? = null
    private var llTotalAction: LinearLayout? = null
    private var imgTotalAction: ImageView? = null
    /**
     * Read from the fragment arguments in onCreateDialog and sent under STR_ROOM_ID with every
     * request.
     */
    private var streamId: String = ""
    private var mPresenter: APINewPresenter? = null
    private var ivNoListData: View? = null
    private var etvTotalAction: EasyTextView? = null

    /**
     * Optional; each use goes through ?. so a missing listener just skips the count update.
     */
    private var notifyUpProductNumber: NotifyUpProductNumber? = null
    /**
     * The presenter must exist before initView runs, because initView ends with a tab click that
     * sends the first request at once; the fragment also needs arguments holding STR_STREAMID.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mPresenter = APINewPresenter(this, activity!!)
        val dialog = Dialog(activity)
        streamId = arguments!!.getString(STR_STREAMID)
        dialog.setContentView(R.layout.dialog_good_list)
        initView(dialog)
        initDialogStyle(dialog)

        return dialog
    }

    override fun onClick(v: View) {
        when (v.id) {
            else -> {
            }
        }

    }

    /**
     * 对话框的样式调整和位置设置
     */
    private fun initDialogStyle(dialog: Dialog) {
        // With dimAmount at 0 the screen behind is not darkened; the window sits at the bottom,
        // fills the width and wraps its content height, and a touch outside cancels it.
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val lp = window!!.attributes
        lp.dimAmount = 0f
        window.setBackgroundDrawableResource(R.color.translucent)
        lp.gravity = Gravity.BOTTOM
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    private fun initView(dialog: Dialog) {
        val imgPutAway = dialog.findViewById<View>(R.id.img_put_away)//已架显示的图标
        val imgSoldOut = dialog.findViewById<View>(R.id.img_sold_out)//已枷显示的图标
        val tvPutAway = dialog.findViewById<TextView>(R.id.tv_put_away)//已架
        val tvSoldOut = dialog.findViewById<TextView>(R.id.tv_sold_out)//已枷
        val listGoodPutAway = dialog.findViewById<RecyclerView>(R.id.list_good_put_away)//上架商品
        val listGoodSoldOut = dialog.findViewById<RecyclerView>(R.id.list_good_sold_out)//下架商品
        val llPutAway = dialog.findViewById<View>(R.id.ll_put_away)//上架选项
        val llSoldOut = dialog.findViewById<View>(R.id.ll_sold_out)//下架选项
        etvTotalAction = dialog.findViewById(R.id.etv_total_action)//底部文字提示
        imgTotalAction = dialog.findViewById(R.id.img_total_action)//底部图标提示
        ivNoListData = dialog.findViewById(R.id.iv_no_list_data)
        tvTotalCheck = dialog.findViewById(R.id.tv_total_check)//全选的图标
        llTotalCheck = dialog.findViewById(R.id.ll_total_check)
        llTotalAction = dialog.findViewById(R.id.ll_total_action)


        listGoodPutAway.layoutManager = LinearLayoutManager(activity)
        listGoodSoldOut.layoutManager = LinearLayoutManager(activity)

        // The boolean picks the adapter's mode; it also decides which click interface is set on
        // which adapter in setTotalAction.
        dialogGoodPutAwayAdapter = DialogGoodListAdapter(true, activity!!)
        dialogGoodSoldOutAdapter = DialogGoodListAdapter(false, activity!!)

        // Both lists get the same 1dp grey divider with zero margins.
        listGoodPutAway.addItemDecoration(VerticalDividerItemDecoration.Builder(activity)
                .color(ContextCompat.getColor(activity!!, R.color.color_666666))
                .sizeResId(R.dimen.dp_1)
                .marginResId(R.dimen.dp_0, R.dimen.dp_0)
                .build())
        listGoodSoldOut.addItemDecoration(VerticalDividerItemDecoration.Builder(activity)
                .color(ContextCompat.getColor(activity!!, R.color.color_666666))
                .sizeResId(R.dimen.dp_1)
                .marginResId(R.dimen.dp_0, R.dimen.dp_0)
                .build())

        listGoodPutAway.adapter = dialogGoodPutAwayAdapter
        listGoodSoldOut.adapter = dialogGoodSoldOutAdapter
        //已架选项
        llPutAway.setOnClickListener(object : View.OnClickListener {
            // Only runs when coming from the off-shelf tab, so repeated taps on the active tab
            // send no request; the on-shelf list is reloaded with just the room id under code
            // INT_HTTP_ONE.
            override fun onClick(view: View) {

                if (!isFirstList) {
                    listGoodSoldOut.visibility = View.INVISIBLE
                    val map = HashMap<String, String>()
                    map[STR_ROOM_ID] = streamId
                    imgPutAway.visibility = View.VISIBLE
                    imgSoldOut.visibility = View.INVISIBLE
                    tvPutAway.setTextColor(ContextCompat.getColor(activity!!, R.color.white_color))
                    tvSoldOut.setTextColor(ContextCompat.getColor(activity!!, R.color.color_FF92BC))
                    mPresenter!!.doHttp(activity!!, UrlUtil.URL_LV_GOODS_PRODUCT_LIVE, map, INT_HTTP_ONE)
                    etvTotalAction!!.text = "下架"
                    imgTotalAction!!.background = ContextCompat.getDrawable(activity!!, R.mipmap.ic_sold_out_white)
                    isTotalCheck = false
                    // isFirstList must be set before setTotalAction(true), so that the reset
                    // clears the on-shelf adapter's selections and uses the sold-out icon.
                    isFirstList = true
                    setTotalAction(true)
                    listGoodPutAway.visibility = View.VISIBLE
                }
            }
        })
        //下架
        llSoldOut.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Mirror of the on-shelf branch: the off-shelf list is requested with STR_TYPE "1"
                // under INT_HTTP_ZREO, and the bottom bar is relabelled for putting goods back.
                if (isFirstList) {
                    listGoodPutAway.visibility = View.INVISIBLE
                    val map = HashMap<String, String>()
                    map[STR_ROOM_ID] = streamId
                    map[STR_TYPE] = "1"
                    imgPutAway.visibility = View.INVISIBLE
                    imgSoldOut.visibility = View.VISIBLE
                    tvPutAway.setTextColor(ContextCompat.getColor(activity!!, R.color.color_FF92BC))
                    tvSoldOut.setTextColor(ContextCompat.getColor(activity!!, R.color.white_color))
                    mPresenter!!.doHttp(activity!!, UrlUtil.URL_LV_GOODS_HAVE_PRODUCT_LIVE, map, INT_HTTP_ZREO)
                    etvTotalAction!!.text = "上架"

                    imgTotalAction!!.background = ContextCompat.getDrawable(activity!!, R.mipmap.ic_put_away_white)
                    // Flipped before setTotalAction(true) for the same reason as in the on-shelf
                    // branch: the reset then targets the off-shelf adapter and the put-away icon.
                    isFirstList = false
                    isTotalCheck = false
                    setTotalAction(true)
                    listGoodSoldOut.visibility = View.VISIBLE
                }
            }
        })


        llTotalCheck!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setTotalAction(isTotalCheck)
            }
        })
        // Because isFirstList starts false, this click runs the on-shelf branch, which performs
        // the first load and, through setTotalAction, attaches the list and bottom-bar listeners.
        llPutAway.performClick()
    }

    /**
     * 全选
     * isCheck :true 全不选  false 全选
     */
    private fun setTotalAction(isCheck: Boolean) {
        // Acts only on the adapter of the visible tab. true clears every isSelection, shows white
        // text and icon and the unchecked bar, and stores false; false sets every isSelection,
        // switches to red and the checked bar, and stores true.
        if (isCheck) {
            tvTotalCheck!!.setBackgroundResource(R.mipmap.ic_good_uncheck)
            if (isFirstList) {
                for (good in dialogGoodPutAwayAdapter.data) {
                    good.isSelection = false
                }
                dialogGoodPutAwayAdapter.notifyDataSetChanged()
            } else {
                for (good in dialogGoodSoldOutAdapter.data) {
                    good.isSelection = false
                }
                dialogGoodSoldOutAdapter.notifyDataSetChanged()
            }

            isTotalCheck = false
            etvTotalAction!!.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
            if (isFirstList) {
                imgTotalAction!!.background = ContextCompat.getDrawable(activity!!, R.mipmap.ic_sold_out_white)
            } else {
                imgTotalAction!!.background = ContextCompat.getDrawable(activity!!, R.mipmap.ic_put_away_white)
            }

            llTotalAction!!.background = ContextCompat.getDrawable(activity!!, R.drawable.shape_dialog_good_list_uncheck)

        } else {
            tvTotalCheck!!.setBackgroundResource(R.mipmap.ic_good_check)
            if (isFirstList) {
                for (good in dialogGoodPutAwayAdapter.data) {
                    good.isSelection = true
                }
                dialogGoodPutAwayAdapter.notifyDataSetChanged()
            } else {
                for (good in dialogGoodSoldOutAdapter.data) {
                    good.isSelection = true
                }
                dialogGoodSoldOutAdapter.notifyDataSetChanged()
            }
            isTotalCheck = true
            etvTotalAction!!.setTextColor(ContextCompat.getColor(activity!!, R.color.color_FE1B51))
            if (isFirstList) {
                imgTotalAction!!.background = ContextCompat.getDrawable(activity!!, R.mipmap.ic_sold_out_red)
            } else {
                imgTotalAction!!.background = ContextCompat.getDrawable(activity!!, R.mipmap.ic_put_away_red)
            }
            llTotalAction!!.background = ContextCompat.getDrawable(activity!!, R.drawable.shape_dialog_good_list_check)

        }

        //列表事件监听
        dialogGoodSoldOutAdapter.setOnItemChildClickListener { adapter, view, i ->
            val good = adapter.getItem(i) as StartLiveGoodsBean.Good
            // The list and bottom-bar listeners below are attached on each call, so they exist
            // only after the first call, which the initial tab click makes; a tap on a row's
            // ll_good_item opens GoodsDetailInfoActivity with the goods id as a string.
            when (view.id) {
                R.id.ll_good_item -> {
                    val intent = Intent(activity!!, GoodsDetailInfoActivity::class.java)
                    intent.putExtra(STR_GOODS_ID, good.goods_id.toString())
                    startActivity(intent)
                }
                else -> {
                }
            }
        }

        dialogGoodPutAwayAdapter.setOnItemChildClickListener { adapter, view, i ->
            val good = adapter.getItem(i) as StartLiveGoodsBean.Good
            // Same row navigation for the on-shelf list; other child views are ignored.
            when (view.id) {
                R.id.ll_good_item -> {
                    val intent = Intent(activity!!, GoodsDetailInfoActivity::class.java)
                    intent.putExtra(STR_GOODS_ID, good.goods_id.toString())
                    startActivity(intent)
                }
                else -> {
                }
            }
        }

        //商品上架列表事件处理
        dialogGoodPutAwayAdapter.setPutAwayClickListener(object : DialogGoodListAdapter.PutAwayClickListener {
            // introducing is sent unchanged as STR_IS_CANCEL; the INT_HTTP_TWO response only
            // reloads the on-shelf list, so the adapter shows the updated state.
            override fun explain(introducing: Int, goodId: Int) {
                val map = HashMap<String, String>()
                map[STR_ROOM_ID] = streamId
                map[STR_GOODS_ID] = goodId.toString()
                map[STR_IS_CANCEL] = introducing.toString()
                mPresenter!!.doHttp(activity!!, UrlUtil.URL_LV_ROOM_INTRODUCE_PRODUCT, map, INT_HTTP_TWO)
            }

            // Counts one pending removal before the request, so the INT_HTTP_FIVE response lowers
            // currentNumber by 1.
            override fun soldOut(goodId: Int) {
                totalDownGood++
                senAddDeleteGoods(goodId.toString(), false)
            }
        })

        //商品下架列表事件处理
        dialogGoodSoldOutAdapter.setSoldOutClickListener(object : DialogGoodListAdapter.SoldOutClickListener {
            // Counts one pending addition, so the INT_HTTP_FOUR response raises currentNumber by
            // 1.
            override fun putAway(goodId: Int) {
                totalUpGood++
                senAddDeleteGoods(goodId.toString(), true)
            }
        })


        //底部批量上架/下架
        llTotalAction!!.setOnClickListener {
            // Collects the ids of all selected goods in the visible tab into one request; for
            // example, selected ids 3, 7 and 9 give "3 , 7 , 9".
            val map = HashMap<String, String>()
            map[STR_ROOM_ID] = streamId
            var ids = ""
            if (isFirstList) {
                for (good in dialogGoodPutAwayAdapter.data) {
                    if (good.isSelection) {
                        ids = if (ids.isEmpty()) {
                            good.goods_id.toString()
                        } else {
                            "$ids , ${good.goods_id}"
                        }
                        // Selected goods are counted here. A FIVE response
                        // subtracts this count from currentNumber.
                        totalDownGood++
                    }

                }
                // The joined ids travel under STR_PIDS_Other, the same key senAddDeleteGoods uses
                // for a single id, so both paths share one response handler.
                map[STR_PIDS_Other] = ids
                mPresenter!!.doHttp(activity!!, UrlUtil.URL_LV_GOODS_DEL_SHOP_PRODUCT_LIVE, map, INT_HTTP_FIVE)
                // Selections are cleared as soon as the request is sent, before any response
                // arrives.
                setTotalAction(true)
            } else {
                for (good in dialogGoodSoldOutAdapter.data) {
                    if (good.isSelection) {
                        ids = if (ids.isEmpty()) {
                            good.goods_id.toString()
                        } else {
                            "$ids , ${good.goods_id}"
                        }
                        totalUpGood++
                    }
                }
                map[STR_PIDS_Other] = ids
                // Batch put-away uses the add endpoint and INT_HTTP_FOUR, the same as a single
                // putAway.
                mPresenter!!.doHttp(activity!!, UrlUtil.URL_LV_GOODS_ADD_SHOP_PRODUCT_LIVE, map, INT_HTTP_FOUR)
                setTotalAction(true)
            }
        }
    }


    /**
     * Sends one id to the add endpoint (INT_HTTP_FOUR) or the delete endpoint (INT_HTTP_FIVE);
     * callers must raise totalUpGood or totalDownGood first, or the response applies a stale
     * count.
     */
    fun senAddDeleteGoods(goodId: String, isAddGoods: Boolean) {
        val map = HashMap<String, String>()
        map[STR_ROOM_ID] = streamId
        map[STR_PIDS_Other] = goodId
        if (isAddGoods) {
            mPresenter!!.doHttp(activity!!, UrlUtil.URL_LV_GOODS_ADD_SHOP_PRODUCT_LIVE, map, INT_HTTP_FOUR)
        } else {
            mPresenter!!.doHttp(activity!!, UrlUtil.URL_LV_GOODS_DEL_SHOP_PRODUCT_LIVE, map, INT_HTTP_FIVE)
        }
    }


    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog!!.window
        // The animation is set here because the dialog already exists once onCreateDialog has run.
        dialogWindow!!.setWindowAnimations(R.style.take_photo_anim)//弹出动画
    }

    /**
     * Handles each response by the request code it was sent with: ZREO and ONE fill the lists, TWO
     * reloads the on-shelf list, and FOUR and FIVE apply the pending counters and reload.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_ZREO) {
            val data = Gson().fromJson(result, StartLiveGoodsBean.MainData::class.java)
            if (data.data.products != null && data.code == LIVE_OK_CODE) {
                val listGood: MutableList<StartLiveGoodsBean.Good> = ArrayList()
                // Each product's pId is converted with toInt(), so it must parse as an Int; the
                // remaining constructor arguments are fixed defaults.
                if (data.data.products.size > Int_ZREO) {
                    for (product in data.data.products) {
                        listGood.add(StartLiveGoodsBean.Good(product.pId.toInt(), product.pImage, product.pName, "0", 0, product.pPrice, 0.0,0.0,0,false))
                    }
                    dialogGoodSoldOutAdapter.setNewData(listGood)
                    ivNoListData!!.visibility = View.GONE
                    return
                }
            }
            // Reached when the code is not LIVE_OK_CODE, products is null or the list is empty;
            // the shared placeholder is shown and the off-shelf list is emptied.
            ivNoListData!!.visibility = View.VISIBLE
            dialogGoodSoldOutAdapter.data.clear()
            dialogGoodSoldOutAdapter.notifyDataSetChanged()
        } else if (item == INT_HTTP_ONE) {
            val data = Gson().fromJson(result, StartLiveGoodsBean.MainData::class.java)
            if (data.data.goods != null && data.code == LIVE_OK_CODE) {
                if (data.data.goods!!.size > Int_ZREO) {
                    ivNoListData!!.visibility = View.GONE
                    dialogGoodPutAwayAdapter.setNewData(data.data.goods)
                    // A successful non-empty load resets currentNumber to the real list size,
                    // which replaces any earlier adjustment from add or remove responses.
                    currentNumber = data.data.goods!!.size
                    notifyUpProductNumber?.notifyUpNumber(currentNumber)
                    return
                }
            }
            // An empty or failed on-shelf load clears that list but leaves currentNumber and the
            // listener untouched.
            ivNoListData!!.visibility = View.VISIBLE
            dialogGoodPutAwayAdapter.data.clear()
            dialogGoodPutAwayAdapter.notifyDataSetChanged()
        } else if (item == INT_HTTP_TWO) {
            //讲解操作
            val map = HashMap<String, String>()
            map[STR_ROOM_ID] = streamId
            // An introduce response carries no list, so the on-shelf list is fetched again to show
            // its new state.
            mPresenter!!.doHttp(activity!!, UrlUtil.URL_LV_GOODS_PRODUCT_LIVE, map, INT_HTTP_ONE)
        } else if (item == INT_HTTP_FOUR) {
            /**
             * 上架
             */
            val map = HashMap<String, String>()
            map[STR_ROOM_ID] = streamId
            // STR_TYPE "1" matches the request the off-shelf tab sends, so the refreshed list
            // replaces the off-shelf adapter.
            map[STR_TYPE] = "1"
            // Adds the number of goods the request carried, then resets that count. The
            // off-shelf list is then reloaded so added goods drop out of it.
            currentNumber += totalUpGood
            totalUpGood = 0
            notifyUpProductNumber?.notifyUpNumber(currentNumber)
            mPresenter!!.doHttp(activity!!, UrlUtil.URL_LV_GOODS_HAVE_PRODUCT_LIVE, map, INT_HTTP_ZREO)
        } else if (item == INT_HTTP_FIVE) {
            /**
             * 下架
             */
            val map = HashMap<String, String>()
            map[STR_ROOM_ID] = streamId
            // The reload is sent before the counter is applied, but its response arrives later.
            // For example, 5 on-shelf goods with 2 removed first notify 3, and the reload then
            // sets currentNumber to the size the server returns.
            mPresenter!!.doHttp(activity!!, UrlUtil.URL_LV_GOODS_PRODUCT_LIVE, map, INT_HTTP_ONE)
            currentNumber -= totalDownGood
            totalDownGood = 0
            notifyUpProductNumber?.notifyUpNumber(currentNumber)

        }
    }

    /**
     * Failures are ignored: lists, placeholder and both pending counters stay as they were.
     */
    override fun onFail(item: Int, result: String) {
    }

    /**
     * Number of goods on the shelf as last reported to the listener; set from on-shelf loads and
     * adjusted by add and remove responses.
     */
    private var currentNumber = 0

    /**
     * 上架商品数量变化通知
     */
    interface NotifyUpProductNumber {
        /**
         * Called after every successful non-empty on-shelf load and every add or remove response,
         * with currentNumber.
         */
        fun notifyUpNumber(number: Int)
    }

    /**
     * Must be set before the first on-shelf response arrives, which can happen right after the
     * dialog is created, or that first count is not delivered.
     */
    fun setNotifyUpProductNumber(listener: NotifyUpProductNumber) {
        this.notifyUpProductNumber = listener
    }

    /**
     * 通过反射修改成员变量的值
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        // Any exception thrown in this block is only printed, and the transaction below runs in
        // every case.
        try {
            //参数是DialogFragment的类对象
            val clazz = Class.forName("android.support.v4.app.DialogFragment")
            //参数是DialogFragment的实例
            val dismiss = clazz.getConstructor().newInstance()
            //获取字段mDismissed
            val mDismiss = clazz.getDeclaredField(" mDismissed")
            //设置允许访问
            mDismiss.isAccessible = true
            //设置mDismissed的值
            mDismiss[dismiss] = false
            //获取字段mShownByMe
            val mShownByMe = clazz.getDeclaredField("mShownByMe")
            //设置允许访问
            mShownByMe.isAccessible = true
            //设置mShownByMe的值
            mShownByMe[dismiss] = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // manager must not be null; the fragment is added with the given tag and no container
        // view, so it appears only as its dialog.
        val ft = manager!!.beginTransaction()
        ft.add(this, tag)
        // 这里使用commitAllowingStateLoss，不会报错。
        ft.commitAllowingStateLoss()
    }
}

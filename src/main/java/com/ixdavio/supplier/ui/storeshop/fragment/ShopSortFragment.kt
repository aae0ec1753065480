/*
 * Shows a shop's goods or brands in a four-column grid that the user can reorder by dragging and
 * trim by deleting, and sends the new order to the server. initView reads the shop id and flag
 * from the arguments, builds the list through initRecyleview, and then asks the shared presenter
 * for the list. Every server reply comes back through onMsgResult, which branches on the request
 * code passed in by sendHttp, sortGoodOrBrand or a delete. Dragging rearranges adapter.datas in
 * place, and when a drag ends the ids are joined in their new order and submitted. Deletes go
 * through a presenter of their own and are matched back to a row by id.
 */
package com.ixdavio.supplier.ui.storeshop.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ShopSortAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.interfaces.OnRecyclerItemClickListener
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.model.ShopManaGerBrandBean
import com.ixdavio.supplier.model.ShopManagerSingleBean
import com.ixdavio.supplier.model.ShopSortEntity
import com.ixdavio.supplier.presenter.ShopSortPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.view.SwipeRecyclerView
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnItemView

import java.util.Collections

/**
 * to 商品排序
 */
class ShopSortFragment : BaseLazyFragment() ,ConstantStringValue, IReturnItemView{

    var shop_id :String? = null
    /**
     * Int_ONE selects goods and any other value selects brands; this decides the load request
     * code, the empty-state text and the flag handed to the adapter.
     */
    var flag =0
    var tvNoData :TextView? = null
    var linlayout : LinearLayout? = null
    var recyclerView: SwipeRecyclerView? = null
    var swipeRecyclerView: SwipeRefreshLayout? = null
    var adapter: ShopSortAdapter? = null
    /**
     * Nothing in this class changes page, so the first load and every pull-to-refresh ask for the
     * same page.
     */
    var page = Int_ONE//设置页数
    companion object {
        fun newInstance(flag: Int,shop_id:String): ShopSortFragment =
                ShopSortFragment().apply {
                    arguments = Bundle().apply {
                        putInt("flag", flag)
                        putString("shop_id", shop_id)
                    }
                }
    }
    /**
     * Shared by list loading and sort submission, and created with this fragment as the view, so
     * both kinds of reply reach onMsgResult.
     */
    var presenter: HttpItemPresenter?=null
    override fun initView() {
        shop_id = arguments!!.getString(STR_SHOP_ID)
        flag = arguments!!.getInt(STR_FLAG)
        tvNoData = mRootView!!.findViewById(R.id.shopSort_blackTvId)
        //初始化黑色背景
        linlayout = mRootView!!.findViewById(R.id.shopSort_blackId)
        //声明控件
        recyclerView = mRootView!!.findViewById(R.id.shopSort_recyclerviewId)
        swipeRecyclerView = mRootView!!.findViewById(R.id.shopSort_swipeRefreshLayout)
        swipeRecyclerView!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        // Because this is a grid, getMovementFlags allows dragging in all four directions.
        recyclerView!!.layoutManager = GridLayoutManager(activity, Int_FOUR)
        presenter = ShopSortPresenter(this,activity!! as Activity)
        setNoDataText()
        //初始化拖动以及删除
        initRecyleview()
        // Pull-to-refresh repeats the initial request, and onMsgResult replaces the whole list
        // with the reply.
        swipeRecyclerView!!.setOnRefreshListener {
            if (flag == Int_ONE){//获取商品排序列表
                sendHttp(Int_ZREO)
            }else{//获取品牌排序列表
                sendHttp(Int_TWO)
            }
        }
        // Issued after initRecyleview has created the adapter, because onMsgResult dereferences
        // adapter when the reply arrives.
        if (flag == Int_ONE){//获取商品排序列表
            sendHttp(Int_ZREO)
        }else{//获取品牌排序列表
            sendHttp(Int_TWO)
        }

    }

    /**
     * item is the request code that onMsgResult branches on: Int_ZREO for goods and Int_TWO for
     * brands.
     */
    fun sendHttp(item:Int){
        var hashMap = HashMap<String,String>()
        hashMap.put(STR_SHOP_ID,shop_id!!)
        hashMap.put(PAGE,page.toString())
        presenter!!.doHttp(activity!!,hashMap,item)
    }

    /**
     * Only the two list branches stop the refresh spinner; sort and delete replies leave it as it
     * is.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO){//商品排序
            swipeRecyclerView!!.isRefreshing = false
            var gson = gson!!.fromJson(result,ShopManagerSingleBean.MainData::class.java)
            // A null list shows the empty overlay and returns before clearing, so rows from an
            // earlier load stay in the adapter; an empty but non-null list hides the overlay and
            // clears the grid.
            if (gson.data.singleGoods == null){
                showBlackView(true)
                return
            }else{
                showBlackView(false)
            }
            // Goods and brands are both mapped to a ShopSortEntity of id, image and name, so one
            // adapter and one drag handler serve both.
            var list = ArrayList<ShopSortEntity>()
            for (i in gson.data.singleGoods!!){
                list.add(ShopSortEntity(i.id,i.goods_thumb,i.goods_name))
            }
            adapter!!.clear()
            adapter!!.addAll(list)
        }else if (item == Int_TWO){//品牌排序
            swipeRecyclerView!!.isRefreshing = false
            var gson = gson!!.fromJson(result,ShopManaGerBrandBean.MainData::class.java)
            if (gson.data.brandList == null){
                showBlackView(true)
                return
            }else{
                showBlackView(false)
            }
            var list = ArrayList<ShopSortEntity>()
            for (i in gson.data.brandList!!){
                list.add(ShopSortEntity(i.id,i.brand_logo,i.brand_name))
            }
            adapter!!.clear()
            adapter!!.addAll(list)
        }else if (item == Int_THREE){//排序删除品牌

        }else if (item == Int_FIVE){//品牌和商品排序接口
            var gson = gson!!.fromJson(result,ReturnBean.MainData::class.java)
            // The toast appears only when succeed equals Int_ONE; any other status passes
            // silently.
            if (gson.status.succeed == Int_ONE){
                ToastCommonUtils.showCommonToast(activity!!,"排序成功")
            }
        }else if (item == Int_SIX){//单个删除单个商品
            var gson = gson!!.fromJson(result,ReturnBean.MainData::class.java)
            if (gson.status.succeed == Int_ONE){
                // indexOfFirst yields -1 when no row holds deletedId any more, for example after a
                // reload dropped it, and the check below then skips the removal.
                removeItem = adapter!!.datas.indexOfFirst { it.id == deletedId }
                if (removeItem >= 0) {
                    adapter!!.removeItem(removeItem)
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }
    private var mItemTouchHelper:ItemTouchHelper? = null
    fun initRecyleview() {

        // The drag has to be started here by hand, because isLongPressDragEnabled returns false
        // and ItemTouchHelper never starts one itself.
        recyclerView!!.addOnItemTouchListener(object : OnRecyclerItemClickListener(recyclerView) {
            override fun onItemLongClick(vh: RecyclerView.ViewHolder?) {
                // 长按开始拖拽并震动提示
                if (vh != null) {
                    mItemTouchHelper!!.startDrag(vh)
                }
                // The 70 ms vibration plays even when the long press hit no view holder.
                val vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(70)
            }

            override fun onItemClick(vh: RecyclerView.ViewHolder?) {

            }

        })
        mItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            // Swiping is disabled in both branches; only the allowed drag directions differ.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                if (recyclerView.getLayoutManager() is GridLayoutManager) {
                    val dragFlag = ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
                    val swipeFlag = 0
                    return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, swipeFlag)
                } else {

                    val dragFlag = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    val swipeFlag = 0
                    return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, swipeFlag)
                }
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // 得到当拖拽的viewHolder的Position
                val fromPosition = viewHolder.adapterPosition
                // 拿到当前拖拽到的item的viewHolder
                val toPosition = target.adapterPosition
                // Swapping with each neighbour in turn moves the dragged entry and shifts the
                // entries between by one. With [A,B,C,D] and a drag from 1 to 3, swaps (1,2) then
                // (2,3) give [A,C,D,B]. A drag from 3 to 1 swaps (3,2) then (2,1) and gives
                // [A,D,B,C].
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(adapter!!.datas, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(adapter!!.datas, i, i - 1)
                    }
                }
                // datas is already reordered, so only the move animation is requested here;
                // returning true tells ItemTouchHelper that the move was accepted.
                adapter!!.notifyItemMoved(fromPosition, toPosition)

                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            /**
             * 当长按选中item的时候（拖拽开始的时候）调用
             *
             * @param viewHolder
             * @param actionState
             */
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // Any non-idle state gives the picked-up item a light grey background, and
                // clearView resets it to transparent.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // 拖拽的时候背景就透明了，这里我们可以添加一个特殊的背景色
                    viewHolder!!.itemView.setBackgroundColor(Color.LTGRAY)
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            /**
             * 当手指松开的时候（拖拽完成的时候）调用
             *
             * @param recyclerView
             * @param viewHolder
             */
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)

                viewHolder.itemView.setBackgroundColor(0)

                //更新排序
                if (adapter == null) {
                    return
                }

                // The order is submitted every time a drag ends, even when the item was dropped
                // where it started. Ids are joined with commas and no trailing separator, so ids
                // a, b and c give "a,b,c".
                val logBuffer = StringBuffer()
                for (i in 0 until adapter!!.itemCount) {
                    val menualCar = adapter!!.datas[i]
                    if (i != adapter!!.itemCount - 1) {
                        logBuffer.append(menualCar.id + ",")
                    } else {
                        logBuffer.append(menualCar.id)
                    }
                }
                sortGoodOrBrand(logBuffer.toString())
            }
        })
        mItemTouchHelper!!.attachToRecyclerView(recyclerView)
        // The adapter starts empty and is filled by onMsgResult.
        adapter = ShopSortAdapter(ArrayList(),context,flag,object :ShopSortAdapter.OnItemClickListener{
            override fun onItemClick(position: Int, view: View?) {
            }
        })
        adapter!!.deletInfo(object :ShopSortAdapter.OnItemDeletClickListener{//删除商品
            override fun onItemClick(id: String, poistion: Int) {
                // Each delete has its own presenter, so its INT_SIX reply removes the row that
                // now holds that id; a failed delete answers nothing and removes nothing.
                var hashMap = HashMap<String,String>()
                hashMap.put(STR_ID,id)
                ShopSortPresenter(object : IReturnItemView {
                    override fun onMsgResult(item: Int, result: String) {
                        // deletedId is written and then read within the same forwarded call, so
                        // each reply is compared against the id of its own delete.
                        deletedId = id
                        this@ShopSortFragment.onMsgResult(item, result)
                    }
                }, activity!!).apply { isShow = false }.doHttp(activity!!,hashMap,Int_SIX)
            }

        })
        // Shows the empty overlay once the adapter has no rows left.
        adapter!!.setOnOffUploadDelete(object :ShopSortAdapter.OnOffUploadDelete{
            override fun onOffUploadDelete() {
                adapter!!.notifyDataSetChanged()
                showBlackView(adapter!!.itemCount < 1)
            }

        })
        recyclerView!!.adapter = adapter

    }

    //提交品牌/商品排序操作
    fun sortGoodOrBrand(sortString:String){
        // Goods and brands both use request code Int_FIVE, and the reply is handled in onMsgResult
        // through the shared presenter.
        var hashMap = HashMap<String,String>()
        hashMap.put(STR_SORT,sortString)
        hashMap.put(STR_ID,"")
        presenter!!.doHttp(activity!!,hashMap,Int_FIVE)
    }

    /**
     * Index of the row removed by the last successful delete reply, or -1 when its id was no
     * longer found.
     */
    var removeItem = 0

    /**
     * Id of the delete whose reply is being handled, set by the delete callback.
     */
    private var deletedId = ""

    /**
     * 设置无数据显示
     */
    fun setNoDataText(){
        if (flag == Int_ONE){
            tvNoData!!.text = "还没有商品哦"
        }else{
            tvNoData!!.text = "还没有品牌哦"
        }
    }

    /**
     * GONE rather than INVISIBLE, so the overlay takes no space while rows are shown.
     */
    private fun showBlackView(isShow: Boolean) {
        if (isShow) {
            linlayout!!.visibility = View.VISIBLE
        } else {
            linlayout!!.visibility = View.GONE

        }
    }
    override fun getMContentLayoutResoureId(): Int = R.layout.fragment_shop_sort

    override fun initData() {
    }

    override fun onClick(v: View?) {
    }

    override fun onInvisible() {
    }

}

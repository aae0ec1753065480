package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.google.gson.Gson
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.StartLiveGoodsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveClikBean
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.model.StartLiveGoodsBean
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

class StartLiveActivity : Activity(), StreamingStateChangedListener, View.OnClickListener,
        ConstantStringValue, ConstantIntValue, IReturnHttpListener {

    private var goodsAdpter: StartLiveGoodsAdapter? = null
    private var headView: View? = null
    private var shareBean: LiveShareBean.MainData? = null
    private var gson: Gson = Gson()
    // 是否是已经下架的
    private var isNoShelfed: Boolean = false
    private var removeGoodsItem: Int = getInt_ZREO()
    private var headTypeChooseIV: ImageView? = null

    /**
     * item tells which request this result answers; ONE and FIVE are ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == getInt_ZREO()) {
            headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose)
            val jsonModule = gson.fromJson(result, StartLiveGoodsBean.MainData::class.java)
            // Any other code leaves the list and views as they were.
            if (jsonModule.code == getLIVE_OK_CODE()) {
                if (jsonModule.data.goods.size > getInt_ZREO()) {
                    // The shelf flag is set before setNewData so the new rows bind with it.
                    goodsAdpter!!.isNoShelfed = isNoShelfed
                    goodsAdpter!!.setNewData(jsonModule.data.goods)
                    headView!!.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_nolist_data)!!.visibility = View.GONE
                } else {
                    headView!!.visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_nolist_data)!!.visibility = View.VISIBLE
                    // The old rows are cleared as well, so no stale goods stay behind the empty
                    // image.
                    goodsAdpter!!.setNewData(ArrayList<StartLiveGoodsBean.Good>())
                }
            }
        } else if (item == getInt_ONE()) {
        } else if (item == getInt_SIX()) {
            headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose)
            val jsonModule = gson.fromJson(result, StartLiveGoodsBean.MainData::class.java)
            if (jsonModule.code == getLIVE_OK_CODE()) {
                if (jsonModule.data.products.size > getInt_ZREO()) {
                    val list = ArrayList<StartLiveGoodsBean.Good>()
                    // Products are mapped into Good rows so the same adapter shows both lists; the
                    // fields products lack get fixed defaults. pId.toInt() throws if the id is not
                    // a whole number.
                    jsonModule.data.products.forEach { list.add(StartLiveGoodsBean.Good(it.pId.toInt(), it.pImage, it.pName, "0", 0, it.pPrice,0.0,0.0,0,false)) }
                    goodsAdpter!!.isNoShelfed = isNoShelfed
                    goodsAdpter!!.setNewData(list)
                    headView!!.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_nolist_data)!!.visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_nolist_data)!!.visibility = View.VISIBLE
                    headView!!.visibility = View.GONE
                    goodsAdpter!!.setNewData(ArrayList<StartLiveGoodsBean.Good>())
                }
            }
        } else if (item == getInt_THREE()) {
            // 关闭直播
            val shareModule = gson.fromJson(result, LiveClikBean::class.java)
            if (shareModule.code == getLIVE_OK_CODE()) {
                ToastCommonUtils.showCommonToast(this, "关闭成功")
                // The result is set before finish() so the calling screen receives it.
                setResult(getInt_OK())
                finish()
            } else {
                ToastCommonUtils.showCommonToast(this, shareModule.message)
            }
        } else if (item == getInt_FOUR()) {
            shareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)
        } else if (item == getInt_FIVE()) {
        } else if (item == getInt_SEVEN()) {

            // If every row is chosen, the whole list is requested again with the current shelf
            // filter; otherwise only the row at removeGoodsItem is dropped locally.
            if (goodsAdpter!!.isChooseAll) {
                sendGoods(goodsAdpter!!.isNoShelfed)
            } else {
                goodsAdpter!!.remove(removeGoodsItem)
                // Removing the last row switches to the empty image.
                if (goodsAdpter!!.data.size == getInt_ZREO()) {
                    findViewById<ImageView>(R.id.iv_nolist_data)!!.visibility = View.VISIBLE
                    headView!!.visibility = View.GONE
                }
            }
        }
    }


}

package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.StartLiveGoodsAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.LiveClikBean
import com.ixdavio.supplier.model.LiveShareBean
import com.ixdavio.supplier.model.StartLiveGoodsBean
import com.ixdavio.supplier.utils.tool.MyPreference
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

class StartTXLiveActivity : Activity(), View.OnClickListener,
    ConstantStringValue, ConstantIntValue, IReturnHttpListener {
    private lateinit var headImageDelegate: MyPreference
    private lateinit var TXIMUseridDelegate: MyPreference
    private lateinit var TXIMUsersigDelegate: MyPreference
    private lateinit var usernameDelegate: MyPreference
    private var headView: View? = null
    private var headTypeChooseIV: ImageView? = null
    private var goodsAdpter: StartLiveGoodsAdapter? = null
    private var shareBean: LiveShareBean.MainData? = null
    private var gson: Gson = Gson()
    private var isNoShelfed: Boolean = false
    /**
     * Position removed from the adapter when request SEVEN answers and not all rows are chosen.
     */
    private var removeGoodsItem = getInt_ZREO()

    /**
     * Dispatches on the request id in item; each branch parses result as the response type of that
     * request.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == getInt_ZREO()) {
            headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose)
            val mainData = gson.fromJson(result, StartLiveGoodsBean.MainData::class.java)
            // A non-OK code leaves the current list and views unchanged.
            if (mainData.code == getLIVE_OK_CODE()) {
                if (mainData.data.goods.size > getInt_ZREO()) {
                    // The flag is copied before setNewData so the new rows bind with the current
                    // shelf state.
                    goodsAdpter!!.isNoShelfed = isNoShelfed
                    goodsAdpter!!.setNewData(mainData.data.goods)
                    headView!!.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_nolist_data).visibility = View.GONE
                } else {
                    headView!!.visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_nolist_data).visibility = View.VISIBLE
                    goodsAdpter!!.setNewData(ArrayList())
                }
            }
        } else if (item == getInt_SIX()) {
            headTypeChooseIV!!.setImageResource(R.mipmap.ic_live_choose)
            val mainData = gson.fromJson(result, StartLiveGoodsBean.MainData::class.java)
            if (mainData.code == getLIVE_OK_CODE()) {
                if (mainData.data.products.size > getInt_ZREO()) {
                    val objects = ArrayList<StartLiveGoodsBean.Good>()
                    for (pro in mainData.data.products) {
                        // Products lack the Good fields, so these are filled with fixed zero
                        // values; pId must parse as an integer or parseInt throws.
                        var protype = 0
                        objects.add(
                            StartLiveGoodsBean.Good(
                                Integer.parseInt(pro.pId),
                                pro.pImage,
                                pro.pName,
                                "0",
                                0,
                                pro.pPrice,
                                0.00,
                                0.00,
                                protype,
                                false
                            )
                        )
                    }
                    goodsAdpter!!.isNoShelfed = isNoShelfed
                    goodsAdpter!!.setNewData(objects)
                    headView!!.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_nolist_data).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_nolist_data).visibility = View.VISIBLE
                    headView!!.visibility = View.GONE
                    goodsAdpter!!.setNewData(ArrayList())
                }
            }
        } else if (item == getInt_ONE()) {

        } else if (item == getInt_THREE()) {
            val data = gson.fromJson(result, LiveClikBean::class.java)
            if (data.code == getLIVE_OK_CODE()) {
                ToastCommonUtils.showCommonToast(this, "关闭成功")
                // The result is set before finish so the caller sees the close succeeded.
                setResult(getInt_OK())
                finish()
            } else {
                ToastCommonUtils.showCommonToast(this, data.message)
            }
        } else if (item == getInt_FOUR()) {
            // Kept without checking its code.
            shareBean = gson.fromJson(result, LiveShareBean.MainData::class.java)
        } else if (item == getInt_FIVE()) {
        } else if (item == getInt_SEVEN()) {
            // With every row chosen, the list is sent again through sendGoods instead of dropping
            // one row.
            if (goodsAdpter!!.isChooseAll) {
                sendGoods(goodsAdpter!!.isNoShelfed)
            } else {
                goodsAdpter!!.remove(removeGoodsItem)
                // Removing the last row switches to the empty-list image and hides the header.
                if (goodsAdpter!!.data.size == getInt_ZREO()) {
                    findViewById<ImageView>(R.id.iv_nolist_data).visibility = View.VISIBLE
                    headView!!.visibility = View.GONE
                }
            }
        }
    }

    var headImage: String by headImageDelegate
    var TXIMUserid: String by TXIMUseridDelegate
    var TXIMUsersig: String by TXIMUsersigDelegate
    var username: String by usernameDelegate
    override fun onFail(item: Int, result: String) {
    }

}

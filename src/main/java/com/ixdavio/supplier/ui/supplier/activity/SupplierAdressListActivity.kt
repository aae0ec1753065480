/*
 * Shows the supplier's address list, fetched through the presenter with the request tag Int_ZREO.
 * Every reply comes back through onMsgResult or onFail, keyed by that same tag. The list is
 * fetched again on pull-to-refresh, after a successful delete (tag Int_TWO), and when
 * SupplierAppendAddressActivity returns RESULT_OK for request code Int_ZREO. The flag extra only
 * chooses the title text, and the adapter's edit and delete callbacks start the edit screen or the
 * delete request.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.SupplierAddressManagerAdapter
import com.ixdavio.supplier.model.SupplierAdressBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.Collections

/**
 *  地址列表管理
 */
class SupplierAdressListActivity : BaseActivity(), IReturnHttpListener {


    /**
     * A failed list load stops the refresh spinner and shows the empty view in place of the list;
     * a failed delete changes nothing on screen.
     */
    override fun onFail(item: Int, result: String) {
        if (item == Int_ZREO) {
            findViewById<SwipeRefreshLayout>(R.id.refreshlayout).isRefreshing = false
            findViewById<RelativeLayout>(R.id.addressManager_blackId).visibility =View.VISIBLE
            findViewById<RecyclerView>(R.id.addressManager_recyclerviewId).visibility =View.GONE

        } else if (item == Int_TWO) {
            // 删除失败
        }
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_return_address_manager

    override fun onMsgResult(item: Int, result: String) {

        if (item == Int_ZREO) {
            // 获取地址列表
            findViewById<SwipeRefreshLayout>(R.id.refreshlayout).isRefreshing = false

            // The reply is parsed into MainData; when its data is null the method returns with the
            // spinner already stopped, and the views keep their previous state.
            val data:SupplierAdressBean.MainData = gson!!.fromJson(result,SupplierAdressBean.MainData::class.java)
            if(data.data == null)return

            var dataList = data.data

            if(dataList != null) {

               // 默认地址移到第一位
               var index = 0
               // The first address whose is_set is true is swapped with index 0, so other items
               // can change places: for [A, B, C] with C as default, the list becomes [C, B, A].
               for (address in dataList) {
                   if(StringUtils.isTrue(address.is_set)){
                       Collections.swap(dataList, 0, index)
                       break
                   }
                   index++
               }
            }
            if (dataList != null) {
                // An empty list shows the empty view, but the adapter keeps its old items, which
                // are only hidden.
                if (dataList.size > Int_ZREO) {
                    adressAdapter.setNewData(dataList)
                    findViewById<View>(R.id.addressManager_blackId).setVisibility(View.GONE)
                    findViewById<RecyclerView>(R.id.addressManager_recyclerviewId).setVisibility(View.VISIBLE)
                } else {
                    findViewById<View>(R.id.addressManager_blackId).setVisibility(View.VISIBLE)
                    findViewById<RecyclerView>(R.id.addressManager_recyclerviewId).setVisibility(View.GONE)
                }
            }



        } else if (item == Int_ONE) {
            // A reply tagged Int_ONE hands RESULT_OK with an empty Intent back to the caller and
            // closes the screen.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else if (item == Int_TWO) {
            // 删除成功，刷新列表
            presenter!!.doHttp(this,UrlUtil.URI_SUP_SDADDRESS_LIST,HashMap<String, String>(), Int_ZREO);
        }
    }

    override fun initView() {
        // Without the extra, the flag is Int_ONE; a value outside one to three leaves the title as
        // the layout defines it.
        flag = intent.getIntExtra(STR_FLAG, Int_ONE)


        if (flag == Int_ONE) {
            findViewById<TextView>(R.id.titleBar_titleId).text="地址管理"
        } else if (flag == Int_TWO) {
            findViewById<TextView>(R.id.titleBar_titleId).text="选择地址"
        } else if (flag == Int_THREE) {
            findViewById<TextView>(R.id.titleBar_titleId).text="修改地址"
        }
        findViewById<LinearLayout>(R.id.titleBar_rightTvRelativeId).visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleBar_rightTvId).text = "新增"
        // The presenter has to exist before the first doHttp call; the same instance serves
        // refresh, delete and reload requests.
        presenter = APINewPresenter(this, this)
        presenter!!.doHttp(this,UrlUtil.URI_SUP_SDADDRESS_LIST,HashMap<String, String>(), Int_ZREO);

        findViewById<RecyclerView>(R.id.addressManager_recyclerviewId).setLayoutManager(LinearLayoutManager(this))
        adressAdapter = SupplierAddressManagerAdapter()
        findViewById<RecyclerView>(R.id.addressManager_recyclerviewId).setAdapter(adressAdapter)
        findViewById<SwipeRefreshLayout>(R.id.refreshlayout).setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        findViewById<SwipeRefreshLayout>(R.id.refreshlayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter!!.doHttp(this@SupplierAdressListActivity,UrlUtil.URI_SUP_SDADDRESS_LIST,HashMap<String, String>(), Int_ZREO);
            }
        })
        // Edit opens the form in edit mode with the item parcelled; request code Int_ZREO makes a
        // RESULT_OK reply reload the list in onActivityResult.
        adressAdapter.setViewClickListener(object : SupplierAddressManagerAdapter.ViewClickListener {
            override fun editAddress(item: SupplierAdressBean.Data) {
                // 修改地址

                var intent = Intent(this@SupplierAdressListActivity, SupplierAppendAddressActivity::class.java)
                // true 表示修改
                intent.putExtra(STR_TYPE, true)
                intent.putExtra(STR_FLAG, Int_ONE)
                var bundle = Bundle()
                bundle.putParcelable(STR_SUPPLIER_ADRESS_BEAN, item)
                intent.putExtras(bundle)
                startActivityForResult(intent, Int_ZREO)
            }

            // The delete request sends only suppliers_id; its success, tagged Int_TWO, reloads the
            // whole list.
            override fun deleteAddress(suppliersId: String) {
                var map = HashMap<String, String>()
                map.put("suppliers_id", suppliersId)
               // 删除地址
                presenter!!.doHttp(this@SupplierAdressListActivity,UrlUtil.URL_SUP_SDADDRESS_DEL,map, Int_TWO);
            }
        })

    }

    /**
     * Holds the screen mode read in initView; it stays 0 until then.
     */
    private var flag = 0
    lateinit var adressAdapter: SupplierAddressManagerAdapter
    lateinit var presenter: APINewPresenter
    /**
     * The right title button opens the form with no extras, so it starts in add mode.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.titleBar_backId -> finish()
            R.id.titleBar_rightTvRelativeId -> {
                // 新增地址
                startActivityForResult(Intent(this, SupplierAppendAddressActivity::class.java), Int_ZREO)

            }

            else -> {
            }
        }
    }

    /**
     * Only a RESULT_OK reply to request Int_ZREO reloads the list; a cancelled add or edit keeps
     * the current list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Int_ZREO && resultCode == Activity.RESULT_OK) {
            presenter!!.doHttp(this@SupplierAdressListActivity,UrlUtil.URI_SUP_SDADDRESS_LIST,HashMap<String, String>(), Int_ZREO);
        }
    }

}

/*
 * Lists the user's addresses in one of three modes set by STR_FLAG: manage, pick one for the
 * caller, or pick one to send to the server. Every list load is a presenter request with item
 * Int_ZREO, and onMsgResult answers it by filling the adapter or showing the empty view. Edits and
 * additions open AppendAddressActivity for result with request code Int_ZREO. An OK result from it
 * triggers a reload, so the list reflects changes made there.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.AddressManagerAdapter
import com.ixdavio.supplier.model.AddressManagerBean
import com.ixdavio.supplier.presenter.AddressManagerPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemContPresenter
import com.ixdavio.supplier.view.IClikEditView
import com.ixdavio.supplier.view.IReturnItemView

import kotlinx.android.synthetic.main.activity_address_manager.*

class AddressManagerActivity : BaseActivity(),IReturnItemView{

    var presenter:HttpItemContPresenter?=null
    var adressAdapter:AddressManagerAdapter?=null
    // Holds the mode read in initView, which defaults to Int_ONE when the extra is absent.
    private var flag=0

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_address_manager
    }

    override fun initView() {
        // A flag outside one to three leaves the title unset, and on tap it takes the else branch
        // like the manage mode.
        flag=intent.getIntExtra(STR_FLAG,Int_ONE)
        if (flag== Int_ONE){
            titleBar_titleId.text="地址管理"
        }else if (flag== Int_TWO){
            titleBar_titleId.text="选择地址"
        }else if (flag== Int_THREE){
            titleBar_titleId.text="修改地址"
        }
        presenter= AddressManagerPresenter(this,this)
        presenter!!.doHttp(this,null,Int_ZREO)
        addressManager_recyclerviewId.layoutManager=LinearLayoutManager(this)
        adressAdapter= AddressManagerAdapter()
        addressManager_recyclerviewId.adapter=adressAdapter
        refreshlayout.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        // Pull-to-refresh repeats the same Int_ZREO load, and onMsgResult turns the spinner off
        // when the reply arrives.
        refreshlayout.setOnRefreshListener {
            presenter!!.doHttp(this,null,Int_ZREO)
        }
        adressAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The cast holds only while the adapter is fed AddressManagerBean.Address items,
                // as onMsgResult does.
                val data=adapter.getItem(position) as AddressManagerBean.Address
                if (flag== Int_TWO){
                    //选择地址
                    val intent=Intent()
                    // Both the id and the whole address go back, so the caller can use either
                    // without another request.
                    intent.putExtra(STR_ADDRESS_ID,data.address_id)
                    intent.putExtra(STR_DATA,data)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }else if (flag== Int_THREE){
                    // In Int_THREE mode the tapped id is sent as request Int_ONE. The screen
                    // closes only after onMsgResult gets that reply, so a reply that never arrives
                    // leaves it open.
                    presenter!!.doHttp(this@AddressManagerActivity,data.address_id, Int_ONE)
                }
                else{
                    // In the manage mode (and unmatched flags), the tap opens the editor for that
                    // address and passes the current flag through.
                    val intent=Intent(this@AddressManagerActivity,AppendAddressActivity::class.java)
                    intent.putExtra(STR_TYPE, true)
                    intent.putExtra(STR_FLAG, flag)
                    intent.putExtra(STR_ADDRESS_ID, data.address_id)
                    startActivityForResult(intent, Int_ZREO)
                }
            }
        })
        // The edit control always opens the editor with Int_ONE, whatever mode this screen is in.
        adressAdapter!!.setClikEdt(object :IClikEditView{
            override fun onClik(adressID: String) {
                    val intent=Intent(this@AddressManagerActivity,AppendAddressActivity::class.java)
                    intent.putExtra(STR_TYPE, true)
                    intent.putExtra(STR_FLAG, Int_ONE)
                    intent.putExtra(STR_ADDRESS_ID, adressID)
                    startActivityForResult(intent, Int_ZREO)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request Int_ZREO reloads. A cancelled edit keeps the list as it
        // is.
        if (requestCode==Int_ZREO){
            if (resultCode== Activity.RESULT_OK){
                presenter!!.doHttp(this,null,Int_ZREO)
            }
        }
    }

    override fun onClick(v: View?) {
       when(v!!.id){
            R.id.titleBar_leftId_finish-> finish()
           R.id.addressManage_addId->{
               // Without extras the editor is launched for a new address. Its OK result reloads
               // through the same request code.
               startActivityForResult(Intent(this, AppendAddressActivity::class.java), Int_ZREO)
           }
       }
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item== Int_ZREO){
            // The spinner is stopped for every list reply, before the parse, whether or not
            // addresses come back.
            refreshlayout.isRefreshing=false
            val data=gson!!.fromJson(result,AddressManagerBean.MainData::class.java)
            // Only a null list shows the empty view. An empty but non-null list keeps the recycler
            // view visible with no rows.
            if (data.data.addressList!=null){
                // The default id is set before setNewData so that rows bound by the new data can
                // see it.
                adressAdapter!!.setDefaultID(data.data.default_address_id)
                adressAdapter!!.setNewData(data.data.addressList)
                addressManager_blackId.visibility=View.GONE
                addressManager_recyclerviewId.visibility=View.VISIBLE
            }else{
                addressManager_blackId.visibility=View.VISIBLE
                addressManager_recyclerviewId.visibility=View.GONE

            }
        }else if (item== Int_ONE){

            // The reply body is not read. Any answer to request Int_ONE counts as success and ends
            // the screen with an empty OK intent.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }

    }
}

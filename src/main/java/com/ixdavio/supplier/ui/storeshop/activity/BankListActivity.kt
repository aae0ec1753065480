/*
 * Shows the bound bank cards through AddBankListAdapter and sends list, set-default and delete
 * requests through APINewPresenter. Each request carries a tag (Int_ZREO list, Int_ONE set
 * default, Int_TWO delete) that onMsgResult switches on, so these tags must stay distinct. A
 * successful change, or RESULT_OK from the add screen, goes through cardsChanged, which records
 * the result and fetches the list again.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.AddBankListAdapter
import com.ixdavio.supplier.model.BankListBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

/**
 * @描述：管理银行卡
 * Lists the bound cards. A tap on a card that is not the default opens its actions: 设为默认 or
 * 解除绑定 (after a confirmation). New cards are added through AddBanckActivity. Once a card has
 * been added, changed or removed, the screen closes with RESULT_OK so the caller reloads.
 */
class BankListActivity : BaseActivity(), IReturnHttpListener {

    companion object {
        /**
         * When the screen is opened this way, the RESULT_OK set by cardsChanged reaches no caller.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, BankListActivity::class.java))
        }

        /**
         * Use this when the caller must reload after any change; requestCode is passed through
         * unchanged.
         */
        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, BankListActivity::class.java), requestCode)
        }
    }

    /**
     * Both are lateinit and are assigned at the start of initView, before any listener or request
     * can use them.
     */
    lateinit var adpter: AddBankListAdapter
    lateinit var presenter: APINewPresenter

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_bank_list

    override fun initView() {
        presenter = APINewPresenter(this, this)
        adpter = AddBankListAdapter()
        // Only the tapped row's isSelect flips and only that row is redrawn, so several cards can
        // be open at once and a second tap closes a card again.
        adpter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as BankListBean.Data
            // The default card has no actions; the others open and close theirs.
            if (item.is_default != Int_ONE) {
                item.isSelect = !item.isSelect
                adapter.notifyItemChanged(position)
            }
        }
        // Child clicks on views other than the two action views are ignored.
        adpter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as BankListBean.Data
            when (view.id) {
                R.id.tv_set_bind -> setDefaultCard(item)
                R.id.tv_reset_bind -> confirmDeleteCard(item)
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.bankList_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adpter
        getCardList()
    }

    private fun getCardList() {
        // The list request sends no parameters, and its answer arrives in onMsgResult under
        // Int_ZREO.
        presenter.doHttp(this, UrlUtil.URL_TBB_BANK_CARD_LIST, HashMap<String, String>(), Int_ZREO)
    }

    private fun setDefaultCard(item: BankListBean.Data) {
        val map = HashMap<String, String>()
        // Only card_id is sent; the success result is handled under Int_ONE.
        map[STR_CARD_ID] = item.card_id
        presenter.doHttp(this, UrlUtil.LV_TBB_BANK_CARD_SET_DEFAULT_CARD, map, Int_ONE)
    }

    private fun confirmDeleteCard(item: BankListBean.Data) {
        // Nothing is sent unless 解除绑定 is pressed, and 取消 only dismisses the dialog.
        AlertDialog.Builder(this)
            .setMessage("确定解除绑定该银行卡吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("解除绑定") { _, _ ->
                val map = HashMap<String, String>()
                map[STR_CARD_ID] = item.card_id
                presenter.doHttp(this, UrlUtil.LV_TBB_BANK_CARD_DEL_BANK_CARD, map, Int_TWO)
            }
            .show()
    }

    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            Int_ZREO -> {
                // A null data field is treated as an empty list, which shows the no-data layout.
                val data = gson.fromJson(result, BankListBean.MainData::class.java).data ?: ArrayList()
                adpter.setNewData(data)
                findViewById<View>(R.id.bankList_noDataLinear).visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
            }
            Int_ONE -> {
                ToastCommonUtils.showCommonToast(this, "已设为默认银行卡")
                cardsChanged()
            }
            Int_TWO -> {
                ToastCommonUtils.showCommonToast(this, "已解除绑定")
                cardsChanged()
            }
        }
    }

    /** A failed request keeps the list as it was; the presenter shows the server's message. */
    override fun onFail(item: Int, result: String) {
    }

    private fun cardsChanged() {
        // setResult only records RESULT_OK for when the screen finishes; the screen stays open.
        setResult(Activity.RESULT_OK)
        // The list is fetched again so the new default card, or the removed card, appears.
        getCardList()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_back_id -> finish()
            R.id.bankList_addTv, R.id.bankList_noDataAddTv -> {
                // Here Int_ZREO is the activity request code that onActivityResult checks, not the
                // presenter's list tag.
                startActivityForResult(Intent(this, AddBanckActivity::class.java), Int_ZREO)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled add changes nothing, so only RESULT_OK triggers a reload.
        if (requestCode == Int_ZREO && resultCode == Activity.RESULT_OK) {
            cardsChanged()
        }
    }
}

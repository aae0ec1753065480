/*
 * Shows the user's info cards in a refreshable list and lets them add, edit, delete or, when
 * opened for a result, pick one. The list and delete requests both go through mPresenter.doHttp,
 * and each is tagged with a request code. The answers come back to onMsgResult, which uses that
 * code to choose the branch. Add and edit screens are launched with Int_ONE, and an OK result from
 * them reloads the list. The companion flag decides whether tapping a card returns it to the
 * caller.
 */
package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.LiveCardInfoAdapter
import com.ixdavio.supplier.model.CardInfoBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.view.IReturnHttpListener

class LiveInfoCardListActivity : BaseActivity(), IReturnHttpListener {

    lateinit var  mPresenter: APINewPresenter
    private val liveCradInfoAdapter = LiveCardInfoAdapter();


    override fun initView() {
        findViewById<TextView>(R.id.titleBar_titleId).text = "信息卡"
        findViewById<LinearLayout>(R.id.titleBar_rightTvRelativeId).visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleBar_rightTvId).text = "新建"

        // The presenter must exist before getList runs just below and before the delete handler
        // fires, since a lateinit read before assignment throws.
        mPresenter = APINewPresenter(this@LiveInfoCardListActivity, this)
        findViewById<SwipeRefreshLayout>(R.id.refreshlayout).setColorSchemeResources(
                R.color.swiperefesh_color_one, R.color.swiperefesh_color_two
        )
        // Pull-to-refresh reissues the list request, and the spinner is cleared in onMsgResult or
        // onFail.
        findViewById<SwipeRefreshLayout>(R.id.refreshlayout).setOnRefreshListener {
            getList()
        }

        getList()

        initList()
    }

    private fun initList() {
        findViewById<RecyclerView>(R.id.list_info_card).adapter = liveCradInfoAdapter
        findViewById<RecyclerView>(R.id.list_info_card).layoutManager = LinearLayoutManager(this@LiveInfoCardListActivity)
        liveCradInfoAdapter.setViewClickListener(object : LiveCardInfoAdapter.ViewClickListener {
            override fun selectCard(item: CardInfoBean.CardInfo) {
                // Taps only act when the screen was opened through startForResult; otherwise
                // selecting a card does nothing.
                if (isforResutl) {
                    var data = Intent()
                    data.putExtra(STR_CARD_INFO, item)
                    this@LiveInfoCardListActivity.setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }

            override fun editCard(item: CardInfoBean.CardInfo) {
                // Int_ONE is the request code that onActivityResult checks, so a saved edit
                // reloads the list.
                AddInfoCardActivity.startForEdit(this@LiveInfoCardListActivity, item, Int_ONE)
            }

            override fun deleteCard(id: String) {
                val mParamsList = HashMap<String, String>()
                mParamsList["card_id"] = id

                // The reply is tagged INT_HTTP_ONE, and onMsgResult then refetches the whole list
                // rather than removing the row locally.
                mPresenter.doHttp(this@LiveInfoCardListActivity, UrlUtil.URL_LV_INFO_CARD_DEL, mParamsList, INT_HTTP_ONE)

            }
        })
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_live_info_card
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.back_btn_id -> finish()
            R.id.titleBar_rightTvId -> {
                AddInfoCardActivity.startForAdd(this@LiveInfoCardListActivity, Int_ONE)
            }
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_ZREO) {
            findViewById<SwipeRefreshLayout>(R.id.refreshlayout).isRefreshing = false
            // The JSON is parsed into MainListData, and its data replaces every row in the
            // adapter.
            var resultData = gson.fromJson(result, CardInfoBean.MainListData::class.java) as CardInfoBean.MainListData
            liveCradInfoAdapter.setNewData(resultData.data)
        } else if (item == INT_HTTP_ONE) {
            getList()
        }

    }

    /**
     * Any failed request only stops the spinner, so the list keeps its previous rows.
     */
    override fun onFail(item: Int, result: String) {
        findViewById<SwipeRefreshLayout>(R.id.refreshlayout).isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the add or edit screen triggers a reload; cancelled screens leave
        // the list as is.
        if (requestCode == Int_ONE && resultCode == Activity.RESULT_OK) {
            getList()
        }
    }

    private fun getList() {
        mPresenter.doHttp(this@LiveInfoCardListActivity, UrlUtil.URL_LV_INFO_CRAD_LIST, HashMap(), INT_HTTP_ZREO)
    }


    companion object {
        // true when the list is opened to pick a card and return it to the caller
        var isforResutl = false
        /**
         * The flag lives in the companion object, so it holds whatever the most recent start call
         * set.
         */
        fun startForResult(context: Activity, requestCode: Int) {
            isforResutl = true
            context.startActivityForResult(Intent(context, LiveInfoCardListActivity::class.java), requestCode)
        }

        fun start(context: Activity) {
            isforResutl = false
            context.startActivity(Intent(context, LiveInfoCardListActivity::class.java))
        }
    }
}

/*
 * Shows the user's bank cards from a network request and returns the tapped card to the calling
 * screen as JSON. initView sets the title bar, starts the list request under request id Int_ZREO
 * and wires the RecyclerView, and the response comes back through onMsgResult, which fills the
 * adapter. Adding a card opens AddBanckActivity for a result, and a RESULT_OK answer reloads the
 * list under the same request id. The right title button's label and action both depend on
 * UserInfoHelper's isOA flag.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.AddBankListAdapter
import com.ixdavio.supplier.model.BankListBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

class SelectBankListActivity : BaseActivity(), IReturnHttpListener {

    /**
     * Assigned in initView before the RecyclerView gets it; the item decoration reads its data
     * size on every layout pass.
     */
    lateinit var adpter :AddBankListAdapter
    lateinit var presenter: APINewPresenter

    /**
     * Only request id Int_ZREO is handled. Null data leaves the screen unchanged, an empty list
     * shows the no-data layout, and a non-empty list replaces the adapter contents.
     */
    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            Int_ZREO -> {
                val data = gson.fromJson(result, BankListBean.MainData::class.java).data
                if (data != null) {
                    if (data.size > Int_ZREO) {
                        adpter.setNewData(data)
                        // For a non-empty list, the net effect of these three lines is that the
                        // no-data layout ends up hidden and the right title area is shown.
                        findViewById<LinearLayout>(R.id.layout_no_data).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.titleBar_rightImgRelativeId).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.layout_no_data).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.layout_no_data).visibility = View.VISIBLE
                    }


                }
            }

        }
    }

    /**
     * Failures are ignored, so the list keeps whatever it showed before.
     */
    override fun onFail(item: Int, result: String) {

    }


    override fun initView() {
        findViewById<TextView>(R.id.titleBar_titleId).text = "我的银行卡"
        // This label matches the branch that onClick takes for the same button.
        if (UserInfoHelper.instance().isOA) {
            findViewById<TextView>(R.id.titleBar_rightBtnId).text = "管理银行卡"
        }else{
            findViewById<TextView>(R.id.titleBar_rightBtnId).text = "新增银行卡"
        }

        presenter = APINewPresenter(this, this)
        val pair = HashMap<String, String>()
        presenter.doHttp(this,UrlUtil.URL_TBB_BANK_CARD_LIST,pair,Int_ZREO)

        adpter = AddBankListAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                // Every item except the last overlaps the one below it
                if (parent.getChildPosition(view) == adpter.data.size - Int_ONE) {
                } else {
                    // Only the last position in the adapter data keeps its normal bottom edge.
                    // With three cards, positions 0 and 1 are each pulled up by the 100 dp value,
                    // and position 2 is not.
                    outRect.bottom = -Utils.dp2px(this@SelectBankListActivity,100f)
                }

            }
        })
        // The caller receives the card under STR_DATA as JSON and must parse it back as
        // BankListBean.Data.
        adpter.setOnItemClickListener { adapter, view, i ->
            val itemData = adapter.getItem(i) as BankListBean.Data
            var intent = Intent()
            intent.putExtra(STR_DATA, gson.toJson(itemData))
            this.setResult(Activity.RESULT_OK, intent)
            this.finish()

        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adpter
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imgBtn_leftBtnId -> {
                finish()
            }
            // OA users go to BankListActivity without waiting for a result. Others add a card for
            // a result, so a new card triggers a reload.
            R.id.titleBar_rightBtnId -> {
                if (UserInfoHelper.instance().isOA){
                    BankListActivity.start(this)
                }else{
                    var intent = Intent(this, AddBanckActivity::class.java)
                    startActivityForResult(intent, Int_ZREO)
                }
            }
            R.id.tv_add_card -> {
                var intent = Intent(this, AddBanckActivity::class.java)
                startActivityForResult(intent, Int_ZREO)
            }
        }

    }

    /**
     * A cancelled add screen leaves the list as it was. The reload reuses request id Int_ZREO, so
     * onMsgResult replaces the adapter data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            Int_ZREO -> {
                if (resultCode == Activity.RESULT_OK){
                    presenter.doHttp(this,"tbb/bank-card/list", HashMap<String, String>(),Int_ZREO)

                }

                 }
        }
    }

    /**
     * This layout must contain every view this class looks up by id.
     */
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_select_bank_list
    }
}

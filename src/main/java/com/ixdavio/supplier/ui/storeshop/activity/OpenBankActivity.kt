/*
 * Lets the user pick a bank from a list fetched at "tbb/bank-card/bank-list" and returns the
 * choice to the calling screen. initView sends the request and sets up the list. onMsgResult
 * parses the reply into BankCardBean.MainData and shows it. Tapping a row returns that bank's name
 * and id as RESULT_OK extras and closes the screen.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.OpenBankAdapter
import com.ixdavio.supplier.model.BankCardBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.view.IReturnHttpListener

import java.util.HashMap

class OpenBankActivity : BaseActivity(), IReturnHttpListener {
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_toplist
    }
    lateinit var adapter: OpenBankAdapter
    lateinit var presenter: APINewPresenter
    override fun initView() {
        findViewById<TextView>(R.id.titleBar_titleId).text = "选择开户银行"
        presenter = APINewPresenter(this, this)

        // Sent with empty parameters and tag Int_ZREO; the reply is handled in onMsgResult, which
        // uses the adapter created just below.
        presenter.doHttp(this, "tbb/bank-card/bank-list", HashMap(), Int_ZREO)
        adapter = OpenBankAdapter()
        findViewById<RecyclerView>(R.id.openBank_recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.openBank_recyclerview).adapter = adapter
        // The lambda's adapter parameter hides the field of the same name; each row is read as a
        // BankCardBean.Data.
        adapter.setOnItemClickListener { adapter, view, position ->
            val data=(adapter.getItem(position) as BankCardBean.Data)
            val intent = Intent()
            intent.putExtra(STR_NAME, data.name)
            // bank_id is converted to a String, so the caller must read it as a String extra.
            intent.putExtra(STR_BANK_ID, data.bank_id.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.titleBar_lift_backId) {
            finish()
        }
    }

    override fun onMsgResult(item: Int, result: String) {
        // Every reply is parsed the same way whatever its tag, as this screen sends only one
        // request.
        var d1 = gson.fromJson(result, BankCardBean.MainData::class.java)
        // A reply whose data is null leaves the list unchanged.
        d1.data?.let {
            adapter.setNewData(it)
        }
    }
    override fun onFail(item: Int, result: String) {

    }
}

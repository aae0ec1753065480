/*
 * Shows a fixed list of generated strings in the recyclerView from the refresh_list layout, using
 * TestAdpter with a vertical LinearLayoutManager. initData builds the data, the adapter and the
 * layout manager, then attaches them. The presenter is created with this fragment as its listener,
 * but the result callbacks and the click handling do nothing.
 */
package com.ixdavio.supplier.ui.main.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.RelativeLayout
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.TestAdpter
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.refresh_list.*

class GoodsBobysFragment : BaseLazyFragment(), IReturnHttpListener {

    lateinit var presenter: APINewPresenter
    lateinit var adpter: TestAdpter
    lateinit var layoutManager: LinearLayoutManager

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.refresh_list
    }

    override fun onMsgResult(item: Int, result: String) {
    }

    override fun onFail(item: Int, result: String) {
    }

    override fun initView() {

    }

    override fun initData() {
        (mRootView!!.findViewById(R.id.tvTitle) as RelativeLayout).setOnClickListener(this)

        presenter = APINewPresenter(this, activity!!)


        val mList = ArrayList<String>()
        // The range is inclusive, giving 49 items from 东方不败1 to 东方不败49.
        for (i in 1..49) {
            mList.add("东方不败$i")
        }


        adpter = TestAdpter()
        adpter.setNewData(mList)
        layoutManager = LinearLayoutManager(activity)



        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adpter
    }

    override fun onClick(v: View?) {
        when (v!!.id) {


        }
    }

    override fun onInvisible() {

    }
}

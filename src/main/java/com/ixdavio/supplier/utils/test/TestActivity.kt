/*
 * Shows a test list: the RecyclerView from activity_test gets red 10dp dividers both between rows
 * and between columns, with zero margins, and an adapter filled with nine generated labels.
 * initView does all the setup, and getMContentLayoutResoureId names the layout that holds
 * recyclerView.
 */
package com.ixdavio.supplier.utils.test

import android.graphics.Color
import android.view.View
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.TestAdpter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_test.*

class TestActivity : BaseActivity() {

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_test

    override fun initView() {
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).color(Color.RED)
            .sizeResId(R.dimen.dp_10).marginResId(R.dimen.dp_0, R.dimen.dp_0).build())
        recyclerView.addItemDecoration(VerticalDividerItemDecoration.Builder(this).color(Color.RED)
            .sizeResId(R.dimen.dp_10).marginResId(R.dimen.dp_0, R.dimen.dp_0).build())

        var adpter = TestAdpter()
        var list = ArrayList<String>()
        recyclerView.adapter = adpter
        // The range 1..9 is inclusive, so nine labels are built, ending in 1 through 9.
        for (index in 1..9) {
            list.add("东方不败${index}")
        }
        adpter.setNewData(list)
    }

    override fun onClick(v: View?) {

    }
}

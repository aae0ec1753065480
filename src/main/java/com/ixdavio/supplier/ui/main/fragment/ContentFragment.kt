/*
 * Shows a top-level category's name and its child categories in a three-column grid. The data
 * comes from a CategorySearchBean.Data that the caller puts in the arguments under INFO. Tapping a
 * child or the "more" row opens SecondCategorySearchActivity with the whole category data and a
 * POSITION: the tapped index for a child, or Int_ZREO for "more". All setup runs in initView,
 * while initData and onInvisible do nothing.
 */
package com.ixdavio.supplier.ui.main.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ContentAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CategorySearchBean
import com.ixdavio.supplier.ui.main.activity.SecondCategorySearchActivity

/**
 * 一级分类未选择时展示界面
 */
class ContentFragment : BaseLazyFragment(), ConstantStringValue {

    /**分类信息*/
    var dataInfo: CategorySearchBean.Data? = null

    companion object {
        /**
         * Returns a fragment with no arguments, but initView reads INFO from them, so callers must
         * set arguments before the fragment is shown.
         */
        fun newInstance(): ContentFragment {
            var fragment = ContentFragment()

            return fragment;
        }
    }


    override fun initView() {
        val moreLayout = view!!.findViewById<LinearLayout>(R.id.content_moreId)
        // The fragment itself is the listener, and onClick below tells the "more" row apart by its
        // view id.
        moreLayout.setOnClickListener(this)
        //获取传递过来的分类信息
        dataInfo = arguments!!.getSerializable(INFO) as CategorySearchBean.Data
        val title = view!!.findViewById<TextView>(R.id.content_titleId)
        title.setText(dataInfo!!.name)
        //右边recyclerview处理
        val recycler = view!!.findViewById<RecyclerView>(R.id.content_rightRecyclerId)
        recycler.layoutManager = GridLayoutManager(activity, 3)
        val adapter = ContentAdapter()
        // This looks up the same content_rightRecyclerId view again, so the grid layout set above
        // and this adapter land on one RecyclerView.
        val recyclerRight = view!!.findViewById<RecyclerView>(R.id.content_rightRecyclerId)
        recyclerRight.adapter = adapter
        adapter.setNewData(dataInfo!!.children)
        //点击跳转
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                val intent = Intent(context, SecondCategorySearchActivity::class.java)
                val bundle = Bundle()
                // The full parent category is passed, not just the tapped child, together with the
                // child's grid index i as POSITION.
                bundle.putSerializable(INFO, dataInfo)
                intent.putExtra(POSITION, i)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })
    }

    override fun initData() {

    }

    override fun onInvisible() {

    }

    override fun onClick(p0: View?) {
        // Clicks from any other view are ignored, and p0 is expected to be non-null.
        if (p0!!.id == R.id.content_moreId) {
            val intent = Intent(context, SecondCategorySearchActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(INFO, dataInfo)
            intent.putExtra(POSITION, Int_ZREO)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_right_content
    }
}

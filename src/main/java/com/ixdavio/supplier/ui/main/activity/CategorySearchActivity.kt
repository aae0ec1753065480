/*
 * Shows a two-pane category browser. CategorySearchPresenter loads the categories into the left
 * list, and a ContentFragment on the right shows the selected one. Each load selects the first
 * category. A tap moves the ischecked flag to the tapped row and replaces the right fragment.
 */
package com.ixdavio.supplier.ui.main.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.CategoryLeftAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.CategorySearchBean
import com.ixdavio.supplier.presenter.CategorySearchPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpPresenter
import com.ixdavio.supplier.ui.main.fragment.ContentFragment
import com.ixdavio.supplier.view.IReturnView
import kotlinx.android.synthetic.main.activity_category_search.*

import java.io.Serializable

/**
 * 分类搜索
 */
class CategorySearchActivity : BaseActivity(), IReturnView,ConstantStringValue {

    var adater: CategoryLeftAdapter? = null
    var prosenter: HttpPresenter? = null
    /**
     * Index of the highlighted left-hand category; each new response resets it to 0.
     */
    var selectPosition = 0
    var contentFragment: ContentFragment ?= null

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.cateSearch_titleBar_leftId -> {
                finish()
            }
            // The search bar opens the goods search screen instead of filtering this list.
            R.id.categorySeach_searchLinear -> {
                setIntentClass(GoodSearchActivity::class.java)
            }
            else ->{}

        }
    }

    /**
     * Each response replaces the whole left list. If it is empty, nothing is selected and the
     * right pane is not replaced.
     */
    override fun onMsgResult(result: String) {
        var bean = gson.fromJson(result, CategorySearchBean.MainData::class.java)
        adater!!.setNewData(bean.data)
        //初始左侧点中值
        selectPosition = 0
        if (adater!!.data.size > 0) {
            // Flags only the first row, which the adapter uses to draw the highlight.
            adater!!.getItem(selectPosition)!!.ischecked = true
            adater!!.notifyDataSetChanged()
            initContenFragmentLaout(selectPosition)
        }
    }

    override fun initView() {
        prosenter = CategorySearchPresenter(this, this)
        prosenter!!.doHttp(this)
        adater = CategoryLeftAdapter()
        adater!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                var bdata = adapter!!.data.get(position)
                var data = bdata as CategorySearchBean.Data
                selectPosition = position
                //左侧点击跳转右侧界面
                initContenFragmentLaout(selectPosition)
                // First clears every flag, then sets the tapped one. Exactly one row ends up
                // checked, and notifyDataSetChanged redraws all rows.
                adater!!.data.forEach {
                    var data = it as CategorySearchBean.Data
                    data.ischecked = false
                }
                (adater!!.data.get(position) as CategorySearchBean.Data).ischecked = true
                adater!!.notifyDataSetChanged()
            }

        }
        categorySearch_leftRecyclerId.layoutManager = LinearLayoutManager(this)
        categorySearch_leftRecyclerId.adapter = adater
    }

    /**
     * A new fragment replaces whatever is in the frame each time. Its arguments hold the position
     * and the chosen category, which must implement Serializable or the cast throws
     * ClassCastException.
     */
    fun initContenFragmentLaout(int: Int) {
        contentFragment = ContentFragment.newInstance()
        val bt = supportFragmentManager.beginTransaction()
        bt.replace(R.id.categorySearch_framelayoutId, contentFragment!!)
        var mBundle = Bundle()
        mBundle.putInt(POSITION, int)
        mBundle.putSerializable(INFO, adater!!.data.get(int) as Serializable)
        contentFragment!!.arguments = mBundle
        // commitAllowingStateLoss lets the replace run even after the activity state was saved,
        // where commit would throw IllegalStateException. The change may be lost if the state is
        // restored.
        bt.commitAllowingStateLoss()
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_category_search
    }
}

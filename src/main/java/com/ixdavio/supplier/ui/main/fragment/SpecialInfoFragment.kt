/*
 * Shows a two-column grid of goods handed in as a JSON string. newInstance stores the string under
 * "content", and initData parses it into SpecialinfoBean.Goods and fills a
 * SpecialinfoGoodsAdapter. Tapping an item opens GoodsDetailInfoActivity with that item's
 * goods_id. The fragment makes no request of its own, so its data is fixed when it is created.
 */
package com.ixdavio.supplier.ui.main.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.SpecialinfoGoodsAdapter
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.SpecialinfoBean
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity

class SpecialInfoFragment :BaseLazyFragment(),ConstantStringValue{


    override fun getMContentLayoutResoureId(): Int {
       return R.layout.fragment_special_info
    }

    override fun onClick(v: View?) {
    }

    override fun onInvisible() {
    }

    override fun initView() {
    }

    var recyclerview: RecyclerView? = null

    override fun initData() {

        recyclerview=mRootView!!.findViewById(R.id.recycle_list)
        recyclerview!!.layoutManager=GridLayoutManager(activity,Int_TWO)

        // Reads the char sequence that newInstance stored; missing arguments or content throw
        // here.
        val itemStr= arguments!!.getCharSequence("content")

        val datas=gson!!.fromJson<SpecialinfoBean.Goods>(itemStr!!.toString(), SpecialinfoBean.Goods::class.java)

        // If parsing yields null or no goods list, the method returns before an adapter is
        // attached, so the grid stays empty.
        if (datas==null||datas.goods==null){
            return
        }

        if (datas.goods!!.size<Int_ZREO){
            return
        }

        val adatper=SpecialinfoGoodsAdapter()

        // Looks the tapped item up in the adapter's data list by position.
        adatper.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, i ->

            val data=adapter.getData()[i] as SpecialinfoBean.Good

            val intent= Intent(activity,GoodsDetailInfoActivity::class.java)
            intent.putExtra(STR_GOODS_ID,data.goods_id)
            startActivity(intent)
        })

        adatper?.setNewData(datas.goods!!)


        // Attached only after its data is set, so the grid renders the full list at once.
        recyclerview!!.adapter=adatper


    }

    companion object {


        /**
         * The caller passes JSON text, stored as a char sequence to match getCharSequence in
         * initData.
         */
        fun  newInstance(itemStr: String): SpecialInfoFragment {
            val fragment=SpecialInfoFragment()
            val args=Bundle()
            args.putCharSequence("content",itemStr)
            fragment.arguments=args
            return fragment

        }
    }
}

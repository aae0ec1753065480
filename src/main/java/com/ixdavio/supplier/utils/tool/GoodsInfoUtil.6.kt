package com.ixdavio.supplier.utils.tool

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenteno.easyglide.util.Utils
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.GoodsInfoRecommendAdapter
import com.ixdavio.supplier.adapter.TextViewAdapter
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.utils.view.MultiImageView
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.decoration.GridLayoutItemDecoration

/**
 * View references for one goods-detail page. The lateinit fields stay unset until the matching
 * init method has run, and reading one earlier throws UninitializedPropertyAccessException.
 */
class GoodsInfoUtil: ConstantIntValue, ConstantStringValue {
    var activity: Activity
    var onclikView: View.OnClickListener
    lateinit var tv_material_content:TextView
    lateinit var recyclerView_recommend: RecyclerView
    lateinit var recommendAdpter: GoodsInfoRecommendAdapter
    lateinit var tvTypeAdpter: TextViewAdapter
    lateinit var recycler_product_specification: RecyclerView
    lateinit var layout_specification:LinearLayout
    lateinit var iv_shop_materical: ImageView
    lateinit var iv_material_user: ImageView
    lateinit var tv_material_name: TextView
    lateinit var tv_material_time: TextView
    lateinit var tv_material_split: TextView
    lateinit var iv_material_multiimage: MultiImageView
    lateinit var relayout_sigle: RelativeLayout
    lateinit var image_single: ImageView
    lateinit var iv_video_play: ImageView
    lateinit var tv_look_more: TextView
    lateinit var layout_material:LinearLayout


    /**
     * Must be called before the recommend adapter is used.
     */
    fun initFooterRecommend(recommendView: View){
        recyclerView_recommend = recommendView.findViewById(R.id.recyclerView_recommend)
        recommendAdpter = GoodsInfoRecommendAdapter()
        // A two-column grid; the decoration is built with the same column count so its spacing
        // lines up with the columns.
        val gridLayoutManager = GridLayoutManager(activity, 2)
        recyclerView_recommend.layoutManager = gridLayoutManager
        gridLayoutManager.isAutoMeasureEnabled = false
        val divider = GridLayoutItemDecoration(2)
        divider.setDivideParams(Utils.dp2px(activity,4.5f), Utils.dp2px(activity,9f))
        recyclerView_recommend.addItemDecoration(divider)
        // With nested scrolling off, the list does not take part in nested scrolling, so its
        // scrolling parent moves the whole page.
        recyclerView_recommend.setNestedScrollingEnabled(false)
        setRecyclerViewFocus(recyclerView_recommend)
        recyclerView_recommend.adapter = recommendAdpter
        recommendAdpter.setOnItemClickListener(object:
                BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                // A null item is ignored. Any non-null item must be a RecommendGood, or the cast
                // below throws ClassCastException.
                adapter!!.getItem(i)?.let {
                    val recommendGood = adapter.getItem(i) as GoodsInfoNewBean.RecommendGood
                    starActivity(recommendGood.goods_id.toString())
                }
            }

        })
    }

    /**
     * Must be called before the specification adapter is used.
     */
    fun initSpecificationView(specificationView: View){
        layout_specification = specificationView.findViewById(R.id.layout_specification)
        recycler_product_specification = specificationView.findViewById(R.id.recycler_product_specification)
        tvTypeAdpter = TextViewAdapter()
        recycler_product_specification.layoutManager = LinearLayoutManager(activity)
        recycler_product_specification.setNestedScrollingEnabled(false)
        setRecyclerViewFocus(recycler_product_specification)
        recycler_product_specification.adapter = tvTypeAdpter
    }

    /**
     * Must be called before any material field is read.
     */
    fun initMaterialView(headMaterialView: View){
        layout_material = headMaterialView.findViewById(R.id.layout_material)
        iv_shop_materical = headMaterialView.findViewById(R.id.iv_shop_materical)
        iv_material_user = headMaterialView.findViewById(R.id.iv_material_user)
        tv_material_name = headMaterialView.findViewById(R.id.tv_material_name)
        tv_material_time = headMaterialView.findViewById(R.id.tv_material_time)
        tv_material_time = headMaterialView.findViewById(R.id.tv_material_time)
        tv_material_split = headMaterialView.findViewById(R.id.tv_material_split)
        tv_material_content = headMaterialView.findViewById(R.id.tv_material_content)
        iv_material_multiimage = headMaterialView.findViewById(R.id.iv_material_multiimage)
        relayout_sigle = headMaterialView.findViewById(R.id.relayout_sigle)
        image_single = headMaterialView.findViewById(R.id.image_single)
        iv_video_play = headMaterialView.findViewById(R.id.iv_video_play)
        tv_look_more = headMaterialView.findViewById(R.id.tv_look_more)
        tv_look_more.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                // goods_id is read when the view is clicked, not when this listener is attached.
                startMaterActivity(goods_id)
            }
        })
        // The caller's shared listener handles this click, so it can tell views apart by id.
        tv_material_split.setOnClickListener(onclikView)
        // Long press copies the material text to the clipboard
        tv_material_content.setOnLongClickListener(object: View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                if (!strUtil.isEmpty(tv_material_content.text.toString())){
                    strUtil.setCopy(activity,tv_material_content.text.toString())
                    ToastCommonUtils.showCommonToast(activity, "复制成功")
                }
                // Returning true even when the text is empty consumes the long press, so no click
                // follows it.
                return true
            }
        })
    }



}

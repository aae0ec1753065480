/*
 * Shows each specification group as a row with the group name and a LabelsView of its values. Each
 * label is paired by index with a thumbnail, or an empty string when there is none. Subclasses
 * supply viewItem, which every label click calls with whether the group has no selection, the row
 * position, the clicked value and the group name.
 */
package com.ixdavio.supplier.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.GoodsInfoNewBean
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.LabelsView

import java.util.ArrayList

abstract class GoodsPopuWindowAdapter : BaseQuickAdapter<GoodsInfoNewBean.Specification, BaseViewHolder> {

    var stringUtils = StringUtils()

    constructor() : super(R.layout.item_pupo_goods) {
    }

    override fun convert(helper: BaseViewHolder, item: GoodsInfoNewBean.Specification) {
        helper.setText(R.id.tv_type_name, item.name)
        // The two lists must stay the same length and order, because setLabels matches text and
        // thumbnail by index.
        val listLabel: MutableList<String> = ArrayList()//label
        val listImg: MutableList<String> = ArrayList()//缩略图
        for (value in item.values) {
            listLabel.add(value.label)
            if (!stringUtils.isEmpty(value.goods_attr_thumb)) {
                listImg.add(value.goods_attr_thumb)
            } else {
                listImg.add("")
            }
        }
        var labelsView = helper.getView<LabelsView>(R.id.goodSearch_labels)
        labelsView.setLabels(listLabel, listImg)
        labelsView.setOnLabelClickListener(object : LabelsView.OnLabelClickListener {
            override fun onLabelClick(label: View?, labelText: String?, position: Int) {
                // The selection is read from labelsView when the click arrives. A non-empty
                // selection passes isclean = false; an empty one, as after deselecting, passes
                // true.
                var dataQie = labelsView.selectLabels
                if (dataQie.size > 0) {
                    viewItem(false, helper.layoutPosition, item.values[position],item.name)
                } else {
                    viewItem(true, helper.layoutPosition, item.values[position],item.name)
                }
            }
        })
    }

    /**
     * Callback that subclasses implement. clikItem is the holder's layout position, and item is
     * the value at the clicked label index.
     */
    abstract fun viewItem(isclean: Boolean, clikItem: Int, item: GoodsInfoNewBean.Value,itemNme :String)
}

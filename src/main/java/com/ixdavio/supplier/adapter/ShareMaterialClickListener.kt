/*
 * Click handler for sharing a material row. When the adapter has a goodsid, it copies the material
 * description, builds a ShareInfoHelper stored on the adapter, starts sharing, and registers a
 * return callback. That callback records this row's holder and its current share count on the
 * adapter, then sends a share request through the presenter with code Int_ZREO.
 */
package com.ixdavio.supplier.adapter

import android.view.View
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.OfficialMaterialBean
import com.ixdavio.supplier.ui.main.fragment.GoodDetailFragment
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.view.IClikView

class ShareMaterialClickListener : View.OnClickListener {

    private var helper: MyBaseViewHolder? = null

    private var adapter: OfficialMaterialAdapter? = null

    private var item: OfficialMaterialBean.Data? = null



    constructor( adapter: OfficialMaterialAdapter,helper: MyBaseViewHolder,item: OfficialMaterialBean.Data){
        this.adapter=adapter
        this.helper=helper
        this.item=item
    }

    override fun onClick(view: View) {
        // With an empty goodsid the click does nothing at all: no copy, no share and no request.
        if(!StringUtils.isEmpty(adapter?.goodsid)){
            // the item view is inflated with the adapter's context
            helper?.copeInfo(view.context, item!!.material_desc)
            // The split amount from GoodDetailFragment is passed only in store-and-push mode;
            // otherwise an empty string goes in its place.
            if (ConstansTypeValue.isStoreAndPush()) {
                adapter?.baseShareHelper  =ShareInfoHelper(adapter!!.activity,helper!!.getView<View>(R.id.txt_share_money), adapter!!.goodsid,
                        GoodDetailFragment.split_monet,false,item?.material_img,null)
            } else {
                adapter?.baseShareHelper  =ShareInfoHelper(adapter!!.activity,helper!!.getView<View>(R.id.txt_share_money), adapter!!.goodsid, "",false,item?.material_img,null)
            }
            // setShare runs before setReturn, so the callback is registered on the helper only
            // after sharing has been started.
            adapter?.baseShareHelper!!.setShare()
            adapter?.baseShareHelper!!.setReturn(object : IClikView {
                override fun onClik() {
                    adapter?.clikhelder = helper!!
                    // An empty share_count counts as 0; otherwise it is parsed, so 12 gives 12,
                    // and non-numeric text throws NumberFormatException.
                    if (StringUtils.isEmpty(item?.share_count)) {
                        adapter?.shareCont = 0
                    } else {
                         adapter?.shareCont = item!!.share_count.toInt()
                    }
                    // The request carries the share action and this item's material_id under the
                    // info id key.
                    val map = HashMap<String,String>()
                    map.put(adapter!!.STR_ACT,adapter!!.STR_SHARE)//分享接口
                    map.put(adapter!!.STR_INFO_ID,item!!.material_id)
                    adapter?.presenter!!.doHttp(adapter!!.activity, map, adapter!!.Int_ZREO)
                }
            })

        }

    }

}

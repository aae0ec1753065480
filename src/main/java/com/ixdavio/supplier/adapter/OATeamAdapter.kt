/*
 * Binds each direct-team record to the same item_oa_team row layout, filling the title with the
 * user name and the four value views with shop and valid counts.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.OADirectTeamBean
import com.ixdavio.supplier.utils.tool.StringUtils

class OATeamAdapter : BaseQuickAdapter<OADirectTeamBean.Data, BaseViewHolder>(R.layout.item_oa_team) {

    override fun convert(helper: BaseViewHolder, item: OADirectTeamBean.Data) {
        if(!StringUtils.isEmpty(item.user_name)){
            helper.setText(R.id.tvtitle,item.user_name)
        }
        // Counts arrive as text and are shown unformatted, unlike the finance adapter which rounds
        // to two decimals; each view is set only when StringUtils.isEmpty rejects the value.
        if(!StringUtils.isEmpty(item.team_shops_sum)){
            helper.setText(R.id.tvOne,item.team_shops_sum)
        }
        if(!StringUtils.isEmpty(item.team_valid_sum)){
            helper.setText(R.id.tvTwo,item.team_valid_sum)
        }
        if(!StringUtils.isEmpty(item.direct_shops_sum)){
            helper.setText(R.id.tvThree,item.direct_shops_sum)

        }
        if(!StringUtils.isEmpty(item.direct_shops_valid_sum)){
            helper.setText(R.id.tvFor,item.direct_shops_valid_sum)
        }
    }

}

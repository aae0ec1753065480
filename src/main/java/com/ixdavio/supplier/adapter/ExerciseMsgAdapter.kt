/*
 * Fills each message row with its push title, time and push content through the holder's chained
 * setText calls. A null item throws at the !! check.
 */
package com.ixdavio.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ExerciseMessageBean

class ExerciseMsgAdapter() : BaseQuickAdapter<ExerciseMessageBean.Data, MyBaseViewHolder>(R.layout.item_exercise_msg){
    override fun convert(helper: MyBaseViewHolder, item: ExerciseMessageBean.Data?) {
        helper.setText(R.id.itemExerciseMsg_titleTv,item!!.push_title)
                .setText(R.id.itemExerciseMsg_timeTv,item.time)
                .setText(R.id.itemExerciseMsg_contentTv,item.push_content)

    }


}

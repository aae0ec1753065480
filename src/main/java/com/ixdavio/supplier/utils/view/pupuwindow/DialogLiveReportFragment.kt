/*
 * Shows a dialog where the user picks one of six fixed reasons to report a live room and submits
 * it. showDialog stores the room id in the arguments, and initView fills the labels and sets up
 * both buttons. A submit click sends the chosen label's text and the room id through the presenter
 * under INT_HTTP_ONE. The presenter's callbacks then close the dialog.
 */
package com.ixdavio.supplier.utils.view.pupuwindow

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener

class DialogLiveReportFragment:BaseDialog(),IReturnHttpListener,ConstantIntValue {

    lateinit var mPresenter:APINewPresenter
    var labelsView:LabelsView?=null

    companion object : ConstantStringValue {
        /**
         * Submit reads STR_ROOM_ID from these arguments with !!, so the dialog must be opened
         * through here.
         */
        fun showDialog(activity: FragmentActivity, roomId: String) {
            val bundle = Bundle()
            bundle.putString(STR_ROOM_ID, roomId)
            val df = DialogLiveReportFragment()
            df.setArguments(bundle)
            df.show(activity, DialogLiveReportFragment::class.java.simpleName)
        }
    }

    override fun getLayoutId(): Int=R.layout.dialog_live_report

    override fun isTransparent(): Boolean=true

    override fun initView(view: View) {
        labelsView = view.findViewById(R.id.labels_view)
        val tv_submit = view!!.findViewById<TextView>(R.id.tv_submit)
        val tv_cancel = view!!.findViewById<TextView>(R.id.tv_cancel)
        labelsView!!.labels= arrayListOf("色情、暴力、赌博","谣言","敏感信息","民族、宗教歧视","恶意广告","人身攻击")

        // The presenter reports back to this fragment through onMsgResult and onFail.
        mPresenter= APINewPresenter(this,this.activity!!)

        tv_submit.setOnClickListener {
            // Submit does nothing when no label is selected. Only the first selected index is
            // sent, as label text: index 1 sends the second label.
            if (labelsView!!.selectLabels.size>0){
                val map= HashMap<String, String>()
                map.put(STR_MESSAGE,labelsView!!.labels[labelsView!!.selectLabels[0]])
                map.put(STR_ROOM_ID,arguments!!.getString(STR_ROOM_ID))

                mPresenter.doHttp(this.activity!!, UrlUtil.URL_LV_ROOM_CONFIG_REPORT,map,INT_HTTP_ONE)
            }
        }


        tv_cancel.setOnClickListener {
            this.dialog!!.cancel()
        }
    }

    /**
     * Only INT_HTTP_ONE responses show the toast and close the dialog.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item== INT_HTTP_ONE){
            ToastCommonUtils.showCommonToast("举报成功")
            this.dialog?.cancel()
        }

    }

    /**
     * Any failure closes the dialog without a message.
     */
    override fun onFail(item: Int, result: String) {
        this.dialog?.cancel()
    }

    override fun loadData(savedInstanceState: Bundle?) {

    }

}

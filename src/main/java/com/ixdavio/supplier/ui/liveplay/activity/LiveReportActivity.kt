/*
 * Screen showing activity_live_report. initView creates an APINewPresenter with this activity
 * passed as both arguments. The click handler and both HTTP result callbacks are empty, so taps
 * and responses have no effect.
 */
package com.ixdavio.supplier.ui.liveplay.activity

import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * 描述:直播举报
 */
class LiveReportActivity : BaseActivity(), View.OnClickListener, IReturnHttpListener {

    lateinit var mApiNewPresenter: APINewPresenter

    override fun initView() {
        mApiNewPresenter = APINewPresenter(this, this)
    }


    override fun getMContentLayoutResoureId(): Int = R.layout.activity_live_report

    override fun onClick(view: View) {

    }

    override fun onMsgResult(item: Int, result: String) {

    }


    override fun onFail(item: Int, result: String) {

    }
}

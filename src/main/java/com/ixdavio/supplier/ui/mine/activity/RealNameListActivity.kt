/*
 * Lists the user's ID-card records and works in one of two modes, chosen by the STR_FLAG extra.
 * With flag Int_ONE, tapping a row returns that row's card_id as RESULT_OK and closes the screen.
 * With any other flag, tapping a row opens RealNameActivity with the row serialized to JSON for
 * editing. setHttp fetches the list through RealNameListPresenter on every onResume and on every
 * swipe-to-refresh. onMsgResult and onFail stop the spinner and switch between the list and the
 * no-data layout.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.RealNameListAdpter
import com.ixdavio.supplier.model.RealNameListBean
import com.ixdavio.supplier.presenter.RealNameListPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.view.IReturnHttpListener

import kotlinx.android.synthetic.main.activity_real_name_list.*

class RealNameListActivity : BaseActivity(), IReturnHttpListener {

    var presenter: HttpItemPresenter? = null
    var adapter: RealNameListAdpter? = null
    // Selection mode when Int_ONE; set once from the launching intent in initView.
    var flag:Int = Int_ZREO
    override fun onMsgResult(item: Int, result: String) {
        swipefresh.isRefreshing = false
        var bean = gson!!.fromJson(result, RealNameListBean.MainData::class.java)
        // An empty list hides swipefresh itself, so pull-to-refresh is unreachable until the next
        // onResume reloads data.
        if (bean.data.size > Int_ZREO) {
            // setNewData replaces the whole list with the reply, so no rows from an earlier load
            // remain.
            adapter!!.setNewData(bean.data)
            layout_nodata.visibility = View.GONE
            swipefresh.visibility = View.VISIBLE
        } else {
            layout_nodata.visibility = View.VISIBLE
            swipefresh.visibility = View.GONE
        }
    }

    override fun onFail(item: Int, result: String) {
        swipefresh.isRefreshing = false
        // Failure hides the list but leaves layout_nodata as it was.
        swipefresh.visibility = View.GONE
    }

    override fun initView() {
        // A missing extra falls back to Int_ZREO, which means browse-and-edit mode.
        flag = intent.getIntExtra(STR_FLAG,Int_ZREO)
        titleBar_titleId.text = "实名认证"
        titleBar_rightTvRelative02Id.visibility=View.VISIBLE
        titleBar_right02TvId.text = "新增"

        adapter = RealNameListAdpter()
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                if (flag == Int_ONE){
                    var intent = Intent()
                    intent.putExtra(STR_ID,(adapter!!.data[position] as RealNameListBean.Data).card_id)
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }else{
                    var intent = Intent(this@RealNameListActivity,RealNameActivity::class.java)
                    intent.putExtra(STR_FLAG,Int_ONE)
                    // RealNameActivity receives flag Int_ONE plus the tapped record as JSON under
                    // STR_DATA.
                    intent.putExtra(STR_DATA,gson!!.toJson(adapter!!.getItem(position) as RealNameListBean.Data))
                    startActivity(intent)
                }
            }

        })

        presenter = RealNameListPresenter(this,this)
        swipefresh.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)
        swipefresh.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                setHttp()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The presenter is created only in initView; once it exists, every return to this screen,
        // such as coming back from RealNameActivity, refetches the list.
        if (presenter!= null){
            setHttp()
        }
    }
    fun setHttp(){
        var map = HashMap<String,String>()
        map.put(STR_ACT,STR_IDCARD_LIST)
        // The request carries only the act name; the reply's item tag is ignored in onMsgResult.
        presenter!!.doHttp(this,map,Int_ZREO)
    }

    override fun onClick(v: View?) {
        if (R.id.titleBar_leftIvRelativeId == v!!.id) {
            finish()
        } else if (R.id.titleBar_rightTvRelative02Id == v.id) {
            // The 新增 button goes through setIntentClass without adding the STR_FLAG and STR_DATA
            // extras that row taps add.
            setIntentClass(RealNameActivity::class.java)
        }
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_real_name_list
    }
}

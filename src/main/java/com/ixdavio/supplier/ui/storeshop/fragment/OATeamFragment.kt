/*
 * Shows a team-management screen: three progress rings, each comparing a team count with its
 * target, plus a list filled by a second request. initData binds the views through ViewInit, sizes
 * the status-bar spacer, then creates the presenter with this fragment as its listener and sends
 * two requests. onMsgResult tells the replies apart by request code, sending Int_ZREO data to the
 * rings and labels and Int_TWO data to the adapter. ViewInit must run before getStateBar and
 * before any reply arrives, because both read the view fields with !!.
 */
package com.ixdavio.supplier.ui.storeshop.fragment

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.OATeamAdapter
import com.ixdavio.supplier.model.OADirectTeamBean
import com.ixdavio.supplier.model.OATeamUserBean
import com.ixdavio.supplier.presenter.OAMainPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.CircleProgressBar
import com.ixdavio.supplier.utils.view.viewutil.CustomBaseTost
import com.ixdavio.supplier.view.IReturnHttpListener
import java.util.HashMap

class OATeamFragment : BaseLazyFragment(), IReturnHttpListener {
    var presenter: HttpItemPresenter?=null

    var tvDirectlyUnder:TextView?=null//直接孵化的播商服务商人数
    var tvDirectlyUnderTarget:TextView?=null//目标:直属播商服务商0人
    var tvTeamNo:TextView?=null//团队播商服务商人数
    var tvTeamNoTarget:TextView?=null//目标:团队播商服务商0人
    var tvExceedNo:TextView?=null//佣金超过80元的人数
    var tvExceedNoTarget:TextView?=null//目标:佣金超过80的人数
    var view_round:CircleProgressBar?=null
    var view_round_two:CircleProgressBar?=null
    var view_round_three:CircleProgressBar?=null
    /**
     * Fallback spacer height in pixels, kept when the platform status_bar_height dimension cannot
     * be found.
     */
    private var result=60//状态栏高度
    var view_appbar:TextView?=null
    private var appbarHight=0
    var titleBar_titleId:TextView?=null//标题
    var recyclerView:RecyclerView?=null
    var adapter:OATeamAdapter?=null

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragmet_oa_team
    }



    override fun onInvisible() {

    }

    override fun initView() {
    }

    /**
     * item is the request code given to doHttp in initData. Replies with any other code are
     * ignored, and result holds the raw JSON body.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item==Int_ZREO){
            val data=gson.fromJson(result, OATeamUserBean.MainData::class.java)
            data?.let {
                it.data?.let{
                    tvDirectlyUnder!!.text=""+it.manage_sum
                    tvDirectlyUnderTarget!!.text="目标：直属播商服务商"+it.manage_sum_target+"人"
                    // Ring value is the percentage of target reached, e.g. manage_sum 3 and target
                    // 4 gives 3f/4*100 = 75. A zero target skips the update, so the ring keeps its
                    // previous value. A count above its target yields more than 100.
                    if (it.manage_sum_target!=0){
                        setProgressvalue(view_round!!,(it.manage_sum.toFloat()/it.manage_sum_target*100).toInt())
                    }

                    tvTeamNo!!.text=""+it.all_manage_sum
                    tvTeamNoTarget!!.text="目标：团队播商服务商"+it.all_manage_sum_target+"人"
                    if (it.all_manage_sum_target!=0){
                        setProgressvalue(view_round_two!!,(it.all_manage_sum.toFloat()/it.all_manage_sum_target*100).toInt())

                    }

                    tvExceedNo!!.text=""+it.shops_reach_sum
                    tvExceedNoTarget!!.text="目标：佣金超80元人数"+it.shops_reach_sum_target+"人"
                    if (it.shops_reach_sum_target!=0){
                        setProgressvalue(view_round_three!!,(it.shops_reach_sum.toFloat()/it.shops_reach_sum_target*100).toInt())

                    }

                }
            }
        }else if (item==Int_TWO){
            val data=gson.fromJson(result, OADirectTeamBean.MainData::class.java)
            // Only a non-empty list replaces the adapter data, so an empty reply leaves the rows
            // already shown in place.
            if (data.data.size>Int_ZREO){
                adapter!!.setNewData(data.data)
            }
        }

    }

    override fun initData() {
        ViewInit()
        getStateBar()
        presenter=OAMainPresenter(this,activity!!)
        // The user id comes from stored preferences under STR_UID through a property delegate and
        // is sent with both requests.
        val uid by mPreferenceDelegates.preference(activity!!,STR_UID,"")
        val map= HashMap<String, String>()
        map.set(STR_ACT,STR_TEAM_SHOPS_MANAGE)
        map.set(STR_USER_ID,uid)
        // The third argument is the request code that onMsgResult later switches on. Reusing a
        // code for another action would send its reply down the wrong branch.
        presenter!!.doHttp(activity!!,map,Int_ZREO)

        val map1= HashMap<String, String>()
        map1.set(STR_ACT,STR_TEAM_MANAGE)
        map1.set(STR_USER_ID,uid)
        presenter!!.doHttp(activity!!,map1,Int_TWO)
    }

    private fun ViewInit() {
        tvDirectlyUnder=mRootView!!.findViewById(R.id.tvDirectlyUnder)
        tvDirectlyUnderTarget=mRootView!!.findViewById(R.id.tvDirectlyUnderTarget)
        tvTeamNo=mRootView!!.findViewById(R.id.tvTeamNo)
        tvTeamNoTarget=mRootView!!.findViewById(R.id.tvTeamNoTarget)
        tvExceedNo=mRootView!!.findViewById(R.id.tvExceedNo)
        tvExceedNoTarget=mRootView!!.findViewById(R.id.tvExceedNoTarget)
        view_round=mRootView!!.findViewById(R.id.view_round)
        setViewProgress(view_round!!)
        view_round_two=mRootView!!.findViewById(R.id.view_round_two)
        setViewProgress(view_round_two!!)
        view_round_three=mRootView!!.findViewById(R.id.view_round_three)
        setViewProgress(view_round_three!!)
        recyclerView=mRootView!!.findViewById(R.id.recyclerView)
        // A vertical linear list. Nested scrolling is off so the list moves with its enclosing
        // scroll container.
        recyclerView!!.layoutManager= LinearLayoutManager(activity)
        recyclerView!!.isNestedScrollingEnabled=false
        adapter= OATeamAdapter()
        recyclerView!!.adapter=adapter

        // The title bar and the three info labels all share this fragment's onClick, which
        // switches on the view id.
        mRootView!!.findViewById<RelativeLayout>(R.id.layout_titleBar).setOnClickListener(this)
        view_appbar=mRootView!!.findViewById(R.id.view_appbar)
        titleBar_titleId=mRootView!!.findViewById(R.id.titleBar_titleId)
        titleBar_titleId!!.text="团队管理"

        mRootView!!.findViewById<TextView>(R.id.tvDilogOne).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tvDilogTwo).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tvDilogThree).setOnClickListener(this)


    }

    /**
     * The title bar closes the host activity. Each info label opens a dialog explaining its ring's
     * figure.
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.layout_titleBar->{
                activity!!.finish()
            }
            R.id.tvDilogOne->{
                setDilog("您直接孵化的播商服务商人数")
            }
            R.id.tvDilogTwo->{
                setDilog("您直接孵化的播商服务商+\n您间接孵化的播商服务商人数")
            }
            R.id.tvDilogThree->{
                setDilog("您的团队销售佣金\n超过80元的人数")
            }
        }
    }
    /**
     * 设置dilog
     */
    fun setDilog(value:String){
        val dilog = CustomBaseTost(activity!!)
        dilog.setContent(value)
        dilog.setTitle("提示")
        dilog.setCustomOnClickListener(object : CustomBaseTost.OnCustomDialogListener{
            override fun setNoOnclick() {
               dilog.dismiss()
            }
        })
        dilog.show()
    }
    /**
     * 按状态栏高度设置顶部占位视图的高度
     */
    fun getStateBar() {
        // getIdentifier returns 0 when the dimension is not found, which leaves result at its
        // default of 60.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        // Needs view_appbar, so this must run after ViewInit.
        val layoutParams = view_appbar!!.layoutParams
        layoutParams.height = result
        appbarHight = result
        view_appbar!!.layoutParams = layoutParams
    }

    private fun setViewProgress(mCircleProgressBar: CircleProgressBar?){
        // Applied once per ring while binding, before any progress is set. The stroke width is 6,
        // with separate colors for progress and background.
        mCircleProgressBar!!.setCircleWidth(6)
        mCircleProgressBar.setSecondColor(Color.parseColor("#ff4965"))//设置进度颜色
        mCircleProgressBar.setFirstColor(Color.parseColor("#E5E5E5"))
    }

    /**
     * 设置进度
     */
    private fun setProgressvalue(mCircleProgressBar: CircleProgressBar,progress:Int){
        mCircleProgressBar.setProgress(progress,true )
    }

    /**
     * Failed requests are ignored, so the rings and the list keep whatever they last showed.
     */
    override fun onFail(item: Int, result: String) {

    }
}

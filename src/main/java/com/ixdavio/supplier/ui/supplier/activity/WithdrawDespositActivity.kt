/*
 * Shows a supplier's deposit-withdrawal progress and lets the supplier move it forward. Every
 * request goes through one presenter and carries an Int_ tag, and onMsgResult and onFail branch on
 * that tag. Each onResume asks for the step status (Int_FOUR), and its status value decides which
 * sections show and what is fetched next: statuses 1 and 2 fetch the pending-items check and the
 * publicity state, status 3 fetches the deposit amount, and status 4 fetches nothing. The three
 * money fields are filled only by the check response and read by the title-bar click, so until
 * that response arrives they stay 0.0.
 */
package com.ixdavio.supplier.ui.supplier.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.ixdavio.supplier.AppManager
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.BackDepositCheckBean
import com.ixdavio.supplier.model.BackPublicityBean
import com.ixdavio.supplier.model.BackPublicityStepBean
import com.ixdavio.supplier.model.BackSupplierResultBean
import com.ixdavio.supplier.model.BalanceDespositFindBean
import com.ixdavio.supplier.model.BaseResult
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.activity.PhoneLoginActivity
import com.ixdavio.supplier.ui.dialog.DialogBayBayPop
import com.ixdavio.supplier.ui.supplier.FundsManagementActivity
import com.ixdavio.supplier.utils.LogHelper
import com.ixdavio.supplier.utils.String2IntUtil
import com.ixdavio.supplier.utils.tool.FastJsonUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.utils.widget.WaitDespositIndicatorView
import com.ixdavio.supplier.view.IReturnHttpListener

class WithdrawDespositActivity : BaseActivity(),IReturnHttpListener {
    /**
     * Assigned in initView with this activity as both context and result listener; every http
     * helper below goes through it, so none may run before initView.
     */
    private lateinit var mPresenter:APINewPresenter
    /**
     * Read from the "back_order_url" extra, so it is null when the extra is absent; it is opened
     * by the protocol row and handed on to FundsManagementActivity.
     */
    private var back_order_url:String?="" //售后订单url
    private var supplier_money:Double?=0.0 //账户余额
    private var freezeFunds:Double?=0.0//冻结资金
    private var userPriceClose:Double?=0.0//结算资金
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_withdraw_deposit
    }

    /**
     * Reads the URL extra, builds the presenter and sets the title; the network flow itself starts
     * in onResume.
     */
    override fun initView() {
        back_order_url=intent.getStringExtra("back_order_url")
        mPresenter=APINewPresenter(this,this)
        findViewById<TextView>(R.id.titleBar_titleId).text="提取保证金"
    }
    /**
     * Runs on first display and again on every return to this screen, for example back from
     * SupplierMainActivity or the HTML page, so the whole status cascade is re-fetched each time;
     * the progress shown here is dismissed by the Int_FOUR response.
     */
    override fun onResume() {
        super.onResume()
         setShowProgress()
        httpBackBondStep()
    }
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.ll_title_left_ic->{
               finish()
            }
            // The row click sends the opposite of the switch's current state, and the switch
            // itself only changes when the Int_ONE or Int_TWO response reports success.
            R.id.rl_con_back_switch->{//开启关闭保障金提取公示服务
                //先获取开启状态，再进行反操作
                if (findViewById<Switch>(R.id.switch_is_private).isChecked){
                    //检测状态为开启则操作进行关闭
                    httpBackBondClose()
                }else{//检测状态为关闭则操作进行开启
                    httpBackBondOpen()
                }
            }
            R.id.tv_commit_application->{//申请退店保证金
                setShowProgress()
                httpQuitShop()
            }
            R.id.ll_text_potocol->{//跳转到保障金协议
                // When strUtils reports the URL empty the click is ignored and nothing opens.
                if (strUtils.isEmpty(back_order_url)){return}
                val intent=Intent(this,NoTitleHtmlActivity::class.java)
                intent.putExtra(STR_LINK,back_order_url)
                startActivity(intent)
            }
            R.id.rl_goods_info->{//跳转到待下架商品
                val intent=Intent(this,SupplierMainActivity::class.java)
                intent.putExtra("type",2)
                startActivity(intent)
            }
            R.id.rl_current_order->{//跳转到待完成订单
                val intent=Intent(this,SupplierMainActivity::class.java)
                intent.putExtra("type",1)
                startActivity(intent)
            }
            R.id.ll_title_right->{//跳转到结算中心
                // Only balance and frozen funds count here, not userPriceClose. Example: balance
                // 0.005 and frozen 0.02 pass Int_ZREO; both below 0.01, including the 0.0 defaults
                // before the check response, pass Int_ONE.
                if ((supplier_money?:0.0)>=0.01||(freezeFunds?:0.0)>=0.01){
                    FundsManagementActivity.intentTo(this,back_order_url,Int_ZREO)
                }else{
                    FundsManagementActivity.intentTo(this,back_order_url,Int_ONE)
                }

            }
            R.id.ll_bottom->{//提取保障金至余额
                httpBackSupplierMoney()
            }

        }
    }
    /**
     * Each helper sends a single supplierId entry and tags the request with its own Int_ constant;
     * this check (Int_ZREO) shows no progress and is only called from the status 1 and 2 branches.
     */
    private fun httpBackBondCheck(){//检测是否存在带下架商品，未处理订单，售后订单
        val map=HashMap<String,String>()
        map["supplierId"]=UserInfoHelper.instance().supplier_id
        mPresenter.doHttp(this,UrlUtil.URL_BACK_DEPOSIT_CHECK,map,Int_ZREO)
    }
    /**
     * Open and close show a progress indicator themselves because they are called straight from a
     * click; their results come back as Int_ONE and Int_TWO.
     */
    private fun httpBackBondOpen(){//开启服务API
        setShowProgress()
        val map=HashMap<String,String>()
        map["supplierId"]=UserInfoHelper.instance().supplier_id
        mPresenter.doHttp(this,UrlUtil.URL_BACK_BOND_OPEN,map,Int_ONE)
    }
    private fun httpBackBondClose(){//关闭服务API
        setShowProgress()
        val map=HashMap<String,String>()
        map["supplierId"]=UserInfoHelper.instance().supplier_id
        mPresenter.doHttp(this,UrlUtil.URL_BACK_BOND_CLOSE,map,Int_TWO)
    }
    /**
     * Result arrives as Int_THREE and decides the switch state, its visibility and the
     * publicity-day label.
     */
    private fun httpBackBondStatus(){//检测当前保证金开启关闭状态
        val map=HashMap<String,String>()
        map["supplierId"]=UserInfoHelper.instance().supplier_id
        mPresenter.doHttp(this,UrlUtil.URL_BACK_BOND_STATUS,map,Int_THREE)
    }
    /**
     * Callers show the progress first; onFail for open and close calls this without showing it.
     */
    private fun httpBackBondStep(){//保证金提取状态接口
        val map=HashMap<String,String>()
        map["supplierId"]=UserInfoHelper.instance().supplier_id
        mPresenter.doHttp(this,UrlUtil.URL_SBACK_BOND_STEP,map,Int_FOUR)
    }
    /**
     * The result comes back as Int_FIVE; success re-runs the step query so the screen follows the
     * new server status.
     */
    private fun httpQuitShop(){//申请退店
        val map=HashMap<String,String>()
        map["supplierId"]=UserInfoHelper.instance().supplier_id
        mPresenter.doHttp(this,UrlUtil.URL_QUIT_SHOP_APPLICATION,map,Int_FIVE)
    }
    /**
     * Result arrives as Int_SIX and fills tv_deposit_count; only the status 3 branch calls it.
     */
    private fun httpGetBalanceDeposit(){//查询保证金穿款
        val map=HashMap<String,String>()
        map["supplierId"]=UserInfoHelper.instance().supplier_id
        mPresenter.doHttp(this,UrlUtil.URL_BALANCE_DESPOSIT,map,Int_SIX)
    }
    /**
     * The result comes back as Int_SEVEN, and both success and failure end in a DialogBayBayPop.
     */
    private fun httpBackSupplierMoney(){//退账户余额
        setShowProgress()
        val map=HashMap<String,String>()
        map["supplierId"]=UserInfoHelper.instance().supplier_id
        mPresenter.doHttp(this,UrlUtil.URL_BACK_SUPPLIER_MONEY,map,Int_SEVEN)
    }
    @SuppressLint("SetTextI18n")
    override fun onMsgResult(item: Int, result: String) {
        setDissProgress()
        if (item==Int_ZREO){
            val bean= FastJsonUtils.toBean(result,BackDepositCheckBean::class.java)
            if (bean.code== Code_New_OK&&bean.data!=null){
                // Counts go through String2IntUtil.toInt; each count of 0 turns its row button
                // into the grey, unclickable "已完成" state.
                val goodCount=String2IntUtil.toInt(bean.data.goodCount)
                val orderCount=String2IntUtil.toInt(bean.data.orderCount)
                val backOrderCount=String2IntUtil.toInt(bean.data.backOrderCount)

                if (goodCount==0){//不存在待下架商品
                    isCanOpt(false, findViewById(R.id.tv_deal_downgoods))
                }else{//待前往处理
                    isCanOpt(true, findViewById(R.id.tv_deal_downgoods),"去下架")
                }
                findViewById<TextView>(R.id.tv_wait_down_goods).text="存在${goodCount}件上架中商品"

                if (orderCount==0){
                    isCanOpt(false, findViewById(R.id.tv_deal_order))
                }else{
                    isCanOpt(true, findViewById(R.id.tv_deal_order),"去查看")
                }
                findViewById<TextView>(R.id.tv_undone_orders).text="存在${orderCount}个待完成订单"
                if (backOrderCount==0){//售后订单
                    isCanOpt(false, findViewById(R.id.tv_deal_aftersale))
                }else{
                    isCanOpt(true, findViewById(R.id.tv_deal_aftersale),"去查看")
                }
                findViewById<TextView>(R.id.tv_undone_aftersale).text="当前存在${backOrderCount}个未处理订单"

                // Stored for the title-bar click as well as the funds-row text below.
                supplier_money=String2IntUtil.toDouble(bean.data.supplier_money)//账户余额
                freezeFunds=String2IntUtil.toDouble(bean.data.frozen_money)//冻结金额
                userPriceClose=String2IntUtil.toDouble(bean.data.userPriceClose)//待结算金额
                String2IntUtil.toInt(bean.data.notFull)
                findViewById<TextView>(R.id.tv_exit_goods).text="存在资金异常"
                val string1= StringBuffer()//叠加提示文本
                // All three amounts below 0.01 count as handled. Example: balance 12.5, pending 0
                // and frozen 3 build "存在余额未提取，冻结资金，", which then becomes "存在余额未提取，冻结资金异常".
                if (supplier_money!!<0.01&&userPriceClose!!<0.01&&freezeFunds!!<0.01){
                    //资金无异常
                    findViewById<TextView>(R.id.tv_exit_goods).text="已处理"
                    isCanOpt(false, findViewById(R.id.tv_exception_funds))
                }else{
                    string1.append("存在")
                    if (supplier_money!!>=0.01){string1.append("余额未提取，")}//账户余额
                    if (userPriceClose!!>=0.01){string1.append("待结算金额，")}//待结算金额
                    if (freezeFunds!!>=0.01){string1.append("冻结资金，")}//冻结资金
                    // Each appended part ends in a full-width comma, so the last one is cut off
                    // before "异常" is added.
                    if (string1.endsWith("，")){
                        findViewById<TextView>(R.id.tv_exit_goods).text=string1.substring(0,string1.length-1)+"异常"
                    }else{
                        findViewById<TextView>(R.id.tv_exit_goods).text=string1
                    }
                    isCanOpt(true, findViewById(R.id.tv_exception_funds),"去查看")
                }
            }
            LogHelper.e(result)
        }else if (item==Int_ONE){//开启保证金提取公示
            // BaseResult's code is compared with Code_New_OK as a string, while the typed beans
            // compare it directly.
            val bean=FastJsonUtils.toBean(result,BaseResult::class.java)
            if (bean.code== Code_New_OK.toString()){
                // The switch changes only on success, so after a failure it keeps its previous
                // state.
                findViewById<Switch>(R.id.switch_is_private).isChecked=true
                ToastCommonUtils.showCommonToast("开启公示成功")
            }else{
                ToastCommonUtils.showCommonToast("开启公示失败")
            }
        }else if (item==Int_TWO){//关闭保证金公示
            val bean=FastJsonUtils.toBean(result,BaseResult::class.java)
            if (bean.code== Code_New_OK.toString()){
                findViewById<Switch>(R.id.switch_is_private).isChecked=false
                ToastCommonUtils.showCommonToast("关闭公示成功")
            }else{
                ToastCommonUtils.showCommonToast("关闭公示失败")
            }
        }else if(item==Int_THREE){//检测当前保证金的公示状态
            val bean=FastJsonUtils.toBean(result,BackPublicityBean::class.java)
            if (bean.code== Code_New_OK&&bean.data!=null){
                // The switch is checked only when the status equals STR_ON; any other value leaves
                // it unchecked.
                findViewById<Switch>(R.id.switch_is_private).isChecked=STR_ON==bean.data!!.status//协议开关
                if (STR_ON==bean.data!!.status){//已经开启协议
                    val d1=String2IntUtil.toInt(bean.data!!.past_times)
                    val d2=String2IntUtil.toInt(bean.data!!.config_day)
                    // Example: past_times 7 and config_day 7 hide the switch, show the done marker
                    // and read "已满7天"; past_times 3 keeps the switch and reads "已公示3天".
                    if (d1>=d2){
                        findViewById<TextView>(R.id.tv_publish_done).visibility=View.VISIBLE//公示完成样式标志
                        findViewById<Switch>(R.id.switch_is_private).visibility=View.GONE//保证金公示
                        findViewById<TextView>(R.id.tv_publish_day).text="已满"+bean.data!!.config_day+"天"//提示语
                    }  else{
                        findViewById<TextView>(R.id.tv_publish_done).visibility=View.GONE//公示完成样式标志
                        findViewById<Switch>(R.id.switch_is_private).visibility=View.VISIBLE//保证金公示
                        findViewById<TextView>(R.id.tv_publish_day).text="已公示" +bean.data!!.past_times+"天"//提示语
                    }
                }else{//未开启协议
                    findViewById<TextView>(R.id.tv_publish_done).visibility=View.GONE
                    findViewById<Switch>(R.id.switch_is_private).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.tv_publish_day).text="开启公示后，需公示"+bean.data!!.config_day+"天"
                }
            }else{
                // On a failed or empty response the switch is reset to unchecked and the message
                // is shown.
                findViewById<Switch>(R.id.switch_is_private).isChecked=false//协议开关
                findViewById<TextView>(R.id.tv_publish_done).visibility=View.GONE//公示完成样式标志
                ToastCommonUtils.showCommonToast(bean.message)//提示语
            }
        }else if (item==Int_FOUR){//检测当前提取保证金状态并返回相对应积极
            // Step status drives the whole layout; any value other than 1 to 4 leaves the views as
            // they were.
            val bean=FastJsonUtils.toBean(result,BackPublicityStepBean::class.java)
            if (bean.code== Code_New_OK&&bean.data!=null){
                val status=String2IntUtil.toInt(bean.data!!.status)
                // Status 1 passes true,true only to the first indicator, hides the apply button,
                // protocol row and fund sections, and uses the warning icon.
                if (status==1){//信息校验，暂无法提取
                    findViewById<WaitDespositIndicatorView>(R.id.indicator_1).init(1,"信息校验",true,true)
                    findViewById<WaitDespositIndicatorView>(R.id.indicator_2).init(2,"提交申请",false,false)
                    findViewById<WaitDespositIndicatorView>(R.id.indicator_3).init(3,"提现到账户",false,false)
                    findViewById<TextView>(R.id.tv_current_opt_type).text="信息校验"//当前状态提示语
                    findViewById<TextView>(R.id.tv_meet_conditions).visibility=View.VISIBLE//样式标志,未处理和经营中
                    findViewById<TextView>(R.id.tv_status_opt).text="暂无法提取保证金"//样式标志,经营中和已失效
                    findViewById<TextView>(R.id.tv_meet_conditions).text="当前账户不符合提取条件，处理完毕后方可申请"//样式标志,已失效的原因
                    findViewById<LinearLayout>(R.id.ll_con_header).visibility=View.VISIBLE//状态标志栏
                    findViewById<TextView>(R.id.tv_commit_application).visibility=View.GONE//申请按钮
                    findViewById<RelativeLayout>(R.id.rl_con_potocol).visibility=View.GONE//协议
                    findViewById<View>(R.id.v_can_take).setBackgroundResource(R.mipmap.ic_logout_warning)
                    findViewById<TextView>(R.id.tv_withdraw_tip).visibility=View.GONE//提现到余额说明
                    findViewById<TextView>(R.id.tv_take_desposit).visibility=View.GONE//提现到绑定的银行卡说明
                    findViewById<LinearLayout>(R.id.ll_con_funds).visibility=View.GONE//提取的钱
                    httpBackBondCheck()//请求是否存在带下架商品，待完成订单，售后订单
                    httpBackBondStatus()//请求自动提取公示开启状态
                }else if (status==2){//符合提取条件
                    findViewById<WaitDespositIndicatorView>(R.id.indicator_1).init(1,"信息校验",true,false)
                    findViewById<WaitDespositIndicatorView>(R.id.indicator_2).init(2,"提交申请",true,true)
                    findViewById<WaitDespositIndicatorView>(R.id.indicator_3).init(3,"提现到账户",false,false)
                    findViewById<TextView>(R.id.tv_current_opt_type).text="已完成事件"//当前状态提示语
                    findViewById<TextView>(R.id.tv_meet_conditions).visibility=View.GONE//样式标志,未处理和经营中
                    findViewById<TextView>(R.id.tv_status_opt).text="符合提取条件"//样式标志,经营中和已失效
                    findViewById<View>(R.id.v_can_take).setBackgroundResource(R.mipmap.ic_supplier_app_success)
                    findViewById<LinearLayout>(R.id.ll_con_header).visibility=View.VISIBLE//状态标志栏
                    findViewById<TextView>(R.id.tv_commit_application).visibility=View.VISIBLE//申请按钮
                    findViewById<RelativeLayout>(R.id.rl_con_potocol).visibility=View.VISIBLE//协议
                    findViewById<TextView>(R.id.tv_withdraw_tip).visibility=View.GONE//提现到余额说明
                    findViewById<TextView>(R.id.tv_take_desposit).visibility=View.GONE//提现到绑定的银行卡说明
                    findViewById<LinearLayout>(R.id.ll_con_funds).visibility=View.GONE//提取的钱
                    httpBackBondCheck()//请求是否存在带下架商品，待完成订单，售后订单
                    httpBackBondStatus()//请求自动提取公示开启状态
                }else if (status==3){//提交审核
                    findViewById<WaitDespositIndicatorView>(R.id.indicator_1).init(1,"信息校验",true,false)
                    findViewById<WaitDespositIndicatorView>(R.id.indicator_2).init(2,"提交申请",true,false)
                    findViewById<WaitDespositIndicatorView>(R.id.indicator_3).init(3,"提现到账户",true,true)
                    findViewById<LinearLayout>(R.id.ll_con_header).visibility=View.GONE//状态标志栏
                    findViewById<LinearLayout>(R.id.ll_con_four).visibility=View.GONE//下架商品,待完成订单,售后订单项查看
                    findViewById<TextView>(R.id.tv_current_opt_type).visibility=View.GONE//样式标志,未处理和经营中
                    findViewById<TextView>(R.id.tv_commit_application).visibility=View.GONE//申请按钮
                    findViewById<RelativeLayout>(R.id.rl_con_potocol).visibility=View.GONE//协议
                    findViewById<TextView>(R.id.tv_withdraw_tip).visibility=View.VISIBLE//提现到余额说明
                    findViewById<TextView>(R.id.tv_take_desposit).visibility=View.VISIBLE//提现到绑定的银行卡说明
                    findViewById<LinearLayout>(R.id.ll_con_funds).visibility=View.VISIBLE//提取的钱
                    httpGetBalanceDeposit()//提取后实际到账的保证金
                }else if (status==4){//提取完成
                    findViewById<WaitDespositIndicatorView>(R.id.indicator_1).init(1,"信息校验",true,false)
                    findViewById<WaitDespositIndicatorView>(R.id.indicator_2).init(2,"提交申请",true,false)
                    findViewById<WaitDespositIndicatorView>(R.id.indicator_3).init(3,"提现到账户",true,true)
                    findViewById<TextView>(R.id.tv_status_opt).text="提取完成"//状态提示
                    findViewById<View>(R.id.v_can_take).setBackgroundResource(R.mipmap.ic_supplier_app_success)
                    findViewById<LinearLayout>(R.id.ll_con_header).visibility=View.VISIBLE//状态标志栏
                    findViewById<TextView>(R.id.tv_meet_conditions).visibility=View.GONE//样式标志,未处理和经营中
                    findViewById<TextView>(R.id.tv_current_opt_type).visibility=View.GONE//样式标志,未处理和经营中
                    findViewById<LinearLayout>(R.id.ll_con_four).visibility=View.GONE//下架商品,待完成订单,售后订单项查看
                    findViewById<LinearLayout>(R.id.ll_con_funds).visibility=View.GONE//提取的钱
                    findViewById<TextView>(R.id.tv_take_desposit).visibility=View.GONE//提现到绑定的银行卡说明
                    findViewById<TextView>(R.id.tv_commit_application).visibility=View.GONE//申请按钮
                    findViewById<RelativeLayout>(R.id.rl_con_potocol).visibility=View.GONE//协议
                    findViewById<LinearLayout>(R.id.ll_con_step).visibility=View.GONE//下架商品,待完成订单,售后订单项查看

                }

            } else{
                ToastCommonUtils.showCommonToast(bean.message)//提示语
            }

        }else if (item==Int_FIVE){
            val bean=FastJsonUtils.toBean(result,BaseResult::class.java)
            if (bean!=null&&bean.code==Code_New_OK.toString()){
                setShowProgress()
                httpBackBondStep()
            }else{
                ToastCommonUtils.showCommonToast(bean.message)//提示语
            }
        }else if (item==Int_SIX){
            val bean=FastJsonUtils.toBean(result,BalanceDespositFindBean::class.java)
            if (bean!=null&&bean.code==Code_New_OK.toString()&&bean.data!=null){
                // The bond value is prefixed with "¥" and passed through
                // strUtils.changPricesizeOther before display.
                findViewById<TextView>(R.id.tv_deposit_count).text=strUtils.changPricesizeOther("¥"+bean.data!!.bond)
            }else{
                ToastCommonUtils.showCommonToast(bean.message)//提示语
            }
        }else if (item==Int_SEVEN){//提取保障金至账户余额
            val bean=FastJsonUtils.toBean(result,BackSupplierResultBean::class.java)
            // Success shows a dialog built from the response data; its confirm opens
            // PhoneLoginActivity with the stored phone, or an empty string when that is null, and
            // then asks AppManager to finish all activities.
            if (bean!=null&&bean.code==Code_New_OK.toString()&&bean.data!=null){//申请成功
                val popView = DialogBayBayPop(this, bean.data)
                popView.setDialogClickListener(object : DialogBayBayPop.IDialogClickListener {
                    override fun sure() {
                        PhoneLoginActivity.intentTo(this@WithdrawDespositActivity, UserInfoHelper.instance().phone ?: "")
                        AppManager.getAppManager().finishAllActivity()

                    }
                })
                // The popup cannot be dragged, does not move up for the keyboard and dims the
                // background.
                XPopup.Builder(this)
                    .enableDrag(false)
                    .moveUpToKeyboard(false)
                    .hasShadowBg(true)
                    .asCustom(popView)
                    .show()

            }else{
                showWithdrawFailed()
            }
        }
    }
    /**
     * Shows the same dialog class with null data, whose confirm only dismisses it; used when the
     * Int_SEVEN response is not a success and from onFail for Int_SEVEN.
     */
    fun showWithdrawFailed(){
        val popView = DialogBayBayPop(this, null)
        popView.setDialogClickListener(object : DialogBayBayPop.IDialogClickListener {
            override fun sure() {
                popView.dismiss()
            }
        })
        XPopup.Builder(this)
            .enableDrag(false)
            .moveUpToKeyboard(false)
            .hasShadowBg(true)
            .asCustom(popView)
            .show()
    }
    /**
     * With canOpt true the button shows optStr in white on the oval background and is clickable;
     * with false it shows "已完成" in grey on a translucent background and is not clickable. The
     * default empty optStr is only used with false.
     */
    private fun isCanOpt(canOpt:Boolean,textView: TextView,optStr:String=""){
        if (canOpt){
            textView.setTextColor( resources.getColor(R.color.white))
            textView.text=optStr
            textView.isClickable = true
            textView.setBackgroundResource(R.drawable.bg_withdraw_oval)
        }else{
            textView.text="已完成"
            textView.setTextColor(resources.getColor(R.color.live_black_9a9897))
            textView.setBackgroundColor(resources.getColor(R.color.translucent))
            textView.isClickable = false
        }
    }

    /**
     * Dismisses progress and logs every failure; only tags ONE, TWO, THREE and SEVEN get more
     * handling, and all other tags just stop here.
     */
    override fun onFail(item: Int, result: String) {
        setDissProgress()
        LogHelper.e(result)
        if (item==Int_ONE){
            val bean=FastJsonUtils.toBean(result,BaseResult::class.java)
            ToastCommonUtils.showCommonToast(bean.message)
            // Re-querying the step after a failed open or close makes statuses 1 and 2 request the
            // publicity state again, so the switch matches the server once more.
            httpBackBondStep()
        }else if (item==Int_TWO){
            val bean=FastJsonUtils.toBean(result,BaseResult::class.java)
            ToastCommonUtils.showCommonToast(bean.message)
            httpBackBondStep()
        }else if (item==Int_THREE){
            val bean=FastJsonUtils.toBean(result,BaseResult::class.java)
            ToastCommonUtils.showCommonToast(bean.message)
        }else if (item==Int_SEVEN){//账户提现保证金失败
            val bean=FastJsonUtils.toBean(result,BaseResult::class.java)
            ToastCommonUtils.showCommonToast(bean.message)
            // Shows the server message as a toast and then the same failure dialog as a
            // non-success response.
            showWithdrawFailed()
        }
    }

}

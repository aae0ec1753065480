/*
 * Shows the store dashboard for a shop keeper or supplier and sends taps on its tiles to other
 * screens. initView creates the three presenters and sends the shop message request. initData
 * registers for EventBus, binds the views through init and, only when a user token exists, hooks
 * pull-to-refresh and calls senHttp. Every response comes back through onMsgResult, which picks a
 * branch by request tag and either updates views or caches values (bean, shop_id, userPrice,
 * htmlOA, supplier_url, hasBindBankCrad). onClick later reads those cached values, so init must
 * have bound the views before any success callback touches them.
 */
package com.ixdavio.supplier.ui.home

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.StoreShopSelecetAdapter
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BankListBean
import com.ixdavio.supplier.model.ContractBean
import com.ixdavio.supplier.model.ShopManagerBean
import com.ixdavio.supplier.model.ShopMineBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.presenter.ShopMessagePresenter
import com.ixdavio.supplier.presenter.StoreShopPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.live.activity.CreateLiveRoomActivity
import com.ixdavio.supplier.ui.live.activity.LiveInfoCardListActivity
import com.ixdavio.supplier.ui.live.activity.PlayerListActivity
import com.ixdavio.supplier.ui.mine.activity.MyOrdersActivity
import com.ixdavio.supplier.ui.mine.activity.RealNameListActivity
import com.ixdavio.supplier.ui.school.BaoSchoolActivity
import com.ixdavio.supplier.ui.storeshop.activity.BabysActivity
import com.ixdavio.supplier.ui.storeshop.activity.BankListActivity
import com.ixdavio.supplier.ui.storeshop.activity.CurrentBalanceActivity
import com.ixdavio.supplier.ui.storeshop.activity.MyMaterialActivity
import com.ixdavio.supplier.ui.storeshop.activity.OAActivity
import com.ixdavio.supplier.ui.storeshop.activity.OAMainActivity
import com.ixdavio.supplier.ui.storeshop.activity.SelectedActivity
import com.ixdavio.supplier.ui.storeshop.activity.ShopManagerActivity
import com.ixdavio.supplier.ui.storeshop.activity.ShopMessageActivity
import com.ixdavio.supplier.ui.storeshop.activity.ShopShareActivity
import com.ixdavio.supplier.ui.storeshop.activity.SpecialActivity
import com.ixdavio.supplier.ui.storeshop.activity.VisitActivity
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.CustomBaseTost
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description: 店铺，供应商
 */
class StoreShopFragment : BaseLazyFragment(), IReturnHttpListener, ConstantStringValue {

    /**
     * Set only from a non-empty shop_id in the store response; the iv_user and tv_store_manage
     * taps do nothing until it is filled.
     */
    var shop_id: String? = null
    var tv_user_change: TextView? = null
    var recyclerview_selected: RecyclerView? = null
    var swipefresh: SwipeRefreshLayout? = null
    var tv_store_money: TextView? = null
    var tv_fans: TextView? = null
    /**
     * Parsed with toInt from vip_number and passed to BabysActivity under STR_CODE; stays 0 until
     * a response carries a non-empty vip_number.
     */
    var fansItem = 0
    var tv_total_money: TextView? = null
    var tv_month_money: TextView? = null
    var tv_today_money: TextView? = null
    /**
     * Holds the text of user_money, not a number, and is handed as is to CurrentBalanceActivity;
     * "0.0" stays until a non-empty balance arrives.
     */
    var userPrice = "0.0"
    var layout_frozen_funds: LinearLayout? = null
    var tv_frozen_funds: TextView? = null
    var tv_vip_equity: TextView? = null
    /**
     * Filled from the ShopManagerBean response; while it is empty, tapping ll_user_change as a
     * non-supplier does nothing.
     */
    var supplier_url = ""
    /**
     * Written only by the bank card list branch, and only when that list is non-null; contract
     * status 1 or 2 reads it to choose between signing and the add-bank-card dialog.
     */
    var hasBindBankCrad = false

    /**
     * Overwritten on every store response from shop_level; a value above 0 sends shop keepers down
     * the upgrade or contract path when they tap tv_vip_equity.
     */
    var OAshop_level = ConstansTypeValue.TBB_SHOPKEEPER_LEVEL_GENERAL

    /**
     * Last parsed store summary, null until the first Int_ONE success; tv_copy, setCreateLive and
     * the tv_vip_equity tap all read it.
     */
    var bean: ShopMineBean.MainData? = null


    var layout_is_shaow: LinearLayout? = null


    /**
     * Replaced only by non-empty values, so a URL from an earlier response survives a later
     * response that lacks one.
     */
    var redirect_url = ""

    var selecetAdapter: StoreShopSelecetAdapter? = null
    /**
     * Created in initView; senHttp checks isInitialized before using it, because it may run before
     * that assignment.
     */
    lateinit var storeShopPresenter: HttpItemPresenter
    var iv_user: ImageView? = null
    /**
     * True when the response's is_supplier equals the string form of Int_ONE; it decides what
     * ll_user_change does.
     */
    var is_supplier: Boolean = false
    lateinit var shopMessagePresenter: ShopMessagePresenter

    /**
     * Sends the store summary request under tag Int_ONE when its presenter exists, then always
     * sends the bank card list request under INT_HTTP_THREE. It runs on first load,
     * pull-to-refresh, a ShopChange event and returns from the real-name and bank list screens.
     * mPresenter has no isInitialized check, so initView must have run first.
     */
    private fun senHttp() {
        if (::storeShopPresenter.isInitialized) {
            val map = HashMap<String, String>()
            map[STR_ACT] = STR_STORE_MINE
            storeShopPresenter.doHttp(activity!!, map, Int_ONE)
        }
        //获取是否绑定银行卡
        mPresenter.doHttp(activity!!, UrlUtil.URL_TBB_BANK_CARD_LIST, HashMap<String, String>(), INT_HTTP_THREE)
    }

    /**
     * Page opened from tv_vip_equity; like redirect_url, it keeps its old value when a response
     * has an empty h5_url.
     */
    var htmlOA = ""

    /**
     * Asks for the contract status under INT_HTTP_TWO. That branch of onMsgResult opens a screen
     * or a dialog right away, so calling this is a step of navigation, not only a data load.
     */
    private fun getContractInfo(){
        mPresenter.doHttp(activity!!, UrlUtil.URL_OA_CONTRACT_GET_STATUS, null, INT_HTTP_TWO)
    }


    lateinit var mPresenter: APINewPresenter
    /**
     * senHttp and getContractInfo both depend on mPresenter being assigned here.
     */
    override fun initView() {
        mPresenter = APINewPresenter(this, activity!!)
        storeShopPresenter = StoreShopPresenter(this, activity!!)
        shopMessagePresenter = ShopMessagePresenter(this, activity!!)
        // The answer is parsed as a ShopManagerBean in the INT_HTTP_ZREO branch, which is the only
        // place supplier_url gets a value.
        shopMessagePresenter.doHttp(activity!!, HashMap(), Int_ZREO)
    }

    /**
     * method name : onFail
     * description : 失败回调
     */
    override fun onFail(item: Int, result: String) {
        // Runs for a failure of any request tag: it stops the spinner and hides progress but
        // changes no cached field, so the screen keeps what it showed before.
        swipefresh!!.isRefreshing = false
        setDissProgress()
    }

    /**
     * Status and contract_url from the last contract check; the tag INT_HTTP_TWO branch sets it
     * and also reads it.
     */
    var contractBean: ContractBean.ContractStatus? = null

    /**
     * method name : onMsgResult
     * description : 成功回调
     */
    override fun onMsgResult(item: Int, result: String) {
        // Store summary response: rebuilds header, balances, commissions, invite code and the
        // category grid.
        if (item == Int_ONE) {
            swipefresh!!.isRefreshing = false
            setDissProgress()
            // bean is replaced even when data is null, so a reply without data leaves tv_copy and
            // setCreateLive without values to use.
            bean = gson.fromJson<ShopMineBean.MainData>(result, ShopMineBean.MainData::class.java)
            bean?.data?.let {

                // Compared as text, so any value other than the string form of Int_ONE, including
                // null, counts as not a supplier.
                is_supplier = it.is_supplier == Int_ONE.toString()//0 1
                if (is_supplier) {
                    tv_user_change!!.text = "到商户"
                    view!!.findViewById<ImageView>(R.id.img_user_change).visibility = View.VISIBLE
                } else {
                    tv_user_change!!.text = "成为供应商"
                    view!!.findViewById<ImageView>(R.id.img_user_change).visibility = View.GONE
                }

                // Shop keepers see the gift pack, store management, invite code and copy button,
                // plus the shop name. Every other user type hides them and shows the name stored
                // in preferences.
                if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_STORE_KEEPER){
                    view!!.findViewById<LinearLayout>(R.id.layout_share_package).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_store_manage).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_code).visibility = View.VISIBLE

                    view!!.findViewById<TextView>(R.id.tv_copy).visibility = View.VISIBLE

                    if (!strUtils.isEmpty(it.shop_name)) {
                        view!!.findViewById<TextView>(R.id.tv_name).text = it.shop_name

                    }
                }else{
                    // Read through the preference delegate under STR_NAME; it falls back to an
                    // empty name when nothing is stored.
                    val username: String by mPreferenceDelegates.preference(activity!!, STR_NAME, "")
                    view!!.findViewById<LinearLayout>(R.id.layout_share_package).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_store_manage).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_code).visibility = View.GONE

                    view!!.findViewById<TextView>(R.id.tv_copy).visibility = View.GONE

                    view!!.findViewById<TextView>(R.id.tv_name).text = username
                }

                if (it.is_show == Int_ONE.toString()) {
                    layout_is_shaow!!.visibility = View.VISIBLE
                } else {
                    layout_is_shaow!!.visibility = View.GONE
                }

                // Each money field below changes only when the response value is non-empty, so an
                // empty value leaves the previous text on screen.
                if (!strUtils.isEmpty(it.user_money)) {
                    tv_store_money!!.text = it.user_money//店铺余额
                    userPrice = it.user_money
                }

                if (!strUtils.isEmpty(it.myuncome)) {
                    tv_total_money!!.text = it.myuncome//累计佣金
                }

                if (!strUtils.isEmpty(it.myincome_total)) {
                    tv_month_money!!.text = it.myincome_total//30天佣金
                }

                if (!strUtils.isEmpty(it.my_day_unincome)) {
                    tv_today_money!!.text = it.my_day_unincome//今日佣金
                }

                if(!strUtils.isEmpty(it.redirect_url)){
                    redirect_url = it.redirect_url
                }

                // Frozen funds show only for a positive amount. For example, "0" is hidden by the
                // text check, "12.50" parses to 12.5 and is shown, and "0.00" skips the text check
                // and is compared as a number against Int_ZREO.
                if (!strUtils.isEmpty(it.frozen_money)) {
                    if (it.frozen_money == "0"){
                        layout_frozen_funds!!.visibility = View.INVISIBLE
                    }else if (it.frozen_money.toDouble() > Int_ZREO) {
                        tv_frozen_funds!!.setText(it.frozen_money)//冻结资金
                        layout_frozen_funds!!.visibility = View.VISIBLE
                    }else{
                        layout_frozen_funds!!.visibility = View.INVISIBLE
                    }
                }else{
                    layout_frozen_funds!!.visibility = View.INVISIBLE
                }

                // Level and equity label are set unconditionally, unlike the fields around them,
                // so a null h5_url_name clears the label.
                OAshop_level = it.shop_level
                tv_vip_equity!!.text = it.h5_url_name
                if (!strUtils.isEmpty(it.h5_url)) {
                    htmlOA = it.h5_url
                }

                if (!strUtils.isEmpty(it.vip_number)) {
                    // The leading newline puts the count on a second line inside the same
                    // TextView.
                    tv_fans!!.text = "\n" + it.vip_number//粉丝数量
                    fansItem = it.vip_number.toInt()
                }

                if (!strUtils.isEmpty(it.shop_id)) {
                    shop_id = it.shop_id
                }

                if (!strUtils.isEmpty(it.shop_img)) {
                    EasyGlide.loadCircleImage(activity, it.shop_img, iv_user!!, R.mipmap.ic_head_log)
                }


                if (!strUtils.isEmpty(it.shop_code)) {
                    view!!.findViewById<TextView>(R.id.tv_code)!!.text = "邀请码："+it.shop_code
                }

                // An empty or missing forum list returns here, leaving the grid with whatever list
                // it showed before.
                if (it.forum == null || it.forum.isEmpty()) {
                    return
                }
                selecetAdapter!!.setNewData(it.forum)
            }
        } else if (item == INT_HTTP_ZREO) {
            // Keeps only supplier_url from this response; a reply without data leaves the old URL.
            val shopmanagerbean = gson!!.fromJson<ShopManagerBean.MainData>(result, ShopManagerBean.MainData::class.java)
            shopmanagerbean.data?.let {
                supplier_url = it.supplier_url
            }
        } else if(item == INT_HTTP_TWO){
            // Contract status reply. It is requested only from the tv_vip_equity path, after isOA
            // is set.
            val mainBean =  gson!!.fromJson<ContractBean.MainData>(result,
                    ContractBean.MainData::class.java )
            contractBean = mainBean.data
            if (contractBean == null){
                return
            }
            // Status 0 or 3 opens the contract page. Status 1 or 2 goes to signing if a bank card
            // is bound, and otherwise asks the user to add one. Any other status does nothing.
            when (contractBean!!.status) {
                0,3 -> {
                    NoTitleHtmlActivity.startTitle(activity!!, contractBean!!.contract_url, "合作协议")
                }
                1, 2 -> {
                    if (hasBindBankCrad){
                        //去签约
                        OAMainActivity.Companion.start(activity!!, contractBean!!.contract_url)
                    }else{
                        // Confirming opens the bank list with INT_SIXTEEN; onActivityResult reacts
                        // to that code with senHttp, which reloads the card list and so
                        // hasBindBankCrad.
                        val dialog  = CustomBaseDialog(activity)
                        dialog.setContent("您还没添加银行卡，请先添加银行卡")
                        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener{
                            override fun setNoOnclick() {
                                dialog.dismiss()
                            }

                            override fun setYesOnclick() {
                                BankListActivity.startForResult(activity!!,INT_SIXTEEN)
                                dialog.dismiss()
                            }
                        })
                        dialog.show()
                    }

                }
            }
        }else if (item == INT_HTTP_THREE){
            //是否绑定了银行卡,不处理错误信息
            val bean = gson.fromJson<BankListBean.MainData>(result, BankListBean.MainData::class.java)
            // A null list leaves hasBindBankCrad unchanged; a non-null list sets it from whether
            // its size is above Int_ZREO.
            val bankList = bean?.data
            if (bankList != null){
                hasBindBankCrad = bankList.size > Int_ZREO
            }
        }
    }

    /**
     * method name : onClick
     * description :  点击事件
     */
    override fun onClick(v: View?) {
        // Every clickable view bound in init, plus iv_user, sends its clicks here; ids not listed
        // are ignored.
        when (v!!.id) {
            R.id.tv_material -> startActivity(Intent(activity, MyMaterialActivity::class.java))
            R.id.tv_create_live -> setCreateLive()
            R.id.tv_create_notice ->{
                //创建通告
                var intentVideo = Intent(activity!!, PlayerListActivity::class.java)
                intentVideo.putExtra(STR_VIDEOTYPE, Int_THREE.toString())
                startActivity(intentVideo)
            }
            R.id.tv_create_video -> setLive()//undo 暂时屏蔽
            R.id.tv_start_scan -> setLive()//undo 暂时屏蔽
            R.id.tv_my_video -> {
                //我的视频
                var intentVideo =  Intent(activity!!, PlayerListActivity::class.java)
                intentVideo.putExtra(STR_VIDEOTYPE, Int_ZREO.toString())
                startActivity(intentVideo)
            }
            R.id.tv_info_card -> {LiveInfoCardListActivity.start(activity!!)}//信息卡片
            R.id.iv_user -> {
                var intent = Intent(activity, ShopMessageActivity::class.java)
                // Without a shop_id, tapping the avatar does nothing.
                if (shop_id != null) {
                    intent.putExtra(STR_SHOP_ID, shop_id)
                    startActivity(intent)
                }
            }
            R.id.tv_store_manage -> {
                // Needs a non-empty shop_id, so this tap does nothing before the first successful
                // store response.
                if (StringUtils.isEmpty(shop_id)) {
                    return
                }
                var intent = Intent(activity, ShopManagerActivity::class.java)
                intent.putExtra(STR_SHOP_ID, shop_id)
                startActivity(intent)
            }

            // Started from the host activity with Int_TEN, so the result does not come through
            // this fragment's onActivityResult, which has no branch for that code anyway.
            R.id.layout_cashable_balance -> {
                var intent = Intent(mContext, CurrentBalanceActivity::class.java)
                intent.putExtra(STR_PRICE, userPrice)
                intent.putExtra(STR_SHOPORSUPPLIER , Int_ONE)//店铺类型
                activity!!.startActivityForResult(intent, Int_TEN)
            }
            R.id.layout_commission -> {
                var intent = Intent(activity, ShopShareActivity::class.java)
                intent.putExtra(STR_FLAG, Int_TWO)
                activity!!.startActivity(intent)
            }
            R.id.layout_selected_more -> startActivity(Intent(activity!!, SelectedActivity::class.java))
            // Copies the invite code from the cached response; before any response there is
            // nothing to copy, and the tap is ignored.
            R.id.tv_copy -> {
                if (bean == null) {
                    return
                }
                var clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.text = bean!!.data.shop_code
                ToastCommonUtils.showCommonToast(activity!!, "复制成功")
            }
            R.id.layout_fans -> {
                var intent = Intent(activity, BabysActivity::class.java)
                intent.putExtra(STR_CODE, fansItem)
                activity!!.startActivity(intent)
            }
            R.id.tv_extension -> {
                var intent = Intent(activity, MyOrdersActivity::class.java)
                intent.putExtra(STR_FLAG, Int_ZREO)
                intent.putExtra(STR_TYPE, true)
                activity!!.startActivity(intent)
            }
            R.id.tv_total_reqest -> {
                var intent = Intent(activity , VisitActivity::class.java)
                activity!!.startActivity(intent)
            }
            R.id.layout_share_package->{
                //创业礼包h5
                if(!strUtils.isEmpty(redirect_url)){
                    NoTitleHtmlActivity.startTitle(activity , redirect_url , "创业礼包")
                }
            }
            // Suppliers switch the host to supplier mode, which requires the host to be
            // MainActivity. Everyone else opens supplier_url when it is known.
            R.id.ll_user_change -> {
                if (is_supplier) {
                    (activity as MainActivity).setChangSupplier(true)
                } else {
                    if (!strUtils.isEmpty(supplier_url)) {
                        var intent = Intent(activity, NoTitleHtmlActivity::class.java)
                        intent.putExtra(STR_LINK, supplier_url)
                        startActivity(intent)
                    }
                }
            }

            R.id.tv_teach_teacher->{
                BaoSchoolActivity.start(activity!!)
            }

            // Behavior depends on the global user type. VIP does nothing, push hands open htmlOA,
            // and shop keepers with a level above 0 either open OAActivity when is_upgrade is 1 or
            // start the contract check. Level 0 opens the anchor equity page.
            R.id.tv_vip_equity ->{
                if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_VIP){
                    //vip点了没反应
                }else if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_PUSH_HANDS){
                    //推手点了打开h5
                    NoTitleHtmlActivity.startTitle(activity!!, htmlOA, "推手权益")
                }else if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_STORE_KEEPER){
                    //老板级别
                    if (OAshop_level > 0) {
                        if (bean!!.data.is_upgrade == 1){
                            val mIntent = Intent(activity, OAActivity::class.java)
                            mIntent.putExtra(STR_URL , htmlOA)
                            startActivity(mIntent)
                        }else{
                            UserInfoHelper.instance().isOA = true
                            getContractInfo()
                        }

                    } else {
                        //普通画面
                        NoTitleHtmlActivity.startTitle(activity!!, htmlOA, "主播权益")
                    }
                }
            }
        }
    }

    /**
     * 创建直播
     */
    fun setCreateLive() {
        // Only an is_realname equal to the string form of Int_ZREO blocks room creation. A null
        // bean or an empty value goes straight to CreateLiveRoomActivity.
        if (null != bean) {
            if (!strUtils.isEmpty(bean!!.data.is_realname)) {
                if (bean!!.data.is_realname == Int_ZREO.toString()) {
                    setCreateLiveRealname()
                    return
                }
            }
        }
             CreateLiveRoomActivity.statr(activity!!, false)
    }

    /**
     * Started from the fragment with INT_ELEVEN; on return, onActivityResult reloads through
     * senHttp so the new real-name state is picked up.
     */
    fun setCreateLiveRealname() {
        var dialogC = CustomBaseDialog(activity)
        dialogC.setTitle("直播需实名认证")
        dialogC.setContent("立即前往实名认证!")
        dialogC.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setYesOnclick() {
                dialogC.dismiss()
                var intent = Intent(activity, RealNameListActivity::class.java)
                startActivityForResult(intent, INT_ELEVEN)
            }

            override fun setNoOnclick() {
                dialogC.dismiss()
            }
        })
        dialogC.show()
    }

    /**
     * 暂不开放弹出框
     */
    fun setLive() {
        // Shared by the create-video and scan tiles; it only shows a notice and starts nothing.
        var dialog = CustomBaseTost(activity!!)
        dialog.setContent("本功能暂未开放！")
        dialog.setCustomOnClickListener(object : CustomBaseTost.OnCustomDialogListener{
            override fun setNoOnclick() {
                dialog!!.dismiss()
            }
        })
        dialog.show()//直播与课程视频暂不开放
    }

    /**
     * Nothing is paused or stopped when the page becomes invisible.
     */
    override fun onInvisible() {
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_store_shop
    }

    /**
     * Registers for EventBus and binds views before the login check. With no token it returns
     * before setting the refresh listener or sending requests, so the page stays at its layout
     * defaults.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        init()
        //判断是否登录
        if (StringUtils.isEmpty(BaseApplication.USERTOKEN)) {
            return
        }
        swipefresh!!.setOnRefreshListener({ senHttp() })

        setShowProgress()
        senHttp()
    }

    /**
     * Finds and caches every view that onMsgResult later dereferences with !!, and routes all
     * clicks to onClick. The grid uses three columns with nested scrolling disabled, so it scrolls
     * together with the outer page.
     */
    fun init() {
        selecetAdapter = StoreShopSelecetAdapter()

        tv_user_change = mRootView!!.findViewById(R.id.tv_user_change)
        layout_is_shaow = mRootView!!.findViewById(R.id.layout_is_shaow)
        recyclerview_selected = mRootView!!.findViewById(R.id.recyclerview_selected)
        recyclerview_selected!!.layoutManager = GridLayoutManager(activity, 3)
        recyclerview_selected!!.adapter = selecetAdapter
        recyclerview_selected!!.isNestedScrollingEnabled = false
        swipefresh = mRootView!!.findViewById(R.id.swipefresh)
        swipefresh!!.setColorSchemeResources(R.color.swiperefesh_color_one, R.color.swiperefesh_color_two)


        tv_today_money = mRootView!!.findViewById(R.id.tv_today_money)
        tv_month_money = mRootView!!.findViewById(R.id.tv_month_money)
        tv_total_money = mRootView!!.findViewById(R.id.tv_total_money)

        tv_store_money = mRootView!!.findViewById(R.id.tv_store_money)
        tv_fans = mRootView!!.findViewById(R.id.tv_fans)

        iv_user = mRootView!!.findViewById(R.id.iv_user)

        layout_frozen_funds = mRootView!!.findViewById(R.id.layout_frozen_funds)
        tv_frozen_funds = mRootView!!.findViewById(R.id.tv_frozen_funds)

        mRootView!!.findViewById<TextView>(R.id.tv_store_manage).setOnClickListener(this)
        iv_user!!.setOnClickListener(this)

        mRootView!!.findViewById<TextView>(R.id.tv_material).setOnClickListener(this)

        mRootView!!.findViewById<TextView>(R.id.tv_copy).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tv_extension).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tv_total_reqest).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tv_teach_teacher).setOnClickListener(this)
        tv_vip_equity = mRootView!!.findViewById<TextView>(R.id.tv_vip_equity)
        tv_vip_equity!!.setOnClickListener(this)



        mRootView!!.findViewById<TextView>(R.id.tv_create_live).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tv_create_notice).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tv_create_video).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tv_start_scan).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tv_my_video).setOnClickListener(this)
        mRootView!!.findViewById<TextView>(R.id.tv_info_card).setOnClickListener(this)

        mRootView!!.findViewById<View>(R.id.ll_user_change).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.layout_fans).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.layout_share_package).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.layout_cashable_balance).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.layout_commission).setOnClickListener(this)
        mRootView!!.findViewById<LinearLayout>(R.id.layout_selected_more).setOnClickListener(this)

        // Each grid item is a ShopMineBean.Forum; its category name and id are passed on to
        // SpecialActivity.
        selecetAdapter!!.setOnItemClickListener({ baseQuickAdapter, view, i ->
            val item = baseQuickAdapter.getItem(i) as ShopMineBean.Forum
            var intent = Intent(activity, SpecialActivity::class.java)
            intent.putExtra(STR_NAME, item.cate_name)
            intent.putExtra(STR_CATE_ID, item.cate_id)
            startActivity(intent)
        })

    }

    /**
     * Delivered on the main thread, so senHttp may run here directly; other UserEnum values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(ue: UserEnum) {
        when (ue) {
            UserEnum.ShopChange -> senHttp()
        }
    }

    /**
     * Both the real-name and the bank list returns trigger a full reload, whatever the resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == INT_ELEVEN){
            senHttp()
        }
        if (requestCode == INT_SIXTEEN){
            senHttp()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check mirrors registration in initData; when initData has not run there is nothing
        // to unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}

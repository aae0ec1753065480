/*
 * Shows a store owner's home screen. It sends three requests on creation and on every
 * pull-to-refresh, fills the profile, earnings and role-dependent sections from the replies, and
 * routes taps to other screens. All replies come back through onMsgResult, keyed by the request
 * code given when each was sent. INT_HTTP_ZREO stores a supplier link, INT_HTTP_ONE fills the
 * profile and money fields, and INT_HTTP_THREE records whether any bank card exists. INT_HTTP_TWO
 * is requested only from the live-system tap and chooses between a contract page and the bank-card
 * check. Click handlers read fields filled by these replies, so many taps are ignored or take a
 * default path until the replies arrive.
 */
package com.ixdavio.supplier.ui.home

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenteno.easyglide.EasyGlide
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.BankListBean
import com.ixdavio.supplier.model.ContractBean
import com.ixdavio.supplier.model.ShopManagerBean
import com.ixdavio.supplier.model.ShopMineBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.presenter.ShopMessagePresenter
import com.ixdavio.supplier.presenter.StoreShopPresenter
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
import com.ixdavio.supplier.ui.storeshop.activity.ShopManagerActivity
import com.ixdavio.supplier.ui.storeshop.activity.ShopMessageActivity
import com.ixdavio.supplier.ui.storeshop.activity.ShopShareActivity
import com.ixdavio.supplier.ui.storeshop.activity.VisitActivity
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.utils.tool.NumberUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * Serves as its own click listener and as the callback for all three presenters, so every request
 * result and every tap ends up in this one class.
 */
class NewStoreShopFragment : BaseLazyFragment(), View.OnClickListener, IReturnHttpListener {
    lateinit var mApiNewPresenter: APINewPresenter
    lateinit var shopMessagePresenter: ShopMessagePresenter
    lateinit var storeShopPresenter: StoreShopPresenter
    /**
     * True only when the profile's is_supplier equals Int_ONE as text. It decides the etv_supplier
     * label and whether tapping that view switches MainActivity to supplier mode or opens
     * supplier_url.
     */
    var isSupplier: Boolean = false
    /**
     * Set only when the profile carries a non-empty shop_id, so an empty value keeps the previous
     * id. While this is null, taps on the head image and on the go-supplier-store button do
     * nothing.
     */
    var shop_id: String? = null
    /**
     * Filled from the INT_HTTP_ZREO reply. While it is empty, the become-supplier tap is a no-op.
     */
    var supplier_url = ""
    /**
     * Last profile payload. The balance, fans, live-system and create-live handlers read it, and
     * each of them checks it for null in its own way.
     */
    var userInfoBean: ShopMineBean.Data? = null
    /**
     * Stays null until a non-empty shop_code arrives, and until then the copy tap is ignored.
     */
    var inviteCode: String? = null
    /**
     * Stays false until the bank-card reply arrives. dealNoBindBank reads it to choose between the
     * contract screen and the add-card prompt.
     */
    var hasBindBankCrad = false
    /**
     * Nothing is paused or cleared when the fragment is hidden, so the shown data stays until the
     * next refresh.
     */
    override fun onInvisible() {

    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragment_new_store_shop
    }

    /**
     * The presenters must exist before refreshHttp runs, because it sends a request through each
     * of them. Listeners are attached after that, but replies come back asynchronously, so the
     * order does not race.
     */
    override fun initView() {
        mApiNewPresenter = APINewPresenter(this, requireActivity())
        shopMessagePresenter = ShopMessagePresenter(this, requireActivity())
        storeShopPresenter = StoreShopPresenter(
            this@NewStoreShopFragment,
            requireActivity()
        )
        refreshHttp()
        requireView().findViewById<EasyTextView>(R.id.etv_go_supplier_store)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_invite_code)
            .setOnClickListener(this)//复制邀请码
        requireView().findViewById<ImageView>(R.id.img_user_head).setOnClickListener(this)//店铺信息
        requireView().findViewById<TextView>(R.id.item_store_fans).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.item_store_material).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.item_store_add_up).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.item_store_school).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.item_store_create_live).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.item_store_notice).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.item_store_info_card).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.item_store_live).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.item_store_push_order).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_invite).setOnClickListener(this)//店铺分享
        requireView().findViewById<LinearLayout>(R.id.ll_open_live).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_invite_fan).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_system).setOnClickListener(this)//直播系统
        requireView().findViewById<EasyTextView>(R.id.etv_supplier).setOnClickListener(this)//跳转供应商
        requireView().findViewById<LinearLayout>(R.id.ll_with_draw).setOnClickListener(this)//跳余额
        // Pull-to-refresh reuses refreshHttp, so a swipe re-sends all three requests and
        // overwrites the fields as the replies come in.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipefresh).setColorSchemeResources(
            R.color.swiperefesh_color_one,
            R.color.swiperefesh_color_two
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipefresh)
            .setOnRefreshListener { refreshHttp() }
    }

    /**
     * Sends three requests. The profile request sets STR_ACT to STR_STORE_MINE under INT_HTTP_ONE,
     * the shop-message request has no parameters under INT_HTTP_ZREO, and the bank-card list
     * request goes under INT_HTTP_THREE. The progress shown at the start is hidden only by the
     * INT_HTTP_ONE reply, whether it succeeds or fails.
     */
    fun refreshHttp() {
        this@NewStoreShopFragment.setShowProgress()
        val hashMap = HashMap<String, String>()
        hashMap[this@NewStoreShopFragment.STR_ACT] = this@NewStoreShopFragment.STR_STORE_MINE
        storeShopPresenter.doHttp(requireActivity(), hashMap, this@NewStoreShopFragment.INT_HTTP_ONE)
        shopMessagePresenter.doHttp(
            requireActivity(),
            HashMap<String, String>(), this@NewStoreShopFragment.INT_HTTP_ZREO
        )
        mApiNewPresenter.doHttp(
            requireActivity(),
            UrlUtil.URL_TBB_BANK_CARD_LIST,
            HashMap<String, String>()
            , this@NewStoreShopFragment.INT_HTTP_THREE
        )
    }

    /**
     * Replies can arrive in any order, so each branch touches only the fields that belong to its
     * own request code.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_ZREO) {
            // Gson yields null for an empty body, which is why the chain is null-safe before
            // supplier_url is read.
            val bean = gson.fromJson(result, ShopManagerBean.MainData::class.java)
            bean?.let {
                it.data?.let {
                    supplier_url = it.supplier_url
                }
            }
        } else if (item == this@NewStoreShopFragment.INT_HTTP_ONE) {
            // The spinner and the progress overlay stop here, because this is the reply
            // refreshHttp treats as the main one.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipefresh)
                .setRefreshing(false)
            setDissProgress()
            val bean = gson.fromJson(result, ShopMineBean.MainData::class.java)
            bean?.data?.let {
                userInfoBean = it
                // Compares is_supplier with Int_ONE turned into a string, so the text must match
                // exactly. A null or any other value gives false.
                isSupplier = it.is_supplier == this@NewStoreShopFragment.Int_ONE.toString()
                // The layout follows the global ConstansTypeValue.userType, not the reply.
                // TYPE_STORE_KEEPER shows the supplier tab, invite code, package and live-unit
                // rows and the go-supplier-store button, and hides the share icon. Every other
                // type gets the reverse.
                if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_STORE_KEEPER) {
                    requireView().findViewById<EasyTextView>(R.id.etv_supplier).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_invite_code).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img_invite).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_store_package).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_live_unit).visibility =
                        View.VISIBLE
                    requireView().findViewById<EasyTextView>(R.id.etv_go_supplier_store).visibility =
                        View.VISIBLE
                    requireView().findViewById<EasyTextView>(R.id.etv_store_user_type)
                        .setText("播商服务商")
                } else {
                    requireView().findViewById<EasyTextView>(R.id.etv_supplier).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_invite_code).visibility =
                        View.GONE
                    requireView().findViewById<ImageView>(R.id.img_invite).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_store_package).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_live_unit).visibility =
                        View.GONE
                    requireView().findViewById<EasyTextView>(R.id.etv_go_supplier_store).visibility =
                        View.GONE
                    requireView().findViewById<EasyTextView>(R.id.etv_store_user_type)
                        .setText("推手")
                }
                requireView().findViewById<TextView>(R.id.tv_store_user_name)
                    .setText(UserInfoHelper.instance().username)
                if (isSupplier) {
                    // The label is written one character per line so that it reads vertically.
                    requireView().findViewById<EasyTextView>(R.id.etv_supplier).setText("供\n应\n商\n管\n理")
                } else {
                    requireView().findViewById<EasyTextView>(R.id.etv_supplier).setText("成\n为\n供\n应\n商")
                }
                requireView().findViewById<EasyTextView>(R.id.etv_store_system)
                    .setText(it.h5_url_name)
                if (!TextUtils.isEmpty(it.shop_id)) {
                    shop_id = it.shop_id
                }
                // Loads shop_img as a circle into the head view, with ic_head_log as placeholder.
                // When shop_img is empty, the view keeps whatever it showed before.
                if (!strUtils.isEmpty(it.shop_img)) EasyGlide.loadCircleImage(
                    activity, it.shop_img,
                    requireView().findViewById(R.id.img_user_head),
                    R.mipmap.ic_head_log
                )
                if (!strUtils.isEmpty(it.shop_code)) {
                    // The code is passed to the EasyTextView builder for display and is also kept
                    // in inviteCode for the copy tap.
                    requireView().findViewById<EasyTextView>(R.id.etv_invite_code)
                        .icon(it.shop_code.toString())
                        .build()
                    inviteCode = it.shop_code
                }
                // Each money field is written only when it is non-empty, so an empty value leaves
                // the old text. The value is parsed and then formatted by
                // NumberUtils.getDoubleTwoString; for example, a frozen_money of "12.5" becomes
                // 12.5 before formatting.
                if (!TextUtils.isEmpty(it.frozen_money))
                    requireView().findViewById<TextView>(R.id.tv_freeze_money)
                        .text = NumberUtils.getDoubleTwoString(it.frozen_money.toDouble())
                if (!TextUtils.isEmpty(it.myuncome))
                    requireView().findViewById<TextView>(R.id.tv_accumulate_estimate)
                        .text = NumberUtils.getDoubleTwoString(it.myuncome.toDouble())
                if (!TextUtils.isEmpty(it.my_day_unincome))
                    requireView().findViewById<TextView>(R.id.tv_today_money)
                        .text = NumberUtils.getDoubleTwoString(it.my_day_unincome.toDouble())
                if (!TextUtils.isEmpty(it.myincome_total))
                    requireView().findViewById<TextView>(R.id.tv_accumulate_money)
                        .text = NumberUtils.getDoubleTwoString(it.myincome_total.toDouble())
                if (!TextUtils.isEmpty(it.user_money))
                    requireView().findViewById<TextView>(R.id.tv_my_balance)
                        .text = NumberUtils.getDoubleTwoString(it.user_money.toDouble())

            }
        } else if (item == this@NewStoreShopFragment.INT_HTTP_TWO) {
            // The contract status picks the next screen. Status 0 or 3 opens contract_url in a
            // titled web page, status 1 or 2 goes on to the bank-card check, and any other status
            // does nothing.
            val contractMainBean = gson.fromJson(result, ContractBean.MainData::class.java)
            // Kept in a field because dealNoBindBank reads contract_url from it.
            contractBean = contractMainBean.data
            contractBean?.let {
                when (it.status) {
                    0, 3 -> {
                        NoTitleHtmlActivity.startTitle(requireActivity(), it.contract_url, "合作协议")

                    }
                    1, 2 -> {
                        dealNoBindBank()

                    }
                }
            }
        } else if (item == this@NewStoreShopFragment.INT_HTTP_THREE) {
            val bankLsitBean: BankListBean.MainData =
                gson.fromJson(result, BankListBean.MainData::class.java)
            // A missing list leaves hasBindBankCrad as it was. A list whose size is greater than
            // Int_ZREO sets it true, and any other size sets it false.
            bankLsitBean?.data?.let {
                hasBindBankCrad = it.size > Int_ZREO
            }
        }
    }

    /**
     * Written only by the INT_HTTP_TWO reply.
     */
    var contractBean: ContractBean.ContractStatus? = null

    /**
     * Reached only from the status 1 or 2 branch, so contractBean is already set when the non-null
     * assertion runs. With a bank card it opens OAMainActivity with the contract link. Without one
     * it shows a prompt, and confirming opens BankListActivity for a result with code INT_SIXTEEN.
     */
    private fun dealNoBindBank() {
        if (hasBindBankCrad)
            OAMainActivity.start(requireActivity(), contractBean!!.contract_url)
        else {
            val dilog = CustomBaseDialog(activity)
            dilog.setContent("您还没添加银行卡，请先添加银行卡")
            dilog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
                override fun setNoOnclick() {
                    dilog.dismiss()
                }

                override fun setYesOnclick() {
                    BankListActivity.startForResult(requireActivity(), INT_SIXTEEN)
                    dilog.dismiss()
                }

            })
            dilog.show()

        }
    }

    /**
     * Sends the contract-status query with no parameters, and the reply arrives in onMsgResult
     * under INT_HTTP_TWO. Only the store-keeper branch of the live-system tap calls it.
     */
    private fun getContractInfo() {
        mApiNewPresenter.doHttp(
            requireActivity(),
            UrlUtil.URL_OA_CONTRACT_GET_STATUS,
            null,
            this@NewStoreShopFragment.INT_HTTP_TWO
        )
    }

    /**
     * Every failure stops the pull-to-refresh spinner, but only a failed profile request hides the
     * progress shown by refreshHttp. Other failures leave the fields unchanged.
     */
    override fun onFail(item: Int, result: String) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipefresh).setRefreshing(false)
        if (item == this@NewStoreShopFragment.INT_HTTP_ONE) setDissProgress()
    }

    override fun initData() {

    }


    override fun onClick(view: View) {
        when (view.id) {
            // Ignored until a shop_code has arrived.
            R.id.ll_invite_code -> {
                //点击复制邀请码
                if (inviteCode != null) {
                    val clip: ClipboardManager =
                        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clip.setText(inviteCode)
                    ToastCommonUtils.showCommonToast(requireActivity(), "复制成功");
                }
            }

            // Opens the same share screen, with the same flag, as the share icon and the
            // invite-fans row.
            R.id.ll_open_live -> {
                requireActivity().startActivity(Intent(activity, ShopShareActivity::class.java).apply {
                    putExtra(
                        STR_FLAG,
                        Int_TWO
                    )
                })
            }

            R.id.item_store_add_up -> requireActivity().startActivity(Intent(activity, VisitActivity::class.java))
            R.id.item_store_material -> startActivity(
                Intent(
                    activity,
                    MyMaterialActivity::class.java
                )
            )
            // Passes vip_number, which is null if the profile has not loaded yet.
            R.id.item_store_fans -> requireActivity().startActivity(Intent(activity, BabysActivity::class.java).apply {
                putExtra(
                    STR_CODE,
                    userInfoBean?.vip_number
                )
            })
            R.id.item_store_school -> BaoSchoolActivity.start(requireActivity())
            R.id.item_store_create_live -> createLive()
            R.id.item_store_info_card -> LiveInfoCardListActivity.start(requireActivity()) //信息卡
            // Live and notice both open PlayerListActivity. They differ only in the STR_VIDEOTYPE
            // string: Int_ZREO here and Int_THREE for the notice item.
            R.id.item_store_live -> startActivity(Intent(activity, PlayerListActivity::class.java).apply {
                putExtra(
                    STR_VIDEOTYPE, Int_ZREO.toString()
                )
            })
            R.id.item_store_notice -> startActivity(Intent(activity, PlayerListActivity::class.java).apply {
                putExtra(
                    STR_VIDEOTYPE,
                    Int_THREE.toString()
                )
            })
            // Opens the order list with STR_FLAG set to Int_ZREO and STR_TYPE set to true.
            R.id.item_store_push_order -> requireActivity().startActivity(Intent(
                activity, MyOrdersActivity::class.java
            ).apply {
                putExtra(STR_FLAG, Int_ZREO)
                putExtra(STR_TYPE, true)
            }
            )
            R.id.img_user_head -> {
                if (shop_id != null)
                    startActivity(Intent(activity, ShopMessageActivity::class.java).apply {
                        putExtra(STR_SHOP_ID, shop_id)
                    })
            }//店铺信息
            R.id.img_invite, R.id.ll_invite_fan -> requireActivity().startActivity(
                Intent(
                    activity,
                    ShopShareActivity::class.java
                ).apply {
                    putExtra(STR_FLAG, Int_TWO)
                })//店铺分享
            // Needs a loaded profile with a non-empty user_money, and passes the raw string rather
            // than the formatted one. Because it is started through the activity, the host
            // activity receives the Int_TEN result, not this fragment.
            R.id.ll_with_draw -> {
                if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean!!.user_money)) {
                    requireActivity().startActivityForResult(
                        Intent(mContext, CurrentBalanceActivity::class.java).apply {
                            putExtra(STR_PRICE, userInfoBean!!.user_money)
                            putExtra(STR_SHOPORSUPPLIER, Int_ONE)
                        },
                        Int_TEN
                    )
                }
            }//余额
            R.id.etv_go_supplier_store -> {
                if (shop_id != null)
                    startActivity(Intent(activity, ShopManagerActivity::class.java).apply {
                        putExtra(STR_SHOP_ID, shop_id)
                    })
            }
            // A supplier switches the host into supplier mode. The cast requires the host to be
            // MainActivity; any other host throws ClassCastException. Non-suppliers open
            // supplier_url, but only once it has loaded.
            R.id.etv_supplier -> {
                if (isSupplier) {//是供应商
                    val activity = requireActivity() as MainActivity
                    activity.setChangSupplier(true)
                } else { //不是供应商
                    if (!strUtils.isEmpty(supplier_url)) {//成为供应商
                        startActivity(Intent(activity, NoTitleHtmlActivity::class.java).apply {
                            putExtra(STR_LINK, supplier_url)
                        })
                    }
                }
            }
            R.id.ll_system -> {//直播系统
                // VIP users are ignored, and so is a tap made before the profile arrives. User
                // types other than push-hands and store-keeper also fall through and do nothing.
                if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_VIP || userInfoBean == null) return
                if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_PUSH_HANDS)
                    NoTitleHtmlActivity.startTitle(
                        requireActivity(),
                        userInfoBean!!.h5_url,
                        "推手权益"
                    )
                else if (ConstansTypeValue.userType == ConstansTypeValue.TYPE_STORE_KEEPER) {
                    // A store keeper with shop_level 0 or below gets the anchor benefits page.
                    // With a positive level, is_upgrade equal to 1 opens OAActivity directly. Any
                    // other is_upgrade value sets isOA and fetches the contract status. For
                    // example, level 2 with is_upgrade 0 and status 1 leads to the bank-card
                    // check.
                    if (userInfoBean!!.shop_level > 0) {
                        if (userInfoBean!!.is_upgrade == 1) {
                            startActivity(Intent(activity, OAActivity::class.java).apply {
                                putExtra(STR_URL, userInfoBean!!.h5_url)
                            })
                        } else {//点击跳转新页面offlinePackageListActivity
                            UserInfoHelper.instance().isOA = true
                            getContractInfo()
                        }
                    } else {
                        NoTitleHtmlActivity.startTitle(
                            requireActivity(),
                            userInfoBean!!.h5_url,
                            "主播权益"
                        )
                    }
                }
            }
        }
    }

    /**
     * Asks for real-name verification only when the loaded profile has is_realname equal to
     * Int_ZREO as text. With no profile, an empty flag or any other value, it goes straight to
     * CreateLiveRoomActivity.
     */
    fun createLive() {
        if (userInfoBean != null && !strUtils.isEmpty(userInfoBean!!.is_realname) && userInfoBean!!.is_realname == Int_ZREO.toString())
            setCreateLiveRealname()
        else CreateLiveRoomActivity.statr(requireActivity(), false)
    }

    /**
     * On confirm, the fragment itself starts RealNameListActivity for result code INT_ELEVEN. This
     * differs from the balance screen, which is started through the activity.
     */
    fun setCreateLiveRealname() {
        var dialog = CustomBaseDialog(activity)
        dialog.setTitle("直播需实名认证")
        dialog.setContent("立即前往实名认证!")
        //只需要设置一个监听器即可
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setYesOnclick() {
                dialog.dismiss()
                startActivityForResult(
                    Intent(activity, RealNameListActivity::class.java),
                    INT_ELEVEN
                )
            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
}

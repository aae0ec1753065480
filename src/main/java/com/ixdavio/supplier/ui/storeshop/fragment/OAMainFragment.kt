/*
 * Shows a team dashboard screen inside a lazily loaded fragment: the user's name, avatar and rank
 * label, nine earnings or shop-count figures, and a scrolling news line. initData binds the views,
 * sizes the status-bar spacer, then sends two requests through the presenter, tagged Int_ZREO for
 * the dashboard and Int_ONE for news. Each reply arrives in onMsgResult under the same tag and is
 * parsed with Gson into its own bean. Numeric figures pass through setDecimal or setNumber, which
 * append a span-styled string whose trailing part is drawn at 0.6 of the normal size.
 */
package com.ixdavio.supplier.ui.storeshop.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.BaseLazyFragment
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ExerciseMessageBean
import com.ixdavio.supplier.model.OAMainBean
import com.ixdavio.supplier.presenter.OAMainPresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.ui.storeshop.activity.CurrentBalanceActivity
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.view.IReturnHttpListener

class OAMainFragment : BaseLazyFragment(), IReturnHttpListener {
    /**
     * Implementing ConstantStringValue on the companion lets the keys and constants used across
     * this class, such as STR_URL and STR_UID, resolve without a qualifier.
     */
    companion object : ConstantStringValue {
        /**
         * The url is kept in the arguments under STR_URL and read back only when the contract row
         * is tapped.
         */
        fun newInstance(url: String): OAMainFragment {
            val fragment = OAMainFragment()
            val bundle = Bundle()
            bundle.putString(STR_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }

    var iv_user: ImageView? = null
    var tvMessage: TextView? = null
    var textType: TextView? = null
    var userName: TextView? = null
    var tvOne: TextView? = null
    var tvTwo: TextView? = null
    var tvThree: TextView? = null
    var tvFor: TextView? = null
    var tvFive: TextView? = null
    var tvSix: TextView? = null
    var tvSeven: TextView? = null
    var tvEight: TextView? = null
    var tvNine: TextView? = null
    var evtGoMoeny: EasyTextView? = null
    var view_appbar: TextView? = null
    var presenter: HttpItemPresenter? = null
    /**
     * Set to the same pixel height as the status-bar spacer in getStateBar.
     */
    var appbarHight = 0
    /**
     * Fallback spacer height in pixels, kept when the platform status_bar_height dimension cannot
     * be found.
     */
    var result = 60
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.fragmet_oa_main
    }

    /**
     * ViewInit must run before getStateBar, because getStateBar reads view_appbar, which is only
     * assigned there.
     */
    override fun initData() {
        ViewInit()
        getStateBar()
        // The user id comes from preferences and falls back to an empty string when none is
        // stored.
        val uid by mPreferenceDelegates.preference(activity!!, STR_UID, "")
        presenter = OAMainPresenter(this, activity!!)
        val map = HashMap<String, String>()
        map[STR_ACT] = STR_WORK_TEAM
        map[STR_USER_ID] = uid
        // The last argument is a tag that comes back unchanged as the item in onMsgResult or
        // onFail, which is how the two replies are told apart.
        presenter!!.doHttp(activity!!, map, Int_ZREO)

        val messageList = HashMap<String, String>()
        messageList[STR_ACT] = STR_NEWS_INFO
        messageList[STR_APP_TYPE] = Int_ONE.toString()
        messageList[STR_PUSH_TYPE] = Int_ZREO.toString()
        messageList[PAGE] = Int_ONE.toString()
        // Asks for the first page of news for one app type and one push type; only the first entry
        // of the reply is shown.
        presenter!!.doHttp(activity!!, messageList, Int_ONE)
    }

    private fun ViewInit() {
        // The back row uses the fragment itself as its listener, so its click is handled in
        // onClick, while the two rows below use lambdas.
        mRootView!!.findViewById<LinearLayout>(R.id.layoutBack).setOnClickListener(this)
        iv_user = mRootView!!.findViewById(R.id.iv_user)
        tvMessage = mRootView!!.findViewById(R.id.tvMessage)
        textType = mRootView!!.findViewById(R.id.textType)
        userName = mRootView!!.findViewById(R.id.userName)
        view_appbar = mRootView!!.findViewById(R.id.view_appbar)
        tvOne = mRootView!!.findViewById(R.id.tvOne)
        tvTwo = mRootView!!.findViewById(R.id.tvTwo)
        tvThree = mRootView!!.findViewById(R.id.tvThree)
        tvFor = mRootView!!.findViewById(R.id.tvFor)
        tvFive = mRootView!!.findViewById(R.id.tvFive)
        tvSix = mRootView!!.findViewById(R.id.tvSix)
        tvSeven = mRootView!!.findViewById(R.id.tvSeven)
        tvEight = mRootView!!.findViewById(R.id.tvEight)
        tvNine = mRootView!!.findViewById(R.id.tvNine)

        // Uses view rather than mRootView, so the fragment's view must already exist when initData
        // runs.
        view!!.findViewById<EasyTextView>(R.id.etv_go_money).setOnClickListener {
            CurrentBalanceActivity.start(activity!!, ConstansTypeValue.TBB_WITHDRAW_CMO)
        }

        view!!.findViewById<RelativeLayout>(R.id.rl_contract).setOnClickListener {
            NoTitleHtmlActivity.startTitle(activity!!, arguments!!.getString(STR_URL), "合作协议")
        }
    }

    /**
     * A reply whose data is null leaves every view unchanged; the same applies to each missing
     * user_info, manag or core block.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            val data = gson.fromJson(result, OAMainBean.MainData::class.java)
            if (data.data != null) {
                if (data.data!!.user_info != null) {
                    // The nickname is preferred over the user name; if both are empty, the name
                    // view keeps its earlier text.
                    if (!StringUtils.isEmpty(data.data!!.user_info!!.nick_name)) {
                        userName!!.text = data.data!!.user_info!!.nick_name
                    } else if (!StringUtils.isEmpty(data.data!!.user_info!!.user_name)) {
                        userName!!.text = data.data!!.user_info!!.user_name
                    }
                    if (!StringUtils.isEmpty(data.data!!.user_info!!.headimg)) {
                        Glide.with(activity!!).load(data.data!!.user_info!!.headimg)
                                .apply(RequestOptions.circleCropTransform())
                                .into(iv_user!!)
                    }

                    // Ranks matching Int_ONE and Int_TWO get one label, and ranks matching
                    // Int_THREE and Int_FOUR get another; any other rank leaves the label as it
                    // was.
                    if (!StringUtils.isEmpty(data.data!!.user_info!!.user_rank)) {
                        val user_rank = data.data!!.user_info!!.user_rank
                        if (user_rank == Int_ONE.toString()) {
                            textType!!.text = "播商服务商"
                        } else if (user_rank == Int_TWO.toString()) {
                            textType!!.text = "播商服务商"
                        } else if (user_rank == Int_THREE.toString()) {
                            textType!!.text = "直播基地合伙人"
                        } else if (user_rank == Int_FOUR.toString()) {
                            textType!!.text = "直播基地合伙人"
                        }
                    }
                }


                if (data.data!!.manag != null) {
                    val today_est = data.data!!.manag!!.today_est
                    setDecimal(today_est, tvOne!!)

                    val month_est = data.data!!.manag!!.month_est
                    setDecimal(month_est, tvTwo!!)

                    val all_est = data.data!!.manag!!.all_est
                    setDecimal(all_est, tvThree!!)
                }


                if (data.data!!.core != null) {
                    //公司新增销售额
                    val today = data.data!!.core!!.today
                    setDecimal(today, tvFor!!)
                    //公司新增店铺家数
                    val today_shops = data.data!!.core!!.today_shops.toString()
                    setNumber(today_shops, tvFive!!)
                    //公司本月业绩
                    val month = data.data!!.core!!.month
                    setDecimal(month, tvSix!!)
                    val month_mean = data.data!!.core!!.month_mean
                    setDecimal(month_mean, tvSeven!!)
                    //公司新增发展店铺数
                    val today_valid_shops = data.data!!.core!!.today_valid_shops.toString()
                    setNumber(today_valid_shops, tvEight!!)
                    val month_valid_shops = data.data!!.core!!.month_valid_shops.toString()
                    setNumber(month_valid_shops, tvNine!!)
                }
            }
        } else if (item == Int_ONE) {
            val data = gson!!.fromJson(result, ExerciseMessageBean.MainData::class.java)
            // The size check guards the index below against an empty news list.
            if (data.data != null && data.data!!.size > Int_ZREO) {
                tvMessage!!.text = "${data.data!![Int_ZREO].push_title}：${data.data!![Int_ZREO].push_content}"

                // A TextView set to marquee ellipsizing only scrolls while it is selected.
                tvMessage!!.isSelected = true
            }
        }
    }

    /**
     * Failures for either tag are ignored, so the views keep their layout defaults.
     */
    override fun onFail(item: Int, result: String) {

    }

    override fun initView() {}

    override fun onInvisible() {

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.layoutBack -> {
                activity!!.finish()
            }
        }
    }

    fun getStateBar() {
        // This looks up the platform's own dimension by name. A result of zero means it was not
        // found, and the fallback in result is then used.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        val layoutParams = view_appbar!!.layoutParams
        layoutParams.height = result
        appbarHight = result
        view_appbar!!.layoutParams = layoutParams
    }

    /**
     * Only an exact 0.0 takes the short path, which gives "0(元)" with no decimals. Any other
     * value, for example 12.5, becomes "12.50(元)".
     */
    private fun setDecimal(value: Double, tv: TextView) {
        if (value == 0.0) {
            // This appends rather than replaces, so any text already in the view stays in front of
            // the value.
            tv.append(changTVsizeOther("0(元)"))
        } else {
            val format = String.format("%.2f", value)
            tv.append(changTVsize("$format(元)"))
        }
    }

    /**
     * The value is always followed by the suffix "(人)" and then styled by changTVsizeOther.
     */
    fun setNumber(value: String, tv: TextView) {
        tv.append(changTVsizeOther("$value(人)"))
    }

    private fun changTVsize(value: String): SpannableString {
        val text = SpannableString(value)
        if (value.contains(".")) {
            // The span runs from the first "." to the end. For "12.50(元)" the part ".50(元)"
            // shrinks to 0.6 size and "12" keeps full size. A string without a dot is left
            // unstyled.
            text.setSpan(RelativeSizeSpan(0.6f), value.indexOf("."), value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    private fun changTVsizeOther(value: String): SpannableString {
        val str = value
        val text = SpannableString(str)
        // Only the last Int_THREE characters are shrunk, meaning the suffix. The length check
        // keeps the span start from going below zero on short strings.
        if (str.length > Int_THREE) {
            text.setSpan(RelativeSizeSpan(0.6f), str.length - Int_THREE, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}

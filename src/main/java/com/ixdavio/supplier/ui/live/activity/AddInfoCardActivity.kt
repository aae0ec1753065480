/*
 * Creates a new live-room info card or edits an existing one, saves it to the server and returns
 * RESULT_OK to the caller. Callers launch it through startForAdd or startForEdit, which set the
 * shared isEdit flag and, for editing, parcel the card into the intent. Text watchers copy each
 * edit of the three fields into both the preview card and cardinfo, and the three style buttons in
 * onClick set cardinfo.bg_info and restyle the preview. saveCard validates cardinfo and posts it
 * through APINewPresenter, and onMsgResult closes the screen when the request tagged INT_HTTP_ZREO
 * succeeds.
 */
package com.ixdavio.supplier.ui.live.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CardInfoBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.live.utils.CardInfoUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener

import kotlinx.android.synthetic.main.activity_add_info_card.*

/**
 * 添加直播间信息卡
 */
class AddInfoCardActivity : BaseActivity(), IReturnHttpListener {

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_add_info_card
    }

    companion object {

        /**
         * Extra key under which startForEdit parcels the card; initView treats its presence as
         * edit mode.
         */
        val KEY_CARD_INFO = "key_card_info"

        /**
         * Lives in the companion object, so all instances share it and it keeps its last value
         * until startForAdd, startForEdit or initView changes it; saveCard sends card_id only
         * while it is true.
         */
        var isEdit = false

        /**
         * The last argument becomes the request code of startActivityForResult, so the caller
         * matches it in onActivityResult.
         */
        fun startForAdd(context: Activity, resultCode: Int) {
            this.isEdit = false
            context.startActivityForResult(Intent(context, AddInfoCardActivity::class.java), resultCode)
        }

        fun startForEdit(context: Activity, info: CardInfoBean.CardInfo, resultCode: Int) {
            isEdit = true
            val intent = Intent(context, AddInfoCardActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(KEY_CARD_INFO, info)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, resultCode)
        }

    }

    lateinit var mPresenter: APINewPresenter
    /**
     * 卡片信息
     */
    var cardinfo = CardInfoBean.CardInfo()

    override fun initView() {

        titleBar_titleId.text = "新建信息卡"

        // The right-hand title bar text acts as the save button; taps on its container reach
        // saveCard through onClick.
        titleBar_rightTvRelativeId.visibility = View.VISIBLE
        titleBar_rightTvId.text = "保存"

        mPresenter = APINewPresenter(this, this)

        if (intent.hasExtra(KEY_CARD_INFO)) {
            isEdit = true
        }

        // initInput must run before initEdit, because the setText calls in initEdit then fire the
        // watchers, which fill the preview text views as well as cardinfo.
        initInput()

        if (isEdit){
            initEdit()
        }

    }

    /**
     * 编辑修改信息卡填充数据
     */
    private fun initEdit() {

        // With no extras there is nothing to load and the form stays blank.
        if (intent.extras ==null){
            return
        }

        // Replaces the default card, so the loaded card_id and fields are what saveCard later
        // sends.
        cardinfo = intent.extras.getParcelable<CardInfoBean.CardInfo>(KEY_CARD_INFO)!!

        edt_title.setText(cardinfo.title)
        edt_content_one.setText(cardinfo.info_one)
        edt_content_two.setText(cardinfo.info_two)


        // Replays a click on the style button for the stored index so buttons, preview and bg_info
        // are set through the same path as a tap; an index outside 0 to 2 selects no button.
        when (cardinfo.bg_info) {
            0 -> {
                etv_crad_one_bg.performClick()
            }
            1 -> etv_crad_two_bg.performClick()
            2 -> etv_crad_three_bg.performClick()
        }


    }

    private fun initInput() {
        edt_title.addTextChangedListener(object : TextWatcher {
            // Each watcher copies the whole field text into its preview view and the matching
            // cardinfo property after every change, so cardinfo follows what is on screen.
            override fun afterTextChanged(editable: Editable?) {
                tv_card_title.text = editable.toString()
                cardinfo.title = editable.toString()
            }

            override fun beforeTextChanged(paramCharSequence: CharSequence?, paramInt1: Int, paramInt2: Int, paramInt3: Int) {

            }

            override fun onTextChanged(paramCharSequence: CharSequence?, paramInt1: Int, paramInt2: Int, paramInt3: Int) {

            }
        })

        edt_content_one.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                tv_card_content_one.text = editable.toString()
                cardinfo.info_one = editable.toString()
            }

            override fun beforeTextChanged(paramCharSequence: CharSequence?, paramInt1: Int, paramInt2: Int, paramInt3: Int) {

            }

            override fun onTextChanged(paramCharSequence: CharSequence?, paramInt1: Int, paramInt2: Int, paramInt3: Int) {

            }
        })

        edt_content_two.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                tv_card_content_two.text = editable.toString()
                cardinfo.info_two = editable.toString()
            }

            override fun beforeTextChanged(paramCharSequence: CharSequence?, paramInt1: Int, paramInt2: Int, paramInt3: Int) {

            }

            override fun onTextChanged(paramCharSequence: CharSequence?, paramInt1: Int, paramInt2: Int, paramInt3: Int) {

            }
        })
    }


    override fun onClick(v: View) {

        when (v.id) {

            R.id.titleBar_backRelativeId -> {
                finish()
            }

            R.id.titleBar_rightTvRelativeId -> {
                saveCard()
            }

            // Each style branch highlights its own button, greys the other two, restyles
            // ll_card_info through CardInfoUtils.changeCardStyle and stores the same index, 0 to
            // 2, in bg_info, using the mapping that initEdit uses.
            R.id.etv_crad_one_bg -> {

                etv_crad_one_bg.setSolid(ContextCompat.getColor(this, R.color.mainColor))
                etv_crad_one_bg.setTextColor(ContextCompat.getColor(this, R.color.white_color))

                etv_crad_two_bg.setSolid(ContextCompat.getColor(this, R.color.color_e9e9e9))
                etv_crad_two_bg.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
                etv_crad_three_bg.setSolid(ContextCompat.getColor(this, R.color.color_e9e9e9))
                etv_crad_three_bg.setTextColor(ContextCompat.getColor(this, R.color.color_666666))

                CardInfoUtils.changeCardStyle(this, ll_card_info, 0)

                cardinfo.bg_info = 0

            }

            R.id.etv_crad_two_bg -> {
                etv_crad_two_bg.setSolid(ContextCompat.getColor(this, R.color.mainColor))
                etv_crad_two_bg.setTextColor(ContextCompat.getColor(this, R.color.white_color))

                etv_crad_one_bg.setSolid(ContextCompat.getColor(this, R.color.color_e9e9e9))
                etv_crad_one_bg.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
                etv_crad_three_bg.setSolid(ContextCompat.getColor(this, R.color.color_e9e9e9))
                etv_crad_three_bg.setTextColor(ContextCompat.getColor(this, R.color.color_666666))

                CardInfoUtils.changeCardStyle(this, ll_card_info, 1)


                cardinfo.bg_info = 1
            }

            R.id.etv_crad_three_bg -> {
                etv_crad_three_bg.setSolid(ContextCompat.getColor(this, R.color.mainColor))
                etv_crad_three_bg.setTextColor(ContextCompat.getColor(this, R.color.white_color))

                etv_crad_one_bg.setSolid(ContextCompat.getColor(this, R.color.color_e9e9e9))
                etv_crad_one_bg.setTextColor(ContextCompat.getColor(this, R.color.color_666666))
                etv_crad_two_bg.setSolid(ContextCompat.getColor(this, R.color.color_e9e9e9))
                etv_crad_two_bg.setTextColor(ContextCompat.getColor(this, R.color.color_666666))

                CardInfoUtils.changeCardStyle(this, ll_card_info, 2)
                cardinfo.bg_info = 2
            }

        }

    }

    /**
     * 保存卡片
     */
    private fun saveCard() {


        // Checks run in order and stop at the first failure with a toast; the content check needs
        // only one of the two lines, so title "A", empty info_one and info_two "x" passes.
        if (cardinfo.title.isEmpty()) {
            ToastCommonUtils.showCommonToast("请输入标题")
            return
        }

        if (cardinfo.info_one.isEmpty() && cardinfo.info_two.isEmpty()) {
            ToastCommonUtils.showCommonToast("请输入促销内容")
            return
        }

        // This check treats -1 as no style chosen; tapping any style button replaces it with 0, 1
        // or 2.
        if (cardinfo.bg_info == -1) {
            ToastCommonUtils.showCommonToast("请选择卡片样式")
            return
        }


        val map = HashMap<String, String>()
        // card_id goes only in edit mode; bg_info is sent as its decimal string, so 2 becomes "2".
        if (isEdit) map.put("card_id", cardinfo.card_id)
        map.put("title", cardinfo.title)
        map.put("info_one", cardinfo.info_one)
        map.put("info_two", cardinfo.info_two)
        map.put("bg_info", cardinfo.bg_info.toString())

        // INT_HTTP_ZREO is the tag that onMsgResult checks before closing the screen.
        mPresenter.doHttp(this, UrlUtil.URL_LV_INFO_CRAD_SAVE, map, INT_HTTP_ZREO)
    }

    override fun onFail(item: Int, result: String) {

    }

    override fun onMsgResult(item: Int, result: String) {
        if (item == INT_HTTP_ZREO) {
            // The empty Intent carries no data; RESULT_OK alone tells the caller the card was
            // saved.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

}

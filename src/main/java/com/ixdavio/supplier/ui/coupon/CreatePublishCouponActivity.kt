/*
 * Lets a supplier fill in and submit a new coupon, either valid for all goods or limited to chosen
 * goods. Clicks arrive in onClick, which switches the coupon kind through changeType, opens the
 * goods selector or the date pickers, and starts submission through checkData. The selected goods
 * come back in onActivityResult, replace goodsList and are drawn as thumbnails by setGoodsImage.
 * checkData validates the form and asks for confirmation before createCoupon builds the request
 * parameters and sends them through mPresenter. The reply lands in onMsgResult or onFail, both of
 * which hide the progress indicator that createCoupon showed.
 */
package com.ixdavio.supplier.ui.coupon

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.model.ChooseGoodsBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.ui.dialog.DialogTimePickerFragment
import com.ixdavio.supplier.ui.supplier.activity.LiveGoodSelectActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomBaseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener
import com.ixdavio.supplier.view.InputFilterMinMax
import kotlinx.android.synthetic.main.activity_coupon_publish_add.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Acts as its own click listener and as the HTTP callback that mPresenter reports to.
 */
class CreatePublishCouponActivity : BaseActivity(), View.OnClickListener, IReturnHttpListener {
    /**
     * Holds the coupon kind; createCoupon only adds the type parameter when this equals one of the
     * two ConstansTypeValue kinds set by changeType.
     */
    var couponType = 11
    /**
     * Created in initView, so no request can be sent before the view is set up.
     */
    lateinit var mPresenter: APINewPresenter
    /**
     * Shared by the goods selector, the thumbnail strip and the request; it may hold unselected
     * products, so consumers check isSelection.
     */
    var goodsList = ArrayList<ChooseGoodsBean.Product>()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CreatePublishCouponActivity::class.java))
        }
    }

    override fun initView() {
        mPresenter = APINewPresenter(this, this)
        findViewById<TextView>(R.id.titleBar_titleId).text = "添加优惠券"
        // Face value is bounded to 1..500, the coupon count to 1..KeyValue.MAX_COUPON_NUM and the
        // per-user limit to 1..10; the minimum order amount gets no filter.
        etv_price.filters = arrayOf(InputFilterMinMax(1, 500))
        etv_coupon_num.filters = arrayOf(InputFilterMinMax(1, KeyValue.MAX_COUPON_NUM))
        etv_can_get_num.filters = arrayOf(InputFilterMinMax(1, 10))
    }

    override fun onClick(view: View) {
        when (view.id) {
        //通用优惠券
            R.id.tv_total_good -> {
                changeType(ConstansTypeValue.TBB_COUPON_TOTAL)

            }
        //指定商品优惠券
            R.id.tv_appoint_good -> {
                changeType(ConstansTypeValue.TBB_COUPON_GOOD)
            }
        //选择商品
            R.id.tv_select_good_btn -> {
                // Passes the current list so the selector can show earlier choices; the result
                // returns under request code Int_FOUR.
                LiveGoodSelectActivity.startCouponForResult(this, goodsList, Int_FOUR)
            }
        //开始时间
            R.id.rl_start_time -> {
                DialogTimePickerFragment.showDialog(this, Calendar.getInstance(), 1)
                        .setTimePickerListener(object : DialogTimePickerFragment.TimerPickerListener {
                            override fun selectTime(timeStr: String) {
                                tv_start_time.text = timeStr
                            }
                        })
            }

        //结束时间
            R.id.rl_end_time -> {

                // The end picker starts at the chosen start time, so a start time must exist
                // first.
                if (StringUtils.isEmpty(tv_start_time.text.toString())) {
                    ToastCommonUtils.showCommonToast("请先选择开始时间")
                    return
                }
                // The pattern must match the text the picker writes into tv_start_time.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val startDate = sdf.parse(tv_start_time.text.toString())
                val instance = Calendar.getInstance()
                instance.time = startDate

                DialogTimePickerFragment.showDialog(this, instance, 1)
                        .setTimePickerListener(object : DialogTimePickerFragment.TimerPickerListener {
                            override fun selectTime(timeStr: String) {
                                tv_end_time.text = timeStr
                            }
                        })
            }
        //确定
            R.id.tv_publish_btn -> {
                checkData()
            }
        //关闭
            R.id.ivBack -> {
                finish()
            }
        }
    }

    /**
     * Restyles both toggle buttons, sets the hint text and shows the goods-selection row only for
     * the per-goods kind; a type matching neither kind changes couponType but leaves the views as
     * they were.
     */
    private fun changeType(type: Int) {
        couponType = type
        if (couponType == ConstansTypeValue.TBB_COUPON_TOTAL) {

            tv_total_good.setBackgroundResource(R.drawable.shape_supplier_button_bg)
            tv_appoint_good.setBackgroundResource(R.drawable.shape_supplier_button_uncheck_bg)
            tv_appoint_good.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
            tv_total_good.setTextColor(ContextCompat.getColor(this, R.color.white))
            tv_type_tip.text = "全部商品未全铺商品可用"
            ll_select_good.visibility = View.GONE
        } else if (couponType == ConstansTypeValue.TBB_COUPON_GOOD) {
            tv_total_good.setBackgroundResource(R.drawable.shape_supplier_button_uncheck_bg)
            tv_appoint_good.setBackgroundResource(R.drawable.shape_supplier_button_bg)
            tv_appoint_good.setTextColor(ContextCompat.getColor(this, R.color.white))
            tv_total_good.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
            tv_type_tip.text = "指定商品为选择商品可用"
            ll_select_good.visibility = View.VISIBLE

        }
    }

    /**
     * Checks the fields in form order and stops at the first empty one with a toast naming it, so
     * only one problem is reported per tap.
     */
    private fun checkData() {
        if (StringUtils.isEmpty(etv_name.text.toString())) {
            ToastCommonUtils.showCommonToast("请输入优惠券名称")
            return
        }

        if (StringUtils.isEmpty(etv_price.text.toString())) {
            ToastCommonUtils.showCommonToast("请输入优惠券面额")
            return
        }
        if (StringUtils.isEmpty(etv_low_price.text.toString())) {
            ToastCommonUtils.showCommonToast("请输入最低订单金额")
            return
        }
        if (StringUtils.isEmpty(etv_coupon_num.text.toString())) {
            ToastCommonUtils.showCommonToast("请输入优惠券数量")
            return
        }

        if (StringUtils.isEmpty(etv_can_get_num.text.toString())) {
            ToastCommonUtils.showCommonToast("请输入每人限领")
            return
        }
        if (StringUtils.isEmpty(tv_start_time.text.toString())) {
            ToastCommonUtils.showCommonToast("请选择开始时间")
            return
        }
        if (StringUtils.isEmpty(tv_end_time.text.toString())) {
            ToastCommonUtils.showCommonToast("请选择结束时间")
            return
        }
        // For per-goods coupons the list must be non-empty; this checks the list size, not how
        // many entries are selected.
        if (couponType == ConstansTypeValue.TBB_COUPON_GOOD) {
            if (goodsList.size == 0) {
                ToastCommonUtils.showCommonToast("请选择优惠商品")
                return
            }

        }
        // Nothing is sent until the user confirms the warning that the coupon can later only grow
        // in quantity, not be edited.
        val dialog = CustomBaseDialog(this)
        dialog.setContent("添加成功后只能增加数量，不能修改")
        dialog.setCustomOnClickListener(object : CustomBaseDialog.OnCustomDialogListener {
            override fun setYesOnclick() {
                createCoupon()

            }

            override fun setNoOnclick() {
                dialog.dismiss()
            }
        })

        dialog.show()


    }

    private fun createCoupon() {
        // Shown here and hidden in both onMsgResult and onFail, so each request must end in one of
        // those callbacks.
        setShowProgress()
        val params = HashMap<String, String>()
        params.put(STR_NAME, etv_name.text.toString())
        params.put(STR_TYPE_MONEY, etv_price.text.toString())
        params.put(STR_MIN_GOODS_AMOUNT, etv_low_price.text.toString())
        params.put(STR_BONUS_NUM, etv_coupon_num.text.toString())
        params.put(STR_USER_BONUS_MAX, etv_can_get_num.text.toString())
        params.put(STR_START_DATE, tv_start_time.text.toString())
        params.put(STR_END_DATE, tv_end_time.text.toString())
        // Per-goods coupons send type "0" plus the goods ids; all-goods coupons send type "1" and
        // no goods list.
        if (couponType == ConstansTypeValue.TBB_COUPON_GOOD) {
            params.put(STR_TYPE, "0")
            var goodsIds = ""
            // Joins the pId of each selected product with commas; for selected ids 3 and 7 this
            // builds "3,7," and the trailing comma is then cut to give "3,7".
            for (i in 0 until goodsList.size) {
                if (goodsList[i].isSelection) {
                    goodsIds = goodsIds + goodsList[i].pId + ","
                }
            }
            // Guards the cut so an empty string, when nothing is selected, is not shortened to an
            // invalid range.
            if (goodsIds.length > 0) {
                goodsIds = goodsIds.substring(0, goodsIds.length - 1)
            }
            params.put(STR_GOODS_LIST, goodsIds)
        } else if (couponType == ConstansTypeValue.TBB_COUPON_TOTAL) {
            params.put(STR_TYPE, "1")
        }
        // INT_HTTP_ONE tags the request so onMsgResult can tell this reply apart.
        mPresenter.doHttp(this, UrlUtil.URL_SUP_BONUS_ADDUP_BONUS, params, INT_HTTP_ONE)

    }

    override fun onMsgResult(item: Int, result: String) {
        setDissProgress()
        // Only the create request shows success and closes the screen; other tags just hide the
        // progress.
        if (item == INT_HTTP_ONE) {
            ToastCommonUtils.showCommonToast("创建成功")
            finish()
        }
    }

    /**
     * The form is left filled in, so the user can retry.
     */
    override fun onFail(item: Int, result: String) {
        setDissProgress()
    }

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_coupon_publish_add
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Either request code is accepted; a cancelled selection leaves the current goodsList
        // untouched.
        if (resultCode == Activity.RESULT_OK && (requestCode == Int_FOUR || requestCode == Int_FIVE)) {
            // Replaces the list wholesale with what the selector returned, including unselected
            // entries.
            goodsList = data!!.getSerializableExtra(STR_DATA) as ArrayList<ChooseGoodsBean.Product>
            setGoodsImage(goodsList)
        }
    }

    /**
     * The lint suppression covers the Glide calls below.
     */
    @SuppressLint("CheckResult")
    fun setGoodsImage(arrlistGoods: ArrayList<ChooseGoodsBean.Product>) {
        // Clears the strip first so repeated selections do not stack old thumbnails; with three
        // products of which two are selected, two round thumbnails are added and the label starts
        // with "2".
        var selectGoodsNum = 0
        val shareOptions = RequestOptions.circleCropTransform()
                .error(R.mipmap.goods_null_img)
                .placeholder(R.mipmap.goods_null_img)
        pl_total_good.removeAllViews()
        for (i in arrlistGoods.indices) {
            if (arrlistGoods.get(i).isSelection) {
                selectGoodsNum++
                val imageView = LayoutInflater.from(this).inflate(R.layout.item_goods_heder, pl_total_good, false) as ImageView
                // The placeholder image shows while loading and also replaces any image that fails
                // to load.
                Glide.with(this).load(arrlistGoods.get(i).pImage).apply(shareOptions).into(imageView)
                pl_total_good.addView(imageView)
            }
        }
        tv_select_text.text = selectGoodsNum.toString() + "件宝贝"


    }
}

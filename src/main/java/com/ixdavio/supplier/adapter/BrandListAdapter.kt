/*
 * Binds brand rows that show a banner, logo, name and sales count, and, in store-and-push mode, a
 * shelf toggle in place of the buy label. Tapping the toggle stores the row in clikBean and sends
 * a request through UpperShelfPresenter with a request code. The presenter answers through
 * onMsgResult, which shows the server message, flips that row's is_onshelf according to the code
 * and redraws the list.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BranBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.presenter.UpperShelfPresenter
import com.ixdavio.supplier.utils.tool.ScreenLengthUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnItemView

class BrandListAdapter(var activity: Activity) : BaseQuickAdapter<BranBean.Data, MyBaseViewHolder>(R.layout.item_brand, null), IReturnItemView, ConstantStringValue, ConstantIntValue {
    /**
     * Row whose toggle was tapped last. onMsgResult updates this row, so it is set before the
     * request goes out, and a result applies to whichever row was tapped most recently.
     */
    var clikBean: BranBean.Data? = null
    var presenter: UpperShelfPresenter? = UpperShelfPresenter(this, activity)
    /**
     * Int_ZREO comes from a row that was off the shelf, so that row becomes "1". Int_TWO comes
     * from a row that was on the shelf, so it becomes "0". Any other code only shows the toast and
     * redraws the list.
     */
    override fun onMsgResult(item: Int, result: String) {
        val returnBean = Gson().fromJson(result, ReturnBean.MainData::class.java)
        ToastCommonUtils.showCommonToast(activity, returnBean.status.error_desc)
        if (item== Int_ZREO){
            clikBean!!.is_onshelf = "1"
        }else if (item==Int_TWO){
            clikBean!!.is_onshelf = "0"
        }
        this.notifyDataSetChanged()
    }


    /**
     * True gives the on-shelf look, with the main color and a red hollow outline. False gives the
     * grey look. Each case sets its own label text.
     */
    fun setColor(textView: TextView, isbool: Boolean) {
        if (isbool) {
            textView.text="下架店铺"
            textView.setTextColor(ContextCompat.getColor(activity, R.color.mainColor))
            textView.setBackgroundResource(R.drawable.red_circle_hollow_bg)
        } else {
            textView.text="上架店铺"
            textView.setTextColor(ContextCompat.getColor(activity, R.color.textShouAdver_grey))
            textView.setBackgroundResource(R.drawable.grey_circle_hollow_bg)
        }
    }

    override fun convert(helper: MyBaseViewHolder, item: BranBean.Data) {
        if (ConstansTypeValue.isStoreAndPush()) {
            helper.getView<TextView>(R.id.tv_buy).visibility = View.GONE
            val tv_addshop = helper.getView<TextView>(R.id.tv_addshop)
            tv_addshop.visibility = View.VISIBLE
            // Only the exact value "1" counts as on the shelf; an empty or any other value gets
            // the off-shelf style.
            if (!StringUtils.isEmpty(item.is_onshelf)){
                if (item.is_onshelf.equals("1")){
                    setColor(tv_addshop, true)
                }else{
                    setColor(tv_addshop, false)
                }
            }else{
                setColor(tv_addshop, false)
            }
            tv_addshop.setOnClickListener {
                clikBean=item
                // With no is_onshelf value the tap sends nothing, though clikBean is still
                // replaced.
                if (!StringUtils.isEmpty(item.is_onshelf)){
                    val map = HashMap<String, String>()
                    map.put(STR_BRAND_ID,item.id)
                    // The request code tells onMsgResult which state to set. An on-shelf row sends
                    // Int_TWO and any other row sends Int_ZREO.
                    if (item.is_onshelf.equals("1")){
                        presenter!!.doHttp(activity, map, Int_TWO)
                    }else{
                        presenter!!.doHttp(activity, map, Int_ZREO)
                    }
                }

            }

        } else {
            helper.getView<TextView>(R.id.tv_buy).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_addshop).visibility = View.GONE
        }
        val imageView = helper.getView<ImageView>(R.id.item_brand_imgId)
        // Sizes the banner to the full screen width and the banner height. The cast requires the
        // image to sit inside a RelativeLayout.
        val params = imageView.layoutParams as RelativeLayout.LayoutParams
        params.width = ScreenLengthUtils.getScreenWidth(mContext)
        params.height = ScreenLengthUtils.getBannerHeight(mContext)
        imageView.layoutParams = params
        // Empty image values fall back to placeholder drawables, so a recycled row never keeps an
        // earlier row's picture.
        if (!StringUtils.isEmpty(item.img))
            helper.setImage(R.id.item_brand_imgId, item.img, mContext, 1)
        else
            helper.getView<ImageView>(R.id.item_brand_imgId).setImageResource(R.mipmap.banner_null_img)
        if (!StringUtils.isEmpty(item.logo))
            helper.setImage(R.id.item_brand_headImgId, item.logo, mContext, 2)
        else
            helper.getView<ImageView>(R.id.item_brand_headImgId).setImageResource(R.mipmap.goods_null_img)
        helper.setText(R.id.item_brand_nameTv, item.name)
                .setText(R.id.item_brand_sallNumTv, item.sell_number)
    }
}

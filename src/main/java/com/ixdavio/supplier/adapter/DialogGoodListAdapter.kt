/*
 * Binds goods rows in a dialog list. Each row shows a rounded product image, a tagged name, a
 * price and one action button. The isFirst constructor flag fixes what that button means for the
 * whole adapter. When the flag is true, the button shows the take-down icon and text, and a tap
 * goes to PutAwayClickListener.soldOut. Otherwise it shows the put-up icon and text, and a tap
 * goes to SoldOutClickListener.putAway. Taps on the explain area go to PutAwayClickListener in
 * both modes. Any listener left unset turns its taps into no-ops.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.StartLiveGoodsBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.view.TagTextView
import com.ixdavio.supplier.view.IReturnHttpListener

/**
 * The adapter acts as its own IReturnHttpListener so it can be handed to APINewPresenter. Both
 * callbacks have empty bodies, so results from that presenter change nothing in the adapter.
 */
class DialogGoodListAdapter(isFirst: Boolean, activity: Activity) : BaseQuickAdapter<StartLiveGoodsBean.Good,MyBaseViewHolder>(R.layout.item_dialog_good_list),IReturnHttpListener{
    var mSoldOutClickListener: SoldOutClickListener? = null
    var mPutAwayClickListener: PutAwayClickListener?= null
    /**
     * Every goods name is shown with these tags. Init adds one fixed label, so every row gets the
     * same tag.
     */
    var labList:ArrayList<String> = ArrayList<String>()
    var isFirstList:Boolean = false
    var mPresenter: APINewPresenter?= null
    var requestOptins:  RequestOptions? = null
    override fun onFail(item: Int, result: String) {
    }

    override fun onMsgResult(item: Int, result: String) {
    }

    init {
        this.isFirstList = isFirst
        mPresenter = APINewPresenter(this, activity)
        labList.add("直播上新")
        // All rows share these options: 8-pixel rounded corners, and the same image is used as the
        // placeholder while loading and as the error image when loading fails.
        requestOptins = RequestOptions.bitmapTransform(RoundedCorners(8))
        requestOptins!!.placeholder(R.mipmap.goods_null_img)
        requestOptins!!.error(R.mipmap.goods_null_img)
    }
    interface SoldOutClickListener{
        /**
         * 上架
         */
        fun putAway(good_id:Int)
    }

    interface PutAwayClickListener{
        /**
         * 下架按钮
         */
        fun soldOut(good_id:Int)

        /**
         * 直播讲解点击
         */
        fun explain(introducing:Int,goods_id:Int)

    }
    fun setSoldOutClickListener(clickListener: SoldOutClickListener){//下架
        this.mSoldOutClickListener = clickListener
    }
    fun setPutAwayClickListener(clickListener: PutAwayClickListener){
        this.mPutAwayClickListener = clickListener
    }

    override fun convert(helper: MyBaseViewHolder, item: StartLiveGoodsBean.Good) {
        val img_good: ImageView = helper.getView<ImageView>(R.id.img_good)
        val tv_good_action: EasyTextView = helper.getView<EasyTextView>(R.id.etv_good_action)
        val etv_price: EasyTextView = helper.getView<EasyTextView>(R.id.etv_price)
        Glide.with(mContext).load(item.goods_img).apply(requestOptins!!).into(img_good)
        // setGone with false sets the check mark to GONE, so unselected rows reserve no space for
        // it.
        if (item.isSelection){
            helper.setVisible(R.id.img_check,true)
        }else{
            helper.setGone(R.id.img_check,false)
        }
        helper.getView<TagTextView>(R.id.tv_goods_name).setContentAndTag(item.goods_name,labList)
        if (isFirstList){
            val drawable = ContextCompat.getDrawable(tv_good_action.context,R.mipmap.ic_sold_out_red)
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first. Without this step the icon has empty bounds and does not
            // appear.
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tv_good_action.setCompoundDrawables(drawable,null,null,null)
            tv_good_action.text = "下架"
        }else{
            val drawable = ContextCompat.getDrawable(tv_good_action.context,R.mipmap.ic_put_away_red)
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tv_good_action.setCompoundDrawables(drawable,null,null,null)
            tv_good_action.text = "上架"
        }
        // Tapping the check mark clears the item's selection flag and hides the mark. The adapter
        // itself only ever clears this flag.
        helper.getView<View>(R.id.img_check).setOnClickListener {
            item.isSelection = false
            helper.setGone(R.id.img_check,false)
        }
        etv_price.setTextLeft("¥")
        etv_price.text = item.shop_price
        // Sends the item's introducing value and goods_id. The safe call makes the tap do nothing
        // while no PutAwayClickListener is set.
        helper.getView<View>(R.id.ll_explain).setOnClickListener {
            mPutAwayClickListener?.explain(item.introducing,item.goods_id)
        }
        helper.getView<View>(R.id.etv_good_action).setOnClickListener {
            if (isFirstList){
                //下架
                mPutAwayClickListener?.soldOut(item.goods_id)
            }else{
                //上架
                mSoldOutClickListener?.putAway(item.goods_id)
            }


        }
        // Registers the row container with BaseQuickAdapter's child-click mechanism. Its taps
        // reach the adapter's OnItemChildClickListener, not a handler in this method.
        helper.addOnClickListener(R.id.ll_good_item)

    }
}

/*
 * Binds each FindBean.Info to an item_find row: the author header and share count, a share button
 * whose label depends on store mode, title and content texts that open the goods page on tap and
 * copy on long press, and an image area that is either one sized picture (with an optional video
 * overlay) or a multi-image grid that opens a picture browser. Image sizes come from
 * measuringWidth, so setWith should run before rows are bound, or the default of 600 is used.
 * onMsgResult is the IReturnItemView callback and uses clikItem and clikhelder to raise the share
 * count of one row in place.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.FindBean
import com.ixdavio.supplier.presenter.ShareContPresenter
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity
import com.ixdavio.supplier.ui.storeshop.activity.VideoActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.VidoImageUtil
import com.ixdavio.supplier.utils.view.MultiImageView
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgActivity
import com.ixdavio.supplier.utils.view.pictureview.JMatrixUtil
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.view.IReturnItemView

class FindAdapter(var activity: Activity)
    : BaseQuickAdapter<FindBean.Info, MyBaseViewHolder>(R.layout.item_find), IReturnItemView, ConstantIntValue,ConstantStringValue {
    var baseShareHelper: ShareInfoHelper? = null
    var clikhelder: MyBaseViewHolder? = null
    /**
     * Built in init with this adapter as its IReturnItemView and the host activity.
     */
    var presenter: ShareContPresenter?
    var measuringWidth: Int = 0

    var clikItem: Int =0

    init {
        presenter = ShareContPresenter(this, this.activity)
        measuringWidth = 600
        this.clikItem = Int_ZREO

    }

    /**
     * Subtracts 130 from the given width, e.g. 1080 gives 950, so single images get 950 * 2 / 3 =
     * 633 pixels.
     */
    fun setWith(with: Int) {
        this.measuringWidth = with -50-50-30
    }

    override fun convert(helper: MyBaseViewHolder, item: FindBean.Info) {

        EasyGlide.loadCircleImage(mContext, item.writer_head_img, helper.getView<View>(R.id.iv_user_headicon) as ImageView, R.mipmap.head_default_grey)

        helper.setText(R.id.txt_username, item.writer_name)
                .setText(R.id.txt_addtime, item.create_time)
                .setText(R.id.txt_share_no, item.share_num.toString() + "人已分享")
        // The earnings text is filled only in this mode and for an entry with goods; otherwise the
        // button shows its plain text. Its click listener is still attached below.
        if (ConstansTypeValue.isStoreAndPush() && item.goods != null)
        {
            helper.setText(R.id.txt_share_money, "赚"+item.goods.split_money.toString())
        } else {
            helper.setText(R.id.txt_share_money, "分享")
        }

        // Both texts are always set, even to an empty string, because RecyclerView reuses row
        // views and would otherwise show the previous entry's title or content.
        val textTile = helper.getView<TextView>(R.id.txt_title)
        val textContent = helper.getView<TextView>(R.id.txt_content)
        if (!StringUtils.isEmpty(item.title))
        {
            textTile.setText(item.title)
        } else {
            textTile.setText("")
        }
        if (!StringUtils.isEmpty(item.content))
        {
            textContent.setText(item.content)
        } else {
            textContent.setText("")
        }

        // Returning true marks the long press as handled, so the click listener below does not
        // also fire and open the goods page.
        textTile.setOnLongClickListener(View.OnLongClickListener {
            if (!StringUtils.isEmpty(textTile.text.toString()))
            {
                helper.copeInfo(mContext,textTile.text.toString())
                ToastCommonUtils.showCommonToast(mContext,"标题复制成功")
            }
            true

        })
        textContent.setOnLongClickListener(View.OnLongClickListener {
            if (!StringUtils.isEmpty(textContent.text.toString()))
            {
                helper.copeInfo(mContext,textContent.text.toString())
                ToastCommonUtils.showCommonToast(mContext,"内容复制成功")
            }
            true

        })
        // clikGoods ignores entries without goods, so taps on such rows do nothing.
        textTile.setOnClickListener {
            clikGoods(item)
        }
        textContent.setOnClickListener {
            clikGoods(item)
        }
        setListImage(helper, item)
        helper.getView<TextView>(R.id.txt_share_money)!!.setOnClickListener(FindAdapterClickListener(this, item, helper))

    }

    /**
     * Opens the goods detail screen with the goods id under STR_GOODS_ID, started from mContext,
     * not from activity.
     */
    fun clikGoods(bean: FindBean.Info)
    {
        if (bean.goods==null)
            return
        val intent = Intent(activity, GoodsDetailInfoActivity::class.java)
        intent.putExtra(STR_GOODS_ID, bean.goods.goods_id)
        mContext.startActivity(intent)

    }

    /**
     * 设置图片
     *
     * @param holder
     */
    fun setListImage(holder: MyBaseViewHolder, item: FindBean.Info) {

        // With a null or empty img list, the else branch at the end hides both image containers so
        // a reused row shows no stale pictures.
        if (item.img != null && !item.img.isEmpty()) {//如果图片不为空
            val multiImageView = holder.getView<MultiImageView>(R.id.iv_multi)
            val layoutSingle = holder.getView<RelativeLayout>(R.id.relayout_sigle)
            val ivSingle = holder.getView<ImageView>(R.id.image_single)
            val videoPlayView = holder.getView<ImageView>(R.id.iv_video_play)
            if (item.img.size == Int_ONE) {
                //单张图
                multiImageView.visibility = View.GONE
                layoutSingle.visibility = View.VISIBLE
                ivSingle.visibility = View.VISIBLE

                if (!StringUtils.isEmpty(item.img[Int_ZREO]))
                {
                    EasyGlide.loadImage(mContext, item.img.get(Int_ZREO), ivSingle, R.mipmap.goods_null_img)
                }
                var imageWidth = 0
                var imageHeight = 0
                // imgsize[0] must hold the width and height of the first image as decimal integer
                // strings; an empty string leaves that side at 0.
                if (!StringUtils.isEmpty(item.imgsize.get(Int_ZREO)[Int_ZREO]))
                {
                    imageWidth = Integer.parseInt(item.imgsize.get(Int_ZREO)[Int_ZREO])
                }
                if (!StringUtils.isEmpty(item.imgsize.get(Int_ZREO)[Int_ONE]))
                {
                    imageHeight = Integer.parseInt(item.imgsize.get(Int_ZREO)[Int_ONE])
                }

                if (imageWidth == Int_ZREO && imageHeight == Int_ZREO) {

                    val lp = ivSingle.layoutParams as RelativeLayout.LayoutParams
                    lp.height = ((measuringWidth * 2 / 3).toDouble()).toInt()
                    lp.width = ((measuringWidth * 2 / 3).toDouble()).toInt()
                    ivSingle.layoutParams = lp

                } else if (imageWidth > imageHeight) {// 宽图：宽度取可用宽度的 2/3
                    // Wide image, e.g. 800 by 400 with measuringWidth 600: width 400, height 400 *
                    // 400 / 800 = 200.
                    val lp = ivSingle.layoutParams as RelativeLayout.LayoutParams

                    lp.width = ((measuringWidth * 2 / 3).toDouble()).toInt()// 按比例设置 原始宽度 与 原始高度 已适应拉伸后的宽高


                    lp.height = lp.width * imageHeight / imageWidth
                    ivSingle.layoutParams = lp

                } else if (imageWidth == imageHeight) {
                    val lp = ivSingle.layoutParams as RelativeLayout.LayoutParams
                    lp.height = ((measuringWidth * 2 / 3).toDouble()).toInt()
                    lp.width = ((measuringWidth * 2 / 3).toDouble()).toInt()
                    ivSingle.layoutParams = lp
                } else  // 高图：高度取可用宽度的 2/3
                {
                    // Tall image, e.g. 300 by 600: height 400, width 400 * 300 / 600 = 200.
                    val lp = ivSingle.layoutParams as RelativeLayout.LayoutParams
                    lp.height = ((measuringWidth * 2 / 3).toDouble()).toInt()
                    // 按比例设置 原始宽度 与 原始高度
                    lp.width = lp.height * imageWidth / imageHeight
                    ivSingle.layoutParams = lp

                }
                // The play overlay shows only for a non-null, non-empty video_url.
                if (item.video_url != null) {
                    if (!StringUtils.isEmpty(item.video_url)) {
                        videoPlayView.visibility = View.VISIBLE
                    } else {
                        videoPlayView.visibility = View.GONE
                    }
                } else {
                    videoPlayView.visibility = View.GONE
                }
                // A non-null video_url sends the tap to VideoActivity, with the first image as the
                // cover, through VidoImageUtil; only a null video_url opens the image browser.
                layoutSingle.setOnClickListener {
                    if (item.video_url != null) {
                        if (!StringUtils.isEmpty(item.video_url)) {
                            val intent = Intent(mContext, VideoActivity::class.java)
                            intent.putExtra(STR_VIDEOURL, item.video_url)
                            intent.putExtra(STR_VIDEOIMAGEURL, item.img.get(Int_ZREO))
                            VidoImageUtil.ShowVidoImageMove(activity, intent, layoutSingle)
                        }
                    } else {
                        // The browser gets one start rectangle per image; here every rectangle is
                        // the single ImageView's drawable bounds, measured at tap time.
                        val displayList = ArrayList<Rect>()
                        for (view in item.img!!) {
                            displayList.add(JMatrixUtil.getDrawableBoundsInView(ivSingle))
                        }
                        JBrowseImgActivity.start(activity, item.img, 0, displayList)
                    }
                }
            } else {
                multiImageView.visibility = View.VISIBLE
                layoutSingle.visibility = View.GONE

                // The grid path uses no image sizes; MultiImageView gets the whole URL list.
                multiImageView.setList(item.img)
                // i is the tapped picture's index. Bounds are taken from every grid view at tap
                // time so the browser can start each picture from where it is drawn.
                multiImageView.setOnItemClickListener { _, i, _ ->
                    val displayList = ArrayList<Rect>()
                    for (view in multiImageView.viewList) {
                        displayList.add(JMatrixUtil.getDrawableBoundsInView(view))
                    }
                    JBrowseImgActivity.start(activity, item.img, i, displayList)
                }
            }
        } else {
            holder.getView<MultiImageView>(R.id.iv_multi).visibility = View.GONE
            holder.getView<RelativeLayout>(R.id.relayout_sigle).visibility = View.GONE
        }
    }


    /**
     * Acts only when item equals Int_ZREO. clikItem is an adapter position that counts header
     * views, so headerLayoutCount is removed to index data. A negative result means a header and
     * is ignored.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            val i = clikItem - headerLayoutCount
            if (i < Int_ZREO) {
                return
            }
            // share_num is kept as a string: "5" becomes "6", and an empty value becomes Int_ONE
            // as text. A non-numeric value would make parseInt throw.
            if (!StringUtils.isEmpty(data.get(i).share_num)) {
                data.get(i).share_num = (Integer.parseInt(data.get(i).share_num) + Int_ONE).toString()
            } else {
                data.get(i).share_num = Int_ONE.toString()
            }

            // Writes the new count straight into the stored row holder instead of rebinding the
            // row, so clikhelder must belong to the same row as clikItem.
            val textView = clikhelder!!.getView<TextView>(R.id.txt_share_no)
            textView.text = data.get(i).share_num + "人已分享"
        }
    }


}

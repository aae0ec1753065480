/*
 * Binds each material item to a list row: the avatar and name, the date and text, the share count
 * and the images, which show as one sized image, a video cover or a multi-image grid. A long press
 * copies the text. The delete and share taps save the row they came from in clikItem, clikhelder
 * and shareCont, then call ShareContPresenter. The presenter reports back through onMsgResult,
 * which uses those saved fields. So each callback must follow the tap that set them, and a later
 * tap overwrites them.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.OfficialMaterialBean
import com.ixdavio.supplier.presenter.ShareContPresenter
import com.ixdavio.supplier.ui.storeshop.activity.VideoActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.VidoImageUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.MultiImageView
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgActivity
import com.ixdavio.supplier.utils.view.pictureview.JMatrixUtil
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoHelper
import com.ixdavio.supplier.view.IReturnItemView

/**
 * 文案的实现类
 */
class OfficialMaterialAdapter(var activity: Activity, var goodsid: String, var type: Int) : BaseQuickAdapter<OfficialMaterialBean.Data, MyBaseViewHolder>(R.layout.item_find), ConstantStringValue, IReturnItemView, ConstantIntValue {
    var baseShareHelper: ShareInfoHelper? = null
    /**
     * headImage and username are read through mPreferenceDelegates.preference with the keys
     * STR_HEADIMG and STR_NAME, defaulting to "". convert reads them only for rows whose type is
     * not Int_ONE.
     */
    var headImage: String by mPreferenceDelegates.preference(activity, STR_HEADIMG, "")
    var username: String by mPreferenceDelegates.preference(activity, STR_NAME, "")
    /**
     * Holds the holder of the last share button tapped, so onMsgResult can rewrite its count. It
     * stays null until the first share tap, and the callback dereferences it with !!.
     */
    var clikhelder: MyBaseViewHolder? = null

    /**
     * The share count parsed from the row's text at tap time. The share callback displays
     * shareCont + Int_ONE.
     */
    var shareCont: Int = 0
    var presenter: ShareContPresenter? = null
    /**
     * The adapter position saved on a delete tap; onMsgResult passes it to remove.
     */
    var clikItem: Int = 0

    var optionsgoods: RequestOptions? = null
    var options: RequestOptions? = null

    /**
     * Base width for a single image; each sized side is two thirds of it, so the default 570 gives
     * 380. setWith replaces it.
     */
    var twoWH: Int = 0

    init {
        // The presenter gets this adapter as its IReturnItemView, which routes its results into
        // onMsgResult.
        presenter = ShareContPresenter(this, activity)
        options = RequestOptions.bitmapTransform(RoundedCorners(360))
        options!!.error(R.mipmap.ic_head_log)
        options!!.placeholder(R.mipmap.ic_head_log)

        optionsgoods = RequestOptions()
        optionsgoods!!.error(R.mipmap.goods_null_img)
        optionsgoods!!.placeholder(R.mipmap.goods_null_img)
        twoWH = 570
    }

    override fun convert(helper: MyBaseViewHolder, item: OfficialMaterialBean.Data) {
        // Holders are recycled, so every bind hides the title and clears the share-money text
        // again.
        helper.getView<TextView>(R.id.txt_title).visibility = View.GONE
        helper.getView<TextView>(R.id.txt_share_money).text = ""

        // 设置长按复制
        helper.getView<TextView>(R.id.txt_content).setOnLongClickListener(object : View.OnLongClickListener {
            // Copies whatever the content view shows at press time. Returning true consumes the
            // long press.
            override fun onLongClick(p0: View?): Boolean {
                val cm = activity
                        .getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
                // 将文本内容放到系统剪贴板里。
                cm.setText(helper.getView<TextView>(R.id.txt_content).text.toString())
                ToastCommonUtils.showCommonToast(this@OfficialMaterialAdapter.activity, "复制成功!")
                return true
            }

        })

        // Int_ONE rows get the fixed label "官方精选". Other rows show the stored avatar and name and
        // a delete button.
        if (type == Int_ONE) {
            Glide.with(mContext)
                    .load("")
                    .apply(options!!)
                    .into(helper.getView<ImageView>(R.id.image_touxiang))
            helper.setText(R.id.txt_username, "官方精选")
        } else {
            helper.getView<TextView>(R.id.tv_delete).visibility = View.VISIBLE
            // An empty stored avatar or name leaves that view as it already was.
            if (!StringUtils.isEmpty(headImage)) {
                Glide.with(mContext)
                        .load(headImage)
                        .apply(options!!)
                        .into(helper.getView<ImageView>(R.id.image_touxiang))
            }

            if (!StringUtils.isEmpty(username))
                helper.setText(R.id.txt_username, username)


            // 删除素材
            helper.getView<TextView>(R.id.tv_delete).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The position is read when the tap happens, not when the row is bound, so it
                    // still matches the row after the list shifts.
                    clikItem = helper.adapterPosition
                    presenter!!.delUserMaterial(item)
                }
            })
        }
        helper.setText(R.id.txt_addtime, item.create_time)
                .setText(R.id.txt_content, item.material_desc)


        // A null share_count clears the share text.
        if (item.share_count != null)
            // A number is shown with "人已分享" appended. The share tap below parses that same text
            // back into a number.
            helper.setText(R.id.txt_share_no, item.share_count.toString() + "人已分享")
        else
            helper.setText(R.id.txt_share_no, "")
        setListImage(helper, item)
        // 分享素材
        helper.getView<TextView>(R.id.txt_share_money).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                clikhelder = helper
                // Removes "人", "已分享" and spaces before parsing. For example "12人已分享" becomes "12",
                // which is 12; an empty or unparsable text becomes 0.
                shareCont = helper.getView<TextView>(R.id.txt_share_no)
                        .text.toString().replace("人", "").replace("已分享", "").replace(" ", "").toIntOrNull() ?: 0
                // The result comes back through onMsgResult, which uses the clikhelder and
                // shareCont values set just above.
                presenter!!.shareCont(item)
            }
        })
    }


    /**
     * 删除和分享的回调都处理在这里
     */
    override fun onMsgResult(item: Int, result: String) {
        // Int_ZREO means a share result and Int_TEN a delete result; other codes are ignored. The
        // share branch changes only the text of the saved holder. item.share_count is not updated,
        // so binding the row again shows the old count.
        if (item == Int_ZREO) {
            clikhelder!!.getView<TextView>(R.id.txt_share_no).text = (shareCont + Int_ONE).toString() + "人已分享"
        } else if (item == Int_TEN) {
            remove(clikItem)
        }
    }


    /**
     * 设置图片显示
     */
    fun setWith(with: Int) {
        // Leaves 130 for the space around the image. For example setWith(1000) makes twoWH 870, so
        // a square image becomes 580 by 580.
        twoWH = with - 130
    }

    /*
     * 设置图片数据
     */
    fun setListImage(holder: MyBaseViewHolder, item: OfficialMaterialBean.Data) {
        // With a null or empty image list, the image views are hidden.
        if (item.material_img != null && !item.material_img.isEmpty()) {
            val multiImageView = holder.getView<MultiImageView>(R.id.iv_multi)
            val layoutSigle = holder.getView<RelativeLayout>(R.id.relayout_sigle)
            val imageSingle = holder.getView<ImageView>(R.id.image_single)
            val imageVidoPlay = holder.getView<ImageView>(R.id.iv_video_play)
            // Exactly one image uses the single-image layout; two or more use MultiImageView.
            if (item.material_img.size == Int_ONE) {
                multiImageView.visibility = View.GONE
                layoutSigle.visibility = View.VISIBLE
                imageSingle.visibility = View.VISIBLE
                if (!StringUtils.isEmpty(item.material_img[Int_ZREO])) {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(item.material_img[Int_ZREO])
                            .into(imageSingle)
                }
                // With twoWH = 570 the fixed side is 380.
                if (item.img_width != null && item.img_height != null) {
                    // Landscape: the width is fixed and the height keeps the ratio. For 800x600
                    // the width is 380 and the height is 600*380/800 = 285.
                    if (item.img_width!!.toInt() > item.img_height!!.toInt()) {
                        val params = imageSingle.layoutParams as RelativeLayout.LayoutParams
                        params.width = (twoWH * 2.0 / 3).toInt()
                        params.height = (item.img_height!!.toDouble() * params.width / item.img_width!!.toDouble()).toInt()
                        imageSingle.layoutParams = params
                    } else if (item.img_width!!.toInt() == item.img_height!!.toInt()) {
                        val params = imageSingle.layoutParams as RelativeLayout.LayoutParams
                        params.height = (twoWH * 2.0 / 3).toInt()
                        params.width = (twoWH * 2.0 / 3).toInt()
                        imageSingle.layoutParams = params
                    } else {
                        val params = imageSingle.layoutParams as RelativeLayout.LayoutParams
                        params.height = (twoWH * 2.0 / 3).toInt()
                        params.width = (item.img_width!!.toDouble() * params.height / item.img_height!!.toDouble()).toInt()
                        imageSingle.layoutParams = params
                    }
                } else {
                    // Without both sizes, the image is drawn as a square.
                    val params = imageSingle.layoutParams as RelativeLayout.LayoutParams
                    params.height = (twoWH * 2.0 / 3).toInt()
                    params.width = (twoWH * 2.0 / 3).toInt()
                    imageSingle.layoutParams = params
                }
                // The play icon shows only when a non-empty video URL exists.
                if (item.material_video != null) {
                    if (!StringUtils.isEmpty(item.material_video!!.video_url)) {
                        imageVidoPlay.visibility = View.VISIBLE
                    } else {
                        imageVidoPlay.visibility = View.GONE
                    }

                } else {
                    imageVidoPlay.visibility = View.GONE
                }
                // If a video object exists and its URL is not empty, a tap opens VideoActivity
                // with that URL and the first image as the cover, using layoutSigle as the view
                // passed to VidoImageUtil. If there is no video object, it opens the image browser
                // at index 0.
                layoutSigle.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if (item.material_video != null) {
                            if (!StringUtils.isEmpty(item.material_video!!.video_url)) {
                                val intent = Intent(mContext, VideoActivity::class.java)
                                intent.putExtra(STR_VIDEOURL, item.material_video!!.video_url)
                                intent.putExtra(STR_VIDEOIMAGEURL, item.material_img!![Int_ZREO])
                                VidoImageUtil.ShowVidoImageMove(activity, intent, layoutSigle)
                            }
                        } else {
                            val list2 = mutableListOf<Rect>()
                            // Adds one Rect for each image, and every Rect is the drawable bounds
                            // of imageSingle.
                            item.material_img.forEach { list2.add(JMatrixUtil.getDrawableBoundsInView(imageSingle)) }
                            JBrowseImgActivity.start(this@OfficialMaterialAdapter.activity, item.material_img, 0, list2)
                        }
                    }
                })
            } else {
                multiImageView.visibility = View.VISIBLE
                layoutSigle.visibility = View.GONE
                // Hands the full URL list to the grid, which calls back with the tapped view and
                // its index.
                multiImageView.list = item.material_img
                multiImageView.setOnItemClickListener(object : MultiImageView.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int, list: MutableList<String>) {
                        val list2 = mutableListOf<Rect>()
                        // Each Rect is the bounds of the tapped view, one for each image. The
                        // browser opens at the tapped position.
                        item.material_img.forEach { list2.add(JMatrixUtil.getDrawableBoundsInView(view as ImageView)) }
                        JBrowseImgActivity.start(this@OfficialMaterialAdapter.activity, item.material_img, position, list2)
                    }
                })
            }
        } else {
            // Hides both image containers. The play icon sits inside relayout_sigle, so it is
            // hidden with it.
            holder.getView<MultiImageView>(R.id.iv_multi).visibility = View.GONE
            holder.getView<RelativeLayout>(R.id.relayout_sigle).visibility = View.GONE
        }
    }
}

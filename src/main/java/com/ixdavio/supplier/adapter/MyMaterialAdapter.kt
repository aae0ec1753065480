/*
 * Binds material rows in a quick-adapter list. Each row shows the avatar and name read from
 * preferences, the material's time and text, and then one of three image layouts: nothing, one
 * sized image that may be a video cover, or a multi-image grid. Long-press copies the text, the
 * share button copies the description and opens a share helper, and delete asks for confirmation
 * and then calls the presenter. The presenter answers through onMsgResult, which relies on
 * clikItem and clikHolder. The delete confirmation stores these before it calls deleteMaterial.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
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
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.MaterialBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.presenter.MyMaterialChangePresenter
import com.ixdavio.supplier.ui.storeshop.activity.VideoActivity
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.VidoImageUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.MultiImageView
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.pictureview.JBrowseImgActivity
import com.ixdavio.supplier.utils.view.pictureview.JMatrixUtil
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoMineHelper
import com.ixdavio.supplier.view.IClikView
import com.ixdavio.supplier.view.IReturnItemView

/**
 * Implements IReturnItemView so the presenter built in init can deliver results back to
 * onMsgResult with this adapter as its view.
 */
class MyMaterialAdapter(activity: Activity) :
    BaseQuickAdapter<MaterialBean.Data, MyBaseViewHolder>(R.layout.item_find), ConstantStringValue,
    ConstantIntValue, IReturnItemView {
    var activity: Activity = activity
    /**
     * Layout position of the row whose deletion is pending. It is written when the delete is
     * confirmed and read by onMsgResult code Int_ONE.
     */
    var clikItem = Int_ZREO
    var clikBeanItem: MaterialBean.Data? = null
    /**
     * Holder recorded on delete confirmation. The share-count branch of onMsgResult only touches
     * the UI when this is non-null.
     */
    var clikHolder: MyBaseViewHolder? = null
    var gson: Gson = Gson()
    /**
     * Read through the preference delegate on each access, with "" as the default. Every row
     * therefore shows the same stored avatar and name, not per-item data.
     */
    var headImage: String by mPreferenceDelegates.preference(activity, STR_HEADIMG, "")
    var username: String by mPreferenceDelegates.preference(activity, STR_NAME, "")
    /**
     * Base length for single-image sizing. It stays at 570 until setWith is called.
     */
    var twoWH = 570
    var presenter: MyMaterialChangePresenter? = null
    var options: RequestOptions? = null


    /**
     * Subtracts 130 from the given width. For example, 1080 gives twoWH 950, and a square single
     * image then becomes 950*2/3 = 633 px per side.
     */
    fun setWith(with: Int) {
        twoWH = with - 130
    }

    init {
        presenter = MyMaterialChangePresenter(this, activity)
        // A 360 px corner radius on the avatar request. convert applies it with options!!, so it
        // must be set here before any binding.
        options = RequestOptions.bitmapTransform(RoundedCorners(360))
    }

    /**
     * Dispatches on the request code. Int_ZREO updates the share count and Int_ONE removes a row.
     * Both parse the JSON as ReturnBean.MainData and act only when status.succeed equals Int_ONE.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ZREO) {
            val reaultInfo = gson.fromJson<ReturnBean.MainData>(
                result,
                ReturnBean.MainData::class.java
            )
            val status = reaultInfo.status
            if (status.succeed == Int_ONE) {
                if (clikHolder != null) {
                    // share_count is held as a string. A non-empty value is parsed and
                    // incremented, so "4" becomes "5" and shows "5 人已分享". An empty value starts
                    // the count at 1.
                    if (!StringUtils.isEmpty(clikBeanItem!!.share_count)) {
                        clikBeanItem!!.share_count =
                            (clikBeanItem!!.share_count.toInt() + Int_ONE).toString()
                        clikHolder!!.setText(
                            R.id.txt_share_no,
                            clikBeanItem!!.share_count + " 人已分享"
                        )
                    } else {
                        clikBeanItem!!.share_count = Int_ONE.toString()
                        clikHolder!!.setText(R.id.txt_share_no, Int_ONE.toString() + "人已分享")
                    }
                }
            }

        } else if (item == Int_ONE) {//删除
            val reaultInfo = gson.fromJson<ReturnBean.MainData>(
                result,
                ReturnBean.MainData::class.java
            )
            val status = reaultInfo.status
            if (status.succeed == Int_ONE) {
                // Removes the row at the position captured when the user confirmed, not the
                // position at bind time.
                remove(clikItem)
            }
        }
    }

    /**
     * Runs for each bound row. Listeners are reassigned on every bind so they capture the current
     * item and holder rather than a recycled row's data.
     */
    override fun convert(helper: MyBaseViewHolder, item: MaterialBean.Data) {
        if (!StringUtils.isEmpty(headImage)) {
            Glide.with(mContext).load(headImage).apply(options!!).into(helper.getView<ImageView>(R.id.iv_user))
        }
        // txt_share_money gets empty text here because it serves only as the share button below.
        helper.setText(R.id.txt_username, username).setText(R.id.txt_addtime, item.create_time)
            .setText(R.id.txt_share_money, "")
            .setText(R.id.txt_content, item.material_desc)
        // In this adapter the title is always hidden and the delete button is always shown.
        helper.getView<TextView>(R.id.txt_title).visibility = View.GONE
        helper.getView<TextView>(R.id.tv_delete).visibility = View.VISIBLE
        setListImage(helper, item)
        helper.getView<TextView>(R.id.txt_content)
            .setOnLongClickListener { view: View ->
                val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the text currently displayed in the view, not item.material_desc.
                cmb.text = helper.getView<TextView>(R.id.txt_content).text.toString()
                ToastCommonUtils.showCommonToast(activity, "复制成功!")
                true
            }


        helper.getView<TextView>(R.id.txt_share_money)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val cmb =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.text = item.material_desc
                    // Stays empty unless the material has a video with a non-empty URL. The images
                    // are passed to the helper in either case.
                    var shareUrl = ""
                    if (item.material_video != null && !StringUtils.isEmpty(item.material_video!!.video_url)) {
                        shareUrl = item.material_video!!.video_url.toString()
                    }
                    val shareHelper = ShareInfoMineHelper(
                        activity,
                        Int_ZREO,
                        helper.getView(R.id.txt_share_money),
                        "",
                        "",
                        false,
                        item.material_img,
                        shareUrl
                    )
                    shareHelper.setShare()
                    // The callback is a no-op. Share success counting happens only through the
                    // presenter's onMsgResult path.
                    shareHelper.setReturn(object : IClikView {
                        override fun onClik() {
                            // the share result is not handled by this adapter
                        }
                    })

                }
            })

        helper.getView<TextView>(R.id.tv_delete)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    AlertDialog.Builder(activity).setMessage("是否删除这条素材?")
                        .setNegativeButton("取消") { dialog, which -> }
                        .setPositiveButton("确定") { dialog, which ->
                            clikItem = helper.layoutPosition
                            clikHolder = helper
                            presenter!!.deleteMaterial(item.material_id)
                            dialog.dismiss()
                        }.show()
                }
            })
    }

    /**
     * Chooses the image layout from the number of entries in material_img: zero or null hides both
     * image views, one uses the sized single view, and more uses the MultiImageView grid.
     */
    fun setListImage(holder: MyBaseViewHolder, item: MaterialBean.Data) {
        // With no images, the method hides the image views and returns early.
        if (item.material_img == null || item.material_img!!.isEmpty()) {
            holder.getView<MultiImageView>(R.id.iv_multi).visibility = View.GONE
            holder.getView<RelativeLayout>(R.id.relayout_sigle).visibility = View.GONE
            return
        }
        val iv_multi = holder.getView<MultiImageView>(R.id.iv_multi)
        val relayout_sigle = holder.getView<RelativeLayout>(R.id.relayout_sigle)
        val image_single = holder.getView<ImageView>(R.id.image_single)
        val iv_video_play = holder.getView<ImageView>(R.id.iv_video_play)
        // Single-image branch. The grid is hidden and the single container is shown.
        if (item.material_img!!.size == Int_ONE) {
            iv_multi.visibility = View.GONE
            relayout_sigle.visibility = View.VISIBLE
            image_single.visibility = View.VISIBLE
            if (!StringUtils.isEmpty(item.material_img!!.get(Int_ZREO))) {
                Glide.with(mContext).asBitmap().load(item.material_img!!.get(Int_ZREO))
                    .into(image_single)
            }
            // With no stored dimensions the image is a square of twoWH*2/3, which is 380 px when
            // twoWH is 570.
            if (item.img_width == null && item.img_height == null) {
                val layoutParams = image_single.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = (twoWH.toDouble() * 2 / 3).toInt()
                layoutParams.width = (twoWH.toDouble() * 2 / 3).toInt()
                image_single.layoutParams = layoutParams
            } else if (item.img_width!!.toInt() > item.img_height!!.toInt()) {
                val layoutParams = image_single.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = (twoWH.toDouble() * 2 / 3).toInt()
                layoutParams.height =
                    (item.img_height!!.toDouble() * layoutParams.width.toDouble() / item.img_width!!.toDouble()).toInt()
                image_single.layoutParams = layoutParams
            } else if (item.img_width!!.toInt() == item.img_height!!.toInt()) {
                val layoutParams = image_single.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = (twoWH.toDouble() * 2 / 3).toInt()
                layoutParams.width = (twoWH.toDouble() * 2 / 3).toInt()
                image_single.layoutParams = layoutParams
            } else {
                val layoutParams = image_single.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = (twoWH.toDouble() * 2 / 3).toInt()
                layoutParams.width =
                    (item.img_width!!.toDouble() * layoutParams.height.toDouble() / item.img_height!!.toDouble()).toInt()
                image_single.layoutParams = layoutParams
            }
            // The play icon shows only when a video object exists and its URL is non-empty.
            // Otherwise it is hidden so a recycled row does not keep a stale icon.
            if (item.material_video!=null)
            {
                if (!StringUtils.isEmpty(item.material_video!!.video_url))
                {
                    iv_video_play.visibility = View.VISIBLE
                }else{
                    iv_video_play.visibility = View.GONE
                }
            }
            else{
                iv_video_play.visibility = View.GONE
            }

            // Tapping the single image opens VideoActivity when a video object exists, passing the
            // video URL and using the first image as the cover. Otherwise it opens the image
            // browser at index 0.
            relayout_sigle.setOnClickListener {
                // When a video object exists but its URL is empty, the tap does nothing.
                if (item.material_video != null) {
                    if (!StringUtils.isEmpty(item.material_video!!.video_url)) {
                        val intent = Intent(mContext, VideoActivity::class.java)
                        intent.putExtra(STR_VIDEOURL, item.material_video!!.video_url)
                        intent.putExtra(STR_VIDEOIMAGEURL, item.material_img!![Int_ZREO])
                        VidoImageUtil.ShowVidoImageMove(activity, intent, relayout_sigle)
                    }
                } else {
                    // Builds one Rect per image, but every Rect is taken from the single visible
                    // view's drawable bounds.
                    val lists = mutableListOf<Rect>()
                    for (img in item.material_img!!) {
                        lists.add(JMatrixUtil.getDrawableBoundsInView(image_single))
                    }
                    JBrowseImgActivity.start(activity, item.material_img!!, 0, lists)
                }

            }
        } else {
            // Grid branch. The full image list goes to MultiImageView and the single container is
            // hidden.
            iv_multi.visibility = View.VISIBLE
            relayout_sigle.visibility = View.GONE
            iv_multi.setList(item.material_img!!)
            iv_multi.setOnItemClickListener(object : MultiImageView.OnItemClickListener {
                override fun onItemClick(
                    view: View?,
                    position: Int,
                    lists: MutableList<String>?
                ) {
                    // Every Rect comes from the tapped view, and the browser opens at the tapped
                    // position.
                    val result = mutableListOf<Rect>()
                    for (img in item.material_img!!) {
                        result.add(JMatrixUtil.getDrawableBoundsInView(view as ImageView))
                    }
                    JBrowseImgActivity.start(activity, item.material_img!!, position, result)
                }

            })
        }

    }

}

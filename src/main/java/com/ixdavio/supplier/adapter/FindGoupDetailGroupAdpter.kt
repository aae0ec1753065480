/*
 * Binds each GroupDetailBean.Data into an item_find row and handles the taps on that row. Each row
 * shows an avatar and a name, plus a title and content that can be copied with a long press.
 * Tapping the title or content opens the goods detail, and the row shows either one sized image or
 * a multi-image grid. Tapping the share view runs this sequence: ShareMoneyClickListener calls
 * setShare, and its callback stores the row's holder and data index in clikhelder and clikItem. It
 * then sends a share request through presenter. When onMsgResult gets code Int_ZREO, it increments
 * that row's share_num and rewrites its count text. setWith should run before rows bind so that
 * single images get sized from the real list width.
 */
package com.ixdavio.supplier.adapter

import android.app.Activity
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
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.GroupDetailBean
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
import com.ixdavio.supplier.utils.view.viewutil.ShareInfoMineHelper
import com.ixdavio.supplier.view.IClikView
import com.ixdavio.supplier.view.IReturnItemView

/**
 * Implementing IReturnItemView lets ShareContPresenter report its results back into onMsgResult.
 * Int_ZREO, Int_ONE and the STR_ keys come from the two constant interfaces.
 */
class FindGoupDetailGroupAdpter(activity: Activity) :
    BaseQuickAdapter<GroupDetailBean.Data, MyBaseViewHolder>(R.layout.item_find), View.OnClickListener,
    IReturnItemView, ConstantIntValue, ConstantStringValue {

    var baseShare: ShareInfoHelper? = null

    var options: RequestOptions? = null

    var optionsgoods: RequestOptions? = null

    var activity: Activity

    /*
   分享的请求接口
    */
    var presenter: ShareContPresenter? = null

    /**
     * Holds the holder of the row whose share callback fired last, so onMsgResult can update that
     * row's text directly.
     */
    var clikhelder: MyBaseViewHolder? = null

    // 列表图片展示宽度
    var measuringWidth: Int = 0
    // item 点击位置
    var clikItem: Int = 0

    init {
        this.activity = activity
        // Passing this as the view makes the presenter deliver share responses to onMsgResult.
        presenter = ShareContPresenter(this, this.activity)
        options = RequestOptions.bitmapTransform(
            RoundedCorners(
                360
            )
        )
        options!!.error(R.mipmap.head_default_grey)
        options!!.placeholder(R.mipmap.head_default_grey)
        optionsgoods = RequestOptions()
        optionsgoods!!.error(R.mipmap.goods_null_img)
        optionsgoods!!.placeholder(R.mipmap.goods_null_img)
        // This default lets images be sized before setWith is called. setWith(730) gives the same
        // 600.
        measuringWidth = 600
        clikItem = Int_ZREO
    }

    /**
     * Runs on every bind. Holders are recycled, so every listener is set again here and each
     * lambda captures the current item.
     */
    override fun convert(helper: MyBaseViewHolder, item: GroupDetailBean.Data) {
        //头像
        EasyGlide.loadCircleImage(
            mContext,
            item.writer_head_img,
            helper.getView<ImageView>(R.id.image_user),
            R.mipmap.head_default
        )
        //用户名
        helper.setText(R.id.txt_username, item.writer_name)
            .setText(R.id.txt_addtime, item.create_time) //时间
            .setText(R.id.txt_share_money, "")
            .setText(R.id.txt_share_no, item.share_num.toString() + "人已分享")

        // An empty title or content is set to GONE so that it takes up no space in the row.
        val title = helper.getView<TextView>(R.id.txt_title)//标题
        if (!StringUtils.isEmpty(item.title)) {
            title.text = item.title
            title.visibility = View.VISIBLE
        } else {
            title.visibility = View.GONE
        }

        val content = helper.getView<TextView>(R.id.txt_content)//内容
        if (!StringUtils.isEmpty(item.content)) {
            content.text = item.content
            content.visibility = View.VISIBLE
        } else {
            content.visibility = View.GONE
        }

        /*
        复制标题
         */
        title.setOnLongClickListener {
            // This reads the text shown in the view, which was set from the item above.
            if (!StringUtils.isEmpty(title.text.toString())) {
                helper.copeInfo(mContext, title.text.toString())
                ToastCommonUtils.showCommonToast(mContext, "标题复制成功")
            }
            // Returning true consumes the long press, so the tap listener that opens the goods
            // detail does not fire as well.
            true
        }

        /*
       复制内容
        */
        content.setOnLongClickListener {
            if (!StringUtils.isEmpty(content.text.toString())) {
                helper.copeInfo(mContext, content.text.toString())
                ToastCommonUtils.showCommonToast(mContext, "内容复制成功")
            }
            true
        }

        /*
            点击跳转到商品
         */
        title.setOnClickListener {
            // Tapping either the title or the content opens the same goods detail.
            clikGoods(item)
        }

        content.setOnClickListener {
            clikGoods(item)
        }

        /*
        * 单图或多图展示
        * */
        setListImage(helper, item)
        //        分享
        helper.getView<TextView>(R.id.txt_share_money).setOnClickListener(ShareMoneyClickListener(helper, item))
    }


    /*
   点击跳转商品详情
    */
    fun clikGoods(bean: GroupDetailBean.Data) {

        // Entries with no goods ignore the tap.
        if (bean.goods == null) {
            return
        }
        val intGoodsIn = Intent(activity, GoodsDetailInfoActivity::class.java)
        intGoodsIn.putExtra(STR_GOODS_ID, bean.goods!!.goods_id)
        mContext.startActivity(intGoodsIn)

    }


    /**
     * Copies the row's fields when the row binds, so a later tap shares that row's images, video
     * and info_id.
     */
    private inner class ShareMoneyClickListener(
        helper: MyBaseViewHolder,
        item: GroupDetailBean.Data
    ) : View.OnClickListener {
        private var baseViewHolder: MyBaseViewHolder? = null
        private var imageArry: List<String>? = null
        private var videoStr: String? = null
        private var id: String = ""
        private var content: String? = null
        private lateinit var share_num: String
        private var view: View? = null

        init {
            this.baseViewHolder = helper
            this.imageArry = item.img
            this.videoStr = item.video_url
            this.id = item.info_id
            this.content = item.content
            this.share_num = item.share_num.toString()
            this.view = helper.getView<TextView>(R.id.txt_share_money) as View
        }

        override fun onClick(v: View) {
            // Passes the share view as the anchor for the share helper.
            setShare(view!!, imageArry, videoStr, id, share_num, baseViewHolder!!, content)
        }
    }

    /*
       分享
    */
    fun setShare(
        view: View,
        imageArry: List<String>?,
        videoStr: String?,
        info_id: String,
        share_num: String,
        baseViewHolder: MyBaseViewHolder,
        content: String?
    ) {

        // Builds the share helper from this row's images and video, then calls setShare on it.
        val shareHelper = ShareInfoMineHelper(activity, Int_ZREO, view, "", "", false, imageArry, videoStr)
        shareHelper.setShare()

        //跳转后就回调
        shareHelper.setReturn(object : IClikView {
            override fun onClik() {
                clikhelder = baseViewHolder
                // adapterPosition counts header views, so headerLayoutCount is subtracted to index
                // data. With one header, position 3 maps to data[2].
                clikItem = baseViewHolder.adapterPosition - headerLayoutCount
                val mapVal = HashMap<String, String>()
                mapVal[STR_ACT] = STR_SHARE
                mapVal[STR_INFO_ID] = info_id
                // The request code Int_ZREO is the value that onMsgResult checks for.
                presenter!!.doHttp(activity, mapVal, Int_ZREO)
            }
        })

    }


    /*
 根据传入的宽度设置图片展示宽度
 */
    fun setWith(with: Int) {
        // Takes 130 px off the given width. For example, setWith(730) gives measuringWidth 600.
        measuringWidth = with - 130
    }

    /*
    设置九宫格图片
     */
    fun setListImage(holder: MyBaseViewHolder, item: GroupDetailBean.Data) {
        // Rows without images hide both image containers in the else branch.
        if (item.img != null && !item.img.isEmpty()) {

            val iv_Multi = holder.getView<MultiImageView>(R.id.iv_multi) as MultiImageView
            val layout_single = holder.getView<RelativeLayout>(R.id.relayout_sigle) as RelativeLayout
            val iv_single = holder.getView<ImageView>(R.id.image_single) as ImageView

            val iv_video_play = holder.getView<ImageView>(R.id.iv_video_play) as ImageView

            // A row with exactly one image uses the single-image layout, sized from imgsize. Two
            // or more images go to the grid.
            if (item.img.size == Int_ONE) {

                iv_Multi.visibility = View.GONE
                layout_single.visibility = View.VISIBLE
                iv_single.visibility = View.VISIBLE
                //判断图片尺寸

                if (!StringUtils.isEmpty(item.img[Int_ZREO])) {
                    Glide.with(mContext).asBitmap().load(item.img[Int_ZREO]).into(iv_single)
                }
                var width: Int = 0
                var hight: Int = 0
                // imgsize[0] holds the width and then the height as strings. An empty string
                // leaves the value at 0.
                if (!StringUtils.isEmpty(item.imgsize[Int_ZREO][Int_ZREO])) {
                    width = Integer.parseInt(item.imgsize[Int_ZREO][Int_ZREO])
                }
                if (!StringUtils.isEmpty(item.imgsize[Int_ZREO][Int_ONE])) {
                    hight = Integer.parseInt(item.imgsize[Int_ZREO][Int_ONE])
                }
                // When both sizes are unknown, the image is a square two thirds of measuringWidth:
                // 600 gives 400×400.
                if (width == 0 && hight == 0) {
                    val params = iv_single.layoutParams as RelativeLayout.LayoutParams
                    params.height = (2 * measuringWidth / 3.toDouble()).toInt()
                    params.width = (2 * measuringWidth / 3.toDouble()).toInt()
                    iv_single.layoutParams = params
                } else if (width > hight) {
                    /**
                     * 设置单张图的宽度和高度
                     */
                    val params = iv_single.layoutParams as RelativeLayout.LayoutParams
                    // Landscape images fix the width and scale the height to match. An 800×400
                    // image at 400 wide becomes 400×200.
                    params.width = (2 * measuringWidth / 3.toDouble()).toInt()
                    params.height = hight * params.width / width
                    iv_single.layoutParams = params

                } else if (width == hight) {
                    // Square images get the same 2/3 square as unknown sizes.
                    val params = iv_single.layoutParams as RelativeLayout.LayoutParams
                    params.height = (2 * measuringWidth / 3.toDouble()).toInt()
                    params.width = (2 * measuringWidth / 3.toDouble()).toInt()
                    iv_single.layoutParams = params
                } else {
                    /**
                     * 设置单张图的宽度和高度
                     */
                    val params = iv_single.layoutParams as RelativeLayout.LayoutParams
                    // Portrait images fix the height and scale the width to match. A 300×600 image
                    // at 400 high becomes 200×400.
                    params.height = (2 * measuringWidth / 3.toDouble()).toInt()
                    params.width = width * params.height / hight
                    iv_single.layoutParams = params
                }
                // The play icon shows only when video_url is non-null and non-empty.
                if (item.video_url != null) {
                    if (!StringUtils.isEmpty(item.video_url)) {
                        iv_video_play.visibility = View.VISIBLE
                    } else {
                        iv_video_play.visibility = View.GONE
                    }
                } else {
                    iv_video_play.visibility = View.GONE
                }
                // When video_url is non-null and non-empty, a tap plays the video. When video_url
                // is null, a tap opens the image browser.
                layout_single.setOnClickListener {
                    if (item.video_url != null) {
                        if (!StringUtils.isEmpty(item.video_url)) {
                            val intVideo = Intent(mContext, VideoActivity::class.java)
                            intVideo.putExtra(STR_VIDEOURL, item.video_url)
                            intVideo.putExtra(STR_VIDEOIMAGEURL, item.img[Int_ZREO])
                            // The video activity opens with a transition from layout_single.
                            VidoImageUtil.ShowVidoImageMove(activity, intVideo, layout_single)
                        }
                    } else {
                        // The browser takes one Rect per image for its opening animation. Each
                        // Rect here is taken from iv_single's drawable bounds.
                        val bounds2 = arrayListOf<Rect>()
                        for (s in item.img) {
                            bounds2.add(JMatrixUtil.getDrawableBoundsInView(iv_single))
                        }
                        // The browser opens at index 0, which is the only image.
                        JBrowseImgActivity.start(activity, item.img, 0, bounds2)
                    }
                }
            } else {


                iv_Multi.visibility = View.VISIBLE
                layout_single.visibility = View.GONE
                // The grid receives the full list of image URLs.
                iv_Multi.setList(item.img)
                //大图显示
                iv_Multi.setOnItemClickListener(MultiImageView.OnItemClickListener { view, position, lists ->
                    val bounds2 = arrayListOf<Rect>()
                    for (s in item.img) {
                        bounds2.add(JMatrixUtil.getDrawableBoundsInView(view as ImageView))
                    }
                    // The browser opens at the tapped position. Every Rect comes from the tapped
                    // view.
                    JBrowseImgActivity.start(activity, item.img, position, bounds2)
                })

            }
        } else {
            holder.getView<MultiImageView>(R.id.iv_multi).visibility = View.GONE
            holder.getView<RelativeLayout>(R.id.relayout_sigle).visibility = View.GONE
        }


    }


    /*
          分享成功
    */
    override fun onMsgResult(item: Int, result: String) {
        // Only the share request's code updates the count.
        if (item == Int_ZREO) {
            //分享成功后 更新分享人数
            if (!StringUtils.isEmpty(data[clikItem].share_num)) {
                data[clikItem].share_num = (Integer.parseInt(data[clikItem].share_num) + Int_ONE).toString()
            } else {
                data[clikItem].share_num = Int_ONE.toString()
            }
            // Writes to the stored holder's view directly instead of notifying the adapter. This
            // relies on clikhelder still showing the row at clikItem.
            clikhelder!!.getView<TextView>(R.id.txt_share_no).text = data[clikItem].share_num + "人已分享"
        }
    }


    override fun onClick(v: View?) {
    }
}

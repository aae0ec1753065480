/*
 * Drives a grid of picked images and videos for upload. While fewer than maxImgCount items are
 * held, an empty ImageItem is appended as an add tile. The images property is the entry point:
 * setting it copies the list, decides on the placeholder and refreshes the view, and reading it
 * strips the placeholder again. Each view holder binds either the add tile or a picked item with a
 * video marker. It reports taps through OnRecyclerViewItemClickListener and removes items through
 * its cancel button, after which OnItemRemoveClick is told.
 */
package com.ixdavio.supplier.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.lzy.imagepicker.bean.ImageItem
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.find.activity.MaterialAddActivity

class ImagePickerAdapter(private val mContext: Context, data: List<ImageItem>, private val maxImgCount: Int) : RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    private var mData: MutableList<ImageItem>?=null
    /**
     * True while the last element of mData is the add placeholder rather than a picked item.
     */
    var isAdded = false
    private var listener: OnRecyclerViewItemClickListener? = null

    // While isAdded is set, the last item is the "add" placeholder and is left out here
     var images: List<ImageItem>?
        get() = if (this.isAdded)
            /**
             * With maxImgCount 9 and three picked images, mData holds four entries and this
             * returns a copy of the first three.
             */
            ArrayList(mData!!.subList(0, mData!!.size - 1))
        else
            mData
        set(data) {
            mData = ArrayList(data!!)
            // itemCount here is the size of the fresh copy before the placeholder, so a full list
            // of maxImgCount items gets no add tile.
            if (itemCount < maxImgCount) {
                mData!!.add(ImageItem())
                isAdded = true
            } else {
                isAdded = false
            }
            notifyDataSetChanged()
        }


    init {
        this.images = data
    }

    private var onItemRemoveClick: OnItemRemoveClick? = null

    interface OnItemRemoveClick {
        fun onItemRemoveClick()
    }

    fun setOnItemRemoveClick(onItemRemoveClick: OnItemRemoveClick) {
        this.onItemRemoveClick = onItemRemoveClick
    }

    interface OnRecyclerViewItemClickListener {
        fun onItemClick(view: View, position:Int)
    }


    fun setOnItemClickListener(listener: OnRecyclerViewItemClickListener) {
        this.listener = listener
    }

    /**
     * Appends the placeholder without calling notify, so the RecyclerView shows it only after a
     * later refresh.
     */
    fun addImg() {

        if (itemCount < maxImgCount) {
            mData!!.add(ImageItem())
            isAdded = true
        } else {
            isAdded = false
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedPicViewHolder {
        val view = mInflater.inflate(R.layout.item_upload_image, parent, false)
        return SelectedPicViewHolder(view)
    }

    override fun onBindViewHolder(holder: SelectedPicViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Neither notifies the RecyclerView nor touches isAdded, so a freed slot gets no add tile
     * until images is set again.
     */
    fun removeItem(position: Int) {
        mData!!.removeAt(position)
    }

    inner class SelectedPicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        private val iv_vedio_indi: ImageView = itemView.findViewById(R.id.iv_video_img)
        private val cancelImg = itemView.findViewById<View>(R.id.item_upload_image_cancelImg) as RelativeLayout
        private var clickPosition: Int = 0


        fun bind(position: Int) {

            itemView.setOnClickListener (this)

            val item = mData!![position]

            if (isAdded && position == itemCount - 1) {
                iv_img.scaleType = ImageView.ScaleType.CENTER_CROP
                cancelImg.visibility = View.GONE
                iv_img.setImageResource(R.mipmap.my_material_add)
                // The placeholder reports the IMAGE_ITEM_ADD constant instead of an index, which
                // lets the click listener tell an add tap from a tap on a picked item.
                this.clickPosition = MaterialAddActivity.IMAGE_ITEM_ADD
            } else {
                iv_img.scaleType = ImageView.ScaleType.CENTER_CROP
                cancelImg.visibility = View.VISIBLE
                Glide.with(mContext)
                    .load(item.path)
                    .into(iv_img)

                if (item.mimeType != null && item.mimeType.toLowerCase().contains("video")) {
                    iv_vedio_indi.visibility = View.VISIBLE
                } else {
                    iv_vedio_indi.visibility = View.GONE
                }
                this.clickPosition = position
            }

            // position is captured at bind time, and onItemRemoveClick must be set before the
            // first cancel tap because it is dereferenced with !!.
            cancelImg.setOnClickListener{
                removeItem(position)
                onItemRemoveClick!!.onItemRemoveClick()
            }
        }

        override fun onClick(v: View) {
            if (listener != null) {
                listener!!.onItemClick(v, this.clickPosition)
            }
        }


    }
}

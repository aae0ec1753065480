/*
 * Plays a single video taken from intent extras. The STR_IMAGE extra is loaded as the player's
 * thumbnail, and the STR_VIDEO_URL extra is passed to the player, which starts immediately.
 * Pausing the activity releases all players.
 */
package com.ixdavio.supplier.ui.live.activity

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dawn.videoplayerlibrary.JZVideoPlayerStandard
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import kotlinx.android.synthetic.main.activity_video.*

class VideoLiveActivity : BaseActivity() {
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_video
    }

    override fun initView() {
        // Glide shows goods_null_img both while the image loads and if the load fails.
        Glide.with(this).load(intent.getStringExtra(STR_IMAGE))
                .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                .into(view_video.thumbImageView)

        view_video.thumbImageView.setImageResource(R.mipmap.goods_null_img);
        // The URL read from STR_VIDEO_URL is passed straight to setUp without a null check.
        view_video.setUp(intent.getStringExtra(STR_VIDEO_URL),
                2, "");
        view_video.thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP;
        view_video.startVideo();
    }

    override fun onClick(v: View?) {

    }

    override fun onPause() {
        super.onPause()
        // Releasing in onPause stops playback whenever the activity leaves the foreground, not
        // only when it is destroyed.
        JZVideoPlayerStandard.releaseAllVideos();
    }
}

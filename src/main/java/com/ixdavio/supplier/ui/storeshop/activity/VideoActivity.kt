/*
 * Drives a VideoView together with a cover image, a play button and a loading spinner, and
 * switches their visibility as playback moves on. Playback begins in the prepared listener once
 * the path is set. Completion and pausing show the play button, and an error brings back the
 * cover. onPause and onDestroy check isInitialized, because the views are lateinit and assigned
 * only in initView.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.VideoView

import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.view.ToastCommonUtils

/**
 * @描述：素材视频播放
 * Plays the video of STR_VIDEOURL full screen. The cover (STR_VIDEOIMAGEURL) is the shared
 * element the list animates from and shows until the video starts. A tap on the video pauses it;
 * the play button resumes, or starts again once it has ended.
 */
class VideoActivity : BaseActivity() {

    private lateinit var videoView: VideoView
    private lateinit var coverImg: ImageView
    private lateinit var playImg: ImageView
    private lateinit var loading: ProgressBar

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_video_show

    override fun initView() {
        videoView = findViewById(R.id.videoShow_videoView)
        coverImg = findViewById(R.id.videoShow_coverImg)
        playImg = findViewById(R.id.videoShow_playImg)
        loading = findViewById(R.id.videoShow_loading)
        val videoUrl = intent.getStringExtra(STR_VIDEOURL) ?: ""
        val imageUrl = intent.getStringExtra(STR_VIDEOIMAGEURL)
        if (!TextUtils.isEmpty(imageUrl)) {
            EasyGlide.loadHighQualityImage(this, imageUrl, coverImg)
        }
        // With an empty URL only the cover remains, the spinner is hidden and no listeners are
        // set.
        if (TextUtils.isEmpty(videoUrl)) {
            loading.visibility = View.GONE
            return
        }
        // The listeners are set before setVideoPath, so the callback that starts playback is in
        // place when preparation ends.
        videoView.setOnPreparedListener {
            loading.visibility = View.GONE
            coverImg.visibility = View.GONE
            videoView.start()
        }
        videoView.setOnCompletionListener {
            playImg.visibility = View.VISIBLE
        }
        videoView.setOnErrorListener { _, _, _ ->
            loading.visibility = View.GONE
            coverImg.visibility = View.VISIBLE
            ToastCommonUtils.showCommonToast(this, "视频播放失败")
            // Returning true marks the error as handled, so VideoView shows no dialog of its own
            // and the completion listener is not called.
            true
        }
        videoView.setVideoPath(videoUrl)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_back_id -> onBackPressed()
            R.id.videoShow_videoView -> {
                // Tapping a video that is not playing does nothing; only the play button resumes
                // it.
                if (videoView.isPlaying) {
                    videoView.pause()
                    playImg.visibility = View.VISIBLE
                }
            }
            R.id.videoShow_playImg -> {
                playImg.visibility = View.GONE
                coverImg.visibility = View.GONE
                videoView.start()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The play button is shown here, so after returning to the screen the user must tap it to
        // resume.
        if (this::videoView.isInitialized && videoView.isPlaying) {
            videoView.pause()
            playImg.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        if (this::videoView.isInitialized) {
            // stopPlayback releases the player before the base class runs its own teardown.
            videoView.stopPlayback()
        }
        super.onDestroy()
    }
}

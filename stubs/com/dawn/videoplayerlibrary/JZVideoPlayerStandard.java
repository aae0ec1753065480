// Stand-in for JZVideoPlayerStandard (com.dawn.videoplayerlibrary, a JiaoZiVideoPlayer-style fork), not the library:
// a VideoView under a thumbnail (thumbImageView) and a play button. setUp(url, screen, ...) names the video;
// startVideo() (or a tap on the play button) hides the thumbnail and the views given to setTextView/setOtherViewView
// and plays; the end of the video, an error or releaseAllVideos() stops it and shows them again. One video plays at
// a time.
package com.dawn.videoplayerlibrary;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * The stub has only a video view, a thumbnail and a play button; the library's player also draws
 * its own controls, such as a progress bar, a title and a fullscreen button, and none of those
 * exist here.
 */
public class JZVideoPlayerStandard extends FrameLayout {

    private static JZVideoPlayerStandard sCurrentPlayer;

    public ImageView thumbImageView;
    private final VideoView mVideoView;
    private final ImageView mStartButton;
    private String mUrl;
    private TextView mTextView;
    private View mOtherView;
    private int mTextViewVisibility = VISIBLE;
    private int mOtherViewVisibility = VISIBLE;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        addView(mStartButton, new LayoutParams(size, size, Gravity.CENTER));
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                reset();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reset();
                return true;
            }
        });
        // A tap on the playing video only pauses it and shows the play button; a tap on that
        // button resumes through startVideo, because the url still matches the tag. The library's
        // player instead shows or hides its controls on such a tap.
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mStartButton.setVisibility(VISIBLE);
                }
            }
        });
    }

    /** The video url; screen (the JZ screen mode) and objects do not change how it plays here. */
    public void setUp(String url, int screen, Object... objects) {
        if (sCurrentPlayer == this) {
            reset();
        }
        mUrl = url;
    }

    /** Hidden while the video plays. */
    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    /** Hidden while the video plays. */
    public void setOtherViewView(View otherView) {
        mOtherView = otherView;
    }

    public void startVideo() {
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        if (sCurrentPlayer != this) {
            if (sCurrentPlayer != null) {
                sCurrentPlayer.reset();
            }
            sCurrentPlayer = this;
            hideOthers();
        }
        thumbImageView.setVisibility(GONE);
        mStartButton.setVisibility(GONE);
        if (!mUrl.equals(mVideoView.getTag())) {
            mVideoView.setTag(mUrl);
            mVideoView.setVideoPath(mUrl);
        }
        mVideoView.start();
    }

    private void hideOthers() {
        if (mTextView != null) {
            mTextViewVisibility = mTextView.getVisibility();
            mTextView.setVisibility(GONE);
        }
        if (mOtherView != null) {
            mOtherViewVisibility = mOtherView.getVisibility();
            mOtherView.setVisibility(GONE);
        }
    }

    private void restoreOthers() {
        if (mTextView != null) {
            mTextView.setVisibility(mTextViewVisibility);
        }
        if (mOtherView != null) {
            mOtherView.setVisibility(mOtherViewVisibility);
        }
    }

    private void reset() {
        mVideoView.stopPlayback();
        mVideoView.setTag(null);
        thumbImageView.setVisibility(VISIBLE);
        mStartButton.setVisibility(VISIBLE);
        if (sCurrentPlayer == this) {
            restoreOthers();
            sCurrentPlayer = null;
        }
    }

    /** Stops the video that plays, if any. */
    public static void releaseAllVideos() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.reset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sCurrentPlayer == this) {
            reset();
        }
        super.onDetachedFromWindow();
    }
}

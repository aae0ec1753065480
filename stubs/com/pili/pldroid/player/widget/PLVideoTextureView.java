// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player), not the SDK: video play can't be had
// here (no decoder; the view stays black). It keeps its settings and reports to the listeners as a
// device would: start with an http(s)/rtmp address or an existing file reports onPrepared and the
// start of rendering (the buffering indicator shows until then); an empty or unreadable address
// reports onError(ERROR_CODE_OPEN_FAILED); seekTo reports onSeekComplete; stopPlayback of a started
// play reports onCompletion. Nothing is decoded, so the duration is 0 and no picture size is
// reported. Callbacks run on the main thread; pending ones are dropped by stopPlayback.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.File;

public class PLVideoTextureView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVOptions options;
    private PLOnPreparedListener onPreparedListener;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;
    private PLOnErrorListener onErrorListener;
    private PLOnSeekCompleteListener onSeekCompleteListener;
    private View bufferingIndicator;
    private int displayAspectRatio;
    private String videoPath;
    private boolean prepared;
    private int session;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * The options are kept but never read in this stub; the SDK applies them, such as the log
     * level, to the play it opens.
     */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        this.bufferingIndicator = bufferingIndicator;
    }

    /**
     * The ratio is stored but never applied in this stub, as no picture is drawn; the SDK scales
     * the video picture to it.
     */
    public void setDisplayAspectRatio(int displayAspectRatio) {
        this.displayAspectRatio = displayAspectRatio;
    }

    public void setVideoPath(String path) {
        session++;
        this.videoPath = path;
        prepared = false;
    }

    public void start() {
        if (prepared) {
            return;
        }
        final int current = ++session;
        final long startedAt = SystemClock.elapsedRealtime();
        setIndicatorVisible(true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session) {
                    return;
                }
                setIndicatorVisible(false);
                if (!canOpen(videoPath)) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
                    }
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - startedAt));
                }
                if (current == session && onInfoListener != null) {
                    onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    /**
     * The body is empty in this stub, so the play's state does not change, and a later start()
     * while prepared returns at once. The SDK's pause halts the play, and its start resumes it.
     */
    public void pause() {
    }

    public void stopPlayback() {
        session++;
        boolean wasPrepared = prepared;
        prepared = false;
        setIndicatorVisible(false);
        if (wasPrepared && onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    public void seekTo(long msec) {
        final int current = session;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current == session && onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    /** Milliseconds; 0, as nothing is decoded. */
    public long getDuration() {
        return 0;
    }

    private void setIndicatorVisible(boolean visible) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static boolean canOpen(String path) {
        if (path == null || path.trim().isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(path.trim());
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            File file = new File(scheme == null ? path.trim() : uri.getPath());
            return file.canRead();
        }
        return uri.getHost() != null && !uri.getHost().isEmpty()
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "rtmp".equalsIgnoreCase(scheme));
    }
}

// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming), not the SDK: live push
// can't be had here (no camera frames, no encoder, no stream). It keeps its settings and reports to
// the state listener as a device would: resume reports PREPARING then READY; startStreaming with
// an rtmp publish address reports STREAMING and returns true, without one it returns false and
// reports IOERROR after a 3 s connect timeout; pause of a running stream reports
// SHUTDOWN on the main thread, destroy reports it at once.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class MediaStreamingManager {
    private static final long CONNECT_TIMEOUT_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AVCodecType codecType;
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private SurfaceTextureCallback surfaceTextureCallback;
    private StreamingPreviewCallback previewCallback;
    private boolean prepared;
    private boolean resumed;
    private boolean streaming;
    private boolean encodingMirror;
    private boolean previewMirror;
    private boolean destroyed;

    public MediaStreamingManager(Context context, GLSurfaceView view, AVCodecType codecType) {
        this.codecType = codecType;
    }

    public boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        this.cameraSetting = setting;
        this.profile = profile;
        prepared = true;
        return true;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.stateListener = listener;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        this.surfaceTextureCallback = callback;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        this.previewCallback = callback;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        if (profile != null) {
            this.profile = profile;
        }
    }

    /** Opens the (absent) camera: reports PREPARING then READY. */
    public boolean resume() {
        if (!prepared || destroyed) {
            return false;
        }
        resumed = true;
        report(StreamingState.PREPARING);
        report(StreamingState.READY);
        return true;
    }

    public void pause() {
        resumed = false;
        stopIfStreaming();
    }

    public synchronized boolean startStreaming() {
        if (!prepared || destroyed) {
            return false;
        }
        String url = profile == null ? null : profile.getPublishUrl();
        if (!isPublishUrl(url)) {
            streaming = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && stateListener != null) {
                        stateListener.onStateChanged(StreamingState.IOERROR, null);
                    }
                }
            }, CONNECT_TIMEOUT_MS);
            return false;
        }
        if (!streaming) {
            streaming = true;
            report(StreamingState.CONNECTING);
            report(StreamingState.STREAMING);
        }
        return true;
    }

    public void switchCamera() {
        if (cameraSetting != null) {
            cameraSetting.setCameraId(cameraSetting.getCameraId() == 0 ? 1 : 0);
        }
    }

    public void setEncodingMirror(boolean mirror) {
        this.encodingMirror = mirror;
    }

    public void setPreviewMirror(boolean mirror) {
        this.previewMirror = mirror;
    }

    /** Ends the manager; a running stream reports SHUTDOWN right away. */
    public synchronized void destroy() {
        handler.removeCallbacksAndMessages(null);
        boolean wasStreaming = streaming;
        streaming = false;
        destroyed = true;
        resumed = false;
        if (wasStreaming && stateListener != null) {
            stateListener.onStateChanged(StreamingState.SHUTDOWN, null);
        }
        stateListener = null;
    }

    private synchronized boolean stopIfStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        report(StreamingState.SHUTDOWN);
        return true;
    }

    private void report(final StreamingState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(state, null);
                }
            }
        });
    }

    private static boolean isPublishUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        return "rtmp".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null && !uri.getHost().isEmpty();
    }
}

// Stand-in for Tencent LiteAV (com.tencent.rtmp), not the SDK: live push can't be had here (no
// encoder, no stream). It keeps its settings and reports to the push listener as a device would:
// startPusher with an rtmp address returns 0 and then reports PUSH_EVT_CONNECT_SUCC and
// PUSH_EVT_PUSH_BEGIN; an empty or malformed address returns -1 and reports
// PUSH_ERR_NET_DISCONNECT; stopPusher of a running push reports PUSH_EVT_PUSH_STOP. Start events
// are posted on the main thread and dropped once the push is stopped. No camera frames are
// produced, so the video process listener is never called.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    /** Would be given each camera texture before it is encoded. */
    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestoryed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener pushListener;
    private VideoCustomProcessListener videoProcessListener;
    private TXCloudVideoView previewView;
    private boolean pushing;
    private boolean paused;
    private boolean mirror;
    private boolean mute;
    private int videoQuality;
    private int session;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.pushListener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        this.videoProcessListener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        this.previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        this.previewView = null;
    }

    public int startPusher(String url) {
        final int current = ++session;
        if (!TXLiveConstants.isStreamUrl(url) || !url.trim().toLowerCase().startsWith("rtmp")) {
            pushing = false;
            post(current, TXLiveConstants.PUSH_ERR_NET_DISCONNECT, "推流地址无效");
            return -1;
        }
        pushing = true;
        paused = false;
        post(current, TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "已经连接推流服务器");
        post(current, TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "开始推流");
        return 0;
    }

    public void stopPusher() {
        session++;
        boolean wasPushing = pushing;
        pushing = false;
        paused = false;
        if (wasPushing && pushListener != null) {
            pushListener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_STOP, TXLiveConstants.event("推流已停止"));
        }
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void switchCamera() {
        config.frontCamera = !config.frontCamera;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        this.videoQuality = quality;
    }

    public boolean pauseBGM() {
        return false;
    }

    public boolean resumeBGM() {
        return false;
    }

    public boolean stopBGM() {
        return false;
    }

    private void post(final int forSession, final int event, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (forSession != session || pushListener == null) {
                    return;
                }
                Bundle param = TXLiveConstants.event(message);
                pushListener.onPushEvent(event, param);
            }
        });
    }
}

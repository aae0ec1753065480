// Stand-in for Tencent LiteAV (com.tencent.rtmp), not the SDK: live push can't be had here (no
// encoder, no stream), and no licence is held. startPusher always refuses as the SDK does without a
// valid licence: it returns -5 and reports no push event, so the app's licence check ("直播失败，
// startRTMPPush 校验失败") shows. Nothing is ever pushed: isPushing stays false and stopPusher has
// nothing to stop. It keeps its settings; no camera frames are produced, so the video process
// listener is never called.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    /** Would be given each camera texture before it is encoded. */
    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestoryed();
    }

    /** What the SDK's startPusher returns when the licence check fails. */
    private static final int LICENCE_REFUSED = -5;

    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener pushListener;
    private VideoCustomProcessListener videoProcessListener;
    private TXCloudVideoView previewView;
    private boolean mirror;
    private boolean mute;
    private int videoQuality;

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
        return LICENCE_REFUSED;
    }

    public void stopPusher() {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public boolean isPushing() {
        return false;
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
}

// Stand-in for Tencent LiteAV (com.tencent.rtmp), not the SDK: live play can't be had here (no
// decoder, nothing is drawn). It keeps its settings and reports to the play listener as a device
// would: startPlay with an rtmp/http(s) address returns 0 and then reports PLAY_EVT_CONNECT_SUCC
// and PLAY_EVT_PLAY_BEGIN; an empty or malformed address returns -1 and reports
// PLAY_ERR_NET_DISCONNECT; stopPlay of a started play reports PLAY_EVT_PLAY_END. Start events are
// posted on the main thread and dropped once the play is stopped.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private ITXLivePlayListener playListener;
    private TXCloudVideoView playerView;
    private boolean hardwareDecode;
    private int renderMode;
    private int renderRotation;
    private boolean playing;
    private boolean paused;
    private int session;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.playListener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
        return true;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public int startPlay(String playUrl, int playType) {
        final int current = ++session;
        if (!TXLiveConstants.isStreamUrl(playUrl)) {
            playing = false;
            post(current, TXLiveConstants.PLAY_ERR_NET_DISCONNECT, "播放地址无效");
            return -1;
        }
        playing = true;
        paused = false;
        post(current, TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "已经连接服务器");
        post(current, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "视频播放开始");
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        if (playing) {
            playing = false;
            paused = false;
            if (playListener != null) {
                playListener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_END, TXLiveConstants.event("视频播放结束"));
            }
        }
        return 0;
    }

    public void pause() {
        if (playing) {
            paused = true;
        }
    }

    public void resume() {
        paused = false;
    }

    private void post(final int forSession, final int event, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (forSession != session || playListener == null) {
                    return;
                }
                playListener.onPlayEvent(event, TXLiveConstants.event(message));
            }
        });
    }
}

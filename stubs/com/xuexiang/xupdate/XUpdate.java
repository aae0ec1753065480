// Stand-in for XUpdate (com.xuexiang.xupdate), not the library: the app-wide update settings set at
// start (XUpdate.get()...init(app)), and newBuild(context) for one update check. The check and the
// download go through the IUpdateHttpService given with setIUpdateHttpService.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class XUpdate {
    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();

    Application context;
    boolean debug;
    boolean wifiOnly;
    boolean get;
    boolean autoMode;
    boolean silentInstall;
    IUpdateHttpService updateHttpService;
    OnUpdateFailureListener onUpdateFailureListener;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Check only on Wi-Fi. */
    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    /** Check with GET (true) or POST (false). */
    public XUpdate isGet(boolean get) {
        this.get = get;
        return this;
    }

    /** Download a found version without asking. */
    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    /** Kept for the settings chain; installing always goes through the system installer. */
    public XUpdate supportSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.onUpdateFailureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        this.updateHttpService = updateHttpService;
        return this;
    }

    public void init(Application application) {
        this.context = application;
        log("init");
    }

    void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    void fail(int code, String message) {
        UpdateError error = new UpdateError(code, message);
        log(error.toString());
        if (onUpdateFailureListener != null) {
            onUpdateFailureListener.onFailure(error);
        }
    }
}

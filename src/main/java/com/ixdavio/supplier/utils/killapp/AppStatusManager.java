package com.ixdavio.supplier.utils.killapp;

/**
 * Whether the process went through WelcomeActivity: -1 until it does (so a screen restored after
 * the system killed the app goes back to the start), 1 after.
 */
public class AppStatusManager {
    private static final AppStatusManager instance = new AppStatusManager();
    private int appStatus = -1;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}

// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk.session), not the library: an in-process message store.
// Tells whether the calling process is the app's main process (named after the package).
package com.tencent.imsdk.session;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class SessionWrapper {

    /** True when this process carries the package's name, or when the name cannot be found out. */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        String processName = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        }
        if (processName == null && Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        }
        return processName == null || processName.equals(context.getPackageName());
    }
}

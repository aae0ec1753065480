// Stand-in for JPush (cn.jpush.android), not the SDK: the push service can't be had here, so no
// message ever arrives. It keeps the alias and tags on the device: setAliasAndTags answers the
// callback on the main thread with code 0, or ERROR_INVALID_ALIAS for an alias that is empty, too
// long or has characters JPush does not take. The ACTION_/EXTRA_ names are those a push broadcast
// carries to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static final int ERROR_INVALID_ALIAS = 6003;

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stand_in";
    private static final Pattern ALIAS = Pattern.compile("[\\w@!#$&*+=.|\\u4e00-\\u9fa5]{1,40}");
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: no push service on this device");
        }
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        final int code;
        if (alias == null || !ALIAS.matcher(alias).matches()) {
            code = ERROR_INVALID_ALIAS;
        } else {
            code = 0;
            SharedPreferences.Editor editor = prefs(context).edit().putString("alias", alias);
            if (tags != null) {
                editor.putStringSet("tags", new HashSet<>(tags));
            }
            editor.apply();
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, alias, tags);
            }
        });
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

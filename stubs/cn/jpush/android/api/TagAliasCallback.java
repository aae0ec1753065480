// Stand-in for JPush (cn.jpush.android), not the SDK: the push service can't be had here. Told the
// result of setting an alias and tags: code 0 when they were taken.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}

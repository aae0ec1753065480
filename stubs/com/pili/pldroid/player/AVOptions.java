// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player), not the SDK: video play can't be had
// here. The player options, set before a play starts.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final String KEY_LOG_LEVEL = "log-level";

    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }
}

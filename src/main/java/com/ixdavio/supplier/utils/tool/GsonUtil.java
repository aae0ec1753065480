package com.ixdavio.supplier.utils.tool;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson helpers: text to a bean, a JSON object to a map of strings, and whether text is JSON.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /** A JSON object such as {"0":"url0","1":"url1"} as a map, in the object's order. */
    public static Map<String, String> GsonToMaps(String gsonString) {
        return gson.fromJson(gsonString, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /** True for a JSON object or array, false for anything else (an HTML error page, plain text). */
    public static boolean isJson(String json) {
        if (json == null) {
            return false;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}

// Stand-in for the app's server (part of stubs/server, not the real backend): the state the stand-in server keeps.
//
// Everything starts from the seed data file (seed.json beside the sources) and lives in memory:
// accounts, sessions (sid tokens), SMS codes, suppliers, categories, goods, orders, ship-from
// addresses, freight and free-shipping rules, coupons, money records, withdrawals, bank cards and
// the agreement pages. Records are kept as Gson JsonObjects with the field names of the seed file;
// the routes turn them into the reply shapes the app's models declare.
//
// Seed times are either "yyyy-MM-dd HH:mm:ss" (China time) or relative to the moment the seed is
// loaded: "now", "now-5m", "now-2h", "now-3d", "now+30d". They are kept as epoch seconds.
//
// Every public method locks the store, so a test thread may read it while the server answers.
package com.ixdavio.supplier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    /** The system property naming a seed file; without it the seed is found as described in {@link #readSeedText()}. */
    public static final String SEED_PROPERTY = "supplier.server.seed";

    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");
    private static final Pattern RELATIVE_TIME = Pattern.compile("now(?:([+-])(\\d+)([smhd]))?");

    private final SecureRandom random = new SecureRandom();

    /** The seed's top-level "app", "version", "pages" ... objects and every collection, as loaded. */
    private JsonObject seed;
    /** Collections by name: accounts, suppliers, categories, goods, orders, ... */
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** sid token -> uid. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    /** phone -> the last SMS code sent to it. */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** bank-card SMS token -> uid, handed out by tbb/bank-card/confirm-code. */
    private final Map<String, String> cardTokens = new HashMap<>();
    /** Uploaded files by name, served under /upload/. */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private long nextId = 90000;

    public Store() {
        reset();
    }

    /** Drops everything and loads the seed again. */
    public synchronized void reset() {
        seed = new JsonParser().parse(readSeedText()).getAsJsonObject();
        tables.clear();
        sessions.clear();
        smsCodes.clear();
        cardTokens.clear();
        uploads.clear();
        nextId = 90000;
        long now = now();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (!entry.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                if (element.isJsonObject()) {
                    JsonObject row = element.getAsJsonObject().deepCopy();
                    resolveTimes(row, now);
                    rows.add(row);
                }
            }
            tables.put(entry.getKey(), rows);
        }
    }

    /**
     * The seed text: the file the system property supplier.server.seed names; else the classpath
     * resource "seed.json", "server/seed.json" or "com/ixdavio/supplier/server/seed.json"; else the file
     * stubs/server/seed.json under the working directory (the project root when Maven runs).
     */
    static String readSeedText() {
        try {
            String path = System.getProperty(SEED_PROPERTY);
            if (path != null && !path.isEmpty()) {
                return readAll(new FileInputStream(path));
            }
            ClassLoader loader = Store.class.getClassLoader();
            for (String name : new String[]{"seed.json", "server/seed.json", "com/ixdavio/supplier/server/seed.json"}) {
                InputStream in = loader == null ? null : loader.getResourceAsStream(name);
                if (in != null) {
                    return readAll(in);
                }
            }
            File file = new File("stubs/server/seed.json");
            if (file.exists()) {
                return readAll(new FileInputStream(file));
            }
        } catch (IOException e) {
            throw new IllegalStateException("the server stand-in can't read its seed", e);
        }
        throw new IllegalStateException("no seed.json for the server stand-in: set -D" + SEED_PROPERTY + "=<path>");
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Turns every "*_time" / "*_date" string of a record (and of its nested records) into epoch seconds. */
    private static void resolveTimes(JsonObject row, long now) {
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                resolveTimes(value.getAsJsonObject(), now);
            } else if (value.isJsonArray()) {
                for (JsonElement element : value.getAsJsonArray()) {
                    if (element.isJsonObject()) {
                        resolveTimes(element.getAsJsonObject(), now);
                    }
                }
            } else if ((entry.getKey().endsWith("_time") || entry.getKey().endsWith("_date"))
                    && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                entry.setValue(new JsonPrimitive(parseTime(value.getAsString(), now)));
            }
        }
    }

    static long parseTime(String text, long now) {
        Matcher m = RELATIVE_TIME.matcher(text.trim());
        if (m.matches()) {
            if (m.group(1) == null) {
                return now;
            }
            long amount = Long.parseLong(m.group(2));
            long unit = "s".equals(m.group(3)) ? 1 : "m".equals(m.group(3)) ? 60 : "h".equals(m.group(3)) ? 3600 : 86400;
            return "+".equals(m.group(1)) ? now + amount * unit : now - amount * unit;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setTimeZone(CHINA);
            format.setLenient(false);
            try {
                return format.parse(text.trim()).getTime() / 1000;
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- reading for tests

    /** The SMS code last sent to this phone (sms_new or a bank-card message), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A copy of one collection of the seed's names (accounts, goods, orders, bonus, ...). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject row : table(table)) {
            copy.add(row.deepCopy());
        }
        return copy;
    }

    /** A copy of the record of a collection whose field key equals value, or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        JsonObject row = findRow(table, key, value);
        return row == null ? null : row.deepCopy();
    }

    /** The uid a sid token belongs to, or null. */
    public synchronized String uidOfToken(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    /** Opens a session for the account with this phone, as a login would, and returns its sid (null if no such account). */
    public synchronized String login(String phone) {
        JsonObject account = findRow("accounts", "phone", phone);
        return account == null ? null : newSession(str(account, "uid"));
    }

    // ---------------------------------------------------------------- for the routes

    List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    JsonObject findRow(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            if (value.equals(str(row, key))) {
                return row;
            }
        }
        return null;
    }

    JsonObject seedObject(String name) {
        JsonElement element = seed.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    String newSession(String uid) {
        String sid = randomHex(16);
        sessions.put(sid, uid);
        return sid;
    }

    /** Makes a new code of the given length, keeps it for the phone and returns it. */
    String sendSms(String phone) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(phone, code.toString());
        return code.toString();
    }

    /** True when the code is the one last sent to the phone; a matching code is used up. */
    boolean useSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    String newCardToken(String uid) {
        String token = randomHex(12);
        cardTokens.put(token, uid);
        return token;
    }

    boolean useCardToken(String token, String uid) {
        if (token != null && uid.equals(cardTokens.get(token))) {
            cardTokens.remove(token);
            return true;
        }
        return false;
    }

    String putUpload(String extension, byte[] bytes) {
        String name = "f" + (++nextId) + (extension.isEmpty() ? "" : "." + extension);
        uploads.put(name, bytes);
        return name;
    }

    byte[] upload(String name) {
        return uploads.get(name);
    }

    /** A new id, above every seeded one. */
    String newId() {
        return String.valueOf(++nextId);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    // ---------------------------------------------------------------- small helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String str(JsonObject row, String key) {
        if (row == null) {
            return "";
        }
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static int integer(JsonObject row, String key) {
        String text = str(row, key);
        try {
            return text.isEmpty() ? 0 : new BigDecimal(text).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long time(JsonObject row, String key) {
        String text = str(row, key);
        try {
            return text.isEmpty() ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return parseTime(text, now());
        }
    }

    static BigDecimal money(JsonObject row, String key) {
        return money(str(row, key));
    }

    static BigDecimal money(String text) {
        try {
            return text == null || text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** "12.5" -> "12.50". */
    static String money2(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "12.5" -> "¥12.50", the formated_* style of the old API. */
    static String yuan(BigDecimal value) {
        return "¥" + money2(value);
    }

    static String formatTime(long epochSeconds) {
        if (epochSeconds <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(CHINA);
        return format.format(new Date(epochSeconds * 1000));
    }

    static boolean sameChinaDay(long a, long b) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(CHINA);
        return format.format(new Date(a * 1000)).equals(format.format(new Date(b * 1000)));
    }

    static JsonArray array(JsonObject row, String key) {
        JsonElement value = row.get(key);
        if (value == null || !value.isJsonArray()) {
            JsonArray created = new JsonArray();
            row.add(key, created);
            return created;
        }
        return value.getAsJsonArray();
    }

    /** The name of a province (regions) or of a city or district under it (region_children); "" when unknown. */
    public synchronized String regionName(String regionId) {
        JsonObject row = findRow("regions", "region_id", regionId);
        return str(row != null ? row : findRow("region_children", "region_id", regionId), "region_name");
    }
}

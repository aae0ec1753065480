// Stand-in for the app's server (part of stubs/server, not the real backend): one request as a route sees it.
package com.ixdavio.supplier.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Call {
    /** Which of the app's APIs the request came through. */
    enum Api { OLD, NEW, JAVA }

    final Api api;
    /** The old API's url= path, the new API's r= route, or the Java service's path (jubao/account/..). */
    final String path;
    /** Query and form fields together (an act= inside url= included). */
    final Map<String, String> params;
    /** The token header (or the Java service's tbb_user_token field). */
    final String token;
    /** "http://host:port/" as the app reached the server, for the links and images of the replies. */
    final String base;
    /** The first uploaded file of a multipart request: its part's file name and bytes. */
    String fileName;
    byte[] fileBytes;
    /** Every uploaded file of a multipart request by its part's field name, in the order sent. */
    final Map<String, Upload> files = new LinkedHashMap<>();

    /** The logged-in account, when the token is known. */
    JsonObject account;
    /** That account's supplier record, when it has one. */
    JsonObject supplier;

    Call(Api api, String path, Map<String, String> params, String token, String base) {
        this.api = api;
        this.path = path;
        this.params = params == null ? new LinkedHashMap<String, String>() : params;
        this.token = token;
        this.base = base;
    }

    /** A field's value, "" when it is absent. */
    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    boolean has(String name) {
        return !param(name).isEmpty();
    }

    /** The field's value, or a failure with this message when it is empty. */
    String require(String name, String message) {
        String value = param(name);
        if (value.isEmpty()) {
            throw new Failure(message);
        }
        return value;
    }

    String uid() {
        return Store.str(account, "uid");
    }

    String supplierId() {
        return Store.str(supplier, "supplier_id");
    }

    /** A link the app can open: seeded paths that start with "/" are served by this server. */
    String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty()) {
            return "";
        }
        if (pathOrUrl.startsWith("/")) {
            return base + pathOrUrl.substring(1);
        }
        return pathOrUrl;
    }

    /** A file part: its file name and bytes. */
    static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** A refused request: the reply's failure code and message (and, where a caller reads it, data). */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object data;

        Failure(String message) {
            this(SupplierServer.CODE_FAILED, message, null);
        }

        Failure(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }
}

// Stand-in for the app's server (part of stubs/server, not the real backend): the start and login
// jobs (SMS, WeChat, the shop owner's invitation code), the agreement pages, the IM login info and the
// update check (file uploads: MineRoutes' id_card). Also a plain stand-in for WeChat's sign-in server
// (sns/oauth2/access_token, where the setting weixin.server points): see weixinToken.
package com.ixdavio.supplier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.IMStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Pattern;

import static com.ixdavio.supplier.server.Store.str;

final class StartRoutes {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final Store store;

    StartRoutes(Store store) {
        this.store = store;
    }

    void register(SupplierServer server) {
        // WelcomeActivity -> AppIDBean.MainData
        server.route(Call.Api.NEW, "tbb/index/get-initialize", SupplierServer.Access.OPEN, this::initialize);
        // LoginPresenter.sendCode (and the phone-change screens): the body is not read on success
        server.route(Call.Api.OLD, "sms_new", SupplierServer.Access.OPEN, this::sendSms);
        // LoginPresenter.doLogin (act=login), BindShopOwnerPresenter (act=select_shop_by_code) -> PhoneLoginBean.MainData
        server.route(Call.Api.OLD, "user/signin_new", SupplierServer.Access.OPEN, this::signIn);
        // WXEntryActivity (act=wx_login), BindingPhoneNoActivity and PasswordActivity (act=wx_binding) -> PhoneLoginBean.MainData
        server.route(Call.Api.OLD, "user/weixin_signin", SupplierServer.Access.OPEN, this::weixinSignIn);
        // WXEntryActivity after 绑定微信 in account security (act=relevance_wx) -> ReturnBean.MainData
        server.route(Call.Api.OLD, "user/safe_vip", SupplierServer.Access.LOGIN, this::relevanceWeixin);
        // AboutUsNewPresenter -> AboutUsBean.MainData
        server.route(Call.Api.OLD, "user/shop_help", SupplierServer.Access.OPEN, this::shopHelp);
        // SupplierConversationFragment / MainActivity -> IMKITBean.MainData
        server.route(Call.Api.NEW, "lv/user/tim-login-info", SupplierServer.Access.LOGIN, this::imLoginInfo);
        // the update check (UrlUtil.HOME_INDEX_ACT_GET_VERSION): the seed's "version" record
        server.route(Call.Api.OLD, "homeVip/index", SupplierServer.Access.OPEN, this::homeIndex);
        // the older consumer tabs of a store keeper or push hand (MainActivity.setUrl), the same answers
        server.route(Call.Api.OLD, "home/index", SupplierServer.Access.OPEN, this::homeIndex);
    }

    /** AppIDBean.Data: the AZ_* ids are Base64 of the plain ids (Base64Utils.subKey hands them back unchanged). */
    private Object initialize(Call call) {
        JsonObject app = store.seedObject("app");
        return Json.object(
                "AZ_WXAPPID", base64(str(app, "wx_app_id")),
                "AZ_WXAPPSECRET", base64(str(app, "wx_app_secret")),
                "AZ_TXIMAPPID", base64(str(app, "tx_im_app_id")),
                "AZ_TXIMAPPIDDEBUG", base64(str(app, "tx_im_app_id_debug")),
                "AZ_TXLICENCEURL", base64(call.url(str(app, "tx_licence_url"))),
                "AZ_SYAPPID", base64(str(app, "sy_app_id")),
                "AZ_SYAPPKEY", base64(str(app, "sy_app_key")),
                "split_money_scale", str(app, "split_money_scale"),
                "new_split_money", str(app, "new_split_money"));
    }

    private static String base64(String plain) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    private Object sendSms(Call call) {
        String phone = call.require("phone", "请输入手机号");
        if (!PHONE.matcher(phone).matches()) {
            throw new Call.Failure("请输入正确的手机号");
        }
        store.sendSms(phone);
        return Json.object();
    }

    /** act=login: the code must be the one sent to the phone; an unknown phone is not registered. */
    private Object signIn(Call call) {
        if ("select_shop_by_code".equals(call.param("act"))) {
            return joinShop(call);
        }
        if (!"login".equals(call.param("act"))) {
            throw new Call.Failure("不支持的操作");
        }
        String phone = call.require("phone", "请输入手机号");
        String code = call.require("code", "请输入验证码");
        if (!store.useSms(phone, code)) {
            throw new Call.Failure("验证码错误");
        }
        JsonObject account = store.findRow("accounts", "phone", phone);
        if (account == null) {
            return loginData(call, null, phone, "", 0);
        }
        return loginData(call, account, phone, store.newSession(str(account, "uid")), 1);
    }

    /**
     * act=select_shop_by_code: the phone's account joins the shop whose code it gives and logs in. A phone without
     * an account gets one here, with the WeChat ids wx_binding kept for it.
     */
    private Object joinShop(Call call) {
        String phone = call.require("phone", "请输入手机号");
        JsonObject shop = store.findRow("shops", "shop_code", call.require("shop_code", "请输入邀请码").toUpperCase());
        if (shop == null) {
            throw new Call.Failure("邀请码不存在");
        }
        JsonObject account = store.findRow("accounts", "phone", phone);
        if (account == null) {
            String uid = store.newId();
            account = Json.object("uid", uid, "phone", phone, "name", "", "nick_name", phone, "user_name", "u" + phone,
                    "identity", "vip", "user_rank", "1", "headimg", "", "birthday", "", "tbb_code", "TB" + uid,
                    "im_user_id", "u" + uid, "im_password", "", "pay_password", "", "user_money", "0.00");
            JsonObject weixin = store.findRow("wx_pending", "phone", phone);
            if (weixin != null) {
                account.addProperty("wx_unionid", str(weixin, "unionid"));
                account.addProperty("wx_openid", str(weixin, "openid"));
                store.table("wx_pending").remove(weixin);
            }
            store.table("accounts").add(account);
        }
        String uid = str(account, "uid");
        JsonObject binding = store.findRow("shop_bindings", "uid", uid);
        if (binding == null) {
            binding = Json.object("uid", uid);
            store.table("shop_bindings").add(binding);
        }
        binding.addProperty("owner_uid", str(shop, "uid"));
        binding.addProperty("bind_time", Store.now());
        return loginData(call, account, phone, store.newSession(uid), 1);
    }

    /**
     * act=wx_login: the account the WeChat (unionid) is bound to logs in; a WeChat no account holds is answered succeed 2
     * (no such user), on which WXEntryActivity goes on to the binding of a phone.
     * act=wx_binding: with the SMS code of the phone, the WeChat is bound to the phone's account, which logs in;
     * a phone without an account is not registered, and its WeChat ids wait for its account (select_shop_by_code).
     */
    private Object weixinSignIn(Call call) {
        String act = call.param("act");
        if ("wx_login".equals(act)) {
            JsonObject account = store.findRow("accounts", "wx_unionid", call.require("unionid", "微信授权失败"));
            if (account == null) {
                return new SupplierServer.Whole(Json.object("status", SupplierServer.oldStatus(2, "", "用户不存在"), "data", null));
            }
            return loginData(call, account, str(account, "phone"), store.newSession(str(account, "uid")), 1);
        }
        if (!"wx_binding".equals(act)) {
            throw new Call.Failure("不支持的操作");
        }
        String phone = call.require("phone", "请输入手机号");
        if (!store.useSms(phone, call.require("code", "请输入验证码"))) {
            throw new Call.Failure("验证码错误");
        }
        JsonObject account = store.findRow("accounts", "phone", phone);
        if (account == null) {
            store.table("wx_pending").removeIf(row -> phone.equals(str(row, "phone")));
            store.table("wx_pending").add(Json.object("phone", phone, "unionid", call.param("unionid"), "openid", call.param("openid")));
            return loginData(call, null, phone, "", 0);
        }
        bindWeixin(call, account);
        return loginData(call, account, phone, store.newSession(str(account, "uid")), 1);
    }

    /** act=relevance_wx: the WeChat of the sign-in that follows account security's code check is bound to the account. */
    private Object relevanceWeixin(Call call) {
        if (!"relevance_wx".equals(call.param("act"))) {
            throw new Call.Failure("不支持的操作");
        }
        bindWeixin(call, call.account);
        return Json.object("msg", "绑定成功");
    }

    private static void bindWeixin(Call call, JsonObject account) {
        account.addProperty("wx_unionid", call.require("unionid", "微信授权失败"));
        account.addProperty("wx_openid", call.param("openid"));
    }

    /**
     * WeChat's sign-in server, a plain stand-in: sns/oauth2/access_token exchanges the code WeChat handed the app
     * for an access token, an openid and a unionid, each derived from that code (the code stands for the WeChat
     * user who signed in: the same code gives the same ids).
     */
    static JsonObject weixinToken(Map<String, String> query) {
        String code = query.get("code");
        return Json.object("access_token", "at_" + code, "expires_in", 7200, "refresh_token", "rt_" + code,
                "openid", "o_" + code, "scope", "snsapi_userinfo", "unionid", "u_" + code);
    }

    private JsonObject loginData(Call call, JsonObject account, String phone, String sid, int registered) {
        JsonObject district = account != null && account.has("district") && account.get("district").isJsonObject()
                ? account.getAsJsonObject("district") : new JsonObject();
        boolean supplier = account != null && store.findRow("suppliers", "uid", str(account, "uid")) != null;
        return Json.object(
                "birthday", str(account, "birthday"),
                "district", Json.object(
                        "city", str(district, "city"), "city_name", str(district, "city_name"),
                        "country", str(district, "country"), "country_name", str(district, "country_name"),
                        "district", str(district, "district"), "district_name", str(district, "district_name"),
                        "province", str(district, "province"), "province_name", str(district, "province_name")),
                "headimg", call.url(str(account, "headimg")),
                "identity", str(account, "identity"),
                "imPassword", str(account, "im_password"),
                "imUserId", str(account, "im_user_id"),
                "is_register", registered,
                "is_supplier", supplier ? "1" : "0",
                "name", str(account, "name"),
                "nick_name", str(account, "nick_name"),
                "phone", phone,
                "sid", sid,
                "uid", str(account, "uid"),
                "user_rank", str(account, "user_rank"),
                "user_name", str(account, "user_name"),
                "wx_headimgurl", "",
                "wxmp", "",
                "wx_nick_name", "",
                "tbb_code", str(account, "tbb_code"),
                "user_phone", phone);
    }

    /** AboutUsBean.Data: shopHelp is the link of the page named by act. */
    private Object shopHelp(Call call) {
        String act = call.require("act", "缺少参数");
        if (!store.seedObject("pages").has(act)) {
            throw new Call.Failure("页面不存在");
        }
        return Json.object("shopHelp", call.base + "wap/shop_help.php?code=" + act);
    }

    /** The HTML of /wap/shop_help.php?code=..., or null when the seed has no such page. */
    static String helpPage(Store store, String code) {
        JsonObject pages = store.seedObject("pages");
        if (code == null || !pages.has(code) || !pages.get(code).isJsonObject()) {
            return null;
        }
        JsonObject page = pages.getAsJsonObject(code);
        String html = page(str(page, "title"), str(page, "body"));
        // a page's links, such as the red envelope's mobile/share and mobile/home, which RedEnvelopeActivity handles
        StringBuilder links = new StringBuilder();
        for (JsonElement link : page.has("links") ? page.getAsJsonArray("links") : new JsonArray()) {
            links.append("<p><a href=\"").append(escape(str(link.getAsJsonObject(), "href"))).append("\">")
                    .append(escape(str(link.getAsJsonObject(), "text"))).append("</a></p>");
        }
        return html.replace("</body>", links + "</body>");
    }

    static String page(String title, String body) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>")
                .append(escape(title)).append("</title></head><body><h3>").append(escape(title)).append("</h3>");
        for (String paragraph : body.split("\n")) {
            if (!paragraph.trim().isEmpty()) {
                html.append("<p>").append(escape(paragraph.trim())).append("</p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * IMKITBean.Data: the account's IM identity for the IM stand-in. As the real server does when it hands
     * out an IM login, each account's nickname and face are registered with IM, so chats show names.
     */
    private Object imLoginInfo(Call call) {
        JsonObject app = store.seedObject("app");
        for (JsonObject account : store.table("accounts")) {
            JsonObject supplier = store.findRow("suppliers", "uid", str(account, "uid"));
            IMStore.getInstance().setUserProfile(imUserId(account), imName(account, supplier), call.url(imFace(account, supplier)));
        }
        String userId = imUserId(call.account);
        return Json.object(
                "accountModel", 1,
                "accountType", 0,
                "sdkAppID", str(app, "tx_im_app_id"),
                "userAvatar", call.url(imFace(call.account, call.supplier)),
                "userName", imName(call.account, call.supplier),
                "userSig", "sig-" + userId,
                "userID", userId);
    }

    private static String imUserId(JsonObject account) {
        return str(account, "im_user_id").isEmpty() ? "u" + str(account, "uid") : str(account, "im_user_id");
    }

    /** A supplier's company name, else the account's nickname or name. */
    private static String imName(JsonObject account, JsonObject supplier) {
        if (supplier != null && !str(supplier, "company_name").isEmpty()) {
            return str(supplier, "company_name");
        }
        return str(account, "nick_name").isEmpty() ? str(account, "name") : str(account, "nick_name");
    }

    private static String imFace(JsonObject account, JsonObject supplier) {
        return supplier != null ? str(supplier, "logo") : str(account, "headimg");
    }

    private Object homeIndex(Call call) {
        if (!call.has("act")) {
            return homeTabs(call);
        }
        if ("get_time".equals(call.param("act"))) {
            // NewTimeBean: the server's clock in seconds, from which MainActivity keeps the device's offset
            return Json.object("time", System.currentTimeMillis() / 1000);
        }
        if (!"get_version".equals(call.param("act"))) {
            throw new Call.Failure("不支持的操作");
        }
        JsonObject version = store.seedObject("version");
        return Json.object(
                "version_code", Store.integer(version, "version_code"),
                "version_name", str(version, "version_name"),
                "update_content", str(version, "update_content"),
                "download_url", call.url(str(version, "download_url")),
                "is_force", str(version, "is_force"));
    }

    /**
     * XuanPinBean.Data / ShouYeBean.Data of the older consumer tabs: the banners and ads by place,
     * the top categories (one tab each) and the time slots.
     */
    private Object homeTabs(Call call) {
        List<JsonObject> ads = new ArrayList<>(store.table("home_ads"));
        ads.sort((a, b) -> Store.integer(a, "sort") - Store.integer(b, "sort"));
        List<JsonObject> banner = new ArrayList<>();
        List<JsonObject> bannerAd = new ArrayList<>();
        List<JsonObject> iframe = new ArrayList<>();
        for (JsonObject ad : ads) {
            JsonObject answer = Json.object("ad_code", call.url(str(ad, "ad_code")), "ad_link", str(ad, "ad_link"),
                    "ad_name", str(ad, "ad_name"), "is_belong", Store.integer(ad, "is_belong"), "is_show_level", "",
                    "ad_id", str(ad, "ad_id"), "is_share", "0", "image_size", Json.object("height", "320", "width", "750"),
                    "banner_color", call.url(str(ad, "banner_color")));
            if ("banner".equals(str(ad, "place"))) {
                banner.add(answer);
            } else if ("mid_banner".equals(str(ad, "place"))) {
                bannerAd.add(answer);
            } else if ("iframe".equals(str(ad, "place"))) {
                iframe.add(answer);
            }
        }
        List<JsonObject> categories = new ArrayList<>();
        for (JsonObject category : store.table("categories")) {
            if ("0".equals(str(category, "parent_id"))) {
                categories.add(Json.object("id", str(category, "cat_id"), "name", str(category, "cat_name"),
                        "image", "", "img_url", "", "url", ""));
            }
        }
        List<JsonObject> slots = new ArrayList<>();
        for (JsonObject slot : store.table("flash_slots")) {
            slots.add(Json.object("cat_id", str(slot, "cat_id"), "cat_name", str(slot, "cat_name"),
                    "time", String.valueOf(Store.time(slot, "start_time")), "url", ""));
        }
        return Json.object("banner", banner, "iframe", iframe, "banner_ad", bannerAd, "category", categories, "time", slots);
    }
}

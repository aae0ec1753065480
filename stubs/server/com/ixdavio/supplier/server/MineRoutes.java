// Stand-in for the app's server (part of stubs/server, not the real backend): the Mine page and the shopkeeper's store shop.
package com.ixdavio.supplier.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.ixdavio.supplier.server.Store.str;

final class MineRoutes {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dX]");

    private final Store store;

    MineRoutes(Store store) {
        this.store = store;
    }

    void register(SupplierServer server) {
        // MinePresenter, the address screens, the profile and nickname screens: one path, the act field says what
        // (store keepers and push hands reach the same answers under user/info)
        server.route(Call.Api.OLD, "user/info_vip", SupplierServer.Access.LOGIN, this::userInfo);
        server.route(Call.Api.OLD, "user/info", SupplierServer.Access.LOGIN, this::userInfo);
        // AppenAddressPresenter (item 2) -> AreaDataEntity: provinces, cities, districts
        server.route(Call.Api.OLD, "region", SupplierServer.Access.OPEN, this::regions);
        // RealNameListPresenter (idcard_list) and RealNameActivity (add_idcard, edit, del, api_ocr); upload_idimg keeps a file
        server.route(Call.Api.OLD, "id_card", SupplierServer.Access.LOGIN, this::idCard);
        // SafePresenter (act=mine -> SafeBean) and ChangePhoneNoPresenter (check the old phone, bind the new one)
        server.route(Call.Api.OLD, "user/safe", SupplierServer.Access.LOGIN, this::safe);
        // NewStoreShopFragment and ShopMessageActivity (ShopManagerBean), ShopNameActivity (ReturnBean)
        server.route(Call.Api.OLD, "vuser/v_shop/detail", SupplierServer.Access.LOGIN, this::shopDetail);
        server.route(Call.Api.OLD, "vuser/v_shop/update", SupplierServer.Access.LOGIN, this::shopUpdate);
        // ShopMessageActivity (ReturnBean): a picture of the shop, kept in the field its part is named by
        server.route(Call.Api.OLD, "vuser/v_shop/uploadshop_img", SupplierServer.Access.LOGIN, this::shopPicture);
        // ShopPreviewActivity -> ShopPreviewBean.MainData: the keeper's shop as buyers see it
        server.route(Call.Api.OLD, "vuser/vshop_display", SupplierServer.Access.LOGIN, this::shopPreview);
        // BabyFansPresenter -> BabyBean.MainData: the shop's fans (type 2 all, 1 shopkeepers, 0 VIPs)
        server.route(Call.Api.OLD, "my_vip", SupplierServer.Access.LOGIN, this::fans);
        // VisitPresenter -> VisitBean.MainData: the shop's last seven days of visits, its hot goods and categories
        server.route(Call.Api.OLD, "stat/stat_visit", SupplierServer.Access.LOGIN, this::visits);
        // ShopVipPresenter -> ShopPreviewBean.MainData: the shop the user is bound to, its goods ten a page
        server.route(Call.Api.OLD, "vshop_display_vip", SupplierServer.Access.LOGIN, this::boundShop);
        // CurrentBalanceActivity -> CurrenBalanceBean.MainData (a GET, the token in the header): the bills of the ledger its
        // type names, 3 (TBB_WITHDRAW_CMO) the operations centre's, 1 the user's own
        server.route(Call.Api.OLD, "order/list/orderAmountList_new", SupplierServer.Access.OPEN, this::balance);
        // ShopManagerSingleFragment and ShopSortFragment: the keeper's shop goods (ShopManagerSingleBean), its brands
        // (ShopManaGerBrandBean), the new order of a drag (itemSort) and taking one off the shop (dropShopItem)
        server.route(Call.Api.OLD, "vuser/man_vshop/singleGoodsPage", SupplierServer.Access.LOGIN, call -> shopGoods(call, ownShop(call)));
        server.route(Call.Api.OLD, "vuser/man_vshop/brandGoodsPage", SupplierServer.Access.LOGIN, this::shopBrands);
        server.route(Call.Api.OLD, "vuser/man_vshop/itemSort", SupplierServer.Access.LOGIN, this::sortShopGoods);
        server.route(Call.Api.OLD, "vuser/man_vshop/dropShopItem", SupplierServer.Access.LOGIN, this::dropShopGoods);
        // NewStoreShopFragment (the operations centre entry) -> ContractBean.MainData: the keeper's cooperation contract
        server.route(Call.Api.NEW, "tbb/oa-contract/get-status", SupplierServer.Access.LOGIN, this::contract);
        // OAMainFragment: act=work_team -> OAMainBean (the keeper, its income and its team's sales); OATeamFragment:
        // team_shops_manage -> OATeamUserBean, team_manage -> OADirectTeamBean; OAFinanceFragment: finance_manage ->
        // OAFinanceBean; OAFinanceMonthInfoActivity: month_finance_manage -> OAFinanceMonthBean
        server.route(Call.Api.OLD, "vuser/user_rank", SupplierServer.Access.LOGIN, this::operations);
        // UpperShelfPresenter, HomeFragment, GoodsDetailInfoActivity: a shopkeeper puts goods into the own shop or takes them out
        server.route(Call.Api.OLD, "vuser/man_vshop/pickupShopItem", SupplierServer.Access.LOGIN, this::pickUpShopGoods);
        server.route(Call.Api.OLD, "vuser/man_vshop/quickDropShopGoods", SupplierServer.Access.LOGIN, this::quickDropShopGoods);
        // BrandListAdapter: a brand leaves the own shop (its goods there do)
        server.route(Call.Api.OLD, "vuser/man_vshop/quickDropShopBrands", SupplierServer.Access.LOGIN, this::quickDropShopBrands);
    }

    private Object userInfo(Call call) {
        String act = call.param("act");
        switch (act) {
            case "vip_mine":
                return minePage(call);
            case "personal_info":
                return personalInfo(call);
            case "edit_nick_name":
                return editNickName(call);
            case "headimg":
            case "wxmp":
                return uploadProfilePicture(call, act);
            case "address_list":
                return addressList(call);
            case "alter_address":
                return addressDetail(call);
            case "add_address":
            case "edit_address":
                return saveAddress(call, "edit_address".equals(act));
            case "delete_address":
                return deleteAddress(call);
            case "cloud_address_resolve":
                return resolveAddress(call);
            case "bonus_list":
                return coupons(call);
            case "exchange_coupon":
                return redeem(store, call, call.require("coupon", "请输入优惠券码"));
            case "bonus_goods_list":
                return couponGoods(call);
            case "giving_coupon":
                return giveCoupon(call);
            case "store_mine":
                return storeMine(call);
            case "tebi_list_count":
                return pointCounts(call);
            case "tebi_list":
                return points(call);
            case "edit_binding_shop":
                return canChangeShop(call);
            case "edit_shop_by_code":
                return shopByCode(call);
            case "edit_shop":
                return changeShop(call);
            case "training_teacher":
                return trainingTeacher(call);
            default:
                throw new Call.Failure("不支持的操作");
        }
    }

    // ---------------------------------------------------------------- M1 the Mine page

    /** MineVipBean.Data: the account, its order counters, unread messages, coupons, points and balance. */
    private Object minePage(Call call) {
        JsonObject account = call.account;
        String uid = call.uid();
        int awaitPay = 0;
        int awaitShip = 0;
        int shipped = 0;
        for (JsonObject order : store.table("orders")) {
            if (!uid.equals(str(order, "user_id"))) {
                continue;
            }
            String status = str(order, "order_status");
            if ("0".equals(status) && "0".equals(str(order, "pay_status"))) {
                awaitPay++;
            } else if ("1".equals(status) && "2".equals(str(order, "pay_status")) && "0".equals(str(order, "shipping_status"))) {
                awaitShip++;
            } else if ("1".equals(str(order, "shipping_status"))) {
                shipped++;
            }
        }
        int unread = 0;
        for (JsonObject message : store.table("messages")) {
            if ((uid.equals(str(message, "uid")) || str(message, "uid").isEmpty()) && !isRead(uid, str(message, "push_id"))) {
                unread++;
            }
        }
        int coupons = 0;
        for (JsonObject coupon : store.table("coupons_user")) {
            if (uid.equals(str(coupon, "uid")) && "0".equals(str(coupon, "status"))) {
                coupons++;
            }
        }
        int points = 0;
        for (JsonObject point : store.table("points_log")) {
            if (uid.equals(str(point, "uid")) && pointState(point) == 1) {
                points++;
            }
        }
        String identity = str(account, "identity");
        return Json.object(
                "await_pay_num", String.valueOf(awaitPay),
                "await_ship_num", String.valueOf(awaitShip),
                "bonus_nub", coupons,
                "headimg", call.url(str(account, "headimg")),
                "id", uid,
                "invite_shop_name", str(store.findRow("shops", "uid", boundOwner(uid)), "shop_name"),
                "mobile_phone", str(account, "phone"),
                "shipped_num", String.valueOf(shipped),
                "tb_nub", String.valueOf(points),
                "unread_news", unread,
                "user_name", displayName(account),
                "wx_nick_name", "",
                "chat_id", str(account, "im_user_id"),
                "identity", identity,
                "wx_headimgurl", "",
                "back_order_num", "0",
                "pushHandsUrl", call.base + "wap/shop_help.php?code=push_hands",
                "user_money", Store.money2(Store.money(account, "user_money")),
                "is_push_show", "vip".equals(identity) ? 1 : 0,
                "chat_info", Json.object());
    }

    private static String displayName(JsonObject account) {
        return str(account, "nick_name").isEmpty() ? str(account, "name") : str(account, "nick_name");
    }

    // ---------------------------------------------------------------- M4 profile

    /** MineBean.Data: the profile page. */
    private Object personalInfo(Call call) {
        JsonObject account = call.account;
        JsonObject district = account.has("district") && account.get("district").isJsonObject()
                ? account.getAsJsonObject("district") : new JsonObject();
        return Json.object(
                "birthday", str(account, "birthday"),
                "district", Json.object(
                        "city", str(district, "city"), "city_name", str(district, "city_name"),
                        "country", str(district, "country"), "country_name", str(district, "country_name"),
                        "district", str(district, "district"), "district_name", str(district, "district_name"),
                        "province", str(district, "province"), "province_name", str(district, "province_name")),
                "headimg", call.url(str(account, "headimg")),
                "id", call.uid(),
                "name", displayName(account),
                "sex", str(account, "sex"),
                "wxmp", call.url(str(account, "wxmp")));
    }

    private Object editNickName(Call call) {
        String name = call.require("nick_name", "请输入昵称");
        if (name.length() > 20) {
            throw new Call.Failure("昵称不能超过20个字");
        }
        call.account.addProperty("nick_name", name);
        return Json.object("msg", "修改成功");
    }

    /** act headimg (the avatar) or wxmp (the WeChat QR code): a multipart picture kept as the account's. */
    private Object uploadProfilePicture(Call call, String act) {
        if (call.fileBytes == null || call.fileBytes.length == 0) {
            throw new Call.Failure("请选择图片");
        }
        String stored = "/upload/" + store.putUpload("jpg", call.fileBytes);
        call.account.addProperty(act, stored);
        return Json.object("url", call.url(stored));
    }

    // ---------------------------------------------------------------- M2 shipping addresses

    private List<JsonObject> addresses(String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("user_addresses")) {
            if (uid.equals(str(row, "uid"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private String defaultAddressId(String uid) {
        for (JsonObject row : addresses(uid)) {
            if ("1".equals(str(row, "is_default"))) {
                return str(row, "address_id");
            }
        }
        return "";
    }

    private JsonObject ownAddress(Call call) {
        JsonObject row = store.findRow("user_addresses", "address_id", call.require("address_id", "地址ID不能为空"));
        if (row == null || !call.uid().equals(str(row, "uid"))) {
            throw new Call.Failure("地址不存在");
        }
        return row;
    }

    /** AddressManagerBean.Data: the default one first, then the others. */
    private Object addressList(Call call) {
        List<JsonObject> rows = addresses(call.uid());
        List<JsonObject> list = new ArrayList<>();
        String defaultId = defaultAddressId(call.uid());
        for (JsonObject row : rows) {
            JsonObject address = Json.object(
                    "address", str(row, "address"),
                    "address_id", str(row, "address_id"),
                    "city", str(row, "city"),
                    "consignee", str(row, "consignee"),
                    "country", str(row, "country"),
                    "district", str(row, "district"),
                    "idcode", "",
                    "merged", store.regionName(str(row, "province")) + " " + store.regionName(str(row, "city")) + " "
                            + store.regionName(str(row, "district")) + " " + str(row, "address"),
                    "mobile", str(row, "mobile"),
                    "province", str(row, "province"),
                    "user_id", str(row, "uid"));
            if (str(row, "address_id").equals(defaultId)) {
                list.add(0, address);
            } else {
                list.add(address);
            }
        }
        return Json.object("addressList", list.isEmpty() ? null : list, "default_address_id", defaultId);
    }

    /** EdiAdressBean.Data: one address to edit. */
    private Object addressDetail(Call call) {
        JsonObject row = ownAddress(call);
        return Json.object(
                "address", str(row, "address"), "address_id", str(row, "address_id"), "address_name", "",
                "address_status", "1", "best_time", "",
                "city", str(row, "city"), "city_name", store.regionName(str(row, "city")),
                "consignee", str(row, "consignee"), "country", str(row, "country"),
                "default_address_id", defaultAddressId(call.uid()),
                "district", str(row, "district"), "district_name", store.regionName(str(row, "district")),
                "email", "", "id_back_img", "", "id_front_img", "", "idcode", "",
                "mobile", str(row, "mobile"),
                "province", str(row, "province"), "province_name", store.regionName(str(row, "province")),
                "sign_building", "", "tel", "", "user_id", str(row, "uid"), "zipcode", "");
    }

    /** add_address / edit_address: the address field is the JSON AdressHelper.jsonEditString builds (ResultBean.Data). */
    private Object saveAddress(Call call, boolean edit) {
        JsonElement parsed = Json.parse(call.require("address", "请填写地址"));
        if (parsed == null || !parsed.isJsonObject()) {
            throw new Call.Failure("地址格式错误");
        }
        JsonObject sent = parsed.getAsJsonObject();
        if (str(sent, "consignee").isEmpty()) {
            throw new Call.Failure("请输入收货人姓名");
        }
        if (!MOBILE.matcher(str(sent, "mobile")).matches()) {
            throw new Call.Failure("请输入正确的手机号码");
        }
        if (str(sent, "province").isEmpty() || str(sent, "address").isEmpty()) {
            throw new Call.Failure("请填写完整的地址");
        }
        JsonObject row;
        if (edit) {
            row = store.findRow("user_addresses", "address_id", str(sent, "address_id"));
            if (row == null || !call.uid().equals(str(row, "uid"))) {
                throw new Call.Failure("地址不存在");
            }
        } else {
            row = Json.object("address_id", store.newId(), "uid", call.uid(), "is_default", "0");
            store.table("user_addresses").add(row);
        }
        for (String key : new String[]{"consignee", "mobile", "country", "province", "city", "district", "address"}) {
            row.addProperty(key, str(sent, key));
        }
        boolean first = addresses(call.uid()).size() == 1;
        if ("1".equals(str(sent, "default_address")) || first) {
            for (JsonObject other : addresses(call.uid())) {
                other.addProperty("is_default", "0");
            }
            row.addProperty("is_default", "1");
        }
        return Json.object("address_id", Integer.parseInt(str(row, "address_id")), "msg", "保存成功");
    }

    private Object deleteAddress(Call call) {
        JsonObject row = ownAddress(call);
        store.table("user_addresses").remove(row);
        if ("1".equals(str(row, "is_default"))) {
            List<JsonObject> rest = addresses(call.uid());
            if (!rest.isEmpty()) {
                rest.get(0).addProperty("is_default", "1");
            }
        }
        return Json.object();
    }

    /** cloud_address_resolve: finds the phone, the province, city and district the store knows, the name, the rest (AutoIntoBean.Data). */
    private Object resolveAddress(Call call) {
        String text = call.require("address", "请在输入框中粘贴地址信息");
        String rest = text.replaceAll("[,，;；:：]", " ");
        String mobile = "";
        Matcher m = MOBILE.matcher(rest);
        if (m.find()) {
            mobile = m.group();
            rest = rest.substring(0, m.start()) + " " + rest.substring(m.end());
        }
        JsonObject province = null;
        int provinceAt = -1;
        for (JsonObject region : store.table("regions")) {
            int at = rest.indexOf(str(region, "region_name"));
            if (at >= 0) {
                province = region;
                provinceAt = at;
                break;
            }
        }
        JsonObject city = null;
        JsonObject district = null;
        String detail = rest;
        String name = "";
        if (province != null) {
            String before = rest.substring(0, provinceAt);
            String after = rest.substring(provinceAt + str(province, "region_name").length()).replaceFirst("^(省|市|自治区)", "");
            city = child(str(province, "region_id"), after);
            if (city != null) {
                after = cut(after, str(city, "region_name"));
                district = child(str(city, "region_id"), after);
                if (district != null) {
                    after = cut(after, str(district, "region_name"));
                }
            }
            detail = after;
            name = before;
        }
        String[] words = detail.trim().split("\\s+");
        if (name.trim().isEmpty() && words.length > 1 && words[words.length - 1].length() <= 4) {
            name = words[words.length - 1];
            detail = detail.trim().substring(0, detail.trim().length() - name.length());
        }
        return Json.object(
                "city_id", str(city, "region_id"), "city_name", str(city, "region_name"), "city_shortname", str(city, "region_name"),
                "county_id", str(district, "region_id"), "county_name", str(district, "region_name"),
                "county_shortname", str(district, "region_name"),
                "detail", detail.trim(), "mobile", mobile, "name", name.trim(), "note", "", "original", text, "phone", mobile,
                "province_id", str(province, "region_id"), "province_name", str(province, "region_name"),
                "province_shortname", str(province, "region_name"));
    }

    /** The child region whose name (with or without its 市/区/县 ending) the text starts with. */
    private JsonObject child(String parentId, String text) {
        String trimmed = text.trim();
        for (JsonObject row : store.table("region_children")) {
            if (parentId.equals(str(row, "parent_id"))) {
                String name = str(row, "region_name");
                String shortName = name.length() > 2 ? name.substring(0, name.length() - 1) : name;
                if (trimmed.startsWith(name) || trimmed.startsWith(shortName)) {
                    return row;
                }
            }
        }
        return null;
    }

    private static String cut(String text, String name) {
        String trimmed = text.trim();
        if (trimmed.startsWith(name)) {
            return trimmed.substring(name.length());
        }
        return trimmed.substring(Math.min(trimmed.length(), name.length() - 1));
    }

    /** AreaDataEntity: the country, its provinces that have cities, their cities and districts. */
    private Object regions(Call call) {
        List<Object> provinces = new ArrayList<>();
        for (JsonObject province : store.table("regions")) {
            List<Object> cities = new ArrayList<>();
            for (JsonObject city : children(str(province, "region_id"))) {
                List<Object> districts = new ArrayList<>();
                for (JsonObject district : children(str(city, "region_id"))) {
                    districts.add(Json.object("region_id", str(district, "region_id"), "region_name", str(district, "region_name")));
                }
                cities.add(Json.object("region_id", str(city, "region_id"), "region_name", str(city, "region_name"), "child", districts));
            }
            if (!cities.isEmpty()) {
                provinces.add(Json.object("region_id", str(province, "region_id"), "region_name", str(province, "region_name"),
                        "child", cities));
            }
        }
        List<Object> country = new ArrayList<>();
        country.add(Json.object("region_id", "1", "region_name", "中国", "child", provinces));
        return country;
    }

    private List<JsonObject> children(String parentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("region_children")) {
            if (parentId.equals(str(row, "parent_id"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- M3 real-name IDs

    private Object idCard(Call call) {
        String act = call.param("act");
        switch (act) {
            case "idcard_list":
                return idCards(call);
            case "add_idcard":
                return saveIdCard(call, null);
            case "edit":
                return saveIdCard(call, ownCard(call));
            case "del":
                store.table("id_cards").remove(ownCard(call));
                return Json.object("msg", "删除成功");
            case "api_ocr":
                return ocr(call);
            case "upload_idimg":
                return upload(call);
            default:
                throw new Call.Failure("不支持的操作");
        }
    }

    private Object idCards(Call call) {
        List<Object> list = new ArrayList<>();
        for (JsonObject row : store.table("id_cards")) {
            if (call.uid().equals(str(row, "uid"))) {
                JsonObject card = Json.object("card_fm", call.url(str(row, "card_fm")), "card_id", str(row, "card_id"),
                        "card_zm", call.url(str(row, "card_zm")), "id_number", str(row, "id_number"),
                        "is_set", str(row, "is_set"), "name", str(row, "name"), "user_id", str(row, "uid"));
                if ("1".equals(str(row, "is_set"))) {
                    list.add(0, card);
                } else {
                    list.add(card);
                }
            }
        }
        return list;
    }

    private JsonObject ownCard(Call call) {
        JsonObject row = store.findRow("id_cards", "card_id", call.require("card_id", "缺少实名认证ID"));
        if (row == null || !call.uid().equals(str(row, "uid"))) {
            throw new Call.Failure("实名认证不存在");
        }
        return row;
    }

    /** add_idcard / edit: name and number are checked; each side comes as a file (card_zm, card_fm) or as the link it had. */
    private Object saveIdCard(Call call, JsonObject row) {
        String name = call.require("name", "请填写真实姓名");
        String number = call.require("id_number", "请填写身份证号").toUpperCase();
        if (!ID_NUMBER.matcher(number).matches()) {
            throw new Call.Failure("身份证号格式不正确");
        }
        String front = side(call, "card_zm");
        String back = side(call, "card_fm");
        if (front.isEmpty() || back.isEmpty()) {
            throw new Call.Failure("请上传身份证照片");
        }
        if (row == null) {
            row = Json.object("card_id", store.newId(), "uid", call.uid());
            store.table("id_cards").add(row);
        }
        row.addProperty("name", name);
        row.addProperty("id_number", number);
        row.addProperty("card_zm", front);
        row.addProperty("card_fm", back);
        if ("1".equals(call.param("is_set"))) {
            for (JsonObject other : store.table("id_cards")) {
                if (call.uid().equals(str(other, "uid"))) {
                    other.addProperty("is_set", "0");
                }
            }
        }
        row.addProperty("is_set", "1".equals(call.param("is_set")) ? "1" : "0");
        return Json.object("msg", "保存成功");
    }

    /** One side of the ID: the file sent in that field, kept as an upload, or the link sent as that field, kept as this server's path. */
    private String side(Call call, String field) {
        Call.Upload file = call.files.get(field);
        return file != null && file.bytes.length > 0 ? "/upload/" + store.putUpload("jpg", file.bytes) : GoodsRoutes.local(call, call.param(field));
    }

    /** api_ocr: the name on the front side is the account's own name when it has one (OcrCardBean.Data). */
    private Object ocr(Call call) {
        if (call.fileBytes == null || call.fileBytes.length == 0) {
            throw new Call.Failure("请上传身份证正面");
        }
        return Json.object("name", displayName(call.account));
    }

    private Object upload(Call call) {
        if (call.fileBytes == null || call.fileBytes.length == 0) {
            throw new Call.Failure("请选择图片");
        }
        String name = call.fileName == null ? "" : call.fileName;
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase().replaceAll("[^a-z0-9]", "") : "";
        return Json.object("url", call.base + "upload/" + store.putUpload(extension, call.fileBytes));
    }

    // ---------------------------------------------------------------- M5 security

    private Object safe(Call call) {
        switch (call.param("act")) {
            case "mine":
                return Json.object("mobile_phone", str(call.account, "phone"), "nickname",
                        str(call.account, "wx_unionid").isEmpty() ? "" : displayName(call.account),
                        "surplus_password", str(call.account, "login_password").isEmpty() ? 0 : 1, "user_id", call.uid());
            case "edit_phone_check_phone":
                if (!store.useSms(str(call.account, "phone"), call.require("code", "请输入验证码"))) {
                    throw new Call.Failure("验证码错误");
                }
                call.account.addProperty("phone_checked", "1");
                return Json.object("msg", "验证成功");
            case "edit_phone":
                String phone = call.require("phone", "请输入手机号");
                if (!"1".equals(str(call.account, "phone_checked"))) {
                    throw new Call.Failure("请先验证原手机号");
                }
                if (store.findRow("accounts", "phone", phone) != null) {
                    throw new Call.Failure("该手机号已被绑定");
                }
                if (!store.useSms(phone, call.require("code", "请输入验证码"))) {
                    throw new Call.Failure("验证码错误");
                }
                call.account.addProperty("phone", phone);
                call.account.remove("phone_checked");
                return Json.object("msg", "修改成功");
            case "check_code_wx":
                // PasswordActivity's 绑定微信: the code sent to the account's phone; WeChat's sign-in follows
                if (!store.useSms(str(call.account, "phone"), call.require("code", "请输入验证码"))) {
                    throw new Call.Failure("验证码错误");
                }
                return Json.object("msg", "验证成功");
            case "edit_password_check_phone":
                if (!store.useSms(str(call.account, "phone"), call.require("code", "请输入正确的验证码"))) {
                    throw new Call.Failure("验证码错误");
                }
                call.account.addProperty("password_checked", "1");
                return Json.object("msg", "验证成功");
            case "edit_password":
                if (!"1".equals(str(call.account, "password_checked"))) {
                    throw new Call.Failure("请先验证手机号");
                }
                String password = call.require("password", "请输入提现密码");
                if (!password.matches("\\d{6}")) {
                    throw new Call.Failure("提现密码为6位数字");
                }
                call.account.addProperty("pay_password", password);
                call.account.remove("password_checked");
                return Json.object("msg", "设置成功");
            default:
                throw new Call.Failure("不支持的操作");
        }
    }

    // ---------------------------------------------------------------- M6 my coupons

    /** type 1: usable ones (unused, not expired); type 2: used or expired; ten a page (CouponListBean.Data). */
    private Object coupons(Call call) {
        boolean usable = !"2".equals(call.param("type"));
        int page = Math.max(1, Store.integer(Json.object("page", call.param("page")), "page"));
        long now = Store.now();
        List<Object> list = new ArrayList<>();
        for (JsonObject coupon : store.table("coupons_user")) {
            JsonObject kind = store.findRow("bonus", "type_id", str(coupon, "type_id"));
            if (!call.uid().equals(str(coupon, "uid")) || kind == null) {
                continue;
            }
            boolean open = "0".equals(str(coupon, "status")) && Store.time(kind, "use_end_date") > now;
            if (open != usable) {
                continue;
            }
            list.add(Json.object(
                    "bonus_id", str(coupon, "bonus_id"), "goods_id_list", "", "min_goods_amount", str(kind, "min_goods_amount"),
                    "supplier_id", str(kind, "supplier_id"), "type_money", str(kind, "type_money"), "type_name", str(kind, "type_name"),
                    "use_end_date", Store.formatTime(Store.time(kind, "use_end_date")),
                    "use_start_date", Store.formatTime(Store.time(kind, "use_start_date")),
                    "used_time", "", "user_id", call.uid(), "type", usable ? "1" : "2",
                    "bonus_use_time", Store.formatTime(Store.time(kind, "use_start_date")).substring(0, 10) + " 至 "
                            + Store.formatTime(Store.time(kind, "use_end_date")).substring(0, 10),
                    "bonus_type", usable ? (str(coupon, "given_from").isEmpty() ? "2" : "3") : "1".equals(str(coupon, "status")) ? "5" : "4",
                    "countdown", "", "bonus_use_con", "满" + str(kind, "min_goods_amount") + "元可用",
                    "is_belong", 6, "ad_link", ""));
        }
        List<Object> pageRows = list.subList(Math.min(list.size(), (page - 1) * 10), Math.min(list.size(), page * 10));
        return Json.object("bonus", pageRows.isEmpty() ? null : new ArrayList<>(pageRows), "count", list.size());
    }

    /** A coupon code becomes a coupon of the user (the Mine page's exchange_coupon, and search_vip's receive_bonus). */
    static Object redeem(Store store, Call call, String entered) {
        JsonObject code = store.findRow("coupon_codes", "code", entered.toUpperCase());
        if (code == null) {
            throw new Call.Failure("优惠券码不存在");
        }
        if ("1".equals(str(code, "used"))) {
            throw new Call.Failure("优惠券码已被使用");
        }
        code.addProperty("used", "1");
        store.table("coupons_user").add(Json.object("bonus_id", store.newId(), "uid", call.uid(), "type_id", str(code, "type_id"),
                "status", "0", "add_time", Store.now()));
        return Json.object("msg", "兑换成功");
    }

    /** bonus_goods_list (CategoryBean.Data): the goods on sale the type of the user's coupon bonus_id is for, ten a page. */
    private Object couponGoods(Call call) {
        JsonObject coupon = store.findRow("coupons_user", "bonus_id", call.require("bonus_id", "请选择优惠券"));
        JsonObject kind = coupon == null ? null : store.findRow("bonus", "type_id", str(coupon, "type_id"));
        if (kind == null || !call.uid().equals(str(coupon, "uid"))) {
            throw new Call.Failure("优惠券不存在");
        }
        // a type names its goods, or is for all the supplier's goods
        com.google.gson.JsonArray ids = Store.array(kind, "goods_ids");
        List<Object> list = new ArrayList<>();
        for (JsonObject goods : store.table("goods")) {
            if ("1".equals(str(goods, "is_on_sale")) && str(kind, "supplier_id").equals(str(goods, "supplier_id"))
                    && (ids.size() == 0 || ids.contains(Json.element(str(goods, "goods_id"))))) {
                list.add(Json.object("cat_id", str(goods, "cat_id"), "ghost_count", Store.integer(goods, "sales"),
                        "goods_img", call.url(str(goods, "goods_thumb")), "goods_name", str(goods, "goods_name"),
                        "goods_number", str(goods, "goods_number"), "goods_thumb", call.url(str(goods, "goods_thumb")),
                        "id", str(goods, "goods_id"), "market_price", str(goods, "market_price"), "promote_price", "",
                        "shop_price", str(goods, "shop_price"), "tag", goods.get("tag"), "url", "",
                        "split_money", str(goods, "distrib_money"), "is_onshelf", new ConsumerRoutes(store).onShelf(call, str(goods, "goods_id")),
                        "share_url", ""));
            }
        }
        int page = Math.max(1, Store.integer(Json.object("page", call.param("page")), "page"));
        return new ArrayList<>(list.subList(Math.min(list.size(), (page - 1) * 10), Math.min(list.size(), page * 10)));
    }

    /** giving_type 1 checks the receiver (GiveFiveBean.Data), 2 hands the coupon over. */
    private Object giveCoupon(Call call) {
        JsonObject coupon = store.findRow("coupons_user", "bonus_id", call.require("bonus_id", "请选择优惠券"));
        if (coupon == null || !call.uid().equals(str(coupon, "uid")) || !"0".equals(str(coupon, "status"))
                || !str(coupon, "given_from").isEmpty()) {
            throw new Call.Failure("该优惠券不能转赠");
        }
        JsonObject receiver = store.findRow("accounts", "phone", call.require("mobile_phone", "请输入转赠人的手机号"));
        if (receiver == null) {
            throw new Call.Failure("该手机号未注册");
        }
        if (receiver == call.account) {
            throw new Call.Failure("不能转赠给自己");
        }
        if ("2".equals(call.param("giving_type"))) {
            coupon.addProperty("given_from", call.uid());
            coupon.addProperty("uid", str(receiver, "uid"));
        }
        return Json.object("bonus_id", str(coupon, "bonus_id"), "msg", "2".equals(call.param("giving_type")) ? "转赠成功" : "",
                "user_info", Json.object("headimgurl", call.url(str(receiver, "headimg")), "mobile_phone", str(receiver, "phone"),
                        "nickname", displayName(receiver), "user_id", str(receiver, "uid")));
    }

    // ---------------------------------------------------------------- S1 S2 the shopkeeper's shop

    private JsonObject ownShop(Call call) {
        JsonObject shop = store.findRow("shops", "uid", call.uid());
        if (shop == null) {
            throw new Call.Failure("您还没有店铺");
        }
        return shop;
    }

    /** store_mine: the dashboard (ShopMineBean.Data), its money from the account's bills. */
    private Object storeMine(Call call) {
        JsonObject shop = ownShop(call);
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        java.math.BigDecimal frozen = java.math.BigDecimal.ZERO;
        java.math.BigDecimal today = java.math.BigDecimal.ZERO;
        java.math.BigDecimal month = java.math.BigDecimal.ZERO;
        long now = Store.now();
        for (JsonObject bill : store.table("user_bills")) {
            if (!call.uid().equals(str(bill, "uid")) || !"IN".equals(str(bill, "direction"))) {
                continue;
            }
            java.math.BigDecimal amount = Store.money(bill, "amount");
            total = total.add(amount);
            if ("FROZEN".equals(str(bill, "status"))) {
                frozen = frozen.add(amount);
            }
            if (Store.sameChinaDay(Store.time(bill, "add_time"), now)) {
                today = today.add(amount);
            }
            if (now - Store.time(bill, "add_time") < 30 * 86400L) {
                month = month.add(amount);
            }
        }
        boolean realName = false;
        for (JsonObject card : store.table("id_cards")) {
            realName |= call.uid().equals(str(card, "uid"));
        }
        return Json.object(
                "bonus_nub", 0, "cash_cfg", "", "choiceness_nub", "0", "forum", new ArrayList<>(),
                "h5_url", call.base + "wap/shop_help.php?code=anchor_rights", "h5_url_name", "主播权益",
                "headimg", call.url(str(call.account, "headimg")), "id", call.uid(), "is_show", "3",
                "is_supplier", call.supplier != null ? "1" : "0", "is_upgrade", Store.integer(shop, "is_upgrade"),
                "material_nub", "0", "my_day_unincome", Store.money2(today), "my_month_unincome", Store.money2(month),
                "myincome_total", Store.money2(total), "myuncome", Store.money2(frozen), "share_sum", "0",
                "shop_code", str(shop, "shop_code"), "shop_desc", str(shop, "shop_desc"),
                "shop_headimg", call.url(str(shop, "shop_headimg")), "shop_id", str(shop, "shop_id"),
                "shop_img", call.url(str(shop, "shop_img")), "shop_level", Store.integer(shop, "shop_level"),
                "shop_name", str(shop, "shop_name"), "tb_nub", "0", "unread_news", "0",
                "user_money", Store.money2(Store.money(call.account, "user_money")), "user_name", displayName(call.account),
                "vip_number", str(shop, "vip_nums"), "welove", 0, "frozen_money", Store.money2(frozen),
                "is_realname", realName ? "succ" : "0", "redirect_url", "");
    }

    /** ShopManagerBean.Data: the shop of the logged-in keeper. */
    private Object shopDetail(Call call) {
        JsonObject shop = ownShop(call);
        return Json.object(
                "storeInfo", Json.object(
                        "mobile_phone", str(call.account, "phone"), "my_trainee_teacher", "",
                        "qrcodeimg", call.url(str(shop, "qrcodeimg")), "shop_code", str(shop, "shop_code"),
                        "shop_desc", str(shop, "shop_desc"), "shop_headimg", call.url(str(shop, "shop_headimg")),
                        "shop_id", str(shop, "shop_id"), "shop_img", call.url(str(shop, "shop_img")),
                        "shop_name", str(shop, "shop_name"), "user_id", call.uid(), "vip_nums", str(shop, "vip_nums")),
                "unread_news", 0,
                "is_supplier", call.supplier != null ? "1" : "0",
                "supplier_url", call.base + "wap/shop_help.php?code=join_supplier");
    }

    /** field shop_name or shop_desc, value: the new text. */
    private Object shopUpdate(Call call) {
        JsonObject shop = ownShop(call);
        String field = call.param("field");
        if (!"shop_name".equals(field) && !"shop_desc".equals(field)) {
            throw new Call.Failure("不支持的字段");
        }
        String value = call.require("value", "shop_name".equals(field) ? "请输入店名" : "请输入店铺介绍");
        if ("shop_name".equals(field) && value.length() > 20) {
            throw new Call.Failure("店名不能超过20个字");
        }
        shop.addProperty(field, value);
        return Json.object("msg", "保存成功");
    }

    // ---------------------------------------------------------------- M7 points (tebi)

    /** 1 usable, 2 not yet valid, 3 used or expired: the three tabs of TebiListActivity. */
    private static int pointState(JsonObject point) {
        long now = Store.now();
        if ("1".equals(str(point, "used")) || Store.time(point, "end_time") <= now) {
            return 3;
        }
        return Store.time(point, "start_time") > now ? 2 : 1;
    }

    private Object pointCounts(Call call) {
        int[] counts = new int[4];
        for (JsonObject point : store.table("points_log")) {
            if (call.uid().equals(str(point, "uid"))) {
                counts[pointState(point)]++;
            }
        }
        return Json.object("tb", Json.object("unused", String.valueOf(counts[1]), "inactive", String.valueOf(counts[2]),
                "expired", String.valueOf(counts[3])));
    }

    /** type 1, 2 or 3, ten a page (TebiItemBean.Data). */
    private Object points(Call call) {
        int type = Store.integer(Json.object("type", call.param("type")), "type");
        int page = Math.max(1, Store.integer(Json.object("page", call.param("page")), "page"));
        List<Object> list = new ArrayList<>();
        for (JsonObject point : store.table("points_log")) {
            if (!call.uid().equals(str(point, "uid")) || pointState(point) != type) {
                continue;
            }
            list.add(Json.object(
                    "end_time", Store.formatTime(Store.time(point, "end_time")).substring(0, 10),
                    "id", str(point, "id"), "order_id", str(point, "order_id"), "show_type", String.valueOf(type),
                    "start_time", Store.formatTime(Store.time(point, "start_time")).substring(0, 10),
                    "tb_min_amount", str(point, "tb_min_amount"), "tb_money", str(point, "tb_money"),
                    "tb_state", String.valueOf(type), "type_id", str(point, "id"), "type_name", str(point, "type_name"),
                    "use_time", "", "user_id", call.uid()));
        }
        List<Object> rows = list.subList(Math.min(list.size(), (page - 1) * 10), Math.min(list.size(), page * 10));
        return Json.object("count", list.size(), "tb", rows.isEmpty() ? null : new ArrayList<>(rows));
    }

    // ---------------------------------------------------------------- M8 the bound shop

    /** edit_binding_shop: may this account change the shop it is bound to (ResultBean.Data)? */
    private Object canChangeShop(Call call) {
        if ("store".equals(str(call.account, "identity"))) {
            throw new Call.Failure("店主不能更换主播");
        }
        return Json.object("msg", "可以更换");
    }

    /** edit_shop_by_code: the shop behind an invitation code (ChangeInviationBean.Data). */
    private Object shopByCode(Call call) {
        JsonObject shop = store.findRow("shops", "shop_code", call.require("shop_code", "请输入邀请码").toUpperCase());
        if (shop == null) {
            throw new Call.Failure("邀请码不存在");
        }
        JsonObject owner = store.findRow("accounts", "uid", str(shop, "uid"));
        return Json.object("mobile_phone", str(owner, "phone"), "parent_id", boundOwner(call.uid()),
                "shop_code", str(shop, "shop_code"), "shop_id", str(shop, "shop_id"), "shop_name", str(shop, "shop_name"),
                "user_id", str(shop, "uid"));
    }

    /** edit_shop: binds the account to the shop owner p_user_id. */
    private Object changeShop(Call call) {
        String owner = call.require("p_user_id", "请选择店铺");
        if (store.findRow("shops", "uid", owner) == null) {
            throw new Call.Failure("店铺不存在");
        }
        if (owner.equals(call.uid())) {
            throw new Call.Failure("不能绑定自己的店铺");
        }
        JsonObject binding = store.findRow("shop_bindings", "uid", call.uid());
        if (binding == null) {
            binding = Json.object("uid", call.uid());
            store.table("shop_bindings").add(binding);
        }
        binding.addProperty("owner_uid", owner);
        binding.addProperty("bind_time", Store.now());
        return Json.object("msg", "更换成功");
    }

    /** The uid of the keeper whose shop the account is bound to, "" when none. */
    private String boundOwner(String uid) {
        return str(store.findRow("shop_bindings", "uid", uid), "owner_uid");
    }

    // ---------------------------------------------------------------- M10 system messages

    // ---------------------------------------------------------------- S6 fans

    /** The accounts bound to the keeper's shop and the seeded fans, newest first, ten a page. */
    private Object fans(Call call) {
        String type = call.param("type");
        int page = Math.max(1, Store.integer(Json.object("page", call.param("page")), "page"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject fan : store.table("shop_fans")) {
            if (call.uid().equals(str(fan, "owner_uid"))) {
                rows.add(Json.object("uid", str(fan, "fan_uid"), "name", str(fan, "name"), "headimg", str(fan, "headimg"),
                        "identity", str(fan, "identity"), "reg_time", Store.time(fan, "reg_time"),
                        "shop_sum", Store.integer(fan, "shop_sum"), "vip_sum", Store.integer(fan, "vip_sum")));
            }
        }
        for (JsonObject binding : store.table("shop_bindings")) {
            JsonObject account = store.findRow("accounts", "uid", str(binding, "uid"));
            if (call.uid().equals(str(binding, "owner_uid")) && account != null) {
                rows.add(Json.object("uid", str(account, "uid"), "name", displayName(account), "headimg", str(account, "headimg"),
                        "identity", str(account, "identity"), "reg_time", Store.time(binding, "bind_time"), "shop_sum", 0, "vip_sum", 0));
            }
        }
        rows.sort((a, b) -> Long.compare(Store.time(b, "reg_time"), Store.time(a, "reg_time")));
        List<Object> list = new ArrayList<>();
        for (JsonObject fan : rows) {
            boolean keeper = "store".equals(str(fan, "identity"));
            if ("1".equals(type) && !keeper || "0".equals(type) && keeper) {
                continue;
            }
            list.add(Json.object("fensi_sum", Store.integer(fan, "vip_sum"), "headimgurl", call.url(str(fan, "headimg")),
                    "is_fenxiao", keeper ? "1" : "0", "name", str(fan, "name"),
                    "reg_time", Store.formatTime(Store.time(fan, "reg_time")).substring(0, 10), "user_id", str(fan, "uid"),
                    "shop_sum", Store.integer(fan, "shop_sum"), "vip_sum", Store.integer(fan, "vip_sum")));
        }
        List<Object> rowsOfPage = list.subList(Math.min(list.size(), (page - 1) * 10), Math.min(list.size(), page * 10));
        return new ArrayList<>(rowsOfPage);
    }

    // ---------------------------------------------------------------- S5 visitors

    private Object visits(Call call) {
        JsonObject shop = ownShop(call);
        long now = Store.now();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.CHINA);
        day.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
        List<Object> days = new ArrayList<>();
        java.util.Map<String, int[]> goodsViews = new java.util.LinkedHashMap<>();
        java.util.Map<String, java.util.Set<String>> goodsVisitors = new java.util.HashMap<>();
        for (int back = 6; back >= 0; back--) {
            long date = now - back * 86400L;
            int pages = 0;
            java.util.Set<String> visitors = new java.util.HashSet<>();
            for (JsonObject visit : store.table("shop_visits")) {
                if (str(shop, "shop_id").equals(str(visit, "shop_id")) && Store.sameChinaDay(Store.time(visit, "visit_time"), date)) {
                    pages++;
                    visitors.add(str(visit, "visitor_uid"));
                    String goods = str(visit, "goods_id");
                    goodsViews.computeIfAbsent(goods, key -> new int[1])[0]++;
                    goodsVisitors.computeIfAbsent(goods, key -> new java.util.HashSet<>()).add(str(visit, "visitor_uid"));
                }
            }
            days.add(Json.object("current_time", day.format(new java.util.Date(date * 1000)),
                    "page_view", String.valueOf(pages), "user_view", String.valueOf(visitors.size())));
        }
        List<String> hot = new ArrayList<>(goodsViews.keySet());
        hot.sort((a, b) -> goodsViews.get(b)[0] - goodsViews.get(a)[0]);
        List<Object> goods = new ArrayList<>();
        List<Object> categories = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String id : hot) {
            JsonObject row = store.findRow("goods", "goods_id", id);
            if (row == null) {
                continue;
            }
            goods.add(Json.object("goods_id", id, "goods_name", str(row, "goods_name"), "goods_thumb", call.url(str(row, "goods_thumb")),
                    "page_view", String.valueOf(goodsViews.get(id)[0]), "user_view", String.valueOf(goodsVisitors.get(id).size())));
            JsonObject category = store.findRow("categories", "cat_id", str(row, "cat_id"));
            if (category != null && !seen.contains(str(category, "cat_id"))) {
                seen.add(str(category, "cat_id"));
                JsonObject parent = store.findRow("categories", "cat_id", str(category, "parent_id"));
                categories.add(Json.object("cat_id", str(category, "cat_id"), "cat_name", str(category, "cat_name"),
                        "cat_parent_id", str(category, "parent_id"), "cat_parent_name", str(parent, "cat_name"),
                        "type_img", call.url("/img/cat-" + str(category, "cat_id") + ".png")));
            }
        }
        return Json.object("sevenDaysHotCate", categories.isEmpty() ? null : categories,
                "sevenDaysHotGoods", goods.isEmpty() ? null : goods, "sevenDaysVisit", days);
    }

    // ---------------------------------------------------------------- S9 the bound shop for a plain user

    private Object boundShop(Call call) {
        JsonObject shop = store.findRow("shops", "uid", boundOwner(call.uid()));
        if (shop == null) {
            throw new Call.Failure("您还没有绑定店铺");
        }
        return shopDisplay(call, shop);
    }

    /** S3 vshop_display: the shop_id asked for (the keeper's own by default) as its buyers see it. */
    private Object shopPreview(Call call) {
        JsonObject shop = call.has("shop_id") ? store.findRow("shops", "shop_id", call.param("shop_id")) : ownShop(call);
        if (shop == null) {
            throw new Call.Failure("店铺不存在");
        }
        return shopDisplay(call, shop);
    }

    /** ShopPreviewBean.Data: the shop, its brands (null when none), its goods ten a page. */
    private JsonObject shopDisplay(Call call, JsonObject shop) {
        List<Object> brands = brandsOf(call, shop);
        return Json.object("brand_group", brands.isEmpty() ? null : brands, "singleGoods", Store.array(shopGoods(call, shop), "singleGoods"),
                "slideshow", new ArrayList<>(),
                "storeInfo", Json.object("shop_desc", str(shop, "shop_desc"), "shop_headimg", call.url(str(shop, "shop_headimg")),
                        "shop_img", call.url(str(shop, "shop_img")), "shop_name", str(shop, "shop_name")));
    }

    /** The brands the shop holds goods of, in the brands' order (ShopManaGerBrandBean.Brand, ShopPreviewBean.BrandGroup). */
    private List<Object> brandsOf(Call call, JsonObject shop) {
        List<Object> list = new ArrayList<>();
        for (JsonObject brand : store.table("brands")) {
            if (!shopGoodsOf(shop, brand).isEmpty()) {
                list.add(Json.object("brand_desc", "", "brand_id", str(brand, "brand_id"), "brand_img", call.url(str(brand, "brand_img")),
                        "brand_logo", call.url(str(brand, "brand_logo")), "brand_name", str(brand, "brand_name"), "brand_url", "",
                        "id", str(brand, "brand_id")));
            }
        }
        return list;
    }

    /** The shop's goods rows (shop_goods) of a brand. */
    private List<JsonObject> shopGoodsOf(JsonObject shop, JsonObject brand) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : store.table("shop_goods")) {
            if (str(shop, "shop_id").equals(str(item, "shop_id")) && Store.array(brand, "goods_ids").contains(Json.element(str(item, "goods_id")))) {
                rows.add(item);
            }
        }
        return rows;
    }

    /** The shop's goods in its order, ten a page (all of them when size is given, as the shop manager asks). */
    private JsonObject shopGoods(Call call, JsonObject shop) {
        int page = Math.max(1, Store.integer(Json.object("page", call.param("page")), "page"));
        int size = call.has("size") ? Math.max(1, Store.integer(Json.object("size", call.param("size")), "size")) : 10;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : store.table("shop_goods")) {
            if (str(shop, "shop_id").equals(str(item, "shop_id")) && store.findRow("goods", "goods_id", str(item, "goods_id")) != null) {
                rows.add(item);
            }
        }
        rows.sort((a, b) -> Store.integer(a, "sort") - Store.integer(b, "sort"));
        List<Object> goods = new ArrayList<>();
        for (JsonObject item : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject row = store.findRow("goods", "goods_id", str(item, "goods_id"));
            JsonElement images = Json.parse(str(row, "goods_img"));
            String image = images != null && images.isJsonArray() && images.getAsJsonArray().size() > 0
                    ? images.getAsJsonArray().get(0).getAsString() : str(row, "goods_thumb");
            goods.add(Json.object("goods_id", str(row, "goods_id"), "goods_img", call.url(image),
                    "goods_name", str(row, "goods_name"), "goods_number", str(row, "goods_number"),
                    "goods_thumb", call.url(str(row, "goods_thumb")), "id", str(row, "goods_id"),
                    "market_price", str(row, "market_price"), "promote_price", "", "shop_price", str(row, "shop_price"),
                    "split_money", str(row, "distrib_money"), "tag", new ArrayList<>(), "url", ""));
        }
        return Json.object("singleGoods", goods.isEmpty() ? null : goods);
    }

    /** The brands of the shop's goods; null when it holds none. */
    private Object shopBrands(Call call) {
        List<Object> brands = brandsOf(call, ownShop(call));
        return Json.object("brandList", brands.isEmpty() ? null : brands);
    }

    /** sort: the goods ids in their new order. */
    private Object sortShopGoods(Call call) {
        JsonObject shop = ownShop(call);
        String[] ids = call.require("sort", "请选择排序").split(",");
        for (int i = 0; i < ids.length; i++) {
            for (JsonObject item : store.table("shop_goods")) {
                if (str(shop, "shop_id").equals(str(item, "shop_id")) && ids[i].trim().equals(str(item, "goods_id"))) {
                    item.addProperty("sort", String.valueOf(i + 1));
                }
            }
        }
        return Json.object("msg", "排序成功");
    }

    private Object dropShopGoods(Call call) {
        JsonObject shop = ownShop(call);
        String id = call.require("id", "请选择商品");
        boolean removed = store.table("shop_goods").removeIf(item ->
                str(shop, "shop_id").equals(str(item, "shop_id")) && id.equals(str(item, "goods_id")));
        if (!removed) {
            throw new Call.Failure("该商品不在店铺中");
        }
        return Json.object("msg", "下架成功");
    }

    // ---------------------------------------------------------------- M9 balance

    /** The balance, the frozen commission and the account's bills, newest first, limit a page. */
    private Object balance(Call call) {
        JsonObject account = store.findRow("accounts", "uid", store.uidOfToken(call.token));
        if (account == null) {
            throw new Call.Failure(SupplierServer.CODE_LOGIN_EXPIRED, SupplierServer.LOGIN_EXPIRED, null);
        }
        int page = Math.max(1, Store.integer(Json.object("page", call.param("page")), "page"));
        int limit = Math.max(1, Store.integer(Json.object("limit", call.param("limit")), "limit"));
        List<JsonObject> bills = new ArrayList<>();
        java.math.BigDecimal frozen = java.math.BigDecimal.ZERO;
        for (JsonObject bill : store.table("3".equals(call.param("type")) ? "oa_bills" : "user_bills")) {
            if (str(account, "uid").equals(str(bill, "uid"))) {
                bills.add(bill);
                if ("FROZEN".equals(str(bill, "status"))) {
                    frozen = frozen.add(Store.money(bill, "amount"));
                }
            }
        }
        bills.sort((a, b) -> Long.compare(Store.time(b, "add_time"), Store.time(a, "add_time")));
        List<Object> records = new ArrayList<>();
        for (JsonObject bill : bills.subList(Math.min(bills.size(), (page - 1) * limit), Math.min(bills.size(), page * limit))) {
            boolean in = "IN".equals(str(bill, "direction"));
            records.add(Json.object("change_desc", str(bill, "memo"), "change_time", Store.formatTime(Store.time(bill, "add_time")),
                    "change_type", in ? "1" : "2", "user_money", (in ? "+" : "-") + Store.money2(Store.money(bill, "amount")),
                    "frozen_money", "FROZEN".equals(str(bill, "status")) ? Store.money2(Store.money(bill, "amount")) : "0.00"));
        }
        return Json.object("record_list", records, "money_info", Json.object(
                "user_money", Store.money2(Store.money(account, "user_money")), "frozen_money", Store.money2(frozen),
                "service_charge", 0.006));
    }

    // ---------------------------------------------------------------- S8 the operations centre

    /** ContractStatus: 0 not signed (the app opens the contract to sign), 1 signed, 2 signed and checked, 3 refused. */
    private Object contract(Call call) {
        ownShop(call);
        JsonObject contract = store.findRow("oa_contracts", "uid", call.uid());
        return Json.object("id", str(contract, "id"), "status", contract == null ? 0 : Store.integer(contract, "status"),
                "contract_url", call.base + "wap/shop_help.php?code=oa_contract");
    }

    private Object operations(Call call) {
        switch (call.param("act")) {
            case "work_team":
                return workTeam(call);
            case "team_shops_manage":
                return teamTargets(call);
            case "team_manage":
                return teamMembers(call);
            case "finance_manage":
                return finance(call);
            case "month_finance_manage":
                return monthFinance(call);
            default:
                throw new Call.Failure("不支持的操作");
        }
    }

    private Object workTeam(Call call) {
        JsonObject shop = ownShop(call);
        long now = Store.now();
        java.math.BigDecimal todayIncome = java.math.BigDecimal.ZERO;
        java.math.BigDecimal monthIncome = java.math.BigDecimal.ZERO;
        java.math.BigDecimal allIncome = java.math.BigDecimal.ZERO;
        for (JsonObject bill : store.table("user_bills")) {
            if (call.uid().equals(str(bill, "uid")) && "IN".equals(str(bill, "direction"))) {
                java.math.BigDecimal amount = Store.money(bill, "amount");
                allIncome = allIncome.add(amount);
                monthIncome = now - Store.time(bill, "add_time") < 30 * 86400L ? monthIncome.add(amount) : monthIncome;
                todayIncome = Store.sameChinaDay(Store.time(bill, "add_time"), now) ? todayIncome.add(amount) : todayIncome;
            }
        }
        java.math.BigDecimal todaySales = java.math.BigDecimal.ZERO;
        java.math.BigDecimal monthSales = java.math.BigDecimal.ZERO;
        java.util.Set<String> todayBuyers = new java.util.HashSet<>();
        java.util.Set<String> monthBuyers = new java.util.HashSet<>();
        int todayFans = 0;
        for (JsonObject binding : store.table("shop_bindings")) {
            if (!call.uid().equals(str(binding, "owner_uid"))) {
                continue;
            }
            todayFans += Store.sameChinaDay(Store.time(binding, "bind_time"), now) ? 1 : 0;
            for (JsonObject order : store.table("orders")) {
                long paid = Store.time(order, "pay_time");
                if (!str(binding, "uid").equals(str(order, "user_id")) || !OrderRoutes.paid(order) || OrderRoutes.cancelled(order)) {
                    continue;
                }
                if (now - paid < 30 * 86400L) {
                    monthSales = monthSales.add(OrderRoutes.orderAmount(order));
                    monthBuyers.add(str(order, "user_id"));
                }
                if (Store.sameChinaDay(paid, now)) {
                    todaySales = todaySales.add(OrderRoutes.orderAmount(order));
                    todayBuyers.add(str(order, "user_id"));
                }
            }
        }
        return Json.object(
                "core", Json.object("month", monthSales.doubleValue(),
                        "month_mean", monthSales.divide(new java.math.BigDecimal(30), 2, java.math.RoundingMode.HALF_UP).doubleValue(),
                        "month_valid_shops", monthBuyers.size(), "today", todaySales.doubleValue(), "today_shops", todayFans,
                        "today_valid_shops", todayBuyers.size()),
                "manag", Json.object("all_est", allIncome.doubleValue(), "month_est", monthIncome.doubleValue(),
                        "today_est", todayIncome.doubleValue()),
                "user_info", Json.object("nick_name", str(call.account, "nick_name"), "shop_id", str(shop, "shop_id"),
                        "user_id", call.uid(), "user_name", str(call.account, "user_name"), "user_rank", str(call.account, "user_rank"),
                        "headimg", call.url(str(call.account, "headimg"))));
    }

    /**
     * The keepers a user brought in (its fans who keep a shop), and with wholeTeam theirs in turn: the user's team.
     */
    private List<JsonObject> keepersUnder(String uid, boolean wholeTeam) {
        List<JsonObject> found = new ArrayList<>();
        List<String> owners = new ArrayList<>(java.util.Collections.singletonList(uid));
        for (int i = 0; i < owners.size(); i++) {
            for (JsonObject fan : store.table("shop_fans")) {
                if (owners.get(i).equals(str(fan, "owner_uid")) && "store".equals(str(fan, "identity")) && !owners.contains(str(fan, "fan_uid"))) {
                    found.add(fan);
                    if (wholeTeam) {
                        owners.add(str(fan, "fan_uid"));
                    }
                }
            }
        }
        return found;
    }

    /** A keeper's commission of the last 30 days: a keeper with any is a valid one. */
    private java.math.BigDecimal monthCommission(String uid) {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (JsonObject bill : store.table("user_bills")) {
            if (uid.equals(str(bill, "uid")) && "IN".equals(str(bill, "direction")) && Store.now() - Store.time(bill, "add_time") < 30 * 86400L) {
                sum = sum.add(Store.money(bill, "amount"));
            }
        }
        return sum;
    }

    private int validKeepers(List<JsonObject> keepers) {
        int valid = 0;
        for (JsonObject keeper : keepers) {
            valid += monthCommission(str(keeper, "fan_uid")).signum() > 0 ? 1 : 0;
        }
        return valid;
    }

    /** OATeamUserBean.Data: the keepers brought in directly, the whole team, those whose commission passed 80, against the rank's targets. */
    private Object teamTargets(Call call) {
        ownShop(call);
        List<JsonObject> team = keepersUnder(call.uid(), true);
        int reached = 0;
        for (JsonObject keeper : team) {
            reached += monthCommission(str(keeper, "fan_uid")).compareTo(new java.math.BigDecimal(80)) > 0 ? 1 : 0;
        }
        JsonObject target = store.findRow("oa_targets", "user_rank", str(call.account, "user_rank"));
        return Json.object("all_manage_sum", team.size(), "all_manage_sum_target", Store.integer(target, "all_manage_sum_target"),
                "com_sum", validKeepers(team), "manage_sum", keepersUnder(call.uid(), false).size(),
                "manage_sum_target", Store.integer(target, "manage_sum_target"),
                "shops_reach_sum", reached, "shops_reach_sum_target", Store.integer(target, "shops_reach_sum_target"));
    }

    /** OADirectTeamBean.Data: each keeper brought in directly, with its own team and direct keepers and how many of them are valid. */
    private Object teamMembers(Call call) {
        ownShop(call);
        List<Object> rows = new ArrayList<>();
        for (JsonObject keeper : keepersUnder(call.uid(), false)) {
            String uid = str(keeper, "fan_uid");
            List<JsonObject> team = keepersUnder(uid, true);
            List<JsonObject> direct = keepersUnder(uid, false);
            rows.add(Json.object("direct_shops_sum", String.valueOf(direct.size()), "direct_shops_valid_sum", String.valueOf(validKeepers(direct)),
                    "team_shops_sum", String.valueOf(team.size()), "team_valid_sum", String.valueOf(validKeepers(team)),
                    "user_id", uid, "user_name", str(keeper, "name"), "user_rank", str(store.findRow("accounts", "uid", uid), "user_rank")));
        }
        return rows;
    }

    /** The user's operations-centre rewards (oa_rewards) by China month "yyyy-MM", newest month first. */
    private java.util.Map<String, List<JsonObject>> rewardsByMonth(String uid) {
        java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.CHINA);
        month.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
        java.util.Map<String, List<JsonObject>> months = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonObject reward : store.table("oa_rewards")) {
            if (uid.equals(str(reward, "uid"))) {
                months.computeIfAbsent(month.format(new java.util.Date(Store.time(reward, "reward_time") * 1000)), key -> new ArrayList<>()).add(reward);
            }
        }
        return months;
    }

    /** A reward counts as settled once its status is 1 (settled) or 2 (paid out); 0 is an estimate. */
    private static boolean settled(JsonObject reward) {
        return Store.integer(reward, "status") >= 1;
    }

    /** The train, team and bole sums of these rewards, the settled ones only when asked. */
    private static java.util.Map<String, java.math.BigDecimal> rewardSums(List<JsonObject> rewards, boolean settledOnly) {
        java.util.Map<String, java.math.BigDecimal> sums = new java.util.HashMap<>();
        for (String kind : new String[]{"train", "team", "bole"}) {
            sums.put(kind, java.math.BigDecimal.ZERO);
        }
        for (JsonObject reward : rewards) {
            if ((!settledOnly || settled(reward)) && sums.containsKey(str(reward, "kind"))) {
                sums.put(str(reward, "kind"), sums.get(str(reward, "kind")).add(Store.money(reward, "amount")));
            }
        }
        return sums;
    }

    /** The tax withheld from a month's settled rewards, as from a labour payment: 20 % of what passes 800, or of 80 % above 4000. */
    private static java.math.BigDecimal rewardTax(java.math.BigDecimal income) {
        java.math.BigDecimal rate = new java.math.BigDecimal("0.2");
        if (income.compareTo(new java.math.BigDecimal(800)) <= 0) {
            return java.math.BigDecimal.ZERO;
        }
        if (income.compareTo(new java.math.BigDecimal(4000)) <= 0) {
            return income.subtract(new java.math.BigDecimal(800)).multiply(rate);
        }
        return income.multiply(new java.math.BigDecimal("0.8")).multiply(rate);
    }

    /** OAFinanceBean.Data per month: the estimated rewards, and the settled ones with the tax, the pay-out and whether it was paid. */
    private Object finance(Call call) {
        ownShop(call);
        List<Object> rows = new ArrayList<>();
        for (java.util.Map.Entry<String, List<JsonObject>> month : rewardsByMonth(call.uid()).entrySet()) {
            java.util.Map<String, java.math.BigDecimal> estimate = rewardSums(month.getValue(), false);
            java.util.Map<String, java.math.BigDecimal> balance = rewardSums(month.getValue(), true);
            java.math.BigDecimal income = balance.get("train").add(balance.get("team")).add(balance.get("bole"));
            java.math.BigDecimal tax = rewardTax(income);
            boolean paid = true;
            for (JsonObject reward : month.getValue()) {
                paid &= !settled(reward) || Store.integer(reward, "status") == 2;
            }
            rows.add(Json.object("time", month.getKey(),
                    "estimate", Json.object("mo_bole_reward", estimate.get("bole"), "mo_team_reward", estimate.get("team"),
                            "mo_train_reward", estimate.get("train")),
                    "balance", Json.object("mo_bole_reward", balance.get("bole"), "mo_team_reward", balance.get("team"),
                            "mo_train_reward", balance.get("train"), "provide_money", income.subtract(tax), "provide_revenue", tax,
                            "provide_status", paid && income.signum() > 0 ? "1" : "0")));
        }
        return rows;
    }

    /** OAFinanceMonthBean.Data: a month's rewards (date "yyyy-MM"; status 1 the settled ones, 2 the estimate) by the team member they came from. */
    private Object monthFinance(Call call) {
        JsonObject shop = ownShop(call);
        List<JsonObject> rewards = rewardsByMonth(call.uid()).get(call.require("date", "缺少月份"));
        java.util.Map<String, List<JsonObject>> byMember = new java.util.LinkedHashMap<>();
        for (JsonObject reward : rewards == null ? new ArrayList<JsonObject>() : rewards) {
            if (!"1".equals(call.param("status")) || settled(reward)) {
                byMember.computeIfAbsent(str(reward, "from_uid"), key -> new ArrayList<>()).add(reward);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (java.util.Map.Entry<String, List<JsonObject>> member : byMember.entrySet()) {
            java.util.Map<String, java.math.BigDecimal> sums = rewardSums(member.getValue(), false);
            JsonObject fan = null;
            for (JsonObject row : store.table("shop_fans")) {
                fan = member.getKey().equals(str(row, "fan_uid")) ? row : fan;
            }
            rows.add(Json.object("bole_reward", sums.get("bole").doubleValue(), "oa_level", str(call.account, "user_rank"),
                    "shop_id", str(shop, "shop_id"), "sum_reward", sums.get("train").add(sums.get("team")).add(sums.get("bole")).doubleValue(),
                    "team_reward", sums.get("team").doubleValue(), "train_reward", Store.money2(sums.get("train")),
                    "user_id", member.getKey(), "user_name", str(fan, "name"), "user_rank", str(store.findRow("accounts", "uid", member.getKey()), "user_rank")));
        }
        return rows;
    }

    /** Whether the user has read the notice (MiscRoutes marks what the message box shows). */
    private boolean isRead(String uid, String pushId) {
        for (JsonObject read : store.table("message_reads")) {
            if (uid.equals(str(read, "uid")) && pushId.equals(str(read, "push_id"))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- H2 goods into and out of the own shop

    /** goods_id: goods on sale go to the end of the shop's goods; brand_id: those of the brand's goods on sale not there yet. */
    private Object pickUpShopGoods(Call call) {
        JsonObject shop = ownShop(call);
        if (call.has("brand_id")) {
            JsonObject brand = store.findRow("brands", "brand_id", call.param("brand_id"));
            if (brand == null) {
                throw new Call.Failure("品牌不存在");
            }
            int last = 0;
            List<String> held = new ArrayList<>();
            for (JsonObject item : store.table("shop_goods")) {
                if (str(shop, "shop_id").equals(str(item, "shop_id"))) {
                    held.add(str(item, "goods_id"));
                    last = Math.max(last, Store.integer(item, "sort"));
                }
            }
            for (JsonElement id : Store.array(brand, "goods_ids")) {
                JsonObject goods = store.findRow("goods", "goods_id", id.getAsString());
                if (goods != null && "1".equals(str(goods, "is_on_sale")) && !held.contains(id.getAsString())) {
                    store.table("shop_goods").add(Json.object("shop_id", str(shop, "shop_id"), "goods_id", id.getAsString(),
                            "sort", String.valueOf(++last)));
                }
            }
            return new SupplierServer.Whole(Json.object("status", SupplierServer.oldStatus(1, "", "上架成功"), "data", null));
        }
        String id = call.require("goods_id", "请选择商品");
        JsonObject goods = store.findRow("goods", "goods_id", id);
        if (goods == null || !"1".equals(str(goods, "is_on_sale"))) {
            throw new Call.Failure("该商品已下架");
        }
        int last = 0;
        for (JsonObject item : store.table("shop_goods")) {
            if (str(shop, "shop_id").equals(str(item, "shop_id"))) {
                if (id.equals(str(item, "goods_id"))) {
                    throw new Call.Failure("该商品已在店铺中");
                }
                last = Math.max(last, Store.integer(item, "sort"));
            }
        }
        store.table("shop_goods").add(Json.object("shop_id", str(shop, "shop_id"), "goods_id", id, "sort", String.valueOf(last + 1)));
        return new SupplierServer.Whole(Json.object("status", SupplierServer.oldStatus(1, "", "上架成功"), "data", null));
    }

    /** goods_id: the goods leave the shop (HomeBottomAdapter and CategoryGoodsAdapter toast error_desc). */
    private Object quickDropShopGoods(Call call) {
        JsonObject shop = ownShop(call);
        String id = call.require("goods_id", "请选择商品");
        boolean removed = store.table("shop_goods").removeIf(item ->
                str(shop, "shop_id").equals(str(item, "shop_id")) && id.equals(str(item, "goods_id")));
        if (!removed) {
            throw new Call.Failure("该商品不在店铺中");
        }
        return new SupplierServer.Whole(Json.object("status", SupplierServer.oldStatus(1, "", "下架成功"), "data", null));
    }

    /** brand_id: the brand's goods leave the shop (BrandListAdapter toasts error_desc). */
    private Object quickDropShopBrands(Call call) {
        JsonObject shop = ownShop(call);
        JsonObject brand = store.findRow("brands", "brand_id", call.require("brand_id", "请选择品牌"));
        List<JsonObject> rows = brand == null ? new ArrayList<JsonObject>() : shopGoodsOf(shop, brand);
        if (rows.isEmpty()) {
            throw new Call.Failure("该品牌不在店铺中");
        }
        store.table("shop_goods").removeAll(rows);
        return new SupplierServer.Whole(Json.object("status", SupplierServer.oldStatus(1, "", "下架成功"), "data", null));
    }

    /** uploadshop_img: the picture sent as shop_img (the head), shop_headimg (the ad picture) or qrcodeimg becomes that field of the own shop. */
    private Object shopPicture(Call call) {
        JsonObject shop = ownShop(call);
        for (String field : new String[]{"shop_img", "shop_headimg", "qrcodeimg"}) {
            Call.Upload file = call.files.get(field);
            if (file != null && file.bytes.length > 0) {
                shop.addProperty(field, "/upload/" + store.putUpload("jpg", file.bytes));
                return Json.object("msg", "上传成功");
            }
        }
        throw new Call.Failure("请选择图片");
    }

    // ---------------------------------------------------------------- E3 the training teacher

    /** TeacherBean.Data: the training teacher of the logged-in account, with the picture of the teacher's WeChat code. */
    private Object trainingTeacher(Call call) {
        JsonObject teacher = store.findRow("training_teachers", "user_id", call.uid());
        if (teacher == null) {
            throw new Call.Failure("暂无培训老师");
        }
        return Json.object("id", str(teacher, "teacher_id"), "name", str(teacher, "name"), "sex", str(teacher, "sex"),
                "birthday", str(teacher, "birthday"), "headimg", call.url(str(teacher, "headimg")),
                "wxmp", call.url(str(teacher, "wxmp")),
                "district", Json.object("country", "", "country_name", "", "province", "", "province_name", "",
                        "city", "", "city_name", "", "district", "", "district_name", ""));
    }
}

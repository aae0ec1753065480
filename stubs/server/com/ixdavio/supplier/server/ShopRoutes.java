// Stand-in for the app's server (part of stubs/server, not the real backend): the supplier's
// dashboard and profile, freight templates and free-shipping rules, ship-from / return addresses
// and shop coupons.
package com.ixdavio.supplier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ixdavio.supplier.server.Store.money;
import static com.ixdavio.supplier.server.Store.money2;
import static com.ixdavio.supplier.server.Store.str;

/**
 * Registers supplier-facing handlers on a SupplierServer, each bound to a path and an access
 * level, and answers them from rows held in Store tables such as orders, shipping_areas, regions,
 * sdaddresses, goods and bonus. A handler reads request parameters from its Call, filters or looks
 * up rows by the caller's supplier id, edits those rows in place or adds and removes them, and
 * returns a JSON tree built with Json.object. Bad input, or a row owned by another supplier, ends
 * the call with a Call.Failure carrying a message. All handlers share the one Store passed to the
 * constructor, and none is reachable until register has run.
 */
final class ShopRoutes {
    private final Store store;

    ShopRoutes(Store store) {
        this.store = store;
    }

    void register(SupplierServer server) {
        // SupplierMainActivity, SupplierSettingFragment, SupplierShopFragment -> SupplierShopBean.MainData
        server.route(Call.Api.NEW, "sup/index/index", SupplierServer.Access.SUPPLIER, this::dashboard);
        // SupplierInfoSettingActivity act=info|save_info|save_address -> SupplierShopSettingBean
        server.route(Call.Api.NEW, "sup/index/set-info", SupplierServer.Access.SUPPLIER, this::setInfo);

        // GoodsFareActivity (is_free_shipping 0) / FreeShippingActivity (1) -> FreeShippingListBean.MainData
        server.route(Call.Api.NEW, "sup/shipping-area/shipping-area", SupplierServer.Access.SUPPLIER, this::areaList);
        server.route(Call.Api.NEW, "sup/shipping-area/shipping-area-delete", SupplierServer.Access.SUPPLIER, this::areaDelete);
        // AddNewGoodsFareActivity -> BaseResult / EditFareBean.MainData
        server.route(Call.Api.NEW, "sup/shipping-area/add-up-shipping-area", SupplierServer.Access.SUPPLIER, this::fareSave);
        server.route(Call.Api.NEW, "sup/shipping-area/edit-shipping-area", SupplierServer.Access.SUPPLIER, this::fareDetail);
        // AddNewFreeShippingActivity -> (any success) / FreeShipEditBean.MainData
        server.route(Call.Api.NEW, "sup/shipping-area/add-up-shipping-area-free", SupplierServer.Access.SUPPLIER, this::freeSave);
        server.route(Call.Api.NEW, "sup/shipping-area/edit-shipping-area-free", SupplierServer.Access.SUPPLIER, this::freeDetail);
        // DialogProvinceSelectFragment -> ProvinceBean.MainData
        server.route(Call.Api.NEW, "sup/shipping-area/region", SupplierServer.Access.LOGIN, this::provinces);

        // IssuingBayActivity (IssuingBayListBean) and SupplierAdressListActivity (SupplierAdressBean)
        server.route(Call.Api.NEW, "sup/sdaddress/list", SupplierServer.Access.SUPPLIER, this::addressList);
        // AddNewIssuingBayActivity -> IssuingBayDetailBean.MainData
        server.route(Call.Api.NEW, "sup/sdaddress/info", SupplierServer.Access.SUPPLIER, this::addressInfo);
        // AddNewIssuingBayActivity / SupplierAppendAddressActivity -> BaseResult / ReturnNewBean
        server.route(Call.Api.NEW, "sup/sdaddress/add", SupplierServer.Access.SUPPLIER, call -> addressSave(call, null));
        server.route(Call.Api.NEW, "sup/sdaddress/update", SupplierServer.Access.SUPPLIER,
                call -> addressSave(call, ownAddress(call)));
        server.route(Call.Api.NEW, "sup/sdaddress/del", SupplierServer.Access.SUPPLIER, this::addressDelete);

        // PublishCouponListFragment status 0 not started, 1 running, 2 expired -> CouponSupplierBean.MainData
        server.route(Call.Api.NEW, "sup/bonus/bonus-list", SupplierServer.Access.SUPPLIER, this::bonusList);
        // DialogAddCouponNumberFragment (num) and ItemChildClickListener (is_delete=1)
        server.route(Call.Api.NEW, "sup/bonus/edit-bonus", SupplierServer.Access.SUPPLIER, this::bonusEdit);
        // CreatePublishCouponActivity
        server.route(Call.Api.NEW, "sup/bonus/addup-bonus", SupplierServer.Access.SUPPLIER, this::bonusAdd);
    }

    // ---------------------------------------------------------------- dashboard and profile

    private Object dashboard(Call call) {
        String supplierId = call.supplierId();
        long now = Store.now();
        int awaitPay = 0;
        int awaitShip = 0;
        int shipped = 0;
        int todaySum = 0;
        BigDecimal todayMoney = BigDecimal.ZERO;
        for (JsonObject order : store.table("orders")) {
            if (!supplierId.equals(str(order, "supplier_id"))) {
                continue;
            }
            awaitPay += OrderRoutes.inComposite(order, "100") ? 1 : 0;
            awaitShip += OrderRoutes.inComposite(order, "101") ? 1 : 0;
            shipped += OrderRoutes.inComposite(order, "105") ? 1 : 0;
            if (OrderRoutes.paid(order) && !OrderRoutes.cancelled(order) && Store.sameChinaDay(Store.time(order, "pay_time"), now)) {
                todaySum++;
                todayMoney = todayMoney.add(OrderRoutes.orderAmount(order));
            }
        }
        int templates = 0;
        for (JsonObject area : store.table("shipping_areas")) {
            if (supplierId.equals(str(area, "supplier_id")) && "0".equals(str(area, "is_free_shipping"))) {
                templates++;
            }
        }
        JsonObject supplier = call.supplier;
        return Json.object(
                "sup_finance", Json.object(
                        "bond_money", money2(money(supplier, "bond_money")),
                        "not_set_money", money2(MoneyRoutes.pendingMoney(store, supplierId)),
                        "today_order_money", money2(todayMoney),
                        "today_order_sum", String.valueOf(todaySum),
                        "user_money", money2(money(supplier, "supplier_money")),
                        "supplier_id", supplierId),
                "sup_info", Json.object(
                        "header_img", call.url(str(supplier, "logo")),
                        "user_name", str(supplier, "company_name")),
                "sup_order", Json.object(
                        "await_pay_num", String.valueOf(awaitPay),
                        "await_ship_num", String.valueOf(awaitShip),
                        "back_order_num", "0",
                        "shipped_num", String.valueOf(shipped),
                        "back_order_url", ""),
                "sup_tool", Json.object("freigh_template", String.valueOf(templates)),
                "back_log", MoneyRoutes.closing(supplier) ? Json.object("status", "1") : null);
    }

    private Object setInfo(Call call) {
        JsonObject supplier = call.supplier;
        switch (call.param("act")) {
            case "info":
                break;
            case "save_info":
                String name = call.require("company_name", "请输入店铺名称");
                supplier.addProperty("company_name", name);
                String logo = call.param("logo");
                supplier.addProperty("logo", logo.startsWith(call.base) ? "/" + logo.substring(call.base.length()) : logo);
                supplier.addProperty("open_cservice", "1".equals(call.param("open_cservice")) ? "1" : "0");
                break;
            case "save_address":
                supplier.addProperty("address", call.require("address", "请选择店铺地址"));
                break;
            default:
                throw new Call.Failure("不支持的操作");
        }
        return Json.object(
                "company_name", str(supplier, "company_name"),
                "logo", call.url(str(supplier, "logo")),
                "supplier_id", call.supplierId(),
                "open_cservice", str(supplier, "open_cservice"),
                "address", str(supplier, "address"));
    }

    // ---------------------------------------------------------------- freight templates and free-shipping rules

    private JsonObject ownArea(Call call) {
        JsonObject area = store.findRow("shipping_areas", "shipping_area_id", call.require("shipping_area_id", "缺少模板"));
        if (area == null || !call.supplierId().equals(str(area, "supplier_id"))) {
            throw new Call.Failure("模板不存在");
        }
        return area;
    }

    private Object areaList(Call call) {
        String free = "1".equals(call.param("is_free_shipping")) ? "1" : "0";
        long lastId = call.has("last_id") ? OrderRoutes.parseLong(call.param("last_id")) : 0;
        List<JsonObject> areas = new ArrayList<>();
        for (JsonObject area : store.table("shipping_areas")) {
            if (call.supplierId().equals(str(area, "supplier_id")) && free.equals(str(area, "is_free_shipping"))
                    && OrderRoutes.parseLong(str(area, "shipping_area_id")) > lastId) {
                areas.add(area);
            }
        }
        areas.sort((a, b) -> Long.compare(OrderRoutes.parseLong(str(a, "shipping_area_id")), OrderRoutes.parseLong(str(b, "shipping_area_id"))));
        List<Object> rows = new ArrayList<>();
        for (JsonObject area : areas.subList(0, Math.min(OrderRoutes.PAGE_SIZE, areas.size()))) {
            rows.add(Json.object("shipping_area_id", str(area, "shipping_area_id"),
                    "shipping_area_name", str(area, "shipping_area_name"), "supplier_id", str(area, "supplier_id")));
        }
        return Json.object("shipping_area_list", rows);
    }

    private Object areaDelete(Call call) {
        JsonObject area = ownArea(call);
        String id = str(area, "shipping_area_id");
        if ("0".equals(str(area, "is_free_shipping"))) {
            for (JsonObject goods : store.table("goods")) {
                if (id.equals(str(goods, "shipping_area_id"))) {
                    throw new Call.Failure("该运费模板已被商品使用，不能删除");
                }
            }
        } else {
            GoodsRoutes.forgetArea(store, id);
        }
        store.table("shipping_areas").remove(area);
        return Json.object();
    }

    private String regionName(String regionId) {
        return str(store.findRow("regions", "region_id", regionId), "region_name");
    }

    /** Region ids from {"0":"3","1":"5"} (or ["3","5"]), each checked against the region list. */
    private List<String> regionIds(JsonElement element) {
        List<String> ids = new ArrayList<>();
        if (element == null) {
            return ids;
        }
        List<JsonElement> values = new ArrayList<>();
        if (element.isJsonArray()) {
            for (JsonElement value : element.getAsJsonArray()) {
                values.add(value);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                values.add(entry.getValue());
            }
        } else if (element.isJsonPrimitive()) {
            for (String id : OrderRoutes.splitIds(element.getAsString())) {
                values.add(new JsonPrimitive(id));
            }
        }
        for (JsonElement value : values) {
            String id = value.getAsString().trim();
            if (id.isEmpty()) {
                continue;
            }
            if (store.findRow("regions", "region_id", id) == null) {
                throw new Call.Failure("地区不存在");
            }
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private JsonObject areaFor(Call call, String free) {
        if (!call.has("shipping_area_id")) {
            String id = store.newId();
            JsonObject area = Json.object("shipping_area_id", id, "supplier_id", call.supplierId(), "is_free_shipping", free);
            store.table("shipping_areas").add(area);
            return area;
        }
        JsonObject area = ownArea(call);
        if (!free.equals(str(area, "is_free_shipping"))) {
            throw new Call.Failure("模板不存在");
        }
        return area;
    }

    private Object fareSave(Call call) {
        String name = call.require("shipping_area_name", "请输入模板名称");
        List<String> free = regionIds(Json.parse(call.param("regions")));
        JsonElement groups = Json.parse(call.param("regions_add"));
        JsonElement fees = Json.parse(call.param("regions_add_val"));
        JsonArray paid = new JsonArray();
        if (groups != null && groups.isJsonArray()) {
            JsonArray feeRows = fees != null && fees.isJsonArray() ? fees.getAsJsonArray() : new JsonArray();
            for (int i = 0; i < groups.getAsJsonArray().size(); i++) {
                List<String> ids = regionIds(groups.getAsJsonArray().get(i));
                if (ids.isEmpty()) {
                    throw new Call.Failure("付费区域不能为空");
                }
                JsonObject fee = i < feeRows.size() && feeRows.get(i).isJsonObject() ? feeRows.get(i).getAsJsonObject() : new JsonObject();
                paid.add(Json.object("regions", ids, "item_fee", money2(money(fee, "0")), "step_fee", money2(money(fee, "1")),
                        "free_money", str(fee, "2")));
            }
        }
        if (free.isEmpty() && paid.size() == 0) {
            throw new Call.Failure("请设置包邮或付费区域");
        }
        JsonObject area = areaFor(call, "0");
        area.addProperty("shipping_area_name", name);
        area.addProperty("fee_compute_mode", call.has("fee_compute_mode") ? call.param("fee_compute_mode") : "by_number");
        area.add("free_regions", Json.array(free));
        area.add("paid", paid);
        return Json.object("shipping_area_id", str(area, "shipping_area_id"));
    }

    private Object fareDetail(Call call) {
        JsonObject area = ownArea(call);
        List<String> free = new ArrayList<>();
        for (JsonElement id : Store.array(area, "free_regions")) {
            free.add(id.getAsString());
        }
        List<Object> fieldNew = new ArrayList<>();
        int typeKey = 0;
        for (JsonElement element : Store.array(area, "paid")) {
            JsonObject group = element.getAsJsonObject();
            for (JsonElement id : Store.array(group, "regions")) {
                fieldNew.add(Json.object(
                        "free_money", str(group, "free_money"),
                        "item_fee", str(group, "item_fee"),
                        "region_id", id.getAsString(),
                        "region_name", Json.object("region_name", regionName(id.getAsString())),
                        "step_fee", str(group, "step_fee"),
                        "type_key", typeKey));
            }
            typeKey++;
        }
        Map<String, Object> regions = new LinkedHashMap<>();
        Map<String, Object> noFree = new LinkedHashMap<>();
        for (JsonObject region : store.table("regions")) {
            String id = str(region, "region_id");
            boolean checked = free.contains(id);
            regions.put(id, Json.object("region_name", str(region, "region_name"), "region_id", id, "check", checked ? 1 : 0));
            if (!checked) {
                noFree.put(id, Json.object("region_name", str(region, "region_name"), "region_id", id));
            }
        }
        return Json.object(
                "field_new", fieldNew,
                "no_free", noFree,
                "regions", regions,
                "shipping_area_info", Json.object(
                        "configure", "",
                        "fee_compute_mode", str(area, "fee_compute_mode"),
                        "shipping_area_id", str(area, "shipping_area_id"),
                        "shipping_area_name", str(area, "shipping_area_name")));
    }

    private Object freeSave(Call call) {
        String name = call.require("shipping_area_name", "请输入模板名称");
        String mode = "by_number".equals(call.param("fee_compute_mode")) ? "by_number" : "by_money";
        JsonElement list = Json.parse(call.param("regions_list"));
        JsonArray rules = new JsonArray();
        if (list != null && list.isJsonArray()) {
            for (JsonElement element : list.getAsJsonArray()) {
                JsonObject rule = element.getAsJsonObject();
                List<String> ids = regionIds(rule.get("regions"));
                if (ids.isEmpty()) {
                    throw new Call.Failure("请选择包邮地区");
                }
                if (str(rule, "free_term").isEmpty()) {
                    throw new Call.Failure("请输入免费条件,值可以为0");
                }
                rules.add(Json.object("regions", ids, "free_term", str(rule, "free_term")));
            }
        }
        if (rules.size() == 0) {
            throw new Call.Failure("请选择包邮地区");
        }
        JsonObject area = areaFor(call, "1");
        area.addProperty("shipping_area_name", name);
        area.addProperty("fee_compute_mode", mode);
        area.add("rules", rules);
        return Json.object("shipping_area_id", str(area, "shipping_area_id"));
    }

    private Object freeDetail(Call call) {
        JsonObject area = ownArea(call);
        List<Object> rules = new ArrayList<>();
        for (JsonElement element : Store.array(area, "rules")) {
            JsonObject rule = element.getAsJsonObject();
            List<String> names = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (JsonElement id : Store.array(rule, "regions")) {
                ids.add(id.getAsString());
                names.add(regionName(id.getAsString()));
            }
            rules.add(Json.object("region_name", names, "free_term", str(rule, "free_term"), "region_id", String.join(",", ids)));
        }
        return Json.object(
                "regions_list", rules,
                "shipping_area_info", Json.object(
                        "fee_compute_mode", str(area, "fee_compute_mode"),
                        "shipping_area_id", str(area, "shipping_area_id"),
                        "shipping_area_name", str(area, "shipping_area_name")));
    }

    private Object provinces(Call call) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject region : store.table("regions")) {
            rows.add(Json.object("region_id", str(region, "region_id"), "region_name", str(region, "region_name"),
                    "isChecked", false, "isCanSelect", true));
        }
        return Json.object("shipping_area_list", rows);
    }

    // ---------------------------------------------------------------- ship-from / return addresses

    private static JsonObject addressRow(JsonObject address) {
        return Json.object(
                "address", str(address, "address"),
                "area", str(address, "area").isEmpty() ? "0" : str(address, "area"),
                "belong", str(address, "belong"),
                "chk_idcard_img", str(address, "chk_idcard_img"),
                "explain_text", str(address, "explain_text"),
                "is_check", str(address, "is_check").isEmpty() ? "1" : str(address, "is_check"),
                "is_set", "1".equals(str(address, "is_set")) ? "1" : "0",
                "name", str(address, "name"),
                "suppliers_desc", str(address, "suppliers_desc"),
                "suppliers_id", str(address, "suppliers_id"),
                "suppliers_name", GoodsRoutes.warehouseName(address),
                "tel", str(address, "tel"));
    }

    private List<JsonObject> addressesOf(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject address : store.table("sdaddresses")) {
            if (call.supplierId().equals(str(address, "supplier_id"))) {
                rows.add(address);
            }
        }
        rows.sort((a, b) -> {
            int byDefault = str(b, "is_set").compareTo(str(a, "is_set"));
            return byDefault != 0 ? byDefault
                    : Long.compare(OrderRoutes.parseLong(str(a, "suppliers_id")), OrderRoutes.parseLong(str(b, "suppliers_id")));
        });
        return rows;
    }

    private JsonObject ownAddress(Call call) {
        JsonObject address = store.findRow("sdaddresses", "suppliers_id", call.require("suppliers_id", "缺少地址"));
        if (address == null || !call.supplierId().equals(str(address, "supplier_id"))) {
            throw new Call.Failure("地址不存在");
        }
        return address;
    }

    private Object addressList(Call call) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject address : addressesOf(call)) {
            rows.add(addressRow(address));
        }
        return rows;
    }

    private Object addressInfo(Call call) {
        List<Object> rows = new ArrayList<>();
        rows.add(addressRow(ownAddress(call)));
        return rows;
    }

    private Object addressSave(Call call, JsonObject existing) {
        String name = call.require("name", "请输入联系人");
        String tel = call.require("tel", "请输入联系电话");
        String address = call.require("address", "请输入详细地址");
        JsonObject row = existing;
        if (row == null) {
            row = Json.object("suppliers_id", store.newId(), "supplier_id", call.supplierId(), "belong", "1", "is_check", "1",
                    "chk_idcard_img", "");
            store.table("sdaddresses").add(row);
        }
        for (String key : new String[]{"suppliers_name", "suppliers_desc", "explain_text"}) {
            if (call.params.containsKey(key) || existing == null) {
                row.addProperty(key, call.param(key));
            }
        }
        if (call.params.containsKey("area") || existing == null) {
            row.addProperty("area", "1".equals(call.param("area")) ? "1" : "0");
        }
        row.addProperty("name", name);
        row.addProperty("tel", tel);
        row.addProperty("address", address);
        boolean makeDefault = "1".equals(call.param("is_set")) || addressesOf(call).size() == 1;
        if (makeDefault) {
            for (JsonObject other : addressesOf(call)) {
                other.addProperty("is_set", "0");
            }
        }
        row.addProperty("is_set", makeDefault ? "1" : "0");
        return Json.object("suppliers_id", str(row, "suppliers_id"));
    }

    private Object addressDelete(Call call) {
        JsonObject address = ownAddress(call);
        for (JsonObject goods : store.table("goods")) {
            if (str(address, "suppliers_id").equals(str(goods, "suppliers_id"))) {
                throw new Call.Failure("该发货仓已被商品使用，不能删除");
            }
        }
        store.table("sdaddresses").remove(address);
        return Json.object();
    }

    // ---------------------------------------------------------------- coupons

    /** 0 not started, 1 running, 2 expired (by the coupon's dates). */
    static int bonusState(JsonObject bonus, long now) {
        if (now < Store.time(bonus, "use_start_date")) {
            return 0;
        }
        return now > Store.time(bonus, "use_end_date") ? 2 : 1;
    }

    private Object bonusList(Call call) {
        int wanted = (int) OrderRoutes.parseLong(call.param("status"));
        long now = Store.now();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject bonus : store.table("bonus")) {
            if (call.supplierId().equals(str(bonus, "supplier_id")) && bonusState(bonus, now) == wanted) {
                matching.add(bonus);
            }
        }
        matching.sort((a, b) -> Long.compare(OrderRoutes.parseLong(str(b, "type_id")), OrderRoutes.parseLong(str(a, "type_id"))));
        List<Object> rows = new ArrayList<>();
        for (JsonObject bonus : matching) {
            rows.add(coupon(bonus));
        }
        return Json.object("bonus_list", rows);
    }

    private JsonObject coupon(JsonObject bonus) {
        boolean all = "1".equals(str(bonus, "type"));
        List<String> names = new ArrayList<>();
        for (JsonElement id : Store.array(bonus, "goods_ids")) {
            JsonObject goods = store.findRow("goods", "goods_id", id.getAsString());
            if (goods != null) {
                names.add(str(goods, "goods_name"));
            }
        }
        int total = Store.integer(bonus, "bonus_num");
        int received = Store.integer(bonus, "receive_num");
        String start = Store.formatTime(Store.time(bonus, "use_start_date"));
        String end = Store.formatTime(Store.time(bonus, "use_end_date"));
        return Json.object(
                "type_id", str(bonus, "type_id"),
                "type", all ? 1 : 0,
                "type_name", str(bonus, "type_name"),
                "type_money", money2(money(bonus, "type_money")),
                "is_supplier_all", all ? 1 : 0,
                "send_type", 0,
                "min_goods_amount", money2(money(bonus, "min_goods_amount")),
                "supplier_id", str(bonus, "supplier_id"),
                "bonus_num", total,
                "use_start_date", start,
                "use_end_date", end,
                "coupon_num", total,
                "user_bonus_max", Store.integer(bonus, "user_bonus_max"),
                "act_bonus_ext", "",
                "goods_name", all ? "全部商品可用" : String.join("、", names),
                "receive_num", received,
                "used_num", Store.integer(bonus, "used_num"),
                "end_num", 0,
                "shenyu_num", Math.max(0, total - received),
                "bonus_room_id", "",
                "is_receive", 0,
                "is_selection", false,
                "bonus_id", "",
                "bonus_money_formated", Store.yuan(money(bonus, "type_money")),
                "used_time", "",
                "bonus_use_time", start + " - " + end,
                "countdown", "",
                "bonus_use_con", "满" + money2(money(bonus, "min_goods_amount")) + "元可用");
    }

    private Object bonusEdit(Call call) {
        JsonObject bonus = store.findRow("bonus", "type_id", call.require("type_id", "缺少优惠券"));
        if (bonus == null || !call.supplierId().equals(str(bonus, "supplier_id"))) {
            throw new Call.Failure("优惠券不存在");
        }
        if ("1".equals(call.param("is_delete"))) {
            store.table("bonus").remove(bonus);
            return Json.object();
        }
        long added = OrderRoutes.parseLong(call.param("num"));
        if (added <= 0) {
            throw new Call.Failure("请选择增加数量");
        }
        if (bonusState(bonus, Store.now()) == 2) {
            throw new Call.Failure("优惠券已过期");
        }
        bonus.addProperty("bonus_num", String.valueOf(Store.integer(bonus, "bonus_num") + added));
        return Json.object("bonus_num", Store.integer(bonus, "bonus_num"));
    }

    private Object bonusAdd(Call call) {
        String name = call.require("name", "请输入优惠券名称");
        BigDecimal value = money(call.require("type_money", "请输入优惠券面额"));
        BigDecimal least = money(call.require("min_goods_amount", "请输入最低订单金额"));
        long number = OrderRoutes.parseLong(call.require("bonus_num", "请输入优惠券数量"));
        long perUser = OrderRoutes.parseLong(call.require("user_bonus_max", "请输入每人限领"));
        long start = Store.parseTime(call.require("start_date", "请选择开始时间"), Store.now());
        long end = Store.parseTime(call.require("end_date", "请选择结束时间"), Store.now());
        if (value.signum() <= 0) {
            throw new Call.Failure("优惠券面额必须大于0");
        }
        if (least.compareTo(value) < 0) {
            throw new Call.Failure("最低订单金额不能小于优惠券面额");
        }
        if (number <= 0 || perUser <= 0) {
            throw new Call.Failure("优惠券数量必须大于0");
        }
        if (start == 0 || end == 0 || end <= start) {
            throw new Call.Failure("结束时间必须晚于开始时间");
        }
        boolean all = !"0".equals(call.param("type"));
        List<String> goodsIds = new ArrayList<>();
        if (!all) {
            for (String id : OrderRoutes.splitIds(call.param("goods_list"))) {
                JsonObject goods = store.findRow("goods", "goods_id", id);
                if (goods == null || !call.supplierId().equals(str(goods, "supplier_id"))) {
                    throw new Call.Failure("商品不存在");
                }
                goodsIds.add(id);
            }
            if (goodsIds.isEmpty()) {
                throw new Call.Failure("请选择优惠商品");
            }
        }
        JsonObject bonus = Json.object(
                "type_id", store.newId(),
                "supplier_id", call.supplierId(),
                "type_name", name,
                "type_money", money2(value),
                "min_goods_amount", money2(least),
                "bonus_num", String.valueOf(number),
                "user_bonus_max", String.valueOf(perUser),
                "use_start_date", start,
                "use_end_date", end,
                "type", all ? "1" : "0",
                "goods_ids", goodsIds,
                "receive_num", "0",
                "used_num", "0",
                "add_time", Store.now());
        store.table("bonus").add(bonus);
        return Json.object("type_id", str(bonus, "type_id"));
    }
}

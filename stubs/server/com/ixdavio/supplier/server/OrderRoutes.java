// Stand-in for the app's server (part of stubs/server, not the real backend): the supplier's orders,
// their detail, closing, shipping and tracking.
//
// Order states follow the app's OrderStatusUtil: order_status 0 unconfirmed, 1 confirmed, 2 cancelled,
// 3 invalid, 4 returned, 5 shipped in full, 6 shipped in part; pay_status 0 unpaid, 2 paid;
// shipping_status 0 not shipped, 1 shipped, 2 received, 4 shipped in part. The order tabs ask for
// composite_status 911 (all), 100 (to pay), 101 (to ship), 105 (to receive), 102 (done).
package com.ixdavio.supplier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.ixdavio.supplier.server.Store.money;
import static com.ixdavio.supplier.server.Store.money2;
import static com.ixdavio.supplier.server.Store.str;
import static com.ixdavio.supplier.server.Store.yuan;

final class OrderRoutes {
    static final int PAGE_SIZE = 10;
    /** Seconds an unpaid order waits for its payment. */
    static final long PAY_WINDOW = 30 * 60;
    /** Seconds after shipping during which the tracking number may be changed once. */
    static final long MODIFY_WINDOW = 48 * 3600;

    private final Store store;

    OrderRoutes(Store store) {
        this.store = store;
    }

    void register(SupplierServer server) {
        // SupplierOrderFragment -> SuppplierOrderBean.MainData
        server.route(Call.Api.NEW, "sup/order/list", SupplierServer.Access.SUPPLIER, this::list);
        // SupplierOrderInfoActivity (doOldHttp, sent without a token) and a store keeper's OrderDetailSecondActivity -> OrderDetailBean.MainData
        server.route(Call.Api.OLD, "order/detail", SupplierServer.Access.OPEN, this::detail);
        // SupplierOrderInfoActivity "关闭订单" -> NewReturnBean (EventBus refresh)
        server.route(Call.Api.NEW, "sup/order/close", SupplierServer.Access.SUPPLIER, this::close);
        // WaitForShopActivity -> GoodLogisticsBean.MainData
        server.route(Call.Api.NEW, "sup/order/not_shipped", SupplierServer.Access.SUPPLIER, this::notShipped);
        // DialogFastMailFragment -> ExpressListBean.MainData
        server.route(Call.Api.NEW, "sup/order/shippinglist", SupplierServer.Access.SUPPLIER, this::couriers);
        // WaitForShopActivity commit -> ReturnNewBean
        server.route(Call.Api.NEW, "sup/order/dispatch", SupplierServer.Access.SUPPLIER, this::dispatch);
        // WaitForShopActivity in modify mode -> ModifyAddressBean.MainData (data is the toast text)
        server.route(Call.Api.NEW, "sup/order/modify_number", SupplierServer.Access.SUPPLIER, this::modifyNumber);
        // LogisticsActivity -> ModifyAddressBean.MainData
        server.route(Call.Api.NEW, "sup/order/can_modify", SupplierServer.Access.SUPPLIER, this::canModify);
        // OrderLogisticsInfoActivity (LogisticePresenter item 1) -> LogisticBean.MainData
        server.route(Call.Api.OLD, "delivery", SupplierServer.Access.LOGIN, this::deliveries);
        // LogisticsActivity (LogisticePresenter item 2) -> LogisticsBean.MainData
        server.route(Call.Api.OLD, "delivery_single", SupplierServer.Access.LOGIN, this::deliverySingle);
        // OrderFromShopFragment -> OrderFromShopBean.MainData
        server.route(Call.Api.NEW, "chat/order/from-my-shop", SupplierServer.Access.SUPPLIER, this::fromMyShop);
    }

    // ---------------------------------------------------------------- states and sums

    static boolean cancelled(JsonObject order) {
        String status = str(order, "order_status");
        return "2".equals(status) || "3".equals(status) || "4".equals(status);
    }

    static boolean paid(JsonObject order) {
        return "2".equals(str(order, "pay_status"));
    }

    static boolean inComposite(JsonObject order, String composite) {
        String shipping = str(order, "shipping_status");
        switch (composite) {
            case "100":
                return !cancelled(order) && !paid(order);
            case "101":
                return !cancelled(order) && paid(order) && ("0".equals(shipping) || "3".equals(shipping) || "4".equals(shipping));
            case "105":
                return !cancelled(order) && paid(order) && ("1".equals(shipping) || "5".equals(shipping));
            case "102":
                return !cancelled(order) && paid(order) && "2".equals(shipping);
            default:
                return true;
        }
    }

    static List<JsonObject> goodsOf(JsonObject order) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : Store.array(order, "goods")) {
            goods.add(element.getAsJsonObject());
        }
        return goods;
    }

    static List<JsonObject> deliveriesOf(JsonObject order) {
        List<JsonObject> deliveries = new ArrayList<>();
        for (JsonElement element : Store.array(order, "deliveries")) {
            deliveries.add(element.getAsJsonObject());
        }
        return deliveries;
    }

    static BigDecimal goodsAmount(JsonObject order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject goods : goodsOf(order)) {
            sum = sum.add(money(goods, "goods_price").multiply(BigDecimal.valueOf(Store.integer(goods, "goods_number"))));
        }
        return sum;
    }

    static BigDecimal orderAmount(JsonObject order) {
        return goodsAmount(order).add(money(order, "shipping_fee")).subtract(money(order, "bonus"))
                .subtract(money(order, "discount")).subtract(money(order, "tb_money")).subtract(money(order, "surplus"));
    }

    static int goodsNumber(JsonObject order) {
        int sum = 0;
        for (JsonObject goods : goodsOf(order)) {
            sum += Store.integer(goods, "goods_number");
        }
        return sum;
    }

    static String statusText(JsonObject order) {
        String status = str(order, "order_status");
        if ("2".equals(status)) {
            return "已取消";
        }
        if ("3".equals(status)) {
            return "无效订单";
        }
        if ("4".equals(status)) {
            return "已退货";
        }
        if (!paid(order)) {
            return "待付款";
        }
        switch (str(order, "shipping_status")) {
            case "1":
            case "5":
                return "已发货";
            case "2":
                return "交易成功";
            case "4":
                return "部分发货";
            default:
                return "待发货";
        }
    }

    private static String orderStatusText(String status) {
        switch (status) {
            case "0": return "未确认";
            case "1": return "已确认";
            case "2": return "已取消";
            case "3": return "无效";
            case "4": return "退货";
            case "5": return "已分单";
            case "6": return "部分分单";
            default: return "";
        }
    }

    private static String payStatusText(String status) {
        return "2".equals(status) ? "已付款" : "1".equals(status) ? "付款中" : "未付款";
    }

    private static String shippingStatusText(String status) {
        switch (status) {
            case "1": return "已发货";
            case "2": return "已收货";
            case "3": return "配货中";
            case "4": return "部分发货";
            case "5": return "发货中";
            default: return "未发货";
        }
    }

    private JsonObject supplierOrder(Call call) {
        String orderId = call.require("order_id", "缺少订单号");
        JsonObject order = store.findRow("orders", "order_id", orderId);
        if (order == null || !call.supplierId().equals(str(order, "supplier_id"))) {
            throw new Call.Failure("订单不存在");
        }
        return order;
    }

    private JsonObject buyer(JsonObject order) {
        return store.findRow("accounts", "uid", str(order, "user_id"));
    }

    private static String buyerName(JsonObject buyer, JsonObject order) {
        if (buyer != null) {
            for (String key : new String[]{"nick_name", "name", "user_name"}) {
                if (!str(buyer, key).isEmpty()) {
                    return str(buyer, key);
                }
            }
        }
        return str(order, "consignee");
    }

    // ---------------------------------------------------------------- sup/order/list

    private Object list(Call call) {
        String composite = call.has("composite_status") ? call.param("composite_status") : "911";
        long lastId = call.has("last_id") ? parseLong(call.param("last_id")) : Long.MAX_VALUE;
        String searchType = call.param("search_type");
        String searchItem = call.param("search_item");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject order : store.table("orders")) {
            if (!call.supplierId().equals(str(order, "supplier_id")) || !inComposite(order, composite)
                    || parseLong(str(order, "order_id")) >= lastId) {
                continue;
            }
            if (!searchItem.isEmpty()) {
                String field = "2".equals(searchType) ? "consignee" : "3".equals(searchType) ? "mobile" : "order_sn";
                if (!str(order, field).contains(searchItem)) {
                    continue;
                }
            }
            matching.add(order);
        }
        matching.sort((a, b) -> Long.compare(parseLong(str(b, "order_id")), parseLong(str(a, "order_id"))));
        List<Object> page = new ArrayList<>();
        String pageLast = "";
        for (JsonObject order : matching.subList(0, Math.min(PAGE_SIZE, matching.size()))) {
            page.add(listOrder(call, order));
            pageLast = str(order, "order_id");
        }
        return Json.object("lastId", pageLast, "orderList", page);
    }

    private JsonObject listOrder(Call call, JsonObject order) {
        JsonObject buyer = buyer(order);
        List<Object> goods = new ArrayList<>();
        for (JsonObject item : goodsOf(order)) {
            goods.add(childGoods(call, item));
        }
        List<JsonObject> items = goodsOf(order);
        return Json.object(
                "goods_list", goods,
                "icon", call.url(str(call.supplier, "logo")),
                "goods_id", items.isEmpty() ? "" : str(items.get(0), "goods_id"),
                "order_buyer", str(order, "consignee"),
                "order_id", str(order, "order_id"),
                "order_sn", str(order, "order_sn"),
                "order_status", str(order, "order_status"),
                "order_status_text", orderStatusText(str(order, "order_status")),
                "order_time", Store.formatTime(Store.time(order, "add_time")),
                "pay_status", str(order, "pay_status"),
                "pay_status_text", payStatusText(str(order, "pay_status")),
                "shipping_fee", money2(money(order, "shipping_fee")),
                "shipping_status", str(order, "shipping_status"),
                "shipping_status_text", shippingStatusText(str(order, "shipping_status")),
                "shop_name", str(call.supplier, "company_name"),
                "total_fee", money2(orderAmount(order)),
                "total_goods_number", String.valueOf(goodsNumber(order)),
                "user_id", str(order, "user_id"),
                "user_name", buyerName(buyer, order),
                "user_header_img", call.url(str(buyer, "headimg")),
                "wuliu_shipping_no_sum", deliveriesOf(order).size(),
                "is_auction_order", "0",
                "is_auction_order_create", "0");
    }

    /** OrderGoodsChildBean. */
    static JsonObject childGoods(Call call, JsonObject item) {
        BigDecimal price = money(item, "goods_price");
        BigDecimal subtotal = price.multiply(BigDecimal.valueOf(Store.integer(item, "goods_number")));
        return Json.object(
                "formated_goods_price", yuan(price),
                "formated_subtotal", yuan(subtotal),
                "goods_attr", str(item, "goods_attr"),
                "goods_id", str(item, "goods_id"),
                "goods_name", str(item, "goods_name"),
                "goods_number", str(item, "goods_number"),
                "goods_price", money2(price),
                "goods_sn", str(item, "goods_sn"),
                "goods_thumb", call.url(str(item, "goods_thumb")),
                "is_back", "0",
                "product_id", str(item, "product_id").isEmpty() ? "0" : str(item, "product_id"),
                "rec_id", str(item, "rec_id"),
                "redirect_url", "",
                "split_money", money2(money(item, "split_money")),
                "back_status", "0",
                "market_price", money2(money(item, "market_price")),
                "special_type", "0",
                "status_back", "0",
                "coop_url", "",
                "coop_text", "",
                "coop_title", "",
                "integral", "0");
    }

    // ---------------------------------------------------------------- order/detail

    private Object detail(Call call) {
        JsonObject order = store.findRow("orders", "order_id", call.require("order_id", "缺少订单号"));
        if (order == null) {
            throw new Call.Failure("订单不存在");
        }
        JsonObject supplier = store.findRow("suppliers", "supplier_id", str(order, "supplier_id"));
        JsonObject buyer = buyer(order);
        BigDecimal amount = orderAmount(order);
        long now = Store.now();
        String expire = "";
        if (!paid(order) && !cancelled(order)) {
            expire = String.valueOf(Math.max(0, Store.time(order, "add_time") + PAY_WINDOW - now));
        }
        List<JsonObject> deliveries = deliveriesOf(order);
        long lastShipped = 0;
        for (JsonObject delivery : deliveries) {
            lastShipped = Math.max(lastShipped, Store.time(delivery, "shipping_time"));
        }
        String address = str(order, "province") + str(order, "city") + str(order, "district") + str(order, "address");
        JsonObject orderList = Json.object(
                "address", str(order, "address"),
                "city", str(order, "city"),
                "consignee", str(order, "consignee"),
                "country", "中国",
                "district", str(order, "district"),
                "formated_add_time", Store.formatTime(Store.time(order, "add_time")),
                "formated_expire_time", expire,
                "formated_bonus", yuan(money(order, "bonus")),
                "formated_discount", yuan(money(order, "discount")),
                "formated_goods_amount", yuan(goodsAmount(order)),
                "formated_money_paid", yuan(paid(order) ? amount : BigDecimal.ZERO),
                "formated_order_amount", yuan(amount),
                "formated_pay_time", Store.formatTime(Store.time(order, "pay_time")),
                "formated_shipping_fee", yuan(money(order, "shipping_fee")),
                "formated_shipping_time_end", Store.formatTime(lastShipped),
                "formated_surplus", yuan(money(order, "surplus")),
                "formated_tb_money", yuan(money(order, "tb_money")),
                "froms", "app",
                "if_back", "0",
                "is_shopman", "0",
                "mobile", str(order, "mobile"),
                "order_amount", money2(amount),
                "order_id", str(order, "order_id"),
                "order_sn", str(order, "order_sn"),
                "order_status", str(order, "order_status"),
                "pay_name", str(order, "pay_name"),
                "pay_status", str(order, "pay_status"),
                "pay_time", Store.formatTime(Store.time(order, "pay_time")),
                "province", str(order, "province"),
                "shipping_id", "",
                "shipping_status", str(order, "shipping_status"),
                "constant_status_desc", statusText(order),
                "shipping_time_end", lastShipped > 0 ? String.valueOf(lastShipped) : "",
                "postscript", str(order, "postscript"),
                "user_id", str(order, "user_id"),
                "chat_type", 0,
                "chat_id", str(order, "user_id"),
                "chat_info", Json.object("chat_name", str(supplier, "company_name"), "chat_img", call.url(str(supplier, "logo")), "chat_group", 0L),
                "whosbuyer", buyerName(buyer, order),
                "is_assess", "0",
                "is_auction_order", "0");
        List<Object> goods = new ArrayList<>();
        for (JsonObject item : goodsOf(order)) {
            BigDecimal subtotal = money(item, "goods_price").multiply(BigDecimal.valueOf(Store.integer(item, "goods_number")));
            goods.add(ConsumerRoutes.withBack(store, call, order, item, Json.object(
                    "goods_attr", str(item, "goods_attr"),
                    "goods_id", str(item, "goods_id"),
                    "goods_name", str(item, "goods_name"),
                    "goods_number", str(item, "goods_number"),
                    "goods_price", yuan(money(item, "goods_price")),
                    "goods_redirect", "",
                    "goods_sn", str(item, "goods_sn"),
                    "goods_thumb", call.url(str(item, "goods_thumb")),
                    "market_price", yuan(money(item, "market_price")),
                    "product_id", str(item, "product_id").isEmpty() ? "0" : str(item, "product_id"),
                    "rec_id", str(item, "rec_id"),
                    "subtotal", yuan(subtotal),
                    "suppliers_id", str(order, "supplier_id"),
                    "split_into", "",
                    "split_money", money2(money(item, "split_money")),
                    "split_supplier_into", "",
                    "split_supplier_money", money2(money(item, "split_money")),
                    "have_shipping", item.has("shipped") && item.get("shipped").getAsBoolean() ? 1 : 0,
                    "jinzuan_goods_url", "",
                    "goods_type", "0",
                    "coop_url", "",
                    "coop_text", "",
                    "coop_title", "")));
        }
        List<Object> expressInfo = new ArrayList<>();
        JsonObject latest = null;
        for (JsonObject delivery : deliveries) {
            JsonObject current = currentStatus(order, delivery);
            expressInfo.add(Json.object("cur_status", current, "shipping_name", str(delivery, "shipping_name"),
                    "shipping_no", str(delivery, "invoice_no")));
            if (latest == null || Store.time(delivery, "shipping_time") >= Store.time(latest, "shipping_time")) {
                latest = delivery;
            }
        }
        Collections.reverse(expressInfo);
        JsonObject info = latest == null ? null : Json.object("cur_status", currentStatus(order, latest),
                "shipping_name", str(latest, "shipping_name"), "shipping_no", str(latest, "invoice_no"));
        JsonObject wuliu = Json.object("info", info, "shipping_no_sum", String.valueOf(deliveries.size()),
                "shipping_no_totle", deliveries.size(), "package_number", deliveries.size());
        return Json.object(
                "expressInfo", expressInfo,
                "goodsList", goods,
                "orderList", orderList,
                "shippingAddress", Json.object("address", address, "consignee", str(order, "consignee"), "mobile", str(order, "mobile")),
                "wuliu", wuliu);
    }

    /** The shipment's trace as this server knows it: shipped, then received once the buyer confirms. */
    static List<JsonObject> traces(JsonObject order, JsonObject delivery) {
        List<JsonObject> traces = new ArrayList<>();
        String courier = str(delivery, "shipping_name");
        String number = str(delivery, "invoice_no");
        traces.add(Json.object("time", Store.time(delivery, "shipping_time"),
                "context", number.isEmpty() ? "商家已发货（无需物流）" : "商家已发货，" + courier + "，运单号 " + number));
        if ("2".equals(str(order, "shipping_status")) && Store.time(order, "receive_time") > 0) {
            traces.add(Json.object("time", Store.time(order, "receive_time"), "context", "买家已确认收货"));
        }
        Collections.reverse(traces);
        return traces;
    }

    private static JsonObject currentStatus(JsonObject order, JsonObject delivery) {
        JsonObject latest = traces(order, delivery).get(0);
        String time = Store.formatTime(Store.time(latest, "time"));
        return Json.object("context", str(latest, "context"), "ftime", time, "location", "", "time", time);
    }

    // ---------------------------------------------------------------- close, ship, modify

    private Object close(Call call) {
        JsonObject order = supplierOrder(call);
        if (cancelled(order)) {
            throw new Call.Failure("订单已取消");
        }
        if (paid(order)) {
            throw new Call.Failure("已付款的订单不能关闭");
        }
        order.addProperty("order_status", "2");
        return Json.object();
    }

    private Object notShipped(Call call) {
        JsonObject order = supplierOrder(call);
        List<Object> rows = new ArrayList<>();
        if (paid(order) && !cancelled(order)) {
            for (JsonObject item : goodsOf(order)) {
                if (item.has("shipped") && item.get("shipped").getAsBoolean()) {
                    continue;
                }
                BigDecimal price = money(item, "goods_price");
                rows.add(Json.object(
                        "back_status", "0",
                        "distrib_money", "0.00",
                        "formated_goods_price", yuan(price),
                        "formated_subtotal", yuan(price.multiply(BigDecimal.valueOf(Store.integer(item, "goods_number")))),
                        "goods_attr", str(item, "goods_attr"),
                        "goods_id", str(item, "goods_id"),
                        "goods_name", str(item, "goods_name"),
                        "goods_number", str(item, "goods_number"),
                        "goods_price", money2(price),
                        "goods_sn", str(item, "goods_sn"),
                        "goods_split_money", money2(money(item, "split_money")),
                        "goods_thumb", call.url(str(item, "goods_thumb")),
                        "is_back", "0",
                        "live_id", "0",
                        "market_price", money2(money(item, "market_price")),
                        "new_distrib_money", "0.00",
                        "product_id", str(item, "product_id").isEmpty() ? "0" : str(item, "product_id"),
                        "rec_id", str(item, "rec_id"),
                        "redirect_url", "",
                        "relay_money", "0.00",
                        "relay_user_id", "0",
                        "shop_user_id", "0",
                        "special_type", "0",
                        "split_money", money2(money(item, "split_money")),
                        "status_back", "0"));
            }
        }
        return rows;
    }

    private Object couriers(Call call) {
        List<String> names = new ArrayList<>();
        for (JsonObject courier : store.table("couriers")) {
            names.add(str(courier, "name"));
        }
        return Json.object("list", names);
    }

    private Object dispatch(Call call) {
        JsonObject order = supplierOrder(call);
        if (cancelled(order) || !paid(order)) {
            throw new Call.Failure("订单未付款，不能发货");
        }
        String[] courierAndNumber = courierAndNumber(call);
        Set<String> recIds = new HashSet<>();
        for (String id : call.param("r_id").split(",")) {
            if (!id.trim().isEmpty()) {
                recIds.add(id.trim());
            }
        }
        if (recIds.isEmpty()) {
            throw new Call.Failure("请选择发货商品");
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject item : goodsOf(order)) {
            if (recIds.remove(str(item, "rec_id"))) {
                if (item.has("shipped") && item.get("shipped").getAsBoolean()) {
                    throw new Call.Failure("商品已发货");
                }
                chosen.add(item);
            }
        }
        if (!recIds.isEmpty()) {
            throw new Call.Failure("商品不属于该订单");
        }
        JsonArray recArray = new JsonArray();
        for (JsonObject item : chosen) {
            item.addProperty("shipped", true);
            recArray.add(new JsonPrimitive(str(item, "rec_id")));
        }
        JsonObject delivery = Json.object("delivery_id", store.newId(), "shipping_name", courierAndNumber[0],
                "invoice_no", courierAndNumber[1], "rec_ids", recArray, "shipping_time", Store.now(), "modified", false);
        Store.array(order, "deliveries").add(delivery);
        boolean all = true;
        for (JsonObject item : goodsOf(order)) {
            all &= item.has("shipped") && item.get("shipped").getAsBoolean();
        }
        order.addProperty("shipping_status", all ? "1" : "4");
        order.addProperty("order_status", all ? "5" : "6");
        return Json.object();
    }

    /** type 1: a courier and its tracking number are needed; type 2: no logistics. */
    private static String[] courierAndNumber(Call call) {
        if ("2".equals(call.param("type"))) {
            return new String[]{"无需物流", ""};
        }
        return new String[]{call.require("shipping_name", "请选择快递公司"), call.require("invoice_no", "请输入快递单号")};
    }

    private static boolean modifiable(JsonObject delivery) {
        boolean modified = delivery.has("modified") && delivery.get("modified").getAsBoolean();
        return !modified && Store.now() - Store.time(delivery, "shipping_time") < MODIFY_WINDOW;
    }

    private Object modifyNumber(Call call) {
        JsonObject order = supplierOrder(call);
        String deliveryId = call.param("delivery_id");
        JsonObject delivery = null;
        for (JsonObject each : deliveriesOf(order)) {
            if (deliveryId.isEmpty() || deliveryId.equals(str(each, "delivery_id"))) {
                delivery = each;
            }
        }
        if (delivery == null) {
            throw modifyRefused("物流信息不存在");
        }
        if (!modifiable(delivery)) {
            throw modifyRefused("发货后48小时后或已修改过物流信息则无法再修改物流信息");
        }
        String[] courierAndNumber;
        try {
            courierAndNumber = courierAndNumber(call);
        } catch (Call.Failure failure) {
            throw modifyRefused(failure.getMessage());
        }
        delivery.addProperty("shipping_name", courierAndNumber[0]);
        delivery.addProperty("invoice_no", courierAndNumber[1]);
        delivery.addProperty("modified", true);
        return "修改成功";
    }

    /** ModifyAddressBean callers toast data, so a refusal carries its text there too. */
    private static Call.Failure modifyRefused(String message) {
        return new Call.Failure(SupplierServer.CODE_FAILED, message, message);
    }

    private Object canModify(Call call) {
        JsonObject order = supplierOrder(call);
        for (JsonObject delivery : deliveriesOf(order)) {
            if (modifiable(delivery)) {
                return "可以修改";
            }
        }
        throw modifyRefused("发货后48小时后或已修改过物流信息则无法再修改物流信息");
    }

    // ---------------------------------------------------------------- tracking (old API)

    /** The order a buyer or its supplier may track. */
    private JsonObject trackedOrder(Call call) {
        JsonObject order = store.findRow("orders", "order_id", call.require("order_id", "缺少订单号"));
        if (order == null || !(call.uid().equals(str(order, "user_id"))
                || (call.supplier != null && call.supplierId().equals(str(order, "supplier_id"))))) {
            throw new Call.Failure("订单不存在");
        }
        return order;
    }

    private Object deliveries(Call call) {
        JsonObject order = trackedOrder(call);
        boolean bySupplier = call.supplier != null && call.supplierId().equals(str(order, "supplier_id"));
        List<Object> rows = new ArrayList<>();
        for (JsonObject delivery : deliveriesOf(order)) {
            List<String> recIds = new ArrayList<>();
            for (JsonElement id : Store.array(delivery, "rec_ids")) {
                recIds.add(id.getAsString());
            }
            List<Object> goodsInfo = new ArrayList<>();
            int sum = 0;
            for (JsonObject item : goodsOf(order)) {
                if (recIds.contains(str(item, "rec_id"))) {
                    goodsInfo.add(Json.object("goods_number", str(item, "goods_number"), "img", call.url(str(item, "goods_thumb"))));
                    sum += Store.integer(item, "goods_number");
                }
            }
            List<Object> traces = new ArrayList<>();
            for (JsonObject trace : traces(order, delivery)) {
                traces.add(Json.object("AcceptStation", str(trace, "context"),
                        "AcceptTime", Store.formatTime(Store.time(trace, "time")), "Action", "", "Location", ""));
            }
            boolean received = "2".equals(str(order, "shipping_status"));
            rows.add(Json.object(
                    "goods_info", goodsInfo,
                    "invoice_no", str(delivery, "invoice_no"),
                    "shipping_name", str(delivery, "shipping_name"),
                    "delivery_id", str(delivery, "delivery_id"),
                    "state", received ? "已签收" : "运输中",
                    "sum_goods_number", sum,
                    "can_modify", bySupplier && modifiable(delivery) ? 1 : 0,
                    "text", str(traces(order, delivery).get(0), "context"),
                    "traces", traces));
        }
        Collections.reverse(rows);
        return rows;
    }

    private Object deliverySingle(Call call) {
        List<JsonObject[]> found = new ArrayList<>();
        if (call.has("order_id")) {
            JsonObject order = trackedOrder(call);
            for (JsonObject delivery : deliveriesOf(order)) {
                found.add(new JsonObject[]{order, delivery});
            }
        } else {
            String courier = call.require("shipping_name", "请选择快递公司");
            String number = call.require("invoice_no", "请输入快递单号");
            for (JsonObject order : store.table("orders")) {
                boolean mine = call.uid().equals(str(order, "user_id"))
                        || (call.supplier != null && call.supplierId().equals(str(order, "supplier_id")));
                for (JsonObject delivery : deliveriesOf(order)) {
                    if (mine && courier.equals(str(delivery, "shipping_name")) && number.equals(str(delivery, "invoice_no"))) {
                        found.add(new JsonObject[]{order, delivery});
                    }
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject[] pair : found) {
            List<Object> statuses = new ArrayList<>();
            for (JsonObject trace : traces(pair[0], pair[1])) {
                String time = Store.formatTime(Store.time(trace, "time"));
                statuses.add(Json.object("context", str(trace, "context"), "ftime", time, "time", time));
            }
            rows.add(Json.object("cur_status", statuses, "invoice_no", str(pair[1], "invoice_no"),
                    "shipping_name", str(pair[1], "shipping_name"), "shipping_no", str(pair[1], "invoice_no")));
        }
        return rows;
    }

    // ---------------------------------------------------------------- chat/order/from-my-shop

    private Object fromMyShop(Call call) {
        String userId = call.param("search_user_id");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : store.table("orders")) {
            if (call.supplierId().equals(str(order, "supplier_id")) && (userId.isEmpty() || userId.equals(str(order, "user_id")))) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> Long.compare(parseLong(str(b, "order_id")), parseLong(str(a, "order_id"))));
        List<Object> rows = new ArrayList<>();
        for (JsonObject order : orders) {
            List<Object> goods = new ArrayList<>();
            for (JsonObject item : goodsOf(order)) {
                goods.add(childGoods(call, item));
            }
            rows.add(Json.object(
                    "goods_list", goods,
                    "total_count", goodsNumber(order),
                    "status", statusCode(order),
                    "money_paid", money2(paid(order) ? orderAmount(order) : BigDecimal.ZERO),
                    "order_time", Store.formatTime(Store.time(order, "add_time")),
                    "order_sn", str(order, "order_sn"),
                    "order_id", str(order, "order_id"),
                    "user_name", buyerName(buyer(order), order),
                    "is_auction_order", "0",
                    "is_auction_order_create", "0"));
        }
        return Json.object("orderList", rows);
    }

    /**
     * The one-code status OrderStatusUtil.getOrderStatus(String) reads: 0 unpaid, 1 paying, 3 cancelled, 4 returned,
     * 5 invalid; paid ones by shipping: 6 not shipped, 7 shipped, 8 received, 9 preparing, 10 shipped in part, 11 shipping.
     */
    static String statusCode(JsonObject order) {
        String status = str(order, "order_status");
        if ("2".equals(status) || "3".equals(status) || "4".equals(status)) {
            return "2".equals(status) ? "3" : "3".equals(status) ? "5" : "4";
        }
        if (!paid(order)) {
            return "1".equals(str(order, "pay_status")) ? "1" : "0";
        }
        switch (str(order, "shipping_status")) {
            case "1":
                return "7";
            case "2":
                return "8";
            case "3":
                return "9";
            case "4":
                return "10";
            case "5":
                return "11";
            default:
                return "6";
        }
    }

    static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> splitIds(String text) {
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(text.split(","))) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}

// Stand-in for the app's server (part of stubs/server, not the real backend): the supplier's own
// goods: the list by shelf state, on/off shelf and delete, add and edit, the category tree and the
// goods pickers.
package com.ixdavio.supplier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.ixdavio.supplier.server.Store.money;
import static com.ixdavio.supplier.server.Store.money2;
import static com.ixdavio.supplier.server.Store.str;

final class GoodsRoutes {
    private final Store store;

    GoodsRoutes(Store store) {
        this.store = store;
    }

    void register(SupplierServer server) {
        // LiveShopFragment / LiveShopActivity -> LiveShopBean.MainData
        server.route(Call.Api.NEW, "sup/goods/goods-manage", SupplierServer.Access.SUPPLIER, this::manage);
        // the confirm dialog of LiveShopFragment: type 1 on shelf, 2 off shelf, 3 delete -> NewReturnBean
        server.route(Call.Api.NEW, "sup/goods/goods-status", SupplierServer.Access.SUPPLIER, this::status);
        // AddGoodsActivity in edit mode -> GoodsEditBean.MainData
        server.route(Call.Api.NEW, "sup/goods/edit-goods", SupplierServer.Access.SUPPLIER, this::editDetail);
        // AddGoodsActivity commit -> BaseResult
        server.route(Call.Api.NEW, "sup/goods/add-up-goods", SupplierServer.Access.SUPPLIER, this::save);
        // DialogGoodsTwoCategoryFragment (GoodsCategory2LevelBean) and DialogGoodsCategoryFragment (GoodsCategoryBean)
        server.route(Call.Api.NEW, "sup/goods/goods-category", SupplierServer.Access.LOGIN, this::categories);
        // LiveGoodSelectFragment (coupon and live goods pickers) -> ChooseGoodsBean.MainData
        server.route(Call.Api.NEW, "lv/goods/owner-product", SupplierServer.Access.LOGIN, call -> pickable(call, true));
        server.route(Call.Api.NEW, "lv/goods/shop-product-live", SupplierServer.Access.LOGIN, call -> pickable(call, false));
    }

    static boolean onSale(JsonObject goods) {
        return "1".equals(str(goods, "is_on_sale"));
    }

    /** The stock: the spec rows' sum when the goods has specs. */
    static int stock(JsonObject goods) {
        JsonArray products = Store.array(goods, "products");
        if (products.size() == 0) {
            return Store.integer(goods, "goods_number");
        }
        int sum = 0;
        for (JsonElement product : products) {
            sum += Store.integer(product.getAsJsonObject(), "product_number");
        }
        return sum;
    }

    List<JsonObject> goodsOf(String supplierId) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject row : store.table("goods")) {
            if (supplierId.equals(str(row, "supplier_id"))) {
                goods.add(row);
            }
        }
        return goods;
    }

    private JsonObject ownGoods(Call call, String goodsId) {
        JsonObject goods = store.findRow("goods", "goods_id", goodsId);
        if (goods == null || !call.supplierId().equals(str(goods, "supplier_id"))) {
            throw new Call.Failure("商品不存在");
        }
        return goods;
    }

    // ---------------------------------------------------------------- list and shelf state

    private Object manage(Call call) {
        boolean wantOnSale = !"0".equals(call.param("type"));
        int onSale = 0;
        int offShelf = 0;
        List<Object> rows = new ArrayList<>();
        List<JsonObject> goods = goodsOf(call.supplierId());
        goods.sort((a, b) -> Long.compare(OrderRoutes.parseLong(str(b, "goods_id")), OrderRoutes.parseLong(str(a, "goods_id"))));
        for (JsonObject row : goods) {
            if (onSale(row)) {
                onSale++;
            } else {
                offShelf++;
            }
            if (onSale(row) != wantOnSale) {
                continue;
            }
            rows.add(Json.object(
                    "ghost_count", Store.integer(row, "sales"),
                    "goods_id", str(row, "goods_id"),
                    "goods_name", str(row, "goods_name"),
                    "goods_number", stock(row),
                    "goods_thumb", call.url(str(row, "goods_thumb")),
                    "shop_price", money2(money(row, "shop_price")),
                    "edit_goods", "1"));
        }
        return Json.object(
                "goods_list", rows,
                "goods_off_shelf", "已下架",
                "goods_on_sale", "出售中",
                "goods_on_sale_sum", String.valueOf(onSale),
                "goods_off_shelf_sum", String.valueOf(offShelf),
                "add_url", "");
    }

    private Object status(Call call) {
        JsonObject goods = ownGoods(call, call.require("goods_id", "缺少商品"));
        switch (call.param("type")) {
            case "1":
                if (stock(goods) <= 0) {
                    throw new Call.Failure("库存不足，不能上架");
                }
                goods.addProperty("is_on_sale", "1");
                break;
            case "2":
                goods.addProperty("is_on_sale", "0");
                break;
            case "3":
                store.table("goods").remove(goods);
                break;
            default:
                throw new Call.Failure("不支持的操作");
        }
        return Json.object();
    }

    // ---------------------------------------------------------------- edit and save

    private Object editDetail(Call call) {
        JsonObject goods = ownGoods(call, call.require("goods_id", "缺少商品"));
        JsonObject category = store.findRow("categories", "cat_id", str(goods, "cat_id"));
        JsonObject fare = store.findRow("shipping_areas", "shipping_area_id", str(goods, "shipping_area_id"));
        JsonObject free = store.findRow("shipping_areas", "shipping_area_id", str(goods, "shipping_area_free_id"));
        JsonObject warehouse = store.findRow("sdaddresses", "suppliers_id", str(goods, "suppliers_id"));
        List<Object> images = new ArrayList<>();
        for (JsonElement image : Store.array(goods, "goods_img")) {
            images.add(call.url(image.getAsString()));
        }
        List<Object> descriptions = new ArrayList<>();
        for (JsonElement element : Store.array(goods, "goods_desc_json")) {
            JsonObject image = element.getAsJsonObject();
            descriptions.add(Json.object("height", Store.integer(image, "height"), "url", call.url(str(image, "url")),
                    "width", Store.integer(image, "width")));
        }
        List<Object> colors = new ArrayList<>();
        for (JsonElement element : Store.array(goods, "goods_color")) {
            JsonObject color = element.getAsJsonObject();
            colors.add(Json.object("attr_img", call.url(str(color, "attr_img")), "attr_price", str(color, "attr_price"),
                    "attr_value", str(color, "attr_value"), "goods_attr_id", str(color, "goods_attr_id"),
                    "goods_id", str(goods, "goods_id")));
        }
        List<Object> sizes = new ArrayList<>();
        for (JsonElement element : Store.array(goods, "goods_size")) {
            JsonObject size = element.getAsJsonObject();
            sizes.add(Json.object("attr_price", str(size, "attr_price"), "attr_value", str(size, "attr_value"),
                    "goods_attr_id", str(size, "goods_attr_id"), "goods_id", str(goods, "goods_id")));
        }
        List<Object> products = new ArrayList<>();
        for (JsonElement element : Store.array(goods, "products")) {
            JsonObject product = element.getAsJsonObject();
            products.add(Json.object("product_id", str(product, "product_id"), "goods_attr", str(product, "goods_attr"),
                    "product_name", str(product, "product_name"), "product_number", str(product, "product_number"),
                    "product_sn", str(product, "product_sn")));
        }
        return Json.object(
                "cat_id", str(goods, "cat_id"),
                "cat_name", str(category, "cat_name"),
                "distrib_money", money2(money(goods, "distrib_money")),
                "goods_color", colors,
                "goods_desc_json", descriptions,
                "goods_id", str(goods, "goods_id"),
                "goods_img", images,
                "goods_name", str(goods, "goods_name"),
                "goods_size", sizes,
                "market_price", money2(money(goods, "market_price")),
                "products", products,
                "shipping_area_id", str(goods, "shipping_area_id"),
                "shipping_area_name", str(fare, "shipping_area_name"),
                "shipping_area_free_name", str(free, "shipping_area_name"),
                "shop_price", money2(money(goods, "shop_price")),
                "supplier_id", str(goods, "supplier_id"),
                "shipping_area_free_id", str(goods, "shipping_area_free_id"),
                "suppliers_id", str(goods, "suppliers_id"),
                "suppliers_name", warehouseName(warehouse),
                "goods_color_name", colors.isEmpty() ? "" : (str(goods, "goods_color_name").isEmpty() ? "规格" : str(goods, "goods_color_name")),
                "goods_size_name", str(goods, "goods_size_name"),
                "goods_number", String.valueOf(stock(goods)),
                "is_buy", "1".equals(str(goods, "is_buy")) ? "1" : "0",
                "buymax", str(goods, "buymax"),
                "norms", str(goods, "norms"),
                "remarks", str(goods, "remarks"));
    }

    static String warehouseName(JsonObject warehouse) {
        if (warehouse == null) {
            return "";
        }
        return str(warehouse, "suppliers_name").isEmpty() ? str(warehouse, "name") : str(warehouse, "suppliers_name");
    }

    /** A link this server handed out goes back to its seed form ("/upload/..", "/img/.."). */
    static String local(Call call, String url) {
        return url.startsWith(call.base) ? "/" + url.substring(call.base.length()) : url;
    }

    /** The values of a JSON object keyed "0", "1", ... (or of a JSON array), in key order. */
    private static List<String> indexedValues(String json) {
        List<String> values = new ArrayList<>();
        JsonElement element = Json.parse(json);
        if (element == null) {
            return values;
        }
        if (element.isJsonArray()) {
            for (JsonElement value : element.getAsJsonArray()) {
                values.add(value.getAsString());
            }
        } else if (element.isJsonObject()) {
            Map<Integer, String> sorted = new TreeMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                sorted.put((int) OrderRoutes.parseLong(entry.getKey()), entry.getValue().getAsString());
            }
            values.addAll(sorted.values());
        }
        return values;
    }

    private Object save(Call call) {
        JsonObject goods = call.has("goods_id") ? ownGoods(call, call.param("goods_id")) : null;
        String name = call.require("goods_name", "请输入商品名称");
        List<String> images = new ArrayList<>();
        for (String url : indexedValues(call.param("goods_img"))) {
            if (!url.trim().isEmpty()) {
                images.add(local(call, url.trim()));
            }
        }
        if (images.isEmpty()) {
            throw new Call.Failure("请上传商品主图");
        }
        JsonObject category = store.findRow("categories", "cat_id", call.require("cat_id", "请选择商品分类"));
        if (category == null) {
            throw new Call.Failure("商品分类不存在");
        }
        BigDecimal price = money(call.require("shop_price", "请输入商品价格"));
        if (price.signum() <= 0) {
            throw new Call.Failure("商品价格必须大于0");
        }
        String marketPrice = call.require("market_price", "请输入市场价格");
        String commission = call.require("distrib_money", "请输入佣金");
        if (money(commission).compareTo(price) > 0) {
            throw new Call.Failure("佣金不能高于商品价格");
        }
        List<String> details = new ArrayList<>();
        for (String url : indexedValues(call.require("goods_info_img", "请设置商品详情图片"))) {
            details.add(local(call, url));
        }
        String fareId = call.require("shipping_area_id", "请选择运费模板");
        if (!ownArea(call, fareId, "0")) {
            throw new Call.Failure("运费模板不存在");
        }
        String freeId = call.param("shipping_area_free_id");
        if (!freeId.isEmpty() && !ownArea(call, freeId, "1")) {
            throw new Call.Failure("包邮规则不存在");
        }
        String warehouseId = call.require("suppliers_id", "请选发货仓");
        JsonObject warehouse = store.findRow("sdaddresses", "suppliers_id", warehouseId);
        if (warehouse == null || !call.supplierId().equals(str(warehouse, "supplier_id"))) {
            throw new Call.Failure("发货仓不存在");
        }
        boolean limited = "1".equals(call.param("is_buy"));
        if (limited && OrderRoutes.parseLong(call.param("buymax")) <= 0) {
            throw new Call.Failure("限购数量不能为0");
        }

        // specs: the i-th colour row and the i-th product row are the same spec
        JsonArray colors = new JsonArray();
        JsonArray products = new JsonArray();
        JsonElement colorJson = Json.parse(call.param("goods_color"));
        JsonElement productJson = Json.parse(call.param("products"));
        if (colorJson != null && colorJson.isJsonArray() && colorJson.getAsJsonArray().size() > 0) {
            JsonArray colorRows = colorJson.getAsJsonArray();
            JsonArray productRows = productJson != null && productJson.isJsonArray() ? productJson.getAsJsonArray() : new JsonArray();
            for (int i = 0; i < colorRows.size(); i++) {
                JsonObject color = colorRows.get(i).getAsJsonObject();
                JsonObject product = i < productRows.size() ? productRows.get(i).getAsJsonObject() : new JsonObject();
                String value = str(color, "attr_value");
                if (value.isEmpty()) {
                    throw new Call.Failure("请设置商品规格");
                }
                String attrId = str(color, "goods_attr_id").isEmpty() ? store.newId() : str(color, "goods_attr_id");
                colors.add(Json.object("goods_attr_id", attrId, "attr_value", value,
                        "attr_price", str(color, "attr_price").isEmpty() ? "0" : str(color, "attr_price"),
                        "attr_img", local(call, str(color, "attr_img"))));
                String productId = str(product, "product_id").isEmpty() ? store.newId() : str(product, "product_id");
                products.add(Json.object("product_id", productId, "goods_attr", attrId, "product_name", value,
                        "product_number", String.valueOf(Math.max(0, Store.integer(product, "product_number"))),
                        "product_sn", "P" + productId));
            }
        } else if (!call.has("goods_number")) {
            throw new Call.Failure("请输入库存");
        }

        boolean created = goods == null;
        if (created) {
            String id = store.newId();
            goods = Json.object("goods_id", id, "supplier_id", call.supplierId(), "goods_sn", "SP" + id,
                    "is_on_sale", "1", "sales", 0, "add_time", Store.now());
            store.table("goods").add(goods);
        }
        goods.addProperty("goods_name", name);
        goods.add("goods_img", Json.array(images));
        goods.addProperty("goods_thumb", images.get(0));
        goods.addProperty("cat_id", str(category, "cat_id"));
        goods.addProperty("shop_price", money2(price));
        goods.addProperty("market_price", money2(money(marketPrice)));
        goods.addProperty("distrib_money", money2(money(commission)));
        JsonArray descriptions = new JsonArray();
        for (String url : details) {
            descriptions.add(Json.object("url", url, "width", 0, "height", 0));
        }
        goods.add("goods_desc_json", descriptions);
        goods.addProperty("norms", call.param("norms"));
        goods.addProperty("remarks", call.param("remarks"));
        goods.addProperty("shipping_area_id", fareId);
        goods.addProperty("shipping_area_free_id", freeId);
        goods.addProperty("suppliers_id", warehouseId);
        goods.addProperty("is_buy", limited ? "1" : "0");
        goods.addProperty("buymax", limited ? call.param("buymax") : "0");
        goods.add("goods_color", colors);
        goods.add("goods_size", new JsonArray());
        goods.add("products", products);
        if (colors.size() > 0) {
            if (str(goods, "goods_color_name").isEmpty()) {
                goods.addProperty("goods_color_name", "规格");
            }
            goods.addProperty("goods_number", String.valueOf(stock(goods)));
        } else {
            goods.addProperty("goods_color_name", "");
            goods.addProperty("goods_number", String.valueOf(Math.max(0, OrderRoutes.parseLong(call.param("goods_number")))));
        }
        return Json.object("goods_id", str(goods, "goods_id"));
    }

    private boolean ownArea(Call call, String areaId, String freeFlag) {
        JsonObject area = store.findRow("shipping_areas", "shipping_area_id", areaId);
        return area != null && call.supplierId().equals(str(area, "supplier_id")) && freeFlag.equals(str(area, "is_free_shipping"));
    }

    // ---------------------------------------------------------------- categories and pickers

    private Object categories(Call call) {
        List<Object> tops = new ArrayList<>();
        for (JsonObject top : store.table("categories")) {
            if (!"0".equals(str(top, "parent_id"))) {
                continue;
            }
            List<Object> children = new ArrayList<>();
            for (JsonObject child : store.table("categories")) {
                if (str(top, "cat_id").equals(str(child, "parent_id"))) {
                    children.add(Json.object("cat_id", str(child, "cat_id"), "cat_name", str(child, "cat_name"),
                            "parent_id", str(child, "parent_id")));
                }
            }
            tops.add(Json.object("parent_id", "0", "cat_id", str(top, "cat_id"), "cat_name", str(top, "cat_name"),
                    "child", children));
        }
        return tops;
    }

    private Object pickable(Call call, boolean owner) {
        List<Object> products = new ArrayList<>();
        if (call.supplier != null) {
            for (JsonObject goods : goodsOf(call.supplierId())) {
                if (!onSale(goods)) {
                    continue;
                }
                products.add(product(call, goods, owner));
            }
        }
        return Json.object("categories", new JsonArray(), "products", products);
    }

    /** A goods item on sale as the live goods pickers list it (ChooseGoodsBean.Product); owner: one of the supplier's own. */
    static JsonObject product(Call call, JsonObject goods, boolean owner) {
        return Json.object(
                "pCountry", "中国",
                "pId", str(goods, "goods_id"),
                "pImage", call.url(str(goods, "goods_thumb")),
                "pInventory", stock(goods),
                "pIsChinaStock", 1,
                "pIsOnSale", 1,
                "pName", str(goods, "goods_name"),
                "pPrice", money2(money(goods, "shop_price")),
                "pUnit", "件",
                "isSelection", false,
                "isOwner", owner,
                "isExplain", false);
    }

    /** Removes every use of a shipping area from the supplier's goods (a deleted free-shipping rule). */
    static void forgetArea(Store store, String areaId) {
        for (Iterator<JsonObject> it = store.table("goods").iterator(); it.hasNext(); ) {
            JsonObject goods = it.next();
            if (areaId.equals(str(goods, "shipping_area_free_id"))) {
                goods.add("shipping_area_free_id", new JsonPrimitive(""));
            }
        }
    }
}

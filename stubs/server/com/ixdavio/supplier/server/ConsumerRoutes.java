// Stand-in for the app's server (part of stubs/server, not the real backend): the consumer's home, goods, search, cart, orders and payment.
//
// The home feed comes from the seed's "home" object, its "home_ads" (banners, menu, mid banners by place)
// and "flash_slots" (time slots with their goods ids). Goods are the "goods" table the supplier keeps;
// a goods item with specs has one spec row (goods_color) whose values map one to one to its products.
// The cart is the "cart" table (rec_id, user_id, goods_id, goods_attr_id, goods_number; one_step rows
// are the hidden rows of a "buy now"), addresses MineRoutes' "user_addresses" table. Submitting an order moves the
// cart rows into a new row of "orders" per supplier (order_status 0, pay_status 0: unpaid), which the
// supplier's order list shows too. Payment hands out the SDK's order string; the SDK stand-ins never
// pay, so an order stays unpaid until something reports it paid, unless the balance pays it in full.
package com.ixdavio.supplier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static com.ixdavio.supplier.server.Store.money;
import static com.ixdavio.supplier.server.Store.money2;
import static com.ixdavio.supplier.server.Store.str;
import static com.ixdavio.supplier.server.Store.yuan;

/**
 * Handlers for the consumer screens, all reading and changing the tables of the one shared Store.
 * register binds each handler to an API and a path. A handler takes the Call and returns the
 * reply's data: null when there is nothing to send, or a SupplierServer.Whole when it builds the
 * whole reply with its own status, as cartCreate and oldSearch do. To refuse, it throws
 * Call.Failure, whose message is the reply's error text. Rows come from Store lookups and are
 * changed in place with addProperty, so a later request reads what an earlier one wrote.
 */
final class ConsumerRoutes {
    /**
     * The store whose "goods", "cart", "orders", "coupons_user", "backs" and other tables every
     * handler here reads and writes. Shared with the other route classes, which receive the same
     * Store.
     */
    private final Store store;

    ConsumerRoutes(Store store) {
        this.store = store;
    }

    /**
     * Each route names the API the request came through, its path and its access mark. Handlers
     * marked LOGIN call call.uid() and the account without a null check. OPEN handlers that touch
     * the account (home, searchKeywords, cartMoney, onShelf) test call.account for null first.
     */
    void register(SupplierServer server) {
        // HomeFragment -> SelectedProductsBean.MainData
        server.route(Call.Api.NEW, "tbb/index/index", SupplierServer.Access.OPEN, this::home);
        // HomeFragment time slot -> ShouyeRobNewBean.MainData
        server.route(Call.Api.NEW, "tbb/index/time-list", SupplierServer.Access.OPEN, this::timeList);
        // MainActivity, GoodsDetailInfoActivity badge -> ShopingCarBean.MainData
        server.route(Call.Api.NEW, "tbb/index/cart-number", SupplierServer.Access.LOGIN, this::cartNumber);
        // HomeFragment act=showActive (doOldHttp) -> RedEnvelopeBean.MainData
        server.route(Call.Api.OLD, "spring_packet", SupplierServer.Access.OPEN, this::springPacket);
        // GoodsDetailInfoActivity -> GoodsInfoNewBean.MainData
        server.route(Call.Api.NEW, "tbb/goods-detail/index", SupplierServer.Access.OPEN, this::goodsDetail);
        // GoodSearchActivity -> SerchKeyWordsBean.MainData, SearchResultBean.MainData, ReturnNewBean
        server.route(Call.Api.NEW, "tbb/search-goods/keywords", SupplierServer.Access.OPEN, this::searchKeywords);
        // The search list and clear-history use the new API's r= routes. The receive-coupon and
        // topic-search screens reach the old API's search paths below.
        server.route(Call.Api.NEW, "tbb/search-goods/list", SupplierServer.Access.OPEN, this::search);
        server.route(Call.Api.NEW, "tbb/search-goods/clear-history-keywords", SupplierServer.Access.LOGIN, this::clearSearchHistory);
        // TopicAddGoodSearchActivity (search) -> TopicAddGoodSerchBean.MainData; ReceiveCouponActivity (act=receive_bonus,
        // under search_vip, or search for store keepers) -> ReceiveCouponBean.MainData
        server.route(Call.Api.OLD, "search", SupplierServer.Access.LOGIN, this::oldSearch);
        // The _vip and plain paths of a pair share one handler, so both give the same reply. The
        // same holds for category, goods_list, topic_goods, brand, cart list and the order lists
        // below.
        server.route(Call.Api.OLD, "search_vip", SupplierServer.Access.LOGIN, this::oldSearch);
        // CategorySearchActivity (CategorySearchPresenter) -> CategorySearchBean.MainData;
        // ShopCategorySearchActivity (act=getSubCate) -> ShopCategorySerchBean.MainData
        server.route(Call.Api.OLD, "category_vip", SupplierServer.Access.OPEN, this::categories);
        // Both the full category tree and act=getSubCate go through categories, which branches on
        // act.
        server.route(Call.Api.OLD, "category", SupplierServer.Access.OPEN, this::categories);
        // SecondCategoryFragment (SecondCategoryPresenter) -> CategoryBean.MainData
        server.route(Call.Api.OLD, "goods_list_vip", SupplierServer.Access.OPEN, this::categoryGoods);
        // categoryGoods does not read the route's name, so goods_list_vip and goods_list sort and
        // page alike.
        server.route(Call.Api.OLD, "goods_list", SupplierServer.Access.OPEN, this::categoryGoods);
        // SpecialInfoActivity (SpecialInfoPresenter) -> SpecialinfoBean.MainData
        server.route(Call.Api.OLD, "topic_goods_vip", SupplierServer.Access.OPEN, this::topic);
        // topic needs topic_id and fails with 专题不存在 when no row of "topics" has it.
        server.route(Call.Api.OLD, "topic_goods", SupplierServer.Access.OPEN, this::topic);
        // SelectedActivity (act=index -> SelectedBean.MainData), SpecialActivity (act=diamond_forum -> StoreShopBean.MainData)
        server.route(Call.Api.OLD, "diamond", SupplierServer.Access.OPEN, this::diamond);
        // BrandActivity (BrandInfoPresenter, act=brand_view) -> BrandInfoBean.MainData
        server.route(Call.Api.OLD, "homeVip/brand", SupplierServer.Access.OPEN, this::brand);
        // brand answers the brand tab's list when the call has no act, and one brand's page when
        // act is brand_view.
        server.route(Call.Api.OLD, "home/brand", SupplierServer.Access.OPEN, this::brand);
        // ShopActivity -> ShopBean.MainData
        server.route(Call.Api.NEW, "tbb/supplier/index", SupplierServer.Access.OPEN, this::shop);
        // GoodsInfoServiceWindow claims a coupon of the goods detail -> NewReturnBean
        server.route(Call.Api.NEW, "tbb/bonus/get-new-bonus", SupplierServer.Access.LOGIN, this::claimBonus);
        // GoodSizePopupwindow (AddBuyCarPresenter) -> ReturnBean.MainData, error_desc is the toast
        server.route(Call.Api.OLD, "cart/create", SupplierServer.Access.LOGIN, this::cartCreate);
        // ShoppingCartThreeActivity (ShoppingCartPresenter) -> ShopCartBean.MainData / BaseCommonEntity
        server.route(Call.Api.OLD, "cart/list", SupplierServer.Access.LOGIN, this::cartList);
        // cart/list and cart_vip/list both reply with cartList's supplier groups and its group of
        // invalid goods.
        server.route(Call.Api.OLD, "cart_vip/list", SupplierServer.Access.LOGIN, this::cartList);
        // cart/update sets a row's number outright, while cart/create adds to the number already
        // in the cart.
        server.route(Call.Api.OLD, "cart/update", SupplierServer.Access.LOGIN, this::cartUpdate);
        // cart/delete takes a comma-separated rec_id list and removes each row in turn.
        server.route(Call.Api.OLD, "cart/delete", SupplierServer.Access.LOGIN, this::cartDelete);
        // CommitOrderNewActivity (CommitOrderNewPresenter) -> CommitOrderSecondBean.MainData, then CommitOrderBean.MainData
        for (String flow : new String[]{"new_flow", "new_flow_vip"}) {
            // Each flow prefix gets the same three steps. checkOrder previews chosen cart rows.
            // oneStep adds a hidden buy-now row and previews it. done turns the rows named by
            // rec_id into orders.
            server.route(Call.Api.OLD, flow + "/checkOrder_new", SupplierServer.Access.LOGIN, this::checkOrder);
            // oneStep's reply carries the new hidden row's rec_id in request_info, which is what
            // done must then be sent.
            server.route(Call.Api.OLD, flow + "/oneStep_new", SupplierServer.Access.LOGIN, this::oneStep);
            // done reruns the same preview with order creation on, so the numbers checked at
            // confirm time are computed again at submit time.
            server.route(Call.Api.OLD, flow + "/done_new", SupplierServer.Access.LOGIN, this::done);
        }
        // CommitOrderPayUtil / PayOrderPresenter -> BaseCommonEntity (prepay string) or WeixinPayEntity.MainData
        server.route(Call.Api.OLD, "payment/prepay", SupplierServer.Access.LOGIN, this::prepay);
        // OrderSecondFragment (OrdersPresenter) -> OrdersBean.MainData
        server.route(Call.Api.OLD, "orderVip/list/getOrder", SupplierServer.Access.LOGIN, this::orders);
        server.route(Call.Api.OLD, "order/list/getOrder", SupplierServer.Access.LOGIN, this::orders);
        // OrdersSecondAdapter / OrderDetailSecondActivity actions -> ReturnBean
        for (String prefix : new String[]{"order", "orderVip"}) {
            // Cancel, delete and receive exist under both the order and orderVip prefixes, with
            // one handler each.
            server.route(Call.Api.OLD, prefix + "/list/cancelOrder", SupplierServer.Access.LOGIN, this::cancelOrder);
            server.route(Call.Api.OLD, prefix + "/list/delOrder", SupplierServer.Access.LOGIN, this::deleteOrder);
            // receive is allowed only for orders that OrderRoutes.inComposite puts in group 105,
            // or whose shipping_status is 4.
            server.route(Call.Api.OLD, prefix + "/receive", SupplierServer.Access.LOGIN, this::receive);
        }
        // CustomerSeviceFragment (CustomerSevicePresenter) -> CustomerSeviceBean.MainData
        server.route(Call.Api.OLD, "user/list_vip/getOrder", SupplierServer.Access.LOGIN, this::backs);
        // ApplyAfterSaleActivity: act=back_info -> ApplyAfterSaleBean.MainData; act=back_money (signed multipart) -> ReturnBean
        server.route(Call.Api.OLD, "user/back", SupplierServer.Access.LOGIN, this::applyBack);
        // CustomerServiceDetailActivity (CustomerServiceDetailPresenter) -> CustomerServiceDetailBean.MainData, ReturnBean
        server.route(Call.Api.OLD, "user/view_vip", SupplierServer.Access.LOGIN, this::back);
        server.route(Call.Api.OLD, "user/view", SupplierServer.Access.LOGIN, this::back);
        // Cancelling an after-sale request and reporting goods sent back both act on one row of
        // "backs" that belongs to the caller.
        server.route(Call.Api.OLD, "user/list/cancelOrder", SupplierServer.Access.LOGIN, this::cancelBack);
        // sendBackGoods only appends a progress entry; status_back stays as it was.
        server.route(Call.Api.OLD, "user/list/send_back_goods", SupplierServer.Access.LOGIN, this::sendBackGoods);
        // PayOrderActivity (PayOrderPresenter) -> PayOrderBean.MainData
        server.route(Call.Api.OLD, "order/payment", SupplierServer.Access.LOGIN, this::payment);
        // OrderDetailSecondActivity (OrderDetailPresenter) -> OrderDetailBean.MainData
        server.route(Call.Api.OLD, "orderVip/detail", SupplierServer.Access.LOGIN, this::orderDetail);
        // its "修改地址" through AddressManagerActivity (AddressManagerPresenter, flag 3): address_id only, for the order last opened
        server.route(Call.Api.OLD, "order/address", SupplierServer.Access.LOGIN, this::changeOrderAddress);
        // PlayerActivity's cart badge (LivePresenter, buyCarCode): act=cart_number -> CarNoBean.MainData
        server.route(Call.Api.OLD, "goods", SupplierServer.Access.LOGIN, this::goodsCartNumber);
        // ShouyeFragment (ShouyeRobPresenter) -> ShouyeRobBean.MainData: the goods of a time slot
        server.route(Call.Api.OLD, "homeVip/buy_goods", SupplierServer.Access.OPEN, this::slotGoods);
        // slotGoods pages the same slot goods that timeList lists whole.
        server.route(Call.Api.OLD, "home/buy_goods", SupplierServer.Access.OPEN, this::slotGoods);
    }

    // ---------------------------------------------------------------- home

    private Object home(Call call) {
        // Only these five places are collected. An ad whose place is any other value finds no list
        // and is dropped. Every place starts with an empty list, so a place without ads still
        // replies with an empty array.
        Map<String, List<JsonObject>> places = new LinkedHashMap<>();
        for (String place : new String[]{"banner", "menu", "mid_banner", "mid_ad", "iframe"}) {
            places.put(place, new ArrayList<JsonObject>());
        }
        // Sorting a copy leaves the table's own order untouched for other readers.
        List<JsonObject> ads = new ArrayList<>(store.table("home_ads"));
        // Ascending sort. List.sort is stable, so ads with equal sort values keep their table
        // order.
        ads.sort((a, b) -> Store.integer(a, "sort") - Store.integer(b, "sort"));
        for (JsonObject ad : ads) {
            List<JsonObject> list = places.get(str(ad, "place"));
            if (list != null) {
                list.add(bannerAd(call, ad));
            }
        }
        // One timestamp for all slots, so every slot's now_time is the same.
        long now = Store.now();
        List<JsonObject> slots = new ArrayList<>();
        for (JsonObject slot : store.table("flash_slots")) {
            // The slot's time is its start_time, sent as a string. desc is always empty.
            slots.add(Json.object("cat_id", str(slot, "cat_id"), "cat_name", str(slot, "cat_name"), "now_time", now,
                    "time", String.valueOf(Store.time(slot, "start_time")), "desc", ""));
        }
        // A visitor without an account gets cart_number 0 instead of a cart lookup by uid.
        return Json.object(
                "banner", places.get("banner"),
                "cart_number", call.account == null ? 0 : cartCount(call.uid()),
                "default_search", str(store.seedObject("home"), "default_search"),
                "iframe", places.get("iframe"),
                "menu_list", places.get("menu"),
                "mid_ad", places.get("mid_ad"),
                "mid_banner", places.get("mid_banner"),
                "time", slots);
    }

    /**
     * ad_code and banner_color go through call.url. A seeded path such as "/img/a.png" becomes
     * base + "img/a.png", while a full link passes unchanged. image_size is the same 750×320 for
     * every ad.
     */
    private static JsonObject bannerAd(Call call, JsonObject ad) {
        return Json.object("ad_code", call.url(str(ad, "ad_code")), "ad_link", str(ad, "ad_link"), "ad_name", str(ad, "ad_name"),
                "is_belong", Store.integer(ad, "is_belong"), "is_show_level", "", "ad_id", str(ad, "ad_id"), "is_share", "0",
                "image_size", Json.object("height", "320", "width", "750"), "banner_color", call.url(str(ad, "banner_color")));
    }

    /**
     * A missing cat_id fails with 缺少场次, and an unknown one with 场次不存在.
     */
    private Object timeList(Call call) {
        JsonObject slot = store.findRow("flash_slots", "cat_id", call.require("cat_id", "缺少场次"));
        if (slot == null) {
            throw new Call.Failure("场次不存在");
        }
        List<JsonObject> goods = new ArrayList<>();
        // Goods are listed in the slot's goods_ids order. Ids with no goods row, or goods whose
        // is_on_sale is not exactly "1", are skipped without an error.
        for (JsonElement id : Store.array(slot, "goods_ids")) {
            JsonObject row = store.findRow("goods", "goods_id", id.getAsString());
            if (row != null && "1".equals(str(row, "is_on_sale"))) {
                goods.add(Json.object("cat_id", str(row, "cat_id"), "ghost_count", Store.integer(row, "sales"),
                        "goods_name", str(row, "goods_name"), "goods_number", str(row, "goods_number"),
                        "goods_thumb", call.url(str(row, "goods_thumb")), "id", str(row, "goods_id"), "is_onshelf", onShelf(call, str(row, "goods_id")),
                        "promote_price", "", "shop_price", str(row, "shop_price"), "split_money", str(row, "distrib_money"),
                        "tag", Collections.emptyList()));
            }
        }
        // time_info gives the slot's start and end next to the current time, so the app can tell
        // whether the slot is running.
        return Json.object("brand", Collections.emptyList(), "cat_id", Store.integer(slot, "cat_id"), "goods", goods,
                "show_message", str(slot, "show_message"),
                "time_info", Json.object("current_time", Store.now(), "end_time", Store.time(slot, "end_time"),
                        "start_time", Store.time(slot, "start_time")));
    }

    /**
     * Reads the seed's home.red_envelope, which may be absent.
     */
    private Object springPacket(Call call) {
        JsonObject active = store.seedObject("home").getAsJsonObject("red_envelope");
        long now = Store.now();
        // Shown only when the envelope exists, act is showActive and start ≤ now < end. With start
        // 100 and end 200, now 200 already hides it, because the end is exclusive.
        boolean show = active != null && "showActive".equals(call.param("act"))
                && Store.parseTime(str(active, "start_time"), now) <= now && now < Store.parseTime(str(active, "end_time"), now);
        // When hidden, the logo and url are "" and both times 0, so the reply never leaks the
        // seeded envelope.
        return Json.object("active_logo", show ? call.url(str(active, "active_logo")) : "", "active_url", show ? call.url(str(active, "active_url")) : "",
                "end_time", show ? Store.parseTime(str(active, "end_time"), now) : 0, "is_fenxiao", false, "play_count", 0,
                "show_active", show, "start_time", show ? Store.parseTime(str(active, "start_time"), now) : 0);
    }

    // ---------------------------------------------------------------- goods

    private JsonObject onSaleGoods(String goodsId) {
        // Missing goods and goods off sale give the same failure, 商品已下架, so callers such as
        // addToCart and cartUpdate need no separate null check.
        JsonObject goods = store.findRow("goods", "goods_id", goodsId);
        if (goods == null || !"1".equals(str(goods, "is_on_sale"))) {
            throw new Call.Failure("商品已下架");
        }
        return goods;
    }

    /** The spec value of a goods item with this attr id, or null. */
    private static JsonObject specValue(JsonObject goods, String attrId) {
        // Returns the first spec value of goods_color whose goods_attr_id equals attrId. Goods
        // without spec values always give null.
        for (JsonElement value : Store.array(goods, "goods_color")) {
            if (attrId.equals(str(value.getAsJsonObject(), "goods_attr_id"))) {
                return value.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stock of the goods item, or of its product for this spec value. */
    private static int stock(JsonObject goods, String attrId) {
        // Goods without spec values use the goods' own goods_number. With specs, the stock is that
        // of the product whose goods_attr equals attrId. No matching product gives 0, so an
        // unknown spec counts as sold out.
        if (Store.array(goods, "goods_color").size() == 0) {
            return Store.integer(goods, "goods_number");
        }
        for (JsonElement product : Store.array(goods, "products")) {
            if (attrId.equals(str(product.getAsJsonObject(), "goods_attr"))) {
                return Store.integer(product.getAsJsonObject(), "product_number");
            }
        }
        return 0;
    }

    /**
     * Unit price is shop_price plus the chosen spec value's attr_price. For example, shop_price
     * 59.00 with attr_price 10.00 gives 69.00. Without a matching spec value only shop_price
     * counts.
     */
    private static BigDecimal price(JsonObject goods, String attrId) {
        JsonObject value = specValue(goods, attrId);
        return money(goods, "shop_price").add(value == null ? BigDecimal.ZERO : money(value, "attr_price"));
    }

    /**
     * Builds "goods_color_name:attr_value" for the chosen value, or "" when there is none. Used as
     * goods_attr in the cart and the order preview.
     */
    private static String specLabel(JsonObject goods, String attrId) {
        JsonObject value = specValue(goods, attrId);
        return value == null ? "" : str(goods, "goods_color_name") + ":" + str(value, "attr_value");
    }

    /**
     * The supplier row named by the goods' supplier_id. Used for the shop card and for chat.
     */
    private JsonObject supplierOf(JsonObject goods) {
        return store.findRow("suppliers", "supplier_id", str(goods, "supplier_id"));
    }

    private String chatId(JsonObject supplier) {
        // The chat id is the im_user_id of the account that owns the supplier, found through the
        // supplier's uid.
        JsonObject owner = store.findRow("accounts", "uid", str(supplier, "uid"));
        return str(owner, "im_user_id");
    }

    private Object goodsDetail(Call call) {
        // Unlike onSaleGoods, this route still shows goods that are off sale. It then sends
        // goods_number 0 and noti_info 商品已下架 further down.
        JsonObject goods = store.findRow("goods", "goods_id", call.require("goods_id", "缺少商品"));
        if (goods == null) {
            throw new Call.Failure("商品不存在");
        }
        String goodsId = str(goods, "goods_id");
        List<JsonObject> images = new ArrayList<>();
        int index = 0;
        // Image ids are numbered from 1 in array order. For goods 12 they are "12-1", "12-2" and
        // so on.
        for (JsonElement image : Store.array(goods, "goods_img")) {
            images.add(Json.object("goods_id", goodsId, "img_id", goodsId + "-" + (++index), "thumb_url", call.url(image.getAsString())));
        }
        List<JsonObject> descriptions = new ArrayList<>();
        for (JsonElement element : Store.array(goods, "goods_desc_json")) {
            JsonObject description = element.getAsJsonObject();
            descriptions.add(Json.object("height", Store.integer(description, "height"), "url", call.url(str(description, "url")),
                    "width", Store.integer(description, "width")));
        }
        List<JsonObject> values = new ArrayList<>();
        // attr_num is keyed by each value's attr_value label, not by its id, with the stock as a
        // string. The app looks stock up by the label it shows.
        JsonObject attrNumbers = new JsonObject();
        for (JsonElement element : Store.array(goods, "goods_color")) {
            JsonObject value = element.getAsJsonObject();
            String attrId = str(value, "goods_attr_id");
            values.add(Json.object("format_price", yuan(money(value, "attr_price")), "goods_attr_thumb", call.url(str(value, "attr_img")),
                    "id", attrId, "label", str(value, "attr_value"), "price", money2(money(value, "attr_price"))));
            attrNumbers.addProperty(str(value, "attr_value"), String.valueOf(stock(goods, attrId)));
        }
        List<JsonObject> specification = new ArrayList<>();
        // The specification block has a single entry, attr_id "1", and only when the goods has
        // spec values. Goods without specs send an empty list.
        if (!values.isEmpty()) {
            specification.add(Json.object("attr_id", "1", "attr_type", "1", "name", str(goods, "goods_color_name"), "values", values));
        }
        JsonObject supplier = supplierOf(goods);
        List<JsonObject> topGoods = new ArrayList<>();
        List<JsonObject> recommend = new ArrayList<>();
        // One pass over the goods table fills both lists, skipping this goods row (compared by
        // reference) and anything off sale. topGoods takes the first three of the same supplier.
        // recommend takes the first six of any supplier, so one card can sit in both.
        for (JsonObject other : store.table("goods")) {
            if (other == goods || !"1".equals(str(other, "is_on_sale"))) {
                continue;
            }
            JsonObject card = Json.object("active_info", "", "goods_id", Store.integer(other, "goods_id"), "goods_name", str(other, "goods_name"),
                    "market_price", str(other, "market_price"), "original_img", call.url(str(other, "goods_thumb")), "promote_price", "",
                    "shop_price", str(other, "shop_price"), "split_money", str(other, "distrib_money"));
            if (str(other, "supplier_id").equals(str(goods, "supplier_id")) && topGoods.size() < 3) {
                topGoods.add(card);
            }
            if (recommend.size() < 6) {
                recommend.add(card);
            }
        }
        List<JsonObject> norms = new ArrayList<>();
        // A non-empty norms value becomes a single 规格 row; otherwise product_specification is
        // empty.
        if (!str(goods, "norms").isEmpty()) {
            norms.add(Json.object("label", "规格", "price", str(goods, "norms")));
        }
        // the official materials in the fields of the app's Material, posted as the list's 官方精选
        List<JsonObject> materialRows = MiscRoutes.materials(store, goods, "0");
        // The loop below assumes materialList gives one entry per row in the same order, since
        // entry i is patched from row i.
        JsonArray material = MiscRoutes.materialList(call, materialRows);
        for (int i = 0; i < materialRows.size(); i++) {
            JsonObject entry = material.get(i).getAsJsonObject();
            entry.addProperty("split_money", str(goods, "distrib_money"));
            entry.addProperty("video_url", call.url(str(materialRows.get(i), "video_url")));
            entry.addProperty("video_url_pic", call.url(str(materialRows.get(i), "video_cover_url")));
            entry.add("user_info", Json.object("headimg", call.url("/img/official.png"), "nick_name", "官方精选"));
        }
        // onSale decides both goods_number and noti_info in the reply.
        boolean onSale = "1".equals(str(goods, "is_on_sale"));
        return Json.object(
                "bonus_info", bonusInfo(call, goods),
                "ghost_count", Store.integer(goods, "sales"),
                "goods_desc_array", descriptions,
                "goods_name", str(goods, "goods_name"),
                "goods_number", onSale ? Store.integer(goods, "goods_number") : 0,
                "goods_service", Arrays.asList(Json.object("explains", "平台严选，正品保障", "name", "正品保障"),
                        Json.object("explains", "签收后七天内可申请退换", "name", "七天无理由退换")),
                "goods_sn", str(goods, "goods_sn"),
                "goods_type", "0",
                "goods_video", Json.object("video_cover_url", "", "video_url", ""),
                "img", images,
                "is_shop", 0,
                "keywords", "",
                "limit_number", str(goods, "buymax"),
                "manjian", Collections.emptyList(),
                "market_price", str(goods, "market_price"),
                "material", material,
                "mid_banner", Collections.emptyList(),
                "noti_info", onSale ? "" : "商品已下架",
                "product_specification", norms,
                "promote_price", "",
                "recommend_goods", recommend,
                "shop_price", str(goods, "shop_price"),
                "special_buy_status", null,
                "split_money", str(goods, "distrib_money"),
                "supplier_info", Json.object("supplier_id", str(supplier, "supplier_id"), "supplier_img", call.url(str(supplier, "logo")),
                        "supplier_name", str(supplier, "company_name"), "top_goods", topGoods),
                "start_buy_num", "",
                "limited_buy_num", str(goods, "buymax").isEmpty() ? "0" : str(goods, "buymax"),
                "default_attr_img", call.url(str(goods, "goods_thumb")),
                "attr_goods_info", Json.object("specification", specification, "attr_num", attrNumbers),
                "goods_id", goodsId,
                "is_onshelf", onShelf(call, goodsId),
                "chat_id", chatId(supplier),
                "chat_type", 1,
                "chat_info", Json.object("chat_name", str(supplier, "company_name"), "chat_img", call.url(str(supplier, "logo")), "chat_group", 0L));
    }

    // ---------------------------------------------------------------- search and shops

    private Object searchKeywords(Call call) {
        JsonObject home = store.seedObject("home");
        List<String> history = new ArrayList<>();
        // History is read only for a logged-in caller; a visitor gets an empty list.
        if (call.account != null) {
            for (JsonObject row : store.table("search_history")) {
                if (call.uid().equals(str(row, "user_id"))) {
                    // Each matching row is inserted at the front while the table is scanned in its
                    // stored order, so the newest keyword comes first. search() removes an older
                    // copy before appending, so a repeated keyword moves to the top.
                    history.add(0, str(row, "keyword"));
                }
            }
        }
        List<String> hot = new ArrayList<>();
        for (JsonElement word : Store.array(home, "hot_keywords")) {
            hot.add(word.getAsString());
        }
        return Json.object("banner", Collections.emptyList(), "default_search", str(home, "default_search"),
                "history_keywords", history, "hot_keywords", hot);
    }

    /** Goods on sale whose name holds the keyword, in goods_id order, ten a page after last_id. */
    private Object search(Call call) {
        // An empty keyword is refused with 请输入搜索内容 before anything is recorded.
        String keyword = call.require("keyword", "请输入搜索内容");
        // History is written only on the first page, the one without last_id. Scrolling on does
        // not add the keyword again. The remove-then-add keeps one row per user and keyword.
        if (call.account != null && !call.has("last_id")) {
            store.table("search_history").removeIf(row -> call.uid().equals(str(row, "user_id")) && keyword.equals(str(row, "keyword")));
            store.table("search_history").add(Json.object("user_id", call.uid(), "keyword", keyword, "add_time", Store.now()));
        }
        // Paging works by cursor. Only goods whose numeric goods_id exceeds last_id are taken, up
        // to PAGE_SIZE, scanning the table in its stored order. The app sends the last id it got
        // as the next last_id.
        long after = call.has("last_id") ? Long.parseLong(call.param("last_id")) : 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : store.table("goods")) {
            // The name match is a plain substring test, so it is case-sensitive and has no word
            // boundaries.
            if ("1".equals(str(goods, "is_on_sale")) && str(goods, "goods_name").contains(keyword)
                    && Long.parseLong(str(goods, "goods_id")) > after && found.size() < OrderRoutes.PAGE_SIZE) {
                found.add(Json.object("ghost_count", Store.integer(goods, "sales"), "goods_id", str(goods, "goods_id"),
                        "img", call.url(str(goods, "goods_thumb")), "is_onshelf", onShelf(call, str(goods, "goods_id")), "market_price", str(goods, "market_price"),
                        "name", str(goods, "goods_name"), "number", Store.integer(goods, "goods_number"), "promote_price", "",
                        "shop_price", str(goods, "shop_price"), "split_money", str(goods, "distrib_money"), "tag", Collections.emptyList()));
            }
        }
        return found;
    }

    /** Goods on sale whose name holds every word of keywords (all of them without one), ten a page; act=receive_bonus redeems a code. */
    private Object oldSearch(Call call) {
        // act=receive_bonus is not a search. It redeems the coupon code in number through
        // MineRoutes.redeem and replies with no data.
        if ("receive_bonus".equals(call.param("act"))) {
            MineRoutes.redeem(store, call, call.require("number", "请输入红包码"));
            return null;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : store.table("goods")) {
            boolean fits = "1".equals(str(goods, "is_on_sale"));
            // The keywords are split on whitespace and every word must be in the name. An empty
            // keywords value splits to [""], which every name contains, so it lists all goods on
            // sale.
            for (String word : call.param("keywords").split("\\s+")) {
                fits &= str(goods, "goods_name").contains(word);
            }
            if (fits) {
                found.add(goods);
            }
        }
        // page goes through Store.integer by wrapping it in a one-field object. Math.max keeps it
        // at least 1, so a missing or zero page means page 1.
        int page = Math.max(1, Store.integer(Json.object("p", call.param("page")), "p"));
        List<JsonObject> list = new ArrayList<>();
        // Page n covers found indexes (n−1)·PAGE_SIZE up to n·PAGE_SIZE−1, cut at the list's end.
        // A page past the end gives an empty list, not an error.
        for (int i = (page - 1) * OrderRoutes.PAGE_SIZE; i < Math.min(found.size(), page * OrderRoutes.PAGE_SIZE); i++) {
            JsonObject goods = found.get(i);
            list.add(Json.object("goods_id", str(goods, "goods_id"), "img", call.url(str(goods, "goods_thumb")),
                    "is_onshelf", onShelf(call, str(goods, "goods_id")), "make_money", str(goods, "distrib_money"),
                    "market_price", str(goods, "market_price"), "name", str(goods, "goods_name"), "number", str(goods, "goods_number"),
                    "promote_price", "", "share_url", "", "shop_price", str(goods, "shop_price"), "tag", goods.get("tag"), "url", ""));
        }
        // The reply is built whole so that paginated can sit beside data. more is 1 while
        // page·PAGE_SIZE is still below total, count is this page's size and total is every match.
        return new SupplierServer.Whole(Json.object("data", list, "paginated", Json.object("count", list.size(),
                "more", page * OrderRoutes.PAGE_SIZE < found.size() ? 1 : 0, "total", found.size()),
                "status", SupplierServer.oldStatus(1, "", "")));
    }

    private Object clearSearchHistory(Call call) {
        // Removes every history row of the caller, whatever the keyword.
        store.table("search_history").removeIf(row -> call.uid().equals(str(row, "user_id")));
        return null;
    }

    private Object categories(Call call) {
        if ("getSubCate".equals(call.param("act"))) {
            // the children of cat_id (of the top level without one), as the tabs of the drill-down
            List<JsonObject> children = new ArrayList<>();
            // Without cat_id the parent is "0", meaning the top level, so the first tab row shows
            // the top categories.
            String parent = call.has("cat_id") ? call.param("cat_id") : "0";
            for (JsonObject child : store.table("categories")) {
                if (parent.equals(str(child, "parent_id"))) {
                    children.add(Json.object("cat_id", str(child, "cat_id"), "cat_name", str(child, "cat_name"), "parent_id", parent));
                }
            }
            return children;
        }
        // Only two levels are built: each category whose parent_id is "0", with its direct
        // children. Deeper categories never appear in this tree.
        List<JsonObject> tops = new ArrayList<>();
        for (JsonObject top : store.table("categories")) {
            if (!"0".equals(str(top, "parent_id"))) {
                continue;
            }
            List<JsonObject> children = new ArrayList<>();
            for (JsonObject child : store.table("categories")) {
                if (str(top, "cat_id").equals(str(child, "parent_id"))) {
                    // Each child's icon path is derived from its id, "/img/category-<id>.png", and
                    // call.url turns it into a link on this server.
                    children.add(Json.object("cat_ico", call.url("/img/category-" + str(child, "cat_id") + ".png"),
                            "id", str(child, "cat_id"), "name", str(child, "cat_name")));
                }
            }
            tops.add(Json.object("ischecked", false, "active", "", "children", children, "id", str(top, "cat_id"),
                    "name", str(top, "cat_name"), "normal", ""));
        }
        return tops;
    }

    /** A category's goods on sale (a top category takes its children's), sorted as act/sort/order ask, ten a page. */
    private Object categoryGoods(Call call) {
        // A missing cat_id fails with 缺少分类.
        String catId = call.require("cat_id", "缺少分类");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : store.table("goods")) {
            // Only the goods' own category and that category's parent are compared. A top category
            // therefore collects its children's goods but not goods two levels down.
            JsonObject category = store.findRow("categories", "cat_id", str(goods, "cat_id"));
            if ("1".equals(str(goods, "is_on_sale")) && (catId.equals(str(goods, "cat_id")) || catId.equals(str(category, "parent_id")))) {
                found.add(goods);
            }
        }
        // act=sort_split_money puts the highest distrib_money first. sort=shop_price with
        // order=ASC puts the cheapest first, and any other order the dearest first. Without
        // either, the newest add_time comes first.
        if ("sort_split_money".equals(call.param("act"))) {
            found.sort((a, b) -> money(b, "distrib_money").compareTo(money(a, "distrib_money")));
        } else if ("shop_price".equals(call.param("sort"))) {
            found.sort((a, b) -> "ASC".equals(call.param("order")) ? money(a, "shop_price").compareTo(money(b, "shop_price"))
                    : money(b, "shop_price").compareTo(money(a, "shop_price")));
        } else {
            found.sort((a, b) -> Long.compare(Store.time(b, "add_time"), Store.time(a, "add_time")));
        }
        int page = Math.max(1, Store.integer(Json.object("p", call.param("page")), "p"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = (page - 1) * OrderRoutes.PAGE_SIZE; i < Math.min(found.size(), page * OrderRoutes.PAGE_SIZE); i++) {
            JsonObject goods = found.get(i);
            list.add(Json.object("cat_id", str(goods, "cat_id"), "ghost_count", Store.integer(goods, "sales"),
                    "goods_img", call.url(str(goods, "goods_thumb")), "goods_name", str(goods, "goods_name"),
                    "goods_number", str(goods, "goods_number"), "goods_thumb", call.url(str(goods, "goods_thumb")), "id", str(goods, "goods_id"),
                    "market_price", str(goods, "market_price"), "promote_price", "", "shop_price", str(goods, "shop_price"),
                    "tag", goods.get("tag"), "url", "", "split_money", str(goods, "distrib_money"),
                    "is_onshelf", onShelf(call, str(goods, "goods_id")), "share_url", ""));
        }
        return list;
    }

    /** A topic's goods groups, each with the goods of its goods_ids still on sale. */
    private Object topic(Call call) {
        // A missing topic_id fails with 缺少专题.
        JsonObject topic = store.findRow("topics", "topic_id", call.require("topic_id", "缺少专题"));
        if (topic == null) {
            throw new Call.Failure("专题不存在");
        }
        List<JsonObject> groups = new ArrayList<>();
        // Groups keep their seeded order. Each lists only its goods still on sale, so a group can
        // come back with no goods.
        for (JsonElement element : Store.array(topic, "groups")) {
            JsonObject group = element.getAsJsonObject();
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement id : Store.array(group, "goods_ids")) {
                JsonObject row = store.findRow("goods", "goods_id", id.getAsString());
                if (row != null && "1".equals(str(row, "is_on_sale"))) {
                    // goods_brief carries the goods' norms. promote and flag fields are fixed
                    // empty or "0".
                    goods.add(Json.object("goods_brief", str(row, "norms"), "goods_id", str(row, "goods_id"), "goods_name", str(row, "goods_name"),
                            "goods_name_style", "", "goods_thumb", call.url(str(row, "goods_thumb")), "is_best", "0", "is_hot", "0", "is_new", "0",
                            "market_price", str(row, "market_price"), "org_price", str(row, "market_price"),
                            "original_img", call.url(str(row, "goods_thumb")), "promote_end_date", "", "promote_price", "",
                            "promote_start_date", "", "shop_price", str(row, "shop_price"), "url", "", "split_money", str(row, "distrib_money")));
                }
            }
            groups.add(Json.object("goods", goods, "id", Store.integer(group, "id"), "name", str(group, "name")));
        }
        return Json.object("banner", Collections.emptyList(), "goods_list", groups, "title", str(topic, "title"));
    }

    // ---------------------------------------------------------------- G7 the diamond selection (the seed's "diamond")

    /** act=index: the selection's banners, forums and each forum's first goods; act=diamond_forum: a forum's goods, ten a page. */
    private Object diamond(Call call) {
        // bottom is shared by both acts. It holds the caller's cart total from cartMoney, which is
        // 0 for a visitor, and the seed's minimum order amount.
        JsonObject diamond = store.seedObject("diamond");
        // cart_money is formatted with money2, while min_order_money is passed as the seed's raw
        // string.
        JsonObject bottom = Json.object("cart_money", money2(cartMoney(call)), "min_order_money", str(diamond, "min_order_money"));
        if ("index".equals(call.param("act"))) {
            List<JsonObject> ads = new ArrayList<>();
            for (JsonElement ad : Store.array(diamond, "ads")) {
                ads.add(bannerAd(call, ad.getAsJsonObject()));
            }
            List<JsonObject> forums = new ArrayList<>();
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement element : Store.array(diamond, "forums")) {
                JsonObject forum = element.getAsJsonObject();
                // Each forum's goods are looked up once and used both for its group and its forum
                // entry.
                List<JsonObject> goods = diamondGoods(call, forum);
                forums.add(Json.object("cate_id", str(forum, "cate_id"), "cate_name", str(forum, "cate_name"),
                        "diamond_ad", call.url(str(forum, "diamond_ad"))));
                groups.add(Json.object("cate_id", str(forum, "cate_id"), "cate_name", str(forum, "cate_name"),
                        "goods_info", goods.subList(0, Math.min(3, goods.size()))));
            }
            return Json.object("ad", ads, "bottom", bottom, "forum", forums, "goods", groups);
        }
        // Any act other than index or diamond_forum, including none, fails with 不支持的操作.
        if (!"diamond_forum".equals(call.param("act"))) {
            throw new Call.Failure("不支持的操作");
        }
        for (JsonElement element : Store.array(diamond, "forums")) {
            JsonObject forum = element.getAsJsonObject();
            if (str(forum, "cate_id").equals(call.param("cate_id"))) {
                List<JsonObject> goods = diamondGoods(call, forum);
                int page = Math.max(1, Store.integer(Json.object("p", call.param("page")), "p"));
                // Both subList bounds are cut to the list size, so a page past the end gives an
                // empty list. For 25 goods, page 3 is subList(min(25, 2·PAGE_SIZE), min(25,
                // 3·PAGE_SIZE)).
                return Json.object("bottom", bottom, "diamond_name", str(forum, "cate_name"), "goods_info",
                        goods.subList(Math.min(goods.size(), (page - 1) * OrderRoutes.PAGE_SIZE), Math.min(goods.size(), page * OrderRoutes.PAGE_SIZE)));
            }
        }
        // A cate_id that matches no forum ends here with 专区不存在.
        throw new Call.Failure("专区不存在");
    }

    /** A forum's goods still on sale (StoreShopBean.GoodsInfo). */
    private List<JsonObject> diamondGoods(Call call, JsonObject forum) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : Store.array(forum, "goods_ids")) {
            JsonObject goods = store.findRow("goods", "goods_id", id.getAsString());
            if (goods != null && "1".equals(str(goods, "is_on_sale"))) {
                // Supplier id is read from the goods' suppliers_id field here, unlike most cards,
                // which read supplier_id.
                list.add(Json.object("buymax", str(goods, "buymax"), "goods_id", str(goods, "goods_id"), "goods_name", str(goods, "goods_name"),
                        "goods_number", str(goods, "goods_number"), "goods_thumb", call.url(str(goods, "goods_thumb")), "is_one_step", "0",
                        "shop_price", str(goods, "shop_price"), "suppliers_id", str(goods, "suppliers_id")));
            }
        }
        return list;
    }

    /** What the goods of the user's cart that can be bought come to. */
    private BigDecimal cartMoney(Call call) {
        BigDecimal total = BigDecimal.ZERO;
        // A visitor has no cart, so the total is 0. Hidden buy-now rows are excluded by cartRows.
        for (JsonObject row : call.account == null ? new ArrayList<JsonObject>() : cartRows(call.uid())) {
            JsonObject goods = store.findRow("goods", "goods_id", str(row, "goods_id"));
            if (goods != null && "1".equals(str(goods, "is_on_sale"))) {
                // Off-sale or missing goods are left out, but stock is not checked. A row of 2 at
                // shop_price 59.00 plus attr_price 10.00 adds 138.00.
                total = total.add(price(goods, str(row, "goods_attr_id")).multiply(BigDecimal.valueOf(Store.integer(row, "goods_number"))));
            }
        }
        return total;
    }

    /** act=brand_view: a brand and its goods on sale, ten a page. */
    private Object brand(Call call) {
        // Without act this is the brand tab's list. Any act other than brand_view fails.
        if (!call.has("act")) {
            return brands(call);
        }
        if (!"brand_view".equals(call.param("act"))) {
            throw new Call.Failure("不支持的操作");
        }
        // A missing brand_id fails with 缺少品牌, and an unknown one with 品牌不存在.
        JsonObject brand = store.findRow("brands", "brand_id", call.require("brand_id", "缺少品牌"));
        if (brand == null) {
            throw new Call.Failure("品牌不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        // The brand's goods come from its own goods_ids list, not from a brand field on the goods,
        // and are kept in that order.
        for (JsonElement id : Store.array(brand, "goods_ids")) {
            JsonObject goods = store.findRow("goods", "goods_id", id.getAsString());
            if (goods != null && "1".equals(str(goods, "is_on_sale"))) {
                found.add(goods);
            }
        }
        int page = Math.max(1, Store.integer(Json.object("p", call.param("page")), "p"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = (page - 1) * OrderRoutes.PAGE_SIZE; i < Math.min(found.size(), page * OrderRoutes.PAGE_SIZE); i++) {
            JsonObject goods = found.get(i);
            list.add(Json.object("cat_id", str(goods, "cat_id"), "ghost_count", Store.integer(goods, "sales"),
                    "goods_img", call.url(str(goods, "goods_thumb")), "goods_name", str(goods, "goods_name"),
                    "goods_number", str(goods, "goods_number"), "goods_thumb", call.url(str(goods, "goods_thumb")), "id", str(goods, "goods_id"),
                    "market_price", str(goods, "market_price"), "promote_price", "", "shop_price", str(goods, "shop_price"),
                    "tag", goods.get("tag"), "url", "", "split_money", str(goods, "distrib_money"),
                    "is_onshelf", onShelf(call, str(goods, "goods_id")), "share_url", ""));
        }
        return Json.object("goods", list, "brand_id", str(brand, "brand_id"), "brand_img", call.url(str(brand, "brand_img")),
                "brand_log", call.url(str(brand, "brand_logo")), "brand_name", str(brand, "brand_name"),
                "sell_number", str(brand, "sell_number"), "is_onshelf", brandOnShelf(call, brand));
    }

    private Object shop(Call call) {
        // A missing supplier_id fails with 缺少店铺, and an unknown one with 店铺不存在.
        JsonObject supplier = store.findRow("suppliers", "supplier_id", call.require("supplier_id", "缺少店铺"));
        if (supplier == null) {
            throw new Call.Failure("店铺不存在");
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject row : store.table("goods")) {
            // Every goods item on sale of the shop is sent as top_goods, with no limit, unlike the
            // goods detail's three.
            if (str(row, "supplier_id").equals(str(supplier, "supplier_id")) && "1".equals(str(row, "is_on_sale"))) {
                goods.add(Json.object("active_info", "", "goods_id", Store.integer(row, "goods_id"), "goods_name", str(row, "goods_name"),
                        "market_price", str(row, "market_price"), "original_img", call.url(str(row, "goods_thumb")), "promote_price", "",
                        "shop_price", str(row, "shop_price"), "split_money", str(row, "distrib_money")));
            }
        }
        // certification and rank_id are fixed values. corporateIntro carries the supplier's
        // address.
        return Json.object("certification", "1", "company_name", str(supplier, "company_name"), "corporateIntro", str(supplier, "address"),
                "goods_count", goods.size(), "rank_id", 1, "supplier_id", Store.integer(supplier, "supplier_id"),
                "supplier_img", call.url(str(supplier, "logo")), "supplier_name", str(supplier, "company_name"), "top_goods", goods,
                "user_id", Store.integer(supplier, "uid"), "zhizhao", Collections.emptyList());
    }

    /** The supplier's coupons for this goods item that have not ended; is_have tells whether the user holds one. */
    private List<JsonObject> bonusInfo(Call call, JsonObject goods) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bonus : store.table("bonus")) {
            JsonArray goodsIds = Store.array(bonus, "goods_ids");
            // A coupon is skipped when it belongs to another supplier or its use_end_date has
            // passed. It is also skipped when it names goods_ids and this goods is not among them.
            // An empty goods_ids means the coupon covers the whole shop.
            if (!str(bonus, "supplier_id").equals(str(goods, "supplier_id")) || Store.time(bonus, "use_end_date") <= Store.now()
                    || goodsIds.size() > 0 && !goodsIds.contains(Json.element(str(goods, "goods_id")))) {
                continue;
            }
            // is_have is "1" once the user holds any row of this coupon type, used or not.
            boolean held = call.account != null && heldBonus(call.uid(), str(bonus, "type_id")) > 0;
            // stripTrailingZeros with toPlainString drops the cents. A minimum of 100.00 and a
            // value of 10.00 give "满100减10", and 99.50 stays "99.5".
            String name = "满" + money(bonus, "min_goods_amount").stripTrailingZeros().toPlainString() + "减"
                    + money(bonus, "type_money").stripTrailingZeros().toPlainString();
            list.add(Json.object("bonus_use_con", name, "is_have", held ? "1" : "0", "max_amount", "0",
                    "min_amount", money2(money(bonus, "min_goods_amount")), "send_type", 4, "type_id", Store.integer(bonus, "type_id"),
                    "type_money", money2(money(bonus, "type_money")), "type_name", str(bonus, "type_name"),
                    "use_end_date", Store.time(bonus, "use_end_date"), "use_start_date", Store.time(bonus, "use_start_date"), "show_name", name));
        }
        return list;
    }

    private int heldBonus(String uid, String typeId) {
        // Counts every coupons_user row of the user and type, whatever its status. Used coupons
        // still count toward the per-user limit.
        int held = 0;
        for (JsonObject row : store.table("coupons_user")) {
            held += uid.equals(str(row, "uid")) && typeId.equals(str(row, "type_id")) ? 1 : 0;
        }
        return held;
    }

    private Object claimBonus(Call call) {
        JsonObject bonus = store.findRow("bonus", "type_id", call.require("type_id", "缺少优惠券"));
        // A missing type_id fails with 缺少优惠券. An unknown or ended type fails with 优惠券已失效.
        if (bonus == null || Store.time(bonus, "use_end_date") <= Store.now()) {
            throw new Call.Failure("优惠券已失效");
        }
        // The per-user limit is user_bonus_max, at least 1. With user_bonus_max 0 and one coupon
        // already held, 1 ≥ max(1, 0) and the claim is refused.
        if (heldBonus(call.uid(), str(bonus, "type_id")) >= Math.max(1, Store.integer(bonus, "user_bonus_max"))) {
            throw new Call.Failure("您已领取过该优惠券");
        }
        // The coupon's issue is used up once receive_num reaches bonus_num. A bonus_num of 0
        // therefore refuses every claim.
        if (Store.integer(bonus, "receive_num") >= Store.integer(bonus, "bonus_num")) {
            throw new Call.Failure("优惠券已领完");
        }
        // receive_num is stored back as a string, like the seeded numbers it is read from.
        bonus.addProperty("receive_num", String.valueOf(Store.integer(bonus, "receive_num") + 1));
        // The new row gets status "0", meaning unused, which is what usableBonus needs. done later
        // sets it to "1" and records the order.
        store.table("coupons_user").add(Json.object("bonus_id", store.newId(), "uid", call.uid(), "type_id", str(bonus, "type_id"),
                "status", "0", "add_time", Store.now()));
        return null;
    }

    // ---------------------------------------------------------------- cart

    private List<JsonObject> cartRows(String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table("cart")) {
            // Hidden buy-now rows, those whose one_step is true, are left out. They never show in
            // the cart list, the badge count or cartMoney, and are never merged into. ownCartRow
            // still finds them by rec_id.
            if (uid.equals(str(row, "user_id")) && !(row.has("one_step") && row.get("one_step").getAsBoolean())) {
                rows.add(row);
            }
        }
        return rows;
    }

    private int cartCount(String uid) {
        // Sums the pieces, not the rows. Rows of 3 and 1 give a badge of 4.
        int count = 0;
        for (JsonObject row : cartRows(uid)) {
            count += Store.integer(row, "goods_number");
        }
        return count;
    }

    private Object cartNumber(Call call) {
        // The number goes out as a JSON number here, while goodsCartNumber sends it as a string.
        return Json.object("cart_number", cartCount(call.uid()));
    }

    /** Checks goods, spec and number of an add or a buy-now; the cart row it fills (new or the same spec's). */
    private JsonObject addToCart(Call call, boolean oneStep) {
        // The goods must exist and be on sale. Its failure, 商品已下架, ends both an add and a buy-now.
        JsonObject goods = onSaleGoods(call.require("goods_id", "缺少商品"));
        // spec carries the chosen spec value's goods_attr_id. It may be empty for goods without
        // spec values.
        String attrId = call.param("spec");
        // Goods with spec values need one of them chosen. Goods without any accept whatever spec
        // is sent.
        if (Store.array(goods, "goods_color").size() > 0 && specValue(goods, attrId) == null) {
            throw new Call.Failure("请选择商品属性");
        }
        // A missing or non-numeric number is read through Store.integer and, being below 1, fails
        // with 请输入购买数量.
        int number = Store.integer(Json.object("n", call.param("number")), "n");
        if (number < 1) {
            throw new Call.Failure("请输入购买数量");
        }
        JsonObject row = null;
        // An add merges into the user's visible row of the same goods and spec; a buy-now never
        // merges and always gets a fresh hidden row.
        if (!oneStep) {
            for (JsonObject existing : cartRows(call.uid())) {
                // The loop does not stop at a match, so if several rows fit, the last one is the
                // one filled.
                if (str(existing, "goods_id").equals(str(goods, "goods_id")) && str(existing, "goods_attr_id").equals(attrId)) {
                    row = existing;
                }
            }
        }
        // Limits are checked against what the row would hold after the add. With 3 already in the
        // cart and 2 more asked for, 5 is compared with a stock of 4 and refused.
        int total = number + (row == null ? 0 : Store.integer(row, "goods_number"));
        if (total > stock(goods, attrId)) {
            throw new Call.Failure("商品库存不足");
        }
        // A buymax of 0 or less means no purchase limit.
        int limit = Store.integer(goods, "buymax");
        if (limit > 0 && total > limit) {
            throw new Call.Failure("本商品限购" + limit + "件");
        }
        // New rows store goods_number as a string and one_step as a boolean. cartRows reads the
        // boolean back with getAsBoolean.
        if (row == null) {
            row = Json.object("rec_id", store.newId(), "user_id", call.uid(), "goods_id", str(goods, "goods_id"), "goods_attr_id", attrId,
                    "goods_number", String.valueOf(total), "add_time", Store.now(), "one_step", oneStep);
            store.table("cart").add(row);
        } else {
            row.addProperty("goods_number", String.valueOf(total));
        }
        return row;
    }

    private Object cartCreate(Call call) {
        // Any failure in addToCart propagates as the reply's error, so success alone reaches the
        // message below.
        addToCart(call, false);
        // Built whole so the success toast 加入购物车成功 travels in the status with null data.
        return new SupplierServer.Whole(Json.object("status", SupplierServer.oldStatus(1, "", "加入购物车成功"), "data", null));
    }

    private Object cartList(Call call) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        List<JsonObject> invalid = new ArrayList<>();
        List<JsonObject> rows = cartRows(call.uid());
        // Rows are appended to the table as they are added, so reversing this copy lists the
        // newest first without reordering the table.
        Collections.reverse(rows);
        for (JsonObject row : rows) {
            JsonObject goods = store.findRow("goods", "goods_id", str(row, "goods_id"));
            String attrId = str(row, "goods_attr_id");
            // A row whose goods no longer exists is skipped silently; it stays in the table.
            if (goods == null) {
                continue;
            }
            // A row is valid while its goods is on sale and the spec has any stock. The row's own
            // number is not compared with the stock here; preview and cartUpdate do that.
            boolean valid = "1".equals(str(goods, "is_on_sale")) && stock(goods, attrId) > 0;
            BigDecimal price = price(goods, attrId);
            JsonObject item = Json.object("add_time", Store.formatTime(Store.time(row, "add_time")),
                    "expired_reason", valid ? "" : "1".equals(str(goods, "is_on_sale")) ? "库存不足" : "商品已下架",
                    "goods_attr", specLabel(goods, attrId), "goods_id", str(goods, "goods_id"), "goods_name", str(goods, "goods_name"),
                    "goods_number", str(row, "goods_number"), "goods_price", yuan(price), "goods_price_new", price.doubleValue(),
                    "goods_sn", str(goods, "goods_sn"), "goods_thumb", call.url(str(goods, "goods_thumb")), "is_diamond", "0",
                    "limited_buy_num", str(goods, "buymax"), "market_price", yuan(money(goods, "market_price")), "pid", attrId,
                    "province_mo_num", 0, "province_mo_one", 0, "rec_id", str(row, "rec_id"),
                    "subtotal", yuan(price.multiply(BigDecimal.valueOf(Store.integer(row, "goods_number")))),
                    "supplier_id", str(goods, "supplier_id"), "suppliers_id", str(goods, "suppliers_id"), "isCheckItem", false,
                    "start_buy_num", "");
            if (valid) {
                // Valid items are grouped by supplier. Suppliers come in the order of their first
                // item, so the supplier of the newest row leads.
                groups.computeIfAbsent(str(goods, "supplier_id"), key -> new ArrayList<JsonObject>()).add(item);
            } else {
                invalid.add(item);
            }
        }
        List<JsonObject> data = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
            JsonObject supplier = store.findRow("suppliers", "supplier_id", group.getKey());
            data.add(Json.object("cart_type", "1", "cart_type_name", str(supplier, "company_name"),
                    "cart_type_name_img", call.url(str(supplier, "logo")), "goods_list", group.getValue(), "all_cheack", false));
        }
        // Invalid items from every supplier go into one trailing group with cart_type "3", named
        // 失效商品.
        if (!invalid.isEmpty()) {
            data.add(Json.object("cart_type", "3", "cart_type_name", "失效商品", "cart_type_name_img", "", "goods_list", invalid, "all_cheack", false));
        }
        // An empty cart replies with null data rather than an empty list.
        return data.isEmpty() ? null : data;
    }

    private JsonObject ownCartRow(Call call, String recId) {
        JsonObject row = store.findRow("cart", "rec_id", recId);
        // A row of another user reads as missing, so nobody can change or buy from someone else's
        // cart.
        if (row == null || !call.uid().equals(str(row, "user_id"))) {
            throw new Call.Failure("购物车中没有这件商品");
        }
        return row;
    }

    private Object cartUpdate(Call call) {
        JsonObject row = ownCartRow(call, call.require("rec_id", "缺少购物车商品"));
        // new_number is the row's new total, not a change. Below 1 fails with 数量不能再减少咯.
        int number = Store.integer(Json.object("n", call.param("new_number")), "n");
        if (number < 1) {
            throw new Call.Failure("数量不能再减少咯");
        }
        // Off-sale goods cannot be updated, and the stock is checked for the row's spec. buymax is
        // not checked here, unlike addToCart.
        JsonObject goods = onSaleGoods(str(row, "goods_id"));
        if (number > stock(goods, str(row, "goods_attr_id"))) {
            throw new Call.Failure("商品库存不足");
        }
        row.addProperty("goods_number", String.valueOf(number));
        return null;
    }

    private Object cartDelete(Call call) {
        // Ids are removed one after another. An unknown id stops the loop with a failure after the
        // ids before it are already gone.
        for (String recId : call.require("rec_id", "请选择要删除的商品").split(",")) {
            store.table("cart").remove(ownCartRow(call, recId.trim()));
        }
        return null;
    }

    // ---------------------------------------------------------------- checkout

    /** The address asked for, else the default one, of the user's addresses (the Mine page keeps them), with its region names. */
    private JsonObject address(Call call) {
        JsonObject chosen = null;
        // Only the caller's rows of "user_addresses" count.
        for (JsonObject row : store.table("user_addresses")) {
            if (!call.uid().equals(str(row, "uid"))) {
                continue;
            }
            // With address_id, the row with that id is taken, and null results when none matches.
            // Without it, the first row is taken and any later row with is_default "1" replaces
            // it. So the last default wins, or the first address when none is default.
            if (call.has("address_id") ? call.param("address_id").equals(str(row, "address_id")) : chosen == null || "1".equals(str(row, "is_default"))) {
                chosen = row;
            }
        }
        if (chosen == null) {
            return null;
        }
        // The names are added to a copy, so the stored address row keeps only its region ids.
        JsonObject named = chosen.deepCopy();
        for (String level : new String[]{"province", "city", "district"}) {
            named.addProperty(level + "_name", store.regionName(str(chosen, level)));
        }
        return named;
    }

    /** Freight of one supplier's goods to a province: the free-shipping rule first, then the goods' area rule. */
    private BigDecimal freight(List<JsonObject> goodsRows, List<Integer> numbers, BigDecimal amount, String province) {
        // Freight is worked out per supplier group. pieces is the group's total count over all its
        // goods.
        BigDecimal fee = BigDecimal.ZERO;
        int pieces = 0;
        for (int number : numbers) {
            pieces += number;
        }
        // Any goods whose free-shipping area has a rule for the province, with the group's amount
        // at least free_term, makes the whole group's freight 0 at once.
        for (JsonObject goods : goodsRows) {
            JsonObject free = store.findRow("shipping_areas", "shipping_area_id", str(goods, "shipping_area_free_id"));
            if (free != null) {
                for (JsonElement rule : Store.array(free, "rules")) {
                    if (regionIn(rule.getAsJsonObject(), province) && amount.compareTo(money(rule.getAsJsonObject(), "free_term")) >= 0) {
                        return BigDecimal.ZERO;
                    }
                }
            }
            JsonObject area = store.findRow("shipping_areas", "shipping_area_id", str(goods, "shipping_area_id"));
            // Goods without a charging area, or whose area lists the province as free, add
            // nothing.
            if (area == null || Store.array(area, "free_regions").contains(Json.element(province))) {
                continue;
            }
            for (JsonElement element : Store.array(area, "paid")) {
                JsonObject paid = element.getAsJsonObject();
                // A paid rule charges only while pieces stays below free_money, taken as at least
                // 1. With free_money 0 the limit is 1, so any order of one piece or more is not
                // charged by that rule.
                if (regionIn(paid, province) && pieces < Math.max(1, Store.integer(paid, "free_money"))) {
                    // Fee is item_fee for the first piece plus step_fee for each further piece.
                    // With item_fee 8, step_fee 2 and 3 pieces it is 8 + 2×2 = 12.
                    BigDecimal goodsFee = money(paid, "item_fee").add(money(paid, "step_fee").multiply(BigDecimal.valueOf(pieces - 1)));
                    // The group pays the highest fee among its goods, not their sum.
                    fee = fee.max(goodsFee);
                }
            }
        }
        return fee;
    }

    private static boolean regionIn(JsonObject rule, String province) {
        return Store.array(rule, "regions").contains(Json.element(province));
    }

    private static String mergedAddress(JsonObject address) {
        // Names and street are joined with no separator, the way the address line shows them.
        return str(address, "province_name") + str(address, "city_name") + str(address, "district_name") + str(address, "address");
    }

    /** The order preview of these cart rows (CommitOrderSecondBean.Data); with create, also the orders made of it. */
    private JsonObject preview(Call call, String recIds, boolean oneStep, List<JsonObject> created) {
        List<JsonObject> rows = new ArrayList<>();
        // Blank entries are skipped, so "12,,15," names two rows. Every other id must be a cart
        // row of the caller, or the whole preview fails.
        for (String recId : recIds.split(",")) {
            if (!recId.trim().isEmpty()) {
                rows.add(ownCartRow(call, recId.trim()));
            }
        }
        if (rows.isEmpty()) {
            throw new Call.Failure("请选择要结算的商品");
        }
        // The address may be null. Freight is then 0 and consignee null, and done refuses to
        // submit without one.
        JsonObject address = address(call);
        String province = str(address, "province");
        // Off-sale goods are left out of the preview and flag an error. Goods over stock stay in
        // but also flag one. Only the last problem's message is kept, and done refuses to submit
        // while it is set.
        String error = "";
        Map<String, List<JsonObject>> bySupplier = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            JsonObject goods = store.findRow("goods", "goods_id", str(row, "goods_id"));
            if (goods == null || !"1".equals(str(goods, "is_on_sale"))) {
                error = "有商品已下架";
                continue;
            }
            if (Store.integer(row, "goods_number") > stock(goods, str(row, "goods_attr_id"))) {
                error = str(goods, "goods_name") + "库存不足";
            }
            bySupplier.computeIfAbsent(str(goods, "supplier_id"), key -> new ArrayList<JsonObject>()).add(row);
        }
        BigDecimal goodsSum = BigDecimal.ZERO;
        BigDecimal marketSum = BigDecimal.ZERO;
        BigDecimal freightSum = BigDecimal.ZERO;
        int count = 0;
        List<JsonObject> cartGoods = new ArrayList<>();
        // postscript is expected as a JSON object of notes keyed by supplier id. Anything else
        // gives every group an empty note.
        JsonElement notes = Json.parse(call.param("postscript"));
        // the coupon chosen per supplier, "supplierId:bonusId," (bonus_use_id while confirming, bonus_id when submitting)
        Map<String, String> chosen = new LinkedHashMap<>();
        for (String pair : (created == null ? call.param("bonus_use_id") : call.param("bonus_id")).split(",")) {
            String[] parts = pair.split(":");
            if (parts.length == 2) {
                chosen.put(parts[0].trim(), parts[1].trim());
            }
        }
        BigDecimal bonusSum = BigDecimal.ZERO;
        for (Map.Entry<String, List<JsonObject>> group : bySupplier.entrySet()) {
            JsonObject supplier = store.findRow("suppliers", "supplier_id", group.getKey());
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> goodsRows = new ArrayList<>();
            List<Integer> numbers = new ArrayList<>();
            List<JsonObject> orderGoods = new ArrayList<>();
            BigDecimal amount = BigDecimal.ZERO;
            for (JsonObject row : group.getValue()) {
                JsonObject goods = store.findRow("goods", "goods_id", str(row, "goods_id"));
                String attrId = str(row, "goods_attr_id");
                int number = Store.integer(row, "goods_number");
                // Rows that reach this loop had goods on sale when grouped, so the goods row is
                // looked up again here without a null check.
                BigDecimal price = price(goods, attrId);
                BigDecimal subtotal = price.multiply(BigDecimal.valueOf(number));
                amount = amount.add(subtotal);
                marketSum = marketSum.add(money(goods, "market_price").multiply(BigDecimal.valueOf(number)));
                count += number;
                goodsRows.add(goods);
                numbers.add(number);
                list.add(Json.object("extension_code", "", "formated_goods_price", yuan(price), "formated_market_price", yuan(money(goods, "market_price")),
                        "formated_subtotal", yuan(subtotal), "goods_attr", specLabel(goods, attrId), "goods_id", str(goods, "goods_id"),
                        "goods_name", str(goods, "goods_name"), "goods_number", String.valueOf(number), "goods_price", money2(price),
                        "goods_sn", str(goods, "goods_sn"), "goods_thumb", call.url(str(goods, "goods_thumb")), "is_diamond", "0", "is_gift", "0",
                        "is_idcard", "1".equals(str(goods, "is_idcard")) ? "1" : "0", "is_real", "1", "is_shipping", "0", "market_price", str(goods, "market_price"),
                        "market_price_total", money2(money(goods, "market_price").multiply(BigDecimal.valueOf(number))), "notes", "",
                        "package_attr_id", "", "parent_id", "0", "province_mo_one", 0, "province_mo_num", 0, "rec_id", str(row, "rec_id"),
                        "seller", str(supplier, "company_name"), "subtotal", money2(subtotal), "supplier_id", group.getKey(),
                        "suppliers_id", str(goods, "suppliers_id"), "user_id", call.uid(), "shipping_name", "快递",
                        "shipping_area_id", str(goods, "shipping_area_id")));
                JsonObject value = specValue(goods, attrId);
                // The product id is "0" for goods without a product for this spec. If several
                // products match, the last one found is used.
                String productId = "0";
                for (JsonElement product : Store.array(goods, "products")) {
                    if (attrId.equals(str(product.getAsJsonObject(), "goods_attr"))) {
                        productId = str(product.getAsJsonObject(), "product_id");
                    }
                }
                // Order goods keep goods_thumb as the raw seed path. The order list and detail
                // pass it through call.url when they reply.
                orderGoods.add(Json.object("rec_id", store.newId(), "goods_id", str(goods, "goods_id"), "goods_name", str(goods, "goods_name"),
                        "goods_attr", value == null ? "" : str(value, "attr_value"), "goods_number", String.valueOf(number),
                        "goods_price", money2(price), "market_price", str(goods, "market_price"), "goods_sn", str(goods, "goods_sn"),
                        "product_id", productId, "goods_thumb", str(goods, "goods_thumb"),
                        "split_money", money2(price.subtract(money(goods, "distrib_money")).multiply(BigDecimal.valueOf(number))), "shipped", false));
            }
            BigDecimal fee = address == null ? BigDecimal.ZERO : freight(goodsRows, numbers, amount, province);
            goodsSum = goodsSum.add(amount);
            freightSum = freightSum.add(fee);
            // Only coupons usable now for this group are offered and can be applied.
            List<JsonObject> coupons = usableBonus(call, group.getKey(), goodsRows, amount);
            JsonObject used = null;
            for (JsonObject coupon : coupons) {
                // A chosen bonus_id that is not among the usable coupons is ignored silently, and
                // the group gets no discount.
                if (str(coupon, "bonus_id").equals(chosen.get(group.getKey()))) {
                    used = coupon;
                }
            }
            // The discount never exceeds the group's goods amount. A 20.00 coupon on goods of
            // 15.00 takes off 15.00.
            BigDecimal discount = used == null ? BigDecimal.ZERO : money(used, "type_money").min(amount);
            bonusSum = bonusSum.add(discount);
            String note = notes != null && notes.isJsonObject() && notes.getAsJsonObject().has(group.getKey())
                    ? notes.getAsJsonObject().get(group.getKey()).getAsString() : "";
            cartGoods.add(Json.object("activity_deduction", 0, "cart_type_name", str(supplier, "company_name"),
                    "cart_type_name_img", call.url(str(supplier, "logo")), "goodlist", list, "goods_price_sum", amount.doubleValue(),
                    "preferential_amount", 0, "shipping_fee", fee.doubleValue(), "postscript", note, "supplier_id", group.getKey(),
                    "used_bonus_money_formated", used == null ? "" : yuan(discount), "used_surplus_formated", "", "bonus", coupons));
            // With created given, which only done does, one order is made per supplier group.
            if (created != null) {
                String id = store.newId();
                // order_sn is the day in UTC+8 as yyyyMMdd, then "00", then the new id. For id 57
                // it ends "0057".
                SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                day.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                created.add(Json.object("order_id", id, "order_sn", day.format(new Date()) + "00" + id, "supplier_id", group.getKey(),
                        "user_id", call.uid(), "consignee", str(address, "consignee"), "mobile", str(address, "mobile"),
                        "province", str(address, "province_name"), "city", str(address, "city_name"), "district", str(address, "district_name"),
                        "address", str(address, "address"), "order_status", "0", "pay_status", "0", "shipping_status", "0",
                        "add_time", Store.now(), "pay_time", "", "shipping_fee", money2(fee), "bonus", money2(discount),
                        "bonus_id", used == null ? "" : str(used, "bonus_id"), "discount", "0.00",
                        "tb_money", "0.00", "surplus", "0.00", "pay_name", "", "postscript", note, "goods", orderGoods,
                        "deliveries", new JsonArray()));
            }
        }
        // The total adds freight and subtracts the coupon discounts over all groups.
        BigDecimal total = goodsSum.add(freightSum).subtract(bonusSum);
        BigDecimal balance = money(call.account, "user_money");
        // The balance to use is the requested used_surplus, held between 0 and both the account's
        // balance and the total. Asking 50 with a balance of 30 on a total of 100 uses 30 and
        // leaves 70 to pay.
        BigDecimal surplus = money(call.param("used_surplus")).max(BigDecimal.ZERO).min(balance).min(total);
        BigDecimal now = total.subtract(surplus);
        // The balance used is recorded only on the first created order, even when the cart splits
        // into several orders.
        if (created != null && surplus.signum() > 0 && !created.isEmpty()) {
            created.get(0).addProperty("surplus", money2(surplus));
        }
        JsonObject card = realName(call, rows);
        // The chosen real-name card is attached to every created order, not only to those whose
        // goods need it.
        if (created != null && card != null) {
            for (JsonObject order : created) {
                order.addProperty("real_name_id", str(card, "card_id"));
            }
        }
        // consignee carries the region ids as stored, while merged_address carries their names.
        JsonObject consignee = address == null ? null : Json.object("address", str(address, "address"), "address_name", "",
                "address_status", "1", "best_time", "", "city", str(address, "city"), "consignee", str(address, "consignee"), "country", "1",
                "district", str(address, "district"), "email", "", "id", str(address, "address_id"), "id_back_img", "", "id_front_img", "",
                "idcode", "", "merged_address", mergedAddress(address), "mobile", str(address, "mobile"), "province", province,
                "sign_building", "", "tel", "", "zipcode", "");
        return Json.object(
                "cart_goods", cartGoods,
                "consignee", consignee,
                "error", Json.object("error", error.isEmpty() ? 0 : 1, "msg", error),
                "money_detail", Json.object("discount", "0", "discount_amount", 0, "discount_formated", yuan(BigDecimal.ZERO), "discount_name", "",
                        "goods_price", goodsSum.doubleValue(), "goods_price_formated", yuan(goodsSum), "market_price", marketSum.doubleValue(),
                        "market_price_formated", yuan(marketSum), "now_amount", now.doubleValue(), "now_amount_formated", yuan(now),
                        "real_goods_count", count, "shipping_fee", freightSum.doubleValue(), "shipping_fee_formated", yuan(freightSum),
                        "tb_formated", yuan(BigDecimal.ZERO), "used_bonus_money_formated", yuan(bonusSum),
                        "used_surplus_formated", yuan(surplus), "used_surplus", money2(surplus), "used_bonus_name", "", "used_bonus_money", money2(bonusSum)),
                "real_name", Json.object("id_code", str(card, "id_number"), "is_real_name", needsRealName(rows) ? 1 : 0, "name", str(card, "name"),
                        "real_name_id", Store.integer(card, "card_id")),
                "request_info", Json.object("address_id", str(address, "address_id"), "one_step", oneStep ? 1 : 0,
                        "order_amount", money2(now), "rec_id", recIds, "tb_id", "", "shipping_id", "1"),
                "shipping_list", Collections.emptyList(),
                "user_info", Json.object("count_bonus", 0, "user_money", money2(balance), "user_money_formated", yuan(balance)));
    }

    /** The user's unused coupons of a supplier that apply now to these goods at this amount (CouponSupplierBean.Coupon). */
    private List<JsonObject> usableBonus(Call call, String supplierId, List<JsonObject> goodsRows, BigDecimal amount) {
        List<JsonObject> coupons = new ArrayList<>();
        long now = Store.now();
        for (JsonObject held : store.table("coupons_user")) {
            JsonObject bonus = store.findRow("bonus", "type_id", str(held, "type_id"));
            // A held coupon counts when it is the caller's and still unused (status "0") and
            // belongs to this supplier. It must also have started, not yet ended, and the group's
            // amount must reach min_goods_amount.
            if (bonus == null || !call.uid().equals(str(held, "uid")) || !"0".equals(str(held, "status"))
                    || !supplierId.equals(str(bonus, "supplier_id")) || Store.time(bonus, "use_start_date") > now
                    || Store.time(bonus, "use_end_date") <= now || amount.compareTo(money(bonus, "min_goods_amount")) < 0) {
                continue;
            }
            JsonArray goodsIds = Store.array(bonus, "goods_ids");
            // A coupon without goods_ids fits any goods of the supplier. One with a list fits when
            // any goods of the group is on it.
            boolean fits = goodsIds.size() == 0;
            for (JsonObject goods : goodsRows) {
                fits |= goodsIds.contains(Json.element(str(goods, "goods_id")));
            }
            if (!fits) {
                continue;
            }
            String name = "满" + money(bonus, "min_goods_amount").stripTrailingZeros().toPlainString() + "减"
                    + money(bonus, "type_money").stripTrailingZeros().toPlainString();
            // bonus_id is the held row's id, not the type's, and it is the value the app sends
            // back as the chosen coupon.
            coupons.add(Json.object("type_id", str(bonus, "type_id"), "type", Store.integer(bonus, "type"), "type_name", str(bonus, "type_name"),
                    "type_money", money2(money(bonus, "type_money")), "is_supplier_all", goodsIds.size() == 0 ? 1 : 0, "send_type", 4,
                    "min_goods_amount", money2(money(bonus, "min_goods_amount")), "supplier_id", supplierId,
                    "bonus_num", Store.integer(bonus, "bonus_num"), "use_start_date", Store.formatTime(Store.time(bonus, "use_start_date")),
                    "use_end_date", Store.formatTime(Store.time(bonus, "use_end_date")), "coupon_num", 1,
                    "user_bonus_max", Store.integer(bonus, "user_bonus_max"), "act_bonus_ext", "", "goods_name", "",
                    "receive_num", Store.integer(bonus, "receive_num"), "used_num", Store.integer(bonus, "used_num"), "end_num", 0,
                    "shenyu_num", Store.integer(bonus, "bonus_num") - Store.integer(bonus, "receive_num"), "bonus_room_id", "",
                    "is_receive", 1, "is_selection", false, "bonus_id", str(held, "bonus_id"),
                    "bonus_money_formated", yuan(money(bonus, "type_money")), "used_time", "", "bonus_use_time", "", "countdown", "",
                    "bonus_use_con", name));
        }
        return coupons;
    }

    /** Whether any of these cart rows' goods goes through customs and asks for the buyer's real-name ID (is_idcard 1). */
    private boolean needsRealName(List<JsonObject> rows) {
        for (JsonObject row : rows) {
            // Looks each row's goods up again. One goods with is_idcard "1" is enough.
            if ("1".equals(str(store.findRow("goods", "goods_id", str(row, "goods_id")), "is_idcard"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The real-name ID the buyer chose for goods that ask for one (real_name_id, kept on the cart rows until the order
     * is submitted, which does not send it again); null until one is chosen.
     */
    private JsonObject realName(Call call, List<JsonObject> rows) {
        // Goods that need no ID give null, so no card is attached or asked for.
        if (!needsRealName(rows)) {
            return null;
        }
        // A card chosen at confirm time is written onto every previewed cart row. done does not
        // send real_name_id, so it finds the card on these same rows.
        if (call.has("real_name_id")) {
            for (JsonObject row : rows) {
                row.addProperty("real_name_id", call.param("real_name_id"));
            }
        }
        // The card is read from the first row. A card of another user is treated as none chosen.
        JsonObject card = store.findRow("id_cards", "card_id", str(rows.get(0), "real_name_id"));
        return card != null && call.uid().equals(str(card, "uid")) ? card : null;
    }

    private Object checkOrder(Call call) {
        return preview(call, call.require("rec_id", "请选择要结算的商品"), false, null);
    }

    private Object oneStep(Call call) {
        // Each buy-now adds a new hidden row. Its rec_id is previewed alone, with one_step 1 in
        // the reply.
        JsonObject row = addToCart(call, true);
        return preview(call, str(row, "rec_id"), true, null);
    }

    private Object done(Call call) {
        // Checked before the preview so that submitting without an address fails before any order
        // is built.
        if (address(call) == null) {
            throw new Call.Failure("请选择收货地址");
        }
        String recIds = call.require("rec_id", "请选择要结算的商品");
        List<JsonObject> created = new ArrayList<>();
        // The preview, run with the list, fills created with one unsaved order per supplier.
        // Nothing is stored until the checks below pass.
        JsonObject preview = preview(call, recIds, false, created);
        String error = str(preview.getAsJsonObject("error"), "msg");
        // A preview error such as off-sale goods or short stock refuses the whole submit, before
        // any cart row, stock or coupon changes.
        if (!error.isEmpty()) {
            throw new Call.Failure(error);
        }
        JsonObject realName = preview.getAsJsonObject("real_name");
        // Goods that need an ID cannot be submitted until a card of the caller has been chosen at
        // confirm time.
        if (Store.integer(realName, "is_real_name") == 1 && Store.integer(realName, "real_name_id") == 0) {
            throw new Call.Failure("请添加实名认证信息");
        }
        for (String recId : recIds.split(",")) {
            // The submitted rows leave the cart, hidden buy-now rows included.
            store.table("cart").remove(ownCartRow(call, recId.trim()));
        }
        // nothing left to pay: the balance used (used_surplus) pays the order and leaves the account
        JsonObject moneyDetail = preview.getAsJsonObject("money_detail");
        // When the balance covered everything, now_amount is 0 and the order counts as paid here.
        // A total of 30 with used_surplus 30 takes 30 off the balance.
        boolean byBalance = money(moneyDetail, "now_amount").signum() == 0;
        if (byBalance) {
            call.account.addProperty("user_money", money2(money(call.account, "user_money").subtract(money(moneyDetail, "used_surplus"))));
        }
        for (JsonObject order : created) {
            for (JsonObject goods : OrderRoutes.goodsOf(order)) {
                JsonObject row = store.findRow("goods", "goods_id", str(goods, "goods_id"));
                int number = Store.integer(goods, "goods_number");
                // Stock is lowered by the ordered number but never below 0. The goods' total and
                // the matching product's number are both lowered.
                row.addProperty("goods_number", String.valueOf(Math.max(0, Store.integer(row, "goods_number") - number)));
                for (JsonElement product : Store.array(row, "products")) {
                    JsonObject p = product.getAsJsonObject();
                    if (str(p, "product_id").equals(str(goods, "product_id"))) {
                        p.addProperty("product_number", String.valueOf(Math.max(0, Store.integer(p, "product_number") - number)));
                    }
                }
            }
            // The coupon applied to this order is marked used (status "1") and linked to the
            // order, so usableBonus no longer offers it.
            JsonObject held = store.findRow("coupons_user", "bonus_id", str(order, "bonus_id"));
            if (held != null) {
                held.addProperty("status", "1");
                held.addProperty("order_id", str(order, "order_id"));
            }
            // Balance-paid orders start confirmed and paid, with pay_time set and pay_name 余额支付.
            // Others stay unpaid for prepay.
            if (byBalance) {
                order.addProperty("order_status", "1");
                order.addProperty("pay_status", "2");
                order.addProperty("pay_time", Store.now());
                order.addProperty("pay_name", "余额支付");
            }
            store.table("orders").add(order);
        }
        // Only the first created order's id and sn are returned, even when the cart produced
        // several orders.
        return Json.object("order_id", str(created.get(0), "order_id"), "order_sn", str(created.get(0), "order_sn"));
    }

    // ---------------------------------------------------------------- payment

    private JsonObject ownOrder(Call call) {
        JsonObject order = store.findRow("orders", "order_id", call.require("order_id", "缺少订单号"));
        // A missing order, another user's order and one the user deleted all fail alike with
        // 订单不存在.
        if (order == null || !call.uid().equals(str(order, "user_id")) || order.has("user_deleted")) {
            throw new Call.Failure("订单不存在");
        }
        return order;
    }

    private Object prepay(Call call) {
        JsonObject order = ownOrder(call);
        // Whether an order is paid or cancelled is decided by OrderRoutes; both refuse a new
        // payment.
        if (OrderRoutes.paid(order) || OrderRoutes.cancelled(order)) {
            throw new Call.Failure(OrderRoutes.paid(order) ? "订单已支付" : "订单已取消");
        }
        // The amount comes from OrderRoutes.orderAmount, the same figure the order pages show.
        String amount = money2(OrderRoutes.orderAmount(order));
        String payCode = call.require("pay_code", "请选择支付方式");
        // pay_name is written before the method is checked. An unknown pay_code leaves it "" and
        // then fails with 不支持的支付方式.
        order.addProperty("pay_name", "alipay".equals(payCode) ? "支付宝" : "weixin".equals(payCode) ? "微信支付" : "");
        if ("alipay".equals(payCode)) {
            // The string carries the order_sn as out_trade_no, the amount and a subject built from
            // the order_sn, with fixed app_id and sign values.
            return Json.object("prepay", "app_id=standin&biz_content={\"out_trade_no\":\"" + str(order, "order_sn") + "\",\"total_amount\":\""
                    + amount + "\",\"subject\":\"订单" + str(order, "order_sn") + "\"}&method=alipay.trade.app.pay&sign=standin");
        }
        if ("weixin".equals(payCode)) {
            JsonObject app = store.seedObject("app");
            // appid comes from the seed's app object. noncestr and sign are random hex from the
            // store, prepayid is "wx" + order_sn, and timestamp is Store.now().
            return Json.object("prepay", Json.object("appid", str(app, "wx_app_id"), "noncestr", store.randomHex(8), "package", "Sign=WXPay",
                    "partnerid", "1900000109", "prepayid", "wx" + str(order, "order_sn"), "sign", store.randomHex(16),
                    "timestamp", String.valueOf(Store.now())), "html_url", "");
        }
        throw new Call.Failure("不支持的支付方式");
    }

    // ---------------------------------------------------------------- my orders

    private Object orders(Call call) {
        // Without composite_status the group "911" is used. Which orders belong to a group is
        // decided by OrderRoutes.inComposite.
        String composite = call.has("composite_status") ? call.param("composite_status") : "911";
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : store.table("orders")) {
            if (call.uid().equals(str(order, "user_id")) && !order.has("user_deleted") && OrderRoutes.inComposite(order, composite)) {
                mine.add(order);
            }
        }
        // Newest add_time first, then paged like the other lists.
        mine.sort((a, b) -> Long.compare(Store.time(b, "add_time"), Store.time(a, "add_time")));
        int page = Math.max(1, Store.integer(Json.object("p", call.param("page")), "p"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = (page - 1) * OrderRoutes.PAGE_SIZE; i < Math.min(mine.size(), page * OrderRoutes.PAGE_SIZE); i++) {
            JsonObject order = mine.get(i);
            JsonObject supplier = store.findRow("suppliers", "supplier_id", str(order, "supplier_id"));
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject item : OrderRoutes.goodsOf(order)) {
                BigDecimal price = money(item, "goods_price");
                // The newest after-sale request for each goods sets its back_status and
                // status_back.
                JsonObject back = backOf(store, order, str(item, "goods_id"));
                goods.add(Json.object("formated_goods_price", yuan(price), "formated_subtotal",
                        yuan(price.multiply(BigDecimal.valueOf(Store.integer(item, "goods_number")))), "goods_attr", str(item, "goods_attr"),
                        "goods_id", str(item, "goods_id"), "goods_name", str(item, "goods_name"), "goods_number", str(item, "goods_number"),
                        "goods_price", money2(price), "goods_sn", str(item, "goods_sn"), "goods_thumb", call.url(str(item, "goods_thumb")),
                        "is_back", "0", "product_id", str(item, "product_id"), "rec_id", str(item, "rec_id"), "redirect_url", "",
                        "split_money", str(item, "split_money"), "back_status", backStatus(order, back), "market_price", str(item, "market_price"),
                        "special_type", "0", "status_back", back == null ? "0" : str(back, "status_back"),
                        "coop_url", "", "coop_text", "", "coop_title", "", "integral", "0"));
            }
            // order_status_text and shipping_status_text both carry the one combined status text
            // of OrderRoutes.
            list.add(Json.object("goods_list", goods, "order_id", str(order, "order_id"), "order_buyer", str(order, "consignee"),
                    "order_sn", str(order, "order_sn"), "order_status", str(order, "order_status"), "order_status_text", OrderRoutes.statusText(order),
                    "order_time", Store.formatTime(Store.time(order, "add_time")), "pay_status", str(order, "pay_status"),
                    "pay_status_text", OrderRoutes.paid(order) ? "已付款" : "未付款", "shipping_fee", yuan(money(order, "shipping_fee")),
                    "shipping_status", str(order, "shipping_status"), "shipping_status_text", OrderRoutes.statusText(order),
                    "total_fee", yuan(OrderRoutes.orderAmount(order)), "total_goods_number", String.valueOf(OrderRoutes.goodsNumber(order)),
                    "user_id", str(order, "user_id"), "wuliu_shipping_no_sum", OrderRoutes.deliveriesOf(order).size(),
                    "shop_name", str(supplier, "company_name"), "icon", call.url(str(supplier, "logo"))));
        }
        return Json.object("orderList", list);
    }

    private Object cancelOrder(Call call) {
        JsonObject order = ownOrder(call);
        // Only an order that is neither paid nor cancelled can be cancelled. order_status "2" is
        // what cancelled orders are given here.
        if (OrderRoutes.paid(order) || OrderRoutes.cancelled(order)) {
            throw new Call.Failure("订单不能取消");
        }
        order.addProperty("order_status", "2");
        return null;
    }

    private Object deleteOrder(Call call) {
        JsonObject order = ownOrder(call);
        // Deletion is refused only for a paid order that is neither in group 102 nor cancelled.
        // Unpaid and cancelled orders can always be deleted.
        if (OrderRoutes.paid(order) && !OrderRoutes.inComposite(order, "102") && !OrderRoutes.cancelled(order)) {
            throw new Call.Failure("订单进行中，不能删除");
        }
        // The row stays in the orders table with a user_deleted flag. ownOrder and this user's
        // order list then skip it.
        order.addProperty("user_deleted", true);
        return null;
    }

    private Object receive(Call call) {
        JsonObject order = ownOrder(call);
        // The order must be in group 105 or have shipping_status "4" before receipt can be
        // confirmed.
        if (!OrderRoutes.inComposite(order, "105") && !"4".equals(str(order, "shipping_status"))) {
            throw new Call.Failure("订单还未发货");
        }
        // Confirming receipt sets shipping_status to "2".
        order.addProperty("shipping_status", "2");
        return null;
    }

    private Object orderDetail(Call call) {
        JsonObject order = ownOrder(call);
        // the order a change of address (order/address, which names no order) is for
        call.account.addProperty("viewing_order_id", str(order, "order_id"));
        JsonObject supplier = store.findRow("suppliers", "supplier_id", str(order, "supplier_id"));
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject item : OrderRoutes.goodsOf(order)) {
            BigDecimal price = money(item, "goods_price");
            // withBack adds each goods' after-sale fields and links to the row built here.
            goods.add(withBack(store, call, order, item, Json.object("goods_attr", str(item, "goods_attr"), "goods_id", str(item, "goods_id"),
                    "goods_name", str(item, "goods_name"), "goods_number", str(item, "goods_number"), "goods_price", yuan(price), "goods_redirect", "",
                    "goods_sn", str(item, "goods_sn"), "goods_thumb", call.url(str(item, "goods_thumb")),
                    "market_price", str(item, "market_price"), "product_id", str(item, "product_id"), "rec_id", str(item, "rec_id"),
                    "subtotal", yuan(price.multiply(BigDecimal.valueOf(Store.integer(item, "goods_number")))),
                    "suppliers_id", str(order, "supplier_id"), "split_into", "",
                    "split_money", "", "split_supplier_into", "", "split_supplier_money", "", "have_shipping", item.has("shipped")
                            && item.get("shipped").getAsBoolean() ? 1 : 0, "jinzuan_goods_url", "", "goods_type", "0",
                    "coop_url", "", "coop_text", "", "coop_title", "")));
        }
        List<JsonObject> deliveries = OrderRoutes.deliveriesOf(order);
        // The newest delivery gives the shipping end time in the summary.
        JsonObject last = deliveries.isEmpty() ? null : deliveries.get(deliveries.size() - 1);
        JsonObject orderList = orderSummary(call, order, supplier, last);
        List<JsonObject> express = new ArrayList<>();
        for (JsonObject delivery : deliveries) {
            // Each delivery becomes one tracking entry, "已揽收" at its shipping time. No carrier
            // tracking is looked up.
            express.add(Json.object("cur_status", Json.object("context", "【" + str(delivery, "shipping_name") + "】已揽收", "ftime",
                    Store.formatTime(Store.time(delivery, "shipping_time")), "location", "", "time", Store.formatTime(Store.time(delivery, "shipping_time"))),
                    "shipping_name", str(delivery, "shipping_name"), "shipping_no", str(delivery, "invoice_no")));
        }
        return Json.object("expressInfo", express, "goodsList", goods, "orderList", orderList,
                "shippingAddress", Json.object("address", str(order, "province") + str(order, "city") + str(order, "district") + str(order, "address"),
                        "consignee", str(order, "consignee"), "mobile", str(order, "mobile")),
                "wuliu", Json.object("info", express.isEmpty() ? null : express.get(express.size() - 1), "shipping_no_sum",
                        String.valueOf(deliveries.size()), "shipping_no_totle", deliveries.size(), "package_number", deliveries.size()));
    }

    /** The order last opened in its detail ships to the user's address address_id, while it is not shipped yet. */
    private Object changeOrderAddress(Call call) {
        // The order comes from the account's viewing_order_id. It gets the same ownership and
        // deletion checks as ownOrder.
        JsonObject order = store.findRow("orders", "order_id", str(call.account, "viewing_order_id"));
        if (order == null || !call.uid().equals(str(order, "user_id")) || order.has("user_deleted")) {
            throw new Call.Failure("订单不存在");
        }
        // A cancelled order, or one with shipping_status other than "0", keeps its address.
        if (OrderRoutes.cancelled(order) || !"0".equals(str(order, "shipping_status"))) {
            throw new Call.Failure("订单已发货，不能修改地址");
        }
        // address_id is required so that address() picks that exact row rather than falling back
        // to the default address.
        call.require("address_id", "请选择收货地址");
        JsonObject address = address(call);
        if (address == null) {
            throw new Call.Failure("收货地址不存在");
        }
        // The order keeps region names, not ids, matching what preview wrote when the order was
        // created.
        order.addProperty("consignee", str(address, "consignee"));
        order.addProperty("mobile", str(address, "mobile"));
        order.addProperty("province", str(address, "province_name"));
        order.addProperty("city", str(address, "city_name"));
        order.addProperty("district", str(address, "district_name"));
        order.addProperty("address", str(address, "address"));
        return null;
    }

    private Object goodsCartNumber(Call call) {
        // The goods route answers only act=cart_number; any other act fails.
        if (!"cart_number".equals(call.param("act"))) {
            throw new Call.Failure("不支持的操作");
        }
        return Json.object("cart_number", String.valueOf(cartCount(call.uid())));
    }

    /** The order as OrderDetailBean.OrderList (and PayOrderBean.OrderList) read it. */
    private JsonObject orderSummary(Call call, JsonObject order, JsonObject supplier, JsonObject last) {
        BigDecimal amount = OrderRoutes.orderAmount(order);
        String expire = "";
        if (!OrderRoutes.paid(order) && !OrderRoutes.cancelled(order)) {
            // The pay countdown is add_time + PAY_WINDOW − now, never below 0, in Store.now()'s
            // units, and only for open unpaid orders. Added at 1000 with a window of 1800, at 2500
            // it shows 300.
            expire = String.valueOf(Math.max(0, Store.time(order, "add_time") + OrderRoutes.PAY_WINDOW - Store.now()));
        }
        return Json.object("address", str(order, "address"), "city", str(order, "city"), "consignee", str(order, "consignee"),
                "country", "中国", "district", str(order, "district"), "formated_add_time", Store.formatTime(Store.time(order, "add_time")),
                "formated_expire_time", expire, "formated_bonus", yuan(money(order, "bonus")), "formated_discount", yuan(money(order, "discount")),
                "formated_goods_amount", yuan(OrderRoutes.goodsAmount(order)),
                "formated_money_paid", yuan(OrderRoutes.paid(order) ? amount : BigDecimal.ZERO), "formated_order_amount", yuan(amount),
                "formated_pay_time", Store.formatTime(Store.time(order, "pay_time")), "formated_shipping_fee", yuan(money(order, "shipping_fee")),
                "formated_shipping_time_end", last == null ? "" : Store.formatTime(Store.time(last, "shipping_time")),
                "formated_surplus", yuan(money(order, "surplus")), "formated_tb_money", yuan(money(order, "tb_money")), "froms", "app",
                "if_back", "0", "is_shopman", "0", "mobile", str(order, "mobile"), "order_amount", money2(amount),
                "order_id", str(order, "order_id"), "order_sn", str(order, "order_sn"), "order_status", str(order, "order_status"),
                "pay_name", str(order, "pay_name"), "pay_status", str(order, "pay_status"),
                "pay_time", Store.formatTime(Store.time(order, "pay_time")), "province", str(order, "province"), "shipping_id", "1",
                "shipping_status", str(order, "shipping_status"), "constant_status_desc", OrderRoutes.statusText(order),
                "shipping_time_end", last == null ? "" : String.valueOf(Store.time(last, "shipping_time")),
                "postscript", str(order, "postscript"), "user_id", str(order, "user_id"), "chat_type", 1, "chat_id", chatId(supplier),
                "chat_info", Json.object("chat_name", str(supplier, "company_name"), "chat_img", call.url(str(supplier, "logo")), "chat_group", 0L),
                "whosbuyer", str(order, "consignee"), "is_assess", "0", "is_auction_order", "0");
    }

    /** PayOrderActivity: the unpaid order and the pay methods. */
    private Object payment(Call call) {
        JsonObject order = ownOrder(call);
        // Paid and cancelled orders cannot reach the pay page; the message says which.
        if (OrderRoutes.paid(order) || OrderRoutes.cancelled(order)) {
            throw new Call.Failure(OrderRoutes.paid(order) ? "订单已支付" : "订单已取消");
        }
        JsonObject supplier = store.findRow("suppliers", "supplier_id", str(order, "supplier_id"));
        // The summary is built without a delivery, and the two pay methods are fixed, each with a
        // fee of 0.
        return Json.object("orderList", orderSummary(call, order, supplier, null), "paymentList", Arrays.asList(
                Json.object("format_pay_fee", yuan(BigDecimal.ZERO), "pay_code", "alipay", "pay_id", "1", "pay_name", "支付宝"),
                Json.object("format_pay_fee", yuan(BigDecimal.ZERO), "pay_code", "weixin", "pay_id", "2", "pay_name", "微信支付")));
    }

    // ---------------------------------------------------------------- after-sale

    /** status_back: 0 approved, 1 goods received back, 2 exchange sent, 3 return done, 4 refund done, 5 in review, 6 refused, 7/8 cancelled. */
    private static boolean backInComposite(JsonObject back, String composite) {
        String status = str(back, "status_back");
        // 124 covers requests under way, 125 finished ones and 126 refused or cancelled ones. Any
        // other group, such as the default "123", covers every request.
        switch (composite) {
            case "124":
                return Arrays.asList("0", "1", "2", "5").contains(status);
            case "125":
                return Arrays.asList("3", "4").contains(status);
            case "126":
                return Arrays.asList("6", "7", "8").contains(status);
            default:
                return true;
        }
    }

    private Object backs(Call call) {
        // Without composite_status every request of the caller is listed.
        String composite = call.has("composite_status") ? call.param("composite_status") : "123";
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject back : store.table("backs")) {
            if (call.uid().equals(str(back, "user_id")) && backInComposite(back, composite)) {
                mine.add(back);
            }
        }
        mine.sort((a, b) -> Long.compare(Store.time(b, "add_time"), Store.time(a, "add_time")));
        int page = Math.max(1, Store.integer(Json.object("p", call.param("page")), "p"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = (page - 1) * OrderRoutes.PAGE_SIZE; i < Math.min(mine.size(), page * OrderRoutes.PAGE_SIZE); i++) {
            JsonObject back = mine.get(i);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement element : Store.array(back, "goods")) {
                JsonObject item = element.getAsJsonObject();
                goods.add(Json.object("back_goods_number", str(item, "back_goods_number"), "back_goods_price", yuan(money(item, "back_goods_price")),
                        "goods_attr", str(item, "goods_attr"), "goods_name", str(item, "goods_name"), "thumb", call.url(str(item, "thumb"))));
            }
            String time = Store.formatTime(Store.time(back, "add_time"));
            // Each entry links to this server's after-sale page for the request, which
            // afterSalePage renders.
            String url = call.base + "wap/after_sale.php?back_id=" + str(back, "back_id");
            list.add(Json.object("back_id", str(back, "back_id"), "back_sn", str(back, "back_sn"), "goods_list", goods, "order_time", time,
                    "refund_money", yuan(money(back, "refund_money")), "shipping_status", str(back, "shipping_status"),
                    "status_back", str(back, "status_back"), "url", url,
                    "user_info", Json.object("tel", str(call.account, "phone"), "user", str(call.account, "nick_name"), "add_time", time, "url", url)));
        }
        return Json.object("orderList", list);
    }

    // ---------------------------------------------------------------- C5, C6 the after-sale pages

    /** The newest after-sale request of the order that holds these goods, or null. */
    static JsonObject backOf(Store store, JsonObject order, String goodsId) {
        JsonObject found = null;
        for (JsonObject back : store.table("backs")) {
            for (JsonElement item : Store.array(back, "goods")) {
                // Only requests of this order that include the goods count. A request covering
                // several goods counts for each of them.
                if (str(order, "order_id").equals(str(back, "order_id")) && goodsId.equals(str(item.getAsJsonObject(), "goods_id"))
                        && (found == null || Store.time(back, "add_time") >= Store.time(found, "add_time"))) {
                    found = back;
                }
            }
        }
        return found;
    }

    /** OrderDetailBean.Goods' back_status: "1" a request under way, "2" refunded, "3" one may be asked for (paid), "0" none. */
    static String backStatus(JsonObject order, JsonObject back) {
        // A request under way (status 0, 1, 2 or 5) gives "1", and a finished one (3 or 4) gives
        // "2". A refused or cancelled request, or none, falls through: "3" when the order is paid
        // and not cancelled, so a new request may be made, else "0".
        if (back != null && Arrays.asList("0", "1", "2", "5").contains(str(back, "status_back"))) {
            return "1";
        }
        if (back != null && Arrays.asList("3", "4").contains(str(back, "status_back"))) {
            return "2";
        }
        return OrderRoutes.paid(order) && !OrderRoutes.cancelled(order) ? "3" : "0";
    }

    /**
     * An order's goods row with its after-sale fields as OrderDetailBean.Goods reads them: is_back, back_status, and as
     * back_url and to_back_url the request's page or, while one may be asked for, the page to ask with the caller's session.
     */
    static JsonObject withBack(Store store, Call call, JsonObject order, JsonObject item, JsonObject row) {
        JsonObject back = backOf(store, order, str(item, "goods_id"));
        // No link while nothing may be asked. A request that is under way or finished links to its
        // own page by back_id. Otherwise, including after a refused request, the link opens the
        // form for this goods with the caller's token.
        String backUrl = "0".equals(backStatus(order, back)) ? "" : call.base + "wap/after_sale.php?"
                + (back != null && !"3".equals(backStatus(order, back)) ? "back_id=" + str(back, "back_id")
                : "order_id=" + str(order, "order_id") + "&goods_id=" + str(item, "goods_id") + "&token=" + call.token);
        // is_back follows only the pay status, so a paid order that was later cancelled still gets
        // "1".
        row.addProperty("is_back", OrderRoutes.paid(order) ? "1" : "0");
        row.addProperty("back_status", backStatus(order, back));
        row.addProperty("back_url", backUrl);
        row.addProperty("to_back_url", backUrl);
        return row;
    }

    /** A request's stage, as the after-sale list names it. */
    private static String backStage(String status) {
        // Nine stages for status_back 0 to 8, in that order.
        String[] stages = {"审核通过", "已收到寄回商品", "换回商品已寄出", "退货已完成", "退款已完成", "审核中", "申请被拒", "申请被取消", "用户已取消"};
        int index = Store.integer(Json.object("s", status), "s");
        // Only a single digit indexes the stages, so "6" gives 申请被拒. Anything else, such as "12"
        // or "", shows 审核中.
        return status.matches("\\d") && index < stages.length ? stages[index] : "审核中";
    }

    /**
     * GET /wap/after_sale.php: a request's page (back_id: its stage, goods, refund and progress), or the page to ask
     * for one for an order's goods (order_id, goods_id: what may be refunded, and a form of the reason, a note and the
     * amount that posts to this address; error: why the last post was refused); null when there is none.
     */
    static String afterSalePage(Store store, Map<String, String> query) {
        List<String> lines = new ArrayList<>();
        // A back_id that names a request shows that request. Otherwise order_id and goods_id are
        // tried.
        JsonObject back = store.findRow("backs", "back_id", query.get("back_id"));
        if (back != null) {
            lines.add("售后单号：" + str(back, "back_sn"));
            lines.add("状态：" + backStage(str(back, "status_back")));
            lines.add("类型：" + ("1".equals(str(back, "back_type")) ? "退货退款" : "仅退款"));
            lines.add("原因：" + str(back, "back_reason"));
            lines.add("退款金额：" + yuan(money(back, "refund_money")));
            for (JsonElement element : Store.array(back, "goods")) {
                JsonObject item = element.getAsJsonObject();
                lines.add(str(item, "goods_name") + " " + str(item, "goods_attr") + " ×" + str(item, "back_goods_number") + " "
                        + yuan(money(item, "back_goods_price")));
            }
            lines.add("处理进度：");
            List<JsonElement> rates = new ArrayList<>();
            // Progress entries are appended oldest first, so reversing a copy shows the newest on
            // top.
            Store.array(back, "rates").forEach(rates::add);
            Collections.reverse(rates);
            for (JsonElement rate : rates) {
                lines.add(Store.formatTime(Store.time(rate.getAsJsonObject(), "log_time")) + " " + str(rate.getAsJsonObject(), "content"));
            }
            // The lines are joined with newlines and handed to StartRoutes.page as the body text.
            return StartRoutes.page("售后详情", String.join("\n", lines));
        }
        JsonObject order = store.findRow("orders", "order_id", query.get("order_id"));
        JsonObject item = null;
        for (JsonObject goods : order == null ? new ArrayList<JsonObject>() : OrderRoutes.goodsOf(order)) {
            // If the order has the goods more than once, the last matching entry is used.
            item = str(goods, "goods_id").equals(query.get("goods_id")) ? goods : item;
        }
        // Without a request, order or goods to show, the caller gets null.
        if (item == null) {
            return null;
        }
        // The first line is the error from the last refused post, and stays empty when there was
        // none.
        lines.add(query.getOrDefault("error", ""));
        lines.add("订单号：" + str(order, "order_sn"));
        int number = Store.integer(item, "goods_number");
        lines.add(str(item, "goods_name") + " " + str(item, "goods_attr") + " ×" + number);
        // The form appears only while backStatus gives "3". A request under way, a finished one or
        // an unpaid order gets a notice instead.
        if (!"3".equals(backStatus(order, backOf(store, order, str(item, "goods_id"))))) {
            lines.add("该商品当前不能申请售后");
        } else {
            // The refundable amount is price × number, for example 69.00 × 2 = 138.00, and it
            // pre-fills the refund field.
            BigDecimal amount = money(item, "goods_price").multiply(BigDecimal.valueOf(number));
            lines.add("可退金额：" + yuan(amount));
            StringBuilder form = new StringBuilder("<form method=\"post\"><input type=\"hidden\" name=\"act\" value=\"back_money\">"
                    + "<p>申请原因：<select name=\"back_reason\">");
            for (JsonObject reason : store.table("back_reasons")) {
                form.append("<option value=\"").append(str(reason, "reason_id")).append("\">").append(str(reason, "content")).append("</option>");
            }
            form.append("</select></p><p>问题描述：<textarea name=\"back_postscript\" placeholder=\"请描述您遇到的问题\"></textarea></p>")
                    .append("<p>退款金额：<input name=\"tui_goods_price\" value=\"").append(money2(amount)).append("\"></p>")
                    .append("<p><input type=\"submit\" value=\"提交申请\"></p></form></body>");
            // The form replaces the page's closing body tag and ends with its own, so it needs
            // StartRoutes.page to emit "</body>". The form has no action, so it posts to the
            // page's own address, query included.
            return StartRoutes.page("申请售后", String.join("\n", lines)).replace("</body>", form);
        }
        return StartRoutes.page("申请售后", String.join("\n", lines));
    }

    private JsonObject ownBack(Call call) {
        JsonObject back = store.findRow("backs", "back_id", call.require("back_id", "缺少售后单"));
        // A request of another user reads as missing.
        if (back == null || !call.uid().equals(str(back, "user_id"))) {
            throw new Call.Failure("售后单不存在");
        }
        return back;
    }

    private Object back(Call call) {
        JsonObject back = ownBack(call);
        String time = Store.formatTime(Store.time(back, "add_time"));
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : Store.array(back, "goods")) {
            JsonObject item = element.getAsJsonObject();
            goods.add(Json.object("add_time", time, "back_goods_number", str(item, "back_goods_number"),
                    "back_goods_price", yuan(money(item, "back_goods_price")), "back_id", str(back, "back_id"), "back_sn", str(back, "back_sn"),
                    "goods_attr", str(item, "goods_attr"), "goods_id", str(item, "goods_id"), "goods_name", str(item, "goods_name"),
                    "thumb", call.url(str(item, "thumb")), "user_id", str(back, "user_id")));
        }
        List<JsonObject> rates = new ArrayList<>();
        for (JsonElement element : Store.array(back, "rates")) {
            JsonObject rate = element.getAsJsonObject();
            String logTime = Store.formatTime(Store.time(rate, "log_time"));
            // Inserting each entry at the front turns the oldest-first log into newest-first.
            rates.add(0, Json.object("rate", "", "content", str(rate, "content"), "log_time", logTime, "add_time", logTime, "cancel_time", ""));
        }
        return Json.object("back_info", Json.object("add_time", time, "back_id", str(back, "back_id"), "back_reason", str(back, "back_reason"),
                "back_sn", str(back, "back_sn"), "back_type", str(back, "back_type"), "refund_money", yuan(money(back, "refund_money")),
                "status_back", str(back, "status_back"), "status_refund", str(back, "status_refund")),
                "back_rate", rates, "goods", goods);
    }

    private Object cancelBack(Call call) {
        JsonObject back = ownBack(call);
        // Only a request that is approved (0) or in review (5) can be cancelled. It moves to 8,
        // 用户已取消, and the cancel is logged.
        if (!Arrays.asList("0", "5").contains(str(back, "status_back"))) {
            throw new Call.Failure("该申请不能取消");
        }
        back.addProperty("status_back", "8");
        Store.array(back, "rates").add(Json.object("content", "买家取消了申请", "log_time", Store.now()));
        return null;
    }

    private Object sendBackGoods(Call call) {
        JsonObject back = ownBack(call);
        // Only a return request (back_type "1") in state 0 or 5 can report goods sent back.
        // Refund-only requests are refused.
        if (!"1".equals(str(back, "back_type")) || !Arrays.asList("0", "5").contains(str(back, "status_back"))) {
            throw new Call.Failure("该申请无需寄回商品");
        }
        Store.array(back, "rates").add(Json.object("content", "买家已寄回商品", "log_time", Store.now()));
        return null;
    }

    /** The goods an after-sale request of this order covers: all of them before shipping, else the one goods_id names. */
    private List<JsonObject> backGoods(Call call, JsonObject order, boolean shipped) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject item : OrderRoutes.goodsOf(order)) {
            // Before shipping, the request covers every goods of the order. After shipping, only
            // the goods named by goods_id is covered, and an unknown id fails.
            if (!shipped || str(item, "goods_id").equals(call.param("goods_id"))) {
                goods.add(item);
            }
        }
        if (goods.isEmpty()) {
            throw new Call.Failure("请选择售后商品");
        }
        return goods;
    }

    private Object applyBack(Call call) {
        JsonObject order = ownOrder(call);
        // Unpaid or cancelled orders cannot get after-sale service.
        if (!OrderRoutes.paid(order) || OrderRoutes.cancelled(order)) {
            throw new Call.Failure("订单未支付，不能申请售后");
        }
        String shipping = str(order, "shipping_status");
        // Shipping status "0" and "3" count as not shipped; every other value counts as shipped.
        boolean shipped = !"0".equals(shipping) && !"3".equals(shipping);
        List<JsonObject> goods = backGoods(call, order, shipped);
        // Before shipping, the cap is the whole order amount from OrderRoutes.orderAmount. After
        // shipping, it is the one goods' price × number, for example 69.00 × 2 = 138.00.
        BigDecimal max = shipped ? BigDecimal.ZERO : OrderRoutes.orderAmount(order);
        int number = 0;
        for (JsonObject item : goods) {
            number += Store.integer(item, "goods_number");
            if (shipped) {
                max = max.add(money(item, "goods_price").multiply(BigDecimal.valueOf(Store.integer(item, "goods_number"))));
            }
        }
        // act=back_info only returns the reasons, the goods and the cap, and writes nothing.
        if ("back_info".equals(call.param("act"))) {
            List<JsonObject> reasons = new ArrayList<>();
            for (JsonObject reason : store.table("back_reasons")) {
                reasons.add(Json.object("content", str(reason, "content"), "reason_id", str(reason, "reason_id")));
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject item : goods) {
                list.add(Json.object("goods_attr", str(item, "goods_attr"), "goods_id", str(item, "goods_id"), "goods_name", str(item, "goods_name"),
                        "goods_number", str(item, "goods_number"), "goods_price", money2(money(item, "goods_price")),
                        "goods_thumb", call.url(str(item, "goods_thumb")), "shipping_status", shipping, "split_money", str(item, "split_money")));
            }
            return Json.object("back", Json.object("back_number", number, "back_reason", reasons, "max_back_amount", yuan(max)), "goods", list);
        }
        if (!"back_money".equals(call.param("act"))) {
            throw new Call.Failure("不支持的操作");
        }
        // back_reason must be a reason_id of the "back_reasons" table; the request stores its
        // text.
        JsonObject reason = store.findRow("back_reasons", "reason_id", call.require("back_reason", "请选择售后原因"));
        if (reason == null) {
            throw new Call.Failure("请选择售后原因");
        }
        // A note is required; an empty one fails with 请填写说明.
        String note = call.require("back_postscript", "请填写说明");
        BigDecimal refund = money(call.param("tui_goods_price"));
        // The refund must be above 0 and at most the cap. With a cap of 138.00, asking 150.00
        // fails, and the message names the cap.
        if (refund.signum() <= 0 || refund.compareTo(max) > 0) {
            throw new Call.Failure("退款金额不能超过" + yuan(max));
        }
        for (JsonObject item : goods) {
            // A new request is refused while any covered goods already has one under way.
            if ("1".equals(backStatus(order, backOf(store, order, str(item, "goods_id"))))) {
                throw new Call.Failure("该订单已有售后申请在处理中");
            }
        }
        // Type "1" (return and refund) applies after shipping and "4" (refund only) before.
        // back_sn is TH or TK followed by the order_sn. A new request starts in review,
        // status_back "5".
        String type = shipped ? "1" : "4";
        List<JsonObject> backGoods = new ArrayList<>();
        for (JsonObject item : goods) {
            backGoods.add(Json.object("goods_id", str(item, "goods_id"), "goods_name", str(item, "goods_name"), "goods_attr", str(item, "goods_attr"),
                    "back_goods_number", str(item, "goods_number"), "back_goods_price", money2(money(item, "goods_price")),
                    "thumb", str(item, "goods_thumb")));
        }
        JsonArray rates = new JsonArray();
        rates.add(Json.object("content", (shipped ? "买家申请退货：" : "买家申请仅退款：") + str(reason, "content") + "，" + note, "log_time", Store.now()));
        store.table("backs").add(Json.object("back_id", store.newId(), "back_sn", (shipped ? "TH" : "TK") + str(order, "order_sn"),
                "order_id", str(order, "order_id"), "user_id", call.uid(), "back_type", type, "back_reason", str(reason, "content"),
                "back_postscript", note, "refund_money", money2(refund), "status_back", "5", "status_refund", "0", "shipping_status", shipping,
                "add_time", Store.now(), "goods", backGoods, "rates", rates));
        return null;
    }

    /** For a shopkeeper, whether the goods are in the own shop ("1") or not ("0"); "-1" for anyone without a shop. */
    String onShelf(Call call, String goodsId) {
        // Only an account with a row in "shops" is a shopkeeper. A visitor or a plain user gets
        // "-1".
        JsonObject shop = call.account == null ? null : store.findRow("shops", "uid", call.uid());
        if (shop == null) {
            return "-1";
        }
        // Goods count as in the shop when a "shop_goods" row pairs the shop's id with the goods
        // id.
        for (JsonObject item : store.table("shop_goods")) {
            if (str(shop, "shop_id").equals(str(item, "shop_id")) && goodsId.equals(str(item, "goods_id"))) {
                return "1";
            }
        }
        return "0";
    }

    /** A brand's is_onshelf for a store keeper: "1" when the own shop holds any of its goods, else "0"; "-1" for others. */
    private String brandOnShelf(Call call, JsonObject brand) {
        for (JsonElement id : Store.array(brand, "goods_ids")) {
            if ("1".equals(onShelf(call, id.getAsString()))) {
                return "1";
            }
        }
        // When none of the brand's goods is in the shop, asking again with an empty goods id still
        // yields "0" for a shopkeeper and "-1" for anyone else.
        return onShelf(call, "");
    }

    // ---------------------------------------------------------------- X4 the brand tab of the older consumer tabs

    /** BranBean.Data: a page of the brands, each with its pictures and sales. */
    private Object brands(Call call) {
        // The brand list is paged over the whole table in stored order, with no check on its
        // goods.
        List<JsonObject> all = store.table("brands");
        int page = Math.max(1, Store.integer(Json.object("p", call.param("page")), "p"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = (page - 1) * OrderRoutes.PAGE_SIZE; i < Math.min(all.size(), page * OrderRoutes.PAGE_SIZE); i++) {
            JsonObject brand = all.get(i);
            list.add(Json.object("id", str(brand, "brand_id"), "name", str(brand, "brand_name"),
                    "img", call.url(str(brand, "brand_img")), "logo", call.url(str(brand, "brand_logo")),
                    "sell_number", str(brand, "sell_number"), "url", "", "is_onshelf", brandOnShelf(call, brand)));
        }
        return list;
    }

    /** ShouyeRobBean.Data: a page of the goods on sale of a time slot, with the slot's start and end. */
    private Object slotGoods(Call call) {
        // A missing cat_id fails with 缺少场次, and an unknown one with 场次不存在, as in timeList.
        JsonObject slot = store.findRow("flash_slots", "cat_id", call.require("cat_id", "缺少场次"));
        if (slot == null) {
            throw new Call.Failure("场次不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : Store.array(slot, "goods_ids")) {
            JsonObject goods = store.findRow("goods", "goods_id", id.getAsString());
            if (goods != null && "1".equals(str(goods, "is_on_sale"))) {
                found.add(goods);
            }
        }
        // Every goods card of the page carries the slot's start and end, sent as strings.
        String start = String.valueOf(Store.time(slot, "start_time"));
        String end = String.valueOf(Store.time(slot, "end_time"));
        int page = Math.max(1, Store.integer(Json.object("p", call.param("page")), "p"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = (page - 1) * OrderRoutes.PAGE_SIZE; i < Math.min(found.size(), page * OrderRoutes.PAGE_SIZE); i++) {
            JsonObject goods = found.get(i);
            list.add(Json.object("cat_id", str(goods, "cat_id"), "start_time", start, "end_time", end,
                    "ghost_count", Store.integer(goods, "sales"), "goods_name", str(goods, "goods_name"),
                    "goods_number", str(goods, "goods_number"), "goods_thumb", call.url(str(goods, "goods_thumb")), "id", str(goods, "goods_id"),
                    "market_price", str(goods, "market_price"), "promote_price", "", "shop_price", str(goods, "shop_price"),
                    "tag", Collections.emptyList(), "url", "", "split_money", str(goods, "distrib_money"),
                    "is_onshelf", onShelf(call, str(goods, "goods_id")), "share_url", ""));
        }
        // info.start_time repeats the slot's start beside the page's goods. brand and brandImg are
        // fixed empty.
        return Json.object("brandImg", "", "info", Json.object("brand", "", "goods", list, "start_time", start));
    }
}

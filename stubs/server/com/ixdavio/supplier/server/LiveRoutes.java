// Stand-in for the app's server (part of stubs/server, not the real backend): live rooms, for the anchor and the viewer.
// A room ("live_rooms") has a status: "ready" (made, not pushing; a notice while its start_time is ahead),
// "live" (pushing, after lv/room/open-room) or "ended" (after lv/room/closelocalroom; its replay plays).
// The anchor's list names these states 0 (can push), 1 (ended) and 2 (notice); the viewer's lists tell a live
// from a replay by is_stopped and a notice by a start_time ahead. Chat lines ("live_chat") are kept by
// chat/chat-index, follows ("follows") by lv/relationship, the anchor's info cards by lv/info-card.
// The viewers the anchor muted are the room's "muted" uids (lv/room-admin/mute); a viewer's goods put in the cart from
// the room is told by lv/goods/live-product-add-car ("live_addcar"); the anchor sends a coupon into the room ("live_room_bonus",
// with a notice to the room's IM group) and a viewer's claim of it goes to "coupons_user" once. An order bought from a room
// is kept for it ("live_orders"), and a viewer's share after a red packet draw ("live_gift_shares").
package com.ixdavio.supplier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.IMStore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.ixdavio.supplier.server.Store.integer;
import static com.ixdavio.supplier.server.Store.money;
import static com.ixdavio.supplier.server.Store.money2;
import static com.ixdavio.supplier.server.Store.str;

final class LiveRoutes {
    private static final int PAGE_SIZE = 10;
    /** How long the viewers' coupon rush runs, in seconds. */
    private static final int RUSH_SECONDS = 5;
    /** The anchor list's states (PlayerListAdpater): can push, ended, notice. */
    private static final int STATE_READY = 0;
    private static final int STATE_ENDED = 1;
    private static final int STATE_NOTICE = 2;

    private final Store store;

    LiveRoutes(Store store) {
        this.store = store;
    }

    void register(SupplierServer server) {
        SupplierServer.Access login = SupplierServer.Access.LOGIN;
        SupplierServer.Access open = SupplierServer.Access.OPEN;
        // the anchor: PlayerListActivity (PlayerListBean), delete, the push address (LiveTypeBean)
        server.route(Call.Api.NEW, "lv/live/all-my-posted", login, this::myRooms);
        server.route(Call.Api.NEW, "lv/room/delete-live-room", login, this::deleteRoom);
        server.route(Call.Api.NEW, "lv/room/push-server", login, this::pushServer);
        // CreateLiveRoomActivity: categories (LiveCategoryBean), page settings (CreateLiveInitBean), the cover, create (CreateLiveBean)
        server.route(Call.Api.NEW, "lv/live/live-category", login, this::roomCategories);
        server.route(Call.Api.NEW, "lv/room-enter/create-page-config", login, this::createPageConfig);
        server.route(Call.Api.OLD, "live_up_image", login, this::uploadCover);
        server.route(Call.Api.NEW, "lv/room/createroom2", login, this::createRoom);
        // PushLiveActivity: open (CreateLivePushBean), close (LiveClikBean), share (LiveShareBean), the room's card
        server.route(Call.Api.NEW, "lv/room/open-room", login, this::openRoom);
        server.route(Call.Api.NEW, "lv/room/closelocalroom", login, this::closeRoom);
        server.route(Call.Api.NEW, "lv/room/share-live", login, this::share);
        server.route(Call.Api.NEW, "lv/room/save-live-share-count", login, this::shareCount);
        server.route(Call.Api.NEW, "lv/info-card/info-card", login, this::roomCard);
        server.route(Call.Api.NEW, "lv/info-card/edit", login, this::editRoomCard);
        // LiveHistoryInfoActivity (LiveHistoryBean), CreateNoticeActivity / LookNoticeActivity (LiveInfoBean)
        server.route(Call.Api.NEW, "lv/room/detail-info", login, this::detail);
        server.route(Call.Api.NEW, "lv/room/trailer-detail-info", login, this::trailer);
        // LiveInfoCardListActivity / AddInfoCardActivity (CardInfoBean)
        server.route(Call.Api.NEW, "lv/info-card/list", login, this::cards);
        server.route(Call.Api.NEW, "lv/info-card/save", login, this::saveCard);
        server.route(Call.Api.NEW, "lv/info-card/del", login, this::deleteCard);
        // the viewer: LiveHomeListFragment (LiveCategoryBean, LiveRecommendShowBean), LiveCategoryListFragment (FeaturedListBean)
        server.route(Call.Api.NEW, "lv/index/show-items", open, this::categories);
        server.route(Call.Api.NEW, "lv/index/show-recommend", open, this::recommend);
        server.route(Call.Api.NEW, "lv/live/roomslist", open, call -> rooms(call, null, false));
        server.route(Call.Api.NEW, "lv/live/category-list", open, call -> rooms(call, call.param("category_id"), false));
        server.route(Call.Api.NEW, "lv/live/attention-list", login, call -> rooms(call, null, true));
        // PlayerNewActivity, LiveListPlayFragment, PlayerLiveItemFragment (UserIntoLiveBean, PlayLiveListBean ...)
        server.route(Call.Api.NEW, "lv/room/getliveroomurl", login, this::enter);
        server.route(Call.Api.NEW, "lv/live/open-list", login, this::openList);
        server.route(Call.Api.NEW, "chat/chat-index/get-live-chat-message", login, this::chat);
        server.route(Call.Api.NEW, "chat/chat-index/save-live-chat-message", login, this::saveChat);
        server.route(Call.Api.NEW, "lv/room/praise", login, this::praise);
        server.route(Call.Api.NEW, "lv/relationship/follow", login, call -> follow(call, true));
        server.route(Call.Api.NEW, "lv/relationship/unfollow", login, call -> follow(call, false));
        server.route(Call.Api.NEW, "lv/gift-send/info", login, this::giftInfo);
        server.route(Call.Api.NEW, "lv/gift-send/send", login, this::sendGift);
        // DialogLiveReportFragment
        server.route(Call.Api.NEW, "lv/room-config/report", login, this::report);
        // DialogRedPacketFragment (RedPacketBean)
        server.route(Call.Api.NEW, "lv/gift-send/luck-draw", login, this::luckDraw);
        server.route(Call.Api.NEW, "lv/goods/product-live", login, this::roomGoods);
        // DialogBuyListFragment: the coupons sent into the room (CouponSupplierBean.SendListData)
        server.route(Call.Api.NEW, "lv/bonus/bonus-list", login, this::roomCoupons);
        // DialogGoodListFragment in PushLiveActivity: the goods not in the room (StartLiveGoodsBean), add, remove, explain
        server.route(Call.Api.NEW, "lv/goods/have-product-live", login, this::goodsToAdd);
        server.route(Call.Api.NEW, "lv/goods/add-shop-product-live", login, call -> changeGoods(call, true));
        server.route(Call.Api.NEW, "lv/goods/del-shop-product-live", login, call -> changeGoods(call, false));
        server.route(Call.Api.NEW, "lv/room-admin/introduce-product", login, this::explain);
        // LookNoticeActivity, AnchorInfoFragment: take or drop a notice's reminder (LiveReturnBean)
        server.route(Call.Api.NEW, "lv/relationship/live-subscribe", login, call -> subscribe(call, true));
        server.route(Call.Api.NEW, "lv/relationship/live-unsubscribe", login, call -> subscribe(call, false));
        // AnchorInfoFragment (AnchorInfoBean)
        server.route(Call.Api.NEW, "lv/room-owner/index", login, this::anchor);
        // LiveSearchActivity: keywords (SerchKeyWordsBean), rooms and anchors by keyword (FeaturedListBean)
        server.route(Call.Api.NEW, "lv/search/keywords", login, this::keywords);
        server.route(Call.Api.NEW, "lv/search/rooms-list", login, this::search);
        server.route(Call.Api.NEW, "lv/search/clear-history-keywords", login, this::clearKeywords);
        // PushLiveActivity: the anchor mutes a viewer by a tap on his chat line, a second tap lifts it (MessageResultBean)
        server.route(Call.Api.NEW, "lv/room-admin/mute", login, this::mute);
        // PlayerLiveItemFragment: a viewer put a goods of the room in his cart (the anchor's 加购 line), kept in "live_addcar"
        server.route(Call.Api.NEW, "lv/goods/live-product-add-car", login, this::addedToCart);
        // DialogCouponRushFragment: the viewer claims the coupon last sent into the room (live_room_bonus), once
        server.route(Call.Api.NEW, "lv/bonus/get-room-bonus", login, this::claimRoomCoupon);
        // DialogLiveSendCouponFragment in PushLiveActivity: the anchor's coupons to send (CouponSupplierBean.SendListData), sent into the room
        server.route(Call.Api.NEW, "lv/bonus/room-bonus-list", login, this::couponsToSend);
        server.route(Call.Api.NEW, "lv/bonus/send-bonus", login, this::sendCoupon);
        // CommitOrderNewActivity opened from a room, once the order is paid: the room keeps the order ("live_orders"),
        // counted in its order count, sales and the anchor's expected commission (lv/room/detail-info)
        server.route(Call.Api.NEW, "lv/goods/live-product-order-save", login, this::roomOrder);
        // PlayerActivity: a viewer opened a goods of the room, counted in the room's goods clicks
        server.route(Call.Api.NEW, "lv/goods/product-click-save", login, this::goodsClicked);
        // LiveHelperUtil: a viewer shared the room after a red packet draw ("live_gift_shares"); the first share of
        // the day earns one more draw, and luck-draw's is_share tells it is done
        server.route(Call.Api.NEW, "lv/gift-send/share", login, this::sharedForDraw);
    }

    // ---------------------------------------------------------------- rooms

    private JsonObject room(String id) {
        JsonObject room = store.findRow("live_rooms", "room_id", id);
        if (room == null) {
            throw new Call.Failure("直播间不存在");
        }
        return room;
    }

    private JsonObject ownRoom(Call call, String id) {
        JsonObject room = room(id);
        if (!call.uid().equals(str(room, "owner_uid"))) {
            throw new Call.Failure("这不是您的直播间");
        }
        return room;
    }

    private static boolean ended(JsonObject room) {
        return "ended".equals(str(room, "status"));
    }

    private static boolean live(JsonObject room) {
        return "live".equals(str(room, "status"));
    }

    private static boolean notice(JsonObject room) {
        return "ready".equals(str(room, "status")) && Store.time(room, "start_time") > Store.now();
    }

    private static int anchorState(JsonObject room) {
        return ended(room) ? STATE_ENDED : notice(room) ? STATE_NOTICE : STATE_READY;
    }

    private static int id(JsonObject room) {
        return integer(room, "room_id");
    }

    /** Rooms, newest first, after the lastId cursor ("" or "0" = from the top), one page. */
    private static List<JsonObject> page(List<JsonObject> rooms, String lastId) {
        long cursor = OrderRoutes.parseLong(lastId);
        rooms.sort((a, b) -> Integer.compare(id(b), id(a)));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject room : rooms) {
            if (cursor > 0 && id(room) >= cursor) {
                continue;
            }
            if (page.size() == PAGE_SIZE) {
                break;
            }
            page.add(room);
        }
        return page;
    }

    private JsonObject account(String uidOrImId) {
        JsonObject account = store.findRow("accounts", "uid", uidOrImId);
        return account != null ? account : store.findRow("accounts", "im_user_id", uidOrImId);
    }

    private static String name(JsonObject account) {
        return str(account, "nick_name").isEmpty() ? str(account, "name") : str(account, "nick_name");
    }

    private static String imId(JsonObject account) {
        return str(account, "im_user_id").isEmpty() ? "u" + str(account, "uid") : str(account, "im_user_id");
    }

    private static String groupId(JsonObject room) {
        return "@live" + str(room, "room_id");
    }

    private String playUrl(Call call, JsonObject room) {
        return ended(room) ? call.base + "vod/" + str(room, "room_id") + ".mp4"
                : "rtmp://" + call.base.replace("http://", "").replace("/", "") + "/live/" + str(room, "room_id");
    }

    private List<JsonObject> roomGoodsRows(JsonObject room) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : Store.array(room, "goods")) {
            JsonObject row = store.findRow("goods", "goods_id", id.getAsString());
            if (row != null) {
                goods.add(row);
            }
        }
        return goods;
    }

    // ---------------------------------------------------------------- the anchor

    private Object myRooms(Call call) {
        boolean notices = "3".equals(call.param("state"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject room : store.table("live_rooms")) {
            if (call.uid().equals(str(room, "owner_uid")) && (anchorState(room) == STATE_NOTICE) == notices) {
                mine.add(room);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject room : page(mine, call.param("lastId"))) {
            rows.add(Json.object(
                    "content", "",
                    "cover", call.url(str(room, "cover")),
                    "createTime", Store.time(room, "create_time"),
                    "create_time", Store.time(room, "create_time"),
                    "direction", 0,
                    "gId", groupId(room),
                    "id", id(room),
                    "isBuy", false,
                    "maxMemberNum", integer(room, "max_number"),
                    "mediaFormat", 0,
                    "memberNum", integer(room, "member_num"),
                    "praise", integer(room, "praise_count"),
                    "price", "0.00",
                    "publish_url", "",
                    "shareCover", call.url(str(room, "cover")),
                    "state", anchorState(room),
                    "streamId", id(room),
                    "title", str(room, "title"),
                    "uId", integer(call.account, "uid"),
                    "userId", integer(call.account, "uid"),
                    "userName", name(call.account),
                    "userPortrait", call.url(str(call.account, "headimg"))));
        }
        return rows;
    }

    private Object deleteRoom(Call call) {
        JsonObject room = ownRoom(call, call.require("streamId", "缺少直播间"));
        if (live(room)) {
            throw new Call.Failure("直播中，不能删除");
        }
        store.table("live_rooms").remove(room);
        return new JsonArray();
    }

    private Object pushServer(Call call) {
        JsonObject room = ownRoom(call, call.require("room_id", "缺少直播间"));
        if (ended(room)) {
            throw new Call.Failure("直播已结束");
        }
        return Json.object("push_server", pushService(), "publish_url", publishUrl(call, room));
    }

    /** The push service the server hands the anchor (1 Qiniu, 2 Tencent), as its live settings say. */
    private int pushService() {
        return integer(store.seedObject("live_config"), "push_server");
    }

    /** Which optional fields the room form shows, as the server's live settings say. */
    private Object createPageConfig(Call call) {
        JsonObject config = store.seedObject("live_config");
        return Json.object("is_show_info_card_field", str(config, "is_show_info_card_field"),
                "is_show_password_field", str(config, "is_show_password_field"));
    }

    private String publishUrl(Call call, JsonObject room) {
        return "rtmp://" + call.base.replace("http://", "").replace("/", "") + "/push/" + str(room, "room_id")
                + "?sign=" + str(room, "room_id") + str(call.account, "uid");
    }

    private Object openRoom(Call call) {
        JsonObject room = ownRoom(call, call.require("room_id", "缺少直播间"));
        if (ended(room)) {
            throw new Call.Failure("直播已结束");
        }
        if (!live(room)) {
            room.addProperty("status", "live");
            room.addProperty("start_time", Store.now());
            room.addProperty("member_num", 0);
        }
        JsonObject gifts = giftsOfRoom(room);
        return Json.object(
                "count_product", Store.array(room, "goods").size(),
                "group_id", groupId(room),
                "owner", Json.object("headimg", call.url(str(call.account, "headimg")), "user_name", name(call.account)),
                "gift_info", gifts,
                "publish_url", publishUrl(call, room),
                "push_server", pushService());
    }

    /** The suns and stars the room's viewers have given, and the room's place among the rooms by them. */
    private JsonObject giftsOfRoom(JsonObject room) {
        int suns = 0;
        int stars = 0;
        for (JsonObject gift : store.table("gifts_sent")) {
            if (str(room, "room_id").equals(str(gift, "room_id"))) {
                suns += integer(gift, "given_suns");
                stars += integer(gift, "given_stars");
            }
        }
        return Json.object("sun_count", suns, "star_count", stars, "rank", suns + stars > 0 ? 1 : 0);
    }

    private Object closeRoom(Call call) {
        JsonObject room = ownRoom(call, call.require("streamId", "缺少直播间"));
        if (!live(room)) {
            throw new Call.Failure("直播未开始");
        }
        room.addProperty("status", "ended");
        room.addProperty("end_time", Store.now());
        room.addProperty("member_num", 0);
        return "关闭成功";
    }

    private Object share(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        JsonObject owner = account(str(room, "owner_uid"));
        return Json.object(
                "mini_path", "pages/live/room?room_id=" + str(room, "room_id")
                        + ("1".equals(call.param("is_activity")) ? "&activity=1" : ""),
                "pic_url", call.url(str(room, "cover")),
                "share_title", str(room, "title"),
                "share_detail", name(owner) + (live(room) ? "正在直播，快来看看" : "的直播间"),
                "miniapp_app_or_id", "gh_standin0001");
    }

    private Object shareCount(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        room.addProperty("share_count", integer(room, "share_count") + 1);
        tell(call, room, "live-room-share", "分享了直播间");
        return "分享成功";
    }

    private Object roomCard(Call call) {
        JsonObject room = ownRoom(call, call.require("room_id", "缺少直播间"));
        return cardOfRoom(room);
    }

    /** The card the room shows: the one set on the room, else the anchor's newest; null without one. */
    private JsonObject cardOfRoom(JsonObject room) {
        JsonObject card = store.findRow("info_cards", "card_id", str(room, "info_card_id"));
        if (card == null) {
            for (JsonObject row : store.table("info_cards")) {
                if (str(room, "owner_uid").equals(str(row, "uid"))) {
                    card = row;
                }
            }
        }
        if (card == null) {
            return null;
        }
        JsonObject shown = cardJson(card);
        shown.addProperty("info_card_id", str(card, "card_id"));
        shown.addProperty("site", str(room, "card_site").isEmpty() ? "0.72,0.02" : str(room, "card_site"));
        shown.addProperty("status_display", str(room, "card_display").isEmpty() ? 1 : integer(room, "card_display"));
        return shown;
    }

    private Object editRoomCard(Call call) {
        JsonObject room = ownRoom(call, call.require("room_id", "缺少直播间"));
        JsonObject card = store.findRow("info_cards", "card_id", call.require("info_card_id", "缺少信息卡"));
        if (card == null || !call.uid().equals(str(card, "uid"))) {
            throw new Call.Failure("信息卡不存在");
        }
        room.addProperty("info_card_id", str(card, "card_id"));
        if (call.has("site")) {
            room.addProperty("card_site", call.param("site"));
        }
        room.addProperty("card_display", "0".equals(call.param("status_display")) ? "0" : "1");
        return cardOfRoom(room);
    }

    private Object detail(Call call) {
        JsonObject room = ownRoom(call, call.require("room_id", "缺少直播间"));
        long start = Store.time(room, "start_time");
        long end = ended(room) ? Store.time(room, "end_time") : Store.now();
        return Json.object(
                "cover", call.url(str(room, "cover")),
                "start_time", String.valueOf(start),
                "end_time", String.valueOf(end),
                "goods_click_count", integer(room, "goods_click_count"),
                "goods_order_count", integer(room, "goods_order_count"),
                "max_number", String.valueOf(integer(room, "max_number")),
                "play_url", playUrl(call, room),
                "praise_count", integer(room, "praise_count"),
                "share_count", integer(room, "share_count"),
                "total_sale", money(room, "total_sale").doubleValue(),
                "yongji_count", integer(room, "goods_order_count"),
                "yongji_total", money(room, "yongji_total").doubleValue());
    }

    private Object trailer(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        JsonObject owner = account(str(room, "owner_uid"));
        List<Object> goods = new ArrayList<>();
        for (JsonObject row : roomGoodsRows(room)) {
            goods.add(Json.object(
                    "goods_id", integer(row, "goods_id"),
                    "goods_img", call.url(str(row, "goods_thumb")),
                    "goods_name", str(row, "goods_name"),
                    "goods_number", GoodsRoutes.stock(row),
                    "promote_price", money2(money(row, "shop_price")),
                    "shop_price", money2(money(row, "shop_price"))));
        }
        return Json.object(
                "goods", goods,
                "room_info", Json.object(
                        "cover", call.url(str(room, "cover")),
                        "createTime", Store.time(room, "create_time"),
                        "gId", groupId(room),
                        "id", id(room),
                        "maxMemberNum", String.valueOf(integer(room, "max_number")),
                        "mediaFormat", 0,
                        "praise", String.valueOf(integer(room, "praise_count")),
                        "price", "0.00",
                        "start_time", Store.time(room, "start_time"),
                        "status", anchorState(room),
                        "streamId", id(room),
                        "title", str(room, "title"),
                        "uId", integer(owner, "uid"),
                        "userId", integer(owner, "uid"),
                        "userName", name(owner),
                        "userPortrait", call.url(str(owner, "headimg"))));
    }

    // ---------------------------------------------------------------- info cards

    private static JsonObject cardJson(JsonObject card) {
        return Json.object(
                "card_id", str(card, "card_id"),
                "title", str(card, "title"),
                "info_one", str(card, "info_one"),
                "info_two", str(card, "info_two"),
                "bg_info", integer(card, "bg_info"),
                "info_card_id", str(card, "card_id"),
                "site", "0.72,0.02",
                "status_display", 1);
    }

    private Object cards(Call call) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject card : store.table("info_cards")) {
            if (call.uid().equals(str(card, "uid"))) {
                rows.add(cardJson(card));
            }
        }
        return rows;
    }

    private Object saveCard(Call call) {
        String title = call.require("title", "请输入标题");
        if (call.param("info_one").isEmpty() && call.param("info_two").isEmpty()) {
            throw new Call.Failure("请输入促销内容");
        }
        if (!call.param("bg_info").matches("[012]")) {
            throw new Call.Failure("请选择卡片样式");
        }
        JsonObject card;
        if (call.has("card_id")) {
            card = store.findRow("info_cards", "card_id", call.param("card_id"));
            if (card == null || !call.uid().equals(str(card, "uid"))) {
                throw new Call.Failure("信息卡不存在");
            }
        } else {
            card = Json.object("card_id", store.newId(), "uid", call.uid());
            store.table("info_cards").add(card);
        }
        card.addProperty("title", title);
        card.addProperty("info_one", call.param("info_one"));
        card.addProperty("info_two", call.param("info_two"));
        card.addProperty("bg_info", Integer.parseInt(call.param("bg_info")));
        return cardJson(card);
    }

    private Object deleteCard(Call call) {
        JsonObject card = store.findRow("info_cards", "card_id", call.require("card_id", "缺少信息卡"));
        if (card == null || !call.uid().equals(str(card, "uid"))) {
            throw new Call.Failure("信息卡不存在");
        }
        store.table("info_cards").remove(card);
        for (JsonObject room : store.table("live_rooms")) {
            if (str(card, "card_id").equals(str(room, "info_card_id"))) {
                room.remove("info_card_id");
            }
        }
        return new JsonArray();
    }

    // ---------------------------------------------------------------- the viewer: lists

    private Object categories(Call call) {
        List<JsonObject> rows = new ArrayList<>(store.table("live_categories"));
        rows.sort((a, b) -> Integer.compare(integer(a, "sort"), integer(b, "sort")));
        List<Object> categories = new ArrayList<>();
        for (JsonObject row : rows) {
            categories.add(Json.object("id", integer(row, "id"), "name", str(row, "name"), "sort", integer(row, "sort"), "is_delete", 0));
        }
        return categories;
    }

    private Object recommend(Call call) {
        List<Object> goods = new ArrayList<>();
        for (JsonObject room : store.table("live_rooms")) {
            if (!live(room)) {
                continue;
            }
            for (JsonObject row : roomGoodsRows(room)) {
                goods.add(Json.object(
                        "goods_id", str(row, "goods_id"),
                        "goods_img", call.url(str(row, "goods_thumb")),
                        "goods_name", str(row, "goods_name"),
                        "live_room_id", id(room),
                        "shop_price", money2(money(row, "shop_price"))));
            }
        }
        return Json.object("banner_list", new JsonArray(), "goods", goods);
    }

    private boolean follows(String uid, String ownerUid) {
        for (JsonObject row : store.table("follows")) {
            if (uid.equals(str(row, "uid")) && ownerUid.equals(str(row, "f_uid"))) {
                return true;
            }
        }
        return false;
    }

    /** What a viewer sees: lives, notices and replays (a room made but not started is not shown). */
    private static boolean shown(JsonObject room) {
        return live(room) || ended(room) || notice(room);
    }

    private Object rooms(Call call, String category, boolean followed) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : store.table("live_rooms")) {
            if (!shown(room)) {
                continue;
            }
            if (category != null && !category.equals(str(room, "category_id"))) {
                continue;
            }
            if (followed && !follows(call.uid(), str(room, "owner_uid"))) {
                continue;
            }
            rooms.add(room);
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject room : page(rooms, call.param("lastId"))) {
            rows.add(roomRow(call, room));
        }
        return rows;
    }

    /** A room as the viewer's lists show it (FeaturedListBean.Data). */
    private JsonObject roomRow(Call call, JsonObject room) {
        JsonObject owner = account(str(room, "owner_uid"));
        List<Object> products = new ArrayList<>();
        for (JsonObject goods : roomGoodsRows(room)) {
            products.add(Json.object("cover", call.url(str(goods, "goods_thumb")), "id", integer(goods, "goods_id"),
                    "name", str(goods, "goods_name"), "price", money2(money(goods, "shop_price"))));
        }
        return Json.object(
                "content", "",
                "cover", call.url(str(room, "cover")),
                "createTime", Store.time(room, "create_time"),
                "direction", 0,
                "gId", groupId(room),
                "id", str(room, "room_id"),
                "userHeadimg", call.url(str(owner, "headimg")),
                "is_stopped", ended(room) ? 1 : 0,
                "maxMemberNum", integer(room, "max_number"),
                "mediaFormat", 0,
                "memberNum", String.valueOf(integer(room, "member_num")),
                "yuyue", String.valueOf(subscriptions(room)),
                "praise", integer(room, "praise_count"),
                "price", "0.00",
                "products", products,
                "shareCover", call.url(str(room, "cover")),
                "start_time", Store.time(room, "start_time"),
                "streamId", id(room),
                "target_url", "",
                "title", str(room, "title"),
                "uId", integer(owner, "uid"),
                "userId", integer(owner, "uid"),
                "userName", name(owner),
                "userPortrait", call.url(str(owner, "headimg")),
                "is_sub", subscribed(call.uid(), room),
                "video_start_time", Store.formatTime(Store.time(room, "start_time")),
                "video_close_time", ended(room) ? Store.formatTime(Store.time(room, "end_time")) : "",
                "lastId", str(room, "room_id"));
    }

    // ---------------------------------------------------------------- the viewer: in the room

    /** The room's IM group told, as the coupon notice is, what the caller did (url names the notice) and the room's counts. */
    private void tell(Call call, JsonObject room, String url, String did) {
        JsonObject user = account(call.uid());
        JsonObject message = Json.object("room_id", str(room, "room_id"), "member_num", integer(room, "member_num"),
                "praise_count", integer(room, "praise_count"), "user_id", imId(user), "nick_name", name(user),
                "show_message", name(user) + did);
        JsonObject notice = Json.object("data", Json.object("itemType", 0, "room_id", str(room, "room_id"),
                "url", url, "message", message), "sign", "");
        IMStore.getInstance().sendGroupSystemMessage(groupId(room), notice.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object enter(Call call) {
        JsonObject room = room(call.require("streamId", "缺少直播间"));
        if (!live(room) && !ended(room)) {
            throw new Call.Failure(notice(room) ? "直播还未开始" : "主播还未开播");
        }
        JsonObject owner = account(str(room, "owner_uid"));
        boolean self = call.uid().equals(str(room, "owner_uid"));
        if (!self && !str(room, "watch_pwd").isEmpty() && !str(room, "watch_pwd").equals(call.param("watch_pwd"))) {
            throw new Call.Failure(3874123, call.has("watch_pwd") ? "密码错误" : "请输入直播密码", null);
        }
        if (live(room) && !self) {
            room.addProperty("member_num", integer(room, "member_num") + 1);
            room.addProperty("max_number", Math.max(integer(room, "max_number"), integer(room, "member_num")));
            tell(call, room, "entry-room-steamer-info", "进入了直播间");
            tell(call, room, "live-room-num-info", "");
        }
        int fans = 0;
        for (JsonObject row : store.table("follows")) {
            if (str(owner, "uid").equals(str(row, "f_uid"))) {
                fans++;
            }
        }
        JsonObject card = cardOfRoom(room);
        boolean supplier = store.findRow("suppliers", "uid", str(owner, "uid")) != null;
        return Json.object(
                "group_id", groupId(room),
                "owner_supplier_status", supplier ? "2" : "0",
                "is_follow", follows(call.uid(), str(room, "owner_uid")),
                "owner", Json.object("headimg", call.url(str(owner, "headimg")), "owner_id", imId(owner), "user_name", name(owner)),
                "count_product", String.valueOf(Store.array(room, "goods").size()),
                "url", playUrl(call, room),
                "is_stopped", ended(room) ? 1 : 0,
                "member_num", integer(room, ended(room) ? "max_number" : "member_num"),
                "info_card", card,
                "praise_count", integer(room, "praise_count"),
                "is_mute", Store.array(room, "muted").contains(new JsonPrimitive(call.uid())) ? 1 : 0,
                "gift_rank", integer(giftsOfRoom(room), "rank"),
                "fans_count", String.valueOf(fans));
    }

    private Object openList(Call call) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : store.table("live_rooms")) {
            if (live(room) && !str(room, "room_id").equals(call.param("lastId"))) {
                rooms.add(room);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject room : page(rooms, "")) {
            JsonObject owner = account(str(room, "owner_uid"));
            rows.add(Json.object(
                    "cover", call.url(str(room, "cover")),
                    "createTime", String.valueOf(Store.time(room, "create_time")),
                    "gId", groupId(room),
                    "id", str(room, "room_id"),
                    "is_stopped", "0",
                    "lastId", str(room, "room_id"),
                    "maxMemberNum", String.valueOf(integer(room, "max_number")),
                    "mediaFormat", "0",
                    "memberNum", String.valueOf(integer(room, "member_num")),
                    "now_time", String.valueOf(Store.now()),
                    "praise", String.valueOf(integer(room, "praise_count")),
                    "start_time", String.valueOf(Store.time(room, "start_time")),
                    "streamId", str(room, "room_id"),
                    "title", str(room, "title"),
                    "uId", str(owner, "uid"),
                    "userId", str(owner, "uid"),
                    "userName", name(owner),
                    "userPortrait", call.url(str(owner, "headimg"))));
        }
        return rows;
    }

    private Object chat(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        List<Object> lines = new ArrayList<>();
        for (JsonObject line : store.table("live_chat")) {
            if (!str(room, "room_id").equals(str(line, "room_id"))) {
                continue;
            }
            JsonObject author = account(str(line, "uid"));
            lines.add(Json.object(
                    "headimg", call.url(str(author, "headimg")),
                    "message", str(line, "message"),
                    "nickname", name(author),
                    "time", Store.time(line, "time"),
                    "user_id", imId(author),
                    "is_anchor", str(room, "owner_uid").equals(str(author, "uid")) ? "1" : "0"));
        }
        return lines;
    }

    private Object saveChat(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        String message = call.require("message", "请输入内容");
        if (Store.array(room, "muted").contains(new JsonPrimitive(call.uid()))) {
            throw new Call.Failure("您已被禁言");
        }
        store.table("live_chat").add(Json.object("room_id", str(room, "room_id"), "uid", call.uid(),
                "message", message, "time", Store.now()));
        return new JsonArray();
    }

    private Object praise(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        int count = (int) Math.max(1, OrderRoutes.parseLong(call.param("praise_count")));
        room.addProperty("praise_count", integer(room, "praise_count") + count);
        tell(call, room, "live-room-num-info", "");
        return Json.object("praise_count", integer(room, "praise_count"));
    }

    private Object follow(Call call, boolean follow) {
        JsonObject owner = account(call.require(follow ? "f_user_id" : "uf_user_id", "缺少主播"));
        if (owner == null) {
            throw new Call.Failure("主播不存在");
        }
        String ownerUid = str(owner, "uid");
        if (ownerUid.equals(call.uid())) {
            throw new Call.Failure("不能关注自己");
        }
        Iterator<JsonObject> rows = store.table("follows").iterator();
        while (rows.hasNext()) {
            JsonObject row = rows.next();
            if (call.uid().equals(str(row, "uid")) && ownerUid.equals(str(row, "f_uid"))) {
                rows.remove();
            }
        }
        if (follow) {
            store.table("follows").add(Json.object("uid", call.uid(), "f_uid", ownerUid, "create_time", Store.now()));
            for (JsonObject room : store.table("live_rooms")) {
                if (live(room) && ownerUid.equals(str(room, "owner_uid"))) {
                    tell(call, room, "live-room-follow-steamer-info", "关注了主播");
                }
            }
        }
        return new JsonArray();
    }

    private Object giftInfo(Call call) {
        JsonObject mine = null;
        for (JsonObject row : store.table("gifts")) {
            if (call.uid().equals(str(row, "uid"))) {
                mine = row;
            }
        }
        int suns = integer(mine, "sun_count");
        int stars = integer(mine, "star_count");
        int luck = integer(mine, "luck_count");
        return Json.object(
                "sun_count", suns,
                "star_count", stars,
                "luck_count", luck,
                "msg1", "今日还可送出太阳" + suns + "个、星星" + stars + "个",
                "msg2", "今日抽红包次数已用完，送礼物可获得抽奖机会");
    }

    private Object roomGoods(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        List<Object> goods = new ArrayList<>();
        for (JsonObject row : roomGoodsRows(room)) {
            String price = money2(money(row, "shop_price"));
            JsonObject attrNumbers = new JsonObject();
            goods.add(Json.object(
                    "bonus_info", new JsonArray(),
                    "attr_goods_info", Json.object("attr_num", attrNumbers, "specification", new JsonArray()),
                    "goods_id", integer(row, "goods_id"),
                    "goods_img", call.url(str(row, "goods_thumb")),
                    "is_recommend", 0,
                    "goods_name", str(row, "goods_name"),
                    "goods_number", GoodsRoutes.stock(row),
                    "promote_price", price,
                    "split_money", money2(money(row, "shop_price").multiply(money(store.seedObject("app"), "split_money_scale"))),
                    "sales_count", integer(row, "sales"),
                    "shop_price", price,
                    "total_price", price,
                    "introducing", str(row, "goods_id").equals(str(room, "introducing")) ? 1 : 0,
                    "isSelection", false));
        }
        return Json.object("goods", goods);
    }

    private boolean subscribed(String uid, JsonObject room) {
        for (JsonObject row : store.table("live_subscribes")) {
            if (uid.equals(str(row, "uid")) && str(room, "room_id").equals(str(row, "room_id"))) {
                return true;
            }
        }
        return false;
    }

    private Object subscribe(Call call, boolean subscribe) {
        JsonObject room = room(call.require(subscribe ? "s_room_id" : "us_room_id", "缺少直播间"));
        if (subscribe && !notice(room)) {
            throw new Call.Failure("直播已开始，无需预约");
        }
        store.table("live_subscribes").removeIf(row -> call.uid().equals(str(row, "uid")) && str(room, "room_id").equals(str(row, "room_id")));
        if (subscribe) {
            store.table("live_subscribes").add(Json.object("uid", call.uid(), "room_id", str(room, "room_id"), "create_time", Store.now()));
        }
        return new JsonArray();
    }

    private Object anchor(Call call) {
        JsonObject owner = account(call.require("owner_id", "缺少主播"));
        if (owner == null) {
            throw new Call.Failure("主播不存在");
        }
        List<Object> living = new ArrayList<>();
        List<Object> notices = new ArrayList<>();
        List<Object> replays = new ArrayList<>();
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : store.table("live_rooms")) {
            if (str(owner, "uid").equals(str(room, "owner_uid")) && shown(room)) {
                rooms.add(room);
            }
        }
        rooms.sort((a, b) -> Integer.compare(id(b), id(a)));
        for (JsonObject room : rooms) {
            JsonObject row = Json.object(
                    "title", str(room, "title"),
                    "img", call.url(str(room, "cover")),
                    "room_id", str(room, "room_id"),
                    "start_time", Store.time(room, "start_time"),
                    "open_time", Store.time(room, "start_time"),
                    "watch_count", integer(room, "max_number"),
                    "is_sub", subscribed(call.uid(), room) ? 1 : 0,
                    "status", live(room) ? 1 : ended(room) ? 4 : 3);
            (live(room) ? living : ended(room) ? replays : notices).add(row);
        }
        int fans = 0;
        for (JsonObject row : store.table("follows")) {
            if (str(owner, "uid").equals(str(row, "f_uid"))) {
                fans++;
            }
        }
        JsonObject supplier = store.findRow("suppliers", "uid", str(owner, "uid"));
        return Json.object(
                "following", follows(call.uid(), str(owner, "uid")),
                "fans_count", fans,
                "owner_name", name(owner),
                "owner_headimg", call.url(str(owner, "headimg")),
                "living_data", living,
                "unopen_live_data", notices,
                "opened_live_data", replays,
                "supplier_id", supplier == null ? "0" : str(supplier, "supplier_id"));
    }

    private int subscriptions(JsonObject room) {
        int count = 0;
        for (JsonObject row : store.table("live_subscribes")) {
            if (str(room, "room_id").equals(str(row, "room_id"))) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- search

    private List<String> history(String uid) {
        List<String> words = new ArrayList<>();
        for (JsonObject row : store.table("live_search_history")) {
            if (uid.equals(str(row, "uid"))) {
                words.add(0, str(row, "keyword"));
            }
        }
        return words;
    }

    private Object keywords(Call call) {
        JsonObject search = store.seedObject("live_search");
        List<String> hot = new ArrayList<>();
        for (JsonElement word : Store.array(search, "hot_keywords")) {
            hot.add(word.getAsString());
        }
        return Json.object("banner", new JsonArray(), "default_search", str(search, "default_search"),
                "history_keywords", history(call.uid()), "hot_keywords", hot);
    }

    /** Rooms whose title or anchor's name holds the keyword; the keyword goes into the searcher's history. */
    private Object search(Call call) {
        String keyword = call.require("keyword", "请输入搜索内容");
        store.table("live_search_history").removeIf(row -> call.uid().equals(str(row, "uid")) && keyword.equals(str(row, "keyword")));
        store.table("live_search_history").add(Json.object("uid", call.uid(), "keyword", keyword));
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : store.table("live_rooms")) {
            if (shown(room) && (str(room, "title").contains(keyword) || name(account(str(room, "owner_uid"))).contains(keyword))) {
                rooms.add(room);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject room : page(rooms, call.param("last_id"))) {
            rows.add(roomRow(call, room));
        }
        return rows;
    }

    private Object clearKeywords(Call call) {
        store.table("live_search_history").removeIf(row -> call.uid().equals(str(row, "uid")));
        return new JsonArray();
    }

    // ---------------------------------------------------------------- the room's goods

    /** The goods on sale that the room does not list yet (ChooseGoodsBean.Product rows). */
    private Object goodsToAdd(Call call) {
        JsonObject room = ownRoom(call, call.require("room_id", "缺少直播间"));
        JsonArray listed = Store.array(room, "goods");
        List<Object> products = new ArrayList<>();
        for (JsonObject goods : store.table("goods")) {
            if (!GoodsRoutes.onSale(goods) || listed.contains(new JsonPrimitive(str(goods, "goods_id")))) {
                continue;
            }
            products.add(GoodsRoutes.product(call, goods, false));
        }
        return Json.object("goods", new JsonArray(), "products", products);
    }

    /** pids: one goods id, or several joined with " , ". */
    private Object changeGoods(Call call, boolean add) {
        JsonObject room = ownRoom(call, call.require("room_id", "缺少直播间"));
        JsonArray listed = Store.array(room, "goods");
        for (String id : call.require("pids", "请选择商品").split(",")) {
            JsonPrimitive goodsId = new JsonPrimitive(id.trim());
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject goods = store.findRow("goods", "goods_id", id.trim());
            if (add && goods != null && GoodsRoutes.onSale(goods) && !listed.contains(goodsId)) {
                listed.add(goodsId);
            } else if (!add) {
                listed.remove(goodsId);
                if (id.trim().equals(str(room, "introducing"))) {
                    room.remove("introducing");
                }
            }
        }
        return Json.object("count_product", listed.size());
    }

    private Object explain(Call call) {
        JsonObject room = ownRoom(call, call.require("room_id", "缺少直播间"));
        String goodsId = call.require("goods_id", "缺少商品");
        if (!Store.array(room, "goods").contains(new JsonPrimitive(goodsId))) {
            throw new Call.Failure("商品不在直播间");
        }
        if ("1".equals(call.param("is_cancel"))) {
            room.remove("introducing");
        } else {
            room.addProperty("introducing", goodsId);
        }
        return new JsonArray();
    }

    // ---------------------------------------------------------------- making a room

    private Object roomCategories(Call call) {
        List<Object> categories = new ArrayList<>();
        for (JsonObject row : store.table("live_categories")) {
            if (integer(row, "id") > 0) {
                categories.add(Json.object("id", integer(row, "id"), "name", str(row, "name"), "sort", integer(row, "sort"), "is_delete", 0));
            }
        }
        return categories;
    }

    /** act=upload_lvimg, the file part "cover": keeps the picture and answers its link (AddImageBean). */
    private Object uploadCover(Call call) {
        if (!"upload_lvimg".equals(call.param("act"))) {
            throw new Call.Failure("不支持的操作");
        }
        if (call.fileBytes == null || call.fileBytes.length == 0) {
            throw new Call.Failure("请选择图片");
        }
        return Json.object("url", call.base + "upload/" + store.putUpload("jpg", call.fileBytes));
    }

    /** A live to start now (startTime 0) or a notice for a later time; the anchor's own goods list. */
    private Object createRoom(Call call) {
        String title = call.require("title", "请填写标题");
        String cover = call.require("cover_url", "请选择图片");
        JsonObject category = store.findRow("live_categories", "id", call.require("live_category_id", "请选择直播分类"));
        if (category == null || integer(category, "id") <= 0) {
            throw new Call.Failure("请选择直播分类");
        }
        JsonArray goods = new JsonArray();
        if (call.has("recommend_goods_id")) {
            goods.add(call.param("recommend_goods_id"));
        }
        for (String id : call.param("pIds").split(",")) {
            if (!id.trim().isEmpty() && store.findRow("goods", "goods_id", id.trim()) != null && !goods.contains(new JsonPrimitive(id.trim()))) {
                goods.add(id.trim());
            }
        }
        if (goods.size() == 0) {
            throw new Call.Failure("请选择直播商品");
        }
        long start = OrderRoutes.parseLong(call.param("startTime"));
        if (start != 0 && start <= Store.now()) {
            throw new Call.Failure("预告时间需晚于现在");
        }
        int next = 5000;
        for (JsonObject room : store.table("live_rooms")) {
            next = Math.max(next, id(room));
        }
        JsonObject room = Json.object(
                "room_id", String.valueOf(next + 1),
                "owner_uid", call.uid(),
                "title", title,
                "cover", cover,
                "category_id", str(category, "id"),
                "status", "ready",
                "start_time", start == 0 ? Store.now() : start,
                "end_time", "",
                "create_time", Store.now(),
                "goods", goods,
                "praise_count", 0, "member_num", 0, "max_number", 0, "share_count", 0,
                "goods_click_count", 0, "goods_order_count", 0, "total_sale", "0.00", "yongji_total", "0.00",
                "direction", call.param("direction"),
                "is_test_play", "1".equals(call.param("is_test_play")) ? "1" : "0",
                "watch_pwd", call.param("watch_pwd"));
        if (call.has("info_card_id")) {
            room.addProperty("info_card_id", call.param("info_card_id"));
        }
        store.table("live_rooms").add(room);
        return Json.object("streamId", id(room));
    }

    private Object roomCoupons(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        List<Object> coupons = new ArrayList<>();
        for (JsonObject sent : store.table("live_room_bonus")) {
            JsonObject type = store.findRow("bonus", "type_id", str(sent, "type_id"));
            if (type == null || !str(room, "room_id").equals(str(sent, "room_id")) || Store.time(type, "use_end_date") < Store.now()) {
                continue;
            }
            coupons.add(coupon(type, str(room, "room_id")));
        }
        return coupons;
    }

    /** A coupon type as the room's coupon lists give it (CouponSupplierBean.Coupon), with what is left of it. */
    private static JsonObject coupon(JsonObject type, String roomId) {
        int left = integer(type, "bonus_num") - integer(type, "receive_num");
        return Json.object(
                "type_id", str(type, "type_id"),
                "type", integer(type, "type"),
                "type_name", str(type, "type_name"),
                "type_money", str(type, "type_money"),
                "is_supplier_all", Store.array(type, "goods_ids").size() == 0 ? 1 : 0,
                "send_type", 0,
                "min_goods_amount", str(type, "min_goods_amount"),
                "supplier_id", str(type, "supplier_id"),
                "bonus_num", integer(type, "bonus_num"),
                "use_start_date", Store.formatTime(Store.time(type, "use_start_date")),
                "use_end_date", Store.formatTime(Store.time(type, "use_end_date")),
                "coupon_num", integer(type, "bonus_num"),
                "user_bonus_max", integer(type, "user_bonus_max"),
                "receive_num", integer(type, "receive_num"),
                "used_num", integer(type, "used_num"),
                "end_num", left,
                "shenyu_num", left,
                "bonus_room_id", roomId,
                "is_receive", 0,
                "is_selection", false,
                "bonus_money_formated", "¥" + str(type, "type_money"),
                "bonus_use_con", "满" + str(type, "min_goods_amount") + "可用");
    }

    /** gift_type 2 a sun, 1 a star; num of them to receiver_id, the anchor, in the room they are live in. Each gift earns a red-packet draw. */
    private Object sendGift(Call call) {
        JsonObject anchor = account(call.require("receiver_id", "缺少主播"));
        if (anchor == null) {
            throw new Call.Failure("主播不存在");
        }
        JsonObject room = null;
        for (JsonObject row : store.table("live_rooms")) {
            if (live(row) && str(anchor, "uid").equals(str(row, "owner_uid"))) {
                room = row;
            }
        }
        if (room == null) {
            throw new Call.Failure("主播不在直播中");
        }
        boolean sun = "2".equals(call.param("gift_type"));
        int num = (int) OrderRoutes.parseLong(call.param("num"));
        if (num <= 0) {
            throw new Call.Failure("请选择送礼数量");
        }
        JsonObject mine = null;
        for (JsonObject row : store.table("gifts")) {
            if (call.uid().equals(str(row, "uid"))) {
                mine = row;
            }
        }
        String quota = sun ? "sun_count" : "star_count";
        if (mine == null || integer(mine, quota) < num) {
            throw new Call.Failure(sun ? "今日太阳已送完" : "今日星星已送完");
        }
        mine.addProperty(quota, integer(mine, quota) - num);
        mine.addProperty("luck_count", integer(mine, "luck_count") + num);
        store.table("gifts_sent").add(Json.object("uid", call.uid(), "room_id", str(room, "room_id"),
                sun ? "given_suns" : "given_stars", num, "send_time", Store.now()));
        return Json.object("luck_count", integer(mine, "luck_count"));
    }

    /** A draw the viewer's gifts earned: the next red packet of the pool, its money into the viewer's balance. */
    private Object luckDraw(Call call) {
        JsonObject mine = null;
        for (JsonObject row : store.table("gifts")) {
            if (call.uid().equals(str(row, "uid"))) {
                mine = row;
            }
        }
        if (mine == null || integer(mine, "luck_count") <= 0) {
            throw new Call.Failure("暂无抽奖机会，送礼物可获得抽奖机会");
        }
        JsonObject packet = null;
        for (JsonObject row : store.table("red_packets")) {
            if (str(row, "uid").isEmpty()) {
                packet = row;
                break;
            }
        }
        if (packet == null) {
            throw new Call.Failure("红包已抢完");
        }
        mine.addProperty("luck_count", integer(mine, "luck_count") - 1);
        packet.addProperty("uid", call.uid());
        packet.addProperty("draw_time", Store.now());
        call.account.addProperty("user_money", money2(money(call.account, "user_money").add(money(packet, "money"))));
        return Json.object("luck_left_count", integer(mine, "luck_count"), "is_share", sharedToday(call.uid()),
                "money", money(packet, "money").doubleValue());
    }

    private boolean sharedToday(String uid) {
        for (JsonObject share : store.table("live_gift_shares")) {
            if (uid.equals(str(share, "uid")) && Store.sameChinaDay(Store.time(share, "share_time"), Store.now())) {
                return true;
            }
        }
        return false;
    }

    private Object sharedForDraw(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        boolean earned = !sharedToday(call.uid());
        store.table("live_gift_shares").add(Json.object("room_id", str(room, "room_id"), "uid", call.uid(), "share_time", Store.now()));
        JsonObject mine = null;
        for (JsonObject row : store.table("gifts")) {
            if (call.uid().equals(str(row, "uid"))) {
                mine = row;
            }
        }
        if (mine == null) {
            mine = Json.object("uid", call.uid(), "sun_count", 0, "star_count", 0, "luck_count", 0);
            store.table("gifts").add(mine);
        }
        if (earned) {
            mine.addProperty("luck_count", integer(mine, "luck_count") + 1);
        }
        return Json.object("luck_count", integer(mine, "luck_count"));
    }

    private Object goodsClicked(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        room.addProperty("goods_click_count", integer(room, "goods_click_count") + 1);
        return new JsonArray();
    }

    /** room_id, order_id and goods_ids: the buyer's order of the room's goods, kept once for the room. */
    private Object roomOrder(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        JsonObject order = store.findRow("orders", "order_id", call.require("order_id", "缺少订单"));
        if (order == null || !call.uid().equals(str(order, "user_id"))) {
            throw new Call.Failure("订单不存在");
        }
        if (store.findRow("live_orders", "order_id", str(order, "order_id")) != null) {
            return new JsonArray();
        }
        List<String> bought = OrderRoutes.splitIds(call.param("goods_ids"));
        List<String> sold = new ArrayList<>();
        for (JsonObject goods : roomGoodsRows(room)) {
            sold.add(str(goods, "goods_id"));
        }
        java.math.BigDecimal sale = java.math.BigDecimal.ZERO;
        java.math.BigDecimal commission = java.math.BigDecimal.ZERO;
        List<String> kept = new ArrayList<>();
        for (JsonObject item : OrderRoutes.goodsOf(order)) {
            String id = str(item, "goods_id");
            if (bought.contains(id) && sold.contains(id)) {
                java.math.BigDecimal number = java.math.BigDecimal.valueOf(integer(item, "goods_number"));
                sale = sale.add(money(item, "goods_price").multiply(number));
                commission = commission.add(money(store.findRow("goods", "goods_id", id), "distrib_money").multiply(number));
                kept.add(id);
            }
        }
        if (kept.isEmpty()) {
            throw new Call.Failure("订单中没有本直播间的商品");
        }
        store.table("live_orders").add(Json.object("room_id", str(room, "room_id"), "order_id", str(order, "order_id"), "uid", call.uid(),
                "goods_ids", kept, "amount", money2(sale), "add_time", Store.now()));
        room.addProperty("goods_order_count", integer(room, "goods_order_count") + 1);
        room.addProperty("total_sale", money2(money(room, "total_sale").add(sale)));
        room.addProperty("yongji_total", money2(money(room, "yongji_total").add(commission)));
        tell(call, room, "live-room-goods-addorder-info", "下单了");
        return new JsonArray();
    }

    private Object report(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        String reason = call.require("message", "请选择举报原因");
        store.table("live_reports").add(Json.object("uid", call.uid(), "room_id", str(room, "room_id"),
                "message", reason, "time", Store.now()));
        return new JsonArray();
    }

    // ---------------------------------------------------------------- room admins

    /** Mutes (is_cancel 0) or unmutes (is_cancel 1) a viewer, named by his IM id, in the anchor's room: the room's "muted" uids. */
    private Object mute(Call call) {
        JsonObject room = ownRoom(call, call.require("room_id", "缺少直播间"));
        String toUser = call.require("to_user_id", "缺少用户");
        JsonObject viewer = account(toUser);
        if (viewer == null) {
            throw new Call.Failure("用户不存在");
        }
        JsonPrimitive uid = new JsonPrimitive(str(viewer, "uid"));
        JsonArray muted = Store.array(room, "muted");
        boolean cancel = "1".equals(call.param("is_cancel"));
        if (cancel) {
            muted.remove(uid);
        } else if (!muted.contains(uid)) {
            muted.add(uid);
        }
        return Json.object("is_cancel", cancel ? "1" : "0", "to_user_id", toUser);
    }

    // ---------------------------------------------------------------- the viewer's goods and coupons

    private Object addedToCart(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        if (!live(room)) {
            throw new Call.Failure("直播未开始");
        }
        store.table("live_addcar").add(Json.object("room_id", str(room, "room_id"), "uid", call.uid(),
                "nick_name", call.param("nick_name"), "time", Store.now()));
        tell(call, room, "live-room-goods-addcar-info", "把商品加入了购物车");
        return new JsonArray();
    }

    /** bonus_room_id names the room (as lv/bonus/bonus-list gives it): its coupon sent last goes to the viewer's coupons. */
    private Object claimRoomCoupon(Call call) {
        JsonObject room = room(call.require("bonus_room_id", "缺少优惠券"));
        JsonObject sent = null;
        for (JsonObject row : store.table("live_room_bonus")) {
            if (str(room, "room_id").equals(str(row, "room_id"))) {
                sent = row;
            }
        }
        JsonObject type = sent == null ? null : store.findRow("bonus", "type_id", str(sent, "type_id"));
        if (type == null || Store.time(type, "use_end_date") <= Store.now()) {
            throw new Call.Failure("优惠券已失效");
        }
        int held = 0;
        for (JsonObject bonus : store.table("coupons_user")) {
            if (call.uid().equals(str(bonus, "uid")) && str(type, "type_id").equals(str(bonus, "type_id"))) {
                held++;
            }
        }
        if (held >= Math.max(1, integer(type, "user_bonus_max"))) {
            throw new Call.Failure("您已领取过该优惠券");
        }
        if (integer(type, "receive_num") >= integer(type, "bonus_num")) {
            throw new Call.Failure("优惠券已领完");
        }
        type.addProperty("receive_num", String.valueOf(integer(type, "receive_num") + 1));
        store.table("coupons_user").add(Json.object("bonus_id", store.newId(), "uid", call.uid(), "type_id", str(type, "type_id"),
                "status", "0", "add_time", Store.now()));
        return new JsonArray();
    }

    /** The coupons of the anchor's shop that can still go into a room: not ended, some left. */
    private Object couponsToSend(Call call) {
        List<Object> coupons = new ArrayList<>();
        for (JsonObject type : store.table("bonus")) {
            if (call.supplierId().equals(str(type, "supplier_id")) && Store.time(type, "use_end_date") > Store.now()
                    && integer(type, "receive_num") < integer(type, "bonus_num")) {
                coupons.add(coupon(type, ""));
            }
        }
        return coupons;
    }

    /**
     * The anchor sends bonus_num of a coupon of the shop into the live room (send_type 0 to all, 1 to rush): kept in
     * "live_room_bonus", and the room's IM group gets the notice that opens the viewers' coupon rush.
     */
    private Object sendCoupon(Call call) {
        JsonObject room = room(call.require("room_id", "缺少直播间"));
        JsonObject type = store.findRow("bonus", "type_id", call.require("type_id", "请先选择要发放的优惠券"));
        if (!call.uid().equals(str(room, "owner_uid")) || !live(room)) {
            throw new Call.Failure("直播未开始");
        }
        if (type == null || !call.supplierId().equals(str(type, "supplier_id")) || Store.time(type, "use_end_date") <= Store.now()) {
            throw new Call.Failure("优惠券已失效");
        }
        long number = OrderRoutes.parseLong(call.param("bonus_num"));
        if (number <= 0 || number > integer(type, "bonus_num") - integer(type, "receive_num")) {
            throw new Call.Failure("优惠券数量不能超过剩余数量");
        }
        store.table("live_room_bonus").add(Json.object("room_id", str(room, "room_id"), "type_id", str(type, "type_id"),
                "send_time", Store.now(), "send_type", call.param("send_type"), "bonus_num", number));
        JsonObject message = Json.object("room_id", str(room, "room_id"), "bonus_room_id", str(room, "room_id"),
                "type_id", str(type, "type_id"), "type_name", str(type, "type_name"), "type_money", str(type, "type_money"),
                "is_supplier_all", Store.array(type, "goods_ids").size() == 0 ? 1 : 0,
                "use_start_date", Store.formatTime(Store.time(type, "use_start_date")),
                "use_end_date", Store.formatTime(Store.time(type, "use_end_date")), "time", RUSH_SECONDS);
        JsonObject notice = Json.object("data", Json.object("itemType", 0, "room_id", str(room, "room_id"),
                "url", "live-room-bonus-type", "message", message), "sign", "");
        IMStore.getInstance().sendGroupSystemMessage(groupId(room), notice.toString().getBytes(StandardCharsets.UTF_8));
        return new JsonArray();
    }
}

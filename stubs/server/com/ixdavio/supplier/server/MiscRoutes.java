// Stand-in for the app's server (part of stubs/server, not the real backend): messages, school, the Find feed, share and H5 pay, and the other screens
// (claiming a buyer coupon is ConsumerRoutes' tbb/bonus/get-new-bonus).
package com.ixdavio.supplier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.ixdavio.supplier.server.Store.str;

final class MiscRoutes {
    /** The page size of the Find feed, a group's posts and the notices (the screens end paging below it). */
    private static final int PAGE_SIZE = 10;

    private final Store store;

    MiscRoutes(Store store) {
        this.store = store;
    }

    void register(SupplierServer server) {
        // BaoSchoolActivity -> SchoolHomeBean.MainData
        server.route(Call.Api.NEW, "lv/school/banner", SupplierServer.Access.LOGIN, this::schoolHome);
        // NewCourseListActivity {belong, lastId} -> CourseBean.MainData
        server.route(Call.Api.NEW, "lv/school/article", SupplierServer.Access.LOGIN, this::schoolArticles);
        // SchoolActivity (the older school) -> SchoolBean.MainData
        server.route(Call.Api.NEW, "tbb/school/index", SupplierServer.Access.LOGIN, this::olderSchoolHome);
        // CourseListActivity {id} -> CourseBean.MainData: all courses of the group
        server.route(Call.Api.NEW, "tbb/school/group_acticle", SupplierServer.Access.LOGIN, this::groupCourses);
        // MessageListFragment {msg_item_id, last_id} -> NewMessageBean.MainData
        server.route(Call.Api.NEW, "chat/message-center/system-msg-list", SupplierServer.Access.LOGIN, this::systemMessages);
        // ExerciseMessgaePresenter act=news_info {push_type, page} -> ExerciseMessageBean.MainData
        server.route(Call.Api.OLD, "news_box", SupplierServer.Access.LOGIN, this::newsBox);
        // FindPresenter act=group_index {page} -> FindBean.MainData (with or without a token)
        server.route(Call.Api.OLD, "discovery_vip", SupplierServer.Access.OPEN, this::findFeed);
        // GroupDetailSinglePresenter act=group_info | group_official | group_shopkeeper {group_id, page};
        // MaterialAddActivity act=shopkeeper_publish (signed multipart: group_id, content, goods_id, material<i>) -> ReturnBean.MainData
        server.route(Call.Api.OLD, "discovery", SupplierServer.Access.OPEN, this::discovery);
        // GoodsMaterialPresenter act=goods_material_choiceness_show | my_material_show {goods_id, page} -> OfficialMaterialBean.MainData;
        // MaterialAddActivity act=publish_material (signed multipart: goods_id, material_desc, material<i>) -> ReturnBean.MainData
        server.route(Call.Api.OLD, "material", SupplierServer.Access.LOGIN, this::material);
        // X5WebView's JS bridge (share) and the share helpers: act=invite_vip | invite {goods_id} -> ShareShopBean.MainData
        server.route(Call.Api.OLD, "share/qrcode", SupplierServer.Access.OPEN, this::shareQrcode);
        // NoTitleHtmlActivity's JS bridge (pay) {web_info, pay_code} -> BaseCommonEntity (alipay) | WeixinPayEntity.MainData
        server.route(Call.Api.OLD, "payment/web_pay", SupplierServer.Access.OPEN, this::webPay);
    }

    // ---------------------------------------------------------------- school

    /** SchoolHomeBean.Data: the banners and each course group with its courses. */
    private Object schoolHome(Call call) {
        List<JsonObject> banners = sorted("school_banners", "sort");
        JsonArray bannerList = new JsonArray();
        for (JsonObject banner : banners) {
            bannerList.add(Json.object(
                    "ad_id", str(banner, "ad_id"),
                    "ad_name", str(banner, "ad_name"),
                    "ad_code", call.url(str(banner, "ad_code")),
                    "ad_link", call.url(str(banner, "ad_link")),
                    "is_belong", Store.integer(banner, "is_belong"),
                    "is_show_level", "",
                    "is_share", str(banner, "is_share"),
                    "image_size", Json.object("width", 750, "height", 360),
                    "banner_color", "",
                    "lv_status", 0,
                    "title", str(banner, "ad_name"),
                    "headimg", "",
                    "nick_name", "",
                    "max_num", 0,
                    "cover", ""));
        }
        JsonArray groupList = new JsonArray();
        for (JsonObject group : sorted("school_groups", "sort")) {
            JsonArray articles = new JsonArray();
            for (JsonObject course : courses(Store.integer(group, "id"))) {
                articles.add(course(call, course));
            }
            groupList.add(Json.object(
                    "id", Store.integer(group, "id"),
                    "name", str(group, "name"),
                    "article", articles,
                    "logo", call.url(str(group, "logo")),
                    "sort", Store.integer(group, "sort")));
        }
        return Json.object("banner", bannerList, "group", groupList);
    }

    /** A page of a group's courses after the lastId cursor (the id of the last course shown, "0" for the first page). */
    private Object schoolArticles(Call call) {
        String belong = call.require("belong", "缺少课程分类");
        String lastId = call.param("lastId");
        if (store.findRow("school_groups", "id", belong) == null) {
            throw new Call.Failure("课程分类不存在");
        }
        List<JsonObject> courses = courses(Integer.parseInt(belong));
        int start = 0;
        if (!lastId.isEmpty() && !"0".equals(lastId)) {
            for (int i = 0; i < courses.size(); i++) {
                if (lastId.equals(str(courses.get(i), "id"))) {
                    start = i + 1;
                }
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < courses.size() && page.size() < PAGE_SIZE; i++) {
            page.add(course(call, courses.get(i)));
        }
        return page;
    }

    /** SchoolBean.Data: the groups with their course counts, and the banners as id, title, img, url. */
    private Object olderSchoolHome(Call call) {
        JsonArray banners = new JsonArray();
        for (JsonObject banner : sorted("school_banners", "sort")) {
            banners.add(Json.object(
                    "id", Store.integer(banner, "ad_id"),
                    "title", str(banner, "ad_name"),
                    "img", call.url(str(banner, "ad_code")),
                    "url", call.url(str(banner, "ad_link"))));
        }
        JsonArray groups = new JsonArray();
        for (JsonObject group : sorted("school_groups", "sort")) {
            groups.add(Json.object(
                    "id", Store.integer(group, "id"),
                    "name", str(group, "name"),
                    "logo", call.url(str(group, "logo")),
                    "count", courses(Store.integer(group, "id")).size()));
        }
        return Json.object("group", groups, "banner", banners);
    }

    private Object groupCourses(Call call) {
        String id = call.require("id", "缺少课程分类");
        if (store.findRow("school_groups", "id", id) == null) {
            throw new Call.Failure("课程分类不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject course : courses(Integer.parseInt(id))) {
            list.add(course(call, course));
        }
        return list;
    }

    private List<JsonObject> courses(int groupId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject course : sorted("courses", "sort")) {
            if (Store.integer(course, "group_id") == groupId) {
                result.add(course);
            }
        }
        return result;
    }

    /** CourseBean.Course; lastId is the cursor of the next page. */
    private JsonObject course(Call call, JsonObject course) {
        boolean bought = false;
        for (JsonElement buyer : Store.array(course, "buyers")) {
            bought |= buyer.getAsString().equals(call.uid());
        }
        return Json.object(
                "id", str(course, "id"),
                "title", str(course, "title"),
                "room_id", str(course, "room_id"),
                "title_img", call.url(str(course, "title_img")),
                "sort", Store.integer(course, "sort"),
                "url", call.url(str(course, "url")),
                "belong", Store.integer(course, "group_id"),
                "lastId", str(course, "id"),
                "price", Store.money(course, "price").doubleValue(),
                "is_banner", Store.integer(course, "is_banner"),
                "is_buy", bought ? 1 : 0);
    }

    // ---------------------------------------------------------------- notices

    /** NewMessageBean.Data: the user's notices of one kind, newest first, after the last_id cursor. */
    private Object systemMessages(Call call) {
        String kind = call.require("msg_item_id", "缺少消息类型");
        JsonArray list = new JsonArray();
        for (JsonObject message : messages(call, kind, call.param("last_id"))) {
            if (list.size() == PAGE_SIZE) {
                break;
            }
            list.add(message(message, true));
        }
        return Json.object("title", messageTitle(kind), "list", list);
    }

    /** ExerciseMessageBean.Data list: act=news_info, the notices of push_type, page by page; reading marks them read. */
    private Object newsBox(Call call) {
        if (!"news_info".equals(call.param("act"))) {
            throw new Call.Failure("不支持的操作");
        }
        String kind = call.has("push_type") ? call.param("push_type") : "0";
        JsonArray list = new JsonArray();
        for (JsonObject message : page(messages(call, kind, ""), call)) {
            list.add(message(message, false));
            markRead(call.uid(), str(message, "push_id"));
        }
        return list;
    }

    /** The user's notices of one kind (sent to everyone or to them), newest first, older than the cursor when one is given. */
    private List<JsonObject> messages(Call call, String kind, String lastId) {
        List<JsonObject> result = new ArrayList<>();
        long before = Long.MAX_VALUE;
        JsonObject last = lastId.isEmpty() ? null : store.findRow("messages", "push_id", lastId);
        if (last != null) {
            before = Store.time(last, "push_time");
        }
        for (JsonObject message : store.table("messages")) {
            String to = str(message, "uid");
            if (kind.equals(str(message, "msg_item_id")) && (to.isEmpty() || to.equals(call.uid()))
                    && Store.time(message, "push_time") < before) {
                JsonObject copy = message.deepCopy();
                copy.addProperty("push_status", isRead(call.uid(), str(message, "push_id")) ? 1 : 0);
                result.add(copy);
            }
        }
        result.sort(Comparator.comparingLong((JsonObject message) -> Store.time(message, "push_time")).reversed());
        return result;
    }

    /** A notice; its time in milliseconds for the message centre (NewMsgAdapter counts back from it), else as text. */
    private static JsonObject message(JsonObject message, boolean millis) {
        return Json.object(
                "push_content", str(message, "push_content"),
                "push_extras_name", str(message, "push_extras_name"),
                "push_extras_value", str(message, "push_extras_value"),
                "push_id", str(message, "push_id"),
                "push_status", Store.integer(message, "push_status"),
                "push_title", str(message, "push_title"),
                "time", millis ? String.valueOf(Store.time(message, "push_time") * 1000)
                        : Store.formatTime(Store.time(message, "push_time")));
    }

    private static String messageTitle(String kind) {
        switch (kind) {
            case "1":
                return "订单消息";
            case "3":
                return "培训消息";
            case "4":
                return "抱抱助手";
            case "5":
                return "店铺消息";
            default:
                return "通知";
        }
    }

    private boolean isRead(String uid, String pushId) {
        for (JsonObject read : store.table("message_reads")) {
            if (uid.equals(str(read, "uid")) && pushId.equals(str(read, "push_id"))) {
                return true;
            }
        }
        return false;
    }

    private void markRead(String uid, String pushId) {
        if (!isRead(uid, pushId)) {
            store.table("message_reads").add(Json.object("uid", uid, "push_id", pushId));
        }
    }

    // ---------------------------------------------------------------- Find

    /** FindBean.Data: act=group_index, the shown posts newest first, and the recommended groups. */
    private Object findFeed(Call call) {
        if (!"group_index".equals(call.param("act"))) {
            throw new Call.Failure("不支持的操作");
        }
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : store.table("find_posts")) {
            if ("1".equals(str(post, "info_status"))) {
                posts.add(post);
            }
        }
        JsonArray recommend = new JsonArray();
        for (JsonObject group : sorted("find_groups", "sort_order")) {
            if ("1".equals(str(group, "is_recommend")) && "1".equals(str(group, "status"))) {
                recommend.add(Json.object(
                        "background_img", call.url(str(group, "background_img")),
                        "description", str(group, "description"),
                        "group_name", str(group, "group_name"),
                        "head_img", call.url(str(group, "head_img")),
                        "id", str(group, "id"),
                        "is_join", joined(call, group) ? "1" : "0"));
            }
        }
        JsonArray info = new JsonArray();
        for (JsonObject post : page(newestFirst(posts), call)) {
            JsonObject row = post(call, post);
            row.addProperty("admin_id", "official".equals(str(post, "kind")) ? "1" : "0");
            row.addProperty("group_id", str(post, "group_id"));
            row.addProperty("info_status", str(post, "info_status"));
            row.addProperty("material_id", "");
            row.addProperty("topic_type", "official".equals(str(post, "kind")) ? "1" : "2");
            row.addProperty("writer_id", str(post, "writer_id"));
            row.addProperty("video_cover_url", call.url(str(post, "video_cover_url")));
            info.add(row);
        }
        return Json.object("group", Json.object("recommend", recommend), "info", info);
    }

    /** act=group_info: GroupDetaiInfoBean.Data; act=group_official / group_shopkeeper: GroupDetailBean.Data list; act=shopkeeper_publish. */
    private Object discovery(Call call) {
        String act = call.param("act");
        if ("shopkeeper_publish".equals(act)) {
            return publish(call);
        }
        if ("group_info".equals(act) || "group_official".equals(act) || "group_shopkeeper".equals(act)) {
            JsonObject group = store.findRow("find_groups", "id", call.require("group_id", "缺少话题"));
            if (group == null || !"1".equals(str(group, "status"))) {
                throw new Call.Failure("话题不存在");
            }
            if ("group_info".equals(act)) {
                return Json.object(
                        "background_img", call.url(str(group, "background_img")),
                        "create_time", Store.formatTime(Store.time(group, "create_time")),
                        "description", str(group, "description"),
                        "group_name", str(group, "group_name"),
                        "head_img", call.url(str(group, "head_img")),
                        "id", str(group, "id"),
                        "is_join", joined(call, group) ? "1" : "0",
                        "is_recommend", str(group, "is_recommend"),
                        "sort_order", str(group, "sort_order"),
                        "status", str(group, "status"));
            }
            String kind = "group_official".equals(act) ? "official" : "shopkeeper";
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : store.table("find_posts")) {
                if (str(group, "id").equals(str(post, "group_id")) && kind.equals(str(post, "kind"))
                        && "1".equals(str(post, "info_status"))) {
                    posts.add(post);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject post : page(newestFirst(posts), call)) {
                list.add(post(call, post));
            }
            return list;
        }
        throw new Call.Failure("不支持的操作");
    }

    /**
     * A store keeper's post in a group: its text, its pictures or its video (the files sent) and the goods it
     * links; it shows at once under the group's "主播说". ReturnBean's success carries the message in error_desc.
     */
    private Object publish(Call call) {
        if (call.account == null) {
            throw new Call.Failure(SupplierServer.CODE_LOGIN_EXPIRED, SupplierServer.LOGIN_EXPIRED, null);
        }
        JsonObject group = store.findRow("find_groups", "id", call.require("group_id", "话题ID为空"));
        if (group == null || !"1".equals(str(group, "status"))) {
            throw new Call.Failure("话题不存在");
        }
        String content = call.require("content", "内容不能为空");
        if (call.fileBytes == null || call.fileBytes.length == 0) {
            throw new Call.Failure("还没有选择图片或视频哦");
        }
        if (call.has("goods_id") && store.findRow("goods", "goods_id", call.param("goods_id")) == null) {
            throw new Call.Failure("商品不存在");
        }
        boolean video = call.fileName != null && call.fileName.toLowerCase().endsWith(".mp4");
        List<String> files = keepFiles(call, video);
        JsonArray images = new JsonArray();
        JsonArray sizes = new JsonArray();
        for (String image : video ? new ArrayList<String>() : files) {
            images.add(image);
            sizes.add(Json.array(java.util.Arrays.asList(size(image))));
        }
        store.table("find_posts").add(Json.object(
                "info_id", store.newId(),
                "group_id", str(group, "id"),
                "kind", "shopkeeper",
                "writer_id", call.uid(),
                "writer_name", str(call.account, "nick_name"),
                "writer_head_img", str(call.account, "headimg"),
                "title", "",
                "content", content,
                "img", images,
                "imgsize", sizes,
                "video_url", video ? files.get(0) : "",
                "video_cover_url", "",
                "goods_id", call.param("goods_id"),
                "share_num", "0",
                "down_num", "0",
                "create_time", Store.now(),
                "info_status", "1"));
        return new SupplierServer.Whole(Json.object("status", SupplierServer.oldStatus(1, "", "发布成功"), "data", null));
    }

    /** The files of a post or material kept as uploads, in the order sent: its pictures, or its one video. */
    private List<String> keepFiles(Call call, boolean video) {
        List<String> kept = new ArrayList<>();
        for (Call.Upload file : call.files.values()) {
            if (file.bytes.length > 0 && (!video || kept.isEmpty())) {
                kept.add("/upload/" + store.putUpload(video ? "mp4" : "jpg", file.bytes));
            }
        }
        return kept;
    }

    /** A kept picture's width and height, as its file gives them. */
    private String[] size(String upload) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                    store.upload(upload.substring("/upload/".length()))));
            return new String[]{String.valueOf(image.getWidth()), String.valueOf(image.getHeight())};
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private boolean joined(Call call, JsonObject group) {
        for (JsonElement member : Store.array(group, "members")) {
            if (member.getAsString().equals(call.uid())) {
                return true;
            }
        }
        return false;
    }

    /** The fields of a post both FindBean.Info and GroupDetailBean.Data read; video_url is null for an image post. */
    private JsonObject post(Call call, JsonObject post) {
        JsonArray images = new JsonArray();
        for (JsonElement image : Store.array(post, "img")) {
            images.add(call.url(image.getAsString()));
        }
        JsonObject goods = store.findRow("goods", "goods_id", str(post, "goods_id"));
        String video = str(post, "video_url");
        return Json.object(
                "content", str(post, "content"),
                "create_time", Store.formatTime(Store.time(post, "create_time")),
                "down_num", str(post, "down_num"),
                "goods", goods == null ? null : Json.object(
                        "goods_id", str(goods, "goods_id"),
                        "goods_name", str(goods, "goods_name"),
                        "goods_thumb", call.url(str(goods, "goods_thumb")),
                        "now_price", str(goods, "shop_price"),
                        "split_money", Store.money(goods, "distrib_money").doubleValue()),
                "img", images,
                "imgsize", Store.array(post, "imgsize").deepCopy(),
                "info_id", str(post, "info_id"),
                "share_num", str(post, "share_num"),
                "title", str(post, "title"),
                "writer_head_img", call.url(str(post, "writer_head_img")),
                "writer_name", str(post, "writer_name"),
                "video_url", video.isEmpty() ? null : call.url(video));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> posts) {
        List<JsonObject> result = new ArrayList<>(posts);
        result.sort(Comparator.comparingLong((JsonObject post) -> Store.time(post, "create_time")).reversed());
        return result;
    }

    /** The page= page of a list, PAGE_SIZE rows a page. */
    private static List<JsonObject> page(List<JsonObject> rows, Call call) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
        } catch (NumberFormatException ignored) {
            // the first page
        }
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    // ---------------------------------------------------------------- goods materials

    /** A goods' materials: the official ones (user_id "0") or the caller's own, newest first; or a new one of the caller's. */
    private Object material(Call call) {
        String act = call.param("act");
        if ("delete_material".equals(act)) {
            return deleteMaterial(call);
        }
        // MyMaterialActivity asks for the user's materials of all goods
        boolean allGoods = "my_material_show".equals(act) && !call.has("goods_id");
        JsonObject goods = allGoods ? null : store.findRow("goods", "goods_id", call.require("goods_id", "缺少商品"));
        if (goods == null && !allGoods) {
            throw new Call.Failure("商品不存在");
        }
        if ("publish_material".equals(act)) {
            String text = call.require("material_desc", "内容不能为空");
            if (call.fileBytes == null || call.fileBytes.length == 0) {
                throw new Call.Failure("还没有选择图片或视频哦");
            }
            boolean video = call.fileName != null && call.fileName.toLowerCase().endsWith(".mp4");
            List<String> files = keepFiles(call, video);
            JsonArray images = new JsonArray();
            JsonArray sizes = new JsonArray();
            for (String image : video ? new ArrayList<String>() : files) {
                images.add(image);
                sizes.add(Json.array(java.util.Arrays.asList(size(image))));
            }
            String[] size = video ? new String[]{"640", "640"} : size(files.get(0));
            store.table("materials").add(Json.object(
                    "material_id", store.newId(),
                    "goods_id", str(goods, "goods_id"),
                    "user_id", call.uid(),
                    "material_desc", text,
                    "material_img", images,
                    "img_width", size[0],
                    "img_height", size[1],
                    "imgsize", sizes,
                    "video_url", video ? files.get(0) : "",
                    "video_cover_url", "",
                    "save_count", "0",
                    "share_count", "0",
                    "create_time", Store.now()));
            return new SupplierServer.Whole(Json.object("status", SupplierServer.oldStatus(1, "", "发布成功"), "data", null));
        }
        String owner;
        if ("goods_material_choiceness_show".equals(act)) {
            owner = "0";
        } else if ("my_material_show".equals(act)) {
            owner = call.uid();
        } else {
            throw new Call.Failure("不支持的操作");
        }
        return materialList(call, page(materials(store, goods, owner), call));
    }

    /** The materials of owner for a goods (of every goods without one), newest first. */
    static List<JsonObject> materials(Store store, JsonObject goods, String owner) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject material : store.table("materials")) {
            if ((goods == null || str(goods, "goods_id").equals(str(material, "goods_id"))) && owner.equals(str(material, "user_id"))) {
                rows.add(material);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> Store.time(row, "create_time")).reversed());
        return rows;
    }

    /** Material rows as the material lists read them (OfficialMaterialBean.Data). */
    static JsonArray materialList(Call call, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject material : rows) {
            JsonArray images = new JsonArray();
            JsonArray sizes = new JsonArray();
            JsonArray kept = Store.array(material, "imgsize");
            for (JsonElement image : Store.array(material, "material_img")) {
                images.add(call.url(image.getAsString()));
                sizes.add(kept.size() > sizes.size() ? kept.get(sizes.size()).deepCopy()
                        : Json.array(java.util.Arrays.asList(str(material, "img_width"), str(material, "img_height"))));
            }
            String video = str(material, "video_url");
            list.add(Json.object(
                    "create_time", Store.formatTime(Store.time(material, "create_time")),
                    "img_height", str(material, "img_height"),
                    "img_width", str(material, "img_width"),
                    "material_desc", str(material, "material_desc"),
                    "material_id", str(material, "material_id"),
                    "material_img", images,
                    "material_imgsize", sizes,
                    "save_count", str(material, "save_count"),
                    "share_count", str(material, "share_count"),
                    "user_id", str(material, "user_id"),
                    "material_video", video.isEmpty() ? null
                            : Json.object("video_url", call.url(video), "video_cover_url", call.url(str(material, "video_cover_url")))));
        }
        return list;
    }

    // ---------------------------------------------------------------- share and H5 pay

    /**
     * ShareShopBean.Data: the app invite (act=invite_vip), a goods share (act=invite with goods_id) or the red envelope's
     * invite (act=active_invite), as the caller's shop when it is known.
     */
    private Object shareQrcode(Call call) {
        String act = call.param("act");
        JsonObject share = store.seedObject("share");
        String shopName = call.account == null ? str(share, "shop_name") : str(call.account, "nick_name") + "的小店";
        String shopCode = call.account == null ? "" : str(call.account, "tbb_code");
        String invite = call.base + "wap/shop_help.php?code=invite_intro" + (shopCode.isEmpty() ? "" : "&shop_code=" + shopCode);
        JsonObject data = Json.object(
                "background_img", call.url(str(share, "background_img")),
                "goods_name", "",
                "goods_url", "",
                "invite_desc", str(share, "invite_desc"),
                "invite_name", shopName,
                "invite_title", str(share, "invite_title"),
                "invite_vip_desc", str(share, "invite_desc"),
                "invite_vip_down_url", invite,
                "invite_vip_thumb", call.url(str(share, "logo")),
                "invite_vip_title", str(share, "invite_title"),
                "logo_ion", call.url(str(share, "logo")),
                "redirect_url", invite,
                "shop_code", shopCode,
                "shop_name", shopName,
                "tb_money", "0",
                "wx_img", call.url(str(share, "logo")),
                "wx_name", shopName);
        if ("invite".equals(act)) {
            JsonObject goods = store.findRow("goods", "goods_id", call.require("goods_id", "缺少商品"));
            if (goods == null) {
                throw new Call.Failure("商品不存在");
            }
            String link = call.base + "wap/shop_help.php?code=invite_intro&goods_id=" + str(goods, "goods_id")
                    + (shopCode.isEmpty() ? "" : "&shop_code=" + shopCode);
            data.addProperty("goods_name", str(goods, "goods_name"));
            data.addProperty("goods_url", link);
            data.addProperty("invite_title", str(goods, "goods_name"));
            data.addProperty("logo_ion", call.url(str(goods, "goods_thumb")));
            data.addProperty("redirect_url", link);
            data.addProperty("tb_money", Store.money2(Store.money(goods, "distrib_money")));
        } else if ("active_invite".equals(act)) {
            // RedEnvelopeActivity: the red envelope's page, from the caller's shop
            String link = call.url(str(store.seedObject("home").getAsJsonObject("red_envelope"), "active_url"))
                    + (shopCode.isEmpty() ? "" : "&shop_code=" + shopCode);
            data.addProperty("goods_url", link);
            data.addProperty("redirect_url", link);
        } else if (!"invite_vip".equals(act)) {
            throw new Call.Failure("不支持的操作");
        }
        return data;
    }

    /**
     * An H5 page's payment (a supplier's bond): web_info is the page's JSON with the amount under supplier_bond.
     * It is kept unpaid with the way chosen, and answered with that way's prepay data and the result page.
     */
    private Object webPay(Call call) {
        JsonElement info = Json.parse(call.require("web_info", "缺少支付信息"));
        String way = call.require("pay_code", "请选择支付方式");
        if (!"alipay".equals(way) && !"weixin".equals(way)) {
            throw new Call.Failure("不支持的支付方式");
        }
        if (info == null || !info.isJsonObject() || Store.money(info.getAsJsonObject(), "supplier_bond").signum() <= 0) {
            throw new Call.Failure("支付金额有误");
        }
        String payId = store.newId();
        String resultPage = call.base + "wap/shop_help.php?code=web_pay_result&pay_id=" + payId;
        store.table("web_payments").add(Json.object(
                "pay_id", payId,
                "amount", Store.money2(Store.money(info.getAsJsonObject(), "supplier_bond")),
                "pay_code", way,
                "web_info", info,
                "pay_status", "0",
                "add_time", Store.now()));
        if ("alipay".equals(way)) {
            // This prepay string has a fixed app id and no signature. An order string from
            // Alipay's server API is signed, so the Alipay SDK cannot complete a real payment with
            // this one.
            return Json.object("prepay", "app_id=standin&biz_content=" + payId + "&total_amount="
                    + Store.money2(Store.money(info.getAsJsonObject(), "supplier_bond")), "html_url", resultPage);
        }
        // Here partnerid is fixed, and noncestr and sign are random hex. WeChat Pay's app payment
        // needs a sign computed over these fields with the merchant key, so a payment started from
        // this data cannot succeed.
        return Json.object("html_url", resultPage, "prepay", Json.object(
                "appid", str(store.seedObject("app"), "wx_app_id"),
                "partnerid", "standin",
                "prepayid", "wx" + payId,
                "package", "Sign=WXPay",
                "noncestr", store.randomHex(8),
                "timestamp", String.valueOf(Store.now()),
                "sign", store.randomHex(16)));
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> sorted(String table, String key) {
        List<JsonObject> rows = new ArrayList<>(store.table(table));
        rows.sort(Comparator.comparingInt((JsonObject row) -> Store.integer(row, key)));
        return rows;
    }

    /** MyMaterialChangePresenter: act=delete_material {id}, one of the user's own materials. */
    private Object deleteMaterial(Call call) {
        String id = call.require("id", "请选择素材");
        boolean removed = store.table("materials").removeIf(material ->
                id.equals(str(material, "material_id")) && call.uid().equals(str(material, "user_id")));
        if (!removed) {
            throw new Call.Failure("素材不存在");
        }
        return Json.object("msg", "删除成功");
    }
}

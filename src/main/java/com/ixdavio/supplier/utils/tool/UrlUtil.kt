/*
 * Collects the request endpoints in one singleton: two base prefixes derived from HttpMethods, one
 * agreement address from KeyValue, and a long list of relative paths. A caller joins a base with a
 * path. After UrlHandInfo, a path becomes the value of the url query parameter, and paths carrying
 * "&act=..." add a second parameter. Entries declared var can be reassigned by any code for the
 * whole process, while val entries stay fixed. Several constants hold identical strings, so
 * choosing between them never changes the request that is sent.
 */
package com.ixdavio.supplier.utils.tool

import com.ixdavio.supplier.constans.KeyValue
import com.ixdavio.supplier.utils.http.HttpMethods

/**
 * As a Kotlin object there is one instance, built on the first access to any member. At that point
 * the derived prefixes are evaluated top to bottom, so UrlHand already holds its value when
 * UrlHandInfo reads it.
 */
object UrlUtil {
    /**
     * Read once from HttpMethods.BASE_URL when the object is initialised. Because it is a val, it
     * keeps that value even if the source is later changed.
     */
    val UrlHand = HttpMethods.BASE_URL
    /**
     * Concatenated once, with no separator added. With BASE_URL = B the result is B +
     * "index.php?url=", so any slash before index.php must come from B. Appending "order/detail"
     * then yields B + "index.php?url=order/detail". Reassigning this var later does not touch
     * UrlHand.
     */
    var UrlHandInfo = UrlHand + "index.php?url="

    /**
     * Copied directly from HttpMethods.BASE_LIVE_URL, not derived from UrlHand. Because it is a
     * var, it can be replaced at runtime, and the replacement does not reach LiveUrl.
     */
    var BaseLiveUrl: String = HttpMethods.BASE_LIVE_URL
    /**
     * Built from HttpMethods.BASE_LIVE_URL itself rather than from BaseLiveUrl, so reassigning
     * BaseLiveUrl leaves it unchanged. Appending "lv/room/open-room" gives BASE_LIVE_URL +
     * "r=lv/room/open-room". No '?' or '&' is inserted, so that separator must already end
     * BASE_LIVE_URL.
     */
    var LiveUrl: String = HttpMethods.BASE_LIVE_URL + "r="
    /**
     * Taken from KeyValue.BASE_AGREEMENT_URL at initialisation and independent of both request
     * bases above. It is a val, so it cannot be redirected at runtime.
     */
    val ABOUTURL = KeyValue.BASE_AGREEMENT_URL

    /**
     * 获取短信验证码
     */
    var STR_SMS_NEW = "sms_new"

    /**
     * 用户登录
     */
    var STR_USER_SIGNIN_NEW = "user/signin_new"

    /**
     * 获取个人信息
     */
    var STR_USERINFO_VIP = "user/info_vip"

    /**
     * 获取用户信息
     */
    var STR_USER_INFO_VIP = "user/info_vip"

    /**
     * 获取首页商品
     */
    var STR_HOMEVIPINDEX = "homeVip/index"

    /**
     * 初始化
     */
    var TBB_INDEX_GET_INITALIZE = "tbb/index/get-initialize"

    /**
     * 获取首页数据
     */
    var STR_OtherHOMEVIPINDEX = "homeVip/index"

    /**
     * 地址列表
     */
    var STR_ORDER_ADDRESS = "order/address"

    /**
     * 立即购买
     */
    var STR_HOMEVIP_BUY_GOODS = "homeVip/buy_goods"

    /**
     * 获取品牌商品
     */
    var STR_HOMEVIP_BRAND = "homeVip/brand"

    /**
     * 获取购物车数量
     */
    var TBB_INDEX_CART_NUMBER = "tbb/index/cart-number"

    /**
     * 获取版本信息
     */
    var HOME_INDEX_ACT_GET_VERSION = "homeVip/index&act=get_version"

    /**
     * 添加实名认证
     */
    val STR_ID_CARD_ACT_ADD_IDCARD = "id_card&act=add_idcard"

    /**
     * 修改实名
     */
    val STR_ID_CARD_ACT_EDIT = "id_card&act=edit"

    /**
     * 删除实名
     */
    val STR_ID_CARD_ACT_DEL = "id_card&act=del"

    /**
     * 获取全部分类商品
     */
    var STR_GOODS_LIST_VIP = "goods_list_vip"

    /**
     * 侧边栏切换时获取数据
     */
    var STR_CATEGORY_VIP = "category_vip"

    /**
     * 搜索首页
     */
    var STR_SEARCH_INDEX_VIP = "search_index_vip"

    /**
     * 搜索结果
     */
    var STR_SEARCH_VIP = "search_vip"

    /**
     * 删除搜索记录
     */
    var STR_DELETSERCH = "search_index_vip"

    /**
     * 首页提交订单
     */
    var STR_GETORDER = "orderVip/list/getOrder"

    /**
     * 订单支付页面购物车
     */
    var STR_USER_LIST_VIP_GETORDER = "user/list_vip/getOrder"

    /**
     * 订单详情
     */
    var STR_ORDERVIP_DETAIL = "orderVip/detail"

    /**
     * 删除订单
     */
    var STR_ORDERVIP_LIST_DELORDER = "orderVip/list/delOrder"

    /**
     * 获取国家地址列表
     */
    var STR_REGION = "region"

    /**
     * 配送
     */
    var STR_DELIVERY_SINGLE = "delivery_single"

    /**
     * 未发货订单
     */
    var STR_SUP_ORDER_NOT_SHIPPED = "sup/order/not_shipped"

    /**
     * 获取个人用户信息
     */
    var STR_AUTOEDT = "user/info_vip"

    /**
     * 删除订单
     */
    var STR_ORDER_LIST_DELORDER = "order/list/delOrder"

    /**
     * 取消订单
     */
    var STR_ORDER_LIST_CANCELORDER = "order/list/cancelOrder"

    /**
     * 确认收货
     */
    var STR_ORDER_RECEIVE = "order/receive"

    /**
     * 进入商品分类
     */
    var STR_CATEGORY = "category"

    /**
     * 发现
     */
    var STR_DISCOVERY_VIP = "discovery_vip"

    /**
     * 修改用户头像url
     */
    var STR_AUTOADRESSIMAGE = "user/info_vip"

    /**
     * 上传身份证照片
     */
    var STR_ADD_Image = "id_card&act=upload_idimg"

    /**
     * 进入消息中心
     */
    var STR_NEWS_BOX_VIP = "news_box_vip"

    /**
     * 对分销商的帮助
     */
    var STR_USER_SHOP_HELP = "user/shop_help"

    /**
     * 查询物流
     */
    var STR_EXPRESS = "express"

    /**
     * 授权微信登录
     */
    var STR_USER_WEIXIN_SIGNIN = "user/weixin_signin"

    /**
     * 分享二维码url
     */
    val STR_SHARE_QRCODE = "share/qrcode"

    /**
     * 分享链接
     */
    val STR_SHARE_SHARE_BRANDS = "share/share_brands"

    /**
     * 获取所有商品
     */
    val STR_GOODS_VIP = "goods_vip"

    /**
     * 获取购物车url
     */
    var STR_CART_VIP_LIST = "cart_vip/list"

    /**
     * 添加购物车
     */
    var STR_CART_VIP_CREATE = "cart_vip/create"

    /**
     * 品牌馆商品
     */
    var STR_HOMEVIP_BRAND_ACT_BRAND_VIEW = "homeVip/brand&act=brand_view"

    /**
     * 详情
     */
    var STR_HOMEVIP_BUY_GOODS_ACT_BRAND_GOODS = "homeVip/buy_goods&act=brand_goods"

    /**
     * 获取VIP小店页面url
     */
    var STR_VSHOP_DISPLAY_VIP = "vshop_display_vip"

    /**
     * 动态赚钱
     */
    var STR_DIAMOND = "diamond"

    /**
     * 获取个人信息
     */
    var STR_MY_VIP = "my_vip"

    /**
     * 访问统计
     */
    var STR_STAT_STAT_VISIT = "stat/stat_visit"

    /**
     * 修改密码url
     */
    var STR_USER_SAFE_VIP = "user/safe_vip"

    /**
     * 获取vip账号信息url
     */
    var STR_USER_VIEW_VIP = "user/view_vip"

    /**
     * 退货
     */
    var STR_USER_BACK = "user/back"

    /**
     * 首页专题商品
     */
    var STR_TOPIC_GOODS = "topic_goods"

    /**
     * This is the plain counterpart of STR_PAYMENT_PREPAY_VIP below. The two strings differ only
     * by the "_vip" suffix, so picking the wrong constant silently calls the other route.
     */
    val STR_PAYMENT_PREPAY = "payment/prepay"

    /**
     * This is one of three cancel paths: orderVip/list/cancelOrder here, order/list/cancelOrder in
     * STR_ORDER_LIST_CANCELORDER, and user/list/cancelOrder in STR_USER_LIST_CANCELORDER. Each
     * names a different route.
     */
    val STR_ORDERVIP_LIST_CANCELORDER = "orderVip/list/cancelOrder"

    /**
     * This is the orderVip counterpart of STR_ORDER_RECEIVE ("order/receive"). Only the prefix
     * tells the two apart.
     */
    val STR_ORDERVIP_RECEIVE = "orderVip/receive"

    /**
     * This is the bare id_card route. The other id_card constants append "&act=..." to it. For
     * example, UrlHandInfo + "id_card&act=del" ends in "?url=id_card&act=del", so url carries
     * "id_card" and act arrives as a separate query parameter.
     */
    val STR_ID_CARD = "id_card"

    /**
     * 升级
     */
    var STR_VUSER_USER_RANK = "vuser/user_rank"

    /**
     * 获取物流信息
     */
    var STR_DELIVERY = "delivery"

    /**
     * 获取直播间下的第一页直播商品列表
     */
    var LV_GOODS_SHOP_PRODUCT_LIVE = "lv/goods/shop-product-live"

    /**
     * 获取个人中心直播间的列表
     */
    var LV_GOODS_OWNER_PRODUCT = "lv/goods/owner-product"

    /**
     * 红包
     */
    var STR_SPRING_PACKET = "spring_packet"

    /**
     * 账户明细
     */
    var STR_ORDER_LIST_ORDERAMOUNTLIST = "order/list/orderAmountList"

    /**
     * Shares the "order/list/orderAmountList" prefix with STR_ORDER_LIST_ORDERAMOUNTLIST and adds
     * "_new". Both are independent vars, so reassigning one leaves the other as it was.
     */
    var STR_ORDER_LIST_ORDERAMOUNTLIST_NEW = "order/list/orderAmountList_new"

    /**
     * 红包列表
     */
    var SUP_BONUS_BONUS_LIST = "sup/bonus/bonus-list"

    /**
     * 编辑红包
     */
    var SUP_BONUS_EDIT_BONUS = "sup/bonus/edit-bonus"

    /**
     * This path sits under lv/bonus, like the next three LV_ entries. The route segment here is
     * get-room-bonus, which is distinct from room-bonus-list two lines down.
     */
    var LV_BONUS_GET_ROOM_BONUS = "lv/bonus/get-room-bonus"

    /**
     * Unlike the surrounding lv/bonus paths, this one lives under "tbb/bonus". Moving it to the lv
     * group would change the route it reaches.
     */
    var TBB_BONUS_GET_NEW_BONUS = "tbb/bonus/get-new-bonus"

    /**
     * The value is "room-bonus-list" under lv/bonus. Do not confuse it with LV_BONNUS_BONUS_LIST,
     * whose value ends in plain "bonus-list".
     */
    var LV_BONUS_ROOM_BONUS_LIST = "lv/bonus/room-bonus-list"

    /**
     * This has the same "bonus/bonus-list" tail as SUP_BONUS_BONUS_LIST but is prefixed "lv/"
     * instead of "sup/", so the two constants reach different routes.
     */
    var LV_BONNUS_BONUS_LIST = "lv/bonus/bonus-list"

    /**
     * This is the send-bonus route in the same lv/bonus group as the list and room lookups above.
     */
    var LV_BONNUS_SEND_BONUS = "lv/bonus/send-bonus"

    /**
     * 设置为默认银行卡
     */
    var LV_TBB_BANK_CARD_SET_DEFAULT_CARD = "tbb/bank-card/set-default-card"

    /**
     * 删除银行卡
     */
    var LV_TBB_BANK_CARD_DEL_BANK_CARD = "tbb/bank-card/del-bank-card"

    /**
     * This is the "_vip" counterpart of STR_TOPIC_GOODS ("topic_goods"). The two differ only by
     * that suffix.
     */
    var STR_TOPIC_GOODS_VIP = "topic_goods_vip"

    /**
     * This route sits under user/list, alongside STR_USER_LIST_CANCELORDER below. It is separate
     * from STR_USER_BACK ("user/back").
     */
    var STR_USER_LIST_SEND_BACK_GOODS = "user/list/send_back_goods"

    /**
     * This is the user/list variant of cancelOrder. The order/list and orderVip/list variants are
     * held in other constants.
     */
    var STR_USER_LIST_CANCELORDER = "user/list/cancelOrder"

    /**
     * This is the non-vip counterpart of STR_USER_VIEW_VIP ("user/view_vip").
     */
    var STR_USER_VIEW = "user/view"

    /**
     * This is the plain cart list. STR_CART_VIP_LIST uses "cart_vip/list" instead, and the other
     * plain cart routes are cart/update, cart/delete and cart/create below.
     */
    var STR_CART_LIST = "cart/list"

    /**
     * This mirrors STR_HOMEVIP_BUY_GOODS_ACT_BRAND_GOODS but starts with "home/" rather than
     * "homeVip/". The "&act=brand_goods" suffix still becomes its own query parameter after
     * UrlHandInfo.
     */
    var STR_HOME_BUY_GOODS_ACT_BRAND_GOODS = "home/buy_goods&act=brand_goods"

    /**
     * This is the "home/" twin of STR_HOMEVIP_BRAND_ACT_BRAND_VIEW, again carrying act=brand_view
     * as a separate parameter.
     */
    var STR_HOME_BRAND_ACT_BRAND_VIEW = "home/brand&act=brand_view"

    /**
     * 提现列表
     */
    var STR_USER_GETCASH_ACT_GET_CASH_LIST = "user/getCash"

    /**
     * This pairs by name with STR_VUSER_MAN_VSHOP_QUICKDROPSHOPBRANDS further down. Both sit under
     * vuser/man_vshop and differ only in the final segment.
     */
    var STR_VUSER_MAN_VSHOP_QUICKDROPSHOPGOODS = "vuser/man_vshop/quickDropShopGoods"

    /**
     * This is the plain counterpart of STR_GOODS_VIP ("goods_vip").
     */
    var STR_GOODS = "goods"

    /**
     * This is the plain counterpart of STR_DISCOVERY_VIP. STR_DISCOVERY_ACT_SHOPKEEPER_PUBLISH
     * adds "&act=shopkeeper_publish" to this same route.
     */
    var STR_DISCOVERY = "discovery"

    /**
     * This is the plain "user/info" route. Four other constants all hold "user/info_vip":
     * STR_USERINFO_VIP, STR_USER_INFO_VIP, STR_AUTOEDT and STR_AUTOADRESSIMAGE.
     */
    var STR_USERINFO = "user/info"

    /**
     * This is the plain counterpart of STR_SEARCH_VIP. Note that STR_SEARCH_INDEX_VIP and
     * STR_DELETSERCH both hold "search_index_vip".
     */
    var STR_SEARCH = "search"

    /**
     * This is the plain counterpart of STR_NEWS_BOX_VIP ("news_box_vip").
     */
    var STR_NEWS_BOX = "news_box"

    /**
     * 分享商品
     */
    var STR_SHARE_SHARE_GOODS = "share/share_goods"

    /**
     * This is a single-segment route with no "_vip" twin in this object.
     */
    var STR_MATERIAL = "material"

    /**
     * 发布
     */
    var STR_DISCOVERY_ACT_SHOPKEEPER_PUBLISH = "discovery&act=shopkeeper_publish"

    /**
     * This is the plain counterpart of STR_USER_SAFE_VIP ("user/safe_vip").
     */
    var STR_USER_SAFE = "user/safe"

    /**
     * The value equals STR_SMS_NEW ("sms_new"), so both constants request the same route. Because
     * each is a separate var, reassigning one leaves the two out of step.
     */
    var STR_SMS = "sms_new"

    /**
     * 提现申请
     */
    var STR_USER_GETCASH_ACT_GET_CASH_APPLY = "user/getCash"

    /**
     * This belongs to the plain cart group along with cart/list, cart/delete and cart/create. It
     * has no cart_vip update counterpart here.
     */
    var STR_CART_UPDATE = "cart/update"

    /**
     * This completes the plain cart group with cart/list, cart/update and cart/create.
     */
    var STR_CART_DELETE = "cart/delete"

    /**
     * This pairs with STR_FLOW_VIP_CHECKORDER. The two differ only by "new_flow" versus
     * "new_flow_vip", and both end in "_new".
     */
    var STR_FLOW_CHECKORDER = "new_flow/checkOrder_new"			//提交结算订单页面

    /**
     * This is the plain twin of STR_FLOW_VIP_ONSTEP. Its constant name keeps "ONESTEP" while the
     * vip name has "ONSTEP", but both values end in "oneStep_new".
     */
    var STR_FLOW_ONESTEP = "new_flow/oneStep_new"				//点击结算按钮

    /**
     * This is the same route as STR_FLOW_ONESTEP under the "new_flow_vip" prefix.
     */
    var STR_FLOW_VIP_ONSTEP = "new_flow_vip/oneStep_new"		//点击结算按钮

    /**
     * This is the vip twin of STR_FLOW_CHECKORDER.
     */
    var STR_FLOW_VIP_CHECKORDER = "new_flow_vip/checkOrder_new"			//结算

    /**
     * This is the plain twin of STR_FLOW_VIP_DONE. Both end in "done_new".
     */
    var STR_FLOW_DONE = "new_flow/done_new"						//提交订单

    /**
     * This is the same route as STR_FLOW_DONE under the "new_flow_vip" prefix.
     */
    var STR_FLOW_VIP_DONE = "new_flow_vip/done_new"				//vip提交订单

    /**
     * The path is under vuser/v_shop, which is shared with the update and uploadshop_img routes
     * below. The vuser/man_vshop routes form a separate group.
     */
    var STR_VUSER_V_SHOP_DETAIL = "vuser/v_shop/detail"			//获取小店详情

    /**
     * This is the first of several vuser/man_vshop routes. Together with brandGoodsPage, itemSort,
     * dropShopItem, pickupShopItem and the quickDrop pair, they differ only in the last segment.
     */
    var STR_VUSER_MAN_VSHOP_SINGLEGOODSPAGE = "vuser/man_vshop/singleGoodsPage"

    /**
     * This is a sibling of singleGoodsPage under the same vuser/man_vshop prefix.
     */
    var STR_VUSER_MAN_VSHOP_BRANDGOODSPAGE = "vuser/man_vshop/brandGoodsPage"

    /**
     * This is a vuser/man_vshop route with itemSort as its last segment.
     */
    var STR_VUSER_MAN_VSHOP_ITEMSORT = "vuser/man_vshop/itemSort"

    /**
     * By name, this pairs with STR_VUSER_MAN_VSHOP_PICKUPSHOPITEM; both are in the vuser/man_vshop
     * group.
     */
    var STR_VUSER_MAN_VSHOP_DROPSHOPITEM = "vuser/man_vshop/dropShopItem"

    /**
     * The value "vuser/vshop_display" differs from STR_VSHOP_DISPLAY_VIP ("vshop_display_vip"),
     * which has no vuser prefix.
     */
    var STR_VUSER_VSHOP_DISPLAY = "vuser/vshop_display"

    /**
     * This shares the vuser/v_shop prefix with STR_VUSER_V_SHOP_DETAIL and the image upload below.
     */
    var STR_VUSER_V_SHOP_UPDATE = "vuser/v_shop/update"

    /**
     * This is the image-upload route under vuser/v_shop. The name STR_ADD_Image is a different
     * constant, pointing at "id_card&act=upload_idimg".
     */
    var STR_VUSER_V_SHOP_UPLOADSHOP_IMG = "vuser/v_shop/uploadshop_img"

    /**
     * This sits under "order/", apart from the "payment/" routes that follow.
     */
    var STR_ORDER_PAYMENT = "order/payment"						//选择支付方式

    /**
     * This is the vip twin of STR_PAYMENT_PREPAY, differing only by the "_vip" suffix.
     */
    val STR_PAYMENT_PREPAY_VIP = "payment/prepay_vip"

    /**
     * This is the base form of STR_PAYMENT_RESPONSE_WE. The two differ only by the "_we" suffix.
     */
    val STR_PAYMENT_RESPONSE = "payment/response"

    /**
     * This shares "payment/response" with STR_PAYMENT_RESPONSE and adds "_we", so it is a distinct
     * route.
     */
    var STR_PAYMENT_RESPONSE_WE = "payment/response_we"				//微信支付回调

    /**
     * By name, this pairs with STR_VUSER_MAN_VSHOP_DROPSHOPITEM in the vuser/man_vshop group.
     */
    var STR_VUSER_MAN_VSHOP_PICKUPSHOPITEM = "vuser/man_vshop/pickupShopItem"

    /**
     * This is the brand counterpart of STR_VUSER_MAN_VSHOP_QUICKDROPSHOPGOODS.
     */
    var STR_VUSER_MAN_VSHOP_QUICKDROPSHOPBRANDS = "vuser/man_vshop/quickDropShopBrands"

    /**
     * This is the plain counterpart of STR_CART_VIP_CREATE ("cart_vip/create").
     */
    var STR_CART_CREATE = "cart/create"

    /**
     * This is a single-segment route, so after UrlHandInfo it becomes "url=giving_coupon".
     */
    var STR_GIVING_COUPON = "giving_coupon"			//领取优惠券

    /**
     * 收货地址列表
     */
    val URI_SUP_SDADDRESS_LIST = "sup/sdaddress/list"

    /**
     *
     * 收货地址详细
     */
    val URI_SUP_SDADDRESS_INFO = "sup/sdaddress/info"


    /**
     * 获取所有订单列表
     */
    val URL_SUP_ORDER_LIST = "sup/order/list"

    /**
     * 商家点击关闭订单
     */
    val URL_SUP_ORDER_CLOSE = "sup/order/close"

    /**
     * 分销商填写快递单号，确认发货 post
     */

    val URL_SUP_ORDER_DISPATCH = "sup/order/dispatch"

    /**
     * 查看物流
     */

    val URL_SUP_ORDER_SHIPPINGLIST = "sup/order/shippinglist"

    /**
     * 获取小店信息
     */
    val URL_SUP_INDEX_INDEX = "sup/index/index"

    /**
     * 返点转入到可用余额
     */
    val URL_SUP_BONUS_ADDUP_BONUS = "sup/bonus/addup-bonus"

    /**
     * 增加收获地址
     */

    val URL_SUP_SDADDRESS_ADD = "sup/sdaddress/add"

    /**
     * 修改收获地址
     */

    val URL_SUP_SDADDRESS_UPDATE = "sup/sdaddress/update"

    /**
     * 删除收获地址
     */

    val URL_SUP_SDADDRESS_DEL = "sup/sdaddress/del"

    /**
     * 获取银行卡列表
     */

    val URL_TBB_BANK_CARD_LIST = "tbb/bank-card/list"

    /**
     * 获取银行卡提现的规则
     */

    val URL_TBB_BANK_CARD_LOWEST_VALUE = "tbb/bank-card/lowest-value"

    /**
     * 获取直播间下的第一页直播商品列表
     */
    var URL_LV_GOODS_SHOP_PRODUCT_LIVE = "lv/goods/shop-product-live"

    /**
     * 取消关注直播间
     */
    var URL_LV_RELATIONSHIP_LIVE_UNSUBSCRIBE = "lv/relationship/live-unsubscribe"

    /**
     * 取消关注人
     */
    var URL_LV_RELATIONSHIP_UNFOLLOW = "lv/relationship/unfollow"

    /**
     * 清除直播间搜索历史
     */
    var URL_LV_SEARCH_CLEAR_HISTORY_KEYWORDS = "lv/search/clear-history-keywords"

    /**
     * 直播间搜索结果列表
     */
    var URL_LV_SEARCH_ROOMS_LIST = "lv/search/rooms-list"

    /**
     * 直播间搜索keywords
     */
    var URL_LV_SEARCH_KEYWORDS = "lv/search/keywords"

    /**
     * 取直播间链接
     */
    var URL_LV_ROOM_GETLIVEROOMURL = "lv/room/getliveroomurl"

    /**
     * 商品搜索
     */
    var URL_TBB_SEARCH_GOODS_KEYWORDS = "tbb/search-goods/keywords"

    /**
     * 商品搜索
     */
    var URL_TBB_SEARCH_GOODS_LIST = "tbb/search-goods/list"

    /**
     * This completes the tbb/search-goods trio with URL_TBB_SEARCH_GOODS_KEYWORDS and
     * URL_TBB_SEARCH_GOODS_LIST. The live-room search equivalent is
     * URL_LV_SEARCH_CLEAR_HISTORY_KEYWORDS under lv/search.
     */
    var URL_TBB_SEARCH_GOODS_CLEAR_HISTORY_KEYWORDS = "tbb/search-goods/clear-history-keywords"

    /**
     * 供应商提现
     */
    var URL_SUP_INDEX_SUPPLIE_GET_CASH = "sup/index/supplie-get-cash"

    /**
     * 将推流地址上传至服务器
     */
    var URL_LV_ROOM_PUSH_SERVER = "lv/room/push-server"

    /**
     * 所有自己开启，预告中的直播间
     */
    var URL_LV_LIVE_ALL_MY_POSTED = "lv/live/all-my-posted"

    /**
     * 删除直播间
     */
    var URL_LV_ROOM_DELETE_LIVE_ROOM = "lv/room/delete-live-room"

    /**
     * 开始直播
     */
    val URL_LV_ROOM_OPEN_ROOM = "lv/room/open-room"

    /**
     * 初始化预告直播间详情
     */
    val URL_LV_ROOM_TRAILER_DETAIL_INFO = "lv/room/trailer-detail-info"

    /**
     * 商品详情
     */
    val URL_TBB_GOODS_DETAIL_INDEX = "tbb/goods-detail/index"

    /**
     * 分享直播间
     */
    val URL_LV_ROOM_SHARE_LIVE = "lv/room/share-live"

    /**
     * 保存直播间分享次数
     */
    val URL_LV_ROOM_SHARE_LIVE_NOTICE = "lv/room/save-live-share-count"
    /**
     * 关闭直播间
     */
    val URL_LV_ROOM_CLOSELOCALROOM = "lv/room/closelocalroom"

    /**
     * 删除直播商品
     */
    val URL_LV_GOODS_DEL_SHOP_PRODUCT_LIVE = "lv/goods/del-shop-product-live"


    /**
     * 添加直播商品
     */
    val URL_LV_GOODS_ADD_SHOP_PRODUCT_LIVE = "lv/goods/add-shop-product-live"

    /**
     * 登陆直播聊天
     */
    val URL_LV_USER_TIM_LOGIN_INFO = "lv/user/tim-login-info"

    /**
     * 保存聊天信息
     */
    val URL_LV_ROOM_SAVE_CHAT_MESSAGE = "chat/chat-index/save-live-chat-message"


    /**
     * 直播间获取直播商品列表
     */
    val URL_LV_GOODS_PRODUCT_LIVE = "lv/goods/product-live"

    /**
     * 直播间获取直播商品数量
     */
    val URL_LV_GOODS_HAVE_PRODUCT_LIVE = "lv/goods/have-product-live"

    /**
     * 获取直播间详情
     */
    val URL_LV_ROOM_DETAIL_INFO = "lv/room/detail-info"

    /**
     * 创建直播间
     */
    val URL_LV_ROOM_CREATEROOM2 = "lv/room/createroom2"

    /**
     * 点赞
     */
    val URL_LV_ROOM_PRAISE = "lv/room/praise"

    /**
     * 关注
     */
    val URL_LV_RELATIONSHIP_FOLLOW = "lv/relationship/follow"

    /**
     * 记录商品卡片点击次数
     */
    val URL_LV_GOODS_PRODUCT_CLICK_SAVE = "lv/goods/product-click-save"

    /**
     * 商品详情页跳转购物车
     */
    val URL_LV_GOODS_LIVE_PRODUCT_ADD_CAR = "lv/goods/live-product-add-car"


    /**
     * 获取聊天记录
     */
    val URL_LV_ROOM_GET_CHAT_MESSAGE = "chat/chat-index/get-live-chat-message"

    /**
     * 首页直播间推荐
     */
    val URL_LV_INDEX_SHOW_RECOMMEND = "lv/index/show-recommend"

    /**
     * 全部直播间列表的接口
     */
    val URL_LV_LIVE_ROOMSLIST = "lv/live/roomslist"

    /**
     * 关注直播间
     */
    val URL_LV_RELATIONSHIP_LIVE_SUBSCRIBE = "lv/relationship/live-subscribe"

    /**
     * 直播间分类列表
     */
    val URL_LV_LIVE_CATEGORY_LIST = "lv/live/category-list"

    /**
     * 分类列表下的所有直播间
     */
    val URL_LV_LIVE_CATEGORY_ROOMS_LIST = "lv/live/category-rooms-list"

    /**
     * 获取关注人列表
     */
    val URL_LV_LIVE_ATTENTION_LIST = "lv/live/attention-list"

    /**
     * 首页四个item
     */
    val URL_LV_INDEX_SHOW_ITEMS = "lv/index/show-items"

    /**
     * 商品上下架接口
     */
    val URL_SUP_GOODS_GOODS_STATUS = "sup/goods/goods-status"

    /**
     * 商品管理接口
     */
    val URL_SUP_GOODS_GOODS_MANAGE = "sup/goods/goods-manage"

    /**
     * 判断可用余额是否足够
     */
    val URL_SUP_INDEX_MONEY = "sup/index/money"

    /**
     * 提现列表
     */
    val URL_SUP_INDEX_SUPPLIE_GET_CASH_LIST = "sup/index/supplie-get-cash-list"

    /**
     * 管理员列表
     */
    val URL_LV_ROOM_ADMIN_LIST = "lv/room-admin/list"

    /**
     * 微信支付申请
     */
    val URL_PAYMENT_WEB_PAY = "payment/web_pay"

    /**
     * 管理禁言
     */
    val URL_LV_ROOM_ADMIN_MUTE = "lv/room-admin/mute"

    /**
     * 设置管理员
     */
    val URL_LV_ROOM_ADMIN_SET = "lv/room-admin/set"

    /**
     * 取消管理员
     */
    val URL_LV_ROOM_ADMIN_CANCEL = "lv/room-admin/cancel"

    /**
     * 获取信息卡片
     */
    val URL_LV_INFO_CARD_INFO_CARD = "lv/info-card/info-card"

    /**
     * 获取直播间分类
     */
    val URL_LV_LIVE_CATEGORY = "lv/live/live-category"

    /**
     * 获取直播间创建页
     */
    val URL_LV_ROOM_ENTER_CREATE_PAGE_CONFIG = "lv/room-enter/create-page-config"

    /**
     * 删除用户
     */
    val URL_LV_ROOM_ADMIN_DELETE_USER = "lv/room-admin/delete-user"

    /**
     * 设置管理员
     */
    val URL_LIVE_ROOM_SET_ADMIN = "live-room-set-admin"

    /**
     * 禁言用户
     */
    var URL_LIVE_ROOM_MUTE_USER = "live-room-mute-user"

    /**
     * 删除用户
     */
    var URL_LIVE_ROOM_DELETE_USER = "live-room-delete-user"

    /**
     * 添加订单
     */
    var LIVE_ROOM_GOODS_ADDORDER_INFO = "live-room-goods-addorder-info"

    /**
     * 加入车
     */
    var LIVE_ROOM_GOODS_ADDCAR_INFO = "live-room-goods-addcar-info"

    /**
     * 关注主播
     */
    var LIVE_ROOM_FOLLOW_STEAMER_INFO = "live-room-follow-steamer-info"

    /**
     * 进入直播间
     */
    var ENTRY_ROOM_STEAMER_INFO = "entry-room-steamer-info"

    /**
     * 在线人数
     */
    var LIVE_ROOM_NUM_INFO = "live-room-num-info"

    /**
     * 商家关播
     */
    var LIVE_ROOM_CLOSE_INFO = "live-room-close-info"

    /**
     * 分享
     */
    var LIVE_ROOM_SHARE = "live-room-share"

    /**
     * 取消禁言
     */
    var LIVE_ROOM_CANCEL_MUTE = "live-room-cancel-mute-user"

    /**
     * 发送礼物
     */
    var LIVE_USER_SEND_GIFT = "live-user-send-gift"

    /**
     * 获取排行榜
     */
    var LIVE_ROOM_USER_GIFT_RANK = "live-room-user-gift-rank"

    /**
     * 获取红包
     */
    var LIVE_ROOM_BONUS_TYPE = "live-room-bonus-type"

    /**
     * 获取信息卡片
     */
    var LIVE_ROOM_INFO_CARD = "live-room-info-card"

    /**
     * 主播信息
     */
    var LV_ROOM_OWNER_INDEX = "lv/room-owner/index"

    /**
     * 信息管理
     */
    val URL_CHAT_MESSAGE_CENTER_INDEX = "chat/message-center/index"

    /**
     * 系统消息
     */
    val URL_CHAT_MESSAGE_CENTER_SYSTEM_LIST = "chat/message-center/system-msg-list"

    /**
     * 获取订单消息
     */
    val URL_CHAT_ORDER_FROM_MY_SHOP = "chat/order/from-my-shop"

    /**
     * 学校
     */
    val URL_TBB_SCHOOL_INDEX = "tbb/school/index"

    /**
     * 学校banner
     */

    val URL_LV_SCHOOL_BANNER = "lv/school/banner"

    /**
     * 学校文章
     */

    val URL_LV_SCHOOL_ARTICLE = "lv/school/article"

    /**
     * 学校组文章
     */

    val URL_TBB_SCHOOL_GROUP_ACTICLE = "tbb/school/group_acticle"



    /**
     * 获取入驻流程
     */
    val URL_OA_CONTRACT_GET_STATUS = "tbb/oa-contract/get-status"

    /**
     * 信息卡片列表
     */
    val URL_LV_INFO_CRAD_LIST = "lv/info-card/list"

    /**
     * 信息卡片保存
     */
    val URL_LV_INFO_CRAD_SAVE = "lv/info-card/save"
    /**
     * 信息卡片删除
     */
    val URL_LV_INFO_CARD_DEL = "lv/info-card/del"
    /**
     * 信息卡片更改背景颜色
     */
    val URL_LV_INFO_CARD_BG = "lv/info-card/bg"
    /**
     * 信息卡片编辑
     */
    val URL_LV_INFO_CARD_EDIT = "lv/info-card/edit"

    /**
     * 介绍商品
     */
    val URL_LV_ROOM_INTRODUCE_PRODUCT = "lv/room-admin/introduce-product"

    /**
     * 举报
     */
    val URL_LV_ROOM_CONFIG_REPORT = "lv/room-config/report"

    /**
     * 获取礼物信息
     */
    val URL_LV_GIFT_SEND_INFO = "lv/gift-send/info"

    /**
     * 发送礼物
     */
    val URL_LV_GIFT_SEND_SEND = "lv/gift-send/send"

    /**
     * 抽奖
     */
    val URL_LV_GIFT_SEND_LUCK_DRAW = "lv/gift-send/luck-draw"

    /**
     * 判断用户激活情况
     */
    val TBB_INDEX_START = "tbb/index/start"

    /**
     * 分享礼物
     */
    val URL_LV_GIFT_SEND_SHARE = "lv/gift-send/share"

    /**
     * 注销账号协议页面
     */
    val URL_LOGOUT = "h5/singlePagevueTest/index.html#/cancelagreement"


    /**
     * 直播间列表
     */
    val URL_LV_LIST = "lv/live/open-list"

    /**
     * 添加包邮
     */
    val URL_FREE_SHIPPING = "sup/shipping-area/add-up-shipping-area-free"

    /**
     * 添加包邮跳转地址
     */
    val URL_FREE_SHIPPING_DETAIL = "sup/shipping-area/edit-shipping-area-free"

    /**
     *  包邮列表
     */
    val URL_FREE_SHIPPING_LIST = "sup/shipping-area/shipping-area"

    /**
     *  删除包邮
     */
    val URL_FREE_SHIPPING_DEL = "sup/shipping-area/shipping-area-delete"

    /**
     * 省份列表
     */
    val URL_PROVINCE_LIST = "sup/shipping-area/region"

    /**
     * 添加运费
     */
    val URL_ADD_UP_FARE = "sup/shipping-area/add-up-shipping-area"

    /**
     * 修改运费
     */
    val URL_UP_FARE = "sup/shipping-area/edit-shipping-area"

    /**
     * 商品分类
     */
    val URL_GOODS_CATEGORY = "sup/goods/goods-category"

    /**
     * 添加商品
     */
    val URL_GOODS_ADD_UPDATE = "sup/goods/add-up-goods"

    /***
     * 编辑商品
     * **/

    val URL_GOODS_EDIT_DETAIL = "sup/goods/edit-goods"

    /**
     *  订单是否可以修改
     */

    val URL_ORDER_CAN_MODIFY = "sup/order/can_modify"

    /**
     *  订单改修价格数量
     */

    val URL_ORDER_MODIFY_NUMBER = "sup/order/modify_number"

    /**
     *  身份证OCR识别
     */

    val URL_ID_CARD_OCR = "id_card&act=api_ocr"

    /**
     *  提交商家信息
     */

    val SUP_INDEX_SET_INFO_ACT_INFO = "sup/index/set-info"

    /**
     *  判断保证金和开启关闭保证金
     */

    val URL_BACK_DEPOSIT_CHECK = "sup/back-bond/index"
    /**
     *  开启返宝计划
     */

    val URL_BACK_BOND_OPEN = "sup/back-bond/open-back"

    /**
     *  关闭返宝计划
     */

    val URL_BACK_BOND_CLOSE = "sup/back-bond/close-back"

    /**
     *  判断返宝计划当前是否被冻结
     */

    val URL_BACK_BOND_STATUS = "sup/back-bond/get-status"

    /**
     *  进入返宝计划判断是否有未完成任务
     */

    val URL_SBACK_BOND_STEP = "sup/back-bond/step"

    /**
     *  转入保证金至余额
     */

    val URL_TO_USER_BALANCE = "sup/index/remove-money"

    /**
     *  申请退出小店,退出保证金计划
     */

    val URL_QUIT_SHOP_APPLICATION = "sup/back-bond/apply"


    /**
     *  保证金是否够转入余额(fund)
     */

    val URL_BALANCE_DESPOSIT = "sup/back-bond/fund-review"

    /**
     *  退还保证金(back)
     */

    val URL_BACK_SUPPLIER_MONEY = "sup/back-bond/back"

    /**
     *  获取用户账户账单消息接口
     */

    val URL_GET_USER_ACCOUNT_LIST = "jubao/account/get_user_bill"


    /**
     *  获取账户信息接口
     */

    val URL_GET_USER_ACCOUNT = "jubao/account/get_user_account"

    /**
     * 订单详情
     */
    var STR_ORDER_DETAIL = "order/detail"
}

/*
 * Data classes that hold one goods detail response: MainData wraps a Data object with a code and a
 * message, and Data nests the remaining classes for coupons, specs, promotions, supplier,
 * recommendations and video. Prices and counts such as shop_price or limit_number are kept as
 * String, not as numbers, so they must be parsed before any arithmetic. Most fields are val, but a
 * few are var (is_onshelf, the chat fields, show_name, is_have, rules, isInfoShare) and can be
 * changed after the object is built.
 */
package com.ixdavio.supplier.model

/**
 * The outer class has no state of its own and only groups the nested types, which are referred to
 * as GoodsInfoNewBean.Data and so on.
 */
class GoodsInfoNewBean{

    /**
     *返回值
     */
    data class MainData(val data:Data,val code:Int,val message:String)

    /**
     *单品信息
     */
    data class Data(val bonus_info:ArrayList<BONUS_INFO_ITEM>,val ghost_count:Int,
                    val goods_desc_array:ArrayList<GoodsDescArray>,val goods_name:String,val goods_number:Int,
                    val goods_service:ArrayList<GoodsServiceBean>,val goods_sn:String,val goods_type:String,
                    val goods_video:GoodsVideo,val img:ArrayList<Img>,val is_shop:Int,val keywords:String,
                    val limit_number:String,val manjian:ArrayList<Manjian>,val market_price: String,
                    val material:ArrayList<Material>,val mid_banner:ArrayList<BannerAd>,val noti_info:String,
                    val product_specification:ArrayList<ProductSpecification>,val promote_price:String,
                    val recommend_goods:ArrayList<RecommendGood>,val shop_price:String,
                    val special_buy_status:SpecialBuyStatus,val split_money:String,val supplier_info:SUPPLIER_INFO,
                    val start_buy_num:String,val limited_buy_num:String,val default_attr_img:String,
                    val attr_goods_info:GoodsType,val goods_id:String,var is_onshelf:String,
                    var chat_id:String,var chat_type:Int,var chat_info:QiyuChatInfo

    )

    /**
     * One entry of Data.goods_service, pairing a service name with its explanation text.
     */
    data class GoodsServiceBean(val explains:String,val name:String)

    /**
     *轮播图
     */
    data class Img(val goods_id:String,val img_id:String,val thumb_url: String)

    /**
     * Supplier block of Data, carrying the supplier's id, image, name and its own top_goods list.
     */
    data class SUPPLIER_INFO(val supplier_id:String,val supplier_img:String,val supplier_name:String,val top_goods:ArrayList<TopGood>)

    /**
     * Carries four fields with the same names and types as in Data (img, goods_id, market_price,
     * goods_name), so it can be filled straight from one Data instance.
     */
    data class SendData(val img:ArrayList<Img>,val goods_id:String,val market_price:String,val goods_name:String)



    /**
     *产品规格
     */
    data class GoodsType(val specification:ArrayList<Specification>,val attr_num:HashMap<String,String>)

    /**
     *规格
     */
    data class Specification(val attr_id:String,val attr_type:String,val name:String,val values:List<Value>)

    /**
     *规格的价格
     */
    data class Value(val format_price:String,val goods_attr_thumb:String,val id:String,val label:String,val price:String)

    /**
     * An entry of Data.bonus_info; the use dates are Long while the amounts stay String, and
     * is_have and show_name are var so they can be set after construction.
     */
    data class BONUS_INFO_ITEM(val bonus_use_con:String,var is_have:String,val max_amount:String,val min_amount:String,
                                val send_type:Int,val type_id:Int,val type_money:String,val type_name:String,
                                val use_end_date:Long,val use_start_date:Long,var show_name:String)

    /**
     *满减信息
     */
    data class Manjian(val act_id:Int,val act_img:Int,val act_name:String,val act_range:Int,
                       val act_type:Int,val act_type_ext:String,val end_time:Long,val logo:String,
                       val max_amount:String,val min_amount:String,var rules:String,
                       val start_time:Long,val user_rank:String,var isInfoShare:Boolean, var show_name:String)


    /**
     *猜你喜欢
     */
    data class RecommendGood(val active_info:String,val goods_id:Int,val goods_name:String,
                             val market_price:String,val original_img:String,val promote_price:String,
                             val shop_price:String,val split_money:String)

    /**
     *抢购状态信息
     */
    data class SpecialBuyStatus(val allow_buy_time:String,val end_time:String,val now_time:String,val start_time:String,
                                val tag_name:List<String>,val total_count: String, val sale_count:String)

    /**
     * 视频信息结构体
     */
    data class GoodsVideo(var video_cover_url:String,var video_url:String)

    /**
     * Three mutable chat strings.
     */
    data class ChatInfo(var chat_name:String,var chat_img:String,var chat_group:String)
}

/*
 * Nested data classes model the payload of a shop owner's own page: MainData pairs one Data record
 * with one Status, and Data holds counts, earnings, shop profile fields, links and a list of Forum
 * entries. The types have only mutable properties, with no defaults or logic.
 */
package com.ixdavio.supplier.model

/**
 * ShopMineBean has no members of its own and only namespaces the nested types, e.g.
 * ShopMineBean.Data.
 */
class ShopMineBean {

    /**
     * Both properties are non-null types, so a Data and a Status must be given to build one.
     */
    data class MainData(var data: Data,
                        var status: Status)

    data class Status(var succeed: Int)

    /**
     * Many counts and amounts are typed String rather than Int, so callers must convert them
     * before any arithmetic. cash_cfg packs two numbers into one string: per its comment, "150_0"
     * means a total of 150 and 0 frozen days.
     */
    data class Data(
                    var bonus_nub: Int, // 0 , 奖金总数
                    var cash_cfg: String,   // "150_0",总数_冻结天数
                    var choiceness_nub: String, // "1220", 精选总数
                    var forum: List<Forum>,
                    var h5_url: String, // 精选库链接
                    var h5_url_name: String, // 精选库名称
                    var headimg: String, // 用户头像
                    var id: String,   //机构ID
                    var is_show: String, // "3" 1是否显示  客户   2后台用户的选择框 显示3N
                    var is_supplier: String, // "" 是否是供货商
                    var is_upgrade: Int, //0 , 0表示可升级
                    var material_nub: String, // "5210",素材总数
                    var my_day_unincome: String, // "2" 今日
                    var my_month_unincome: String, // "1" 本月
                    var myincome_total: String,  // "2", 累计收入
                    var myuncome: String,   // "3", 未提现
                    var share_sum: String,   // "1" 采集素材数\分享海报数
                    var shop_code: String, // 推广码
                    var shop_desc: String, //店铺简介
                    var shop_headimg: String, // "", 店铺头像
                    var shop_id: String, // 店铺id
                    var shop_img: String, //店铺背景图
                    var shop_level: Int, //0, 0 表示普通店铺， 1升级店铺
                    var shop_name: String, //店铺名称
                    var tb_nub: String, // "2", 总淘宝数
                    var unread_news: String, // "1", 未读消息
                    var user_money: String, // "1", 总金额
                    var user_name: String, // 用户昵称
                    var vip_number: String, // "4" VIP数
                    var welove: Int,   // 0   是否显示西选
                    var frozen_money: String, // 50 冻结佣金
                    var is_realname:String, //实名认证        //null, 未实名认证   goon实名认证中， succ是实名认证完成
                    var redirect_url:String //跳转链接

    )

    data class MaterialThumbImg(var first_img: String)


    /**
     * Element type of Data.forum, made of three strings: a category id, its name and a logo.
     */
    data class Forum(var cate_id: String, var cate_name: String, var logo: String)




}

package com.ixdavio.supplier.model;

import java.util.List;

public class SupplyGoodItemBean {

    /**
     * data : {"current":1,"row_count":10,"total":5,"goods_list":[{"goods_id":465972,"goods_name":"Zara ESPADRILLES LEATHER SOLES - 乳白色","is_onshelf":1,"shop_price":"449","earn":"24.00"},{"goods_name":"Nike Air Max Zero Essential - BLACK/PURE PLATINUM-OBSIDIA","goods_id":429241,"is_onshelf":1,"earn":"15.00","shop_price":"539"},{"goods_id":424966,"goods_name":"Nike Air Max Thea Print 荧光绿黑总统配色","is_onshelf":1,"shop_price":"499","earn":"50.00"},{"goods_name":"Adidas Pure Boost - Core Black/Ftwr white/Solar red","goods_id":392592,"is_onshelf":1,"earn":"40.00","shop_price":"629"},{"goods_id":217059,"goods_name":"LeBRON 14 EP - UNIVERSITY RED/UNIVERSITY RED-PLATINUM","is_onshelf":1,"shop_price":"1099","earn":"70.00"}],"total_pages":1}
     * message : success
     * code : 0
     */

    public DataBean data;
    public String message;
    public int code;

    /**
     * Paging counters: with total 5 and row_count 10, total_pages is 1, so current 1 is already
     * the last page.
     */
    public static class DataBean {
        /**
         * current : 1
         * row_count : 10
         * total : 5
         * goods_list : [{"goods_id":465972,"goods_name":"Zara ESPADRILLES LEATHER SOLES - 乳白色","is_onshelf":1,"shop_price":"449","earn":"24.00"},{"goods_name":"Nike Air Max Zero Essential - BLACK/PURE PLATINUM-OBSIDIA","goods_id":429241,"is_onshelf":1,"earn":"15.00","shop_price":"539"},{"goods_id":424966,"goods_name":"Nike Air Max Thea Print 荧光绿黑总统配色","is_onshelf":1,"shop_price":"499","earn":"50.00"},{"goods_name":"Adidas Pure Boost - Core Black/Ftwr white/Solar red","goods_id":392592,"is_onshelf":1,"earn":"40.00","shop_price":"629"},{"goods_id":217059,"goods_name":"LeBRON 14 EP - UNIVERSITY RED/UNIVERSITY RED-PLATINUM","is_onshelf":1,"shop_price":"1099","earn":"70.00"}]
         * total_pages : 1
         */

        public int current;
        public int row_count;
        public int total;
        public int total_pages;
        public List<GoodsListBean> goods_list;

        /**
         * Prices and earnings are strings, e.g. shop_price "449" with earn "24.00"; parse them
         * before any arithmetic. goods_id and is_onshelf are strings too. goods_thumb is not in
         * the sample, so it may be null.
         */
        public static class GoodsListBean {


            public String goods_id;
            public String goods_name;

            public String shop_price;

            public String goods_thumb;
            public String earn;

            public String is_onshelf;
        }
    }
}

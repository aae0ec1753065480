/*
 * Carries the goods of an order being submitted as data, then a cart_goods list, then one
 * CartGoodsBean per goods line, with every value kept as the string the server sent. Nothing is
 * computed here: the price arrives already formatted and the quantity stays text, so any sum or
 * count must parse it first.
 */
package com.ixdavio.supplier.model;

import java.util.List;

/**
 * The goods of an order being submitted, as the order confirmation lists them.
 */
public class OrderCommitEntity {

    /**
     * Null until setData is called, and cart_goods inside it may be null too.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CartGoodsBean> cart_goods;

        public List<CartGoodsBean> getCart_goods() {
            return cart_goods;
        }

        public void setCart_goods(List<CartGoodsBean> cart_goods) {
            this.cart_goods = cart_goods;
        }

        public static class CartGoodsBean {
            /**
             * goods_thumb : 图片地址
             * goods_name : 商品名
             * goods_attr : 颜色:红 尺码:M
             * formated_goods_price : ¥99.00
             * goods_number : 1
             */

            private String goods_thumb;
            private String goods_name;
            /**
             * One line of spec text, such as 颜色:红 尺码:M, shown as is.
             */
            private String goods_attr;
            /**
             * Display text such as ¥99.00, with the currency sign included, not a number to add
             * up.
             */
            private String formated_goods_price;
            /**
             * A string such as "1"; parse it before any arithmetic.
             */
            private String goods_number;

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_attr() {
                return goods_attr;
            }

            public void setGoods_attr(String goods_attr) {
                this.goods_attr = goods_attr;
            }

            public String getFormated_goods_price() {
                return formated_goods_price;
            }

            public void setFormated_goods_price(String formated_goods_price) {
                this.formated_goods_price = formated_goods_price;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }
        }
    }
}

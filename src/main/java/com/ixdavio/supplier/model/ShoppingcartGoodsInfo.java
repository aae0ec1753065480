/*
 * Holds one cart goods row as plain fields whose getters and setters store and return values as
 * given. The quantity is an int while the price stays a string, and the selection flag follows the
 * boolean naming pattern, read with isChoosed and written with setChoosed.
 */
package com.ixdavio.supplier.model;

/**
 * One goods of a cart group (ShoppingcartStoreInfo). isChoosed starts false and changes only
 * through its setter.
 */
public class ShoppingcartGoodsInfo {
    /**   * 购物车记录id，删除时用   */
    private String rec_id;
    private String goods_id;
    private String goods_name;
    /**   * 规格   */
    private String goods_attr;
    /**
     * An int, unlike the other fields, so quantity changes need no parsing; the setter accepts any
     * value, zero and negatives included.
     */
    private int goods_number;
    /**
     * Kept as a string; a total over chosen rows must parse it first.
     */
    private String goods_price;
    private String goods_thumb;
    /**   * 失效原因，失效商品组显示   */
    private String expired_reason;
    /**   * 是否选中   */
    private boolean isChoosed;

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getExpired_reason() {
        return expired_reason;
    }

    public void setExpired_reason(String expired_reason) {
        this.expired_reason = expired_reason;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * Overwrites the flag with no effect on the other fields.
     */
    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}

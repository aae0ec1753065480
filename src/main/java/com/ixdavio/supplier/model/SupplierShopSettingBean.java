/*
 * Shop settings response: an integer code, a message, and a Data block with company name, logo,
 * supplier id, customer-service switch and address.
 */
package com.ixdavio.supplier.model;

/**
 * 店铺设置中用的接口
 *
 */
public class SupplierShopSettingBean {

    /**
     * code : 0
     * message : success
     * data : {"company_name":"xxxx公司","supplier_id":"1943","open_cservice":0}
     */

    public int code;
    public String message;
    public Data data;

    public static class Data {

        /**
         * Each field starts as an empty string, so one the response leaves out reads as "" rather
         * than null, provided the parser keeps field initializers.
         */
        public String company_name = "";
        public String logo = "";
        public String supplier_id = "";
        public String open_cservice = "";
        public String address = "";
    }
}

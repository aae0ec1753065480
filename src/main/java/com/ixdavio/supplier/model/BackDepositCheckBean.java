/*
 * Holds the parsed response of a deposit refund check: an integer code, a message, and a DataBean
 * whose amounts and counts all arrive as strings.
 */
package com.ixdavio.supplier.model;

/**
 * 保证金退款检测接口
 *
 */
public class BackDepositCheckBean {

    
    /**
     * code : 0
     * message : success
     * data : {"frozen_money":"0.0","notFull":"","userPriceClose":"0","backOrderCount":"0","orderCount":"0","goodCount":"0","supplier_money":"0.0"}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * frozen_money : 0.0
         * notFull :
         * userPriceClose : 0
         * backOrderCount : 0
         * orderCount : 0
         * goodCount : 0
         * supplier_money : 0.0
         */

        public String frozen_money;
        /**
         * These fields are Strings even when numeric, so callers parse them, e.g.
         * Double.parseDouble("0.0"); an empty value such as the sample notFull "" would throw
         * NumberFormatException if parsed.
         */
        public String notFull;
        public String userPriceClose;
        public String backOrderCount;
        public String orderCount;
        public String goodCount;
        public String supplier_money;
    }
}

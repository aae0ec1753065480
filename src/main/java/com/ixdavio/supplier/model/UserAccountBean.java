/*
 * Account info response: code, message, a success flag held as a String, and a DataBean with
 * amounts as strings, a showAcct switch and a webUrl.
 */
package com.ixdavio.supplier.model;

/**
 * 获取用户账户信息接口
 *
 */

public class UserAccountBean {


    /**
     * code : 0
     * message : success
     * success : true
     * data : {"systemAmount":0,"availableAmount":0,"showAcct":"","balance":"0.0","freezeAmount":0}
     */

    public int code;
    public String message;
    public String success;
    public DataBean data;

    public static class DataBean {
        /**
         * systemAmount : 0
         * availableAmount : 0
         * showAcct :
         * balance : 0.0
         * freezeAmount : 0
         */

        public String systemAmount;
        public String availableAmount;
        /**
         * Boxed Boolean, so an absent value stays null, and unboxing it in a condition would then
         * throw.
         */
        public Boolean showAcct;
        public String balance;
        public String freezeAmount;
        public String webUrl;
    }
}

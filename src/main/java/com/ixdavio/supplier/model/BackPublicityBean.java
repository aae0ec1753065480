package com.ixdavio.supplier.model;

/**
 * 提现申请 接口
 *
 */

public class BackPublicityBean {


    /**
     * code : 0
     * message : success
     * data : {"past_times":"0","config_day":"0","status":"-1"}
     */

    public int code;
    public String message;
    public Data data;

    /**
     * All three values are strings, e.g. status "-1". Parse them before comparing as numbers.
     */
    public static class Data {
        /**
         * past_times : 0
         * config_day : 0
         * status : -1
         */

        public String past_times;
        public String config_day;
        public String status;
    }
}

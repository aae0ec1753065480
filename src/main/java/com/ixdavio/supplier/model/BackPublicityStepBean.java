package com.ixdavio.supplier.model;

/**
 * 提现第一步 接口
 *
 */

public class BackPublicityStepBean {


    /**
     * code : 0
     * message : success
     * data : {"status":"1"}
     */

    public int code;
    public String message;
    public Data data;

    /**
     * status arrives as a string, e.g. "1", not a number.
     */
    public static class Data {
        /**
         * status : 1
         */

        public String status;
    }
}

package com.ixdavio.supplier.model;

/**
 * 余额和保证金公用bean
 *
 */

public class BalanceDespositFindBean {


    /**
     * code : 0
     * message : success
     * data : {"balance":"接口出问题","bond":"接口出问题"}
     */

    public String code;
    public String message;
    public Data data;

    /**
     * The sample values are text, not amounts, so do not assume balance or bond will parse as
     * numbers.
     */
    public static class Data {
        /**
         * balance : 接口出问题
         * bond : 接口出问题
         */

        public String balance;
        public String bond;
    }
}

package com.ixdavio.supplier.model;

/**
 * 保证金退款/资金解冻
 *
 */
public class BackSupplierResultBean {

    /**
     * data : {"price_text":"资金解冻中","price":"500","bond_text":"保证金退款中","bond":"500"}
     * message : success
     * code : 0
     */

    public Data data;
    public String message;
    /**
     * code is a String here, so test it with equals("0") rather than as an int.
     */
    public String code;

    /**
     * Each amount has its own label: price goes with price_text, bond with bond_text.
     */
    public static class Data {
        /**
         * price_text : 资金解冻中
         * price : 500
         * bond_text : 保证金退款中
         * bond : 500
         */

        public String price_text;
        public String price;
        public String bond_text;
        public String bond;
    }
}

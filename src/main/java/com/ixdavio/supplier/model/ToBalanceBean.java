package com.ixdavio.supplier.model;

import java.util.List;

/**
 * 爱拍单-供应商来自余额 图片
 *
 */

public class ToBalanceBean {

    /**
     * code : 0
     * message : success
     */

    public int code;
    public String message;
    /**
     * data does not appear in the sample; check it for null before iterating.
     */
    public List<String> data;

}

/*
 * Minimal response shape with only a code and a message; code is held as a String, so a numeric 0
 * is compared as "0".
 */
package com.ixdavio.supplier.model;

public class BaseResult {

    /**
     * "code":0,//请求结果说明（数字）
     * "message":"success"//成功或失败请求说明（字符串）
     */

    public String code;
    public String message;
}

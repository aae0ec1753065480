/*
 * Parses one page of the account's transaction records. The top level has code, message and a
 * boolean success, then a DataBean with paging numbers and a content list. Each entry has a memo,
 * amount, bill time and order sign, all kept as strings.
 */
package com.ixdavio.supplier.model;

import java.util.List;

/**
 * 获取用户账户流水接口
 *
 */

public class UserAccountItemBean {


    /**
     * code : 0
     * message : success
     * success : true
     * data : {"page":1,"totalPages":1,"size":20,"content":[{"memo":"解冻退款","amount":"200","billDt":"2017-11-01 12:02:46","orderSign":"OE00000175"},{"memo":"解冻退款","amount":"20","billDt":"2017-11-01 11:59:40","orderSign":"OE00000173"},{"memo":"爱拍单返利结算","amount":"10","billDt":"2017-10-27 22:20:55","orderSign":"OE00000174"},{"memo":"爱拍单返利结算","amount":"20","billDt":"2017-10-27 22:20:55","orderSign":"OE00000173"}]}
     */

    public int code;
    public String message;
    /**
     * A primitive boolean here, unlike the String in UserAccountBean, so an absent value reads as
     * false.
     */
    public boolean success;
    public DataBean data;

    public static class DataBean {
        /**
         * page : 1
         * totalPages : 1
         * size : 20
         * content : [{"memo":"解冻退款","amount":"200","billDt":"2017-11-01 12:02:46","orderSign":"OE00000175"},{"memo":"解冻退款","amount":"20","billDt":"2017-11-01 11:59:40","orderSign":"OE00000173"},{"memo":"爱拍单返利结算","amount":"10","billDt":"2017-10-27 22:20:55","orderSign":"OE00000174"},{"memo":"爱拍单返利结算","amount":"20","billDt":"2017-10-27 22:20:55","orderSign":"OE00000173"}]
         */

        public int page;
        /**
         * Pages count from 1 in the sample; more pages remain while page is below totalPages, so
         * page 1 of totalPages 1 is the last.
         */
        public int totalPages;
        /**
         * The sample has size 20 but only four content entries, so the content list can be shorter
         * than size.
         */
        public int size;
        public List<ContentBean> content;

        public static class ContentBean {
            /**
             * memo : 解冻退款
             * amount : 200
             * billDt : 2017-11-01 12:02:46
             * orderSign : OE00000175
             */

            public String memo;
            public String amount;
            /**
             * Date-time text in the form yyyy-MM-dd HH:mm:ss per the sample, left for the caller
             * to parse.
             */
            public String billDt;
            public String orderSign;
        }
    }
}

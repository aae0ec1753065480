/*
 * Models a two-level goods category tree: each top-level Data carries its own id and name plus a
 * child list of second-level categories. In the sample, top levels have parent_id "0" and each
 * child's parent_id equals its parent's cat_id. Either the nesting or those parent_id links can
 * therefore rebuild the tree.
 */
package com.ixdavio.supplier.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类实体
 *
 */
public class GoodsCategory2LevelBean {

    /**
     * code : 0
     * message : success
     * data : [{"parent_id":"0","child":[{"cat_id":"148","cat_name":"针织衫/毛衣","parent_id":"146"},{"cat_id":"149","cat_name":"T恤","parent_id":"146"}],"cat_id":"146","cat_name":"女装"},{"parent_id":"0","child":[{"cat_id":"157","cat_name":"鞋子","parent_id":"156"},{"cat_id":"158","cat_name":"电脑配件","parent_id":"156"}],"cat_id":"156","cat_name":"电子电器"}]
     */

    public int code;
    public String message;
    public List<Data> data;

    public static class Data {
        /**
         * parent_id : 0
         * child : [{"cat_id":"148","cat_name":"针织衫/毛衣","parent_id":"146"},{"cat_id":"149","cat_name":"T恤","parent_id":"146"}]
         * cat_id : 146
         * cat_name : 女装
         */

        public String parent_id;
        public String cat_id;
        public String cat_name;
        /**
         * Second-level entries; with the sample data, the entry with cat_id 146 holds children 148
         * and 149, each with parent_id 146.
         */
        public ArrayList<Child> child;

        public static class Child {
            /**
             * cat_id : 148
             * cat_name : 针织衫/毛衣
             * parent_id : 146
             */

            public String cat_id;
            public String cat_name;
            public String parent_id;
        }
    }
}

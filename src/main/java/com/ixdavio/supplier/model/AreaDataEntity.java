/*
 * Holds the region tree as four nested bean classes, one per level, each with a region_id, a
 * region_name and, above the district level, a list named child of the next level down. Every
 * field starts null and is set only through its setter, which stores the given value as is, with
 * no check or copy. The getters hand back that same reference, so a caller that changes a returned
 * list changes the bean.
 */
package com.ixdavio.supplier.model;

import java.util.List;

/**
 * The region tree of the address pickers: data holds the country, whose child are the provinces
 * (ChildBeanXX), theirs the cities (ChildBeanX), theirs the districts (ChildBean). A city may
 * have no child list.
 */
public class AreaDataEntity {

    /**
     * Null until setData is called, so callers must check it before walking the tree.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * region_id : 1
         * region_name : 中国
         * child : [{"region_id":"2","region_name":"北京","child":[...]}]
         */

        private String region_id;
        private String region_name;
        /**
         * The provinces; each level's child list holds the next nested class, so the element type
         * narrows from ChildBeanXX to ChildBeanX to ChildBean going down.
         */
        private List<ChildBeanXX> child;

        public String getRegion_id() {
            return region_id;
        }

        /**
         * Ids stay strings, as in the child sample where "2" is quoted.
         */
        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public List<ChildBeanXX> getChild() {
            return child;
        }

        public void setChild(List<ChildBeanXX> child) {
            this.child = child;
        }

        /** A province. */
        public static class ChildBeanXX {
            private String region_id;
            private String region_name;
            private List<ChildBeanX> child;

            public String getRegion_id() {
                return region_id;
            }

            public void setRegion_id(String region_id) {
                this.region_id = region_id;
            }

            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }

            public List<ChildBeanX> getChild() {
                return child;
            }

            public void setChild(List<ChildBeanX> child) {
                this.child = child;
            }

            /** A city. */
            public static class ChildBeanX {
                private String region_id;
                private String region_name;
                /**
                 * Null for a city with no districts, so any walk down the tree must check it
                 * before reaching ChildBean.
                 */
                private List<ChildBean> child;

                public String getRegion_id() {
                    return region_id;
                }

                public void setRegion_id(String region_id) {
                    this.region_id = region_id;
                }

                public String getRegion_name() {
                    return region_name;
                }

                public void setRegion_name(String region_name) {
                    this.region_name = region_name;
                }

                public List<ChildBean> getChild() {
                    return child;
                }

                public void setChild(List<ChildBean> child) {
                    this.child = child;
                }

                /** A district. */
                public static class ChildBean {
                    /**
                     * Districts are the leaves: this class has no child field, so the tree ends
                     * here.
                     */
                    private String region_id;
                    private String region_name;

                    public String getRegion_id() {
                        return region_id;
                    }

                    public void setRegion_id(String region_id) {
                        this.region_id = region_id;
                    }

                    public String getRegion_name() {
                        return region_name;
                    }

                    public void setRegion_name(String region_name) {
                        this.region_name = region_name;
                    }
                }
            }
        }
    }
}

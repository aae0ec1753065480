/*
 * Holds permission names as string constants under the app's own package prefix, so code can refer
 * to them by field instead of repeating the literals.
 */
package com.ixdavio.supplier;

public final class Manifest {
    public final static class permission {
        /**
         * 极光推送自定义的消息
         */
        public static final String JPUSH_MESSAGE = "com.ixdavio.supplier.permission.JPUSH_MESSAGE";

        public static final String C2D_MESSAGE = "com.ixdavio.supplier.permission.C2D_MESSAGE";

        public static final String PROCESS_PUSH_MSG = "com.ixdavio.supplier.permission.PROCESS_PUSH_MSG";

        /**
         * Unlike the other names, this one has push before permission in its path.
         */
        public static final String MESSAGE = "com.ixdavio.supplier.push.permission.MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.ixdavio.supplier.permission.MIPUSH_RECEIVE";


    }
}

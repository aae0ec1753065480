package com.ixdavio.supplier.constans;

import com.ixdavio.supplier.model.BannerAd;
import com.ixdavio.supplier.utils.http.HttpMethods;

/**
 * App keys and the few switches shared across the app. Static fields with accessors, so that
 * both KeyValue.adBean and KeyValue.setAdBean(..) read as written. The keys of the outside
 * services (WeChat, one-key login, push, Bugly, the live licence) are empty in this build: the
 * server hands the working ones over in tbb/index/get-initialize.
 */
public class KeyValue {
    public static final int TX_SDK_APP_ID = 0;
    public static final int TX_SDK_APP_ID_TEST = 0;
    /** The most coupons one issue may hold. */
    public static final int MAX_COUPON_NUM = 10000;

    public static final String WX_APPID = "";
    public static final String WX_SECRET = "";
    public static final String oneLoginAPP_ID = "";
    public static final String oneLoginAPP_KEY = "";
    public static final String BUGLY_APP_ID = "";
    public static final String BUGLY_TEST_APP_ID = "";
    public static final String TXlicenceURL = "";
    public static final String TXlicenceKey = "";
    public static final String XM_PUSH_APPID = "";
    public static final String XM_PUSH_APPKEY = "";
    public static final String OPPO_PUSH_APPKEY = "";
    public static final String OPPO_PUSH_APPSECRET = "";
    public static final String MZ_PUSH_APPID = "";
    public static final String MZ_PUSH_APPKEY = "";
    /** Agreement and help pages are served beside the old API. */
    public static final String BASE_AGREEMENT_URL = HttpMethods.SERVER.replaceAll("/$", "");

    /** The debug build's server switch and test shortcuts; off in this build. */
    public static boolean isDebugMode = false;
    public static BannerAd adBean;
    public static boolean startTxIm = true;
    public static int imageQuality = ConstansTypeValue.INSTANCE.getTBB_VIDEO_ENCODING_HEIGHT();

    public static boolean isDebugMode() { return isDebugMode; }

    public static BannerAd getAdBean() { return adBean; }

    public static void setAdBean(BannerAd bean) { adBean = bean; }

    public static boolean getStartTxIm() { return startTxIm; }

    public static void setStartTxIm(boolean start) { startTxIm = start; }

    public static int getImageQuality() { return imageQuality; }

    public static void setImageQuality(int quality) { imageQuality = quality; }

    /** The login screen's test code shortcut, only in the debug build. */
    public static boolean isCodeAllow9512() { return isDebugMode; }

    public static boolean isOpenLog() { return isDebugMode; }
}

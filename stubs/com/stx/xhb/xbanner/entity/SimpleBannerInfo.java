// Stand-in for SimpleBannerInfo (com.stx.xhb.xbanner.entity), not the library: the base of the app's banner items
// given to XBanner.setBannerData; each item names its url.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    public abstract Object getXBannerUrl();
}

// Stand-in for OnBannerClickListener (com.ms.banner.listener), not the library: a click on a Banner page, with the
// banner's data list and the page's position in it.
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {

    void onBannerClick(List datas, int position);
}

// Stand-in for BannerViewHolder (com.ms.banner.holder), not the library: makes the view of one Banner page.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {

    View createView(Context context, int position, T data);
}

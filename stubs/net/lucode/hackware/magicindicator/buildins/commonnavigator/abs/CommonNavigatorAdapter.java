// Stand-in for CommonNavigatorAdapter (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs), not the
// library: gives the CommonNavigator its number of titles, each title view and the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}

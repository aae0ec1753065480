// Stand-in for IMeasurablePagerTitleView (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs), not the
// library: a title that tells where its text sits (in its parent's coordinates), for indicators that wrap the text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}

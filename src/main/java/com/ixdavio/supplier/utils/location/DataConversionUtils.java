package com.ixdavio.supplier.utils.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * The place the map screen picked (a located position or a reverse-geocoded point) as a PoiItem,
 * the one type the address picker keeps.
 */
public class DataConversionUtils {

    private DataConversionUtils() {
    }

    /** The device's located position: its POI name, or the address where there is none. */
    public static PoiItem changeToPoiItem(AMapLocation location) {
        if (location == null) {
            return null;
        }
        LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
        String title = isEmpty(location.getPoiName()) ? location.getAddress() : location.getPoiName();
        PoiItem poiItem = new PoiItem("", point, title, location.getAddress());
        poiItem.setProvinceName(location.getProvince());
        poiItem.setCityName(location.getCity());
        poiItem.setAdName(location.getDistrict());
        poiItem.setCityCode(location.getCityCode());
        poiItem.setAdCode(location.getAdCode());
        return poiItem;
    }

    /** A point the map was moved to, named by its reverse geocode. */
    public static PoiItem changeToPoiItem(RegeocodeResult result) {
        if (result == null || result.getRegeocodeAddress() == null) {
            return null;
        }
        RegeocodeAddress address = result.getRegeocodeAddress();
        RegeocodeQuery query = result.getRegeocodeQuery();
        LatLonPoint point = query == null ? null : query.getPoint();
        String title = address.getPois() != null && !address.getPois().isEmpty()
                ? address.getPois().get(0).getTitle() : address.getFormatAddress();
        PoiItem poiItem = new PoiItem("", point, title, address.getFormatAddress());
        poiItem.setProvinceName(address.getProvince());
        poiItem.setCityName(address.getCity());
        poiItem.setAdName(address.getDistrict());
        poiItem.setCityCode(address.getCityCode());
        poiItem.setAdCode(address.getAdCode());
        return poiItem;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}

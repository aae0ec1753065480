/*
 * Lets the user pick an address on an AMap map and returns the region label text plus a typed
 * detail line to the caller. A location fix centers the map, places a marker, fills the region
 * label and starts a nearby POI search. After that, dragging the map reverse-geocodes the new
 * center into the same fields. Tapping the label opens a province/city/district wheel picker,
 * filled from a region request made in onCreate. The location, search-result and camera callbacks
 * share the isSearchData flag, so camera moves made by code do not trigger a reverse geocode.
 */
package com.ixdavio.supplier.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixdavio.supplier.R;
import com.ixdavio.supplier.model.AreaDataEntity;
import com.ixdavio.supplier.presenter.APIOldPresenter;
import com.ixdavio.supplier.utils.LogHelper;
import com.ixdavio.supplier.utils.location.DataConversionUtils;
import com.ixdavio.supplier.utils.tool.GsonUtil;
import com.ixdavio.supplier.utils.tool.StringUtils;
import com.ixdavio.supplier.utils.tool.UrlUtil;
import com.ixdavio.supplier.utils.view.ToastCommonUtils;
import com.ixdavio.supplier.utils.view.viewutil.AdressHelper;
import com.ixdavio.supplier.view.IReturnHttpListener;

import java.util.HashMap;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the click, wheel-change and HTTP-result callbacks itself, so onClick, onChanged and
 * onMsgResult route by view id, wheel instance and request code.
 */
public class ChooseLocationActivity extends AppCompatActivity implements View.OnClickListener, OnWheelChangedListener, IReturnHttpListener {
    /**
     * Result code sent with the chosen address when tv_set_address is tapped.
     */
    private static final int RESULT_CODE = 11;
    /**
     * Request code checked in onActivityResult, which expects a PoiItem back under the searchInfo
     * extra.
     */
    private static final int SEARCHRE_QUEST_CODE = 9321;
    private ImageView iv_gps;
    private Marker mLocationGpsMarker;//我当前位置的Marker
    private Marker mSelectByListMarker;
    /**
     * Last successful fix. It is null until the first one arrives, and later POI searches take
     * their city from it.
     */
    private AMapLocation location;
    private GeocodeSearch.OnGeocodeSearchListener mOnGeocodeSearchListener;//地址信息搜索
    private AMapLocationListener mAMapLocationListener;
    private PoiSearch.Query mQuery;//poi查询条件类
    private onPoiSearchLintener mOnPoiSearchListener;//Poi查询监听
    private ObjectAnimator mTransAnimator;//标记点的动画
    private LinearLayout ll_location;
    private MapView mMapView; //吧地图布局
    private TextView mTvLocation;//当前具体位置
    private AMap mAMap;//吧地图AMap
    private UiSettings mUiSettings;//吧地图UI设置
    /**
     * Zero-based page of the current POI search; reset to 0 on refresh and incremented for each
     * further page.
     */
    private int searchNowPageNum;//加载当前页面的数据量
    /**
     * Page count from the latest successful POI reply. It starts at 0, so before any reply only
     * page 0 can be requested.
     */
    private int searchAllPageNum;//可加载的所有页面的数据量
    /**
     * Zoom used by moveMapCamera: 14 from the constructor, then replaced by the zoom at the end of
     * each user-driven camera move.
     */
    private float zoom;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private PoiItem userSelectPoiItem;//从地图中获取到的当前定位到的位置
    /**
     * Set false just before code recenters the map, so the next camera-finish callback skips the
     * reverse geocode and then sets it back to true.
     */
    private boolean isSearchData = false;//判断是否是可搜索的数据
    private StringUtils strUtils = new StringUtils();
    private AdressHelper adressHelper = new AdressHelper();
    private ImageView mIvFuss;
    /**
     * 手动输入的详细地址栏
     */
    private EditText mEtDetail;
    private APIOldPresenter presenter;


    public ChooseLocationActivity() {
        zoom = 14;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The entry animation is set before super.onCreate; finish applies the matching exit
        // animation.
        overridePendingTransition(R.anim.bottom_to_top_in, R.anim.anim_noanim);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // Order matters here. initView finds ll_location before initDatas builds the animator on
        // it, and initDatas gets mAMap before initListener registers on it. initListener also
        // creates mAMapLocationListener before startLocation hands it to the client.
        initView();
        initDatas(savedInstanceState);
        initListener();
        startLocation();
        //默认处理
        adressHelper.setAdress(this, this, mTvLocation);
        presenter = new APIOldPresenter(this, this);
        // Requests region data with request code 1. onMsgResult fills the wheel picker from the
        // reply.
        presenter.doHttp(this, UrlUtil.INSTANCE.getSTR_REGION(), new HashMap<String, String>(), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView restore its state from the bundle that initDatas later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_noanim, R.anim.bottom_to_top_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && SEARCHRE_QUEST_CODE == requestCode) {
            try {
                userSelectPoiItem = data.getParcelableExtra("searchInfo");
                if (userSelectPoiItem != null) {
                    isSearchData = false;
                    // Takes the city from the last fix. If no fix has arrived, location is null,
                    // the call throws, and the catch drops the result. isSearchData is cleared
                    // first so the camera move below does not reverse-geocode over the chosen
                    // place.
                    doSearchQuery(true, "", location.getCity(), userSelectPoiItem.getLatLonPoint());
                    moveMapCamera(userSelectPoiItem.getLatLonPoint().getLatitude(), userSelectPoiItem.getLatLonPoint().getLongitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates are stopped before the client itself is destroyed.
        stopLocation();
        mMapView.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    private void initView() {
        mMapView = findViewById(R.id.mapview);
        findViewById(R.id.iv_finishActivity).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_viewTitle);
        mTvLocation = findViewById(R.id.tv_map_location);
        mEtDetail = findViewById(R.id.et_address_detail);
        tv_title.setText("选择位置");
        findViewById(R.id.tv_set_address).setOnClickListener(this);
        iv_gps = findViewById(R.id.iv_restore_loctation);
        iv_gps.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);
        ll_location = (LinearLayout) findViewById(R.id.chooselocation_ll_center);
        mIvFuss = (ImageView) findViewById(R.id.iv_fuss);
    }

    private void initListener() {
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Skipped when there is no fix yet, and once after a code-driven move. Otherwise
                // it switches the GPS button image, keeps the user's zoom, reverse-geocodes the
                // new center and bounces the pin.
                if (location == null || cameraPosition == null || !isSearchData) {
                } else {
                    iv_gps.setImageResource(R.mipmap.message_location_gps_black);
                    zoom = cameraPosition.zoom;
                    if (null != mSelectByListMarker) {
                        mSelectByListMarker.setVisible(false);
                    }
                    getAddressInfoByLatLong(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    startTransAnimator();
                }
                // Set back to true after every camera move, so only the one move right after a
                // code-driven recenter is skipped.
                if (!isSearchData) {
                    isSearchData = true;
                }
            }
        });

        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap counts as user interaction, so the next camera move will be
                // reverse-geocoded.
                isSearchData = true;
            }
        });
        mOnPoiSearchListener = new onPoiSearchLintener();
        mOnGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null) {
                    // The geocoded point becomes the current selection, replacing any earlier fix
                    // or search pick.
                    userSelectPoiItem = DataConversionUtils.changeToPoiItem(regeocodeResult);
                    RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    String pro = address.getProvince();
                    String city = address.getCity();
                    String area = address.getDistrict();
                    String street = address.getTownship();
                    String formatAddress = address.getFormatAddress();
                    // The region label is province, city, district and township joined with no
                    // separator; a null part is formatted as the text null.
                    String regionName = String.format("%s%s%s%s",pro,city,area,street);
                    mTvLocation.setText(regionName);
                    // The detail field is cleared first, so it stays empty when the formatted
                    // address does not begin with the region label.
                    mEtDetail.setText("");
                    if (!TextUtils.isEmpty(formatAddress)){
                        //如果当前的地址信息是在当前的地址前面
                        if (formatAddress.startsWith(regionName)){
                            // Keeps what follows the label: for example, region PCDT and address
                            // PCDT Road 5 leave " Road 5". replace removes every occurrence, not
                            // just the prefix.
                            mEtDetail.setText(formatAddress.replace(regionName,""));
                        }
                    }
                    LogHelper.INSTANCE.e("滑动定位拿到的信息：" + pro + "|" + city + "|" + area + "|" + street + "|" + "street" + "|" + formatAddress);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        };

        mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    try {
                        // Updates stop on the first callback, success or failure, so each
                        // startLocation call is handled once.
                        stopLocation();
                        if (aMapLocation.getErrorCode() == 0) {
                            location = aMapLocation;
                            doWhenLocationSucess();
                        } else {
                            //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                            // This one permission message is shown for every nonzero error code;
                            // the real code and info go only to the log.
                            ToastCommonUtils.INSTANCE.showCommonToast("缺少定位权限");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        };
    }

    private void initDatas(Bundle bundle) {
        // MapView.onCreate runs before getMap so the map object exists for the settings and
        // listeners that follow.
        mMapView.onCreate(bundle);
        mAMap = mMapView.getMap();
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//设置地图是否可以缩放
        mUiSettings.setMyLocationButtonEnabled(false);//设置定位按钮
        mUiSettings.setScaleControlsEnabled(true);//是否显示比例尺
        mAMap.setMyLocationEnabled(false);// 是否可触发定位并显示定位层
        // Bounces the center pin layout up 80 pixels and back over 800 ms, after each user-driven
        // camera move.
        mTransAnimator = ObjectAnimator.ofFloat(ll_location, "translationY", 0, -80, 0);
        mTransAnimator.setDuration(800);//设置动画时间
    }

    /**
     * 初始化定位
     *
     */
    private void initLocation() {
        // The client is created only once; later startLocation calls reuse it with the same
        // listener.
        if (null == locationClient) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(getDefaultOption());
            //设置定位监听
            locationClient.setLocationListener(mAMapLocationListener);
        }
    }

    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setMockEnable(false);//可选，设置是否使用模拟位置
        return mOption;
    }

    /**
     * 启动定位
     *
     */
    public void startLocation() {
        initLocation();
        // Applies the field locationOption, a freshly constructed option object, in place of the
        // one set by getDefaultOption.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    private void doWhenLocationSucess() {
        // Cleared so the camera animation below is not treated as a user drag.
        isSearchData = false;
        // The selection is reset to the fix itself, so tapping the GPS button also drops an
        // earlier map or search pick.
        userSelectPoiItem = DataConversionUtils.changeToPoiItem(location);
        String formatAddress = location.getAddress();
        String nation = location.getCountry();
        String pro = location.getProvince();
        String city = location.getCity();
        String area = location.getDistrict();
        String street = location.getStreet();
        String streetNumber = location.getStreetNum();
        String cityCode = location.getCityCode();
        String areCode = location.getAdCode();
        String regionName = String.format("%s%s%s%s",pro,city,area,street);
        mTvLocation.setText(regionName);
        // Unlike the reverse-geocode path, the detail field is not cleared here, so an earlier
        // entry stays when the prefix does not match.
        if (!TextUtils.isEmpty(formatAddress)){
            //如果当前的地址信息是在当前的地址前面
            if (formatAddress.startsWith(regionName)){
                mEtDetail.setText(formatAddress.replace(regionName,""));
            }
        }
        LogHelper.INSTANCE.e("定位拿到的信息：" + pro + "|" + city + "|" + area + "|" + street + "|" + formatAddress);
        // Refresh search from page 0 with no keyword, limited to the fix's city and to 10 km
        // around the fix.
        doSearchQuery(true, "", location.getCity(), new LatLonPoint(location.getLatitude(), location.getLongitude()));
        moveMapCamera(location.getLatitude(), location.getLongitude());
        refleshLocationMark(location.getLatitude(), location.getLongitude());
    }

    private void startTransAnimator() {
        // Skipped while the animation runs, so quick successive camera moves do not restart the
        // bounce midway.
        if (mTransAnimator != null && !mTransAnimator.isRunning()) {
            mTransAnimator.start();
        }
    }

    private void moveMapCamera(double latitude, double longitude) {//视角转移到当前位置
        if (mAMap != null) {
            // Keeps the current zoom field rather than resetting it.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
            mAMap.animateCamera(cameraUpdate);
        }
    }

    private void refleshLocationMark(double lattitude, double longitude) {
        // The marker is built from an ImageView only once; later calls just move it.
        if (mLocationGpsMarker == null) {
            ImageView markerView = new ImageView(this);
            markerView.setBackgroundResource(R.drawable.message_location_main);
            LatLng latLng = new LatLng(lattitude, longitude);
            mLocationGpsMarker = mAMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(markerView)).draggable(true));
        }
        mLocationGpsMarker.setPosition(new LatLng(lattitude, longitude));
        mAMap.invalidate();
    }

    protected void doSearchQuery(boolean isReflsh, String keyStr, String cityStr, LatLonPoint latLonPoint) {//设置开始查找地址位置
        // The query is kept in mQuery so onPoiSearched can ignore replies to older queries.
        mQuery = new PoiSearch.Query(keyStr, "", cityStr);
        mQuery.setPageSize(30);
        if (isReflsh) {
            searchNowPageNum = 0;
        } else {
            searchNowPageNum++;
        }
        // Stops paging past the last known page. With a page count of 3, pages 0 to 3 are
        // requested and the next call returns. Before any reply the count is 0, so a non-refresh
        // call (page 1) returns at once.
        if (searchNowPageNum > searchAllPageNum) {
            return;
        }
        mQuery.setPageNum(searchNowPageNum);
        mQuery.setCityLimit(true);//是否限制在当前城市查找
        PoiSearch poiSearch = new PoiSearch(this, mQuery);
        // One listener is shared by all searches, so this flag reflects only the most recent call.
        mOnPoiSearchListener.IsReflsh(isReflsh);
        poiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        if (latLonPoint != null) {
            // Limits results to 10,000 meters around the point, sorted by distance.
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, 10000, true);
            poiSearch.setBound(searchBound);
        }
        poiSearch.searchPOIAsyn();
    }

    private void getAddressInfoByLatLong(double latitude, double longitude) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // Looks up the address within 200 meters of the point, in AMap coordinates.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        geocodeSearch.setOnGeocodeSearchListener(mOnGeocodeSearchListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_finishActivity) {
            finish();
        } else if (v.getId() == R.id.iv_restore_loctation) {
            if (null != mSelectByListMarker) {
                mSelectByListMarker.setVisible(false);//非选中的Marker不可见
            }
            // With no fix, a new location request starts. With one, the stored fix is applied
            // again, which recenters the map, resets the selection and reruns the nearby search.
            if (null == location) {
                startLocation();
            } else {
                doWhenLocationSucess();
            }
        } else if (v.getId() == R.id.tv_set_address) {
            Intent intent = new Intent();
            // The returned address is the region label text followed directly by the typed detail,
            // with no separator.
            intent.putExtra("address", mTvLocation.getText().toString() + mEtDetail.getText().toString());
            setResult(RESULT_CODE, intent);
            finish();
        } else if (v.getId() == R.id.tv_map_location) {//调取地址选择器
            strUtils.himeForceInput(this, mTvLocation);
            adressHelper.showTimePicker(v, adressHelper.getMAreaPicker(), this, mIvFuss);
        }

    }

    // 当滚动改变时
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Province change resets the district index, then reloads cities. City change reloads
        // areas, then resets the district index. District change only records its index.
        if (wheel == adressHelper.getMViewProvince()) {
            adressHelper.setNewProPosition(newValue);
            adressHelper.setMDistrictPosition(0);
            adressHelper.updateCities(this);
        } else if (wheel == adressHelper.getMViewCity()) {
            adressHelper.setNewCityPosition(newValue);
            adressHelper.updateAreas(this);
            adressHelper.setMDistrictPosition(0);
        } else if (wheel == adressHelper.getMViewDistrict()) {
            adressHelper.setMDistrictPosition(newValue);
            adressHelper.setNewDisPosition(newValue);
        }
    }

    @Override
    public void onMsgResult(int what, @NotNull String json) {
        if (1 == what) {
            AreaDataEntity areaDataEntity = GsonUtil.GsonToBean(json, AreaDataEntity.class);
            adressHelper.setAdress(ChooseLocationActivity.this, ChooseLocationActivity.this, mTvLocation);
            // Provinces are taken from the children of the first top-level entry; an empty data
            // list would throw here.
            adressHelper.initProvinceDatas(areaDataEntity.getData().get(0).getChild());
            // Each of the three wheels shows 6 rows.
            adressHelper.getMViewProvince().setVisibleItems(6);
            adressHelper.getMViewCity().setVisibleItems(6);
            adressHelper.getMViewDistrict().setVisibleItems(6);
            adressHelper.getMViewProvince().setViewAdapter(new ArrayWheelAdapter<String>(ChooseLocationActivity.this, adressHelper.getMProDatas(), 15, 15));
            // Cities and areas are filled for the initial province right after the province
            // adapter is set.
            adressHelper.updateCities(ChooseLocationActivity.this);
            adressHelper.updateAreas(ChooseLocationActivity.this);
        }
    }

    @Override
    public void onFail(int what, @NotNull String errorString) {

    }

    /**
     * poi搜索监听，获取搜索列表的附近地址名
     */
    private class onPoiSearchLintener implements PoiSearch.OnPoiSearchListener {
        /**
         * Set by doSearchQuery before each search starts.
         */
        private boolean isReflsh;//判断是刷新还是加载更多

        @Override
        public void onPoiSearched(PoiResult poiResult, int resultCode) {//poi返回的结果
            if (resultCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getQuery() != null) {
                // The page count is recorded from any successful reply, before the query check
                // below.
                searchAllPageNum = poiResult.getPageCount();
                // Replies to an older query go no further, because mQuery always holds the latest
                // one.
                if (poiResult.getQuery().equals(mQuery)) {
                    if (isReflsh && userSelectPoiItem != null) {
                        LogHelper.INSTANCE.e( "");
                    }
                    poiResult.getPois();
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        }

        public void IsReflsh(boolean isreflsh) {
            isReflsh = isreflsh;
        }
    }
}

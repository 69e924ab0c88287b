/*
 * Lets the user pick a match venue on a map and returns it to the calling screen. onCreate reads
 * any address, coordinates and region names passed in, binds the views, starts a one-shot location
 * request and then sets up the map, in that order. Each time the camera settles, Geo
 * reverse-geocodes the map centre and fills the region label and address box, but only while
 * isAutoChangeAddress is true. Touching the map or the locate button turns that flag on, while a
 * preset point or a search pick turns it off. The confirm button returns the address and
 * coordinates with result code 10, and only for a city whose name contains 青岛.
 */
package com.calvotro.qingdaofootball.info.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.SearchAddressDialog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as its own click listener for the back, search, locate and confirm views; the confirm
 * view's listener is attached or removed as the chosen region becomes usable or not.
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {
    ImageView nav_left_image, img_current_location;
    TextView tv_search, tv_ok, tv_city_area;
    MapView mapView;
    EditText ed_address;
    AMap aMap;
    /**
     * Selection state shared by initData, Geo, the search callback and the confirm handler.
     * selectLat and selectLng are strings because they are read from and written back to intent
     * extras. cityCode stays null until a location fix arrives and is handed to the search dialog.
     */
    String city_name, selectAddress, selectLat, selectLng, cityCode, province_name, area_name;
    /**
     * Point the locate button returns to; initMap always sets it, so Geo's null check passes once
     * the map is set up.
     */
    LatLng currentLatLng;
    boolean isAutoChangeAddress = true;//是否随地图移动自动更新地址
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_layout);
        initData();
        initView();
        initLocation();
        initMap(savedInstanceState);
    }

    private void initData() {

        province_name = getIntent().getStringExtra("province_name");
        city_name = getIntent().getStringExtra("city_name");
        area_name = getIntent().getStringExtra("area_name");
        Log.d("调试",area_name+"initData: "+city_name);
        selectAddress = getIntent().getStringExtra("address");
        selectLat = getIntent().getStringExtra("lat");
        selectLng = getIntent().getStringExtra("lng");
        // When both coordinates are passed, auto-update starts off, so the first camera move does
        // not replace the passed address with a geocoded one.
        if(!Util.isNull(selectLat)&&!Util.isNull(selectLng)){
            isAutoChangeAddress=false;
        }
    }

    /**
     * Created in initLocation, then stopped and released in onDestroy.
     */
    AMapLocationClient mLocationClient = null;
    AMapLocationClientOption mLocationOption = null;

    private void initLocation() {
        // Any failure while creating or starting the client is only printed, leaving cityCode null
        // and currentLatLng at the point initMap sets.
        try {
            mLocationClient = new AMapLocationClient(this);
            //设置定位监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A null result or any nonzero error code is ignored, so cityCode and
                    // currentLatLng keep their previous values.
                    if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                        return;
                    }
                    cityCode = aMapLocation.getCityCode();//定位到的城市code码，根据这个code码去搜索可以缩小所搜索范围
                    // Replaces the point that initMap set once a single fix comes in.
                    currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }
            });
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);//获取一次定位结果
            mLocationOption.setHttpTimeOut(20000);//设置网络请求超时时间
            mLocationOption.setLocationCacheEnable(false);//不使用缓存定位
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView needs its own onCreate with the saved state before getMap is called; the
        // lifecycle overrides at the end forward the remaining calls.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        if(!Util.isNull(selectLat)&&!Util.isNull(selectLng)){
            tv_city_area.setText(String.valueOf(city_name+" "+area_name));
            // Both strings must be numeric here, since parseDouble throws on anything else.
            LatLng ll=new LatLng(Double.parseDouble(selectLat),Double.parseDouble(selectLng));
            // As below, the passed point stands in until the first fix, so Geo runs after a drag.
            currentLatLng = ll;
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(ll));
        }else{
            // With no passed point, the map opens on a fixed default centre, which also stands in
            // as currentLatLng until a fix arrives.
            currentLatLng = new LatLng(36.178666, 120.414514);
            LatLng qingdaoLatLng = new LatLng(36.178666, 120.414514);
            //改变地图中心点
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(qingdaoLatLng));
        }

        //改变地图显示的范围
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        // Zoom starts at 18 and can only range from 12 to 18.
        aMap.setMaxZoomLevel(18);
        //地图最小缩放级别
        aMap.setMinZoomLevel(12);

        aMap.getUiSettings().setLogoBottomMargin(-60);//隐藏logo
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置缩放按钮是否显示

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Runs after every settle, including those caused by animateCamera, so whether Geo
                // changes anything depends on isAutoChangeAddress at that moment.
                Geo(cameraPosition.target);
            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any touch turns auto-update back on, so dragging away from a searched or preset
                // point geocodes the new centre, and the search label returns to its grey
                // placeholder style.
                isAutoChangeAddress = true;
                tv_search.setText("请输入位置");
                tv_search.getPaint().setFakeBoldText(false);
                tv_search.setTextColor(Color.parseColor("#CCCCCC"));
            }
        });
        customMapStyle();
    }

    private void initView() {
        nav_left_image = (ImageView) findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        img_current_location = (ImageView) findViewById(R.id.img_current_location);
        img_current_location.setOnClickListener(this);
        tv_city_area = (TextView) findViewById(R.id.tv_city_area);
        if(!Util.isNull(city_name)&&!Util.isNull(area_name)){
            tv_city_area.setText(String.valueOf(city_name+" "+area_name));
        }
        ed_address = (EditText) findViewById(R.id.ed_address);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        if (!Util.isNull(selectAddress) && !selectAddress.equals("选择比赛地址")) {
            ed_address.setText(selectAddress);
            ed_address.setSelection(ed_address.getText().toString().length());
            tv_ok.setOnClickListener(this);
            tv_ok.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        }
    }

    /**
     * 设置个性化地图样式
     */
    byte[] buffer1 = null;
    byte[] buffer2 = null;
    InputStream is1 = null;
    InputStream is2 = null;
    /**
     * Reads both style files from assets into buffers sized by available(). If an open or read
     * throws, the exception is printed, and any buffer not yet filled stays null and is still
     * passed to the style options.
     */
    private void customMapStyle() {
        // 设置个性化地图样式，首先读取style.data和style_extra.data文件为byte数组
        try {
            is1 = getAssets().open("style.data");
            buffer1 = new byte[is1.available()];
            is1.read(buffer1);

            is2 = getAssets().open("style_extra.data");
            buffer2 = new byte[is2.available()];
            is2.read(buffer2);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether reading succeeded or not; the null checks cover
            // a failed open.
            try {
                if (is1 != null) {
                    is1.close();
                }
                if (is2 != null) {
                    is2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 设置个性化地图的样式
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setStyleData(buffer1);
        options.setStyleExtraData(buffer2);

        aMap.setCustomMapStyle(options);
    }


    /**
     * 根据经纬度获取地址
     */
    public void Geo(final LatLng latlng) {
        // Does nothing while auto-update is off, which keeps an address from the intent or the
        // search dialog from being overwritten by a camera move.
        if (currentLatLng != null && isAutoChangeAddress) {
            try {
                GeocodeSearch geocoderSearch = new GeocodeSearch(this);
                geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                        // Only result code 1000 with a formatted address is handled; any other
                        // outcome leaves the label, address box and coordinates unchanged.
                        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null
                                && result.getRegeocodeAddress().getFormatAddress() != null) {
                            String province = result.getRegeocodeAddress().getProvince();//获取省份
                            String city = result.getRegeocodeAddress().getCity();//获取城市
                            String area = result.getRegeocodeAddress().getDistrict();//获取区
                            String township = result.getRegeocodeAddress().getTownship();//获取乡镇
                            String addressDetail = result.getRegeocodeAddress().getFormatAddress();
                            // The four region parts are joined so they can be cut out of the
                            // formatted address. If it reads P, C, D and T followed by a street S,
                            // the box gets only S. If the parts do not appear together in that
                            // order, nothing is removed.
                            String address=province+city+area+township;
                            selectLat = String.valueOf(latlng.latitude);
                            selectLng = String.valueOf(latlng.longitude);
                            // The suffixes are stripped so the checks below test the bare city
                            // name; for example 青岛市 becomes 青岛.
                            province_name = province.replace("省", "");
                            city_name = city.replace("市", "");
                            area_name = area;
                            // A point with a city and district enables confirm, green for 青岛 and
                            // grey otherwise. The grey button still takes clicks, and onClick then
                            // shows the out-of-range toast. A point without them clears the box
                            // and detaches the confirm listener.
                            if (!Util.isNull(city_name)&&!Util.isNull(area)) {
                                tv_city_area.setText(String.valueOf(city_name+" "+area));
                                ed_address.setText(addressDetail.replace(address,""));
                                ed_address.setSelection(ed_address.getText().toString().length());
                                tv_ok.setOnClickListener(SelectAddressActivity.this);
                                if(city_name.contains("青岛")){
                                    tv_ok.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                                }else{
                                    tv_ok.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                                }

                            } else {
                                tv_city_area.setText("暂无地区（当前位置无法选择，请重新选择）");
                                ed_address.setText("");
                                tv_ok.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                                tv_ok.setOnClickListener(null);
                            }

                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                });
                // Searches within 100 metres of the point using the AMap coordinate type; the
                // result arrives on the listener set above.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latlng.latitude, latlng.longitude), 100, "autonavi");
                geocoderSearch.getFromLocationAsyn(query);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_left_image) {
            finish();
        } else if (v.getId() == R.id.tv_search) {
            // The dialog gets the located city code, which is still null if no fix has arrived.
            new SearchAddressDialog(this, cityCode, new SearchAddressDialog.CommentDetailDialogLister() {
                @Override
                public void onCallBack(String province, String city, String area, String address, String subTitle, LatLng addressLatLng) {
                    // Auto-update is turned off before the camera move at the end of this
                    // callback, so the onCameraChangeFinish it triggers keeps the picked address
                    // instead of replacing it with a geocoded one.
                    isAutoChangeAddress = false;
                    province_name = province.replace("省", "");
                    city_name = city.replace("市", "");
                    area_name = area;
                    tv_search.setText(address);
                    tv_search.getPaint().setFakeBoldText(true);
                    tv_search.setTextColor(Color.parseColor("#000000"));
                    selectLat = String.valueOf(addressLatLng.latitude);
                    selectLng = String.valueOf(addressLatLng.longitude);
                    if (!Util.isNull(city_name) && !Util.isNull(area)) {
                        tv_city_area.setText(String.valueOf(city_name+" "+area));
                        // Unlike Geo, the box gets the dialog's address as given, with no region
                        // prefix removed.
                        ed_address.setText(address);
                        tv_ok.setOnClickListener(SelectAddressActivity.this);
                        if(city_name.contains("青岛")){
                            tv_ok.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        }else{
                            tv_ok.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        }

                    } else {
                        tv_city_area.setText("暂无地区（当前位置无法选择，请重新选择）");
                        ed_address.setText("");
                        tv_ok.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        tv_ok.setOnClickListener(null);
                    }
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(addressLatLng));
                }
            }).show();

        } else if (v.getId() == R.id.img_current_location) {
            // With auto-update on, the camera settle after this move geocodes the located point
            // and refills the form.
            isAutoChangeAddress = true;
            tv_search.setText("请输入位置");
            tv_search.getPaint().setFakeBoldText(false);
            tv_search.setTextColor(Color.parseColor("#CCCCCC"));
            if (currentLatLng != null) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
            }

        } else if (v.getId() == R.id.tv_ok) {
            // Confirmation needs a city containing 青岛 and an address of at most 20 characters;
            // otherwise a toast explains which rule failed.
            if(!Util.isNull(city_name)&&city_name.contains("青岛")){
                if(ed_address.getText().toString().length()>20){
                    ToastUtil.showToast(this,"地址描述不能超过20个字");
                }else{
                    // The extras use the same keys initData reads, so the caller can pass them
                    // back to reopen this screen at the saved point.
                    Intent intent = new Intent();
                    intent.putExtra("address", ed_address.getText().toString());
                    intent.putExtra("lat", selectLat);
                    intent.putExtra("lng", selectLng);
                    intent.putExtra("province_name", province_name);
                    intent.putExtra("city_name", city_name);
                    intent.putExtra("area_name", area_name);
                    // Result code 10 is used here rather than RESULT_OK.
                    setResult(10, intent);
                    finish();
                }
            }else{
                ToastUtil.showToast(this,"请选择青岛市范围内的地区");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a map or location client that was never created.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive each lifecycle call from its activity; onPause and
        // onSaveInstanceState below forward theirs in the same way.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}

/*
 * Shows a destination on an AMap map and hands it to an external map app for navigation. onCreate
 * reads the destination coordinates and address from the intent, starts a one-shot location
 * request whose callback stores the user's position, and configures the map with the destination
 * marker and a custom style from assets before binding the buttons. The navigation button opens a
 * bottom dialog of map-app labels, and the chosen label is dispatched to a MapNaviUtils call with
 * the destination and the shown address. Activity lifecycle callbacks are forwarded to the
 * MapView, and the location client is released on destroy.
 */
package com.calvotro.qingdaofootball.info.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.utils.MapNaviUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.view.dialog.CustomBottomDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends BaseActivity implements View.OnClickListener {

    ImageView img_back;
    TextView tv_address;
    TextView tv_navigation;
    ImageView img_current_location;


    MapView mapView = null;
    AMap aMap;
    AMapLocationClient mLocationClient = null;
    AMapLocationClientOption mLocationOption = null;
    /**
     * Longitude and latitude keep 0 when the intent has no such extra; with 0 the map gets no
     * destination marker and 0 is still passed on to navigation.
     */
    double longitude = 0;
    double latitude = 0;
    String address;
    /**
     * Read only by the current-location button, which does nothing while this is null.
     */
    LatLng currentLatLng;

    /**
     * Raw bytes of the two style assets, filled in customMapStyle; they stay null if opening or
     * reading an asset throws before they are assigned.
     */
    byte[] buffer1 = null;
    byte[] buffer2 = null;

    /**
     * Held as fields so the finally block in customMapStyle can close whichever streams were
     * opened.
     */
    InputStream is1 = null, is2 = null;

    /**
     * Labels shown in the bottom dialog; each must equal a case label in onClick exactly, or
     * picking it falls to the default branch and does nothing.
     */
    List<String> mapList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_layout);

        // initData must run before initMap and initView, because the marker check uses latitude
        // and longitude and the address label uses address.
        initData();

        initLocation();

        initMap(savedInstanceState);

        initView();


    }

    private void initData() {
        address = getIntent().getStringExtra("address");
        // Coordinates arrive as strings; parseDouble throws NumberFormatException on text that is
        // not a number, which would end onCreate.
        if (getIntent().getStringExtra("latitude") != null)
            latitude = Double.parseDouble(getIntent().getStringExtra("latitude"));
        if (getIntent().getStringExtra("longitude") != null)
            longitude = Double.parseDouble(getIntent().getStringExtra("longitude"));

        mapList.add("高德地图");
        mapList.add("百度地图");
        mapList.add("腾讯地图");

    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setText(address);
        tv_navigation = (TextView) findViewById(R.id.tv_navigation);
        tv_navigation.setOnClickListener(this);
        img_current_location = (ImageView) findViewById(R.id.img_current_location);
        img_current_location.setOnClickListener(this);
    }

    private void initMap(Bundle savedInstanceState) {


        mapView = (MapView) findViewById(R.id.mapView);
        // MapView.onCreate has to run before getMap, and it receives the saved state that
        // onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mapView.getMap();
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // Zero alpha on stroke and fill hides the accuracy circle, leaving only the custom icon at
        // the user's position.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(0);//定位蓝点类型
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.blue_point_logo));// 设置小蓝点的图标
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。


        // The initial zoom of 16 lies inside the 10.33 to 16.77 range set next, so the bounds do
        // not change it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMaxZoomLevel(16.77f);//地图最大缩放级别
        aMap.setMinZoomLevel(10.33f);//地图最小缩放级别
        // 默认Logo在右下角，为了让Logo不显示在地图上，放在小于0的位置就不会显示了
        aMap.getUiSettings().setLogoBottomMargin(-60);
        //去除地图的缩放按钮,设置为 false 控件不会显示,但手势操作地图的缩放级别是生效的
        aMap.getUiSettings().setZoomControlsEnabled(false);


        // Both values must be strictly positive, so a missing extra (0) skips the camera move and
        // the marker, and the camera stays at the map's default centre at zoom 16.
        if (latitude > 0 && longitude > 0) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(latitude, longitude));
            markerOptions.visible(true);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.center_location_logo)));
            aMap.addMarker(markerOptions);
        }

        // The custom style is applied last, after the marker and camera are set.
        customMapStyle();
    }


    /**
     * Requests a single high-accuracy fix with a 20000 ms timeout and no cached result; any
     * exception is only printed, which can leave mLocationClient null.
     */
    private void initLocation() {
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(this);
            //设置定位回调监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Overwritten on every successful callback, and stays null until the first fix arrives.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0)
                        currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }
            });
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //设置请求超时时间
            mLocationOption.setHttpTimeOut(20000);
            //设置是否开启缓存
            mLocationOption.setLocationCacheEnable(false);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //定制个性化地图样式
    private void customMapStyle() {

        // Each asset is read into an array sized by available(), and both arrays are handed to the
        // map style below.
        try {
            //通过AssetManager获取资源，并将这些类型的文件读成字节数组。
            is1 = getAssets().open("style.data");
            buffer1 = new byte[is1.available()];
            is1.read(buffer1);
            is2 = getAssets().open("style_extra.data");
            buffer2 = new byte[is2.available()];
            is2.read(buffer2);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally runs whether the reads succeeded or threw.
            try {
                if (is1 != null) is1.close();
                if (is2 != null) is2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //然后使用CustomMapStyleOptions为地图设置样式
        CustomMapStyleOptions styleOptions = new CustomMapStyleOptions();
        styleOptions.setStyleData(buffer1);
        styleOptions.setStyleExtraData(buffer2);
        aMap.setCustomMapStyle(styleOptions);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the view that was clicked; all three views use this activity as
        // their listener.
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.img_current_location) {
            if (currentLatLng != null)
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
        } else if (v.getId() == R.id.tv_navigation) {
            if (mapList.size() == 0) {
                ToastUtil.showToast(NavigationActivity.this, "尚未安装相关地图软件");
                return;
            }
            // The dialog calls back with the label string that was picked, and the switch matches
            // it against the same strings added in initData.
            new CustomBottomDialog(this, mapList, new CustomBottomDialog.OnItemClickLister() {
                @Override
                public void OnItemClick(String tag) {
                    switch (tag) {
                        case "高德地图":
                            try {
                                // Sends the destination coordinates and the address text currently
                                // on screen; any exception from the launch is shown as a toast
                                // saying that app is not installed.
                                MapNaviUtils.openGaoDeNavi(NavigationActivity.this, 0, 0, null, latitude, longitude, tv_address.getText().toString());
                            } catch (Exception e) {
                                ToastUtil.showToast(NavigationActivity.this, "未安装高德地图");
                            }
                            break;
                        case "百度地图":
                            try {
                                MapNaviUtils.openBaiDuNavi(NavigationActivity.this, 0, 0, null, latitude, longitude, tv_address.getText().toString());
                            } catch (Exception e) {
                                ToastUtil.showToast(NavigationActivity.this, "未安装百度地图");
                            }
                            break;
                        case "腾讯地图":
                            try {
                                MapNaviUtils.openTencentMap(NavigationActivity.this, 0, 0, null, latitude, longitude, tv_address.getText().toString());
                            } catch (Exception e) {
                                ToastUtil.showToast(NavigationActivity.this, "未安装腾讯地图");
                            }
                            break;

                        default:
                            break;
                    }
                }
            }).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are null-checked; mLocationClient stays null if its constructor threw in
        // initLocation.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map resumes drawing; this relies on mapView having been assigned in
        // onCreate.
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
        // Stores the map's state so mapView.onCreate can restore it when the activity is
        // recreated.
        mapView.onSaveInstanceState(outState);
    }
}

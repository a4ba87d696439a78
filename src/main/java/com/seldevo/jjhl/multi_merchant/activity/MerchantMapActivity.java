/*
 * Shows a merchant's shop on an AMap map and hands navigation off to an installed external map
 * app. initView reads the MerchantDetailBean from the launch extras, converts its Baidu-system
 * coordinates to AMap coordinates, adds a marker with the shop name and address, and centres the
 * camera there. The options menu's navi item calls startNavi, which builds a navigation Intent for
 * the first map app it finds. The remaining lifecycle callbacks forward to mapView, which has to
 * see each activity lifecycle step to manage the map.
 */
package com.seldevo.jjhl.multi_merchant.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.ToolBarActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.multi_merchant.bean.MerchantDetailBean;
import com.seldevo.jjhl.utils.ActivityCollector;
import com.seldevo.jjhl.utils.com.john.util.LocationUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.io.File;
import java.net.URISyntaxException;

public class MerchantMapActivity extends ToolBarActivity {

    /**
     * These package names are probed under /data/data by isInstallByread and set on the Intent so
     * only that app handles it; the AMap app is checked first.
     */
    private static final String GAODE_MAP_PACKAGE_NAME = "com.autonavi.minimap";
    private static final String BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap";
    private MapView mapView;
    /**
     * Kept as a field because startNavi reuses its converted position as the AMap route
     * destination.
     */
    private MarkerOptions markerOptions;
    private MerchantDetailBean merchantDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features have to be requested before the content view is set, so this runs ahead
        // of super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_map);
        /**
         * 向activity栈中加入实例
         */
        ActivityCollector.addActivity(this);
        // initView assigns mapView, so it has to run before mapView.onCreate receives the saved
        // state.
        initView();
        mapView.onCreate(savedInstanceState);

    }

    protected void initView() {
        setTitle("店铺位置");

        // Requires the launching Intent to carry extras with a Parcelable under merchantDetail;
        // getExtras returns null when there are no extras.
        merchantDetail = getIntent().getExtras().getParcelable("merchantDetail");

        mapView = (MapView) findViewById(R.id.map);
        AMap aMap = mapView.getMap();
        markerOptions = new MarkerOptions();
        // The stored coordinates are treated as Baidu coordinates and converted first, so the
        // marker and camera use AMap's coordinate system.
        markerOptions.position(converter(new LatLng(merchantDetail.getDianpuLat(), merchantDetail.getDianpuLon()),
                CoordinateConverter.CoordType.BAIDU))
                .title(merchantDetail.getDianpuName())
                .snippet(merchantDetail.getDianpuAddr());

        Marker marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();

        //设置是否显示定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);

        // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
        aMap.setMyLocationEnabled(true);

        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // moveCamera jumps straight to the converted shop position at zoom 16, with no animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.getPosition(), 16));    //缩放级别（zoom）：值越大地图越详细
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_merchant_map, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_navi:
                startNavi();
                break;
        }
        // Always defers to the superclass afterwards, so items this switch does not handle still
        // reach the base class.
        return super.onOptionsItemSelected(item);
    }

    private void startNavi() {
        try {

            // The current location from MallApplication.mapLocation goes through
            // LocationUtil.bd_encrypt before either branch, but only the Baidu URI uses it.
            double[] startAddress = LocationUtil.bd_encrypt(MallApplication.mapLocation.getLatitude(), MallApplication.mapLocation.getLongitude());
            Intent intent = null;
            if (isInstallByread(GAODE_MAP_PACKAGE_NAME)) {
                // For the AMap app the destination is the marker's already converted position;
                // Intent.getIntent parses the URI and can throw URISyntaxException.
                intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "O2O社区商城" + "&poiname=" + merchantDetail.getDianpuName() + "&sname=当前位置&lat=" + markerOptions.getPosition().latitude + "&lon=" + markerOptions.getPosition().longitude + "&dname=终点位置&dev=0&style=2");
                intent.setPackage(GAODE_MAP_PACKAGE_NAME);
            } else if (isInstallByread(BAIDU_MAP_PACKAGE_NAME)) {
                double dianpuLat = merchantDetail.getDianpuLat();
                double dianpuLon = merchantDetail.getDianpuLon();
                // Baidu's route takes the original merchant coordinates run through
                // LocationUtil.bd_encrypt, not the AMap-converted marker position, with origin and
                // destination as latlng pairs in walking mode.
                double[] endAddress = LocationUtil.bd_encrypt(merchantDetail.getDianpuLat(),
                        merchantDetail.getDianpuLon());
                double lat = endAddress[0];
                double lng = endAddress[1];
                String uri = "intent://map/direction?origin=latlng:" + startAddress[0] + "," + startAddress[1] + "|name:起点&destination=latlng:" + endAddress[0] + "," + endAddress[1] + "|name:终点&mode=walking&src=" + getResources().getString(R.string.app_name) + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                intent = Intent.getIntent(uri);
                intent.setPackage(BAIDU_MAP_PACKAGE_NAME);


            } else {
                // With neither package found, a toast is shown and the method returns before
                // startActivity.
                Toast.makeText(this, "没有检测到其他地图", Toast.LENGTH_LONG).show();
                return;
            }
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有检测到其他地图", Toast.LENGTH_LONG).show();
        }
    }

    private boolean isInstallByread(String packageName) {
        // Infers installation from whether the app's private data directory exists on the file
        // system, rather than asking the package manager.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 将指定坐标系的坐标转换为高德地图坐标。
     */
    private LatLng converter(LatLng sourceLatLng, CoordinateConverter.CoordType coordType) {
        // A new converter is made on each call, and it needs from and coord set before convert is
        // called.
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(coordType);
// sourceLatLng待转换坐标点
        converter.coord(sourceLatLng);
        return converter.convert();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's own state into the same Bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }
}

package com.seldevo.jjhl.application;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.seldevo.jjhl.R;
import com.seldevo.jjhl.bean.user.bean.vo.UserInfoVo;
import com.seldevo.jjhl.http.request.Requester;

import org.litepal.LitePalApplication;

import java.io.IOException;
import java.io.InputStream;

public class MallApplication extends Application implements LocationListener {
    // 登录的用户,未登录时为null
    public static UserInfoVo user;
    public static DisplayImageOptions options;
    // 设备的位置,没有定位时经纬度为0
    public static Location mapLocation = new Location(LocationManager.NETWORK_PROVIDER);

    @Override
    public void onCreate() {
        super.onCreate();
        LitePalApplication.initialize(this);
        initImageLoader();
        initLocation();
    }

    private void initImageLoader() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image_placeholder)
                .showImageOnFail(R.drawable.ic_image_placeholder)
                .showImageForEmptyUri(R.drawable.ic_image_placeholder)
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        return super.getStreamFromNetwork(Requester.toServer(imageUri), extra);
                    }
                }).build();
        ImageLoader.getInstance().init(config);
    }

    private void initLocation() {
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                onLocationChanged(last);
            }
            locationManager.requestLocationUpdates(provider, 60000, 100, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        mapLocation.set(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

/*
 * Treats (lon, lat) as a point in polar form, adds a small periodic term to its radius and to its
 * angle, then converts back and adds fixed offsets.
 */
package com.seldevo.jjhl.utils.com.john.util;

/**
 * 坐标转换
 */
public class LocationUtil {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 火星坐标(GCJ-02)转百度坐标(BD-09),返回{纬度, 经度}
     */
    public static double[] bd_encrypt(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}

package com.seldevo.jjhl.utils.com.john.util;
// SKELETON: to be replaced
public class LocationUtil {
    public static double[] bd_encrypt(double lat, double lon) { return new double[]{lat, lon}; }
}

package com.seldevo.jjhl.utils;
// SKELETON: to be replaced
public class FileUtil {
    public static String getSdCardSize() { return ""; }
    public static void deleteSdCard() { }
}

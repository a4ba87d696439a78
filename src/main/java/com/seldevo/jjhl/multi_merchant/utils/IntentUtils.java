package com.seldevo.jjhl.multi_merchant.utils;
// SKELETON: to be replaced
import android.content.Context;
public class IntentUtils {
    public static void toCallPhone(Context c, String phone) { }
}

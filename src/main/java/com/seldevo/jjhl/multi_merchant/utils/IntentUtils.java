/*
 * Opens the dialer prefilled with a number through ACTION_DIAL, which needs no call permission;
 * the user still places the call.
 */
package com.seldevo.jjhl.multi_merchant.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * 打开拨号界面
     */
    public static void toCallPhone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}

package com.seldevo.jjhl.wxapi;
// SKELETON: to be replaced
import android.app.Activity;
public class WXPayEntryActivity extends Activity {
}

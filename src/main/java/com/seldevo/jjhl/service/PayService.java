package com.seldevo.jjhl.service;
// SKELETON: to be replaced
import android.app.Activity;
public class PayService {
    public interface PayListener { void onPaySuccess(String m); void onPayWait(String m); void onPayError(String m); }
    public void setListener(PayListener l) { }
    public void pay(Activity a, String no, String subject, String body, Object money, String payFrom) { }
}

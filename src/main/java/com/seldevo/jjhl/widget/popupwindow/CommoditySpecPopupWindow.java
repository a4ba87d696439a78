package com.seldevo.jjhl.widget.popupwindow;
// SKELETON: to be replaced
import android.app.Activity;
import android.view.View;
import com.seldevo.jjhl.bean.shop.bean.vo.ShopInfoVo;
public class CommoditySpecPopupWindow {
    public CommoditySpecPopupWindow(Activity a, ShopInfoVo info) { }
    public void showAtLocation(View anchor, int gravity, int x, int y, int type) { }
}

/*
 * Shows a list built from the caller's adapter inside a full-screen, focusable popup; a tap on the
 * popup's root layout dismisses it. The list height is fixed once, from the adapter's item count
 * at construction. Item clicks are forwarded through setOnItemClickListener, and setBgAlpha lets a
 * caller change the alpha of any window.
 */
package com.seldevo.jjhl.multi_merchant.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.seldevo.jjhl.R;

public class MerchantOrderPopup extends PopupWindow implements View.OnClickListener {

  private ListView lv_merchant_order_type;

  public MerchantOrderPopup(Activity context, BaseAdapter adapter) {

    DisplayMetrics outMetrics = new DisplayMetrics();
    context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

    View popView = View.inflate(context, R.layout.layout_merchant_order_popupview, null);
    LinearLayout ll_merchant_popview_parent =
        (LinearLayout) popView.findViewById(R.id.ll_merchant_popview_parent);
    ll_merchant_popview_parent.setOnClickListener(this);

    lv_merchant_order_type = (ListView) popView.findViewById(R.id.lv_merchant_order_type);
    lv_merchant_order_type.setAdapter(adapter);

    int count = adapter.getCount();
    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) lv_merchant_order_type.getLayoutParams();
    // Fewer than six items get a third of the screen height, otherwise half: on a 1920 px high
    // screen, 4 items give 640 px and 8 give 960 px. The count is read only here, so items added
    // later do not resize the list.
    layoutParams.height = count < 6 ? outMetrics.heightPixels / 3 : outMetrics.heightPixels / 2;
    lv_merchant_order_type.setLayoutParams(layoutParams);

    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setFocusable(true);
    this.setAnimationStyle(R.style.AnimationPreviewForMerchantPop);
    this.setContentView(popView);
    this.setOutsideTouchable(true);
    // A fully transparent background lets the full-screen popup show what lies beneath it.
    // PopupWindow on older Android versions needs a non-null background to react to outside
    // touches.
    ColorDrawable dw = new ColorDrawable(0x00ffffff);
    this.setBackgroundDrawable(dw);
    this.update();
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
    lv_merchant_order_type.setOnItemClickListener(l);
  }

  @Override public void onClick(View v) {
    this.dismiss();
  }

  /**
   * Writes the alpha into the given window's attributes. For example, 0.5 half-fades an activity
   * behind the popup, and 1.0 restores full opacity.
   */
  public void setBgAlpha(Window window, float bgAlpha) {
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.alpha = bgAlpha; // 0.0-1.0
    window.setAttributes(lp);
  }
}

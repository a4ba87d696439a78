/*
 * Shows a full-screen popup of six price comparison cards, each about a third of the screen wide,
 * which its button closes. The class is itself a PopupWindow but also keeps an inner PopupWindow
 * that holds the inflated content. Each show override displays both windows, and
 * showFullPopupWindow picks one of the overrides, anchoring on the activity's decor view.
 */
package com.seldevo.jjhl.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.utils.DensityUtil;
import org.apmem.tools.layouts.FlowLayout;

import java.util.List;

public class PriceParityPopupWindow extends PopupWindow {

	private Context context;
	private List<Object> priceParityList;
	public DisplayMetrics outMetrics;
	private PopupWindow popupWindow;

	private FlowLayout contrast_layout;
	private Button contrast_btn;

	private View root, item_contrast_layout;

	private ImageView price_parity_img;
	private TextView price_parity_name, price_parity_money,price_parity_merchant;

	public PriceParityPopupWindow(Context context, List<Object> priceParityList,DisplayMetrics outMetrics) {
		this.context = context;
		this.priceParityList = priceParityList;
		this.outMetrics = outMetrics;

		root = LayoutInflater.from(this.context).inflate(
				R.layout.layout_price_parity_window, null);

		contrast_layout = (FlowLayout) root.findViewById(R.id.contrast_layout);
		contrast_btn = (Button) root.findViewById(R.id.contrast_btn);

		// The inner window holds the content at full parent size and accepts touches outside its
		// bounds.
		popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);

		contrast_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the inner window is dismissed here.
				popupWindow.dismiss();
			}
		});
		// Card width is a third of the screen width less 6dp; for example, a 1080 px screen with
		// an 18 px margin gives 342 px.
		int margin = DensityUtil.dip2px(this.context, 6.0F);
		// All six cards share this one LayoutParams object, so changing it changes every card.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.width = outMetrics.widthPixels / 3 - margin;
		// Exactly six cards are added, whatever priceParityList holds.
		for (int i = 0; i < 6; i++) {
			item_contrast_layout = LayoutInflater.from(this.context).inflate(
					R.layout.item_price_parity, null);

			// These fields are overwritten on each pass, so afterwards they refer to the sixth
			// card's views.
			price_parity_img = (ImageView) item_contrast_layout.findViewById(R.id.price_parity_img);
			price_parity_name = (TextView) item_contrast_layout.findViewById(R.id.price_parity_name);
			price_parity_money = (TextView) item_contrast_layout.findViewById(R.id.price_parity_money);
			price_parity_merchant = (TextView) item_contrast_layout.findViewById(R.id.price_parity_merchant);

			item_contrast_layout.setLayoutParams(lp);

			contrast_layout.addView(item_contrast_layout);
		}

	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// The inner content window is shown at the same spot as the outer one.
		this.popupWindow.showAtLocation(parent, gravity, x, y);
	}
	
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
		super.showAsDropDown(anchor, xoff, yoff, gravity);
		// The gravity form of showAsDropDown needs API 19, so the inner content window appears
		// only from KitKat on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
		}
	}
	
	// 产看全部
	public void showFullPopupWindow(int gravity, int x, int y,boolean isLocation) {
		// Both overrides anchor on the given view, whose window token the window needs, so the
		// activity's own window is passed.
		View parent = ((Activity) context).getWindow().getDecorView();
		// True shows the window at absolute x and y with gravity; false drops it below the decor
		// view, offset by x and y. Both need context to be an Activity.
		if (isLocation) {
			showAtLocation(parent, gravity, x, y);
		} else {
			showAsDropDown(parent, x, y, gravity);
		}
	}
}

/*
 * Holder contract: bind child views from an item view, then fill them by position.
 */
package com.seldevo.jjhl.adapter.base;

import android.view.View;

public interface IViewHolder {
	void initItemView(View itemView);

	void initItemData(int position);

}

/*
 * Recomputes a colour filter from the drawable state each time that state changes, drawing the
 * chosen tint over the drawable with SRC_ATOP so that only its opaque pixels are coloured.
 */
package com.seldevo.jjhl.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose drawable darkens while pressed and turns grey when disabled.
 */
public class TintableImageView extends ImageView {

    /**
     * ColorStateList takes the first state set that matches, so disabled wins over pressed, and
     * the empty set catches every other state.
     */
    private static final ColorStateList TINT = new ColorStateList(
            new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
            new int[]{0xAAE0E0E0, 0x44000000, 0});

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setColorFilter(TINT.getColorForState(getDrawableState(), 0), PorterDuff.Mode.SRC_ATOP);
    }
}

/*
 * Header view for a PtrFrameLayout pull-to-refresh. The frame calls the PtrUIHandler methods,
 * which switch the hint text and the refresh image for each stage. During a pull,
 * onUIPositionChange moves and scales the image with the pull percent and tells an optional
 * PtrListener whether the header is out or back at rest.
 */
package com.seldevo.jjhl.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevo.jjhl.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class CustomPtrHeader extends LinearLayout implements PtrUIHandler {

    private PtrListener mPtrListener;
    private ImageView ivRefreshPeople;
    private TextView tvRefreshHint;

    public void setPtrListener(PtrListener listener) {
        mPtrListener = listener;
    }

    /**
     * Find all the views in this CustomPtrHeader
     */
    private void assignViews(Context context) {
        // Passing this as root attaches the inflated views to the header at once.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_ptr_header, this);
        ivRefreshPeople = (ImageView) view.findViewById(R.id.iv_refresh_people);
        tvRefreshHint = (TextView) view.findViewById(R.id.tv_refresh_hint);
    }

    public CustomPtrHeader(Context context) {
        this(context, null);
    }

    public CustomPtrHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPtrHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        assignViews(context);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        tvRefreshHint.setText("下拉可以刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        tvRefreshHint.setText("下拉可以刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        tvRefreshHint.setText("正在刷新");
        ivRefreshPeople.setImageResource(R.drawable.app_refresh_custom_anim);
        // The cast needs the drawable resource to be an animation list; a new drawable is set and
        // started on each refresh.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivRefreshPeople.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        tvRefreshHint.setText("刷新成功");
        // Putting back a still image ends the visible animation.
        ivRefreshPeople.setImageResource(R.drawable.app_refresh_people_0);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Capped at 1, so pulling past the refresh height (e.g. 1.5) acts as 1 and the image grows
        // no larger than 0.8.
        final float percent = Math.min(1, ptrIndicator.getCurrentPercent());

        // While refreshing, the hint set in onUIRefreshBegin stays.
        if (!frame.isRefreshing()) {
            if (percent >= 1) {
                tvRefreshHint.setText("松手可以刷新");
            } else {
                tvRefreshHint.setText("下拉可以刷新");
            }
        }
        // When a listener is set, each position change calls one of its methods: complete at 0 or
        // less, prepare otherwise. The listener therefore hears it many times per pull.
        if (percent <= 0) {
            if (mPtrListener != null) {
                mPtrListener.onUIRefreshComplete();
            }
        } else {
            if (mPtrListener != null) {
                mPtrListener.onUIRefreshPrepare();
            }
        }

        // Translation is percent times the integer resource; e.g. percent 0.5 gives half of it and
        // a scale of 0.4, and percent 0 shrinks the image to nothing.
        ivRefreshPeople.setTranslationX(percent * getResources().getInteger(R.integer.ptr_anim_translation_x));
        ivRefreshPeople.setScaleX(percent * 0.8f);
        ivRefreshPeople.setScaleY(percent * 0.8f);
    }

    public interface PtrListener {
        void onUIRefreshPrepare();

        void onUIRefreshComplete();
    }
}

/*
 * Shows images full screen. The "imgUrls" string list from the intent feeds a pager adapter that
 * builds one ImageView per page, and the pager then opens at "imgPosition", or 0 when that extra
 * is absent.
 */
package com.seldevo.jjhl.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.application.MallApplication;

import java.util.List;

/**
 * 查看大图: imgUrls, 从imgPosition开始
 */
public class LookImageActivity extends BaseActivity {
    private ViewPager vpLookImage;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_look_image);
    }

    @Override
    protected void initView() {
        setTitleText("查看图片");
        vpLookImage = (ViewPager) findViewById(R.id.vp_look_image);
    }

    @Override
    protected void initData() {
        // The adapter captures this list, so its size fixes the page count for as long as the
        // screen lives.
        final List<String> imgUrls = getIntent().getStringArrayListExtra("imgUrls");
        vpLookImage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its ImageView. instantiateItem returns the view it added,
                // and destroyItem removes that same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(LookImageActivity.this);
                imageLoader.displayImage(imgUrls.get(position), imageView, MallApplication.options);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter because the pager needs its page count before it can move.
        // With three URLs and imgPosition 2, the third image shows first.
        vpLookImage.setCurrentItem(getInt("imgPosition", 0));
    }
}

// Stand-in for ConvenientBanner 1.x's ConvenientBanner (the library is not served).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Only DefaultTransformer and DepthPageTransformer exist in this stub; the library's
     * Transformer enum lists many more effects, such as AccordionTransformer and
     * CubeInTransformer.
     */
    public enum Transformer {
        DefaultTransformer, DepthPageTransformer
    }

    private ViewPager viewPager;
    private LinearLayout dots;
    private int[] indicatorRes;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(dots, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        viewPager.setAdapter(new CBPageAdapter<T>(holderCreator, datas));
        if (indicatorRes != null) {
            setPageIndicator(indicatorRes);
        }
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] res) {
        indicatorRes = res;
        dots.removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, 0, pad, 0);
            dots.addView(dot);
        }
        updateDots();
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(Transformer transformer) {
        // Any transformer other than DepthPageTransformer clears the page transformer here, so
        // pages slide without an effect.
        viewPager.setPageTransformer(false, transformer != Transformer.DepthPageTransformer ? null
                : new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The page leaving to the left stays in place, fading and shrinking under the next one.
                boolean leaving = position < 0 && position > -1;
                float scale = leaving ? 0.75f + 0.25f * (1 + position) : 1f;
                page.setAlpha(leaving ? 1 + position : 1f);
                page.setTranslationX(leaving ? -position * page.getWidth() : 0f);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
        return this;
    }

    private void updateDots() {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(
                    indicatorRes[i == viewPager.getCurrentItem() ? 1 : 0]);
        }
    }
}

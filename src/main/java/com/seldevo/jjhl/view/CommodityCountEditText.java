/*
 * Builds a quantity stepper from a minus button, a number field and a plus button, inflated from a
 * layout and sized from styled attributes. A click on either button reads the field and steps the
 * number, keeping it at least 1 and at most an optional maximum. It then reports the number to an
 * OnCommodityCount callback and writes it back, which fires any text watchers added through the
 * watcher methods.
 */
package com.seldevo.jjhl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.utils.DensityUtil;
import com.seldevo.jjhl.utils.ShowShoppingNumberUtil;

public class CommodityCountEditText extends LinearLayout implements TextWatcher, View.OnClickListener {

    /**
     * Pixel sizes read from the styled attributes in the constructor, before assignViews uses
     * them.
     */
    private int buttonSize;
    private int editTextSize;
    private TintableImageView tivCountMinus;
    private EditText etCommodityCount;
    private TintableImageView tivCountPlus;
    private TextWatcher mTextWatcher;
    private OnCommodityCount onCommodityCount;
    /**
     * Upper bound for the plus button; 0, the default, means no bound.
     */
    private int maxCount;


    /**
     * Find all the views in this CommodityCountEditText
     */
    private void assignViews(View root) {
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        // The field is 1.2 buttons wide and fills the height, e.g. a buttonSize of 40 px gives a
        // 48 px wide field.
        LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams((int) (buttonSize * 1.2), ViewGroup.LayoutParams.MATCH_PARENT);

        tivCountMinus = (TintableImageView) root.findViewById(R.id.tiv_count_minus);
        etCommodityCount = (EditText) root.findViewById(R.id.et_commodity_count);
        tivCountPlus = (TintableImageView) root.findViewById(R.id.tiv_count_plus);

        tivCountMinus.setLayoutParams(buttonLayoutParams);
        tivCountPlus.setLayoutParams(buttonLayoutParams);
        etCommodityCount.setLayoutParams(editTextLayoutParams);
        // editTextSize is in pixels and goes through DensityUtil.px2dip before setTextSize.
        etCommodityCount.setTextSize(DensityUtil.px2dip(getContext(), editTextSize));
        etCommodityCount.setSingleLine();
        etCommodityCount.addTextChangedListener(this);
        tivCountMinus.setOnClickListener(this);
        tivCountPlus.setOnClickListener(this);
    }

    public void addTextChangedListener(TextWatcher watch) {
        etCommodityCount.addTextChangedListener(watch);
    }

    /**
     * Only the watcher set here is tracked, so each call swaps the old one for the new one, while
     * watchers from addTextChangedListener stay attached.
     */
    public void setTextChangedListener(TextWatcher watch) {
        etCommodityCount.removeTextChangedListener(mTextWatcher);
        mTextWatcher = watch;
        etCommodityCount.addTextChangedListener(watch);
    }


    public void setCommodityCountInterface(OnCommodityCount commodityCount) {
        onCommodityCount = commodityCount;
    }

    public void removeTextChangedListener(TextWatcher watch) {
        etCommodityCount.removeTextChangedListener(watch);
    }

    /**
     * Create an instance.
     */
    public CommodityCountEditText(Context context) {
        this(context, null);
    }

    public CommodityCountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityCountEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray arr =
                context.obtainStyledAttributes(attrs, R.styleable.CommodityCountEditText, defStyle, 0);
        // The dimension resources supply the defaults.
        buttonSize = arr.getDimensionPixelSize(R.styleable.CommodityCountEditText_ccet_button_size,
                getResources().getDimensionPixelSize(R.dimen.back_image_width_normal));
        editTextSize = arr.getDimensionPixelSize(R.styleable.CommodityCountEditText_ccet_text_size,
                getResources().getDimensionPixelSize(R.dimen.text_size_small));
        arr.recycle();

        // Inflating against this without attaching gives the root LinearLayout params; the
        // children are wired in assignViews and addView attaches the root last.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_commodity_count_edittext, this, false);

        assignViews(view);

        addView(view);
    }

    /**
     * set the value of CommodityCountEditText
     */
    public void setCommodityCount(int count) {
        // setText fires the watchers on the field too.
        etCommodityCount.setText(count + "");
    }

    /**
     * get the value of CommodityCountEditText
     */
    public int getCommodityCount() {
        // Needs the field to hold a decimal integer, else Integer.valueOf throws
        // NumberFormatException.
        return Integer.valueOf(etCommodityCount.getText().toString());
    }

    /**
     * get the max value of CommodityCountEditText
     */
    public int getCommodityMaxCount() {
        return maxCount;
    }

    /**
     * set the max value of CommodityCountEditText
     */
    public void setCommodityMaxCount(int maxCount) {
        // A value below 1 only disables the plus button and keeps the earlier maxCount, e.g.
        // setting 5 then 0 leaves maxCount at 5 with plus disabled.
        if (maxCount < 1) {
            tivCountPlus.setEnabled(false);
        } else {
            this.maxCount = maxCount;
        }
    }

    /**
     * Also re-enables the plus button that setCommodityMaxCount may have disabled.
     */
    public void setInputBoxEnable(boolean en) {
        etCommodityCount.setEnabled(en);
        tivCountMinus.setEnabled(en);
        tivCountPlus.setEnabled(en);
    }

    /**
     * Leaves both buttons as they are.
     */
    public void setInputEditEnable(boolean en) {
        etCommodityCount.setEnabled(en);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        // An empty field counts as 1, so minus keeps 1 and plus gives 2. The count stays between 1
        // and maxCount (no upper bound while maxCount is unset).
        if (TextUtils.isEmpty(etCommodityCount.getText().toString())) {
            etCommodityCount.setText("1");
        }
        int shoppingNumber = Integer.valueOf(etCommodityCount.getText().toString());
        switch (v.getId()) {
            case R.id.tiv_count_minus:
                if (shoppingNumber > 1) {
                    shoppingNumber--;
                }
                break;
            case R.id.tiv_count_plus:
                // A maxCount below 1 means no bound; e.g. with maxCount 3, a field of 3 stays 3
                // and a field of 2 becomes 3.
                if (maxCount < 1 || shoppingNumber < maxCount) {
                    shoppingNumber++;
                }
                break;
        }
        // The callback gets the new number before the field shows it, so the text watchers fire
        // after it.
        if (onCommodityCount != null) {
            onCommodityCount.onCommodityCounts(shoppingNumber);
        }

        etCommodityCount.setText(shoppingNumber + "");
        ShowShoppingNumberUtil.showNumber();
    }

    /**
     * Receives the number each button click produces, even when it did not change, e.g. minus at 1
     * reports 1.
     */
    public interface OnCommodityCount {
        void onCommodityCounts(int count);

    }
}

package com.seldevo.jjhl.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.view.jumpingbeans.JumpingBeans;

import java.lang.reflect.Method;

/**
 * Placeholder that shows loading or error states in place of a bound content view, hiding that
 * view meanwhile.
 */
public class GeneralEmptyView extends RelativeLayout {

    private ProgressBar pbEmptyLoading;
    private TextView tvEmptyHint;
    private Button btnEmptyReload;
    private Button btn_empty_to_set;

    private View mBindView;

    public GeneralEmptyView(Context context) {
        this(context, null);
    }

    public GeneralEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeneralEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * View initialization
     */
    private void init() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_general_empty_view, this, false);

        pbEmptyLoading = (ProgressBar) emptyView.findViewById(R.id.pb_empty_loading);
        tvEmptyHint = (TextView) emptyView.findViewById(R.id.tv_empty_hint);
        btnEmptyReload = (Button) emptyView.findViewById(R.id.btn_empty_reload);
        btn_empty_to_set = (Button) emptyView.findViewById(R.id.btn_empty_to_set);

        addView(emptyView);

        // Hidden until bindView, loading or a failure call shows it.
        setVisibility(GONE);
    }

    /**
     * view to bind display
     *
     * @param bindView view to be display
     */
    public void bindView(View bindView) {
        // Binding shows the placeholder at once, even before loading is called.
        mBindView = bindView;
        setVisibility(VISIBLE);
    }

    public void unBindView() {
        mBindView = null;
        setVisibility(GONE);
    }

    /**
     * show loading animation
     */
    public void loading() {
        loading(null);
    }

    /**
     * show loading animation
     *
     * @param loadHintText the hint of loading
     */
    public void loading(String loadHintText) {
        if (mBindView != null) {
            mBindView.setVisibility(GONE);
        }

        setVisibility(VISIBLE);
        // INVISIBLE keeps the buttons' space, so the layout does not shift between loading and
        // failure states.
        btnEmptyReload.setVisibility(INVISIBLE);
        btn_empty_to_set.setVisibility(INVISIBLE);
        pbEmptyLoading.setVisibility(VISIBLE);
        tvEmptyHint.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(loadHintText)) {
            tvEmptyHint.setText(loadHintText);
        } else {
            tvEmptyHint.setText(getResources().getString(R.string.empty_view_loading_text));
        }
        // Dots are appended to the text set just above, so this must follow setText.
        JumpingBeans.with(tvEmptyHint)
                .appendJumpingDots()
                .build();
    }

    /**
     * data load succeed
     */
    public void loadSuccess() {
        setVisibility(GONE);

        // With nothing bound, only the placeholder is hidden.
        if (mBindView != null) {
            mBindView.setVisibility(VISIBLE);
        }
    }

    /**
     * data load failed
     */
    public void loadFailure() {
        loadFailure(getResources().getString(R.string.lab_server_error), null);
    }

    /**
     * data load failed
     *
     * @param loadFailureHintText hint when load data failed
     * @param reloadHintText      reload hint
     */
    public void loadFailure(String loadFailureHintText, String reloadHintText) {
        // Must run first: it makes the settings button visible, and the next line hides it again.
        loadFailureForNetwork(loadFailureHintText, reloadHintText);
        btn_empty_to_set.setVisibility(GONE);
    }

    /**
     * data load failed for network
     */
    public void loadFailureForNetwork() {
        loadFailureForNetwork(null, null);
    }

    /**
     * data load failed for network
     *
     * @param loadFailureHintText hint when load data failed
     * @param reloadHintText      reload hint
     */
    public void loadFailureForNetwork(String loadFailureHintText, String reloadHintText) {
        if (mBindView != null) {
            mBindView.setVisibility(GONE);
        }

        setVisibility(VISIBLE);
        btnEmptyReload.setVisibility(VISIBLE);
        btn_empty_to_set.setVisibility(VISIBLE);
        pbEmptyLoading.setVisibility(GONE);
        tvEmptyHint.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(loadFailureHintText)) {
            tvEmptyHint.setText(loadFailureHintText);
        } else {
            tvEmptyHint.setText(R.string.lab_network_error);
        }

        if (!TextUtils.isEmpty(reloadHintText)) {
            btnEmptyReload.setText(reloadHintText);
        } else {
            btnEmptyReload.setText(R.string.empty_view_reload_text);
        }
    }

    /**
     * reload button clicked
     *
     * @param base       The object that the callback method is called
     * @param method     callback method name
     * @param parameters callback method parameters
     */
    public void clickRefreshButton(final Object base, final String method, final Object... parameters) {
        // Each call replaces the previous click listener; the arguments are fixed when the
        // listener is set.
        btnEmptyReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The public method is found by name and argument count, so an int parameter
                // takes an Integer argument (invoke unboxes it) and a null argument fits any
                // object parameter.
                try {
                    for (Method hostMethod : base.getClass().getMethods()) {
                        if (hostMethod.getName().equals(method) && hostMethod.getParameterTypes().length == parameters.length) {
                            hostMethod.setAccessible(true);
                            hostMethod.invoke(base, parameters);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * setting button clicked
     *
     * @param base       The object that the callback method is called
     * @param method     callback method name
     * @param parameters callback method parameters
     */
    public void clickSettingButton(final Object base, final String method, final Object... parameters) {
        // Works like clickRefreshButton, for the settings button.
        btn_empty_to_set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    for (Method hostMethod : base.getClass().getMethods()) {
                        if (hostMethod.getName().equals(method) && hostMethod.getParameterTypes().length == parameters.length) {
                            hostMethod.setAccessible(true);
                            hostMethod.invoke(base, parameters);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

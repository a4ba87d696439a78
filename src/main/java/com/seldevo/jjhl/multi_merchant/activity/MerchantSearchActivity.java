/*
 * Merchant search screen: a custom title bar with a back button, an input box and a confirm button
 * sit above a MerchantListFragment. Pressing confirm passes the typed text to the fragment's
 * getMerchantList. A TextWatcher keeps confirm enabled only while the box has text. initData
 * prefills the box from the inputKey value, which defaults to an empty string.
 */
package com.seldevo.jjhl.multi_merchant.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.multi_merchant.fragment.MerchantListFragment;
import com.seldevo.jjhl.utils.FragmentUtils;

public class MerchantSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private LinearLayout llTitleBack;
    private ImageView ivTitleBack;
    private EditText etSearchInputBox;
    private Button btnSearchConfirm;

    /**
     * Created with the activity, so the same instance is placed in fl_merchant_list and later
     * receives the search keys.
     */
    private MerchantListFragment merchantListFragment = new MerchantListFragment();

    private void assignViews() {
        llTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        ivTitleBack = (ImageView) findViewById(R.id.iv_title_back);
        etSearchInputBox = (EditText) findViewById(R.id.et_search_input_box);
        btnSearchConfirm = (Button) findViewById(R.id.btn_search_confirm);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_merchant_search);
    }

    @Override
    protected boolean isEnableToolBar() {
        // Turns off the base toolbar because this layout supplies its own title bar with
        // ll_title_back.
        return false;
    }

    @Override
    protected void initView() {
        assignViews();
        FragmentUtils.replaceFragment(this, merchantListFragment, R.id.fl_merchant_list);

    }

    @Override
    protected void initData() {
        llTitleBack.setOnClickListener(this);
        btnSearchConfirm.setOnClickListener(this);
        etSearchInputBox.addTextChangedListener(this);

        // The text is set after the watcher is registered, so the resulting change runs
        // afterTextChanged and the confirm button's enabled state matches the prefilled key.
        String inputKey = getString("inputKey", "");
        etSearchInputBox.setText(inputKey);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_title_back:
                finish();
                break;

            case R.id.btn_search_confirm:
                String inputKey = etSearchInputBox.getText().toString();
                // Sends whatever the box holds; the button is disabled by afterTextChanged
                // whenever the box is empty.
                merchantListFragment.getMerchantList(inputKey);

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        btnSearchConfirm.setEnabled(etSearchInputBox.length() > 0);

    }
}

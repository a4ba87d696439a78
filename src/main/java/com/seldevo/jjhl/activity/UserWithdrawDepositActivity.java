/*
 * Withdraws balance to a chosen bank card after the user confirms with a pay password. initData
 * first asks whether a pay password exists and sends the user to set one if not. The card comes
 * back from UserPayAccountListActivity in onActivityResult. The withdraw button is enabled only
 * when the amount parses and a card label is shown. The amount, card id and password entered in
 * ShowPayPwdDialog go out as WITHDRAW_DEPOSIT.
 */
package com.seldevo.jjhl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.bean.user.bean.vo.UserPayAccountVo;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.utils.SignUtils;
import com.seldevo.jjhl.view.ShowPayPwdDialog;

import java.util.Map;

public class UserWithdrawDepositActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher {

    private RelativeLayout uer_pay_account_list;
    private RelativeLayout userPwd;
    private EditText insert_money_text;
    private RelativeLayout pwd_relative;
    private TextView user_name_text;
    private TextView user_money_text;
    private TextView testView;
    private Button withdraw_deposit_btn;

    private double money = 0;//提现金额
    /**
     * -1 means no card has been chosen; loadMoney refuses to send until onActivityResult sets a
     * real id.
     */
    private int accountId = -1;//选择的银行卡id
    private UserPayAccountVo userPayAccountVo;
    private boolean isShowDialog = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_withdraw_deposit);
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.lab_withdraw_deposit));// 标题

        insert_money_text = (EditText) findViewById(R.id.insert_money_text);
        user_name_text = (TextView) findViewById(R.id.user_name_text);
        user_money_text = (TextView) findViewById(R.id.user_money_text);
        testView = (TextView) findViewById(R.id.testView);
        withdraw_deposit_btn = (Button) findViewById(R.id.withdraw_deposit_btn);
        uer_pay_account_list = (RelativeLayout) findViewById(R.id.uer_pay_account_list);
        uer_pay_account_list.setOnClickListener(this);
        withdraw_deposit_btn.setOnClickListener(this);
        insert_money_text.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        isPayPassword();// 支付密码查询接口
        // Copies the balance from getString, which falls back to "0.0" when no value is given,
        // into shared preferences; insertMoneyText then reads it back.
        sharedPreferencesUtils.saveString("userBalance",getString("userBalance", "0.0"));
        insertMoneyText();//显示提现金额和余额
    }

    private void insertMoneyText() {
        // Compares against the string "0.0" so the default is not prefilled. For example, 0.0
        // leaves the field empty, while 12.5 fills it with "12.5".
        if (!"0.0".equals("" + getDouble("WithdrawMoney", 0.0))) {
            insert_money_text.setText("" + getDouble("WithdrawMoney", 0.0));
        }
        user_money_text.setText(sharedPreferencesUtils.getString("userBalance"));//获取用户余额
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 13 is the request code used when opening UserPayAccountListActivity. resultCode is not
        // checked; only non-null data is used.
        if (requestCode == 13 && data != null) {
            Bundle bundle = data.getBundleExtra("bundleAccount");
            if (bundle.getParcelable("UserPayAccountVo") != null) {
                userPayAccountVo = bundle.getParcelable("UserPayAccountVo");// 获取bundle中的银行卡数据
                user_name_text.setText((userPayAccountVo != null ? userPayAccountVo.getAccountOrg() : null) + ":" + userPayAccountVo.getAccountCard());
                // The card id taken here is the accountId that loadMoney sends.
                accountId = userPayAccountVo.getAccountId(); //获取银行卡id
            }
        }
        // Runs after every result, so the amount and balance are shown again.
        insertMoneyText();//显示提现金额
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uer_pay_account_list://银行卡列表按钮
                startActivityForResult(UserPayAccountListActivity.class, 13);
                break;
            case R.id.withdraw_deposit_btn://提现按钮
                money = Double.parseDouble(insert_money_text.getText().toString());// 提现金额
                // Allowed range is above 0 and below 10000. For example, 0 and 10000 give the
                // out-of-range toast, while 50 opens the password dialog.
                if (10000 > money && money > 0) {
                    ShowPayPwdDialog payPwdDialog = new ShowPayPwdDialog(this);
                    payPwdDialog.showDialog(money, new ShowPayPwdDialog.OkDialog() {
                                @Override
                                public void onClickOk(String payPwd) {
                                    // The withdrawal request is sent only from the dialog's OK,
                                    // with the password the user typed.
                                    loadMoney(payPwd);
                                }

                                @Override
                                public void onClickClose() {

                                }
                            }
                    );
                    isShowDialog = true;
                } else {
                    showShortToast("提现金额超出范围");
                }
                break;
            default:
                break;
        }
    }

    //处理请求返回数据
    public void onEventMainThread(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case WITHDRAW_DEPOSIT:
                showLongToast(success.getMessage());//显示成功信息
                finish();
                break;
            case IS_PAY_PASSWORD:// 支付密码查询接口
                // Any result other than "YES" means no pay password is set. The user is sent to
                // SettingPasswordTypeActivity with settingPwdType 1, and this screen closes.
                if (!((String) success.getResultContent()).equals("YES")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("settingPwdType", 1);
                    startActivity(SettingPasswordTypeActivity.class, bundle);
                    finish();
                }
                break;
        }
    }

    public void onEventMainThread(ResponseFailure failure) {
        switch (failure.getRequestAction()) {
            case WITHDRAW_DEPOSIT:
                showLongToast(failure.getMessage());//显示失败信息
                break;
            case IS_PAY_PASSWORD:
                showLongToast(failure.getMessage());//显示失败信息
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // This runs with the text from before the edit, so afterTextChanged recomputes the button
        // state from the new text.
        int moneyLength = insert_money_text.length();

        if (moneyLength > 0) {
            Bundle bundle = new Bundle();
            try {
                bundle.putDouble("WithdrawMoney", Double
                        .parseDouble(insert_money_text.getText().toString()));
            } catch (NumberFormatException e) {
                moneyLength = 0;// 不是金额(如只有小数点),不能提现
            }
        }
        // A non-empty card label stands in for "a card has been chosen", since it is set only in
        // onActivityResult.
        int bankNumber = user_name_text.length();
        withdraw_deposit_btn.setEnabled(moneyLength > 0 && bankNumber > 0);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Parsing decides validity: an entry such as "." throws, moneyLength drops to 0, and the
        // button stays disabled. The Bundle only receives the parsed value.
        int moneyLength = insert_money_text.length();

        if (moneyLength > 0) {
            Bundle bundle = new Bundle();
            try {
                bundle.putDouble("WithdrawMoney", Double
                        .parseDouble(insert_money_text.getText().toString()));
            } catch (NumberFormatException e) {
                moneyLength = 0;// 不是金额(如只有小数点),不能提现
            }
        }
        int bankNumber = user_name_text.length();
        withdraw_deposit_btn.setEnabled(moneyLength > 0 && bankNumber > 0);
    }

    /**
     * 查询有没有设置支付密码
     */
    protected void isPayPassword() {
        Map<String, Object> param = SignUtils.getParameters();
        // Reads MallApplication.user directly, so a logged-in user is required.
        param.put("userInfo.userId", MallApplication.user.getUserId());// 用户id
        RequestAction.IS_PAY_PASSWORD.parameter.setParameters(param);
        sendPostRequest(RequestAction.IS_PAY_PASSWORD);
    }

    /**
     * 处理提现
     *
     * @param pwd 支付密码
     */
    private void loadMoney(String pwd) {
        // Both an amount and a chosen card are required; otherwise the error toast shows and the
        // button is disabled until the next edit.
        if (money != 0.0 && accountId != -1) {
            Map<String, Object> param = SignUtils.getParameters();
            param.put("userMoneyOut.userId", MallApplication.user.getUserId());// 用户id
            param.put("userMoneyOut.moneyOut", money);// 提现金额
            param.put("userMoneyOut.payPwd", pwd);// 支付密码
            param.put("userMoneyOut.accountId", accountId);// 银行卡id
            // Parameters are stored on the shared WITHDRAW_DEPOSIT constant, so they must be set
            // right before sending.
            RequestAction.WITHDRAW_DEPOSIT.parameter.setParameters(param);
            sendPostRequest(RequestAction.WITHDRAW_DEPOSIT);
        } else {
            showLongToast(getString(R.string.lab_money_error));
            withdraw_deposit_btn.setEnabled(false);
        }
    }
}

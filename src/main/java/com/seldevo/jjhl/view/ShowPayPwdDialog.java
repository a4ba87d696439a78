/*
 * Shows a six-digit payment password prompt in a separate AlertDialog built on each showDialog
 * call, with the amount shown at the top. Typing in the hidden EditText triggers afterTextChanged,
 * which shows one dot image for each character entered. Tapping the dot row brings up the soft
 * keyboard. On confirm, a six-character entry is hashed with MD5Utils and passed to
 * OkDialog.onClickOk; any other length, or the other button, calls onClickClose.
 */
package com.seldevo.jjhl.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.utils.MD5Utils;

/**
 * 支付密码界面（专用）
 *
 */
public class ShowPayPwdDialog extends AlertDialog implements TextWatcher, View.OnClickListener {
    /**
     * Kept for building the inner dialog and for reaching the input method service.
     */
    private Context context;

    private ImageView image_pwd_one;
    private ImageView image_pwd_tow;
    private ImageView image_pwd_three;
    private ImageView image_pwd_four;
    private ImageView image_pwd_five;
    private ImageView image_pwd_six;
    private RelativeLayout userPwd;

    private EditText pwdEdit;
    private TextView pwd_frame_content;
    /**
     * The dialog that is actually shown. This object only supplies the layout inflater and the
     * listener callbacks.
     */
    private AlertDialog alert;
    /**
     * Stays false until every view in showDialog has been found. This guards afterTextChanged
     * against null image views.
     */
    private boolean isShowDialog = false;
    private int type = 0;
    private LinearLayout pwd_linear;
    /**
     * Holds the MD5 of the last confirmed six-character entry.
     */
    private String password;

    public ShowPayPwdDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Each call inflates a new layout and replaces every view field, so the listeners act on the
     * most recently shown dialog. Double's string form is used as is, so 10.0 shows as "10.0" and
     * null shows as "null".
     */
    public void showDialog(Double money, OkDialog okDialog) {
        userPwd = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_password, null);

        pwdEdit = (EditText) userPwd.findViewById(R.id.user_account_pwd_text);

        pwd_frame_content = (TextView) userPwd.findViewById(R.id.pwd_frame_content);//显示文字
        pwd_frame_content.setText("金额(¥): " + money);
        // Registered before the dot images are looked up. isShowDialog, set only at the end, stops
        // early text changes from reaching null fields.
        pwdEdit.addTextChangedListener(this);

        pwd_linear = (LinearLayout) userPwd.findViewById(R.id.pwd_linear);
        pwd_linear.setOnClickListener(this);

        image_pwd_one = (ImageView) userPwd.findViewById(R.id.image_pwd_one);
        image_pwd_tow = (ImageView) userPwd.findViewById(R.id.image_pwd_tow);
        image_pwd_three = (ImageView) userPwd.findViewById(R.id.image_pwd_three);
        image_pwd_four = (ImageView) userPwd.findViewById(R.id.image_pwd_four);
        image_pwd_five = (ImageView) userPwd.findViewById(R.id.image_pwd_five);
        image_pwd_six = (ImageView) userPwd.findViewById(R.id.image_pwd_six);

        // setCancelable(false) stops the back key from closing the dialog, so the only ways out
        // are the two buttons, each of which ends in an OkDialog callback.
        alert = new AlertDialog.Builder(context).setView(userPwd)
                .setCancelable(false)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okDialog.onClickClose();
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The length must be exactly 6. For example, 5 characters goes to
                        // onClickClose and no password is sent.
                        if (pwdEdit.length() == 6) {
                            password = MD5Utils.MD5(pwdEdit.getText().toString());
                            okDialog.onClickOk(password);
                        } else {
                            okDialog.onClickClose();// 密码不足6位,对话框关闭而没有密码
                        }
                    }
                })
                .show();
        alert.setCanceledOnTouchOutside(false);
        isShowDialog = true;
    }

    /**
     * The caller's result callback, invoked exactly once for each button press.
     */
    public interface OkDialog {
        void onClickClose();

        void onClickOk(String password);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isShowDialog) {
            // First hides all six dots, then shows the first pwdLength of them in order. For
            // example, a length of 3 leaves dots one to three visible, and 0 leaves none.
            int pwdLength = pwdEdit.length();
            image_pwd_one.setVisibility(View.INVISIBLE);
            image_pwd_tow.setVisibility(View.INVISIBLE);
            image_pwd_three.setVisibility(View.INVISIBLE);
            image_pwd_four.setVisibility(View.INVISIBLE);
            image_pwd_five.setVisibility(View.INVISIBLE);
            image_pwd_six.setVisibility(View.INVISIBLE);
            if (pwdLength > 0) {
                image_pwd_one.setVisibility(View.VISIBLE);
                if (pwdLength > 1) {
                    image_pwd_tow.setVisibility(View.VISIBLE);
                    if (pwdLength > 2) {
                        image_pwd_three.setVisibility(View.VISIBLE);
                        if (pwdLength > 3) {
                            image_pwd_four.setVisibility(View.VISIBLE);
                            if (pwdLength > 4) {
                                image_pwd_five.setVisibility(View.VISIBLE);
                                if (pwdLength > 5) {
                                    image_pwd_six.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Bound to the dot row. It asks the input method to show the keyboard for the hidden EditText,
     * because the user only sees the dots.
     */
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(pwdEdit, 0);
    }
}

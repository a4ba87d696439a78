/*
 * TextView that masks the middle of a phone number, keeping the first 3 and last 4 characters. For
 * example, "12345678901" is shown as "123****8901".
 */
package com.seldevo.jjhl.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 隐藏手机号中间位数的TextView
 *
 */

public class PhoneNoTextView extends TextView {


    public PhoneNoTextView(Context context) {
        this(context, null);
    }

    public PhoneNoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneNoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overloads setText rather than overriding it, so only calls whose argument is typed as
     * String are masked. Calls with a CharSequence, and text from XML, are shown as is.
     */
    public void setText(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                // For text shorter than 7 characters, substring throws; the catch logs it and
                // finally still shows the text unmasked. For exactly 7 characters, nothing is
                // hidden.
                String hideStr = text.substring(3, text.length() - 4);
                String showStr = "";
                for (int i = 0; i < hideStr.length(); i++) {
                    showStr += "*";
                }
                text = text.substring(0, 3) + showStr + text.substring(text.length() - 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.setText(text);
        }
    }
}

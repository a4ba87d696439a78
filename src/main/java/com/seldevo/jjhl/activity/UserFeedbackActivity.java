/*
 * Sends user feedback. The submit button trims the text and rejects empty input, and it posts the
 * text with the user id only when isLogin passes. Success shows the server's message and closes;
 * failure shows the error and keeps the text.
 */
package com.seldevo.jjhl.activity;

import android.view.View;
import android.widget.EditText;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.activity.base.BaseActivity;
import com.seldevo.jjhl.application.MallApplication;
import com.seldevo.jjhl.http.entity.RequestAction;
import com.seldevo.jjhl.http.entity.ResponseFailure;
import com.seldevo.jjhl.http.entity.ResponseSuccess;
import com.seldevo.jjhl.utils.SignUtils;

import java.util.Map;

/**
 * 意见反馈
 */
public class UserFeedbackActivity extends BaseActivity {
    private EditText etFeedbackContent;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_feedback);
    }

    @Override
    protected void initView() {
        setTitleText("意见反馈");
        etFeedbackContent = (EditText) findViewById(R.id.et_feedback_content);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etFeedbackContent.getText().toString().trim();
                // Trimming first makes whitespace-only text count as empty. The content check
                // comes before isLogin, and the request reads MallApplication.user, so it is sent
                // only when isLogin returns true.
                if (content.isEmpty()) {
                    showShortToast("请输入反馈内容");
                } else if (isLogin()) {
                    Map<String, Object> params = SignUtils.getParameters();
                    params.put("feedBack.userId", MallApplication.user.getUserId());
                    params.put("feedBack.content", content);
                    RequestAction.SUBMIT_USER_FEEDBACK.parameter.setParameters(params);
                    sendPostRequest(RequestAction.SUBMIT_USER_FEEDBACK);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        // The result content is a message string, shown before the screen closes.
        showShortToast((String) success.getResultContent());
        finish();
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
        showShortToast(failure.getMessage());
    }
}

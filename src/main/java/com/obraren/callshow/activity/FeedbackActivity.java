/*
 * Takes a feedback text and posts it to the account API. Empty or blank input is refused with a
 * toast before any request is made. A failed or empty result keeps the screen open so the user can
 * try again, and only a success closes it.
 */
package com.obraren.callshow.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.util.RequestUtil;

import unnamed.ToastUtil;

/**
 * 意见反馈: sends the user's text to the account API.
 */
public class FeedbackActivity extends BaseActivity {

    public static final String PATH_FEEDBACK = "/callshow-account/api/feedback/add";

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.page_title)).setText("意见反馈");
        findViewById(R.id.page_back).setOnClickListener(v -> finish());
        EditText input = findViewById(R.id.feedback_input);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> {
            // The text is trimmed first, so input made only of spaces counts as empty below.
            String content = input.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show("请输入反馈内容");
                return;
            }
            RequestUtil.request(PATH_FEEDBACK, BaseModel.class, params -> params.put("content", content),
                    result -> {
                        // An empty result counts as a failure through orElse(true), so getting no
                        // answer from the request also shows the error toast.
                        if (result.mapToBoolean(BaseModel::isFailure).orElse(true)) {
                            ToastUtil.show("提交失败，请稍后重试");
                        } else {
                            ToastUtil.show("感谢您的反馈");
                            finish();
                        }
                    });
        });
    }
}

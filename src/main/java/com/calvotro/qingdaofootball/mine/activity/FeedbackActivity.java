/*
 * Lets the user type feedback and an optional phone number, then posts them to the feedback
 * endpoint. A text watcher keeps the character counter current and enables the send button only
 * while the content is non-empty. onClick then rejects text that has characters outside the
 * accepted ranges or only whitespace, and closes the screen after a successful post.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    EditText content_editText;

    EditText tel_editText;

    TextView count_textView;

    TextView send_textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initNavigationLayout("意见反馈", 0, "");
        findViewById();
    }

    private void findViewById() {
        content_editText = (EditText) findViewById(R.id.content_editText);
        tel_editText = (EditText) findViewById(R.id.tel_editText);
        count_textView = (TextView) findViewById(R.id.count_textView);
        send_textView = (TextView) findViewById(R.id.send_textView);

        content_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the counter shows the full length, spaces included,
                // and the button state always matches the current text.
                int len = editable.length();
                count_textView.setText(len + "");
                if (content_editText.getText().toString().length() > 0) {
                    send_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    send_textView.setOnClickListener(FeedbackActivity.this);
                } else {
                    send_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    send_textView.setOnClickListener(null);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.send_textView) {
            // The checks run on the trimmed text, but the untrimmed content is what gets sent; for
            // example, "  hi " passes and is posted with its spaces.
            if (containsEmoji(content_editText.getText().toString().trim())) {
                ToastUtil.showToast(FeedbackActivity.this, "内容不能包含特殊符号");
            } else if (content_editText.getText().toString().trim().length() == 0) {
                ToastUtil.showToast(FeedbackActivity.this, "请简要描述您的问题与意见");
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("content", content_editText.getText().toString());
                params.put("platform", "Android");
                // phone_num is added only when something was typed; no format check is done here.
                if (tel_editText.getText().toString().length() > 0) {
                    params.put("phone_num", tel_editText.getText().toString());
                }
                new NetWorkUtils(FeedbackActivity.this).SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showToast(FeedbackActivity.this, "提交成功,感谢你的反馈");
                        finish();
                    }
                }).Post("api/feedback", params);
            }
        }
    }

    /**
     * Returns true as soon as any char fails isEmojiCharacter, so that helper actually lists the
     * accepted characters. Characters beyond the Basic Multilingual Plane, which include most
     * emoji, are stored as two surrogate chars in 0xD800–0xDFFF, outside every accepted range, so
     * such text is rejected. An empty string returns false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }

        return false;
    }

    /**
     * A Java char never exceeds 0xFFFF, so the last range never matches a single char. Control
     * characters other than NUL, tab, LF and CR are also outside the accepted ranges, as are
     * 0xFFFE and 0xFFFF.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
}

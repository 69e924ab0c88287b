/*
 * Gives subclasses one method to fill the shared top bar. The layout set by setContentView must
 * contain the nav ids before that method runs.
 */
package com.calvotro.qingdaofootball.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvotro.qingdaofootball.R;

/**
 * 页面基类：填写顶部导航栏（返回、标题、右侧图标或文字）
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 导航栏在布局中：返回键关闭页面，右侧图标与文字为空时隐藏
     */
    protected void initNavigationLayout(String title, int rightImage, String rightText) {
        findViewById(R.id.nav_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.nav_title_text)).setText(title);
        TextView nav_right_text = findViewById(R.id.nav_right_text);
        nav_right_text.setText(rightText);
        // The icon is drawn to the left of the right text, and 0 means no drawable.
        nav_right_text.setCompoundDrawablesWithIntrinsicBounds(rightImage, 0, 0, 0);
        // rightText must not be null, since its length is read. Image 0 with an empty string hides
        // the right item, as InfoDetailActivity passes.
        nav_right_text.setVisibility(rightImage == 0 && rightText.length() == 0 ? View.GONE : View.VISIBLE);
    }
}

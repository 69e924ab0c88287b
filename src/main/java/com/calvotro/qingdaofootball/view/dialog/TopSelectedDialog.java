/*
 * Dropdown at the top of the screen for switching between two comment lists, received and sent.
 * initView labels two text views and highlights the one that matches content. A tap moves the
 * highlight, reports the tapped label to TopSelectPopListener and closes the dropdown after 200ms.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;

public class TopSelectedDialog extends Dialog {

    private Context mContext;
    private TopSelectPopListener topSelectPopListener;
    /**
     * Label of the list currently shown. Any value other than the first label highlights the
     * second view.
     */
    private String content;

    public TopSelectedDialog(Context context, String content, TopSelectPopListener topSelectPopListener) {
        super(context, R.style.transparent_dialog);
        this.mContext = context;
        this.content = content;
        this.topSelectPopListener = topSelectPopListener;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.topselectpop, null);
        setContentView(view);

        final TextView tv1 = view.findViewById(R.id.tv1);
        final TextView tv2 = view.findViewById(R.id.tv2);
        tv1.setText("收到的评论");
        tv2.setText("发出的评论");
        // The highlight style is bold white text on the green rounded background; the other view
        // keeps its layout styling until a tap resets it.
        if (content.equals("收到的评论")) {
            tv1.getPaint().setFakeBoldText(true);
            tv1.setTextColor(Color.parseColor("#ffffff"));
            tv1.setBackgroundResource(R.drawable.green_radius_2dp);
        } else {
            tv2.getPaint().setFakeBoldText(true);
            tv2.setTextColor(Color.parseColor("#ffffff"));
            tv2.setBackgroundResource(R.drawable.green_radius_2dp);
        }

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv1.getPaint().setFakeBoldText(true);
                tv1.setTextColor(Color.parseColor("#ffffff"));
                tv1.setBackgroundResource(R.drawable.green_radius_2dp);
                tv2.getPaint().setFakeBoldText(false);
                tv2.setTextColor(Color.parseColor("#333333"));
                tv2.setBackground(null);
                // The listener receives the label text itself, so callers must compare it against
                // these two strings.
                topSelectPopListener.onResult(tv1.getText().toString());
                // The delay lets the moved highlight show before the dropdown closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 200);
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv1.getPaint().setFakeBoldText(false);
                tv1.setTextColor(Color.parseColor("#333333"));
                tv1.setBackground(null);
                tv2.getPaint().setFakeBoldText(true);
                tv2.setTextColor(Color.parseColor("#ffffff"));
                tv2.setBackgroundResource(R.drawable.green_radius_2dp);
                topSelectPopListener.onResult(tv2.getText().toString());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 200);
            }
        });

        Window window = getWindow();
        if (window != null) {
            // The window spans the full width at the top, with the rest of the screen dimmed to
            // 40%.
            window.setDimAmount(0.4f);
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            params.width = dm.widthPixels;
            window.setAttributes(params);
        }
    }

    public interface TopSelectPopListener {
        void onResult(String result);
    }
}

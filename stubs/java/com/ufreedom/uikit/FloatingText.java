// Stand-in for the FloatingText library: a text that rises from a view and fades out, drawn in a layer over the activity.
package com.ufreedom.uikit;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatingText {

    private final FloatingTextBuilder builder;
    private FrameLayout layer;

    private FloatingText(FloatingTextBuilder builder) {
        this.builder = builder;
    }

    /** Adds the transparent layer the text floats in to the activity's window. */
    public void attach2Window() {
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        layer = new FrameLayout(builder.activity);
        layer.setClickable(false);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the text centred over the view (moved by the offsets), then lets it rise and fade. */
    public void startFloating(View view) {
        final TextView text = new TextView(builder.activity);
        text.setText(builder.textContent);
        text.setTextColor(builder.textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
        layer.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        layer.getLocationInWindow(origin);
        float textWidth = text.getPaint().measureText(builder.textContent);
        text.setX(at[0] - origin[0] + (view.getWidth() - textWidth) / 2 + builder.offsetX);
        text.setY(at[1] - origin[1] + builder.offsetY);
        text.animate().translationYBy(-2 * builder.textSize).alpha(0f).setDuration(800)
                .withEndAction(() -> {
                    layer.removeView(text);
                    if (layer.getChildCount() == 0) ((ViewGroup) layer.getParent()).removeView(layer);
                }).start();
    }

    public static class FloatingTextBuilder {
        private final Activity activity;
        private int textColor;
        private int textSize;
        private String textContent = "";
        private int offsetX;
        private int offsetY;

        public FloatingTextBuilder(Activity activity) {
            this.activity = activity;
        }

        public FloatingTextBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** Size in pixels. */
        public FloatingTextBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public FloatingTextBuilder textContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public FloatingTextBuilder offsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public FloatingTextBuilder offsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public FloatingText build() {
            return new FloatingText(this);
        }
    }
}

/*
 * Shows a comment input popup with a text field pre-filled from content and hintContent, a send
 * button, and an emoji grid that can replace the keyboard. Construction builds the views, dims the
 * host activity window to half opacity and schedules the soft keyboard; the caller then shows the
 * popup. One isFace flag tracks whether the emoji panel or the keyboard is active, and both the
 * face/keyboard button and a touch on the text field update it. The dismiss handler uses
 * isClickSend to choose the callback: the text goes to onSendContent after a successful send, and
 * to onCancelSendContent on any other dismissal.
 */
package com.calvotro.qingdaofootball.view.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentPop extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private EditTextPopListener editTextPopListener;
    private String content;
    private String hintContent;
    private EditText ed_content;
    private ImageView img_face_or_keyboard;
    private RelativeLayout rv_face;

    /**
     * True while the emoji panel is meant to be shown instead of the keyboard; each tap on the
     * face/keyboard button flips it.
     */
    private boolean isFace = false;
    /**
     * Set only just before a successful send calls dismiss, so the dismiss handler can tell a send
     * from a cancel and skip onCancelSendContent.
     */
    private boolean isClickSend = false;

    // Emoji code points; the last entry is the delete icon resource
    private int[] face_paths = {0x1f44a, 0x1f44c, 0x1f44d, 0x1f44e,
            0x1f44f, 0x1f4aa, 0x1f601, 0x1f60d, 0x1f60f, 0x1f61d, 0x1f62d, 0x1f602,
            0x1f603, 0x1f609, 0x1f612, 0x1f618, 0x1f621, 0x1f620, 0x1f630, 0x1f631, 0x1f633, 0x1f637, 0x1f49a,
            R.mipmap.delete_emiji_logo};

    public CommentPop(Activity activity, String content, String hintContent,
                      EditTextPopListener editTextPopListener) {
        super(activity);
        this.activity = activity;
        this.content = content;
        this.hintContent = hintContent;
        this.editTextPopListener = editTextPopListener;
        initView();
    }

    /**
     * Builds the whole popup in one pass. The touch listener below reads img_face_or_keyboard and
     * rv_face, which are assigned later in this method but before any touch can arrive.
     */
    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.comment_pop_layout, null);
        setContentView(view);

        ed_content = view.findViewById(R.id.ed_content);
        ed_content.setText(content);
        ed_content.setHint(hintContent);
        ed_content.setFocusable(true);
        ed_content.setFocusableInTouchMode(true);
        ed_content.requestFocus();
        // Tapping the text field returns to keyboard mode by hiding the panel, clearing the flag
        // and showing the emoji icon. Returning false lets the EditText still handle the touch
        // itself, so the cursor moves as usual.
        ed_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isFace = false;
                rv_face.setVisibility(View.GONE);
                img_face_or_keyboard.setImageResource(R.mipmap.icon_new_emoji);
                return false;
            }
        });
        img_face_or_keyboard = view.findViewById(R.id.img_face_or_keyboard);
        img_face_or_keyboard.setOnClickListener(this);

        TextView tv_send = view.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);

        rv_face = view.findViewById(R.id.rv_face);
        ViewGroup.LayoutParams params = rv_face.getLayoutParams();
        // LayoutParams height is in raw pixels, so the emoji panel is 835 px tall whatever the
        // screen density.
        params.height = 835;
        rv_face.setLayoutParams(params);

        initFace(view);

        // Lets the popup work with the input method and resize when the keyboard opens, so the
        // input row is not covered by it.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The color's alpha byte is zero, so this background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xcccccc));
        setAnimationStyle(R.style.AnimationCenter);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Dims the host activity while the popup is up; the dismiss listener sets alpha back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                // A back press, an outside touch or any other dismissal that was not a send hands
                // the current text to onCancelSendContent.
                if (!isClickSend)
                    editTextPopListener.onCancelSendContent(ed_content.getText().toString());
            }
        });

        showSoft();
    }

    /**
     * Fills a six-column grid with one cell per face_paths entry: 24 cells, which is 23 emoji
     * followed by the delete cell, in four full rows.
     */
    private void initFace(View view) {
        List<Integer> datas = new ArrayList<>();
        for (int i = 0; i < face_paths.length; i++) {
            datas.add(face_paths[i]);
        }
        RecyclerView faceRecyclerView = view.findViewById(R.id.recyclerView);
        faceRecyclerView.setLayoutManager(new GridLayoutManager(activity, 6));
        faceRecyclerView.setAdapter(new CommonAdapter<Integer>(activity, R.layout.emoticons_item, datas) {
            @Override
            protected void convert(ViewHolder holder, final Integer face, int position) {
                // The cell is an EditText made unfocusable, so tapping it does not move focus away
                // from ed_content.
                EditText item = holder.getView(R.id.item);
                item.setFocusable(false);
                item.setFocusableInTouchMode(false);
                item.setOnClickListener(null);

                ImageView delete_image = holder.getView(R.id.delete_image);
                String facestring = face + "";
                // Emoji are told apart from the delete icon by the decimal length of the value.
                // Every code point here prints with six digits (for example, 0x1f44a is 128074),
                // and the delete branch relies on the resource id printing with a different
                // length.
                if (facestring.length() == 6) {
                    item.setVisibility(View.VISIBLE);
                    delete_image.setVisibility(View.GONE);
                    item.setText(getFaceStringByUnicode(face));
                } else {
                    delete_image.setImageResource(face);
                    item.setVisibility(View.GONE);
                    delete_image.setVisibility(View.VISIBLE);
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inserts the emoji's chars at ed_content's current selection start.
                        ed_content.getText().insert(ed_content.getSelectionStart(), getFaceStringByUnicode(face));
                    }
                });
                //删除图标按钮监听事件
                delete_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends a single DEL key-down to ed_content, so the field handles it like
                        // a backspace at its cursor.
                        KeyEvent event = new KeyEvent(
                                0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                                KeyEvent.KEYCODE_ENDCALL);
                        ed_content.dispatchKeyEvent(event);
                    }
                });
            }
        });
    }

    /**
     * All face_paths code points are above 0xFFFF, so each one becomes a two-char surrogate pair
     * in the text.
     */
    private String getFaceStringByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Runs on a Handler for the current thread 200 ms later instead of during construction, when
     * the popup is not yet showing. toggleSoftInput flips the keyboard's current state rather than
     * forcing it open.
     */
    private void showSoft() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) ed_content.
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_face_or_keyboard:
                // From emoji mode, the tap reopens the keyboard and hides the panel. Otherwise it
                // hides the keyboard and shows the panel 100 ms later, after the keyboard has
                // started to close.
                if (isFace) {
                    showSoft();
                    img_face_or_keyboard.setImageResource(R.mipmap.icon_new_emoji);
                    rv_face.setVisibility(View.GONE);
                } else {
                    Util.hideKeyboard(ed_content);
                    img_face_or_keyboard.setImageResource(R.mipmap.icon_new_keyboard);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rv_face.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
                // Flipped after the branch because each branch tests the old value.
                isFace = !isFace;
                break;
            case R.id.tv_send:
                // Only the length is checked, so text made only of spaces is still sent. Empty
                // text shows a toast and leaves the popup open.
                if (ed_content.getText().toString().length() > 0) {
                    isClickSend = true;
                    editTextPopListener.onSendContent(ed_content.getText().toString());
                    dismiss();
                } else
                    ToastUtil.showToast(activity, "请输入内容");
                break;
        }
    }

    /**
     * onSendContent gets the text from a successful send; onCancelSendContent gets whatever is in
     * the field when the popup closes any other way.
     */
    public interface EditTextPopListener {
        void onSendContent(String content);

        void onCancelSendContent(String content);
    }
}

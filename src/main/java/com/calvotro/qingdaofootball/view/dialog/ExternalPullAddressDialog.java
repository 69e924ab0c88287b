/*
 * Shows a non-cancelable centred dialog for editing an address, with a clear icon and fake-bold
 * text that follow whether the field has any text. OK and Cancel report through
 * ExternalPullAddressDialogListener, and getAddress reads the current text. The close icon
 * dismisses without any callback, and the clear icon empties the field.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

public class ExternalPullAddressDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private EditText ed_address;
    private String address;
    private ImageView img_clear;
    /**
     * Invoked for tv_ok and tv_cancel only; it must not be null if either button is tapped.
     */
    private ExternalPullAddressDialogListener externalPullAddressDialogListener;

    public ExternalPullAddressDialog(Activity activity, String address, ExternalPullAddressDialogListener externalPullAddressDialogListener) {
        super(activity, R.style.DialogCenter);
        this.activity = activity;
        this.address = address;
        this.externalPullAddressDialogListener = externalPullAddressDialogListener;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_external_pull_address, null);
        setContentView(view);

        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        img_clear = view.findViewById(R.id.img_clear);
        img_clear.setOnClickListener(this);

        ed_address = view.findViewById(R.id.ed_address);
        // The text is set before the watcher is attached, so the prefilled address does not change
        // the bold state or the clear icon until the first edit.
        ed_address.setText(address);
        ed_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check is made on every change, so clearing the field, by typing or with
                // img_clear, hides the icon and turns bold off.
                if (ed_address.getText().toString().length() > 0) {
                    ed_address.getPaint().setFakeBoldText(true);
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    ed_address.getPaint().setFakeBoldText(false);
                    img_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = Util.dip2px(activity, 320);
            window.setAttributes(attributes);
        }
        // Back and outside taps do nothing, so the dialog closes only through its three buttons.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_clear:
                ed_address.setText("");
                break;
            // Cancel dismisses first and then calls OnCancel.
            case R.id.tv_cancel:
                dismiss();
                externalPullAddressDialogListener.OnCancel();
                break;
            case R.id.tv_ok:
                // OK calls OnOk before dismissing, so the listener runs while the dialog is still
                // showing and can call getAddress.
                externalPullAddressDialogListener.OnOk();
                dismiss();
                break;
        }
    }

    /**
     * Returns the address currently in the field.
     */
    public String getAddress() {
        // Reads the live field, so it returns whatever is typed at call time, including an empty
        // string after img_clear.
        return ed_address.getText().toString();
    }

    /**
     * Neither callback carries the edited text; read it with getAddress().
     */
    public interface ExternalPullAddressDialogListener {
        void OnOk();

        void OnCancel();
    }
}

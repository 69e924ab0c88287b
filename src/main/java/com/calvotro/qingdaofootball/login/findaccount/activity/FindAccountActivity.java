/*
 * Lets a user look up an existing account by real name and an identity document, then passes any
 * match on to a verification screen. The two text watchers and the document-type dialog callback
 * each rerun the same enable rule. That rule reads the shared card_code_type and both fields, then
 * turns the send button green and clickable or gray and inert. Tapping send posts the three
 * values. A parsed match opens AccountVerificationActivity; the onSuccessMsg path instead offers
 * registration. Both child screens use request code 100, and a returned is_refresh of "yes" is
 * passed back to this screen's caller before it closes.
 */
package com.calvotro.qingdaofootball.login.findaccount.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.login.findaccount.model.FindAccountSuccessModel;
import com.calvotro.qingdaofootball.login.register.activity.RegisterActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectDocumentTypeDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance serves as click listener for both the document-type row and the send button, and
 * receives the label chosen in SelectDocumentTypeDialog through Result.
 */
public class FindAccountActivity extends BaseActivity implements View.OnClickListener, SelectDocumentTypeDialog.SelectDocumentTypeCallBack {


    EditText real_name_editText;
    TextView card_code_type_textView;
    ImageView card_code_type_logo;
    EditText id_card_code_editText;
    TextView send_textView;

    /**
     * Document type code sent to the server and used by the enable rule: "0" for 身份证 (ID card, the
     * default), "1" for 护照 (passport), "2" for any other label the dialog returns.
     */
    String card_code_type = "0";

    /*-------------------------------------------  life cycle start  --------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_account);

        // Sets the navigation bar title to 查找账号 ("find account"), passing 0 and an empty string
        // for the other two arguments.
        initNavigationLayout("查找账号", 0, "");

        initView();

    }


    /*-------------------------------------------  life cycle end  ----------------------------------------*/

    /*-------------------------------------------  init control start  --------------------------------------*/

    /**
     * 初始化视图
     */
    private void initView() {

        real_name_editText = (EditText) findViewById(R.id.real_name_editText);
        // Bolds the name while it is non-empty, then reruns the send-button rule, because a change
        // to the name alone can make the form complete or incomplete.
        real_name_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (real_name_editText.getText().toString().length() > 0) {
                    real_name_editText.getPaint().setFakeBoldText(true);
                } else {
                    real_name_editText.getPaint().setFakeBoldText(false);
                }

                // Under type "0" the number must be exactly 18 characters; other types accept any
                // non-empty number. Example: a two-character name with a 17-character number under
                // "0" gives gray with the listener removed, so taps do nothing; picking 护照 in the
                // dialog then turns it green without further typing.
                if (card_code_type.equals("0")) {
                    if (real_name_editText.getText().toString().length() > 0 && id_card_code_editText.getText().toString().length() == 18) {
                        send_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        send_textView.setOnClickListener(FindAccountActivity.this);
                    } else {
                        send_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        // Removing the listener, not only changing the background, is what stops
                        // findAccount from running on an incomplete form.
                        send_textView.setOnClickListener(null);
                    }
                } else {
                    if (real_name_editText.getText().toString().length() > 0 && id_card_code_editText.getText().toString().length() > 0) {
                        send_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        send_textView.setOnClickListener(FindAccountActivity.this);
                    } else {
                        send_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        send_textView.setOnClickListener(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Taps on the document-type row go to onClick, which opens the selection dialog.
        card_code_type_textView = (TextView) findViewById(R.id.card_code_type_textView);
        card_code_type_textView.setOnClickListener(this);

        card_code_type_logo = (ImageView) findViewById(R.id.card_code_type_logo);

        id_card_code_editText = (EditText) findViewById(R.id.id_card_code_editText);
        // Mirrors the name watcher; both are needed because either field can complete or break the
        // form.
        id_card_code_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (id_card_code_editText.getText().toString().length() > 0) {
                    id_card_code_editText.getPaint().setFakeBoldText(true);
                } else {
                    id_card_code_editText.getPaint().setFakeBoldText(false);
                }

                if (card_code_type.equals("0")) {
                    if (real_name_editText.getText().toString().length() > 0 && id_card_code_editText.getText().toString().length() == 18) {
                        send_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        send_textView.setOnClickListener(FindAccountActivity.this);
                    } else {
                        send_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        send_textView.setOnClickListener(null);
                    }
                } else {
                    if (real_name_editText.getText().toString().length() > 0 && id_card_code_editText.getText().toString().length() > 0) {
                        send_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        send_textView.setOnClickListener(FindAccountActivity.this);
                    } else {
                        send_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        send_textView.setOnClickListener(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watchers use send_textView, which is only looked up here. They run on later text
        // changes, after initView has assigned it.
        send_textView = (TextView) findViewById(R.id.send_textView);
    }

    /*-------------------------------------------  init control end  --------------------------------------*/

    /*-------------------------------------------  call api start  ----------------------------------------*/

    /**
     * 查找账号
     */
    private void findAccount() {

        // Values are sent as typed, with no trimming, together with the current type code.
        Map<String, String> data_map = new HashMap<>();
        data_map.put("real_name", real_name_editText.getText().toString());
        data_map.put("card_code_type", card_code_type);
        data_map.put("id_card_code", id_card_code_editText.getText().toString());

        new NetWorkUtils(FindAccountActivity.this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parses the reply with Gson and copies each field of getResult() into extras. The
                // verification screen receives the user id, the identity data, the telephone and
                // the has_telephone flag.
                FindAccountSuccessModel findAccountSuccessModel = new Gson().fromJson(result, FindAccountSuccessModel.class);

                Intent intent = new Intent(FindAccountActivity.this, AccountVerificationActivity.class);
                intent.putExtra("user_id", findAccountSuccessModel.getResult().getUser_id());
                intent.putExtra("real_name", findAccountSuccessModel.getResult().getReal_name());
                intent.putExtra("card_code_type", findAccountSuccessModel.getResult().getCard_code_type());
                intent.putExtra("id_card_code", findAccountSuccessModel.getResult().getId_card_code());
                intent.putExtra("telephone", findAccountSuccessModel.getResult().getTelephone());
                intent.putExtra("has_telephone", findAccountSuccessModel.getResult().getHas_telephone());

                // Request code 100 is shared with the registration path so onActivityResult
                // handles both the same way.
                startActivityForResult(intent, 100);
            }

            @Override
            public void onSuccessMsg(String errno, String result) {
                // Base handling runs first; this screen then offers to register a new account.
                super.onSuccessMsg(errno, result);

                // The message reads "no usable account yet, register a new one?". OK opens
                // RegisterActivity, and Cancel does nothing, leaving the filled form in place.
                AlertViewDialog alertViewDialog = new AlertViewDialog(FindAccountActivity.this, "提示", "暂无可使用的账号，是否去新注册一个账号？", "确定", "取消");
                alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                    @Override
                    public void onOkListener() {
                        Intent intent = new Intent(FindAccountActivity.this, RegisterActivity.class);
                        startActivityForResult(intent, 100);
                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
                alertViewDialog.show();
            }
        }).Post(Interface.user_find_nc, data_map);

    }

    /*-------------------------------------------  call api end  ------------------------------------------*/

    /*-------------------------------------------  get result start  --------------------------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The checks run left to right, so null data or a missing extra short-circuits before
        // equals is called. Any other result leaves this screen open.
        if (requestCode == 100 && data != null && data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
            Intent intent = new Intent();
            intent.putExtra("is_refresh", "yes");

            // Passes is_refresh "yes" upward with result code 100 and closes this screen, so the
            // caller sees the same refresh signal the child sent.
            setResult(100, intent);
            finish();
        }

    }

    /*-------------------------------------------  get result end  ----------------------------------------*/

    /*-------------------------------------------  onClick start  --------------------------------------*/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_code_type_textView:
                // Shows the up arrow while the dialog is open. The dismiss listener restores the
                // down arrow however the dialog closes.
                card_code_type_logo.setImageResource(R.mipmap.black_up_arrow);
                SelectDocumentTypeDialog selectDocumentTypeDialog = new SelectDocumentTypeDialog(FindAccountActivity.this, FindAccountActivity.this);
                selectDocumentTypeDialog.show();
                selectDocumentTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        card_code_type_logo.setImageResource(R.mipmap.black_down_arrow);
                    }
                });
                break;
            case R.id.send_textView:
                // Only reachable while the enable rule has attached this listener to
                // send_textView.
                findAccount();
                break;
        }
    }

    /*-------------------------------------------  onClick end  ----------------------------------------*/

    /*-------------------------------------------  SelectDocumentTypeDialog CallBack start  ---------------------------------------*/

    @Override
    public void Result(String result) {
        // Shows the chosen label, maps it to a type code, then reruns the enable rule because the
        // length requirement depends on the type. Example: a filled name with a 10-character
        // number is green under 护照 and turns gray after switching back to 身份证.
        card_code_type_textView.setText(result);

        if (result.equals("身份证")) {
            card_code_type = "0";
        } else if (result.equals("护照")) {
            card_code_type = "1";
        } else {
            // Any label other than the two checked ones maps to "2", including one the dialog
            // might add later.
            card_code_type = "2";
        }

        if (card_code_type.equals("0")) {
            if (real_name_editText.getText().toString().length() > 0 && id_card_code_editText.getText().toString().length() == 18) {
                send_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                send_textView.setOnClickListener(FindAccountActivity.this);
            } else {
                send_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                send_textView.setOnClickListener(null);
            }
        } else {
            if (real_name_editText.getText().toString().length() > 0 && id_card_code_editText.getText().toString().length() > 0) {
                send_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                send_textView.setOnClickListener(FindAccountActivity.this);
            } else {
                send_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                send_textView.setOnClickListener(null);
            }
        }
    }

    /*-------------------------------------------  SelectDocumentTypeDialog CallBack end  ---------------------------------------*/

}

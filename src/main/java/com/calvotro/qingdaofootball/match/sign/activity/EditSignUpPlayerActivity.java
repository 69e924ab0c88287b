package com.calvotro.qingdaofootball.match.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.match.competition.model.IntentScheduleSerializable;
import com.calvotro.qingdaofootball.match.sign.model.EditSignUpPlayerModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.MultipleChoiceDialog;
import com.calvotro.qingdaofootball.view.dialog.SingleChoiceDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills in or edits one entrant's sign-up information for a role of a team in a competition. The
 * form is built from the properties the server asks for: "single" and "multiple" properties are
 * picked from their options, every other one is typed in. An empty user_id adds a new entrant.
 */
public class EditSignUpPlayerActivity extends BaseActivity implements View.OnClickListener {

    String competition_id, team_id, user_id, role_key, role_name, position;
    LinearLayout linear_properties;
    TextView tv_save;
    List<EditSignUpPlayerModel.ResultBean.PropertiesBean> properties = new ArrayList<>();
    /**
     * The value view of each property, at the same index as in properties: an EditText for typed
     * values, a TextView showing the picked options otherwise.
     */
    List<TextView> valueViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sign_up_player);
        initData();
        initNavigationLayout((Util.isNull(user_id) ? "添加" : "编辑") + (Util.isNull(role_name) ? "" : role_name) + "信息", 0, "");
        linear_properties = findViewById(R.id.linear_properties);
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        participant();
    }

    private void initData() {
        competition_id = getIntent().getStringExtra("competition_id");
        team_id = getIntent().getStringExtra("team_id");
        user_id = getIntent().getStringExtra("user_id");
        role_key = getIntent().getStringExtra("role_key");
        role_name = getIntent().getStringExtra("role_name");
        // Row index in the caller's list, sent back unchanged; only the team sign-up list sends it.
        position = getIntent().getStringExtra("position");
    }

    /**
     * 报名信息项及已填内容
     */
    private void participant() {
        Map<String, String> param = new HashMap<>();
        param.put("team_id", team_id);
        param.put("role_key", role_key);
        // Without user_id the server returns the empty form of a new entrant.
        if (!Util.isNull(user_id)) {
            param.put("user_id", user_id);
        }
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                EditSignUpPlayerModel model = new Gson().fromJson(result, EditSignUpPlayerModel.class);
                properties.clear();
                properties.addAll(model.getResult().getProperties());
                bindProperties();
            }
        }).Get("competition/" + competition_id + "/sign/participant", param);
    }

    private void bindProperties() {
        linear_properties.removeAllViews();
        valueViews.clear();
        for (int i = 0; i < properties.size(); i++) {
            final EditSignUpPlayerModel.ResultBean.PropertiesBean property = properties.get(i);
            View item = getLayoutInflater().inflate(R.layout.item_edit_sign_up_property, linear_properties, false);
            TextView tv_name = item.findViewById(R.id.tv_name);
            tv_name.setText(("1".equals(property.getRequired()) ? "*" : "") + property.getAttribute_name());
            EditText et_value = item.findViewById(R.id.et_value);
            final TextView tv_choice = item.findViewById(R.id.tv_choice);
            if (isChoice(property)) {
                // An option counts as picked when its value is among the property's comma-separated
                // values, e.g. "1,3" picks the options valued 1 and 3.
                List<String> values = Arrays.asList(("" + property.getAttribute_value()).split(","));
                for (EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean option : property.getOptions()) {
                    option.setIsSelected(values.contains(option.getAttribute_value()) ? "1" : "0");
                }
                et_value.setVisibility(View.GONE);
                tv_choice.setVisibility(View.VISIBLE);
                tv_choice.setText(joinSelected(property, true));
                tv_choice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(property, tv_choice);
                    }
                });
                valueViews.add(tv_choice);
            } else {
                et_value.setText(property.getAttribute_value());
                valueViews.add(et_value);
            }
            linear_properties.addView(item);
        }
    }

    private boolean isChoice(EditSignUpPlayerModel.ResultBean.PropertiesBean property) {
        return "single".equals(property.getAttribute_type()) || "multiple".equals(property.getAttribute_type());
    }

    private void choose(final EditSignUpPlayerModel.ResultBean.PropertiesBean property, final TextView tv_choice) {
        if ("single".equals(property.getAttribute_type())) {
            new SingleChoiceDialog(this, property.getAttribute_name(), property.getOptions(), new SingleChoiceDialog.SingleChoiceCallBack() {
                @Override
                public void Value(EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean optionsBean) {
                    tv_choice.setText(joinSelected(property, true));
                }
            }).show();
        } else {
            new MultipleChoiceDialog(this, property.getMax(), property.getMin(), property.getOptions(), new MultipleChoiceDialog.MultipleChoiceCallBack() {
                @Override
                public void Value(List<EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean> optionsBean) {
                    tv_choice.setText(joinSelected(property, true));
                }
            }).show();
        }
    }

    /**
     * Names (names true) or values of the picked options, joined by commas.
     */
    private String joinSelected(EditSignUpPlayerModel.ResultBean.PropertiesBean property, boolean names) {
        StringBuilder builder = new StringBuilder();
        for (EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean option : property.getOptions()) {
            if ("1".equals(option.getIsSelected())) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(names ? option.getAttribute_name() : option.getAttribute_value());
            }
        }
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            save();
        }
    }

    /**
     * 保存报名信息；必填项为空时提示并不提交
     */
    private void save() {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < properties.size(); i++) {
            EditSignUpPlayerModel.ResultBean.PropertiesBean property = properties.get(i);
            String value = isChoice(property) ? joinSelected(property, false) : valueViews.get(i).getText().toString().trim();
            if ("1".equals(property.getRequired()) && value.length() == 0) {
                ToastUtil.showToast(this, (isChoice(property) ? "请选择" : "请填写") + property.getAttribute_name());
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("attribute_key", property.getAttribute_key());
            map.put("attribute_value", value);
            list.add(map);
        }
        Map<String, String> param = new HashMap<>();
        // An existing entrant is updated, a new one is created.
        if (!Util.isNull(user_id)) {
            param.put("_method", "PUT");
            param.put("user_id", user_id);
        }
        param.put("team_id", team_id);
        param.put("role_key", role_key);
        // properties is a JSON array, for example [{"attribute_key":"name","attribute_value":"张三"}].
        param.put("properties", JSON.toJSONString(list));
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                EditSignUpPlayerModel model = new Gson().fromJson(result, EditSignUpPlayerModel.class);
                backWithResult(model.getResult());
            }
        }).Post("competition/" + competition_id + "/sign/participant", param);
    }

    /**
     * One result for every caller: the waiting list reloads on is_refresh (and scrolls down to a
     * newly added entrant on bottom "yes"), the requirement screen reloads on result "yes", and
     * the team sign-up list updates the row at position with the saved entrant.
     */
    private void backWithResult(EditSignUpPlayerModel.ResultBean entrant) {
        ArrayList<IntentScheduleSerializable> check_info_name = new ArrayList<>();
        for (EditSignUpPlayerModel.ResultBean.CheckInfoBean checkInfo : entrant.getCheck_info()) {
            IntentScheduleSerializable item = new IntentScheduleSerializable();
            item.setCheck_info_name(checkInfo.getName());
            item.setCheck_info_state(checkInfo.getState());
            check_info_name.add(item);
        }
        Intent intent = new Intent();
        intent.putExtra("is_refresh", "yes");
        intent.putExtra("bottom", Util.isNull(user_id) ? "yes" : "no");
        intent.putExtra("result", "yes");
        intent.putExtra("role_name", role_name);
        intent.putExtra("position", position);
        intent.putExtra("state", entrant.getState());
        intent.putExtra("nickname", entrant.getNickname());
        intent.putExtra("image", entrant.getImage());
        intent.putExtra("check_info_name", check_info_name);
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Loads a team's kit colour entries for one competition, lets the user edit each one, and submits
 * them. color() requests the entries, shows a rejection reason when the state is 1, and fills
 * propertiesList. Tapping a row opens SelectColorBottomDialog with only the parts (c, p, s) that
 * the row has, and the choice is written back into the same item. isSend runs after the load and
 * after every edit, and enables tv_send only while no present part is "-1". send() builds a nested
 * map keyed by attribute key, POSTs it to the same path, and finishes with result code 2.
 */
package com.calvotro.qingdaofootball.match.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.match.sign.adapter.SignUpColorAdapter;
import com.calvotro.qingdaofootball.match.sign.model.SignUpColorModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.PromptDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectColorBottomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//报名界面-球衣颜色页面
public class SignUpColorActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    SignUpColorAdapter signUpColorAdapter;
    /**
     * Shared by the adapter, the dialog callback, isSend and send. In each item, c, p and s hold
     * colour value strings, or null when the entry lacks that part. A "-1" in any present part
     * blocks submission.
     */
    List<SignUpColorModel.ResultBean.properties> propertiesList = new ArrayList<>();
    /**
     * A team_state of "-1" makes the send button show a confirmation prompt before submitting.
     */
    String competition_id, team_id, team_color,team_state;
    TextView tv_reject_reason;
    TextView tv_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_color_layout);
        initNavigationLayout("球衣颜色", 0, "");
        initData();
        initView();
        color();
    }

    private void initData() {
        competition_id = getIntent().getStringExtra("competition_id");
        team_id = getIntent().getStringExtra("team_id");
        team_state = getIntent().getStringExtra("team_state");
    }

    private void initView() {
        tv_reject_reason = (TextView) findViewById(R.id.tv_reject_reason);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        signUpColorAdapter = new SignUpColorAdapter(propertiesList, new SignUpColorAdapter.OnItemClicker() {
            @Override
            public void OnClick(int position, String c, String p, String s) {
                // "no" marks a part that this kit entry does not have
                String c_value = c, p_value = p, s_value = s;
                // The values handed to the dialog are 0 for a missing part, -1 for "-1", and the
                // parsed number otherwise.
                int jersey, shorts, socks;
                // Counts the parts that are present. For example, c="3", p=null, s="-1" gives size
                // 2, c_value "3", p_value "no", jersey 3, shorts 0 and socks -1.
                int size = 0;

                if (c != null) {
                    if (c.equals("-1")){
                        jersey = -1;
                    }else {
                        jersey = Integer.parseInt(c);
                    }
                    size+=1;
                } else {
                    c_value = "no";
                    jersey = 0;
                }
                if (p != null) {
                    if (p.equals("-1")){
                        shorts = -1;
                    }else {
                        shorts = Integer.parseInt(p);
                    }
                    size+=1;
                } else {
                    p_value = "no";
                    shorts = 0;
                }
                if (s != null) {
                    if (s.equals("-1")){
                        socks = -1;
                    }else {
                        socks = Integer.parseInt(s);
                    }
                    size+=1;
                } else {
                    s_value = "no";
                    socks = 0;
                }
                new SelectColorBottomDialog(SignUpColorActivity.this, size, c_value, p_value, s_value, jersey, shorts, socks, new SelectColorBottomDialog.SelectColorBottomDialogListener() {
                    @Override
                    public void onBack(int jersey, int shorts, int socks) {

                        // Only parts present at click time are written back, so a missing part
                        // stays null and keeps being skipped by isSend and send.
                        if (c != null) {
                            propertiesList.get(position).setC(String.valueOf(jersey));
                        }
                        if (p != null) {
                            propertiesList.get(position).setP(String.valueOf(shorts));
                        }
                        if (s != null) {
                            propertiesList.get(position).setS(String.valueOf(socks));
                        }
                        signUpColorAdapter.notifyDataSetChanged();
                        // Re-evaluates the button after each edit, so picking the last "-1" part
                        // enables submission.
                        isSend();
                    }
                }).show();
            }
        });
        recyclerView.setAdapter(signUpColorAdapter);
        tv_send = (TextView) findViewById(R.id.tv_send);

    }

    /**
     * team_id goes as a parameter, while competition_id is part of the path. send posts to this
     * same path.
     */
    public void color() {
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                SignUpColorModel team_colorList = new Gson().fromJson(result, SignUpColorModel.class);
                // State 1 shows the rejection reason, or "无" when Util.isNull reports error_info
                // empty. Any other state hides the reason view.
                if (team_colorList.getResult().getState()==1){
                    tv_reject_reason.setVisibility(View.VISIBLE);
                    if (!Util.isNull(team_colorList.getResult().getError_info())){
                        tv_reject_reason.setText(String.valueOf("驳回理由："+team_colorList.getResult().getError_info()));
                    }else {
                        tv_reject_reason.setText("驳回理由：无");
                    }
                }else {
                    tv_reject_reason.setVisibility(View.GONE);
                }
                // Rows are appended to propertiesList, not put in its place.
                for (int i = 0; i < team_colorList.getResult().getProperties().size(); i++) {
                    propertiesList.add(team_colorList.getResult().getProperties().get(i));
                }

                signUpColorAdapter.notifyDataSetChanged();
                // Sets the button for the loaded data. An empty list leaves isOk true, so the
                // button is enabled.
                isSend();
            }
        }).Get("competition/" + competition_id + "/sign/team/color", map);
    }


    /**
     * Scans every item and stops at the first present part equal to "-1". For example, items
     * {c:"2",p:"-1"} and {c:"4"} disable the button, while null parts are ignored.
     */
    private void isSend() {
        boolean isOk = true;
        for (int i = 0; i < propertiesList.size(); i++) {
            if ((propertiesList.get(i).getC() != null && propertiesList.get(i).getC().equals("-1")) ||
                    (propertiesList.get(i).getP() != null && propertiesList.get(i).getP().equals("-1")) ||
                    (propertiesList.get(i).getS() != null && propertiesList.get(i).getS().equals("-1"))) {
                isOk = false;
                break;
            }
        }
        if (isOk) {
            // Assigning the listener, or null, is what actually gates submission. The background
            // only changes the look.
            tv_send.setOnClickListener(this);
            tv_send.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        } else {
            tv_send.setOnClickListener(null);
            tv_send.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
        }
    }

    /**
     * Rebuilt on each send. It holds one map per entry, containing the present parts plus a
     * display name for the four known keys.
     */
    List<Map<String,String>> attributeValueMap;
    public void send() {
        attributeValueMap = new ArrayList<>();
        // Keyed by attribute key. For example, entry "a" with c "3" and p "5" becomes
        // {"a":{"c":"3","p":"5"}}. Keys other than the four handled below are left out, and a
        // repeated key keeps the last entry.
        HashMap<String, Map<String, String>> color_map = new HashMap<>();
        for (int i = 0; i < propertiesList.size(); i++) {
            Map<String, String> color_map1 = new HashMap<>();
            Map<String, String> attributeValue = new HashMap<>();
            if (propertiesList.get(i).getC() != null) {
                color_map1.put("c", propertiesList.get(i).getC());
                attributeValue.put("c", propertiesList.get(i).getC());
            }
            if (propertiesList.get(i).getP() != null) {
                color_map1.put("p", propertiesList.get(i).getP());
                attributeValue.put("p", propertiesList.get(i).getP());
            }
            if (propertiesList.get(i).getS() != null) {
                color_map1.put("s", propertiesList.get(i).getS());
                attributeValue.put("s", propertiesList.get(i).getS());
            }
            // "a" and "b" are labelled home (主场) and away (客场). "a_d" and "b_d" get the labels 门主
            // and 门客.
            if (propertiesList.get(i).getAttribute_key().equals("a")) {
                color_map.put("a", color_map1);
                attributeValue.put("name","主场");
            } else if (propertiesList.get(i).getAttribute_key().equals("b")) {
                color_map.put("b", color_map1);
                attributeValue.put("name","客场");
            } else if (propertiesList.get(i).getAttribute_key().equals("a_d")) {
                color_map.put("a_d", color_map1);
                attributeValue.put("name","门主");
            } else if (propertiesList.get(i).getAttribute_key().equals("b_d")) {
                color_map.put("b_d", color_map1);
                attributeValue.put("name","门客");
            }
            attributeValueMap.add(attributeValue);
        }
        // The nested map is turned into text by Util.mapToJson and sent as the team_color form
        // field.
        team_color = Util.mapToJson(color_map);
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        map.put("team_color", team_color);

        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(SignUpColorActivity.this,"提交成功");
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                // Result code 2 and the extra is_refresh="yes" are what the starting activity
                // receives in its result.
                setResult(2, intent);
                finish();

            }
        }).Post("competition/" + competition_id + "/sign/team/color", map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_send:
                // Submits immediately unless team_state is exactly "-1". In that case a prompt
                // warns that the team name and badge become locked.
                if (Util.isNull(team_state)||!team_state.equals("-1")){
                    send();
                }else {
                    new PromptDialog(SignUpColorActivity.this, "提示", "提交报名信息后，参赛球队名称和队徽将被锁定，如需更改请联系赛事主办方或撤回报名重新修改", new PromptDialog.PromptDialogLister() {
                        @Override
                        public void onOk() {
                            // Setting "0" before send means any later tap on this screen skips the
                            // prompt.
                            team_state = "0";
                            send();
                        }
                    }).show();
                }
                break;
        }
    }


}

/*
 * Collects an organisation's registration application and posts it to the server. The user picks a
 * unit type in a bottom dialog, which sets institution_type to "1", "2" or "3"; for "2" and "3" it
 * also binds the tag grid to the mechanism or school list. Each text edit, tag tap and region
 * choice calls isSend, which turns the submit button on or off by attaching or removing its click
 * listener. Tag selections live in the "isSelect" entries of the shared map lists, so the grid
 * adapter, isSend and tags all read the same flags. Submitting builds a form map, adds the chosen
 * tag titles as a JSON array for types other than "1", and closes the screen on success.
 */
package com.calvotro.qingdaofootball.match.settled;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.BottomSelectUnitTypeDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectRegion;
import com.calvotro.qingdaofootball.view.dialog.ShareDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 入驻申请
 */
public class SettledApplyActivity extends BaseActivity implements View.OnClickListener {

    TextView nav_right_text;
    TextView tv_unit_type;
    EditText ed_unit_name;
    EditText ed_contacts_name;
    EditText ed_tel;
    TextView tv_region_name;
    RecyclerView recyclerView;
    TextView tv_send;
    ImageView img_region_arrow;
    RelativeLayout rv_select_label;
    ImageView img_unit_type_arrow;

    ACache aCache;
    /**
     * Index last chosen in the unit-type dialog, handed back to the dialog when it reopens; -1
     * until the user picks. Only 0, 1 and 2 change institution_type in onClick.
     */
    int selectIndex = -1;
    /**
     * Server code for the chosen unit type: empty before any choice, then "1", "2" or "3". isSend,
     * send and tags all branch on it.
     */
    String institution_type = "";
    String[] unitTypes = {"政企单位", "办赛公司", "青训俱乐部", "球场", "其他"};
    String[] schoolTypes = {"小学", "初中", "高中", "大学"};
    /**
     * One map per tag with "id" (its array index as text), "title" and "isSelect" ("0" or "1").
     * Taps change these maps in place, and they are never rebuilt, so selections survive switching
     * between types.
     */
    List<Map<String, String>> mechanism = new ArrayList<>();
    List<Map<String, String>> school = new ArrayList<>();

    /**
     * Region sent with the application. It starts as a preset id, is passed to SelectRegion as the
     * current choice, and is replaced by the id that dialog returns.
     */
    String regionId = "165";
    String regionName = "青岛市";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settled_apply_layout);
        initNavigationLayout("办赛入驻", R.mipmap.black_share_logo, "");
        initData();
        initView();
    }

    private void initData() {
        aCache = ACache.get(this);
        // Builds one unselected map per title. For example, unitTypes yields five maps with ids
        // "0" to "4", all with isSelect "0".
        for (int i = 0; i < unitTypes.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("id", i + "");
            map.put("title", unitTypes[i]);
            map.put("isSelect", "0");
            mechanism.add(map);
        }
        for (int i = 0; i < schoolTypes.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("id", i + "");
            map.put("title", schoolTypes[i]);
            map.put("isSelect", "0");
            school.add(map);
        }
    }

    private void initView() {
        nav_right_text = findViewById(R.id.nav_right_text);
        nav_right_text.setOnClickListener(this);

        tv_unit_type = findViewById(R.id.tv_unit_type);
        tv_unit_type.setOnClickListener(this);
        img_unit_type_arrow = findViewById(R.id.img_unit_type_arrow);
        ed_unit_name = findViewById(R.id.ed_unit_name);
        Util.setEditTextInputSpace(ed_unit_name, 20);
        ed_unit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold while the field holds text, regular once it is emptied.
                if (ed_unit_name.getText().toString().length() > 0) {
                    ed_unit_name.getPaint().setFakeBoldText(true);
                } else {
                    ed_unit_name.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-checks whether the form is complete, so the send button tracks the
                // field contents.
                isSend();
            }
        });
        ed_contacts_name = findViewById(R.id.ed_contacts_name);
        Util.setEditTextInputSpace(ed_contacts_name, 10);
        ed_contacts_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_contacts_name.getText().toString().length() > 0) {
                    ed_contacts_name.getPaint().setFakeBoldText(true);
                } else {
                    ed_contacts_name.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                isSend();
            }
        });
        ed_tel = findViewById(R.id.ed_tel);
        Util.setEditTextInputSpace(ed_tel, 11);
        ed_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_tel.getText().toString().length() > 0) {
                    ed_tel.getPaint().setFakeBoldText(true);
                } else {
                    ed_tel.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                isSend();
            }
        });
        tv_region_name = findViewById(R.id.tv_region_name);
        tv_region_name.setOnClickListener(this);
        img_region_arrow = findViewById(R.id.img_region_arrow);
        rv_select_label = findViewById(R.id.rv_select_label);
        recyclerView = findViewById(R.id.recyclerView);

        // Tags are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = Util.dip2px(SettledApplyActivity.this, 8);
                outRect.bottom = 0;
                // Position modulo 3 gives the column. Column 0 gets no left gap and columns 1 and
                // 2 get 10dp, so a row of three has left gaps of 0, 10 and 10dp. Every item gets
                // 8dp above it.
                if (parent.getChildLayoutPosition(view) % 3 == 0) {//左1
                    outRect.left = Util.dip2px(SettledApplyActivity.this, 0);
                    outRect.right = Util.dip2px(SettledApplyActivity.this, 0);
                } else if (parent.getChildLayoutPosition(view) % 3 == 1 || parent.getChildLayoutPosition(view) % 3 == 2) { //左2|右1左3
                    outRect.left = Util.dip2px(SettledApplyActivity.this, 10);
                    outRect.right = Util.dip2px(SettledApplyActivity.this, 0);
                }
            }
        });

        // No click listener is set here. isSend attaches one only when the form is complete, so
        // the button starts out inert.
        tv_send = findViewById(R.id.tv_send);
    }

    private void send() {
        Map<String, String> map = new HashMap<>();
        map.put("institution_type", institution_type);
        map.put("name", ed_unit_name.getText().toString());
        map.put("apply_user", ed_contacts_name.getText().toString());
        map.put("telephone", ed_tel.getText().toString());
        map.put("region_id", regionId);
        // Type "1" has no tag grid, so the tags field is added only for other types.
        if (!institution_type.equals("1")) {
            map.put("tags", tags());
        }
        // Only success is handled in this callback. It shows a toast and finishes the activity.
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String resultStr) {
                ToastUtil.showToast(SettledApplyActivity.this, "提交成功");
                finish();
            }
        }).Post(Interface.institution_apply, map);
    }

    /**
     * Returns the titles of the tags flagged "1" in the list that matches the type, as a JSON
     * array string. For example, type "2" with 办赛公司 and 球场 selected gives ["办赛公司","球场"]. Any other
     * type gives [].
     */
    private String tags() {
        List<String> tags = new ArrayList<>();
        if (institution_type.equals("2")) {
            for (int i = 0; i < mechanism.size(); i++) {
                if (mechanism.get(i).get("isSelect").equals("1")) {
                    tags.add(mechanism.get(i).get("title"));
                }
            }
        } else if (institution_type.equals("3")) {
            for (int i = 0; i < school.size(); i++) {
                if (school.get(i).get("isSelect").equals("1")) {
                    tags.add(school.get(i).get("title"));
                }
            }
        }
        return JSON.toJSONString(tags);
    }

    CommonAdapter commonAdapter;

    /**
     * Rebinds the grid to the given list with a new adapter each time. Because the adapter works
     * on the list itself, tags chosen earlier in mechanism or school show as selected again when
     * the user switches back.
     */
    private void changeType(List<Map<String, String>> data) {
        commonAdapter = new CommonAdapter<Map<String, String>>(this, R.layout.select_region_item, data) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> entity, int position) {
                TextView region_name = holder.getView(R.id.region_name);
                region_name.setText(entity.get("title"));
                // Selected tags show white bold text on a green background; unselected ones show
                // black regular text on gray.
                if (entity.get("isSelect").equals("1")) {
                    region_name.setTextColor(Color.parseColor("#ffffff"));
                    region_name.getPaint().setFakeBoldText(true);
                    region_name.setBackgroundResource(R.drawable.green_radius_20dp);
                } else {
                    region_name.setTextColor(Color.parseColor("#000000"));
                    region_name.getPaint().setFakeBoldText(false);
                    region_name.setBackgroundResource(R.drawable.f8gray_radius_20dp);
                }
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Flips the tapped tag's flag directly in the shared map, so tags() sees it too.
                // It then re-checks the form and redraws every item to show the new state.
                if (data.get(position).get("isSelect").equals("1")) {
                    data.get(position).put("isSelect", "0");
                } else {
                    data.get(position).put("isSelect", "1");
                }
                isSend();
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(commonAdapter);
    }

    /**
     * Turns the submit button on by giving it this activity as listener and a green background, or
     * off by clearing the listener and showing gray. Type "1" needs both picker labels changed
     * from their prompt text and all three fields non-empty.
     */
    private void isSend() {
        if (institution_type.equals("1")) {
            if (tv_unit_type.getText().toString().equals("请选择单位类型")
                    || ed_unit_name.getText().toString().length() <= 0
                    || ed_contacts_name.getText().toString().length() <= 0
                    || ed_tel.getText().toString().length() <= 0
                    || tv_region_name.getText().toString().equals("请选择所在地区")) {
                tv_send.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                tv_send.setOnClickListener(null);
            } else {
                tv_send.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                tv_send.setOnClickListener(this);
            }
        } else {
            // Every type other than "1", including an empty one, takes this branch. Type "2"
            // checks the mechanism list and anything else checks school. Here at least one
            // selected tag is also required.
            boolean hasTag = false;
            if (institution_type.equals("2")) {
                for (int i = 0; i < mechanism.size(); i++) {
                    if (mechanism.get(i).get("isSelect").equals("1")) {
                        hasTag = true;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < school.size(); i++) {
                    if (school.get(i).get("isSelect").equals("1")) {
                        hasTag = true;
                        break;
                    }
                }
            }
            if (tv_unit_type.getText().toString().equals("请选择单位类型")
                    || !hasTag
                    || ed_unit_name.getText().toString().length() <= 0
                    || ed_contacts_name.getText().toString().length() <= 0
                    || ed_tel.getText().toString().length() <= 0
                    || tv_region_name.getText().toString().equals("请选择所在地区")) {
                tv_send.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                tv_send.setOnClickListener(null);
            } else {
                tv_send.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                tv_send.setOnClickListener(this);
            }
        }

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
                // Opens the share dialog for the application card page, using the share logo and
                // title.
                new ShareDialog(this, Interface.BaseUrl + "/institution/apply/card", R.mipmap.share_settled_logo, "入驻申请", " ").show();
                break;
            case R.id.tv_send:
                send();
                break;
            case R.id.tv_unit_type:
                // The arrow points up while the dialog is open and is turned back down by the
                // dismiss listener below.
                img_unit_type_arrow.setImageResource(R.mipmap.black_up_arrow);
                //底部选择
                BottomSelectUnitTypeDialog dialog = new BottomSelectUnitTypeDialog(this, selectIndex, new BottomSelectUnitTypeDialog.BottomSelectUnitTypeDialogLister() {
                    @Override
                    public void onSelect(int index) {
                        // Indexes 0, 1 and 2 map to codes "1", "2" and "3". For example, index 1
                        // sets "2", shows 机构, binds the grid to mechanism and shows the tag
                        // section. Any other index leaves the type unchanged but still restyles
                        // the label below.
                        selectIndex = index;
                        switch (selectIndex) {
                            case 0:
                                institution_type = "1";
                                tv_unit_type.setText("足协");
                                rv_select_label.setVisibility(View.GONE);
                                break;
                            case 1:
                                institution_type = "2";
                                //切换数据源
                                changeType(mechanism);
                                tv_unit_type.setText("机构");
                                rv_select_label.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                institution_type = "3";
                                //切换数据源
                                changeType(school);
                                tv_unit_type.setText("学校");
                                rv_select_label.setVisibility(View.VISIBLE);
                                break;
                        }
                        tv_unit_type.getPaint().setFakeBoldText(true);
                        tv_unit_type.setTextColor(Color.parseColor("#000000"));
                        // A type change alters whether tags are required, so the button state is
                        // re-checked.
                        isSend();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        img_unit_type_arrow.setImageResource(R.mipmap.black_down_arrow);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_region_name:
                // The region arrow is turned back down only inside onResult.
                img_region_arrow.setImageResource(R.mipmap.black_up_arrow);
                //地区选择
                new SelectRegion(this, regionId, new SelectRegion.SelectRegionCallback() {
                    @Override
                    public void onResult(String id, String name) {
                        // Keeps the returned id for send and as the preset for the next
                        // SelectRegion. The name replaces the prompt text that isSend checks for.
                        regionId = id;
                        regionName = name;
                        img_region_arrow.setImageResource(R.mipmap.black_down_arrow);
                        tv_region_name.setText(regionName);
                        tv_region_name.setTextColor(Color.parseColor("#333333"));
                        tv_region_name.getPaint().setFakeBoldText(true);
                        isSend();
                    }
                }).show();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        Util.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the activity is destroyed, six region-related cache entries (names and region ids)
        // are overwritten with empty strings.
        aCache.put("province_name", "");
        aCache.put("city_name", "");
        aCache.put("county_name", "");
        aCache.put("province_region_id", "");
        aCache.put("select_city_region_id", "");
        aCache.put("county_region_id", "");
    }

}

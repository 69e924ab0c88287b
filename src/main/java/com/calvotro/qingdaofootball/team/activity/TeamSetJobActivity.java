/*
 * Shows a grid of the team's jobs so the user can pick which ones one member holds, then sends
 * that choice to the server. initData reads the team, the member and the job ids they already hold
 * from the intent. getJob then loads the team's jobs into jobData and marks the held ones as
 * selected. Taps in the grid flip an entry's is_selected flag. The OK button gathers the selected
 * values into jobs and asks for confirmation. setManager posts them and returns result code 100 to
 * the caller.
 */
package com.calvotro.qingdaofootball.team.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.team.model.JobsModel;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamSetJobActivity extends BaseActivity implements View.OnClickListener {

    ImageView back;
    TextView ok;

    RecyclerView recyclerView;
    CommonAdapter<Map<String, String>> commonAdapter;
    /**
     * One map per job, with every value stored as a string: is_selected ("0" or "1"), title,
     * value, max and count. The adapter binds straight from this list, so a change replaces the
     * whole map at that index.
     */
    List<Map<String, String>> jobData = new ArrayList<>();
    /**
     * Rebuilt on each OK tap from the selected entries and read later by setManager once the
     * dialog is confirmed.
     */
    List<String> jobs;
    /**
     * Ids of the jobs the member already holds; initData replaces this with the intent extra.
     */
    List<Integer> job_type = new ArrayList<>();

    String team_id;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_job);


        // initData has to run first because getJob reads team_id and job_type. initView creates
        // commonAdapter, which the getJob callback notifies.
        initData();


        initView();

        getJob();
    }

    public void initData() {
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        team_id = intent.getStringExtra("team_id");
        // The extra is cast to List<Integer> without a check; getJob compares each id against the
        // string "value" of every job.
        job_type = (List<Integer>) getIntent().getSerializableExtra("job_type");

    }

    public void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        ok = findViewById(R.id.ok);
        ok.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        // Lays the jobs out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        commonAdapter = new CommonAdapter<Map<String, String>>(this, R.layout.item_job, jobData) {
            @Override
            protected void convert(ViewHolder holder, final Map<String, String> data, int position) {
                TextView tv_job = holder.getView(R.id.tv_job);
                tv_job.setText(data.get("title"));

                ImageView select = holder.getView(R.id.select);
                // Unselected entries get a gray background, plain text and a hidden check mark.
                // Selected ones get a green border, bold text and a visible mark. In both states a
                // max of "0" turns the text light gray.
                if (data.get("is_selected").equals("0")) {
                    tv_job.setBackgroundResource(R.drawable.gray_radius_22dp);
                    if (data.get("max").equals("0")) {
                        tv_job.setTextColor(Color.parseColor("#CCCCCC"));
                    } else {
                        tv_job.setTextColor(Color.parseColor("#222222"));
                    }
                    tv_job.getPaint().setFakeBoldText(false);
                    select.setVisibility(View.INVISIBLE);
                } else {
                    tv_job.setBackgroundResource(R.drawable.green_radius_border_22dp);
                    if (data.get("max").equals("0")) {
                        tv_job.setTextColor(Color.parseColor("#CCCCCC"));
                    } else {
                        tv_job.setTextColor(Color.parseColor("#00A048"));
                    }
                    tv_job.getPaint().setFakeBoldText(true);
                    select.setVisibility(View.VISIBLE);
                }
                // The position is stored in the tag so the click handler knows which jobData slot
                // to replace.
                tv_job.setTag(position);
                tv_job.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        if (data.get("max").equals("0")) {//max为0表示该职务人数已达上限
                            // For example, with title X and count "2" the toast reads
                            // "X的人数已达2人上限", and the selection stays unchanged.
                            ToastUtil.showToast(TeamSetJobActivity.this, data.get("title") + "的人数已达" + data.get("count") + "人上限");
                        } else {

                            // The toggle builds a fresh map that copies title, value, max and
                            // count and flips is_selected. notifyDataSetChanged then rebinds every
                            // cell, so convert picks up the new map.
                            if (data.get("is_selected").equals("0")) {

                                Map<String, String> item = new HashMap<>();
                                item.put("is_selected", "1");
                                item.put("title", data.get("title"));
                                item.put("value", data.get("value"));
                                item.put("max", data.get("max"));
                                item.put("count", data.get("count"));
                                jobData.set(index, item);
                            } else {
                                Map<String, String> item = new HashMap<>();
                                item.put("is_selected", "0");
                                item.put("title", data.get("title"));
                                item.put("value", data.get("value"));
                                item.put("max", data.get("max"));
                                item.put("count", data.get("count"));
                                jobData.set(index, item);
                            }
                            notifyDataSetChanged();
                        }

                    }
                });
            }
        };
        recyclerView.setAdapter(commonAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ok:
                // Rebuilt from scratch so deselected jobs from an earlier tap don't remain; the
                // values keep grid order.
                jobs = new ArrayList<>();
                for (int i = 0; i < jobData.size(); i++) {
                    if (jobData.get(i).get("is_selected").equals("1")) {
                        jobs.add(jobData.get(i).get("value"));
                    }
                }

                // Nothing is sent until the user confirms; cancel just closes the dialog.
                AlertViewDialog alertViewDialog = new AlertViewDialog(this, "确认职务分配", "确定分配该队员的职务吗？", "确定", "取消");
                alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                    @Override
                    public void onCancelListener() {

                    }

                    @Override
                    public void onOkListener() {
                        setManager();
                    }
                });
                alertViewDialog.show();
                break;
        }
    }

    private void getJob() {

        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);

        NetWorkUtils net = new NetWorkUtils(this).Is_Show_Loading(true)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        JobsModel jobsModel = new Gson().fromJson(result, JobsModel.class);

                        // First pass: every job from the response starts unselected.
                        for (int i = 0; i < jobsModel.getResult().size(); i++) {
                            Map<String, String> item = new HashMap<>();
                            item.put("is_selected", "0");
                            item.put("title", jobsModel.getResult().get(i).getTitle());
                            item.put("value", jobsModel.getResult().get(i).getValue());
                            item.put("max", jobsModel.getResult().get(i).getMax());
                            item.put("count", jobsModel.getResult().get(i).getCount());
                            jobData.add(item);
                        }

                        // Second pass: each entry whose value equals a held id becomes selected.
                        // For example, job_type [2, 5] selects the entries with value "2" and "5".
                        for (int j = 0; j < jobData.size(); j++) {
                            for (int k = 0; k < job_type.size(); k++) {
                                if (jobData.get(j).get("value").equals("" + String.valueOf(job_type.get(k)))) {

                                    Map<String, String> item = new HashMap<>();
                                    item.put("is_selected", "1");
                                    item.put("title", jobData.get(j).get("title"));
                                    item.put("value", jobData.get(j).get("value"));
                                    // A held job whose max is "0" gets max "1". It then shows
                                    // active colours and can be deselected, instead of triggering
                                    // the limit toast.
                                    if (jobData.get(j).get("max").equals("0")) {
                                        item.put("max", "1");
                                    } else {
                                        item.put("max", jobData.get(j).get("max"));
                                    }

                                    item.put("count", jobData.get(j).get("count"));
                                    jobData.set(j, item);
                                }
                            }
                        }

                        commonAdapter.notifyDataSetChanged();
                    }
                });
        // GET on team_base + "jobs", with team_id as the only parameter.
        net.Get(Interface.team_base + "jobs", map);
    }

    private void setManager() {
        // fastjson turns the list into a JSON array string, such as ["2","5"]. An empty selection
        // gives "[]".
        String jobsStr = JSON.toJSONString(jobs);
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        map.put("user_id", user_id);
        map.put("jobs", jobsStr);


        NetWorkUtils net = new NetWorkUtils(this).Is_Show_Loading(true)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Intent intent = new Intent();
                        intent.putExtra("is_refresh", "yes");
                        // Result code 100 with is_refresh "yes" is set only in the success
                        // callback, right before closing.
                        setResult(100, intent);
                        finish();
                    }
                });
        net.Post(Interface.team_base + "manager", map);
    }
}

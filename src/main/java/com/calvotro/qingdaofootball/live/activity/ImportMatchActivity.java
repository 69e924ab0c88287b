/*
 * Shows a searchable list of the competitions that belong to the institution passed in the intent,
 * fetched from the competition_search_short endpoint ten rows at a time. The "type" extra decides
 * what a tap does: "match" opens a detail screen for the chosen competition and relays that
 * screen's result back, while any other value returns the competition name and id at once with
 * result code 100. The field start is the shared paging offset: search and pull-to-refresh reset
 * it to 0, load-more raises it by 10, and each request keeps the offset it was sent for so that
 * late responses can be told apart.
 */
package com.calvotro.qingdaofootball.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.adapter.ImportMatchAdapter;
import com.calvotro.qingdaofootball.live.model.ImportMatchModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//
//导入比赛
//
public class ImportMatchActivity extends BaseActivity {
    EditText searchEditText;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    ImportMatchAdapter importMatchAdapter;
    /**
     * Offset of the next page; it stays a multiple of 10 because it is only set to 0, raised by
     * 10, or lowered by 10 after a failed load-more.
     */
    int start = 0;
    /**
     * The same list instance is handed to the adapter in initView, so it is cleared and filled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    List<ImportMatchModel.ResultBean.DataBean> dataBeen = new ArrayList<>();
    TextView no_data_view;
    String institution_type;
    String institution_id;
    /**
     * initData calls equals on this value, so the "type" extra has to be present; "activity"
     * changes only the title, and "match" changes the tap behaviour.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_match_layout);
        // initData must run first because the adapter is built with type, and initView must run
        // before competition, which reads searchEditText and finishes smartRefreshLayout.
        initData();
        initView();
        // Only the first load and a keyboard search pass true to show the loading dialog; refresh
        // and load-more pass false because the refresh header or footer already shows progress.
        competition(true);
    }

    private void initData() {
        institution_id = getIntent().getStringExtra("institution_id");
        institution_type = getIntent().getStringExtra("institution_type");
        type = getIntent().getStringExtra("type");
        if (type.equals("activity")){
            initNavigationLayout("关联赛事", 0, "");
        }else {
            initNavigationLayout("导入比赛", 0, "");
        }
    }

    private void initView() {
        searchEditText = findViewById(R.id.searchEditText);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search restarts at the first page, so its results replace the list
                    // instead of being appended to it.
                    start = 0;
                    competition(true);
                    return true;
                }
                return false;
            }
        });
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                competition(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, after the first page (start 0) the next request asks for start 10,
                // then 20; onFailure steps back by 10 if that page fails.
                start = start + 10;
                competition(false);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        importMatchAdapter = new ImportMatchAdapter(this, type, dataBeen);
        recyclerView.setAdapter(importMatchAdapter);
        importMatchAdapter.setOnItemClickListener(new ImportMatchAdapter.setOnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                if (type.equals("match")){
                    Intent intent = new Intent(ImportMatchActivity.this, ImportMatchDetailActivity.class);
                    intent.putExtra("competition_id", dataBeen.get(position).getCompetition_id());
                    intent.putExtra("competition_name", dataBeen.get(position).getCompetition_name());
                    intent.putExtra("begin_time", dataBeen.get(position).getBegin_time());
                    intent.putExtra("competition_type", dataBeen.get(position).getCompetition_type());
                    intent.putExtra("one_side_count", dataBeen.get(position).getOne_side_count());
                    intent.putExtra("area", dataBeen.get(position).getRegion());
                    // Request code 100 is the one onActivityResult waits for to pass the detail
                    // screen's choice back to this screen's caller.
                    startActivityForResult(intent, 100);
                }else {
                    // For other types the tapped competition is returned directly, and the detail
                    // screen is skipped.
                    Intent intent = new Intent();
                    intent.putExtra("name", dataBeen.get(position).getCompetition_name());
                    intent.putExtra("competition_id", dataBeen.get(position).getCompetition_id());
                    setResult(100, intent);
                    finish();
                }
            }
        });
        no_data_view = findViewById(R.id.no_data_view);
    }


    /**
     * is_loading only controls the loading dialog; the query text, offset and institution filters
     * are read from the current fields each time.
     */
    private void competition(boolean is_loading) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("start", start + "");
        map.put("count", "10");
        map.put("q", searchEditText.getText().toString());
        map.put("belong_id", institution_id);
        map.put("belong_type", institution_type);
        // Captured so the callbacks can compare it with start, which a later search, refresh or
        // load-more may have changed in the meantime.
        final int requestStart = start;
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // A response for an offset that has since been replaced only ends its indicator.
                if (requestStart != start) {
                    if (requestStart == 0) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                ImportMatchModel model = new Gson().fromJson(result, ImportMatchModel.class);
                // A page shorter than 10 rows is treated as the last one; for example, 7 rows at
                // start 20 turn load-more off, and a full page turns it back on.
                if (model.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Because of the check above, start equals requestStart here, so 0 means a
                // first-page response.
                if (start == 0) {
                    // Only a first page clears the list, so a refresh or search replaces the rows
                    // while a later page is appended after them.
                    if (dataBeen.size() > 0) {
                        dataBeen.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                for (int i = 0; i < model.getResult().getData().size(); i++) {
                    dataBeen.add(model.getResult().getData().get(i));
                }
                // The empty view depends on the whole list, not on this page, so an empty later
                // page keeps the earlier rows visible.
                if (dataBeen.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    no_data_view.setVisibility(View.GONE);
                }
                importMatchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back unless a newer request has moved start.
                if (requestStart == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    // Example: a load-more from 10 to 20 fails, start returns to 10, and the next
                    // load-more asks for 20 again; if a refresh has already reset start to 0, it
                    // is left alone.
                    if (requestStart == start) {
                        start = start - 10;
                    }
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // A server error code is handled like a network failure; onFailure does not read
                // the throwable, so passing null is enough.
                onFailure(null);
            }
        }).Get(Interface.competition_search_short, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the detail screen closes without a result; the result code itself is
        // not checked.
        if (data != null && requestCode == 100) {
            // The detail screen's match fields are copied into a new intent and passed to this
            // screen's caller under the same result code 100.
            Intent intent = new Intent();
            intent.putExtra("name", data.getStringExtra("name"));
            intent.putExtra("round", data.getStringExtra("round"));
            intent.putExtra("match_id", data.getStringExtra("match_id"));
            intent.putExtra("home_team_name", data.getStringExtra("home_team_name"));
            intent.putExtra("away_team_name", data.getStringExtra("away_team_name"));
            intent.putExtra("home_clothes_color", data.getStringExtra("home_clothes_color"));
            intent.putExtra("away_clothes_color", data.getStringExtra("away_clothes_color"));
            intent.putExtra("live_id", data.getStringExtra("live_id"));
            setResult(100, intent);
            finish();
        }
    }

}

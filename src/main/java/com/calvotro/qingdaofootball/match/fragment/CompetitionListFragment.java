/*
 * Shows one tab of the competition list as pages of 10 from Interface.competition_list, filtered
 * by step, keyword, type, side count and region. The first load happens in onRealViewLoaded. After
 * that, refreshData, setLocation_id and the load-more footer reset or advance start and call
 * competition. competition builds the query, tags each request with requestSeq and applies only
 * the newest response. That response replaces the list on the first page or appends to it on later
 * pages. isLoad stays false until the first success, and until then refreshData only stores the
 * filters.
 */
package com.calvotro.qingdaofootball.match.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.adapter.MatchListAdapter;
import com.calvotro.qingdaofootball.match.competition.model.CompetitionListModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompetitionListFragment extends LazyFragment {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    /**
     * Offset of the page being requested, moving in steps of 10 that match the count parameter: 0,
     * 10, 20 and so on.
     */
    int start = 0;
    String step = "";
    String keyword = "";
    String region_id = "-1";
    String city_name = "-1";
    String competition_type = "";
    String one_side_count = "";
    List<CompetitionListModel.ResultBean.DataBean> dataBeen = new ArrayList<>();
    /**
     * Shared with MatchListAdapter and cleared before each successful response adds one entry, so
     * it holds at most the latest total count.
     */
    List<Integer> total = new ArrayList<>();
    MatchListAdapter matchListAdapter;
    ACache aCache;
    TextView no_data_view;
    String location_id;
    /**
     * Set on the first successful response; before that, filter changes are stored rather than
     * fetched.
     */
    boolean isLoad;
    /**
     * Incremented for every request; only the response of the latest request is applied.
     */
    int requestSeq = 0;
    public void setStep(String step) {
        this.step = step;
    }
    public void setLocation_id(String location_id) {
        // Once data has loaded, a new location restarts the list from the first page without the
        // loading dialog.
        this.location_id = location_id;
        if (isLoad) {
            start = 0;
            competition(false);
        }
    }
    public void refreshData() {
        start = 0;
        competition(false);
    }
    @Override
    protected int getResId() {
        return R.layout.fragment_recyclerview;
    }
    @Override
    protected void onRealViewLoaded(View root) {
        initView(root);
        aCache = ACache.get(getActivity());
        // Resets both tab flags that refreshData checks, so a flag left at "1" from an earlier
        // screen does not force an extra reload.
        new CacheSharedPreferences(getActivity()).setCompetitionAllTab("0");
        new CacheSharedPreferences(getActivity()).setCompetitionOngoingTab("0");
        // Starts with the keyword last cached under "comSearch", if there is one.
        if (!Util.isNull(aCache.getAsString("comSearch")) && aCache.getAsString("comSearch").length() > 0) {
            keyword = aCache.getAsString("comSearch");
        }
        competition(true);
    }


    private void initView(View root) {
        smartRefreshLayout = root.findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh is turned off here, so start returns to 0 only through refreshData,
        // setLocation_id or the listener below.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(getActivity()));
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
                // Moves to the next page; onFailure takes the 10 back if this request fails and is
                // still the newest.
                start += 10;
                competition(false);
            }
        });


        recyclerView = root.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        matchListAdapter = new MatchListAdapter(getActivity(), dataBeen, total);
        recyclerView.setAdapter(matchListAdapter);

        no_data_view = root.findViewById(R.id.no_data_view);
    }

    /**
     * is_loading only controls the loading dialog; start and the filter fields decide which page
     * is requested.
     */
    private void competition(boolean is_loading) {
        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("count", "10");
        if (!Util.isNull(step)) {
            if (step.equals("only_series")) {//只查询系列赛
                params.put("only_series", "1");
            } else {
                params.put("step", step);
            }
        }
        if (!Util.isNull(keyword)) {
            params.put("keyword", keyword);
        }
        // Blank values, the literal string "null" and the region default "-1" all mean no filter,
        // so those parameters are left out.
        if (!Util.isNull(competition_type) && !competition_type.equals("null")) {
            params.put("competition_type", competition_type);
        }
        if (!Util.isNull(one_side_count) && !one_side_count.equals("null")) {
            params.put("one_side_count", one_side_count);
        }
        if (!Util.isNull(region_id) && !region_id.equals("-1")) {
            params.put("region_id", region_id);
        }
        // Captured per request so the callbacks can tell whether a newer request has been sent
        // since this one.
        final int seq = ++requestSeq;
        new NetWorkUtils(getActivity()).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String body) {
                // A stale response still ends the footer animation but changes no data, so a slow
                // earlier page cannot overwrite a newer filter's results.
                if (seq != requestSeq) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                CompetitionListModel competitionListModel = new Gson().fromJson(body, CompetitionListModel.class);
                // A page shorter than 10 is taken as the last one; for example, 7 results turn
                // load-more off.
                if (competitionListModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // The first page replaces the list and ends the refresh; later pages are appended
                // and end the load-more.
                if (start == 0) {
                    dataBeen.clear();
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                total.clear();
                total.add(competitionListModel.getResult().getTotal());
                for (int i = 0; i < competitionListModel.getResult().getData().size(); i++) {
                    dataBeen.add(competitionListModel.getResult().getData().get(i));
                }
                matchListAdapter.notifyDataSetChanged();
                // The empty view follows the whole list, not the page, so an empty later page
                // keeps the rows already shown.
                if (dataBeen.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    no_data_view.setVisibility(View.GONE);
                }
                isLoad = true;
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server errors take the same rollback path as transport failures.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back, unless a newer request has moved start since.
                if (seq == requestSeq && start > 0) {
                    // For example, a load-more from 20 to 30 that fails brings start back to 20,
                    // so the next load-more asks for 30 again.
                    start -= 10;
                }
                smartRefreshLayout.finishLoadMore();
            }
        }).Get(Interface.competition_list, params);
    }

    /**
     * Compares each new filter with the current one and reloads from the first page with the
     * loading dialog only if something changed or this tab's flag is set.
     */
    public void refreshData(String key_word, String type, String one_side, String checkedId, String city) {
        if (isLoad) {
            boolean refresh = false;
            if (!keyword.equals(key_word)) {
                keyword = key_word;
                refresh = true;
            }
            if (!competition_type.equals(type)) {
                competition_type = type;
                refresh = true;
            }
            if (!one_side_count.equals(one_side)) {
                one_side_count = one_side;
                refresh = true;
            }
            // When the region and city values, old and new, are all empty, they are left alone;
            // otherwise any difference in either one counts as a change.
            if (Util.isNull(checkedId) && Util.isNull(city) && Util.isNull(city_name) && Util.isNull(region_id)) {

            } else {
                if (!city_name.equals(city)) {
                    city_name = city;
                    refresh = true;
                }
                if (!region_id.equals(checkedId)) {
                    region_id = checkedId;
                    refresh = true;
                }
            }
            // Step "3" reads the ongoing-tab flag and the empty step reads the all-tab flag; a
            // flag at "1" is reset and forces a reload even when no filter changed.
            if (step.equals("3")) {//进行中
                if (new CacheSharedPreferences(getActivity()).getCompetitionOngoingTab().equals("1")) {
                    start = 0;
                    new CacheSharedPreferences(getActivity()).setCompetitionOngoingTab("0");
                    competition(true);
                    return;
                }
            } else if (step.equals("")) {
                if (new CacheSharedPreferences(getActivity()).getCompetitionAllTab().equals("1")) {
                    start = 0;
                    new CacheSharedPreferences(getActivity()).setCompetitionAllTab("0");
                    competition(true);
                    return;
                }
            }
            if (refresh) {
                start = 0;
                competition(true);
            }
        } else {
            // Before the first load the values are only stored; onRealViewLoaded's request then
            // uses them, except that the keyword may be replaced by the cached search.
            keyword = key_word;
            competition_type = type;
            one_side_count = one_side;
            city_name = city;
            region_id = checkedId;
        }
    }
}

/*
 * Shows an institution's profile above a paged list of its competitions. onCreate reads the
 * institution id from the intent, builds the views, fetches the profile once into a list header,
 * and fetches the first page of competitions with a loading indicator. The list is a
 * MatchListAdapter wrapped in a HeaderAndFooterWrapper; pull-to-refresh and load-more move the
 * shared start offset in steps of 10 and reuse competition(), whose failure path rolls the offset
 * back. A scroll listener fades the top bar from transparent to opaque white over the bar's own
 * height.
 */
package com.calvotro.qingdaofootball.info.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.info.model.InstitutionInfoModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.competition.adapter.MatchListAdapter;
import com.calvotro.qingdaofootball.match.competition.model.CompetitionListModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.StatusBarUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.FlowLayout;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 校园机构主页
 */
public class SchoolMechanismHomePageActivity extends BaseActivity implements View.OnClickListener {

    ImageView img_back;

    TextView tv_title;

    RelativeLayout rv_nav;

    ImageView img_logo;

    TextView tv_name;
    TextView tv_region;

    FlowLayout flowLayout;

    TextView no_data_view;

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;

    /**
     * Running total of every vertical scroll delta, used as the list's scroll position for the bar
     * fade.
     */
    int scrollY = 0;

    /**
     * Offset of the next page request; it moves in steps of the page size 10, e.g. 0, 10, 20.
     */
    int start = 0;
    String id, institution_type;

    /**
     * Backing list shared by reference with MatchListAdapter; competition() clears it on a first
     * page and appends to it otherwise.
     */
    List<CompetitionListModel.ResultBean.DataBean> dataBeen = new ArrayList<>();
    MatchListAdapter matchListAdapter;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    /**
     * Tag strings from the profile response, turned into chips in the header's FlowLayout.
     */
    List<String> label = new ArrayList<>();

    /**
     * Passed to the adapter by reference; it holds one element, the total from the latest
     * successful page.
     */
    List<Integer> totalList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_mechanism_layout);
        StatusBarUtil.setTranslucentStatus(this);
        initData();
        initView();
        institution_info();
        competition(true);
    }


    private void initData() {
        id = getIntent().getStringExtra("id");
        institution_type = getIntent().getStringExtra("institution_type");
    }


    private void initView() {
        rv_nav = (RelativeLayout) findViewById(R.id.rv_nav);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes the response replace the list instead of appending, and
                // shows no blocking loader because the refresh header is already animating.
                start = 0;
                competition(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset advances before the request; onFailure steps it back if the page
                // fails.
                start += 10;
                competition(false);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        matchListAdapter = new MatchListAdapter(this, dataBeen, totalList);
        initHeaderAndFooter();
        recyclerView.setAdapter(mHeaderAndFooterWrapper);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with a 200 px bar and scrollY 50, scale is 0.25 and alpha is 63 (63.75
                // truncated), so the bar is a quarter-opaque white and the title a quarter-opaque
                // black.
                scrollY += dy;
                int headViewHeight = rv_nav.getHeight();
                if (scrollY <= headViewHeight) {
                    float scale = (float) scrollY / headViewHeight;
                    float alpha = (255 * scale);
                    rv_nav.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    tv_title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                    img_back.setImageResource(R.mipmap.white_back_image);
                } else {
                    rv_nav.setBackgroundResource(R.color.white);
                    tv_title.setTextColor(Color.parseColor("#222222"));
                    img_back.setImageResource(R.mipmap.black_back_image);
                }
            }
        });
    }


    private void initHeaderAndFooter() {
        // The header is inflated with recyclerView as parent only to get its layout params (attach
        // is false); recyclerView is assigned in initView before this call.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(matchListAdapter);
        View headerView = LayoutInflater.from(this).inflate(R.layout.headview_school_mechanism, recyclerView, false);

        // Header views are kept in fields so the network callbacks can fill them later.
        img_logo = headerView.findViewById(R.id.img_logo);
        tv_name = headerView.findViewById(R.id.tv_name);
        tv_region = headerView.findViewById(R.id.tv_region);
        flowLayout = headerView.findViewById(R.id.flowLayout);
        no_data_view = headerView.findViewById(R.id.no_data_view);

        mHeaderAndFooterWrapper.addHeaderView(headerView);
    }


    private void institution_info() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                InstitutionInfoModel institutionInfoModel = new Gson().fromJson(result, InstitutionInfoModel.class);
                GlideLoadUtils.getInstance().GlideImage(SchoolMechanismHomePageActivity.this, institutionInfoModel.getResult().getLogo(), img_logo, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                tv_name.setText(institutionInfoModel.getResult().getName());
                if (!Util.isNull(institutionInfoModel.getResult().getRegion_name())) {
                    tv_region.setText("所在地区：" + String.valueOf(institutionInfoModel.getResult().getRegion_name()));
                } else {
                    tv_region.setText("所在地区：暂未填写");
                }

                // Tags are appended without clearing label, and this method is only called once
                // from onCreate.
                for (int i = 0; i < institutionInfoModel.getResult().getTags().size(); i++) {
                    label.add(institutionInfoModel.getResult().getTags().get(i));
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins and setPadding take pixels, while setTextSize below takes sp.
                layoutParams.setMargins(0, 4, 8, 4);

                for (int i = 0; i < label.size(); i++) {
                    TextView tv = new TextView(SchoolMechanismHomePageActivity.this);
                    tv.setPadding(14, 4, 14, 4);
                    tv.setText(label.get(i));
                    tv.setTextColor(Color.WHITE);
                    tv.setMaxEms(10);
                    tv.setTextSize(11);
                    tv.setSingleLine();
                    tv.setBackgroundResource(R.drawable.transparent_20_radius_12dp);

                    // One LayoutParams instance is shared by every tag view.
                    tv.setLayoutParams(layoutParams);
                    flowLayout.addView(tv, layoutParams);
                }
            }
        }).Get(Interface.institution_info, params);
    }


    private void competition(boolean is_loading) {
        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("count", "10");
        params.put("institution_id", id);
        // Captured so onFailure can tell whether start has moved since this request was sent.
        final int requestStart = start;
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                CompetitionListModel competitionListModel = new Gson().fromJson(result, CompetitionListModel.class);

                // A page of fewer than 10 rows is treated as the last one and turns load-more off;
                // a full page of 10 keeps it on, so a following empty page turns it off.
                if (competitionListModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                // An offset of 0 means a refresh: the old rows are dropped before the new page is
                // appended; otherwise the page is appended after the existing rows.
                if (start == 0) {
                    dataBeen.clear();
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                totalList.clear();
                totalList.add(competitionListModel.getResult().getTotal());
                for (int i = 0; i < competitionListModel.getResult().getData().size(); i++) {
                    dataBeen.add(competitionListModel.getResult().getData().get(i));
                }
                // The wrapper is notified rather than matchListAdapter because the RecyclerView is
                // bound to the wrapper, whose positions include the header.
                mHeaderAndFooterWrapper.notifyDataSetChanged();

                // no_data_view sits inside the header, so the empty message shows below the
                // profile when no competitions exist.
                if (dataBeen.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    no_data_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back unless a newer request has moved start.
                if (requestStart == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    // Example: load-more moves start from 10 to 20, the request fails, and start
                    // returns to 10 so the next load-more asks for offset 20 again.
                    if (requestStart == start) {
                        start -= 10;
                    }
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server error codes are handled like network failures, so the spinner stops and
                // the offset is rolled back; the null argument is not read by onFailure.
                onFailure(null);
            }
        }).Get(Interface.institution_competitions, params);
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so the other views never reach
        // here.
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}

/*
 * Lists institutions that match a search query, ten per page, with pull-to-refresh and load-more.
 * When the view is ready, the query is read from the cache under "searchContent" and school
 * fetches the first page from the institutions endpoint, always with institution_type "3". Pulling
 * down sets the offset to 0 and pulling up adds 10 before calling school again. A request counter
 * makes sure only the newest response changes the data list that the adapter displays. refreshData
 * starts a new search from offset 0, but only after a first successful load.
 */
package com.calvotro.qingdaofootball.info.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.adapter.MechanismListAdapter;
import com.calvotro.qingdaofootball.info.model.InstitutionsModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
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

public class SearchSchoolFragment extends LazyFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Offset sent as "start". It advances by 10 per load-more and is rolled back by 10 when that
     * load fails.
     */
    int start = 0;
    /**
     * Incremented by each call to school. Callbacks compare their own number with it to tell
     * whether they are still current.
     */
    int requestSeq = 0;
    String q;
    MechanismListAdapter mechanismListAdapter;
    Activity mActivity;
    TextView no_data_view;
    ACache mACache;
    /**
     * Becomes true after the first successful response. refreshData does nothing before that.
     */
    boolean is_load = false;

    /**
     * This same instance is passed to the adapter, so the list must be mutated in place rather
     * than replaced.
     */
    List<InstitutionsModel.ResultBean.DataBean> data = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host is not an Activity. mActivity feeds the cache, the views and
        // NetWorkUtils.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Calling equals on q means the argument must be non-null. The stored q may be null when
     * nothing was cached, so the first non-null query always fetches. A repeated query sends
     * nothing. A new one resets start to 0 and passes false to Is_Show_Loading.
     */
    public void refreshData(String q) {
        if (is_load) {
            if (!q.equals(this.q)) {
                this.q = q;
                start = 0;
                school(false);
            }
        }

    }

    @Override
    protected void onRealViewLoaded(View view) {
        // This order matters: school reads q, and its callbacks need the views from initView.
        mACache = ACache.get(mActivity);
        q = mACache.getAsString("searchContent");
        initView(view);
        // This is the only call that passes true to Is_Show_Loading.
        school(true);
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(mActivity));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                school(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after a full first page, start becomes 10, and school requests the next
                // ten.
                start += 10;
                school(false);
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mechanismListAdapter = new MechanismListAdapter(mActivity, data);
        recyclerView.setAdapter(mechanismListAdapter);

        no_data_view = view.findViewById(R.id.no_data_view);

    }

    private void school(boolean is_loading) {
        // Captured first because start may be changed by another pull or by refreshData before
        // this response comes back.
        final int seq = ++requestSeq;
        final int requestStart = start;
        Map map = new HashMap();
        map.put("start", "" + start);
        // The page size of 10 is tied to the +10 step, the -10 rollback and the < 10 end check, so
        // all four must change together.
        map.put("count", "10");
        map.put("institution_type", "3");
        // An empty or missing query omits "q", so only the paging and type parameters are sent.
        if (null != q && q.length() > 0) {
            map.put("q", q);
        }

        new NetWorkUtils(mActivity).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data1) {
                // The response is outdated and discarded. Only a stale load-more finishes its
                // footer; a stale refresh leaves the header for the newer request.
                if (seq != requestSeq) {
                    if (requestStart != 0) {
                        smartRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                InstitutionsModel model = new Gson().fromJson(data1, InstitutionsModel.class);
                // This reads the start the request was sent with. Zero clears and refills the
                // list; anything else appends to it.
                if (requestStart == 0) {
                    if (data.size() > 0) {
                        data.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                for (int i = 0; i < model.getResult().getData().size(); i++) {
                    data.add(model.getResult().getData().get(i));
                }

                // An empty result, for example a first page with no matches, shows the empty view
                // and disables both gestures. After that, only refreshData can search again.
                if (data.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }

                // Fewer than 10 items means the last page. Example: 15 matches give a full page at
                // start 0 and 5 items at start 10, so load-more is disabled. This replaces the
                // enable set just above.
                if (model.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Required because data was modified in place.
                mechanismListAdapter.notifyDataSetChanged();
                is_load = true;

            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back unless a newer request has been sent.
                if (requestStart != 0) {
                    // Example: the load at start 30 fails while still current, so start drops to
                    // 20 and the next pull-up retries 30.
                    if (seq == requestSeq) {
                        start -= 10;
                    }
                    smartRefreshLayout.finishLoadMore();
                } else if (seq == requestSeq) {
                    // Only a current start-0 request finishes the header. The existing list is
                    // kept.
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server errors go through the failure path. The null throwable is never read
                // there.
                onFailure(null);
            }
        }).Get(Interface.institutions, map);
    }

    @Override
    protected int getResId() {
        // initView expects this layout to provide smartRefreshLayout, recyclerView and
        // no_data_view.
        return R.layout.fragment_recyclerview;
    }
}

/*
 * Lists the articles that belong to the association whose id the host AssociationHomePageActivity
 * supplies, ten per page, with endless scrolling. The first page is fetched when the lazy view
 * loads, with the loading indicator shown. Later pages come from the scroll listener, which adds
 * ten to start before each request and stops once the list holds total items. Each response
 * appends its items to the list shared with InfoListAdapter, updates total and totalList, and
 * toggles the empty-state view. A failed later page moves start back, so the next scroll asks for
 * that page again.
 */
package com.calvotro.qingdaofootball.association.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.association.activity.AssociationHomePageActivity;
import com.calvotro.qingdaofootball.info.adapter.InfoListAdapter;
import com.calvotro.qingdaofootball.info.model.InfoListModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.EndlessRecyclerOnScrollListener;
import com.calvotro.qingdaofootball.utils.LoadMoreWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 协会信息
 */
public class InfoFragment extends LazyFragment {

    RecyclerView recyclerView;
    LoadMoreWrapper loadMoreWrapper;
    /**
     * Only grows: each page is appended and nothing in this fragment clears it.
     */
    List<InfoListModel.ResultBean.DataBean> data = new ArrayList<>();
    /**
     * Holds just the latest total from the server. It is cleared and refilled in place, never
     * reassigned, so the instance handed to InfoListAdapter stays the one being updated.
     */
    List<Integer> totalList = new ArrayList<>();
    /**
     * Offset of the most recently requested page: 0, then 10, 20 and so on.
     */
    int start = 0;
    int total = 0;
    InfoListAdapter infoListAdapter;
    String fa_id;
    TextView no_data_view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AssociationHomePageActivity, or this cast throws ClassCastException.
        // fa_id is read here, before onRealViewLoaded, so the first request already has it.
        AssociationHomePageActivity activity = (AssociationHomePageActivity) context;
        fa_id = activity.getFa_id();
    }

    @Override
    protected void onRealViewLoaded(View view) {
        initView(view);
        info(true);
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_recyclerview_load_more;
    }

    private void initView(View view){
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        infoListAdapter = new InfoListAdapter(getActivity(), data, totalList);
        loadMoreWrapper = new LoadMoreWrapper(infoListAdapter);

        recyclerView.setAdapter(loadMoreWrapper);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 1 = loading, 3 = no more data
                loadMoreWrapper.setLoadState(1);
                // Example: with total 23, pages at start 0, 10 and 20 bring the list to 23 items,
                // so the next scroll shows "no more data" instead of asking for start 30.
                if (data.size() == total) {
                    loadMoreWrapper.setLoadState(3);
                } else {
                    start = start + 10;
                    info(false);
                }
            }
        });

        no_data_view = view.findViewById(R.id.no_data_view);
    }

    private void info(boolean is_loading){
        Map<String,String> map = new HashMap<>();
        // Records the offset this request was sent with, because start can move again before the
        // callback runs.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");
        map.put("belong_id", fa_id);
        // belong_id limits the articles to this association, and belong_type is always sent as the
        // same fixed value.
        map.put("belong_type", "2");
        new NetWorkUtils(getActivity()).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {
                InfoListModel model = new Gson().fromJson(response, InfoListModel.class);
                // Every response overwrites total, so the end-of-list check uses the newest count.
                total = model.getResult().getTotal();
                totalList.clear();
                totalList.add(model.getResult().getTotal());

                for (int i = 0; i < model.getResult().getData().size(); i++) {
                    data.add(model.getResult().getData().get(i));
                }
                // The empty view depends on the whole accumulated list, not on this page. It stays
                // hidden once any page has returned items.
                if (data.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    no_data_view.setVisibility(View.GONE);
                }
                // 2 = loading complete
                loadMoreWrapper.setLoadState(2);
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server error codes are handled exactly like a network failure.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back, unless a newer request has moved start since.
                if (requestStart > 0 && start == requestStart) {
                    start -= 10;
                }
                loadMoreWrapper.setLoadState(2);
            }
        }).Get(Interface.articles,map);
    }
}

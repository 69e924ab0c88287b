/*
 * Lists the member institutions of the association whose id the host activity supplies, ten rows
 * per request. The first page loads when onRealViewLoaded runs, with the loading indicator shown.
 * Later pages are fetched when the scroll listener calls onLoadMore, without the indicator. Every
 * page is appended to one list shared with the adapter. start moves forward by ten before each
 * later request, and is_end stops further requests once a short page arrives.
 */
package com.calvotro.qingdaofootball.association.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.association.activity.AssociationHomePageActivity;
import com.calvotro.qingdaofootball.info.adapter.MechanismListAdapter;
import com.calvotro.qingdaofootball.info.model.InstitutionsModel;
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
 * 会员单位：协会下的机构，10 条一页
 */
public class MemberUnitFragment extends LazyFragment {

    RecyclerView recyclerView;
    LoadMoreWrapper loadMoreWrapper;
    List<InstitutionsModel.ResultBean.DataBean> data = new ArrayList<>();
    /**
     * Offset of the next page request. It is 0 for the first page, then 10, 20 and so on as
     * onLoadMore advances it, and onFailure can step it back.
     */
    int start = 0;
    /**
     * Set when a page comes back with fewer than 10 rows, which means the last page was loaded.
     */
    boolean is_end = false;
    MechanismListAdapter mechanismListAdapter;
    String fa_id;
    TextView no_data_view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AssociationHomePageActivity, which holds the association id.
        AssociationHomePageActivity activity = (AssociationHomePageActivity) context;
        fa_id = activity.getFa_id();
    }

    @Override
    protected void onRealViewLoaded(View view) {
        initView(view);
        institutions(true);
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_recyclerview_load_more;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mechanismListAdapter = new MechanismListAdapter(getActivity(), data);
        loadMoreWrapper = new LoadMoreWrapper(mechanismListAdapter);

        recyclerView.setAdapter(loadMoreWrapper);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 1 = loading, 3 = no more data
                loadMoreWrapper.setLoadState(1);
                if (is_end) {
                    loadMoreWrapper.setLoadState(3);
                } else {
                    // start moves before the request so the request reads the new offset. For
                    // example, after the first page start goes from 0 to 10, and the next call
                    // asks for rows 10 to 19.
                    start = start + 10;
                    institutions(false);
                }
            }
        });

        no_data_view = view.findViewById(R.id.no_data_view);
    }

    private void institutions(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // The offset this request was sent with is captured here, so a later failure can tell
        // whether start has moved on since.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");
        new NetWorkUtils(getActivity()).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {
                InstitutionsModel model = new Gson().fromJson(response, InstitutionsModel.class);
                // A page of exactly 10 rows leaves is_end false, so one more request is made. If
                // that request returns 0 rows, is_end becomes true, and the empty view stays
                // hidden because data already has rows.
                is_end = model.getResult().getData().size() < 10;
                data.addAll(model.getResult().getData());
                // The check uses the whole list, not the page, so the empty view shows only when
                // no row has arrived at all.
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
                // A server error takes the same path as a network failure, including the offset
                // roll-back.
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
        }).Get(Interface.fa_base + fa_id + "/institutions", map);
    }
}

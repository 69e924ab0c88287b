/*
 * Lists the member associations whose parent is the association supplied by the host
 * AssociationHomePageActivity, ten per page. It fetches them from Interface.fa_fas and shows them
 * through AssociationAdapter, so a tap opens that member's own home page. The first page loads
 * with a loading indicator when the lazy view appears. Each later scroll adds ten to start and
 * requests the next page, until the list size equals the total last reported. Failed later pages
 * move start back for a retry, and an empty result shows the no-data view.
 */
package com.calvotro.qingdaofootball.association.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.association.activity.AssociationHomePageActivity;
import com.calvotro.qingdaofootball.association.adapter.AssociationAdapter;
import com.calvotro.qingdaofootball.association.model.SonAssociationModel;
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
 * 协会成员
 */
public class MemberAssociationFragment extends LazyFragment {

    RecyclerView recyclerView;
    LoadMoreWrapper loadMoreWrapper;
    /**
     * Grows by one page per successful response and is never cleared here. AssociationAdapter
     * holds this same list.
     */
    List<SonAssociationModel.ResultBean.DataBean> data = new ArrayList<>();
    int start = 0;
    int total = 0;
    AssociationAdapter associationAdapter;
    String fa_id;
    TextView no_data_view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AssociationHomePageActivity, or this cast throws. fa_id is set here,
        // before the first request in onRealViewLoaded.
        AssociationHomePageActivity activity = (AssociationHomePageActivity) context;
        fa_id = activity.getFa_id();
    }

    @Override
    protected void onRealViewLoaded(View view) {
        initView(view);
        association(true);
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_recyclerview_load_more;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Type "0" makes each tapped member open AssociationHomePageActivity rather than
        // AssociationListActivity.
        associationAdapter = new AssociationAdapter(getActivity(), data,"0");
        loadMoreWrapper = new LoadMoreWrapper(associationAdapter);

        recyclerView.setAdapter(loadMoreWrapper);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 1 = loading, 3 = no more data
                loadMoreWrapper.setLoadState(1);
                // Example: with total 15, pages at start 0 and 10 give 15 items, so the third
                // scroll to the end only shows "no more data".
                if (data.size() == total) {
                    loadMoreWrapper.setLoadState(3);
                } else {
                    start = start + 10;
                    association(false);
                }
            }
        });

        no_data_view = view.findViewById(R.id.no_data_view);
    }

    private void association(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // The offset sent with this request, compared with start on failure to decide whether to
        // roll back.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");
        // parent_fa_id asks only for associations under this fa_id.
        map.put("parent_fa_id", fa_id);
        new NetWorkUtils(getActivity()).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {
                SonAssociationModel model = new Gson().fromJson(response, SonAssociationModel.class);
                // Only the numeric total is kept, because this adapter takes no totalList.
                total = model.getResult().getTotal();

                for (int i = 0; i < model.getResult().getData().size(); i++) {
                    data.add(model.getResult().getData().get(i));
                }
                // The check uses the accumulated list, so a later empty page does not bring back
                // the no-data view.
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
                // A server error code is treated as a failure so that start is rolled back.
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
        }).Get(Interface.fa_fas, map);
    }
}

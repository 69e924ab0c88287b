/*
 * Shows the live event timeline of one match. onAttach stores the host activity and match id, and
 * onRealViewLoaded sets up a vertical list, then calls Match_Details. Match_Details fetches the
 * match's real-time info and hands the parsed base entries to a new EventInfoAdapter.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.EventInfoAdapter;
import com.calvotro.qingdaofootball.match.competition.model.MatchContentModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.Gson;

public class MatchInformationFragment extends LazyFragment {
    String match_id;
    RecyclerView recyclerView;
    EventInfoAdapter adapter;

    /**
     * The activity is kept from onAttach and used as the Context for the layout manager and the
     * network helper.
     */
    Activity mActivity;

    public MatchInformationFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        // The cast requires MatchDetailsActivity as the host.
        match_id = ((MatchDetailsActivity) context).getMatch_id();
    }

    @Override
    protected int getResId() {
        return R.layout.event_info_fragment;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        Match_Details();
    }

    public void Match_Details() {
        // Unlike the other loaders, this request is sent without enabling the loading indicator.
        new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                MatchContentModel matchContentModel = new Gson().fromJson(result, MatchContentModel.class);
                // A fresh adapter is built for each response, replacing whatever the list showed
                // before.
                adapter = new EventInfoAdapter(matchContentModel.getResult().getBase());
                recyclerView.setAdapter(adapter);
            }
        }).Get("match" + "/" + match_id + "/" + "real_time_info");
    }
}

/*
 * Shows a player's fa list and team list in two RecyclerViews, both filled by one GET to the
 * user's "/groups" path. onAttach reads user_id from the host, so the fragment works only when
 * attached to a PlayerHomePageActivity. onRealViewLoaded runs initView before fa_team_data because
 * the response callback writes into the adapters and no_data_view that initView creates. Both
 * adapters get the same two lists and differ only by their "fa" or "team" tag.
 */
package com.calvotro.qingdaofootball.mine.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;
import com.calvotro.qingdaofootball.mine.adapter.InfoAdapter;
import com.calvotro.qingdaofootball.mine.model.FaTeamListModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends LazyFragment {
    //fa、球队列表
    List<FaTeamListModel.ResultBean.FasBean> faData = new ArrayList<>();
    List<FaTeamListModel.ResultBean.TeamsBean> teamData = new ArrayList<>();


    TextView no_data_view;

    RecyclerView faRecyclerView;
    RecyclerView teamRecyclerView;

    String user_id;

    InfoAdapter faInfoAdapter, teamInfoAdapter;

    @Override
    protected int getResId() {
        return R.layout.fragment_player_info;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other host activity; user_id is read here,
        // before the view and the request exist.
        user_id = ((PlayerHomePageActivity) context).getUser_id();

    }

    @Override
    protected void onRealViewLoaded(final View view) {
        initView(view);
        fa_team_data();
    }

    //初始化控件
    private void initView(final View view) {

        faRecyclerView = view.findViewById(R.id.faRecyclerView);
        faRecyclerView.setNestedScrollingEnabled(false); //禁用嵌套滑动
        faRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both adapters receive both lists; the last argument picks which one this RecyclerView
        // shows.
        faInfoAdapter = new InfoAdapter(getActivity(), faData, teamData, "fa");
        faRecyclerView.setAdapter(faInfoAdapter);

        teamRecyclerView = view.findViewById(R.id.teamRecyclerView);
        teamRecyclerView.setNestedScrollingEnabled(false); //禁用嵌套滑动
        teamRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamInfoAdapter = new InfoAdapter(getActivity(), faData, teamData, "team");
        teamRecyclerView.setAdapter(teamInfoAdapter);

        no_data_view = view.findViewById(R.id.no_data_view);
    }

    //fa,team列表
    private void fa_team_data() {
        new NetWorkUtils(getActivity())
                .Is_Show_Loading(false)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        FaTeamListModel responseData = new Gson().fromJson(result, FaTeamListModel.class);
                        // Items are appended rather than set, so this method counts on one call
                        // per view; onRealViewLoaded is its only caller.
                        for (int i = 0; i < responseData.getResult().getFas().size(); i++) {
                            faData.add(responseData.getResult().getFas().get(i));
                        }
                        faInfoAdapter.notifyDataSetChanged();

                        for (int i = 0; i < responseData.getResult().getTeams().size(); i++) {
                            teamData.add(responseData.getResult().getTeams().get(i));
                        }
                        teamInfoAdapter.notifyDataSetChanged();
                        // The empty view is only ever shown here, and only when both lists came
                        // back empty: 0 fa and 0 teams shows it, while 0 fa and 2 teams leaves it
                        // as the layout set it.
                        if (faData.size() == 0 && teamData.size() == 0) {
                            no_data_view.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .Get(Interface.user + user_id + "/groups");
    }

}

/*
 * Loads the top scorers of the host's competition once the lazy view is ready and lists them. The
 * competition id comes from CompetitionDetailsActivity on attach and is placed in the request
 * path. The success callback parses the response, appends every player to playerBeen, shows the
 * column header only when there is at least one player, and sets a fresh adapter over the list.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.NormalShooterAdapter;
import com.calvotro.qingdaofootball.match.competition.model.ShooterModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ShooterFragment extends LazyFragment {


    RecyclerView mRecyclerView;

    NormalShooterAdapter adapter;
    RelativeLayout shooter_title_view;

    String competition_id;

    /**
     * Rows shown by the adapter. They are only ever appended to, so each call of Shooter adds to
     * what is already there.
     */
    List<ShooterModel.ResultBean.PlayerBean> playerBeen = new ArrayList<>();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be CompetitionDetailsActivity, because the cast throws otherwise.
        competition_id = ((CompetitionDetailsActivity) context).getCompetition_id();
    }
    @Override
    protected int getResId() {
        return R.layout.shooter_fragment;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        shooter_title_view = (RelativeLayout) view.findViewById(R.id.shooter_title_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Shooter();

    }

    private void Shooter() {

        // Shows the loading indicator while the GET to
        // competition/<competition_id>/ranking/shooter runs.
        new NetWorkUtils(getActivity()).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ShooterModel model = gson.fromJson(result, ShooterModel.class);
                for (int i = 0; i < model.getResult().getPlayer().size(); i++) {
                    playerBeen.add(model.getResult().getPlayer().get(i));
                }
                if (model.getResult().getPlayer().size() == 0) {
                    shooter_title_view.setVisibility(View.GONE);
                } else {
                    shooter_title_view.setVisibility(View.VISIBLE);
                }
                adapter = new NormalShooterAdapter(getActivity(), playerBeen);
                mRecyclerView.setAdapter(adapter);

            }
        }).Get("competition/" + competition_id + "/ranking/shooter");
    }

}

/*
 * Shows a competition's assists ranking. The competition id comes from the host
 * CompetitionDetailsActivity in onAttach. When the lazy view loads, the fragment fetches the
 * ranking from a path built from that id. The players in the response are added to the fragment's
 * list, the header row is shown only when there are players, and the list is bound to
 * EventAssistsAdapter.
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
import com.calvotro.qingdaofootball.match.competition.adapter.EventAssistsAdapter;
import com.calvotro.qingdaofootball.match.competition.model.AssistsModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

//助攻榜
public class AssistsFragment extends LazyFragment {
    RecyclerView mRecyclerView;
    EventAssistsAdapter adapter;
    RelativeLayout assists_title_view;
    String competition_id;
    /**
     * The adapter is given this same list, and each response's players are appended to it.
     */
    List<AssistsModel.ResultBean.PlayerBean> playerBeen = new ArrayList<>();
    @Override
    protected int getResId() {
        return R.layout.assists_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a CompetitionDetailsActivity makes this cast throw
        // ClassCastException.
        CompetitionDetailsActivity activity = (CompetitionDetailsActivity) context;
        competition_id = activity.getCompetition_id();
    }
    @Override
    protected void onRealViewLoaded(View view) {
        assists_title_view = view.findViewById(R.id.assists_title_view);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
         Assists();
    }
    private void Assists() {
        NetWorkUtils mNetWorkUtil = new NetWorkUtils(getActivity()).Is_Show_Loading(true).SetCallback(new NetWorkCallBack(){
            public void onSuccess(String result) {
                Gson mGson = new Gson();
                AssistsModel mAssistsModel = mGson.fromJson(result, AssistsModel.class);
                // Players are copied one by one, in response order, so the ranking order follows
                // the server.
                for (int i = 0; i < mAssistsModel.getResult().getPlayer().size(); i++) {
                    playerBeen.add(mAssistsModel.getResult().getPlayer().get(i));
                }
                // An empty player array hides the column header, so an empty ranking shows neither
                // header nor rows.
                if (mAssistsModel.getResult().getPlayer().size() == 0) {
                    assists_title_view.setVisibility(View.GONE);
                } else {
                    assists_title_view.setVisibility(View.VISIBLE);
                }
                adapter = new EventAssistsAdapter(getActivity(), playerBeen);
                mRecyclerView.setAdapter(adapter);
            }
        });


        // The id is placed in the URL path, for example "competition/12/ranking/assists" when the
        // id is "12". No parameter map is sent.
        mNetWorkUtil.Get("competition/"+competition_id+"/ranking/assists");
    }
}

/*
 * Fetches a competition's suspended players and shows them in a vertical list with a count above
 * it. onAttach reads the competition id from the host activity. onRealViewLoaded binds the views
 * and starts the request. The success callback then refills the shared playerBeen list, shows or
 * hides the header block and installs a fresh adapter over that list.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.EventSuspensionAdapter;
import com.calvotro.qingdaofootball.match.competition.model.SuspensionModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SuspensionFragment extends LazyFragment {
    LinearLayout suspension_view;

    TextView suspension_num;

    RecyclerView recyclerView;

    EventSuspensionAdapter adapter;

    String competition_id;

    /**
     * Filled only by the success callback. It is cleared before each refill, so a repeated request
     * never stacks a second copy of the players.
     */
    List<SuspensionModel.ResultBean.PlayerBean> playerBeen = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CompetitionDetailsActivity, or this cast throws ClassCastException.
        // The id read here goes into the request path later, so it has to be set before the view
        // loads.
        CompetitionDetailsActivity games=(CompetitionDetailsActivity) context;
        competition_id=games.getCompetition_id();
    }

    @Override
    protected void onRealViewLoaded(View view) {
        suspension_view = (LinearLayout) view.findViewById(R.id.suspension_view);
        suspension_num = (TextView) view.findViewById(R.id.suspension_num);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Suspension();
    }

    private void Suspension() {
        // The request path is built as competition/<id>/suspended/player, so id "12" gives
        // competition/12/suspended/player. The loading indicator is shown while the request runs.
        new NetWorkUtils(getActivity()).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {
                // Gson maps the JSON keys onto SuspensionModel's fields. The loop and checks below
                // call getResult().getPlayer() directly, so they expect both to be present.
                SuspensionModel suspensionModel = new Gson().fromJson(response, SuspensionModel.class);

                if(playerBeen.size()>0){
                    playerBeen.clear();
                }
                for(int i=0;i<suspensionModel.getResult().getPlayer().size();i++){
                    playerBeen.add(suspensionModel.getResult().getPlayer().get(i));
                }

                // The whole suspension_view block, count included, is hidden when no player is
                // suspended.
                if(suspensionModel.getResult().getPlayer().size()>0){
                    suspension_view.setVisibility(View.VISIBLE);
                }else{
                    suspension_view.setVisibility(View.GONE);
                }

                // Concatenating with an empty string turns the count into text, so 3 players gives
                // "3". Passing the int straight to setText would be read as a string resource id.
                String suspension_player=""+suspensionModel.getResult().getPlayer().size();
                suspension_num.setText(suspension_player);

                adapter=new EventSuspensionAdapter(getActivity(),playerBeen,competition_id);
                recyclerView.setAdapter(adapter);

            }
        }).Get("competition/"+competition_id+"/"+"suspended/player");
    }

    @Override
    protected int getResId() {
        return R.layout.suspension_fragment;
    }
}

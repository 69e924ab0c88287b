/*
 * Fetches the war-situation entries for the match whose id comes from the hosting
 * MatchDetailsActivity and shows them in a list. Each response to War_Situation replaces the
 * contents of dataBeen. It then builds a new CompetitionSituationAdapter and passes it the
 * response's step along with the list. is_load becomes true only after a successful response, so
 * refreshData does nothing until the first load has finished.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.CompetitionSituationAdapter;
import com.calvotro.qingdaofootball.match.competition.model.OutsModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

//这个是比赛详情里面的战况
public class CompetitionSituationFragment extends LazyFragment {
    RecyclerView recyclerView;
    /**
     * Kept as an Activity for the network helper, the layout manager, the adapter and the destroy
     * check.
     */
    Activity mActivity;
    List<OutsModel.ResultBean.DataBean> dataBeen=new ArrayList<>();
    String match_id;
    boolean is_load=false;
    TextView no_data_view;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both casts use the same context, and the second throws ClassCastException unless the
        // host is a MatchDetailsActivity.
        mActivity=(Activity) context;
        MatchDetailsActivity matchDetailsActivity=(MatchDetailsActivity)context;
        match_id=matchDetailsActivity.getMatch_id();
    }

    @Override
    protected void onRealViewLoaded(View view) {
        recyclerView=view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        no_data_view=view.findViewById(R.id.no_data_view);
        War_Situation();
    }

    @Override
    protected int getResId() {
        return R.layout.live_fragment;
    }

    public void War_Situation(){
        // No request is sent when Util.isDestroy(mActivity) returns true.
        if (!Util.isDestroy(mActivity)){
            new NetWorkUtils(mActivity)
                    .Is_Show_Loading(true)
                    .SetCallback(new NetWorkCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            OutsModel outsModel=new Gson().fromJson(result,OutsModel.class);
                            // Clearing first makes a refresh replace the previous entries rather
                            // than add to them.
                            if (dataBeen.size()>0)dataBeen.clear();
                            for (int i = 0; i < outsModel.getResult().getData().size(); i++) {
                                dataBeen.add(outsModel.getResult().getData().get(i));
                            }
                            // When step is 3, the list is emptied after being filled, whatever the
                            // response held. The empty view is shown, and the adapter still
                            // receives step 3.
                            if (outsModel.getResult().getStep()==3){
                                dataBeen.clear();
                                no_data_view.setVisibility(View.VISIBLE);
                            }else no_data_view.setVisibility(View.GONE);
                            // A new adapter is set on every response instead of updating the
                            // previous one.
                            CompetitionSituationAdapter competitionSituationAdapter=new CompetitionSituationAdapter(mActivity,dataBeen,outsModel.getResult().getStep());
                            recyclerView.setAdapter(competitionSituationAdapter);
                            is_load=true;
                        }
                    })
                    .Get("match/"+match_id+"/war_situation");
        }
    }



    //已加载过时重新请求战况
    public void refreshData() {
        if (is_load)War_Situation();
    }
}

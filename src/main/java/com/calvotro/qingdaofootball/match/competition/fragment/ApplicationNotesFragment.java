/*
 * Shows a competition's sign-up instructions. onAttach takes the competition id from the host
 * CompetitionDetailsActivity. Once the lazy view is loaded, the fragment sets up a vertical list
 * and requests the sign-up info for that id. The success response is parsed with Gson, and its
 * instruction text is handed to EventNoticeOfRegistrationAdapter as the list's content.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.EventNoticeOfRegistrationAdapter;
import com.calvotro.qingdaofootball.match.competition.model.SignUpInfoModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ApplicationNotesFragment extends LazyFragment  {
    String competition_id;
    RecyclerView mRecyclerView;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CompetitionDetailsActivity, or this cast throws ClassCastException.
        // The id is read once here and reused by every later request.
        CompetitionDetailsActivity activity = (CompetitionDetailsActivity) context;
        competition_id = activity.getCompetition_id();
    }
    @Override
    protected int getResId() {
        return R.layout.notice_of_registration_layout;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Notice_of_registration();
    }
    public void Notice_of_registration(){
        // The competition id is sent as the only request parameter. It must already be set by
        // onAttach.
        Map<String,String> map = new HashMap<>();
        map.put("competition_id", competition_id);
        // The loading indicator is shown while the request runs. Only onSuccess is overridden in
        // this callback.
        NetWorkUtils mNetWorkUtil = new NetWorkUtils(getActivity()).Is_Show_Loading(true).SetCallback(new NetWorkCallBack(){
            public void onSuccess(String result) {
                Gson mGson = new Gson();
                SignUpInfoModel mSignUpInfoModel = mGson.fromJson(result, SignUpInfoModel.class);
                String signupinstruction = mSignUpInfoModel.getResult().getSign_up_instruction();
                // The adapter receives the whole instruction string, and a new adapter replaces
                // any earlier one each time this runs.
                EventNoticeOfRegistrationAdapter adapter = new EventNoticeOfRegistrationAdapter(getActivity(), signupinstruction);
                mRecyclerView.setAdapter(adapter);
            }
        });
        mNetWorkUtil.Get(Interface.sign_up_info, map);

    }
}

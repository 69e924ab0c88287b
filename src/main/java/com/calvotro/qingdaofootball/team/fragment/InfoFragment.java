/*
 * Lazily loads the associations a team is registered with and shows them in a list. onAttach takes
 * the team id from the host activity. onRealViewLoaded then builds the list and requests the
 * team's /fas endpoint. The success callback appends the parsed records to the list the adapter
 * shares, toggles the empty view and refreshes. No loading indicator is shown for this request.
 */
package com.calvotro.qingdaofootball.team.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.mine.model.RegisterFaModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.team.activity.TeamHomePageActivity;
import com.calvotro.qingdaofootball.team.adapter.InfoAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/*
 * 球队 - 注册协会列表
 * */
public class InfoFragment extends LazyFragment {

    InfoAdapter infoAdapter;

    String team_id;

    RecyclerView recyclerView;

    TextView no_data_view;

    /**
     * This list is shared with InfoAdapter by reference, so items added here appear once
     * notifyDataSetChanged runs.
     */
    List<RegisterFaModel.ResultBean.data> data = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a TeamHomePageActivity, since any other context fails the cast here.
        team_id = ((TeamHomePageActivity) context).getUser_id();
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_recyclerview_load_more;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        // The views must exist before the request starts, since the callback writes to infoAdapter
        // and no_data_view.
        initView(view);

        fa();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        infoAdapter = new InfoAdapter(getActivity(), data);
        recyclerView.setAdapter(infoAdapter);

        no_data_view = view.findViewById(R.id.no_data_view);

    }

    private void fa() {

        NetWorkCallBack netWorkCallBack = new NetWorkCallBack() {
            @Override
            public void onSuccess(String jsonStr) {

                RegisterFaModel bean = new Gson().fromJson(jsonStr, RegisterFaModel.class);

                // Items are appended without clearing, so the list holds whatever earlier calls
                // added plus this reply.
                for (int i = 0; i < bean.getResult().getData().size(); i++) {
                    data.add(bean.getResult().getData().get(i));

                }

                if (data.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else{

                    no_data_view.setVisibility(View.GONE);
                }

                infoAdapter.notifyDataSetChanged();
            }
        };

        new NetWorkUtils(getActivity()).Is_Show_Loading(false).SetCallback(netWorkCallBack).Get(Interface.team_base + team_id + "/fas");
    }


}

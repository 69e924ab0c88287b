/*
 * Lists the suspended players of one competition in a RecyclerView, and shows a single no-data row
 * when that list is empty. Each player row shows name, team, number and count on alternating
 * backgrounds, and rows whose appoint_suspend is not "0" get an underlined link that opens a
 * full-screen popup. The popup and its content view are built once and then reused. Each opening
 * installs a fresh EventSoonSuspensionAdapter over the shared dataBeanList, then Suspension
 * fetches that player's rounds and refills the list. The context must be an Activity, because the
 * popup casts it to dim and restore the window.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.model.SuspendListModel;
import com.calvotro.qingdaofootball.match.competition.model.SuspensionModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventSuspensionAdapter extends RecyclerView.Adapter{
    /**
     * Negative so it never clashes with the 0 that the default getItemViewType returns for player
     * rows.
     */
    private static final int VIEW_TYPE=-1;
    Context context;
    private List<SuspensionModel.ResultBean.PlayerBean> playerBeen;
    private String competition_id;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Shared between the popup's inner adapter and Suspension, which clears and refills it on each
     * successful fetch.
     */
    private List<SuspendListModel.ResultBean.DataBean> dataBeanList = new ArrayList<>();
    private EventSoonSuspensionAdapter my_schedule_adapter;
    public EventSuspensionAdapter(Context context, List<SuspensionModel.ResultBean.PlayerBean> playerBeen, String competition_id) {
        this.context = context;
        this.playerBeen = playerBeen;
        this.competition_id = competition_id;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields the no-data type, and getItemCount reports one row so that this
        // placeholder is actually bound.
        if (playerBeen.size() <= 0) {
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (VIEW_TYPE == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_no_data_view, parent, false);
            return new NoDataViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suspension_item, parent, false);
            return new ContentHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = ((ContentHolder) holder);
            // Even positions are white and odd ones light grey, so position 0 is white and
            // position 1 is grey.
            if (position % 2 == 0) {
                contentHolder.parent_view.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                contentHolder.parent_view.setBackgroundColor(Color.parseColor("#f8f8f8"));
            }
            contentHolder.player_name.setText(playerBeen.get(position).getNickname());
            contentHolder.team_name.setText(playerBeen.get(position).getTeam_name());
            contentHolder.number.setText(playerBeen.get(position).getPlayer_number());
            contentHolder.suspension_num.setText(playerBeen.get(position).getCount());
            // Each branch resets the paint, text, colour and click listener because holders are
            // recycled; without the resets a reused row could keep the other branch's underline or
            // link.
            if (playerBeen.get(position).getAppoint_suspend().equals("0")){
                contentHolder.soon_suspension_num.getPaint().setFlags(0);//取消下划线
                // Comes after setFlags(0), which has just cleared every paint flag, anti-alias
                // included.
                contentHolder.soon_suspension_num.getPaint().setAntiAlias(false);
                contentHolder.soon_suspension_num.setText("下一轮");
                contentHolder.soon_suspension_num.setTextColor(Color.parseColor("#333333"));
                contentHolder.soon_suspension_num.setOnClickListener(null);
            }else {
                contentHolder.soon_suspension_num.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                contentHolder.soon_suspension_num.getPaint().setAntiAlias(true);
                contentHolder.soon_suspension_num.setText("指定轮次");
                contentHolder.soon_suspension_num.setTextColor(Color.parseColor("#4A90E2"));
                contentHolder.soon_suspension_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's current adapter position at click time instead of the
                        // bound position, so the click still finds the right player after rows
                        // shift.
                        LookSuspensionRound(v,playerBeen.get(holder.getAdapterPosition()).getUser_id());
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Never returns 0: an empty list still gives one row, the no-data placeholder.
        return playerBeen.size() > 0 ? playerBeen.size() : 1;
    }

    private void LookSuspensionRound(View view, String user_id){
        // Built lazily on the first click, then the same window and content view serve every later
        // call.
        if (popupWindow == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.soon_suspension_pop, null);
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

        }
        ColorDrawable cd = new ColorDrawable(0x00000001);
        popupWindow.setBackgroundDrawable(cd);
        // Dims the host window to 70% while the popup is up; the dismiss listener below sets it
        // back to 1.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(lp);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.update();
        // Set again on every call, replacing the previous listener on the reused popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        ImageView delete_button = contentView.findViewById(R.id.delete_button);
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new inner adapter on each opening, given the list that Suspension refills before it
        // calls notifyDataSetChanged on this adapter.
        recyclerView.setAdapter(my_schedule_adapter = new EventSoonSuspensionAdapter(context,dataBeanList));
        // Runs after the adapter is attached, so the success callback has my_schedule_adapter
        // ready to notify.
        Suspension(user_id);
    }

    /**
     * Sends a GET to competition/{competition_id}/suspended/player/rounds with user_id as the only
     * parameter, with the loading indicator on.
     */
    private void Suspension(String user_id){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        new NetWorkUtils(context).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                SuspendListModel suspendListModel = new Gson().fromJson(result,SuspendListModel.class);
                // Clears the old rows first so the previous player's rounds don't remain; an empty
                // data array leaves the popup list empty.
                if (dataBeanList.size() > 0){
                    dataBeanList.clear();
                }
                for (int i = 0; i < suspendListModel.getResult().getData().size(); i++){
                    dataBeanList.add(suspendListModel.getResult().getData().get(i));
                }
                my_schedule_adapter.notifyDataSetChanged();
            }
        }).Get("competition/"+competition_id+"/suspended/player/rounds", params);
    }


    /**
     * Carries no views; the inflated placeholder layout needs no binding.
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the row's views once, so binding only sets their contents.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        LinearLayout parent_view;
        TextView player_name;
        TextView team_name;
        TextView number;
        TextView suspension_num;
        TextView soon_suspension_num;
        public ContentHolder(View view) {
            super(view);
            parent_view = (LinearLayout) view.findViewById(R.id.parent_view);
            player_name = (TextView) view.findViewById(R.id.player_name);
            team_name = (TextView) view.findViewById(R.id.team_name);
            number = (TextView) view.findViewById(R.id.number);
            suspension_num=(TextView) view.findViewById(R.id.suspension_num);
            soon_suspension_num=(TextView) view.findViewById(R.id.soon_suspension_num);
        }
    }
}

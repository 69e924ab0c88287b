/*
 * Lists a competition's teams in a RecyclerView and runs each team's draw from a full-screen
 * popup. A team whose state is "0" gets a draw button. Tapping it calls SignPop, which shows the
 * popup, starts one or two TimeTaskScroll timers that animate the group and number lists, and
 * calls draw. draw posts to competition/team_draw. On success it writes the group name and number
 * back into the shared team list, refreshes the rows, shows the result and dismisses the popup
 * after one second. The popup view, the result views and the timers are fields that SignPop sets
 * and the callbacks in draw read, so SignPop must run before draw.
 */
package com.calvotro.qingdaofootball.match.draw.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.draw.model.TeamDrawModel;
import com.calvotro.qingdaofootball.match.draw.model.TeamDrawResultModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.TimeTaskScroll;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host context must be an Activity, because SignPop casts it to one in order to dim and
 * restore the window.
 */
public class TeamDrawAdapter extends RecyclerView.Adapter<TeamDrawAdapter.ViewHolder> {
    private Context context;
    /**
     * The constructor keeps this list by reference, not as a copy, so draw's setState and
     * setGroup_* calls change the caller's data too.
     */
    private List<TeamDrawModel.ResultBean.TeamsBean> teamsBeen;
    private List<String> groups;
    private List<String> draws;
    /**
     * Created on the first SignPop and reused for every later team, so views found inside
     * contentView keep any visibility or text left from the previous draw.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private RelativeLayout sign_result;
    private TextView group_name, draw_name;
    private RelativeLayout sign_scroll;
    /**
     * timer2 is only created when groups is non-empty; every cancel path repeats that same check
     * on groups before touching it.
     */
    private Timer timer1,timer2;
    private String competition_id;
    /**
     * groups feeds the left scrolling list and draws feeds the number list; when groups is empty,
     * draws goes in the left list instead.
     */
    public TeamDrawAdapter(Context context,List<TeamDrawModel.ResultBean.TeamsBean> teamsBeen,List<String> groups,List<String> draws,String competition_id){
        this.context=context;
        this.teamsBeen=teamsBeen;
        this.groups=groups;
        this.draws=draws;
        this.competition_id=competition_id;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_team_draw, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GlideLoadUtils.getInstance().GlideImage(context,Util.ishttp(teamsBeen.get(position).getTeam_image()),holder.team_image
                ,R.mipmap.team_default_image,R.mipmap.team_default_image,4);
        holder.team_name.setText(teamsBeen.get(position).getTeam_name());
        // Only state "0" offers the draw action; every other state, including the "2" set after a
        // successful draw, shows the stored result.
        if (teamsBeen.get(position).getState().equals("0")){
            holder.team_draw_button.setText("抽签");
            // Puts back the background captured in ViewHolder, because a recycled holder may have
            // had it cleared by the result branch below.
            holder.team_draw_button.setBackground(holder.draw_background);
            holder.team_draw_button.setTextColor(Color.parseColor("#00A048"));
            holder.team_draw_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the adapter position at click time, not the bound position, so the
                    // team id and name match the row as it stands when tapped.
                    SignPop(view,holder.getAdapterPosition(),teamsBeen.get(holder.getAdapterPosition()).getTeam_id(),teamsBeen.get(holder.getAdapterPosition()).getTeam_name());
                }
            });
        }else {
            // Removes the listener so a recycled holder that once showed a drawable team cannot
            // start a second draw.
            holder.team_draw_button.setOnClickListener(null);
            holder.team_draw_button.setBackground(null);
            // With group "A" and number 3 the button reads "A", a line break, then "3号位"; with no
            // group name it reads just "3号位".
            if (teamsBeen.get(position).getGroup_name()!=null&&teamsBeen.get(position).getGroup_name().length()>0){
                holder.team_draw_button.setText(teamsBeen.get(position).getGroup_name()+
                        "\n"+teamsBeen.get(position).getGroup_number()+"号位");
            }else {
                holder.team_draw_button.setText(teamsBeen.get(position).getGroup_number()+"号位");
            }
            holder.team_draw_button.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    @Override
    public int getItemCount() {
        return teamsBeen.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView team_image;
        TextView team_name,team_draw_button;
        /**
         * Keeps the layout's original background for this holder, so onBindViewHolder can restore
         * it after setting it to null.
         */
        Drawable draw_background;
        public ViewHolder(View view) {
            super(view);
            team_image=view.findViewById(R.id.team_image);
            team_name=view.findViewById(R.id.team_name);
            team_draw_button=view.findViewById(R.id.team_draw_button);
            draw_background=team_draw_button.getBackground();
        }
    }

    /**
     * Shows the popup for one team, resets it to the scrolling state, starts the scroll timers and
     * then fires the draw request right away.
     */
    private void SignPop(View v,int postion_adapter,String team_id,String team_name){
        if (popupWindow == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.pop_match_draw, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A fresh background drawable is set on each show; with setFocusable and
        // setOutsideTouchable, a touch outside or the back key can dismiss the popup.
        ColorDrawable cd = new ColorDrawable(0x000001);
        popupWindow.setBackgroundDrawable(cd);
        WindowManager.LayoutParams lp = ((Activity) context)
                .getWindow().getAttributes();
        // Dims the whole activity window while the popup is up; the dismiss listener below sets
        // alpha back to 1.
        lp.alpha = 0.8f;
        ((Activity) context).getWindow().setAttributes(lp);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context)
                        .getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        sign_scroll=contentView.findViewById(R.id.sign_scroll);
        sign_scroll.setVisibility(View.VISIBLE);
        TextView group_name_draw=contentView.findViewById(R.id.team_name);
        group_name_draw.setText(team_name);
        TextView group_name_draw2=contentView.findViewById(R.id.team_name_result);
        group_name_draw2.setText(team_name);
        group_name=contentView.findViewById(R.id.group_name);
        draw_name=contentView.findViewById(R.id.draw_name);
        sign_result=contentView.findViewById(R.id.sign_result);
        // Hides the result panel left visible by a previous draw in the reused popup.
        sign_result.setVisibility(View.GONE);
        ListView listView1 = contentView.findViewById(R.id.group_listView);
        ListView listView2 = contentView.findViewById(R.id.number_listView);
        ImageView duan_image= contentView.findViewById(R.id.duan_image);
        if (groups.size()>0){
            timer1 = new Timer();
            // Starts with no delay and repeats every 20 ms until draw's callbacks cancel it.
            timer1.schedule(new TimeTaskScroll(context,listView1,groups), 0, 20);
            timer2 = new Timer();
            timer2.schedule(new TimeTaskScroll(context,listView2,draws), 0, 20);
        }else {
            timer1 = new Timer();
            timer1.schedule(new TimeTaskScroll(context,listView1,draws), 0, 20);
            listView2.setVisibility(View.GONE);
            duan_image.setVisibility(View.GONE);
        }
        draw(team_id,postion_adapter);
    }
    /**
     * Posts the draw with no loading dialog, since the popup's scrolling lists serve as the
     * progress display.
     */
    private void draw(String team_id, final int postion_adapter){
        Map<String, String> params = new HashMap<>();
        params.put("competition_id", competition_id);
        params.put("team_id", team_id);
        new NetWorkUtils(context).Is_Show_Loading(false).Post("competition/team_draw", params, new NetWorkCallBack() {
            @Override
            public void onSuccess(String body) {
                TeamDrawResultModel drawResultModel=new Gson().fromJson(body,TeamDrawResultModel.class);
                group_name.setText(drawResultModel.getResult().getGroup_name());
                draw_name.setText(drawResultModel.getResult().getGroup_num()+"号位");
                // Marks the row as drawn, so after notifyDataSetChanged it shows the grey result
                // text and no longer responds to clicks.
                teamsBeen.get(postion_adapter).setState("2");
                teamsBeen.get(postion_adapter).setGroup_name(drawResultModel.getResult().getGroup_name());
                teamsBeen.get(postion_adapter).setGroup_number(drawResultModel.getResult().getGroup_num());
                notifyDataSetChanged();
                sign_scroll.setVisibility(View.GONE);
                sign_result.setVisibility(View.VISIBLE);
                if (groups.size()>0){
                    // Mirrors the check in SignPop, so only the timers that were started get
                    // cancelled.
                    timer1.cancel();
                    timer2.cancel();
                }else {
                    timer1.cancel();
                }
                // Leaves the result on screen for 1000 ms before dismissing; the dismiss then runs
                // the listener that restores the window alpha.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != popupWindow) {
                            popupWindow.dismiss();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                // Only a timeout shows a toast; any other failure simply closes the popup.
                if (t instanceof SocketTimeoutException) {
                    ToastUtil.showToast(context, "连接超时");
                }
                if (groups.size()>0){
                    timer1.cancel();
                    timer2.cancel();
                }else {
                    timer1.cancel();
                }
            }

            @Override
            public void onErrno(String error, String msg) {
                super.onErrno(error, msg);
                try {
                    // The error body is read as JSON with result.errors holding an array; the
                    // toast shows the first element's msg.
                    JSONObject object = new JSONObject(msg);
                    try {
                        JSONArray array = object.getJSONObject("result").getJSONArray("errors");
                        String m=array.getJSONObject(0).getString("msg");
                        ToastUtil.showToast(context, m);
                    } catch (Exception e) {
                        // If errors is not an array, its string value is parsed as a JSON object
                        // and that object's msg is shown; a JSONException on the way is only
                        // printed.
                        String a = object.getJSONObject("result").getString("errors");
                        JSONObject object1 = new JSONObject(a);
                        String b=object1.getString("msg");
                        ToastUtil.showToast(context, b);
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The popup is dismissed and the timers cancelled whether or not parsing the
                // message succeeded.
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                if (groups.size()>0){
                    timer1.cancel();
                    timer2.cancel();
                }else {
                    timer1.cancel();
                }
            }
        });
    }
}

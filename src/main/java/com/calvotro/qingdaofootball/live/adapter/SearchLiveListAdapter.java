/*
 * Shows live search results in a single row layout. Rows with target_type "1" show the two-team
 * match view, and all others show the activity name. DataBean fields are strings compared with
 * equals. Tapping img_fabulous while can_fire is "1" plays a floating "+1" and a vibration, then
 * clickHot posts to lives_fire. On success the row's hot count goes up by one locally and can_fire
 * takes the server's value; on error can_fire becomes "0". Either way the list is redrawn. Row
 * taps go to the registered listener, and the competition block opens CompetitionDetailsActivity.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.model.CanFireModel;
import com.calvotro.qingdaofootball.live.model.LivesNearModel;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.utils.VibratorHelper;
import com.google.gson.Gson;
import com.ufreedom.uikit.FloatingText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLiveListAdapter extends RecyclerView.Adapter<SearchLiveListAdapter.ViewHolder> {
    /**
     * Needs to be an Activity because it starts CompetitionDetailsActivity, attaches the floating
     * text, vibrates, shows toasts and drives NetWorkUtils.
     */
    private Activity activity;
    /**
     * Stored without copying. clickHot changes hot and can_fire on these same entries.
     */
    private List<LivesNearModel.ResultBean.DataBean> dataBeen;
    /**
     * Called directly from the row's onClick, so it must be set before any row is tapped.
     */
    private OnItemClickLister onItemClickLister;

    public void setOnItemClickListener(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    public interface OnItemClickLister{
        void OnItemClick(int position);
    }
    public SearchLiveListAdapter(Activity activity, List<LivesNearModel.ResultBean.DataBean> dataBeen) {
        this.activity = activity;
        this.dataBeen = dataBeen;
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context. Fonts and images use the stored activity.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_live, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is kept in the tag and read back on tap, so a recycled row reports the
        // index it was last bound to.
        holder.Click.setTag(position);
        holder.Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position=(int)v.getTag();
                onItemClickLister.OnItemClick(position);
            }
        });

        // The divider v_line shows only above the first row, at position 0. Other rows set it to
        // GONE so a recycled first-row view loses it.
        if (position==0){
            holder.v_line.setVisibility(View.VISIBLE);
        }else{
            holder.v_line.setVisibility(View.GONE);
        }

        // The competition block is hidden when Util.isNull reports the name as missing. Otherwise
        // it shows the name and handles taps.
        if (Util.isNull(dataBeen.get(position).getCompetition_name())){
            holder.rv_bind_competition.setVisibility(View.GONE);
        }else{
            holder.rv_bind_competition.setVisibility(View.VISIBLE);
            holder.tv_competition_name.setText(dataBeen.get(position).getCompetition_name());
            holder.rv_bind_competition.setTag(position);
            holder.rv_bind_competition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // A competition_id of exactly "0" makes the tap do nothing. Any other id is
                    // passed unchanged as the string extra.
                    if (!dataBeen.get(position).getCompetition_id().equals("0")){
                        Intent intent3 = new Intent(activity, CompetitionDetailsActivity.class);
                        intent3.putExtra("competition_id",dataBeen.get(position).getCompetition_id());
                        intent3.putExtra("has_mine","0");
                        activity.startActivity(intent3);
                    }
                }
            });
        }
        // can_fire "1" shows live_no_hot_logo, and any other value, such as "0" after an error,
        // shows live_yes_hot_logo.
        if (dataBeen.get(position).getCan_fire().equals("1")) {
            holder.img_fabulous.setImageResource(R.mipmap.live_no_hot_logo);
        }else{
            holder.img_fabulous.setImageResource(R.mipmap.live_yes_hot_logo);
        }

        holder.img_fabulous.setTag(position);

        holder.img_fabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position1 = (int) v.getTag();

                // can_fire is read at tap time, so a value that clickHot has just changed applies
                // even before the row is redrawn. Any value other than "1" only shows the
                // daily-limit toast.
                if (dataBeen.get(position1).getCan_fire().equals("1")){
                    // Builds a red "+1" at text size 40 with offsets 0 and -120. startFloating
                    // then plays it from the tapped view.
                    FloatingText floatingText = new FloatingText.FloatingTextBuilder(activity)
                            .textColor(Color.parseColor("#FE4848"))
                            .textSize(40)
                            .textContent("+1")//这里设置您想要显示的文字内容
                            .offsetX(0)
                            .offsetY(-120)
                            .build();
                    floatingText.attach2Window();
                    floatingText.startFloating(v);
                    // The vibration and the float start before the request, so they happen even if
                    // the request fails.
                    VibratorHelper.Vibrate(activity, new long[]{0, 500}, false);
                    clickHot(position1,dataBeen.get(position1).getLive_id());
                }else{
                    ToastUtil.showToast(activity,"今日可支持数已达上限");
                }
            }
        });

        // hot is shown as the raw string. clickHot later parses it as an int.
        holder.tv_hot.setText(dataBeen.get(position).getHot());

        // State "3" hides img_top and shows linear_living, so the two are never shown together.
        // Any other state hides linear_living and shows img_top only when is_recommended is "1".
        if (dataBeen.get(position).getState().equals("3")){
            holder.img_top.setVisibility(View.GONE);
            holder.linear_living.setVisibility(View.VISIBLE);
        }else{

            holder.linear_living.setVisibility(View.GONE);
            //判断是否置顶
            if (dataBeen.get(position).getIs_recommended().equals("1")){
                holder.img_top.setVisibility(View.VISIBLE);
            }else{
                holder.img_top.setVisibility(View.GONE);
            }
        }

        holder.tv_date.setText(dataBeen.get(position).getStart_time());

        // For target_type "1", both team blocks are shown and the activity name is hidden. Any
        // other value does the reverse.
        if (dataBeen.get(position).getTarget_type().equals("1")){
            holder.rv_home.setVisibility(View.VISIBLE);
            holder.rv_away.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().GlideImage(activity
                    ,dataBeen.get(position).getHome_team_image()
                    , holder.img_home
                    , R.mipmap.team_default_image, R.mipmap.team_default_image,1);

            holder.tv_home.setText(dataBeen.get(position).getHome_short_name());

            GlideLoadUtils.getInstance().GlideImage(activity
                    ,dataBeen.get(position).getAway_team_image()
                    , holder.img_away
                    , R.mipmap.team_default_image, R.mipmap.team_default_image,1);
            holder.tv_away.setText(dataBeen.get(position).getAway_short_name());

            holder.tv_activity_name.setVisibility(View.GONE);


            // Scores are shown only for states "3" and "4". For example, state "2" hides both
            // scores.
            if (dataBeen.get(position).getState().equals("3") || dataBeen.get(position).getState().equals("4")){
                holder.tv_home_score.setVisibility(View.VISIBLE);
                holder.tv_away_score.setVisibility(View.VISIBLE);
                holder.tv_home_score.setText(dataBeen.get(position).getHome_score());
                holder.tv_away_score.setText(dataBeen.get(position).getAway_score());
            }else{
                holder.tv_home_score.setVisibility(View.GONE);
                holder.tv_away_score.setVisibility(View.GONE);
            }

            // Both penalties are hidden with GONE if either one fails Util.isNull. Otherwise each
            // is wrapped in parentheses, so 3 becomes "(3)".
            if ( Util.isNull(dataBeen.get(position).getHome_penalty_score()) ||   Util.isNull(dataBeen.get(position).getAway_penalty_score())){
                holder.tv_home_penalty_score.setVisibility(View.GONE);
                holder.tv_away_penalty_score.setVisibility(View.GONE);
            }else{
                holder.tv_home_penalty_score.setVisibility(View.VISIBLE);
                holder.tv_away_penalty_score.setVisibility(View.VISIBLE);
                holder.tv_home_penalty_score.setText("("+dataBeen.get(position).getHome_penalty_score()+")");
                holder.tv_away_penalty_score.setText("("+dataBeen.get(position).getAway_penalty_score()+")");
            }


        }else{
            holder.rv_home.setVisibility(View.GONE);
            holder.rv_away.setVisibility(View.GONE);
            holder.tv_activity_name.setVisibility(View.VISIBLE);
            holder.tv_activity_name.setText(dataBeen.get(position).getLive_name());
        }
    }

    /**
     * Posts live_id to Interface.lives_fire with the loading indicator off. position is final so
     * the callbacks can update that index when the reply arrives.
     */
    private void clickHot(final int position, String live_id) {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", live_id);

        new NetWorkUtils(activity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                CanFireModel model = new Gson().fromJson(result, CanFireModel.class);
                // The hot string is parsed and incremented, so "12" is stored back as "13". A hot
                // value that is not a number makes parseInt throw NumberFormatException.
                int numHot = Integer.parseInt(dataBeen.get(position).getHot());
                numHot = numHot + 1;

                dataBeen.get(position).setHot(numHot + "");
                // The server's can_fire decides whether the next tap sends another request or
                // shows the toast.
                dataBeen.get(position).setCan_fire(model.getResult().getCan_fire());
                // Rebinds every row so the icon, count and tag listeners reflect the changed
                // entry.
                notifyDataSetChanged();

            }

            @Override
            public void onErrno(String errno, String result) {
                // The base onErrno handling runs first, and then the row is marked as used up.
                super.onErrno(errno, result);

                //今日已用完
                dataBeen.get(position).setCan_fire("0");

                notifyDataSetChanged();
            }
        }).Post(Interface.lives_fire, map);
    }

    /**
     * The class is inner, not static, so the constructor can reach activity for Util.font.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout Click;
        View v_line;
        RelativeLayout rv_bind_competition;
        TextView tv_competition_name;
        TextView tv_date;
        ImageView img_top,img_fabulous;

        LinearLayout linear_living;
        TextView tv_hot;

        RelativeLayout rv_home, rv_away;
        ImageView img_home, img_away;
        TextView tv_home, tv_away,tv_home_score,
                tv_away_score,tv_activity_name,tv_home_penalty_score,tv_away_penalty_score;

        public ViewHolder(View itemView) {
            super(itemView);
            Click = (RelativeLayout) itemView.findViewById(R.id.Click);
            v_line=itemView.findViewById(R.id.v_line);
            rv_bind_competition = (RelativeLayout) itemView.findViewById(R.id.rv_bind_competition);
            tv_competition_name = (TextView) itemView.findViewById(R.id.tv_competition_name);
            tv_date=(TextView) itemView.findViewById(R.id.tv_date);
            img_top=(ImageView)itemView.findViewById(R.id.img_top);
            img_fabulous = (ImageView) itemView.findViewById(R.id.img_fabulous);
            linear_living = (LinearLayout) itemView.findViewById(R.id.linear_living);
            tv_hot = itemView.findViewById(R.id.tv_hot);
            // The custom font from Util.font is applied to the hot count, scores and penalty
            // scores, but not to names or dates.
            tv_hot.setTypeface(Util.font(activity));

            rv_home = (RelativeLayout) itemView.findViewById(R.id.rv_home);
            rv_away = (RelativeLayout) itemView.findViewById(R.id.rv_away);
            img_home = (ImageView) itemView.findViewById(R.id.img_home);
            img_away = (ImageView) itemView.findViewById(R.id.img_away);
            tv_home = (TextView) itemView.findViewById(R.id.tv_home);
            tv_away = (TextView) itemView.findViewById(R.id.tv_away);
            tv_home_score=(TextView)itemView.findViewById(R.id.tv_home_score);
            tv_home_score.setTypeface(Util.font(activity));

            tv_away_score=(TextView)itemView.findViewById(R.id.tv_away_score);
            tv_away_score.setTypeface(Util.font(activity));
            tv_activity_name=(TextView)itemView.findViewById(R.id.tv_activity_name);

            tv_home_penalty_score=(TextView)itemView.findViewById(R.id.tv_home_penalty_score);
            tv_home_penalty_score.setTypeface(Util.font(activity));

            tv_away_penalty_score=(TextView)itemView.findViewById(R.id.tv_away_penalty_score);
            tv_away_penalty_score.setTypeface(Util.font(activity));


        }
    }
}

/*
 * Shows a list of football matches, one row per match, each row built from a map of string fields:
 * round, match order, team logos and names, kit colours, score, penalty score, kick-off time,
 * venue and a live-stream badge. When the list is empty, the adapter reports a single row with its
 * own view type, and that row inflates a "no data" layout instead of a match row.
 * onCreateViewHolder picks the layout from getItemViewType, and onBindViewHolder fills only match
 * rows, reading each field from the map on every bind. A click listener registered from outside
 * gets the row's current adapter position.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;
import java.util.Map;

/**竞赛---日程表
 */

public class CompetitionMyScheduleAdapter extends RecyclerView.Adapter {

    /**
     * Passed to the image loader for team logos and to Util.font for the score typefaces set in
     * ContentHolder.
     */
    private Context context;
    /**
     * The caller's list is kept as given, so changes made by the caller appear after the adapter
     * is notified. Each map is one match, with keys such as "round_name", "result" and
     * "live_state".
     */
    private List<Map<String, String>> matchesBeen;
    /**
     * Marks the placeholder row shown for an empty list; it differs from the default type 0 that
     * super.getItemViewType returns for match rows.
     */
    private final static int VIEW_TYPE = -1;

    /**
     * Both arguments are stored as passed, and nothing is loaded here; rows are filled only when
     * RecyclerView binds them.
     */
    public CompetitionMyScheduleAdapter(Context context, List<Map<String, String>> matchesBeen) {
        this.context = context;
        this.matchesBeen = matchesBeen;
    }


    /**
     * The listener is attached to row views in onBindViewHolder, so rows bound before this call
     * get it only once they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    /**
     * Used by getItemViewType to decide between the placeholder type and the match type.
     */
    private int getContentSize() {
        return matchesBeen.size();
    }

    /**
     * An empty list gives VIEW_TYPE for every position, and getItemCount reports exactly one
     * position then, so one placeholder row is shown.
     */
    @Override
    public int getItemViewType(int position) {
        if (getContentSize() <= 0) {
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type alone chooses the layout: new_no_data_view for the placeholder and
        // event_schedule_item for every match row.
        if (VIEW_TYPE == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_no_data_view, parent, false);
            return new NoDataViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_schedule_item, parent, false);
            return new ContentHolder(view);
        }
    }

    /**
     * Only ContentHolder rows are filled; the placeholder row needs no data, so it falls through
     * untouched. Every view is set on each bind, in both branches, because recycled holders keep
     * whatever the previous match left in them.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder myHolder, final int position) {
        if (myHolder instanceof ContentHolder) {
            final ContentHolder holder = (ContentHolder) myHolder;

            // The closing line is shown only under the final match; for a list of 4, only position
            // 3 shows it.
            if (position == matchesBeen.size() - 1) {//最后一条
                holder.finally_line.setVisibility(View.VISIBLE);
            } else {
                holder.finally_line.setVisibility(View.GONE);
            }

            if (listener != null) {
                holder.item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not captured at bind time,
                        // so it stays correct if rows move without being rebound.
                        listener.OnItemClick(v, myHolder.getAdapterPosition());
                    }
                });
            }

            holder.title.setText(matchesBeen.get(position).get("round_name"));

            // A missing match index or "0" hides the order label; any other value is shown with a
            // "#" prefix, for example "5" becomes "#5".
            if (matchesBeen.get(position).get("match_index") == null || matchesBeen.get(position).get("match_index").equals("0")) {
                holder.field_order.setVisibility(View.GONE);
            } else {
                holder.field_order.setVisibility(View.VISIBLE);
                holder.field_order.setText("#" + matchesBeen.get(position).get("match_index"));
            }

            // Util.ishttp turns the stored logo value into the address to load, and
            // team_default_image is passed twice, as the placeholder and as the error image.
            GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(matchesBeen.get(position).get("home_team_image")), holder.home_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
            holder.home_team_name.setText(matchesBeen.get(position).get("home_team_name"));

            GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(matchesBeen.get(position).get("away_team_image")), holder.away_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
            holder.away_team_name.setText(matchesBeen.get(position).get("away_team_name"));

            // A kit colour is a string index into a Util image table: null, empty or "-1" shows
            // the event_no_jacket image, and any other value is parsed and used as the index. For
            // example, "3" shows color_image_jackets[3].
            if (matchesBeen.get(position).get("home_clothes_color") != null && matchesBeen.get(position).get("home_clothes_color").length() > 0) {
                if (!matchesBeen.get(position).get("home_clothes_color").equals("-1")) {
                    int MINE_CODE = Integer.parseInt(matchesBeen.get(position).get("home_clothes_color"));
                    holder.home_team_jacket.setImageResource(Util.color_image_jackets[MINE_CODE]);
                } else {
                    holder.home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                }
            } else {
                holder.home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
            }


            // Same rule as the jacket, using color_image_trousers, with event_no_short as the
            // fallback.
            if (matchesBeen.get(position).get("home_trousers_color") != null && matchesBeen.get(position).get("home_trousers_color").length() > 0) {
                if (!matchesBeen.get(position).get("home_trousers_color").equals("-1")) {
                    int MINE_CODE = Integer.parseInt(matchesBeen.get(position).get("home_trousers_color"));
                    holder.home_team_short.setImageResource(Util.color_image_trousers[MINE_CODE]);
                } else {
                    holder.home_team_short.setImageResource(R.mipmap.event_no_short);
                }
            } else {
                holder.home_team_short.setImageResource(R.mipmap.event_no_short);
            }


            // Same rule again, using color_image_socks, with event_no_sock as the fallback.
            if (matchesBeen.get(position).get("home_socks_color") != null && matchesBeen.get(position).get("home_socks_color").length() > 0) {
                if (!matchesBeen.get(position).get("home_socks_color").equals("-1")) {
                    int MINE_CODE = Integer.parseInt(matchesBeen.get(position).get("home_socks_color"));
                    holder.home_team_sock.setImageResource(Util.color_image_socks[MINE_CODE]);
                } else {
                    holder.home_team_sock.setImageResource(R.mipmap.event_no_sock);
                }
            } else {
                holder.home_team_sock.setImageResource(R.mipmap.event_no_sock);
            }

            // The away team's three kit pieces follow exactly the same rules and tables as the
            // home team's.
            if (matchesBeen.get(position).get("away_clothes_color") != null && matchesBeen.get(position).get("away_clothes_color").length() > 0) {
                if (!matchesBeen.get(position).get("away_clothes_color").equals("-1")) {
                    int MINE_CODE = Integer.parseInt(matchesBeen.get(position).get("away_clothes_color"));
                    holder.away_team_jacket.setImageResource(Util.color_image_jackets[MINE_CODE]);
                } else {
                    holder.away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                }
            } else {
                holder.away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
            }

            if (matchesBeen.get(position).get("away_trousers_color") != null && matchesBeen.get(position).get("away_trousers_color").length() > 0) {
                if (!matchesBeen.get(position).get("away_trousers_color").equals("-1")) {
                    int MINE_CODE = Integer.parseInt(matchesBeen.get(position).get("away_trousers_color"));
                    holder.away_team_short.setImageResource(Util.color_image_trousers[MINE_CODE]);
                } else {
                    holder.away_team_short.setImageResource(R.mipmap.event_no_short);
                }
            } else {
                holder.away_team_short.setImageResource(R.mipmap.event_no_short);
            }

            if (matchesBeen.get(position).get("away_socks_color") != null && matchesBeen.get(position).get("away_socks_color").length() > 0) {
                if (!matchesBeen.get(position).get("away_socks_color").equals("-1")) {
                    int MINE_CODE = Integer.parseInt(matchesBeen.get(position).get("away_socks_color"));
                    holder.away_team_sock.setImageResource(Util.color_image_socks[MINE_CODE]);
                } else {
                    holder.away_team_sock.setImageResource(R.mipmap.event_no_sock);
                }
            } else {
                holder.away_team_sock.setImageResource(R.mipmap.event_no_sock);
            }

            //正常比赛时间结束后的比分
            String Corrected_result = matchesBeen.get(position).get("result");

            //点球大战结束后的比分
            String Corrected_penalty_result = matchesBeen.get(position).get("penalty_result");

            // A non-empty result means the match has a score: both score views are shown and the
            // middle label becomes ":". An empty or missing result instead shows "VS" with no
            // scores.
            if (Corrected_result != null && Corrected_result.length() > 0) {
                holder.home_normal_score.setVisibility(View.VISIBLE);
                holder.away_normal_score.setVisibility(View.VISIBLE);
                holder.normal_colon.setText(":");

                String Corrected_result_home;
                String Corrected_result_away;
                // The home score is the text before the first ":", and the away score is the rest
                // with its colons removed. For example, "2:1" gives "2" and then ":1" becomes "1".
                Corrected_result_home = Corrected_result.substring(0, Corrected_result.indexOf(":"));
                Corrected_result_away = Corrected_result.substring(Corrected_result.indexOf(":")).replace(":", "");
                holder.home_normal_score.setText(Corrected_result_home);
                holder.away_normal_score.setText(Corrected_result_away);

                //有点球大战
                if (Corrected_penalty_result != null && Corrected_penalty_result.length() > 0) {
                    // The penalty views are made visible here and hidden again in the else
                    // branches, so a recycled row never keeps a shoot-out from another match.
                    holder.penalty_shootout.setVisibility(View.VISIBLE);
                    holder.home_penalty_shootout_score.setVisibility(View.VISIBLE);
                    holder.away_penalty_shootout_score.setVisibility(View.VISIBLE);
                    //点球比分只有 “:” 时按 0:0 显示
                    if (Corrected_penalty_result.equals(":")) {
                        holder.home_penalty_shootout_score.setText("( " + "0");
                        holder.away_penalty_shootout_score.setText("0" + " )");
                    } else {
                        String home_team_penalty_shootout_score;
                        String away_team_penalty_shootout_score;
                        // Split the same way as the normal score, and the two halves are wrapped
                        // in brackets around the colon. For example, "4:3" is shown as "( 4" and
                        // "3 )".
                        home_team_penalty_shootout_score = Corrected_penalty_result.substring(0, Corrected_penalty_result.indexOf(":"));
                        away_team_penalty_shootout_score = Corrected_penalty_result.substring(Corrected_penalty_result.indexOf(":")).replace(":", "");

                        holder.home_penalty_shootout_score.setText(String.valueOf("( " + home_team_penalty_shootout_score));
                        holder.away_penalty_shootout_score.setText(String.valueOf(away_team_penalty_shootout_score + " )"));
                    }
                } else {
                    // A scored match without a penalty result hides all three penalty views.
                    holder.penalty_shootout.setVisibility(View.GONE);
                    holder.home_penalty_shootout_score.setVisibility(View.GONE);
                    holder.away_penalty_shootout_score.setVisibility(View.GONE);
                }
            } else {
                // With no result, the row reads as a fixture: the scores and every penalty view
                // are hidden.
                holder.home_normal_score.setVisibility(View.GONE);
                holder.away_normal_score.setVisibility(View.GONE);

                holder.normal_colon.setText("VS");

                holder.penalty_shootout.setVisibility(View.GONE);
                holder.home_penalty_shootout_score.setVisibility(View.GONE);
                holder.away_penalty_shootout_score.setVisibility(View.GONE);
            }

            // Date, weekday and time are joined with single spaces. The fallback text, meaning
            // "time not set", is shown only when all three values are empty strings, because
            // trimming then leaves nothing.
            String begin_time = matchesBeen.get(position).get("begin_date") + " " + matchesBeen.get(position).get("begin_week") + " " + matchesBeen.get(position).get("begin_time");

            if (begin_time.trim().length() > 0) {
                holder.time.setText(begin_time);
            } else {
                holder.time.setText("未指定时间");
            }

            // A null or empty stadium shows the fallback text meaning "location not set".
            if (matchesBeen.get(position).get("stadium") != null && matchesBeen.get(position).get("stadium").length() > 0) {
                holder.location.setText(matchesBeen.get(position).get("stadium"));
            } else {
                holder.location.setText("未指定位置");
            }


            // The live state picks the badge style. "1" is a planned stream (orange border and
            // plan icon), "3" is live now (green fill, white text and the only state that shows
            // the Lottie animation), "4" is a match recording and "5" is highlights, each with its
            // own icon. Any other value hides the badge.
            if (matchesBeen.get(position).get("live_state").equals("1")) {//计划直播
                holder.linear_live_state.setVisibility(View.VISIBLE);
                holder.linear_live_state.setBackgroundResource(R.drawable.orange_radius_border_2dp);
                holder.lottieAnimationView.setVisibility(View.GONE);
                holder.tv_live_state.setText("计划直播");
                holder.tv_live_state.setTextColor(Color.parseColor("#F5A623"));
                holder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_plan_logo, 0, 0, 0);

            } else if (matchesBeen.get(position).get("live_state").equals("3")) {
                // The left drawable is cleared because a recycled row may still carry an icon from
                // one of the other states.
                holder.linear_live_state.setVisibility(View.VISIBLE);
                holder.linear_live_state.setBackgroundResource(R.drawable.green_radius_2dp);
                holder.lottieAnimationView.setVisibility(View.VISIBLE);
                holder.tv_live_state.setText("正在直播");
                holder.tv_live_state.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            } else if (matchesBeen.get(position).get("live_state").equals("4")) {
                // "4" and "5" share the green outlined background and text colour; they differ
                // only in label and icon.
                holder.linear_live_state.setVisibility(View.VISIBLE);
                holder.linear_live_state.setBackgroundResource(R.drawable.green_2radius_1border);
                holder.lottieAnimationView.setVisibility(View.GONE);
                holder.tv_live_state.setText("比赛录像");
                holder.tv_live_state.setTextColor(Color.parseColor("#00A048"));
                holder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_video_logo, 0, 0, 0);

            } else if (matchesBeen.get(position).get("live_state").equals("5")) {
                holder.linear_live_state.setVisibility(View.VISIBLE);
                holder.linear_live_state.setBackgroundResource(R.drawable.green_2radius_1border);
                holder.lottieAnimationView.setVisibility(View.GONE);
                holder.tv_live_state.setText("比赛集锦");
                holder.tv_live_state.setTextColor(Color.parseColor("#00A048"));
                holder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_collection_logo, 0, 0, 0);

            } else {
                // Hiding the whole badge container is enough, because every visible state sets its
                // own background, text, colour and icon.
                holder.linear_live_state.setVisibility(View.GONE);
            }


        }
    }

    /**
     * An empty list still counts as one item, so the placeholder row from getItemViewType has a
     * position to occupy; otherwise the count is the list size.
     */
    @Override
    public int getItemCount() {
        return matchesBeen.size() > 0 ? matchesBeen.size() : 1;
    }

    /**
     * Inner class, not static, so it can read the adapter's context for Util.font. All child views
     * are looked up once here and reused on every bind.
     */
    class ContentHolder extends RecyclerView.ViewHolder {

        RelativeLayout item_click;
        TextView title;//第几轮
        TextView field_order;//场次

        TextView home_team_name;
        ImageView home_team_image;
        ImageView home_team_jacket;//身上衣服
        ImageView home_team_short;//身上裤子
        ImageView home_team_sock;//身上袜子

        TextView away_team_name;
        ImageView away_team_image;
        ImageView away_team_jacket;//身上衣服
        ImageView away_team_short;//身上裤子
        ImageView away_team_sock;//身上袜子

        TextView home_normal_score;//正常比赛结束后的主队得分
        TextView normal_colon;//比赛比分中间的:
        TextView away_normal_score;//正常比赛结束后的客队得分
        TextView penalty_shootout;//点球
        TextView home_penalty_shootout_score;//主队点球大战得分
        TextView away_penalty_shootout_score;//客队点球大战得分

        TextView time;
        TextView location;
        View finally_line;

        LinearLayout linear_live_state;
        LottieAnimationView lottieAnimationView;
        TextView tv_live_state;

        public ContentHolder(View itemView) {
            super(itemView);
            item_click = itemView.findViewById(R.id.item_click);
            title = itemView.findViewById(R.id.title);
            field_order = itemView.findViewById(R.id.field_order);

            home_team_name = itemView.findViewById(R.id.home_team_name);
            home_team_image = itemView.findViewById(R.id.home_team_image);
            home_team_jacket = itemView.findViewById(R.id.home_team_jacket);
            home_team_short = itemView.findViewById(R.id.home_team_short);
            home_team_sock = itemView.findViewById(R.id.home_team_sock);

            away_team_name = itemView.findViewById(R.id.away_team_name);
            away_team_image = itemView.findViewById(R.id.away_team_image);
            away_team_jacket = itemView.findViewById(R.id.away_team_jacket);
            away_team_short = itemView.findViewById(R.id.away_team_short);
            away_team_sock = itemView.findViewById(R.id.away_team_sock);

            home_normal_score = itemView.findViewById(R.id.home_normal_score);
            // Every score and penalty view gets the Util.font typeface once, at creation, and
            // binding never changes it.
            home_normal_score.setTypeface(Util.font(context));
            normal_colon = itemView.findViewById(R.id.normal_colon);
            normal_colon.setTypeface(Util.font(context));
            away_normal_score = itemView.findViewById(R.id.away_normal_score);
            away_normal_score.setTypeface(Util.font(context));


            penalty_shootout = itemView.findViewById(R.id.penalty_shootout);
            home_penalty_shootout_score = itemView.findViewById(R.id.home_penalty_shootout_score);
            home_penalty_shootout_score.setTypeface(Util.font(context));
            away_penalty_shootout_score = itemView.findViewById(R.id.away_penalty_shootout_score);
            away_penalty_shootout_score.setTypeface(Util.font(context));

            time = itemView.findViewById(R.id.time);
            location = itemView.findViewById(R.id.location);
            finally_line = itemView.findViewById(R.id.finally_line);

            linear_live_state = itemView.findViewById(R.id.linear_live_state);
            lottieAnimationView = itemView.findViewById(R.id.lottieAnimationView);
            tv_live_state = itemView.findViewById(R.id.tv_live_state);
        }
    }

    /**
     * Receives the clicked row view and the adapter position it held at click time.
     */
    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }

    /**
     * Holds the empty-state layout; onBindViewHolder skips it, so it shows the layout exactly as
     * inflated.
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }
}

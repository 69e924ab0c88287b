/*
 * Feeds a RecyclerView with a group-stage schedule. Each data row is one group, and that group's
 * matches are inflated as child views into the row's container. A single footer row follows the
 * groups, and an empty list shows one no-data row instead. getItemCount and getItemViewType agree
 * on this layout: n groups give n+1 positions with the footer at position n, while zero groups
 * give one position of the no-data type. onBindViewHolder rebuilds a group row from scratch on
 * each bind and reports match clicks to an OnItemClickListener as the group's adapter position
 * plus the match's index inside that group.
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
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.match.competition.model.GroupScheduleModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class GroupScheduleAdapter extends RecyclerView.Adapter {

    /**
     * Holds the match view inflated in the current loop iteration of onBindViewHolder; every
     * iteration reassigns it, so it only refers to a meaningful view inside that iteration.
     */
    View view;
    /**
     * Groups to show, stored by reference from the constructor, so a caller that changes the list
     * must notify the adapter itself; it must not be null, because getItemCount and
     * getItemViewType call size() on it.
     */
    private List<GroupScheduleModel.ResultBean> groupResult;
    private Context context;
    /**
     * View type for a group row; together with TYPE_FOOTER and VIEW_TYPE it selects the layout in
     * onCreateViewHolder.
     */
    private final static int TYPE_CONTENT = 1;
    /**
     * Item count returned for an empty list, where that single position is rendered as the no-data
     * row rather than as a footer.
     */
    private final static int FOOT_COUNT = 1;
    /**
     * Read during binding, not at click time, so it decides whether match views get a click
     * handler at all.
     */
    private OnItemClickListener listener;
    private final static int TYPE_FOOTER = 2;
    private final static int VIEW_TYPE = -1;

    /**
     * Only match views bound after this call get a click handler, because the null check runs
     * inside onBindViewHolder; set it before the adapter fills, or rebind afterwards.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The context is used for the Glide logo loads; match views themselves are inflated from the
     * application context.
     */
    public GroupScheduleAdapter(Context mContext, List<GroupScheduleModel.ResultBean> mArray) {
        this.context = mContext;
        groupResult = mArray;
    }

    private int getContentSize() {
        return groupResult.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Trace: with 3 groups, positions 0 to 2 are content and position 3 is the footer; with 0
        // groups, position 0 gets VIEW_TYPE and shows the no-data layout.
        int dataItemCount = getContentSize();
        if (dataItemCount <= 0)
            return VIEW_TYPE;
        else if (position == dataItemCount)
            return TYPE_FOOTER;
        else
            return TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Content and no-data types get their own layouts; every other type, which here is only
        // TYPE_FOOTER, gets the white footer.
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_schedule_item, parent, false);
            return new ContentHolder(view);
        } else if (VIEW_TYPE == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_no_data_view, parent, false);
            return new NoDataViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.white_footer_layout, parent, false);
            return new FootHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder myHolder, int position) {
        // Footer and no-data holders have nothing to bind, so only group rows are filled.
        if (myHolder instanceof ContentHolder) {
            final ContentHolder holder = (ContentHolder) myHolder;
            int i = 0;
            holder.title.setText(groupResult.get(position).getGroup_name());
            // The group row reuses the match item layout, so its click area, bottom bar and xian
            // image are hidden, leaving the title with the group name above the content container.
            holder.item_click.setVisibility(View.GONE);
            holder.bottom_view.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            // A recycled holder still carries the previous group's match views; without clearing,
            // every rebind would append another full set.
            holder.content.removeAllViews();
            for (; i < groupResult.get(position).getMatches().size(); i++) {

                // Each match gets a freshly inflated view with no parent, so layout defaults apply
                // unless a branch below overrides them, and the view is attached to content only
                // at the end of the iteration.
                view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.event_schedule_item, null);
                // The tag stores 100 plus the match index, and the click handler subtracts 100
                // again, e.g. the third match is tagged 102 and reports index 2.
                view.setTag(100 + i);
                // 绑定点击事件
                if (listener != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            position = position - 100;
                            // getAdapterPosition is read at click time, so the reported group
                            // position reflects the holder's current place in the adapter rather
                            // than the position passed to this bind.
                            listener.OnItemClick(v, myHolder.getAdapterPosition(), position);
                        }
                    });
                }

                TextView tv_team_left_name, tv_team_away_name, time, location, title, normal_colon, home_normal_score, away_normal_score, penalty_shootout, home_penalty_shootout_score, away_penalty_shootout_score, field_order;
                title = (TextView) view.findViewById(R.id.title);
                // The match view's own title is hidden because the enclosing group row already
                // shows the group name.
                title.setVisibility(View.GONE);
                View line = (View) view.findViewById(R.id.line);
                // The separator line is shown above every match except the first one in a group.
                if (i == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                tv_team_left_name = (TextView) view.findViewById(R.id.home_team_name);
                home_normal_score = (TextView) view.findViewById(R.id.home_normal_score);
                // Home score, colon, away score and both penalty scores all use the font from
                // Util.font.
                home_normal_score.setTypeface(Util.font(MyApplication.getAppContext()));
                normal_colon = (TextView) view.findViewById(R.id.normal_colon);
                normal_colon.setTypeface(Util.font(MyApplication.getAppContext()));
                away_normal_score = (TextView) view.findViewById(R.id.away_normal_score);
                away_normal_score.setTypeface(Util.font(MyApplication.getAppContext()));
                penalty_shootout = (TextView) view.findViewById(R.id.penalty_shootout);
                home_penalty_shootout_score = (TextView) view.findViewById(R.id.home_penalty_shootout_score);
                home_penalty_shootout_score.setTypeface(Util.font(MyApplication.getAppContext()));
                away_penalty_shootout_score = (TextView) view.findViewById(R.id.away_penalty_shootout_score);
                away_penalty_shootout_score.setTypeface(Util.font(MyApplication.getAppContext()));
                tv_team_away_name = (TextView) view.findViewById(R.id.away_team_name);
                time = (TextView) view.findViewById(R.id.time);
                location = (TextView) view.findViewById(R.id.location);
                field_order = (TextView) view.findViewById(R.id.field_order);

                ImageView home_team_image, home_team_jacket, home_team_short, home_team_sock, away_team_image, away_team_jacket, away_team_short, away_team_sock;
                home_team_image = (ImageView) view.findViewById(R.id.home_team_image);
                home_team_jacket = (ImageView) view.findViewById(R.id.home_team_jacket);
                home_team_short = (ImageView) view.findViewById(R.id.home_team_short);
                home_team_sock = (ImageView) view.findViewById(R.id.home_team_sock);

                away_team_image = (ImageView) view.findViewById(R.id.away_team_image);
                away_team_jacket = (ImageView) view.findViewById(R.id.away_team_jacket);
                away_team_short = (ImageView) view.findViewById(R.id.away_team_short);
                away_team_sock = (ImageView) view.findViewById(R.id.away_team_sock);

                LinearLayout linear_live_state = view.findViewById(R.id.linear_live_state);
                LottieAnimationView lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
                TextView tv_live_state = view.findViewById(R.id.tv_live_state);

                // A missing index or the exact string "0" hides the field order. Any other value is
                // shown with a leading "#", e.g. "3" shows "#3".
                if (groupResult.get(position).getMatches().get(i).getMatch_index() == null || groupResult.get(position).getMatches().get(i).getMatch_index().equals("0")) {
                    field_order.setVisibility(View.GONE);
                } else {
                    field_order.setVisibility(View.VISIBLE);
                    field_order.setText("#" + groupResult.get(position).getMatches().get(i).getMatch_index());
                }

                // Logo URLs pass through Util.ishttp before loading, with the team default image
                // used both as placeholder and as error image.
                GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(groupResult.get(position).getMatches().get(i).getHome_team().getImage()), home_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);

                tv_team_left_name.setText(groupResult.get(position).getMatches().get(i).getHome_team().getTeam_name());

                GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(groupResult.get(position).getMatches().get(i).getAway_team().getImage()), away_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);

                tv_team_away_name.setText(groupResult.get(position).getMatches().get(i).getAway_team().getTeam_name());

                // Kit rule, repeated for all six kit images: a null, empty or "-1" value shows the
                // matching no-kit image; any other value is parsed as an int and used as an index
                // into the Util image array, e.g. "2" picks element 2 of color_image_jackets; a
                // non-numeric string makes Integer.parseInt throw NumberFormatException.
                if (groupResult.get(position).getMatches().get(i).getHome_clothes_color() != null && groupResult.get(position).getMatches().get(i).getHome_clothes_color().length() > 0) {
                    if (groupResult.get(position).getMatches().get(i).getHome_clothes_color().equals("-1")) {
                        home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                    } else {
                        int home_clothes_color = Integer.parseInt(groupResult.get(position).getMatches().get(i).getHome_clothes_color());
                        home_team_jacket.setImageResource(Util.color_image_jackets[home_clothes_color]);
                    }
                } else {
                    home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                }

                // Same rule for the home shorts, indexing color_image_trousers.
                if (groupResult.get(position).getMatches().get(i).getHome_trousers_color() != null && groupResult.get(position).getMatches().get(i).getHome_trousers_color().length() > 0) {
                    if (groupResult.get(position).getMatches().get(i).getHome_trousers_color().equals("-1")) {
                        home_team_short.setImageResource(R.mipmap.event_no_short);

                    } else {
                        int home_trousers_color = Integer.parseInt(groupResult.get(position).getMatches().get(i).getHome_trousers_color());
                        home_team_short.setImageResource(Util.color_image_trousers[home_trousers_color]);
                    }
                } else {
                    home_team_short.setImageResource(R.mipmap.event_no_short);
                }

                // Same rule for the home socks, indexing color_image_socks.
                if (groupResult.get(position).getMatches().get(i).getHome_socks_color() != null && groupResult.get(position).getMatches().get(i).getHome_socks_color().length() > 0) {
                    if (groupResult.get(position).getMatches().get(i).getHome_socks_color().equals("-1")) {
                        home_team_sock.setImageResource(R.mipmap.event_no_sock);
                    } else {
                        int home_socks_color = Integer.parseInt(groupResult.get(position).getMatches().get(i).getHome_socks_color());
                        home_team_sock.setImageResource(Util.color_image_socks[home_socks_color]);
                    }
                } else {
                    home_team_sock.setImageResource(R.mipmap.event_no_sock);
                }

                // Away jacket follows the home jacket rule with the same jacket array.
                if (groupResult.get(position).getMatches().get(i).getAway_clothes_color() != null && groupResult.get(position).getMatches().get(i).getAway_clothes_color().length() > 0) {
                    if (groupResult.get(position).getMatches().get(i).getAway_clothes_color().equals("-1")) {
                        away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                    } else {
                        int away_clothes_color = Integer.parseInt(groupResult.get(position).getMatches().get(i).getAway_clothes_color());
                        away_team_jacket.setImageResource(Util.color_image_jackets[away_clothes_color]);
                    }
                } else {
                    away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                }

                // Away shorts follow the same rule with the trousers array.
                if (groupResult.get(position).getMatches().get(i).getAway_trousers_color() != null && groupResult.get(position).getMatches().get(i).getAway_trousers_color().length() > 0) {
                    if (groupResult.get(position).getMatches().get(i).getAway_trousers_color().equals("-1")) {
                        away_team_short.setImageResource(R.mipmap.event_no_short);

                    } else {
                        int away_trousers_color = Integer.parseInt(groupResult.get(position).getMatches().get(i).getAway_trousers_color());
                        away_team_short.setImageResource(Util.color_image_trousers[away_trousers_color]);
                    }
                } else {
                    away_team_short.setImageResource(R.mipmap.event_no_short);
                }

                // Away socks follow the same rule with the socks array.
                if (groupResult.get(position).getMatches().get(i).getAway_socks_color() != null && groupResult.get(position).getMatches().get(i).getAway_socks_color().length() > 0) {
                    if (groupResult.get(position).getMatches().get(i).getAway_socks_color().equals("-1")) {
                        away_team_sock.setImageResource(R.mipmap.event_no_sock);

                    } else {
                        int away_socks_color = Integer.parseInt(groupResult.get(position).getMatches().get(i).getAway_socks_color());
                        away_team_sock.setImageResource(Util.color_image_socks[away_socks_color]);
                    }
                } else {
                    away_team_sock.setImageResource(R.mipmap.event_no_sock);
                }

                // Both strings are read as "home:away"; an empty or null result means the match
                // has no score yet.
                String result = groupResult.get(position).getMatches().get(i).getResult();
                String penalty = groupResult.get(position).getMatches().get(i).getPenalty_result();
                if (result != null && result.length() > 0) {
                    home_normal_score.setVisibility(View.VISIBLE);
                    away_normal_score.setVisibility(View.VISIBLE);

                    // Trace for "2:1": substring(0, 1) gives "2"; substring(1) gives ":1", and
                    // removing ":" leaves "1". A non-empty result must contain ":", since indexOf
                    // would return -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
                    String home_score = result.substring(0, result.indexOf(":"));
                    String away_score = result.substring(result.indexOf(":")).replace(":", "");
                    home_normal_score.setText(home_score);
                    away_normal_score.setText(away_score);

                    if (penalty != null && penalty.length() > 0) {
                        penalty_shootout.setVisibility(View.VISIBLE);
                        home_penalty_shootout_score.setVisibility(View.VISIBLE);
                        away_penalty_shootout_score.setVisibility(View.VISIBLE);
                        // A bare ":" penalty string has no digits on either side, so both sides
                        // are shown as 0 inside the parentheses.
                        if (penalty.equals(":")) {
                            home_penalty_shootout_score.setText("( 0");
                            away_penalty_shootout_score.setText("0 )");
                        } else {
                            // Trace for "4:3": the home view shows "( 4" and the away view shows
                            // "3 )", so the two views together read as a parenthesised shootout
                            // score.
                            String home_penalty = penalty.substring(0, penalty.indexOf(":"));
                            String away_penalty = penalty.substring(penalty.indexOf(":")).replace(":", "");
                            home_penalty_shootout_score.setText(String.valueOf("( " + home_penalty));
                            away_penalty_shootout_score.setText(String.valueOf(away_penalty + " )"));
                        }
                    } else {
                        penalty_shootout.setVisibility(View.GONE);
                        home_penalty_shootout_score.setVisibility(View.GONE);
                        away_penalty_shootout_score.setVisibility(View.GONE);
                    }
                } else {
                    home_normal_score.setVisibility(View.GONE);
                    away_normal_score.setVisibility(View.GONE);
                    // Without a result, both score views and all penalty views are hidden and the
                    // colon view shows "VS"; when a result exists, the colon keeps its layout
                    // text.
                    normal_colon.setText("VS");
                    penalty_shootout.setVisibility(View.GONE);
                    home_penalty_shootout_score.setVisibility(View.GONE);
                    away_penalty_shootout_score.setVisibility(View.GONE);
                }

                String date = groupResult.get(position).getMatches().get(i).getBegin_date();
                String week = groupResult.get(position).getMatches().get(i).getBegin_week();
                String time1 = groupResult.get(position).getMatches().get(i).getBegin_time();
                // Java string concatenation turns a null part into the text "null", so the
                // placeholder below appears only when all three parts are empty or blank, e.g.
                // three empty strings give "  ", which trims to "".
                String temporal = date + " " + week + " " + time1;

                if (temporal.trim().length() > 0) {
                    time.setText(temporal);

                } else {
                    time.setText("未指定时间");
                }

                // The stadium_id string is shown directly as the location text, with a placeholder
                // when it is null or empty.
                if (groupResult.get(position).getMatches().get(i).getStadium_id() != null && groupResult.get(position).getMatches().get(i).getStadium_id().length() > 0) {
                    location.setText(groupResult.get(position).getMatches().get(i).getStadium_id());

                } else {
                    location.setText("未指定位置");

                }

                View finally_line = (View) view.findViewById(R.id.finally_line);

                // Only the last match of the last group shows finally_line; every other match
                // keeps the layout's default visibility for it.
                if (groupResult.size() == position + 1 && groupResult.get(position).getMatches().size() == i + 1) {
                    finally_line.setVisibility(View.VISIBLE);
                }

                // The live-state badge has four styled cases. In state 1, tv_live_state gets the
                // orange border, orange text and plan icon, but the later setVisibility(GONE) is
                // the one that stays, and linear_live_state keeps its layout visibility.
                if (groupResult.get(position).getMatches().get(i).getLive_state() == 1) {
                    tv_live_state.setVisibility(View.VISIBLE);
                    tv_live_state.setBackgroundResource(R.drawable.orange_radius_border_2dp);
                    tv_live_state.setVisibility(View.GONE);
                    tv_live_state.setText("计划直播");
                    tv_live_state.setTextColor(Color.parseColor("#F5A623"));
                    tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_plan_logo, 0, 0, 0);
                } else if (groupResult.get(position).getMatches().get(i).getLive_state() == 3) {
                    linear_live_state.setVisibility(View.VISIBLE);
                    linear_live_state.setBackgroundResource(R.drawable.green_radius_2dp);

                    lottieAnimationView.setVisibility(View.VISIBLE);

                    tv_live_state.setText("正在直播");
                    tv_live_state.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else if (groupResult.get(position).getMatches().get(i).getLive_state() == 4) {
                    linear_live_state.setVisibility(View.VISIBLE);
                    linear_live_state.setBackgroundResource(R.drawable.green_2radius_1border);

                    lottieAnimationView.setVisibility(View.GONE);

                    tv_live_state.setText("比赛录像");
                    tv_live_state.setTextColor(Color.parseColor("#00A048"));
                    tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_video_logo, 0, 0, 0);
                } else if (groupResult.get(position).getMatches().get(i).getLive_state() == 5) {
                    linear_live_state.setVisibility(View.VISIBLE);
                    linear_live_state.setBackgroundResource(R.drawable.green_2radius_1border);

                    lottieAnimationView.setVisibility(View.GONE);

                    tv_live_state.setText("比赛集锦");
                    tv_live_state.setTextColor(Color.parseColor("#00A048"));
                    tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_collection_logo, 0, 0, 0);

                } else {
                    linear_live_state.setVisibility(View.GONE);
                }

                // The match view is added only after every field is set, so it appears in group
                // order below the earlier matches.
                holder.content.addView(view);

            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns n + 1 for n groups, which adds the footer row, and FOOT_COUNT for an empty list,
        // which is the single no-data row; e.g. 3 groups give 4 items and 0 groups give 1.
        return groupResult.size() > 0 ? groupResult.size() + 1 : groupResult.size() > 0 ? groupResult.size() : FOOT_COUNT;
    }

    /**
     * Holds one group row: title shows the group name, content receives the match views, and the
     * other three views are hidden on each bind.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout content, bottom_view;
        RelativeLayout item_click;
        ImageView xian;

        ContentHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            item_click = (RelativeLayout) itemView.findViewById(R.id.item_click);
            bottom_view = itemView.findViewById(R.id.bottom_view);
            xian = itemView.findViewById(R.id.xian);
        }
    }

    /**
     * Wraps the white footer layout; it has no fields and is never bound.
     */
    private class FootHolder extends RecyclerView.ViewHolder {

        public FootHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Wraps the no-data layout shown when the list is empty; nothing is bound into it.
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder {

        NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The callback receives the clicked match view, the group's current adapter position and the
     * match's index within that group's match list.
     */
    public interface OnItemClickListener {
        void OnItemClick(View v, int wz, int data);
    }
}

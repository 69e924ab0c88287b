/*
 * Shows a competition's group schedule in a RecyclerView. Each group becomes one row holding its
 * title and a nested list of match rows, which are built during binding, and one footer row
 * follows the groups. An empty list gives a single no-data row instead. getItemViewType picks a
 * row type by comparing the position with the group count, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills only group rows. The group list is kept by reference
 * from the constructor, and taps on a match reach the registered OnItemClickListener as a group
 * position plus a match index.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.annotation.SuppressLint;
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
import com.calvotro.qingdaofootball.match.competition.model.MatchesModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class DefaultGroupScheduleAdapter extends RecyclerView.Adapter {

    /**
     * Passed to GlideLoadUtils when team images are loaded. Layout inflation uses the parent's
     * context or the application context instead.
     */
    private Context context;
    /**
     * Each element is one group with its own match list. The adapter reads it on every count and
     * bind call and never copies it, so changes made by the caller show up after a notify call.
     */
    private List<MatchesModel.ResultBean.RealRoundBean.MatchesBeanX> groupResult;
    //正常类型
    private final static int TYPE_CONTENT = 1;
    //脚布局
    private final static int TYPE_FOOTER = 2;
    //无数据
    private static final int VIEW_TYPE = -1;

    //设置底部加载条目数量
    private static final int FOOT_COUNT = 1;

    /**
     * Read at bind time only. A listener set after rows are bound has no effect on those rows
     * until they are bound again.
     */
    private OnItemClickListener listener;

    /**
     * Call before the list is first bound so that every match row gets a click handler.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores both arguments as given. The list must not be null, because getItemCount calls size()
     * on it straight away.
     */
    public DefaultGroupScheduleAdapter(Context context, List<MatchesModel.ResultBean.RealRoundBean.MatchesBeanX> groupResult) {
        this.context = context;
        this.groupResult = groupResult;
    }

    /**
     * 获取非底部条目数量
     *
     * @return
     */
    private int getContentSize() {
        // Counts groups only, not the footer, and not the matches inside each group.
        return groupResult.size();
    }

    /**
     * 获取数据数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // Three groups give 3 + FOOT_COUNT = 4 rows, with the footer at position 3. An empty list
        // gives 1 row, which getItemViewType reports as the no-data type. The inner size check
        // repeats the outer one, so the count is FOOT_COUNT whenever there are no groups.
        return getContentSize() > 0 ? (getContentSize() + FOOT_COUNT) : (groupResult.size() > 0 ? groupResult.size() : FOOT_COUNT);
    }

    @Override
    public int getItemViewType(int position) {
        // With three groups, positions 0 to 2 are content and position 3, equal to the group
        // count, is the footer. With no groups, every position maps to VIEW_TYPE.
        int dataItemCount = getContentSize();
        if (dataItemCount <= 0){
            return VIEW_TYPE;
        }
        if (position == dataItemCount) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * 返回对应的ViewHolder实例
     *
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Any type other than TYPE_CONTENT and VIEW_TYPE falls through to the footer layout, so
        // TYPE_FOOTER has no branch of its own.
        if (type == TYPE_CONTENT) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_schedule_item, parent, false);
            return new ContentHolder(view);
        } else if (VIEW_TYPE == type) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_no_data_view, parent, false);
            return new NoDataViewHolder(view);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.white_footer_layout, parent, false);
            return new FootHolder(view);
        }
    }

    /**
     * RecyclerView需要显示items的时候会调用这个方法。在这个方法里面，根据position参数来更新你的items中views的展示内容。
     *
     * @param myHolder  对应的ViewHolder对象
     * @param position 当前位置
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder myHolder, int position) {

        // Footer and no-data holders need no binding; they show their layouts as inflated.
        if (myHolder instanceof ContentHolder) {
            final ContentHolder holder = (ContentHolder) myHolder;
            holder.title.setText(groupResult.get(position).getGroup_name());
            // The outer row reuses the match layout as a group container, so its own match parts
            // are hidden and only the title and the nested content area stay visible.
            holder.item_click.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.bottom_view.setVisibility(View.GONE);
            // Holders are recycled, so match rows from a group bound earlier must be removed.
            // Otherwise they would pile up under the new group.
            holder.content.removeAllViews();

            for (int j = 0; j < groupResult.get(position).getMatches().size(); j++) {
                // Each match row is a new inflation of the same layout, with no parent, and its
                // group title is hidden just below. Because every row is new, only values that
                // differ from the layout's defaults have to be set.
                final View view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.event_schedule_item, null);
                // The offset tag lets the click handler recover the match index j. For example,
                // the third match gets tag 102.
                view.setTag(100 + j);

                if (null != listener) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 102 - 100 gives match index 2. The group comes from the holder's
                            // current adapter position, read when the tap happens rather than
                            // captured at bind time.
                            int tag = (int) v.getTag() - 100;
                            listener.OnItemClick(v, myHolder.getAdapterPosition(), tag);
                        }
                    });
                }

                ((TextView) view.findViewById(R.id.title)).setVisibility(View.GONE);
                View line = view.findViewById(R.id.line);
                // The divider is hidden on the first match, so separators appear only between
                // match rows.
                if (j == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                TextView home_team_name = view.findViewById(R.id.home_team_name);
                TextView home_normal_score = view.findViewById(R.id.home_normal_score);
                // The same font from Util.font is applied to the score, colon and penalty score
                // views. The name and time text keep the layout's font.
                home_normal_score.setTypeface(Util.font(MyApplication.getAppContext()));
                TextView normal_colon = view.findViewById(R.id.normal_colon);
                normal_colon.setTypeface(Util.font(MyApplication.getAppContext()));
                TextView away_normal_score = view.findViewById(R.id.away_normal_score);
                away_normal_score.setTypeface(Util.font(MyApplication.getAppContext()));
                TextView penalty_shootout = view.findViewById(R.id.penalty_shootout);
                TextView home_penalty_shootout_score = view.findViewById(R.id.home_penalty_shootout_score);
                home_penalty_shootout_score.setTypeface(Util.font(MyApplication.getAppContext()));
                TextView away_penalty_shootout_score = view.findViewById(R.id.away_penalty_shootout_score);
                away_penalty_shootout_score.setTypeface(Util.font(MyApplication.getAppContext()));
                TextView away_team_name = view.findViewById(R.id.away_team_name);
                TextView time = view.findViewById(R.id.time);
                TextView location = view.findViewById(R.id.location);
                TextView field_order = view.findViewById(R.id.field_order);

                ImageView home_team_image = view.findViewById(R.id.home_team_image);
                ImageView home_team_jacket = view.findViewById(R.id.home_team_jacket);
                ImageView home_team_short = view.findViewById(R.id.home_team_short);
                ImageView home_team_sock = view.findViewById(R.id.home_team_sock);
                ImageView away_team_image = view.findViewById(R.id.away_team_image);
                ImageView away_team_jacket = view.findViewById(R.id.away_team_jacket);
                ImageView away_team_short = view.findViewById(R.id.away_team_short);
                ImageView away_team_sock = view.findViewById(R.id.away_team_sock);

                TextView tv_live_state = view.findViewById(R.id.tv_live_state);

                LinearLayout linear_live_state = view.findViewById(R.id.linear_live_state);
                LottieAnimationView lottie_view = view.findViewById(R.id.lottieAnimationView);
                // A missing index or "0" hides the field-order label. Any other value is shown with
                // a "#" prefix, for example "3" becomes "#3".
                if (groupResult.get(position).getMatches().get(j).getMatch_index() == null || groupResult.get(position).getMatches().get(j).getMatch_index().equals("0")) {
                    field_order.setVisibility(View.GONE);
                } else {
                    field_order.setVisibility(View.VISIBLE);
                    field_order.setText("#" + groupResult.get(position).getMatches().get(j).getMatch_index());
                }
                // The team image URL goes through Util.ishttp first, and team_default_image is
                // passed for both of GlideLoadUtils's fallback image slots.
                GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(groupResult.get(position).getMatches().get(j).getHome_team().getImage()), home_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image,4);
                home_team_name.setText(groupResult.get(position).getMatches().get(j).getHome_team().getTeam_name());
                GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(groupResult.get(position).getMatches().get(j).getAway_team().getImage()), away_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image,4);
                away_team_name.setText(groupResult.get(position).getMatches().get(j).getAway_team().getTeam_name());

                // Kit colors are string indexes. Null, empty or "-1" shows the no-jacket
                // placeholder; any other value is parsed and used as an index. For example, "2"
                // selects Util.color_image_jackets[2]. The same rule is repeated below for shorts,
                // socks and the away team.
                if (groupResult.get(position).getMatches().get(j).getHome_clothes_color() != null && groupResult.get(position).getMatches().get(j).getHome_clothes_color().length() > 0) {
                    if (!groupResult.get(position).getMatches().get(j).getHome_clothes_color().equals("-1")) {
                        int color_clothes_home = Integer.parseInt(groupResult.get(position).getMatches().get(j).getHome_clothes_color());
                        home_team_jacket.setImageResource(Util.color_image_jackets[color_clothes_home]);
                    } else {
                        home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                    }
                } else {
                    home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                }
                // Home shorts follow the kit color rule, indexing Util.color_image_trousers, with
                // event_no_short as the placeholder.
                if (groupResult.get(position).getMatches().get(j).getHome_trousers_color() != null && groupResult.get(position).getMatches().get(j).getHome_trousers_color().length() > 0) {
                    if (!groupResult.get(position).getMatches().get(j).getHome_trousers_color().equals("-1")) {
                        int color_trousers_home = Integer.parseInt(groupResult.get(position).getMatches().get(j).getHome_trousers_color());
                        home_team_short.setImageResource(Util.color_image_trousers[color_trousers_home]);
                    } else {
                        home_team_short.setImageResource(R.mipmap.event_no_short);
                    }
                } else {
                    home_team_short.setImageResource(R.mipmap.event_no_short);
                }
                // Home socks follow the kit color rule, indexing Util.color_image_socks, with
                // event_no_sock as the placeholder.
                if (groupResult.get(position).getMatches().get(j).getHome_socks_color() != null && groupResult.get(position).getMatches().get(j).getHome_socks_color().length() > 0) {
                    if (!groupResult.get(position).getMatches().get(j).getHome_socks_color().equals("-1")) {
                        int color_socks_home = Integer.parseInt(groupResult.get(position).getMatches().get(j).getHome_socks_color());
                        home_team_sock.setImageResource(Util.color_image_socks[color_socks_home]);
                    } else {
                        home_team_sock.setImageResource(R.mipmap.event_no_sock);
                    }
                } else {
                    home_team_sock.setImageResource(R.mipmap.event_no_sock);
                }
                // Away jacket: the same rule as the home jacket, using the away color field.
                if (groupResult.get(position).getMatches().get(j).getAway_clothes_color() != null && groupResult.get(position).getMatches().get(j).getAway_clothes_color().length() > 0) {
                    if (!groupResult.get(position).getMatches().get(j).getAway_clothes_color().equals("-1")) {
                        int color_clothes_away = Integer.parseInt(groupResult.get(position).getMatches().get(j).getAway_clothes_color());
                        away_team_jacket.setImageResource(Util.color_image_jackets[color_clothes_away]);
                    } else {
                        away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                    }
                } else {
                    away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                }
                // Away shorts: the same rule as the home shorts.
                if (groupResult.get(position).getMatches().get(j).getAway_trousers_color() != null && groupResult.get(position).getMatches().get(j).getAway_trousers_color().length() > 0) {
                    if (!groupResult.get(position).getMatches().get(j).getAway_trousers_color().equals("-1")) {
                        int color_trousers_away = Integer.parseInt(groupResult.get(position).getMatches().get(j).getAway_trousers_color());
                        away_team_short.setImageResource(Util.color_image_trousers[color_trousers_away]);
                    } else {
                        away_team_short.setImageResource(R.mipmap.event_no_short);
                    }
                } else {
                    away_team_short.setImageResource(R.mipmap.event_no_short);
                }
                // Away socks: the same rule as the home socks.
                if (groupResult.get(position).getMatches().get(j).getAway_socks_color() != null && groupResult.get(position).getMatches().get(j).getAway_socks_color().length() > 0) {
                    if (!groupResult.get(position).getMatches().get(j).getAway_socks_color().equals("-1")) {
                        int color_socks_away = Integer.parseInt(groupResult.get(position).getMatches().get(j).getAway_socks_color());
                        away_team_sock.setImageResource(Util.color_image_socks[color_socks_away]);
                    } else {
                        away_team_sock.setImageResource(R.mipmap.event_no_sock);
                    }
                } else {
                    away_team_sock.setImageResource(R.mipmap.event_no_sock);
                }
                String result = groupResult.get(position).getMatches().get(j).getResult();
                String penalty_result = groupResult.get(position).getMatches().get(j).getPenalty_result();
                // A result splits at its first colon. For "2:1", indexOf gives 1, the home part is
                // substring(0, 1) = "2", and substring(1) = ":1" has the colon removed to give
                // "1". The colon view keeps its layout text in this branch.
                if (result != null && result.length() > 0) {
                    home_normal_score.setVisibility(View.VISIBLE);
                    away_normal_score.setVisibility(View.VISIBLE);
                    String score_home = result.substring(0, result.indexOf(":"));
                    String score_away = result.substring(result.indexOf(":"));
                    score_away = score_away.replace(":", "");
                    home_normal_score.setText(score_home);
                    away_normal_score.setText(score_away);
                    // Penalty scores appear only when the regular result is present. With no
                    // result, the else branch below hides them even if penalty data exists.
                    if (penalty_result != null && penalty_result.length() > 0) {
                        penalty_shootout.setVisibility(View.VISIBLE);
                        home_penalty_shootout_score.setVisibility(View.VISIBLE);
                        away_penalty_shootout_score.setVisibility(View.VISIBLE);
                        // A bare ":" is treated as a shootout with no numbers entered and is shown
                        // as "( 0" and "0 )".
                        if (penalty_result.equals(":")){
                            home_penalty_shootout_score.setText("( 0");
                            away_penalty_shootout_score.setText("0 )");
                        }else {
                            // Split the same way as the main score, so "4:3" becomes "( 4" on the
                            // home side and "3 )" on the away side.
                            String score_home2 = penalty_result.substring(0, penalty_result.indexOf(":"));
                            String score_away2 = penalty_result.substring(penalty_result.indexOf(":"));
                            score_away2 = score_away2.replace(":", "");
                            home_penalty_shootout_score.setText(String.valueOf("( " + score_home2));
                            away_penalty_shootout_score.setText(String.valueOf(score_away2 + " )"));
                        }

                    } else {
                        penalty_shootout.setVisibility(View.GONE);
                        home_penalty_shootout_score.setVisibility(View.GONE);
                        away_penalty_shootout_score.setVisibility(View.GONE);
                    }
                } else {
                    // With no result, no score digits are shown, the colon view reads "VS" and the
                    // penalty views are hidden.
                    home_normal_score.setVisibility(View.GONE);
                    away_normal_score.setVisibility(View.GONE);
                    normal_colon.setText("VS");
                    penalty_shootout.setVisibility(View.GONE);
                    home_penalty_shootout_score.setVisibility(View.GONE);
                    away_penalty_shootout_score.setVisibility(View.GONE);
                }

                // Date, weekday and time are joined with single spaces. The fallback text below is
                // used only when the trimmed join is empty, as when all three are empty strings
                // and "  " trims to "".
                String time_time = groupResult.get(position).getMatches().get(j).getBegin_date() + " " + groupResult.get(position).getMatches().get(j).getBegin_week() + " " + groupResult.get(position).getMatches().get(j).getBegin_time();
                if (time_time.trim().length() > 0) {
                    time.setText(time_time);
                } else {
                    // Fallback text meaning that no time has been set.
                    time.setText("未指定时间");
                }
                // The stadium id string itself is shown as the location. A null or empty value
                // shows fallback text meaning that no location has been set.
                if (groupResult.get(position).getMatches().get(j).getStadium_id() != null && groupResult.get(position).getMatches().get(j).getStadium_id().length() > 0) {
                    location.setText(groupResult.get(position).getMatches().get(j).getStadium_id());
                } else {
                    location.setText("未指定位置");
                }

                View finally_line = view.findViewById(R.id.finally_line);
                // The closing line is shown only on the last match of the last group. It is never
                // hidden here, because every match row starts from the layout's default.
                if (groupResult.size() == position + 1 && groupResult.get(position).getMatches().size() == j + 1) {
                    finally_line.setVisibility(View.VISIBLE);
                }

                // Live states 1, 3, 4 and 5 each style the badge. Any other value hides the badge
                // container.
                if (groupResult.get(position).getMatches().get(j).getLive_state() == 1) {
                    //1 计划直播（计划直播logo/文字）
                    tv_live_state.setVisibility(View.VISIBLE);
                    tv_live_state.setBackgroundResource(R.drawable.orange_radius_border_2dp);
                    // This call comes after the VISIBLE call above, so for state 1 the text view
                    // ends up hidden while its text, color and icon are still set.
                    tv_live_state.setVisibility(View.GONE);
                    tv_live_state.setText("计划直播");
                    tv_live_state.setTextColor(Color.parseColor("#F5A623"));
                    tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_plan_logo, 0, 0, 0);
                } else if (groupResult.get(position).getMatches().get(j).getLive_state() == 3) {
                    //3 直播中（直播logo/文字 + 脉冲）
                    linear_live_state.setVisibility(View.VISIBLE);
                    // State 3 shows the pulse animation and white text with no icon on a green
                    // background.
                    linear_live_state.setBackgroundResource(R.drawable.green_radius_2dp);
                    lottie_view.setVisibility(View.VISIBLE);
                    tv_live_state.setText("正在直播");
                    tv_live_state.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                } else if (groupResult.get(position).getMatches().get(j).getLive_state() == 4) {
                    //4 比赛录像（录像logo/文字）
                    linear_live_state.setVisibility(View.VISIBLE);
                    // State 4 uses the recording icon and green text, and hides the animation.
                    linear_live_state.setBackgroundResource(R.drawable.green_2radius_1border);
                    lottie_view.setVisibility(View.GONE);
                    tv_live_state.setText("比赛录像");
                    tv_live_state.setTextColor(Color.parseColor("#00A048"));
                    tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_video_logo, 0, 0, 0);
                }else if (groupResult.get(position).getMatches().get(j).getLive_state() == 5) {
                    // State 5 looks the same as state 4 except for the highlights text and icon.
                    linear_live_state.setVisibility(View.VISIBLE);
                    linear_live_state.setBackgroundResource(R.drawable.green_2radius_1border);
                    lottie_view.setVisibility(View.GONE);
                    tv_live_state.setText("比赛集锦");
                    tv_live_state.setTextColor(Color.parseColor("#00A048"));
                    tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_collection_logo, 0, 0, 0);
                } else {
                    // Other states hide the whole badge container, animation included.
                    linear_live_state.setVisibility(View.GONE);
                }

                // Rows are added in match order, so the tag offset and j line up with the list
                // index.
                holder.content.addView(view);

            }

        }
    }


    /**
     * 普通布局ViewHolder
     */
    private class ContentHolder extends RecyclerView.ViewHolder {

        /**
         * Only title and content get data in onBindViewHolder. The other three views are always
         * hidden there.
         */
        TextView title;
        LinearLayout content;
        ImageView xian;
        RelativeLayout item_click;
        LinearLayout bottom_view;


        ContentHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.content);
            item_click = view.findViewById(R.id.item_click);
            xian = view.findViewById(R.id.xian);
            bottom_view = view.findViewById(R.id.bottom_view);

        }
    }


    /**
     * 底部FootView布局ViewHolder
     */
    private class FootHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the footer layout unchanged; onBindViewHolder never fills it.
         */
        FootHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 无数据布局ViewHolder
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the no-data layout, used only when the group list is empty.
         */
        NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * parentPosition is the group's adapter position and positionInGrandparent is the match index
     * inside that group, recovered from the row's tag.
     */
    public interface OnItemClickListener {
        void OnItemClick(View v, int parentPosition, int positionInGrandparent);
    }

}

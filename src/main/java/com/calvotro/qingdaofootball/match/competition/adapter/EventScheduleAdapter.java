/*
 * Builds the match schedule list. It shows one row per match followed by a single footer row, or a
 * single no-data row when there are no matches. getItemCount and getItemViewType decide what each
 * position holds, and onCreateViewHolder inflates the matching holder. onBindViewHolder fills only
 * match rows, turning each match's team images, kit colour codes, score strings, time parts, venue
 * and live state into views. Taps on a match row go to the registered listener with the position
 * read at tap time.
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
import com.calvotro.qingdaofootball.match.competition.model.ScheduleModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class EventScheduleAdapter extends RecyclerView.Adapter {

    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;
    private Context context;
    /**
     * Number of rows added after the matches. It is also the total row count when the list is
     * empty.
     */
    private static final int FOOT_COUNT = 1;
    /**
     * View type for the empty list. It is distinct from TYPE_CONTENT and TYPE_FOOTER, so
     * onCreateViewHolder can tell the three apart.
     */
    private static final int VIEW_TYPE = -1;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int pos);
    }

    /**
     * Match list stored as given by the constructor. Match rows map one-to-one onto its indices
     * because the footer is placed after them.
     */
    private List<ScheduleModel.ResultBean.RealRoundBean.MatchesBean> matchesBeen;

    public EventScheduleAdapter(Context context, List<ScheduleModel.ResultBean.RealRoundBean.MatchesBean> matchesBeen) {
        this.context = context;
        this.matchesBeen = matchesBeen;

    }

    /**
     * getItemViewType checks this size first, so it decides between the no-data layout and the
     * match/footer layouts.
     */
    private int getContentSize() {
        return matchesBeen.size();
    }

    /**
     * With no matches, every position is the no-data type. Otherwise the position equal to the
     * size, one past the last match, is the footer. For 3 matches, positions 0 to 2 are content
     * and position 3 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        //如果没有数据
        if (getContentSize() <= 0) {
            return VIEW_TYPE;
        }
        //如果是底部
        if (position == getContentSize()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Any type other than content or no-data reaches the last branch. That is how TYPE_FOOTER
        // gets the white footer layout.
        if (i == TYPE_CONTENT) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.event_schedule_item, viewGroup, false);
            return new ContentHolder(v);
        } else if (VIEW_TYPE == i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_no_data_view, viewGroup, false);
            return new NoDataViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.white_footer_layout, viewGroup, false);
            return new FootHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder myHolder, int i) {
        // Footer and no-data holders need no binding; only match rows are filled below.
        if (myHolder instanceof EventScheduleAdapter.ContentHolder) {
            final EventScheduleAdapter.ContentHolder holder = (EventScheduleAdapter.ContentHolder) myHolder;

            // Only the last match row, directly above the footer, shows finally_line. With 3
            // matches that is position 2.
            if (i == matchesBeen.size() - 1) {
                holder.finally_line.setVisibility(View.VISIBLE);
            } else {
                holder.finally_line.setVisibility(View.GONE);
            }

            // Position is read at tap time, not taken from i. Since the footer follows the
            // matches, it equals the match index for any match row.
            if (listener != null) {
                holder.item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClick(v, myHolder.getAdapterPosition());
                    }
                });
            }

            // Every match row hides title and shows line, whatever its position.
            holder.title.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);

            //场序
            if (matchesBeen.get(i).getMatch_index() == null || matchesBeen.get(i).getMatch_index().equals("0")) {
                // A missing match index or "0" hides the order label; any other value shows as "#"
                // plus the value, for example "3" gives "#3".
                holder.field_order.setVisibility(View.GONE);
            } else {
                holder.field_order.setVisibility(View.VISIBLE);
                holder.field_order.setText("#" + matchesBeen.get(i).getMatch_index());
            }
//主队图标
            GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(matchesBeen.get(i).getHome_team().getImage()), holder.home_team_image,
                    R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
            // Team names are set directly. Each team image is loaded through GlideLoadUtils with
            // team_default_image as both placeholder and error image.
            holder.home_team_name.setText(matchesBeen.get(i).getHome_team().getTeam_name());
//客队图标
            GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(matchesBeen.get(i).getAway_team().getImage()), holder.away_team_image,
                    R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
            holder.away_team_name.setText(matchesBeen.get(i).getAway_team().getTeam_name());
//主队服装
            if (matchesBeen.get(i).getHome_clothes_color() != null && matchesBeen.get(i).getHome_clothes_color().length() > 0) {
                // Kit colours arrive as strings. Null, empty or "-1" shows the no-kit image. Any
                // other value is parsed as a decimal index into the matching Util image array, so
                // "3" selects color_image_jackets[3]. Shorts and socks use the same rule with
                // their own arrays and default images.
                if (!matchesBeen.get(i).getHome_clothes_color().equals("-1")) {
                    // The value must be a decimal integer within the bounds of
                    // Util.color_image_jackets.
                    int home_team_jackets_number = Integer.parseInt(matchesBeen.get(i).getHome_clothes_color());
                    holder.home_team_jacket.setImageResource(Util.color_image_jackets[home_team_jackets_number]);
                } else {
                    holder.home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                }
            } else {
                // Every path sets an image, so a recycled row never keeps the previous match's
                // kit.
                holder.home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
            }
            if (matchesBeen.get(i).getHome_trousers_color() != null && matchesBeen.get(i).getHome_trousers_color().length() > 0) {
                if (!matchesBeen.get(i).getHome_trousers_color().equals("-1")) {
                    int home_team_shorts_number = Integer.parseInt(matchesBeen.get(i).getHome_trousers_color());
                    holder.home_team_short.setImageResource(Util.color_image_trousers[home_team_shorts_number]);
                } else {
                    holder.home_team_short.setImageResource(R.mipmap.event_no_short);
                }
            } else {
                holder.home_team_short.setImageResource(R.mipmap.event_no_short);
            }
            if (matchesBeen.get(i).getHome_socks_color() != null && matchesBeen.get(i).getHome_socks_color().length() > 0) {
                if (!matchesBeen.get(i).getHome_socks_color().equals("-1")) {
                    int home_team_socks_number = Integer.parseInt(matchesBeen.get(i).getHome_socks_color());
                    holder.home_team_sock.setImageResource(Util.color_image_socks[home_team_socks_number]);
                } else {
                    holder.home_team_sock.setImageResource(R.mipmap.event_no_sock);
                }

            } else {
                holder.home_team_sock.setImageResource(R.mipmap.event_no_sock);
            }

//客队服装
            if (matchesBeen.get(i).getAway_clothes_color() != null && matchesBeen.get(i).getAway_clothes_color().length() > 0) {
                // Away kit follows the home kit rules and uses the same three image arrays.
                if (!matchesBeen.get(i).getAway_clothes_color().equals("-1")) {
                    int away_team_jackets_number = Integer.parseInt(matchesBeen.get(i).getAway_clothes_color());
                    holder.away_team_jacket.setImageResource(Util.color_image_jackets[away_team_jackets_number]);
                } else {
                    holder.away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                }
            } else {
                holder.away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
            }
            if (matchesBeen.get(i).getAway_trousers_color() != null && matchesBeen.get(i).getAway_trousers_color().length() > 0) {

                if (!matchesBeen.get(i).getAway_trousers_color().equals("-1")) {
                    int away_team_shorts_number = Integer.parseInt(matchesBeen.get(i).getAway_trousers_color());
                    holder.away_team_short.setImageResource(Util.color_image_trousers[away_team_shorts_number]);
                } else {
                    holder.away_team_short.setImageResource(R.mipmap.event_no_short);
                }
            } else {
                holder.away_team_short.setImageResource(R.mipmap.event_no_short);
            }
            if (matchesBeen.get(i).getAway_socks_color() != null && matchesBeen.get(i).getAway_socks_color().length() > 0) {
                if (!matchesBeen.get(i).getAway_socks_color().equals("-1")) {
                    int away_team_socks_number = Integer.parseInt(matchesBeen.get(i).getAway_socks_color());
                    holder.away_team_sock.setImageResource(Util.color_image_socks[away_team_socks_number]);
                } else {
                    holder.away_team_sock.setImageResource(R.mipmap.event_no_sock);
                }
            } else {
                holder.away_team_sock.setImageResource(R.mipmap.event_no_sock);
            }

//比分
            String result = matchesBeen.get(i).getResult();
            String penalty_result = matchesBeen.get(i).getPenalty_result();

            // A non-empty result is split at its first colon. For "2:1", indexOf gives 1, so the
            // left part is "2". substring(1) is ":1", which becomes "1" once colons are removed. A
            // null or empty result hides both scores and shows "VS" in place of the colon.
            if (result != null && result.length() > 0) {
                holder.home_normal_score.setVisibility(View.VISIBLE);
                holder.away_normal_score.setVisibility(View.VISIBLE);
                // The colon text is set on every scored row because an unscored row may have left
                // "VS" in this recycled view.
                holder.normal_colon.setText(":");
                String leftScore = result.substring(0, result.indexOf(":"));
                String rightScore = result.substring(result.indexOf(":")).replace(":", "");
                holder.home_normal_score.setText(leftScore);
                holder.away_normal_score.setText(rightScore);
                // Penalty scores appear only alongside a normal score and use the same split,
                // wrapped in parentheses, so "4:3" shows "( 4" and "3 )". A bare ":" is shown as 0
                // against 0.
                if (penalty_result != null && penalty_result.length() > 0) {
                    holder.penalty_shootout.setVisibility(View.VISIBLE);
                    holder.home_penalty_shootout_score.setVisibility(View.VISIBLE);
                    holder.away_penalty_shootout_score.setVisibility(View.VISIBLE);
                    if (penalty_result.equals(":")) {
                        holder.home_penalty_shootout_score.setText("( 0");
                        holder.away_penalty_shootout_score.setText("0 )");
                    } else {
                        String leftScore_PS = penalty_result.substring(0, penalty_result.indexOf(":"));
                        String rightScore_PS = penalty_result.substring(penalty_result.indexOf(":")).replace(":", "");
                        holder.home_penalty_shootout_score.setText(String.valueOf("( " + leftScore_PS));
                        holder.away_penalty_shootout_score.setText(String.valueOf(rightScore_PS + " )"));
                    }
                } else {
                    // Hiding the three penalty views here keeps a recycled row from showing
                    // another match's shootout.
                    holder.penalty_shootout.setVisibility(View.GONE);
                    holder.home_penalty_shootout_score.setVisibility(View.GONE);
                    holder.away_penalty_shootout_score.setVisibility(View.GONE);
                }
            } else {
                // All score and penalty views are reset here too, since a recycled holder may
                // still show the scores of a played match.
                holder.home_normal_score.setVisibility(View.GONE);
                holder.away_normal_score.setVisibility(View.GONE);
                holder.normal_colon.setText("VS");
                holder.penalty_shootout.setVisibility(View.GONE);
                holder.home_penalty_shootout_score.setVisibility(View.GONE);
                holder.away_penalty_shootout_score.setVisibility(View.GONE);
            }

//比赛时间
            String time_week = "";
            String begin_date = matchesBeen.get(i).getBegin_date();
            String begin_week = matchesBeen.get(i).getBegin_week();
            String begin_time = matchesBeen.get(i).getBegin_time();

            time_week = begin_date + " " + begin_week + " " + begin_time;
            // The date, week and time are joined with single spaces. When all three are empty the
            // joined text is two spaces, which trim reduces to nothing, so the placeholder text is
            // shown.
            if (time_week.trim().length() > 0) {
                holder.time.setText(time_week);
            } else {
                holder.time.setText("未指定时间");
            }
            if (matchesBeen.get(i).getStadium_id() != null && matchesBeen.get(i).getStadium_id().length() > 0)
                holder.location.setText(matchesBeen.get(i).getStadium_id());
            else {
                // The stadium id string itself is shown as the location. Null or empty falls back
                // to placeholder text.
                holder.location.setText("未指定位置");
            }
            // Live state codes "1", "3", "4" and "5" each set the badge background, animation
            // visibility, label, text colour and leading icon. Any other code hides the whole
            // badge. Each branch sets all of these so a recycled row does not keep another state's
            // look.
            if (matchesBeen.get(i).getLive_state().equals("1")) {
                holder.linear_live_state.setVisibility(View.VISIBLE);
                holder.linear_live_state.setBackgroundResource(R.drawable.orange_radius_border_2dp);
                holder.lottieAnimationView.setVisibility(View.GONE);
                holder.tv_live_state.setText("计划直播");
                holder.tv_live_state.setTextColor(Color.parseColor("#F5A623"));
                holder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_plan_logo, 0, 0, 0);
            } else if (matchesBeen.get(i).getLive_state().equals("3")) {
                holder.linear_live_state.setVisibility(View.VISIBLE);
                holder.linear_live_state.setBackgroundResource(R.drawable.green_radius_2dp);
                // Only state "3" plays the Lottie animation. It also clears the leading icon,
                // since the animation takes its place.
                holder.lottieAnimationView.setVisibility(View.VISIBLE);
                holder.tv_live_state.setText("正在直播");
                holder.tv_live_state.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else if (matchesBeen.get(i).getLive_state().equals("4")) {
                holder.linear_live_state.setVisibility(View.VISIBLE);
                holder.linear_live_state.setBackgroundResource(R.drawable.green_2radius_1border);
                holder.lottieAnimationView.setVisibility(View.GONE);
                holder.tv_live_state.setText("比赛录像");
                holder.tv_live_state.setTextColor(Color.parseColor("#00A048"));
                holder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_video_logo, 0, 0, 0);
            } else if (matchesBeen.get(i).getLive_state().equals("5")) {
                holder.linear_live_state.setVisibility(View.VISIBLE);
                holder.linear_live_state.setBackgroundResource(R.drawable.green_2radius_1border);
                holder.lottieAnimationView.setVisibility(View.GONE);
                holder.tv_live_state.setText("比赛集锦");
                holder.tv_live_state.setTextColor(Color.parseColor("#00A048"));
                holder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_collection_logo, 0, 0, 0);
            } else {
                // Hiding the container is enough here; its inner views keep whatever they last
                // held but stay invisible.
                holder.linear_live_state.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public int getItemCount() {
        // A non-empty list gets one extra row for the footer, so 3 matches give 4 rows. An empty
        // list makes the nested condition false too, giving FOOT_COUNT, one row, which
        // getItemViewType turns into the no-data view.
        return matchesBeen.size() > 0 ? matchesBeen.size() + FOOT_COUNT :
                (matchesBeen.size() > 0 ? matchesBeen.size() : FOOT_COUNT);
    }

    /**
     * Holds every view of a match row. The constructor looks them up once, so binding does not
     * repeat findViewById.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_click;
        View line;
        TextView title;
        TextView home_team_name;
        ImageView home_team_image;
        ImageView home_team_jacket;
        ImageView home_team_short;
        ImageView home_team_sock;
        TextView away_team_name;
        ImageView away_team_image;
        ImageView away_team_jacket;
        ImageView away_team_short;
        ImageView away_team_sock;
        TextView home_normal_score, normal_colon, away_normal_score, penalty_shootout, home_penalty_shootout_score, away_penalty_shootout_score, time, location, field_order;
        View finally_line;
        LinearLayout linear_live_state;
        LottieAnimationView lottieAnimationView;
        TextView tv_live_state;

        ContentHolder(View v) {
            super(v);
            item_click = (RelativeLayout) v.findViewById(R.id.item_click);
            line = v.findViewById(R.id.line);
            title = (TextView) v.findViewById(R.id.title);
            home_team_name = (TextView) v.findViewById(R.id.home_team_name);
            home_team_image = (ImageView) v.findViewById(R.id.home_team_image);
            home_team_jacket = (ImageView) v.findViewById(R.id.home_team_jacket);
            home_team_short = (ImageView) v.findViewById(R.id.home_team_short);
            home_team_sock = (ImageView) v.findViewById(R.id.home_team_sock);
            away_team_name = (TextView) v.findViewById(R.id.away_team_name);
            away_team_image = (ImageView) v.findViewById(R.id.away_team_image);
            away_team_jacket = (ImageView) v.findViewById(R.id.away_team_jacket);
            away_team_short = (ImageView) v.findViewById(R.id.away_team_short);
            away_team_sock = (ImageView) v.findViewById(R.id.away_team_sock);
            home_normal_score = (TextView) v.findViewById(R.id.home_normal_score);
            // Score views and the colon get the typeface from Util.font once, when the holder is
            // created, rather than on every bind.
            home_normal_score.setTypeface(Util.font(context));
            normal_colon = (TextView) v.findViewById(R.id.normal_colon);
            normal_colon.setTypeface(Util.font(context));
            away_normal_score = (TextView) v.findViewById(R.id.away_normal_score);
            away_normal_score.setTypeface(Util.font(context));
            penalty_shootout = (TextView) v.findViewById(R.id.penalty_shootout);
            home_penalty_shootout_score = (TextView) v.findViewById(R.id.home_penalty_shootout_score);
            home_penalty_shootout_score.setTypeface(Util.font(context));
            away_penalty_shootout_score = (TextView) v.findViewById(R.id.away_penalty_shootout_score);
            away_penalty_shootout_score.setTypeface(Util.font(context));
            time = (TextView) v.findViewById(R.id.time);
            location = (TextView) v.findViewById(R.id.location);
            field_order = (TextView) v.findViewById(R.id.field_order);
            finally_line = v.findViewById(R.id.finally_line);
            linear_live_state = v.findViewById(R.id.linear_live_state);
            lottieAnimationView = v.findViewById(R.id.lottieAnimationView);
            tv_live_state = v.findViewById(R.id.tv_live_state);
        }
    }

    /**
     * Footer and no-data rows show only their inflated layout, so their holders keep no view
     * references.
     */
    private class FootHolder extends RecyclerView.ViewHolder {
        FootHolder(View v) {
            super(v);
        }
    }

    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        NoDataViewHolder(View v) {
            super(v);
        }
    }
}

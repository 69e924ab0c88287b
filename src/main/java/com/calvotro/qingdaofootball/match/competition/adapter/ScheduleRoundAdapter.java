/*
 * Binds a list of scheduled matches to a RecyclerView as one card per match. A single footer row
 * follows the cards, or a single no-data row replaces them when the list is empty. getItemCount
 * and getItemViewType must agree on this layout: with n matches there are n+1 rows, positions 0 to
 * n-1 are content and position n is the footer, and with none there is one row of the no-data
 * type. onCreateViewHolder inflates a layout for each type, and onBindViewHolder fills only
 * content rows, reading every field from the list the adapter holds. Taps on a card go to an
 * optional OnItemClickListener with the row's current adapter position.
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

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.model.ScheduleMatchModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class ScheduleRoundAdapter extends RecyclerView.Adapter {
    /**
     * View type codes are 1 for content rows, 2 for the footer and -1 for the no-data row;
     * onCreateViewHolder treats any code other than 1 or -1 as the footer.
     */
    private static final int TYPE_CONTENT = 1;
    /**
     * Number of extra rows added after the matches; getItemCount adds it only when the list is not
     * empty.
     */
    private static final int FOOT_COUNT = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int VIEW_TYPE = -1;

    private Context context;
    /**
     * The constructor stores the given list itself, so every size check and row read goes to that
     * same list; after changing it the caller has to notify the adapter for counts and rows to
     * line up.
     */
    private List<ScheduleMatchModel.ResultBean> matchesBeen;
    /**
     * Read at bind time, so rows bound before this is set get no click handler until they are
     * bound again.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ScheduleRoundAdapter(Context context, List<ScheduleMatchModel.ResultBean> matchesBeen) {
        this.context = context;
        this.matchesBeen = matchesBeen;
    }

    private int getContentSize() {
        return matchesBeen.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 matches, positions 0, 1 and 2 give TYPE_CONTENT and position 3 gives TYPE_FOOTER;
        // with 0 matches the only position, 0, gives VIEW_TYPE. The empty check has to come first,
        // since otherwise position 0 would equal the size 0 and be typed as a footer.
        int contentSize = getContentSize();
        if (contentSize <= 0) return VIEW_TYPE;
        if (position == contentSize) return TYPE_FOOTER;
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type gets its own layout; the final else catches TYPE_FOOTER and any other code, so
        // the footer layout is the default.
        RecyclerView.ViewHolder myHolder;
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.event_schedule_item, parent, false);
            myHolder = new ContentHolder(view);
        } else if (VIEW_TYPE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_no_data_view, parent, false);
            myHolder = new NoDataViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.white_footer_layout, parent, false);
            myHolder = new FootHolder(view);
        }
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Footer and no-data holders show fixed layouts and are left unbound.
        if (holder instanceof ContentHolder) {
            final ContentHolder myHolder = (ContentHolder) holder;
            // The closing divider shows only under the last match card, at index size-1; it is set
            // back to GONE otherwise because holders are reused for other positions.
            if (position == matchesBeen.size() - 1) {
                myHolder.finally_line.setVisibility(View.VISIBLE);
            } else {
                myHolder.finally_line.setVisibility(View.GONE);
            }
            if (listener != null) {
                // The position is read with getAdapterPosition at click time, not taken from the
                // bind call, so it follows later inserts or moves; it can be
                // RecyclerView.NO_POSITION if the holder is no longer bound.
                myHolder.item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClick(v, holder.getAdapterPosition());
                    }
                });
            }

            // Every card hides the title and shows the top line, whatever its position.
            myHolder.title.setVisibility(View.GONE);
            myHolder.line.setVisibility(View.VISIBLE);

            // A missing match index or "0" hides the order label. Any other value is shown after
            // '#', so "7" becomes "#7".
            if (matchesBeen.get(position).getMatch_index() == null || matchesBeen.get(position).getMatch_index().equals("0")) {
                myHolder.field_order.setVisibility(View.GONE);
            } else {
                myHolder.field_order.setVisibility(View.VISIBLE);
                myHolder.field_order.setText("#" + matchesBeen.get(position).getMatch_index());
            }

            // Both crests are loaded through GlideLoadUtils, with the default team image passed
            // for both drawable arguments.
            GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(matchesBeen.get(position).getHome_team().getImage()),
                    myHolder.home_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
            myHolder.home_team_name.setText(matchesBeen.get(position).getHome_team().getTeam_name());

            GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(matchesBeen.get(position).getAway_team().getImage()),
                    myHolder.away_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
            myHolder.away_team_name.setText(matchesBeen.get(position).getAway_team().getTeam_name());

            // Kit colours are strings holding an index into Util's jacket, trousers and sock image
            // arrays. Null, empty or "-1" shows the no-kit image, and "3", for example, shows
            // Util.color_image_jackets[3]. Any other text has to parse as an int inside the
            // array's range, or Integer.parseInt or the array access throws. The same rule repeats
            // for home trousers and socks and for the three away items.
            if (matchesBeen.get(position).getHome_clothes_color() == null || matchesBeen.get(position).getHome_clothes_color().length() <= 0) {
                myHolder.home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
            } else {
                if (!matchesBeen.get(position).getHome_clothes_color().equals("-1")) {
                    int number = Integer.parseInt(matchesBeen.get(position).getHome_clothes_color());
                    myHolder.home_team_jacket.setImageResource(Util.color_image_jackets[number]);
                } else {
                    myHolder.home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                }
            }
            if (matchesBeen.get(position).getHome_trousers_color() == null || matchesBeen.get(position).getHome_trousers_color().length() <= 0) {
                myHolder.home_team_short.setImageResource(R.mipmap.event_no_short);
            } else {
                if (!matchesBeen.get(position).getHome_trousers_color().equals("-1")) {
                    int number = Integer.parseInt(matchesBeen.get(position).getHome_trousers_color());
                    myHolder.home_team_short.setImageResource(Util.color_image_trousers[number]);
                } else {
                    myHolder.home_team_short.setImageResource(R.mipmap.event_no_short);
                }
            }

            if (matchesBeen.get(position).getHome_socks_color() == null || matchesBeen.get(position).getHome_socks_color().length() <= 0) {
                myHolder.home_team_sock.setImageResource(R.mipmap.event_no_sock);
            } else {
                if (!matchesBeen.get(position).getHome_socks_color().equals("-1")) {
                    int number = Integer.parseInt(matchesBeen.get(position).getHome_socks_color());
                    myHolder.home_team_sock.setImageResource(Util.color_image_socks[number]);
                } else {
                    myHolder.home_team_sock.setImageResource(R.mipmap.event_no_sock);
                }
            }

            // The away kit reads the same three arrays as the home kit, so both teams' colour
            // codes share one index range.
            if (matchesBeen.get(position).getAway_clothes_color() == null || matchesBeen.get(position).getAway_clothes_color().length() <= 0) {
                myHolder.away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
            } else {
                if (!matchesBeen.get(position).getAway_clothes_color().equals("-1")) {
                    int number = Integer.parseInt(matchesBeen.get(position).getAway_clothes_color());
                    myHolder.away_team_jacket.setImageResource(Util.color_image_jackets[number]);
                } else {
                    myHolder.away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
                }
            }
            if (matchesBeen.get(position).getAway_trousers_color() == null || matchesBeen.get(position).getAway_trousers_color().length() <= 0) {
                myHolder.away_team_short.setImageResource(R.mipmap.event_no_short);
            } else {
                if (!matchesBeen.get(position).getAway_trousers_color().equals("-1")) {
                    int number = Integer.parseInt(matchesBeen.get(position).getAway_trousers_color());
                    myHolder.away_team_short.setImageResource(Util.color_image_trousers[number]);
                } else {
                    myHolder.away_team_short.setImageResource(R.mipmap.event_no_short);
                }
            }

            if (matchesBeen.get(position).getAway_socks_color() == null || matchesBeen.get(position).getAway_socks_color().length() <= 0) {
                myHolder.away_team_sock.setImageResource(R.mipmap.event_no_sock);
            } else {
                if (!matchesBeen.get(position).getAway_socks_color().equals("-1")) {
                    int number = Integer.parseInt(matchesBeen.get(position).getAway_socks_color());
                    myHolder.away_team_sock.setImageResource(Util.color_image_socks[number]);
                } else {
                    myHolder.away_team_sock.setImageResource(R.mipmap.event_no_sock);
                }
            }

            // A result of "2:1" shows home "2" and away "1". The home part is the text before the
            // first colon, and the away part is the text from that colon on with every colon
            // removed. A non-empty result has to contain a colon, since indexOf then returns -1
            // and substring(0, -1) throws.
            String fullResult = matchesBeen.get(position).getResult();
            String penaltyResult = matchesBeen.get(position).getPenalty_result();
            if (fullResult != null && fullResult.length() > 0) {
                myHolder.home_normal_score.setVisibility(View.VISIBLE);
                myHolder.away_normal_score.setVisibility(View.VISIBLE);
                myHolder.normal_colon.setText(":");
                String home_normal_score = fullResult.substring(0, fullResult.indexOf(":"));
                String away_normal_score = fullResult.substring(fullResult.indexOf(":")).replace(":", "");
                myHolder.home_normal_score.setText(home_normal_score);
                myHolder.away_normal_score.setText(away_normal_score);
                // Penalty scores are checked only when a full result exists.
                if (penaltyResult != null && penaltyResult.length() > 0) {
                    myHolder.penalty_shootout.setVisibility(View.VISIBLE);
                    myHolder.home_penalty_shootout_score.setVisibility(View.VISIBLE);
                    myHolder.away_penalty_shootout_score.setVisibility(View.VISIBLE);
                    // A bare ":" has empty sides, so it shows as "( 0" and "0 )". Otherwise the
                    // split works like the main result, so "4:3" becomes "( 4" and "3 )".
                    if (penaltyResult.equals(":")) {
                        myHolder.home_penalty_shootout_score.setText("( 0");
                        myHolder.away_penalty_shootout_score.setText("0 )");
                    } else {
                        String home_penalty_shootout_score = penaltyResult.substring(0, penaltyResult.indexOf(":"));
                        String away_penalty_shootout_score = penaltyResult.substring(penaltyResult.indexOf(":")).replace(":", "");
                        myHolder.home_penalty_shootout_score.setText(String.valueOf("( " + home_penalty_shootout_score));
                        myHolder.away_penalty_shootout_score.setText(String.valueOf(away_penalty_shootout_score + " )"));
                    }
                } else {
                    // Both hiding branches reset every penalty view, because a reused card may
                    // still show a shootout from an earlier match.
                    myHolder.penalty_shootout.setVisibility(View.GONE);
                    myHolder.home_penalty_shootout_score.setVisibility(View.GONE);
                    myHolder.away_penalty_shootout_score.setVisibility(View.GONE);
                }
            } else {
                // With no result, the middle text becomes "VS" in place of a colon, and both score
                // views and all penalty views are hidden.
                myHolder.home_normal_score.setVisibility(View.GONE);
                myHolder.away_normal_score.setVisibility(View.GONE);
                myHolder.normal_colon.setText("VS");
                myHolder.penalty_shootout.setVisibility(View.GONE);
                myHolder.home_penalty_shootout_score.setVisibility(View.GONE);
                myHolder.away_penalty_shootout_score.setVisibility(View.GONE);
            }

            // Date, weekday and time are joined by single spaces. The fallback text is used only
            // when all three parts are empty or whitespace, since trim then leaves nothing.
            String time = matchesBeen.get(position).getBegin_date() + " " + matchesBeen.get(position).getBegin_week() +
                    " " + matchesBeen.get(position).getBegin_time();
            if (time.trim().length() > 0) {
                myHolder.time.setText(time);
            } else {
                myHolder.time.setText("未指定时间");
            }

            // The stadium id string is shown as given; a null or empty id gives the fallback
            // location text.
            if (matchesBeen.get(position).getStadium_id() != null && matchesBeen.get(position).getStadium_id().length() > 0) {
                myHolder.location.setText(matchesBeen.get(position).getStadium_id());
            } else {
                myHolder.location.setText("未指定位置");
            }

            // Live state picks one of four badges. State 1 is a planned broadcast in orange with
            // an icon. State 3 is live now, in white on green with the Lottie animation and no
            // icon. States 4 and 5 are match recording and highlights, in green with their own
            // icons. Each of these branches sets background, animation visibility, text, colour
            // and icon, so nothing carries over from a reused card, and any other state hides the
            // badge.
            if (matchesBeen.get(position).getLive_state() == 1) {
                myHolder.linear_live_state.setVisibility(View.VISIBLE);
                myHolder.linear_live_state.setBackgroundResource(R.drawable.orange_radius_border_2dp);
                myHolder.lottieAnimationView.setVisibility(View.GONE);
                myHolder.tv_live_state.setText("计划直播");
                myHolder.tv_live_state.setTextColor(Color.parseColor("#F5A623"));
                myHolder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_plan_logo, 0, 0, 0);
            } else if (matchesBeen.get(position).getLive_state() == 3) {
                myHolder.linear_live_state.setVisibility(View.VISIBLE);
                myHolder.linear_live_state.setBackgroundResource(R.drawable.green_radius_2dp);
                myHolder.lottieAnimationView.setVisibility(View.VISIBLE);
                myHolder.tv_live_state.setText("正在直播");
                myHolder.tv_live_state.setTextColor(Color.parseColor("#FFFFFF"));
                myHolder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else if (matchesBeen.get(position).getLive_state() == 4) {
                myHolder.linear_live_state.setVisibility(View.VISIBLE);
                myHolder.linear_live_state.setBackgroundResource(R.drawable.green_2radius_1border);
                myHolder.lottieAnimationView.setVisibility(View.GONE);
                myHolder.tv_live_state.setText("比赛录像");
                myHolder.tv_live_state.setTextColor(Color.parseColor("#00A048"));
                myHolder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_video_logo, 0, 0, 0);
            } else if (matchesBeen.get(position).getLive_state() == 5) {
                myHolder.linear_live_state.setVisibility(View.VISIBLE);
                myHolder.linear_live_state.setBackgroundResource(R.drawable.green_2radius_1border);
                myHolder.lottieAnimationView.setVisibility(View.GONE);
                myHolder.tv_live_state.setText("比赛集锦");
                myHolder.tv_live_state.setTextColor(Color.parseColor("#00A048"));
                myHolder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_collection_logo, 0, 0, 0);
            } else {
                myHolder.linear_live_state.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields one row for the no-data view, and a list of 5 matches yields 6, the
        // last being the footer. This has to stay in step with getItemViewType, which maps
        // position size to the footer.
        int count;
        if (matchesBeen.size() <= 0) {
            count = matchesBeen.size() > 0 ? matchesBeen.size() : 1;
            return count;
        }
        count = matchesBeen.size() + FOOT_COUNT;
        return count;
    }

    /**
     * Receives the tapped card's view and its adapter position, which indexes matchesBeen directly
     * because content rows come before the footer.
     */
    public interface OnItemClickListener {

        void OnItemClick(View view, int position);
    }


    //item_click-----------------ContentHolder---------------
    private class ContentHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_click;
        View line;
        TextView field_order;
        TextView title;
        TextView home_team_name;
        TextView home_normal_score;
        TextView normal_colon;
        TextView away_normal_score;
        TextView penalty_shootout;
        TextView home_penalty_shootout_score;
        TextView away_penalty_shootout_score;
        TextView away_team_name;
        TextView time;
        TextView location;
        ImageView home_team_image;
        ImageView home_team_jacket;
        ImageView home_team_short;
        ImageView home_team_sock;
        ImageView away_team_image;
        ImageView away_team_jacket;
        ImageView away_team_short;
        ImageView away_team_sock;
        View finally_line;
        LinearLayout linear_live_state;
        LottieAnimationView lottieAnimationView;
        TextView tv_live_state;


        /**
         * Looks up every child view once per holder. The score and colon views get the typeface
         * from Util.font through the adapter's context field, which this inner, non-static class
         * can reach.
         */
        ContentHolder(View view) {
            super(view);
            item_click = view.findViewById(R.id.item_click);
            line = view.findViewById(R.id.line);
            field_order = view.findViewById(R.id.field_order);
            title = view.findViewById(R.id.title);
            home_team_name = view.findViewById(R.id.home_team_name);
            home_normal_score = view.findViewById(R.id.home_normal_score);
            home_normal_score.setTypeface(Util.font(context));
            normal_colon = view.findViewById(R.id.normal_colon);
            normal_colon.setTypeface(Util.font(context));
            away_normal_score = view.findViewById(R.id.away_normal_score);
            away_normal_score.setTypeface(Util.font(context));
            penalty_shootout = view.findViewById(R.id.penalty_shootout);
            home_penalty_shootout_score = view.findViewById(R.id.home_penalty_shootout_score);
            home_penalty_shootout_score.setTypeface(Util.font(context));
            away_penalty_shootout_score = view.findViewById(R.id.away_penalty_shootout_score);
            away_penalty_shootout_score.setTypeface(Util.font(context));
            away_team_name = view.findViewById(R.id.away_team_name);
            time = view.findViewById(R.id.time);
            location = view.findViewById(R.id.location);
            home_team_image = view.findViewById(R.id.home_team_image);
            home_team_jacket = view.findViewById(R.id.home_team_jacket);
            home_team_short = view.findViewById(R.id.home_team_short);
            home_team_sock = view.findViewById(R.id.home_team_sock);
            away_team_image = view.findViewById(R.id.away_team_image);
            away_team_jacket = view.findViewById(R.id.away_team_jacket);
            away_team_short = view.findViewById(R.id.away_team_short);
            away_team_sock = view.findViewById(R.id.away_team_sock);
            finally_line = view.findViewById(R.id.finally_line);
            linear_live_state = view.findViewById(R.id.linear_live_state);
            lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
            tv_live_state = view.findViewById(R.id.tv_live_state);
        }
    }

    /**
     * Footer and no-data holders only wrap their inflated views; nothing is bound into them.
     */
    private class FootHolder extends RecyclerView.ViewHolder {

        public FootHolder(View itemView) {
            super(itemView);
        }
    }

    private class NoDataViewHolder extends RecyclerView.ViewHolder {

        NoDataViewHolder(View view) {
            super(view);

        }
    }
}

/*
 * Binds a RecyclerView to a list of match sections, each of which holds timed events split into a
 * home side and an away side. The rows are laid out as one header, then one row per section, then
 * one footer, so adapter positions are the list indexes shifted by one. Each section row builds a
 * child view for every event, and those views are rebuilt on each bind. Taps on either side of an
 * event go to the optional home or away listener, which receives the section index and the event
 * index. Both listeners must be set before rows are bound, because they are attached during
 * binding.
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

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.match.competition.model.OutsModel;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

/**
 * The adapter is declared with a raw type, so onBindViewHolder uses instanceof checks to tell
 * which holder class it was given.
 */
public class DataRecordAdapter extends RecyclerView.Adapter {
    /**
     * TYPE_HEAD is both the header's view type and the header's position, because getItemViewType
     * compares the position with it directly.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * These counts are the single rows before and after the content rows, and they are used both
     * to size the list and to find the footer.
     */
    private static final int HEAD_COUNT = 1;
    private static final int FOOT_COUNT = 1;
    private Context context;
    private setOnHomeTeamItemClickListener home_team_listener;
    private setOnAwayTeamItemClickListener away_team_listener;
    /**
     * This list is held by reference and never copied, so the caller's changes show up only after
     * the adapter is notified.
     */
    private List<OutsModel.ResultBean.DataBean> dataBeen;

    public void setOnHomeTeamItemClickListener(setOnHomeTeamItemClickListener home_team_listener) {
        this.home_team_listener = home_team_listener;
    }

    public void setOnAwayTeamItemClickListener(setOnAwayTeamItemClickListener away_team_listener) {
        this.away_team_listener = away_team_listener;
    }

    /**
     * In the home and away callbacks, small_position receives the section index and big_position
     * receives the event index inside that section.
     */
    public interface setOnHomeTeamItemClickListener {
        void OnItemClick(View view, int small_position, int big_position);
    }

    public interface setOnAwayTeamItemClickListener {
        void OnItemClick(View view, int small_position, int big_position);
    }

    //内容项数量
    public int getContentSize() {
        // Throws if the list passed to the constructor was null, and getItemViewType and
        // getItemCount both rely on this call or on the same list.
        return dataBeen.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 sections, positions 0 to 4 map to head, content, content, content and footer,
        // because the footer sits at 3 + HEAD_COUNT = 4.
        int contentSize = getContentSize();
        if (position == TYPE_HEAD) {
            //  加载头信息项
            return TYPE_HEAD;
        } else if (position == contentSize + HEAD_COUNT) {
            //  加载脚信息项
            return TYPE_FOOTER;
        } else {
            //  加载列表项
            return TYPE_CONTENT;
        }
    }

    /**
     * Neither listener is set here, so rows bound before the setters are called get no click
     * handlers.
     */
    public DataRecordAdapter(Context context, List<OutsModel.ResultBean.DataBean> dataBeen) {
        this.context = context;
        this.dataBeen = dataBeen;
    }

    /**
     * 创建不同类型的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and the footer inflate the same layout, and only their holders read different
        // child views from it.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_gray_header_footer_layout, parent, false);
            //  在此返回自己的HeadHolder
            return new HeadHolder(view);
        }
        //  判断是否是列表项
        else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_record_item, parent, false);
            //  在此返回自己的ContentHolder
            return new ContentHolder(view);
        }
        // Any view type other than the head or content type falls through to the footer holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_gray_header_footer_layout, parent, false);
        //  在此返回自己的FootHolder
        return new FootHolder(view);
    }


    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header ignores any value the layout sets for match_type and duanxian: their text is
        // cleared and both stay hidden in every branch, so only data_view varies.
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // The header is always at position 0, so dataBeen.get(position) reads the first
            // section.
            if (dataBeen.size() > 0) {
                //所有事件均有正常数据
                if (dataBeen.get(position).getLive().size() > 0) {
                    headHolder.match_type.setText("");
                    headHolder.match_type.setVisibility(View.GONE);
                    headHolder.data_view.setVisibility(View.VISIBLE);
                    headHolder.duanxian.setVisibility(View.GONE);
                } else {
                    if (dataBeen.size() > 1) {
                        //非正常
                        headHolder.match_type.setText("");
                        headHolder.match_type.setVisibility(View.GONE);
                        headHolder.data_view.setVisibility(View.VISIBLE);
                        headHolder.duanxian.setVisibility(View.GONE);
                    } else {
                        headHolder.match_type.setText("");
                        headHolder.match_type.setVisibility(View.GONE);
                        headHolder.data_view.setVisibility(View.GONE);
                        headHolder.duanxian.setVisibility(View.GONE);
                    }
                }
            } else {
                //所有事件均无正常数据
                headHolder.match_type.setText("");
                headHolder.match_type.setVisibility(View.GONE);
                headHolder.data_view.setVisibility(View.GONE);
                headHolder.duanxian.setVisibility(View.GONE);
            }
        } else if (holder instanceof ContentHolder) {  //列表
            ContentHolder contentHolder = (ContentHolder) holder;
            // Colours and the title style are set again on every bind, because a recycled holder
            // keeps whatever the previous section applied to it.
            contentHolder.background.setBackgroundColor(Color.parseColor("#F8F8F8"));
            // Only the section named "上半场" (first half) gets the drawable title background with
            // white, non-bold text. Every other section clears that background and uses bold dark
            // text.
            if (dataBeen.get(position - 1).getStep_name().equals("上半场")) {
                contentHolder.title.setBackgroundResource(R.drawable.data_record_title_style);
                contentHolder.title.getPaint().setFakeBoldText(false);
                contentHolder.title.setTextColor(Color.parseColor("#ffffff"));
            } else {
                contentHolder.title.setBackground(null);
                contentHolder.title.getPaint().setFakeBoldText(true);
                contentHolder.title.setTextColor(Color.parseColor("#333333"));
            }
            // The content row at adapter position p shows section p - 1, because the header takes
            // position 0.
            contentHolder.title.setText(dataBeen.get(position - 1).getStep_name());
            // The holder may be recycled from another section, so its old event views must be
            // removed first, or the events of both sections would pile up.
            contentHolder.data_view.removeAllViews();
            // One child view is inflated per event in this section, so bind cost grows with the
            // number of events.
            for (int i = 0; i < dataBeen.get(position - 1).getLive().size(); i++) {
                // The view is inflated with the application context and no parent, so layout
                // parameters from the XML root are not applied before addView.
                View event_view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.item_list_white_child, null);
                LinearLayout background = event_view.findViewById(R.id.background);
                background.setBackgroundColor(Color.parseColor("#F8F8F8"));
                TextView time = event_view.findViewById(R.id.time);//活动内容时间
                time.setTypeface(Util.font(context));
                // In the "点球大战" (penalty shootout) section the time is shown as it is, while every
                // other section adds a minute mark, so "45" becomes "45'".
                if (dataBeen.get(position - 1).getStep_name().equals("点球大战")) {
                    time.setText(dataBeen.get(position - 1).getLive().get(i).getWhen_happen());
                } else {
                    time.setText(dataBeen.get(position - 1).getLive().get(i).getWhen_happen() + "'");//活动内容时间
                }
                RelativeLayout home_view = event_view.findViewById(R.id.home_view);//主场球员事件界面
                // Each side's tag is the event index plus a fixed offset, and the click handler
                // subtracts the same offset to recover the index. For example, the third event is
                // tagged 102 on the home side and 202 on the away side, and both give 2.
                home_view.setTag(i + 100);
                RelativeLayout away_view = event_view.findViewById(R.id.away_view);//客场球员事件界面
                away_view.setTag(i + 200);
                RelativeLayout home_data_view1 = event_view.findViewById(R.id.home_data_view1);//主场球员事件界面1
                RelativeLayout home_data_view2 = event_view.findViewById(R.id.home_data_view2);//主场球员事件界面2
                RelativeLayout away_data_view1 = event_view.findViewById(R.id.away_data_view1);//客场球员事件界面1
                RelativeLayout away_data_view2 = event_view.findViewById(R.id.away_data_view2);//客场球员事件界面2

                //主队
                if (home_team_listener != null) {
                    home_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event index is read from the tag at click time, because the loop
                            // variable i cannot be captured here.
                            int big_position = (int) v.getTag();
                            big_position = big_position - 100;
                            // The section index is computed at click time from the holder's
                            // current adapter position, not the bound position, so it follows the
                            // row if it has moved. At adapter position 3 this gives section 2.
                            int mPosition = holder.getAdapterPosition() - 1;
                            home_team_listener.OnItemClick(v, mPosition, big_position);
                        }
                    });
                }
                //客队
                if (away_team_listener != null) {
                    away_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int big_position = (int) v.getTag();
                            big_position = big_position - 200;
                            int mPosition = holder.getAdapterPosition() - 1;
                            away_team_listener.OnItemClick(v, mPosition, big_position);
                        }
                    });
                }

                TextView home_player_number1 = event_view.findViewById(R.id.home_player_number1);//主场球员号码1
                TextView home_player_number2 = event_view.findViewById(R.id.home_player_number2);//主场球员号码2
                TextView home_player_name1 = event_view.findViewById(R.id.home_player_name1);//主场球员姓名1
                TextView home_player_name2 = event_view.findViewById(R.id.home_player_name2);//主场球员姓名2
                TextView away_player_number1 = event_view.findViewById(R.id.away_player_number1);//客场球员号码1
                TextView away_player_number2 = event_view.findViewById(R.id.away_player_number2);//客场球员号码2
                TextView away_player_name1 = event_view.findViewById(R.id.away_player_name1);//客场球员姓名1
                TextView away_player_name2 = event_view.findViewById(R.id.away_player_name2);//客场球员姓名2
                ImageView home_player_logo1 = event_view.findViewById(R.id.home_player_logo1);//主场球员事件logo1
                ImageView home_player_logo2 = event_view.findViewById(R.id.home_player_logo2);//主场球员事件logo2
                ImageView away_player_logo1 = event_view.findViewById(R.id.away_player_logo1);//客场球员事件logo1
                ImageView away_player_logo2 = event_view.findViewById(R.id.away_player_logo2);//客场球员事件logo2
                ImageView home_two_y_red = event_view.findViewById(R.id.home_two_y_red);//主场两黄变红
                ImageView away_two_y_red = event_view.findViewById(R.id.away_two_y_red);//客场两黄变红

                // An empty home list hides the whole home side. One entry fills only the first
                // slot. Two or more entries fill both slots, and any entries after the second are
                // not shown.
                if (dataBeen.get(position - 1).getLive().get(i).getHome_live().size() > 0) {
                    // The same nested layout is repeated for the away side below, and changes to
                    // one side usually need the same change on the other.
                    if (dataBeen.get(position - 1).getLive().get(i).getHome_live().size() > 1) {
                        home_data_view1.setVisibility(View.VISIBLE);
                        home_data_view2.setVisibility(View.VISIBLE);
                        String player_number1_home = dataBeen.get(position - 1).getLive().get(i).getHome_live().get(0).getPlayer_number();
                        String player_number2_home = dataBeen.get(position - 1).getLive().get(i).getHome_live().get(1).getPlayer_number();
                        String player_name1_home = dataBeen.get(position - 1).getLive().get(i).getHome_live().get(0).getNickname();
                        String player_name2_home = dataBeen.get(position - 1).getLive().get(i).getHome_live().get(1).getNickname();
                        String player_logo1_home = dataBeen.get(position - 1).getLive().get(i).getHome_live().get(0).getType();
                        String player_logo2_home = dataBeen.get(position - 1).getLive().get(i).getHome_live().get(1).getType();
                        home_player_number1.setText(player_number1_home);
                        home_player_number2.setText(player_number2_home);
                        home_player_name1.setText(player_name1_home);
                        home_player_name2.setText(player_name2_home);
                        home_player_logo1.setImageResource(imageSource(player_logo1_home));
                        // When the second entry has card_type "1", its number and name are hidden
                        // and it is drawn with the two-yellow-to-red icon instead of the icon
                        // mapped from its type.
                        String card_type = dataBeen.get(position - 1).getLive().get(i).getHome_live().get(1).getCard_type();
                        if (card_type != null && card_type.equals("1")) {
                            home_player_number2.setVisibility(View.GONE);
                            home_player_name2.setVisibility(View.GONE);
                            home_two_y_red.setVisibility(View.VISIBLE);
                            home_player_logo2.setImageResource(R.mipmap.two_y_red_logo);
                        } else {
                            home_player_number2.setVisibility(View.VISIBLE);
                            home_player_name2.setVisibility(View.VISIBLE);
                            home_two_y_red.setVisibility(View.GONE);
                            home_player_logo2.setImageResource(imageSource(player_logo2_home));
                        }
                    } else {
                        // With a single entry only the first slot is filled, and the second slot
                        // is hidden as a whole.
                        home_data_view1.setVisibility(View.VISIBLE);
                        home_data_view2.setVisibility(View.GONE);
                        String player_number1_home = dataBeen.get(position - 1).getLive().get(i).getHome_live().get(0).getPlayer_number();
                        String player_name1_home = dataBeen.get(position - 1).getLive().get(i).getHome_live().get(0).getNickname();
                        String player_logo1_home = dataBeen.get(position - 1).getLive().get(i).getHome_live().get(0).getType();
                        home_player_number1.setText(player_number1_home);
                        home_player_name1.setText(player_name1_home);
                        home_player_logo1.setImageResource(imageSource(player_logo1_home));
                    }
                    home_view.setVisibility(View.VISIBLE);
                } else {
                    home_view.setVisibility(View.GONE);
                }

                // This mirrors the home-side branches above, using getAway_live and the away views
                // and tags.
                if (dataBeen.get(position - 1).getLive().get(i).getAway_live().size() > 0) {
                    if (dataBeen.get(position - 1).getLive().get(i).getAway_live().size() > 1) {
                        away_data_view1.setVisibility(View.VISIBLE);
                        away_data_view2.setVisibility(View.VISIBLE);
                        String player_number1_away = dataBeen.get(position - 1).getLive().get(i).getAway_live().get(0).getPlayer_number();
                        String player_number2_away = dataBeen.get(position - 1).getLive().get(i).getAway_live().get(1).getPlayer_number();
                        String player_name1_away = dataBeen.get(position - 1).getLive().get(i).getAway_live().get(0).getNickname();
                        String player_name2_away = dataBeen.get(position - 1).getLive().get(i).getAway_live().get(1).getNickname();
                        String player_logo1_away = dataBeen.get(position - 1).getLive().get(i).getAway_live().get(0).getType();
                        String player_logo2_away = dataBeen.get(position - 1).getLive().get(i).getAway_live().get(1).getType();
                        away_player_number1.setText(player_number1_away);
                        away_player_number2.setText(player_number2_away);
                        away_player_name1.setText(player_name1_away);
                        away_player_name2.setText(player_name2_away);
                        away_player_logo1.setImageResource(imageSource(player_logo1_away));
                        // The card check looks only at the second away entry, in the same way the
                        // home side does.
                        String card_type = dataBeen.get(position - 1).getLive().get(i).getAway_live().get(1).getCard_type();
                        if (card_type != null && card_type.equals("1")) {
                            away_player_number2.setVisibility(View.GONE);
                            away_player_name2.setVisibility(View.GONE);
                            away_two_y_red.setVisibility(View.VISIBLE);
                            away_player_logo2.setImageResource(R.mipmap.two_y_red_logo);
                        } else {
                            away_player_number2.setVisibility(View.VISIBLE);
                            away_player_name2.setVisibility(View.VISIBLE);
                            away_two_y_red.setVisibility(View.GONE);
                            away_player_logo2.setImageResource(imageSource(player_logo2_away));
                        }
                    } else {
                        away_data_view1.setVisibility(View.VISIBLE);
                        away_data_view2.setVisibility(View.GONE);
                        String player_number1_away = dataBeen.get(position - 1).getLive().get(i).getAway_live().get(0).getPlayer_number();
                        String player_name1_away = dataBeen.get(position - 1).getLive().get(i).getAway_live().get(0).getNickname();
                        String player_logo1_away = dataBeen.get(position - 1).getLive().get(i).getAway_live().get(0).getType();
                        away_player_number1.setText(player_number1_away);
                        away_player_name1.setText(player_name1_away);
                        away_player_logo1.setImageResource(imageSource(player_logo1_away));
                    }
                    away_view.setVisibility(View.VISIBLE);
                } else {
                    away_view.setVisibility(View.GONE);
                }
                // The event view is added only after both sides are filled, so the events appear
                // in the order of the live list.
                contentHolder.data_view.addView(event_view);
            }
        } else {
            FootHolder footHolder = (FootHolder) holder; //列表脚
            footHolder.data_view.setVisibility(View.GONE);
            footHolder.kong_view.setVisibility(View.VISIBLE);
            // The footer reads live_step from the ACache store each time it binds, so a stored
            // value changes the footer only when it is bound again.
            String live_step = ACache.get(context).getAsString("live_step");
            if (dataBeen.size() > 0) {
                // match_type is shown only when at least one section exists and the cached step is
                // exactly "6". A missing value or any other value hides it.
                if (live_step != null && live_step.equals("6")) {
                    footHolder.match_type.setVisibility(View.VISIBLE);
                } else {
                    footHolder.match_type.setVisibility(View.GONE);
                }
            } else {
                footHolder.match_type.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @return 内容项和页眉/页脚项
     */
    @Override
    public int getItemCount() {
        // There is always a header and a footer row, so an empty list still gives 2 items, and a
        // list of n sections gives n + 2.
        return dataBeen.size() + HEAD_COUNT + FOOT_COUNT;
    }

    /**
     * Holds the header's views: match_type and duanxian are always hidden, while data_view is
     * toggled by how much event data exists.
     */
    private class HeadHolder extends RecyclerView.ViewHolder {
        TextView match_type;
        LinearLayout data_view;
        View duanxian;

        public HeadHolder(View itemView) {
            super(itemView);
            match_type = itemView.findViewById(R.id.match_type);
            duanxian = itemView.findViewById(R.id.duanxian);
            data_view = itemView.findViewById(R.id.data_view);
        }
    }

    /**
     * Holds the footer's views: data_view is always hidden and kong_view always shown, while
     * match_type depends on the cached step.
     */
    private class FootHolder extends RecyclerView.ViewHolder {
        TextView match_type;
        LinearLayout data_view;
        View kong_view;

        public FootHolder(View itemView) {
            super(itemView);
            match_type = itemView.findViewById(R.id.match_type);
            data_view = itemView.findViewById(R.id.data_view);
            kong_view = itemView.findViewById(R.id.kong_view);
        }
    }

    /**
     * Holds a section row: title shows the section name, and data_view is the container that is
     * refilled with one child per event.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout background, data_view;

        public ContentHolder(View view) {
            super(view);
            background = view.findViewById(R.id.background);
            data_view = view.findViewById(R.id.data_view);
            title = view.findViewById(R.id.title);
        }
    }

    /**
     * Maps an event type code to an image resource, with codes "8" and "18" sharing one image and
     * "9" and "19" sharing another. target must not be null because equals is called on it.
     */
    private int imageSource(String target) {
        // Any code not listed keeps this value of 0 and is passed on to setImageResource as it is.
        int resId = 0;
        if (target.equals("1")) {
            resId = R.mipmap.event_goal;
        } else if (target.equals("2")) {
            resId = R.mipmap.blue_assists_logo;
        } else if (target.equals("3")) {
            resId = R.mipmap.yellowcard;
        } else if (target.equals("4")) {
            resId = R.mipmap.redcard;
        } else if (target.equals("5")) {
            resId = R.mipmap.event_oolong_ball;
        } else if (target.equals("8")) {
            resId = R.mipmap.event_penalty_kick;
        } else if (target.equals("9")) {
            resId = R.mipmap.event_a_penalty_kick;
        } else if (target.equals("18")) {
            resId = R.mipmap.event_penalty_kick;
        } else if (target.equals("19")) {
            resId = R.mipmap.event_a_penalty_kick;
        } else if (target.equals("10")) {
            resId = R.mipmap.event_change;
        } else if (target.equals("11")) {
            resId = R.mipmap.event_replace;
        }
        return resId;
    }
}

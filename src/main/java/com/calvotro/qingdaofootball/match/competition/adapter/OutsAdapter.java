/*
 * Builds a match event timeline: row 0 is a header, and each later row is one entry of dataBeen,
 * showing that entry's step name above a stack of child views, one per live event, each split into
 * a home side and an away side. onBindViewHolder maps adapter positions to list indexes by
 * subtracting HEAD_COUNT, inflates a fresh child for each live event, and fills up to two home and
 * two away entries per child, choosing each icon through imageSource. The step name of the first
 * list entry controls how every row's title area is laid out, so changing that entry restyles the
 * whole list on the next bind.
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
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class OutsAdapter extends RecyclerView.Adapter {
    /**
     * The header type is fixed at position 0, and HEAD_COUNT is the one row it takes; every list
     * index is the adapter position minus this count.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int HEAD_COUNT = 1;

    private List<OutsModel.ResultBean.DataBean> dataBeen;
    private Context context;

    /**
     * Counts only list entries, without the header row that getItemCount adds.
     */
    public int getContentSize() {
        return dataBeen.size();
    }

    public OutsAdapter(Context context, List<OutsModel.ResultBean.DataBean> dataBeen) {
        this.context = context;
        this.dataBeen = dataBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_HEAD) {
            // The header row is inflated here, but onBindViewHolder never fills it, so it shows
            // its layout as defined.
            View view = LayoutInflater.from(context).inflate(R.layout.event_gray_header_footer_layout, parent, false);
            viewHolder = new HeadHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.data_record_item, parent, false);
            viewHolder = new ContentHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int index) {
        // Content holders exist only at positions 1 and up, which getItemCount yields only when
        // dataBeen has at least one entry, so dataBeen.get(0) below is reached only when the list
        // has an element to read.
        if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) holder;
            // The first step alone decides the layout for every row. When it is "上半场",
            // every row shows its title strip. Rows whose own step is "上半场" get the title
            // background with plain white text, and other steps get bold dark text. Otherwise
            // titles are hidden and shang_view is shown instead.
            if (dataBeen.get(0).getStep_name().equals("上半场")){
                contentHolder.duanxin.setVisibility(View.VISIBLE);
                contentHolder.title.setVisibility(View.VISIBLE);
                contentHolder.shang_view.setVisibility(View.GONE);
                // The index comes from holder.getAdapterPosition() rather than the index
                // parameter; adapter position 1 maps to list index 0, position 2 to index 1, and
                // so on.
                if (dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getStep_name().equals("上半场")) {
                    contentHolder.title.setBackgroundResource(R.drawable.data_record_title_style);
                    contentHolder.title.getPaint().setFakeBoldText(false);
                    contentHolder.title.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    contentHolder.title.setBackground(null);
                    contentHolder.title.getPaint().setFakeBoldText(true);
                    contentHolder.title.setTextColor(Color.parseColor("#333333"));
                }

            }else{
                contentHolder.shang_view.setVisibility(View.VISIBLE);
                contentHolder.duanxin.setVisibility(View.GONE);
                contentHolder.title.setVisibility(View.GONE);
            }
            // Set in both branches, though the title is visible only when the first entry's step
            // matched.
            contentHolder.title.setText(dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getStep_name());
            // Holders are recycled, so children added on an earlier bind are cleared first;
            // without this, a row would keep stacking events from other entries it showed before.
            contentHolder.data_view.removeAllViews();
            // One child view per live event of this entry; an entry with no live events leaves
            // data_view empty.
            for (int i = 0; i < dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().size(); i++) {
                // Each child is freshly inflated with no parent and added at the end of the loop,
                // so any view this loop leaves untouched keeps its layout default rather than
                // state from another event.
                View view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.item_list_child, null);
                TextView time = view.findViewById(R.id.time);
                time.setTypeface(Util.font(context));
                // Events in a step named "点球大战" show when_happen as it is; other steps append an
                // apostrophe, so "45" becomes "45'".
                if (dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getStep_name().equals("点球大战")) {
                    time.setText(dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getWhen_happen());
                } else {
                    time.setText(dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getWhen_happen() + "'");
                }
                RelativeLayout home_view = view.findViewById(R.id.home_view);
                // Tags give each event's home view 100 + i and its away view 200 + i, for example
                // 100 and 200 for the first event and 101 and 201 for the second.
                home_view.setTag(i + 100);
                RelativeLayout away_view = view.findViewById(R.id.away_view);
                away_view.setTag(i + 200);

                RelativeLayout home_data_view1 = view.findViewById(R.id.home_data_view1);
                RelativeLayout home_data_view2 = view.findViewById(R.id.home_data_view2);
                RelativeLayout away_data_view1 = view.findViewById(R.id.away_data_view1);
                RelativeLayout away_data_view2 = view.findViewById(R.id.away_data_view2);
                TextView home_player_number1 = view.findViewById(R.id.home_player_number1);
                TextView home_player_number2 = view.findViewById(R.id.home_player_number2);
                TextView home_player_name1 = view.findViewById(R.id.home_player_name1);
                TextView home_player_name2 = view.findViewById(R.id.home_player_name2);
                TextView away_player_number1 = view.findViewById(R.id.away_player_number1);
                TextView away_player_number2 = view.findViewById(R.id.away_player_number2);
                TextView away_player_name1 = view.findViewById(R.id.away_player_name1);
                TextView away_player_name2 = view.findViewById(R.id.away_player_name2);

                ImageView home_player_logo1 = view.findViewById(R.id.home_player_logo1);
                ImageView home_player_logo2 = view.findViewById(R.id.home_player_logo2);
                ImageView away_player_logo1 = view.findViewById(R.id.away_player_logo1);
                ImageView away_player_logo2 = view.findViewById(R.id.away_player_logo2);
                ImageView home_twoYRed = view.findViewById(R.id.home_two_y_red);
                ImageView away_twoYRed = view.findViewById(R.id.away_two_y_red);

                // An empty home list hides the whole home side; one entry fills only the first
                // slot; two or more fill both slots, and entries past the second are not shown.
                if (dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getHome_live().size() > 0) {
                    if (dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getHome_live().size() > 1) {
                        home_data_view1.setVisibility(View.VISIBLE);
                        home_data_view2.setVisibility(View.VISIBLE);
                        String home_playerNumber1 = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getHome_live().get(0).getPlayer_number();
                        String home_playerNumber2 = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getHome_live().get(1).getPlayer_number();
                        String home_name1 = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getHome_live().get(0).getNickname();
                        String home_name2 = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getHome_live().get(1).getNickname();
                        home_player_name1.setText(home_playerNumber1 + "  " + home_name1);
                        home_player_name2.setText(home_playerNumber2 + "  " + home_name2);
                        //事件类型
                        String item_type_1 = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getHome_live().get(0).getType();
                        String item_type_2 = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getHome_live().get(1).getType();
                        //球员号码
                        home_player_number1.setText(home_playerNumber1);
                        home_player_number2.setText(home_playerNumber2);
                        //球员名字
                        home_player_name1.setText(home_name1);
                        home_player_name2.setText(home_name2);
                        //事件logo
                        home_player_logo1.setImageResource(imageSource(item_type_1));
                        // Only the second home entry's card_type is checked; a value of "1" hides
                        // its number and name, shows home_twoYRed and sets the second logo to
                        // two_y_red_logo instead of the icon for its type, while a null value
                        // falls to the else branch.
                        String card_type = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getHome_live().get(1).getCard_type();
                        if (card_type != null && card_type.equals("1")) {
                            home_player_number2.setVisibility(View.GONE);
                            home_player_name2.setVisibility(View.GONE);
                            home_twoYRed.setVisibility(View.VISIBLE);
                            home_player_logo2.setImageResource(R.mipmap.two_y_red_logo);

                        } else {
                            // Shows the second entry normally, with the icon looked up from its
                            // type code.
                            home_player_number2.setVisibility(View.VISIBLE);
                            home_player_name2.setVisibility(View.VISIBLE);
                            home_twoYRed.setVisibility(View.GONE);
                            home_player_logo2.setImageResource(imageSource(item_type_2));
                        }


                    } else {
                        // A single home entry: the second slot is hidden, and the first slot gets
                        // the number, the name and the icon for its type.
                        home_data_view1.setVisibility(View.VISIBLE);
                        home_data_view2.setVisibility(View.GONE);
                        String home_playerNumber = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getHome_live().get(0).getPlayer_number();
                        String home_name = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getHome_live().get(0).getNickname();
                        home_player_number1.setText(home_playerNumber);
                        home_player_name1.setText(home_name);
                        home_player_logo1.setImageResource(imageSource(dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getHome_live().get(0).getType()));
                    }
                    home_view.setVisibility(View.VISIBLE);
                } else {
                    home_view.setVisibility(View.GONE);
                }

                // The away side follows the same rules as the home side: empty hides it, one entry
                // fills the first slot, two or more fill both slots.
                if (dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getAway_live().size() > 0) {
                    if (dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getAway_live().size() > 1) {
                        away_data_view1.setVisibility(View.VISIBLE);
                        away_data_view2.setVisibility(View.VISIBLE);
                        String away_playerNumber1 = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getAway_live().get(0).getPlayer_number();

                        String away_playerNumber2 = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getAway_live().get(1).getPlayer_number();

                        String away_name1 = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getAway_live().get(0).getNickname();

                        String away_name2 = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getAway_live().get(1).getNickname();
                        //事件类型
                        String item_type_away1 = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getAway_live().get(0).getType();
                        String item_type_away2 = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getAway_live().get(1).getType();
                        //球员号码
                        away_player_number1.setText(away_playerNumber1);
                        away_player_number2.setText(away_playerNumber2);
                        //球员名字
                        away_player_name1.setText(away_name1);
                        away_player_name2.setText(away_name2);
                        //事件logo
                        away_player_logo1.setImageResource(imageSource(item_type_away1));
                        // As on the home side, a card_type of "1" on the second away entry
                        // replaces its number and name with away_twoYRed; a null card_type falls
                        // to the else branch.
                        String card_type = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getAway_live().get(1).getCard_type();
                        if (card_type != null && card_type.equals("1")) {
                            away_player_number2.setVisibility(View.GONE);
                            away_player_name2.setVisibility(View.GONE);
                            away_twoYRed.setVisibility(View.VISIBLE);
                            away_player_logo2.setImageResource(R.mipmap.two_y_red_logo);

                        } else {
                            away_player_number2.setVisibility(View.VISIBLE);
                            away_player_name2.setVisibility(View.VISIBLE);
                            away_twoYRed.setVisibility(View.GONE);
                            away_player_logo2.setImageResource(imageSource(item_type_away2));
                        }
                    } else {
                        // A single away entry: the second slot is hidden, and the first slot gets
                        // the name, the number and the icon for its type.
                        away_data_view1.setVisibility(View.VISIBLE);
                        away_data_view2.setVisibility(View.GONE);
                        String away_name = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getAway_live().get(0).getNickname();
                        String away_playerNumber = dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getAway_live().get(0).getPlayer_number();
                        away_player_number1.setText(away_playerNumber);
                        away_player_name1.setText(away_name);
                        away_player_logo1.setImageResource(imageSource(dataBeen.get(holder.getAdapterPosition() - HEAD_COUNT).getLive().get(i).getAway_live().get(0).getType()));
                    }
                    away_view.setVisibility(View.VISIBLE);
                } else {
                    away_view.setVisibility(View.GONE);
                }

                // Added only after both sides are set, so children appear in the same order as the
                // live events.
                contentHolder.data_view.addView(view);
            }

        }
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per list entry; an empty list yields just the header.
        return dataBeen.size() + HEAD_COUNT;
    }

    /**
     * Maps an event type code to an icon resource by exact string match, so type must be non-null;
     * 8 and 18 both give event_penalty_kick, 9 and 19 both give event_a_penalty_kick, and any code
     * not listed, such as 6 or 7, returns 0.
     */
    private int imageSource(String type) {
        if (type.equals("1")) {
            return R.mipmap.event_goal;
        } else if (type.equals("2")) {
            return R.mipmap.blue_assists_logo;
        } else if (type.equals("3")) {
            return R.mipmap.yellowcard;
        } else if (type.equals("4")) {
            return R.mipmap.redcard;
        } else if (type.equals("5")) {
            return R.mipmap.event_oolong_ball;
        } else if (type.equals("8")) {
            return R.mipmap.event_penalty_kick;
        } else if (type.equals("9")) {
            return R.mipmap.event_a_penalty_kick;
        } else if (type.equals("18")) {
            return R.mipmap.event_penalty_kick;
        } else if (type.equals("19")) {
            return R.mipmap.event_a_penalty_kick;
        } else if (type.equals("10")) {
            return R.mipmap.event_change;
        } else if (type.equals("11")) {
            return R.mipmap.event_replace;
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a content row.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Looks up three views, but onBindViewHolder never binds a HeadHolder.
     */
    private class HeadHolder extends RecyclerView.ViewHolder {
        LinearLayout data_view;
        TextView match_type;
        View duanxian;
        LinearLayout data_view0;

        public HeadHolder(View itemView) {
            super(itemView);
            match_type = (TextView) itemView.findViewById(R.id.match_type);
            duanxian = itemView.findViewById(R.id.duanxian);
            data_view = (LinearLayout) itemView.findViewById(R.id.data_view);
        }
    }

    /**
     * Its views are found once per holder; onBindViewHolder sets the visibility of duanxin, title
     * and shang_view in both branches on every bind, so a recycled holder never keeps the previous
     * row's layout.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        LinearLayout shang_view;
        TextView title;
        LinearLayout data_view;
        View duanxin;

        public ContentHolder(View view) {
            super(view);
            duanxin = view.findViewById(R.id.duanxin);
            shang_view = (LinearLayout) view.findViewById(R.id.shang_view);
            data_view = (LinearLayout) view.findViewById(R.id.data_view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }


}

/*
 * Fills a RecyclerView with one header row, one row per match stage in the supplied list, and one
 * footer row. Each stage row is rebuilt on every bind: its child container is emptied, then one
 * child view is inflated per live entry. Each side of a child shows up to two players with number,
 * nickname and event icon. Clicks on a home or away side report the stage index and the child
 * index to the listener registered for that side. The int step given to the constructor shapes
 * only the header, while the footer reads a cached "live_step" string instead.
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
 * Row positions map onto the list as follows: position 0 is the header, positions 1 to size are
 * stages (list index = position - 1), and position size + 1 is the footer.
 */
public class CompetitionSituationAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * The list reference passed to the constructor is kept as is, so item counts and bindings
     * follow its current contents whenever the RecyclerView asks.
     */
    private List<OutsModel.ResultBean.DataBean> dataBeen;
    /**
     * Read only when binding the header: 3 hides the header's data_view, and any other value shows
     * it.
     */
    private int step;

    /**
     * position is the stage index (adapter position minus the header), and child_position is the
     * index of the live entry inside that stage.
     */
    public interface setOnHomeTeamItemClickListener {
        void OnItemClick(View view, int position,int child_position);
    }
    /**
     * Checked when a stage row is bound, not when it is clicked, so rows bound before this is set
     * get no home click handler until they are bound again.
     */
    private setOnHomeTeamItemClickListener home_team_listener;
    public void setOnHomeTeamItemClickListener(setOnHomeTeamItemClickListener home_team_listener) {
        this.home_team_listener = home_team_listener;
    }
    public interface setOnAwayTeamItemClickListener {
        void OnItemClick(View view, int position,int child_position);
    }
    private setOnAwayTeamItemClickListener away_team_listener;
    public void setOnAwayTeamItemClickListener(setOnAwayTeamItemClickListener away_team_listener) {
        this.away_team_listener = away_team_listener;
    }

    /**
     * Counts stage rows only; header and footer are added on top in getItemCount.
     */
    public int getContentSize() {
        return dataBeen.size();
    }

    //头部
    private static final int TYPE_HEAD = 0;
    //脚部
    private static final int TYPE_FOOTER = 2;
    //内容
    private static final int TYPE_CONTENT = 1;

    /**
     * The header offset; it is the "- 1" used whenever a content position is turned into a list
     * index.
     */
    private static final int HEAD_COUNT = 1;

    private static final int FOOT_COUNT = 1;

    /**
     * Example with 3 stages: position 0 gives TYPE_HEAD, 4 (3 + 1) gives TYPE_FOOTER, and 1 to 3
     * give TYPE_CONTENT. With an empty list, position 1 equals 0 + 1 and is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        int contentItemCount = getContentSize();
        // Comparing the position against TYPE_HEAD works only because TYPE_HEAD is 0, the header's
        // fixed position.
        if (position == TYPE_HEAD) {
            return TYPE_HEAD;
        } else if (position == contentItemCount + HEAD_COUNT){
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }
    public CompetitionSituationAdapter(Context context,List<OutsModel.ResultBean.DataBean> dataBeen,int step){
        this.context=context;
        this.dataBeen=dataBeen;
        this.step=step;
    }

    /**
     * Header and footer inflate the same layout, so the holder class alone tells them apart;
     * onBindViewHolder dispatches with instanceof, not on the view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.event_white_header_footer_layout,parent, false);
            HeadHolder mHolder = new HeadHolder(v);
            return mHolder;
        } else if (viewType == TYPE_CONTENT){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.data_record_item_gray,parent, false);
            ContentHolder mHolder = new ContentHolder(v);
            return mHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.event_white_header_footer_layout,parent, false);
            FootHolder mHolder = new FootHolder(v);
            return mHolder;
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder mHeadHolder=((HeadHolder)holder);
            // match_type and duanxian are hidden in both branches; only data_view depends on step.
            if (step==3){
                mHeadHolder.match_type.setText("");
                mHeadHolder.match_type.setVisibility(View.GONE);
                mHeadHolder.data_view.setVisibility(View.GONE);
                mHeadHolder.duanxian.setVisibility(View.GONE);
            }else {
                mHeadHolder.match_type.setText("");
                mHeadHolder.match_type.setVisibility(View.GONE);
                mHeadHolder.data_view.setVisibility(View.VISIBLE);
                mHeadHolder.duanxian.setVisibility(View.GONE);
            }
        } else if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = ((ContentHolder)holder);
            contentHolder.background.setBackgroundColor(Color.parseColor("#ffffff"));
            // The first-half stage gets a styled title background with white, non-bold text, and
            // every other stage gets no background and bold dark text. equals is called on the
            // step name, so each stage must carry a non-null name.
            if (dataBeen.get(position-1).getStep_name().equals("上半场")){
                contentHolder.title.setBackgroundResource(R.drawable.data_record_title_style);
                contentHolder.title.getPaint().setFakeBoldText(false);
                contentHolder.title.setTextColor(Color.parseColor("#ffffff"));
            }else {
                contentHolder.title.setBackground(null);
                contentHolder.title.getPaint().setFakeBoldText(true);
                contentHolder.title.setTextColor(Color.parseColor("#333333"));
            }
            contentHolder.title.setText(dataBeen.get(position-1).getStep_name());

            // Holders are recycled, so without this the previous stage's child rows would stay and
            // new ones would be appended after them.
            contentHolder.data_view.removeAllViews();

            // Each child view is freshly inflated, so any visibility not set below comes from the
            // layout's defaults rather than from an earlier binding.
            for (int w=0;w<dataBeen.get(position-1).getLive().size();w++){
                View view= LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.item_list_child,null);
                //背景
                LinearLayout background=(LinearLayout) view.findViewById(R.id.background);
                background.setBackgroundColor(Color.parseColor("#ffffff"));
                //时间
                TextView time=(TextView)view.findViewById(R.id.time);
                time.setTypeface(Util.font(context));
                // Shootout entries show the raw value, while other stages get a minute mark
                // appended, e.g. "45" becomes "45'".
                if (dataBeen.get(position-1).getStep_name().equals("点球大战")){
                    time.setText(dataBeen.get(position-1).getLive().get(w).getWhen_happen());
                }else {
                    time.setText(dataBeen.get(position-1).getLive().get(w).getWhen_happen()+"'");
                }
                //主队View
                RelativeLayout home_view=(RelativeLayout)view.findViewById(R.id.home_view);
                // The tag stores the child index offset by 100 for home (and 200 for away below),
                // so the click handler can recover it: w = 2 gives tag 102, and 102 - 100 = 2.
                home_view.setTag(w+100);
                //客队View
                RelativeLayout away_view=(RelativeLayout)view.findViewById(R.id.away_view);
                away_view.setTag(w+200);
                //主队数据View
                RelativeLayout home_data_view1=(RelativeLayout)view.findViewById(R.id.home_data_view1);
                RelativeLayout home_data_view2=(RelativeLayout)view.findViewById(R.id.home_data_view2);
                //客队数据View
                RelativeLayout away_data_view1=(RelativeLayout)view.findViewById(R.id.away_data_view1);
                RelativeLayout away_data_view2=(RelativeLayout)view.findViewById(R.id.away_data_view2);

                // A click handler is attached only if a listener exists at bind time.
                if (home_team_listener!=null) {
                    //设置主队View事件
                    home_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int w=(int)view.getTag()-100;
                            // The stage index is read from the holder at click time rather than
                            // captured from position, so it follows the row if it has moved since
                            // binding.
                            home_team_listener.OnItemClick(view, holder.getAdapterPosition()-1,w);
                        }
                    });
                }

                if (away_team_listener!=null) {
                    //设置客队View事件
                    away_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same decoding as home, with the 200 offset: tag 203 gives child
                            // index 3.
                            int w=(int)view.getTag()-200;
                            away_team_listener.OnItemClick(view, holder.getAdapterPosition()-1,w);
                        }
                    });
                }
                //主队1号ID
                TextView home_player_number1=(TextView)view.findViewById(R.id.home_player_number1);
                TextView home_player_number2=(TextView)view.findViewById(R.id.home_player_number2);
                //主队1号昵称
                TextView home_player_name1=(TextView)view.findViewById(R.id.home_player_name1);
                TextView home_player_name2=(TextView)view.findViewById(R.id.home_player_name2);
                //客队1号ID
                TextView away_player_number1=(TextView)view.findViewById(R.id.away_player_number1);
                TextView away_player_number2=(TextView)view.findViewById(R.id.away_player_number2);
                //客队1号昵称
                TextView away_player_name1=(TextView)view.findViewById(R.id.away_player_name1);
                TextView away_player_name2=(TextView)view.findViewById(R.id.away_player_name2);
                //主队1号事件图标
                ImageView home_player_logo1=(ImageView)view.findViewById(R.id.home_player_logo1);
                ImageView home_player_logo2=(ImageView)view.findViewById(R.id.home_player_logo2);
                //客队1号事件图标
                ImageView away_player_logo1=(ImageView)view.findViewById(R.id.away_player_logo1);
                ImageView away_player_logo2=(ImageView)view.findViewById(R.id.away_player_logo2);
                //主队二黄变红Icon
                ImageView home_two_y_red=(ImageView)view.findViewById(R.id.home_two_y_red);
                //客队二黄变红Icon
                ImageView away_two_y_red=(ImageView)view.findViewById(R.id.away_two_y_red);

                //主队
                if (dataBeen.get(position-1).getLive().get(w).getHome_live().size()>0){
                    // With two or more entries, only the first two are shown and any further
                    // entries are ignored. With exactly one, the second slot is hidden.
                    if (dataBeen.get(position-1).getLive().get(w).getHome_live().size()>1){
                        home_data_view1.setVisibility(View.VISIBLE);
                        home_data_view2.setVisibility(View.VISIBLE);
                        String player_number1=dataBeen.get(position-1).getLive().get(w).getHome_live().get(0).getPlayer_number();
                        String player_number2=dataBeen.get(position-1).getLive().get(w).getHome_live().get(1).getPlayer_number();
                        String player_name1=dataBeen.get(position-1).getLive().get(w).getHome_live().get(0).getNickname();
                        String player_name2=dataBeen.get(position-1).getLive().get(w).getHome_live().get(1).getNickname();
                        String team_logo1=dataBeen.get(position-1).getLive().get(w).getHome_live().get(0).getType();
                        String team_logo2=dataBeen.get(position-1).getLive().get(w).getHome_live().get(1).getType();
                        home_player_number1.setText(player_number1);
                        home_player_number2.setText(player_number2);
                        home_player_name1.setText(player_name1);
                        home_player_name2.setText(player_name2);
                        // The first slot always shows its own event icon; only the second slot can
                        // be replaced by the two-yellows-to-red display.
                        home_player_logo1.setImageResource(imageSource(team_logo1));
                        //二黄变红
                        String card_type =dataBeen.get(position-1).getLive().get(w).getHome_live().get(1).getCard_type();
                        if (card_type!=null && card_type.equals("1")){
                            home_player_number2.setVisibility(View.GONE);
                            home_player_name2.setVisibility(View.GONE);
                            home_two_y_red.setVisibility(View.VISIBLE);
                            home_player_logo2.setImageResource(R.mipmap.two_y_red_logo);
                        }else {
                            home_player_number2.setVisibility(View.VISIBLE);
                            home_player_name2.setVisibility(View.VISIBLE);
                            home_two_y_red.setVisibility(View.GONE);
                            home_player_logo2.setImageResource(imageSource(team_logo2));
                        }
                    }else {
                        // Single entry: home_two_y_red is not touched here, so it keeps the
                        // freshly inflated layout's default.
                        home_data_view1.setVisibility(View.VISIBLE);
                        home_data_view2.setVisibility(View.GONE);
                        String player_number1=dataBeen.get(position-1).getLive().get(w).getHome_live().get(0).getPlayer_number();
                        String player_name1=dataBeen.get(position-1).getLive().get(w).getHome_live().get(0).getNickname();
                        home_player_number1.setText(player_number1);
                        home_player_name1.setText(player_name1);
                        String team_logo1=dataBeen.get(position-1).getLive().get(w).getHome_live().get(0).getType();
                        home_player_logo1.setImageResource(imageSource(team_logo1));
                    }
                    // When the side has entries it is shown; otherwise the whole side, including
                    // its click target, is hidden.
                    home_view.setVisibility(View.VISIBLE);
                }else {
                    home_view.setVisibility(View.GONE);
                }
                //客队
                if (dataBeen.get(position-1).getLive().get(w).getAway_live().size()>0) {
                    // Same one-or-two-entry layout as the home side, applied to the away entries
                    // and away views.
                    if (dataBeen.get(position-1).getLive().get(w).getAway_live().size()>1){
                        away_data_view1.setVisibility(View.VISIBLE);
                        away_data_view2.setVisibility(View.VISIBLE);
                        String player_number1=dataBeen.get(position-1).getLive().get(w).getAway_live().get(0).getPlayer_number();
                        String player_number2=dataBeen.get(position-1).getLive().get(w).getAway_live().get(1).getPlayer_number();
                        String player_name1=dataBeen.get(position-1).getLive().get(w).getAway_live().get(0).getNickname();
                        String player_name2=dataBeen.get(position-1).getLive().get(w).getAway_live().get(1).getNickname();
                        String team_logo1=dataBeen.get(position-1).getLive().get(w).getAway_live().get(0).getType();
                        String team_logo2=dataBeen.get(position-1).getLive().get(w).getAway_live().get(1).getType();
                        away_player_number1.setText(player_number1);
                        away_player_number2.setText(player_number2);
                        away_player_name1.setText(player_name1);
                        away_player_name2.setText(player_name2);
                        away_player_logo1.setImageResource(imageSource(team_logo1));
                        //二黄变红
                        String card_type =dataBeen.get(position-1).getLive().get(w).getAway_live().get(1).getCard_type();
                        if (card_type!=null && card_type.equals("1")){
                            away_player_number2.setVisibility(View.GONE);
                            away_player_name2.setVisibility(View.GONE);
                            away_two_y_red.setVisibility(View.VISIBLE);
                            away_player_logo2.setImageResource(R.mipmap.two_y_red_logo);
                        }else {
                            away_player_number2.setVisibility(View.VISIBLE);
                            away_player_name2.setVisibility(View.VISIBLE);
                            away_two_y_red.setVisibility(View.GONE);
                            away_player_logo2.setImageResource(imageSource(team_logo2));
                        }
                    }else {
                        away_data_view1.setVisibility(View.VISIBLE);
                        away_data_view2.setVisibility(View.GONE);
                        String player_number1=dataBeen.get(position-1).getLive().get(w).getAway_live().get(0).getPlayer_number();
                        String player_name1=dataBeen.get(position-1).getLive().get(w).getAway_live().get(0).getNickname();
                        away_player_number1.setText(player_number1);
                        away_player_name1.setText(player_name1);
                        String team_logo1=dataBeen.get(position-1).getLive().get(w).getAway_live().get(0).getType();
                        away_player_logo1.setImageResource(imageSource(team_logo1));
                    }
                    // An empty away list hides the whole away side, which also removes its click
                    // target from view.
                    away_view.setVisibility(View.VISIBLE);
                }else {
                    away_view.setVisibility(View.GONE);
                }

                // Children are added in live-list order, so the index w used in the tags matches
                // the child's order on screen.
                contentHolder.data_view.addView(view);
            }

        } else {
            // The footer reuses the header layout but hides data_view and shows kong_view in every
            // case.
            FootHolder mFootHolder=((FootHolder)holder);
            mFootHolder.data_view.setVisibility(View.GONE);
            mFootHolder.kong_view.setVisibility(View.VISIBLE);
            // This local string hides the int field step. The footer's match_type is shown only
            // when there is at least one stage and the cached value is exactly "6"; a missing key
            // (null) hides it.
            String step = ACache.get(context).getAsString("live_step");
            if (dataBeen.size()>0){
                if (step!=null && step.equals("6")){
                    mFootHolder.match_type.setVisibility(View.VISIBLE);
                }else {
                    mFootHolder.match_type.setVisibility(View.GONE);
                }
            }else {
                mFootHolder.match_type.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always at least 2, for the header and footer, so an empty list still renders both.
        return dataBeen.size() + HEAD_COUNT + FOOT_COUNT;
    }

    /**
     * Holds the header layout's views that the header binding toggles; match_type and duanxian are
     * always hidden there.
     */
    private class HeadHolder extends RecyclerView.ViewHolder {
        TextView match_type;
        View duanxian;
        LinearLayout data_view;
        public HeadHolder(View itemView) {
            super(itemView);
            match_type = (TextView) itemView.findViewById(R.id.match_type);
            duanxian = itemView.findViewById(R.id.duanxian);
            data_view= (LinearLayout) itemView.findViewById(R.id.data_view);
        }
    }
    /**
     * background, title and data_view come from the gray item layout; data_view is the container
     * that receives the inflated child event rows.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        LinearLayout background;
        TextView title;
        LinearLayout data_view;
        public ContentHolder(View view) {
            super(view);
            background = (LinearLayout) view.findViewById(R.id.background);
            data_view = (LinearLayout) view.findViewById(R.id.data_view);
            title=(TextView) view.findViewById(R.id.title);
        }
    }
    /**
     * Built from the same layout as HeadHolder, but it also looks up kong_view, which only the
     * footer binding uses.
     */
    private class FootHolder extends RecyclerView.ViewHolder {
        TextView match_type;
        LinearLayout data_view;
        View kong_view;
        public FootHolder(View itemView) {
            super(itemView);
            match_type = (TextView) itemView.findViewById(R.id.match_type);
            data_view= (LinearLayout) itemView.findViewById(R.id.data_view);
            kong_view=itemView.findViewById(R.id.kong_view);
        }
    }
    /**
     * 返回事件图标
     */
    private int imageSource(String event_id) {
        // Maps a type code string to an event icon. Codes 8 and 18 share one icon, and 9 and 19
        // share another. equals is called on the argument, so a null type throws.
        if (event_id.equals("1")) return R.mipmap.event_goal;//进球
        if (event_id.equals("2")) return R.mipmap.blue_assists_logo;//助攻
        if (event_id.equals("3")) return R.mipmap.yellowcard;//黄卡
        if (event_id.equals("4")) return R.mipmap.redcard;//红卡
        if (event_id.equals("5")) return R.mipmap.event_oolong_ball;//乌龙球
        if (event_id.equals("8")) return R.mipmap.event_penalty_kick;//点球
        if (event_id.equals("9")) return R.mipmap.event_a_penalty_kick;
        if (event_id.equals("18")) return R.mipmap.event_penalty_kick;
        if (event_id.equals("19")) return R.mipmap.event_a_penalty_kick;
        if (event_id.equals("10")) return R.mipmap.event_change;//换上
        if (event_id.equals("11")) return R.mipmap.event_replace;//换下
        // Any code not listed, such as 6 or 7, yields 0 instead of a drawable id.
        return 0;
    }
}

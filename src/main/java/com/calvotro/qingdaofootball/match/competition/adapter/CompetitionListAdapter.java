/*
 * Lists squad players, each with three status buttons: starter ("1"), substitute ("2") and not
 * arrived ("0"). It edits users_data, a list kept in step with playersList by index, where each
 * map holds user_id and check_in. Each button tap replaces the map at its position, passes the
 * whole list to the listener and restyles the three buttons on that holder. A starter tap is
 * undone if it would push the number of starters above one_side_count. Suspended players show a
 * ban icon and a gray overlay.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.model.SquadPlayersModel;
import com.calvotro.qingdaofootball.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompetitionListAdapter extends RecyclerView.Adapter<CompetitionListAdapter.ViewHolder>{
    private List<SquadPlayersModel.result.players> playersList;
    private Context context;
    private OnItemClickListener listener;
    /**
     * users_data must have the same size and order as playersList, and every map needs a non-null
     * check_in, because both the bind code and the starter count call equals on it.
     */
    private List<Map<String, String>> users_data;
    /**
     * The most starters allowed at once; only the starter button enforces it.
     */
    private int one_side_count;


    public CompetitionListAdapter(Context context, List<SquadPlayersModel.result.players> playersList, List<Map<String, String>> users_data, OnItemClickListener listener, int one_side_count) {
        this.context = context;
        this.playersList = playersList;
        this.listener = listener;
        this.users_data = users_data;
        this.one_side_count = one_side_count;
    }

    static class ViewHolder  extends RecyclerView.ViewHolder {
        View gray_view;
        TextView player_number;
        TextView name;
        ImageView image_ban;
        TextView first_button;
        TextView substitutes_button;
        TextView no_reached_button;

        public ViewHolder(View view) {
            super(view);
            gray_view = view.findViewById(R.id.gray_view);
            player_number = view.findViewById(R.id.player_number);
            name = view.findViewById(R.id.name);
            image_ban = view.findViewById(R.id.image_ban);
            first_button = view.findViewById(R.id.first_button);
            substitutes_button = view.findViewById(R.id.substitutes_button);
            no_reached_button = view.findViewById(R.id.no_reached_button);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.competition_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.player_number.setText(playersList.get(position).getPlayer_number());
        holder.name.setText(playersList.get(position).getNickname());

        if (playersList.get(position).getIs_suspend().equals("1")) {
            holder.image_ban.setVisibility(View.VISIBLE);
            holder.gray_view.setVisibility(View.VISIBLE);
            // The overlay gets an empty click listener so it consumes taps on its own area and
            // they do nothing.
            holder.gray_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            holder.image_ban.setVisibility(View.GONE);
            holder.gray_view.setVisibility(View.GONE);
            // The listener is cleared so a holder recycled from a suspended row keeps none.
            holder.gray_view.setOnClickListener(null);
        }

        holder.first_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous check_in value is kept so the change can be rolled back if the
                // limit is exceeded.
                String temp_check_in = users_data.get(holder.getAdapterPosition()).get("check_in");
                // A new map replaces the old one rather than changing it, so the entry ends up
                // holding only user_id and check_in.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", playersList.get(holder.getAdapterPosition()).getUser_id());
                map.put("check_in", "1");
                users_data.set(holder.getAdapterPosition(), map);
                List<String> first_user_id_list = new ArrayList<>();
                // The count includes the entry just set. The list stores "1" strings, and only its
                // size matters: with one_side_count 5 and five starters, a sixth tap gives 6 > 5,
                // restores the saved value, shows a toast and returns before the listener or the
                // styles change.
                for (int i=0; i<users_data.size(); i++) {
                    if (users_data.get(i).get("check_in").equals("1")) {
                        first_user_id_list.add(users_data.get(i).get("check_in"));
                    }
                }
                if (first_user_id_list.size() > one_side_count) {
                    Map<String, String> map_temp = new HashMap<>();
                    map_temp.put("user_id", playersList.get(holder.getAdapterPosition()).getUser_id());
                    map_temp.put("check_in", temp_check_in);
                    users_data.set(holder.getAdapterPosition(), map_temp);

                    ToastUtil.showToast(context, "首发球员大于当前赛制人数");
                    return;
                }
                // The listener receives the same list object this adapter edits, not a copy.
                listener.click(users_data);
                // Styles are changed directly on this holder instead of through
                // notifyDataSetChanged, so only this row is redrawn.
                holder.first_button.setTextColor(Color.parseColor("#00A048"));
                holder.substitutes_button.setTextColor(Color.parseColor("#ffffff"));
                holder.no_reached_button.setTextColor(Color.parseColor("#ffffff"));
                holder.first_button.getPaint().setFakeBoldText(true);
                holder.substitutes_button.getPaint().setFakeBoldText(false);
                holder.no_reached_button.getPaint().setFakeBoldText(false);
                holder.first_button.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
                holder.substitutes_button.setBackground(null);
                holder.no_reached_button.setBackground(null);
            }
        });
        holder.substitutes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Substitute and not-arrived taps have no limit check, since they can only lower
                // the starter count.
                Map<String, String> map = new HashMap<>();
                map.put("user_id", playersList.get(holder.getAdapterPosition()).getUser_id());
                map.put("check_in", "2");
                users_data.set(holder.getAdapterPosition(), map);
                listener.click(users_data);
                holder.first_button.setTextColor(Color.parseColor("#ffffff"));
                holder.substitutes_button.setTextColor(Color.parseColor("#00A048"));
                holder.no_reached_button.setTextColor(Color.parseColor("#ffffff"));
                holder.first_button.getPaint().setFakeBoldText(false);
                holder.substitutes_button.getPaint().setFakeBoldText(true);
                holder.no_reached_button.getPaint().setFakeBoldText(false);
                holder.first_button.setBackground(null);
                holder.substitutes_button.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
                holder.no_reached_button.setBackground(null);
            }
        });
        holder.no_reached_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", playersList.get(holder.getAdapterPosition()).getUser_id());
                map.put("check_in", "0");
                users_data.set(holder.getAdapterPosition(), map);
                listener.click(users_data);
                holder.first_button.setTextColor(Color.parseColor("#ffffff"));
                holder.substitutes_button.setTextColor(Color.parseColor("#ffffff"));
                holder.no_reached_button.setTextColor(Color.parseColor("#00A048"));
                holder.first_button.getPaint().setFakeBoldText(false);
                holder.substitutes_button.getPaint().setFakeBoldText(false);
                holder.no_reached_button.getPaint().setFakeBoldText(true);
                holder.first_button.setBackground(null);
                holder.substitutes_button.setBackground(null);
                holder.no_reached_button.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
            }
        });


        // Binding restores the styles from users_data: "0" highlights not arrived, "1" highlights
        // starter, and any other value, such as "2", highlights substitute.
        if (users_data.get(position).get("check_in").equals("0")) {
            holder.first_button.setTextColor(Color.parseColor("#ffffff"));
            holder.substitutes_button.setTextColor(Color.parseColor("#ffffff"));
            holder.no_reached_button.setTextColor(Color.parseColor("#00A048"));
            holder.first_button.getPaint().setFakeBoldText(false);
            holder.substitutes_button.getPaint().setFakeBoldText(false);
            holder.no_reached_button.getPaint().setFakeBoldText(true);
            holder.first_button.setBackground(null);
            holder.substitutes_button.setBackground(null);
            holder.no_reached_button.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
        } else if (users_data.get(position).get("check_in").equals("1")) {
            holder.first_button.setTextColor(Color.parseColor("#00A048"));
            holder.substitutes_button.setTextColor(Color.parseColor("#ffffff"));
            holder.no_reached_button.setTextColor(Color.parseColor("#ffffff"));
            holder.first_button.getPaint().setFakeBoldText(true);
            holder.substitutes_button.getPaint().setFakeBoldText(false);
            holder.no_reached_button.getPaint().setFakeBoldText(false);
            holder.first_button.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
            holder.substitutes_button.setBackground(null);
            holder.no_reached_button.setBackground(null);
        } else {
            holder.first_button.setTextColor(Color.parseColor("#ffffff"));
            holder.substitutes_button.setTextColor(Color.parseColor("#00A048"));
            holder.no_reached_button.setTextColor(Color.parseColor("#ffffff"));
            holder.first_button.getPaint().setFakeBoldText(false);
            holder.substitutes_button.getPaint().setFakeBoldText(true);
            holder.no_reached_button.getPaint().setFakeBoldText(false);
            holder.first_button.setBackground(null);
            holder.substitutes_button.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
            holder.no_reached_button.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from playersList, so users_data must be at least as long for
        // position lookups to succeed.
        return playersList.size();
    }

    public interface OnItemClickListener {
        void click(List<Map<String, String>> users_data);
    }
}

/*
 * Shows the teams taking part in a competition in a RecyclerView, each row with its image and
 * name, or a single no-data row when the list is empty. The empty check drives the count of 1 and
 * the VIEW_TYPE marker that onCreateViewHolder uses to pick the no-data layout. Tapping a team
 * opens TeamMembersActivity with the competition id and that team's id, image and name. The
 * context must be an Activity, because the click handler casts it to one before starting the
 * screen.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.activity.TeamMembersActivity;
import com.calvotro.qingdaofootball.match.competition.model.LeagueJooinTeamModle;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

/**
 * 参赛队伍-列表
 */
public class EventContestantTeamAdapter extends RecyclerView.Adapter {
    /**
     * Used for image loading and for starting TeamMembersActivity; it is cast to Activity on
     * click.
     */
    Context context;
    /**
     * Empty-state view type; -1 differs from the default 0.
     */
    private static final int VIEW_TYPE = -1;

    private List<LeagueJooinTeamModle.result.checked> checkedList;
    /**
     * Passed unchanged to TeamMembersActivity with every team tap.
     */
    private String competition_id;

    public EventContestantTeamAdapter(Context context, List<LeagueJooinTeamModle.result.checked> checkedList,String competition_id) {
        this.context = context;
        this.checkedList = checkedList;
        this.competition_id = competition_id;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list maps every position to the no-data type.
        if (checkedList.size() <= 0) {
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the no-data layout for VIEW_TYPE and the team item layout otherwise.
        if (VIEW_TYPE == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_no_data_view, parent, false);
            return new NoDataViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.griditem_jointeam, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only team holders are bound; the no-data holder is left as inflated.
        if (holder instanceof ViewHolder){
            final ViewHolder myHolder = (ViewHolder) holder;

            // Team image URL passes through Util.ishttp, with team_default_image as both
            // placeholder and error image.
            GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(checkedList.get(position).getTeam_image()),
                    myHolder.team_image,R.mipmap.team_default_image,R.mipmap.team_default_image,4);

            myHolder.team_name.setText(checkedList.get(position).getTeam_name());

            // A new listener is set on each bind, replacing the one a recycled holder had.
            myHolder.item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it follows the row's current place in the adapter.
                    int pos = myHolder.getAdapterPosition();
                    // Starts the next screen only when Util.isDestroy reports the Activity is not
                    // destroyed; otherwise the tap does nothing.
                    if (!Util.isDestroy((Activity) context)) {
                        Intent intent = new Intent(context, TeamMembersActivity.class);
                        intent.putExtra("competition_id", competition_id);
                        // The team fields are read from the entry at the tapped position, matching
                        // what the row displays.
                        intent.putExtra("team_id", checkedList.get(pos).getTeam_id());
                        intent.putExtra("team_image", checkedList.get(pos).getTeam_image());
                        intent.putExtra("team_name", checkedList.get(pos).getTeam_name());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the no-data row appears, else the list size.
        return checkedList.size()>0?checkedList.size():1;
    }

    /**
     * Holds the tap target, team image and team name of one row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout item_click;
        ImageView team_image;
        TextView team_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_click = itemView.findViewById(R.id.item_click);
            team_image = itemView.findViewById(R.id.team_image);
            team_name = itemView.findViewById(R.id.team_name);
        }
    }

    /**
     * No-data holder with no bound views.
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View view) {
            super(view);
        }
    }
}

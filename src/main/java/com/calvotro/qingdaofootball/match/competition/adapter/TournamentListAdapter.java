/*
 * Binds a list of players to grid items that show a round avatar, a shirt number and a nickname.
 * Tapping an item opens PlayerHomePageActivity with that player's user_id. The adapter keeps the
 * list it is given by reference, so both the item count and the bound rows follow whatever that
 * list holds when RecyclerView asks.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.model.SquadPlayersModel;
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;

import java.util.List;

//替补成员
public class TournamentListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Assigned, not copied, so changes the caller makes to this list show up here once the adapter
     * is refreshed.
     */
    private List<SquadPlayersModel.result.players> substitute_playersList;
    public TournamentListAdapter(Context context, List<SquadPlayersModel.result.players> substitute_playersList) {
        this.mContext = context;
        this.substitute_playersList = substitute_playersList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_members_player, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder) holder;
        // The item layout holds both a plain image and a circular one. This adapter hides the
        // plain one and shows the circle on every bind, because recycled holders may arrive in
        // either state.
        contentHolder.image.setVisibility(View.GONE);
        contentHolder.circle_image.setVisibility(View.VISIBLE);
        // The avatar URL goes through Util.ishttp before loading, and the same default player
        // drawable is passed for both image fallback arguments.
        GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(substitute_playersList.get(position).getUser_image()),contentHolder.circle_image,
                R.mipmap.default_player_image,
                R.mipmap.default_player_image,0);
        contentHolder.player_number.setText(substitute_playersList.get(position).getPlayer_number());
        contentHolder.name.setText(substitute_playersList.get(position).getNickname());
        // The position is stored in the tag, and the click reads it back from there, so the click
        // uses the index from the most recent bind of this view.
        contentHolder.ClickView.setTag(position);
        contentHolder.ClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                Intent intent = new Intent(mContext, PlayerHomePageActivity.class);
                // The user_id is read from the list when the click happens, not when the view is
                // bound.
                intent.putExtra("user_id", substitute_playersList.get(index).getUser_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return substitute_playersList.size();
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        RelativeLayout ClickView;
        CircleImageView circle_image;
        ImageView image;
        TextView player_number,name;

            public ContentHolder(View itemView) {
                super(itemView);
                ClickView =itemView.findViewById(R.id.ClickView);
                image = itemView.findViewById(R.id.image);
                circle_image = itemView.findViewById(R.id.circle_image);
                player_number = itemView.findViewById(R.id.player_number);
                // The special number font is set once per holder, not on each bind. It reaches the
                // adapter's mContext through this inner class.
                player_number.setTypeface(Util.font(mContext));
                name = itemView.findViewById(R.id.name);
        }
    }
}

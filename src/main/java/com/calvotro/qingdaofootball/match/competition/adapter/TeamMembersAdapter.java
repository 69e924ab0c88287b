/*
 * Lists team members from maps of string values, either as players or as staff, depending on the
 * type string fixed at construction. "player" inflates the player layout and shows avatar, name
 * and shirt number. Any other type inflates the staff layout and shows avatar, name and a role
 * label derived from the map's "type" code. In both modes a tap on the row opens
 * PlayerHomePageActivity with the member's "user_id" value as an extra.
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
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;
import java.util.Map;

public class TeamMembersAdapter extends RecyclerView.Adapter<TeamMembersAdapter.ViewHolder>{

    private Context context;
    private List<Map<String, String>> data;
    /**
     * Compared with "player" in both onCreateViewHolder and onBindViewHolder, so the inflated
     * layout and the binding always match.
     */
    private String type;

    public TeamMembersAdapter(Context context , List<Map<String, String>> data,String type){
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(type.equals("player")){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_team_members_player, parent, false);
            return new ViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.team_members_item, parent, false);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row position is stored as the view's tag and read back on click, so a tap opens the
        // member at the position the row was last bound to. Rebinding a reused holder replaces
        // both the tag and the listener.
        holder.ClickView.setTag(position);
        holder.ClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Intent intent1 = new Intent(context, PlayerHomePageActivity.class);
                // The member's "user_id" is passed as given; a map without that key sends a null
                // extra.
                intent1.putExtra("user_id", data.get(position).get("user_id"));
                context.startActivity(intent1);
            }
        });
        if(type.equals("player")){
            // Both modes load the avatar the same way, with the large default head image passed
            // for both drawable arguments.
            GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(data.get(position).get("image")), holder.image,
                    R.mipmap.big_head_image, R.mipmap.big_head_image, 4);

            holder.name.setText(data.get(position).get("name"));
            // The shirt number is shown as stored, with no fallback for a missing entry.
            holder.player_number.setText(data.get(position).get("player_number"));

        }else{
            GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(data.get(position).get("image")), holder.image,
                    R.mipmap.big_head_image, R.mipmap.big_head_image, 4);

            holder.name.setText(data.get(position).get("name"));
            // Role codes "0" to "6" map to leader, head coach, assistant coach, coach, team
            // affairs, team doctor and interpreter. Other codes clear the label. Each staff map must
            // hold a "type" entry, or the equals call throws a NullPointerException.
            if(data.get(position).get("type").equals("0")){
                holder.type.setText("领队");
            }else if(data.get(position).get("type").equals("1")){
                holder.type.setText("主教练");
            }else if(data.get(position).get("type").equals("2")){
                holder.type.setText("助理教练");
            }else if(data.get(position).get("type").equals("3")){
                holder.type.setText("教练员");
            }else if(data.get(position).get("type").equals("4")){
                holder.type.setText("队务");
            }else if(data.get(position).get("type").equals("5")){
                holder.type.setText("队医");
            }else if(data.get(position).get("type").equals("6")){
                holder.type.setText("翻译");
            }else{
                holder.type.setText("");
            }

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout ClickView;
        ImageView image;
        TextView name;
        TextView type;
        TextView player_number;

        public ViewHolder(View view) {
            super(view);
            // Each view is looked up in whichever layout was inflated, and ClickView is cast to
            // RelativeLayout, so both layouts have to use that type for this id.
            ClickView = (RelativeLayout) view.findViewById(R.id.ClickView);
            image = (ImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.name);
            type = (TextView) view.findViewById(R.id.type);
            player_number = (TextView) view.findViewById(R.id.player_number);
            // The typeface is set without a check, so both layouts have to contain a player_number
            // view, or setTypeface throws a NullPointerException.
            player_number.setTypeface(Util.font(context));
        }

    }
}

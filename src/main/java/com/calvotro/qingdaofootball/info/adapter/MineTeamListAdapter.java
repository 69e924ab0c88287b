/*
 * Shows the user's teams as rows with an image and a team name. A tap hands the row position to a
 * listener. That listener is typed as SearchAddressAdapter.OnItemClickLister, not as the interface
 * declared at the end of this class, so callers must pass an instance of that type.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.model.TeamListModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;

import java.util.List;

public class MineTeamListAdapter extends RecyclerView.Adapter<MineTeamListAdapter.ViewHolder> {
   private List<TeamListModel.ResultBean.DataBean> teamList;
   private Context mContext;

    /**
     * This must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private SearchAddressAdapter.OnItemClickLister onItemClickLister;

    public void setOnItemClickListener(SearchAddressAdapter.OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    public MineTeamListAdapter(Context mContext, List<TeamListModel.ResultBean.DataBean> teamList) {
        this.mContext = mContext;
        this.teamList = teamList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_team, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The handler reports the position stored at bind time, not the holder's current adapter
        // position.
        holder.linearClick.setTag(position);
        holder.linearClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int postion = (int) view.getTag();
                onItemClickLister.OnItemClick(postion);
            }
        });

        // The image value goes to GlideLoadUtils as it is, without the Util.ishttp step the other
        // list adapters use. team_default serves as both the placeholder and the error image.
        GlideLoadUtils.getInstance().GlideImage(mContext,teamList.get(position).getImage(),holder.team_logo,R.mipmap.team_default,R.mipmap.team_default,4);

        // The name is set with no placeholder, so an empty name leaves the text blank.
        holder.team_name.setText(teamList.get(position).getTeam_name());

    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearClick;
        ImageView team_logo;
        TextView team_name;

        public ViewHolder(View view) {
            super(view);

            linearClick=view.findViewById(R.id.linearClick);
            team_logo=view.findViewById(R.id.team_logo);
            team_name=view.findViewById(R.id.team_name);
        }
    }

    public interface OnItemClickLister {
        void OnItemClick(int position);
    }
}

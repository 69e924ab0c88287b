/*
 * Binds player rows that show an avatar, a nickname and an area. The type string given at
 * construction decides which image field is used: "search" reads getImage, and any other value,
 * including null, reads getUser_image. Tapping a row opens PlayerHomePageActivity with that
 * player's user_id.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.model.PlayerListModel;
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;

import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.ViewHolder> {
   private List<PlayerListModel.ResultBean.DataBean> data;
   private Context mContext;
   /**
    * Only the exact value "search" changes behaviour. It selects the image field for the avatar.
    */
   private String type;
    public PlayerListAdapter(Context mContext,String type, List<PlayerListModel.ResultBean.DataBean> data) {
        this.mContext = mContext;
        this.type = type;
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The bind-time position is kept as a tag. The click handler reads it back to pick the
        // player from data.
        holder.click.setTag(position);
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int postion = (int) view.getTag();
                    Intent intent = new Intent(mContext, PlayerHomePageActivity.class);
                    // The receiving screen gets the player through this "user_id" extra.
                    intent.putExtra("user_id",data.get(postion).getUser_id());
                    mContext.startActivity(intent);
            }
        });

        // type is checked for null before equals, so a null type falls into the user_image branch.
        if (type!=null&&type.equals("search")){
            GlideLoadUtils.getInstance().GlideImage(mContext,Util.ishttp(data.get(position).getImage()),holder.player_logo,R.mipmap.default_player_image,R.mipmap.default_player_image,4);
        }else {
            GlideLoadUtils.getInstance().GlideImage(mContext,Util.ishttp(data.get(position).getUser_image()),holder.player_logo,R.mipmap.default_player_image,R.mipmap.default_player_image,4);
        }


        // The nickname is shown only when Util.isNull reports it is not null and it has at least
        // one character. Otherwise "暂无昵称" is shown.
        if (!Util.isNull(data.get(position).getNickname())&&data.get(position).getNickname().length()>0){
            holder.player_name.setText(data.get(position).getNickname());
        }else {
            holder.player_name.setText("暂无昵称");
        }

        // A null area is shown as "暂未填写" after the label.
        holder.player_area.setText(String.valueOf("所在地区："+(data.get(position).getArea()!=null?data.get(position).getArea():"暂未填写")));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout click;
        /**
         * The avatar view is a CircleImageView, so the layout must declare player_logo with that
         * type.
         */
        CircleImageView player_logo;
        TextView player_name,player_area;
        public ViewHolder(View view) {
            super(view);
            click=view.findViewById(R.id.click);
            player_logo=view.findViewById(R.id.player_logo);
            player_name=view.findViewById(R.id.player_name);
            player_area=view.findViewById(R.id.player_area);

        }
    }

}

/*
 * Binds a RecyclerView of already submitted players, showing avatar, name, review status, an
 * optional shirt number, foreigner and age tags, and a withdraw action on each row. Rows come from
 * beanList by position, while competition_step and attribute_key, fixed at construction, decide
 * how the withdraw text and the number look. Tapping withdraw passes the row's position to the
 * Withdraw callback for the caller to handle.
 */
package com.calvotro.qingdaofootball.match.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.model.ToSubmitModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class ToSubmitPlayerFirstAdapter extends RecyclerView.Adapter<ToSubmitPlayerFirstAdapter.HolderView> {
    private Context mContext;
    /**
     * A competition_step of "2" or "3" greys the withdraw text; an attribute_key of "player" shows
     * the number column.
     */
    private String competition_step, attribute_key;
    private List<ToSubmitModel.ResultBean.Bean> beanList;
    private Withdraw withdraw;

    public ToSubmitPlayerFirstAdapter(Context mContext, String competition_step, String attribute_key, List<ToSubmitModel.ResultBean.Bean> beanList, Withdraw withdraw) {
        this.mContext = mContext;
        this.competition_step = competition_step;
        this.attribute_key = attribute_key;
        this.beanList = beanList;
        this.withdraw = withdraw;
    }

    @NonNull
    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_to_submit_player_first,parent,false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holder, int position) {
        GlideLoadUtils.getInstance().GlideImage(mContext,beanList.get(position).getBig_head_img(),holder.img_head,R.mipmap.big_head_image,R.mipmap.big_head_image, 2);
        holder.tv_name.setText(beanList.get(position).getName());
        // State "0" reads as under review in orange; any other value reads as approved in green.
        if (beanList.get(position).getState().equals("0")){
            holder.tv_state.setText("审核中");
            holder.tv_state.setTextColor(Color.parseColor("#F5A623"));
        }else {
            holder.tv_state.setText("已通过");
            holder.tv_state.setTextColor(Color.parseColor("#01A048"));
        }
        if (attribute_key.equals("player")){
            holder.tv_number.setVisibility(View.VISIBLE);
            // Concatenating with "" makes the value a String, so a numeric number is shown as text
            // rather than taken as a string resource id.
            holder.tv_number.setText(""+beanList.get(position).getPlayer_number());
        }else {
            holder.tv_number.setVisibility(View.GONE);
        }
        if (competition_step.equals("2") || competition_step.equals("3")) {
            holder.tv_withdraw.setTextColor(Color.parseColor("#CCCCCC"));
        }
        if (beanList.get(position).getIs_foreigner() == 0){//不是外籍
            holder.tv_is_no_id_card.setVisibility(View.GONE);
        }else {
            holder.tv_is_no_id_card.setVisibility(View.VISIBLE);
        }
        // The age tag needs both text and color, and the color string must be parseable by
        // Color.parseColor, such as "#FF8800"; it is drawn as a fill with 1dp rounded corners.
        if (Util.isNull(beanList.get(position).getAge_tag()) || Util.isNull(beanList.get(position).getAge_color())){
            holder.tv_age.setVisibility(View.GONE);
        }else {
            holder.tv_age.setVisibility(View.VISIBLE);
            holder.tv_age.setText(beanList.get(position).getAge_tag());
            int colorOne = Color.parseColor(beanList.get(position).getAge_color());
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(colorOne);
            gd.setCornerRadius(Util.dip2px(mContext, 1));
            holder.tv_age.setBackground(gd);
        }
        // The position stored in the tag at bind time is the value the callback receives.
        holder.tv_withdraw.setTag(position);
        holder.tv_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int val = (int) v.getTag();
                withdraw.refresh(val);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    /**
     * Inner and non-static, so the constructor can read mContext to set the number font.
     */
    class HolderView extends RecyclerView.ViewHolder {
        ImageView img_head;
        TextView tv_name,tv_state,tv_number,tv_withdraw,tv_is_no_id_card,tv_age;

        private HolderView(@NonNull View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_number.setTypeface(Util.font(mContext));
            tv_withdraw = itemView.findViewById(R.id.tv_withdraw);
            tv_is_no_id_card = itemView.findViewById(R.id.tv_is_no_id_card);
            tv_age = itemView.findViewById(R.id.tv_age);
        }
    }

    /**
     * Receives the adapter position of the row whose withdraw text was tapped.
     */
    public interface Withdraw{
        void refresh(int position);
    }
}

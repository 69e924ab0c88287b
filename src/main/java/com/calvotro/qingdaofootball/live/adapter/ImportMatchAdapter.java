/*
 * Lists competitions from ImportMatchModel in two modes chosen by the type string. When type is
 * "match", the whole row is clickable and the select button is hidden. For any other type, the row
 * itself gets no listener, and a per-row select button either passes the tap on or, for a
 * competition that cannot be chosen, shows that item's err_info as a toast. Every row shows a
 * stage icon picked by step, a banner, a possibly shortened name, a team-size label and the
 * region. Choices reach the caller only through the setOnItemClickListener callback, which must be
 * registered before the first tap.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.model.ImportMatchModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class ImportMatchAdapter extends RecyclerView.Adapter<ImportMatchAdapter.ViewHolder> {
    /**
     * This field shares its name with the interface type. It holds the single callback that both
     * the row tap and the select-button tap go through.
     */
    private setOnItemClickListener setOnItemClickListener;
    private Context mContext;
    private List<ImportMatchModel.ResultBean.DataBean> dataBeen;
    /**
     * Fixed at construction and compared with equals in both the holder constructor and bind, so
     * it must be non-null.
     */
    private String type;

    public void setOnItemClickListener(ImportMatchAdapter.setOnItemClickListener setOnItemClickListener) {
        this.setOnItemClickListener = setOnItemClickListener;
    }

    public ImportMatchAdapter(Context mContext, String type, List<ImportMatchModel.ResultBean.DataBean> dataBeen) {
        this.mContext = mContext;
        this.type = type;
        this.dataBeen = dataBeen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_import_match, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Steps 0 to 4 each map to one stage image and make the icon visible. Any other step value
        // changes neither the image nor its visibility.
        if (dataBeen.get(position).getStep() == 0){
            holder.img_competition_state.setVisibility(View.VISIBLE);
            holder.img_competition_state.setImageResource(R.mipmap.match_plan_image);
        }else if (dataBeen.get(position).getStep() == 1){
            holder.img_competition_state.setVisibility(View.VISIBLE);
            holder.img_competition_state.setImageResource(R.mipmap.match_sign_image);
        }else if (dataBeen.get(position).getStep() == 2){
            holder.img_competition_state.setVisibility(View.VISIBLE);
            holder.img_competition_state.setImageResource(R.mipmap.match_draw_image);
        }else if (dataBeen.get(position).getStep() == 3){
            holder.img_competition_state.setVisibility(View.VISIBLE);
            holder.img_competition_state.setImageResource(R.mipmap.match_going_image);
        }else if (dataBeen.get(position).getStep() == 4){
            holder.img_competition_state.setVisibility(View.VISIBLE);
            holder.img_competition_state.setImageResource(R.mipmap.match_end_image);
        }

        // The banner path passes through Util.ishttp. The competition default image fills both
        // image slots, with an extra argument of 4.
        GlideLoadUtils.getInstance().GlideImageNoCenterCrop(mContext,Util.ishttp(dataBeen.get(position).getAd_image()),holder.img_competition_banner,R.mipmap.competition_default_image,R.mipmap.competition_default_image,4);
        // Names longer than 32 characters keep the first 15 and the last 15 characters joined by
        // "...", which gives 33 characters. For example, a 40-character name keeps indices 0 to 14
        // and 25 to 39. A name of exactly 32 is shown whole. The name must be non-null because
        // length() is called on it.
        if (dataBeen.get(position).getCompetition_name().length()>32){
            String s=dataBeen.get(position).getCompetition_name().substring(0,15);
            String sa=dataBeen.get(position).getCompetition_name().substring(dataBeen.get(position).getCompetition_name().length()-15,dataBeen.get(position).getCompetition_name().length());
            holder.tv_competition_name.setText(s+"..."+sa);
        }else {
            holder.tv_competition_name.setText(dataBeen.get(position).getCompetition_name());
        }
        // The one-side count is followed by the suffix 人制, so a count of 11 shows as "11人制".
        holder.tv_competition_human_system.setText(String.valueOf(dataBeen.get(position).getOne_side_count() + "人制"));
        holder.tv_competition_region.setText(dataBeen.get(position).getRegion());

        if (type.equals("match")){
            // The position goes into the row's tag and is read back on click, so a recycled row
            // reports the item it currently shows.
            holder.rvClick.setTag(position);
            holder.rvClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int postion = (int) v.getTag();
                    setOnItemClickListener.OnItemClick(postion);
                }
            });
        }else {
            // Only a can_choose of 1 makes the button selectable. Every other value falls to the
            // gray branch.
            if(dataBeen.get(position).getCan_choose() == 1){
                holder.tv_select.setText("选择");
                holder.tv_select.setBackgroundResource(R.drawable.btn_click_28dp_selector);
                holder.tv_select.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_white_select_match_logo,0,0,0);
                holder.tv_select.setTag(position);
                holder.tv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int postion = (int) v.getTag();
                        setOnItemClickListener.OnItemClick(postion);
                    }
                });
            }else {
                holder.tv_select.setText("不可选");
                holder.tv_select.setBackgroundResource(R.drawable.ccgray_radius_28dp);
                holder.tv_select.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_white_no_select_match_logo,0,0,0);
                // A tag and listener are set in this branch too, so the toast looks up err_info
                // through the position on the tag. This replaces any forwarding listener that the
                // holder had while it showed a selectable item.
                holder.tv_select.setTag(position);
                holder.tv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int postion = (int) v.getTag();
                        ToastUtil.showToast(mContext,dataBeen.get(postion).getErr_info());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rvClick;
        ImageView img_competition_banner;
        ImageView img_competition_state;
        TextView tv_competition_name;
        TextView tv_competition_human_system;
        TextView tv_competition_region;
        TextView tv_select;
        public ViewHolder(View view) {
            super(view);
            rvClick = view.findViewById(R.id.rvClick);
            img_competition_banner = view.findViewById(R.id.img_competition_banner);
            img_competition_state = view.findViewById(R.id.img_competition_state);
            tv_competition_name = view.findViewById(R.id.tv_competition_name);
            tv_competition_human_system = view.findViewById(R.id.tv_competition_human_system);
            tv_competition_region = view.findViewById(R.id.tv_competition_region);
            tv_select = view.findViewById(R.id.tv_select);
            // Because type never changes after construction, setting the select button's
            // visibility once per holder is enough, and bind does not repeat it.
            if (type.equals("match")){
                tv_select.setVisibility(View.GONE);
            }else {
                tv_select.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface setOnItemClickListener {
        void OnItemClick(int position);
    }
}

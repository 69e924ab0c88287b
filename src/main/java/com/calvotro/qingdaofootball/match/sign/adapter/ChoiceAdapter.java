/*
 * Renders a list of options as rows of text with a selection icon, in one of two modes fixed at
 * construction. Binding reads each option's isSelected string to choose the icon. A tap on a row
 * only reports its position through OnItemClicker; the adapter never changes selection itself, so
 * whoever owns the list must update the flags and refresh the adapter.
 */
package com.calvotro.qingdaofootball.match.sign.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.model.EditSignUpPlayerModel;

import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.HolderView> {

    /**
     * Holds the caller's list by reference, so changes the caller makes appear on the next rebind.
     */
    private List<EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean> optionsBean;
    private OnItemClicker onItemClicker;
    /**
     * Compared against "single" on every bind; any other value selects the multi-select branch.
     */
    private String type; //single 单选，否则多选

    public ChoiceAdapter(String type,List<EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean> optionsBean, OnItemClicker onItemClicker) {
        this.type=type;
        this.optionsBean = optionsBean;
        this.onItemClicker = onItemClicker;
    }


    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        // The position is stored in the tag at bind time, so the listener reports the position
        // this recycled row currently shows rather than one from an earlier bind.
        holder.rv_click.setTag(position);
        holder.rv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                onItemClicker.OnClick(position);
            }
        });

        holder.tv_content.setText(optionsBean.get(position).getAttribute_name());

        // Single mode shows the tick icon only for "1" and hides the icon otherwise. Because the
        // mode never changes after construction, a recycled row never carries a hidden icon into
        // the multi-select branch.
        if (type.equals("single")){  //单选
            if (optionsBean.get(position).getIsSelected().equals("1")) {
                holder.img_choice.setVisibility(View.VISIBLE);
                holder.img_choice.setImageResource(R.mipmap.yes_choice_logo);
            } else {
                holder.img_choice.setVisibility(View.GONE);
            }
        }else { //多选
            // Multi mode keeps the icon visible and maps three cases: "-1" to the bin icon, "1" to
            // the tick, and any other value to the empty icon.
            if (optionsBean.get(position).getIsSelected().equals("-1")){
                holder.img_choice.setImageResource(R.mipmap.bin_choice_logo);
            }else if (optionsBean.get(position).getIsSelected().equals("1")) {
                holder.img_choice.setImageResource(R.mipmap.yes_choice_logo);
            } else {
                holder.img_choice.setImageResource(R.mipmap.no_choice_logo);
            }
        }
    }

    @Override
    public int getItemCount() {
        return optionsBean.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        RelativeLayout rv_click;
        TextView tv_content;
        ImageView img_choice;

        private HolderView(View itemView) {
            super(itemView);
            rv_click = (RelativeLayout) itemView.findViewById(R.id.rv_click);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            img_choice = (ImageView) itemView.findViewById(R.id.img_choice);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClicker {
        void OnClick(int position);
    }
}

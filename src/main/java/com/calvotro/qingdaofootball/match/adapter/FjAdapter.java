/*
 * Lists sign-up properties, one row each. A property whose attribute_type is "0" gets a text
 * layout; any other type gets a layout with a nested image grid. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it by checking which
 * holder class it received. Text rows show the value or a not-submitted placeholder. Image rows
 * hand the property's image list to a new FjImgAdapter shown in a five-column grid. Both kinds
 * show a rejection-reason line only when state is "1".
 */
package com.calvotro.qingdaofootball.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.model.SignUpStateModel;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class FjAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SignUpStateModel.ResultBean.options.properties> propertiesList;
    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder; they only need
     * to differ from each other.
     */
    private static final int TEXT = 1;
    private static final int IMAGE = 2;

    public FjAdapter(Context context, List<SignUpStateModel.ResultBean.options.properties> propertiesList) {
        mContext = context;
        this.propertiesList = propertiesList;
    }

    @Override
    public int getItemViewType(int position) {
        if (propertiesList.get(position).getAttribute_type().equals("0")){
            return TEXT;
        } else {
            return IMAGE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TEXT){
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_sign_up_fj_list_text,parent,false);
            return new TextViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_sign_up_fj_list_image,parent,false);
            return new ImageViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextViewHolder){
            ((TextViewHolder) holder).tv_title.setText(propertiesList.get(position).getAttribute_name());
            // When Util.isNull reports the value as empty, the placeholder text is shown in light
            // gray; otherwise the value is shown in near-black. Both branches set the color
            // because rows are recycled.
            if (!Util.isNull(propertiesList.get(position).getAttribute_value())){
                ((TextViewHolder) holder).tv_content.setText(propertiesList.get(position).getAttribute_value());
                ((TextViewHolder) holder).tv_content.setTextColor(Color.parseColor("#111111"));
            }else {
                ((TextViewHolder) holder).tv_content.setText("暂未提交");
                ((TextViewHolder) holder).tv_content.setTextColor(Color.parseColor("#999999"));
            }
            // State "1" shows the reason line, with a fixed fallback text when error_info is
            // empty. Any other state hides the line. It is set on every bind so a recycled row
            // does not keep an old reason.
            if (propertiesList.get(position).getState().equals("1")){
                ((TextViewHolder) holder).tv_reject_reason.setVisibility(View.VISIBLE);
                if (!Util.isNull(propertiesList.get(position).getError_info())){
                    ((TextViewHolder) holder).tv_reject_reason.setText("驳回理由："+propertiesList.get(position).getError_info());
                }else {
                    ((TextViewHolder) holder).tv_reject_reason.setText("驳回理由：无");
                }
            }else {
                ((TextViewHolder) holder).tv_reject_reason.setVisibility(View.GONE);
            }
        } else {
            ((ImageViewHolder) holder).tv_title.setText(propertiesList.get(position).getAttribute_name());
            // An empty image list gets the marker "default" added, which FjImgAdapter draws as a
            // placeholder with no click action. This changes the model's own list, so on later
            // binds the size is 1 and the marker is not added again.
            if (propertiesList.get(position).getAttribute_img().size() == 0){
                propertiesList.get(position).getAttribute_img().add("default");
            }
            // A new child adapter is created on each bind and set on the holder's grid, replacing
            // whatever a recycled holder showed before.
            FjImgAdapter fjImgAdapter = new FjImgAdapter(mContext,propertiesList.get(position).getAttribute_img());
            ((ImageViewHolder) holder).recyclerView.setAdapter(fjImgAdapter);
            // Same reason-line rule as for text rows: visible with error_info or the fixed
            // fallback when state is "1", hidden otherwise.
            if (propertiesList.get(position).getState().equals("1")){
                ((ImageViewHolder) holder).tv_reject_reason.setVisibility(View.VISIBLE);
                if (!Util.isNull(propertiesList.get(position).getError_info())){
                    ((ImageViewHolder) holder).tv_reject_reason.setText("驳回理由："+propertiesList.get(position).getError_info());
                }else {
                    ((ImageViewHolder) holder).tv_reject_reason.setText("驳回理由：无");
                }
            }else {
                ((ImageViewHolder) holder).tv_reject_reason.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return propertiesList.size();
    }

    private class TextViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        TextView tv_content;
        TextView tv_reject_reason;

        private TextViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_reject_reason = (TextView) itemView.findViewById(R.id.tv_reject_reason);
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        RecyclerView recyclerView;
        TextView tv_reject_reason;
        private ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            // Nested scrolling is turned off so the inner grid does not take scroll gestures from
            // the outer list. The five-column layout manager is set once per holder here, not on
            // every bind.
            recyclerView.setNestedScrollingEnabled(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,5);
            recyclerView.setLayoutManager(gridLayoutManager);
            tv_reject_reason = (TextView) itemView.findViewById(R.id.tv_reject_reason);
        }
    }

}

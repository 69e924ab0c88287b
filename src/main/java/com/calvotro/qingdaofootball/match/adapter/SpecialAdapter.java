/*
 * Shows one rounded logo image per item in a list of SpecialModel entries. The layout for every
 * row depends on the size of the whole list, not on the item: more than three items use
 * item_special_more, otherwise item_special. For example, four items give four rows in
 * item_special_more, while three give three rows in item_special. Binding loads each item's logo
 * URL through GlideLoadUtils.
 */
package com.calvotro.qingdaofootball.match.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.model.SpecialModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.HolderView> {
    List<SpecialModel.ResultDTO.DataDTO> dataDTOList;
    Context context;

    public SpecialAdapter(Context context, List<SpecialModel.ResultDTO.DataDTO> dataDTOList) {
        this.context = context;
        this.dataDTOList = dataDTOList;
    }

    @NonNull
    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The choice is made when a holder is created, and viewType is ignored, so all holders
        // made while the list has more than three items use the "more" layout.
        if (dataDTOList.size() > 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_more, parent, false);
            return new HolderView(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special, parent, false);
            return new HolderView(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holder, int position) {
        // Only the logo is bound; the item carries no text or click handling here.
        GlideLoadUtils.getInstance().glideLoad(context, dataDTOList.get(position).getLogo(), holder.img_banner);
    }

    @Override
    public int getItemCount() {
        return dataDTOList.size();
    }


    class HolderView extends RecyclerView.ViewHolder {
        RoundedImageView img_banner;

        private HolderView(@NonNull View itemView) {
            super(itemView);
            img_banner = itemView.findViewById(R.id.img_banner);
        }
    }
}

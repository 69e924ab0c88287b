/*
 * A RecyclerView adapter that shows one sponsor logo per item_live_sponsor row. A flag fixed at
 * construction picks which of the row's two image views displays the logo, and the other view is
 * hidden.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.model.LiveInfoModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;

import java.util.List;

public class SponsorAdapter extends RecyclerView.Adapter<SponsorAdapter.HolderView> {

    private Context mContext;
    /**
     * There is no setter, so a different orientation requires a new adapter.
     */
    private boolean isHorizontalScreen;
    /**
     * This list must be non-null, because getItemCount calls size on it directly.
     */
    private List<LiveInfoModel.ResultBean.SponsorsBeanX.SponsorsBean> sponsorsBeen;

    public SponsorAdapter(Context mContext, boolean isHorizontalScreen, List<LiveInfoModel.ResultBean.SponsorsBeanX.SponsorsBean> sponsorsBeen) {
        this.mContext = mContext;
        this.isHorizontalScreen = isHorizontalScreen;
        this.sponsorsBeen = sponsorsBeen;
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_sponsor, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {

        // Both visibilities are set on every bind, so a recycled row never shows the image view
        // from the other mode.
        if (isHorizontalScreen) {
            holder.img_sponsor_big.setVisibility(View.VISIBLE);
            holder.img_sponsor_small.setVisibility(View.GONE);
            // This passes 0 for both resource arguments, where the search adapter passes a team
            // default image.
            GlideLoadUtils.getInstance().GlideImage(mContext, sponsorsBeen.get(position).getLogo(), holder.img_sponsor_big, 0, 0, 1);
        } else {
            holder.img_sponsor_big.setVisibility(View.GONE);
            holder.img_sponsor_small.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().GlideImage(mContext, sponsorsBeen.get(position).getLogo(), holder.img_sponsor_small, 0, 0, 1);
        }

    }

    @Override
    public int getItemCount() {
        return sponsorsBeen.size();
    }

    class HolderView extends RecyclerView.ViewHolder {

        ImageView img_sponsor_small;
        ImageView img_sponsor_big;

        private HolderView(View view) {
            super(view);
            img_sponsor_small = (ImageView) view.findViewById(R.id.img_sponsor_small);
            img_sponsor_big = (ImageView) view.findViewById(R.id.img_sponsor_big);
        }
    }
}

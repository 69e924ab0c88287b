/*
 * Backs a ListView of SortModel locations grouped under letter headers. It works in one of two
 * modes fixed at construction. In multiple-choice mode, selection lives in each model's isSelect
 * flag ("1" or "0"), and "全市" is kept exclusive of the other entries. In single-choice mode,
 * selection is the region_id string matched against each model's id. Each row's click area carries
 * its holder as a tag, and the holder's position is refreshed on every bind. This lets a recycled
 * row report the item it currently shows.
 */
package com.calvotro.qingdaofootball.view.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.model.SortModel;

import java.util.List;

public class LocationAdapter extends BaseAdapter {

    private Context context;
    boolean isMultipleChoice;
    private List<SortModel> SourceDateList;
    /**
     * This is the selected id in single-choice mode. A null value or "default" means no row shows
     * the check mark until the user taps one.
     */
    private String region_id;

    public LocationAdapter(Context context, boolean isMultipleChoice, List<SortModel> list, String region_id) {
        this.context = context;
        this.isMultipleChoice = isMultipleChoice;
        this.SourceDateList = list;
        this.region_id = region_id;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row in that case.
        return SourceDateList == null ? 0 : SourceDateList.size();
    }

    @Override
    public Object getItem(int i) {
        return SourceDateList == null ? null : SourceDateList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        if (view == null) {
            holderView = new HolderView();
            // The layout is inflated without a parent, so the root layout parameters from the XML
            // are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.location_item, null);
            holderView.view_click = (RelativeLayout) view.findViewById(R.id.view_click);
            holderView.indexes = (TextView) view.findViewById(R.id.indexes);
            holderView.indexes.setTypeface(Util.font(context));
            holderView.location_name = (TextView) view.findViewById(R.id.location_name);
            holderView.select_state = (ImageView) view.findViewById(R.id.select_state);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }
        // The tag is reset on every bind so the click handler finds the holder of the row as it is
        // now.
        holderView.view_click.setTag(holderView);

        holderView.position = i;

        if (isMultipleChoice) {
            // isSelect must not be null here, because equals is called on it.
            if (SourceDateList.get(i).getIsSelect().equals("1")) {
                holderView.select_state.setVisibility(View.VISIBLE);
            } else {
                holderView.select_state.setVisibility(View.GONE);
            }
            holderView.view_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HolderView holderView = (HolderView) view.getTag();

                    // Tapping any entry other than "全市" clears "全市" and then toggles the tapped
                    // entry. For example, with "全市" selected, tapping district A leaves only A
                    // selected, and tapping A again leaves nothing selected.
                    if (!SourceDateList.get(holderView.position).getName().equals("全市")) {
                        for (int j = 0; j < SourceDateList.size(); j++) {
                            if (SourceDateList.get(j).getName().equals("全市")) {
                                SourceDateList.get(j).setIsSelect("0");
                                break;
                            }
                        }
                        if (SourceDateList.get(holderView.position).getIsSelect().equals("1")) {
                            SourceDateList.get(holderView.position).setIsSelect("0");
                        } else {
                            SourceDateList.get(holderView.position).setIsSelect("1");
                        }
                    } else {
                        // Tapping "全市" clears every flag, including its own, and then selects it.
                        // That leaves it as the only selected entry.
                        for (int j = 0; j < SourceDateList.size(); j++) {
                            SourceDateList.get(j).setIsSelect("0");
                        }
                        SourceDateList.get(holderView.position).setIsSelect("1");
                    }
                    // The listener runs before the refresh, so it sees the updated flags.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holderView.view_click, holderView.position);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            holderView.select_state.setVisibility(View.GONE);
            // The check mark was already hidden above, so a null region_id, "default" or an item
            // with a null id leaves it hidden.
            if (region_id != null) {
                if (!region_id.equals("default")) {
                    if (SourceDateList.get(i).getId() != null) {
                        if (SourceDateList.get(i).getId().equals(region_id)) {
                            holderView.select_state.setVisibility(View.VISIBLE);
                        } else {
                            holderView.select_state.setVisibility(View.GONE);
                        }
                    }
                }
            }
            holderView.view_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HolderView holderView = (HolderView) view.getTag();

                    // The new id is stored, and the refresh redraws every row so that only the
                    // matching row shows the check mark. A row whose id is null sets region_id to
                    // null, which clears every mark.
                    region_id = SourceDateList.get(holderView.position).getId();
                    notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holderView.view_click, holderView.position);
                    }
                }
            });
        }

        // A header letter shows only on the first row of each section. For example, with sort
        // letters A, A, B, rows 0 and 2 show "A" and "B", and row 1 is INVISIBLE. INVISIBLE keeps
        // the names lined up.
        int section = getSectionForPosition(i);
        if (i == getPositionForSection(section)) {
            holderView.indexes.setVisibility(View.VISIBLE);
            holderView.indexes.setText(SourceDateList.get(i).getSortLetters());
        } else {
            holderView.indexes.setVisibility(View.INVISIBLE);
        }

        holderView.location_name.setText(SourceDateList.get(i).getName());

        return view;
    }

    public class HolderView {
        RelativeLayout view_click;
        TextView indexes;
        TextView location_name;
        ImageView select_state;
        int position;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The section is the char code of the first sort letter, taken as it is without uppercasing.
     * It needs a non-empty sortLetters.
     */
    public int getSectionForPosition(int i) {
        return SourceDateList.get(i).getSortLetters().charAt(0);
    }

    /**
     * The search is linear from the top and returns the first row whose uppercased first letter
     * equals the section. It returns -1 when no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = SourceDateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public interface OnItemClickListener {

        /**
         * 整条内容的点击监听
         */
        void onItemClick(View view, int i);
    }
}

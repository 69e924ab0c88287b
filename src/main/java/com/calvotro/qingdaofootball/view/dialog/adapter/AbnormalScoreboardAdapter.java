/*
 * Shows a list of score-change records, one string per row, in a RecyclerView. The list is held by
 * reference, so callers must call the adapter's notify methods after they change it. Rows use the
 * select_item layout with the divider line forced visible.
 */
package com.calvotro.qingdaofootball.view.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;

import java.util.List;

public class AbnormalScoreboardAdapter extends RecyclerView.Adapter<AbnormalScoreboardAdapter.ViewHolder> {

    private List<String> integral_change_record;

    public AbnormalScoreboardAdapter(List<String> integral_change_record) {
        // The list must not be null, because getItemCount calls size on it.
        this.integral_change_record = integral_change_record;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the displayed text is changed; the stored string keeps its asterisks. For example,
        // "A*B" is shown as "A·B".
        holder.tv_content.setText(integral_change_record.get(position).replace("*", "·"));
    }

    @Override
    public int getItemCount() {
        return integral_change_record.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        View line;

        public ViewHolder(View view) {
            super(view);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            line = view.findViewById(R.id.line);
            // The divider is shown on every row, including the last one.
            line.setVisibility(View.VISIBLE);
        }
    }
}

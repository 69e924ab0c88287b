/*
 * Shows one block of notice text in a single-row list. The string given to the constructor is
 * rendered as HTML with images. getItemCount fixes the row count at one. onBindViewHolder shows
 * either the rendered text or the no-data view, depending on whether the string is null or empty.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.ImageGetter;

public class EventNoticeOfRegistrationAdapter extends RecyclerView.Adapter<EventNoticeOfRegistrationAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Raw text that may contain HTML markup. It is kept as given and converted only at bind time.
     */
    private String mContent;

    public EventNoticeOfRegistrationAdapter(Context mContext, String mContent) {
        this.mContext = mContext;
        this.mContent = mContent;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notice_of_registration_item,viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        if (mContent != null && mContent.length() > 0) {
           // Newlines become <br> because HTML rendering collapses plain line breaks, so "a\nb"
           // shows on two lines. The ImageGetter built around this TextView supplies drawables for
           // any img tags.
           holder.content.setText(Html.fromHtml(mContent.replace("\n", "<br>"), new ImageGetter(holder.content, mContext), null));

        } else {
            // Null or empty content hides the text view and shows no_data_view instead.
            holder.content.setVisibility(View.GONE);
            holder.no_data_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        LinearLayout no_data_view;
        public ViewHolder(View view) {
            super(view);
            content= view.findViewById(R.id.content);
            no_data_view = view.findViewById(R.id.no_data_view);
        }
    }



}

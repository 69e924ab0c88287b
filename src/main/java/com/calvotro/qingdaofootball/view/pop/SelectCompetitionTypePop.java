/*
 * Shows a small list popup of strings, each row with a leading icon. Tapping a row dismisses the
 * popup and hands that row's string to the listener, and tapping the content view outside the list
 * also dismisses it.
 */
package com.calvotro.qingdaofootball.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SelectCompetitionTypePop extends PopupWindow {

    private Context mContext;
    private List<String> list;
    private SelectCompetitionTypePopLister selectPeopleTypePopLister;

    /**
     * The same list backs the adapter and the click lookup, so a clicked position always maps to
     * the string shown in that row.
     */
    public SelectCompetitionTypePop(Context mContext, List<String> list, SelectCompetitionTypePopLister selectPeopleTypePopLister) {
        super(mContext);
        this.mContext = mContext;
        this.list = list;
        this.selectPeopleTypePopLister = selectPeopleTypePopLister;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_select_schedules_type, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);

        RecyclerView mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CommonAdapter<String> adapter = new CommonAdapter<String>(mContext, R.layout.item_textview, list) {
            @Override
            protected void convert(ViewHolder holder, String bean, int position) {
                TextView textView = holder.getView(R.id.textView);
                textView.setText(bean);
                // Row 0 gets the wx_yq icon and every later row gets qq_yq, placed at the start of
                // the text.
                if (position == 0) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wx_yq, 0, 0, 0);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.qq_yq, 0, 0, 0);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Dismissal happens first, so the listener runs with the popup already closed.
                dismiss();
                selectPeopleTypePopLister.onResult(list.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The popup is sized to its content rather than the screen.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The int 0xCCCCCC has no alpha byte, so the background is fully transparent. Having a
        // background together with the focusable and outside-touchable settings lets a tap outside
        // the window dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xCCCCCC));
        setAnimationStyle(R.style.AnimationCenter);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }


    public interface SelectCompetitionTypePopLister {
        void onResult(String selectPeopleType);
    }
}

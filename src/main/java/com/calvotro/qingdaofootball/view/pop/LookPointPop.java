/*
 * Lists clip points in a right-side popup and reports which one the user taps. initView shows a
 * no-data label when the list is empty and binds each ClipBean to a row showing its type and
 * index. On an item click it passes the row position to the listener and closes the popup.
 */
package com.calvotro.qingdaofootball.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.model.ClipBean;
import com.calvotro.qingdaofootball.utils.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LookPointPop extends PopupWindow {
    private Activity activity;
    /**
     * Used directly as the adapter's data, so a clicked position indexes this same list. It must
     * be non-null, because initView reads its size.
     */
    private List<ClipBean> newPoint;

    private LookPointPopListener lookPointPopListener;

    public interface LookPointPopListener {
        void onClickItemLister(int position);
    }

    public LookPointPop(Activity activity, List<ClipBean> newPoint, LookPointPopListener lookPointPopListener) {
        super(activity);
        this.activity = activity;
        this.newPoint = newPoint;
        this.lookPointPopListener = lookPointPopListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_look_point_layout, null);
        TextView no_data_view = (TextView) view.findViewById(R.id.no_data_view);
        // For an empty list the no-data label is made visible; the RecyclerView is still attached
        // but has no rows.
        if (newPoint.size() == 0) {
            no_data_view.setVisibility(View.VISIBLE);
        }
        RecyclerView rv = view.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        CommonAdapter<ClipBean> commonAdapter = new CommonAdapter<ClipBean>(activity, R.layout.item_look_point, newPoint) {
            @Override
            protected void convert(ViewHolder holder, final ClipBean data, int position) {
                // Row text is the type and index joined by a space; for example, type "A" with
                // index 3 gives "A 3".
                holder.setText(R.id.tv_time, data.getType() + " " + data.getIndex());
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position is the adapter position, which matches the index in newPoint because
                // the adapter was built from that list.
                lookPointPopListener.onClickItemLister(position);
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        rv.setAdapter(commonAdapter);

        setContentView(view);
        // 144dp is converted to pixels, with full height and a transparent background: the same
        // frame as LeftSharePop, but animated from the right.
        setWidth(Util.dip2px(activity, 144));
        setHeight(ConstraintLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xcccccc));
        setAnimationStyle(R.style.AnimationRightFade);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }

}

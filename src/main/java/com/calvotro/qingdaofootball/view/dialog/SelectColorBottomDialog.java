/*
 * Shows a full-width dialog pinned to the bottom of the screen, where the user sets up to three
 * color indices (jersey_color_index, shorts_color_index, socks_color_index) and returns them
 * through a listener. A horizontal carousel of SelectColorAdapter items decides which index is
 * being edited, tracked in selectedIndex. A five-column grid of eleven swatches supplies the
 * value. Moving or tapping the carousel runs change_color_state, which shows that index's current
 * color in tv_color and marks its swatch in the grid. Tapping a swatch stores its position in the
 * matching index, rebuilds the carousel adapter with the new values and calls is_ok. The OK button
 * does nothing until the required indices are all zero or more; it then hands the three indices to
 * the listener and dismisses.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.adapter.SelectColorAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectColorBottomDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private RecyclerView colorRecyclerView;
    /**
     * Replaced with a new instance on every swatch tap, because its constructor takes the three
     * indices as plain int values and so cannot see later changes.
     */
    private SelectColorAdapter selectColorAdapter;

    private SelectColorBottomDialogListener selectColorBottomDialogListener;

    /**
     * No click listener is attached at first, so tapping OK does nothing until initView or is_ok
     * enables it.
     */
    private TextView tv_ok;

    private RecyclerView recyclerView;
    /**
     * One map per grid cell, each holding "is_selected" as "1" or "0"; after any pick or refresh,
     * at most one row holds "1".
     */
    private List<Map<String, Object>> data = new ArrayList<>();
    private CommonAdapter commonAdapter;
    /**
     * Drawables indexed by grid position; data gets color.length - 1 rows, so only the first
     * eleven entries appear as swatches.
     */
    private int[] color = {R.drawable.schedule_white_color_style, R.drawable.schedule_red_color_style, R.drawable.schedule_yellow_color_style, R.drawable.schedule_green_color_style, R.drawable.schedule_light_color_style, R.drawable.schedule_blue_color_style, R.drawable.schedule_orange_color_style, R.drawable.schedule_purple_color_style, R.drawable.schedule_pink_color_style, R.drawable.schedule_black_color_style, R.drawable.schedule_gray_color_style, 0};

    private TextView tv_color;
    /**
     * Labels share the grid's index space; the last entry is the same text that is shown when an
     * index is -1.
     */
    private String[] colorValue = {"白", "红", "黄", "绿", "青", "蓝", "橙", "紫", "粉", "黑", "灰", "未选颜色"};

    /**
     * Number of indices being chosen; 1 and 2 have their own rules, and any other value is handled
     * as all three.
     */
    private int count;
    /**
     * An item takes part unless its flag equals "no"; equals is called on each flag directly, so
     * none may be null.
     */
    private String is_show_jersey, is_show_short, is_show_sock;

    /**
     * -1 means no color chosen yet, otherwise a grid position from 0 to 10; these three values are
     * returned to the listener.
     */
    private int jersey_color_index, shorts_color_index, socks_color_index;

    /**
     * Builds the whole UI at once, so every argument must already be final when the dialog is
     * created.
     */
    public SelectColorBottomDialog(Context context, int count, String is_show_jersey, String is_show_short, String is_show_sock, int jersey_color_index, int shorts_color_index, int socks_color_index, SelectColorBottomDialogListener selectColorBottomDialogListener) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.count = count;
        this.is_show_jersey = is_show_jersey;
        this.is_show_short = is_show_short;
        this.is_show_sock = is_show_sock;
        this.jersey_color_index = jersey_color_index;
        this.shorts_color_index = shorts_color_index;
        this.socks_color_index = socks_color_index;
        this.mContext = context;
        this.selectColorBottomDialogListener = selectColorBottomDialogListener;
        initView();
    }

    /**
     * 初始化dialog
     */
    private void initView() {
        // Inflated with no parent; the width and position are set on the window at the end of
        // initView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_color_dialog_layout, null);
        setContentView(view);
        ImageView delete_logo = (ImageView) view.findViewById(R.id.delete_logo);
        delete_logo.setOnClickListener(this);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // With five columns, the eleven swatches fall into rows of 5, 5 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        // Creates one unselected row per swatch; no swatch is marked until change_color_state
        // runs.
        for (int i = 0; i < color.length - 1; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("is_selected", "0");
            data.add(map);
        }

        // Enables OK straight away when the preset indices already satisfy the same rule that
        // is_ok applies after each pick.
        if (count == 1) {
            if (!is_show_jersey.equals("no")) {
                if (jersey_color_index >= 0) {
                    tv_ok.setOnClickListener(this);
                    tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
                }
            }
            if (!is_show_short.equals("no")) {
                if (shorts_color_index >= 0) {
                    tv_ok.setOnClickListener(this);
                    tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
                }
            }
            if (!is_show_sock.equals("no")) {
                if (socks_color_index >= 0) {
                    tv_ok.setOnClickListener(this);
                    tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
                }
            }
        } else if (count == 2) {
            // With count 2, the first matching pair decides, checked in the order jersey+shorts,
            // jersey+socks, shorts+socks; later pairs are never checked.
            if (!is_show_jersey.equals("no") && !is_show_short.equals("no")) {
                if (jersey_color_index >= 0 && shorts_color_index >= 0) {
                    tv_ok.setOnClickListener(this);
                    tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
                }
            } else if (!is_show_jersey.equals("no") && !is_show_sock.equals("no")) {
                if (jersey_color_index >= 0 && socks_color_index >= 0) {
                    tv_ok.setOnClickListener(this);
                    tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
                }
            } else if (!is_show_short.equals("no") && !is_show_sock.equals("no")) {
                if (shorts_color_index >= 0 && socks_color_index >= 0) {
                    tv_ok.setOnClickListener(this);
                    tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
                }
            }
        } else {
            // Any count other than 1 or 2 needs all three indices, whatever the show flags say.
            if (jersey_color_index >= 0 && shorts_color_index >= 0 && socks_color_index >= 0) {
                tv_ok.setOnClickListener(this);
                tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
            }
        }


        recyclerView.setAdapter(commonAdapter = new CommonAdapter<Map<String, Object>>(mContext, R.layout.item_select_color, data) {
            @Override
            protected void convert(ViewHolder holder, Map<String, Object> data, int position) {
                View v_color = holder.getView(R.id.v_color);
                if(position == 11){
                    v_color.setBackgroundResource(R.mipmap.no_color_logo);
                }else {
                    v_color.setBackgroundResource(color[position]);
                }

                View v_selected = holder.getView(R.id.v_selected);
                // Every row carries the "is_selected" key, which is set when rows are created and
                // again in change_color_state.
                if (data.get("is_selected").equals("1")) {
                    v_selected.setVisibility(View.VISIBLE);
                } else {
                    v_selected.setVisibility(View.INVISIBLE);
                }
            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Sets the label directly from the tapped position, before the index fields are
                // updated below.
                tv_color.setText(colorValue[position]);
                // Clears every row and then marks only the tapped one, so the grid shows a single
                // selection.
                for (int i = 0; i < data.size(); i++) {
                    Map<String, Object> stringObjectMap = data.get(i);
                    stringObjectMap.put("is_selected", "0");
                }
                Map<String, Object> stringObjectMap = data.get(position);
                stringObjectMap.put("is_selected", "1");
                commonAdapter.notifyDataSetChanged();


                // With count 1, every shown item gets the same position; for example, jersey and
                // socks shown with a tap on cell 4 set both indices to 4.
                if (count == 1) {
                    if (!is_show_jersey.equals("no")) {
                        jersey_color_index = position;
                    }
                    if (!is_show_short.equals("no")) {
                        shorts_color_index = position;
                    }
                    if (!is_show_sock.equals("no")) {
                        socks_color_index = position;
                    }
                } else if (count == 2) {
                    // Example: jersey flag "no" with shorts and socks shown fails the first two
                    // tests; selectedIndex 0 then sets shorts, and any other value sets socks.
                    if (!is_show_jersey.equals("no") && !is_show_short.equals("no")) {
                        if (selectedIndex == 0) jersey_color_index = position;
                        else shorts_color_index = position;
                    } else if (!is_show_jersey.equals("no") && !is_show_sock.equals("no")) {
                        if (selectedIndex == 0) jersey_color_index = position;
                        else socks_color_index = position;
                    } else if (!is_show_short.equals("no") && !is_show_sock.equals("no")) {
                        if (selectedIndex == 0) shorts_color_index = position;
                        else socks_color_index = position;
                    }
                } else {
                    // For three items the carousel order is socks at 0, jersey at 1 and shorts at
                    // 2, which matches change_color_state.
                    if (selectedIndex == 0) socks_color_index = position;
                    else if (selectedIndex == 1) jersey_color_index = position;
                    else shorts_color_index = position;
                }

                // A new adapter is built because the old one still holds the previous indices.
                selectColorAdapter = new SelectColorAdapter(mContext, count, is_show_jersey, is_show_short, is_show_sock, jersey_color_index, shorts_color_index, socks_color_index);
                colorRecyclerView.setAdapter(selectColorAdapter);
                // Swapping the adapter can move the carousel, so this scrolls back to the item
                // being edited.
                colorRecyclerView.smoothScrollToPosition(selectedIndex);
                // Only turns OK on; indices here only ever change from -1 to a grid position, so
                // no check for turning it off is needed.
                is_ok();
            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        //球衣颜色
        colorRecyclerView = (RecyclerView) view.findViewById(R.id.colorRecyclerView);
        CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL);

        // Built from the preset indices so the carousel reflects the starting values.
        selectColorAdapter = new SelectColorAdapter(mContext, count, is_show_jersey, is_show_short, is_show_sock, jersey_color_index, shorts_color_index, socks_color_index);
        colorRecyclerView.setAdapter(selectColorAdapter);
        // Each time a new item settles in the center, that item becomes the edit target and the
        // label and grid are refreshed to its stored value.
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int adapterPosition) {
                selectedIndex = adapterPosition;
                change_color_state();
            }
        });

        colorRecyclerView.setLayoutManager(layoutManager);
        colorRecyclerView.setHasFixedSize(true);
        // Scales items by their distance from the center after each layout.
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        // Keeps the carousel centered on an item after scrolling stops, which in turn triggers the
        // center-selection callback.
        colorRecyclerView.addOnScrollListener(new CenterScrollListener());
        // Tapping the centered item also sets selectedIndex, using its layout position.
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(final RecyclerView recyclerView, final CarouselLayoutManager carouselLayoutManager, final View v) {
                selectedIndex = recyclerView.getChildLayoutPosition(v);
                change_color_state();
            }
        }, colorRecyclerView, layoutManager);

        // With three items, the carousel starts on position 1, which is the jersey in the count-3
        // order.
        if (count == 3) {
            colorRecyclerView.smoothScrollToPosition(1);
        }

        tv_color = (TextView) view.findViewById(R.id.tv_color);

        // 设置点击外部不可取消
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // 设置弹出位置
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置对话框大小
            params.width = mContext.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // The listener is called without a null check, so the constructor must be given
                // one; an index that was never set is passed as -1.
                selectColorBottomDialogListener.onBack(jersey_color_index, shorts_color_index, socks_color_index);
                dismiss();
                break;
            case R.id.delete_logo:
                // Closes without calling the listener, so the caller gets no result.
                dismiss();
                break;
        }
    }

    /**
     * Defaults to 0, so picks made before any carousel callback go to the first item in the active
     * mapping.
     */
    private int selectedIndex;

    /**
     * 改变对应变现区域球衣的颜色
     */
    private void change_color_state() {

        // With count 1, each shown item rewrites the label and grid in turn, so the last shown one
        // in the order jersey, shorts, socks decides what is displayed.
        if (count == 1) {
            if (!is_show_jersey.equals("no")) {
                if (jersey_color_index == -1) {
                    tv_color.setText("未选颜色");
                } else {
                    tv_color.setText(colorValue[jersey_color_index]);
                }
                // Each row is replaced by a new map; an index of -1 matches no row, so no swatch
                // is marked.
                for (int i = 0; i < color.length - 1; i++) {
                    Map<String, Object> map = new HashMap<>();
                    if (i == jersey_color_index) map.put("is_selected", "1");
                    else map.put("is_selected", "0");
                    data.set(i, map);
                }
            }
            if (!is_show_short.equals("no")) {
                if (shorts_color_index == -1) {
                    tv_color.setText("未选颜色");
                } else {
                    tv_color.setText(colorValue[shorts_color_index]);
                }
                for (int i = 0; i < color.length - 1; i++) {
                    Map<String, Object> map = new HashMap<>();
                    if (i == shorts_color_index) map.put("is_selected", "1");
                    else map.put("is_selected", "0");
                    data.set(i, map);
                }
            }
            if (!is_show_sock.equals("no")) {
                if (socks_color_index == -1) {
                    tv_color.setText("未选颜色");
                } else {
                    tv_color.setText(colorValue[socks_color_index]);
                }
                for (int i = 0; i < color.length - 1; i++) {
                    Map<String, Object> map = new HashMap<>();
                    if (i == socks_color_index) map.put("is_selected", "1");
                    else map.put("is_selected", "0");
                    data.set(i, map);
                }
            }
        } else if (count == 2) {
            // Applies the same pair order as the tap handler, so for the same selectedIndex it
            // shows the index that a tap would write.
            if (!is_show_jersey.equals("no") && !is_show_short.equals("no")) {
                if (selectedIndex == 0) {
                    if (jersey_color_index == -1) {
                        tv_color.setText("未选颜色");
                    } else {
                        tv_color.setText(colorValue[jersey_color_index]);
                    }
                    for (int i = 0; i < color.length - 1; i++) {
                        Map<String, Object> map = new HashMap<>();
                        if (i == jersey_color_index) map.put("is_selected", "1");
                        else map.put("is_selected", "0");
                        data.set(i, map);
                    }
                } else {
                    if (shorts_color_index == -1) {
                        tv_color.setText("未选颜色");
                    } else {
                        tv_color.setText(colorValue[shorts_color_index]);
                    }
                    for (int i = 0; i < color.length - 1; i++) {
                        Map<String, Object> map = new HashMap<>();
                        if (i == shorts_color_index) map.put("is_selected", "1");
                        else map.put("is_selected", "0");
                        data.set(i, map);
                    }
                }
            } else if (!is_show_jersey.equals("no") && !is_show_sock.equals("no")) {
                // selectedIndex 0 maps to jersey here, and any other value maps to socks.
                if (selectedIndex == 0) {
                    if (jersey_color_index == -1) {
                        tv_color.setText("未选颜色");
                    } else {
                        tv_color.setText(colorValue[jersey_color_index]);
                    }
                    for (int i = 0; i < color.length - 1; i++) {
                        Map<String, Object> map = new HashMap<>();
                        if (i == jersey_color_index) map.put("is_selected", "1");
                        else map.put("is_selected", "0");
                        data.set(i, map);
                    }
                } else {
                    if (socks_color_index == -1) {
                        tv_color.setText("未选颜色");
                    } else {
                        tv_color.setText(colorValue[socks_color_index]);
                    }
                    for (int i = 0; i < color.length - 1; i++) {
                        Map<String, Object> map = new HashMap<>();
                        if (i == socks_color_index) map.put("is_selected", "1");
                        else map.put("is_selected", "0");
                        data.set(i, map);
                    }
                }
            } else if (!is_show_short.equals("no") && !is_show_sock.equals("no")) {
                // selectedIndex 0 maps to shorts here, and any other value maps to socks.
                if (selectedIndex == 0) {
                    if (shorts_color_index == -1) {
                        tv_color.setText("未选颜色");
                    } else {
                        tv_color.setText(colorValue[shorts_color_index]);
                    }
                    for (int i = 0; i < color.length - 1; i++) {
                        Map<String, Object> map = new HashMap<>();
                        if (i == shorts_color_index) map.put("is_selected", "1");
                        else map.put("is_selected", "0");
                        data.set(i, map);
                    }
                } else {
                    if (socks_color_index == -1) {
                        tv_color.setText("未选颜色");
                    } else {
                        tv_color.setText(colorValue[socks_color_index]);
                    }
                    for (int i = 0; i < color.length - 1; i++) {
                        Map<String, Object> map = new HashMap<>();
                        if (i == socks_color_index) map.put("is_selected", "1");
                        else map.put("is_selected", "0");
                        data.set(i, map);
                    }
                }
            }
        } else {
            // Uses the count-3 carousel order: 0 is socks, 1 is jersey, and anything else is
            // shorts.
            if (selectedIndex == 0) {
                if (socks_color_index == -1) {
                    tv_color.setText("未选颜色");
                } else {
                    tv_color.setText(colorValue[socks_color_index]);
                }
                for (int i = 0; i < color.length - 1; i++) {
                    Map<String, Object> map = new HashMap<>();
                    if (i == socks_color_index) map.put("is_selected", "1");
                    else map.put("is_selected", "0");
                    data.set(i, map);
                }
            } else if (selectedIndex == 1) {
                if (jersey_color_index == -1) {
                    tv_color.setText("未选颜色");
                } else {
                    tv_color.setText(colorValue[jersey_color_index]);
                }
                for (int i = 0; i < color.length - 1; i++) {
                    Map<String, Object> map = new HashMap<>();
                    if (i == jersey_color_index) map.put("is_selected", "1");
                    else map.put("is_selected", "0");
                    data.set(i, map);
                }
            } else {
                if (shorts_color_index == -1) {
                    tv_color.setText("未选颜色");
                } else {
                    tv_color.setText(colorValue[shorts_color_index]);
                }
                for (int i = 0; i < color.length - 1; i++) {
                    Map<String, Object> map = new HashMap<>();
                    if (i == shorts_color_index) map.put("is_selected", "1");
                    else map.put("is_selected", "0");
                    data.set(i, map);
                }
            }
        }
        // Redraws the grid once, after all the rows for the chosen branch have been replaced.
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * 根据条件判断球衣颜色是否都已经选择
     */
    private void is_ok() {
        // With count 1, every shown item holds the same index, so OK turns on as soon as any shown
        // item has been set.
        if (count == 1) {
            if (!is_show_jersey.equals("no")) {
                if (jersey_color_index >= 0) {
                    tv_ok.setOnClickListener(this);
                    tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
                }
            }
            if (!is_show_short.equals("no")) {
                if (shorts_color_index >= 0) {
                    tv_ok.setOnClickListener(this);
                    tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
                }
            }
            if (!is_show_sock.equals("no")) {
                if (socks_color_index >= 0) {
                    tv_ok.setOnClickListener(this);
                    tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
                }
            }
        } else if (count == 2) {
            // Only the first matching pair is checked, just as in the tap handler, so the indices
            // of the unused item do not matter.
            if (!is_show_jersey.equals("no") && !is_show_short.equals("no")) {
                if (jersey_color_index >= 0 && shorts_color_index >= 0) {
                    tv_ok.setOnClickListener(this);
                    tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
                }
            } else if (!is_show_jersey.equals("no") && !is_show_sock.equals("no")) {
                if (jersey_color_index >= 0 && socks_color_index >= 0) {
                    tv_ok.setOnClickListener(this);
                    tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
                }
            } else if (!is_show_short.equals("no") && !is_show_sock.equals("no")) {
                if (shorts_color_index >= 0 && socks_color_index >= 0) {
                    tv_ok.setOnClickListener(this);
                    tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
                }
            }
        } else {
            // Needs all three indices to be zero or more; for example, jersey 2, shorts 5 and
            // socks -1 keeps OK off.
            if (jersey_color_index >= 0 && shorts_color_index >= 0 && socks_color_index >= 0) {
                tv_ok.setOnClickListener(this);
                tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
            }
        }
    }

    public interface SelectColorBottomDialogListener {
        /**
         * Receives the three indices in this order; each is either -1 or a grid position from 0 to
         * 10.
         */
        void onBack(int jersey_color_index, int shorts_color_index, int socks_color_index);
    }
}

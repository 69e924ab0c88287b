/*
 * Shows a multi-select filter grid for one category and returns the chosen codes to the caller.
 * The type string picks which fixed label array fills the grid and which incoming list supplies
 * the codes already selected. Each grid entry is a map holding a title, a value code and an
 * isSelect flag of "0" or "1". Reset clears every flag; confirm collects the value of each flagged
 * entry and passes them to onResult before closing.
 */
package com.calvotro.qingdaofootball.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.adapter.SelectGridItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublicScreenPop extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    /**
     * Fixed option labels. An entry's value code is its 1-based index in its array, except
     * human_system, whose codes are the player counts 5, 8 and 11.
     */
    private String[] position = {"前锋", "左边锋", "右边锋", "前腰", "左边前卫", "右边前卫", "后腰", "左后卫", "右后卫", "中后卫", "守门员"};
    private String[] human_system = {"5人制", "8人制", "11人制"};
    private String[] level = {"休闲出汗", "强身健体", "高强对抗"};
    private String[] time = {"周中", "周末", "不限"};
    private String[] cost = {"AA", "免费"};
    private String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private SelectGridItemAdapter levelAdapter;
    /**
     * Grid model shared by initView, the adapter and onClick. It is filled only for the type given
     * at construction.
     */
    private List<HashMap<String, String>> listData = new ArrayList<>();
    private String type; //类型
    /**
     * Reused result list: it is cleared and refilled on each confirm, and this same instance is
     * handed to the listener.
     */
    private List<String> selectData = new ArrayList<>();

    /**
     * Previously selected value codes for each category. initView reads only the list that matches
     * type.
     */
    private List<String> positionList, oneSideCountList, intensityLevelList, attendanceTimeList, feeTypeList, weekList;

    private PublicScreenPopLister publicScreenPop;

    public interface PublicScreenPopLister {
        void onResult(List<String> select);
    }

    /**
     * type must be non-null and one of the six category strings tested in initView; any other
     * value leaves the grid empty.
     */
    public PublicScreenPop(Activity activity, String type, List<String> positionList, List<String> oneSideCountList, List<String> intensityLevelList, List<String> attendanceTimeList, List<String> feeTypeList, List<String> weekList, PublicScreenPopLister publicScreenPop) {
        super(activity);
        this.activity = activity;
        this.type = type;
        this.positionList = positionList;
        this.oneSideCountList = oneSideCountList;
        this.intensityLevelList = intensityLevelList;
        this.attendanceTimeList = attendanceTimeList;
        this.feeTypeList = feeTypeList;
        this.weekList = weekList;
        this.publicScreenPop = publicScreenPop;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_public_screen_layout, null);
        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);
        // Three columns, so the 11 positions fill four rows (3, 3, 3, 2).
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        if (type.equals("位置")) {
            for (int i = 0; i < position.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", position[i]);
                map.put("value", String.valueOf(i + 1));
                map.put("isSelect", "0");
                listData.add(map);
            }

            // Marks each entry whose value equals a code in positionList. Codes with no match are
            // ignored, and duplicates only re-mark the same entry. For example, ["3","1"] flags
            // the first and third positions.
            for (int i = 0; i < positionList.size(); i++) {
                for (int j = 0; j < listData.size(); j++) {
                    if (positionList.get(i).equals(listData.get(j).get("value"))) {
                        listData.get(j).put("isSelect", "1");
                    }
                }
            }

        } else if (type.equals("人制")) {
            for (int i = 0; i < human_system.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", human_system[i]);
                // The value codes here are the player counts rather than indices, so a stored "8"
                // matches the second entry.
                if (i == 0) {
                    map.put("value", "5");
                } else if (i == 1) {
                    map.put("value", "8");
                } else {
                    map.put("value", "11");
                }
                map.put("isSelect", "0");
                listData.add(map);
            }

            // Same marking pass, run against oneSideCountList.
            for (int i = 0; i < oneSideCountList.size(); i++) {
                for (int j = 0; j < listData.size(); j++) {
                    if (oneSideCountList.get(i).equals(listData.get(j).get("value"))) {
                        listData.get(j).put("isSelect", "1");
                    }
                }
            }

        } else if (type.equals("水平")) {
            for (int i = 0; i < level.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", level[i]);
                map.put("value", String.valueOf(i + 1));
                map.put("isSelect", "0");
                listData.add(map);
            }

            for (int i = 0; i < intensityLevelList.size(); i++) {
                for (int j = 0; j < listData.size(); j++) {
                    if (intensityLevelList.get(i).equals(listData.get(j).get("value"))) {
                        listData.get(j).put("isSelect", "1");
                    }
                }
            }

        } else if (type.equals("出勤时间")) {
            for (int i = 0; i < time.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", time[i]);
                map.put("value", String.valueOf(i + 1));
                map.put("isSelect", "0");
                listData.add(map);
            }

            for (int i = 0; i < attendanceTimeList.size(); i++) {
                for (int j = 0; j < listData.size(); j++) {
                    if (attendanceTimeList.get(i).equals(listData.get(j).get("value"))) {
                        listData.get(j).put("isSelect", "1");
                    }
                }
            }

        } else if (type.equals("费用")) {
            // The two fee options get codes "1" and "2" in label order, matched against
            // feeTypeList.
            for (int i = 0; i < cost.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", cost[i]);
                map.put("value", String.valueOf(i + 1));
                map.put("isSelect", "0");
                listData.add(map);
            }

            for (int i = 0; i < feeTypeList.size(); i++) {
                for (int j = 0; j < listData.size(); j++) {
                    if (feeTypeList.get(i).equals(listData.get(j).get("value"))) {
                        listData.get(j).put("isSelect", "1");
                    }
                }
            }

        } else if (type.equals("比赛时间")) {
            // The seven weekdays get codes "1" through "7" in label order, matched against
            // weekList.
            for (int i = 0; i < week.length; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("title", week[i]);
                map.put("value", String.valueOf(i + 1));
                map.put("isSelect", "0");
                listData.add(map);
            }

            for (int i = 0; i < weekList.size(); i++) {
                for (int j = 0; j < listData.size(); j++) {
                    if (weekList.get(i).equals(listData.get(j).get("value"))) {
                        listData.get(j).put("isSelect", "1");
                    }
                }
            }
        }

        // The adapter is built only after listData holds its initial flags, so preselected entries
        // appear on first layout.
        levelAdapter = new SelectGridItemAdapter(activity, listData, 0);
        mRecyclerView.setAdapter(levelAdapter);

        view.findViewById(R.id.tv_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_determine).setOnClickListener(this);

        setContentView(view);
        setWidth(ConstraintLayout.LayoutParams.MATCH_PARENT);
        setHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xcccccc));
        // Full width, height wrapped to the grid, center animation, and a transparent background,
        // since 0xcccccc has a zero alpha byte.
        setAnimationStyle(R.style.AnimationCenter);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_reset) { //重置
            // Reset only clears the flags and redraws; nothing is reported until confirm.
            for (int i = 0; i < listData.size(); i++) {
                listData.get(i).put("isSelect", "0");
            }
            levelAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.tv_determine) {//确定
            selectData.clear();
            // Result order follows the grid, not the incoming list: with positionList ["3","1"]
            // and no change, confirm reports ["1","3"].
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).get("isSelect").equals("1")) {
                    selectData.add(listData.get(i).get("value"));
                }
            }
            // The listener receives selectData itself; an empty list means nothing is selected.
            publicScreenPop.onResult(selectData);
            dismiss();
        }
    }
}

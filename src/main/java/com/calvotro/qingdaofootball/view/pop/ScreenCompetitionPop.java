/*
 * Shows a full-screen filter panel over the activity. While the panel is built, the activity
 * window is dimmed. The user can pick at most one match format, one competition type and one
 * region. Each group is a list of string maps whose "is_selected" flag is "0" or "1". The grid
 * adapters read that flag to draw a green or gray chip, and the click handlers rewrite it. The
 * constructor's preselected codes set the starting flags. The reset button clears or restores the
 * flags. The OK button takes the first flagged entry of each list, passes its codes to the
 * callback, then dismisses the panel.
 */
package com.calvotro.qingdaofootball.view.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.model.CityListModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenCompetitionPop extends PopupWindow {

    Activity mActivity;
    CommonAdapter regionAdapter;
    CommonAdapter typeAdapter;
    CommonAdapter formatAdapter;
    RecyclerView regionRecyclerView;
    RecyclerView typeRecyclerView;
    RecyclerView formatRecyclerView;
    /**
     * Holds the region list JSON under the key "countyList", so later panels parse the cached text
     * instead of requesting it again.
     */
    ACache mACache;
    /**
     * Display labels for the format grid. They are matched by index to the "one_side_count" codes
     * set in initFormatData.
     */
    String[] match_format = {"3人制", "5人制", "6人制", "7人制", "8人制", "9人制", "11人制"};
    /**
     * One map per format chip, with keys "name", "is_selected" and "one_side_count". List order is
     * grid order.
     */
    List<Map<String, String>> formatData = new ArrayList<>();

    /**
     * Display labels for the type grid. They are matched by index to the "competition_type" codes
     * set in initTypeData.
     */
    String[] match_type = {"排位赛", "小组赛+排位赛", "淘汰赛", "小组赛+淘汰赛", "联赛"};
    /**
     * One map per type chip, with keys "name", "is_selected" and "competition_type".
     */
    List<Map<String, String>> typeData = new ArrayList<>();

    /**
     * One map per region chip, with keys "region_name", "region_id" and "is_selected". It stays
     * empty until the region JSON has been read from the cache or the network.
     */
    List<Map<String, String>> regionData = new ArrayList<>();

    Button btn_reset;
    Button btn_ok;
    /**
     * Preselected codes compared against the map codes. When Util.isNull reports one as
     * null/empty, that group starts with nothing flagged.
     */
    String selectFormat;
    String selectType;
    String selectRegionID;
    ScreenCompetitionCallback screenCompetitionCallback;

    /**
     * All setup runs here, including the 0.8 alpha on the activity window. The dimming therefore
     * starts when the panel is constructed, not when it is shown.
     */
    public ScreenCompetitionPop(Activity mActivity, String selectFormat, String selectType,
                                String selectRegionID, ScreenCompetitionCallback screenCompetitionCallback)
    {
        super(mActivity);
        this.mActivity = mActivity;
        this.selectFormat = selectFormat;
        this.selectType = selectType;
        this.selectRegionID = selectRegionID;
        this.screenCompetitionCallback = screenCompetitionCallback;
        initView();
    }


    private void initView() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.select_region_pop, null);
        // A tap on the content view itself dismisses the panel. Taps on the buttons and chips are
        // consumed by their own listeners.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping disabled, the full-screen window may extend past the screen bounds.
        this.setClippingEnabled(false);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setAnimationStyle(R.style.rightpop);
        // A plain ColorDrawable has color 0, so the background is transparent.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        // Dims the activity to 80% opacity. The dismiss listener below sets it back to 1.0.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.8f;
        mActivity.getWindow().setAttributes(lp);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mActivity.getWindow().setAttributes(lp);
            }
        });

        // Format and type data are synchronous, so their adapters exist before any click. Region
        // loading is last because it may finish later in a network callback, which is why the
        // reset handler null-checks regionAdapter.
        initFormatData(contentView);
        initTypeData(contentView);
        initButton(contentView);
        initRegionData(contentView);
    }

    private void initFormatData(View contentView) {
        // Builds one unselected map per label, picking the code by index. For example, index 6
        // gets "11".
        for (int x = 0; x < match_format.length; x++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", match_format[x]);
            map.put("is_selected", "0");
            if (x == 0) {
                map.put("one_side_count", "3");
            } else if (x == 1) {
                map.put("one_side_count", "5");
            } else if (x == 2) {
                map.put("one_side_count", "6");
            } else if (x == 3) {
                map.put("one_side_count", "7");
            } else if (x == 4) {
                map.put("one_side_count", "8");
            } else if (x == 5) {
                map.put("one_side_count", "9");
            } else if (x == 6) {
                map.put("one_side_count", "11");
            }
            formatData.add(map);
        }
        // Flags the first map whose code equals selectFormat. For example, "7" flags index 3. A
        // code with no match leaves every chip unflagged.
        if (!Util.isNull(selectFormat)) {
            for (int x = 0; x < formatData.size(); x++) {
                if (selectFormat.equals(formatData.get(x).get("one_side_count"))) {
                    formatData.get(x).put("is_selected", "1");
                    break;
                }
            }
        }
        formatRecyclerView = contentView.findViewById(R.id.formatRecyclerView);
        // Three chips per row.
        formatRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        formatRecyclerView.setNestedScrollingEnabled(false);
        formatRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = Util.dip2px(mActivity, 8);
                outRect.bottom = 0;
                switch (parent.getChildLayoutPosition(view) % 3) {
                    case 0:
                        outRect.left = Util.dip2px(mActivity, 0);
                        outRect.right = Util.dip2px(mActivity, 0);
                        break;
                    case 1:
                    case 2:
                        outRect.left = Util.dip2px(mActivity, 10);
                        outRect.right = Util.dip2px(mActivity, 0);
                        break;
                }
            }
        });
        // A chip flagged "1" is drawn bold white on the green drawable; any other chip is drawn
        // normal dark gray on the gray drawable.
        formatAdapter = new CommonAdapter<Map<String, String>>(mActivity, R.layout.select_region_item, formatData) {
            @Override
            protected void convert(ViewHolder holder, final Map<String, String> bean, int position) {
                TextView region_name = (TextView) holder.getView(R.id.region_name);
                region_name.setText(bean.get("name"));
                if (bean.get("is_selected").equals("1")) {
                    region_name.getPaint().setFakeBoldText(true);
                    region_name.setTextColor(Color.parseColor("#ffffff"));
                    region_name.setBackgroundResource(R.drawable.green_radius_2dp);
                } else {
                    region_name.getPaint().setFakeBoldText(false);
                    region_name.setTextColor(Color.parseColor("#222222"));
                    region_name.setBackgroundResource(R.drawable.gray_f8_radius_2dp);
                }
            }
        };
        formatRecyclerView.setAdapter(formatAdapter);
        formatAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the selected chip clears it, leaving nothing chosen. Tapping another
                // chip clears every flag first and then flags it, so at most one chip is ever
                // selected.
                if (formatData.get(position).get("is_selected").equals("1")) {
                    formatData.get(position).put("is_selected", "0");
                } else {
                    for (int x = 0; x < formatData.size(); x++) {
                        formatData.get(x).put("is_selected", "0");
                    }
                    formatData.get(position).put("is_selected", "1");
                }
                // The whole list is redrawn because a tap can change two chips: the old selection
                // and the new one.
                formatAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initTypeData(View contentView) {
        // Codes are assigned by index and do not follow display order. For example, index 0 gets
        // "5" and index 4 gets "1".
        for (int x = 0; x < match_type.length; x++) {
            Map<String, String> map = new HashMap<>();
            map.put("name", match_type[x]);
            map.put("is_selected", "0");
            if (x == 0) {
                map.put("competition_type", "5");
            } else if (x == 1) {
                map.put("competition_type", "3");
            } else if (x == 2) {
                map.put("competition_type", "4");
            } else if (x == 3) {
                map.put("competition_type", "2");
            } else if (x == 4) {
                map.put("competition_type", "1");
            }
            typeData.add(map);
        }
        // Flags the type whose code equals selectType. For example, "2" flags index 3.
        if (!Util.isNull(selectType)) {
            for (int x = 0; x < typeData.size(); x++) {
                if (selectType.equals(typeData.get(x).get("competition_type"))) {
                    typeData.get(x).put("is_selected", "1");
                    break;
                }
            }
        }
        typeRecyclerView = contentView.findViewById(R.id.typeRecyclerView);
        // Two chips per row.
        typeRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        typeRecyclerView.setNestedScrollingEnabled(false);
        typeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = Util.dip2px(mActivity, 8);
                outRect.bottom = 0;
                switch (parent.getChildLayoutPosition(view) % 2) {
                    case 0:
                        outRect.left = Util.dip2px(mActivity, 0);
                        outRect.right = Util.dip2px(mActivity, 0);
                        break;
                    case 1:
                        outRect.left = Util.dip2px(mActivity, 10);
                        outRect.right = Util.dip2px(mActivity, 0);
                        break;
                }
            }
        });
        typeAdapter = new CommonAdapter<Map<String, String>>(mActivity, R.layout.select_region_item, typeData) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> bean, int position) {
                TextView region_name = (TextView) holder.getView(R.id.region_name);
                region_name.setText(bean.get("name"));
                if (bean.get("is_selected").equals("1")) {
                    region_name.getPaint().setFakeBoldText(true);
                    region_name.setTextColor(Color.parseColor("#ffffff"));
                    region_name.setBackgroundResource(R.drawable.green_radius_2dp);
                } else {
                    region_name.getPaint().setFakeBoldText(false);
                    region_name.setTextColor(Color.parseColor("#222222"));
                    region_name.setBackgroundResource(R.drawable.gray_f8_radius_2dp);
                }
            }
        };
        typeRecyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Same toggle rule as the format grid: at most one chip stays flagged.
                if (typeData.get(position).get("is_selected").equals("1")) {
                    typeData.get(position).put("is_selected", "0");
                } else {
                    for (int x = 0; x < typeData.size(); x++) {
                        typeData.get(x).put("is_selected", "0");
                    }
                    typeData.get(position).put("is_selected", "1");
                }
                typeAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initRegionData(View contentView) {
        mACache = ACache.get(mActivity);
        // The cached text is used whenever it is present. Otherwise the list is requested without
        // a loading indicator for city_id "165".
        String currentRegionList = mACache.getAsString("countyList");
        if (!Util.isNull(currentRegionList)) {
            bindRegionData(currentRegionList, contentView);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("city_id", "165");
            // Only onSuccess is handled. If the request does not succeed, the region grid is never
            // built and regionData stays empty.
            new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String result) {
                    // The raw response is cached before binding, so the next panel takes the cache
                    // path.
                    mACache.put("countyList", result);
                    bindRegionData(result, contentView);
                }
            }).Get(Interface.county, map);
        }
    }

    private void bindRegionData(String regionList, View contentView) {
        // Each call parses the JSON into a fresh model. The insert below therefore changes only
        // that parsed list, never the cached string.
        CityListModel cityListModel = new Gson().fromJson(regionList, CityListModel.class);
        CityListModel.ResultDTO.City city = new CityListModel.ResultDTO.City();
        city.setRegion_id("165");
        city.setName("全市");
        // Puts a synthetic entry at index 0 so it shows first. It has region_id "165" and the name
        // "全市", which the reset handler searches for.
        cityListModel.getResult().getCitys().add(0, city);
        // Copies every city, synthetic one included, into a map that starts unflagged.
        for (int x = 0; x < cityListModel.getResult().getCitys().size(); x++) {
            Map<String, String> map = new HashMap<>();
            map.put("region_name", cityListModel.getResult().getCitys().get(x).getName());
            map.put("region_id", cityListModel.getResult().getCitys().get(x).getRegion_id());
            map.put("is_selected", "0");
            regionData.add(map);
        }
        // Flags the first region whose id equals selectRegionID. Passing "165" selects the
        // synthetic first entry.
        if (!Util.isNull(selectRegionID)) {
            for (int x = 0; x < regionData.size(); x++) {
                if (selectRegionID.equals(regionData.get(x).get("region_id"))) {
                    regionData.get(x).put("is_selected", "1");
                    break;
                }
            }
        }
        regionRecyclerView = contentView.findViewById(R.id.regionRecyclerView);
        // Three chips per row, with the same 0/10dp insets as the format grid.
        regionRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        regionRecyclerView.setNestedScrollingEnabled(false);
        regionRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = Util.dip2px(mActivity, 8);
                outRect.bottom = 0;
                switch (parent.getChildLayoutPosition(view) % 3) {
                    case 0:
                        outRect.left = Util.dip2px(mActivity, 0);
                        outRect.right = Util.dip2px(mActivity, 0);
                        break;
                    case 1:
                    case 2:
                        outRect.left = Util.dip2px(mActivity, 10);
                        outRect.right = Util.dip2px(mActivity, 0);
                        break;
                }
            }
        });
        // Unlike the other grids, the chip text comes from "region_name".
        regionAdapter = new CommonAdapter<Map<String, String>>(mActivity, R.layout.select_region_item, regionData) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> bean, int position) {
                TextView region_name = (TextView) holder.getView(R.id.region_name);
                region_name.setText(bean.get("region_name"));
                if (bean.get("is_selected").equals("1")) {
                    region_name.getPaint().setFakeBoldText(true);
                    region_name.setTextColor(Color.parseColor("#ffffff"));
                    region_name.setBackgroundResource(R.drawable.green_radius_2dp);
                } else {
                    region_name.getPaint().setFakeBoldText(false);
                    region_name.setTextColor(Color.parseColor("#222222"));
                    region_name.setBackgroundResource(R.drawable.gray_f8_radius_2dp);
                }
            }
        };
        regionRecyclerView.setAdapter(regionAdapter);
        regionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Region taps do not toggle. After any tap exactly one region is flagged, so a
                // region choice can only be replaced, not cleared.
                for (int x = 0; x < regionData.size(); x++) {
                    regionData.get(x).put("is_selected", "0");
                }
                regionData.get(position).put("is_selected", "1");
                regionAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initButton(View contentView) {
        btn_reset = contentView.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset clears every format and type flag, leaving neither group chosen.
                for (int x = 0; x < formatData.size(); x++) {
                    formatData.get(x).put("is_selected", "0");
                }
                formatAdapter.notifyDataSetChanged();

                for (int x = 0; x < typeData.size(); x++) {
                    typeData.get(x).put("is_selected", "0");
                }
                typeAdapter.notifyDataSetChanged();

                // Reset the region selection to the whole-city entry
                for (int x = 0; x < regionData.size(); x++) {
                    // Reset flags the chip whose name is "全市", the entry bindRegionData inserts
                    // first, and clears the rest.
                    if (regionData.get(x).get("region_name").equals("全市")) {
                        regionData.get(x).put("is_selected", "1");
                    } else {
                        regionData.get(x).put("is_selected", "0");
                    }
                }
                // regionAdapter is assigned only once the region list is bound. Before then
                // regionData is empty, so the loop above does nothing.
                if (regionAdapter != null) {
                    regionAdapter.notifyDataSetChanged();
                }
            }
        });
        btn_ok = contentView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each result defaults to "" and takes the first flagged entry. A group with
                // nothing chosen therefore reports an empty string.
                String one_side_count = "";
                for (int x = 0; x < formatData.size(); x++) {
                    if (formatData.get(x).get("is_selected").equals("1")) {
                        one_side_count = formatData.get(x).get("one_side_count");
                        break;
                    }
                }
                String competition_type = "";
                for (int x = 0; x < typeData.size(); x++) {
                    if (typeData.get(x).get("is_selected").equals("1")) {
                        competition_type = typeData.get(x).get("competition_type");
                        break;
                    }
                }
                String region_id = "";
                // The region name is returned along with its id, so the caller can show a label
                // without looking it up.
                String region_name = "";
                for (int x = 0; x < regionData.size(); x++) {
                    if (regionData.get(x).get("is_selected").equals("1")) {
                        region_id = regionData.get(x).get("region_id");
                        region_name = regionData.get(x).get("region_name");
                        break;
                    }
                }
                // The callback runs before dismiss(). The dismiss listener then restores the
                // window alpha.
                screenCompetitionCallback.onResult(one_side_count, competition_type, region_id, region_name);
                dismiss();
            }
        });
    }


    /**
     * Receives the selected "one_side_count", "competition_type", region id and region name, each
     * "" when that group has no selection.
     */
    public interface ScreenCompetitionCallback {
        void onResult(String selectFormat, String selectType, String selectRegionID, String selectRegionName);
    }
}

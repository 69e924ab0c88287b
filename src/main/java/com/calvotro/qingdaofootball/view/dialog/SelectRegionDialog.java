/*
 * Shows a bottom-anchored dialog in which the user picks a province, then a city, then a county,
 * with each level as a ViewPager page kept in step with a row of three radio buttons. The province
 * list comes from ACache or from Interface.province. The child list of any region id comes from
 * Interface.county and is cached under that id. Each choice is written to ACache keys such as
 * province_name and select_city_region_id, so that setData can rebuild the previous path the next
 * time the dialog opens. The view is built only once the province list is loaded, through
 * province, initView, initSubview and then setData, and results leave through
 * SelectRegionListener.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.CharacterParser;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.adapter.LocationAdapter;
import com.calvotro.qingdaofootball.view.dialog.adapter.PinyinComparator;
import com.calvotro.qingdaofootball.view.dialog.adapter.ViewPagerAdapter;
import com.calvotro.qingdaofootball.view.dialog.model.CityModel;
import com.calvotro.qingdaofootball.view.dialog.model.ProvinceModel;
import com.calvotro.qingdaofootball.view.dialog.model.SortModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State kept across page switches: region_id is the id of the deepest level chosen so far, the
 * three *_region strings make up the address text, and view_DataList holds one inflated list page
 * per level reached.
 */
public class SelectRegionDialog extends Dialog {

    private Context mContext;

    private RadioGroup region_radiogroup;
    private RadioButton province_radiobutton;
    private RadioButton city_radiobutton;
    private RadioButton county_radiobutton;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPager_adapter;

    /**
     * Pages are kept in level order, province at 0, city at 1 and county at 2, and the click
     * listeners read its size (1 to 3) to decide which pages to drop.
     */
    private List<View> view_DataList = new ArrayList<>();//viewPager数据
    /**
     * Cleared and refilled whenever a province is chosen, so it only ever holds the children of
     * the current province.
     */
    private List<CityModel.citys> cityData = new ArrayList<>();//获取市级完整数据
    private List<CityModel.citys> countyData = new ArrayList<>();//获取县级完整数据
    /**
     * These sorted row lists are what the adapters index by click position, so each one is
     * replaced together with its adapter and never on its own.
     */
    private List<SortModel> SourceDateList_prince = new ArrayList<>();//省级数据
    private List<SortModel> SourceDateList_city = new ArrayList<>();//市级数据
    private List<SortModel> SourceDateList_county = new ArrayList<>();//县级数据
    private LocationAdapter province_adapter;
    private LocationAdapter city_adapter;
    private LocationAdapter county_adapter;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    /**
     * Default to "" so the address joined as province + " " + city + " " + county still works when
     * levels are missing; for example, a province P and city C with no county gives "P C " with a
     * trailing space.
     */
    private String province_region = "";
    private String city_region = "";
    private String county_region = "";

    /**
     * Id of the deepest level chosen so far, sent as regionId in RegionResult; it stays null when
     * nothing was picked and nothing was cached.
     */
    private String region_id;//选中项id
    /**
     * Set only by a city click, and passed as the city argument of callBack.
     */
    private String cityID;

    private ACache aCache;
    private List<ProvinceModel.ResultBean> provinceList = new ArrayList<>();//省级数据
    private TextView tv_ok;

    private SelectRegionListener call_back;
    /**
     * In "筛选地区" mode this holds either the single province or city id just clicked, or every
     * county id whose row is marked selected.
     */
    private List<String> id = new ArrayList<>();//筛选选中的id
    private String type;
    /**
     * Display text passed to callBack, built from the latest province, city or county choice.
     */
    private String showValue;

    /**
     * The type string picks the behaviour. "选择地区" reports through RegionResult on dismiss.
     * "选择地区到市" reports through RegionResult from the confirm button, a county click or a city
     * without counties. "筛选地区" reports through callBack with a list of ids.
     */
    public SelectRegionDialog(Context context, String type, SelectRegionListener call_back) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.type = type;
        this.call_back = call_back;
        aCache = ACache.get(context);
        // When the province cache is empty, the content view is set later in a network callback,
        // after the constructor has already returned.
        province();
    }

    /**
     * Tries the cached "provinceList" JSON first and parses it with Gson. On a miss it requests
     * Interface.province without a loading indicator and caches the raw response. Both paths then
     * fill provinceList and call initView, and initView is reached only through onSuccess.
     */
    private void province() {
        String provinceInfo = aCache.getAsString("provinceList");
        if (!Util.isNull(provinceInfo)) {
            ProvinceModel province = new Gson().fromJson(provinceInfo, ProvinceModel.class);
            provinceList.addAll(province.getResult());
            initView();
        } else {
            if (Util.isNull(aCache.getAsString("provinceList"))) {
                new NetWorkUtils(mContext).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        //缓存
                        aCache.put("provinceList", result);
                        ProvinceModel province = new Gson().fromJson(result, ProvinceModel.class);
                        provinceList.addAll(province.getResult());
                        initView();
                    }
                }).Get(Interface.province);
            }
        }
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_location_dialog_layout, null);
        setContentView(view);
        // initData must run before setData because addPrince_Data uses characterParser, and
        // initSubview must run before it because setData uses tv_ok, the radio buttons and
        // mViewPager_adapter.
        initData();
        initSubview(view);
        setData();
        // In "选择地区" mode every dismissal reports the current selection, including closing through
        // delete_logo, whatever was chosen before.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (type.equals("选择地区")) {
                    call_back.RegionResult(region_id, province_region + " " + city_region + " " + county_region);
                }
            }
        });
        // Anchors the window to the bottom of the screen and sets its width to the full display
        // width in pixels.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
            dialogWindow.setAttributes(lp);
        }
    }

    private void initData() {
        // 初始化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        // 根据a-z进行排序源数据
        pinyinComparator = new PinyinComparator();
    }

    private void initSubview(View view) {
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        ImageView delete_logo = (ImageView) view.findViewById(R.id.delete_logo);
        delete_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //选择框
        region_radiogroup = (RadioGroup) view.findViewById(R.id.region_radiogroup);
        province_radiobutton = (RadioButton) view.findViewById(R.id.province_radiobutton);
        city_radiobutton = (RadioButton) view.findViewById(R.id.city_radiobutton);
        county_radiobutton = (RadioButton) view.findViewById(R.id.county_radiobutton);
        // Radio button to page: province shows page 0, city page 1, and any other id, meaning
        // county, page 2.
        region_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == province_radiobutton.getId()) {
                    mViewPager.setCurrentItem(0);
                } else if (checkedId == city_radiobutton.getId()) {
                    mViewPager.setCurrentItem(1);
                } else {
                    mViewPager.setCurrentItem(2);
                }
            }
        });
        //viewPager
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Every later change to view_DataList is followed by notifyDataSetChanged on this adapter
        // so the pager redraws its pages.
        mViewPager_adapter = new ViewPagerAdapter(view_DataList);
        mViewPager.setAdapter(mViewPager_adapter);
        // Page to radio button, the reverse of the group listener, so a swipe and a tap both leave
        // the matching tab checked.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    province_radiobutton.setChecked(true);
                } else if (i == 1) {
                    city_radiobutton.setChecked(true);
                } else {
                    county_radiobutton.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Rebuilds the previous selection from ACache. The names decide the tab labels and region_id,
     * and the province id decides which list pages can be restored from cached child lists. It
     * ends by attaching the province click handler, which drives every later step.
     */
    private void setData() {
        String aCache_province_name = aCache.getAsString("province_name");
        String aCache_city_name = aCache.getAsString("city_name");
        String aCache_county_name = aCache.getAsString("county_name");
        String Aache_province_region_id = aCache.getAsString("province_region_id");
        String Aache_select_city_region_id = aCache.getAsString("select_city_region_id");
        String Aache_county_region_id = aCache.getAsString("county_region_id");

        // A cached province name means a path was chosen earlier, so confirm is enabled at once
        // and region_id starts as the province id before being deepened below.
        if (aCache_province_name != null && aCache_province_name.length() > 0) {
            isOk(true);
            province_radiobutton.setText(aCache_province_name);
            province_region = aCache_province_name;
            region_id = Aache_province_region_id;
            if (aCache_city_name != null && aCache_city_name.length() > 0) {
                city_radiobutton.setText(aCache_city_name);
                city_region = aCache_city_name;
                // A cached county name means the full path was chosen, so region_id becomes the
                // county id and the county tab is checked.
                if (aCache_county_name != null && aCache_county_name.length() > 0) {
                    county_radiobutton.setChecked(true);
                    county_radiobutton.setText(aCache_county_name);
                    county_region = aCache_county_name;
                    region_id = Aache_county_region_id;
                } else {
                    // City chosen but no county: region_id becomes the city id and the county tab
                    // shows "请选择". If the city id was cleared because the city had no counties,
                    // region_id stays at the province id.
                    if (Aache_select_city_region_id != null && Aache_select_city_region_id.length() > 0) {
                        region_id = Aache_select_city_region_id;
                        county_radiobutton.setText("请选择");
                        county_radiobutton.setChecked(true);
                    }
                }
            } else {
                // Only a province chosen, so the city tab is opened as the next step.
                city_radiobutton.setText("请选择");
                city_radiobutton.setChecked(true);
            }
        }

        // Pages are restored from the cached province id, not the name. Without that id, only a
        // fresh province page is built.
        if (Aache_province_region_id != null && Aache_province_region_id.length() > 0) {
            View view_province = getLayoutInflater().inflate(R.layout.location_listview, null);
            ListView listView_province = (ListView) view_province.findViewById(R.id.region_listview);
            view_DataList.add(view_province);
            mViewPager_adapter.notifyDataSetChanged();

            //省级处理
            SourceDateList_prince = addPrince_Data(provinceList);
            Collections.sort(SourceDateList_prince, pinyinComparator);
            province_adapter = new LocationAdapter(mContext, false, SourceDateList_prince, Aache_province_region_id);
            listView_province.setAdapter(province_adapter);

            //市级处理
            String city_src = aCache.getAsString(Aache_province_region_id);
            if (city_src != null) {
                CityModel city = new Gson().fromJson(city_src, CityModel.class);
                for (int i = 0; i < city.getCitys().size(); i++) {
                    cityData.add(city.getCitys().get(i));
                }
                View view_city = getLayoutInflater().inflate(R.layout.location_listview, null);
                ListView listView_city = (ListView) view_city.findViewById(R.id.region_listview);
                SourceDateList_city = addCity_Data(cityData);
                Collections.sort(SourceDateList_city, pinyinComparator);
                city_adapter = new LocationAdapter(mContext, false, SourceDateList_city, Aache_select_city_region_id);
                listView_city.setAdapter(city_adapter);
                set_City_OnItemClickListener();
                view_DataList.add(view_city);
                mViewPager_adapter.notifyDataSetChanged();
            }

            //县级处理
            if (Aache_select_city_region_id != null && Aache_select_city_region_id.length() > 0) {
                String county_src = aCache.getAsString(Aache_select_city_region_id);
                if (county_src != null) {
                    CityModel county = new Gson().fromJson(county_src, CityModel.class);
                    for (int i = 0; i < county.getCitys().size(); i++) {
                        countyData.add(county.getCitys().get(i));
                    }
                    View view_county = getLayoutInflater().inflate(R.layout.location_listview, null);
                    ListView listView_county = (ListView) view_county.findViewById(R.id.region_listview);
                    SourceDateList_county = addCity_Data(countyData);
                    Collections.sort(SourceDateList_county, pinyinComparator);
                    county_adapter = new LocationAdapter(mContext, type.equals("筛选地区"), SourceDateList_county, Aache_county_region_id);
                    listView_county.setAdapter(county_adapter);
                    set_County_OnItemClickListener();
                    view_DataList.add(view_county);
                    mViewPager_adapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(2);
                }
            } else {
                // No city chosen yet, so the pager moves to the city page.
                mViewPager.setCurrentItem(1);
            }
        } else {
            View view_province = getLayoutInflater().inflate(R.layout.location_listview, null);
            ListView listView_province = (ListView) view_province.findViewById(R.id.region_listview);
            view_DataList.add(view_province);
            mViewPager_adapter.notifyDataSetChanged();

            //省级处理
            SourceDateList_prince = addPrince_Data(provinceList);
            Collections.sort(SourceDateList_prince, pinyinComparator);
            // "default" is passed as the selected id because no earlier province is cached.
            province_adapter = new LocationAdapter(mContext, false, SourceDateList_prince, "default");
            listView_province.setAdapter(province_adapter);
        }

        //省级列表点击处理
        province_adapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Util.isFastDoubleClick guards against a quick second tap, which would add a
                // second city page.
                if (Util.isFastDoubleClick()) return;
                // With two pages only the city page is removed. With three pages the city and
                // county pages are both removed. Either way only the province page is left before
                // the new city page is appended.
                if (view_DataList.size() == 2) {
                    View view_city = view_DataList.get(1);
                    view_DataList.remove(view_city);
                }
                if (view_DataList.size() == 3) {
                    View view_city = view_DataList.get(1);
                    View view_county = view_DataList.get(2);
                    view_DataList.remove(view_city);
                    view_DataList.remove(view_county);
                }

                mViewPager_adapter.notifyDataSetChanged();
                region_id = SourceDateList_prince.get(position).getId();
                province_region = SourceDateList_prince.get(position).getName();
                city_region = "";
                county_region = "";
                province_radiobutton.setText(SourceDateList_prince.get(position).getName());
                city_radiobutton.setText("请选择");
                city_radiobutton.setChecked(true);
                county_radiobutton.setText("");

                // The lower-level keys are blanked so that a later setData does not restore a city
                // or county from a different province.
                aCache.put("province_region_id", region_id);
                aCache.put("select_city_region_id", "");
                aCache.put("county_region_id", "");
                aCache.put("province_name", province_region);
                aCache.put("city_name", "");
                aCache.put("county_name", "");
                // In "选择地区到市" and "筛选地区" a province alone is not a final answer, so confirm is
                // disabled until a city is picked. In "选择地区" confirm stays enabled.
                if (type.equals("选择地区到市") || type.equals("筛选地区")) {
                    isOk(false);
                    if (type.equals("筛选地区")) {
                        id.clear();
                        id.add(region_id);
                        showValue = province_region;
                    }
                } else {
                    isOk(true);
                }
                // The cities are cached under the province id. A hit builds the city page right
                // away. A miss requests Interface.county with city_id set to the province id, and
                // caches the response's "result" field under that id.
                String province_src = aCache.getAsString(region_id);
                if (province_src != null && province_src.length() > 0) {
                    CityModel city = new Gson().fromJson(province_src, CityModel.class);
                    if (cityData.size() > 0) {
                        cityData.clear();
                    }
                    if (SourceDateList_city.size() > 0) {
                        SourceDateList_city.clear();
                    }
                    for (int i = 0; i < city.getCitys().size(); i++) {
                        cityData.add(city.getCitys().get(i));
                    }
                    View view_city = getLayoutInflater().inflate(R.layout.location_listview, null);
                    SourceDateList_city = addCity_Data(cityData);
                    Collections.sort(SourceDateList_city, pinyinComparator);
                    ListView listView_city = (ListView) view_city.findViewById(R.id.region_listview);
                    city_adapter = new LocationAdapter(mContext, false, SourceDateList_city, "default");
                    listView_city.setAdapter(city_adapter);
                    set_City_OnItemClickListener();
                    view_DataList.add(view_city);
                    mViewPager_adapter.notifyDataSetChanged();
                    // Moves to the new city page. Its radio button was already checked above.
                    mViewPager.setCurrentItem(1);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("city_id", region_id);
                    new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String get_resultJSON = jsonObject.getString("result");
                                // Only the "result" member is cached, which is the same shape the
                                // cache-hit branch parses directly.
                                aCache.put(region_id, get_resultJSON);
                                CityModel city = new Gson().fromJson(get_resultJSON, CityModel.class);
                                if (cityData.size() > 0) {
                                    cityData.clear();
                                }
                                if (SourceDateList_city.size() > 0) {
                                    SourceDateList_city.clear();
                                }
                                for (int i = 0; i < city.getCitys().size(); i++) {
                                    cityData.add(city.getCitys().get(i));
                                }
                                View view_city = getLayoutInflater().inflate(R.layout.location_listview, null);
                                SourceDateList_city = addCity_Data(cityData);
                                Collections.sort(SourceDateList_city, pinyinComparator);
                                ListView listView_city = (ListView) view_city.findViewById(R.id.region_listview);
                                city_adapter = new LocationAdapter(mContext, false, SourceDateList_city, "default");
                                listView_city.setAdapter(city_adapter);
                                set_City_OnItemClickListener();
                                view_DataList.add(view_city);
                                mViewPager_adapter.notifyDataSetChanged();
                                mViewPager.setCurrentItem(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).Get(Interface.county, map);
                }
            }
        });
    }

    /**
     * Must be called after each new city_adapter is created, since the handler is attached to that
     * adapter instance.
     */
    private void set_City_OnItemClickListener() {
        //市级列表数据处理
        city_adapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A city click only replaces the county page and keeps the province and city
                // pages.
                if (view_DataList.size() == 3) {
                    View view_county = view_DataList.get(2);
                    view_DataList.remove(view_county);
                }

                mViewPager_adapter.notifyDataSetChanged();
                // cityID and region_id both take the city id. region_id may be replaced by a
                // county id later, while cityID keeps the city for callBack.
                cityID = SourceDateList_city.get(position).getId();
                region_id = SourceDateList_city.get(position).getId();
                city_region = SourceDateList_city.get(position).getName();
                county_region = "";
                city_radiobutton.setText(SourceDateList_city.get(position).getName());
                county_radiobutton.setText("请选择");
                county_radiobutton.setChecked(true);

                aCache.put("select_city_region_id", region_id);
                aCache.put("county_region_id", "");
                aCache.put("city_name", city_region);
                aCache.put("county_name", "");

                // Confirm is enabled at city level in every mode, since a city is an accepted
                // answer even for "选择地区到市".
                isOk(true);
                String city_src;
                if (type.equals("筛选地区")) {
                    id.clear();
                    id.add(region_id);
                    showValue = city_region;
                }
                // A city's child list is cached under the city id, in the same way as cities under
                // a province id.
                city_src = aCache.getAsString(region_id);
                if (city_src != null && city_src.length() > 0) {
                    CityModel city = new Gson().fromJson(city_src, CityModel.class);
                    if (countyData.size() > 0) {
                        countyData.clear();
                    }
                    if (SourceDateList_county.size() > 0) {
                        SourceDateList_county.clear();
                    }
                    for (int i = 0; i < city.getCitys().size(); i++) {
                        countyData.add(city.getCitys().get(i));
                    }
                    // A city with no counties is treated as the final level. select_city_region_id
                    // is cleared so the next setData leaves the county tab unchecked and loads no
                    // county page. The other modes report the city here, and dismiss() fires the
                    // dismiss listener, which reports for "选择地区".
                    if (countyData.size() == 0) {
                        aCache.put("select_city_region_id", "");
                        aCache.put("county_region_id", "");
                        aCache.put("city_name", city_region);
                        aCache.put("county_name", "");
                        if (type.equals("筛选地区")) {
                            call_back.callBack(id, province_region, cityID, showValue);
                        } else if (type.equals("选择地区到市")) {
                            call_back.RegionResult(region_id, province_region + " " + city_region + " " + county_region);
                        }
                        dismiss();
                    } else {
                        // The adapter's second argument is true only in "筛选地区", the one mode whose
                        // county click reads each row's isSelect value to collect several ids.
                        View view_county = getLayoutInflater().inflate(R.layout.location_listview, null);
                        SourceDateList_county = addCity_Data(countyData);
                        Collections.sort(SourceDateList_county, pinyinComparator);
                        ListView listView_county = (ListView) view_county.findViewById(R.id.region_listview);
                        if (type.equals("筛选地区")) {
                            county_adapter = new LocationAdapter(mContext, true, SourceDateList_county, "default");
                        } else {
                            county_adapter = new LocationAdapter(mContext, false, SourceDateList_county, "default");
                        }
                        listView_county.setAdapter(county_adapter);
                        set_County_OnItemClickListener();
                        view_DataList.add(view_county);
                        mViewPager_adapter.notifyDataSetChanged();
                        mViewPager.setCurrentItem(2);
                    }
                } else {
                    // Cache miss: the same Interface.county request as for cities, with city_id
                    // now set to the city id.
                    Map<String, String> map = new HashMap<>();
                    map.put("city_id", region_id);
                    new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String get_resultJSON = jsonObject.getString("result");
                                aCache.put(region_id, get_resultJSON);
                                CityModel city = new Gson().fromJson(get_resultJSON, CityModel.class);
                                if (countyData.size() > 0) {
                                    countyData.clear();
                                }
                                if (SourceDateList_county.size() > 0) {
                                    SourceDateList_county.clear();
                                }
                                for (int i = 0; i < city.getCitys().size(); i++) {
                                    countyData.add(city.getCitys().get(i));
                                }
                                // Same handling as the cache-hit branch: an empty county list
                                // finishes at city level, and otherwise a county page is built.
                                if (countyData.size() == 0) {
                                    aCache.put("select_city_region_id", "");
                                    aCache.put("county_region_id", "");
                                    aCache.put("city_name", city_region);
                                    aCache.put("county_name", "");
                                    if (type.equals("筛选地区")) {
                                        call_back.callBack(id, province_region, cityID, showValue);
                                    } else if (type.equals("选择地区到市")) {
                                        call_back.RegionResult(region_id, province_region + " " + city_region + " " + county_region);
                                    }
                                    dismiss();
                                } else {
                                    View view_county = getLayoutInflater().inflate(R.layout.location_listview, null);
                                    SourceDateList_county = addCity_Data(countyData);
                                    Collections.sort(SourceDateList_county, pinyinComparator);
                                    ListView listView_county = (ListView) view_county.findViewById(R.id.region_listview);
                                    if (type.equals("筛选地区")) {
                                        county_adapter = new LocationAdapter(mContext, true, SourceDateList_county, "default");
                                    } else {
                                        county_adapter = new LocationAdapter(mContext, false, SourceDateList_county, "default");
                                    }
                                    listView_county.setAdapter(county_adapter);
                                    set_County_OnItemClickListener();
                                    view_DataList.add(view_county);
                                    mViewPager_adapter.notifyDataSetChanged();
                                    mViewPager.setCurrentItem(2);
                                }
                            } catch (JSONException e) {
                                // A parse failure is only logged, so no county page appears and
                                // the dialog stays on the city page.
                                e.printStackTrace();
                            }
                        }
                    }).Get(Interface.county, map);
                }
            }
        });
    }

    /**
     * Must be re-attached to each new county_adapter. A county click records the county and then
     * either updates the multi-select summary or finishes.
     */
    private void set_County_OnItemClickListener() {
        //县级列表数据处理
        county_adapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                region_id = SourceDateList_county.get(position).getId();
                county_region = SourceDateList_county.get(position).getName();
                // The county is persisted before any reporting, so setData restores it on the next
                // open.
                aCache.put("county_name", county_region);
                aCache.put("county_region_id", region_id);
                // Rebuilds id and value from scratch from the rows whose isSelect is "1". For
                // example, three marked rows under city C give the label "3个区" and showValue "C
                // 3个区", and one marked row N gives "C N". With none marked the label reverts to
                // "请选择" and showValue keeps its old text.
                if (type.equals("筛选地区")) {
                    id.clear();
                    List<String> value = new ArrayList<>();
                    for (int i = 0; i < SourceDateList_county.size(); i++) {
                        if (SourceDateList_county.get(i).getIsSelect().equals("1")) {
                            id.add(SourceDateList_county.get(i).getId());
                            value.add(SourceDateList_county.get(i).getName());
                        }
                    }
                    //字符串处理
                    if (id.size() > 1) {
                        // The city's name is read from the city radio button text, which the city
                        // click set to city_region.
                        showValue = city_radiobutton.getText().toString() + " " + id.size() + "个区";
                        county_radiobutton.setText(String.valueOf(id.size() + "个区"));
                    } else {
                        if (id.size() > 0) {
                            showValue = city_radiobutton.getText().toString() + " " + value.get(0);
                            county_radiobutton.setText(String.valueOf(value.get(0)));
                        } else {
                            county_radiobutton.setText("请选择");
                        }
                    }
                } else if (type.equals("选择地区到市")) {
                    county_radiobutton.setText(county_region);
                    call_back.RegionResult(region_id, province_region + " " + city_region + " " + county_region);
                    dismiss();
                } else {
                    // "选择地区" only dismisses here, and the dismiss listener set in initView does
                    // the reporting.
                    dismiss();
                }
                isOk(true);
            }
        });
    }

    /**
     * Turns province beans into sortable rows holding name, id and an index letter. The letter is
     * the first character of the pinyin in upper case, for example "beijing" gives "B", and
     * anything outside A to Z gives "#". An empty pinyin string makes substring(0, 1) throw.
     */
    private List<SortModel> addPrince_Data(List<ProvinceModel.ResultBean> city) {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < city.size(); i++) {
            SortModel sortModel = new SortModel();
            //添加省级名称到bean模型里面
            sortModel.setName(city.get(i).getName());
            //添加省级id到bean模型里面
            sortModel.setId(city.get(i).getRegion_id());
            //汉字转拼音
            String pinyin = characterParser.getSelling(city.get(i).getName());
            // Any pinyin containing "zhongqing" is replaced with "chongqing", so that entry is
            // indexed under C.
            if (pinyin.contains("zhongqing")) {
                pinyin = "chongqing";
            }

            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * Same conversion as addPrince_Data for city or county beans, and it also marks every row
     * unselected with isSelect "0". The county click compares that value to "1".
     */
    private List<SortModel> addCity_Data(List<CityModel.citys> citys) {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < citys.size(); i++) {
            SortModel sortModel = new SortModel();
            //添加名称到bean模型里面
            sortModel.setName(citys.get(i).getName());
            //添加id到bean模型里面
            sortModel.setId(citys.get(i).getRegion_id());
            sortModel.setIsSelect("0");
            //汉字转拼音
            String pinyin = characterParser.getSelling(citys.get(i).getName());
            // Fixed replacements for pinyin containing these strings change the index letter to C,
            // B, T or Q instead of the one the converter's output would give.
            if (pinyin.contains("zhongqing")) {
                pinyin = "chongqing";
            } else if (pinyin.contains("zuoshanxian")) {
                pinyin = "bishanxian";
            } else if (pinyin.contains("zuonanxian")) {
                pinyin = "tongnanxian";
            } else if (pinyin.contains("zuojiangqu")) {
                pinyin = "qijiangqu";
            }
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * Switches the confirm button between enabled, with a green background and a click handler,
     * and disabled, with a gray background and no handler. Each enabling call installs a new
     * handler that replaces the old one.
     */
    private void isOk(boolean s) {
        if (s) {
            tv_ok.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On confirm, "筛选地区" sends the id list and "选择地区到市" sends RegionResult. "选择地区"
                    // sends nothing here because dismiss() triggers the dismiss listener, which
                    // reports.
                    if (type.equals("筛选地区")) {
                        call_back.callBack(id, province_region, cityID, showValue);
                    } else {
                        if (type.equals("选择地区到市")) {
                            call_back.RegionResult(region_id, province_region + " " + city_region + " " + county_region);
                        }
                    }
                    dismiss();
                }
            });
        } else {
            tv_ok.setBackgroundResource(R.drawable.gray_radius_20dp);
            tv_ok.setOnClickListener(null);
        }
    }

    /**
     * callBack carries the "筛选地区" result: the id list, the province name, cityID and showValue.
     * RegionResult carries region_id and the space-joined province, city and county names for the
     * other two modes.
     */
    public interface SelectRegionListener {
        void callBack(List<String> id, String province, String city, String value);

        void RegionResult(String regionId, String address);
    }
}

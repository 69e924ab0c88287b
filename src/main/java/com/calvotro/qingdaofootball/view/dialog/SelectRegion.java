/*
 * Bottom dialog for choosing regions, in single-select mode (String id constructor,
 * SelectRegionCallback) or multi-select mode (list constructor, SelectRegionListCallback). The
 * mode is chosen everywhere by whether Util.isNull reports selectRegionID as unset. Region JSON
 * comes from the ACache key "countyList" or, when that is unset, from Interface.county with
 * city_id "165", and is cached on success. bindRegionData turns it into regionData, marks the
 * initial selection and attaches the adapter. Row taps change the "is_selected" flags and refresh
 * the list, and the tv_ok button gathers the selected rows, calls the callback for the active
 * mode, and dismisses.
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

import androidx.recyclerview.widget.LinearLayoutManager;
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

public class SelectRegion extends Dialog implements View.OnClickListener  {
    SelectRegionCallback selectRegionCallback;
    SelectRegionListCallback selectRegionListCallback;
    Context mContext;
    ACache mACache;
    RecyclerView regionRecyclerView;
    CommonAdapter regionAdapter ;
    /**
     * One map per row with the keys "region_name", "region_id" and "is_selected", the last always
     * the string "1" or "0". It is shared by the adapter, the tap handler and the OK handler.
     */
    List<Map<String, String>> regionData = new ArrayList<>() ;
    /**
     * Stays an empty list in single-select mode, so the multi-select marking loop finds nothing to
     * mark there.
     */
    List<String> selectRegionIDList=new ArrayList<>();
    /**
     * Left null by the list constructor. If the single-select constructor is given a value that
     * Util.isNull treats as unset, every mode check takes the multi-select branches, which report
     * to selectRegionListCallback instead.
     */
    String selectRegionID;

    public SelectRegion(Context context, String selectRegionID, SelectRegionCallback selectRegionCallback) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.selectRegionID = selectRegionID;
        this.selectRegionCallback = selectRegionCallback;
        initView();
    }

    public SelectRegion(Context context, List<String> selectRegionIDList, SelectRegionListCallback selectRegionCallback) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.selectRegionIDList = selectRegionIDList;
        this.selectRegionListCallback = selectRegionCallback;
        initView();
    }

    public interface SelectRegionCallback {
        void onResult(String regionId, String regionName);
    }
    public interface SelectRegionListCallback {
        void onResult(List<String> regionIDList, String regionNames);
    }
    private void initView() {
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.bottom_location_dialog_layout, null);
        TextView tv_ok = mContentView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        ((ImageView) mContentView.findViewById(R.id.delete_logo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // In the network path bindRegionData runs later, inside the callback. It looks up its
        // views through mContentView itself, so it does not depend on setContentView having run
        // first.
        initRegionData(mContentView);
        setContentView(mContentView);
        Window window = getWindow();
        if(window != null ) {
            int mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = mScreenWidth;
            window.setAttributes(lp);
        }
    }
    private void  initRegionData(View mContentView){
        mACache = ACache.get(mContext);
        // Holds the raw response JSON of an earlier fetch, so the request is skipped once any
        // fetch has succeeded.
        String countyList = mACache.getAsString("countyList");
        if (!Util.isNull(countyList)) {
            bindRegionData(countyList,mContentView) ;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("city_id", "165");
            new NetWorkUtils(mContext).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String json) {
                    // The unparsed JSON is cached before binding, so later dialogs reuse it
                    // through the branch above.
                    mACache.put("countyList", json);
                    bindRegionData(json,mContentView) ;
                }
            }).Get(Interface.county, params);
        }
    }
    private void bindRegionData(String json ,View mContentView){
        CityListModel cityListModel = new Gson().fromJson(json, CityListModel.class);
        // "whole city" entry, using the city id itself as its region id
        CityListModel.ResultDTO.City newCountyListModel = new CityListModel.ResultDTO.City();
        newCountyListModel.setRegion_id("165");
        newCountyListModel.setName("全市") ;

        List<CityListModel.ResultDTO.City> citys = cityListModel.getResult().getCitys();
        // Prepended at index 0 of the parsed city list, ahead of the server's entries.
        citys.add(0 , newCountyListModel ) ;

        // Every row starts unselected, and the loops below set the initial selection.
        for (int i = 0; i < cityListModel.getResult().getCitys().size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("region_name", cityListModel.getResult().getCitys().get(i).getName());
            map.put("region_id", cityListModel.getResult().getCitys().get(i).getRegion_id());
            map.put("is_selected", "0");
            regionData.add(map);
        }
        // Single-select marks only the first row whose id matches. Multi-select marks every row
        // whose id appears anywhere in selectRegionIDList, so ids not in the list are ignored and
        // duplicates mark the same row again. For example, the list ["165"] marks only the
        // prepended entry.
        if(!Util.isNull(selectRegionID)){
            for (int j = 0; j < regionData.size(); j++) {
                if(selectRegionID.equals(regionData.get(j).get("region_id"))){
                    regionData.get(j).put("is_selected","1");
                    break;
                }
            }
        }else{
            for(int j= 0 ; j < regionData.size() ; j++){
                for(int z=0  ;z < selectRegionIDList.size() ; z++){
                    if( regionData.get(j).get("region_id").equals(selectRegionIDList.get(z))){
                        regionData.get(j).put("is_selected","1");
                    }
                }
            }
        }
        regionRecyclerView = mContentView.findViewById(R.id.regionRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        regionRecyclerView.setLayoutManager(manager);
        regionAdapter = new CommonAdapter<Map<String, String>>(mContext, R.layout.select_bottom_region_item, regionData) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> regionBeans, int position) {
                TextView regionName = holder.getView(R.id.region_name);
                regionName.setText(regionBeans.get("region_name"));
                ImageView img_select =  holder.getView(R.id.img_select);
                // The flag is compared as a string, so only the exact value "1" counts as
                // selected.
                if (regionBeans.get("is_selected").equals("1")) {
                    img_select.setVisibility(View.VISIBLE);
                    regionName.getPaint().setFakeBoldText(true);
                } else {
                    img_select.setVisibility(View.GONE);
                    regionName.getPaint().setFakeBoldText(false);
                }
            }
        };
        regionRecyclerView.setAdapter(regionAdapter);
        regionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Multi-select mode: tapping a normal row clears the "165" row and toggles the
                // tapped one. For example, with A and B selected, tapping A leaves only B. Tapping
                // the "165" row clears every row and selects only that one.
                if (Util.isNull(selectRegionID)) {
                    // multi-select: the whole-city entry excludes all others
                    if (!regionData.get(position).get("region_id").equals("165")) {
                        for(int i=0 ;i< regionData.size();i++){
                            if(regionData.get(i).get("region_id").equals("165")){
                                regionData.get(i).put("is_selected", "0");
                                break;
                            }
                        }
                        if(regionData.get(position).get("is_selected").equals("1")){
                            regionData.get(position).put("is_selected", "0");
                        }else{
                            regionData.get(position).put("is_selected", "1");
                        }
                    }else{
                        for(int i=0 ;i< regionData.size();i++){
                            regionData.get(i).put("is_selected", "0");
                        }
                        regionData.get(position).put("is_selected", "1");
                    }

                    // Ensures at least one row stays selected. For example, if only A is selected
                    // and A is tapped, nothing is left, so row 0 is selected instead.
                    boolean isOneSelect = false ;
                    for(int j=0 ; j<regionData.size() ;j++){
                        if(regionData.get(j).get("is_selected").equals("1")){
                            isOneSelect =true ;
                            break;
                        }
                    }
                    if(!isOneSelect){
                        regionData.get(0).put("is_selected", "1");
                    }

                } else {
                    // Single-select mode: every row is cleared and only the tapped row is set, so
                    // tapping the current row leaves it selected.
                    for (int i = 0; i < regionData.size(); i++) {
                        regionData.get(i).put("is_selected", "0");
                    }
                    regionData.get(position).put("is_selected", "1");
                }
                // A full refresh is used because one tap can change the flags of many rows.
                regionAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Scrolls to the first selected row so the initial choice is visible when the dialog
        // opens.
        for (int i = 0; i < regionData.size(); i++) {
            if (regionData.get(i).get("is_selected").equals("1")) {
                regionRecyclerView.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ok ){
            String region_id = "" ;
            String region_name = "" ;
            // Single-select reports the first selected row. If none is marked, both values stay
            // empty strings.
            if (!Util.isNull(selectRegionID)) {
                for (int i = 0; i < regionData.size(); i++) {
                    if ( regionData.get(i).get("is_selected").equals("1") ) {
                        region_id = regionData.get(i).get("region_id") ;
                        region_name = regionData.get(i).get("region_name") ;
                        break;
                    }
                }
                selectRegionCallback.onResult(region_id ,region_name);
            } else {
                List<String> regionIDList = new ArrayList<>() ;
                List<String> regionNamesList = new ArrayList<>() ;
                for (int i = 0; i < regionData.size(); i++) {
                    if ( regionData.get(i).get("is_selected").equals("1") ) {
                        regionIDList.add(regionData.get(i).get("region_id")) ;
                        regionNamesList.add(regionData.get(i).get("region_name")) ;
                    }
                }

                // No selection gives an empty string and one selection gives just that name.
                // Several selections give the first name, a space, the count, then the fixed
                // suffix. For example, names [X, Y, Z] give "X 3" followed by the suffix.
                String  regionNames  = "" ;
                if(regionNamesList.size()>0){
                    if(regionNamesList.size()==1){
                        regionNames = regionNamesList.get(0) ;
                    }else{
                        regionNames = regionNamesList.get(0)+" "+regionNamesList.size()+"个地区" ;
                    }
                }
                selectRegionListCallback.onResult(regionIDList ,regionNames );
            }
            // Closes only after the callback has been called, and only for the tv_ok button.
            dismiss();
        }
    }
}

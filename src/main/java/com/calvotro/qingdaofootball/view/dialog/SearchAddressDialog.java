/*
 * Shows a bottom dialog that runs an AMap POI keyword search within one city as the user types.
 * Results are paged ten at a time through a load-more footer, and the chosen place is reported
 * through CommentDetailDialogLister before the dialog closes. Text edits reset the search to page
 * 0; load-more raises currentPage and searches again with the same text. The async listener in
 * searchQuery discards replies whose page or keyword no longer match the current state. searchData
 * and searchContent are shared by reference with the adapter, so they are changed in place and
 * followed by notifyDataSetChanged.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.adapter.SearchAddressAdapter;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAddressDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private CommentDetailDialogLister callBack;
    private RecyclerView mRecyclerView;
    private EditText ed_search;
    private String cityCode;
    /**
     * The page being requested, starting at 0. It rises with each load-more, resets to 0 on new
     * text, and drops back by one when a later page fails.
     */
    private int currentPage = 0;
    /**
     * Holds one map per POI, with string values under province, city, area, latitude, longitude,
     * title and address_detail. It is appended across pages and cleared on page 0 or when the text
     * is emptied.
     */
    private List<Map<String, String>> searchData = new ArrayList<>();
    /**
     * Holds at most one entry: the latest non-empty keyword, which the adapter receives along with
     * the results.
     */
    private List<String> searchContent = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private SearchAddressAdapter searchAddressAdapter;

    /**
     * cityCode limits every query to that city. The callback is called on an item click and is
     * used without a null check.
     */
    public SearchAddressDialog(Context context, String cityCode, CommentDetailDialogLister commentDetailDialogLister) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        this.cityCode = cityCode;
        this.callBack = commentDetailDialogLister;
        initView();

    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_search_address_dialog_layout, null);
        setContentView(view);
        ed_search = (EditText) view.findViewById(R.id.ed_search);
        Util.setEditTextInputSpace(ed_search, 20);
        ed_search.setFocusable(true);
        ed_search.setFocusableInTouchMode(true);
        ed_search.requestFocus();
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While there is text, it is drawn in fake bold. When the text is cleared, the
                // results are emptied and the page is reset, so the list never shows places for a
                // query that is no longer in the box.
                if (ed_search.getText().toString().length() > 0) {
                    ed_search.getPaint().setFakeBoldText(true);

                } else {
                    ed_search.getPaint().setFakeBoldText(false);

                    if (searchData.size() > 0) {
                        currentPage = 0;
                        searchData.clear();
                        searchAddressAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit starts a fresh page-0 search. Replies from earlier
                // keystrokes are dropped by the keyword check in searchQuery.
                if (ed_search.getText().toString().length() > 0) {
                    currentPage = 0;
                    searchContent.clear();
                    searchContent.add(ed_search.getText().toString());
                    searchQuery(ed_search.getText().toString());
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh is turned off, so only the footer's load-more is used. searchQuery
        // switches load-more on or off according to how many results a page returned.
        smartRefreshLayout.setEnableRefresh(false);

        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(mContext));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                currentPage = currentPage + 1;
                searchQuery(ed_search.getText().toString());
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        searchAddressAdapter = new SearchAddressAdapter(mContext, searchContent, searchData);
        searchAddressAdapter.setOnItemClickListener(new SearchAddressAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                // The values come straight from the tapped entry's map. latitude and longitude
                // were stored as concatenated strings, so they are parsed back to double here to
                // build the LatLng.
                callBack.onCallBack(searchData.get(position).get("province"), searchData.get(position).get("city"), searchData.get(position).get("area")
                        , searchData.get(position).get("title"), searchData.get(position).get("address_detail")
                        , new LatLng(Double.parseDouble(searchData.get(position).get("latitude")), Double.parseDouble(searchData.get(position).get("longitude"))));
                dismiss();
            }
        });
        mRecyclerView.setAdapter(searchAddressAdapter);
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mContext.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
        showSoft();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * page and keyword are captured when the call is made, so the listener can tell whether its
     * reply is still current. For example, page 0 returns 10 places, so load-more stays on.
     * Load-more then requests page 1, which returns 4; those are appended to make 14, and
     * load-more turns off because 4 is less than 10.
     */
    protected void searchQuery(String searchContent) {
        PoiSearch.Query query = null;
        try {
            query = new PoiSearch.Query(searchContent, "", cityCode);
            query.setPageSize(10);// 设置每页最多返回多少条poiitem
            query.setPageNum(currentPage);// 设置查询页码
            final int page = currentPage;
            final String keyword = searchContent;
            PoiSearch poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int code) {
                    // The reply is stale because a newer keyword or page has replaced this
                    // request. For load-more requests the footer is still finished, so its spinner
                    // stops.
                    if (page != currentPage || !keyword.equals(ed_search.getText().toString())) {
                        if (page > 0) {
                            smartRefreshLayout.finishLoadMore();
                        }
                        return;
                    }
                    if (code == 1000) {//成功
                        // A page-0 reply replaces earlier results, while any later page is
                        // appended to them.
                        if (currentPage == 0) {
                            searchData.clear();
                        }
                        // A page with fewer than 10 results means there are no more. A page of
                        // exactly 10 keeps load-more on, even if the next page turns out to be
                        // empty.
                        if (poiResult.getPois().size() < 10) {
                            smartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);

                        }
                        for (int i = 0; i < poiResult.getPois().size(); i++) {
                            Map<String, String> keyVal = new HashMap<>();
                            keyVal.put("province", poiResult.getPois().get(i).getProvinceName() + "");
                            keyVal.put("city", poiResult.getPois().get(i).getCityName() + "");
                            keyVal.put("area", poiResult.getPois().get(i).getAdName() + "");
                            keyVal.put("latitude", poiResult.getPois().get(i).getLatLonPoint().getLatitude() + "");
                            keyVal.put("longitude", poiResult.getPois().get(i).getLatLonPoint().getLongitude() + "");
                            keyVal.put("title", poiResult.getPois().get(i).getTitle());
                            keyVal.put("address_detail", poiResult.getPois().get(i).getSnippet());
                            searchData.add(keyVal);
                        }
                        smartRefreshLayout.finishLoadMore();
                        searchAddressAdapter.notifyDataSetChanged();
                    } else {
                        // After a failed later page, currentPage goes back by one so the next
                        // load-more retries that same page. A failure on page 0 leaves the page at
                        // 0 and the list unchanged.
                        if (page > 0) {
                            currentPage = page - 1;
                        }
                        smartRefreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();//开始搜索
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * show keyboard
     */
    private void showSoft() {
        // The keyboard toggle is posted 200 ms later on the calling thread's looper. This is
        // needed because showSoft runs from the constructor, before the dialog is on screen.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) ed_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }

    /**
     * Receives the chosen place's province, city, area, title, address text and coordinates, in
     * that order.
     */
    public interface CommentDetailDialogLister {
        void onCallBack(String province, String city, String area, String title, String address_detail, LatLng location);
    }
}

/*
 * Sends the box text as "q" to the live list endpoint and replaces the result rows with the
 * reply's data. Tapping a result opens MatchDetailsActivity for that live entry, and back hides
 * the keyboard and closes the screen.
 */
package com.calvotro.qingdaofootball.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.adapter.HotLiveListAdapter;
import com.calvotro.qingdaofootball.live.adapter.SearchLiveDetailAdapter;
import com.calvotro.qingdaofootball.live.model.SearchLiveDetailModel;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result screen: searches live entries when the keyboard's search action is pressed, or at once
 * for the word passed as "searchContent", not while typing.
 */
public class SearchLiveDetailActivity extends BaseActivity implements View.OnClickListener {

    ImageView back;
    EditText searchEditText;
    RecyclerView recyclerView;
    SearchLiveDetailAdapter searchLiveDetailAdapter;
    /**
     * Backs the adapter. Each search clears it and fills it again, so only the latest reply's rows
     * are shown.
     */
    List<SearchLiveDetailModel.ResultDTO.DataDTO> dataDTOList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_live_detail);
        initView();
        // A hint or history word tapped in SearchLiveActivity arrives as "searchContent".
        if (!Util.isNull(getIntent().getStringExtra("searchContent"))) {
            searchEditText.setText(getIntent().getStringExtra("searchContent"));
            getLivesList();
        }
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        searchEditText = findViewById(R.id.searchEditText);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //当输入框中有字符串改变的时候
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text shows bold while the box is non-empty and normal when it is empty.
                if (searchEditText.getText().toString().length() > 0) {
                    searchEditText.getPaint().setFakeBoldText(true);
                } else {
                    searchEditText.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Pressing search again runs a new query with the current text. The action is
                    // consumed in both branches.
                    if (searchEditText.getText().toString().length() > 0) {
                        getLivesList();
                    } else {
                        ToastUtil.showToast(SearchLiveDetailActivity.this, "请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchLiveDetailAdapter = new SearchLiveDetailAdapter(this, dataDTOList);
        // The listener type comes from HotLiveListAdapter, and the position it reports indexes
        // dataDTOList.
        searchLiveDetailAdapter.setOnItemClickListener(new HotLiveListAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(SearchLiveDetailActivity.this, MatchDetailsActivity.class);
                // The live entry is picked by live_id, and match_id is always passed as "0".
                intent.putExtra("match_id", "0");
                intent.putExtra("live_id", String.valueOf(dataDTOList.get(position).getId()));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(searchLiveDetailAdapter);
    }

    private void getLivesList() {
        Map<String, String> map = new HashMap<>();
        // The text is sent as typed. This box has no filter, so it may contain spaces.
        map.put("q", searchEditText.getText().toString());
        // Unlike the hint and history requests, this one shows the loading indicator.
        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                SearchLiveDetailModel searchLiveDetailModel = new Gson().fromJson(result, SearchLiveDetailModel.class);
                dataDTOList.clear();
                dataDTOList.addAll(searchLiveDetailModel.getResult().getData());
                searchLiveDetailAdapter.notifyDataSetChanged();
            }
        }).Get(Interface.lives_list, map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Util.hideSoftKeyboard(this);
                finish();
                break;
        }
    }
}

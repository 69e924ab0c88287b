/*
 * Runs the first search screen for live content. With an empty box the list shows the user's
 * keyword history from the server, at most three rows at first, and look_history can expand or
 * clear it. While text is present the list shows server suggestions instead. Each edit goes
 * through searchRunnableHelper, which waits 500 ms after the last change before it asks for hints
 * or reloads history. The look_history label text also serves as state: the "view all" text means
 * only the first three entries are shown, and the "clear all" text means every entry is. Tapping
 * any row opens SearchLiveDetailActivity with that row's word.
 */
package com.calvotro.qingdaofootball.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.calvotro.qingdaofootball.info.model.SearchHintModel;
import com.calvotro.qingdaofootball.info.model.SearchHistoryModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLiveActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_cancel, look_history;
    EditText searchEditText;
    RecyclerView recyclerView;
    /**
     * Holds the last fetched history list, which may be longer than what searchData shows;
     * deleteHistory and the expand action read and change it.
     */
    SearchHistoryModel model;
    CommonAdapter<String> searchAdapter;
    /**
     * Every loader clears and refills this list in place and then calls notifyDataSetChanged, so
     * the adapter sees the change.
     */
    List<String> searchData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_search_layout);
        initView();
        searchHistory();
    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        searchEditText = findViewById(R.id.searchEditText);
        //不允许输入空格
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Spaces are stripped from any insertion. Returning null keeps input without
                // spaces as entered.
                String input = source.subSequence(start, end).toString();
                // For example, pasting "foot ball" inserts "football".
                if (input.contains(" "))
                    return input.replace(" ", "");
                else
                    return null;
            }
        };
        // setFilters replaces any filters set before, so this space filter is the only one on the
        // box.
        searchEditText.setFilters(new InputFilter[]{inputFilter});
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //当输入框中有字符串改变的时候
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchEditText.getText().toString().length() > 0) {
                    searchEditText.getPaint().setFakeBoldText(true);
                } else {
                    searchEditText.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, deletions included, restarts the 500 ms timer. The field initializer
                // has already built searchRunnableHelper before onCreate runs, so it is set when
                // this fires.
                searchRunnableHelper.pushKeyWord();
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only warns on empty input and does nothing else. It returns true
                // in both cases to consume the action, so results open only by tapping a row.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEditText.getText().toString().length() <= 0) {
                        ToastUtil.showToast(SearchLiveActivity.this, "请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new CommonAdapter<String>(this, R.layout.item_search_history, searchData) {
            @Override
            protected void convert(ViewHolder holder, final String dataBean, int position) {
                TextView content = holder.getView(R.id.content);
                content.setText(dataBean);
                ImageView delete = holder.getView(R.id.delete);
                // The tag keeps the bind-time position for the click handler, and deleteHistory
                // uses it as an index into both model's list and searchData.
                delete.setTag(position);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        deleteHistory(dataBean, index);
                    }
                });
                // This is checked at bind time. Suggestion rows get a search icon and no delete
                // button; history rows get the history icon and a delete button. Each loader's
                // notifyDataSetChanged rebinds rows, so they follow the current text.
                if (searchEditText.getText().toString().length() > 0) {
                    delete.setVisibility(View.GONE);
                    content.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.green_china_icon_search, 0, 0, 0);
                } else {
                    delete.setVisibility(View.VISIBLE);
                    content.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.search_history_image, 0, 0, 0);
                }
            }
        };

        searchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(SearchLiveActivity.this, SearchLiveDetailActivity.class);
                // Hint and history rows both pass the row's plain text as the search word.
                intent.putExtra("searchContent", searchData.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(searchAdapter);

        look_history = findViewById(R.id.look_history);
        look_history.setOnClickListener(this);
    }

    /**
     * Fetches history with no loading indicator. With 5 entries, searchData gets entries 0 to 2
     * and the label reads "view all". With 2 entries, both show and the label reads "clear all".
     * With 0 entries, look_history visibility is left as it was.
     */
    private void searchHistory() {
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                model = gson.fromJson(result, SearchHistoryModel.class);
                if (searchData.size() > 0) {
                    searchData.clear();
                }
                for (int i = 0; i < model.getResult().size(); i++) {
                    if (i < 3) {
                        searchData.add(model.getResult().get(i));
                    }
                }
                if (model.getResult().size() > 0) {
                    look_history.setVisibility(View.VISIBLE);
                    if (model.getResult().size() > 3) {
                        look_history.setText("查看全部历史记录");
                    } else {
                        look_history.setText("清除全部历史记录");
                    }
                }
                searchAdapter.notifyDataSetChanged();
            }
        }).Get(Interface.search_keyword);
    }

    /**
     * Sends "term" only when it is non-blank. The debouncer calls this with target_type "10".
     */
    private void searchHint(String target_type, String term) {
        Map<String, String> map = new HashMap<>();
        map.put("target_type", target_type);
        if (term != null && term.trim().length() > 0) {
            map.put("term", term);
        }
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SearchHintModel hintModel = gson.fromJson(result, SearchHintModel.class);
                // If the box was emptied before this reply arrived, the reply is dropped so it
                // cannot overwrite the history that the empty-text path reloads.
                if (searchEditText.getText().toString().length() == 0) {
                    return;
                }
                if (searchData.size() > 0) {
                    searchData.clear();
                }
                for (int i = 0; i < hintModel.getResult().size(); i++) {
                    searchData.add(hintModel.getResult().get(i));
                }
                searchAdapter.notifyDataSetChanged();
                // Hiding look_history keeps the expand and clear action away from a suggestion
                // list.
                look_history.setVisibility(View.GONE);
            }
        }).Get(Interface.search_hint, map);
    }

    /**
     * An index of -1 selects clear-all: no keyword parameter is sent, and the whole list is
     * emptied locally. The delete goes out as a POST carrying "_method" DELETE.
     */
    private void deleteHistory(final String keyword, final int index) {
        Map<String, String> map = new HashMap<>();
        map.put("_method", "DELETE");
        // Leaving out "keyword" is what makes the request clear everything.
        if (index >= 0) {
            map.put("keyword", keyword);
        }
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                if (index >= 0) {
                    model.getResult().remove(index);
                    // Under the "clear all" label every entry is shown, so the same index fits
                    // both lists. Otherwise searchData is a three-item slice and is rebuilt. For
                    // example, with 5 entries and index 1 deleted, model keeps 4 entries, rows 0,
                    // 2 and 3 show, and the label stays "view all" because 4 > 3.
                    if (look_history.getText().toString().equals("清除全部历史记录")) {
                        searchData.remove(index);
                    } else {
                        searchData.clear();
                        for (int i = 0; i < model.getResult().size(); i++) {
                            if (i < 3) {
                                searchData.add(model.getResult().get(i));
                            }
                        }
                    }
                    if (searchData.size() > 0) {
                        look_history.setVisibility(View.VISIBLE);
                        if (model.getResult().size() > 3) {
                            look_history.setText("查看全部历史记录");
                        } else {
                            look_history.setText("清除全部历史记录");
                        }
                    } else {
                        look_history.setVisibility(View.GONE);
                    }
                } else {
                    // A clear-all empties only searchData. model is left as it was.
                    searchData.clear();
                    look_history.setVisibility(View.GONE);
                }
                searchAdapter.notifyDataSetChanged();
            }
        }).Post(Interface.search_keyword, map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_history:
                // The label decides the action. The "clear all" text clears every entry; otherwise
                // the full list replaces the three-item view and the label switches, so the next
                // tap clears.
                if (look_history.getText().toString().equals("清除全部历史记录")) {
                    // The "clear" keyword is never sent, because index -1 leaves the keyword
                    // parameter out.
                    deleteHistory("clear", -1);
                } else {
                    Util.hideSoftKeyboard(this);
                    look_history.setText("清除全部历史记录");
                    if (searchData.size() > 0) {
                        searchData.clear();
                    }
                    for (int i = 0; i < model.getResult().size(); i++) {
                        searchData.add(model.getResult().get(i));
                    }
                    searchAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_cancel:
                Util.hideSoftKeyboard(this);
                finish();
                break;
        }
    }

    /**
     * Debounces typing. It posts itself, so removeCallbacks(this) cancels a pending run before a
     * new one is scheduled. The no-argument Handler uses the Looper of the thread that builds the
     * activity.
     */
    private class SearchRunnableHelper implements Runnable {
        Handler handler = new Handler();
        private Runnable runnable = null;

        private SearchRunnableHelper(Runnable runnable) {
            this.runnable = runnable;
        }

        private void pushKeyWord() {
            handler.removeCallbacks(this);
            // For example, keys at 0, 100 and 200 ms give a single run at 700 ms.
            handler.postDelayed(this, 500);
        }

        @Override
        public void run() {
            runnable.run();
        }
    }

    /**
     * After the pause, non-empty text asks for hints. Empty text reloads history, which brings
     * back the three-item view and look_history.
     */
    SearchRunnableHelper searchRunnableHelper = new SearchRunnableHelper(new Runnable() {
        @Override
        public void run() {
            if (searchEditText.getText().toString().length() > 0) {
                searchHint("10", searchEditText.getText().toString());
            } else {
                searchHistory();
            }
        }
    });
}

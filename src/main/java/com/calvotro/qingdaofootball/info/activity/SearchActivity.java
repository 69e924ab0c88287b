/*
 * Runs the search entry screen, where one list shows either the user's search history from the
 * server or server hints for the typed text, depending on whether the field is empty. Each edit is
 * debounced by SearchRunnableHelper, which after 500 ms of quiet calls searchHint when there is
 * text and searchHistory when there is not. Every request refills the shared searchData list in
 * place and then notifies searchAdapter. The full history is kept in model, and searchData shows
 * only part of it until it is expanded. The text of look_history acts as state: it decides whether
 * a tap expands the list or clears it, and deleteHistory reads it too. Submitting a keyword or
 * tapping a row opens SearchDetailActivity with the text in the "searchContent" extra.
 */
package com.calvotro.qingdaofootball.info.activity;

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

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    ImageView back;
    EditText searchEditText;
    RecyclerView recyclerView;
    CommonAdapter<String> searchAdapter;
    /**
     * The adapter was built over this list object, so updates must change it in place and not
     * assign a new list.
     */
    List<String> searchData = new ArrayList<>();
    /**
     * Holds the last full history reply, so rows past the first three exist only here until the
     * list is expanded.
     */
    SearchHistoryModel model;
    /**
     * Its text is read back as state, by onClick to choose expanding or clearing and by
     * deleteHistory to choose how to update the rows.
     */
    TextView look_history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        // Runs after initView because its callback writes to look_history and searchAdapter.
        searchHistory();
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        searchEditText = findViewById(R.id.searchEditText);
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Spaces are stripped from any insertion; returning null keeps input without
                // spaces unchanged.
                String input = source.subSequence(start, end).toString();
                if (input.contains(" ")) { return input.replace(" ", ""); }
                return null;
            }
        };
        searchEditText.setFilters(new InputFilter[]{filter});
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the filter's space removal, reschedules the lookup, so
                // typing "abc" within 500 ms sends one request for "abc".
                searchRunnableHelper.pushKeyWord();
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEditText.getText().toString().length() > 0) {
                        Intent intent = new Intent(SearchActivity.this,SearchDetailActivity.class);
                        intent.putExtra("searchContent",searchEditText.getText().toString());
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(SearchActivity.this,"请输入搜索内容");
                    }
                    // Returning true for the search action in both branches means the editor does
                    // not go on to run its default action; other actions return false and are left
                    // to it.
                    return true;
                }
                return false;
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new CommonAdapter<String>(SearchActivity.this, R.layout.item_search_history, searchData) {
            @Override
            protected void convert(ViewHolder holder, final String dataBean, final int position) {

                final TextView contentView = holder.getView(R.id.content);
                contentView.setText(dataBean);

                ImageView deleteView = holder.getView(R.id.delete);
                // The bound position is also an index into model.getResult(), because in history
                // mode searchData is always a leading slice of that list in the same order.
                deleteView.setTag(position);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int)v.getTag();
                        deleteHistory(dataBean,tag);
                    }
                });

                // The style comes from the live field text, not from the row data: with text the
                // rows are hints, shown with a search icon and no delete button, and when empty
                // they are history rows that can be deleted.
                if (searchEditText.getText().toString().length()>0) {
                    deleteView.setVisibility(View.GONE);
                    contentView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.green_china_icon_search,0,0,0);
                } else {
                    deleteView.setVisibility(View.VISIBLE);
                    contentView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.search_history_image,0,0,0);
                }

            }
        };
        // Hint rows and history rows both open the detail screen with the row text as the keyword.
        searchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(SearchActivity.this,SearchDetailActivity.class);
                intent.putExtra("searchContent",searchData.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(searchAdapter);

        look_history =findViewById(R.id.look_history);
        look_history.setOnClickListener(this);
    }

    /**
     * Loads history without a loading indicator. With 5 entries it shows entries 0 to 2 with the
     * view-all label, and with 2 entries it shows both with the clear-all label.
     */
    private void searchHistory() {
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                model = gson.fromJson(s, SearchHistoryModel.class);
                if (searchData.size()>0) {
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
     * The term is sent only when it is not blank, and the whole reply replaces the list with no
     * cap on its size.
     */
    private void searchHint(String target_type, String term) {
        Map<String, String> params = new HashMap<>();
        params.put("target_type", target_type);
        if (term != null && term.trim().length() > 0) {
            params.put("term", term);
        }
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                SearchHintModel model = gson.fromJson(s, SearchHintModel.class);
                // An empty field lists history, so a hint reply that arrives late is ignored.
                if (searchEditText.getText().toString().length() == 0) {
                    return;
                }
                if (searchData.size()>0) {
                    searchData.clear();
                }
                for (int i=0; i< model.getResult().size(); i++) {
                    searchData.add(model.getResult().get(i));
                }
                searchAdapter.notifyDataSetChanged();
                // The label is hidden because it only applies to history rows.
                look_history.setVisibility(View.GONE);
            }
        }).Get(Interface.search_hint, params);
    }

    /**
     * Debounces edits: each pushKeyWord cancels any pending post of this helper and posts it again
     * 500 ms later, so the wrapped task runs once, after the last edit in a burst.
     */
    private class SearchRunnableHelper implements Runnable {
        /**
         * Handler() binds to the looper of the thread that builds the activity, which is the main
         * thread, so the task may touch views.
         */
        Handler handler = new Handler();
        private Runnable runnable = null;

        private SearchRunnableHelper(Runnable task) {
            this.runnable = task;
        }

        private void pushKeyWord() {
            // removeCallbacks matches only because the helper posts itself and not the wrapped
            // task.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 500);
        }

        @Override
        public void run() {
            runnable.run();
        }
    }

    /**
     * Built when the activity object is constructed, before onCreate, but its task reads
     * searchEditText only when it runs, after initView has set it.
     */
    SearchRunnableHelper searchRunnableHelper = new SearchRunnableHelper(new Runnable() {
        @Override
        public void run() {
            // For example, "ab" asks for hints for "ab", while clearing the field reloads the
            // history.
            if (searchEditText.getText().toString().length()>0){
                searchHint("8",searchEditText.getText().toString());
            } else {
                searchHistory();
            }
        }
    });

    /**
     * An index of -1 takes the clear-all path, which sends no keyword parameter.
     */
    private void deleteHistory(final String keyword, final int index) {
        Map<String, String> params = new HashMap<>();
        // The request goes out through Post, so the intended DELETE method is passed in the
        // _method parameter.
        params.put("_method","DELETE");
        if (index >= 0) {
            params.put("keyword",keyword);
        }
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String s) {
                // A single delete removes the entry from model by index. Under the clear-all label
                // all entries are shown, so the same row is removed; otherwise the first three are
                // rebuilt, so the next entry moves into view. With 5 entries, deleting row 1
                // leaves 4 and the view-all label; a second delete leaves 3 and switches the label
                // to clear-all.
                if (index >= 0) {
                    model.getResult().remove(index);
                    // Reads the label before lines below may rewrite it, so the check reflects how
                    // the rows were shown when the delete was made.
                    if (look_history.getText().toString().equals("清除全部历史记录")) {
                        searchData.remove(index);
                    } else {
                        searchData.clear();
                        for (int i=0;i<model.getResult().size();i++) {
                            if (i < 3) {
                                searchData.add(model.getResult().get(i));
                            }
                        }
                    }
                    // The label stays visible only while rows remain, and its text follows how
                    // many entries model still holds.
                    if (searchData.size()>0) {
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
                    // The clear-all path empties the rows and hides the label.
                    searchData.clear();
                    look_history.setVisibility(View.GONE);
                }
                searchAdapter.notifyDataSetChanged();
            }
        }).Post(Interface.search_keyword, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Util.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.look_history:
                // The clear-all label sends a clear request. Otherwise the full history is shown
                // and the label turns to clear-all, so the next tap clears.
                if (look_history.getText().toString().equals("清除全部历史记录")) {
                    deleteHistory("clear",-1);
                } else {
                    Util.hideSoftKeyboard(this);
                    look_history.setText("清除全部历史记录");
                    if (searchData.size()>0) {
                        searchData.clear();
                    }
                    for (int i=0;i<model.getResult().size();i++) {
                        searchData.add(model.getResult().get(i));
                    }
                    searchAdapter.notifyDataSetChanged();
                }
                break;
        }

    }
}

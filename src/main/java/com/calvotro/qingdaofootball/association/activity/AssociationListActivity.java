/*
 * Shows the sub-associations of one parent association in a paged, pull-to-refresh list, with a
 * header card for the parent itself. onCreate reads the fa_id extra, builds the views and then
 * fires the first request. The refresh and load-more gestures reset or advance the shared start
 * offset and call association again. Each response rewrites the header card and adds a page of up
 * to ten rows to data, the list the inner adapter renders. The RecyclerView holds the header
 * wrapper, so the wrapper is the adapter that gets notified, and a failed request only stops the
 * spinner and may roll the offset back.
 */
package com.calvotro.qingdaofootball.association.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.association.adapter.AssociationListAdapter;
import com.calvotro.qingdaofootball.association.model.SonAssociationModel;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 协会列表
 */
public class AssociationListActivity extends BaseActivity {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Wraps associationListAdapter so the parent card is drawn as a header above the association
     * rows.
     */
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    AssociationListAdapter associationListAdapter;
    /**
     * Parent association id from the launching intent; it is sent as parent_fa_id and passed on
     * when the header card is tapped.
     */
    String fa_id;
    ImageView fa_logo;
    TextView fa_name, region, no_data_view, titleView;
    /**
     * Offset of the next page to request, moved in steps of 10 to match the count sent; 0 marks a
     * fresh first page that replaces data instead of extending it.
     */
    int start = 0;
    /**
     * Rows on screen, handed to associationListAdapter; onSuccess clears and appends to this same
     * list in place rather than assigning a new one.
     */
    List<SonAssociationModel.ResultBean.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_list);
        initNavigationLayout("协会列表", 0, "");
        initData();
        initView();
        // Must run after initView, because onSuccess writes into the header views and the refresh
        // layout created there; only this first load passes true, and gesture-driven loads pass
        // false.
        association(true);
    }

    private void initData() {
        fa_id = getIntent().getStringExtra("fa_id");
    }

    private void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Back to the first page; when the response arrives, onSuccess sees start == 0 and
                // clears data before adding the new rows.
                start = 0;
                association(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advance one page: after two load-more gestures start goes 0, 10, 20, so the next
                // request sends start=20 with count=10.
                start = start + 10;
                association(false);
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        associationListAdapter = new AssociationListAdapter(this, data);
        initHeaderAndFooter();
        // The wrapper, not the inner adapter, is attached so that the header card scrolls as the
        // first item of the list.
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(associationListAdapter);
        // Inflated against recyclerView without attaching it, so the wrapper alone adds the view
        // to the list.
        View view = LayoutInflater.from(this).inflate(R.layout.headview_fa_item, recyclerView, false);
        RelativeLayout click = view.findViewById(R.id.click);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the parent association's own page, reusing the same fa_id that this list
                // was opened with.
                Intent intent = new Intent(AssociationListActivity.this, AssociationHomePageActivity.class);
                intent.putExtra("fa_id", fa_id);
                startActivity(intent);
            }
        });
        // Kept in fields because every response rewrites them; no_data_view sits inside the
        // header, so the empty message appears under the parent card.
        fa_logo = view.findViewById(R.id.fa_logo);
        fa_name = view.findViewById(R.id.fa_name);
        region = view.findViewById(R.id.region);
        titleView = view.findViewById(R.id.titleView);
        no_data_view = view.findViewById(R.id.no_data_view);
        mHeaderAndFooterWrapper.addHeaderView(view);
    }

    private void association(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // Captured at send time so the failure handler knows which page this request asked for,
        // even if start has moved before it returns.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");
        map.put("parent_fa_id", fa_id);
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                SonAssociationModel sonAssociationModel = new Gson().fromJson(result, SonAssociationModel.class);
                // The parent card is refreshed on every page, load-more pages included, from the
                // parent_fa object of the same response.
                GlideLoadUtils.getInstance().GlideImage(AssociationListActivity.this, Util.ishttp(sonAssociationModel.getResult().getParent_fa().getLogo()), fa_logo, R.mipmap.association_default_image, R.mipmap.association_default_image, 4);
                fa_name.setText(sonAssociationModel.getResult().getParent_fa().getName());
                // A null address, an empty address and one specific placeholder address string all
                // end up showing the same not-filled-in text.
                if (sonAssociationModel.getResult().getParent_fa().getAddress() != null && sonAssociationModel.getResult().getParent_fa().getAddress().length() > 0) {
                    if (sonAssociationModel.getResult().getParent_fa().getAddress().equals("暂无地址")) {
                        region.setText("协会地址：暂未填写");
                    } else {
                        region.setText("协会地址：" + sonAssociationModel.getResult().getParent_fa().getAddress());
                    }
                } else {
                    region.setText("协会地址：暂未填写");
                }
                // A short page is taken as the last one: 7 rows disables load-more, while exactly
                // 10 keeps it on, even when no rows remain after them.
                if (sonAssociationModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Reads the live start field at response time; 0 means a refresh, so old rows are
                // cleared and the header spinner ends, otherwise the footer spinner ends.
                if (start == 0) {
                    if (data.size() > 0) {
                        data.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                for (int i = 0; i < sonAssociationModel.getResult().getData().size(); i++) {
                    data.add(sonAssociationModel.getResult().getData().get(i));
                }
                // Tested on the total after appending, so the empty state shows only when nothing
                // at all has been loaded.
                if (data.size() == 0) {
                    titleView.setVisibility(View.VISIBLE);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                    no_data_view.setVisibility(View.GONE);
                }
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server error codes take the same path as transport failures; the error code and
                // body are not used.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back, unless a newer request has moved start since.
                if (requestStart == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    if (start == requestStart) {
                        start -= 10;
                    }
                }
            }
        }).Get(Interface.fa_fas, map);
    }
}

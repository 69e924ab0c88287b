/*
 * Shows a scrollable, paged list of the member associations under parent id "1", with a tappable
 * header for the parent association whose logo comes from the same response. association()
 * requests ten items starting at offset start. Its callback either replaces data (offset 0) or
 * appends to it, then redraws through the header wrapper that sits on top of the adapter.
 * Pull-to-refresh, load-more and TopRefreshData only move start and call association() again, so
 * start is the shared page cursor. A scroll listener fades the title bar in as the list moves.
 */
package com.calvotro.qingdaofootball.association;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.association.activity.AssociationHomePageActivity;
import com.calvotro.qingdaofootball.association.adapter.AssociationAdapter;
import com.calvotro.qingdaofootball.association.model.SonAssociationModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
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

public class AssociationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        initView(view);
        // The first load passes true so NetWorkUtils is asked to show its loading indicator; every
        // later call passes false.
        association(true);
        return view;
    }

    RelativeLayout titleView;
    TextView titleTextView;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    /**
     * Offset of the first item of the next request; it moves in steps of 10 to match the count
     * parameter.
     */
    int start = 0;
    AssociationAdapter associationAdapter;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Rows shown by the adapter; the list is handed to it once in initView and then changed in
     * place, so the field should keep pointing at the same list object.
     */
    List<SonAssociationModel.ResultBean.DataBean> data = new ArrayList<>();
    /**
     * Running total of the vertical scroll deltas, used for the title fade; only TopRefreshData
     * resets it.
     */
    int scrollY = 0;
    /**
     * Becomes true after the first successful response and gates TopRefreshData.
     */
    boolean is_load = false;

    private void initView(View view) {
        titleView = (RelativeLayout) view.findViewById(R.id.titleView);
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at offset 0 so that the response replaces the list instead of
                // appending to it.
                start = 0;
                association(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances by one page before the request is sent; onFailure steps it back if the
                // page does not arrive.
                start += 10;
                association(false);
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        associationAdapter = new AssociationAdapter(getActivity(), data, "1");
        // Must run after associationAdapter exists, because the wrapper is built around it, and
        // before setAdapter.
        initHeaderAndFooter();
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                int headViewHeight = titleView.getHeight();
                if (scrollY <= headViewHeight) {
                    // Example: a title height of 200 and a scrollY of 50 give a scale of 0.25 and
                    // an alpha of 63, so the bar and its text stay faint until the list has
                    // scrolled the title's full height.
                    float scale = (float) scrollY / headViewHeight;
                    float alpha = scale * 255;
                    titleView.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    titleTextView.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                } else {
                    // Past the title's height, fixed colours are set and alpha is no longer
                    // computed.
                    titleView.setBackgroundResource(R.color.white);
                    titleTextView.setTextColor(Color.parseColor("#222222"));
                }
            }
        });
    }

    /**
     * 顶部
     */
    ImageView china_fa_logo;

    /**
     * Wraps the adapter so that the association header is row 0; the header's logo view is kept in
     * china_fa_logo for association() to fill.
     */
    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(associationAdapter);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.headview_fa, recyclerView, false);
        china_fa_logo = (ImageView) view.findViewById(R.id.china_fa_logo);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AssociationHomePageActivity.class);
                // The header opens the page for id "1", the same parent id the list is queried
                // with.
                intent.putExtra("fa_id", "1");
                startActivity(intent);
            }
        });
        mHeaderAndFooterWrapper.addHeaderView(view);
    }

    //回到顶部并重新加载
    public void TopRefreshData() {
        // Does nothing until a load has succeeded; after that it scrolls to the top, shows the
        // refresh header and reloads page 0.
        if (is_load) {
            smartRefreshLayout.autoRefresh();
            recyclerView.scrollToPosition(0);
            start = 0;
            scrollY = 0;
            association(false);
        }
    }

    private void association(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // Captured so that the callbacks know which page they answer, even if start changes before
        // the response arrives.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");
        map.put("parent_fa_id", "1");
        new NetWorkUtils(getActivity()).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data2) {
                SonAssociationModel sonAssociationModel = new Gson().fromJson(data2, SonAssociationModel.class);
                GlideLoadUtils.getInstance().GlideImage(getActivity(), sonAssociationModel.getResult().getParent_fa().getLogo(), china_fa_logo, R.mipmap.association_default_image, R.mipmap.association_default_image, 4);
                // A short page means there is no more data: 7 items turn load-more off, while
                // exactly 10 keep it on, so one more page may be requested and come back empty.
                if (sonAssociationModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Offset 0 is a full reload, so the old rows are dropped and the refresh animation
                // is closed; any other offset closes the load-more animation and appends.
                if (requestStart == 0) {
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
                is_load = true;
                // The wrapper is notified, not associationAdapter, so that positions count the
                // header row.
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onErrno(String errno, String result) {
                // Error codes from the server take the same path as transport failures.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back, unless a newer request has moved start since.
                if (requestStart == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    // Example: a load-more from 10 to 20 fails while start is still 20, so start
                    // returns to 10 and the next load-more asks for 20 again.
                    if (start == requestStart) {
                        start -= 10;
                    }
                }
            }
        }).Get(Interface.fa_fas, map);
    }
}

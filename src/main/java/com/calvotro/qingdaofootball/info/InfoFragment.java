/*
 * Builds the app's home information tab: a pull-to-refresh list of articles under a header holding
 * an image carousel with dot indicators, shortcut entries and a scrolling text strip, plus
 * background update checking. onCreateView builds the views first, then fires independent
 * asynchronous requests whose success callbacks fill shared lists and refresh views. The article
 * list pages by the start offset, ten items per request, and the refresh and load-more listeners
 * change start before each call. The update flow runs from the version check to the prompt dialog,
 * the storage permission, a download thread, a Handler on the UI side and finally the package
 * installer.
 */
package com.calvotro.qingdaofootball.info;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.info.activity.InfoDetailActivity;
import com.calvotro.qingdaofootball.info.activity.OutsideWebsiteWebView;
import com.calvotro.qingdaofootball.info.activity.RecruitFindTeamEngagementActivity;
import com.calvotro.qingdaofootball.info.activity.SearchActivity;
import com.calvotro.qingdaofootball.info.adapter.InfoListAdapter;
import com.calvotro.qingdaofootball.info.model.HomeBannerModel;
import com.calvotro.qingdaofootball.info.model.InfoListModel;
import com.calvotro.qingdaofootball.info.model.UpdateTipsModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.model.SettledInstitutionsModel;
import com.calvotro.qingdaofootball.match.settled.SettledApplyActivity;
import com.calvotro.qingdaofootball.match.special.SpecialDetailsActivity;
import com.calvotro.qingdaofootball.mine.model.ConfigureModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.AlphaTransformer;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.MarqueeView;
import com.calvotro.qingdaofootball.view.dialog.UpdateTipsDialog;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.google.gson.Gson;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoFragment extends Fragment implements View.OnClickListener{
    private Activity mActivity;
    ACache aCache;
    CacheSharedPreferences cacheSharedPreferences;
    RelativeLayout rv_search;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    /**
     * Article rows handed to InfoListAdapter by reference, so info() must change this same list in
     * place and then notify the wrapper; assigning a new list would leave the adapter showing the
     * old rows.
     */
    List<InfoListModel.ResultBean.DataBean> data=new ArrayList<>();
    InfoListAdapter infoListAdapter;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    Banner banner;
    LinearLayout indicatorView,linear_marqueeView;
    /**
     * Kept parallel to bannerData: index n here is the image of banner n there, and the click
     * handler uses the shared position to look up the banner's target.
     */
    List<String> bannerImageUrl=new ArrayList<>();
    List<HomeBannerModel.ResultBean.TopBannerBean> bannerData=new ArrayList<>();
    ImageView no_image;
    /**
     * Offset of the page being requested. Refresh sets it to 0 and load-more adds 10 before
     * calling info(), so the third page asks for start=20.
     */
    int start=0;
    /**
     * Number of banners from the last successful response; the indicator dots and the page-to-dot
     * mapping both rely on it.
     */
    int indicatorCount=0;
    MarqueeView marqueeView;
    UpdateTipsDialog updateTipsDialog;
    /**
     * Filled by the version response and read later by updateAlert and the download; update holds
     * the version the user chose to skip.
     */
    String update_log,downloadUrl,type,version,update;
    /*下载文件*/
    Dialog mDownloadDialog;
    ProgressBar progressBar;
    TextView progress,hide,tv_no_data;
    /**
     * Percentage written by the download thread and read by the Handler when it draws the progress
     * bar.
     */
    int mProgress;
    String mSavePath;
    boolean mIsCancel = false;
    /**
     * One-element list shared with the adapter that carries the server's total article count;
     * info() clears it and adds the new total so the adapter reads the latest value.
     */
    List<Integer> total=new ArrayList<>();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity; every later call takes mActivity as its context.
        mActivity= (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_info,container,false);
        // Must come before the requests below, because their callbacks touch smartRefreshLayout,
        // the banner, tv_no_data and the marquee views that initView looks up.
        initView(view);
        banner();
        // true shows the loading indicator only for this first load; refresh and load-more pass
        // false because the refresh layout already shows its own animation.
        info(true);
        showUpdateTips();
        province();
        configure();
        new_institutions();
        return view;
    }
    private void initView(View view) {
        aCache=ACache.get(mActivity);
        cacheSharedPreferences=new CacheSharedPreferences(mActivity);
        rv_search=view.findViewById(R.id.rv_search);
        rv_search.setOnClickListener(this);
        smartRefreshLayout=view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(mActivity));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(mActivity));
        //刷新和加载更多监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads page one and the banner, and leaves the update check,
                // the cached lists and the marquee alone.
                start=0;
                info(false);
                banner();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; if the request fails, info() moves it back by 10 so
                // the same page is asked for next time.
                start=start+10;
                info(false);
            }
        });
        recyclerView=view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // data and total are passed by reference and filled later by info().
        infoListAdapter=new InfoListAdapter(mActivity,data,total);
        initHeaderAndFooter();
        // The RecyclerView gets the wrapper, not the adapter, so notifications must go through
        // mHeaderAndFooterWrapper for the header row to stay in place.
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
    }
    private void initHeaderAndFooter() {
        // The wrapper shows the header as position 0 and moves the article rows down by one.
        mHeaderAndFooterWrapper=new HeaderAndFooterWrapper(infoListAdapter);
        //1.添加头布局
        View headView=LayoutInflater.from(mActivity).inflate(R.layout.headview_info,recyclerView,false);
        /*轮播图*/
        banner=headView.findViewById(R.id.banner);
        indicatorView=headView.findViewById(R.id.indicatorView);
        no_image=headView.findViewById(R.id.no_image);
        //获取屏幕宽度
        DisplayMetrics displayMetrics=new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width=displayMetrics.widthPixels;
        int height = 0;
        // Wide screens get a height computed from the width; for example width 1080 gives
        // 1080*395/996 = 428 (integer division) plus 8 dp in pixels. Screens 1000 px wide or less
        // get a fixed 150 dp.
        if(width>1000){
            height=width*(395)/(width-84)+Util.dip2px(mActivity,8);
        }else {
            height= Util.dip2px(mActivity,150);
        }
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) banner.getLayoutParams();
        lp.width=width;
        lp.height=height;
        banner.setLayoutParams(lp);
        //设置监听
        TextView tv_recruit=headView.findViewById(R.id.tv_recruit);
        TextView tv_find_team=headView.findViewById(R.id.tv_find_team);
        TextView tv_engagement=headView.findViewById(R.id.tv_engagement);
        TextView tv_settle_in_competition=headView.findViewById(R.id.tv_settle_in_competition);
        tv_recruit.setOnClickListener(this);
        tv_find_team.setOnClickListener(this);
        tv_engagement.setOnClickListener(this);
        tv_settle_in_competition.setOnClickListener(this);
        linear_marqueeView=headView.findViewById(R.id.linear_marqueeView);
        marqueeView=headView.findViewById(R.id.marqueeView);
        tv_no_data=headView.findViewById(R.id.tv_no_data);
        mHeaderAndFooterWrapper.addHeaderView(headView);
    }
    private void initBanner(){
        // Called again after each banner load that returns items; it sets the image list, the
        // alpha page transform and the click routing, then starts auto-play.
        banner.setAutoPlay(true).setPages(bannerImageUrl,new CustomViewHolder())
                .setBannerStyle(0)
                .setPageTransformer(false,new AlphaTransformer())
                .setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(List data, int position) {
                // src_type picks the destination: 0 opens the URL in the web view, 1 an article by
                // story_id, 2 a special page by id, 3 a competition. Any other value does nothing,
                // and an empty src shows a toast.
                if(bannerData.get(position).getSrc_type().equals("0")){//网址
                    if(!Util.isNull(bannerData.get(position).getSrc())){
                        Intent intent=new Intent(mActivity, OutsideWebsiteWebView.class);
                        intent.putExtra("src",bannerData.get(position).getSrc());
                        startActivity(intent);
                    }else{
                        ToastUtil.showToast(mActivity,"暂无网址");
                    }
                }else if(bannerData.get(position).getSrc_type().equals("1")){//文章
                    if(!Util.isNull(bannerData.get(position).getSrc())){
                        Intent intent=new Intent(mActivity, InfoDetailActivity.class);
                        intent.putExtra("story_id",bannerData.get(position).getSrc());
                        startActivity(intent);
                    }else{
                        ToastUtil.showToast(mActivity,"该文章已被删除");
                    }
                }else if(bannerData.get(position).getSrc_type().equals("2")){//赛事专题
                    if(!Util.isNull(bannerData.get(position).getSrc())){
                        Intent intent = new Intent(mActivity, SpecialDetailsActivity.class);
                        intent.putExtra("id",bannerData.get(position).getSrc());
                        startActivity(intent);
                    }else{
                        ToastUtil.showToast(mActivity,"该赛事专题已被删除");
                    }
                }else if(bannerData.get(position).getSrc_type().equals("3")){//赛事
                    if(!Util.isNull(bannerData.get(position).getSrc())){
                        Intent intent = new Intent(mActivity, CompetitionDetailsActivity.class);
                        intent.putExtra("competition_id",bannerData.get(position).getSrc());
                        // The competition screen is always opened with has_mine "0" from here.
                        intent.putExtra("has_mine", "0");
                        startActivity(intent);
                    }else{
                        ToastUtil.showToast(mActivity,"该赛事已被删除");
                    }
                }
            }
        }).start();
        // Dots are redrawn on every scroll callback, not only on page selection, so the
        // highlighted dot follows the carousel's current position index.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if(indicatorCount>1){
                    // The position is folded into the dot range: with 3 banners, position 4 gives
                    // page 1, the second dot. Nothing is done with 0 or 1 banners because no dots
                    // exist then.
                    int page=i%indicatorCount;
                    for (int x=0;x<indicatorCount;x++){
                        ImageView imageView=(ImageView) indicatorView.getChildAt(x);
                        LinearLayout.LayoutParams mParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        mParams.setMargins(4, 0, 4, 0);
                        if(x==page){
                            mParams.width= Util.dip2px(mActivity,16);
                            mParams.height= Util.dip2px(mActivity,5);
                            imageView.setBackgroundColor(Color.parseColor("#009944"));
                        }else{
                            mParams.width= Util.dip2px(mActivity,4);
                            mParams.height= Util.dip2px(mActivity,5);
                            imageView.setBackgroundResource(R.drawable.white_50transparent);
                        }
                        imageView.setLayoutParams(mParams);
                    }
                }
            }
            @Override
            public void onPageSelected(int i) {
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    /**
     * Builds one carousel page from banner_item and loads the image URL for each position into it.
     */
    private class CustomViewHolder implements BannerViewHolder<String> {
        private ImageView img_banner;
        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            img_banner= view.findViewById(R.id.img_banner);
            return view;
        }
        @Override
        public void onBind(Context context, int position, String data) {
            // Reads the URL from bannerImageUrl by position, the same list passed to setPages, and
            // passes a default image resource along with it.
            GlideLoadUtils.getInstance().glideLoad(mActivity,bannerImageUrl.get(position),img_banner,R.mipmap.info_default_image);
        }
    }
    /**
     * Fetches the carousel data without a loading indicator and rebuilds the banner lists from the
     * top_banner array of the response.
     */
    private void banner(){
        new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                HomeBannerModel homeBannerModel=new Gson().fromJson(result, HomeBannerModel.class);
                // The counter and both lists are reset first so that a refresh replaces the old
                // banners instead of adding to them.
                indicatorCount=0;
                if(bannerImageUrl.size()>0){
                    bannerImageUrl.clear();
                }
                if(bannerData.size()>0){
                    bannerData.clear();
                }
                for (int i=0;i<homeBannerModel.getResult().getTop_banner().size();i++){
                    indicatorCount++;
                    bannerData.add(homeBannerModel.getResult().getTop_banner().get(i));
                    bannerImageUrl.add(homeBannerModel.getResult().getTop_banner().get(i).getImg_path());
                }
                // With no banners the carousel and dots are not set up and the no_image view is
                // shown instead.
                if(bannerData.size()>0){
                    initBanner();
                    initIndicator(indicatorView,indicatorCount);
                }else{
                    no_image.setVisibility(View.VISIBLE);
                }
            }
        }).Get(Interface.city_page_info);
    }
    private void initIndicator(LinearLayout mLinear,int count) {
        // A single banner gets no dots, and in that case the container keeps whatever views it
        // already had.
        if(count>1){
            mLinear.removeAllViews();
            ImageView imageView;
            for (int i = 0; i < count; i++) {
                imageView = new ImageView(mActivity);
                LinearLayout.LayoutParams mParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mParams.setMargins(4, 0, 4, 0);
                if(i==0){
                    mParams.width= Util.dip2px(mActivity,16);
                    mParams.height= Util.dip2px(mActivity,5);
                    // The first dot starts highlighted at 16×5 dp in green; the others are 4×5 dp,
                    // matching the sizes that onPageScrolled sets later.
                    imageView.setBackgroundColor(Color.parseColor("#009944"));
                }else{
                    mParams.width= Util.dip2px(mActivity,4);
                    mParams.height= Util.dip2px(mActivity,5);
                    imageView.setBackgroundResource(R.drawable.white_50transparent);
                }
                imageView.setLayoutParams(mParams);
                mLinear.addView(imageView);
            }
        }
    }
    //加载资讯数据
    private void info(boolean is_loading) {
        // Request parameters are the current offset and a fixed page size of 10.
        Map<String, String> map = new HashMap<>();
        map.put("start", start+"");
        map.put("count", "10");
        // The offset is captured at call time so that the failure path can tell which page this
        // request was for, even if start changed while it was in flight.
        final int requestStart=start;
        new NetWorkUtils(mActivity).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                InfoListModel infoListModel=new Gson().fromJson(result, InfoListModel.class);
                // A page shorter than 10 is taken as the last one and load-more is turned off; a
                // full page turns it back on, so an exact multiple of 10 needs one more empty load
                // before load-more is turned off.
                if(infoListModel.getResult().getData().size()<10){
                    smartRefreshLayout.setEnableLoadMore(false);
                }else{
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // For page one the old rows are cleared before the new ones are added and the
                // refresh animation ends; other pages are appended and the load-more animation
                // ends.
                if (start == 0) {
                    if (data.size()>0) {
                        data.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                // The adapter reads the total from this shared list, so it is cleared before the
                // new value is added to keep a single entry.
                total.clear();
                total.add(infoListModel.getResult().getTotal());
                for (int i=0;i<infoListModel.getResult().getData().size();i++){
                    data.add(infoListModel.getResult().getData().get(i));
                }
                // The empty-state text sits in the header, so it stays visible above an empty
                // list.
                if(data.size()==0){
                    tv_no_data.setVisibility(View.VISIBLE);
                }else{
                    tv_no_data.setVisibility(View.GONE);
                }
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed first page only ends the refresh animation. A failed later page moves
                // start back by 10, but only if no newer load has changed start since this request
                // was sent.
                if (requestStart == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    if (requestStart == start) {
                        start=start-10;
                    }
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server-side error codes take the same path as network failures.
                onFailure(null);
            }
        }).Get(Interface.articles, map);
    }
    /**
     * Loads text entries and runs them in the marquee row; an empty result hides the row.
     */
    private void new_institutions() {
        new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                SettledInstitutionsModel settledInstitutionsModel=new Gson().fromJson(result, SettledInstitutionsModel.class);
                List<String> content = new ArrayList<>();
                for (int i = 0; i < settledInstitutionsModel.getResult().size(); i++) {
                    content.add(settledInstitutionsModel.getResult().get(i).getContent());
                }
                Log.d("调试", "onSuccess: "+content);
                if(content.size()>0){
                    linear_marqueeView.setVisibility(View.VISIBLE);
                    marqueeView.startWithList("black",content);
                }else{
                    linear_marqueeView.setVisibility(View.GONE);
                }
            }
        }).Get(Interface.new_institutions);
    }
    @Override
    public void onClick(View view) {
        // Dispatches by view id. The three header shortcuts open the same activity and differ only
        // in the type extra: recruit, find_team or engagement.
        switch (view.getId()){
            case R.id.rv_search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.tv_recruit:
                Intent recruit=new Intent(mActivity,RecruitFindTeamEngagementActivity.class);
                recruit.putExtra("type","recruit");
                startActivity(recruit);
                break;
            case R.id.tv_find_team:
                Intent findTeam=new Intent(mActivity,RecruitFindTeamEngagementActivity.class);
                findTeam.putExtra("type","find_team");
                startActivity(findTeam);
                break;
            case R.id.tv_engagement:
                Intent engagement=new Intent(mActivity,RecruitFindTeamEngagementActivity.class);
                engagement.putExtra("type","engagement");
                startActivity(engagement);
                break;
            case R.id.tv_settle_in_competition:
                startActivity(new Intent(mActivity, SettledApplyActivity.class));
                break;
        }
    }
    /*版本更新*/
    public void showUpdateTips() {
        // Fetches the latest version info, keeps its fields in the fragment, and shows the prompt
        // only when Util.compareVersion returns 1 for the server version against Util.version().
        new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                UpdateTipsModel updateTipsModel=new Gson().fromJson(result, UpdateTipsModel.class);
                update_log=updateTipsModel.getResult().getUpdate_log();
                downloadUrl=updateTipsModel.getResult().getDownload_url();
                type=updateTipsModel.getResult().getUpdate();
                version=updateTipsModel.getResult().getVersion_code();
                // The version the user chose to skip is read here so that updateAlert can decide
                // whether to show the prompt.
                update=cacheSharedPreferences.getIgnore();//读取
                if(Util.compareVersion(version,Util.version())==1){
                    updateAlert();
                }
            }
        }).Get(Interface.v3_version_code);
    }
    /**
     * Builds the update dialog and decides whether to show it from the update type and the skipped
     * version.
     */
    private void updateAlert() {
        updateTipsDialog=new UpdateTipsDialog(mActivity,"青岛足球新版本可以更新啦",version,update_log,type);
        updateTipsDialog.setClickListener(new UpdateTipsDialog.UpdateTipsLister() {
            @Override
            public void onUpdateListener() {
                // With storage permission already granted the download starts at once; otherwise
                // permission is requested with code 100, and the download starts in
                // permissionListener.onSucceed.
                if(AndPermission.hasPermission(mActivity,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    updateTipsDialog.dismiss();
                    showDownloadDialog();
                }else{
                    AndPermission.with(InfoFragment.this)
                            .requestCode(100)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                }
            }
            @Override
            public void onNoUpdateListener() {
                // Declining with type 2 only closes the dialog, so it returns on the next check.
                // Declining with type 3 also saves this version as skipped. Any other type ignores
                // the decline and the dialog stays open.
                if(type.equals("2")){
                    updateTipsDialog.dismiss();
                }else if(type.equals("3")){
                    updateTipsDialog.dismiss();
                    cacheSharedPreferences.setIgnore(version);
                }
            }
        });
        // Type 3 is shown unless the saved skipped version equals this version; for example, after
        // skipping 2.1.0, a server answer of 2.1.0 is not shown but 2.2.0 is. All other types are
        // always shown.
        if(type.equals("3")){
            if(update!=null&&update.length()>0){
                if(!version.equals(update)){
                    updateTipsDialog.show();//下次再提示
                }
            }else{
                updateTipsDialog.show();//下次再提示
            }
        }else{
            updateTipsDialog.show();
        }
    }
    /**
     * Shows a non-cancelable progress dialog and starts the download thread; the views found here
     * are the ones the Handler updates.
     */
    protected void showDownloadDialog() {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view= LayoutInflater.from(mActivity).inflate(R.layout.update_dialog_progress,null);
        progressBar= view.findViewById(R.id.progressBar);
        progress=view.findViewById(R.id.progress);
        hide=view.findViewById(R.id.hide);
        hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog. The download thread keeps running, and on success the
                // Handler still starts the installer.
                mDownloadDialog.dismiss();
            }
        });
        builder.setView(view);
        // 显示软件下载对话框
        mDownloadDialog=builder.create();
        // Back presses and touches outside cannot close the dialog; only the hide button or a
        // Handler message does.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        // 下载文件
        downloadAPK();
    }
    /**
     * Runs the download on a background thread and reports back only through
     * mUpdateProgressHandler messages: 1 for progress, 2 for completion and 3 for an exception.
     */
    private void downloadAPK() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                HttpURLConnection conn = null;
                try {
                    // 判断SD卡是否存在，并且是否具有读写权限
                    if (Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED)) {
                        // 获得存储卡的路径
                        String sdpath = Environment.getExternalStorageDirectory() + "/";
                        // The package is saved under a fixed folder and file name, so each
                        // download overwrites the previous file; installAPK builds the same path
                        // to find it.
                        mSavePath = sdpath + "QingDaoFootballDownload";
                        File dir=new File(mSavePath);
                        //判断文件目录是否存在
                        if (!dir.exists()){
                            dir.mkdir();
                        }
                        URL url = new URL(downloadUrl);
                        // 创建连接
                        conn = (HttpURLConnection) url
                                .openConnection();
                        conn.connect();
                        // 获取文件大小
                        is = conn.getInputStream();
                        // The total size is used only for the percentage.
                        int length = conn.getContentLength();
                        // 创建输出流
                        File apkFile=new File(mSavePath, "QingDaoFootball.apk");
                        fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte[] buf = new byte[1024];
                        // Reads in 1 KB chunks until the stream returns a negative count or
                        // mIsCancel becomes true.
                        while (!mIsCancel) {
                            int numRead = is.read(buf);
                            // The running total gives the percentage, for example 512000 of
                            // 1024000 bytes gives 50, and a progress message is posted for every
                            // chunk.
                            count += numRead;
                            // 计算进度条的当前位置
                            mProgress =  (int)(((float) count / length) * 100);
                            // 更新进度条
                            mUpdateProgressHandler.sendEmptyMessage(1);
                            // 下载完成
                            if (numRead < 0) {
                                mUpdateProgressHandler.sendEmptyMessage(2);
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numRead);
                        }
                        // Streams are closed here on the normal path; the finally block closes
                        // them too, which also covers the exception path.
                        fos.close();
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in setup, connection or writing ends the download, and the
                    // Handler closes the dialog and shows the storage-permission toast.
                    mUpdateProgressHandler.sendEmptyMessage(3);
                } finally {
                    // Each close is wrapped in its own try so that a failure closing one stream
                    // does not skip the other or the disconnect.
                    try { if (fos != null) fos.close(); } catch (Exception e) { e.printStackTrace(); }
                    try { if (is != null) is.close(); } catch (Exception e) { e.printStackTrace(); }
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }
    /**
     * Created without an explicit Looper, so it posts to the thread that constructs the fragment;
     * views are updated there rather than on the download thread.
     */
    private Handler mUpdateProgressHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    progressBar.setProgress(mProgress);
                    progress.setText(mProgress+"/100%");
                    break;
                case 2:
                    mDownloadDialog.dismiss();
                    installAPK();
                    break;
                case 3:
                    mDownloadDialog.dismiss();
                    ToastUtil.showToast(mActivity,"请开启应用存储权限");
                    break;
            }
        }
    };
    /**
     * Does nothing if the file is absent; otherwise it hands the file to the system package
     * installer.
     */
    protected void installAPK() {
        File appFile=new File(mSavePath,"QingDaoFootball.apk");
        if (!appFile.exists()) {
            return;
        }
        // 跳转到新版本安装界面
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A new task flag is set so the installer runs in its own task, separate from this app's.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        //判断版本大于等于7.0
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri =FileProvider.getUriForFile(mActivity,MyApplication.getAppContext().getPackageName()+".fileprovider", appFile);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // Below API 24 a plain file URI is accepted.
            uri=Uri.fromFile(appFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to AndPermission, which calls permissionListener's onSucceed or
        // onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }
    /**
     * Receives the outcome of the storage request made in updateAlert.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if(requestCode==100){
                // Same steps as the granted branch in onUpdateListener: close the prompt and start
                // the download.
                updateTipsDialog.dismiss();
                showDownloadDialog();
            }
        }
        // Only a permanent denial opens the library's default settings dialog; a plain denial
        // leaves the update prompt open.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                // 用默认的提示语。
                AndPermission.defaultSettingDialog(mActivity,1).show();
            }
        }
    };
    //省市区缓存
    private void province(){
        // Province data is fetched only when the cache has no entry; the raw response text is
        // stored under the key provinceList for other screens to read.
        if(Util.isNull(aCache.getAsString("provinceList"))){
            new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String result) {
                    aCache.put("provinceList",result);
                }
            }).Get(Interface.province);
        }
    }
    //获取下载二维码
    private void configure(){
        // Saves the download_qr value from the configuration response into shared preferences;
        // nothing on this screen displays it.
        new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ConfigureModel configureModel=new Gson().fromJson(result, ConfigureModel.class);
                CacheSharedPreferences cacheSharedPreferences=new CacheSharedPreferences(mActivity);
                cacheSharedPreferences.setDownload_qr(configureModel.getResult().getDownload_qr());
            }
        }).Get(Interface.api_configure);
    }
}

/*
 * Shows the chat room of one live match inside MatchDetailsActivity, which must be the host:
 * onAttach copies the live id, heat count and fire flag from it, and heat changes are reported
 * back through refreshHotCan_fire. The first page of messages loads when the lazy view is built.
 * Each later page of ten older messages loads when the list is scrolled to the top and comes to
 * rest, with start as the shared offset. New messages arrive from outside through refreshChatData
 * and are appended at the bottom. Tapping the flame icon posts a fire request that raises heat by
 * one and plays a floating "+1" with a vibration.
 */
package com.calvotro.qingdaofootball.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.live.adapter.ChatRoomAdapter;
import com.calvotro.qingdaofootball.live.model.CanFireModel;
import com.calvotro.qingdaofootball.live.model.ChatRoomModel;
import com.calvotro.qingdaofootball.live.model.SendChatModel;
import com.calvotro.qingdaofootball.live.model.SendWebSocketChatModel;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.utils.VibratorHelper;
import com.google.gson.Gson;
import com.ufreedom.uikit.FloatingText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天-----fragment
 */
public class ChatFragment extends LazyFragment implements View.OnClickListener {

    RecyclerView recyclerView;
    ImageView img_add_hot;
    TextView tv_hot;
    LottieAnimationView loading_lottie;

    String live_id;

    /**
     * Only the first successful page load scrolls the list to its newest message; later, older
     * pages do not scroll it.
     */
    boolean first=true;

    /**
     * Messages in display order, oldest at index 0: older pages are inserted at the front and live
     * messages are appended at the end. The adapter is built on this same list.
     */
    List<ChatRoomModel.ResultBean.DataBean> dataBeen=new ArrayList<>();

    ChatRoomAdapter chatRoomAdapter;

    /**
     * Cleared once a page returns fewer than ten messages, which stops further top-of-list loads;
     * nothing sets it back to true.
     */
    boolean is_have_more_data=true;

    /**
     * Offset of the next older page, moved in steps of ten to match the count of ten sent to the
     * server.
     */
    int start=0;

    /**
     * hot is the heat count shown in tv_hot. can_fire equal to 1 lets the flame icon add heat; any
     * other value shows the heated icon and a login prompt on tap.
     */
    int hot;
    int can_fire;

    String guest_key;

    TextView no_data_view;

    int state;

    Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast below assumes the host is MatchDetailsActivity; any other host throws
        // ClassCastException here.
        mActivity= (Activity) context;

        MatchDetailsActivity matchDetailsActivity= (MatchDetailsActivity) context;
        live_id=matchDetailsActivity.getLive_id();
        hot=matchDetailsActivity.getHot();
        can_fire=matchDetailsActivity.getCan_fire();
        guest_key=matchDetailsActivity.getGuest_key();
        state=matchDetailsActivity.getState();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that responses arriving after detach skip the calls back into the activity
        // and the animation that needs it.
        mActivity=null;
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void onRealViewLoaded(View rootView) {
        initView(rootView);

    }

    /**
     * Stores the parsed heat and shows the string as given. tv_hot is null until the lazy view is
     * built, so before then only the field changes, and initView shows it later.
     */
    public void refreshHot(String hot){

        this.hot=Integer.parseInt(hot);

        try {
            if (tv_hot!=null){
                tv_hot.setText(hot);
            }
        }catch (Exception e){

        }

    }

    public void refreshChatData(String source,String dataJS){

        // Messages that arrive before the lazy view exists are dropped, not queued, because the
        // adapter and list are not built yet.
        if (tv_hot==null){return;}

        Gson gson=new Gson();

        // "netWork" means the server's reply to a message sent from here: its payload has a result
        // wrapper, and heat is raised locally by ten, for example 50 becomes 60. Any other source
        // is a socket push whose match_hot replaces the count outright.
        if (source.equals("netWork")){

            SendChatModel sendChatModel=gson.fromJson(dataJS,SendChatModel.class);

            hot+=10;
            tv_hot.setText(String.valueOf(hot));

            ChatRoomModel.ResultBean.DataBean dataBean=new ChatRoomModel.ResultBean.DataBean();

            dataBean.setImage(sendChatModel.getResult().getImage());
            dataBean.setNickname(sendChatModel.getResult().getNickname());
            dataBean.setContent(sendChatModel.getResult().getContent());

            dataBeen.add(dataBean);

        }else {

            SendWebSocketChatModel sendWebSocketChatModel=gson.fromJson(dataJS,SendWebSocketChatModel.class);
            hot=sendWebSocketChatModel.getMatch_hot();
            tv_hot.setText(String.valueOf(hot));

            ChatRoomModel.ResultBean.DataBean dataBean=new ChatRoomModel.ResultBean.DataBean();

            dataBean.setImage(sendWebSocketChatModel.getImage());
            dataBean.setNickname(sendWebSocketChatModel.getNickname());
            dataBean.setContent(sendWebSocketChatModel.getContent());

            dataBeen.add(dataBean);
        }

        // Passes the new heat and the current fire flag up to the host, but only while attached.
        if (mActivity!=null){
            MatchDetailsActivity matchDetailsActivity= (MatchDetailsActivity) mActivity;
            matchDetailsActivity.refreshHotCan_fire(hot,can_fire);
        }

        chatRoomAdapter.notifyDataSetChanged();

        // The scroll waits 200 ms so the adapter can lay out the new row first. The target is the
        // list size, one past the last index, so the list moves to the bottom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(dataBeen.size());
            }
        },200);

        // Hidden unconditionally because the list now holds at least one message.
        no_data_view.setVisibility(View.GONE);

    }

    /**
     * Same as the string overload, but the value is already numeric and is converted back to text
     * for display.
     */
    public void refreshHot(int hot){

        this.hot=hot;

        try {
            if (tv_hot!=null){
                tv_hot.setText(String.valueOf(hot));
            }
        }catch (Exception e){

        }

    }

    private void initView(View rootView) {

        tv_hot= rootView.findViewById(R.id.tv_hot);
        tv_hot.setTypeface(Util.font(mActivity));
        tv_hot.setText(String.valueOf(hot));
        //点击热度小图标
        img_add_hot=rootView.findViewById(R.id.img_add_hot);
        img_add_hot.setOnClickListener(this);

        // The icon follows the fire flag copied in onAttach; addHot later swaps it to the heated
        // icon once the server reports can_fire 0.
        if (can_fire==1){
            img_add_hot.setImageResource(R.drawable.selector_live_hot_h);
        }else {
            img_add_hot.setImageResource(R.mipmap.live_chat_heated_logo);
        }


        recyclerView=rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        chatRoomAdapter=new ChatRoomAdapter(mActivity,dataBeen);
        recyclerView.setAdapter(chatRoomAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // 0 is RecyclerView.SCROLL_STATE_IDLE, so loading waits until the scroll stops,
                // and canScrollVertically(-1) being false means the list is at its top. Example:
                // after the first page start is 0, so the first top-of-list load asks for start
                // 10.
                if (newState==0){
                    if (!recyclerView.canScrollVertically(-1)){
                        //当前是滚动到顶部的状态
                        if (is_have_more_data){
                            start+=10;
                            forum_msg_list(true);
                        }
                    }
                }
            }
        });

        no_data_view=rootView.findViewById(R.id.no_data_view);

        loading_lottie=rootView.findViewById(R.id.loading_lottie);

        // First page at start 0, without the network loading dialog; the Lottie animation in the
        // layout shows until a response or failure hides it.
        forum_msg_list(false);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.img_add_hot:
                if (can_fire==1){
                    addHot();
                }else {
                    ToastUtil.showToast(mActivity,"登录后即可增加点击次数");
                }

                break;
        }

    }

    /**
     * Requests ten messages from offset start. requestStart records the offset this call used, so
     * a failure can tell whether a newer request has moved start since.
     */
    private void forum_msg_list(boolean is_Loading){

        Map<String,String> par=new HashMap<>();
        par.put("live_id",live_id);
        par.put("start",""+start);
        par.put("count","10");
        final int requestStart=start;

        new NetWorkUtils(mActivity).Is_Show_Loading(is_Loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {

                ChatRoomModel chatRoomModel=new Gson().fromJson(response,ChatRoomModel.class);

                if (chatRoomModel.getResult().getData().size()<10){
                    is_have_more_data=false;
                }

                // Each message is inserted at index 0 in response order, so the page ends up
                // reversed ahead of the existing list: response [a, b, c] added to [x] gives [c,
                // b, a, x].
                for (int i=0;i<chatRoomModel.getResult().getData().size();i++){
                    dataBeen.add(0,chatRoomModel.getResult().getData().get(i));
                }
                // The empty view appears only when the whole list is still empty; an empty older
                // page on a non-empty list leaves it hidden.
                if (dataBeen.size()==0){
                    no_data_view.setVisibility(View.VISIBLE);
                }

                chatRoomAdapter.notifyDataSetChanged();

                // The 500 ms delay lets the first page lay out before the list scrolls to its last
                // row.
                if (first){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(dataBeen.size());
                        }
                    },500);

                    first=false;
                }


                loading_lottie.setVisibility(View.GONE);
                loading_lottie.cancelAnimation();



            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed older page gives its step back unless a newer one has moved start.
                if (requestStart==start&&start>0){
                    // For example, a failed load at start 10 returns start to 0, so the next
                    // top-of-list scroll asks for 10 again; the start > 0 check keeps start from
                    // going below 0.
                    start-=10;
                }
                loading_lottie.setVisibility(View.GONE);
                loading_lottie.cancelAnimation();
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server error codes are handled as a plain failure; onFailure does not read the
                // null throwable.
                onFailure(null);
            }
        }).Get(Interface.forum_msg_list,par);

    }

    /**
     * Posts one fire for this live match. Nothing is done on failure, so heat and icon change only
     * after a successful reply.
     */
    private void addHot(){

        Map<String,String> par=new HashMap<>();

        par.put("live_id",live_id);

        new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {

                CanFireModel canFireModel=new Gson().fromJson(response, CanFireModel.class);

                hot++;
                tv_hot.setText(String.valueOf(hot));

                // The server's can_fire string replaces the local flag, so the server decides
                // whether further taps may add heat.
                can_fire=Integer.parseInt(canFireModel.getResult().getCan_fire());

                if (mActivity!=null){
                    MatchDetailsActivity matchDetailsActivity= (MatchDetailsActivity) mActivity;
                    matchDetailsActivity.refreshHotCan_fire(hot,can_fire);
                }

                if (can_fire==0){
                    img_add_hot.setImageResource(R.mipmap.live_chat_heated_logo);
                }

                // The floating text and vibration need an attached activity, so they are skipped
                // after detach.
                if (mActivity!=null){
                    addAm();
                }


            }
        }).Post(Interface.lives_fire,par);


    }

    private void addAm(){

        // Builds a red "+1" offset -120 vertically from the icon and floats it from there. Then a
        // vibration pattern of no delay followed by 500 ms.
        FloatingText floatingText = new FloatingText.FloatingTextBuilder(mActivity)
                .textColor(Color.parseColor("#FE4848"))
                .textSize(40)
                .textContent("+1")
                .offsetX(0)
                .offsetY(-120)
                .build();
        floatingText.attach2Window();
        floatingText.startFloating(img_add_hot);

        VibratorHelper.Vibrate(mActivity,new long[]{0, 500},false);


    }

}

/*
 * Lists the video clips of one match inside the match details screen and lets the user switch the
 * playing clip, save a clip to their own video list, or download it to the phone. On attach it
 * copies the live id and several selection hints from the hosting MatchDetailsActivity. When the
 * lazy view loads, it builds the list and then fetches the clips. The fetched clips replace the
 * shared data list, and one entry is marked as playing: the one the user last tapped, or else one
 * picked from the hints. Returning from the my-videos screen with a refresh flag fetches the list
 * again.
 */
package com.calvotro.qingdaofootball.match.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.match.adapter.MatchDetailVideoAdapter;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.model.MatchDetailVideoModel;
import com.calvotro.qingdaofootball.mine.activity.MineVideoActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.DownloadVideoDialog;
import com.calvotro.qingdaofootball.view.dialog.PublicBottomListDialog;
import com.calvotro.qingdaofootball.view.dialog.SaveVideoSuccessDialog;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 比赛详情视频列表
 */
public class MatchDetailVideoFragment extends LazyFragment {
    RecyclerView recyclerView;
    MatchDetailVideoAdapter matchDetailVideoAdapter;
    Activity mActivity;
    /**
     * Stays -1 until the user taps a clip; while it is -1, a fetch picks the playing clip from the
     * hints instead of keeping the user's choice.
     */
    int nowPlayPosition = -1;//当前是第几个视频，刷新列表后保持播放状态

    /**
     * The adapter holds this same list object, so it must be changed in place and never
     * reassigned.
     */
    List<MatchDetailVideoModel.ResultBean.live_highlights> data = new ArrayList<>();

    /**
     * Read once in onAttach and used only when no clip has been tapped yet.
     */
    String live_id, collection, content_type, point, highlights_file_url, schedule;//决定默认播放哪个

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        // The host must be MatchDetailsActivity; any other host makes this cast throw
        // ClassCastException.
        MatchDetailsActivity activity = (MatchDetailsActivity) context;
        live_id = activity.getLive_id();
        collection = activity.getCollection();
        content_type = activity.getContent_type();
        point = activity.getPoint();
        highlights_file_url = activity.getHighlights_file_url();
        schedule = activity.getSchedule();
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_match_detail_video;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        // The adapter must exist before the fetch, because the fetch callback calls
        // notifyDataSetChanged on it.
        initView(view);
        lives_video_list();
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        matchDetailVideoAdapter = new MatchDetailVideoAdapter(mActivity, data, new MatchDetailVideoAdapter.OnItemClick() {
            @Override
            public void OnItemClick(int position) {
                nowPlayPosition = position;
                // The activity is told to switch video only when the tapped clip is not already
                // playing, so tapping the current clip does not restart it.
                if (!data.get(position).isPlay()) {
                    ((MatchDetailsActivity) mActivity).changePlayVideo(data.get(position).getFile_path(), data.get(position).getLength());
                }
                // All flags are cleared first so that exactly the tapped clip ends up marked as
                // playing.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setPlay(false);
                }
                data.get(position).setPlay(true);
                matchDetailVideoAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnItemClickSaveDownload(final int position) {
                List<String> list = new ArrayList<>();
                // Is_save "1" means the clip is already saved, and the first menu entry's label
                // reflects that.
                if (data.get(position).getIs_save().equals("1")) {
                    list.add("已保存到我的视频");
                } else {
                    list.add("保存到我的视频");
                }
                list.add("下载到本地相册");
                new PublicBottomListDialog(mActivity, list, new PublicBottomListDialog.onItemClickLister() {
                    @Override
                    public void onClick(int index) {
                        // Entry 0 is the save action; every other index goes to the download
                        // branch.
                        if (index == 0) {
                            if (data.get(position).getIs_save().equals("1")) {
                                ToastUtil.showToast(mActivity, "已存在我的视频列表");
                                return;
                            }
                            // Saving needs a stored user id; without one the login screen opens
                            // with request code 100, which onActivityResult ignores, so the user
                            // has to choose save again after logging in.
                            if (!Util.isNull(new CacheSharedPreferences(mActivity).getUserID())) {
                                save_mine_video(position, data.get(position).getLive_id(),
                                        data.get(position).getContent_type(), data.get(position).getPoint());
                            } else {
                                Intent intent = new Intent(mActivity, RecommendedLoginActivity.class);
                                startActivityForResult(intent, 100);
                            }
                        } else {
                            RxPermissions rxPermissions = new RxPermissions(getActivity());
                            // Both storage permissions are requested together, and the single
                            // Boolean is true only when all of them are granted.
                            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        String video_srt;
                                        // The content type chooses the label passed to the
                                        // download dialog: "0", "1" and "2" get their own labels,
                                        // and any other value, such as "10", falls to the last
                                        // one.
                                        if (data.get(position).getContent_type().equals("0")) {
                                            video_srt = "集锦";
                                        } else if (data.get(position).getContent_type().equals("1")) {
                                            video_srt = "进球";
                                        } else if (data.get(position).getContent_type().equals("2")) {
                                            video_srt = "精彩";
                                        } else {
                                            video_srt = "录像";
                                        }
                                        DownloadVideoDialog downloadVideoDialog = new DownloadVideoDialog(mActivity, video_srt, data.get(position).getFile_path());
                                        downloadVideoDialog.show();
                                    } else {
                                        ToastUtil.showToast(mActivity, "权限已被拒绝,请到设置中打开");
                                    }
                                }
                            });
                        }
                    }
                }).show();
            }
        });
        recyclerView.setAdapter(matchDetailVideoAdapter);
    }

    /**
     * 保存到我的视频
     */
    private void save_mine_video(final int position, String live_id, String contentType, String point) {
        Map<String, String> params = new HashMap<>();
        params.put("live_id", live_id);
        params.put("content_type", contentType);
        // Point is sent only for content types "1" and "2"; for example, type "0" posts just
        // live_id and content_type.
        if (contentType.equals("1") || contentType.equals("2")) {//只有进球和精彩需要point
            params.put("point", point);
        }
        new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The flag is set locally only, with no adapter notify, because the menu reads it
                // each time it is built; a second save is then stopped with a toast.
                data.get(position).setIs_save("1");
                SaveVideoSuccessDialog dialog = new SaveVideoSuccessDialog(mActivity);
                dialog.setClickListener(new SaveVideoSuccessDialog.SaveVideoSuccessDialogLister() {
                    @Override
                    public void onGoLook() {
                        Intent intent = new Intent(mActivity, MineVideoActivity.class);
                        // Request code 50 is the one onActivityResult checks to decide whether to
                        // refetch.
                        startActivityForResult(intent, 50);
                    }
                });
                dialog.show();
            }
        }).Post(Interface.lives_save_file, params);
    }

    private void lives_video_list() {
        Map<String, String> params = new HashMap<>();
        params.put("live_id", live_id);
        new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                MatchDetailVideoModel model = new Gson().fromJson(result, MatchDetailVideoModel.class);
                // Clearing and refilling, rather than assigning a new list, keeps the adapter's
                // reference valid.
                data.clear();
                for (int i = 0; i < model.getResult().getLive_highlights().size(); i++) {
                    data.add(model.getResult().getLive_highlights().get(i));
                }
                // The loop marks index nowPlayPosition only if it still exists; if the new list is
                // shorter, nothing is marked. The activity is not called here, so playback is left
                // as it is.
                if (nowPlayPosition >= 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (nowPlayPosition == i) {
                            data.get(i).setPlay(true);
                            break;
                        }
                    }
                } else {
                    // Hints are checked in priority order: collection present picks the first type
                    // "0" clip; else a content_type picks the first clip matching both type and
                    // point; else a schedule picks type "0" when a highlights url exists,
                    // otherwise type "10"; else type "10". For example, content_type "1" with
                    // point "35" marks the first type "1" clip whose point is "35".
                    for (int i = 0; i < data.size(); i++) {
                        if (collection != null) {
                            if (data.get(i).getContent_type().equals("0")) {
                                // Only the first match is marked, and the loop breaks so no later
                                // clip can also be marked.
                                data.get(i).setPlay(true);
                                ((MatchDetailsActivity) mActivity).changePlayVideo("", data.get(i).getLength());
                                break;
                            }
                        } else if (!Util.isNull(content_type)) {
                            // Equals is called on the clip's fields, so a clip with a null content
                            // type or point would throw here.
                            if (data.get(i).getContent_type().equals(content_type) && data.get(i).getPoint().equals(point)) {
                                data.get(i).setPlay(true);
                                ((MatchDetailsActivity) mActivity).changePlayVideo("", data.get(i).getLength());
                                break;
                            }
                        } else if (!Util.isNull(schedule)) {
                            if (!Util.isNull(highlights_file_url)) {
                                if (data.get(i).getContent_type().equals("0")) {//展示集锦
                                    data.get(i).setPlay(true);
                                    ((MatchDetailsActivity) mActivity).changePlayVideo("", data.get(i).getLength());
                                    break;
                                }
                            } else {
                                if (data.get(i).getContent_type().equals("10")) {//展示录像
                                    data.get(i).setPlay(true);
                                    ((MatchDetailsActivity) mActivity).changePlayVideo("", data.get(i).getLength());
                                    break;
                                }
                            }
                        } else {
                            if (data.get(i).getContent_type().equals("10")) {//展示录像
                                data.get(i).setPlay(true);
                                ((MatchDetailsActivity) mActivity).changePlayVideo("", data.get(i).getLength());
                                break;
                            }
                        }
                    }
                }

                // The list is refreshed even when no clip matched, so the new items still show.
                matchDetailVideoAdapter.notifyDataSetChanged();
            }
        }).Get(Interface.lives_video_list, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This Intent parameter hides the field of the same name, but lives_video_list refills the
        // field list, not this Intent.
        if (requestCode == 50 && data != null && data.getStringExtra("is_refresh") != null) {
            lives_video_list();
        }
    }
}

/*
 * Lists the sign-up roles for one team in one competition as expandable rows, each with a header
 * and, when open, one child view per registered person. getView binds the header from the role,
 * toggles the role's is_open flag on tap, and rebuilds the child views from scratch on every call.
 * For each person, a state code picks the icon and colours, and decides whether the action button
 * edits a rejected entry or withdraws one after confirmation through a network delete. The shared
 * list is changed in place and redrawn with notifyDataSetChanged. Both buttons start activities
 * for result, so the context must be an Activity.
 */
package com.calvotro.qingdaofootball.match.sign.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.sign.activity.EditSignUpPlayerActivity;
import com.calvotro.qingdaofootball.match.sign.activity.TeamSignUpActivity;
import com.calvotro.qingdaofootball.match.sign.model.NewSignUpModel;
import com.calvotro.qingdaofootball.match.sign.model.SignUpPeopleModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerAdapter extends BaseAdapter {
    /**
     * Role list shared with the caller and changed in place by the expand toggle and by
     * withdrawals.
     */
    private List<SignUpPeopleModel.aRole> data;
    private Context mContext;
    private String competition_id;
    private String team_id;
    /**
     * Scratch index written by the click listeners just before they read the role; it only ever
     * holds the position of the latest tap.
     */
    private int btnClickPosition;

    public ManagerAdapter(Context mContext, List<SignUpPeopleModel.aRole> data, String competition_id, String team_id) {
        this.mContext = mContext;
        this.data = data;
        this.competition_id = competition_id;
        this.team_id = team_id;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a row in that case.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // Child views are looked up once per inflated row and the holder is kept in the row's tag,
        // so reused rows skip the lookups.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.manager_item, null);
            holderView.title_textView = (TextView) convertView.findViewById(R.id.title_textview);
            holderView.sign_up_num = (TextView) convertView.findViewById(R.id.sign_up_num);
            holderView.name = (TextView) convertView.findViewById(R.id.name);
            holderView.edit_button = (Button) convertView.findViewById(R.id.edit_button);
            holderView.close_or_open_logo = (ImageView) convertView.findViewById(R.id.close_or_open_logo);
            holderView.head_image = (ImageView) convertView.findViewById(R.id.head_image);
            holderView.content_view = (LinearLayout) convertView.findViewById(R.id.content_view);
            holderView.open_view = (RelativeLayout) convertView.findViewById(R.id.open_view);
            holderView.line = convertView.findViewById(R.id.line);
            holderView.no_send = (TextView) convertView.findViewById(R.id.no_send);

            convertView.setTag(holderView);

        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // A recycled view may have shown another role, so the holder's position and the button
        // tags are refreshed on every call. The listeners read the position back from the tag
        // rather than capturing it.
        holderView.position = position;
        holderView.edit_button.setTag(holderView);
        holderView.open_view.setTag(holderView);
        // Opens TeamSignUpActivity for this role with request code 100, passing the team,
        // competition, role key and role name; the cast requires mContext to be an Activity.
        holderView.edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HolderView holderView = (HolderView) v.getTag();
                btnClickPosition = holderView.position;
                if (data.size() > 0) {
                    Intent intent = new Intent(mContext, TeamSignUpActivity.class);
                    intent.putExtra("team_id", team_id);
                    intent.putExtra("competition_id", competition_id);
                    intent.putExtra("role_key", data.get(btnClickPosition).getRole_key());
                    intent.putExtra("role_name", data.get(btnClickPosition).getRole_name());
                    ((Activity) mContext).startActivityForResult(intent, 100);
                }
            }
        });
        holderView.open_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HolderView holderView = (HolderView) v.getTag();
                btnClickPosition = holderView.position;

                // Flips is_open between "close" and "open". A null flag is left alone, so such a
                // role is never expanded. For an empty role the no-entries text is also switched
                // at once, and the redraw below sets it again.
                if (data.get(btnClickPosition).getList().size() > 0) {
                    if (data.get(btnClickPosition).getIs_open() != null) {
                        if (data.get(btnClickPosition).getIs_open().equals("close")) {
                            data.get(btnClickPosition).setIs_open("open");
                        } else {
                            data.get(btnClickPosition).setIs_open("close");
                        }
                    }

                } else {
                    if (data.get(btnClickPosition).getIs_open() != null) {
                        if (data.get(btnClickPosition).getIs_open().equals("close")) {
                            data.get(btnClickPosition).setIs_open("open");
                            holderView.no_send.setVisibility(View.VISIBLE);
                        } else {
                            data.get(btnClickPosition).setIs_open("close");
                            holderView.no_send.setVisibility(View.GONE);
                        }
                    }

                }

                // Redraws every row so the header icon, divider and child area follow the new
                // flag.
                notifyDataSetChanged();
            }
        });


        // Only the literal "close" counts as collapsed; any other non-null value shows the open
        // arrow and the divider, and a null flag leaves both unchanged.
        if (data.get(position).getIs_open() != null) {
            if (data.get(position).getIs_open().equals("close")) {

                holderView.close_or_open_logo.setImageResource(R.mipmap.set_up_next_image);
                holderView.line.setVisibility(View.GONE);
            } else {
                holderView.close_or_open_logo.setImageResource(R.mipmap.set_up_next_image_open);
                holderView.line.setVisibility(View.VISIBLE);
            }
        }

        holderView.title_textView.setText(data.get(position).getRole_name());
        // The header shows the role's count string, not the size of its list; e.g. count "3" gives
        // 已报名3人.
        holderView.sign_up_num.setText("已报名" + data.get(position).getCount() + "人");


        // With entries present, an open role shows the child list and hides the no-entries text; a
        // closed role hides both.
        if (data.get(position).getList().size() > 0) {
            if (data.get(position).getIs_open() != null) {
                if (data.get(position).getIs_open().equals("close")) {
                    holderView.content_view.setVisibility(View.GONE);
                    holderView.no_send.setVisibility(View.GONE);
                } else {
                    holderView.content_view.setVisibility(View.VISIBLE);
                    holderView.no_send.setVisibility(View.GONE);
                }

            }
            // Children are cleared and rebuilt on every bind, so a recycled row never keeps
            // another role's people, and each child is a fresh inflate of players_item.
            holderView.content_view.removeAllViews();
            for (int i = 0; i < data.get(position).getList().size(); i++) {
                View playerView = LayoutInflater.from(mContext).inflate(R.layout.players_item, null);
                RelativeLayout background_view = (RelativeLayout) playerView.findViewById(R.id.background_view);

                ImageView head_image = (ImageView) playerView.findViewById(R.id.head_image);
                ImageView vertical_line = (ImageView) playerView.findViewById(R.id.vertical_line);
                ImageView state = (ImageView) playerView.findViewById(R.id.state);

                TextView name = (TextView) playerView.findViewById(R.id.name);
                TextView withdraw_button = (TextView) playerView.findViewById(R.id.withdraw_button);
                // Packs the row and entry indices into one integer: row 2, entry 5 gives 205,
                // which the listener splits back into 2 and 5 with /100 and %100. This decoding
                // holds only while a role has fewer than 100 entries.
                withdraw_button.setTag(position * 100 + i);

                TextView reject_textview = (TextView) playerView.findViewById(R.id.reject_textview);

                // A null or empty reason shows 无 in place of text.
                String error_info = data.get(position).getList().get(i).getError_info();
                if (error_info != null && error_info.length() > 0) {
                    reject_textview.setText("驳回理由:" + error_info);
                } else {
                    reject_textview.setText("驳回理由: 无");
                }

                String user_image = data.get(position).getList().get(i).getUser_image();
                // The stored image path is passed through Util.ishttp before loading, with
                // big_head_image given for both fallback image arguments.
                GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(user_image), head_image, R.mipmap.big_head_image, R.mipmap.big_head_image, 4);

                name.setText(data.get(position).getList().get(i).getNickname());
                //（0审核中，1已驳回，2已报名，3未满足，4已满足）
                String s = data.get(position).getList().get(i).getState();
                // Only state "1" gets the red background, the reject reason and the edit label,
                // and it also hides the vertical line. States "0", "2", "3" and "4" share the grey
                // withdraw style and differ only in icon. A state outside these keeps the defaults
                // of the freshly inflated layout.
                if (s.equals("0")) {

                    state.setImageResource(R.mipmap.sign_up_shenhezhong);
                    withdraw_button.setText("撤回");
                    withdraw_button.setTextColor(Color.parseColor("#999999"));
                    background_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    reject_textview.setVisibility(View.GONE);
                    vertical_line.setVisibility(View.VISIBLE);

                } else if (s.equals("1")) {
                    state.setImageResource(R.mipmap.sign_up_yibohui);
                    withdraw_button.setText("编辑");
                    withdraw_button.setTextColor(Color.parseColor("#FE4848"));
                    background_view.setBackgroundColor(Color.parseColor("#FEECEC"));
                    reject_textview.setVisibility(View.VISIBLE);
                    vertical_line.setVisibility(View.GONE);

                } else if (s.equals("2")) {
                    state.setImageResource(R.mipmap.sign_up_yibaoming);
                    withdraw_button.setText("撤回");
                    withdraw_button.setTextColor(Color.parseColor("#999999"));
                    background_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    reject_textview.setVisibility(View.GONE);
                    vertical_line.setVisibility(View.VISIBLE);

                } else if (s.equals("4")) {
                    state.setImageResource(R.mipmap.sign_up_yimanzu);
                    withdraw_button.setText("撤回");
                    withdraw_button.setTextColor(Color.parseColor("#999999"));
                    background_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    reject_textview.setVisibility(View.GONE);
                    vertical_line.setVisibility(View.VISIBLE);
                } else if (s.equals("3")) {

                    state.setImageResource(R.mipmap.sign_up_weimanzu);
                    withdraw_button.setText("撤回");
                    withdraw_button.setTextColor(Color.parseColor("#999999"));
                    background_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    reject_textview.setVisibility(View.GONE);
                    vertical_line.setVisibility(View.VISIBLE);
                }

                withdraw_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int t = (int) v.getTag(); //标记点击
                        final int item_position = t / 100;  //item下标

                        final int index = t % 100; //index 下标

                        final String user_id = data.get(item_position).getList().get(index).getUser_id();
                        // Captured for the success callback, which runs only after the dialog is
                        // confirmed and the network call returns.
                        final NewSignUpModel.result.join_users.people.list item = data.get(item_position).getList().get(index);
                        final String role_key = data.get(item_position).getRole_key();
                        String role_name = data.get(item_position).getRole_name();
                        //                      审核状态，0审核中，1已驳回，2已报名，3未满足，4已满足
                        if (data.get(item_position).getList().get(index).getState().equals("1")) {   //编辑

                            Intent intent = new Intent(mContext, EditSignUpPlayerActivity.class);
                            intent.putExtra("user_id", user_id);
                            intent.putExtra("role_key", role_key);
                            intent.putExtra("role_name", role_name);
                            intent.putExtra("team_id", team_id);
                            intent.putExtra("competition_id", competition_id);
                            ((Activity) mContext).startActivityForResult(intent, 100);

                        } else {     //撤回
                            AlertViewDialog alertDialog = new AlertViewDialog(mContext, "温馨提示", "撤回后所填信息将被删除，确认撤回？", "确定", "取消");
                            alertDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                                @Override
                                public void onOkListener() {

                                    // The withdrawal is posted to the competition's sign-up
                                    // endpoint with _method set to DELETE, and the person is
                                    // identified by user, role and team.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("user_id", user_id);
                                    map.put("role_key", role_key);
                                    map.put("team_id", team_id);
                                    map.put("_method", "DELETE");

                                    new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
                                        @Override
                                        public void onSuccess(String response) {
                                            // Removes the entry captured at click time, wherever
                                            // it now stands in the list.
                                            data.get(item_position).getList().remove(item);

                                            // The count must be a numeric string, or parseInt
                                            // throws. It is decremented but never below zero: "3"
                                            // becomes "2", while "0" stays "0".
                                            int i = Integer.parseInt(data.get(item_position).getCount());
                                            if (i > 0) {
                                                i--;
                                                data.get(item_position).setCount("" + i);
                                            }
                                            ToastUtil.showToast(mContext, "撤回成功");
                                            // Redraws so the removed child disappears and the
                                            // header shows the new count.
                                            notifyDataSetChanged();
                                        }
                                    }).Post(Interface.competition_sign_up + competition_id, map);

                                }

                                @Override
                                public void onCancelListener() {
                                }
                            });
                            alertDialog.show();
                        }
                    }
                });
                holderView.content_view.addView(playerView);
            }
        } else {

            // An empty role never shows the child area; opening it shows the no-entries text
            // instead.
            if (data.get(position).getIs_open() != null) {
                if (data.get(position).getIs_open().equals("close")) {
                    holderView.content_view.setVisibility(View.GONE);
                    holderView.no_send.setVisibility(View.GONE);
                } else {
                    holderView.content_view.setVisibility(View.GONE);
                    holderView.no_send.setVisibility(View.VISIBLE);
                }

            }
            // Cleared anyway, so a recycled view does not keep children from a role that had
            // entries.
            holderView.content_view.removeAllViews();

        }
        return convertView;
    }

    /**
     * Holder kept in each row view's tag; position is the row it was last bound to, and it is what
     * the click listeners read.
     */
    private class HolderView {
        TextView title_textView;
        TextView sign_up_num;
        TextView name;
        Button edit_button;
        ImageView close_or_open_logo;
        LinearLayout content_view;
        ImageView head_image;
        RelativeLayout open_view;
        View line;
        TextView no_send;
        int position;
    }
}

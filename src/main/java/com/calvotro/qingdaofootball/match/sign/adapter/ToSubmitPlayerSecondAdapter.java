/*
 * Renders a team's registration entries for one competition as a selectable list, for players or
 * another role given by role_key. Rows whose is_checked is null are collapsed; each other row
 * shows avatar, name, eligibility or ban status, a rejection reason, foreigner and age tags and,
 * for players, an editable shirt number. Taps change the shared bean list in place and report
 * positions through OnclickMore, and number edits are reported when the field loses focus. Tapping
 * the status label sends a GET request built from the constructor's ids and shows the parsed
 * result in a dialog.
 */
package com.calvotro.qingdaofootball.match.sign.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.model.NeedConditionModel;
import com.calvotro.qingdaofootball.match.sign.model.BanModel;
import com.calvotro.qingdaofootball.match.sign.model.ToSubmitModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.BanDialog;
import com.calvotro.qingdaofootball.view.dialog.NeedConditionDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row state comes only from the beans. Each bind stores the row position in view tags, so click
 * listeners read the position at click time rather than capturing it.
 */
public class ToSubmitPlayerSecondAdapter extends RecyclerView.Adapter<ToSubmitPlayerSecondAdapter.HolderView> {
    private Context mContext;
    private List<ToSubmitModel.ResultBean.Bean> beanList;
    /**
     * Used as a path segment in both network requests.
     */
    private String competition_id;
    /**
     * Sent only with the condition report request in detail.
     */
    private String team_id;
    /**
     * Compared with "player" to decide whether rows get a number field and whether a tap must
     * first match that field.
     */
    private String role_key;
    private OnclickMore onclickMore;

    /**
     * Callbacks to the owning screen; the adapter never saves data itself.
     */
    public interface OnclickMore {
        /**
         * Fired by taps on img_more and tv_edit with the row position.
         */
        void OnClick(int position);

        /**
         * Fired after the bean's is_selected has already been flipped, so the receiver reads the
         * new value.
         */
        void OnSelect(int position);

        /**
         * Fired when a player's number field loses focus, with the row position and the raw text,
         * which may be empty or non-numeric.
         */
        void getIndex(int position, String accountStr);
    }

    /**
     * The list reference is stored as given, so selection flips are visible to the caller and any
     * change the caller makes needs a notify call to redraw.
     */
    public ToSubmitPlayerSecondAdapter(Context mContext,  String competition_id,String team_id, String role_key, List<ToSubmitModel.ResultBean.Bean> beanList, OnclickMore onclickMore) {
        this.mContext = mContext;
        this.competition_id = competition_id;
        this.team_id = team_id;
        this.role_key = role_key;
        this.beanList = beanList;
        this.onclickMore = onclickMore;
    }

    @NonNull
    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_to_submit_player_second, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HolderView holder, final int position) {
        // A null is_checked marks a row to be collapsed (see the else branch); otherwise it is a
        // string compared with "0" and "1" below.
        if ((beanList.get(position).getIs_checked() != null)) {
            // The spacer shows only above the first non-collapsed row. Example: is_checked values
            // null, null, "1", "0" give firstVisiblePosition 2, so only row 2 shows v_temp. The
            // scan runs on every bind.
            if (position == firstVisiblePosition()) {
                holder.v_temp.setVisibility(View.VISIBLE);
            } else {
                holder.v_temp.setVisibility(View.GONE);
            }
            holder.rv_item.setVisibility(View.VISIBLE);

            GlideLoadUtils.getInstance().GlideImage(mContext, beanList.get(position).getBig_head_img(), holder.img_head,
                    R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
            // Falls back to a fixed default name when the name is empty.
            if (!Util.isNull(beanList.get(position).getName())) {
                holder.tv_name.setText(beanList.get(position).getName());
            } else {
                holder.tv_name.setText("足球小将");
            }

            // Banned rows get the no-select icon and no row click listener, so they cannot be
            // toggled; the rejection views are hidden and the status label opens suspension
            // details instead.
            if (beanList.get(position).getIs_ban()==1){
                holder.img_selected.setImageResource(R.mipmap.no_select_logo);
                holder.rv_item.setOnClickListener(null);
                holder.tv_is_reject.setVisibility(View.GONE);
                holder.img_jt.setVisibility(View.GONE);
                holder.tv_reject.setVisibility(View.GONE);

                holder.tv_is_satisfy.setVisibility(View.VISIBLE);
                holder.tv_is_satisfy.setText("已禁赛");
                holder.tv_is_satisfy.setTextColor(Color.parseColor("#FE4848"));
                holder.tv_is_satisfy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sign_up_red_next, 0);
                // The tag is reset on each bind, so a recycled label reports its current row.
                holder.tv_is_satisfy.setTag(position);
                holder.tv_is_satisfy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        banFaTime(beanList.get(position).getUser_id());
                    }
                });
            }else {
                // Icon choice: is_selected 1 shows selected; otherwise is_checked "0" (conditions
                // not met) shows the no-select icon and any other value shows unselected.
                if (beanList.get(position).getIs_selected() == 1) {
                    holder.img_selected.setImageResource(R.mipmap.role_seleceted);
                } else {
                    if (beanList.get(position).getIs_checked().equals("0")) {
                        holder.img_selected.setImageResource(R.mipmap.no_select_logo);
                    } else {
                        holder.img_selected.setImageResource(R.mipmap.role_unseleceted);
                    }
                }

                holder.rv_item.setTag(position);
                holder.rv_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // Rows whose conditions are not met ignore taps; the empty branch is
                        // intended.
                        if (beanList.get(position).getIs_checked().equals("0")) {

                        } else {
                            if (role_key.equals("player")) {
                                // A player row toggles only when the field text equals the stored
                                // number. Example: stored 10 and field "7": the tap only clears
                                // focus, which reports "7" through getIndex and leaves is_selected
                                // unchanged.
                                if (holder.ed_number.getText().toString().equals(String.valueOf(beanList.get(position).getPlayer_number()))) {
                                    if (beanList.get(position).getIs_selected() == 1) {
                                        beanList.get(position).setIs_selected(0);
                                    } else {
                                        beanList.get(position).setIs_selected(1);
                                    }
                                    onclickMore.OnSelect(position);
                                } else {
                                    // Clearing focus runs the focus listener's lost-focus branch
                                    // when the field held focus.
                                    holder.ed_number.clearFocus();
                                }
                            } else {
                                if (beanList.get(position).getIs_selected() == 1) {
                                    beanList.get(position).setIs_selected(0);
                                } else {
                                    beanList.get(position).setIs_selected(1);
                                }
                                onclickMore.OnSelect(position);
                            }
                        }
                    }
                });


                // Non-banned rows always show the status label; the banned branch sets its own
                // text.
                holder.tv_is_satisfy.setVisibility(View.VISIBLE);
                // State "1" marks a rejected entry and shows the reason, with fixed text when
                // error_info is empty.
                if (beanList.get(position).getState().equals("1")) {
                    holder.tv_is_reject.setVisibility(View.VISIBLE);
                    holder.tv_reject.setVisibility(View.VISIBLE);
                    holder.img_jt.setVisibility(View.VISIBLE);
                    if (!Util.isNull(beanList.get(position).getError_info())) {
                        holder.tv_reject.setText(String.valueOf("驳回理由：" + beanList.get(position).getError_info()));
                    } else {
                        holder.tv_reject.setText("驳回理由：无");
                    }
                } else {
                    holder.tv_is_reject.setVisibility(View.GONE);
                    holder.img_jt.setVisibility(View.GONE);
                    holder.tv_reject.setVisibility(View.GONE);
                }
                // Only "1" gets the green satisfied label; any other value gets the red
                // unsatisfied one.
                if (beanList.get(position).getIs_checked().equals("1")) {
                    holder.tv_is_satisfy.setText("已满足");
                    holder.tv_is_satisfy.setTextColor(Color.parseColor("#01A048"));
                    holder.tv_is_satisfy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sign_up_green_next, 0);
                } else {
                    holder.tv_is_satisfy.setText("未满足");
                    holder.tv_is_satisfy.setTextColor(Color.parseColor("#FE4848"));
                    holder.tv_is_satisfy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sign_up_red_next, 0);
                }
                holder.tv_is_satisfy.setTag(position);
                holder.tv_is_satisfy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // Loads the condition report for this user and shows it in a dialog.
                        detail(beanList.get(position).getUser_id());
                    }
                });
            }



            //是否外籍
            if (beanList.get(position).getIs_foreigner() == 0) {
                // Any value other than 0 shows the tag.
                holder.tv_is_no_id_card.setVisibility(View.GONE);
            } else {
                holder.tv_is_no_id_card.setVisibility(View.VISIBLE);
            }

            // The age tag needs both text and colour. Color.parseColor throws
            // IllegalArgumentException for a colour string it cannot parse, so age_color must be a
            // valid format such as "#RRGGBB".
            if (!Util.isNull(beanList.get(position).getAge_tag()) && !Util.isNull(beanList.get(position).getAge_color())) {
                holder.tv_age.setVisibility(View.VISIBLE);
                holder.tv_age.setText(beanList.get(position).getAge_tag());
                int bgColor = Color.parseColor(beanList.get(position).getAge_color());
                GradientDrawable myGrad = new GradientDrawable();
                myGrad.setColor(bgColor);
                // A 1dp corner radius, converted to pixels for the screen density.
                myGrad.setCornerRadius(Util.dip2px(mContext, 1));
                holder.tv_age.setBackground(myGrad);
            } else {
                holder.tv_age.setVisibility(View.GONE);
            }

            if (role_key.equals("player")) {
                holder.ed_number.setTag(position);
                // player_number is rendered with String.valueOf, so the field shows it as plain
                // text.
                holder.ed_number.setText(String.valueOf(beanList.get(position).getPlayer_number()));

                // The cursor moves to the end only when the text is at most 3 characters; for 10
                // it goes to index 2.
                if (String.valueOf(beanList.get(position).getPlayer_number()).length() <= 3) {
                    holder.ed_number.setSelection(String.valueOf(beanList.get(position).getPlayer_number()).length());
                }

                // The listener is replaced on each bind and reads the position from the field's
                // tag, so a recycled field reports its current row.
                holder.ed_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        EditText m = (EditText) v;
                        if (hasFocus) {
                            m.setBackgroundResource(R.drawable.green_border_radius_2dp);
                        } else {
                            // The lost-focus branch reports the text before restoring the border,
                            // so each focus loss gives the caller the current text.
                            int index = (int) m.getTag();
                            String accountStr = m.getText().toString();
                            onclickMore.getIndex(index, accountStr);
                            m.setBackgroundResource(R.drawable.white_dd_border_radius_2dp);
                        }
                    }
                });
                holder.tv_edit.setVisibility(View.GONE);
                holder.img_more.setVisibility(View.VISIBLE);
            } else {
                // Non-player roles get no number field, so their rows toggle on tap without the
                // match check.
                holder.ed_number.setVisibility(View.GONE);
                holder.tv_edit.setVisibility(View.GONE);
                holder.img_more.setVisibility(View.VISIBLE);
            }
            // img_more is shown for both roles and always forwards to OnClick.
            holder.img_more.setTag(position);
            holder.img_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    onclickMore.OnClick(position);
                }
            });

            holder.tv_edit.setTag(position);
            // Same callback as img_more; tv_edit is hidden in both role branches above.
            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    onclickMore.OnClick(position);
                }
            });

        } else {
            // Collapsing both views makes the row take no visible space while still counting
            // toward positions.
            holder.v_temp.setVisibility(View.GONE);
            holder.rv_item.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts collapsed rows too, because adapter positions index beanList directly.
        return beanList.size();
    }

    /**
     * Returns the index of the first row with a non-null is_checked, or -1 when every row is
     * collapsed, so no spacer shows.
     */
    private int firstVisiblePosition() {
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getIs_checked() != null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks up each child view once per holder, so binds only set values.
     */
    class HolderView extends RecyclerView.ViewHolder {
        View v_temp;
        RelativeLayout rv_item;
        ImageView img_selected;
        ImageView img_head;
        TextView tv_name;
        TextView tv_is_satisfy;
        TextView tv_is_reject;
        EditText ed_number;
        ImageView img_jt;
        TextView tv_reject;
        ImageView img_more;
        TextView tv_edit;
        TextView tv_is_no_id_card;
        TextView tv_age;

        private HolderView(View itemView) {
            super(itemView);
            v_temp = itemView.findViewById(R.id.v_temp);
            rv_item = itemView.findViewById(R.id.rv_item);
            img_selected = itemView.findViewById(R.id.img_selected);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_is_satisfy = itemView.findViewById(R.id.tv_is_satisfy);
            tv_is_reject = itemView.findViewById(R.id.tv_is_reject);
            ed_number = itemView.findViewById(R.id.ed_number);
            // The custom typeface is applied once when the holder is created, not on every bind.
            ed_number.setTypeface(Util.font(mContext));
            img_jt = itemView.findViewById(R.id.img_jt);
            tv_reject = itemView.findViewById(R.id.tv_reject);
            img_more = itemView.findViewById(R.id.img_more);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_is_no_id_card = itemView.findViewById(R.id.tv_is_no_id_card);
            tv_age = itemView.findViewById(R.id.tv_age);
        }
    }

    /**
     * Requests the condition report at competition/{competition_id}/sign/participants/report with
     * team, user and role as query values, parses it with Gson into NeedConditionModel and opens a
     * NeedConditionDialog.
     */
    private void detail(String userID) {
        final Map<String, String> map = new HashMap();
        map.put("team_id", team_id);
        map.put("user_id", userID);
        map.put("role_key", role_key);
        new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        NeedConditionModel data = new Gson().fromJson(result, NeedConditionModel.class);
                        final NeedConditionDialog needCondition = new NeedConditionDialog(mContext, data.getResult());
                        // The cast requires mContext to be an Activity; the dialog is skipped if
                        // that activity is already destroyed when the response arrives.
                        if (!Util.isDestroy((Activity) mContext)) {
                            needCondition.show();
                        }
                    }
                }
        ).Get("competition/" + competition_id + "/sign/participants/report", map);
    }

    /**
     * Requests suspension info for one user at competition/{competition_id}/personnel/suspension
     * and shows its fa_name and date in a BanDialog.
     */
    private void banFaTime(String user_id) {
        final Map<String, String> map = new HashMap();
        map.put("user_id", user_id);
        new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        BanModel data = new Gson().fromJson(result, BanModel.class);
                        final BanDialog needCondition = new BanDialog(mContext, data.getResult().getFa_name(), data.getResult().getDate());
                        // Same guard as in detail: no dialog on a destroyed activity, and mContext
                        // must be an Activity.
                        if (!Util.isDestroy((Activity) mContext)) {
                            needCondition.show();
                        }
                    }
                }
        ).Get("competition/" + competition_id + "/personnel/suspension", map);
    }
}

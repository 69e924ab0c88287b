/*
 * Binds a list of sign-up options into a RecyclerView, picking one of three row layouts from each
 * option's role_key: team enclosure rows, team colour rows, and people rows for every other key.
 * Each row shows a title, a status label and a submit/withdraw button. The button's text,
 * background and colour come from the option's state and is_checked values and from the
 * competition step given at construction. Steps "2" and "3" lock the enclosure and colour buttons.
 * Every row also has a collapsible section with a nested list built from the option's properties,
 * shown or hidden by is_open. The adapter only reads the options: taps are passed to the owner
 * through OnItemClick using the list index stored in each view's tag, and the owner must change
 * the data and rebind the row.
 */
package com.calvotro.qingdaofootball.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.model.SignUpStateModel;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.PromptDialog;

import java.util.List;

/**
 * 报名进度的适配器
 */
public class SignUpStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, and every bind and click reads from it by position. The
     * adapter never changes an option, so any change to state or expansion has to be made here by
     * the owner and followed by a notify call before a row shows it.
     */
    private List<SignUpStateModel.ResultBean.options> optionsList;
    /**
     * Used to inflate rows, to build nested layout managers and adapters, and to show toasts and
     * dialogs.
     */
    private Context context;
    //用于区分item的类型
    private static final int TEAM_FJ = 1;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder. Only their
     * distinctness matters, because onBindViewHolder dispatches on the holder class instead.
     */
    private static final int COLOR = 2;
    private static final int PEOPLE = 3;
    /**
     * Receives submit taps, expand/collapse taps and refresh reports from nested people lists. It
     * must be non-null, because every click path calls it without a check.
     */
    private OnItemClick onItemClick;
    /**
     * Compared with "2" and "3" on every bind and on enclosure and colour button taps, so it must
     * be non-null. It is also passed down to each nested people adapter.
     */
    private String competition_step;
    /**
     * Only passed on to the nested people adapters; no row in this adapter reads it.
     */
    private String competition_id;


    /**
     * Stores every argument as given with no validation. A null list, step or callback only shows
     * up later as an exception while binding or clicking.
     */
    public SignUpStateAdapter(Context context, String competition_id, String competition_step, List<SignUpStateModel.ResultBean.options> optionsList, OnItemClick onItemClick) {
        this.context = context;
        this.competition_id = competition_id;
        this.competition_step = competition_step;
        this.optionsList = optionsList;
        this.onItemClick = onItemClick;
    }

    /**
     * "team_enclosure" maps to TEAM_FJ and "team_color" maps to COLOR. Any other key falls through
     * to PEOPLE, so a new role key gets the people layout by default. role_key must be non-null,
     * since equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        if (optionsList.get(position).getRole_key().equals("team_enclosure")) {
            return TEAM_FJ;
        } else if (optionsList.get(position).getRole_key().equals("team_color")) {
            return COLOR;
        } else {
            return PEOPLE;
        }
    }


    /**
     * The else branch covers PEOPLE and any unexpected code. Inflating with attachToRoot false
     * lets RecyclerView attach the view itself while the parent's layout params still apply.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 根据不同的viewType，创建不同的ItemView和不同的ViewHolder
        if (viewType == TEAM_FJ) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sign_up_state_team_fj, parent, false);
            return new TeamFjViewHolder(view);
        } else if (viewType == COLOR) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sign_up_state_color, parent, false);
            return new ColorViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sign_up_peopeo_header, parent, false);
            return new PeopleViewHolder(view);
        }
    }

    /**
     * Dispatches on the holder's class, not on the view type. Each branch sets the visibility of
     * the status views it uses, because holders are recycled and would otherwise keep the labels,
     * colours and visibility of an option bound earlier.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeamFjViewHolder) {
            TeamFjViewHolder holder1 = (TeamFjViewHolder) holder;
            holder1.tv_fj_title.setText(optionsList.get(position).getRole_name());
            // In a locked step both status labels are hidden, so only the button is left. A state
            // below 0 keeps the 去提交 label on the green background. Any other state shows 撤回 with
            // pale grey text, even though the click handler below refuses both.
            if (competition_step.equals("2") || competition_step.equals("3")) {//赛事进行中不可提交/撤回
                holder1.tv_fj_state.setVisibility(View.GONE);
                holder1.tv_fj_is_satisfied.setVisibility(View.GONE);
                if (optionsList.get(position).getState() < 0) {//未提交
                    holder1.tv_fj_send.setText("去提交");
                    holder1.tv_fj_send.setBackgroundResource(R.drawable.green_radius_transport_2dp);
                    holder1.tv_fj_send.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    holder1.tv_fj_send.setText("撤回");
                    holder1.tv_fj_send.setBackgroundResource(R.drawable.f8_radius_2dp);
                    holder1.tv_fj_send.setTextColor(Color.parseColor("#CCCCCC"));
                }
            } else {
                // When unlocked, the button shows 去提交 when state is below 0 or equal to 1. For any
                // other state it also shows 去提交 while is_checked is 0. Only is_checked other than
                // 0 gives 撤回: for example, state 2 with is_checked 1 shows 撤回 on the f8 background
                // with #999999 text.
                if (optionsList.get(position).getState() < 0) {//未提交
                    holder1.tv_fj_send.setText("去提交");
                    holder1.tv_fj_send.setBackgroundResource(R.drawable.btn_click_2dp_selector);
                    holder1.tv_fj_send.setTextColor(Color.parseColor("#ffffff"));
                } else if (optionsList.get(position).getState() == 1) {
                    holder1.tv_fj_send.setText("去提交");
                    holder1.tv_fj_send.setBackgroundResource(R.drawable.btn_click_2dp_selector);
                    holder1.tv_fj_send.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    if (optionsList.get(position).getIs_checked() == 0) {
                        holder1.tv_fj_send.setText("去提交");
                        holder1.tv_fj_send.setBackgroundResource(R.drawable.btn_click_2dp_selector);
                        holder1.tv_fj_send.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        holder1.tv_fj_send.setText("撤回");
                        holder1.tv_fj_send.setBackgroundResource(R.drawable.f8_radius_2dp);
                        holder1.tv_fj_send.setTextColor(Color.parseColor("#999999"));
                    }

                }

                // Status label mapping: 0 is under review (amber), 1 is rejected (red) and 2 is
                // approved (green). Any other value, including negatives, falls to the grey 未提交.
                // For states 0 and 2, is_checked 0 hides the label and shows tv_fj_is_satisfied
                // instead, so state 0 with is_checked 0 shows only that view.
                if (optionsList.get(position).getState() == 0) {
                    holder1.tv_fj_state.setText("审核中");
                    // Fake bold is set on the TextView's own paint, so it stays on across rebinds
                    // until something sets it to false again, as the fallback branch does.
                    holder1.tv_fj_state.getPaint().setFakeBoldText(true);
                    holder1.tv_fj_state.setTextColor(Color.parseColor("#F5A623"));
                    if (optionsList.get(position).getIs_checked() == 0) {
                        holder1.tv_fj_state.setVisibility(View.GONE);
                        holder1.tv_fj_is_satisfied.setVisibility(View.VISIBLE);
                    } else {
                        holder1.tv_fj_is_satisfied.setVisibility(View.GONE);
                        holder1.tv_fj_state.setVisibility(View.VISIBLE);
                    }

                } else if (optionsList.get(position).getState() == 1) {
                    holder1.tv_fj_state.setText("已驳回");
                    holder1.tv_fj_state.setVisibility(View.VISIBLE);
                    holder1.tv_fj_state.getPaint().setFakeBoldText(true);
                    holder1.tv_fj_state.setTextColor(Color.parseColor("#FE4848"));
                    holder1.tv_fj_is_satisfied.setVisibility(View.GONE);
                } else if (optionsList.get(position).getState() == 2) {
                    holder1.tv_fj_state.setText("已通过");
                    holder1.tv_fj_state.getPaint().setFakeBoldText(true);
                    holder1.tv_fj_state.setTextColor(Color.parseColor("#43BE43"));
                    if (optionsList.get(position).getIs_checked() == 0) {
                        holder1.tv_fj_is_satisfied.setVisibility(View.VISIBLE);
                        holder1.tv_fj_state.setVisibility(View.GONE);
                    } else {
                        holder1.tv_fj_is_satisfied.setVisibility(View.GONE);
                        holder1.tv_fj_state.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reached for negative states and for values above 2. Bold is switched off
                    // here explicitly, because a recycled label's paint may still carry it from
                    // another state.
                    holder1.tv_fj_state.setText("未提交");
                    holder1.tv_fj_state.setVisibility(View.VISIBLE);
                    holder1.tv_fj_state.getPaint().setFakeBoldText(false);
                    holder1.tv_fj_state.setTextColor(Color.parseColor("#999999"));
                    holder1.tv_fj_is_satisfied.setVisibility(View.GONE);
                }
            }
            // Each bind rewrites the tag, so a recycled button reports the position of the row it
            // now shows. The boxed Integer is unboxed back to int on click.
            holder1.tv_fj_send.setTag(position);
            holder1.tv_fj_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    // The lock is checked again at tap time against the current step and the
                    // tapped option's state. In a locked step a tap only shows a toast, and the
                    // owner never receives it.
                    if (competition_step.equals("2") || competition_step.equals("3")) {//赛事进行中不可提交/撤回
                        if (optionsList.get(i).getState() < 0) {//未提交
                            ToastUtil.showToast(context, "进行中的赛事报名信息不可提交");
                        } else {
                            ToastUtil.showToast(context, "进行中的赛事报名信息不可撤回");
                        }
                    } else {
                        onItemClick.OnItemClick(i);
                    }


                }
            });
            // A header tap only asks the owner to toggle. Nothing changes on screen until is_open
            // changes in the list and the row is rebound.
            holder1.rv_fj_click.setTag(position);
            holder1.rv_fj_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    onItemClick.OpenOrClose(i);
                }
            });
            // is_open must be exactly 1 to expand. Any other value collapses the data section and
            // shows the down arrow.
            if (optionsList.get(position).getIs_open() == 1) {
                holder1.linear_data.setVisibility(View.VISIBLE);
                holder1.img_jt.setImageResource(R.mipmap.sign_up_up_logo);
            } else {
                holder1.linear_data.setVisibility(View.GONE);
                holder1.img_jt.setImageResource(R.mipmap.sign_up_down_logo);
            }
            // A new nested adapter is built on every bind from this option's properties, so the
            // inner list always matches the option now shown in this recycled holder.
            FjAdapter adapter = new FjAdapter(context, optionsList.get(position).getProperties());
            holder1.fj_recyclerView.setAdapter(adapter);
        } else if (holder instanceof ColorViewHolder) {
            ColorViewHolder holder2 = (ColorViewHolder) holder;
            holder2.tv_color_title.setText(optionsList.get(position).getRole_name());
            // Locked handling is the same as for the enclosure row. tv_reject_reason is not
            // touched here, so it keeps whatever visibility it had before.
            if (competition_step.equals("2") || competition_step.equals("3")) {//赛事进行中不可提交/撤回
                holder2.tv_color_state.setVisibility(View.GONE);
                holder2.tv_color_is_satisfied.setVisibility(View.GONE);
                if (optionsList.get(position).getState() < 0) {//未提交
                    holder2.tv_color_send.setText("去提交");
                    holder2.tv_color_send.setBackgroundResource(R.drawable.green_radius_transport_2dp);
                    holder2.tv_color_send.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    holder2.tv_color_send.setText("撤回");
                    holder2.tv_color_send.setBackgroundResource(R.drawable.f8_radius_2dp);
                    holder2.tv_color_send.setTextColor(Color.parseColor("#CCCCCC"));
                }
            } else {
                // The button rules are the same as for the enclosure row. Only the status part
                // below differs, because it adds a rejection reason line.
                if (optionsList.get(position).getState() < 0) {//未提交
                    holder2.tv_color_send.setText("去提交");
                    holder2.tv_color_send.setBackgroundResource(R.drawable.btn_click_2dp_selector);
                    holder2.tv_color_send.setTextColor(Color.parseColor("#ffffff"));
                } else if (optionsList.get(position).getState() == 1) {
                    holder2.tv_color_send.setText("去提交");
                    holder2.tv_color_send.setBackgroundResource(R.drawable.btn_click_2dp_selector);
                    holder2.tv_color_send.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    if (optionsList.get(position).getIs_checked() == 0) {
                        holder2.tv_color_send.setText("去提交");
                        holder2.tv_color_send.setBackgroundResource(R.drawable.btn_click_2dp_selector);
                        holder2.tv_color_send.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        holder2.tv_color_send.setText("撤回");
                        holder2.tv_color_send.setBackgroundResource(R.drawable.f8_radius_2dp);
                        holder2.tv_color_send.setTextColor(Color.parseColor("#999999"));
                    }
                }
                // Every unlocked state except 1 hides tv_reject_reason, so a recycled colour row
                // never shows another option's reason.
                if (optionsList.get(position).getState() == 0) {
                    holder2.tv_reject_reason.setVisibility(View.GONE);
                    holder2.tv_color_state.setText("审核中");
                    holder2.tv_color_state.getPaint().setFakeBoldText(true);
                    holder2.tv_color_state.setTextColor(Color.parseColor("#F5A623"));
                    if (optionsList.get(position).getIs_checked() == 0) {
                        holder2.tv_color_state.setVisibility(View.GONE);
                        holder2.tv_color_is_satisfied.setVisibility(View.VISIBLE);
                    } else {
                        holder2.tv_color_state.setVisibility(View.VISIBLE);
                        holder2.tv_color_is_satisfied.setVisibility(View.GONE);
                    }

                } else if (optionsList.get(position).getState() == 1) {
                    holder2.tv_color_state.setText("已驳回");
                    holder2.tv_color_state.setVisibility(View.VISIBLE);
                    holder2.tv_color_state.getPaint().setFakeBoldText(true);
                    holder2.tv_color_state.setTextColor(Color.parseColor("#FE4848"));
                    holder2.tv_color_is_satisfied.setVisibility(View.GONE);
                    holder2.tv_reject_reason.setVisibility(View.VISIBLE);

                    // Util.isNull decides whether error_info can be shown. When it can't, the line
                    // reads 驳回理由：无 instead of leaving the reason blank after the prefix.
                    if (!Util.isNull(optionsList.get(position).getError_info())) {
                        holder2.tv_reject_reason.setText(String.valueOf("驳回理由：" + optionsList.get(position).getError_info()));
                    } else {
                        holder2.tv_reject_reason.setText("驳回理由：无");
                    }
                } else if (optionsList.get(position).getState() == 2) {
                    holder2.tv_reject_reason.setVisibility(View.GONE);
                    holder2.tv_color_state.setText("已通过");
                    holder2.tv_color_state.getPaint().setFakeBoldText(true);
                    holder2.tv_color_state.setTextColor(Color.parseColor("#43BE43"));
                    if (optionsList.get(position).getIs_checked() == 0) {
                        holder2.tv_color_state.setVisibility(View.GONE);
                        holder2.tv_color_is_satisfied.setVisibility(View.VISIBLE);
                    } else {
                        holder2.tv_color_state.setVisibility(View.VISIBLE);
                        holder2.tv_color_is_satisfied.setVisibility(View.GONE);
                    }
                } else {
                    // Fallback for negative states and values above 2. It resets bold and hides
                    // both the reason line and the satisfied view.
                    holder2.tv_reject_reason.setVisibility(View.GONE);
                    holder2.tv_color_is_satisfied.setVisibility(View.GONE);
                    holder2.tv_color_state.setText("未提交");
                    holder2.tv_color_state.setVisibility(View.VISIBLE);
                    holder2.tv_color_state.getPaint().setFakeBoldText(false);
                    holder2.tv_color_state.setTextColor(Color.parseColor("#999999"));
                }
            }
            // Same tag scheme as the enclosure button: the position is set on each bind and read
            // back at tap time.
            holder2.tv_color_send.setTag(position);
            holder2.tv_color_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    // Same tap-time lock as the enclosure button. Locked taps show a toast chosen
                    // by whether the option's state is below 0.
                    if (competition_step.equals("2") || competition_step.equals("3")) {//赛事进行中不可提交/撤回
                        if (optionsList.get(i).getState() < 0) {//未提交
                            ToastUtil.showToast(context, "进行中的赛事报名信息不可提交");
                        } else {
                            ToastUtil.showToast(context, "进行中的赛事报名信息不可撤回");
                        }
                    } else {
                        onItemClick.OnItemClick(i);
                    }
                }
            });
            // Header taps on colour rows go to the same OpenOrClose callback as the other row
            // types.
            holder2.rv_color_click.setTag(position);
            holder2.rv_color_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    onItemClick.OpenOrClose(i);
                }
            });
            if (optionsList.get(position).getIs_open() == 1) {
                holder2.linear_data.setVisibility(View.VISIBLE);
                holder2.img_jt.setImageResource(R.mipmap.sign_up_up_logo);
            } else {
                holder2.linear_data.setVisibility(View.GONE);
                holder2.img_jt.setImageResource(R.mipmap.sign_up_down_logo);
            }
            // The colour nested adapter takes only the properties list and no context, unlike the
            // other two nested adapters.
            ColorAdapter adapter = new ColorAdapter(optionsList.get(position).getProperties());
            holder2.color_recyclerView.setAdapter(adapter);
        } else {
            PeopleViewHolder holder3 = (PeopleViewHolder) holder;
            holder3.tv_title.setText(optionsList.get(position).getRole_name());
            // In a locked step, people rows ignore state and only show approval. If adopt_count is
            // above 0, or is_checked is 1, they show the green 已通过 label with the count. Otherwise
            // the label is removed and tv_people is INVISIBLE, so it keeps its space in the
            // layout.
            if (competition_step.equals("2") || competition_step.equals("3")) {//赛事进行中不区分驳回状态
                holder3.tv_is_satisfied.setVisibility(View.GONE);
                if (optionsList.get(position).getAdopt_count() > 0) {
                    holder3.tv_state.setText("已通过");
                    holder3.tv_state.setVisibility(View.VISIBLE);
                    holder3.tv_state.getPaint().setFakeBoldText(true);
                    holder3.tv_state.setTextColor(Color.parseColor("#43BE43"));
                    holder3.tv_people.setVisibility(View.VISIBLE);
                    // The leading space separates the count from the label before it; adopt_count
                    // 3 shows " 3人".
                    holder3.tv_people.setText(String.valueOf(" " + optionsList.get(position).getAdopt_count() + "人"));
                } else {
                    if (optionsList.get(position).getIs_checked() == 1) {
                        holder3.tv_state.setText("已通过");
                        holder3.tv_state.setVisibility(View.VISIBLE);
                        holder3.tv_state.getPaint().setFakeBoldText(true);
                        holder3.tv_state.setTextColor(Color.parseColor("#43BE43"));
                        holder3.tv_people.setVisibility(View.VISIBLE);
                        // Reached only when adopt_count is 0 or less, so is_checked 1 with a zero
                        // count shows " 0人".
                        holder3.tv_people.setText(String.valueOf(" " + optionsList.get(position).getAdopt_count() + "人"));
                    } else {
                        holder3.tv_state.setVisibility(View.GONE);
                        holder3.tv_people.setVisibility(View.INVISIBLE);
                    }
                }
                // tv_people opens a dialog showing the option's tips. The listener is attached
                // even when the view is INVISIBLE. The dialog's onOk is empty, so confirming it
                // triggers nothing further here.
                holder3.tv_people.setTag(position);
                holder3.tv_people.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = (int) v.getTag();
                        new PromptDialog(context, "提示", optionsList.get(i).getTips(), new PromptDialog.PromptDialogLister() {
                            @Override
                            public void onOk() {
                            }
                        }).show();
                    }
                });
            } else {
                // When unlocked, state 1 marks the row as rejected and keeps tv_people visible but
                // with empty text, so it still works as a tap target for the tips dialog.
                if (optionsList.get(position).getState() == 1) {
                    holder3.tv_is_satisfied.setVisibility(View.GONE);
                    holder3.tv_state.setText("已驳回");
                    holder3.tv_state.setVisibility(View.VISIBLE);
                    holder3.tv_state.getPaint().setFakeBoldText(true);
                    holder3.tv_state.setTextColor(Color.parseColor("#FE4848"));
                    holder3.tv_people.setText("");
                    holder3.tv_people.setVisibility(View.VISIBLE);

                    holder3.tv_people.setTag(position);
                    holder3.tv_people.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int i = (int) v.getTag();
                            new PromptDialog(context, "提示", optionsList.get(i).getTips(), new PromptDialog.PromptDialogLister() {
                                @Override
                                public void onOk() {
                                }
                            }).show();
                        }
                    });
                } else if (optionsList.get(position).getState() < 0) {
                    // A negative state means nothing was submitted. The count view is hidden but
                    // still takes its space, and no dialog listener is attached in this branch.
                    holder3.tv_state.setText("未提交");
                    holder3.tv_state.setVisibility(View.VISIBLE);
                    holder3.tv_state.getPaint().setFakeBoldText(false);
                    holder3.tv_state.setTextColor(Color.parseColor("#999999"));
                    holder3.tv_people.setVisibility(View.INVISIBLE);
                    holder3.tv_is_satisfied.setVisibility(View.GONE);
                } else {
                    // The remaining states (0, 2 and above) all get the tips dialog. Which label
                    // shows depends on sign_count, not on state.
                    holder3.tv_people.setTag(position);
                    holder3.tv_people.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int i = (int) v.getTag();
                            new PromptDialog(context, "提示", optionsList.get(i).getTips(), new PromptDialog.PromptDialogLister() {
                                @Override
                                public void onOk() {
                                }
                            }).show();
                        }
                    });
                    // A sign_count above 0 shows 已通过 even when state is 0, and tv_is_satisfied
                    // appears only while is_checked is 0. The count shown is adopt_count, so
                    // sign_count 2 with adopt_count 0 reads " 0人".
                    if (optionsList.get(position).getSign_count() > 0) {
                        if (optionsList.get(position).getIs_checked() == 0) {
                            holder3.tv_is_satisfied.setVisibility(View.VISIBLE);
                        } else {
                            holder3.tv_is_satisfied.setVisibility(View.GONE);
                        }
                        holder3.tv_state.setText("已通过");
                        holder3.tv_state.setVisibility(View.VISIBLE);
                        holder3.tv_state.getPaint().setFakeBoldText(true);
                        holder3.tv_state.setTextColor(Color.parseColor("#43BE43"));
                        holder3.tv_people.setVisibility(View.VISIBLE);
                        holder3.tv_people.setText(String.valueOf(" " + optionsList.get(position).getAdopt_count() + "人"));
                    } else {
                        // With no sign-ups, the row shows as not submitted even though state is
                        // non-negative.
                        holder3.tv_state.setText("未提交");
                        holder3.tv_state.setVisibility(View.VISIBLE);
                        holder3.tv_state.getPaint().setFakeBoldText(false);
                        holder3.tv_state.setTextColor(Color.parseColor("#999999"));
                        holder3.tv_people.setVisibility(View.INVISIBLE);
                        holder3.tv_is_satisfied.setVisibility(View.GONE);
                    }

                }
            }

            // Same is_open rule as the other rows, but the people layout toggles rv_data instead.
            if (optionsList.get(position).getIs_open() == 1) {
                holder3.rv_data.setVisibility(View.VISIBLE);
                holder3.img_jt.setImageResource(R.mipmap.sign_up_up_logo);
            } else {
                holder3.rv_data.setVisibility(View.GONE);
                holder3.img_jt.setImageResource(R.mipmap.sign_up_down_logo);
            }
            // Unlike the enclosure and colour buttons, this button has no step check. Every tap
            // reaches OnItemClick, including in steps 2 and 3.
            holder3.tv_send.setTag(position);
            holder3.tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    onItemClick.OnItemClick(i);
                }
            });
            // Header taps on people rows are passed on with the tapped index, the same as for the
            // other two row types.
            holder3.rv_people_click.setTag(position);
            holder3.rv_people_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    onItemClick.OpenOrClose(i);
                }
            });

            // properties must be non-null. An empty list replaces the nested list with tv_no_data.
            if (optionsList.get(position).getProperties().size() > 0) {
                holder3.recyclerView.setVisibility(View.VISIBLE);
                holder3.tv_no_data.setVisibility(View.GONE);

                // The nested people adapter receives the step, role key and role name so it can
                // act on its own items. Its refreshData reports are relayed to the owner as
                // OnRefresh.
                SignUpPeopleAdapter adapter = new SignUpPeopleAdapter(context, competition_id, competition_step, optionsList.get(position).getRole_key(), optionsList.get(position).getRole_name(), optionsList.get(position).getProperties(),
                        new SignUpPeopleAdapter.refreshData() {
                            @Override
                            public void Callback(int team_state, int people_state, int sign_count, int adopt_count, String tips, int is_checked) {
                                // holder is final so this callback can read it later.
                                // getAdapterPosition is evaluated when the nested list reports,
                                // not at bind time, and one is subtracted before the value is
                                // passed on. An unbound holder returns NO_POSITION (-1), which
                                // gives -2.
                                onItemClick.OnRefresh(holder.getAdapterPosition() - 1, team_state, people_state, sign_count, adopt_count, tips, is_checked);
                            }
                        });
                holder3.recyclerView.setAdapter(adapter);
            } else {
                holder3.recyclerView.setVisibility(View.GONE);
                holder3.tv_no_data.setVisibility(View.VISIBLE);
                // Setting even an empty listener makes tv_no_data clickable, so the view takes its
                // taps and does nothing with them.
                holder3.tv_no_data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

        }
    }

    /**
     * Row count equals the option count. An empty list shows no rows, and the list must not be
     * null.
     */
    @Override
    public int getItemCount() {
        return optionsList.size();
    }

    /**
     * Looks up the enclosure row's views once per inflated layout. The nested list gets its layout
     * manager here, so each bind only has to swap adapters. As an inner class it uses the
     * adapter's context.
     */
    private class TeamFjViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rv_fj_click;
        TextView tv_fj_title;
        TextView tv_fj_is_satisfied;
        TextView tv_fj_state;
        TextView tv_fj_send;
        ImageView img_jt;
        LinearLayout linear_data;
        RecyclerView fj_recyclerView;

        private TeamFjViewHolder(View itemView) {
            super(itemView);
            rv_fj_click = itemView.findViewById(R.id.rv_fj_click);
            tv_fj_title = itemView.findViewById(R.id.tv_fj_title);
            tv_fj_is_satisfied = itemView.findViewById(R.id.tv_fj_is_satisfied);
            tv_fj_state = itemView.findViewById(R.id.tv_fj_state);
            tv_fj_send = itemView.findViewById(R.id.tv_fj_send);
            img_jt = itemView.findViewById(R.id.img_jt);
            linear_data = itemView.findViewById(R.id.linear_data);
            fj_recyclerView = itemView.findViewById(R.id.fj_recyclerView);
            // With nested scrolling off, the inner list does not scroll on its own inside the
            // outer list.
            fj_recyclerView.setNestedScrollingEnabled(false);
            fj_recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /**
     * Same structure as the enclosure holder, plus tv_reject_reason, which only the unlocked state
     * 1 branch fills.
     */
    private class ColorViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rv_color_click;
        TextView tv_color_title;
        TextView tv_color_is_satisfied;
        TextView tv_color_state;
        TextView tv_color_send;
        TextView tv_reject_reason;
        LinearLayout linear_data;
        ImageView img_jt;
        RecyclerView color_recyclerView;

        private ColorViewHolder(View itemView) {
            super(itemView);
            rv_color_click = itemView.findViewById(R.id.rv_color_click);
            tv_color_title = itemView.findViewById(R.id.tv_color_title);
            tv_color_is_satisfied = itemView.findViewById(R.id.tv_color_is_satisfied);
            tv_color_state = itemView.findViewById(R.id.tv_color_state);
            tv_color_send = itemView.findViewById(R.id.tv_color_send);
            tv_reject_reason = itemView.findViewById(R.id.tv_reject_reason);
            linear_data = itemView.findViewById(R.id.linear_data);
            img_jt = itemView.findViewById(R.id.img_jt);
            color_recyclerView = itemView.findViewById(R.id.color_recyclerView);
            // Set up the same way as the enclosure list: nested scrolling off, and a vertical
            // layout manager created once per holder.
            color_recyclerView.setNestedScrollingEnabled(false);
            color_recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /**
     * Holds the people row. Its collapsible area is rv_data, and tv_no_data takes the nested
     * list's place when an option has no properties.
     */
    private class PeopleViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rv_people_click;
        TextView tv_title;
        TextView tv_is_satisfied;
        TextView tv_state;
        TextView tv_people;
        TextView tv_send;
        ImageView img_jt;
        RecyclerView recyclerView;
        TextView tv_no_data;
        RelativeLayout rv_data;

        private PeopleViewHolder(View itemView) {
            super(itemView);
            rv_people_click = itemView.findViewById(R.id.rv_people_click);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_is_satisfied = itemView.findViewById(R.id.tv_is_satisfied);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_people = itemView.findViewById(R.id.tv_people);
            tv_send = itemView.findViewById(R.id.tv_send);
            img_jt = itemView.findViewById(R.id.img_jt);
            rv_data = itemView.findViewById(R.id.rv_data);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The layout manager is set before any adapter is attached during binding, which
            // RecyclerView needs before it can lay out items.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            tv_no_data = itemView.findViewById(R.id.tv_no_data);
        }
    }

    /**
     * Callbacks to the owner. OnItemClick and OpenOrClose receive the tapped row's index in
     * optionsList.
     */
    public interface OnItemClick {
        /**
         * item点击事件
         */
        void OnItemClick(int position);

        /**
         * Called for header taps on all three row types. The adapter only reads is_open, so a
         * row's expanded state changes only if the owner updates it and rebinds that row.
         */
        void OpenOrClose(int position);

        /**
         * Relays a nested people list's refreshData report. position is the outer holder's adapter
         * position minus one, and the other values are passed through unchanged.
         */
        void OnRefresh(int position, int team_state, int people_state, int sign_count, int adopt_count, String tips, int is_checked);
    }
}

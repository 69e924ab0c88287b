/*
 * Renders the team sign-up player list, one row per entry in the model's result list, and lets the
 * user pick eligible players, set their shirt numbers and read review feedback. Row data comes
 * from the model, while each row's selection and number live in the parallel chooseList maps under
 * "state" and "player_number", indexed by the same position. Every click handler first stores its
 * row's position in btnClickPosition and then acts on it. After a number change or a selection
 * toggle, the whole chooseList goes back through the CallbackWithSignUp. One popup window is built
 * on first use and reused for rejection reasons and condition checklists, and it dims the host
 * window while it is shown.
 */
package com.calvotro.qingdaofootball.match.sign.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.activity.EditSignUpPlayerActivity;
import com.calvotro.qingdaofootball.match.sign.model.NewSignUpPlayersModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.PlayerNumberDialog;

import java.util.List;
import java.util.Map;

/**
 * 球队报名球员适配器
 */
public class TeamSignUpAdapter extends BaseAdapter {
    /**
     * Cast to Activity for startActivityForResult and for window dimming, so it must be an
     * Activity.
     */
    private Context context;
    private NewSignUpPlayersModel model;
    /**
     * Shared by all rows' listeners: each listener overwrites it with its own row position before
     * use, and the number dialog's callback reads it only when the dialog returns.
     */
    private int btnClickPosition; //当前点击的列表位置
    private CallbackWithSignUp setPlayer;
    /**
     * Parallel to the model's list, so it needs an entry for every row position; entry i holds
     * "player_number" and "state" ("1" means selected) for row i, and it is changed in place.
     */
    private List<Map<String,String>> chooseList;
    private String team_id,role_key,role_name,competition_id;
    private View sign_up_contentView;
    /**
     * Created lazily by initSign_up_Pop and kept for reuse, together with its inflated content
     * view in sign_up_contentView.
     */
    private PopupWindow sign_up_popupWindow;

    public TeamSignUpAdapter(Context context, NewSignUpPlayersModel model, CallbackWithSignUp setPlayer, List<Map<String, String>> theList, String team_id, String role_key, String role_name, String competition_id){
        this.context = context;
        this.model = model;
        this.setPlayer = setPlayer;
        this.chooseList = theList;
        this.team_id = team_id;
        this.role_key = role_key;
        this.role_name = role_name;
        this.competition_id = competition_id;
    }
    @Override
    public int getCount() {
        // A null player list gives zero rows, so getView is never asked to bind against it.
        return model.getResult().getList()==null?0:model.getResult().getList().size();
    }

    @Override
    public Object getItem(int position) {
        return model.getResult().getList()==null?null:model.getResult().getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int theposition = position;
        final HolderView holder;
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        // Child views are looked up only for a newly inflated row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new HolderView();
            view = inflater.inflate(R.layout.item_signup_teamplayers, null);
            holder.click_view = (RelativeLayout)view.findViewById(R.id.click_view);
            holder.check_button = (ImageView)view.findViewById(R.id.check_button);
            holder.player_name = (TextView)view.findViewById(R.id.player_name);
            holder.player_number = (TextView)view.findViewById(R.id.player_number);
            holder.player_number.setTypeface(Util.font(context));
            holder.edit_button = (TextView)view.findViewById(R.id.edit_button);
            holder.state = (ImageView)view.findViewById(R.id.state);
            holder.head_image = view.findViewById(R.id.head_image);
            holder.check_click = view.findViewById(R.id.check_click);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (HolderView) view.getTag();
        }
        // The holder is re-tagged onto each clickable child and its position refreshed on every
        // bind, so listeners read the row a view shows now; a view recycled from row 2 to row 9
        // reports 9.
        holder.position = theposition;
        holder.click_view.setTag(holder);
        holder.state.setTag(holder);
        holder.check_click.setTag(holder);
        holder.edit_button.setTag(holder);
        holder.player_number.setTag(holder);

        // The number is made visible only when role_name is "球员", but its text is filled from
        // chooseList either way.
        if (role_name!=null && role_name.equals("球员")){
            holder.player_number.setVisibility(View.VISIBLE);
        }
        String number = chooseList.get(position).get("player_number");
        holder.player_number.setText(number);
        holder.player_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HolderView vh = (HolderView) v.getTag();
                btnClickPosition = vh.position;
                // A non-empty dialog result is written into chooseList at btnClickPosition, the
                // callback receives the updated list and the rows redraw; null or empty input
                // changes nothing.
                PlayerNumberDialog playerNumberDialog = new PlayerNumberDialog(context, new PlayerNumberDialog.ModifyPlayerNumberListener() {
                    @Override
                    public void onback(String playerNumber) {
                        if (playerNumber!=null && playerNumber.length()>0){
                            chooseList.get(btnClickPosition).put("player_number", playerNumber);
                            setPlayer.click(chooseList);
                            notifyDataSetChanged();
                        }
                    }
                });
                playerNumberDialog.show();
            }
        });

        String nickname = model.getResult().getList().get(position).getNickname();
        holder.player_name.setText(nickname);
        String image = model.getResult().getList().get(position).getImage();
        GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(image),holder.head_image,R.mipmap.big_head_image,R.mipmap.big_head_image, 2);
        holder.edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HolderView vh = (HolderView) v.getTag();
                btnClickPosition = vh.position;
                // Opens the edit screen for this row's user with team, competition and role
                // context; the position travels as a string, so row 3 is sent as "3", and request
                // code 100 lets the host match the result.
                Intent intent = new Intent(context, EditSignUpPlayerActivity.class);
                intent.putExtra("user_id", model.getResult().getList().get(btnClickPosition).getUser_id());
                intent.putExtra("role_key",role_key);
                intent.putExtra("role_name",role_name);
                intent.putExtra("team_id",team_id);
                intent.putExtra("competition_id",competition_id);
                intent.putExtra("position", btnClickPosition+"");
                ((Activity)context).startActivityForResult(intent,100);
            }
        });

        // The server state picks the status badge, whether the edit button shows and whether the
        // check icon can be selected. Each branch sets or clears the badge listener because a
        // recycled row may still carry one from another state.
        String state = model.getResult().getList().get(position).getState();
        if (state.equals("0")){ //状态0：审核中
            holder.edit_button.setVisibility(View.GONE);
            holder.state.setImageResource(R.mipmap.sign_up_shenhezhong);
            holder.state.setOnClickListener(null);
            holder.check_button.setImageResource(R.mipmap.sign_up_no_check);
        }else if (state.equals("1")){ //状态1：已驳回
            holder.edit_button.setVisibility(View.VISIBLE);
            holder.state.setImageResource(R.mipmap.sign_up_yibohui);
            holder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolderView vh = (HolderView) v.getTag();
                    btnClickPosition = vh.position;
                    String message = model.getResult().getList().get(btnClickPosition).getError_info();
                    initSign_up_Pop(v,"驳回理由",message, btnClickPosition);
                }
            });
            // Selectable rows take their checked look from chooseList: a "state" of "1" shows
            // selected, any other value or a missing key shows unselected.
            if (chooseList.get(position).get("state") !=null && chooseList.get(position).get("state").equals("1")){
                holder.check_button.setImageResource(R.mipmap.sign_up_selected);
            }else{
                holder.check_button.setImageResource(R.mipmap.sign_up_unselected);
            }
        }else if (state.equals("2")){ //状态2：已报名
            holder.edit_button.setVisibility(View.GONE);
            holder.state.setImageResource(R.mipmap.sign_up_yibaoming);
            holder.check_button.setImageResource(R.mipmap.sign_up_no_check);
            holder.state.setOnClickListener(null);
        }else if (state.equals("4")){ //状态4：已满足条件
            holder.edit_button.setVisibility(View.VISIBLE);
            holder.state.setImageResource(R.mipmap.sign_up_yimanzu);
            holder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolderView vh = (HolderView) v.getTag();
                    btnClickPosition = vh.position;
                    initSign_up_Pop(v,"已满足条件","未满足",btnClickPosition);
                }
            });
            if (chooseList.get(position).get("state") !=null && chooseList.get(position).get("state").equals("1")){
                holder.check_button.setImageResource(R.mipmap.sign_up_selected);
            }else{
                holder.check_button.setImageResource(R.mipmap.sign_up_unselected);
            }
        }else if (state.equals("3")){ //状态3：未满足条件
            // Rows whose conditions are not met stay unselectable, but tapping the badge opens the
            // checklist of conditions.
            holder.edit_button.setVisibility(View.VISIBLE);
            holder.check_button.setImageResource(R.mipmap.sign_up_no_check);
            holder.state.setImageResource(R.mipmap.sign_up_weimanzu);
            holder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HolderView vh = (HolderView) v.getTag();
                    btnClickPosition = vh.position;
                    initSign_up_Pop(v,"未满足条件","未满足",btnClickPosition);
                }
            });
        }

        //整个item
        holder.click_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HolderView vh = (HolderView) v.getTag();
                btnClickPosition = vh.position;
                String state = model.getResult().getList().get(btnClickPosition).getState();
                // Only rows in state "1" or "4" toggle: a chooseList "state" of "1" becomes "0"
                // and anything else becomes "1". The icon is updated directly without a full
                // redraw, and the callback gets the list. State "3" opens the conditions popup;
                // other states ignore the tap.
                if (state.equals("1") || state.equals("4")){ //状态1：已驳回, 4：已满足条件
                    if (chooseList.get(btnClickPosition).get("state").equals("1")){
                        chooseList.get(btnClickPosition).put("state","0");
                        vh.check_button.setImageResource(R.mipmap.sign_up_unselected);
                    }else{
                        chooseList.get(btnClickPosition).put("state","1");
                        vh.check_button.setImageResource(R.mipmap.sign_up_selected);
                    }
                    setPlayer.click(chooseList);
                }else if (state.equals("3")){ //状态3：未满足条件
                    initSign_up_Pop(v,"未满足条件","未满足",btnClickPosition);
                }
            }
        });

        //勾选区域点击
        holder.check_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HolderView vh = (HolderView) v.getTag();
                btnClickPosition = vh.position;
                String state = model.getResult().getList().get(btnClickPosition).getState();
                // Same logic as the whole-row click, so tapping the check area and tapping the row
                // behave alike.
                if (state.equals("1") || state.equals("4")){ //状态1：已驳回, 4：已满足条件
                    if (chooseList.get(btnClickPosition).get("state").equals("1")){
                        chooseList.get(btnClickPosition).put("state","0");
                        vh.check_button.setImageResource(R.mipmap.sign_up_unselected);
                    }else{
                        chooseList.get(btnClickPosition).put("state","1");
                        vh.check_button.setImageResource(R.mipmap.sign_up_selected);
                    }
                    setPlayer.click(chooseList);
                }else if (state.equals("3")){ //状态3：未满足条件
                    initSign_up_Pop(v,"未满足条件","未满足",btnClickPosition);
                }
            }
        });

        return view;
    }
    /**
     * 显示驳回理由或报名条件弹窗
     */
    public void initSign_up_Pop(View parent, String title, String content_txt, int clickPosition){
        // Inflates the layout and builds the window only once; later calls refill the same content
        // view.
        if (sign_up_popupWindow == null) {
            sign_up_contentView = LayoutInflater.from(context).inflate(R.layout.pop_application_requirements_condition, null);
            sign_up_popupWindow = new PopupWindow(sign_up_contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        ColorDrawable dw = new ColorDrawable(0x00000001);
        sign_up_popupWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        // Alpha 0.7 dims the host screen while the popup is up; the dismiss listener sets it back
        // to 1.
        lp.alpha = 0.7f;
        ((Activity)context).getWindow().setAttributes(lp);
        sign_up_popupWindow.setFocusable(true);
        sign_up_popupWindow.setOutsideTouchable(true);
        sign_up_popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        sign_up_popupWindow.setAnimationStyle(R.style.AnimationCenter);
        sign_up_popupWindow.update();
        //添加pop窗口关闭事件
        sign_up_popupWindow.setOnDismissListener(new poponDismissListener());
        TextView content = sign_up_contentView.findViewById(R.id.content);
        LinearLayout content_view = sign_up_contentView.findViewById(R.id.content_view);
        // Clears checklist rows left from the previous showing, since the content view is reused.
        content_view.removeAllViews();
        // The "驳回理由" title shows content_txt in red, or "无" when it is null or empty. Any other
        // title ignores content_txt and lists the clicked row's check_info items instead.
        if (title.equals("驳回理由")){
            content.setVisibility(View.VISIBLE);
            if (content_txt != null && content_txt.length()>0){
                content.setText(content_txt);
            }else{
                content.setText("无");
            }
            content.setTextColor(Color.parseColor("#FE4848"));
        }else{
            content.setVisibility(View.GONE);
            LinearLayout.LayoutParams rLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // One TextView per check_info entry: state "1" is green with a tick on the right,
            // anything else red with a cross. Entries with states "1", "0", "1" give green, red,
            // green lines.
            for (int i = 0; i< model.getResult().getList().get(clickPosition).getCheck_info().size(); i++){
                TextView txt = new TextView(context);
                txt.setLayoutParams(rLayoutParam);
                txt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                if (model.getResult().getList().get(clickPosition).getCheck_info().get(i).getState().equals("1")){
                    txt.setTextColor(Color.parseColor("#18D33B"));
                    txt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.green_yes_gou,0);
                }else{
                    txt.setTextColor(Color.parseColor("#FE4848"));
                    txt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.red_no_cha,0);
                }
                txt.setTextSize(14);
                // Takes effect because the TextView already holds LinearLayout params, which are
                // MarginLayoutParams; the top gap is 8dp converted to pixels.
                setMargins(txt, 0, Util.dip2px(context,8), 0, 0);
                txt.setText(model.getResult().getList().get(clickPosition).getCheck_info().get(i).getName());
                content_view.addView(txt, i, rLayoutParam);
            }
        }
        //设置弹窗标题文字数据
        TextView alert_title = sign_up_contentView.findViewById(R.id.alert_title);
        alert_title.setText(title);
        Button close_button = sign_up_contentView.findViewById(R.id.close_button);
        // Dismissing through the close button also runs the dismiss listener, which undoes the
        // dimming.
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign_up_popupWindow.dismiss();
            }
        });
    }
    //关闭pop窗口时恢复背景透明度
    class poponDismissListener implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {
            // Runs on every dismissal, from the close button or from a touch outside the focusable
            // popup, so the host window is always brightened again.
            WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
            lp.alpha = 1f;
            ((Activity)context).getWindow().setAttributes(lp);
        }
    }
    /**
     * Views whose layout params are not MarginLayoutParams, including views with no params yet,
     * are left unchanged.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
    /**
     * Per-row view cache; position is rewritten on each bind and read back by click listeners
     * through the view tags.
     */
    public class HolderView {
        RelativeLayout click_view;
        ImageView check_button,state,head_image;
        LinearLayout check_click;
        TextView player_name, player_number,edit_button;
        int position;
    }

    //回调
    public interface CallbackWithSignUp{
        /**
         * Receives the whole selection list, not just the changed row, after every number edit or
         * selection toggle.
         */
        void click(List<Map<String,String>> theList);
    }
}

/*
 * Lists the child competitions of one series. The competition_id from the intent is sent to
 * Interface.competition_child, and the returned rows are appended to mData before the adapter is
 * refreshed. has_parent and child_title come from the same response and control a header shown
 * only on the first row. Each row shows a banner, name, area and a state image taken from step,
 * plus one action button. The button is chosen in order by is_series, then can_draw_lots, then
 * can_sign_up. Series rows open another instance of this activity for the child id, so series can
 * nest any number of levels deep.
 */
package com.calvotro.qingdaofootball.match.competition.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.competition.model.CompetitionListModel;
import com.calvotro.qingdaofootball.match.draw.activity.TeamDrawActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompetitionSeriesActivity extends BaseActivity {
    /**
     * Backs the adapter; League only appends to it and never clears it.
     */
    List<CompetitionListModel.ResultBean.DataBean> mData = new ArrayList<>();
    CommonAdapter<CompetitionListModel.ResultBean.DataBean> mAdapter;
    RecyclerView recyclerView;
    String competition_id;

    /**
     * Stays 0 until the response arrives; the first-row header shows only when this is exactly 1.
     */
    int has_parent;
    /**
     * Shared by every row, although only row 0 ever makes its header visible.
     */
    String child_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventclassic);
        initNavigationLayout("系列赛", 0, "");
        initData();
        findView();
        League();
    }

    public void initData() {
        competition_id = getIntent().getStringExtra("competition_id");
    }

    public void findView() {
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // Binds item_match rows from mData. Recycled holders keep earlier state, so each bind sets
        // visibility, image, text and listener on every path.
        mAdapter=new CommonAdapter<CompetitionListModel.ResultBean.DataBean>(this, R.layout.item_match, mData){
            @Override
            protected void convert(ViewHolder holder, final CompetitionListModel.ResultBean.DataBean data, int position) {
                LinearLayout title=holder.getView(R.id.title);
                TextView tv_child_title=holder.getView(R.id.tv_child_title);
                tv_child_title.setText(child_title);
                ImageView img_competition_banner=holder.getView(R.id.img_competition_banner);
                ImageView img_competition_state=holder.getView(R.id.img_competition_state);
                TextView tv_competition_name=holder.getView(R.id.tv_competition_name);
                TextView tv_competition_region=holder.getView(R.id.tv_competition_region);
                TextView tv_sign_or_draw_click=holder.getView(R.id.tv_sign_or_draw_click);


                // With has_parent 1, position 0 shows the header and positions 1 and up hide it.
                // With has_parent 0, every row hides it. Both branches are set so a recycled
                // first-row view does not carry its header into a later row.
                if (position==0&&has_parent==1){
                    title.setVisibility(View.VISIBLE);
                }else {
                    title.setVisibility(View.GONE);
                }

                // Appending "" turns a null step into "null", which matches no branch. Steps 0 to
                // 4 choose an image, with 2 and 3 sharing one. Any other value clears the image.
                String step= data.getStep()+"";
                if (step.equals("0")) {
                    img_competition_state.setImageResource(R.mipmap.match_plan_image);
                } else if (step.equals("1")) {
                    img_competition_state.setImageResource(R.mipmap.match_sign_image);
                } else if (step.equals("2") || step.equals("3")) {
                    img_competition_state.setImageResource(R.mipmap.match_going_image);
                } else if (step.equals("4")) {
                    img_competition_state.setImageResource(R.mipmap.match_end_image);
                } else {
                    img_competition_state.setImageDrawable(null);
                }

                // The banner path goes through Util.ishttp, with competition_default_image passed
                // for both image-resource arguments.
                GlideLoadUtils.getInstance().GlideImage(CompetitionSeriesActivity.this, Util.ishttp(data.getAd_image()), img_competition_banner,R.mipmap.competition_default_image,R.mipmap.competition_default_image, 4);
                tv_competition_name.setText(data.getCompetition_name());
                tv_competition_region.setText(data.getArea());


                // The flags are turned into strings the same way as step, so a null flag becomes
                // "null" and never counts as "1".
                String is_series=data.getIs_series()+"";
                String can_draw_lots=data.getCan_draw_lots()+"";
                String can_sign_up=data.getCan_sign_up()+"";


                // Precedence example: is_series "0", can_draw_lots "1" and can_sign_up "1" shows
                // the draw button. is_series "1" shows the series button whatever the other two
                // flags are. With all three not "1", the button is hidden.
                if (is_series.equals("1")) {
                    tv_sign_or_draw_click.setText("系列赛");
                    tv_sign_or_draw_click.setVisibility(View.VISIBLE);
                    tv_sign_or_draw_click.setTextColor(Color.parseColor("#E69E00"));
                    tv_sign_or_draw_click.setBackgroundResource(R.drawable.series_background_style);
                    tv_sign_or_draw_click.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.series_next_image, 0);
                    // The listener is replaced on every bind so a recycled button never keeps an
                    // earlier row's target. It captures the final data of this row.
                    tv_sign_or_draw_click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CompetitionSeriesActivity.this, CompetitionSeriesActivity.class);
                            intent.putExtra("competition_id", data.getCompetition_id());
                            // The series and draw buttons start their screen through mContext. The
                            // sign-up button uses the activity itself. None of the three asks for
                            // a result.
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    if (can_draw_lots.equals("1")) {
                        tv_sign_or_draw_click.setText("去抽签");
                        tv_sign_or_draw_click.setVisibility(View.VISIBLE);
                        tv_sign_or_draw_click.setTextColor(Color.parseColor("#FF6B22"));
                        tv_sign_or_draw_click.setBackgroundResource(R.drawable.draw_background_style);
                        tv_sign_or_draw_click.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.draw_next_logo, 0);
                        tv_sign_or_draw_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CompetitionSeriesActivity.this, TeamDrawActivity.class);
                                intent.putExtra("competition_id", data.getCompetition_id());
                                mContext.startActivity(intent);
                            }
                        });
                    } else if (can_sign_up.equals("1")) {
                        tv_sign_or_draw_click.setText("去报名");
                        tv_sign_or_draw_click.setVisibility(View.VISIBLE);
                        tv_sign_or_draw_click.setTextColor(Color.parseColor("#00A048"));
                        tv_sign_or_draw_click.setBackgroundResource(R.drawable.sign_background_style);
                        tv_sign_or_draw_click.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sign_next_logo, 0);
                        tv_sign_or_draw_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sign-up opens details with the row's has_mine, matching what a
                                // row tap passes for non-series rows.
                                Intent intent = new Intent(CompetitionSeriesActivity.this, CompetitionDetailsActivity.class);
                                intent.putExtra("competition_id", data.getCompetition_id());
                                intent.putExtra("has_mine",data.getHas_mine());
                                startActivity(intent);
                            }
                        });

                    } else {
                        tv_sign_or_draw_click.setVisibility(View.GONE);
                    }

                }




            }
        };
        recyclerView.setAdapter(mAdapter);

        // Row taps are handled apart from the action button. A tap on the button area goes to the
        // button's own listener.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Row taps use the same series check as the button, then branch on step. Above 3
                // (step 4, shown with the end image) opens the results screen; anything lower
                // opens details. Both use request code 50. A step that is missing or not an
                // integer string opens details.
                if (mData.get(position).getIs_series().equals("1")){
                    Intent intent = new Intent(CompetitionSeriesActivity.this, CompetitionSeriesActivity.class);
                    intent.putExtra("competition_id", mData.get(position).getCompetition_id());
                    startActivity(intent);
                }else {
                    int step;
                    try {
                        step = Integer.parseInt(mData.get(position).getStep());
                    } catch (NumberFormatException e) {
                        step = 0;
                    }
                    // Example: step "4" or "5" counts as above 3 and opens the results screen,
                    // even though convert clears the state image for "5". Step "2" or "abc" opens
                    // details.
                    if (step>3){
                        Intent intent = new Intent(CompetitionSeriesActivity.this, CompetitionResultActivity.class);
                        intent.putExtra("competition_id", mData.get(position).getCompetition_id());
                        intent.putExtra("has_mine", mData.get(position).getHas_mine());
                        startActivityForResult(intent, 50);
                    }else {
                        Intent intent = new Intent(CompetitionSeriesActivity.this, CompetitionDetailsActivity.class);
                        intent.putExtra("competition_id", mData.get(position).getCompetition_id());
                        intent.putExtra("has_mine", mData.get(position).getHas_mine());
                        startActivityForResult(intent, 50);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns false so a long press is not consumed.
                return false;
            }
        });
    }


    /**
     * Sends the series id as the only parameter. has_parent and child_title are stored before the
     * rows are added and notifyDataSetChanged is called, so the first binding after the response
     * already sees both values.
     */
    public void League() {
        Map<String, String> map = new HashMap<>();
        map.put("competition_id", competition_id);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                CompetitionListModel model = gson.fromJson(json, CompetitionListModel.class);
                has_parent = model.getResult().getHas_parent();
                child_title = model.getResult().getChild_title();
                // Appends each returned entry in response order after any rows already in mData.
                for (int i = 0; i < model.getResult().getData().size(); i++) {
                    mData.add(model.getResult().getData().get(i));
                }
                mAdapter.notifyDataSetChanged();
            }
        }).Get(Interface.competition_child, map);
    }

}

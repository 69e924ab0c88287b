/*
 * Lists a match's video clips, each with a cover, a length, a labelled title and a save/download
 * button, and reports taps to an OnItemClick listener. onBindViewHolder styles each row in two
 * passes. First, isPlay decides the row background and which of the play icon, now-playing overlay
 * and generating overlay show. Then file_state decides the title, length, cover and button style:
 * "0" or "1" gives a generating title, "2" gives the labelled clip, and any other value is treated
 * as deleted. Both click handlers act only on clips in state "2" and do nothing when no listener
 * was given.
 */
package com.calvotro.qingdaofootball.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.model.MatchDetailVideoModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailVideoAdapter extends RecyclerView.Adapter<MatchDetailVideoAdapter.ViewHolder> {

    /**
     * The empty initial list is replaced by the constructor argument, which the adapter then reads
     * directly.
     */
    private List<MatchDetailVideoModel.ResultBean.live_highlights> data = new ArrayList<>();
    private Context context;
    private OnItemClick onItemClick;

    public MatchDetailVideoAdapter(Context context, List<MatchDetailVideoModel.ResultBean.live_highlights> data, OnItemClick onItemClick) {
        this.context = context;
        this.data = data;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_detail_video,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (data.get(position).isPlay()){
            // A playing row gets a faint green background: the leading 10 is the alpha byte of an
            // ARGB color string.
            holder.rv_bg.setBackgroundColor(Color.parseColor("#1000A048"));
            // A playing clip that is ready gets a green title and the now-playing overlay. One
            // that is not ready shows the generating overlay instead.
            if (data.get(position).getFile_state().equals("2")){
                holder.tv_title.setTextColor(Color.parseColor("#00A048"));
                holder.img_play.setVisibility(View.GONE);
                holder.rv_now_play.setVisibility(View.VISIBLE);
                holder.rv_generating.setVisibility(View.GONE);
            }else {
                holder.tv_title.setTextColor(Color.parseColor("#111111"));
                holder.rv_now_play.setVisibility(View.GONE);
                holder.rv_generating.setVisibility(View.VISIBLE);
            }
        }else {
            holder.rv_bg.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.img_play.setVisibility(View.VISIBLE);
            holder.rv_now_play.setVisibility(View.GONE);
            holder.rv_generating.setVisibility(View.GONE);
            holder.tv_title.setTextColor(Color.parseColor("#111111"));
        }
        // The second pass depends only on file_state and sets text, cover and button style
        // whatever the playing state chosen above.
        if (data.get(position).getFile_state().equals("0") || data.get(position).getFile_state().equals("1")){
            holder.tv_length.setText("");
            holder.img_goal_pd.setVisibility(View.GONE);
            holder.tv_title.setText(" 视频生成中…");
            holder.tv_title.getPaint().setFakeBoldText(true);
            holder.tv_save_download.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tv_save_download.setBackgroundResource(R.drawable.gray_radius_border_no_bg_22dp);
            // An empty path is passed with the stock banner as both fallback images, so no cover
            // is requested while the clip is generating.
            GlideLoadUtils.getInstance().GlideImage(context,"",holder.img_banner,
                    R.mipmap.video_banner_bg,R.mipmap.video_banner_bg,2);
        }else if (data.get(position).getFile_state().equals("2")){
            holder.tv_length.setText(data.get(position).getLength());
            GlideLoadUtils.getInstance().GlideImage(context,data.get(position).getCover_path(),holder.img_banner,
                    R.mipmap.video_banner_bg,R.mipmap.video_banner_bg,2);
            if (data.get(position).getContent_type().equals("1")){
                holder.img_goal_pd.setVisibility(View.VISIBLE);
            }else {
                holder.img_goal_pd.setVisibility(View.GONE);
            }
            String string;
            // content_type picks the bracketed label. "0", "1" and "2" each have their own label,
            // and any other value gets the recording label.
            if (data.get(position).getContent_type().equals("0")){
                string = "【 集锦 】"+data.get(position).getName();
            }else if (data.get(position).getContent_type().equals("1")){
                string = "【 进球片段 】"+data.get(position).getName();
            }else if (data.get(position).getContent_type().equals("2")){
                string = "【 精彩片段 】"+data.get(position).getName();
            }else {
                string = "【 录像 】"+data.get(position).getName();
            }
            SpannableString spannableString = new SpannableString(string);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // Only the label is bold, because the span ends at the total length minus the name's
            // length. For example, "【 集锦 】" is 6 characters; with a 5-character name the string is
            // 11 long, and bold covers 0 to 6. Fake bold is cleared first so a recycled generating
            // row does not embolden the name.
            spannableString.setSpan(styleSpan,0,string.length()-data.get(position).getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_title.getPaint().setFakeBoldText(false);
            holder.tv_title.setText(spannableString);
            holder.tv_save_download.setTextColor(Color.parseColor("#00A048"));
            holder.tv_save_download.setBackgroundResource(R.drawable.green_radius_border_no_bg_22dp);
        } else {//已被删除
            holder.tv_length.setText("00:00");
            holder.img_goal_pd.setVisibility(View.GONE);
            holder.tv_title.setText(" 视频已删除 ");
            holder.tv_title.getPaint().setFakeBoldText(true);
            holder.tv_save_download.setTextColor(Color.parseColor("#CCCCCC"));
            holder.tv_save_download.setBackgroundResource(R.drawable.gray_radius_border_no_bg_22dp);
            GlideLoadUtils.getInstance().GlideImage(context,"",holder.img_banner,
                    R.mipmap.video_banner_bg,R.mipmap.video_banner_bg,2);
        }
        // The position is stored as a tag and read back in the listener, so a tap uses the index
        // from the latest bind of this row.
        holder.rv_bg.setTag(position);
        holder.rv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // Taps on clips not in state "2" are ignored, and so are taps when no listener was
                // supplied.
                if (data.get(index).getFile_state().equals("2")){
                    if (onItemClick!=null){
                        onItemClick.OnItemClick(index);
                    }
                }
            }
        });
        // The download button uses the same tag-and-check scheme as the row but calls the
        // save/download callback.
        holder.tv_save_download.setTag(position);
        holder.tv_save_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                if (data.get(index).getFile_state().equals("2")){
                    if (onItemClick!=null){
                        onItemClick.OnItemClickSaveDownload(index);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rv_bg;
        ImageView img_banner;//图片
        ImageView img_play;
        RelativeLayout rv_now_play;
        RelativeLayout rv_generating;
        TextView tv_length;//时长
        TextView tv_title;//标题
        TextView tv_save_download;//保存下载
        ImageView img_goal_pd;
        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_bg = (RelativeLayout) itemView.findViewById(R.id.rv_bg);
            img_banner = (ImageView) itemView.findViewById(R.id.img_banner);
            img_play = (ImageView) itemView.findViewById(R.id.img_play);
            rv_now_play = (RelativeLayout) itemView.findViewById(R.id.rv_now_play);
            rv_generating = (RelativeLayout) itemView.findViewById(R.id.rv_generating);
            tv_length = (TextView) itemView.findViewById(R.id.tv_length);
            // The custom typeface from Util.font is applied once per holder rather than on every
            // bind.
            tv_length.setTypeface(Util.font(context));
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_save_download = (TextView) itemView.findViewById(R.id.tv_save_download);
            img_goal_pd = (ImageView) itemView.findViewById(R.id.img_goal_pd);
        }
    }

    /**
     * Callbacks for row taps and download taps. Each receives the adapter position of a clip whose
     * file_state is "2".
     */
    public interface OnItemClick{
        void OnItemClick(int position);//默认
        void OnItemClickSaveDownload(int position);//保存到手机
    }
}

/*
 * Centered dialog for choosing a jersey colour from a horizontal gallery; it returns the chosen
 * index on OK. Three parallel 12-entry tables share one index: the gallery items in image_data,
 * the preview images in color_image_data and the labels in color_text. Selecting a gallery item
 * updates the preview image and the label. OK hands the index to the listener and dismisses, while
 * cancel only dismisses.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.wgallery.EcoGalleryAdapterView;
import com.calvotro.qingdaofootball.view.wgallery.WGallery;
import com.calvotro.qingdaofootball.view.wgallery.WGalleryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择球衣颜色
 */

public class SelectLiveColorBottomDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Index into the three tables. It starts as the constructor argument and then follows the
     * gallery selection.
     */
    private int select_color = 0;
    private List<String> image_data = new ArrayList<>();
    /**
     * Entry n here must match entry n in image_data and color_text, because all three are read
     * with the same index.
     */
    private int[] color_image_data = {
            R.mipmap.black_no_color_jersey,  R.mipmap.xp_whitejackets, R.mipmap.xp_redjackets, R.mipmap.yellowjackets,
            R.mipmap.xp_greenjackets, R.mipmap.xp_cyanjacket,R.mipmap.xp_bluejackets, R.mipmap.xp_orangejackets,
            R.mipmap.xp_purplejackets, R.mipmap.xp_pinkjackets,R.mipmap.xp_blackjackets, R.mipmap.xp_grayjackets };
    /**
     * Labels shown under the preview; index 0 pairs with the "no" entry in image_data.
     */
    public String[] color_text = {
            "无", "白", "红", "黄", "绿", "青", "蓝", "橙","紫", "粉", "黑", "灰"
    };
    private SelectLiveColorBottomDialogListener selectLiveColorBottomDialogListener;
    private ImageView color_image;
    private TextView color_textView;

    public SelectLiveColorBottomDialog(Context context, int select_color, SelectLiveColorBottomDialogListener selectLiveColorBottomDialogListener) {
        super(context, R.style.DialogCenter);
        mContext = context;
        this.select_color = select_color;
        this.selectLiveColorBottomDialogListener = selectLiveColorBottomDialogListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_live_color_dialog_layout, null);
        setContentView(view);
        color_image = view.findViewById(R.id.color_image);
        color_textView = view.findViewById(R.id.color_textview);
        WGallery mWGallery = view.findViewById(R.id.wGallery);
        // Gallery entries in table order: the "no" entry first, then one colour code per later
        // label in color_text. This keeps the adapter position equal to select_color.
        image_data.add("no");
        image_data.add("#FFFFFF");
        image_data.add("#FE4848");
        image_data.add("#FFD100");
        image_data.add("#18D33B");
        image_data.add("#06DFDF");
        image_data.add("#0EACFF");
        image_data.add("#FF9800");
        image_data.add("#9013FE");
        image_data.add("#FFACAC");
        image_data.add("#000000");
        image_data.add("#DDDDDD");

        mWGallery.setAdapter(new WGalleryAdapter(mContext, image_data));
        // The reported position is stored and used directly as the index into color_image_data and
        // color_text.
        mWGallery.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
                select_color = position;
                color_image.setImageResource(color_image_data[select_color]);
                color_textView.setText(color_text[select_color]);
            }

            @Override
            public void onNothingSelected(EcoGalleryAdapterView<?> parent) {

            }
        });
        // Applies the caller's starting index. The selection listener is already registered at
        // this point.
        mWGallery.setSelection(select_color);//默认选中
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);

        // Touching outside does not close the dialog. The window is centred, with its width from
        // Util.dip2px for 350.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = Util.dip2px(mContext,350);
            dialogWindow.setAttributes(params);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_ok:
                // OK reports only a non-negative index, calling the listener before dismissing.
                // With a negative index, OK leaves the dialog open.
                if (select_color>=0){
                    selectLiveColorBottomDialogListener.onBack(select_color);
                    this.dismiss();
                }
                break;
        }
    }

    /**
     * Receives the table index (0-11 for the listed entries), not a colour value.
     */
    public interface SelectLiveColorBottomDialogListener{
        void onBack(int color);
    }
}

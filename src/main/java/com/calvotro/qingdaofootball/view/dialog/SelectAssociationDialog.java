/*
 * Shows a bottom-docked, full-width dialog that lists association entries, marks each row whose
 * is-selected flag is not "0", and reports the tapped row through SelectAssociationListener before
 * closing. The constructor stores the list, the listener and the start index. It then calls
 * initView, which inflates the layout, binds the adapter to that list, scrolls to the index and
 * sizes the window.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.mine.model.FasModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SelectAssociationDialog extends Dialog {
    private Context mContext;
    private SelectAssociationListener selectAssociationListener;
    private RecyclerView recyclerView;
    /**
     * Backing list for the adapter and the list the click handler reads by position, so it must
     * hold an entry for every position the adapter shows.
     */
    private List<FasModel.ResultBean> data;
    private CommonAdapter<FasModel.ResultBean> commonAdapter;
    /**
     * Row the list scrolls to when the dialog opens; it is read only in initView.
     */
    private int index;

    public SelectAssociationDialog(final Context context, List<FasModel.ResultBean> data,final SelectAssociationListener selectAssociationListener, int index) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.selectAssociationListener = selectAssociationListener;
        this.data = data;
        this.index = index;
        initView();
    }

    private void initView() {
        //填充对话框
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_association, null);
        setContentView(view);
        ImageView delete_logo = view.findViewById(R.id.delete_logo);
        delete_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the entry's name and shows the check mark unless getIs_selected() equals
        // "0"; any other value, such as "1", shows it. The parameter named data here hides the
        // field and is the single entry, not the list.
        commonAdapter = new CommonAdapter<FasModel.ResultBean>(mContext, R.layout.item_select_assoication, data) {
            @Override
            protected void convert(ViewHolder holder, FasModel.ResultBean data, int position) {
                TextView fa_name = holder.getView(R.id.fa_name);
                fa_name.setText(data.getName());
                ImageView selected = holder.getView(R.id.selected);
                // equals is called on the returned flag, so each entry needs a non-null
                // is_selected value.
                if (data.getIs_selected().equals("0")) {
                    selected.setVisibility(View.GONE);
                } else {
                    selected.setVisibility(View.VISIBLE);
                }
            }
        };
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Here data is the field list, so position indexes the same list the adapter
                // bound. The listener gets that entry's base id, its name and the position, and
                // the dialog then closes regardless of what the listener does.
                selectAssociationListener.Association(data.get(position).getFa_base_id(), data.get(position).getName(), position);
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // Runs after the adapter is set, so the list opens with the row at index in view.
        recyclerView.scrollToPosition(index);

        // Docks the window at the bottom and stretches it to the full screen width in pixels; if
        // getWindow() returns null, the dialog keeps the placement from its style.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            attributes.width = d.widthPixels;
            dialogWindow.setAttributes(attributes);
        }
    }

    /**
     * Callback for a tapped row; position is the index in the list passed to the constructor.
     */
    public interface SelectAssociationListener {
        void Association(String fa_base_id, String fa_name, int position);
    }
}

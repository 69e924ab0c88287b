/*
 * Adapter for a gallery of colour swatches. Each list entry becomes one circular image whose
 * background is a parsed colour, a no-colour icon or a bordered white. getChangeAlphaViewId names
 * the view whose transparency changes.
 */
package com.calvotro.qingdaofootball.view.wgallery;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.view.CircleImageView;

import java.util.List;

public class WGalleryAdapter extends BaseAdapter implements IWGalleryAdapter {
    private Context context;
    private List<String> image_data;
    public class HolderView {
        CircleImageView color_image;
    }
    public WGalleryAdapter(Context context, List<String> image_data) {
        this.context = context;
        this.image_data = image_data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not reached for it.
        return image_data == null ? 0 : image_data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return image_data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view and holder are inflated on every call because convertView is not reused;
        // the tagged holder is never read back here.
        HolderView holder = new HolderView();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);
        holder.color_image = view.findViewById(R.id.color_image);
        view.setTag(holder);
        // "no" selects the no-colour icon and "#FFFFFF" the gray-border drawable. Any other entry
        // goes to Color.parseColor, which throws IllegalArgumentException on a string it cannot
        // parse.
        if (image_data.get(position).equals("no")) {
            holder.color_image.setBackgroundResource(R.mipmap.small_no_select_color);
        } else if (image_data.get(position).equals("#FFFFFF")) {
            holder.color_image.setBackgroundResource(R.drawable.new_gray_border);
        } else {
            holder.color_image.setBackgroundColor(Color.parseColor(image_data.get(position)));
        }
        return view;
    }

    /**
     * 改变透明度View ID
     */
    @Override
    public int getChangeAlphaViewId() {
        return R.id.border;
    }
}

/*
 * Shows one to three kit colour images (jersey, shorts, socks) in a RecyclerView whose row count
 * is the count passed in. A piece counts as shown when its is_show flag is anything other than
 * "no". Its colour index picks an image from the matching array, and -1 picks a blank placeholder
 * image. onBindViewHolder decides which piece goes in which row from count and the flags, so the
 * caller must pass a count that agrees with how many flags are not "no".
 */
package com.calvotro.qingdaofootball.match.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;

public class SelectColorAdapter extends RecyclerView.Adapter<SelectColorAdapter.ViewHolder> {
    /**
     * Row count, and also the branch chosen in onBindViewHolder: 1, 2, or any other value, which
     * is treated as the three-piece layout.
     */
    private int count;
    private Context context;

    /**
     * Each flag is compared with "no" through equals on the flag itself, so none of the three may
     * be null.
     */
    private String is_show_jersey;
    private String is_show_short;
    private String is_show_sock;
    /**
     * Each index is -1 for the placeholder or a position in its twelve-entry array. Any other
     * value throws ArrayIndexOutOfBoundsException when the row is bound.
     */
    private int jersey_color_index;
    private int shorts_color_index;
    private int socks_color_index;

    /**
     * All three arrays use the same colour order, so one index means the same colour for every
     * piece. For example, index 1 gives the red jacket, red shorts and red socks.
     */
    private int[] jackets_image = {
            R.mipmap.big_white_jackets,
            R.mipmap.big_red_jackets,
            R.mipmap.big_yellow_jackets,
            R.mipmap.big_green_jackets,
            R.mipmap.big_cyan_jackets,
            R.mipmap.big_blue_jackets,
            R.mipmap.big_orange_jackets,
            R.mipmap.big_purple_jackets,
            R.mipmap.big_pink_jackets,
            R.mipmap.big_black_jackets,
            R.mipmap.big_grey_jackets,
            0
    };

    private int[] shorts_image = {
            R.mipmap.big_white_shorts,
            R.mipmap.big_red_shorts,
            R.mipmap.big_yellow_shorts,
            R.mipmap.big_green_shorts,
            R.mipmap.big_cyan_shorts,
            R.mipmap.big_blue_shorts,
            R.mipmap.big_orange_shorts,
            R.mipmap.big_purple_shorts,
            R.mipmap.big_pink_shorts,
            R.mipmap.big_black_shorts,
            R.mipmap.big_grey_shorts,
            0
    };

    private int[] socks_image = {
            R.mipmap.big_white_socks,
            R.mipmap.big_red_socks,
            R.mipmap.big_yellow_socks,
            R.mipmap.big_green_socks,
            R.mipmap.big_cyan_socks,
            R.mipmap.big_blue_socks,
            R.mipmap.big_orange_socks,
            R.mipmap.big_purple_socks,
            R.mipmap.big_pinke_socks,
            R.mipmap.big_black_socks,
            R.mipmap.big_grey_socks,
            0
    };

    public SelectColorAdapter(Context context, int count, String is_show_jersey, String is_show_short, String is_show_sock, int jersey_color_index, int shorts_color_index, int socks_color_index) {
        this.context = context;
        this.count = count;
        this.is_show_jersey = is_show_jersey;
        this.is_show_short = is_show_short;
        this.is_show_sock = is_show_sock;
        this.jersey_color_index = jersey_color_index;
        this.shorts_color_index = shorts_color_index;
        this.socks_color_index = socks_color_index;
    }


    /**
     * Holds the single ImageView from item_select_color_layout that every bind sets.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_color;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_color = (ImageView) itemView.findViewById(R.id.img_color);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_color_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With one row, each shown piece writes to position 0 in turn. If more than one flag is
        // not "no", the later check decides the image: shorts after jersey, and socks after both.
        if (count == 1) {
            if (!is_show_jersey.equals("no")) {
                if (position == 0) {
                    if (jersey_color_index == -1) {
                        holder.img_color.setImageResource(R.mipmap.big_null_jersey);
                    } else {
                        holder.img_color.setImageResource(jackets_image[jersey_color_index]);
                    }
                }
            }

            if (!is_show_short.equals("no")) {
                if (position == 0) {
                    if (shorts_color_index == -1) {
                        holder.img_color.setImageResource(R.mipmap.big_null_short);
                    } else {
                        holder.img_color.setImageResource(shorts_image[shorts_color_index]);
                    }
                }
            }

            if (!is_show_sock.equals("no")) {
                if (position == 0) {
                    if (socks_color_index == -1) {
                        holder.img_color.setImageResource(R.mipmap.big_null_sock);
                    } else {
                        holder.img_color.setImageResource(socks_image[socks_color_index]);
                    }
                }
            }
        } else if (count == 2) {
            // With two rows, the first matching pair wins, tested in the order jersey+shorts,
            // jersey+socks, shorts+socks. Position 0 takes the pair's first piece and any other
            // position takes the second. If no pair matches, no image is set on the holder.
            if (!is_show_jersey.equals("no") && !is_show_short.equals("no")) {
                if (position == 0) {
                    if (jersey_color_index == -1) {
                        holder.img_color.setImageResource(R.mipmap.big_null_jersey);
                    } else {
                        holder.img_color.setImageResource(jackets_image[jersey_color_index]);
                    }
                } else {
                    if (shorts_color_index == -1) {
                        holder.img_color.setImageResource(R.mipmap.big_null_short);
                    } else {
                        holder.img_color.setImageResource(shorts_image[shorts_color_index]);
                    }
                }
            } else if (!is_show_jersey.equals("no") && !is_show_sock.equals("no")) {
                if (position == 0) {
                    if (jersey_color_index == -1) {
                        holder.img_color.setImageResource(R.mipmap.big_null_jersey);
                    } else {
                        holder.img_color.setImageResource(jackets_image[jersey_color_index]);
                    }
                } else {
                    if (socks_color_index == -1) {
                        holder.img_color.setImageResource(R.mipmap.big_null_sock);
                    } else {
                        holder.img_color.setImageResource(socks_image[socks_color_index]);
                    }
                }
            } else if (!is_show_short.equals("no") && !is_show_sock.equals("no")) {
                if (position == 0) {
                    if (shorts_color_index == -1) {
                        holder.img_color.setImageResource(R.mipmap.big_null_short);
                    } else {
                        holder.img_color.setImageResource(shorts_image[shorts_color_index]);
                    }
                } else {
                    if (socks_color_index == -1) {
                        holder.img_color.setImageResource(R.mipmap.big_null_sock);
                    } else {
                        holder.img_color.setImageResource(socks_image[socks_color_index]);
                    }
                }
            }
        } else {
            // Any count other than 1 or 2 ignores the flags and fixes the order: socks at position
            // 0, jersey at 1, shorts at 2 and beyond.
            if (position == 0) {
                if (socks_color_index == -1) {
                    holder.img_color.setImageResource(R.mipmap.big_null_sock);
                } else {
                    holder.img_color.setImageResource(socks_image[socks_color_index]);
                }
            } else if (position == 1) {
                if (jersey_color_index == -1) {
                    holder.img_color.setImageResource(R.mipmap.big_null_jersey);
                } else {
                    holder.img_color.setImageResource(jackets_image[jersey_color_index]);
                }
            } else {
                if (shorts_color_index == -1) {
                    holder.img_color.setImageResource(R.mipmap.big_null_short);
                } else {
                    holder.img_color.setImageResource(shorts_image[shorts_color_index]);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Rows come straight from count, not from the flags. For example, count 3 binds positions
        // 0, 1 and 2 through the last branch of onBindViewHolder.
        return count;
    }
}

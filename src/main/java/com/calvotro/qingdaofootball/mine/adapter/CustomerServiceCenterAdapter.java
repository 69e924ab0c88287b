/*
 * A RecyclerView adapter that shows ten rows alternating between a left-hand layout and a
 * right-hand layout. getItemViewType gives even positions type 1 and odd positions type 2.
 * onCreateViewHolder turns that type into an item_chat_left or item_chat_right holder.
 * onBindViewHolder tells the two apart by holder class and only switches which child views are
 * visible. The adapter holds no item data, and the Context from the constructor is used only to
 * inflate layouts.
 */
package com.calvotro.qingdaofootball.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;

public class CustomerServiceCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only by LayoutInflater in onCreateViewHolder, so it must be non-null before the first
     * row is created.
     */
    private Context mContext;
    public CustomerServiceCenterAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions map to 1 and odd positions to 2, so position 0 gives 1 (left) and
        // position 3 gives 2 (right); onCreateViewHolder tests only for 1.
        return position % 2==0?1:2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 falls through to the right-hand layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_left, parent, false);
            return new leftViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_right, parent, false);
        return new rightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holder class matches the view type chosen at creation, so even positions always arrive
        // here as leftViewHolder.
        if (holder instanceof leftViewHolder) {
            ((leftViewHolder) holder).tv_customer_content.setVisibility(View.GONE);
            ((leftViewHolder) holder).img_customer_image.setVisibility(View.VISIBLE);

        }else {
            ((rightViewHolder)holder).tv_user_content.setVisibility(View.VISIBLE);
            ((rightViewHolder)holder).img_user_image.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // Constant count, so positions 0 to 9 are always shown: five left rows and five right
        // rows.
        return 10;
    }
   /**
    * Finds its child views once at creation so each bind only changes visibility.
    */
   private class leftViewHolder extends RecyclerView.ViewHolder{
        TextView tv_time;
        ImageView img_customer_logo;
        TextView tv_customer_content;
        ImageView img_customer_image;
        RelativeLayout rv_customer;

       private leftViewHolder(View view) {
           super(view);
           tv_time=view.findViewById(R.id.tv_time);
           img_customer_logo=view.findViewById(R.id.img_customer_logo);
           tv_customer_content=view.findViewById(R.id.tv_customer_content);
           img_customer_image=view.findViewById(R.id.img_customer_image);
           rv_customer=view.findViewById(R.id.rv_customer);
       }
   }
    /**
     * Uses the same tv_time id as the left layout but otherwise looks up ids that exist only in
     * the right-hand layout.
     */
    private  class rightViewHolder extends  RecyclerView.ViewHolder{
       TextView tv_time;
       RelativeLayout rv_user;
        ImageView img_user_logo;
        TextView tv_user_content;
        ImageView img_user_image;

        private rightViewHolder(View view) {
            super(view);
            tv_time=view.findViewById(R.id.tv_time);

            rv_user=view.findViewById(R.id.rv_user);
            img_user_logo=view.findViewById(R.id.img_user_logo);
            tv_user_content=view.findViewById(R.id.tv_user_content);
            img_user_image=view.findViewById(R.id.img_user_image);

        }
    }
}

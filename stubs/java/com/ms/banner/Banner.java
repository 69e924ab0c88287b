// Stand-in for the Banner library: a ViewPager of pages built by a BannerViewHolder, optionally turning every few seconds.
package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;

import java.util.List;

/**
 * Hosts a single ViewPager whose adapter start() builds from the pages and holder. With auto play,
 * the turn runnable moves one page every three seconds, going from the last page back to the
 * first; with three pages, page 2 goes to page 0. It stops while detached or when there are fewer
 * than two pages, and no indicator is drawn.
 */
public class Banner extends FrameLayout {

    private static final long DELAY = 3000;

    private final ViewPager viewPager;
    private boolean autoPlay;
    private List<?> datas;
    private BannerViewHolder<?> holder;
    private OnBannerClickListener clickListener;
    private ViewPager.OnPageChangeListener pageListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public <T> Banner setPages(List<T> datas, BannerViewHolder<T> holder) {
        this.datas = datas;
        this.holder = holder;
        return this;
    }

    /** Only style 0 (no built-in indicator) is used: the app draws its own. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        clickListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageListener != null) viewPager.removeOnPageChangeListener(pageListener);
        pageListener = listener;
        viewPager.addOnPageChangeListener(listener);
    }

    /** Shows the pages from the first one and starts turning them if auto play is on. */
    public void start() {
        removeCallbacks(turn);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                BannerViewHolder<Object> h = (BannerViewHolder<Object>) holder;
                View page = h.createView(getContext());
                h.onBind(getContext(), position, datas.get(position));
                page.setOnClickListener(v -> {
                    if (clickListener != null) clickListener.onBannerClick(datas, position);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (autoPlay) postDelayed(turn, DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        if (autoPlay && viewPager.getAdapter() != null) postDelayed(turn, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}

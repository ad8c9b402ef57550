// Stand-in for com.zhpan.bannerview.BaseBannerAdapter (zhpan BannerViewPager, not served here):
// the adapter a BannerViewPager pages through. Subclasses name the page layout and fill a page;
// this class keeps the items and, when the banner loops, repeats them so paging never ends.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /** Number of copies of the items shown when looping; the pager starts in the middle. */
    static final int LOOP_COPIES = 500;

    private final List<T> data = new ArrayList<>();
    private boolean canLoop;
    private PageClickCallback pageClickCallback;

    interface PageClickCallback {
        void onPageClick(View clickedView, int realPosition);
    }

    /** Fills one page. position is the item's index in the data, pageSize the number of items. */
    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    /** Layout of a page of this view type. */
    public abstract int getLayoutId(int viewType);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View page = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // ViewPager2 needs each page to fill it.
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseViewHolder<>(page);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        final int realPosition = getRealPosition(position);
        holder.itemView.setOnClickListener(v -> {
            if (pageClickCallback != null) {
                pageClickCallback.onPageClick(v, realPosition);
            }
        });
        bindData(holder, data.get(realPosition), realPosition, data.size());
    }

    @Override
    public int getItemCount() {
        return isLooping() ? data.size() * LOOP_COPIES : data.size();
    }

    /** The items shown, in order. */
    public List<T> getData() {
        return data;
    }

    void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    int getListSize() {
        return data.size();
    }

    void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    boolean isLooping() {
        return canLoop && data.size() > 1;
    }

    void setPageClickCallback(PageClickCallback pageClickCallback) {
        this.pageClickCallback = pageClickCallback;
    }

    /** Maps a pager position to the item index. */
    int getRealPosition(int pagerPosition) {
        int size = data.size();
        return size == 0 ? 0 : pagerPosition % size;
    }
}

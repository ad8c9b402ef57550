// Stand-in for com.zhpan.bannerview.BaseViewHolder (zhpan BannerViewPager, not served here): the
// holder of one banner page, with typed view lookup.
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** The view with this id inside the page, cast to the type the caller expects. */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }
}

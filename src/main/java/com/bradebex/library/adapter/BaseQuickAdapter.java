/*
 * Adapts a list to a RecyclerView with one row layout. onCreateViewHolder inflates the layout and
 * builds the holder by reflection from the holder type the subclass declares. onBindViewHolder
 * wires the whole-row click and hands the item to both convert methods. The list is kept by
 * reference and read on every bind and count, so changes to it show only after a notify call or
 * setNewData. Each holder gets a link back to this adapter, through which its child-view clicks
 * reach the child-click listener kept here.
 */
package com.bradebex.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list, one layout for every row. A subclass binds a row in
 * {@link #convert(BaseViewHolder, Object)} or {@link #convert(BaseViewHolder, Object, int)};
 * both are called for every row, first the one without the position.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Set from the RecyclerView on attach and again from the parent on each create, so it is null
     * until one of those runs.
     */
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * A null list becomes an empty one, so mData is never null and an empty adapter counts zero
     * rows.
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(VH helper, T item);

    protected abstract void convert(VH helper, T item, int position);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        VH holder = newHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    private VH newHolder(View view) {
        // Walks from the concrete class up to, but not including, BaseQuickAdapter. For MyAdapter
        // extends BaseQuickAdapter<Coin, MyHolder>, the arguments read are Coin, skipped as not a
        // holder, then MyHolder, which is built.
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // Type variables and classes that are not holders are skipped; only a concrete
                // BaseViewHolder class is taken.
                if (!(arg instanceof Class) || !BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) continue;
                Class<?> cls = (Class<?>) arg;
                if (cls == BaseViewHolder.class) return (VH) new BaseViewHolder(view);
                try {
                    // A non-static inner holder needs its enclosing instance as a hidden first
                    // constructor argument, so this adapter is passed only when it is an instance
                    // of that enclosing class.
                    if (cls.isMemberClass() && !Modifier.isStatic(cls.getModifiers())
                            && cls.getEnclosingClass().isInstance(this)) {
                        Constructor<?> ctor = cls.getDeclaredConstructor(cls.getEnclosingClass(), View.class);
                        ctor.setAccessible(true);
                        return (VH) ctor.newInstance(this, view);
                    }
                    Constructor<?> ctor = cls.getDeclaredConstructor(View.class);
                    ctor.setAccessible(true);
                    return (VH) ctor.newInstance(view);
                } catch (Exception e) {
                    // A holder without a matching constructor, or one whose constructor throws,
                    // fails here rather than falling back.
                    throw new IllegalStateException("Cannot create " + cls.getName(), e);
                }
            }
        }
        // Reached when no level names a holder class, for example when the argument is left as a
        // type variable.
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than taken from the bind, because rows
                // can move after binding; NO_POSITION means the row is no longer bound, and such a
                // click is dropped.
                int clicked = holder.getAdapterPosition();
                // Checked again because the listener may have been cleared since the bind.
                if (clicked != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, clicked);
                }
            });
        }
        T item = mData.get(position);
        convert(holder, item);
        convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    /** Replaces the list (null means empty) and redraws. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }
}

/*
 * Maps a list of T onto RecyclerView rows whose views come from a ViewBinding that the subclass
 * creates. onCreateViewHolder wraps each binding in ViewHolder, and onBindViewHolder passes the
 * subclass the holder, the position and the matching item; a null list shows no rows.
 */
package com.velvitra.solitaire.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

/**
 * @Description: 处理item事件，处理不分页数据类型的适配器
 */
public abstract class BaseRvAdapter<VB extends ViewBinding, T> extends RecyclerView.Adapter<BaseRvAdapter.ViewHolder<VB>> {

    public interface Listener {
        /**
         * item点击事件
         *
         * @param position
         */
        void clickItemListener(int position);
    }

    protected final Context mContext;
    /*数据类型*/
    protected List<T> mDataList;
    /*item点击事件*/
    protected Listener mListener;

    public BaseRvAdapter(Context context, List<T> mData) {
        mContext = context;
        mDataList = mData;
    }

    @NonNull
    @Override
    public ViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        VB viewBinding = createViewBinding(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new ViewHolder<>(viewBinding);
    }

    protected abstract VB createViewBinding(LayoutInflater inflater, ViewGroup viewGroup);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<VB> viewHolder, int position) {
        // Positions run from 0 to size-1, because getItemCount is the list size, so get always has
        // a matching item.
        onBindViewHolder(viewHolder, position, mDataList.get(position));
    }

    protected abstract void onBindViewHolder(@NonNull ViewHolder<VB> viewHolder, int position, T item);

    @Override
    public int getItemCount() {
        if (null != mDataList) {
            return mDataList.size();
        }
        return 0;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Also used by BaseLoadMoreRecyclerAdapter for both data and footer rows. The binding's root
     * becomes itemView, and mBindingView gives typed access to its child views.
     */
    public static class ViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
        public VB mBindingView;

        public ViewHolder(VB viewBinding) {
            super(viewBinding.getRoot());
            mBindingView = viewBinding;
        }
    }
}

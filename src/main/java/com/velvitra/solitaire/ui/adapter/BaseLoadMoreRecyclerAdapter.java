/*
 * Backs a RecyclerView list of T rows built from subclass view bindings. When it is built with a
 * presenter, it adds one footer row at the last position that drives paging. The footer state in
 * mCurrentState moves from HAVE to LOADING when the last row is bound, which asks the presenter
 * for page mPage. The host then answers with addLoadMoreData or one of the update methods, each of
 * which rebinds the last row. A failed load leaves a retry footer whose click asks for the same
 * page again. Data rows and the footer both use BaseRvAdapter.ViewHolder, and subclasses bind data
 * rows through the typed onBindViewHolder.
 */
package com.velvitra.solitaire.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.databinding.LoadMoreBinding;
import com.velvitra.solitaire.presenter.BasePresenter;
import com.velvitra.solitaire.utils.ResourceUtils;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * @Description: 处理item事件，处理普通数据类型，分页加载更多数据类型的适配器
 */
public abstract class BaseLoadMoreRecyclerAdapter<VB extends ViewBinding, T> extends RecyclerView.Adapter {

    public interface ItemClickListener {
        /**
         * item点击事件
         * @param position
         * @param view
         */
        void onItemClickListener(int position, View view);
    }

    protected Context mContext;
    /*数据类型*/
    protected List<T> mDataBean;
    /*上拉加载状态，初始化为加载完毕，可以上拉加载数据*/
    protected int mCurrentState = FOOTER_LOAD_NULL;
    /*定义数据类型*/
    protected final int ITEM_TYPE_NORMAL = 0;
    /**
     * Subclass getItemType must not return 100, because onCreateViewHolder builds the footer
     * holder for any view type equal to this value.
     */
    protected final int ITEM_TYPE_LOAD_MORE = 100;
    /*默认不显示上拉加载item*/
    private boolean isShowLoadMoreItem = false;

    /*获取元素通用监听事件*/
    protected ItemClickListener mItemClickListener;

    /*是否正在加载网络数据*/
    public static final int FOOTER_LOAD_LOADING = 100;/*加载中*/
    public static final int FOOTER_LOAD_ERROR = 102;/*加载失败*/
    public static final int FOOTER_LOAD_NULL = 101;/*已经到尽头*/
    public static final int FOOTER_LOAD_HAVE = 103;/*还有更多*/
    /**
     * NOT_HAVE differs from NULL only in how it looks: it shows the no-more tip only when the
     * list, footer included, has more than five rows, and otherwise collapses the footer to zero
     * height.
     */
    public static final int FOOTER_LOAD_NOT_HAVE = 104;/*没有更多，数据少时不显示提示*/
    public static final int FOOTER_LOAD_LOAD_MORE_ERROR = 105;/*加载更多的错误*/
    /**
     * 网络请求数据的条数
     */
    public static final int LIMIT_SIZE = 20;
    /**
     * 分页加载的文字的颜色，默认为 -1
     */
    private int mMoreTvColor = -1;
    /**
     * 加载更多的量
     */
    private int mLoadMoreSize = LIMIT_SIZE;

    /**
     * 分页加载的文字的颜色
     *
     * @param moreTvColor 文字颜色
     */
    public void setMoreTvColor(int moreTvColor) {
        mMoreTvColor = moreTvColor;
    }

    /**
     * Only affects later addLoadMoreData(List) calls; the constructor's HAVE/NOT_HAVE choice has
     * already used the default of LIMIT_SIZE.
     */
    public void setLoadMoreSize(int loadMoreSize) {
        mLoadMoreSize = loadMoreSize;
    }

    /**
     * 页面
     */
    private int mPage = 0;
    /**
     * Receives loadMoreData requests; when null, the footer still switches to loading but no
     * request is sent.
     */
    protected BasePresenter mPresenter;

    /**
     * Field initializers have already run, so the check uses 20: a first page of at least 20 rows
     * starts in HAVE, and a shorter or null list starts in NOT_HAVE. This constructor shows no
     * footer row and sets no presenter.
     */
    public BaseLoadMoreRecyclerAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDataBean = datas;
        if (mDataBean != null && mDataBean.size() >= mLoadMoreSize) {
            mCurrentState = FOOTER_LOAD_HAVE;
        } else {
            mCurrentState = FOOTER_LOAD_NOT_HAVE;
        }
    }

    public BaseLoadMoreRecyclerAdapter(Context context, List<T> datas, BasePresenter presenter) {
        this(context, datas);
        this.mPresenter = presenter;
        // Only this constructor turns the footer on, so getItemCount adds one and the last
        // position becomes the footer.
        this.isShowLoadMoreItem = true;
    }

    public void addLoadMoreData(List<T> data) {
        addLoadMoreData(data, mLoadMoreSize);
    }

    /**
     * A page at least limitSize long leaves more to fetch (HAVE), and a shorter one ends paging
     * (NULL); e.g. with limit 20, 7 new rows give NULL and the footer shows the no-more tip. data
     * must not be null, since its size is read first; with no list yet, the given list itself
     * becomes the backing list.
     */
    public void addLoadMoreData(List<T> data, int limitSize) {
        if (data.size() >= limitSize) {
            mCurrentState = FOOTER_LOAD_HAVE;
        } else {
            mCurrentState = FOOTER_LOAD_NULL;
        }
        if (mDataBean == null) {
            this.mDataBean = data;
            notifyDataSetChanged();
        } else {
            // Taken before addAll, so it counts only the data rows that existed before: the new
            // rows go in there, ahead of the footer, which then rebinds for its new state.
            int start = mDataBean.size();
            mDataBean.addAll(data);
            notifyItemRangeInserted(start, data.size());
            // If the footer is still laid out and the state is HAVE, this rebind asks for the next
            // page straight away.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * 加载更多失败，点击重新加载更多数据
     */
    public void updateLoadMoreFailure() {
        // The update methods only change the state and rebind the last position; the footer text
        // itself is chosen in onBindViewHolder.
        mCurrentState = FOOTER_LOAD_LOAD_MORE_ERROR;
        notifyItemChanged(getItemCount() - 1);
    }

    public void updateNoLoadMore() {
        mCurrentState = FOOTER_LOAD_NULL;
        notifyItemChanged(getItemCount() - 1);
    }

    public void updateNoLoadMoreHideHint() {
        mCurrentState = FOOTER_LOAD_NOT_HAVE;
        notifyItemChanged(getItemCount() - 1);
    }

    @NonNull
    @Override
    public BaseRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {//加载更多
            // The click handler is set once per footer holder and reads mCurrentState when it is
            // clicked, so it follows whatever state later binds leave.
            BaseRvAdapter.ViewHolder<LoadMoreBinding> holder = new BaseRvAdapter.ViewHolder<>(LoadMoreBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            holder.itemView.setOnClickListener(view -> {
                // Retry only from the failed state. mPage was already raised when the failing
                // request began, so the same page is asked for again, and the text is set directly
                // instead of through a rebind.
                if (mCurrentState == FOOTER_LOAD_LOAD_MORE_ERROR) {
                    mCurrentState = FOOTER_LOAD_LOADING;
                    if (mPresenter != null) {
                        mPresenter.loadMoreData(mPage);
                    }
                    holder.mBindingView.loadMoreTitle.setText(ResourceUtils.hcString(R.string.load_more_loading));
                }
            });
            return holder;
        }
        // Every other view type, including all subclass types, gets a binding made by the
        // subclass.
        VB viewBinding = createViewBinding(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        return new BaseRvAdapter.ViewHolder<>(viewBinding);
    }

    protected abstract VB createViewBinding(LayoutInflater inflater, ViewGroup viewGroup);

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        //如果到底(但没有加载到最后一条)则显示加载数据
        if (mCurrentState == FOOTER_LOAD_HAVE) {
            // Runs when the last position is bound in HAVE. The state turns to LOADING first, so
            // later binds of that row send nothing until the host sets HAVE again; e.g. with 20
            // rows plus the footer, binding position 20 raises mPage from 0 to 1 and requests page
            // 1.
            if (position == getItemCount() - 1) {
                mCurrentState = FOOTER_LOAD_LOADING;
                mPage++;
                if (mPresenter != null) {
                    mPresenter.loadMoreData(mPage);
                }
            }
        }
        if (getItemViewType(position) == ITEM_TYPE_LOAD_MORE) {//加载更多
            // 加载更多的item由BaseRvAdapter.ViewHolder承载，这里按其itemView取标题
            LoadMoreViewHolder holder = new LoadMoreViewHolder(viewHolder.itemView);
            // The title's parent must be a RelativeLayout for this cast. The height is reset to
            // 40dp on every bind, so a reused footer that was collapsed to 0 gets its size back.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTvTitle.getLayoutParams();
            layoutParams.height = AutoSizeUtils.dp2px(mContext, 40);
            if (mCurrentState == FOOTER_LOAD_LOADING) {
                holder.mTvTitle.setText(ResourceUtils.hcString(R.string.load_more_loading));
            } else if (mCurrentState == FOOTER_LOAD_NULL) {
                holder.mTvTitle.setText(ResourceUtils.hcString(R.string.load_more_no_data_tips));

            } else if (mCurrentState == FOOTER_LOAD_LOAD_MORE_ERROR) {
                holder.mTvTitle.setText(ResourceUtils.hcString(R.string.load_more_failure));
            } else if (mCurrentState == FOOTER_LOAD_NOT_HAVE) {
                // getItemCount includes the footer, so 4 data rows give 5 and hide the tip, while
                // 5 rows give 6 and show it.
                if (getItemCount() > 5) {
                    holder.mTvTitle.setText(ResourceUtils.hcString(R.string.load_more_no_data_tips));
                } else {
                    holder.mTvTitle.setText("");
                    layoutParams.height = AutoSizeUtils.dp2px(mContext, 0);
                }
            }
            // Needed because layoutParams was changed in place rather than passed to
            // setLayoutParams.
            holder.mTvTitle.requestLayout();
        } else {
            // Footer positions never reach here, so the position indexes mDataBean directly.
            onBindViewHolder((BaseRvAdapter.ViewHolder<VB>) viewHolder, position, mDataBean.get(position));
        }
    }

    protected abstract void onBindViewHolder(BaseRvAdapter.ViewHolder<VB> viewHolder, final int position, T t);

    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position only when it is enabled; otherwise every position
        // goes to getItemType.
        if (isShowLoadMoreItem && position == (getItemCount() - 1)) {
            return ITEM_TYPE_LOAD_MORE;
        } else {
            return getItemType(position);
        }
    }

    protected abstract int getItemType(int position);

    @Override
    public int getItemCount() {
        if (null != mDataBean) {
            if (isShowLoadMoreItem) {
                return mDataBean.size() + 1;
            }
            return mDataBean.size();
        }
        return 0;
    }

    /**
     * Returns null only when there is no list; the footer position lies past the list's end, where
     * List.get throws.
     */
    public T getItem(int position) {
        if (null != mDataBean) {
            return mDataBean.get(position);
        }
        return null;
    }

    /**
     * 添加上拉加载的ITEM
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;

        /**
         * Built fresh around the footer's itemView on each bind just to reach the title and apply
         * mMoreTvColor; onCreateViewHolder never returns it.
         */
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.load_more_title);
            mTvTitle.setTextColor(mMoreTvColor);
        }
    }

    /**
     * Returns the live backing list that addLoadMoreData appends to; changing it from outside
     * needs a matching notify call.
     */
    public List<T> getDataBean() {
        return mDataBean;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}

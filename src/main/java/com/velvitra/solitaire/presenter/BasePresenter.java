/*
 * Adds paged reloading to BaseParentPresenter: anewLoad(boolean) restarts at FIRST_PAGE,
 * loadMoreData records the page and loads it, and load-more failure or end-of-data reports go to
 * the attached adapter when one is set.
 */
package com.velvitra.solitaire.presenter;

import android.view.View;

import com.velvitra.solitaire.impl.BaseView;
import com.velvitra.solitaire.ui.adapter.BaseLoadMoreRecyclerAdapter;

/**
 * 加载多
 * 功能：
 *     1、加载刷新，加载更多
 *     2、更新布局状态
 * 注：需要的做的只是先调用anewLoad，在完成网络请求后，调用
 *     updateState(...)进行刷新即可
 */
public abstract class BasePresenter extends BaseParentPresenter {

    protected BaseLoadMoreRecyclerAdapter mLoadMoreRvAdapter;

    protected BasePresenter(BaseView view, View stateLayout, View succeedView, BaseLoadMoreRecyclerAdapter adapter) {
        super(view, stateLayout, succeedView);
        mLoadMoreRvAdapter = adapter;
    }

    /**
     * Leaves mView null, so the base class never calls loadMoreFailure for this presenter.
     */
    protected BasePresenter(View stateLayout, View succeedView) {
        super(stateLayout, succeedView);
    }


    public void setLoadMoreRvAdapter(BaseLoadMoreRecyclerAdapter adapter) {
        mLoadMoreRvAdapter = adapter;
    }

    protected BasePresenter(BaseView view, View stateLayout, View succeedView) {
        super(view, stateLayout, succeedView);
    }



    protected abstract void anewLoad(boolean isLoad, int page);

    public void loadMoreData(int page) {
        // Set before loading so error and updateState handlers treat the result as that page;
        // isLoad is passed as false.
        mPage = page;
        anewLoad(false, page);
    }

    @Override
    public void loadMoreFailure(int page) {
        // Without an adapter, failure and end-of-data reports are dropped.
        if (mLoadMoreRvAdapter != null) {
            mLoadMoreRvAdapter.updateLoadMoreFailure();
        }
    }

    @Override
    public void onNoLoadMore(int page) {
        if (mLoadMoreRvAdapter != null) {
            mLoadMoreRvAdapter.updateNoLoadMore();
        }
    }

    /**
     * 从第一页重新加载
     * */
    @Override
    protected void anewLoad(boolean isLoad) {
        anewLoad(isLoad, FIRST_PAGE);
    }


}

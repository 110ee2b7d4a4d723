/*
 * Switches a state layout among loading, error, empty and content views and handles HTTP callbacks
 * for paged lists. Before a request, showLoading records mPage and mIsRefresh; the result then
 * goes to an updateState overload or to onException, which read those fields to choose between
 * changing the whole layout (page 0 or below, not a refresh) and reporting only to the view,
 * loadMoreFailure or onNoLoadMore. Pull-to-refresh and error-view clicks both call the subclass's
 * anewLoad, and each updateState(int) call also ends the refresh animation when a refresh layout
 * is set.
 */
package com.velvitra.solitaire.presenter;

import android.view.View;
import android.widget.TextView;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.base.BaseParentSubscriber;
import com.velvitra.solitaire.impl.BaseHttpCallBack;
import com.velvitra.solitaire.impl.BaseView;
import com.velvitra.solitaire.model.BaseModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 布局操作：stateLayout中加载、异常、空布局与成功布局的切换。
 */
public abstract class BaseParentPresenter implements BaseHttpCallBack {

    public static final int FIRST_PAGE = 0;

    /**
     * 空布局
     */
    public static final int STATE_EMPTY = 0;
    /**
     * 异常布局
     * */
    public static final int STATE_ERROR = -1;
    /**
     * 加载
     * */
    public static final int STATE_LOADING = 1;
    /**
     * 加载成功
     * */
    public static final int STATE_SUCCEED = 2;

    /**
     * Children found inside stateLayout; each stays null when stateLayout is null or lacks that
     * id, and every use checks for null.
     */
    View loadingView;
    View errorView;
    View emptyView;
    // 刷新控件.
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * True while the current load is a pull-to-refresh; failures then keep the content on screen.
     */
    protected boolean mIsRefresh = false;

    /**
     * 当前界面状态
     */
    protected int mCurrState = STATE_LOADING;

    /**
     * Set only by the three-argument constructor; refresh errors and later-page failures are
     * passed on only when it is non-null.
     */
    protected BaseView mView;
    /**
     * 当前页码.
     */
    protected int mPage = FIRST_PAGE;
    protected View stateLayout;
    protected View succeedView;


    /**
     * Without this constructor mView stays null, and a refresh error then reaches no view.
     */
    protected BaseParentPresenter(BaseView view, View stateLayout, View succeedView) {
        this(stateLayout, succeedView);
        mView = view;
    }


    /**
     * Starts in STATE_SUCCEED; when both views are null it returns early and mCurrState stays
     * STATE_LOADING, so isLoading() reports true.
     */
    protected BaseParentPresenter(View stateLayout, View succeedView) {
        // Runs before the null check; instanceof is false for null, so this applies only to a real
        // refresh layout.
        if (succeedView instanceof SmartRefreshLayout) {
            setSmartRefreshLayout((SmartRefreshLayout) succeedView);
        }
        // Either view may be null; without a state layout there are no loading, error or empty
        // layouts to switch.
        if (stateLayout== null && succeedView == null) {
            return;
        }
        this.succeedView = succeedView;
        this.stateLayout = stateLayout;
        if (stateLayout != null) {
            loadingView = stateLayout.findViewById(R.id.include_progress_loading);
            errorView = stateLayout.findViewById(R.id.include_error_layout);
            emptyView = stateLayout.findViewById(R.id.include_empty_layout);
        }
        updateState(STATE_SUCCEED);
        if (errorView != null) {
            // Retry reloads as a non-refresh load and shows the loading layout.
            errorView.setOnClickListener(view -> {
                anewLoad(false);
                updateState(STATE_LOADING);
            });
        }
    }

    protected abstract void anewLoad(boolean isLoad);

    public void setPage(int page) {
        mPage = page;
    }

    /**
     * 设置刷新事件.
     */
    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.mSmartRefreshLayout = smartRefreshLayout;

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull during a load just ends the gesture, so no second load starts.
                if (isLoading()) {
                    refreshLayout.finishRefresh();
                    return;
                }
                anewLoad(true);
            }
        });

    }

    /**
     * 加载结束.
     *
     * @param code
     * @param message
     */
    @Override
    public void onException(int code, String message) {
        showHttpError(code, message);
        // The refresh animation ends on every failure, whichever branch showHttpError took.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 是否正在加载.
     */
    public boolean isLoading() {
        return mCurrState == STATE_LOADING;
    }

    /**
     * 设置没有数据显示文本.
     *
     * @param tips 文本.
     */
    public void setEmptyTips(String tips) {
        if (emptyView != null) {
            TextView text = emptyView.findViewById(R.id.include_empty_tv_hint);
            if (text != null) {
                text.setText(tips);
                text.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 设置没有数据按钮显示文本.
     *
     * @param tips 文本.
     */
    public void setEmptyBtn(String tips, View.OnClickListener clickListener) {
        if (emptyView != null) {
            TextView text = emptyView.findViewById(R.id.include_empty_btn_retry);
            if (text != null) {
                text.setText(tips);
                text.setVisibility(View.VISIBLE);
                if (clickListener != null) {
                    text.setOnClickListener(clickListener);
                }
            }

        }
    }

    /**
     * 更新布局界面状态
     * 1、赋值当前状态mCurrState=state
     * 2、根据state状态，显示对应的布局控件。
     * @param state 更新状态  */
    public void updateState(int state) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
        mCurrState = state;
        // Exactly one view is visible for each of the four STATE_ values; any other number, such
        // as 3, hides all of them.
        if (succeedView != null) {
            succeedView.setVisibility(state == STATE_SUCCEED ? View.VISIBLE : View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns true when the error layout was shown, false when a refresh only hid the loading view
     * and left the content visible.
     */
    protected boolean showError() {
        if (!mIsRefresh) {
            updateState(STATE_ERROR);
        } else {
            hideLoading();
        }
        return !mIsRefresh;
    }

    /**
     * Refresh errors keep the content and go to mView when there is one. First-page errors show
     * the error layout; later pages call loadMoreFailure.
     */
    private void showHttpError(int code, String message) {
        if (mIsRefresh) {
            hideLoading();
            if (mView != null) {
                mView.onException(code, message);
            }
        } else {
            // FIRST_PAGE is 0, so zero and negative pages both count as the first page.
            if (mPage <= 0) {
                updateState(STATE_ERROR);
                if (errorView != null) {
                    // 999999 表示无网络
                    if (code == BaseParentSubscriber.NO_NETWORK_CODE) {
                        errorView.findViewById(R.id.include_error_layout_no_network).setVisibility(View.VISIBLE);
                        errorView.findViewById(R.id.include_error_layout_error).setVisibility(View.GONE);
                    } else {
                        errorView.findViewById(R.id.include_error_layout_no_network).setVisibility(View.GONE);
                        errorView.findViewById(R.id.include_error_layout_error).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Later pages report through loadMoreFailure only when mView is set, so a
                // presenter built without a view shows nothing here.
                if (mView != null) {
                    loadMoreFailure(mPage);
                }
            }
        }
    }

    protected void showLoading(boolean isRefresh) {
        // Later pages delegate so mPage is kept; on the first page a refresh sets the flag but
        // leaves the current layout in place.
        if (mPage > 0) {
            showLoading(isRefresh, mPage);
        } else {
            mIsRefresh = isRefresh;
            if (!isRefresh) {
                updateState(STATE_LOADING);
            }
        }
    }

    protected void showLoading(boolean isRefresh, int page) {
        mIsRefresh = isRefresh;
        mPage = page;
        // Only a non-refresh first-page load switches to the loading layout; later pages keep the
        // list visible.
        if (!isRefresh && page <= 0) {
            updateState(STATE_LOADING);
        }
    }

    /**
     * Unlike updateState, showLoading and hideLoading touch only the loading view and mCurrState;
     * hideLoading marks STATE_SUCCEED without making succeedView visible.
     */
    public void showLoading() {
        mCurrState = STATE_LOADING;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        mCurrState = STATE_SUCCEED;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * On later pages only STATE_ERROR has an effect, and only when mView is set; success or empty
     * there leaves the layout alone.
     */
    protected void updateState(int state, int page) {
        mPage = page;
        if (page <= 0) {
            updateState(state);
        } else {
            if (state == STATE_ERROR && mView != null) {
                loadMoreFailure(page);
            }
        }
    }

    /**
     * Here state is a response code compared with 200, not a STATE_ constant; page 2 with code 200
     * and an empty list, or page 2 with code 500, both return false and call onNoLoadMore(2).
     */
    protected boolean updateState(int state, int page, List toolList) {
        mPage = page;
        boolean isSucceed = true;
        if (state == 200) {
            if (toolList == null || toolList.size() < 1) {
                if (mPage <= 0) {
                    updateState(STATE_EMPTY);
                }
                isSucceed = false;
            } else {
                if (mPage <= 0) {
                    updateState(STATE_SUCCEED);
                }
            }
        } else {
            if (page <= 0) {
                updateState(STATE_ERROR);
            }
            isSucceed = false;
        }
        if (mPage > 0 && !isSucceed) {
            onNoLoadMore(mPage);
        }
        return isSucceed;
    }

    /**
     * Uses the stored mPage; a non-empty list shows the content even on later pages, while an
     * empty one on a later page only calls onNoLoadMore.
     */
    protected boolean updateState(List toolList) {
        boolean isSucceed = false;
        if (toolList == null || toolList.isEmpty()) {
            if (mPage <= 0) {
                updateState(STATE_EMPTY);
            }
        } else {
            isSucceed = true;
            updateState(STATE_SUCCEED);
        }
        if (mPage > 0 && !isSucceed) {
            onNoLoadMore(mPage);
        }
        return isSucceed;
    }

    /**
     * On the first page, null data or an empty List shows the empty layout, other data with a 200
     * shows content, and other codes show the error layout; all but the content case return false.
     */
    protected boolean updateState(BaseModel baseBean) {
        if (mPage <= 0) {
            if (baseBean.getCode() == 200) {
                if (baseBean.getData() == null) {
                    updateState(STATE_EMPTY);
                    return false;
                } else if (baseBean.getData() != null && baseBean.getData() instanceof List && ((List) baseBean.getData()).isEmpty()) {
                    updateState(STATE_EMPTY);
                    return false;
                } else {
                    updateState(STATE_SUCCEED);
                    return true;
                }
            } else {
                updateState(STATE_ERROR);
            }
        } else {
            // The two-argument overload does not call back here for pages above 0, so the two
            // cannot loop.
            return updateState(baseBean, mPage);
        }
        return false;
    }

    /**
     * 加载结束后的刷新状态
     * 页码 > 0 且 数据为null或为空时，通知没有更多数据。
     */
    protected boolean updateState(BaseModel baseBean, int page) {
        this.mPage = page;
        boolean hasData = false;
        // Later pages count as having data on a 200 with non-null data that is either not a List
        // or a List of at least one element; page 3 with an empty list gives false and
        // onNoLoadMore(3).
        if (mPage <= 0) {
            hasData = updateState(baseBean);
        } else if (baseBean.getCode() == 200 && baseBean.getData() != null && (!(baseBean.getData() instanceof List) || ((List) baseBean.getData()).size() >= 1)) {
            hasData = true;
        }
        // A later page without data is reported as end of data even when the code was not 200.
        if (mPage > 0 && !hasData) {
            onNoLoadMore(mPage);
        }
        return hasData;
    }

    public abstract void loadMoreFailure(int page);

    public abstract void onNoLoadMore(int page);

    /**
     * Sets the flag read by showError and showHttpError without changing mPage or the layout.
     */
    public void setIsRefresh(boolean isRefresh) {
        mIsRefresh = isRefresh;
    }

    public boolean getIsRefresh() {
        return mIsRefresh;
    }


}

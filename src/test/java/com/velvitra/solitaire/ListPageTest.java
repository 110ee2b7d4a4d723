/*
 * Drives the list-page base classes against a real request-state layout. A presenter subclass logs
 * every reload it is asked for in calls and passes results to updateState, so each test can check
 * which of the loading, error, empty and content views are visible. A second constructor takes no
 * view callback or adapter, for a page whose content is only a refresh layout. An adapter subclass
 * reuses the load-more layout for its rows, and the footer tests read the footer's title. The last
 * test checks that initFragment adds a fragment once and finds it again when a saved state is
 * passed.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitra.solitaire.databinding.LoadMoreBinding;
import com.velvitra.solitaire.impl.BaseView;
import com.velvitra.solitaire.model.BaseModel;
import com.velvitra.solitaire.presenter.BasePresenter;
import com.velvitra.solitaire.ui.adapter.BaseLoadMoreRecyclerAdapter;
import com.velvitra.solitaire.ui.adapter.BaseRvAdapter;
import com.velvitra.solitaire.ui.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The list-page bases: presenter states, retry and refresh, the load-more footer, and
 * fragment setup.
 */
public class ListPageTest extends AppTest {
    private FragmentActivity activity;
    private View state;
    private View content;
    /**
     * Shared log of reloads ("load isLoad page") and of errors the presenter hands to its view
     * ("view code"); tests check its last entry or its whole contents.
     */
    private final List<String> calls = new ArrayList<>();

    private class ListPresenter extends BasePresenter {
        ListPresenter(BaseLoadMoreRecyclerAdapter adapter) {
            // This view callback only records errors, so a "view" entry in calls shows that a
            // failure was passed on to the view rather than shown in the state layout.
            super(new BaseView() {
                @Override
                public void onComplete(BaseModel baseModel) {
                }

                @Override
                public void onException(int code, String message) {
                    calls.add("view " + code);
                }
            }, state, content, adapter);
        }

        ListPresenter() {
            super(state, content);
        }

        @Override
        protected void anewLoad(boolean isLoad, int page) {
            calls.add("load " + isLoad + " " + page);
            showLoading(isLoad, page);
        }

        @Override
        public void onComplete(BaseModel baseModel) {
            // mPage is the page the presenter last asked for, so each result is judged as
            // belonging to that page.
            updateState(baseModel, mPage);
        }
    }

    private class ListAdapter extends BaseLoadMoreRecyclerAdapter<LoadMoreBinding, String> {
        ListAdapter(List<String> items, BasePresenter presenter) {
            super(activity, items, presenter);
        }

        @Override
        protected LoadMoreBinding createViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
            return LoadMoreBinding.inflate(inflater, viewGroup, false);
        }

        @Override
        protected void onBindViewHolder(BaseRvAdapter.ViewHolder<LoadMoreBinding> holder, int position, String item) {
            holder.mBindingView.loadMoreTitle.setText(item);
        }

        @Override
        protected int getItemType(int position) {
            return ITEM_TYPE_NORMAL;
        }
    }

    @Before
    public void page() {
        activity = launch(FragmentActivity.class);
        FrameLayout root = new FrameLayout(activity);
        content = new View(activity);
        root.addView(content);
        state = LayoutInflater.from(activity).inflate(R.layout.include_request_state, root, false);
        root.addView(state);
        activity.setContentView(root);
    }

    private static BaseModel model(String json) {
        // Parses with the application's Gson, so the model is built the same way as from a real
        // response.
        return com.velvitra.solitaire.base.BaseApplication.getGson().fromJson(json, BaseModel.class);
    }

    private int visible(int id) {
        return state.findViewById(id).getVisibility();
    }

    @Test
    public void theStateLayoutFollowsLoadsErrorsAndResults() {
        ListPresenter presenter = new ListPresenter(null);
        assertEquals(View.VISIBLE, content.getVisibility());

        // Page 0 is a first load, which hides the content and shows the progress view.
        presenter.loadMoreData(0);
        assertEquals(View.VISIBLE, visible(R.id.include_progress_loading));
        assertEquals(View.GONE, content.getVisibility());
        // Code 999999 picks the no-network variant of the error layout, while 500 below picks the
        // generic error variant.
        presenter.onException(999999, "offline");
        assertEquals(View.VISIBLE, visible(R.id.include_error_layout));
        assertEquals(View.VISIBLE, visible(R.id.include_error_layout_no_network));
        assertEquals(View.GONE, visible(R.id.include_error_layout_error));

        // Tapping the error layout reloads page 0 with isLoad false, and the loading view comes
        // back before the next result.
        state.findViewById(R.id.include_error_layout).performClick();
        assertEquals("load false 0", calls.get(calls.size() - 1));
        assertEquals(View.VISIBLE, visible(R.id.include_progress_loading));
        presenter.onException(500, "busy");
        assertEquals(View.VISIBLE, visible(R.id.include_error_layout_error));

        // An empty data array shows the empty layout; a one-element array brings the content back
        // and hides the empty view again.
        presenter.onComplete(model("{\"code\":200,\"data\":[]}"));
        assertEquals(View.VISIBLE, visible(R.id.include_empty_layout));
        presenter.onComplete(model("{\"code\":200,\"data\":[1]}"));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, visible(R.id.include_empty_layout));

        // Once refreshing, an error leaves the content visible and is passed to the view callback
        // instead, which the last calls entry shows.
        presenter.setIsRefresh(true);
        presenter.onException(500, "busy");
        assertEquals("a failed refresh keeps the content", View.VISIBLE, content.getVisibility());
        assertEquals("view 500", calls.get(calls.size() - 1));
    }

    @Test
    public void aRefreshLayoutWithoutAStateLayoutOrViewStillRefreshes() {
        // No state layout and only a SmartRefreshLayout as content, built before the presenter so
        // its constructor picks them up.
        SmartRefreshLayout refresh = new SmartRefreshLayout(activity);
        state = null;
        content = refresh;
        ListPresenter presenter = new ListPresenter();
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A down and an up 1000 pixels lower, 10 ms apart, count as a pull, and the presenter
        // answers with a refresh load of page 0 with isLoad true.
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 1000, 0));
        // Comparing the whole list also shows that building the presenter started no load of its
        // own.
        assertEquals(List.of("load true 0"), calls);
        presenter.onException(500, "busy");
        assertEquals("a failed refresh keeps the content", View.VISIBLE, refresh.getVisibility());
    }

    @Test
    public void theFooterLoadsTheNextPageAndShowsItsState() {
        // Twenty rows plus the footer make 21 items, with the footer at position 20.
        List<String> items = new ArrayList<>(Collections.nCopies(20, "row"));
        ListPresenter presenter = new ListPresenter(null);
        ListAdapter adapter = new ListAdapter(items, presenter);
        presenter.setLoadMoreRvAdapter(adapter);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        assertEquals(21, adapter.getItemCount());

        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(list, adapter.getItemViewType(20));
        // Binding the footer asks the presenter for the next page, page 1, and the footer title
        // shows the loading text.
        adapter.onBindViewHolder(footer, 20);
        assertEquals("load false 1", calls.get(calls.size() - 1));
        TextView title = footer.itemView.findViewById(R.id.load_more_title);
        assertEquals("Loading…", title.getText().toString());

        // After an error the rebound footer shows the retry text; tapping it reloads page 1, and a
        // size of 2 shows that the rebind itself asked for nothing.
        presenter.onException(500, "busy");
        adapter.onBindViewHolder(footer, 20);
        assertEquals("Loading failed, tap to retry", title.getText().toString());
        footer.itemView.performClick();
        assertEquals("load false 1", calls.get(calls.size() - 1));
        assertEquals(2, calls.size());

        List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("inserted " + positionStart + " " + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changes.add("changed " + positionStart + " " + itemCount);
            }
        });
        // The five new rows take positions 20 to 24, ahead of the footer, which moves to 25 and
        // gets one change notice; rebound there, it reports that there is no more data.
        adapter.addLoadMoreData(new ArrayList<>(Collections.nCopies(5, "row")));
        assertEquals("the rows go in before the footer, which shows its new state",
                List.of("inserted 20 5", "changed 25 1"), changes);
        adapter.onBindViewHolder(footer, 25);
        assertEquals("No more data", title.getText().toString());
    }

    @Test
    public void aFragmentIsAddedOnceAndFoundAgainAfterARestore() {
        // A container with the android.R.id.custom id gives initFragment somewhere to add its
        // fragment.
        activity.setContentView(new FrameLayout(activity) {{
            setId(android.R.id.custom);
        }});
        List<Fragment> made = new ArrayList<>();
        BaseFragment.CreateFragmentImpl create = () -> {
            Fragment fragment = new Fragment();
            made.add(fragment);
            return fragment;
        };
        // With no saved state the first call creates the fragment and adds it under the tag
        // "list"; the second passes a Bundle, as after a restore, and must find that fragment by
        // tag instead of calling create again.
        BaseFragment.initFragment(android.R.id.custom, null, activity.getSupportFragmentManager(), "list", create);
        // Running the pending add now lets the second call's tag lookup see the fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        BaseFragment.initFragment(android.R.id.custom, new android.os.Bundle(), activity.getSupportFragmentManager(), "list", create);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, made.size());
        assertTrue(made.get(0).isAdded());
    }
}

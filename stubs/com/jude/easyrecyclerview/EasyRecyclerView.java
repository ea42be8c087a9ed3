// Small working stand-in for EasyRecyclerView (com.jude, not served by any registry), written from the app's callers:
// a RecyclerView in a SwipeRefreshLayout, with a progress view and an empty view.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class EasyRecyclerView extends FrameLayout {
    private final RecyclerView recycler;
    private final SwipeRefreshLayout refresh;
    private final View progress;
    private final TextView empty;
    private RecyclerView.Adapter adapter;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs and defStyle reach only FrameLayout in this stub, while the library's view reads
     * its own attributes for custom progress, empty and error layouts; here a plain ProgressBar
     * and a TextView with fixed text are built, and there is no error view.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        recycler = new RecyclerView(context);
        refresh = new SwipeRefreshLayout(context);
        refresh.addView(recycler);
        refresh.setEnabled(false);
        addView(refresh);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        empty = new TextView(context);
        empty.setText("暂无数据");
        addView(empty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show(refresh);
    }

    private void show(View view) {
        refresh.setVisibility(view == refresh ? VISIBLE : GONE);
        progress.setVisibility(view == progress ? VISIBLE : GONE);
        empty.setVisibility(view == empty ? VISIBLE : GONE);
    }

    private void update() {
        refresh.setRefreshing(false);
        show(adapter.getItemCount() == 0 ? empty : refresh);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        recycler.setAdapter(adapter);
        show(refresh);
    }

    /** Shows the progress view until the adapter's data changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
        if (adapter.getItemCount() == 0) show(progress);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refresh.setEnabled(true);
        refresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refresh.setRefreshing(refreshing);
    }

    public void scrollToPosition(int position) {
        recycler.scrollToPosition(position);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        recycler.addOnScrollListener(listener);
    }

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    public void showEmpty() {
        show(empty);
    }
}

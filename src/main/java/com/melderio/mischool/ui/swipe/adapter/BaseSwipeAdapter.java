/*
 * Binds rows that contain a SwipeLayout and remembers open positions in a set, so a row reused for
 * another position shows that position's state rather than the last one's. getView tags each
 * layout with the position it now shows. It also installs a listener that writes open and close
 * changes into the set under that tag. Each distinct layout seen is kept, so open rows can be
 * listed and rows closed by position.
 */
package com.melderio.mischool.ui.swipe.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melderio.mischool.ui.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter whose rows hold a SwipeLayout; it keeps which rows are open across view reuse.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
    /**
     * Positions reported open by the listeners; getView reads it to restore each row's state.
     */
    private final Set<Integer> openPositions = new HashSet<>();
    /**
     * Every distinct SwipeLayout getView has bound, with no duplicates.
     */
    private final List<SwipeLayout> shownLayouts = new ArrayList<>();

    /** Id of the SwipeLayout in the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : generateView(position, parent);
        final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        if (swipeLayout != null) {
            if (!shownLayouts.contains(swipeLayout)) {
                shownLayouts.add(swipeLayout);
            }
            // The tag is the position this layout now shows; the listener and closeItem both read
            // it, so a reused layout reports its new position.
            swipeLayout.setTag(position);
            // Cleared before restoring the state, so the restore itself fires no callback.
            swipeLayout.setSwipeListener(null);
            // Applied without animation, so a reused row appears at once in its right state.
            swipeLayout.moveTo(openPositions.contains(position), false);
            swipeLayout.setSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onOpenChanged(SwipeLayout layout, boolean open) {
                    Integer at = (Integer) layout.getTag();
                    if (open) {
                        openPositions.add(at);
                    } else {
                        openPositions.remove(at);
                    }
                }
            });
        }
        fillValues(position, view);
        return view;
    }

    /** The rows now shown that are open. */
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout layout : shownLayouts) {
            if (layout.isOpen()) {
                open.add(layout);
            }
        }
        return open;
    }

    public void closeItem(int position) {
        openPositions.remove(position);
        for (SwipeLayout layout : shownLayouts) {
            // Matches by tag, so only a layout now showing that position closes; its listener then
            // removes the position again, which does nothing to the set.
            if (Integer.valueOf(position).equals(layout.getTag())) {
                layout.close();
            }
        }
    }
}

/*
 * Builds a paged emoji picker. onCreateView inflates the layout once and keeps it in rootView,
 * then setupPager hooks the page indicator to swipes and has loadEmotions fill the pager.
 * loadEmotions cuts the emoji names into pages of 23 and shows each page as an 8-column GridView
 * whose cell size comes from the screen width. Every grid sends its clicks to the listener from
 * the EditTextHelper shared by the activity.
 */
package com.melderio.mischool.ui.chatui.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melderio.mischool.R;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.ui.chatui.adapter.EmojiGridAdapter;
import com.melderio.mischool.ui.chatui.adapter.GridPagerAdapter;
import com.melderio.mischool.ui.chatui.base.BaseFragment;
import com.melderio.mischool.ui.chatui.util.ChatTimeUtil;
import com.melderio.mischool.ui.chatui.util.EditTextHelper;
import com.melderio.mischool.ui.chatui.util.EmojiResources;
import com.melderio.mischool.ui.chatui.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ChatEmotionFragment extends BaseFragment{
    private View rootView;
    ViewPager pager;
    IndicatorView indicator;
    private GridPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only when rootView is still null, so later calls return the same view
        // and setupPager runs only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_emotion, container,false);
            pager = (ViewPager) rootView.findViewById(R.id.fragment_chat_vp);
            indicator = (IndicatorView) rootView.findViewById(R.id.fragment_chat_group);
            setupPager();
        }
        return rootView;
    }

    private void setupPager() {
        // page change listener: onPageSelected is called with the newly selected page
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            // Holds the last selected page so switchIndicator receives both the old and the new
            // index; it starts at 0 to match the pager's first page. Example: swiping from page 0
            // to page 2 calls switchIndicator(0, 2) and stores 2.
            int currentPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.switchIndicator(currentPosition, position);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        loadEmotions();
    }


    /**
     * Pages follow the key iteration order of EmojiResources.emojiIcons, and the pager's height is
     * set here to fit three rows.
     */
    private void loadEmotions() {
        int width = DaemonApplication.getScreenWidth();
        int padding = ChatTimeUtil.dpToPx(getActivity(), 12.0F);
        // Cell size is the screen width minus 9 paddings, split 8 ways. Example: width 1080,
        // padding 36 (12dp at density 3) gives (1080 - 324) / 8 = 94.
        int w = (width - padding * 9) / 8;
        // Height of three rows: 3 cells plus 6 paddings. This matches the grid's top and bottom
        // padding plus two vertical gaps of 2 paddings. Example: 3*94 + 216 = 498.
        int h = w * 3 + padding * 2 * 3;

        List<GridView> pagers = new ArrayList<GridView>();
        List<String> emojis = new ArrayList<String>();
        for (String name : EmojiResources.emojiIcons.keySet()) {
            emojis.add(name);
            // Each page takes 23 names, one fewer than the 24 cells of 8 columns by 3 rows.
            // Example: 50 names give pages of 23, 23 and 4.
            if (emojis.size() == 23) {
                pagers.add(createGridView(emojis, width, padding, w, h));
                emojis = new ArrayList<String>();
            }
        }
        // The remainder page is added only when it is not empty, so 46 names give exactly 2 pages
        // and no empty grid.
        if (emojis.size() > 0){
            pagers.add(createGridView(emojis, width, padding, w, h));
        }

        // The indicator gets one dot per page, so the dot indices line up with the positions
        // passed to onPageSelected.
        indicator.setIndicatorCount(pagers.size());
        pagerAdapter = new GridPagerAdapter(pagers);
        pager.setAdapter(pagerAdapter);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, h);
        pager.setLayoutParams(layoutParams);
    }

    /**
     * The 9 paddings in the width formula are the left and right padding plus the 7 gaps between 8
     * columns, matching the spacing set here. w is passed on as the cell size for the adapter.
     */
    private GridView createGridView(List<String> emojis, int width, int padding, int w, int h) {
        final GridView gridView = new GridView(getActivity());
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(8);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding * 2);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(width, h));

        EmojiGridAdapter adapter = new EmojiGridAdapter(getActivity(), emojis, w);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(EditTextHelper.getInstance(getActivity()).getOnItemClickListener());
        return gridView;
    }
}

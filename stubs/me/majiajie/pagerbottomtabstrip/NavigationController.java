// Small working stand-in for PagerBottomTabStrip (me.majiajie, not served by any registry), written from the app's
// callers: keeps one tab checked and, once set up, in step with a ViewPager.
package me.majiajie.pagerbottomtabstrip;

import android.support.v4.view.ViewPager;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class NavigationController {
    private final List<BaseTabItem> items;
    private ViewPager pager;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(v -> {
                select(index);
                if (pager != null) pager.setCurrentItem(index);
            });
        }
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < items.size(); i++) items.get(i).setChecked(i == index);
    }

    public void setupWithViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }
}

/*
 * Hosts two tabs in a ViewPager, with AttendanceFragment first and LeaveFragment second. The tab
 * titles and the fragments are paired by list index through TabFragmentAdapter. selectTab lets
 * callers switch tabs by index.
 */
package com.melderio.mischool.school.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//请假
public class LeaveActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in initViews through LeaveActivity_ViewBinding.
     */
    TabLayout tabLayoutLevel;
    ViewPager viewPagerLevel;

    @Override
    protected void initViews() {
        // Must run before setupTabs, since the tab layout and pager fields are null until they are
        // bound.
        ButterKnife.bind(this);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        setupTabs();
    }

    private void setupTabs() {

        // The order must match the fragment list below: index 0 is the attendance fragment and
        // index 1 is the leave fragment.
        List<String> title = new ArrayList<>();
        title.add("考勤");
        title.add("请假");
        //初始化 tabLayout 的标签
        for (int i = 0; i < title.size(); i++) {
            tabLayoutLevel.addTab(tabLayoutLevel.newTab().setText(title.get(i)));
        }
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new AttendanceFragment());
        fragmentList.add(new LeaveFragment());
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragmentList, title);
        viewPagerLevel.setAdapter(adapter);
        // A limit equal to the page count keeps both fragments alive when switching between the
        // tabs.
        viewPagerLevel.setOffscreenPageLimit(title.size());
        // Links the tab row to the pager, so swiping pages and tapping tabs stay in step.
        tabLayoutLevel.setupWithViewPager(viewPagerLevel);
        tabLayoutLevel.setTabsFromPagerAdapter(adapter);

    }

    /**
     * An index outside the tab range returns null from getTabAt and is ignored.
     */
    public void selectTab(int index) {
        TabLayout.Tab tabAt = tabLayoutLevel.getTabAt(index);
        if (tabAt != null) {
            tabAt.select();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave;
    }

    @Override
    protected void initData() {

    }
}

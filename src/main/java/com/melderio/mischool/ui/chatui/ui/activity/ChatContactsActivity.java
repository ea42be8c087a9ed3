/*
 * Contacts screen with a toolbar titled with the contacts string and the add button hidden, above
 * a TabLayout joined to a ViewPager with two pages, groups and friends. BaseActivity's hooks drive
 * it: getLayoutId supplies the layout, initViews builds the toolbar, fragments and tabs, and
 * initData does nothing. The view fields are assigned by ChatContactsActivity_ViewBinding, so they
 * must be bound before initViews reads them. A tap on the search field, wired by the binding,
 * opens SearchContactsActivity.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.ui.chatui.adapter.TabFragmentAdapter;
import com.melderio.mischool.ui.chatui.ui.fragment.ContactsFragmentExpandableListView;
import com.melderio.mischool.ui.chatui.ui.fragment.GroupFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contacts activity
 */

public class ChatContactsActivity extends BaseActivity {

    Toolbar mToolbar;
    TextView mTitle;
    ImageView mAddImage;
    ViewPager mViewpager;
    TabLayout mTabContacts;

    private List<String> titles;
    /**
     * Filled once by addFragments; the adapter receives this same list, so index 0 is the group
     * page and index 1 the friend page.
     */
    private List<android.support.v4.app.Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
        mTitle.setText(getResources().getString(R.string.contacts));
        mAddImage.setVisibility(View.GONE);
        // addFragments must run before setupTabs, because it fills the fragment list that
        // setupTabs hands to the adapter.
        addFragments();
        setupTabs();
    }

    @Override
    protected void initData() {

    }

    /**
     * Fragment order must match the title order in setupTabs: group first, then friend.
     */
    private void addFragments() {
        fragments.add(new GroupFragment());
        fragments.add(new ContactsFragmentExpandableListView());
    }

    private void setupTabs() {
        // Titles are read from string resources, and their order gives the label of each page in
        // the fragment list.
        titles = new ArrayList<>(Arrays.asList(
                getResources().getString(R.string.group),
                getResources().getString(R.string.friend)));

        // Joins the tab strip to the pager so that selecting a tab and swiping stay in step, with
        // tab labels taken from the adapter's titles.
        mTabContacts.setupWithViewPager(mViewpager);
        mViewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // The screen opens on the group page.
        mViewpager.setCurrentItem(0);
    }

    public void startSearchContactsActivity() {
        startActivity(new Intent(this, SearchContactsActivity.class));
    }
}

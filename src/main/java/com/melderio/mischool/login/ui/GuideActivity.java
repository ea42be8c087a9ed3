/*
 * Shows a first-run guide of three swipeable pages and then moves on to the login screen.
 * initViews inflates the three page layouts once into a list, and an inline PagerAdapter serves
 * those same view objects to the ViewPager. The button on the last page starts LoginActivity and
 * closes the guide.
 */
package com.melderio.mischool.login.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */

public class GuideActivity extends BaseActivity{

    private Context context;
    private PagerAdapter pagerAdapter;
    private Button toMainBtn;
    private ViewPager pager;
    /**
     * Holds the page views for the whole life of the activity; the adapter adds and removes these
     * same objects and never inflates new ones.
     */
    private List<View> pages =new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_layout;
    }

    @Override
    protected void initViews() {
        context =this;

        pager=(ViewPager) findViewById(R.id.view_pager);

        LayoutInflater inflater=LayoutInflater.from(this);
        View page01=inflater.inflate(R.layout.guidance01, null);
        View page02=inflater.inflate(R.layout.guidance02, null);
        View page03=inflater.inflate(R.layout.guidance03, null);

        pages.add(page01);
        pages.add(page02);
        pages.add(page03);

        pagerAdapter=new PagerAdapter(){
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough to match a key to its view.
                return view==object;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                         Object object) {
                // Removes the view kept at that position from the container; the view stays in
                // pages for reuse when the user swipes back.
                container.removeView(pages.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view=pages.get(position);
                container.addView(view);
                return view;
            }
        };

        pager.setAdapter(pagerAdapter);

        // The button lives inside the third page's layout, so it is looked up in that inflated
        // view and not in the activity layout.
        toMainBtn=(Button)page03.findViewById(R.id.to_Main);

        toMainBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, LoginActivity.class);
                startActivity(intent);
                // Finishing the guide means back from the login screen doesn't return to it.
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

}

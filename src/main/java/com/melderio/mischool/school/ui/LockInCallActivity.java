/*
 * Shows four incoming-call types (0 to 3) as a list and lets the user pick one. The caller passes
 * the current type in the "incall_type" extra, and the matching row starts selected. Each tap
 * records result 205 carrying the chosen type in the same extra. The toolbar's done view is wired
 * by LockInCallActivity_ViewBinding to setLockInCall, which finishes the activity so that the last
 * recorded result is returned.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;

import java.util.ArrayList;

//班级  ============================================
//      设置来电权限--------------------------------
//
public class LockInCallActivity extends BaseActivity{

    ListView mLockInCallLv;
    TextView mEditDoneTv;

    private int selectedType;

    private int selectedIndex;

    private ArrayList<Integer> incallTypes;

    private LockCallAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_incall;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));

        initCallTypes();
        // If the extra is absent, type 2 is used. If the value is outside 0 to 3, no row matches
        // in the loop below and selectedIndex stays 0, so the first row is highlighted.
        selectedType = getIntent().getIntExtra("incall_type", 2);

        adapter = new LockCallAdapter(incallTypes, this);
        for (int i = 0; i < incallTypes.size(); i++) {
            if (selectedType == incallTypes.get(i)) {
                selectedIndex = i;
            }
        }
        adapter.setSelected(selectedIndex);
        mLockInCallLv.setAdapter(adapter);
        mLockInCallLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedType = incallTypes.get(position);

                selectedIndex = position;
                adapter.setSelected(selectedIndex);
                adapter.notifyDataSetChanged();
                // 将选中的来电类型作为结果返回
                Intent intent = new Intent();
                intent.putExtra("incall_type", selectedType);
                // The result is only recorded here and the screen stays open. A later tap
                // overwrites it, and it is delivered when the activity finishes.
                setResult(205, intent);


            }
        });
    }



    /**
     * The order of these adds fixes the row positions: position i maps to incallTypes.get(i),
     * which here equals i.
     */
    private void initCallTypes() {
        incallTypes = new ArrayList<>();
        incallTypes.add(0);

        incallTypes.add(1);
        incallTypes.add(2);
        incallTypes.add(3);
    }

    @Override
    protected void initData() {

    }

    public void setLockInCall(){
       finish();
       return;
    }
}

/*
 * Lists the classes stored locally and opens a class's details screen or its QR code screen.
 * initData shows the cached table at once and also asks ClassManager for the list of the logged-in
 * user. A successful ClassListResponse or an UPDATE_CLASS_LIST event reloads from the database,
 * not from the event itself. Pull-to-refresh and some result codes from the details screen send
 * the request again.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.school.classes.ClassListResponse;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassRequests;
import com.melderio.mischool.school.classes.ClassUpdateRequest;
import com.melderio.mischool.util.BaseEvent;
import com.melderio.mischool.util.DensityUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private List<ClassBean> classList;
    private ClassBean selectedClass;
    private ClassRequests requestManager;
    private ClassAdapter adapter;
    private EasyRecyclerView recyclerView;
    private ClassBeanDao classDao;
    private long selectedClassId;
    /**
     * Only action 0 is handled; it opens the QR code screen with the tapped ClassBean as the
     * class_entity extra. Positions index classList, which loadClassList also hands to the
     * adapter, so both hold the same rows.
     */
    private ClassAdapter.OnClassActionListener itemClickListener = new ClassAdapter.OnClassActionListener() {
        @Override
        public void onItemAction(int position, int action) {
            if (action == 0) {
                selectedClass = classList.get(position);
                if (selectedClass != null) {
                    selectedClassId = selectedClass.getClassId();
                    Intent intent = new Intent(ClassListActivity.this, ClassQrCodeActivity.class);
                    intent.putExtra("class_entity", classList.get(position));
                    startActivity(intent);
                }
            }
        }
    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
    private long userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_list;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        initRecyclerView();
    }

    public void initRecyclerView() {
        recyclerView = (EasyRecyclerView) findViewById(R.id.class_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        com.jude.easyrecyclerview.decoration.DividerDecoration itemDecoration = new com.jude.easyrecyclerview.decoration.DividerDecoration(getResources().getColor(R.color.bg_content), DensityUtil.dpToPx(this, 0.5f), DensityUtil.dpToPx(this, 72), 0);
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new ClassAdapter(this,0);
        // A row tap opens ClassInfoActivity with request code 200, which lets onActivityResult
        // pick out its results.
        adapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int i) {
                selectedClass = classList.get(i);
                if (selectedClass != null) {
                    selectedClassId = selectedClass.getClassId();
                    Intent intent = new Intent(ClassListActivity.this, ClassInfoActivity.class);
                    intent.putExtra("class_entity", selectedClass);
                    startActivityForResult(intent, 200);
                }
                com.orhanobut.logger.Logger.d("onItemClick","position:"+i);
            }
        });
        adapter.setListener(itemClickListener);

        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);


    }

    @Override
    public void onRefresh() {
        requestClassList();
        com.orhanobut.logger.Logger.d("onRefresh");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200) {
            // Result codes 201, 203, 205 and 306 trigger a new request; any other code, or any
            // other request code, does nothing. Example: requestCode 200 with resultCode 203 calls
            // onRefresh, then requestClassList.
            if (resultCode == 201 || resultCode ==203 || resultCode == 205 || resultCode == 306) {
                onRefresh();
            }
        }
    }

    @Override
    protected void initData() {
        // userId must be set here before requestClassList reads it; the cached list is shown
        // before the request goes out.
        userId = DaemonApplication.getInstance().getLoginUserId();
        requestManager = ClassManager.getInstance();
        classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();

        loadClassList();
        requestClassList();
    }

    public void requestClassList() {
        ClassManager.getInstance().requestClassList(userId, 3);
    }

    private void loadClassList() {
        if (classList != null) {
            classList.clear();
        }
        classList = classDao.loadAll();
        // An empty table clears rows shown earlier and shows the empty view.
        if (classList.size() > 0) {
            adapter.clear();
            adapter.addAll(classList);
        }else if (classList.size() == 0){
            adapter.clear();
            recyclerView.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateClassListCallback(BaseEvent.CommonEvent response) {
        com.orhanobut.logger.Logger.d("ClassListActivity updateClassListCallback ");
        // Any other CommonEvent value is ignored.
        if (response.equals(BaseEvent.CommonEvent.UPDATE_CLASS_LIST)) {
            loadClassList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryClassListCallback(ClassListResponse response) {
        // Code 0 reloads from the database only when subCode is also 0; a non-zero code only stops
        // the refresh indicator.
        if (response.getCode() == 0) {
            if(response.getSubCode() == 0){
                loadClassList();
            }
        }else {
            recyclerView.setRefreshing(false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void joinClassConfirmCallback(ClassUpdateRequest response) {
        // Agree values 0 and 1 are only logged; the list is not changed.
        if (response.getAgree() == 0) {
            com.orhanobut.logger.Logger.d("joinClassCallback agree ClassList");
        }else if (response.getAgree() == 1) {
            com.orhanobut.logger.Logger.d("joinClassCallback refuse ClassList");
        }
    }
}

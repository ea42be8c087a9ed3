/*
 * Shows the current class's in-school performance summary in a swipeable list and lets the teacher
 * add or delete entries. initData reads the current class and, when there is one, queryBehaves
 * sends a summary request and a details request through the behaviour service. Results come back
 * as EventBus events on the main thread, and behaveSimpleCallBack appends them to behaveList,
 * which backs the adapter. A confirmed swipe delete and a successful return from
 * BehaveManageActivity both clear behaveList and call queryBehaves again, so the list is rebuilt
 * from fresh results rather than edited in place.
 */
package com.melderio.mischool.schoolbehave.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.greendao.gen.SchoolBehaveBeanDao;
import com.melderio.mischool.greendao.gen.SchoolDaoSession;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.schoolbehave.a.SchoolBehaveManager;
import com.melderio.mischool.schoolbehave.a.SchoolBehaveRemote;
import com.melderio.mischool.schoolbehave.b.BehaveAckResponse;
import com.melderio.mischool.schoolbehave.b.BehaveSyncResponse;
import com.melderio.mischool.ui.view.CustomDialog;
import com.melderio.mischool.ui.view.pickdatetime.CustomDatePicker;
import com.melderio.mischool.util.PreferenceUtils;
import com.melderio.mischool.util.TimeUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在校表现界面
 */

public class BehaveActivity extends BaseActivity {

    /**
     * Assigned by BehaveActivity_ViewBinding, which writes these four fields directly, so they
     * cannot be private.
     */
    Toolbar toolbar;
    TextView mTitle;
    TextView mRightTv;
    ListView mListView;

    private Context context;
    /**
     * Course of the current class; role-1 deletes compare it with a row's StudentName, and the
     * subject field and picker show it.
     */
    private String subjectName;
    private TextView dateTv, subjectTv;
    private CustomDialog inputDialog;
    /**
     * Class id of the current class; the queries store it in, and match it against, the RecordTime
     * property.
     */
    private long classId;
    /**
     * Class type of the current class; the value 1 sends queries with an empty subject, enables
     * the subject picker and limits deletes to the teacher's own course.
     */
    private int userRole;
    /**
     * Set when a permitted swipe delete is sent. modBehaveCallBack reloads the list only while this
     * is true, and then resets it, so other acks cause no reload or toast.
     */
    private boolean pendingDelete = false;
    /**
     * Today's date from TimeUtils, used as the picker's start value while the dialog's date field
     * is empty.
     */
    private String defaultDate;

    private List<String> courseNames;
    /**
     * Backing list of the adapter; callbacks only append to it, so every refresh clears it first,
     * or rows would appear twice.
     */
    private List<SchoolBehaveBean> behaveList = new ArrayList<>();
    private SchoolBehaveRemote behaveService = SchoolBehaveManager.getInstance();
    private SchoolDaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
    private SchoolBehaveBeanDao behaveDao = daoSession.getSchoolBehaveBeanDao();
    private BehaveSwipeAdapter behaveAdapter;
    private ClassBean currentClass;

    @Override
    protected void initViews() {
        context = this;
        setupToolbar(toolbar);
        mTitle.setText("在校表现");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("点评");
        Drawable drawable= getResources().getDrawable(R.mipmap.icon_toolbar_add);
        // setCompoundDrawables draws nothing without bounds; the icon is scaled to two thirds, so
        // a 48-pixel minimum width and 48-pixel height give 32 by 32.
        drawable.setBounds(0, 0, drawable.getMinimumWidth()*2/3, drawable.getIntrinsicHeight()*2/3);
        mRightTv.setCompoundDrawables(drawable, null, null, null);
        behaveAdapter = new BehaveSwipeAdapter(context, behaveList);
        mListView.setAdapter(behaveAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes behaveList directly, which holds because the adapter was
                // built on this same list.
                SchoolBehaveBean bean = behaveList.get(position);
                Intent intent = new Intent(context, BehaveListActivity.class);
                intent.putExtra("schoolBehaveBean", bean);
                startActivity(intent);
            }
        });
        behaveAdapter.setDeleteListener(new BehaveSwipeAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                SchoolBehaveBean bean = behaveList.get(position);
                // Role 1 may delete only rows whose StudentName equals its own course; every other
                // role deletes any row.
                if (userRole == 1) {
                    if (subjectName.equals(bean.getStudentName())) {
                        deleteBehave(bean);
                    }else {
                        showShortToast("不能删除其它任课老师在校表现!");
                    }
                } else {
                    deleteBehave(bean);
                }
            }

            private void deleteBehave(SchoolBehaveBean bean) {
                pendingDelete = true;
                // This local list shadows the field: it holds the database rows whose RecordTime
                // equals classId and whose Remark and StudentName match the swiped row, not the
                // adapter's rows.
                List<SchoolBehaveBean> behaveList = behaveDao.queryBuilder().
                        where(SchoolBehaveBeanDao.Properties.RecordTime.eq(classId),
                                SchoolBehaveBeanDao.Properties.Remark.eq(bean.getRemark()),
                                SchoolBehaveBeanDao.Properties.StudentName.eq(bean.getStudentName())).list();
                // The rows go to the service with action 1 before they are removed from the database
                // in one transaction.
                behaveService.sendBehaveBatchByType(classId, bean.getStudentName(), 1, behaveList);
                behaveDao.deleteInTx(behaveList);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_behave_layout;
    }

    @Override
    protected void initData() {
        courseNames = PreferenceUtils.getStringList(this, "class_course_name");
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        defaultDate = TimeUtils.getCurrentDate();
        // With no current class, classId, subjectName and userRole keep their defaults (0, null,
        // 0) and no request is sent, so the list stays empty.
        if (currentClass != null) {
            classId = currentClass.getClassId();
            subjectName = currentClass.getCourse();
            userRole = currentClass.getClassType();
            Logger.d("currentClass：" + currentClass.toString());
            queryBehaves();
        } else {
            Logger.d("currentClass == NULL");
        }
    }

    /**
     * Sends the summary and details requests for the current class; the results arrive later
     * through behaveSimpleCallBack, not as a return value.
     */
    private void queryBehaves() {
        String subject;
        // Role 1 sends an empty subject; other roles send their own course.
        if (userRole == 1) {
            subject = "";
        } else {
            subject = subjectName;
        }
        behaveService.queryBehaveSummary(classId, null, subject, 0L);

        // The details request takes a template bean: RecordTime carries the class id, Remark is
        // empty and StudentName carries the subject chosen above.
        SchoolBehaveBean bean = new SchoolBehaveBean();
        bean.setRecordTime(classId);
        bean.setRemark("");
        bean.setStudentName(subject);
        behaveService.queryBehaveDetails(0L, bean);
    }

    /**
     * 点评
     */
    public void onMarkBehave() {
        showInputDialog();
    }

    private void showInputDialog() {
        inputDialog = new CustomDialog.Builder(context)
                .setStyle(R.style.Dialog)
                .setCancelable(true)
                .setContentView(R.layout.input_behave_dialog)
                .setOnClickListener(R.id.input_behave_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.input_behave_confirm_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before validation, so an empty date or subject
                        // closes it with a toast and the user must open it again.
                        inputDialog.dismiss();
                        String date = dateTv.getText().toString().trim();
                        String subject = subjectTv.getText().toString().trim();
                        if (TextUtils.isEmpty(date)) {
                            showShortToast("请选择日期");
                            return;
                        }
                        if (TextUtils.isEmpty(subject)) {
                            showShortToast("请选择科目");
                            return;
                        }
                        Intent intent = new Intent(context, BehaveManageActivity.class);
                        intent.putExtra("date", date);
                        intent.putExtra("subject", subject);
                        // Request code 31 is matched in onActivityResult, which shows a toast and
                        // rebuilds the list on RESULT_OK.
                        startActivityForResult(intent, 31);
                    }
                }).build();
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.show();

        // Kept in fields because the confirm listener and showDatePicker read their text later.
        dateTv = (TextView) inputDialog.findViewById(R.id.input_behave_time_et);
        subjectTv = (TextView) inputDialog.findViewById(R.id.input_behave_subject_tv);

        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(dateTv);
            }
        });

        // Only role 1 can choose a subject; other roles get their course filled in and the field
        // does nothing on click.
        if (userRole == 1) {
            subjectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSubjectPicker();
                }
            });
        } else {
            subjectTv.setText(subjectName);
        }
    }

    // 显示日期
    private void showDatePicker(final TextView dateView) {
        // Reads dateTv rather than the dateView parameter; the dialog passes dateTv, so both are
        // the same view.
        String currentText = dateTv.getText().toString().trim();
        CustomDatePicker mDatePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickCallback() {
            @Override
            public void onDateSelected(String time) {
                dateView.setText(time);
            }
        }, "1900-01-01 00:00", "9100-12-31 12:59");
        mDatePicker.setCanShowAnim(false);// 不显示动画
        mDatePicker.setCanShowPreciseTime(true); // 显示时间
        // Opens at the date already entered, or at today's date when the field is empty.
        if (!TextUtils.isEmpty(currentText)) {
            mDatePicker.show(currentText);
        } else {
            mDatePicker.show(defaultDate);
        }
    }

    public void showSubjectPicker() {
        // Position 0 picks the class course, position 1 the literal "无".
        String[] items = new String[]{subjectName, "无"};
        new CircleDialog.Builder(this).configDialog(new ConfigDialog() {//对话框参数回调
            @Override
            public void onConfig(DialogParams params) {

            }
        }).setItems(items, new AdapterView.OnItemClickListener() {
            //条目点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        subjectTv.setText(subjectName);
                        break;
                    case 1:
                        subjectTv.setText("无");
                        break;
                }
            }
        }).setNegative("取消", null).configNegative(new ConfigButton() {//按钮参数回调
            @Override
            public void onConfig(ButtonParams params) {
                params.textSize = 50;
                params.textColor = ContextCompat.getColor(context, R.color.colorSkyBlue);
            }
        }).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down on the screen first closes every open swipe row, before the event reaches
        // its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            behaveAdapter.closeAllLayouts();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void behaveSimpleCallBack(BehaveSyncResponse response) {
        // Only code 0 is handled; any other code leaves the list unchanged.
        switch (response.getCode()) {
            case 0:
                behaveList.addAll(response.getBehaves());
                // When the result code is 0, the whole list is reversed, including rows appended
                // by earlier callbacks.
                if (response.getResultCode() == 0) {
                    Collections.reverse(behaveList);
                }
                behaveAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modBehaveCallBack(BehaveAckResponse response) {
        switch (response.getCode()) {
            case 0:
                if (pendingDelete) {
                    showShortToast("删除成功");
                    pendingDelete = false;
                    // Cleared before queryBehaves so that the fresh results appended by
                    // behaveSimpleCallBack replace the old rows instead of adding to them.
                    behaveList.clear();
                    behaveAdapter.notifyDataSetChanged();
                    queryBehaves();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from BehaveManageActivity started with code 31 triggers the
        // toast and the rebuild.
        if (requestCode == 31 && resultCode == Activity.RESULT_OK) {
            showShortToast("提交成功");
            behaveList.clear();
            behaveAdapter.notifyDataSetChanged();
            queryBehaves();
        }
    }
}

/*
 * Screen that lists the current class's works, reloads them from the server, and lets the user
 * delete a group of works or open the screen for adding new ones. initData reads the current class
 * and, when there is one, sends a summary query and a detail query. Page responses arriving on the
 * main thread are appended to works, and the list is reversed once the page with result code 0
 * arrives. A delete uploads the matching stored rows with action 1 and removes them locally. A
 * later successful modify response, or a successful return from the manage screen, clears the list
 * and requests it again.
 */
package com.melderio.mischool.schoolwork.ui;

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
import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.greendao.gen.SchoolDaoSession;
import com.melderio.mischool.greendao.gen.SchoolWorkBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.schoolwork.protocol.ModifySchoolWorkResponse;
import com.melderio.mischool.schoolwork.protocol.SchoolWorkPageResponse;
import com.melderio.mischool.schoolwork.sync.SchoolWorkManager;
import com.melderio.mischool.schoolwork.sync.SchoolWorkService;
import com.melderio.mischool.ui.view.CustomDialog;
import com.melderio.mischool.ui.view.pickdatetime.CustomDatePicker;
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

public class SchoolWorkActivity extends BaseActivity {

    Toolbar toolbar;
    TextView mTitle;
    TextView mRightTv;
    ListView mListView;

    private SchoolWorkSwipeAdapter adapter;
    /**
     * Backing list shared with the adapter; each change here is followed by notifyDataSetChanged.
     */
    private List<SchoolWorkBean> works = new ArrayList<>();
    private Context context;

    /**
     * Class type of the current class: value 1 widens the reload to all subjects, lets the user
     * choose the subject, and limits deletes to works whose title is courseName.
     */
    private int userRole;
    /**
     * Set in initData from the current class; stays 0 when there is none.
     */
    private long classId;
    /**
     * Today's date from TimeUtils, used to open the date picker when the time field is empty.
     */
    private String currentDate;
    private CustomDialog inputDialog;
    private TextView subjectView;
    private TextView timeView;
    /**
     * Field initializers run at construction, so the singleton, session and DAO are fetched before
     * initViews or initData.
     */
    private SchoolWorkService repository = SchoolWorkManager.getInstance();
    private String courseName;
    private SchoolDaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
    private SchoolWorkBeanDao dao = daoSession.getSchoolWorkBeanDao();
    private ClassBean currentClass;
    /**
     * True from a permitted delete until a successful modify response arrives, so other modify
     * responses do not trigger a reload.
     */
    private boolean deleting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sch_wrok_layout;
    }

    @Override
    protected void initViews() {
        context = this;
        setupToolbar(toolbar);
        mTitle.setText("作业情况");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("点评");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_toolbar_add);
        // Scales the icon to two thirds, e.g. a 48 by 48 drawable gets bounds 32 by 32 by integer
        // division; setCompoundDrawables draws only drawables whose bounds are already set.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
        mRightTv.setCompoundDrawables(drawable, null, null, null);

        adapter = new SchoolWorkSwipeAdapter(context, works);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes works directly, which matches the rows because the adapter was
                // built on this same list.
                SchoolWorkBean bean = works.get(position);
                Intent intent = new Intent(context, SchoolWorkListActivity.class);
                intent.putExtra("schoolWorkBean", bean);
                startActivity(intent);
            }
        });

        adapter.setDeleteListener(new SchoolWorkSwipeAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Role 1 may delete only works whose title equals courseName; any other role may
                // delete any work.
                SchoolWorkBean bean = works.get(position);
                if (userRole == 1) {
                    if (courseName.equals(bean.getTitle())) {
                        deleteWork(bean);
                    } else {
                        showShortToast("不能删除其它任课老师作业情况!");
                    }
                } else {
                    deleteWork(bean);
                }
            }

            private void deleteWork(SchoolWorkBean bean) {
                // Set before sending so that the modify response that follows triggers the reload.
                deleting = true;
                // All stored rows with the same class, Content and Title are uploaded with action
                // 1, then deleted locally without waiting for a reply.
                List<SchoolWorkBean> list = dao.queryBuilder()
                        .where(SchoolWorkBeanDao.Properties.DueTime.eq(classId),
                                SchoolWorkBeanDao.Properties.Content.eq(bean.getContent()),
                                SchoolWorkBeanDao.Properties.Title.eq(bean.getTitle()))
                        .list();
                repository.uploadWorkList(classId, bean.getTitle(), 1, list);
                dao.deleteInTx(list);
            }
        });
    }

    @Override
    protected void initData() {
        // The class is read once here; without one, no request is sent and the list stays empty.
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        currentDate = TimeUtils.getCurrentDate();
        if (currentClass != null) {
            classId = currentClass.getClassId();
            courseName = currentClass.getCourse();
            userRole = currentClass.getClassType();
            Logger.d("currentClass：" + currentClass.toString());
            // Called only after classId, courseName and userRole are set, since requestWorks reads
            // all three.
            requestWorks();
        } else {
            Logger.d("currentClass == NULL");
        }
    }

    /**
     * Reloads the list: sends a summary query with id 0, then a detail query with DueTime set to
     * the class id, empty Content and id 0. Role 1 sends an empty title so it gets the works of all
     * teachers.
     */
    private void requestWorks() {
        String title;
        // role 1 requests the works of all teachers
        if (userRole == 1) {
            title = "";
        } else {
            title = courseName;
        }
        repository.queryWorkSummary(classId, "", title, 0);
        SchoolWorkBean bean = new SchoolWorkBean();
        bean.setDueTime(classId);
        bean.setContent("");
        bean.setTitle(title);
        bean.setId(0L);
        // Replies are handled later by the subscribed callbacks, not here.
        repository.queryWorkDetails(bean);
    }

    /**
     * Click handler that the view binding attaches to the right-hand toolbar text.
     */
    public void onMarkSchWork() {
        showInputDialog();
    }

    /**
     * Builds and shows the date and subject dialog; the confirm handler reads the values through
     * the timeView and subjectView fields, which are set after show().
     */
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
                        // The dialog closes first, so an empty field ends with a toast and a
                        // closed dialog rather than a chance to correct it.
                        inputDialog.dismiss();
                        String time = timeView.getText().toString().trim();
                        String sub = subjectView.getText().toString().trim();
                        if (TextUtils.isEmpty(time)) {
                            showShortToast("请选择日期");
                            return;
                        }
                        if (TextUtils.isEmpty(sub)) {
                            showShortToast("请选择科目");
                            return;
                        }
                        // Request code 31 is matched in onActivityResult to reload the list after
                        // a successful return.
                        Intent intent = new Intent(context, SchoolWorkManageActivity.class);
                        intent.putExtra("date", time);
                        intent.putExtra("subject", sub);
                        startActivityForResult(intent, 31);
                    }
                })
                .build();
        inputDialog.setCanceledOnTouchOutside(false);
        inputDialog.show();
        // The views are looked up only after show(), and the click listeners below depend on them.
        timeView = (TextView) inputDialog.findViewById(R.id.input_behave_time_et);
        subjectView = (TextView) inputDialog.findViewById(R.id.input_behave_subject_tv);
        TextView titleView = (TextView) inputDialog.findViewById(R.id.behave_title_tv);
        titleView.setText("点评全班学生的作业情况");
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(timeView);
            }
        });

        // Role 1 picks the subject from a dialog; other roles get courseName filled in and no
        // click listener.
        if (userRole == 1) {
            subjectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSubjectDialog();
                }
            });
        } else {
            subjectView.setText(courseName);
        }
    }

    private void showSubjectDialog() {
        // Two choices: the teacher's own course or the second literal item; position 0 or 1 writes
        // the matching text into subjectView.
        String[] items = {courseName,"无"};
        new CircleDialog.Builder(this)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                    }
                })
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                subjectView.setText(courseName);
                                break;
                            case 1:
                                subjectView.setText("无");
                                break;
                        }
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        // Sets the text size and colour for the cancel button only.
                        params.textSize = 50;
                        params.textColor = ContextCompat.getColor(context, R.color.colorSkyBlue);
                    }
                })
                .show();
    }

    private void showDatePicker(final TextView timeTextView) {
        // The start date is read from timeView while the result goes to timeTextView; the only
        // caller passes timeView, so both are the same view.
        String initDate = timeView.getText().toString().trim();
        CustomDatePicker mTimerPicker;
        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.DatePickCallback() {
            @Override
            public void onDateSelected(String time) {
                timeTextView.setText(time);
            }
        }, "1900-01-01 00:00", "9100-12-31 12:59");

        mTimerPicker.setCanShowPreciseTime(false);
        mTimerPicker.setLoop(true);
        // Reopens at the date already chosen, or at today when the field is empty.
        if (!TextUtils.isEmpty(initDate)) {
            mTimerPicker.show(initDate);
        } else {
            mTimerPicker.show(currentDate);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void workSimpleCallBack(SchoolWorkPageResponse response) {
        if (response.getCode() == 0) {
            works.addAll(response.getSchoolWorks());
            if (response.getResultCode() == 0) {
                Collections.reverse(works);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modWorkCallBack(ModifySchoolWorkResponse response) {
        if (response.getCode() == 0 && deleting) {
            showShortToast("删除成功");
            deleting = false;
            works.clear();
            adapter.notifyDataSetChanged();
            requestWorks();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.closeAllItems();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after the manage screen returns RESULT_OK for request 31; clearing first keeps
        // the appended pages from duplicating old rows.
        if (requestCode == 31 && resultCode == RESULT_OK) {
            showShortToast("提交成功!");
            works.clear();
            adapter.notifyDataSetChanged();
            requestWorks();
        }
    }

}

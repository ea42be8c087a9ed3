/*
 * Lets the user grade and comment on each homework record and then submit the whole list. initData
 * builds workList from the "beanList" extra. When that is empty, it builds one blank record per
 * class member of type 2 or 5 instead, then hands the same objects to the recycler adapter.
 * Tapping a row's grade or comment opens a dialog that edits the bean in place and refreshes only
 * that row. publishWork chooses between updating an existing entry and publishing a new one, and
 * either success response finishes the screen with RESULT_OK for the caller.
 */
package com.melderio.mischool.schoolwork.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.schoolwork.protocol.ModifySchoolWorkResponse;
import com.melderio.mischool.schoolwork.protocol.SchoolWorkEmptyResponse;
import com.melderio.mischool.schoolwork.sync.SchoolWorkManager;
import com.melderio.mischool.schoolwork.sync.SchoolWorkService;
import com.melderio.mischool.ui.view.CustomDialog;
import com.melderio.mischool.util.EmojiUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolWorkManageActivity extends BaseActivity {
    /**
     * Row listeners look beans up here by position, so its order must match the adapter's rows.
     */
    private List<SchoolWorkBean> workList = new ArrayList<>();
    private SchoolWorkManageAdapter adapter;
    Toolbar toolbar;
    TextView mTitle;
    TextView mRightTv;
    EasyRecyclerView mListView;
    private long classId;
    private SchoolWorkService schoolWorkService = SchoolWorkManager.getInstance();
    /**
     * date and subject are used only when no existing entry was passed in.
     */
    private String date;
    /**
     * Non-null when an entry was passed in; its presence selects the title format and the update
     * path in publishWork.
     */
    private SchoolWorkBean schoolWork;
    private ClassMemberBeanDao memberDao;
    private List<ClassMemberBean> members;
    /**
     * Rebuilt on each comment tap; the button handlers check this field, so they act on the most
     * recent dialog.
     */
    private CustomDialog markDialog;
    /**
     * Set after the dialog is shown and read later by the OK handler.
     */
    private EditText contentEt;
    private String markText;
    private String subject;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sch_work_manage_layout;
    }

    @Override
    protected void initViews() {
        context = this;
        setupToolbar(toolbar);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("发布");
    }

    @Override
    protected void initData() {
        classId = DaemonApplication.getInstance().getClassId();
        schoolWork = getIntent().getParcelableExtra("schoolWorkBean");
        ArrayList<SchoolWorkBean> beans = getIntent().getParcelableArrayListExtra("beanList");
        // subject and date are optional extras and are null when absent.
        subject = getIntent().getStringExtra("subject");
        if(schoolWork != null) {
            mTitle.setText(String.format("作业情况(%s)",schoolWork.getTitle()));
        }else {
            mTitle.setText(String.format("作业情况(%s)",subject));
        }
        date = getIntent().getStringExtra("date");
        // When the extra is absent, workList stays empty and the member fallback below runs.
        if(beans != null) {
            workList.addAll(beans);
        }
        memberDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
        // Only members of type 2 or 5 in the current class are loaded, and they are used only for
        // the fallback rows.
        members = memberDao.queryBuilder().where(ClassMemberBeanDao.Properties.ClassId.eq(classId),
                ClassMemberBeanDao.Properties.Type.in(2, 5)).list();
        mListView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        adapter = new SchoolWorkManageAdapter(context);
        // With no passed records, each member becomes a placeholder with status -1, which the row
        // shows as "无", and an empty answer. The member's course goes into teacherName, the field
        // the row displays as the name.
        if(workList.size() == 0) {
            for (ClassMemberBean bean : members) {
                SchoolWorkBean workBean = new SchoolWorkBean();
                workBean.setClassName(bean.getName());
                workBean.setTeacherName(bean.getCourse());
                workBean.setStatus(-1);
                workBean.setAnswer("");
                workList.add(workBean);
            }
        }
        mListView.setAdapter(adapter);
        // The adapter receives the same bean objects, so edits made through workList appear in the
        // rows after notifyItemChanged.
        adapter.addAll(workList);
        adapter.setOnItemActionListener(new SchoolWorkManageAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(final int position, View view, int type) {
                // The position comes from the view holder at tap time and indexes workList. This
                // holds because the adapter was filled from workList in one addAll, in the same
                // order.
                final SchoolWorkBean bean = workList.get(position);
                // Type 1 is a tap on the grade label and type 2 a tap on the comment; other values
                // do nothing.
                switch (type) {
                    case 1:
                        showGradeDialog(position,bean);
                        break;
                    case 2:
                        showMarkDialog(position,bean);
                        break;
                }

            }
        });
    }

    private void showGradeDialog(final int position, final SchoolWorkBean workBean) {
        // The label order must match the status mapping in the row view holder, since the chosen
        // index becomes the status.
        final String[] items = new String[]{"优秀", "良好", "一般","较差"};
        new CircleDialog.Builder(this)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {

                    }
                })
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        // Index 0 to 3 becomes status 0 to 3 directly; for example, picking "一般"
                        // at index 2 stores status 2.
                        switch (i) {
                            case 0:
                                workBean.setStatus(0);
                                break;
                            case 1:
                                workBean.setStatus(1);
                                break;
                            case 2:
                                workBean.setStatus(2);
                                break;
                            case 3:
                                workBean.setStatus(3);
                                break;
                        }
                        // Choosing a grade also resets the score to 0, as saving a comment does.
                        workBean.setScore(0);
                        adapter.notifyItemChanged(position);
                    }
                })
                .setNegative("取消",null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams button) {
                        // Only the cancel button's text size and color are changed; it closes the
                        // dialog without touching the bean.
                        button.textSize = 50;
                        button.textColor = ContextCompat.getColor(SchoolWorkManageActivity.this, R.color.colorSkyBlue);
                    }
                })
                .show();

    }

    public void showMarkDialog(final int position, final SchoolWorkBean bean) {
        markDialog = new CustomDialog.Builder(this).setStyle(R.style.Dialog).setCancelable(true).setContentView(R.layout.dialog_behave_mark_layout)
                .setOnClickListener(R.id.behave_mark_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checking isShowing keeps a second tap from dismissing a dialog that is
                        // already closed.
                        if(markDialog != null && markDialog.isShowing()) {
                            markDialog.dismiss();
                        }
                    }
                }).setOnClickListener(R.id.behave_mark_ok_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(markDialog != null && markDialog.isShowing()) {
                            // The dialog closes before the text is checked, so empty or emoji
                            // input is rejected with a toast and the dialog must be opened again.
                            markDialog.dismiss();
                            markText = contentEt.getText().toString().trim();
                            if(TextUtils.isEmpty(markText)) {
                                showShortToast("请填写点评");
                                return;
                            }
                            if(EmojiUtils.containsEmoji(markText)) {
                                showShortToast("不支持表情,请重新输入");
                                return;
                            }
                            // The comment is stored in the attachmentUrl field, which both row
                            // classes read as the comment text.
                            bean.setAttachmentUrl(markText);
                            bean.setScore(0);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }).build();
        markDialog.show();
        // The views are looked up after show, and contentEt must be set here before the OK handler
        // can read it.
        TextView titleView = (TextView) markDialog.findViewById(R.id.dialog_behave_title);
        titleView.setText("点评作业情况");
        contentEt = (EditText) markDialog.findViewById(R.id.dialog_behave_mark_et);
        // An existing comment is prefilled and the cursor is placed after its last character.
        if(!TextUtils.isEmpty(bean.getAttachmentUrl())) {
            contentEt.setText(bean.getAttachmentUrl());
            contentEt.setSelection(bean.getAttachmentUrl().toString().length());
        }

    }


    /**
     * Called by the top-right button. A false return from the service only shows a toast; a
     * success arrives later through one of the response callbacks below.
     */
    public void publishWork() {
        if(schoolWork != null) {
            // Existing entry: uploads by class id and the entry's title, with 0 as the third
            // argument.
            boolean success = schoolWorkService.uploadWorkList(classId, schoolWork.getTitle(), 0, workList);
            if(!success) {
                showShortToast("提交失败,请重试");
            }
        }else {
            // New entry: publishes with the subject and date extras.
            boolean success = schoolWorkService.publishWorks(classId, subject, date, workList);
            if(!success) {
                showShortToast("提交失败,请重试");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subSchWorkCallBack(SchoolWorkEmptyResponse response) {
        if(response.getCode() == 0) {
            setResult(RESULT_OK);
            finish();
        }else {
            showShortToast(response.getInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modSchWorkCallBack(ModifySchoolWorkResponse response) {
        if(response.getCode() == 0) {
            setResult(RESULT_OK);
            finish();
        }else {
            showShortToast(response.getInfo());
        }
    }
}

/*
 * Screen for entering or editing school-behaviour records before they are published. initData
 * fills behaveList from the passed-in beans; when none arrive, it adds one blank row per class
 * member of type 2 or 5, then hands the rows to a BehaveManageAdapter. Row taps come back as
 * action codes that open a level picker or a comment dialog. Both change the shared bean and
 * redraw that row. The publish button calls publishBehave, which sends the list through
 * SchoolBehaveRemote, and the screen closes only when an EventBus acknowledgement with code 0
 * arrives.
 */
package com.melderio.mischool.schoolbehave.ui;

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
import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.schoolbehave.a.SchoolBehaveManager;
import com.melderio.mischool.schoolbehave.a.SchoolBehaveRemote;
import com.melderio.mischool.schoolbehave.b.BehaveAckResponse;
import com.melderio.mischool.schoolbehave.b.DeleteAckResponse;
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

public class BehaveManageActivity extends BaseActivity {

    private Context context;
    /**
     * Subject and date come from the intent and are sent with the batch when no single behaveBean
     * was passed.
     */
    private String subject, date;
    /**
     * Backing list for the screen. The adapter is filled from it once, and row actions index into
     * it by position, so its order must match the adapter's.
     */
    private List<SchoolBehaveBean> behaveList;
    private BehaveManageAdapter adapter;
    private SchoolBehaveRemote behaveRepository;
    /**
     * These view fields are not private because BehaveManageActivity_ViewBinding writes them
     * directly.
     */
    EasyRecyclerView mListView;
    Toolbar toolbar;
    TextView mRightTv, mTitle;
    private ClassMemberBeanDao classMemberDao;
    private long classId;
    private List<ClassMemberBean> classMembers;
    /**
     * The dialog and its EditText are fields because the button handlers are built before the
     * dialog exists and read them later.
     */
    private CustomDialog markDialog;
    private EditText markEditText;
    private String markText;
    /**
     * Set when the screen edits one student's record; when null, the screen works by subject and
     * date.
     */
    private SchoolBehaveBean behaveBean;

    public BehaveManageActivity() {
        // The list is created here so initData can append to it.
        behaveList = new ArrayList<>();
        behaveRepository = SchoolBehaveManager.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_behave_manage_layout;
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
        // classId scopes both the member query and the publish calls.
        classId = DaemonApplication.getInstance().getClassId();

        // Either extra may be absent: a null behaveBean selects subject mode, and a null list
        // leads to the blank-row fallback below.
        behaveBean = getIntent().getParcelableExtra("behaveBean");
        List<SchoolBehaveBean> beans = getIntent().getParcelableArrayListExtra("beanList");
        subject = getIntent().getStringExtra("subject");
        date = getIntent().getStringExtra("date");

        if (behaveBean != null) {
            mTitle.setText(String.format("在校表现(%s)", behaveBean.getStudentName()));
        } else {
            mTitle.setText(String.format("在校表现(%s)", subject));
        }
        if (beans != null) {
            behaveList.addAll(beans);
        }
        classMemberDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
        // Selects members of the current class whose type is 2 or 5; each one becomes a row when
        // no beans were passed.
        classMembers = classMemberDao.queryBuilder()
                .where(ClassMemberBeanDao.Properties.ClassId.eq(classId),
                        ClassMemberBeanDao.Properties.Type.in(2, 5))
                .list();

        mListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new BehaveManageAdapter(context);
        // Blank rows copy the member's course into teacherName, which the row shows as its title,
        // and the member's name into className.
        if (behaveList.size() == 0) {
            for (ClassMemberBean memberBean : classMembers) {
                SchoolBehaveBean bean = new SchoolBehaveBean();
                bean.setTeacherName(memberBean.getCourse());
                bean.setClassName(memberBean.getName());
                bean.setScore(-1);//默认不选择任何表现
                bean.setDescription("");
                behaveList.add(bean);
            }
        }
        mListView.setAdapter(adapter);
        // The adapter receives the same bean objects as behaveList, so edits through either are
        // seen by both and notifyItemChanged redraws them.
        adapter.addAll(behaveList);
        // Action code 1 comes from a tap on the level text and 2 from a tap on the comment text,
        // as sent by BehaveManageViewHolder.
        adapter.setActionListener(new BehaveManageAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int position, View view, int actionCode) {
                // The bean is looked up by adapter position, which assumes behaveList and the
                // adapter's list keep the same order.
                final SchoolBehaveBean bean = behaveList.get(position);
                switch (actionCode) {
                    case 1:
                        showBehaveLevelDialog(position, bean);
                        break;

                    case 2:
                        showMarkDialog(position, bean);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    //行为级别
    private void showBehaveLevelDialog(final int position, final SchoolBehaveBean behaveBean) {
        // The item order matches the score values 0 to 3 that the rows turn back into labels.
        String[] items = new String[]{"优秀", "良好", "一般", "较差"};
        new CircleDialog.Builder(BehaveManageActivity.this)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                    }
                })
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                        // Each list index maps to the equal score; for example, the third item
                        // (which = 2) sets score 2.
                        switch (which) {
                            case 0:
                                behaveBean.setScore(0);
                                break;

                            case 1:
                                behaveBean.setScore(1);
                                break;

                            case 2:
                                behaveBean.setScore(2);
                                break;

                            case 3:
                                behaveBean.setScore(3);
                                break;

                            default:break;
                        }
                        // Any edit resets type to 0, the value BehaveListAdapter draws with the
                        // gray icon.
                        behaveBean.setType(0);
                        // Only the edited row is rebound; the bean is shared with the adapter, so
                        // the list itself needs no update.
                        adapter.notifyItemChanged(position);
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = ContextCompat.getColor(BehaveManageActivity.this, R.color.colorSkyBlue);
                    }
                })
                .show();
    }

    //点评
    public void showMarkDialog(final int position, final SchoolBehaveBean li_bean) {
        // The OK handler validates the trimmed text and only then writes it onto li_bean; cancel
        // just dismisses.
        markDialog = new CustomDialog.Builder(BehaveManageActivity.this)
                .setStyle(R.style.Dialog)
                .setCancelable(true)
                .setContentView(R.layout.dialog_behave_mark_layout)
                .setOnClickListener(R.id.behave_mark_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (markDialog != null && markDialog.isShowing()) {
                            markDialog.dismiss();
                        }
                    }
                })
                .setOnClickListener(R.id.behave_mark_ok_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (markDialog != null && markDialog.isShowing()) {
                            markDialog.dismiss();
                            markText = markEditText.getText().toString().trim();
                            // Empty text, or text containing emoji, is rejected with a toast and
                            // the bean is left unchanged.
                            if (TextUtils.isEmpty(markText)) {
                                showShortToast("请填写点评");
                                return;
                            }
                            if (EmojiUtils.containsEmoji(markText)) {
                                showShortToast("不支持表情,请重新输入");
                                return;
                            }

                            //将表现的点评赋值给某个人
                            li_bean.setImageUrl(markText);
                            // As with a level change, type goes back to 0 and only this row is
                            // redrawn.
                            li_bean.setType(0);
                            adapter.notifyItemChanged(position);
                        }
                    }
                })
                .build();
        markDialog.show();
        // markEditText is assigned right after show(), so it is set before either button handler
        // can read it.
        markEditText = (EditText) markDialog.findViewById(R.id.dialog_behave_mark_et);

        // An existing comment is loaded into the editor with the cursor placed at its end.
        if (!TextUtils.isEmpty(li_bean.getImageUrl())){
            markEditText.setText(li_bean.getImageUrl());
            markEditText.setSelection(li_bean.getImageUrl().toString().length());
        }
    }

    /**
     * Called from the publish button. A false return from either send call shows a retry toast;
     * otherwise the screen stays open until one of the callbacks below reports the result.
     */
    public void publishBehave() {
        if (behaveBean != null) {
            // Single-student mode sends the whole list under the student's name with type 0.
            if (!behaveRepository.sendBehaveBatchByType(classId, behaveBean.getStudentName(),
                    0, behaveList)) {
                showShortToast("提交失败,请重试");
            }
        } else {
            if (!behaveRepository.sendBehaveBatch(classId, subject, date, behaveList)) {
                showShortToast("提交失败,请重试");
            }
        }
    }

    /**
     * Delivered on the main thread: code 0 sets RESULT_OK and closes the screen, and any other
     * code shows the response's info text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subBehaveCallBack(DeleteAckResponse response) {
        if (response.getCode() == 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            showShortToast(response.getInfo());
        }
    }

    /**
     * Handles BehaveAckResponse the same way, so either acknowledgement type can end the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modBehaveCallBack(BehaveAckResponse response) {
        if (response.getCode() == 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            showShortToast(response.getInfo());
        }
    }
}

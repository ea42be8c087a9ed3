/*
 * Shows the current class's exams in a swipeable list and lets the user filter them by date,
 * subject and type, record a new exam, and delete one. initData reads the current class and asks
 * the score sync client for its exams; examListCallBack appends the reply to mExamList, which
 * ScoreListAdapter displays. Recording fills mCurrentExam through the input dialog and uploads it;
 * submitExamCallBack receives the server id, stores the exam, puts it at the top and opens
 * ScoreManageActivity. Filter changes reload mExamList from the local exam table. Deletion uploads
 * the exam's scores with flag 1 and removes them locally; mDeleting links the next successful
 * acknowledgement to a toast.
 */
package com.melderio.mischool.score.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.SchoolExamBean;
import com.melderio.mischool.bean.SchoolScoreBean;
import com.melderio.mischool.greendao.gen.SchoolDaoSession;
import com.melderio.mischool.greendao.gen.SchoolExamBeanDao;
import com.melderio.mischool.greendao.gen.SchoolScoreBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.ui.TextListAdapter;
import com.melderio.mischool.score.packet.ExamListResponse;
import com.melderio.mischool.score.packet.LastSyncResponse;
import com.melderio.mischool.score.packet.ScoreAckResponse;
import com.melderio.mischool.score.sync.ScoreSyncApi;
import com.melderio.mischool.score.sync.ScoreSyncManager;
import com.melderio.mischool.ui.view.ClearEditText;
import com.melderio.mischool.ui.view.CustomDialog;
import com.melderio.mischool.ui.view.DropDownMenu;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.ui.view.pickdatetime.CustomDatePicker;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.DensityUtil;
import com.melderio.mischool.util.NumberRangeFilter;
import com.melderio.mischool.util.PreferenceUtils;
import com.melderio.mischool.util.TimeUtils;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.WhereCondition;

public class ScoreListActivity extends BaseActivity {

    /**
     * These views are assigned by ScoreListActivity_ViewBinding and set back to null by its
     * unbind. They are package-private so that class can write them.
     */
    Toolbar toolbar;
    TextView mTitle;
    TextView mRightTv;
    TextView mExamDateTv;
    TextView mExamSubjectTv;
    TextView mExamTypeTv;
    LinearLayout mDateSelectLl;
    LinearLayout mSubjectSelectLl;
    LinearLayout mTypeSelectLl;
    ListView mListView;

    private SchoolExamBeanDao mExamDao;
    private SchoolScoreBeanDao mScoreDao;
    /**
     * The same list instance is the adapter's data, so every change to it must be followed by
     * notifyDataSetChanged. Item clicks and deletes index it by adapter position.
     */
    private List<SchoolExamBean> mExamList = new ArrayList<>();
    private ScoreListAdapter mAdapter;
    private Context mContext;

    private ClassBean mCurrentClass;

    /**
     * Stays 0 when there is no current class. Every local query and upload uses it to scope exams
     * and scores.
     */
    private long mClassId;

    private ScoreSyncApi mScoreClient = ScoreSyncManager.getInstance();

    /**
     * A new dialog is built each time the input dialog is opened. The confirm listener dismisses
     * it through this field.
     */
    private CustomDialog mInputScoreDialog;
    //录入信息的考试
    private SchoolExamBean mCurrentExam = new SchoolExamBean();
    private SchoolDaoSession mDaoSession = DatabaseManager.getInstance().getDaoSession();

    private DropDownMenu mPopupList;

    /**
     * "全部" is the no-filter value for date and subject. refreshExamList compares against this
     * exact string, and each popup list puts it first.
     */
    private String mSelectedDate = "全部";
    private String mSelectedSubject = "全部";

    //考试类型，默认为全部，0测试，1期中，2期末
    private int mSelectedType = -1;

    /**
     * These are looked up again each time showInputScoreDialog runs, and they point at the current
     * dialog's views. They are null until that method has run once.
     */
    private TextView mInputTimeTv;
    private TextView mInputSubjectTv;
    private TextView mInputTypeTv;
    private ClearEditText mInputTotalEt;

    private String mCourseName;
    /**
     * When this is 1, the subject field can be changed through the course picker, the exam list is
     * requested with an empty course name, and only exams of mCourseName can be deleted.
     */
    private int mClassType;
    private String mDefaultDate;
    /**
     * Loaded from the "class_course_name" preference in initData. The course edit and delete
     * dialogs change it and write it back under the same key. It is null if there was no current
     * class.
     */
    private List<String> mCourseNames;

    private CustomDialog mCourseEditDialog;
    private ClearEditText mCourseEditText;
    /**
     * Set on a permitted delete upload, so that only the acknowledgement following a delete shows the
     * "删除成功" toast.
     */
    private boolean mDeleting = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_list;
    }

    @Override
    protected void initViews() {
        mContext = this;
        setupToolbar(toolbar);
        mTitle.setText("成绩管理");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("录入");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_toolbar_add);
        //图标缩小为原来的2/3
        int offset = drawable.getMinimumWidth() * 2 / 3;
        drawable.setBounds(0, 0, offset, drawable.getIntrinsicHeight() * 2 / 3);
        mRightTv.setCompoundDrawables(drawable, null, null, null);

        mPopupList = new DropDownMenu(mContext);

        mExamDao = mDaoSession.getSchoolExamBeanDao();
        mScoreDao = mDaoSession.getSchoolScoreBeanDao();
        mAdapter = new ScoreListAdapter(mContext, mExamList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, ScoreRankListActivity.class);
                intent.putExtra("SchoolExamBean", mExamList.get(i));
                intent.putExtra("classId", mClassId);
                startActivity(intent);
            }
        });

        mAdapter.setOnDeleteListener(new ScoreListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                SchoolExamBean exam = mExamList.get(position);
                if(mClassType == 1){
                    if(mCourseName.equals(exam.getSubject())){
                        deleteExam(exam);
                    }else{
                        showShortToast("不能删除其它任课老师考试信息!");
                    }
                }else{
                    deleteExam(exam);
                }
            }
            // The flag is set before the upload so that modScoreCallBack can tell this
            // acknowledgement apart. All local scores for this class and exam are fetched, sent
            // with flag 1, and then deleted in one transaction. Only score rows are touched here.
            private void deleteExam(SchoolExamBean exam){
                mDeleting = true;
                //上传删除
                List<SchoolScoreBean> scores = mScoreDao.queryBuilder()
                        .where(SchoolScoreBeanDao.Properties.ClassId.eq(mClassId),
                                SchoolScoreBeanDao.Properties.ExamId.eq(exam.getId())).list();
                mScoreClient.uploadScores(exam.getId(), mClassId, 1, scores);
                mScoreDao.deleteInTx(scores);
            }
        });

    }

    @Override
    protected void initData() {

        // Without a current class, nothing is requested, and mClassId, mCourseName and
        // mCourseNames keep their initial values.
        mCurrentClass = CurrentClassManager.getInstance().getCurrentClass();
        if (mCurrentClass != null) {
            mClassId = mCurrentClass.getClassId();
            mCurrentExam.setClaId(mClassId);
            mCourseName = mCurrentClass.getCourse();
            mClassType = mCurrentClass.getClassType();

            AppLogger.log("currentClass：" + mCurrentClass.toString());

            mDefaultDate = TimeUtils.getCurrentDate();
            mCourseNames = PreferenceUtils.getStringList(this, "class_course_name");

            // The request carries an empty course name when mClassType is 1, and the class's
            // course otherwise.
            String courseName = mClassType == 1 ? "" : mCourseName;
            mScoreClient.requestExamList(0L, mClassId, courseName, 0L);
        } else {
            AppLogger.log("currentClass == NULL");
        }
    }


    /**
     * The date list is read from the local table each time the popup opens. The listener captures
     * that same list, so index i always matches the item that was shown.
     */
    public void dateSelectOnClick() {
        final List<String> dates = queryDateList();
        mPopupList.setItems(dates);
        mPopupList.showBelow(mDateSelectLl);
        mPopupList.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mPopupList.hide();
                String date = dates.get(i);
                mSelectedDate = date;
                mExamDateTv.setText(date);
                refreshExamList();
            }
        });
    }

    public void subjectSelectOnClick() {
        final List<String> subjects = querySubjectList();
        mPopupList.setItems(subjects);
        mPopupList.showBelow(mSubjectSelectLl);
        mPopupList.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mPopupList.hide();
                String subject = subjects.get(i);
                mSelectedSubject = subject;
                mExamSubjectTv.setText(subject);
                refreshExamList();
            }
        });
    }

    /**
     * The index is shifted down by one. "全部" at 0 becomes -1, which means no filter. 测验, 期中 and 期末
     * at 1, 2 and 3 become 0, 1 and 2, the same codes that showTypeDialog stores.
     */
    public void typeSelectOnClick() {
        final List<String> types = getTypeList();
        mPopupList.setItems(types);
        mPopupList.showBelow(mTypeSelectLl);
        mPopupList.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mPopupList.hide();
                String type = types.get(i);
                mSelectedType = i - 1;
                mExamTypeTv.setText(type);
                refreshExamList();
            }
        });
    }

    public void onInputScore() {
        showInputScoreDialog();
    }

    private void showInputScoreDialog() {
        // A fresh bean is used each time, so the id and type of an earlier exam cannot carry over
        // into the next upload.
        mCurrentExam = new SchoolExamBean();
        mCurrentExam.setClaId(mClassId);
        mInputScoreDialog = new CustomDialog.Builder(mContext)
                .setStyle(R.style.Dialog)
                .setCancelable(true)
                .setContentView(R.layout.input_score_dialog)
                .setOnClickListener(R.id.input_score_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mInputScoreDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.input_score_confirm_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before validation. If any field is empty, the user
                        // sees the toast and has to reopen a blank dialog.
                        mInputScoreDialog.dismiss();
                        String time = mInputTimeTv.getText().toString().trim();
                        String subject = mInputSubjectTv.getText().toString().trim();
                        String type = mInputTypeTv.getText().toString().trim();
                        String strTotal = mInputTotalEt.getText().toString().trim();
                        // Type is checked only through its label. showTypeDialog sets the label
                        // and mCurrentExam's type together, so a non-empty label means the type is
                        // set.
                        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(subject)
                                || TextUtils.isEmpty(type) || TextUtils.isEmpty(strTotal)) {
                            showShortToast("请完整填充信息");
                            return;
                        }
                        mCurrentExam.setDate(time);
                        mCurrentExam.setSubject(subject);
                        mCurrentExam.setTotalScore(Integer.parseInt(strTotal));
                        //type 已经在录入的时候赋值完成

                        showLoading();
                        // A false return means the exam was not sent, so the loading indicator is
                        // hidden here. On success it stays up until submitExamCallBack dismisses
                        // it.
                        if (!mScoreClient.uploadExam(mCurrentExam)) {
                            dismissProgress();
                            showShortToast("连接服务器失败,请重试!");
                        }
                    }
                })
                .build();
        mInputScoreDialog.setCanceledOnTouchOutside(false);
        mInputScoreDialog.show();
        // The views are looked up after show(). The builder's listeners read these fields only
        // when clicked, and by then the fields are set.
        mInputTimeTv = (TextView) mInputScoreDialog.findViewById(R.id.input_score_time_et);
        mInputSubjectTv = (TextView) mInputScoreDialog.findViewById(R.id.input_score_subject_et);
        mInputTypeTv = (TextView) mInputScoreDialog.findViewById(R.id.input_score_type_et);
        mInputTotalEt = (ClearEditText) mInputScoreDialog.findViewById(R.id.input_score_total_et);

        // Limits the total-score entry to the range 0 to 1000 through NumberRangeFilter.
        mInputTotalEt.setFilters(new InputFilter[]{new NumberRangeFilter(0.0f, 1000.0f)});
        mInputTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(mInputTimeTv);
            }
        });
        // Both branches preset the class's course. Only class type 1 makes the subject tappable so
        // another course can be chosen.
        if (mClassType == 1) {
            mInputSubjectTv.setText(mCourseName);
            mInputSubjectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //选择自定义课程
                    showCoursePicker();
                }
            });
        } else {
            mInputSubjectTv.setText(mCourseName);
        }
        mInputTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypeDialog();
            }
        });
    }

    private void showDatePicker(final TextView dateView) {
        // The initial text is read from mInputTimeTv, not dateView. Its only caller passes
        // mInputTimeTv.
        String dateTime = mInputTimeTv.getText().toString().trim();
        CustomDatePicker datePicker = new CustomDatePicker(this, new CustomDatePicker.DatePickCallback() {
            @Override
            public void onDateSelected(String time) {
                dateView.setText(time);
            }
        }, "1900-01-01 00:00", "9100-12-31 12:59");
        datePicker.setCancelable(false);
        datePicker.setLoop(true);
        // The picker opens at the date already entered. If nothing is entered, it opens at the
        // date captured in initData.
        if (!TextUtils.isEmpty(dateTime)) {
            datePicker.show(dateTime);
        } else {
            datePicker.show(mDefaultDate);
        }
    }

    /**
     * The list puts "自定义" at 0 and "无" at 1, followed by the saved names. For example, saved
     * ["A","B"] gives ["自定义","无","A","B"], and tapping position 3 sets "B". mCourseNames must be
     * non-null, which requires initData to have found a current class.
     */
    public void showCoursePicker() {
        final List<String> coures = new ArrayList<>();
        coures.add("自定义");
        coures.add("无");
        if (mCourseNames.size() > 0) {
            coures.addAll(mCourseNames);
        }

        View courseList = LayoutInflater.from(this).inflate(R.layout.dialog_text_list, null);
        RecyclerView recyclerView = (RecyclerView) courseList.findViewById(R.id.recycler_list);
        recyclerView.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.bg_content),
                DensityUtil.dpToPx(this, 0.5f), 0, 0));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        TextListAdapter adapter = new TextListAdapter(this, coures);
        recyclerView.setAdapter(adapter);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);

        adapter.setItemListener(new TextListAdapter.TextItemListener() {
            @Override
            public void onItemClick(int position, String item) {
                dialog.dismiss();
                if (position == 0) {
                    showCourseEditDialog();
                } else if (position == 1) {
                    mInputSubjectTv.setText("无");
                } else {
                    mInputSubjectTv.setText(coures.get(position));
                }
            }

            @Override
            public void onItemLongClick(int position, String item) {
                //删除
                if (position > 1) {//只要不是无和自定义,都可以删除
                    dialog.dismiss();
                    confirmDeleteCourse(coures.get(position));
                }
            }
        });

        dialog.setContentView(courseList);
        dialog.show();
    }

    /**
     * Each item position is the stored type code: 0 测验, 1 期中, 2 期末. The bean's type and the label
     * are set together. The empty configDialog keeps the dialog's default look, and only the
     * cancel button is restyled.
     */
    private void showTypeDialog() {
        String[] items = new String[]{"测验", "期中", "期末"};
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
                            case 0://测验
                                mCurrentExam.setType(0);
                                mInputTypeTv.setText("测验");
                                break;
                            case 1://期中
                                mCurrentExam.setType(1);
                                mInputTypeTv.setText("期中");
                                break;
                            case 2://期末
                                mCurrentExam.setType(2);
                                mInputTypeTv.setText("期末");
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = ContextCompat.getColor(ScoreListActivity.this, R.color.colorSkyBlue);
                    }
                })
                .show();
    }

    /**
     * 输入自定义课程名
     */
    public void showCourseEditDialog() {

        // On confirm, the dialog is closed first and then the name is checked. An empty name is
        // rejected, then one containing emoji, then one longer than five characters, so exactly
        // five is accepted. A valid name fills the subject field and is saved only if it is not
        // already in the list, which prevents duplicates.
        mCourseEditDialog = new CustomDialog.Builder(mContext)
                .setStyle(R.style.Dialog)
                .setCancelable(true)
                .setContentView(R.layout.dialog_course_edit)
                .setOnClickListener(R.id.dialog_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCourseEditDialog != null && mCourseEditDialog.isShowing()) {
                            mCourseEditDialog.dismiss();
                        }
                    }
                })
                .setOnClickListener(R.id.dialog_confirm_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCourseEditDialog != null && mCourseEditDialog.isShowing()) {
                            mCourseEditDialog.dismiss();
                            String courseName = mCourseEditText.getText().toString().trim();
                            if (TextUtils.isEmpty(courseName)) {
                                MessageBar.show(mContext, "请输入课程名", 0).animateIn();
                                return;
                            }
                            if (EmojiUtils.containsEmoji(courseName)) { //是否包含表情
                                showShortToast("不支持表情,请重新输入");
                                return;
                            }
                            if (courseName.length() > 5) {
                                MessageBar.show(mContext, "请输入少于5个字", 0).animateIn();
                                return;
                            }

                            mInputSubjectTv.setText(courseName);
                            // 保存到本地
                            if (!mCourseNames.contains(courseName)) {
                                mCourseNames.add(courseName);
                                PreferenceUtils.putStringList(mContext, "class_course_name", mCourseNames);
                            }
                        }
                    }
                })
                .build();

        mCourseEditDialog.show();

        // The edit text is fetched after show(), and the confirm listener reads it through this
        // field.
        mCourseEditText = (ClearEditText) mCourseEditDialog.findViewById(R.id.dialog_content_et);
    }

    /**
     * Removes the first matching name and saves the list again. A subject already placed in the
     * input dialog keeps its text.
     */
    public void confirmDeleteCourse(final String courseName) {
        String message = "是否将课程科目:" + courseName + " 删除?";
        SweetAlertDialog dialog = new SweetAlertDialog(this);
        dialog.setTitleText("删除课程标签").setContentText(message)
                .setCancelText(this.getResources().getString(R.string.cancel_text)).setConfirmText(this
                .getResources().getString(R.string.confirm_txt)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                mCourseNames.remove(courseName);
                PreferenceUtils.putStringList(mContext, "class_course_name", mCourseNames);
            }
        }).show();
    }

    /**
     * 考试信息上传回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitExamCallBack(LastSyncResponse packet) {
        // The loading indicator is hidden on both outcomes, and an exam id of 0 counts as failure.
        // On success, the id is written onto the same mCurrentExam instance. The exam is upserted
        // into the exam table, any equal entry is removed from mExamList, and the exam is placed
        // at index 0 before ScoreManageActivity opens with it.
        dismissProgress();
        long examId = packet.getExamId();
        if (examId != 0) {
            mCurrentExam.setId(examId);
            mExamDao.insertOrReplace(mCurrentExam);
            if (mExamList.contains(mCurrentExam)) {
                mExamList.remove(mCurrentExam);
            }
            mExamList.add(0, mCurrentExam);
            mAdapter.notifyDataSetChanged();

            //界面跳转录入成绩
            Intent intent = new Intent(mContext, ScoreManageActivity.class);
            intent.putExtra("SchoolExamBean", mCurrentExam);
            startActivity(intent);
        } else {
            showShortToast("录入考试信息失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void examListCallBack(ExamListResponse packet) {
        // Exams are appended to whatever mExamList holds, and any other code is ignored. They are
        // not written to the exam table here. refreshExamList reads only that table, so the first
        // filter change replaces this list with the locally stored exams.
        if (packet.getCode() == 0) {
            mExamList.addAll(packet.getExams());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modScoreCallBack(ScoreAckResponse packet) {
        if (packet.getCode() == 0) {
            if (mDeleting) {
                mDeleting = false;
                showShortToast("删除成功");
            }
        }

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every touch-down anywhere on the screen closes the open swipe rows before normal
        // dispatch continues through super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //按下时收起已展开的侧滑项
            mAdapter.closeAllItems();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 查询列表的日期
     */
    private List<String> queryDateList() {
        // "全部" comes first, followed by this class's distinct dates in descending string order.
        // The class id is bound as a string parameter, and the cursor is closed once it is
        // exhausted.
        List<String> dates = new ArrayList<String>();
        dates.add("全部");
        Database db = mDaoSession.getDatabase();
        Cursor cursor = db.rawQuery("select distinct date from SCHOOL_EXAM_BEAN where CLA_ID=? order by"
                + " date desc", new String[]{"" + mClassId});
        while (cursor.moveToNext()) {
            dates.add(cursor.getString(0));
        }
        cursor.close();
        return dates;
    }

    /**
     * 查询列表的科目
     */
    private List<String> querySubjectList() {
        List<String> subjects = new ArrayList<String>();
        subjects.add("全部");
        Database db = mDaoSession.getDatabase();
        // Distinct subjects for this class are sorted descending by text and placed after the "全部"
        // entry.
        Cursor cursor = db.rawQuery("select distinct subject from SCHOOL_EXAM_BEAN where CLA_ID=?"
                + " order by subject desc", new String[]{"" + mClassId});
        while (cursor.moveToNext()) {
            subjects.add(cursor.getString(0));
        }
        cursor.close();
        return subjects;
    }

    /**
     * 考试类型列表
     */
    private List<String> getTypeList() {
        // The order here fixes the i - 1 mapping in typeSelectOnClick, so it must stay 全部, 测验, 期中,
        // 期末.
        List<String> types = new ArrayList<String>();
        types.add("全部");
        types.add("测验");
        types.add("期中");
        types.add("期末");
        return types;
    }

    private void refreshExamList() {
        // Builds the clause by joining the active filters with " and " and always ending with
        // CLA_ID. Date and subject are bound through args, while type and class id are written
        // into the text. For example, with only a subject chosen and type 1, the clause is
        // "subject=? and type=1 and CLA_ID=<id>" with args [subject]. With date and subject chosen
        // and no type, it is "date=? and subject=? and CLA_ID=<id>".
        StringBuilder builder = new StringBuilder();
        List<Object> args = new ArrayList<>();
        //按条件进行查询构造条件语句(date, subject,type, CLA_ID)
        if (!mSelectedDate.equals("全部")) {
            builder.append("date=?");
            args.add(mSelectedDate);
        }
        if (!mSelectedDate.equals("全部") && !mSelectedSubject.equals("全部")) {
            builder.append(" and ");
        }
        if (!mSelectedSubject.equals("全部")) {
            builder.append("subject=?");
            args.add(mSelectedSubject);
        }
        if ((!mSelectedDate.equals("全部") || !mSelectedSubject.equals("全部"))
                && mSelectedType != -1) {
            builder.append(" and ");
        }
        if (mSelectedType != -1) {
            builder.append("type=" + mSelectedType);
        }
        if (!mSelectedDate.equals("全部") || !mSelectedSubject.equals("全部") || mSelectedType != -1) {
            builder.append(" and ");
        }
        builder.append("CLA_ID=" + mClassId);

        String whereCondition = builder.toString();

        //刷新数据
        mExamList.clear();
        if (TextUtils.isEmpty(whereCondition)) {
            mExamList.addAll(mExamDao.queryBuilder()
                    .where(SchoolExamBeanDao.Properties.ClaId.eq(mClassId))
                    .orderDesc(SchoolExamBeanDao.Properties.Date).list());
        } else {
            mExamList.addAll(mExamDao.queryBuilder()
                    .where(new WhereCondition.StringCondition(whereCondition, args.toArray()))
                    .orderDesc(SchoolExamBeanDao.Properties.Date).list());
        }
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Lets the user enter each class member's usual score for one exam and publish the whole list.
 * initData reads the exam and an optional existing score list from the intent. When that list is
 * absent, it builds blank rows from the class members of types 2 and 5 in the local database.
 * Tapping a row opens a dialog that checks the entry against the exam's total score; for blank
 * lists it then moves on to the next row. The right toolbar button calls publishScoreList, and the
 * screen closes with RESULT_OK when an EventBus acknowledgement with code 0 arrives on the main
 * thread.
 */
package com.melderio.mischool.score.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.bean.SchoolExamBean;
import com.melderio.mischool.bean.SchoolScoreBean;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.score.packet.ExamAckResponse;
import com.melderio.mischool.score.packet.ScoreAckResponse;
import com.melderio.mischool.score.sync.ScoreSyncApi;
import com.melderio.mischool.score.sync.ScoreSyncManager;
import com.melderio.mischool.ui.view.ClearEditText;
import com.melderio.mischool.ui.view.CustomDialog;
import com.melderio.mischool.util.EmojiUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoreManageActivity extends BaseActivity {
    
    TextView mTitle;
    Toolbar toolbar;
    TextView mRightTv;
    EasyRecyclerView mListView;
    private ScoreEditAdapter scoreAdapter;
    /**
     * Row positions reported by the adapter are used as indexes into this list, so it must keep
     * the same order as the adapter's items.
     */
    private List<SchoolScoreBean> scores = new ArrayList<>();
    private SchoolExamBean schoolExam;
    private ClassMemberBeanDao classMemberDao;
    private Context context;
    private long classId;
    private CustomDialog scoreDialog;
    private TextView dialogTitleTv;
    private ClearEditText scoreEditText;
    private ScoreSyncApi scoreService = ScoreSyncManager.getInstance();
    private NumberFormat scoreFormat = new DecimalFormat("#.##");
    /**
     * Null when the caller passed no existing scores. This null check chooses between chaining to
     * the next row in the dialog and which upload call publishScoreList makes.
     */
    private List<SchoolScoreBean> initialScores;
    private List<ClassMemberBean> classMembers;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_manage_layout;
    }
    
    @Override
    protected void initViews() {
        context = this;
        setupToolbar(toolbar);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("发布");
        mListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        scoreAdapter = new ScoreEditAdapter(context);
        mListView.setAdapter(scoreAdapter);
    }
    
    @Override
    protected void initData() {
        classId = DaemonApplication.getInstance().getClassId();
        Intent intent = getIntent();
        schoolExam = intent.getParcelableExtra("SchoolExamBean");
        initialScores = intent.getParcelableArrayListExtra("SchoolScoreList");
        
        mTitle.setText(String.format("发布成绩(%s)", schoolExam.getSubject()));
        // addAll copies references, so later dialog edits change these beans in place.
        if (initialScores != null) {
            scores.addAll(initialScores);
        }
        classMemberDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
        classMembers = classMemberDao.queryBuilder()
                .where(ClassMemberBeanDao.Properties.ClassId.eq(classId),
                        ClassMemberBeanDao.Properties.Type.in(2, 5))
                .list();
        // With no members of these types, the right button is hidden, even when scores came in
        // through the intent.
        if (classMembers.size() == 0) {
            mRightTv.setVisibility(View.GONE);
        }
        // Blank beans are built only when the intent supplied no scores. Each bean carries a
        // member's name and course, and its usual score keeps the bean's default.
        if (scores.size() == 0) {
            for (ClassMemberBean member : classMembers) {
                SchoolScoreBean scoreBean = new SchoolScoreBean();
                scoreBean.setStudentName(member.getName());
                scoreBean.setCourseName(member.getCourse());
                //成员没有学科成绩的时候先显示课程名称和学生姓名
                scores.add(scoreBean);
            }
        }
        
        //设置列表数据
        scoreAdapter.addAll(scores);
        //点击事件
        scoreAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click position indexes scores directly. This works because the adapter was
                // filled from scores in the same order.
                SchoolScoreBean scoreBean = scores.get(position);
                showScoreDialog(position, scoreBean);
            }
        });
    }
    
    /**
     * Each call builds and shows a new dialog, stores it in scoreDialog, and reassigns the title
     * and edit-field views. The OK handler reads scoreEditText, so it always reads the dialog that
     * is currently shown.
     */
    public void showScoreDialog(final int position, final SchoolScoreBean scoreBean) {
        //设置成绩
        scoreDialog = new CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setCancelable(true)
                .setContentView(R.layout.dialog_score_layout)
                .setOnClickListener(R.id.score_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (scoreDialog != null && scoreDialog.isShowing()) {
                            scoreDialog.dismiss();
                        }
                    }
                })
                .setOnClickListener(R.id.score_ok_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the entry is checked. After a rejected
                        // entry, only a toast remains, and the user must tap the row again.
                        if (scoreDialog != null
                                && scoreDialog.isShowing()) {
                            scoreDialog.dismiss();
                        }
                        String score = scoreEditText.getText().toString().trim();
                        //判断是否输入了成绩
                        if (TextUtils.isEmpty(score)) {
                            showShortToast("请填写分数");
                            return;
                        }
                        //判断是非输入了表情符号
                        if (EmojiUtils.containsEmoji(score)) {
                            showShortToast("不支持表情,请重新输入");
                            return;
                        }
                        //检查是否超过本科目的最大分数
                        int examScore = schoolExam.getTotalScore();
                        float value;
                        try {
                            value = Float.parseFloat(score);
                        } catch (NumberFormatException e) {
                            showShortToast("请输入正确的分数");
                            return;
                        }
                        if (value > examScore) {
                            showShortToast("输入分数超过了本科目的最大分数");
                            return;
                        }
                        // The bean inside scores changes in place, and only its row is redrawn.
                        scoreBean.setUsualScore(Float.parseFloat(score));
                        scoreAdapter.notifyItemChanged(position);
                        // For blank lists, the dialog reopens on the following row so scores can
                        // be entered in sequence. With 5 rows, confirming position 3 opens
                        // position 4, and confirming position 4 only shows a toast.
                        if (initialScores == null) {
                            int next = position + 1;
                            if (next < scores.size()) {
                                showScoreDialog(next, scores.get(next));
                            } else {
                                showShortToast("最后一个了");
                            }
                        }
                    }
                }).build();
        scoreDialog.show();
        // These lookups rebind the fields to the views of the dialog just shown.
        dialogTitleTv = (TextView) scoreDialog.findViewById(R.id.score_title);
        scoreEditText = (ClearEditText) scoreDialog.findViewById(R.id.dialog_score_et);
        dialogTitleTv.setText("“" + scoreBean.getCourseName() + "”" + "的成绩");
        
        float score = scoreBean.getUsualScore();
        // A score of 0 or less leaves the field empty. A positive score such as 72.456 is
        // prefilled as "72.46", and the caret is placed after the last character.
        if (score > 0) {
            //格式化科目成绩(最多保留两位小数),并显示在Edittext上
            scoreEditText.setText(scoreFormat.format(score));
            scoreEditText.setSelection(scoreEditText.getText().toString().length());
        }
        // The soft keyboard is requested 300 ms after show(), not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EmojiUtils.showSoftInput(scoreEditText);
            }
        }, 300);
        
    }
    
    
    /**
     * 发布成绩列表
     */
    public void publishScoreList() {
        // Without initial scores, uploadScoreList sends the list. With initial scores,
        // uploadScores is used, with 0 as its third argument.
        if (initialScores == null) {
            scoreService.uploadScoreList(schoolExam.getId(), classId, scores);
        } else {
            scoreService.uploadScores(schoolExam.getId(), classId, 0, scores);
        }
    }
    
    /**
     * A code of 0 ends the screen with RESULT_OK for the caller. Any other code leaves the screen
     * open with no message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modScoreCallBack(final ScoreAckResponse response) {
        if (response.getCode() == 0) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
    
    /**
     * Behaves like modScoreCallBack, but also shows a toast before finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subScoreCallBack(ExamAckResponse response) {
        if (response.getCode() == 0) {
            showShortToast("发布成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
    
}

/*
 * Shows the ranked scores of one exam for the current class and opens ScoreManageActivity for
 * editing. initData hides the edit button in two cases: the class type is 1 and the exam subject
 * matches neither the class course nor the literal "无", or the class has no members of types 2 and
 * 5. It then asks the server for the score list and at once shows the rows the local database
 * already holds. The EventBus reply either fills placeholder rows or reloads the database, and a
 * RESULT_OK from the editor triggers a new request.
 */
package com.melderio.mischool.score.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.bean.SchoolExamBean;
import com.melderio.mischool.bean.SchoolScoreBean;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.greendao.gen.SchoolScoreBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.score.packet.ScoreListResponse;
import com.melderio.mischool.score.sync.ScoreSyncApi;
import com.melderio.mischool.score.sync.ScoreSyncManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoreRankListActivity extends BaseActivity {
    
    Toolbar toolbar;
    TextView mTitle;
    TextView mRightTv;
    ListView mListView;
    private Context context;
    private ClassMemberBeanDao classMemberDao;
    private SchoolScoreBeanDao schoolScoreDao;
    private long classId;
    private List<ClassMemberBean> classMembers;
    /**
     * RankAdapter holds this same list object, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<SchoolScoreBean> scores = new ArrayList<>();
    private RankAdapter rankAdapter;
    private SchoolExamBean schoolExam;
    private ScoreSyncApi scoreService = ScoreSyncManager.getInstance();
    /**
     * Set by scoreListCallBack to true when the server returned scores. It decides whether
     * rightTvOnClick hands the current list to the editor, which then edits those rows instead of
     * building blank ones.
     */
    private boolean hasPublished = false;
    private ClassBean classBean;
    private String courseName;
    private int classType;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_list;
    }
    
    @Override
    protected void initViews() {
        context = this;
        setupToolbar(toolbar);
        mRightTv.setText("编辑");
        mRightTv.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void initData() {
        Intent intent = getIntent();
        schoolExam = intent.getParcelableExtra("SchoolExamBean");
        mTitle.setText(String.format("成绩排名(%s)", schoolExam.getSubject()));
        classId = DaemonApplication.getInstance().getClassId();
        classBean = CurrentClassManager.getInstance().getCurrentClass();
        if (classBean != null) {
            courseName = classBean.getCourse();
            classType = classBean.getClassType();
            String examName = schoolExam.getSubject();
            //班级类型为1且科目与当前课程不符时,隐藏编辑按钮
            if (classType == 1 && !examName.equals(courseName) && !examName.equals("无")) {
                mRightTv.setVisibility(View.GONE);
            }
        }
        schoolScoreDao = DatabaseManager.getInstance().getDaoSession().getSchoolScoreBeanDao();
        classMemberDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
        rankAdapter = new RankAdapter(context, scores);
        mListView.setAdapter(rankAdapter);
        //获取当前组成员
        classMembers = classMemberDao.queryBuilder()
                .where(ClassMemberBeanDao.Properties.ClassId.eq(classId),
                        ClassMemberBeanDao.Properties.Type.in(2, 5))
                .list();
        if (classMembers.size() == 0) {
            //没有成员时隐藏编辑按钮
            mRightTv.setVisibility(View.GONE);
        }
        // The local load that follows shows the stored rows right away. scoreListCallBack redraws
        // the list when the server reply is posted.
        requestScores();
        loadLocalScores();
    }

    /**
     * 从服务器更新成绩
     */
    private void requestScores() {
        scoreService.requestScoreList(schoolExam.getId(), classId, null, null, 0L);
    }
    
    /**
     * 重新查询数据库显示成绩
     */
    private void loadLocalScores() {
        scores.clear();
        // Sorted by rank ascending, with ties broken by level ascending. For example, two rows
        // with rank 2 are ordered by their levels.
        List<SchoolScoreBean> dbScores = schoolScoreDao.queryBuilder()
                .where(SchoolScoreBeanDao.Properties.ClassId.eq(classId),
                        SchoolScoreBeanDao.Properties.ExamId.eq(schoolExam.getId()))
                .orderAsc(SchoolScoreBeanDao.Properties.Rank)
                .orderAsc(SchoolScoreBeanDao.Properties.Level)
                .list();
        scores.addAll(dbScores);
        rankAdapter.notifyDataSetChanged();
    }
    
    public void rightTvOnClick() {
        Intent editIntent = new Intent(context, ScoreManageActivity.class);
        editIntent.putExtra("SchoolExamBean", schoolExam);
        if (hasPublished) {
            // The cast holds because scores is an ArrayList of Parcelable beans. Request code 22
            // is matched again in onActivityResult.
            editIntent.putParcelableArrayListExtra("SchoolScoreList", (ArrayList<? extends Parcelable>) scores);
        }
        startActivityForResult(editIntent, 22);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scoreListCallBack(ScoreListResponse response) {
        // Any other code or status leaves the list and hasPublished unchanged.
        if (response.getCode() == 0 && response.getStatus() == 0) {
            // An empty server list produces one placeholder per member with a score of 0 and marks
            // the exam unpublished, so the editor will build its own blank rows.
            if (response.getScores().size() == 0) {
                scores.clear();
                //没有发布成绩的情况下把学生的姓名和相应的课程名称显示到屏幕，并且成绩为零
                for (int i = 0; i < classMembers.size(); i++) {
                    ClassMemberBean member = classMembers.get(i);
                    SchoolScoreBean scoreBean = new SchoolScoreBean();
                    scoreBean.setStudentName(member.getName());
                    scoreBean.setCourseName(member.getCourse());
                    scoreBean.setUsualScore(0);
                    scores.add(scoreBean);
                    hasPublished = false;
                }
            } else {
                // The rows shown come from the database query, not from response.getScores().
                hasPublished = true;
                loadLocalScores();
            }
            rankAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 22 shows the toast and requests the list again. Any other
        // result, such as leaving the editor with back, changes nothing.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            showShortToast("发布成功");
            requestScores();
        }
    }
    
}

/*
 * Drives the conduct, school-work and score screens of one class end to end against the server
 * parts reached through app.server, then checks the rules behind them. setUp logs in, creates a
 * class with two students on the server, waits until the app has stored it with its course, and
 * makes it the current class. Every job starts from the class function grid through open, and each
 * later screen is built from the intent the previous one started, via next. entry, exam and score
 * seed server data with ids from one shared counter. Results are read back from the GradesCommands
 * maps, the app database and the views.
 */
package com.melderio.mischool.grades;

import static com.melderio.mischool.AppTestSupport.click;
import static com.melderio.mischool.AppTestSupport.db;
import static com.melderio.mischool.AppTestSupport.find;
import static com.melderio.mischool.AppTestSupport.messageBar;
import static com.melderio.mischool.AppTestSupport.swipe;
import static com.melderio.mischool.AppTestSupport.tapEnd;
import static com.melderio.mischool.AppTestSupport.text;
import static com.melderio.mischool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.melderio.mischool.AppTestSupport;
import com.melderio.mischool.R;
import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.bean.SchoolExamBean;
import com.melderio.mischool.bean.SchoolScoreBean;
import com.melderio.mischool.greendao.gen.SchoolBehaveBeanDao;
import com.melderio.mischool.greendao.gen.SchoolScoreBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.ui.ClassOperateActivity;
import com.melderio.mischool.schoolbehave.a.SchoolBehaveManager;
import com.melderio.mischool.schoolbehave.ui.BehaveActivity;
import com.melderio.mischool.schoolbehave.ui.BehaveListActivity;
import com.melderio.mischool.schoolbehave.ui.BehaveManageActivity;
import com.melderio.mischool.schoolwork.ui.SchoolWorkActivity;
import com.melderio.mischool.schoolwork.ui.SchoolWorkListActivity;
import com.melderio.mischool.schoolwork.ui.SchoolWorkManageActivity;
import com.melderio.mischool.score.packet.ScoreListResponse;
import com.melderio.mischool.score.sync.ScoreSyncManager;
import com.melderio.mischool.score.ui.ScoreListActivity;
import com.melderio.mischool.score.ui.ScoreManageActivity;
import com.melderio.mischool.score.ui.ScoreRankListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import schoolserver.ClassCommands;
import schoolserver.GradesCommands;
import schoolserver.SchoolServer;

/**
 * Conduct, school work and scores from a class's function grid against the stand-in, then the rules they
 * rest on: lists in parts replacing the stored rows, the full-marks check, who may edit or delete.
 */
@RunWith(RobolectricTestRunner.class)
public class GradesJobsTest {
    AppTestSupport app;
    GradesCommands grades;
    long cid;
    /**
     * Intent captured by the most recent call to next. bookJob keeps it so it can hand the manage
     * screen's result back to the list.
     */
    Intent started;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start().connect();
        SchoolServer.User me = app.login("13800000001", "王老师");
        grades = app.server.part(GradesCommands.class);
        ClassCommands classes = app.server.part(ClassCommands.class);
        // The creator is given the course 数学. That later sets the subject of new exams and decides
        // which entries and exams this teacher may change.
        cid = classes.createClass(me.id, "第一中学", "一年级1班", "王老师", "数学", "");
        classes.classes.get(cid).members.put(20001L, classes.member(20001, 2, "小明", ""));
        classes.classes.get(cid).members.put(20002L, classes.member(20002, 2, "小红", ""));
        ClassManager.getInstance().requestClassList(me.id, 3);
        // The wait needs three member rows and the class row with its course. setCurrentClass is
        // fed the class as loaded from the database, so it must be complete first.
        waitFor(() -> db().getClassMemberBeanDao().count() == 3 && db().getClassBeanDao().load(cid) != null
                && "数学".equals(db().getClassBeanDao().load(cid).getCourse()));
        CurrentClassManager.getInstance().setCurrentClass(db().getClassBeanDao().load(cid));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    // ---- helpers

    static void idle() {
        // Runs everything queued on the main looper, so dialogs, popups and posted callbacks exist
        // before the next step looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen a cell of the class's function grid starts. */
    <T extends Activity> T open(int cell, Class<T> type) {
        // A fresh grid is built on each call. The cell index serves as both position and id of the
        // click: the tests use 6 for scores, 7 for conduct and 8 for school work.
        ClassOperateActivity grid = Robolectric.buildActivity(ClassOperateActivity.class).setup().get();
        ((GridView) grid.findViewById(R.id.class_operate_gv)).performItemClick(null, cell, cell);
        return next(grid, type);
    }

    <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the started intent, so each started screen can be
        // followed only once.
        started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, started).setup().get();
    }

    static int count(Activity a, int listId) {
        // Counts adapter items rather than laid-out rows, so it works even when the ListView was
        // never measured.
        return ((ListView) a.findViewById(listId)).getAdapter().getCount();
    }

    static View row(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // getView with no convert view builds a new row on each call, which is enough for reading
        // texts. For rows laid out in a RecyclerView, item is used instead.
        return list.getAdapter().getView(position, null, list);
    }

    /** A laid-out row of an EasyRecyclerView. */
    static View item(Activity a, int listId, int position) {
        return AppTestSupport.row(((EasyRecyclerView) a.findViewById(listId)).getRecyclerView(), position);
    }

    static void press(View v, int id) {
        // Idling after the click lets any dialog or popup it opens appear before the caller looks
        // for it.
        v.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a row of the list on the dialog on top, or of the drop-down shown last when there is no dialog. */
    static void tap(Activity a, String text) {
        // The dialog is used only while it is showing. Otherwise the window added last to the
        // activity is taken as the drop-down.
        View root = dialog() != null && dialog().isShowing() ? dialog().getWindow().getDecorView() : popup(a);
        ListView list = find(root, ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched through String.valueOf, and every matching item is clicked. With
            // no match nothing happens, and the caller's later asserts fail instead.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    static View popup(Activity a) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The last view in the window manager is the most recently added window, here the
        // drop-down just opened.
        return views.get(views.size() - 1);
    }

    static void fill(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    GradesCommands.Entry entry(GradesCommands.Book book, String date, String subject, String name, int level) {
        GradesCommands.Entry e = new GradesCommands.Entry();
        // Entries, exams and scores all draw from the same counter, so none of them share an id.
        e.id = app.server.ids.incrementAndGet();
        e.date = date;
        e.subject = subject;
        // name and course both carry the student name, and comment and extra start empty.
        e.name = e.course = name;
        e.level = level;
        e.comment = e.extra = "";
        // Appending to book.of(cid) places the entry on the server for this class only.
        book.of(cid).add(e);
        return e;
    }

    GradesCommands.Exam exam(String subject, String date, int type, int fullMarks) {
        GradesCommands.Exam e = new GradesCommands.Exam();
        e.id = app.server.ids.incrementAndGet();
        e.classId = cid;
        e.subject = subject;
        e.date = date;
        e.type = type;
        e.fullMarks = fullMarks;
        // The exam is registered under its id in grades.exams, which the tests later read back.
        grades.exams.put(e.id, e);
        return e;
    }

    GradesCommands.Score score(GradesCommands.Exam e, String name, float value) {
        GradesCommands.Score s = new GradesCommands.Score();
        s.id = app.server.ids.incrementAndGet();
        s.student = s.course = name;
        s.score = value;
        // Scores are stored on their exam, keyed by the score id.
        e.scores.put(s.id, s);
        return s;
    }

    /**
     * One job of conduct or school work as the head teacher of 数学: 点评 the class for a date and subject, view
     * the entry, change one student's level, delete the entry by swiping.
     */
    void bookJob(int cell, Class<? extends Activity> listType, Class<? extends Activity> manageType,
                 Class<? extends Activity> detailType, int listId, int manageId, int detailId,
                 GradesCommands.Book book, String date, String shownDate) {
        Activity list = open(cell, listType);
        // add_done_btn on the list opens the input dialog for the date and subject.
        click(list, R.id.add_done_btn);
        Dialog input = dialog();
        fill(input, R.id.input_behave_time_et, date);
        press(input.getWindow().getDecorView(), R.id.input_behave_subject_tv);
        tap(list, "数学");
        press(input.getWindow().getDecorView(), R.id.input_behave_confirm_btn);
        // Confirming starts the manage screen, and its intent is kept so its result can later be
        // returned to the list.
        Activity record = next(list, manageType);
        Intent recordIntent = started;
        // The first row's student name is read first, because the server entry and the detail row
        // are both checked against it.
        String name = text(item(record, manageId, 0), R.id.behave_name_item);
        press(item(record, manageId, 0), R.id.behave_type_item);
        tap(record, "良好");
        press(item(record, manageId, 0), R.id.behave_mark_item);
        fill(dialog(), R.id.dialog_behave_mark_et, "认真");
        press(dialog().getWindow().getDecorView(), R.id.behave_mark_ok_btn);
        click(record, R.id.add_done_btn);
        waitFor(record::isFinishing);
        GradesCommands.Entry first = book.of(cid).get(0);
        // 良好 must reach the server as level 1 with the mark 认真 on the first entry. One entry is
        // sent per student, two in all.
        assertEquals(date + " 数学 " + name + " 1 认真", first.date + " " + first.subject + " " + first.name + " " + first.level
                + " " + first.comment);
        assertEquals(2, book.of(cid).size());

        // The manage screen's result code is handed to the list by hand, and the list must then
        // show one row for the date and subject.
        shadowOf(list).receiveResult(recordIntent, shadowOf(record).getResultCode(), null);
        waitFor(() -> count(list, listId) == 1);
        // shownDate is the date as the row prints it: the conduct caller passes it cut off with an
        // ellipsis, the school-work caller passes it whole.
        assertEquals(shownDate + " 数学", text(row(list, listId, 0), R.id.behave_time_tv) + " "
                + text(row(list, listId, 0), R.id.behave_subject_tv));

        // Tapping the row's end opens the details and must leave the server's two entries
        // unchanged.
        tapEnd(list.findViewById(listId), 0);
        assertEquals(2, book.of(cid).size());
        Activity detail = next(list, detailType);
        waitFor(() -> count(detail, detailId) == 2);
        View shown = row(detail, detailId, 0);
        assertEquals(name + " 良好 认真", text(shown, R.id.behave_name_item) + " " + text(shown, R.id.behave_type_item)
                + " " + text(shown, R.id.behave_mark_item));

        click(detail, R.id.add_done_btn);
        Activity edit = next(detail, manageType);
        // Editing from the details sets the second student to 较差, which must arrive on the server
        // as level 3.
        press(item(edit, manageId, 1), R.id.behave_type_item);
        tap(edit, "较差");
        click(edit, R.id.add_done_btn);
        waitFor(() -> edit.isFinishing() && book.of(cid).get(1).level == 3);

        // Swiping reveals the delete action and tapping the same end deletes. The server list, the
        // list rows and the message 删除成功 are then checked together.
        swipe(list.findViewById(listId), 0);
        tapEnd(list.findViewById(listId), 0);
        waitFor(() -> book.of(cid).isEmpty() && count(list, listId) == 0 && "删除成功".equals(messageBar(list)));
    }

    // ---- the jobs

    @Test
    public void conduct() {
        // After the conduct job ends with a delete, the local conduct table must be empty as well.
        bookJob(7, BehaveActivity.class, BehaveManageActivity.class, BehaveListActivity.class, R.id.behave_list_view,
                R.id.behave_manage_list_view, R.id.all_behave_list_view, grades.conduct, "2026-12-01 08:00", "2026-12-01…");
        assertEquals(0, db().getSchoolBehaveBeanDao().count());
    }

    @Test
    public void schoolWork() {
        bookJob(8, SchoolWorkActivity.class, SchoolWorkManageActivity.class, SchoolWorkListActivity.class,
                R.id.sch_work_list_view, R.id.sch_work_manage_list_view, R.id.all_sch_work_list_view, grades.work,
                "2026-12-01", "2026-12-01");
        assertEquals(0, db().getSchoolWorkBeanDao().count());
    }

    @Test
    public void scores() {
        // A 语文 exam of type 2 with full marks 120 exists before the list opens, so the list starts
        // with one row, and the 期末 filter at the end finds it.
        exam("语文", "2026-11-20", 2, 120);
        ScoreListActivity list = open(6, ScoreListActivity.class);
        waitFor(() -> count(list, R.id.score_list_view) == 1);

        click(list, R.id.add_done_btn);
        Dialog input = dialog();
        fill(input, R.id.input_score_time_et, "2026-12-01");
        press(input.getWindow().getDecorView(), R.id.input_score_type_et);
        tap(list, "期中");
        fill(input, R.id.input_score_total_et, "100");
        // No subject is chosen, yet the new row at the top shows 数学, the course given in setUp.
        press(input.getWindow().getDecorView(), R.id.input_score_confirm_btn);
        waitFor(() -> count(list, R.id.score_list_view) == 2);
        View created = row(list, R.id.score_list_view, 0);
        assertEquals("2026-12-01 数学 期中 100", text(created, R.id.score_time_tv) + " " + text(created, R.id.score_subject_tv)
                + " " + text(created, R.id.score_type_tv) + " " + text(created, R.id.score_total_tv));

        // Confirming the new exam also started the score entry screen, which is followed here.
        ScoreManageActivity enter = next(list, ScoreManageActivity.class);
        String second = text(item(enter, R.id.score_manage_list_view, 1), R.id.manage_name_tv);
        // Clicking the first row opens the score dialog. After each OK it returns for the next
        // student, and 最后一个了 marks the last one.
        item(enter, R.id.score_manage_list_view, 0).performClick();
        idle();
        fill(dialog(), R.id.dialog_score_et, "95");
        press(dialog().getWindow().getDecorView(), R.id.score_ok_btn);
        fill(dialog(), R.id.dialog_score_et, "88.5");
        press(dialog().getWindow().getDecorView(), R.id.score_ok_btn);
        assertEquals("最后一个了", messageBar(enter));
        click(enter, R.id.add_done_btn);
        waitFor(enter::isFinishing);
        // The 数学 exam is found on the server by subject, because its id was assigned there.
        GradesCommands.Exam exam = grades.exams.values().stream().filter(e -> e.subject.equals("数学")).findFirst().get();
        assertEquals("[95.0, 88.5]", exam.scores.values().stream().map(s -> s.score).toList().toString());

        tapEnd(list.findViewById(R.id.score_list_view), 0);
        assertEquals(2, grades.exams.size());
        // Rank row 1 must show the second student with 88.5 in place 2, below the 95.
        ScoreRankListActivity rank = next(list, ScoreRankListActivity.class);
        waitFor(() -> count(rank, R.id.score_rank_list_view) == 2);
        View last = row(rank, R.id.score_rank_list_view, 1);
        assertEquals(second + " 88.5 2", text(last, R.id.rank_name_tv) + " " + text(last, R.id.rank_score_tv) + " "
                + text(last, R.id.rank_class_tv));

        click(rank, R.id.add_done_btn);
        ScoreManageActivity edit = next(rank, ScoreManageActivity.class);
        // Editing from the rank screen changes the second student's score to 99.
        item(edit, R.id.score_manage_list_view, 1).performClick();
        idle();
        fill(dialog(), R.id.dialog_score_et, "99");
        press(dialog().getWindow().getDecorView(), R.id.score_ok_btn);
        click(edit, R.id.add_done_btn);
        waitFor(() -> edit.isFinishing() && exam.scores.values().stream().anyMatch(s -> s.score == 99));

        swipe(list.findViewById(R.id.score_list_view), 0);
        tapEnd(list.findViewById(R.id.score_list_view), 0);
        waitFor(() -> exam.scores.isEmpty() && "删除成功".equals(messageBar(list)));
        // Deleting the exam's scores also clears them from the local score table.
        assertEquals(0, db().getSchoolScoreBeanDao().count());

        // The 期末 type filter shows the seeded 语文 exam. Adding the 数学 subject filter leaves no
        // rows, so the two filters apply together.
        click(list, R.id.type_select_ll);
        tap(list, "期末");
        assertEquals("语文", text(row(list, R.id.score_list_view, 0), R.id.score_subject_tv));
        click(list, R.id.subject_select_ll);
        tap(list, "数学");
        assertEquals(0, count(list, R.id.score_list_view));
    }

    // ---- the rules

    @Test
    public void listsComeInPartsAndReplaceTheStoredRowsOfTheirGroup() {
        // Twelve server entries share one date and subject, so they form one group, and all of it
        // must land locally.
        for (int i = 0; i < 12; i++) entry(grades.conduct, "2026-12-01 08:00", "数学", "学生" + i, 0);
        SchoolBehaveBeanDao behaves = db().getSchoolBehaveBeanDao();
        // Local row 1 belongs to the same group and must be replaced. Row 2 has another date and
        // must survive, so 12 + 1 = 13 rows remain.
        behaves.insert(new SchoolBehaveBean(1L, cid, "2026-12-01 08:00", "数学", "旧", "旧", 0, "", "", 0));
        behaves.insert(new SchoolBehaveBean(2L, cid, "2026-11-30 08:00", "数学", "别的日子", "别的日子", 0, "", "", 0));
        SchoolBehaveBean query = new SchoolBehaveBean();
        // The query bean is filled through its setters as they stand: setRecordTime gets the class
        // id and setStudentName gets the subject.
        query.setRecordTime(cid);
        query.setRemark("");
        query.setStudentName("数学");
        SchoolBehaveManager.getInstance().queryBehaveDetails(0L, query);
        // The date is matched in the Remark column, where the stored rows keep it.
        waitFor(() -> behaves.queryBuilder().where(SchoolBehaveBeanDao.Properties.Remark.eq("2026-12-01 08:00")).count() == 12
                && behaves.load(1L) == null);
        assertEquals(13, behaves.count());

        GradesCommands.Exam exam = exam("数学", "2026-12-01", 0, 100);
        // Scores run from 60 to 71 for 学生0 to 学生11.
        for (int i = 0; i < 12; i++) score(exam, "学生" + i, 60 + i);
        SchoolScoreBeanDao scores = db().getSchoolScoreBeanDao();
        // Stale score 1 belongs to this exam and must go. Score 2 belongs to exam.id + 1 and
        // stays, again leaving 13 rows.
        SchoolScoreBean stale = new SchoolScoreBean(1L, cid, exam.id, "旧", "旧", 1, 0, 0, 1, 0, 1, 1);
        scores.insert(stale);
        scores.insert(new SchoolScoreBean(2L, cid, exam.id + 1, "别的考试", "别的考试", 1, 0, 0, 1, 0, 1, 1));
        ScoreSyncManager.getInstance().requestScoreList(exam.id, cid, null, null, 0L);
        waitFor(() -> scores.queryBuilder().where(SchoolScoreBeanDao.Properties.ExamId.eq(exam.id)).count() == 12
                && scores.load(1L) == null);
        assertEquals(13, scores.count());
        // Rank 1 must go to 学生11 with 71.0, the highest score at 60 + 11, stored under this class
        // id.
        SchoolScoreBean best = scores.queryBuilder().where(SchoolScoreBeanDao.Properties.ExamId.eq(exam.id),
                SchoolScoreBeanDao.Properties.Rank.eq(1)).unique();
        assertEquals("学生11 71.0 " + cid, best.getCourseName() + " " + best.getUsualScore() + " " + best.getClassId());
    }

    @Test
    public void noScoreAboveTheFullMarks() {
        // The bean's last value, 100, is the limit this test enters scores against.
        SchoolExamBean exam = new SchoolExamBean(5L, cid, "2026-12-01", "数学", 0, 100);
        ScoreManageActivity enter = Robolectric.buildActivity(ScoreManageActivity.class,
                new Intent().putExtra("SchoolExamBean", exam)).setup().get();
        item(enter, R.id.score_manage_list_view, 0).performClick();
        idle();
        fill(dialog(), R.id.dialog_score_et, "100.5");
        press(dialog().getWindow().getDecorView(), R.id.score_ok_btn);
        // 100.5 is refused with a message and the row keeps 0. Exactly 100 is then accepted, so
        // the limit itself is allowed.
        assertEquals("输入分数超过了本科目的最大分数", messageBar(enter));
        assertEquals("0", text(item(enter, R.id.score_manage_list_view, 0), R.id.manage_score_tv));
        item(enter, R.id.score_manage_list_view, 0).performClick();
        idle();
        fill(dialog(), R.id.dialog_score_et, "100");
        press(dialog().getWindow().getDecorView(), R.id.score_ok_btn);
        assertEquals("100", text(item(enter, R.id.score_manage_list_view, 0), R.id.manage_score_tv));
    }

    @Test
    public void aLonePointIsRefusedAsAScore() {
        SchoolExamBean exam = new SchoolExamBean(5L, cid, "2026-12-01", "数学", 0, 100);
        ScoreManageActivity enter = Robolectric.buildActivity(ScoreManageActivity.class,
                new Intent().putExtra("SchoolExamBean", exam)).setup().get();
        item(enter, R.id.score_manage_list_view, 0).performClick();
        idle();
        // A lone point is refused with the same kind of message, and the row still shows 0.
        fill(dialog(), R.id.dialog_score_et, ".");
        press(dialog().getWindow().getDecorView(), R.id.score_ok_btn);
        assertEquals("请输入正确的分数", messageBar(enter));
        assertEquals("0", text(item(enter, R.id.score_manage_list_view, 0), R.id.manage_score_tv));
    }

    @Test
    public void anExamWithoutScoresListsEachMemberOnce() {
        GradesCommands.Exam e = exam("数学", "2026-12-01", 0, 100);   // nothing published on the server
        // A local score row for the exam exists before the screen opens and must not be listed.
        db().getSchoolScoreBeanDao().insert(new SchoolScoreBean(1L, cid, e.id, "旧", "旧", 1, 0, 0, 1, 0, 1, 1));
        ScoreRankListActivity rank = Robolectric.buildActivity(ScoreRankListActivity.class, new Intent()
                .putExtra("SchoolExamBean", new SchoolExamBean(e.id, cid, e.date, e.subject, 0, 100))).setup().get();
        // The rows are counted only after a ScoreListResponse has come through app.next and the
        // looper has been idled.
        app.next(ScoreListResponse.class);
        idle();
        assertEquals(2, count(rank, R.id.score_rank_list_view));   // 小明 and 小红 with 0, not the stale row too
    }

    @Test
    public void theHeadTeacherChangesOnlyHisOwnCourse() {
        // The 英语 entry belongs to another course and the 数学 one to this teacher. The refusal below
        // shows that the 英语 entry sits in row 1.
        entry(grades.conduct, "2026-12-01 08:00", "英语", "小明", 0);
        GradesCommands.Entry own = entry(grades.conduct, "2026-12-02 08:00", "数学", "小明", 0);
        BehaveActivity list = open(7, BehaveActivity.class);
        waitFor(() -> count(list, R.id.behave_list_view) == 2 && db().getSchoolBehaveBeanDao().count() == 2);
        swipe(list.findViewById(R.id.behave_list_view), 1);
        // Deleting another course's entry is refused with a message, and the server keeps both
        // entries.
        tapEnd(list.findViewById(R.id.behave_list_view), 1);
        assertEquals("不能删除其它任课老师在校表现!", messageBar(list));
        assertEquals(2, grades.conduct.of(cid).size());

        // Another tap on the same end opens that entry's details, where the add button is hidden.
        tapEnd(list.findViewById(R.id.behave_list_view), 1);
        assertEquals(View.GONE, next(list, BehaveListActivity.class).findViewById(R.id.add_done_btn).getVisibility());
        // The details of this teacher's own entry allow editing through add_done_btn.
        tapEnd(list.findViewById(R.id.behave_list_view), 0);
        BehaveListActivity mine = next(list, BehaveListActivity.class);
        waitFor(() -> count(mine, R.id.all_behave_list_view) == 1);
        click(mine, R.id.add_done_btn);
        BehaveManageActivity edit = next(mine, BehaveManageActivity.class);
        press(item(edit, R.id.behave_manage_list_view, 0), R.id.behave_type_item);
        tap(edit, "优秀");
        click(edit, R.id.add_done_btn);
        waitFor(edit::isFinishing);
        // After the edit is saved, the list's last message is still the earlier refusal.
        assertEquals("不能删除其它任课老师在校表现!", messageBar(list));

        // Exams follow the same rule: an 英语 exam with one score cannot be deleted, and its rank
        // screen hides the add button.
        GradesCommands.Exam english = exam("英语", "2026-12-01", 0, 100);
        score(english, "小明", 90);
        ScoreListActivity exams = open(6, ScoreListActivity.class);
        waitFor(() -> count(exams, R.id.score_list_view) == 1);
        swipe(exams.findViewById(R.id.score_list_view), 0);
        tapEnd(exams.findViewById(R.id.score_list_view), 0);
        assertEquals("不能删除其它任课老师考试信息!", messageBar(exams));
        assertEquals(1, english.scores.size());
        tapEnd(exams.findViewById(R.id.score_list_view), 0);
        assertEquals(View.GONE, next(exams, ScoreRankListActivity.class).findViewById(R.id.add_done_btn).getVisibility());
    }
}

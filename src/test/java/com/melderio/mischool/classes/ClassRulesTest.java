/*
 * Checks the rules behind the class, attendance and leave screens by running a ClassJobsTest
 * instance around every test and borrowing its helpers and its server-side class data in t.stand.
 * Each test first sets up state on the server. The app then fetches it through a screen, a
 * refresh, or member packets built here and decoded by hand. The result is read back from the app
 * database or from the views. Two helpers of its own, memberPage and day, build wire pages and
 * date strings.
 */
package com.melderio.mischool.classes;

import static com.melderio.mischool.AppTestSupport.db;
import static com.melderio.mischool.AppTestSupport.row;
import static com.melderio.mischool.AppTestSupport.text;
import static com.melderio.mischool.classes.ClassJobsTest.attendance;
import static com.melderio.mischool.classes.ClassJobsTest.list;
import static com.melderio.mischool.classes.ClassJobsTest.members;
import static com.melderio.mischool.classes.ClassJobsTest.student;
import static com.melderio.mischool.classes.ClassJobsTest.tap;
import static com.melderio.mischool.classes.ClassJobsTest.tapStudent;
import static com.melderio.mischool.classes.ClassJobsTest.withClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melderio.mischool.AppTestSupport;
import com.melderio.mischool.R;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;
import com.melderio.mischool.school.ui.ClassInfoActivity;
import com.melderio.mischool.school.ui.ClassListActivity;
import com.melderio.mischool.school.ui.ClassMemberActivity;
import com.melderio.mischool.school.ui.LeaveActivity;
import com.melderio.mischool.ui.view.calender.dialog.materialcalendar.MaterialCalendarDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import schoolserver.ClassCommands;
import schoolserver.Packet;

/** The rules the class, attendance and leave jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ClassRulesTest {
    /**
     * Tests read t.me, t.app and t.stand only after t.setUp() has run in setUp below.
     */
    private final ClassJobsTest t = new ClassJobsTest();

    @Before
    public void setUp() throws Exception {
        // Delegating means each test starts from whatever ClassJobsTest.setUp builds and is closed
        // by its tearDown.
        t.setUp();
    }

    @After
    public void tearDown() throws Exception {
        t.tearDown();
    }

    /**
     * Builds one page of class members the way command 1023 arrives: a header with the class id, a
     * status and a count of 2, then member records for uids firstUid and firstUid + 1. Callers
     * give both pages of one class the same sequence, status 1 on the first page and 0 on the
     * second.
     */
    private static Packet memberPage(long cid, int sequence, int status, long firstUid) {
        Packet p = new Packet(1023);
        p.sequence = sequence;
        Packet.Writer w = new Packet.Writer().writeInt(0).writeString("").writeLong(cid).writeInt(status).writeInt(2);
        for (long uid = firstUid; uid < firstUid + 2; uid++) {
            String name = "学生" + uid;
            // Each record is prefixed with its byte size: 8 for the uid, 4 for the int, 4 plus the
            // UTF-8 length of the name, and 16 for the four empty strings. For 学生40000 the name
            // takes 6 + 5 = 11 bytes, so the prefix is 43.
            w.writeInt(8 + 4 + 4 + name.getBytes(java.nio.charset.StandardCharsets.UTF_8).length + 16).writeLong(uid).writeInt(2)
                    .writeString(name).writeString("").writeString("").writeString("").writeString("");
        }
        p.body = w.toByteArray();
        return p;
    }

    /**
     * All twelve classes must be stored after one sync. Then member pages for two classes, sent
     * interleaved as a, b, a, b, must each add to their own class.
     */
    @Test
    public void listsComeInPagesAndInterleavedMemberPagesAllLand() {
        long last = 0;
        for (int i = 0; i < 12; i++) last = t.newClass(t.me.id);
        for (long uid = 30000; uid < 30012; uid++) t.add(last, uid, 2, "学生" + uid, "");
        assertEquals(12, t.sync(last).getCount());
        assertEquals(12, db().getClassBeanDao().count());

        long a = t.newClass(t.me.id), b = t.newClass(t.me.id);
        t.sync(b);
        for (Packet p : new Packet[]{memberPage(a, 9001, 1, 40000), memberPage(b, 9002, 1, 50000),
                memberPage(a, 9001, 0, 40002), memberPage(b, 9002, 0, 50002)}) {
            // Each page is encoded and decoded as bytes from the wire would be, and onStart is
            // then called on the decoded message so the app handles it.
            NetMessage msg = NetMessage.decode(new ByteStream(p.encode()));
            msg.onStart();
        }
        // Pages 40000-40001 and 40002-40003 give a 4 members, and 50000-50003 do the same for b. A
        // count of 2 would mean a page was dropped or landed in the other class.
        assertEquals(4, members(a).size());
        assertEquals(4, members(b).size());
    }

    @Test
    public void actionsAreHiddenFromWhoIsNotHeadTeacher() throws Exception {
        long mine = t.newClass(t.me.id);
        long theirs = t.newClass(t.other("13800000002", "李老师").userId);
        t.add(theirs, t.me.id, 3, "王老师", "数学");
        ClassInfoActivity owner = Robolectric.buildActivity(ClassInfoActivity.class, withClass(ClassInfoActivity.class, t.sync(mine))).setup().get();
        ClassInfoActivity member = Robolectric.buildActivity(ClassInfoActivity.class, withClass(ClassInfoActivity.class, t.sync(theirs))).setup().get();
        // Only the head teacher's info screen shows the transfer action. A plain member sees no
        // transfer or arrow, and the delete action reads 退出班级申请.
        assertEquals(View.VISIBLE, owner.findViewById(R.id.transfer_class_tv).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.transfer_class_tv).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.class_info_arrow).getVisibility());
        assertEquals("退出班级申请", text(member.getWindow().getDecorView(), R.id.delete_class_tv));
        ClassMemberActivity members = Robolectric.buildActivity(ClassMemberActivity.class,
                withClass(ClassMemberActivity.class, db().getClassBeanDao().load(theirs))).setup().get();
        assertEquals(View.GONE, members.findViewById(R.id.toolbar_edit_tv).getVisibility());

        ClassListActivity mineList = Robolectric.buildActivity(ClassListActivity.class).setup().get();
        RecyclerView rows = list(mineList, R.id.class_list);
        // Rows load asynchronously, so the test waits for both classes before reading any row.
        t.app.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            // Each row is judged by the class id behind it, so the check does not depend on row
            // order.
            boolean head = ((com.melderio.mischool.school.ui.ClassAdapter) rows.getAdapter()).getItem(i).getClassId() == mine;
            assertEquals(head ? View.VISIBLE : View.GONE, row(rows, i).findViewById(R.id.code_icon).getVisibility());
            assertEquals(head ? View.GONE : View.VISIBLE, row(rows, i).findViewById(R.id.info_icon).getVisibility());
        }
    }

    /**
     * Stale data is created only on the server side, and a refresh must then delete whatever the
     * server no longer lists.
     */
    @Test
    public void refreshRemovesStaleClassesAndMembers() {
        long keep = t.newClass(t.me.id), gone = t.newClass(t.me.id);
        t.add(keep, 20001, 2, "小明", "");
        t.sync(keep);
        ClassListActivity screen = Robolectric.buildActivity(ClassListActivity.class).setup().get();
        RecyclerView rows = list(screen, R.id.class_list);
        t.app.waitFor(() -> rows.getAdapter().getItemCount() == 2);

        t.stand.classes.get(gone).members.remove(t.me.id);
        t.stand.classes.get(keep).members.remove(20001L);
        screen.onRefresh();
        // After the refresh the list shows one class and keep has one member left. gone is no
        // longer stored, and keep's stored count falls to 0.
        t.app.waitFor(() -> rows.getAdapter().getItemCount() == 1 && members(keep).size() == 1);
        assertFalse(ClassJobsTest.stored(gone));
        assertEquals(0, db().getClassBeanDao().load(keep).getCount());

        t.stand.classes.get(keep).members.remove(t.me.id);
        screen.onRefresh();
        t.app.waitFor(() -> db().getClassBeanDao().count() == 0);
    }

    /**
     * Returns today shifted by offset days as yyyy-MM-dd in the default zone, so day(-1) is
     * yesterday, the same format the attendance date view shows.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void attendanceIsEditableOnlyTodayInTheCurrentHalfDayByTheHeadTeacher() throws Exception {
        long cid = t.newClass(t.me.id);
        t.add(cid, 20001, 2, "小明", "");
        // A record for yesterday with index 1 and status 3, which the screen must load once
        // yesterday's 晨检 is chosen.
        ClassCommands.Attendance past = new ClassCommands.Attendance();
        past.rid = 777;
        past.did = 20001;
        past.date = day(-1) + " 08:30:00";
        past.index = 1;
        past.status = 3;
        t.stand.classes.get(cid).attendance.add(past);
        LeaveActivity screen = t.openLeave(cid);
        t.app.waitFor(() -> attendance(screen).getCount() == 1);
        // noon picks the half-day that is not current: from 12:00 on the test chooses 晨检, before
        // that 午检.
        boolean noon = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12;

        AppTestSupport.click(screen, R.id.attendance_index);
        tap(noon ? "晨检" : "午检");
        // Capturing the latest dialog before the tap lets assertSame prove that the tap opened
        // none.
        Dialog before = ShadowDialog.getLatestDialog();
        tapStudent(screen, "小明");
        assertSame(before, ShadowDialog.getLatestDialog());

        // The date is set by calling the calendar dialog's onDateSet directly, passing Calendar's
        // zero-based month through unchanged.
        AppTestSupport.click(screen, R.id.attendance_date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((MaterialCalendarDialog) screen.getSupportFragmentManager().findFragmentByTag(""))
                .onDateSet(null, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        AppTestSupport.click(screen, R.id.attendance_index);
        tap("晨检");
        assertEquals(day(-1), text(screen.getWindow().getDecorView(), R.id.attendance_date));
        // Status 3 from the stored record shows that the past day loaded, yet the tap below still
        // opens nothing.
        t.app.waitFor(() -> student(screen, "小明").getStatus() == 3);
        before = ShadowDialog.getLatestDialog();
        tapStudent(screen, "小明");
        assertSame(before, ShadowDialog.getLatestDialog());

        long theirs = t.newClass(t.other("13800000002", "李老师").userId);
        t.add(theirs, t.me.id, 3, "王老师", "数学");
        t.add(theirs, 20002, 2, "小红", "");
        // 小红 gets a leave covering all of today, so today's data exists but the class is not mine.
        t.stand.leave(20002, theirs, 20002, day(0) + " 00:00:00", day(0) + " 23:59:59", "病假");
        LeaveActivity other = t.openLeave(theirs);
        t.app.waitFor(() -> attendance(other).getCount() == 1);
        before = ShadowDialog.getLatestDialog();
        tapStudent(other, "小红");
        assertSame(before, ShadowDialog.getLatestDialog());
        ((ViewPager) other.findViewById(R.id.level_viewpager)).setCurrentItem(1);
        RecyclerView rows = other.findViewById(R.id.leave_recyclerview);
        t.app.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Approving from the leave page as a plain member is refused with a message, and the
        // server leave keeps status 0.
        row(rows, 0).findViewById(R.id.leave_agree_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("只有班主任可以操作", AppTestSupport.messageBar(other));
        assertEquals(0, t.stand.classes.get(theirs).leaves.get(0).status);
    }

    /**
     * Three leaves for today carry server status 0, 1 and 2, and the screen must show marks 1, 2
     * and 1. The student with the status-0 leave must lead the teacher to the leave page instead
     * of an edit.
     */
    @Test
    public void leaveStatusSetsTheAttendanceMarkAndAPendingLeaveBlocksEditing() {
        long cid = t.newClass(t.me.id);
        String from = day(0) + " 00:00:00", to = day(0) + " 23:59:59";
        for (long uid = 20001; uid <= 20003; uid++) t.add(cid, uid, 2, "学生" + uid, "");
        t.stand.leave(20001, cid, 20001, from, to, "事假");
        t.stand.leave(20002, cid, 20002, from, to, "事假");
        t.stand.leave(20003, cid, 20003, from, to, "事假");
        t.stand.classes.get(cid).leaves.get(1).status = 1;
        t.stand.classes.get(cid).leaves.get(2).status = 2;
        LeaveActivity screen = t.openLeave(cid);
        // Waiting for 学生20002 to reach 2 makes sure the leave statuses have been applied, not just
        // the roster loaded.
        t.app.waitFor(() -> attendance(screen).getCount() == 3 && student(screen, "学生20002").getStatus() == 2);
        assertEquals("1 2 1", student(screen, "学生20001").getStatus() + " " + student(screen, "学生20002").getStatus()
                + " " + student(screen, "学生20003").getStatus());

        tapStudent(screen, "学生20001");
        // Confirming the dialog for the student with the status-0 leave switches the pager to page
        // 1, the leave list.
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.level_viewpager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView rows = screen.findViewById(R.id.leave_recyclerview);
        t.app.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // Disagree is pressed on any row whose approve buttons still show.
        for (int i = 0; i < 3; i++) {
            View r = row(rows, i);
            if (r.findViewById(R.id.leave_approve_linear).getVisibility() == View.VISIBLE) {
                r.findViewById(R.id.leave_disagree_btn).performClick();
            }
        }
        // The server then holds status 2 for leave 0. Back on page 0, 学生20001 keeps mark 1 and
        // getLeave() returns 0.
        t.app.waitFor(() -> t.stand.classes.get(cid).leaves.get(0).status == 2);
        pager.setCurrentItem(0);
        t.app.waitFor(() -> student(screen, "学生20001").getStatus() == 1 && student(screen, "学生20001").getLeave() == 0);
    }
}

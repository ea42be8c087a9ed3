package com.melderio.mischool.classes;

import static com.melderio.mischool.AppTestSupport.db;
import static com.melderio.mischool.AppTestSupport.find;
import static com.melderio.mischool.AppTestSupport.row;
import static com.melderio.mischool.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.melderio.mischool.AppTestSupport;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.bean.ClassAttendanceBean;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.ClassJoinBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.nio.NetMessage;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassAttendanceSync;
import com.melderio.mischool.school.classes.ClassDeleteReq;
import com.melderio.mischool.school.classes.ClassLeaveListRsp;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassMemberListResponse;
import com.melderio.mischool.school.classes.ClassTagListResponse;
import com.melderio.mischool.school.ui.AttendanceAdapter;
import com.melderio.mischool.school.ui.ClassAdapter;
import com.melderio.mischool.school.ui.ClassCreateActivity;
import com.melderio.mischool.school.ui.ClassFragment;
import com.melderio.mischool.school.ui.ClassInfoActivity;
import com.melderio.mischool.school.ui.ClassJoinActivity;
import com.melderio.mischool.school.ui.ClassJoinListActivity;
import com.melderio.mischool.school.ui.ClassMemberActivity;
import com.melderio.mischool.school.ui.ClassOperateActivity;
import com.melderio.mischool.school.ui.ClassQrCodeActivity;
import com.melderio.mischool.school.ui.ClassTeacherActivity;
import com.melderio.mischool.school.ui.LeaveActivity;
import com.melderio.mischool.school.ui.MainActivity;
import com.melderio.mischool.school.ui.ScannerActivity;
import com.melderio.mischool.util.PhoneUtils;
import com.google.zxing.client.result.ParsedResultType;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.decode.QRDecode;
import com.mylhyl.zxing.scanner.encode.QREncode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import schoolserver.ClassCommands;
import schoolserver.Packet;
import schoolserver.SchoolServer;

/** The class jobs of the main screen, and attendance and leave, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClassJobsTest {
    AppTestSupport app;
    SchoolServer.User me;
    ClassCommands stand;
    private final List<AppTestSupport.Client> clients = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start().connect();
        me = app.login("13800000001", "王老师");
        stand = app.server.part(ClassCommands.class);
    }

    @After
    public void tearDown() throws IOException {
        for (AppTestSupport.Client c : clients) c.close();
        app.stop();
    }

    // ---- helpers ----

    AppTestSupport.Client other(String phone, String name) throws IOException {
        AppTestSupport.Client c = app.new Client().login(phone, name);
        clients.add(c);
        return c;
    }

    long newClass(long head) {
        return stand.createClass(head, "第一中学", "一年级1班", head == me.id ? "王老师" : "李老师", "数学", "/files/1/c.png");
    }

    /** A member of the class on the stand-in (students and parents come in through their own apps). */
    void add(long cid, long uid, int type, String name, String relation) {
        stand.classes.get(cid).members.put(uid, stand.member(uid, type, name, relation));
    }

    static List<ClassMemberBean> members(long cid) {
        return db().getClassMemberBeanDao().queryBuilder().where(ClassMemberBeanDao.Properties.ClassId.eq(cid)).list();
    }

    /** Whether the class is in the app's database (queried, as rows deleted by SQL stay in greenDAO's cache). */
    static boolean stored(long cid) {
        return db().getClassBeanDao().queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(cid)).count() > 0;
    }

    /** Fetches my classes and their members as the main screen does; answers the stored class. */
    ClassBean sync(long cid) {
        ClassManager.getInstance().requestClassList(me.id, 3);
        app.waitFor(() -> {
            for (ClassCommands.Clazz c : stand.classes.values()) {
                if (!c.members.containsKey(me.id)) continue;
                ClassBean stored = db().getClassBeanDao().load(c.id);
                long students = c.members.values().stream().filter(m -> m.type == 2 || m.type == 5).count();
                if (stored == null || stored.getCount() != students || members(c.id).size() != c.members.size()) return false;
            }
            return true;
        });
        return db().getClassBeanDao().load(cid);
    }

    static Intent withClass(Class<?> screen, ClassBean c) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("class_entity", c);
    }

    /** Taps what shows this text on the dialog on top: a row of its list, or a button. */
    static void tap(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = find(root, ListView.class);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        find(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(Activity a, int id) {
        return ((EasyRecyclerView) a.findViewById(id)).getRecyclerView();
    }

    /** Gives the screen a picture as the photo picker's crop step does, and waits until it is uploaded. */
    static void pickPhoto(Activity a, String field) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        ((BaseActivity) a).cropImage(Uri.fromFile(f));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(f)));
        java.lang.reflect.Field url = a.getClass().getDeclaredField(field);
        url.setAccessible(true);
        AppTestSupport.waitFor(() -> {
            try {
                return String.valueOf(url.get(a)).startsWith("/files/");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    // ---- creating, joining and running a class ----

    @Test
    public void myClassesShowInTheGridAndRefresh() throws Exception {
        long cid = newClass(me.id);
        add(cid, 20001, 2, "小明", "");
        add(cid, 20002, 5, "小红", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = list(main, R.id.class_list);
        app.waitFor(() -> grid.getAdapter().getItemCount() == 1
                && ((ClassAdapter) grid.getAdapter()).getItem(0).getCount() == 2);
        View cell = row(grid, 0);
        assertEquals("一年级1班", text(cell, R.id.class_name));
        assertEquals("学生:2人", text(cell, R.id.class_number));
        assertEquals("班主任:王老师", text(cell, R.id.own_name));

        newClass(other("13800000002", "李老师").userId);
        long second = newClass(me.id);
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassFragment) ((ClassFragment) f).onRefresh();
        }
        app.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertNotNull(db().getClassBeanDao().load(second));
    }

    @Test
    public void createClassWithSchoolSuggestionAndCover() throws Exception {
        newClass(me.id);
        ClassCreateActivity create = Robolectric.buildActivity(ClassCreateActivity.class).setup().get();
        AppTestSupport.type(create, R.id.school_name_et, "第一");
        assertEquals("[第一中学]", app.next(ClassTagListResponse.class).getTags().toString());
        AppTestSupport.type(create, R.id.school_name_et, "第二中学");
        AppTestSupport.type(create, R.id.class_name_et, "二年级3班");
        AppTestSupport.type(create, R.id.teacher_name_et, "王老师");
        create.showCustomCourseDialog();
        Dialog course = ShadowDialog.getLatestDialog();
        ((TextView) course.findViewById(R.id.dialog_content_et)).setText("英语");
        course.findViewById(R.id.dialog_confirm_btn).performClick();
        pickPhoto(create, "classCoverUrl");
        AppTestSupport.click(create, R.id.class_edit_done_tv);
        app.waitFor(create::isFinishing);
        assertEquals(301, shadowOf(create).getResultCode());
        ClassCommands.Clazz made = stand.classes.get(shadowOf(create).getResultIntent().getLongExtra("class_entity", 0));
        assertEquals("第二中学 二年级3班 王老师 英语", made.school + " " + made.name + " " + made.creator + " " + made.relation);
        assertTrue(made.icon.startsWith("/files/"));
        assertEquals(me.id, made.creatorId);
    }

    @Test
    public void joinClassByScanningItsQrThenHeadTeacherAgrees() throws Exception {
        AppTestSupport.Client head = other("13800000002", "李老师");
        long cid = newClass(head.userId);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        Bitmap qr = new QREncode.Builder(scanner).setParsedResultType(ParsedResultType.URI)
                .setContents(scanner.getString(R.string.do_main) + "classID=" + cid + "&version=1.0").build().encodeAsBitmap();
        assertTrue(((ScannerView) scanner.findViewById(R.id.scanner_view)).scanImage(qr));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(cid, next.getLongExtra("class_id", 0));

        ClassJoinActivity join = Robolectric.buildActivity(ClassJoinActivity.class, next).setup().get();
        AppTestSupport.type(join, R.id.teacher_name_et, "王老师");
        AppTestSupport.type(join, R.id.course_name_et, "数学");
        AppTestSupport.click(join, R.id.toolbar_done_tv);
        Packet request = head.await(1014);
        assertEquals(me.id, request.sendId);
        app.waitFor(join::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());

        Packet.Reader r = request.reader();
        Packet agree = new Packet(1016);
        agree.body = new Packet.Writer().writeLong(r.readLong()).writeLong(me.id).writeInt(r.readInt()).writeString(r.readString())
                .writeString(r.readString()).writeInt(1).writeInt(0).writeString("").writeString("").writeString("").toByteArray();
        head.send(agree);
        app.waitFor(() -> db().getClassBeanDao().load(cid) != null && members(cid).size() == 2);
        assertEquals(0, db().getClassBeanDao().load(cid).getClassType());
    }

    @Test
    public void headTeacherReviewsJoinAndQuitRequests() throws Exception {
        long cid = newClass(me.id);
        add(cid, 20001, 2, "小明", "");
        sync(cid);
        AppTestSupport.Client teacher = other("13800000002", "李老师");
        Packet ask = new Packet(1014);
        ask.body = new Packet.Writer().writeLong(cid).writeInt(3).writeString("李老师").writeString("语文").writeString("")
                .writeString("13800000002").writeInt(1).writeString("").toByteArray();
        teacher.send(ask);
        app.waitFor(() -> db().getClassJoinBeanDao().count() == 1);
        stand.quit(20001, cid, "小明");
        app.waitFor(() -> db().getClassJoinBeanDao().count() == 2);

        ClassJoinListActivity audit = Robolectric.buildActivity(ClassJoinListActivity.class).setup().get();
        RecyclerView rows = list(audit, R.id.join_list);
        app.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("申请退出班级:一年级1班", text(row(rows, 0), R.id.class_name));
        assertEquals("[语文]李老师", text(row(rows, 1), R.id.join_name));
        row(rows, 0).findViewById(R.id.join_agree).performClick();
        app.waitFor(() -> !stand.classes.get(cid).members.containsKey(20001L) && members(cid).size() == 1);
        row(rows, 1).findViewById(R.id.join_agree).performClick();
        Packet answer = teacher.await(1016);
        assertEquals(cid, answer.reader().readLong());
        assertTrue(stand.classes.get(cid).members.containsKey(teacher.userId));
        app.waitFor(() -> db().getClassJoinBeanDao().queryBuilder().where(ClassJoinBeanDao.Properties.Agree.eq(0)).count() == 2);
        assertEquals("已同意", text(row(rows, 1), R.id.confirm_result));
    }

    @Test
    public void classQrCardCarriesTheJoinLink() {
        ClassBean c = sync(newClass(me.id));
        ClassQrCodeActivity card = Robolectric.buildActivity(ClassQrCodeActivity.class, withClass(ClassQrCodeActivity.class, c)).setup().get();
        assertEquals(card.getString(R.string.class_id) + ":" + c.getClassId(), text(card.getWindow().getDecorView(), R.id.class_id_tv));
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.class_qr_code_iv)).getDrawable()).getBitmap();
        String[] read = new String[1];
        QRDecode.decodeQR(qr, (result, parsed, bitmap) -> read[0] = result.getText());
        assertEquals(card.getString(R.string.do_main) + "classID=" + c.getClassId() + "&version=" + PhoneUtils.getVersionName(card), read[0]);
    }

    @Test
    public void classInfoFromTheFunctionGridAndCoverEdit() throws Exception {
        long cid = newClass(me.id);
        add(cid, 20001, 2, "小明", "");
        CurrentClassManager.getInstance().setCurrentClass(sync(cid));
        ClassOperateActivity grid = Robolectric.buildActivity(ClassOperateActivity.class).setup().get();
        AppTestSupport.click(grid, R.id.class_info_tv);
        ClassInfoActivity info = Robolectric.buildActivity(ClassInfoActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        View screen = info.getWindow().getDecorView();
        assertEquals("一年级1班 1人 第一中学 [数学]王老师", text(screen, R.id.class_name_tv) + " " + text(screen, R.id.class_number_tv)
                + " " + text(screen, R.id.school_name_tv) + " " + text(screen, R.id.class_own_tv));

        pickPhoto(info, "coverUrl");
        assertEquals(0, app.next(ClassDeleteReq.class).getCode());
        assertTrue(!stand.classes.get(cid).icon.equals("/files/1/c.png") && stand.classes.get(cid).icon.startsWith("/files/"));
    }

    @Test
    public void headTeacherRemovesAMember() throws Exception {
        long cid = newClass(me.id);
        AppTestSupport.Client teacher = other("13800000002", "李老师");
        add(cid, teacher.userId, 3, "李老师", "语文");
        add(cid, 20001, 2, "小明", "");
        ClassMemberActivity screen = Robolectric.buildActivity(ClassMemberActivity.class, withClass(ClassMemberActivity.class, sync(cid))).setup().get();
        RecyclerView rv = screen.findViewById(R.id.member_list);
        app.waitFor(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals("学生(人数:1)", text(row(rv, 3), R.id.item_section_tv));
        AppTestSupport.click(screen, R.id.toolbar_edit_tv);
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.operate_icon).getVisibility());
        row(rv, 4).findViewById(R.id.operate_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm_btn).performClick();
        Packet told = teacher.await(1018);
        Packet.Reader r = told.reader();
        assertEquals(cid, r.readLong());
        assertEquals(20001, r.readLong());
        app.waitFor(() -> members(cid).size() == 2 && "删除成员成功".equals(AppTestSupport.messageBar(screen)));
        assertFalse(stand.classes.get(cid).members.containsKey(20001L));
    }

    @Test
    public void transferHeadTeacherRole() throws Exception {
        long cid = newClass(me.id);
        AppTestSupport.Client teacher = other("13800000002", "李老师");
        add(cid, teacher.userId, 3, "李老师", "语文");
        ClassTeacherActivity pick = Robolectric.buildActivity(ClassTeacherActivity.class, withClass(ClassTeacherActivity.class, sync(cid))).setup().get();
        RecyclerView rv = list(pick, R.id.teacher_list);
        app.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm_btn).performClick();
        Packet told = teacher.await(1020);
        assertEquals(cid, told.reader().readLong());
        app.waitFor(pick::isFinishing);
        assertEquals(205, shadowOf(pick).getResultCode());
        ClassBean after = shadowOf(pick).getResultIntent().getParcelableExtra("class_entity");
        assertEquals("李老师 语文 0", after.getCreator() + " " + after.getRelation() + " " + after.getClassType());
        assertEquals(teacher.userId, stand.classes.get(cid).creatorId);
        app.waitFor(() -> db().getClassBeanDao().load(cid).getCreatorId() == teacher.userId);
    }

    @Test
    public void quitAClass() throws Exception {
        AppTestSupport.Client head = other("13800000002", "李老师");
        long cid = newClass(head.userId);
        add(cid, me.id, 3, "王老师", "数学");
        ClassInfoActivity info = Robolectric.buildActivity(ClassInfoActivity.class, withClass(ClassInfoActivity.class, sync(cid))).setup().get();
        assertEquals("退出班级申请", text(info.getWindow().getDecorView(), R.id.delete_class_tv));
        AppTestSupport.click(info, R.id.delete_class_tv);
        tap("确认");
        assertEquals(me.id, head.await(1018).sendId);
        app.waitFor(info::isFinishing);
        assertEquals(203, shadowOf(info).getResultCode());
        assertFalse(stored(cid));
        assertFalse(stand.classes.get(cid).members.containsKey(me.id));
    }

    @Test
    public void classInfoStillOpensAfterTheHeadTeacherRemovedMe() throws Exception {
        AppTestSupport.Client head = other("13800000002", "李老师");
        long cid = newClass(head.userId);
        add(cid, me.id, 3, "王老师", "数学");
        ClassBean shown = sync(cid);
        Packet remove = new Packet(1018);
        remove.body = new Packet.Writer().writeLong(cid).writeLong(me.id).writeString("王老师").toByteArray();
        head.send(remove);
        app.waitFor(() -> members(cid).size() == 1);
        ClassInfoActivity info = Robolectric.buildActivity(ClassInfoActivity.class, withClass(ClassInfoActivity.class, shown)).setup().get();
        assertEquals("一年级1班", text(info.getWindow().getDecorView(), R.id.class_name_tv));
    }

    @Test
    public void dissolveAClassAndMembersDropIt() throws Exception {
        AppTestSupport.Client teacher = other("13800000002", "李老师");
        long mine = newClass(me.id);
        add(mine, teacher.userId, 3, "李老师", "语文");
        long theirs = newClass(teacher.userId);
        add(theirs, me.id, 3, "王老师", "数学");
        sync(theirs);
        ActivityController<ClassInfoActivity> screen = Robolectric.buildActivity(ClassInfoActivity.class,
                withClass(ClassInfoActivity.class, db().getClassBeanDao().load(mine))).setup();
        ClassInfoActivity info = screen.get();
        AppTestSupport.click(info, R.id.delete_class_tv);
        tap("确认");
        assertEquals(mine, teacher.await(1012).reader().readLong());
        app.waitFor(info::isFinishing);
        assertEquals(201, shadowOf(info).getResultCode());
        assertFalse(stored(mine));
        assertFalse(stand.classes.containsKey(mine));
        screen.pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = list(main, R.id.class_list);
        app.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        Packet dissolve = new Packet(1012);
        dissolve.body = new Packet.Writer().writeLong(theirs).toByteArray();
        teacher.send(dissolve);
        app.waitFor(() -> !stored(theirs));
        assertEquals(View.VISIBLE, main.findViewById(R.id.large_scan_add_class_tv).getVisibility());
    }

    // ---- attendance and leave ----

    /** The class's leave screen as the function grid opens it, with the class as the current one. */
    LeaveActivity openLeave(long cid) {
        CurrentClassManager.getInstance().setCurrentClass(sync(cid));
        return Robolectric.buildActivity(LeaveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveActivity.class).putExtra("class_id", cid)).setup().get();
    }

    static AttendanceAdapter attendance(Activity a) {
        return (AttendanceAdapter) ((GridView) a.findViewById(R.id.attendance_gridview)).getAdapter();
    }

    static ClassAttendanceBean student(Activity a, String name) {
        AttendanceAdapter adapter = attendance(a);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getAttendance(i).getName())) return adapter.getAttendance(i);
        }
        return null;
    }

    static void tapStudent(Activity a, String name) {
        GridView grid = a.findViewById(R.id.attendance_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(attendance(a).getAttendance(i).getName())) grid.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void takeAttendance() {
        long cid = newClass(me.id);
        add(cid, 20001, 2, "小明", "");
        add(cid, 20002, 2, "小红", "");
        LeaveActivity leave = openLeave(cid);
        app.waitFor(() -> attendance(leave).getCount() == 2);
        tapStudent(leave, "小明");
        tap("缺勤");
        // the grid shows 缺勤 as soon as it is chosen: wait for the stand-in to have stored it too
        app.waitFor(() -> stand.classes.get(cid).attendance.size() == 1 && student(leave, "小明").getStatus() == 3);
        assertEquals(0, student(leave, "小红").getStatus());
        assertEquals(3, stand.classes.get(cid).attendance.get(0).status);
        assertEquals(20001, stand.classes.get(cid).attendance.get(0).did);
    }

    @Test
    public void reviewALeaveRequestThatArrives() {
        long cid = newClass(me.id);
        add(cid, 20001, 2, "小明", "");
        add(cid, 20003, 1, "小明", "爸爸");
        LeaveActivity screen = openLeave(cid);
        ((ViewPager) screen.findViewById(R.id.level_viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        int sent = NetMessage.sequenceCounter;
        long rid = stand.leave(20003, cid, 20001, "2026-01-05 08:00:00", "2026-01-05 17:00:00", "发烧");
        // the push makes ClassLeaveSync, then the screen, ask for the list again; an answer shown after the
        // click would undo it, so wait for both
        for (int lists = 0; lists < 2; ) {
            ClassLeaveListRsp answer = app.next(ClassLeaveListRsp.class);
            if (answer.getSequence() >= sent && !answer.getLeaves().isEmpty()) lists++;
        }
        RecyclerView rows = screen.findViewById(R.id.leave_recyclerview);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("小明的爸爸提交请假申请", AppTestSupport.messageBar(screen));
        View row = row(rows, 0);
        assertEquals("2026-01-05 08:00~2026-01-05 17:00", text(row, R.id.item_leave_time));
        assertEquals("小明的爸爸", text(row, R.id.item_leave_family));
        row.findViewById(R.id.leave_agree_btn).performClick();
        app.waitFor(() -> stand.classes.get(cid).leaves.get(0).status == 1);
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.leave_agree_linear).getVisibility());
        assertEquals(rid, stand.classes.get(cid).leaves.get(0).rid);
    }

    @Test
    public void anEmptyAttendanceListOfOneClassKeepsTheOtherClassesRows() {
        long cid = newClass(me.id), other = newClass(me.id);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ClassAttendanceBean kept = new ClassAttendanceBean();
        kept.setCid(cid);
        kept.setRid(777);
        kept.setDid(20001);
        kept.setDate(today + " 08:30:00");
        kept.setIndex(1);
        kept.setStatus(3);
        db().getClassAttendanceBeanDao().insert(kept);
        ClassAttendanceBean query = new ClassAttendanceBean();
        query.setCid(other);
        query.setDate(today);
        query.setIndex(1);
        ClassAttendanceSync.getInstance().requestAttendanceList(1, query);
        while (app.next(ClassMemberListResponse.class).getExtra() != other) { }
        assertEquals(1, db().getClassAttendanceBeanDao().count());
    }

    @Test
    public void aStatusSetAfterSwitchingChecksMakesANewRecord() {
        long cid = newClass(me.id);
        add(cid, 20001, 2, "小明", "");
        boolean noon = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12;
        ClassCommands.Attendance earlier = new ClassCommands.Attendance();
        earlier.rid = 777;
        earlier.did = 20001;
        earlier.index = noon ? 1 : 2;
        earlier.status = 3;
        earlier.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + (noon ? " 08:30:00" : " 14:30:00");
        stand.classes.get(cid).attendance.add(earlier);
        LeaveActivity leave = openLeave(cid);
        app.waitFor(() -> attendance(leave).getCount() == 1);
        AppTestSupport.click(leave, R.id.attendance_index);
        tap(noon ? "晨检" : "午检");
        app.waitFor(() -> student(leave, "小明").getStatus() == 3);
        AppTestSupport.click(leave, R.id.attendance_index);
        tap(noon ? "午检" : "晨检");
        app.waitFor(() -> student(leave, "小明").getStatus() == 0);
        tapStudent(leave, "小明");
        tap("请假已批准");
        app.waitFor(() -> stand.classes.get(cid).attendance.size() == 2);
        assertEquals(3, earlier.status);
    }
}

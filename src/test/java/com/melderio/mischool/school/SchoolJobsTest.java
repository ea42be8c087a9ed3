/*
 * Drives the class screens for phone-lock periods, notices, documents, homework and the timetable
 * through Robolectric against an in-process SchoolServer, then checks the rules those screens
 * enforce. setUp starts the app, logs in the head teacher, makes a ClassBean with id CID the
 * current class, and logs a second teacher in through another client. Tests either feed in data as
 * that second teacher by sending raw packets and waiting for the answer command, or drive a screen
 * and then read back what the SchoolCommands part stored. Stored items are read as positional
 * field arrays, so every asserted index depends on that layout. waitFor is used wherever a server
 * round trip or push must land before a view or the local database can be checked.
 */
package com.melderio.mischool.school;

import static com.melderio.mischool.AppTestSupport.click;
import static com.melderio.mischool.AppTestSupport.db;
import static com.melderio.mischool.AppTestSupport.find;
import static com.melderio.mischool.AppTestSupport.messageBar;
import static com.melderio.mischool.AppTestSupport.type;
import static com.melderio.mischool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.melderio.mischool.AppTestSupport;
import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassCurriculumBean2;
import com.melderio.mischool.bean.ClassHomeworkBean;
import com.melderio.mischool.bean.ClassLockBean;
import com.melderio.mischool.bean.ClassNoticeBean;
import com.melderio.mischool.bean.HomeworkSubmitBean;
import com.melderio.mischool.nio.NetMessage;
import com.melderio.mischool.school.classes.ClassHomeworkListRsp;
import com.melderio.mischool.school.classes.ClassHomeworkSync;
import com.melderio.mischool.school.classes.ClassLockSync;
import com.melderio.mischool.school.classes.ClassNoticeListResponse;
import com.melderio.mischool.school.classes.ClassNoticeManager;
import com.melderio.mischool.school.classes.CurriculumDetailResponse;
import com.melderio.mischool.school.classes.CurriculumManager;
import com.melderio.mischool.school.classes.HomeworkSubmitListRsp;
import com.melderio.mischool.school.ui.DocumentCreateActivity;
import com.melderio.mischool.school.ui.DocumentListActivity;
import com.melderio.mischool.school.ui.HomeworkCheckActivity;
import com.melderio.mischool.school.ui.HomeworkCreateActivity;
import com.melderio.mischool.school.ui.HomeworkListActivity;
import com.melderio.mischool.school.ui.HomeworkMainActivity;
import com.melderio.mischool.school.ui.HomeworkSubjectListActivity;
import com.melderio.mischool.school.ui.HomeworkViewActivity;
import com.melderio.mischool.school.ui.LockCreateActivity;
import com.melderio.mischool.school.ui.LockListActivity;
import com.melderio.mischool.school.ui.LockViewActivity;
import com.melderio.mischool.school.ui.NoticeCreateActivity;
import com.melderio.mischool.school.ui.NoticeListActivity;
import com.melderio.mischool.school.ui.NoticeViewActivity;
import com.melderio.mischool.school.ui.ScheduleActivity;
import com.melderio.mischool.school.ui.ScheduleSettingActivity;
import com.melderio.mischool.school.ui.ShowPhotoActivity;
import com.melderio.mischool.ui.view.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import android.widget.FrameLayout;
import android.widget.GridView;
import com.melderio.mischool.school.ui.ClassLockViewHolder;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import schoolserver.Packet;
import schoolserver.SchoolCommands;
import schoolserver.SchoolServer;

/**
 * The jobs of a class's lock periods, notices, documents, homework and schedule against the stand-in, then
 * the rules they rest on: day masks, time and publish checks, who may edit, merges, schedule saving.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {
    /**
     * Class id carried by every packet, bean and store lookup here; every server map is keyed by
     * it first.
     */
    static final long CID = 600;
    AppTestSupport app;
    /**
     * Second logged-in client, used to act as another teacher so that the app under test receives
     * pushes for that teacher's changes.
     */
    AppTestSupport.Client other;
    /**
     * Server-side command part whose maps (locks, notices, documents, homework, submissions,
     * schedules, classLock) tests read and sometimes change directly.
     */
    SchoolCommands school;
    ClassBean cls;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start().connect();
        SchoolServer.User teacher = app.login("13800000001", "王老师");
        school = app.server.part(SchoolCommands.class);
        // The current class must be set before any screen opens. The 40 passed here is what later
        // appears as the denominator in "1/40", and 语文 is the course the logged-in teacher may
        // grade.
        cls = new ClassBean(CID, "一中", "一年级一班", null, 1, "王老师", "班主任", teacher.id, null, 40, "王老师", "语文");
        CurrentClassManager.getInstance().setCurrentClass(cls);
        // The second client logs in as another teacher; tearDown closes it before stopping the
        // app.
        other = app.new Client().login("13800000002", "李老师");
    }

    @After
    public void tearDown() throws Exception {
        other.close();
        app.stop();
    }

    // ---- helpers: what another teacher's app sends, and what this screen shows

    Packet send(int command, Packet.Writer body, int answer) throws Exception {
        // Wraps the body in a packet with the given command, sends it from the second client and
        // blocks for the packet carrying the answer command. In every use here the answer command
        // is the request command plus one, for example 1090 and 1091.
        Packet p = new Packet(command);
        p.body = body.toByteArray();
        other.send(p);
        return other.await(answer);
    }

    static long id(Packet answer) {
        // Skips the leading int and string of an answer and returns the long after them; callers
        // use it as the record id the server assigned. For a body written as int 0, string "",
        // long 7, this returns 7.
        Packet.Reader r = answer.reader();
        r.readInt();
        r.readString();
        return r.readLong();
    }

    /**
     * Creates a lock period as the other teacher. days is the weekday bit mask, so 62 (Monday to
     * Friday) is listed as 上学日. The remaining ints are sent as fixed values.
     */
    long otherLock(String name, String start, String end, int days) throws Exception {
        return id(send(1090, new Packet.Writer().writeLong(CID).writeInt(0).writeLong(0).writeString(name).writeString(start)
                .writeString(end).writeInt(days).writeInt(0).writeInt(0).writeInt(2).writeInt(1), 1091));
    }

    /**
     * op 0 creates a notice and op 1 with an existing rid deletes one. Course and author are fixed
     * to 数学 and 李老师, which is why the pushed message reads [数学]李老师发布通知.
     */
    long otherNotice(int op, long rid, String content, String attach) throws Exception {
        return id(send(1130, new Packet.Writer().writeInt(op).writeLong(CID).writeLong(rid).writeString("数学").writeString("李老师")
                .writeString(content).writeString(attach), 1131));
    }

    /**
     * type 0 is the kind shown on the homework_type 0 list, and type 1 is the other kind. endTime,
     * in yyyy-MM-dd HH:mm:ss form, decides whether the main page still lists the homework.
     */
    long otherHomework(int type, String endTime, String content) throws Exception {
        return id(send(1110, new Packet.Writer().writeInt(0).writeLong(CID).writeLong(0).writeInt(type).writeString("语文")
                .writeString("李老师").writeString(endTime).writeString(content).writeString(null), 1111));
    }

    /**
     * Counts adapter items rather than laid-out children, so the count holds even before the list
     * is measured.
     */
    static int rows(Activity a, int id) {
        return ((EasyRecyclerView) a.findViewById(id)).getRecyclerView().getAdapter().getItemCount();
    }

    static View row(Activity a, int id, int position) {
        return AppTestSupport.row(((EasyRecyclerView) a.findViewById(id)).getRecyclerView(), position);
    }

    /** Taps the button or row with this text in the dialog on top. */
    static void press(String text) {
        // Finds the view with this text in the latest dialog. A row of a ListView is clicked
        // through performItemClick, because the list owns the item listener. The main looper is
        // then idled so the dialog's handlers run before the test goes on.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text);
        if (v.getParent() instanceof ListView) {
            ListView list = (ListView) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, pos);
        } else {
            v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T inDialog(Class<T> type, int index) {
        // Gathers every view of this type in the latest dialog in depth-first order, so index 0 is
        // the first TimePicker and index 1 the second.
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type, all);
        return type.cast(all.get(index));
    }

    static void collect(View v, Class<?> type, java.util.List<View> all) {
        if (type.isInstance(v)) all.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, all);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static File file(String name, String content) throws Exception {
        // Writes the content as UTF-8 into the app's files directory and returns the file, ready
        // to be handed to choose.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }

    String upload(String name, String content) throws Exception {
        // Posts the content to the file server's upload path and returns the response body. A test
        // then uses that body as the path part of an attachment string such as "2,图.png,<path>".
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.getFileServerUrl() + "/upload?name=" + name).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(content.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    String fetch(String path) throws Exception {
        // Reads a path back from the file server as UTF-8, so a test can check that an uploaded
        // attachment holds the chosen file's content.
        try (InputStream in = new URL(app.server.getFileServerUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Picks a file for the create screen as the system's file chooser would. */
    static void choose(Activity a, File f) {
        // Takes the activity the screen just started and answers it with RESULT_OK and a file URI,
        // so the screen handles it as a picked file. It must follow the click that starts the
        // chooser, or no started intent is there to answer.
        Intent asked = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    Object[] only(Map<Long, Map<Long, SchoolCommands.Item>> store) {
        // Returns the fields of the first item stored for CID. It is meaningful only right after a
        // single create, when the map holds just that item.
        return store.get(CID).values().iterator().next().fields;
    }

    // ---- phone-lock periods

    @Test
    public void lockListShowsTheClassPeriodsFromTheServer() throws Exception {
        // The list screen loads this period from the server and stores it locally with the class
        // id. The day mask 62 is shown as 上学日.
        otherLock("午休", "12:00:00", "13:30:00", 62);
        LockListActivity a = Robolectric.buildActivity(LockListActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.lock_list) == 1);
        ClassLockBean stored = db().getClassLockBeanDao().loadAll().get(0);
        assertEquals(CID, stored.getClassId());
        // Seconds are dropped from the stored times when the row shows them.
        assertEquals("12:00-13:30", ((TextView) row(a, R.id.lock_list, 0).findViewById(R.id.lock_time_tv)).getText().toString());
        assertEquals("上学日", ((TextView) row(a, R.id.lock_list, 0).findViewById(R.id.lock_freq_tv)).getText().toString());
    }

    @Test
    public void headTeacherCreatesALockPeriod() {
        LockCreateActivity a = Robolectric.buildActivity(LockCreateActivity.class).setup().get();
        // The name is set through the title dialog's EditText and must be confirmed with 确定 before
        // the screen keeps it.
        click(a, R.id.lock_title_rl);
        inDialog(EditText.class, 0).setText("晚自习");
        press("确定");
        ((SwitchButton) a.findViewById(R.id.lock_skipholi_status_btn)).setChecked(true);
        click(a, R.id.toolbar_done_tv);
        // Choosing 生效 in the confirm dialog saves the period in force, and the create screen then
        // finishes with 201.
        press("生效");
        waitFor(a::isFinishing);
        assertEquals(201, shadowOf(a).getResultCode());
        Object[] lock = only(school.locks);
        assertEquals("晚自习", lock[1]);
        assertEquals(127, lock[4]);   // every day
        assertEquals(1, lock[5]);     // skip holidays, as the switch shows
        assertEquals(1, lock[8]);     // in force
    }

    @Test
    public void headTeacherEditsAPeriod() throws Exception {
        long rid = otherLock("午休", "12:00:00", "13:30:00", 62);
        // Loads the server's periods into the local table directly, so the stored bean can be
        // passed to the view screen as its extra.
        ClassLockSync.getInstance().queryLock(CID);
        waitFor(() -> db().getClassLockBeanDao().count() == 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockViewActivity.class)
                .putExtra("lock_entity", db().getClassLockBeanDao().loadAll().get(0));
        LockViewActivity a = Robolectric.buildActivity(LockViewActivity.class, intent).setup().get();
        assertEquals("12:00-13:30", text(a, R.id.lock_time_txt));
        click(a, R.id.lock_title_rl);
        inDialog(EditText.class, 0).setText("午睡");
        press("确定");
        click(a, R.id.toolbar_done_tv);
        // 不生效 saves the change with the period switched off, so field 8 becomes 0 and the screen
        // returns 203 instead of 201.
        press("不生效");
        waitFor(a::isFinishing);
        assertEquals(203, shadowOf(a).getResultCode());
        Object[] lock = school.locks.get(CID).get(rid).fields;
        assertEquals("午睡", lock[1]);
        assertEquals(0, lock[8]);
    }

    @Test
    public void headTeacherSwitchesOffAndDeletesAPeriodFromTheList() throws Exception {
        long rid = otherLock("午休", "12:00:00", "13:30:00", 62);
        LockListActivity a = Robolectric.buildActivity(LockListActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.lock_list) == 1);
        // The row's switch sends the status change at once. The answer arrives asynchronously, so
        // the server store is polled.
        row(a, R.id.lock_list, 0).findViewById(R.id.lock_status_btn).performClick();
        waitFor(() -> (int) school.locks.get(CID).get(rid).fields[8] == 0);
        // A long press opens the delete confirmation. Both the server store and the local table
        // must be empty before the success message is checked.
        row(a, R.id.lock_list, 0).performLongClick();
        press("确认");
        waitFor(() -> school.locks.get(CID).isEmpty() && db().getClassLockBeanDao().count() == 0);
        assertEquals("操作成功", messageBar(a));
    }

    @Test
    public void headTeacherLocksTheWholeClass() throws Exception {
        LockListActivity a = Robolectric.buildActivity(LockListActivity.class).setup().get();
        click(a, R.id.toolbar_set_iv);
        // The action dialog and its ListView are private, so reflection reaches them: listView is
        // looked up on the declared type of actionDialog, and item 0 is clicked without a view.
        Field menu = LockListActivity.class.getDeclaredField("actionDialog");
        menu.setAccessible(true);
        Field list = menu.getType().getDeclaredField("listView");
        list.setAccessible(true);
        ((ListView) list.get(menu.get(a))).performItemClick(null, 0, 0);
        // Item 0 sets the class lock value stored under CID to 0 on the server. The message bar
        // shows 操作成功 once the answer has been handled.
        waitFor(() -> Integer.valueOf(0).equals(school.classLock.get(CID)) && "操作成功".equals(messageBar(a)));
    }

    // ---- notices

    @Test
    public void noticeListShowsTheServerNotices() throws Exception {
        // op 0 with rid 0 creates a new notice with no attachment.
        otherNotice(0, 0, "下周一升旗", null);
        NoticeListActivity a = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.notice_list) == 1);
        assertEquals("下周一升旗", ((TextView) row(a, R.id.notice_list, 0).findViewById(R.id.notice_value)).getText().toString());
    }

    @Test
    public void teacherPublishesANoticeWithAFile() throws Exception {
        NoticeCreateActivity a = Robolectric.buildActivity(NoticeCreateActivity.class).setup().get();
        type(a, R.id.edit_notice, "明天开家长会");
        click(a, R.id.action_file_rl);
        choose(a, file("议程.txt", "一、开场"));
        click(a, R.id.notice_publish_tv);
        waitFor(a::isFinishing);
        // 100 is the result the notice create screen returns after a successful publish.
        assertEquals(100, shadowOf(a).getResultCode());
        Object[] notice = only(school.notices);
        assertEquals("明天开家长会", notice[4]);
        // The attachment field is a comma-joined triple of kind, file name and server path. A text
        // file gets kind 0, and fetching the path returns the picked file's content.
        String[] attach = ((String) notice[5]).split(",");
        assertEquals("0", attach[0]);
        assertEquals("议程.txt", attach[1]);
        assertEquals("一、开场", fetch(attach[2]));
    }

    @Test
    public void noticeAttachmentIsDownloadedAndShown() throws Exception {
        // A unique name for each run keeps uploads apart. The returned path goes into a kind 2
        // attachment, which the view screen opens in ShowPhotoActivity.
        String path = upload("p" + System.nanoTime() + ".png", "png");
        otherNotice(0, 0, "看图", "2,图.png," + path);
        ClassNoticeManager.getInstance().requestNoticeList(CID, 0, null);
        waitFor(() -> db().getClassNoticeBeanDao().count() == 1);
        ClassNoticeBean notice = db().getClassNoticeBeanDao().loadAll().get(0);
        NoticeViewActivity a = Robolectric.buildActivity(NoticeViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeViewActivity.class).putExtra("notice_entity", notice)).setup().get();
        assertEquals("看图", text(a, R.id.notice_content));
        // Tapping the first grid item downloads the attachment before opening ShowPhotoActivity.
        // The test therefore waits for the started intent, then checks that its path extra names
        // an existing file.
        android.widget.GridView grid = a.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        Intent[] shown = new Intent[1];
        waitFor(() -> (shown[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ShowPhotoActivity.class.getName(), shown[0].getComponent().getClassName());
        assertTrue(new File(shown[0].getStringExtra(ShowPhotoActivity.pathExtraKey)).isFile());
    }

    @Test
    public void teacherDeletesANotice() throws Exception {
        otherNotice(0, 0, "作废", null);
        NoticeListActivity a = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.notice_list) == 1);
        // Notices are deleted through the row's delete icon rather than a long press.
        row(a, R.id.notice_list, 0).findViewById(R.id.delete_icon).performClick();
        press("确认");
        waitFor(() -> school.notices.get(CID).isEmpty() && rows(a, R.id.notice_list) == 0);
        assertEquals("操作成功", messageBar(a));
    }

    @Test
    public void noticeByAnotherTeacherArrivesAsPush() throws Exception {
        NoticeListActivity a = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        // The server map for CID appears once the screen has asked for its list. Waiting for it
        // keeps the push below from racing the first load.
        waitFor(() -> school.notices.containsKey(CID));
        otherNotice(0, 0, "运动会报名", null);
        // The message bar text is built from the pushed notice's course and author.
        waitFor(() -> rows(a, R.id.notice_list) == 1 && "[数学]李老师发布通知".equals(messageBar(a)));
    }

    @Test
    public void noticeDeletedByAnotherTeacherLeavesTheList() throws Exception {
        long rid = otherNotice(0, 0, "作废", null);
        NoticeListActivity a = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.notice_list) == 1);
        // op 1 with the record id deletes the notice on the server, and the resulting push removes
        // the row from the open list.
        otherNotice(1, rid, null, null);
        waitFor(() -> rows(a, R.id.notice_list) == 0);
    }

    @Test
    public void mpgVideoIsSentAsVideoWithANotice() throws Exception {
        NoticeCreateActivity a = Robolectric.buildActivity(NoticeCreateActivity.class).setup().get();
        type(a, R.id.edit_notice, "看录像");
        click(a, R.id.action_file_rl);
        // A .mpg file is sent as attachment kind 3, the video kind named in this test.
        choose(a, file("课堂.mpg", "mpg"));
        click(a, R.id.notice_publish_tv);
        waitFor(a::isFinishing);
        assertEquals("3", ((String) only(school.notices)[5]).split(",")[0]);
    }

    // ---- class documents

    @Test
    public void teacherUploadsADocument() throws Exception {
        DocumentCreateActivity a = Robolectric.buildActivity(DocumentCreateActivity.class).setup().get();
        type(a, R.id.file_name_et, "第一课");
        type(a, R.id.file_content_et, "课文朗读");
        click(a, R.id.action_file_rl);
        choose(a, file("朗读.txt", "床前明月光"));
        click(a, R.id.publish_tv);
        waitFor(a::isFinishing);
        assertEquals(100, shadowOf(a).getResultCode());
        // Stored document fields: 4 is the name, 5 the content, and 6 the attachments, in the same
        // kind,name,path form as notices.
        Object[] doc = only(school.documents);
        assertEquals("第一课", doc[4]);
        assertEquals("课文朗读", doc[5]);
        assertEquals("床前明月光", fetch(((String) doc[6]).split(",")[2]));
    }

    @Test
    public void documentListShowsAndDeletesDocuments() throws Exception {
        // Document packets follow the notice layout: op, class id, record id, course, author,
        // content, name and attachments. op 0 creates.
        send(1140, new Packet.Writer().writeInt(0).writeLong(CID).writeLong(0).writeString("语文").writeString("王老师")
                .writeString("内容").writeString("第二课").writeString(null), 1141);
        DocumentListActivity a = Robolectric.buildActivity(DocumentListActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.document_list) == 1);
        assertEquals("第二课", ((TextView) row(a, R.id.document_list, 0).findViewById(R.id.file_name)).getText().toString());
        row(a, R.id.document_list, 0).performLongClick();
        press("确认");
        waitFor(() -> school.documents.get(CID).isEmpty() && db().getClassFileBeanDao().count() == 0
                && "操作成功".equals(messageBar(a)));
    }

    @Test
    public void documentByAnotherTeacherArrivesAsPush() throws Exception {
        DocumentListActivity a = Robolectric.buildActivity(DocumentListActivity.class).setup().get();
        waitFor(() -> school.documents.containsKey(CID));
        send(1140, new Packet.Writer().writeInt(0).writeLong(CID).writeLong(0).writeString("数学").writeString("李老师")
                .writeString("内容").writeString("口算").writeString(null), 1141);
        waitFor(() -> rows(a, R.id.document_list) == 1 && "[数学]李老师上传教学文件".equals(messageBar(a)));
    }

    @Test
    public void documentDeletedElsewhereLeavesTheList() throws Exception {
        long rid = id(send(1140, new Packet.Writer().writeInt(0).writeLong(CID).writeLong(0).writeString("数学").writeString("李老师")
                .writeString("内容").writeString("口算").writeString(null), 1141));
        DocumentListActivity a = Robolectric.buildActivity(DocumentListActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.document_list) == 1);
        // op 1 with the record id and null strings deletes the document; the push then empties
        // both the local table and the list.
        send(1140, new Packet.Writer().writeInt(1).writeLong(CID).writeLong(rid).writeString(null).writeString(null)
                .writeString(null).writeString(null).writeString(null), 1141);
        waitFor(() -> db().getClassFileBeanDao().count() == 0 && rows(a, R.id.document_list) == 0);
    }

    @Test
    public void homeworkListsRefreshWithoutAClass() {
        // With no current class, refresh must complete on each homework screen without throwing.
        // The test passes when none of the three calls fails.
        CurrentClassManager.getInstance().setCurrentClass(null);
        Robolectric.buildActivity(HomeworkListActivity.class).setup().get().onRefresh();
        Robolectric.buildActivity(HomeworkMainActivity.class).setup().get().onRefresh();
        Robolectric.buildActivity(HomeworkSubjectListActivity.class).setup().get().onRefresh();
    }

    // ---- homework

    String in(int minutes) {
        // Formats the current time plus the given minutes as yyyy-MM-dd HH:mm:ss, so in(-60) is
        // one hour ago. The product is taken in long through 60000L.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    @Test
    public void mainPageListsHomeworkStillDueWithTheSubmittedCount() throws Exception {
        // Both items are stored locally, but the main page lists only the one whose end time is
        // still ahead. submit adds one server-side submission to it, which is shown against the
        // class size as 1/40.
        otherHomework(1, in(-60), "已截止");
        long hid = otherHomework(0, in(60), "背诵");
        school.submit(CID, hid, 77, "小明", "背完了", null);
        HomeworkMainActivity a = Robolectric.buildActivity(HomeworkMainActivity.class).setup().get();
        waitFor(() -> db().getClassHomeworkBeanDao().count() == 2 && rows(a, R.id.homework_list) == 1);
        View row = row(a, R.id.homework_list, 0);
        assertEquals("背诵", ((TextView) row.findViewById(R.id.homework_content)).getText().toString());
        assertEquals("1/40", ((TextView) row.findViewById(R.id.submit_num)).getText().toString());
    }

    @Test
    public void homeworkNoLongerListedLeavesTheMainPage() throws Exception {
        otherHomework(0, in(60), "背诵");
        HomeworkMainActivity a = Robolectric.buildActivity(HomeworkMainActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.homework_list) == 1);
        // Clearing the server map directly and then refreshing shows that rows missing from the
        // server's answer are removed from the local table as well.
        school.homework.get(CID).clear();
        a.onRefresh();
        waitFor(() -> db().getClassHomeworkBeanDao().count() == 0 && rows(a, R.id.homework_list) == 0);
    }

    @Test
    public void onlineListGetsPushedHomeworkAndDeletesIt() throws Exception {
        HomeworkListActivity a = Robolectric.buildActivity(HomeworkListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkListActivity.class).putExtra("homework_type", 0)).setup().get();
        waitFor(() -> school.homework.containsKey(CID));
        // The sequence counter is read before the two pushes, so only list answers sent after this
        // point are counted below.
        int sent = NetMessage.sequenceCounter;
        otherHomework(1, in(60), "线下");
        otherHomework(0, in(60), "线上");
        // each push makes the screen ask for the list again; a row long-pressed before the last answer is
        // shown is no longer the one the delete answer removes
        for (int lists = 0; lists < 2; ) {
            // Every ClassHomeworkListRsp whose sequence is at or above the saved value counts. Two
            // of them mean both pushes have been answered and the list is in its final state.
            if (app.next(ClassHomeworkListRsp.class).getSequence() >= sent) lists++;
        }
        // The type 0 screen lists only the type 0 homework, and the bar shows the push text for
        // the last assignment.
        assertEquals(1, rows(a, R.id.homework_list));
        assertEquals("[语文]李老师布置作业", messageBar(a));
        row(a, R.id.homework_list, 0).performLongClick();
        press("确认");
        // The other-type homework is untouched, so one item is left on the server after the
        // delete.
        waitFor(() -> school.homework.get(CID).size() == 1 && rows(a, R.id.homework_list) == 0);
    }

    @Test
    public void teacherAssignsHomework() throws Exception {
        HomeworkCreateActivity a = Robolectric.buildActivity(HomeworkCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkCreateActivity.class).putExtra("homework_type", 1)).setup().get();
        type(a, R.id.content_edit, "抄写生字");
        click(a, R.id.action_file_rl);
        choose(a, file("生字.txt", "天地人"));
        click(a, R.id.publish_tv);
        waitFor(a::isFinishing);
        // The create screen finishes with 201 after a successful assignment.
        assertEquals(201, shadowOf(a).getResultCode());
        Object[] hw = only(school.homework);
        // Field 2 is the type taken from the homework_type extra, field 5 the end time the screen
        // fills in, always with seconds 00, field 6 the content, and field 7 the attachments.
        assertEquals(1, hw[2]);
        assertEquals("抄写生字", hw[6]);
        assertTrue(((String) hw[5]).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        assertEquals("天地人", fetch(((String) hw[7]).split(",")[2]));
    }

    @Test
    public void onlineHomeworkShowsItsSubmissions() throws Exception {
        long hid = otherHomework(0, in(60), "背诵");
        school.submit(CID, hid, 77, "小明", "背完了", null);
        // The list is requested directly so that a stored bean exists to pass to the view screen.
        ClassHomeworkSync.getInstance().requestHomeworkList(CID, 0, 0, null);
        waitFor(() -> db().getClassHomeworkBeanDao().count() == 1);
        ClassHomeworkBean homework = db().getClassHomeworkBeanDao().loadAll().get(0);
        HomeworkViewActivity view = Robolectric.buildActivity(HomeworkViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkViewActivity.class).putExtra("homework_entity", homework)).setup().get();
        // The toolbar action on the view screen starts HomeworkSubjectListActivity, and that
        // intent is reused to build the screen.
        click(view, R.id.toolbar_done_tv);
        Intent next = shadowOf(view).getNextStartedActivity();
        assertEquals(HomeworkSubjectListActivity.class.getName(), next.getComponent().getClassName());
        HomeworkSubjectListActivity a = Robolectric.buildActivity(HomeworkSubjectListActivity.class, next).setup().get();
        waitFor(() -> rows(a, R.id.homework_list) == 1);
        View row = row(a, R.id.homework_list, 0);
        assertEquals("小明", ((TextView) row.findViewById(R.id.member_info)).getText().toString());
        // A submission that has not been graded shows 未评价.
        assertEquals("未评价", ((TextView) row.findViewById(R.id.homework_score)).getText().toString());
    }

    @Test
    public void teacherGradesASubmission() throws Exception {
        long hid = otherHomework(0, in(60), "背诵");
        long sid = school.submit(CID, hid, 77, "小明", "背完了", null);
        ClassHomeworkSync.getInstance().requestHomeworkList(CID, 0, 0, null);
        // The homework and its submissions must both be stored locally, because the check screen
        // receives both beans as extras.
        ClassHomeworkSync.getInstance().requestSubmissionList(CID, 0, hid, 0, null);
        waitFor(() -> db().getClassHomeworkBeanDao().count() == 1 && db().getHomeworkSubmitBeanDao().count() == 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkCheckActivity.class)
                .putExtra("homework_submit_entity", db().getHomeworkSubmitBeanDao().loadAll().get(0))
                .putExtra("homework_entity", db().getClassHomeworkBeanDao().loadAll().get(0));
        HomeworkCheckActivity a = Robolectric.buildActivity(HomeworkCheckActivity.class, intent).setup().get();
        click(a, R.id.score_rl);
        // Picking 优 stores grade 3 in field 7 of the submission on the server.
        press("优");
        click(a, R.id.toolbar_done_tv);
        waitFor(a::isFinishing);
        assertEquals(205, shadowOf(a).getResultCode());
        assertEquals(3, school.submissions.get(CID).get(sid).fields[7]);
        // The identity scope is cleared so the reload reads the row from the database rather than
        // a cached bean, which proves the grade was written locally too.
        db().clearAllIdentityScopes();
        HomeworkSubmitBean stored = db().getHomeworkSubmitBeanDao().loadAll().get(0);
        assertEquals(3, stored.getResult());
    }

    // ---- schedule

    static int cells(Activity a, int id) {
        // Counts every cell of a timetable grid: for each row, one time cell plus one cell per
        // shown day.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void scheduleStartsWithDefaultRowsThenShowsTheServerOne() throws Exception {
        ScheduleActivity a = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        assertEquals(16, cells(a, R.id.recyclerview_Schedule_am));   // 2 rows of time + 7 days
        assertEquals(16, cells(a, R.id.recyclerview_Schedule_pm));
        // A schedule with one morning row and no afternoon rows is sent for CID. Its single course
        // has slot (3 << 8) | 0, which is weekday 3 in the high byte and period 0 in the low byte.
        send(1050, new Packet.Writer().writeLong(CID).writeInt(1).writeInt(28).writeInt(0).writeString("09:00:00")
                .writeString("09:45:00").writeInt(1).writeInt(14).writeInt((3 << 8) | 0).writeString("英语"), 1051);
        CurriculumManager.getInstance().requestCurriculum(CID);
        // Once loaded, the morning grid has one row of 8 cells and the afternoon grid has none,
        // replacing the default two rows in each.
        waitFor(() -> cells(a, R.id.recyclerview_Schedule_am) == 8 && cells(a, R.id.recyclerview_Schedule_pm) == 0);
        ClassCurriculumBean2 wednesday = db().getCourseEntityBeanDao().loadAll().get(0);
        assertEquals(3, wednesday.getWeekDay());
        assertEquals("英语", wednesday.getCourseName());
    }

    @Test
    public void headTeacherSetsACourseAndATimeAndSaves() throws Exception {
        ScheduleActivity a = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        click(a, R.id.schedule_modify);
        RecyclerView am = a.findViewById(R.id.recyclerview_Schedule_am);
        // View holders exist only after layout, so the grid is measured and laid out at a fixed
        // size before a holder is looked up.
        am.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        am.layout(0, 0, 1080, 1920);
        am.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.course_name).performClick();   // Monday, first period
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_list);
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 1080, 1920);
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();   // 自定义
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_et)).setText("数学");
        // Confirming the custom-name dialog sets the course of the tapped cell.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        // Position 0 is the first row's time cell; only the start time is changed here.
        am.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.time_start).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker start = inDialog(TimePicker.class, 0);
        start.setHour(7);
        start.setMinute(50);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(a, R.id.schedule_modify);   // 完成
        // Saving stores the schedule on the server. Requesting it again then fills the local
        // tables with 4 time rows (2 morning, 2 afternoon) and 28 courses (7 days × 4).
        waitFor(() -> school.schedules.containsKey(CID));
        CurriculumManager.getInstance().requestCurriculum(CID);
        waitFor(() -> db().getCourseTimeBeanDao().count() == 4 && db().getCourseEntityBeanDao().count() == 28);
        // Time index 0 now starts at 07:50, and Monday's first period, slot 1 << 8, carries the
        // custom course.
        assertEquals("07:50:00", db().getCourseTimeBeanDao().queryBuilder()
                .where(com.melderio.mischool.greendao.gen.CourseTimeBeanDao.Properties.TimeIndex.eq(0)).unique().getStartTime());
        ClassCurriculumBean2 monday = db().getCourseEntityBeanDao().queryBuilder()
                .where(com.melderio.mischool.greendao.gen.CourseEntityBeanDao.Properties.SlotId.eq(1 << 8)).unique();
        assertEquals("数学", monday.getCourseName());
    }

    @Test
    public void settingsChangeRowsAndWeekendColumns() {
        ScheduleActivity a = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        click(a, R.id.toolbar_set_iv);
        Intent asked = shadowOf(a).getNextStartedActivity();
        ScheduleSettingActivity s = Robolectric.buildActivity(ScheduleSettingActivity.class, asked).setup().get();
        // Picks 3 morning rows and 1 evening row and turns the weekend off. The settings result is
        // then handed back to the schedule screen by hand through receiveResult.
        click(s, R.id.am_3_rb);
        click(s, R.id.night_1_rb);
        s.findViewById(R.id.week_set_btn).performClick();
        click(s, R.id.add_done_btn);
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(asked, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(18, cells(a, R.id.recyclerview_Schedule_am));   // 3 rows of time + 5 school days
        // The afternoon keeps its default 2 rows, giving 2 × (1 + 5) = 12 cells, and the single
        // evening row gives 1 × 6 = 6.
        assertEquals(12, cells(a, R.id.recyclerview_Schedule_pm));
        assertEquals(6, cells(a, R.id.recyclerview_Schedule_night));
    }

    @Test
    public void weekendSwitchedBackKeepsTheEveningRows() {
        ScheduleActivity a = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        app.next(CurriculumDetailResponse.class);   // none stored: the default grid again
        // Round 0 picks two evening rows and turns the weekend off; round 1 only turns it back on.
        // The evening rows chosen in the first round must survive the second.
        for (int round = 0; round < 2; round++) {
            click(a, R.id.toolbar_set_iv);
            Intent asked = shadowOf(a).getNextStartedActivity();
            ScheduleSettingActivity s = Robolectric.buildActivity(ScheduleSettingActivity.class, asked).setup().get();
            if (round == 0) click(s, R.id.night_2_rb);
            s.findViewById(R.id.week_set_btn).performClick();   // off, then on again
            click(s, R.id.add_done_btn);
            shadowOf(a).receiveResult(asked, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        }
        assertEquals(16, cells(a, R.id.recyclerview_Schedule_night));   // 2 rows of time + 7 days
    }

    // ---- rules

    private void asMember() {
        // Class type 2 makes the current user a plain member of the class, and the class is then
        // set again on the manager.
        cls.setClassType(2);
        CurrentClassManager.getInstance().setCurrentClass(cls);
    }

    @Test
    public void lockRowShowsDayMasksAndOvernightPeriods() {
        // The holder is built on a bare FrameLayout and given beans directly, so no list or server
        // is needed. Bit 0 of the day mask is Sunday and bits 1 to 6 are Monday to Saturday. So 65
        // (Sunday plus Saturday) shows 周末, 10 (bits 1 and 3) shows 周一,周三, and 0 shows an empty
        // string.
        ClassLockViewHolder holder = new ClassLockViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1, null);
        String[][] cases = {{"127", "每天"}, {"65", "周末"}, {"62", "上学日"}, {"10", "周一,周三"}, {"0", ""}};
        for (String[] c : cases) {
            holder.setData(new ClassLockBean(null, CID, 1, "x", "22:00:00", "06:00:00", 0, Integer.parseInt(c[0]), 0, 0, 1));
            assertEquals(c[1], ((TextView) holder.itemView.findViewById(R.id.lock_freq_tv)).getText().toString());
        }
        // An end time earlier than the start is shown as ending the next day, marked 次日.
        assertEquals("22:00-次日06:00", ((TextView) holder.itemView.findViewById(R.id.lock_time_tv)).getText().toString());
        holder.setData(new ClassLockBean(null, CID, 1, "x", "08:00:00", "09:00:00", 0, 127, 0, 0, 1));
        assertEquals("08:00-09:00", ((TextView) holder.itemView.findViewById(R.id.lock_time_tv)).getText().toString());
    }

    /**
     * Sets start and end to whole hours in the latest time-range dialog, confirms it, and idles
     * the looper so the screen handles the result.
     */
    private void pick(int startHour, int endHour) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker start = inDialog(TimePicker.class, 0);
        TimePicker end = inDialog(TimePicker.class, 1);
        start.setHour(startHour);
        start.setMinute(0);
        end.setHour(endHour);
        end.setMinute(0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockTimeRangeRefusesEqualTimesAndRunsPastMidnight() {
        LockCreateActivity a = Robolectric.buildActivity(LockCreateActivity.class).setup().get();
        click(a, R.id.lock_time_rl);
        // 22 to 6 is accepted as a range that runs past midnight. 8 to 8 is then refused with a
        // message, and the earlier range stays shown.
        pick(22, 6);
        assertEquals("22:00-次日06:00", text(a, R.id.lock_time_txt));
        click(a, R.id.lock_time_rl);
        pick(8, 8);
        assertEquals("开始时间与结束时间不能相同", messageBar(a));
        assertEquals("22:00-次日06:00", text(a, R.id.lock_time_txt));
    }

    @Test
    public void onlyTheHeadTeacherMayEditLocks() throws Exception {
        otherLock("午休", "12:00:00", "13:30:00", 62);
        // As a member, the user sees the add button hidden, a tapped row gives a refusal and
        // starts nothing, and the view screen hides save, disables the holiday switch and opens no
        // dialog on the title.
        asMember();
        LockListActivity list = Robolectric.buildActivity(LockListActivity.class).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.floating_action_button).getVisibility());
        waitFor(() -> rows(list, R.id.lock_list) == 1);
        row(list, R.id.lock_list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("非班主任没有权限操作锁屏管理", messageBar(list));
        assertNull(shadowOf(list).getNextStartedActivity());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockViewActivity.class)
                .putExtra("lock_entity", db().getClassLockBeanDao().loadAll().get(0));
        LockViewActivity view = Robolectric.buildActivity(LockViewActivity.class, intent).setup().get();
        assertEquals(View.GONE, view.findViewById(R.id.toolbar_done_tv).getVisibility());
        assertFalse(view.findViewById(R.id.lock_skipholi_status_btn).isEnabled());
        click(view, R.id.lock_title_rl);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void publishChecksRefuseBadNotices() throws Exception {
        NoticeCreateActivity a = Robolectric.buildActivity(NoticeCreateActivity.class).setup().get();
        // Three cases are checked one after another on the same screen: empty text, text with an
        // emoji, and 501 copies of one character.
        String[][] cases = {{"", "通知不能为空"}, {"开会😀", "不支持表情,请删除表情"}, {new String(new char[501]).replace('\0', '字'), "字符长度过长"}};
        for (String[] c : cases) {
            type(a, R.id.edit_notice, c[0]);
            click(a, R.id.notice_publish_tv);
            assertEquals(c[1], messageBar(a));
        }
        File big = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.txt");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // A file one byte over 20 MiB is refused when it is picked, before it reaches the
            // grid.
            f.setLength(20 * 1024 * 1024 + 1);
        }
        click(a, R.id.action_file_rl);
        choose(a, big);
        assertEquals("单个文件最大不能超过20M", messageBar(a));
        // All six small files are accepted into the grid. The limit of five is enforced only on
        // publish, so nothing reaches the server.
        for (int i = 0; i < 6; i++) {
            click(a, R.id.action_file_rl);
            choose(a, file("f" + i + ".txt", "x"));
        }
        assertEquals(6, ((GridView) a.findViewById(R.id.gridview)).getAdapter().getCount());
        type(a, R.id.edit_notice, "开会");
        click(a, R.id.notice_publish_tv);
        assertEquals("最多只能上传5个附件", messageBar(a));
        assertTrue(school.notices.isEmpty());
        DocumentCreateActivity d = Robolectric.buildActivity(DocumentCreateActivity.class).setup().get();
        // The document screen checks the name first and only then the content.
        click(d, R.id.publish_tv);
        assertEquals("请输入课件名称", messageBar(d));
        type(d, R.id.file_name_et, "第一课");
        click(d, R.id.publish_tv);
        assertEquals("请输入课件内容", messageBar(d));
    }

    /**
     * Requests the notice list, waits for its answer, and maps each stored notice's rid to its
     * local id. The identity scope is cleared first so rows are read fresh from the database.
     */
    private Map<Long, Long> noticeIds() {
        ClassNoticeManager.getInstance().requestNoticeList(CID, 0, null);
        app.next(ClassNoticeListResponse.class);
        Map<Long, Long> ids = new HashMap<>();
        db().clearAllIdentityScopes();
        for (ClassNoticeBean n : db().getClassNoticeBeanDao().loadAll()) ids.put(n.getRid(), n.getId());
        return ids;
    }

    @Test
    public void noticeMergeKeepsIdsByRidAndRemovesStaleRows() throws Exception {
        long kept = otherNotice(0, 0, "留下", null);
        long gone = otherNotice(0, 0, "删掉", null);
        Map<Long, Long> first = noticeIds();
        otherNotice(1, gone, null, null);
        long added = otherNotice(0, 0, "新的", null);
        Map<Long, Long> second = noticeIds();
        // The notice kept across both loads keeps its local id, the deleted one is gone and the
        // new one is present, which shows that the merge matches rows by rid.
        assertEquals(first.get(kept), second.get(kept));
        assertEquals(Set.of(kept, added), second.keySet());
    }

    @Test
    public void homeworkMayBeDeletedByHeadTeacherOrItsOwnTeacherOnly() throws Exception {
        // One homework is by 李老师 and one by 王老师, the logged-in user. As a member, the user may
        // delete only their own, so only that row's long press opens a dialog.
        otherHomework(0, "2099-01-01 00:00:00", "李老师的");
        send(1110, new Packet.Writer().writeInt(0).writeLong(CID).writeLong(0).writeInt(0).writeString("语文")
                .writeString("王老师").writeString("2099-01-01 00:00:00").writeString("王老师的").writeString(null), 1111);
        asMember();
        HomeworkListActivity a = Robolectric.buildActivity(HomeworkListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkListActivity.class).putExtra("homework_type", 0)).setup().get();
        waitFor(() -> rows(a, R.id.homework_list) == 2);
        Set<String> deletable = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            // The dialog record is reset before each press, so a dialog left by the previous row
            // is not counted.
            ShadowDialog.reset();
            View r = row(a, R.id.homework_list, i);
            r.performLongClick();
            if (ShadowDialog.getLatestDialog() != null) {
                deletable.add(((TextView) r.findViewById(R.id.homework_content)).getText().toString());
            }
        }
        assertEquals(Set.of("王老师的"), deletable);
    }

    /**
     * Creates homework for the given course on the server and opens the check screen with beans
     * built locally. Grading is allowed only when the course matches the teacher's 语文.
     */
    private HomeworkCheckActivity check(String course) throws Exception {
        long hid = id(send(1110, new Packet.Writer().writeInt(0).writeLong(CID).writeLong(0).writeInt(0).writeString(course)
                .writeString("李老师").writeString("2099-01-01 00:00:00").writeString("背诵").writeString(null), 1111));
        ClassHomeworkBean homework = new ClassHomeworkBean(null, CID, hid, 0, course, "李老师", "2099-01-01 00:00:00", "背诵", null, null, 0);
        HomeworkSubmitBean submit = new HomeworkSubmitBean();
        submit.setClassId(CID);
        submit.setName("小明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkCheckActivity.class)
                .putExtra("homework_submit_entity", submit).putExtra("homework_entity", homework);
        return Robolectric.buildActivity(HomeworkCheckActivity.class, intent).setup().get();
    }

    @Test
    public void onlyTheCourseTeacherMayGradeAndAGradeIsNeeded() throws Exception {
        HomeworkCheckActivity other = check("数学");
        assertEquals(View.GONE, other.findViewById(R.id.toolbar_done_tv).getVisibility());
        click(other, R.id.score_rl);
        assertNull(ShadowDialog.getLatestDialog());
        HomeworkCheckActivity own = check("语文");
        click(own, R.id.toolbar_done_tv);
        // Saving without a grade shows a message and keeps the screen open.
        assertEquals("请评分后再保存", messageBar(own));
        assertFalse(own.isFinishing());
    }

    @Test
    public void submissionsMergeByResourceIdKeepingRecordIds() throws Exception {
        long hid = otherHomework(0, "2099-01-01 00:00:00", "背诵");
        // Two submissions are loaded. Then one is removed and the other regraded on the server
        // before loading again.
        long kept = school.submit(CID, hid, 77, "小明", "a", null);
        long gone = school.submit(CID, hid, 78, "小红", "b", null);
        ClassHomeworkSync.getInstance().requestSubmissionList(CID, 0, hid, 0, null);
        app.next(HomeworkSubmitListRsp.class);
        Map<Long, Long> records = new HashMap<>();
        for (HomeworkSubmitBean s : db().getHomeworkSubmitBeanDao().loadAll()) records.put(s.getResourceId(), s.getRecordId());
        school.submissions.get(CID).remove(gone);
        school.submissions.get(CID).get(kept).fields[7] = 2;
        ClassHomeworkSync.getInstance().requestSubmissionList(CID, 0, hid, 0, null);
        app.next(HomeworkSubmitListRsp.class);
        // The remaining row keeps the record id it had after the first load and takes the new
        // grade 2. The merge matches by resource id and updates rows in place.
        db().clearAllIdentityScopes();
        assertEquals(1, db().getHomeworkSubmitBeanDao().count());
        HomeworkSubmitBean left = db().getHomeworkSubmitBeanDao().loadAll().get(0);
        assertEquals(records.get(kept), left.getRecordId());
        assertEquals(2, left.getResult());
    }

    /**
     * Measures and lays out the grid at 1080 × 1920 so its view holders exist.
     */
    private RecyclerView grid(ScheduleActivity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Opens the time-range dialog of the row at this adapter position, sets both pickers,
     * confirms, and idles the looper.
     */
    private void time(RecyclerView grid, int position, int startHour, int startMinute, int endHour, int endMinute) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.time_start).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker start = inDialog(TimePicker.class, 0);
        TimePicker end = inDialog(TimePicker.class, 1);
        start.setHour(startHour);
        start.setMinute(startMinute);
        end.setHour(endHour);
        end.setMinute(endMinute);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scheduleSaveRefusesOverlapsAndNumbersTheSlots() throws Exception {
        ScheduleActivity a = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        click(a, R.id.schedule_modify);
        RecyclerView am = grid(a, R.id.recyclerview_Schedule_am);
        // Position 0 is the first morning row, and a start of 12:30 is refused at once against the
        // noon limit.
        time(am, 0, 12, 30, 13, 0);
        assertEquals("上午课程开始时间不能晚于12点", messageBar(a));
        time(am, 8, 8, 30, 9, 15);   // the second morning period starts before the first ends (08:45)
        // Position 8 is the second morning row, since each row spans 8 cells. The overlap is
        // caught only on save: the save is refused, the button still reads 完成, and nothing reaches
        // the server.
        click(a, R.id.schedule_modify);
        assertEquals("上午第2节课开始时间不能早于上一节课的时间", messageBar(a));
        assertEquals("完成", text(a, R.id.schedule_modify));
        assertFalse(school.schedules.containsKey(CID));
        // Moving the second period to 09:00, after the first one ends, lets the save go through.
        time(am, 8, 9, 0, 9, 45);
        click(a, R.id.schedule_modify);
        waitFor(() -> school.schedules.containsKey(CID));
        CurriculumManager.getInstance().requestCurriculum(CID);
        waitFor(() -> db().getCourseEntityBeanDao().count() == 28);
        Set<Integer> slots = new HashSet<>();
        // Slot ids put the weekday in the high byte, with Sunday as 0, and the period's place in
        // the day in the low byte, counting morning periods before afternoon ones.
        for (ClassCurriculumBean2 c : db().getCourseEntityBeanDao().loadAll()) slots.add(c.getSlotId());
        assertTrue(slots.contains(1 << 8));            // Monday, first period
        assertTrue(slots.contains(0));                 // Sunday, first period: the row alone
        assertTrue(slots.contains((2 << 8) | 2));      // Tuesday, first afternoon period follows the two morning ones
        assertTrue(slots.contains(3));                 // Sunday, last afternoon period
    }
}

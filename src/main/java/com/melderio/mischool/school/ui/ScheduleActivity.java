/*
 * Shows one class's weekly timetable as three grids, for morning, afternoon and evening, and lets
 * the user edit and upload it. Each grid is backed by a flat list in which every row is one
 * ClassTimeBean time cell followed by one ClassCurriculumBean2 cell per weekday. initData reads
 * the stored timetable from the greenDAO database, then asks CurriculumManager for the server copy
 * and reloads when a successful detail event arrives. The modify button toggles edit mode, which
 * attaches the tap listeners that open the time picker or the course chooser. Leaving edit mode
 * runs saveCurriculum, which checks the times across all three grids, renumbers the rows and
 * uploads the result. The settings screen returns column and row counts, and the grids are rebuilt
 * to match them.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassCurriculumBean;
import com.melderio.mischool.bean.ClassCurriculumBean2;
import com.melderio.mischool.bean.ClassTimeBean;
import com.melderio.mischool.greendao.gen.ClassCurriculumBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.CurriculumActionResponse;
import com.melderio.mischool.school.classes.CurriculumDetailResponse;
import com.melderio.mischool.school.classes.CurriculumManager;
import com.melderio.mischool.school.classes.CurriculumService;
import com.melderio.mischool.ui.view.ClearEditText;
import com.melderio.mischool.ui.view.CustomDialog;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.ui.view.pickdatetime.OnTimePickedListener;
import com.melderio.mischool.ui.view.pickdatetime.TimePickerDialog;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mischool.util.DensityUtil;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.PreferenceUtils;
import com.melderio.mischool.util.TimeUtils;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程表编辑界面:通过修改自定义视图但达到修改课程表的功能
 */
public class ScheduleActivity extends BaseActivity {

    CustomRecyclerView amScheduleRecyclerView;    //上午课程表
    CustomRecyclerView pmScheduleRecyclerView;    //下午课程表
    CustomRecyclerView nightScheduleRecyclerView; //晚修课程表
    TextView           className;
    TextView           modifySchedule;            //修改课表
    ImageView          mSetIv;
    /**
     * Header labels for the two extra day columns. They are visible only when the weekend
     * preference is on, which is also when weekDayCount is 8.
     */
    TextView           mSunDayTv;
    TextView  mStaDayTv;
    private ScheduleAdapter       amAdapter;
    private ScheduleAdapter       pmAdapter;
    private ScheduleAdapter       nightAdapter;
    private ScheduleAdapter.OnCourseClickListener amClickListener;
    private ScheduleAdapter.OnCourseClickListener pmClickListener;
    private ScheduleAdapter.OnCourseClickListener nightClickListener;

    private long               classId;            //当前班级ID
    private CurriculumService  scheduleService;    //查询课程表服务
    private ClassCurriculumBean     curriculum;         //本班级课程表
    private ClassCurriculumBeanDao curriculumDao;      //查询课程表数据库
    private List<ClassCurriculumBean2>   courseList;         //本班级上课时段当前课程列表
    private List<ClassTimeBean>  timeSlotList;       //本班级课程表时间段列表
    /**
     * Row-major cell lists, each row exactly weekDayCount items long. Example with 8 columns:
     * index 16 is the time cell of row 2 and index 17 is that row's weekday-1 course. The
     * adapters, the click casts and saveCurriculum all rely on this shape.
     */
    private List<Object>         amItems;
    private List<Object>         pmItems;
    private List<Object>         nightItems;
    /**
     * Either 8 (time column plus seven days) or 6 (time column plus five days), chosen from the
     * "is_show_weekend" preference or from the settings result.
     */
    private int weekDayCount = 8; //每行列数（时间列+每周上课天数）
    /**
     * Row counts sent to the settings screen and read back from its result; onActivityResult
     * compares them with the row counts below.
     */
    private int amCount;
    private int pmCount;
    private int nightCount;
    /**
     * Rows per grid as last computed by loadCurriculum. The add and remove row helpers do not
     * update these, so onActivityResult reads them right after calling loadCurriculum.
     */
    private int amRowCount;
    private int pmRowCount;
    private int nightRowCount;

    private boolean isEditing    = false;            //进入编辑模式
    /**
     * Position of the latest tap in any of the three grids; notifyAdapterChanged refreshes this
     * index in whichever adapter its flag selects.
     */
    private int     selectedPosition;                //用户点击的 线性列表 位置
    /**
     * Working values for pickTimeRange, stored as "HH:mm:ss" strings. A rejected pick still
     * overwrites them, but the next pickTimeRange call resets both before use.
     */
    private String  startTime;
    private String  endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes whether or not the save passed its checks. Only an edit is saved.
                if (isEditing) saveCurriculum();
                finish();
            }
        });

        initRecyclerViews();
    }

    private void initRecyclerViews() {

        // The preference defaults to true, so a first run shows 8 columns including the weekend.
        boolean isShowWeekend = (boolean) PreferenceUtils.get(this, "is_show_weekend", true);
        weekDayCount = isShowWeekend ? 8 : 6;
        mStaDayTv.setVisibility(isShowWeekend ? View.VISIBLE : View.GONE);
        mSunDayTv.setVisibility(isShowWeekend ? View.VISIBLE : View.GONE);

        amItems = new ArrayList<>();
        pmItems = new ArrayList<>();
        nightItems = new ArrayList<>();

        amAdapter = new ScheduleAdapter(this, amItems);
        pmAdapter = new ScheduleAdapter(this, pmItems);
        nightAdapter = new ScheduleAdapter(this, nightItems);

        // The span count equals the row length, so each run of weekDayCount items in the list
        // fills exactly one grid line.
        amLayoutManager = new GridLayoutManager(this, weekDayCount);
        amScheduleRecyclerView.setLayoutManager(amLayoutManager);
        amScheduleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        amScheduleRecyclerView.setAdapter(amAdapter);

        pmLayoutManager = new GridLayoutManager(this, weekDayCount);
        pmScheduleRecyclerView.setLayoutManager(pmLayoutManager);
        pmScheduleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        pmScheduleRecyclerView.setAdapter(pmAdapter);

        nightLayoutManager = new GridLayoutManager(this, weekDayCount);
        nightScheduleRecyclerView.setLayoutManager(nightLayoutManager);
        nightScheduleRecyclerView.setItemAnimator(new DefaultItemAnimator());
        nightScheduleRecyclerView.setAdapter(nightAdapter);

        // The three listeners are built here but not attached; modifySchedule installs them only
        // in edit mode. The flag passed on (1, 2 or 3) picks the morning, afternoon or evening
        // grid in the later calls.
        amClickListener = new ScheduleAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(int position, int cellType) {
                selectedPosition = position;
                // cellType 0 marks a time cell and 1 a course cell; the casts depend on the list
                // shape, and other values are ignored.
                if (cellType == 0) {
                    ClassTimeBean timeSlot = (ClassTimeBean) amItems.get(position);
                    pickTimeRange(timeSlot, 1);
                } else if (cellType == 1) {
                    ClassCurriculumBean2 course = (ClassCurriculumBean2) amItems.get(position);
                    showCourseChooser(course, 1);
                }
            }
        };
        pmClickListener = new ScheduleAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(int position, int cellType) {
                selectedPosition = position;
                if (cellType == 0) {
                    ClassTimeBean timeSlot = (ClassTimeBean) pmItems.get(position);
                    pickTimeRange(timeSlot, 2);
                } else if (cellType == 1) {
                    ClassCurriculumBean2 course = (ClassCurriculumBean2) pmItems.get(position);
                    showCourseChooser(course, 2);
                }
            }
        };
        nightClickListener = new ScheduleAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(int position, int cellType) {
                selectedPosition = position;
                if (cellType == 0) {
                    ClassTimeBean timeSlot = (ClassTimeBean) nightItems.get(position);
                    pickTimeRange(timeSlot, 3);
                } else if (cellType == 1) {
                    ClassCurriculumBean2 course = (ClassCurriculumBean2) nightItems.get(position);
                    showCourseChooser(course, 3);
                }
            }
        };
    }

    /**
     * Flags 1 to 3 match the morning, afternoon and evening adapters; any other flag refreshes
     * nothing.
     */
    private void notifyAdapterChanged(int flag) {
        switch (flag) {
            case 1:
                amAdapter.notifyItemChanged(selectedPosition);
                break;

            case 2:
                pmAdapter.notifyItemChanged(selectedPosition);
                break;

            case 3:
                nightAdapter.notifyItemChanged(selectedPosition);
                break;
        }
    }

    private List<String> courseNameHistory;

    //弹出课程选项卡 ('自定义' , '无' )
    public void showCourseChooser(
            final ClassCurriculumBean2 course, final int adapterFlag) {
        // The two fixed options stay at positions 0 and 1, so a history name always sits at
        // position 2 or later. Example: history ["数学","语文"] gives "语文" at position 3.
        List<String> data = new ArrayList<>();  //显示课程列表
        data.add("自定义");
        data.add("无");

        // Requires courseNameHistory to be loaded, which initData does only when a current class
        // exists.
        if (courseNameHistory.size() > 0) {
            data.addAll(courseNameHistory);
        }

        // The list is built once when the sheet opens. Names added or deleted later do not appear
        // until the chooser is opened again.
        final List<String> items = data;

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_text_list, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        recyclerView.addItemDecoration(new DividerDecoration(
                getResources().getColor(R.color.bg_content), DensityUtil.dpToPx(this, 0.5f), 0, 0));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        TextListAdapter adapter = new TextListAdapter(this, items);
        recyclerView.setAdapter(adapter);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);

        //设置条目监听：编辑、删除
        adapter.setItemListener(new TextListAdapter.TextItemListener() {
            @Override
            public void onItemClick(int position, String itemText) {
                dialog.dismiss();
                if (position == 0) {  //“自定义”选项
                    showEditCourseDialog(course, adapterFlag);
                } else if (position == 1) {  //"无"选项
                    // Choosing "无" stores an empty name, the same value an unset cell gets when it
                    // is created.
                    course.setCourseName("");
                    notifyAdapterChanged(adapterFlag);
                } else {
                    course.setCourseName(items.get(position));
                    notifyAdapterChanged(adapterFlag);
                }
            }

            @Override
            public void onItemLongClick(int position, String itemText) {
                // The two fixed options cannot be deleted; a long press on them does nothing and
                // the sheet stays open.
                if (position > 1) {  //除“自定义” and “无”外的项
                    dialog.dismiss();
                    confirmDeleteCourse(items.get(position));
                }
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }

    private CustomDialog    courseDialog;
    private ClearEditText   courseNameEditText;

    //弹出课程编辑框
    public void showEditCourseDialog(final ClassCurriculumBean2 course, final int adapterFlag) {
        // Builds a fresh dialog on each call and keeps it in courseDialog so the button handlers
        // can dismiss it.
        courseDialog = new CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setCancelable(true)
                .setContentView(R.layout.dialog_course_edit)
                .setOnClickListener(R.id.dialog_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (courseDialog != null && courseDialog.isShowing()) {
                            courseDialog.dismiss();
                        }
                    }
                })
                .setOnClickListener(R.id.dialog_confirm_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before validation, so a rejected name needs the
                        // chooser to be reopened.
                        if (courseDialog != null && courseDialog.isShowing()) {
                            courseDialog.dismiss();
                            String courseName = courseNameEditText.getText().toString().trim();
                            // Checks run in this order: empty after trimming, then emoji, then
                            // length. Example: "物理实验课程" has 6 characters and is rejected, while a
                            // 5-character name passes.
                            if (!TextUtils.isEmpty(courseName)) {
                                if (EmojiUtils.containsEmoji(courseName)) {
                                    showShortToast("不支持表情,请重新输入");
                                    return;
                                }
                                if (courseName.length() > 5) {
                                    MessageBar.show(ScheduleActivity.this,
                                            "请输入少于5个字", 0).animateIn();
                                    return;
                                }
                                course.setCourseName(courseName);
                                notifyAdapterChanged(adapterFlag);
                                //历史记录中没有此标签则保存
                                if (!courseNameHistory.contains(courseName)) {
                                    courseNameHistory.add(courseName);
                                    PreferenceUtils.putStringList(ScheduleActivity.this, "class_course_name", courseNameHistory);
                                }
                            } else {
                                MessageBar.show(ScheduleActivity.this, "请输入课程名", 0).animateIn();
                                return;
                            }
                        }
                    }
                }).build();
        courseDialog.show();
        // The text field is looked up only after show(). The confirm handler reads it later, when
        // the user taps, so it is already set by then.
        courseNameEditText = (ClearEditText) courseDialog.findViewById(R.id.dialog_content_et);
    }

    //确认删除课程标签
    public void confirmDeleteCourse(final String str) {
        // Removes the name only from the history; grid cells that already use it keep it.
        String content = "是否将课程科目:" + str + " 删除?";
        new SweetAlertDialog(ScheduleActivity.this)
                .setTitleText("删除课程标签")
                .setContentText(content)
                .setCancelText(getResources().getString(R.string.cancel_text))
                .setConfirmText(getResources().getString(R.string.confirm_txt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        courseNameHistory.remove(str);
                        PreferenceUtils.putStringList(ScheduleActivity.this, "class_course_name", courseNameHistory);
                    }
                }).show();
    }

    //弹出时间选择器
    private void pickTimeRange(final ClassTimeBean timeSlot, final int flag) {

        // An empty time cell is seeded with a default range for its period, 45 minutes from 08:00,
        // 14:00 or 18:00. Flags follow the listener mapping: 1 morning, 2 afternoon, 3 evening.
        if (TextUtils.isEmpty(timeSlot.getStartTime())) {
            switch (flag) {
                case 1: //上午
                    startTime = "08:00:00";
                    break;
                case 2: //下午
                    startTime = "14:00:00";
                    break;
                case 3: //晚上
                    startTime = "18:00:00";
                    break;
            }
        } else {
            startTime = timeSlot.getStartTime();
        }

        if (TextUtils.isEmpty(timeSlot.getEndTime())) {
            switch (flag) {
                case 1: //上午
                    endTime = "08:45:00";
                    break;
                case 2: //下午
                    endTime = "14:45:00";
                    break;
                case 3: //晚上
                    endTime = "18:45:00";
                    break;
            }
        } else {
            endTime = timeSlot.getEndTime();
        }

        new TimePickerDialog.TimePickerBuilder(3)
                .setStartTime(TimeUtils.parseTime(startTime))
                .setEndTime(TimeUtils.parseTime(endTime))
                .setOnTimePickedListener(new OnTimePickedListener() {
                    @Override
                    public void onTimePicked(Date start, Date end) {
                        // Zero-padded "HH:mm:ss" strings sort the same way as clock times, so
                        // compareTo works as a time comparison. Example:
                        // "09:05:00".compareTo("12:00:00") is negative, so a 09:05 start passes
                        // the morning check.
                        startTime = new SimpleDateFormat("HH:mm:ss",
                                Locale.CHINA).format(start);
                        endTime = new SimpleDateFormat("HH:mm:ss",
                                Locale.CHINA).format(end);

                        // Each branch returns before the setters on a failed check, which leaves
                        // the time cell unchanged. Only this row's own bounds are checked here;
                        // order against the neighbouring rows is checked in saveCurriculum.
                        switch (flag) {
                            case 1: //上午
                                // A morning start of exactly "12:00:00" passes because only a
                                // positive comparison fails.
                                if (startTime.compareTo("12:00:00") > 0) {
                                    showShortToast("上午课程开始时间不能晚于12点");
                                    return;
                                } else {
                                    if (startTime.compareTo(endTime) > 0) {
                                        showShortToast("开始时间不能晚于结束时间");
                                        return;
                                    }
                                }
                                timeSlot.setStartTime(startTime);
                                timeSlot.setEndTime(endTime);
                                notifyAdapterChanged(flag);
                                break;

                            case 2: //下午
                                // An afternoon start of exactly "12:00:00" also passes here, since
                                // only a negative comparison fails.
                                if (startTime.compareTo("12:00:00") < 0) {
                                    showShortToast("下午课程开始时间不能早于12点");
                                    return;
                                } else {
                                    if (startTime.compareTo(endTime) > 0) {
                                        showShortToast("开始时间不能晚于结束时间");
                                        return;
                                    }
                                }
                                timeSlot.setStartTime(startTime);
                                timeSlot.setEndTime(endTime);
                                notifyAdapterChanged(flag);
                                break;

                            case 3: //晚上
                                if (startTime.compareTo("18:00:00") < 0) {
                                    showShortToast("下午课程开始时间不能早于18点");
                                    return;
                                } else {
                                    if (startTime.compareTo(endTime) > 0) {
                                        showShortToast("开始时间不能晚于结束时间");
                                        return;
                                    }
                                }
                                timeSlot.setStartTime(startTime);
                                timeSlot.setEndTime(endTime);
                                notifyAdapterChanged(flag);
                                break;
                        }
                    }
                })
                .show(ScheduleActivity.this);
    }

    @Override
    protected void initData() {
        // Without a current class nothing else is set up, including the DAO, the service and
        // courseNameHistory.
        final ClassBean currentClass = CurrentClassManager.getInstance().getCurrentClass();
        if (currentClass != null) {
            classId = currentClass.getClassId();
            className.setText(currentClass.getClassName());
            com.orhanobut.logger.Logger.d("当前班级：" + currentClass.toString());
            // Only class type 1 shows the modify button and the settings icon; for other types the
            // timetable is display only.
            if (currentClass.getClassType() == 1) {
                modifySchedule.setVisibility(View.VISIBLE);
                mSetIv.setVisibility(View.VISIBLE);
            } else {
                modifySchedule.setVisibility(View.GONE);
                mSetIv.setVisibility(View.GONE);
            }

            scheduleService = CurriculumManager.getInstance();
            curriculumDao = DatabaseManager.getInstance().getDaoSession().getClassCurriculumBeanDao();
            courseNameHistory = PreferenceUtils.getStringList(
                    ScheduleActivity.this, "class_course_name");
            // The local copy fills the grids at once. The server request follows, and a
            // CurriculumDetailResponse with code 0 makes queryCurriculumCallback read the database
            // again.
            loadCurriculum();
            requestCurriculum(classId);
        } else {
            com.orhanobut.logger.Logger.d("currentClass == NULL");
        }
    }

    //根据班级ID 请求 课程表
    public void requestCurriculum(long classId) {
        scheduleService.requestCurriculum(classId);
    }

    /**
     * 加载当前班级的课程表
     */
    private void loadCurriculum() {
        // greenDAO's unique() gives null when no row matches this class, which leads to the
        // new-timetable branch.
        curriculum = curriculumDao.queryBuilder().where(ClassCurriculumBeanDao.Properties.Cid.eq(classId)).unique();
        if (curriculum != null) {
            // greenDAO reset methods drop the cached to-many lists, so the getters below read
            // current data instead of an earlier load.
            curriculum.resetTimeList();
            curriculum.resetCourseList();
            timeSlotList = curriculum.getTimeList();
            courseList = curriculum.getCourseList();

            // An empty stored time list leaves the grids and row counts exactly as they were.
            if (timeSlotList != null && timeSlotList.size() > 0) {

                amItems.clear();
                pmItems.clear();
                nightItems.clear();

                for (ClassTimeBean timeSlot : timeSlotList) {
                    int rowIndex = timeSlot.getTimeIndex();
                    // Sorts each stored row by its start time: up to "12:00:00" goes to morning,
                    // "18:00:00" or later to evening, and anything between to afternoon. Example:
                    // "12:00:00" lands in morning and "12:30:00" in afternoon.
                    if (timeSlot.getStartTime().compareTo("12:00:00") <= 0) {
                        fillTimeSlots(rowIndex, timeSlot, amItems);
                    } else if (timeSlot.getStartTime().compareTo("18:00:00") >= 0) {
                        fillTimeSlots(rowIndex, timeSlot, nightItems);
                    } else {
                        fillTimeSlots(rowIndex, timeSlot, pmItems);
                    }
                }

                int amItemCount = amItems.size();
                int pmItemCount = pmItems.size();
                // Integer division counts full rows. Example: 24 items with 8 columns gives 3
                // rows.
                amRowCount = amItemCount / weekDayCount;
                pmRowCount = pmItemCount / weekDayCount;

                int nightItemCount = nightItems.size();
                nightRowCount = nightItemCount / weekDayCount;

                amAdapter.setColumnCount(weekDayCount);
                pmAdapter.setColumnCount(weekDayCount);
                nightAdapter.setColumnCount(weekDayCount);
            }
        } else { //为新建课程表

            // A class with no stored curriculum starts with two empty morning rows and two empty
            // afternoon rows. The evening grid starts empty.
            curriculum = new ClassCurriculumBean();
            // The new bean is only held in memory; it reaches the server when saveCurriculum
            // uploads it.
            curriculum.setCid(classId);
            amItems.clear();
            pmItems.clear();
            nightItems.clear();
            nightRowCount = 0;

            // The first addAmRow call sees no full row and starts at row index 1 with 08:00–08:45.
            // The second continues from it as row 2, with start and end both 08:45. The afternoon
            // rows follow the same pattern from 14:00.
            for (int i = 0; i < 2; i++) {
                addAmRow();
                addPmRow();
            }
            amRowCount = 2;
            pmRowCount = 2;
            amAdapter.setColumnCount(weekDayCount);
            pmAdapter.setColumnCount(weekDayCount);
            nightAdapter.setColumnCount(weekDayCount);
        }
    }

    //填充 一天内 时间段列表 和 课程列表 结合
    private void fillTimeSlots(int rowIndex, ClassTimeBean timeSlot, List<Object> items) {
        // Appends one grid row: the time cell, then one course per weekday 1 to weekDayCount-1. A
        // stored course is reused where one exists, otherwise an empty placeholder is made.
        items.add(timeSlot);
        for (int i = 1; i < weekDayCount; i++) {
            boolean hasCourseInSlot = false;
            // Matches on both row index and weekday; if several courses match, the first in
            // courseList wins. The scan repeats for every cell.
            for (ClassCurriculumBean2 course : courseList) {
                if (course.getTimeIndex() == rowIndex) {
                    if (course.getWeekDay() == i) {
                        items.add(course);
                        hasCourseInSlot = true;
                        break;
                    }
                }
            }
            if (!hasCourseInSlot) { //没有则新建
                ClassCurriculumBean2 course = new ClassCurriculumBean2();
                course.setTimeIndex(rowIndex);
                course.setWeekDay(i);
                // Packs the weekday into the bits above the low 8. Example: row 2, weekday 3 gives
                // (3 << 8) | 2 = 770. Weekday 7 gets the row index alone, and with 6 columns the
                // shift applies to every weekday.
                course.setSlotId((i < 7) ? (i << 8) | rowIndex : rowIndex);
                course.setCid(classId);
                course.setCourseName("");
                items.add(course);
            }
        }
    }

    /**
     * 保存课程表
     * 校验各时间段后上传本班级课程表
     */
    private boolean saveCurriculum() {

        final int amItemCount = amItems.size();
        final int pmItemCount = pmItems.size();
        final int nightItemCount = nightItems.size();
        final List<ClassCurriculumBean2> mCourseList = new ArrayList<>();
        final List<ClassTimeBean> mTimeSlotList = new ArrayList<>();

        // Carries across all three loops, so the first afternoon row may not start before the last
        // morning row ends, and likewise from afternoon to evening.
        String lastEndTime = "00:00:00";
        // The loop's row count shadows the field of the same name and is computed from the list
        // itself.
        for (int rowIndex = 0, amRowCount = amItemCount / weekDayCount; rowIndex < amRowCount; rowIndex++) {
            int firstSlotItem = rowIndex * weekDayCount;
            ClassTimeBean tempTimeSlot = (ClassTimeBean) amItems.get(firstSlotItem);
            try {
                // The time cell is cloned before it is renumbered, so the object shown in the grid
                // keeps its index. The course cells below are renumbered in place, not copied.
                tempTimeSlot = (ClassTimeBean) tempTimeSlot.clone();
                tempTimeSlot.setTimeIndex(rowIndex);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            //上午课程开始时间晚于12点则保存失败
            if (tempTimeSlot.getStartTime().compareTo("12:00:00") > 0) {
                showShortToast("上午课程开始时间不能晚于12点");
                return false;
            } else if (tempTimeSlot.getStartTime().compareTo(tempTimeSlot.getEndTime()) > 0) {  //某天(上午)课程开始时间晚于结束时间
                showShortToast("上午第" + (rowIndex + 1) + "节课开始时间不能晚于结束时间");
                return false;
                //某天某节课开始时间早于前一节课的时间
            } else if (tempTimeSlot.getStartTime().compareTo(lastEndTime) < 0) {
                showShortToast("上午第" + (rowIndex + 1) + "节课开始时间不能早于上一节课的时间");
                return false;
            } else {
                lastEndTime = tempTimeSlot.getEndTime();
                mTimeSlotList.add(tempTimeSlot);
                for (int i = 1; i < weekDayCount; i++) {
                    ClassCurriculumBean2 tempCourse = (ClassCurriculumBean2) amItems.get(firstSlotItem + i);
                    tempCourse.setTimeIndex(rowIndex);
                    tempCourse.setWeekDay(i);
                    tempCourse.setSlotId((i < 7) ? (i << 8) | rowIndex : rowIndex);
                    mCourseList.add(tempCourse);
                }
            }
        }
        //下午课程
        for (int rowIndex = 0, pmRowCount = pmItemCount / weekDayCount; rowIndex < pmRowCount; rowIndex++) {
            int firstSlotItem = rowIndex * weekDayCount;
            // Afternoon rows continue the morning numbering. Example: 4 morning rows make the
            // afternoon rows 4, 5 and so on. Evening rows are then offset by the morning and
            // afternoon counts together.
            int index = rowIndex + amItemCount / weekDayCount;
            ClassTimeBean tempTimeSlot = (ClassTimeBean) pmItems.get(firstSlotItem);
            try {
                tempTimeSlot = (ClassTimeBean) tempTimeSlot.clone();
                tempTimeSlot.setTimeIndex(index);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if (tempTimeSlot.getStartTime().compareTo("12:00:00") < 0) {
                showShortToast("下午课程开始时间不能早于12点");
                return false;
            } else if (tempTimeSlot.getStartTime().compareTo(tempTimeSlot.getEndTime()) > 0) {  //某天(下午)课程开始时间晚于结束时间
                showShortToast("下午第" + (rowIndex + 1) + "节课开始时间不能晚于结束时间");
                return false;
                //某天某节课开始时间早于前一节课的时间
            } else if (tempTimeSlot.getStartTime().compareTo(lastEndTime) < 0) {
                showShortToast("下午第" + (rowIndex + 1) + "节课开始时间不能早于上一节课的时间");
                return false;
            } else {
                lastEndTime = tempTimeSlot.getEndTime();
                mTimeSlotList.add(tempTimeSlot);
                for (int i = 1; i < weekDayCount; i++) {
                    ClassCurriculumBean2 tempCourse = (ClassCurriculumBean2) pmItems.get(firstSlotItem + i);
                    tempCourse.setTimeIndex(index);
                    tempCourse.setWeekDay(i);
                    tempCourse.setSlotId((i < 7) ? (i << 8) | index : index);
                    mCourseList.add(tempCourse);
                }
            }
        }
        // 晚上课程
        for (int rowIndex = 0, nightRowCount = nightItemCount / weekDayCount; rowIndex < nightRowCount; rowIndex++) {
            int firstSlotItem = rowIndex * weekDayCount;
            int index = rowIndex + amItemCount / weekDayCount + pmItemCount / weekDayCount;
            ClassTimeBean tempTimeSlot = (ClassTimeBean) nightItems.get(firstSlotItem);
            try {
                tempTimeSlot = (ClassTimeBean) tempTimeSlot.clone();
                tempTimeSlot.setTimeIndex(index);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            //晚上课程开始时间早于18点则保存失败
            if (tempTimeSlot.getStartTime().compareTo("18:00:00") < 0) {
                showShortToast("下午课程开始时间不能早于18点");
                return false;
                //某天(晚上)课程开始时间晚于结束时间
            } else if (tempTimeSlot.getStartTime().compareTo(tempTimeSlot.getEndTime()) > 0) {
                showShortToast("下午第" + (rowIndex + 1) + "节课开始时间不能晚于结束时间");
                return false;
                //某节课开始时间早于上一节课的结束时间
            } else if (tempTimeSlot.getStartTime().compareTo(lastEndTime) < 0) {
                showShortToast("下午第" + (rowIndex + 1) + "节课开始时间不能早于上一节课的时间");
                return false;
            } else {
                lastEndTime = tempTimeSlot.getEndTime();
                mTimeSlotList.add(tempTimeSlot);
                for (int i = 1; i < weekDayCount; i++) {
                    ClassCurriculumBean2 tempCourse = (ClassCurriculumBean2) nightItems.get(firstSlotItem + i);
                    tempCourse.setTimeIndex(index);
                    tempCourse.setWeekDay(i);
                    tempCourse.setSlotId((i < 7) ? (i << 8) | index : index);
                    mCourseList.add(tempCourse);
                }
            }
        }

        // The time-slot and course counts are stored next to the lists. true means only that the
        // checks passed and the upload was requested.
        curriculum.setCid(classId);
        curriculum.setTimeList(mTimeSlotList);
        curriculum.setTimeNum(mTimeSlotList.size());
        curriculum.setCourseList(mCourseList);
        curriculum.setCourseNum(mCourseList.size());
        scheduleService.uploadCurriculum(curriculum);
        return true;
    }

    //修改课表 "修改"按钮
    public void modifySchedule() {
        // Edit mode ends only if the save passes its checks; otherwise the button stays on "完成"
        // and the grids remain editable.
        if (isEditing) {
            if (saveCurriculum()) {
                modifySchedule.setText("修改");
                isEditing = false;
                amAdapter.setUnderline(false);
                pmAdapter.setUnderline(false);
                nightAdapter.setUnderline(false);
                // Detaching the listeners removes the path by which taps reach pickTimeRange and
                // showCourseChooser.
                amAdapter.setCourseClickListener(null);
                pmAdapter.setCourseClickListener(null);
                nightAdapter.setCourseClickListener(null);
                // A full refresh lets every cell redraw with the new underline state.
                amAdapter.notifyDataSetChanged();
                pmAdapter.notifyDataSetChanged();
                nightAdapter.notifyDataSetChanged();
            }
        } else {
            modifySchedule.setText("完成");
            isEditing = true;
            amAdapter.setUnderline(true);
            pmAdapter.setUnderline(true);
            nightAdapter.setUnderline(true);
            amAdapter.setCourseClickListener(amClickListener);
            pmAdapter.setCourseClickListener(pmClickListener);
            nightAdapter.setCourseClickListener(nightClickListener);
            amAdapter.notifyDataSetChanged();
            pmAdapter.notifyDataSetChanged();
            nightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询班级课程表完成后重新加载课程表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryCurriculumCallback(CurriculumDetailResponse result) {
        // A non-zero code leaves the grids as they were.
        if (result.getCode() == 0) {
            loadCurriculum();
        }
    }

    /**
     * 设置本班级 课程表 时段和课程信息的结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurriculumCallback(CurriculumActionResponse result) {
        if (result.getCode() == 0) {
            com.orhanobut.logger.Logger.d("课程表操作成功");
        } else {
            // The server's info text is shown to the user as is.
            MessageBar.show(ScheduleActivity.this, result.getInfo(), 0).animateIn();
        }
    }

    //进入设置
    public void settingOnClick() {
        // Counts full rows in each grid, including rows added but not yet saved, and sends them to
        // the settings screen with request code 21.
        amCount = (amItems.size() / weekDayCount);
        pmCount = (pmItems.size() / weekDayCount);
        nightCount = (nightItems.size() / weekDayCount);
        Intent intent = new Intent(this, ScheduleSettingActivity.class);
        intent.putExtra("weekDay", weekDayCount);
        intent.putExtra("amCount", amCount);
        intent.putExtra("pmCount", pmCount);
        intent.putExtra("nightCount", nightCount);
        startActivityForResult(intent, 21);
    }

    //在末尾添加一行上午课程
    public void addAmRow() {
        // Appends an empty row to the morning grid and returns nothing. It changes only amItems,
        // not amRowCount.
        ClassTimeBean timeSlot = new ClassTimeBean();
        timeSlot.setCid(classId);
        int itemCount = amItems.size();
        // The time cell of the last full row sits one row length from the end. Example: 16 items
        // with 8 columns gives index 8, so the new row gets that cell's index plus 1 and starts
        // and ends at its end time.
        if (itemCount >= weekDayCount) {
            ClassTimeBean lastTimeSlot = (ClassTimeBean) amItems.get(itemCount - weekDayCount);
            timeSlot.setTimeIndex(lastTimeSlot.getTimeIndex() + 1);
            timeSlot.setStartTime(lastTimeSlot.getEndTime());
            timeSlot.setEndTime(lastTimeSlot.getEndTime());
        } else {
            // With no full row present, any partial leftovers are cleared so the new row starts at
            // index 0 of the list.
            amItems.clear();
            timeSlot.setTimeIndex(1);
            timeSlot.setStartTime("08:00:00");
            timeSlot.setEndTime("08:45:00");
        }
        amItems.add(timeSlot);
        int rowIndex = timeSlot.getTimeIndex();
        for (int i = 1; i < weekDayCount; i++) {
            ClassCurriculumBean2 course = new ClassCurriculumBean2();
            course.setTimeIndex(rowIndex);
            course.setWeekDay(i);
            course.setSlotId((i < 7) ? (i << 8) | rowIndex : rowIndex);
            course.setCid(classId);
            course.setCourseName("");
            amItems.add(course);
        }
    }

    /**
     * Afternoon version of addAmRow, with a 14:00–14:45 first row.
     */
    private void addPmRow() {
        ClassTimeBean timeSlot = new ClassTimeBean();
        timeSlot.setCid(classId);
        int itemCount = pmItems.size();
        if (itemCount >= weekDayCount) {
            ClassTimeBean lastTimeSlot = (ClassTimeBean) pmItems.get(itemCount - weekDayCount);
            timeSlot.setTimeIndex(lastTimeSlot.getTimeIndex() + 1);
            timeSlot.setStartTime(lastTimeSlot.getEndTime());
            timeSlot.setEndTime(lastTimeSlot.getEndTime());
        } else {
            pmItems.clear();
            timeSlot.setTimeIndex(1);
            timeSlot.setStartTime("14:00:00");
            timeSlot.setEndTime("14:45:00");
        }
        pmItems.add(timeSlot);
        int rowIndex = timeSlot.getTimeIndex();
        for (int i = 1; i < weekDayCount; i++) {
            ClassCurriculumBean2 course = new ClassCurriculumBean2();
            course.setTimeIndex(rowIndex);
            course.setWeekDay(i);
            course.setSlotId((i < 7) ? (i << 8) | rowIndex : rowIndex);
            course.setCid(classId);
            course.setCourseName("");
            pmItems.add(course);
        }
    }

    /**
     * Evening version of addAmRow, with an 18:00–18:45 first row.
     */
    private void addNightRow() {
        ClassTimeBean timeSlot = new ClassTimeBean();
        timeSlot.setCid(classId);
        int itemCount = nightItems.size();
        if (itemCount >= weekDayCount) {
            ClassTimeBean lastTimeSlot = (ClassTimeBean) nightItems.get(itemCount - weekDayCount);
            timeSlot.setTimeIndex(lastTimeSlot.getTimeIndex() + 1);
            timeSlot.setStartTime(lastTimeSlot.getEndTime());
            timeSlot.setEndTime(lastTimeSlot.getEndTime());
        } else {
            nightItems.clear();
            timeSlot.setTimeIndex(1);
            timeSlot.setStartTime("18:00:00");
            timeSlot.setEndTime("18:45:00");
        }
        nightItems.add(timeSlot);
        int rowIndex = timeSlot.getTimeIndex();
        for (int i = 1; i < weekDayCount; i++) {
            ClassCurriculumBean2 course = new ClassCurriculumBean2();
            course.setTimeIndex(rowIndex);
            course.setWeekDay(i);
            course.setSlotId((i < 7) ? (i << 8) | rowIndex : rowIndex);
            course.setCid(classId);
            course.setCourseName("");
            nightItems.add(course);
        }
    }

    /**
     * Drops the last full row. With fewer items than one row, it clears the list, so a call on an
     * empty grid is harmless.
     */
    private void removeAmRow() {
        if (amItems.size() >= weekDayCount) {
            for (int i = 0; i < weekDayCount; i++) {
                amItems.remove(amItems.size() - 1);
            }
        } else {
            amItems.clear();
        }
    }

    public void removePmRow() {
        if (pmItems.size() >= weekDayCount) {
            for (int i = 0; i < weekDayCount; i++) {
                pmItems.remove(pmItems.size() - 1);
            }
        } else {
            pmItems.clear();
        }
    }

    public void removeNightRow() {
        if (nightItems.size() >= weekDayCount) {
            for (int i = 0; i < weekDayCount; i++) {
                nightItems.remove(nightItems.size() - 1);
            }
        } else {
            nightItems.clear();
        }
    }

    private GridLayoutManager amLayoutManager;    //上午(网格)布局管理器
    private GridLayoutManager pmLayoutManager;    //下午(网格)布局管理器
    private GridLayoutManager nightLayoutManager; //晚上(网格)布局管理器
    /**
     * 重写返回键默认保存课程表
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the screen is already closing when the save runs; if
        // a check fails, only a toast appears and nothing is uploaded.
        super.onBackPressed();
        if (isEditing) saveCurriculum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 21 matches the request made in settingOnClick. Cancelling the settings screen
        // leaves everything unchanged.
        if (requestCode == 21 && resultCode == RESULT_OK) {
            boolean isShowWeekEnd = data.getBooleanExtra("isShowWeekEnd", false);
            PreferenceUtils.put(ScheduleActivity.this, "is_show_weekend", isShowWeekEnd);
            // A missing count reads as -1. The remove branch then runs more times than there are
            // rows, which leaves that grid empty.
            amCount = data.getIntExtra("amCount", -1);
            pmCount = data.getIntExtra("pmCount", -1);
            nightCount = data.getIntExtra("nightCount", -1);

            // The new weekend choice is already saved as a preference above, so the next
            // initRecyclerViews uses the same column count.
            weekDayCount = isShowWeekEnd ? 8 : 6;
            mStaDayTv.setVisibility(isShowWeekEnd ? View.VISIBLE : View.GONE);
            mSunDayTv.setVisibility(isShowWeekEnd ? View.VISIBLE : View.GONE);

            //布局展开的列数也要同步更新
            amLayoutManager.setSpanCount(weekDayCount);
            pmLayoutManager.setSpanCount(weekDayCount);
            nightLayoutManager.setSpanCount(weekDayCount);

            amScheduleRecyclerView.setLayoutManager(amLayoutManager);
            pmScheduleRecyclerView.setLayoutManager(pmLayoutManager);
            nightScheduleRecyclerView.setLayoutManager(nightLayoutManager);

            // Rebuilds the grids from the database using the new column count. Any unsaved edits
            // in the grids are replaced by the stored copy, and the row counts are refreshed for
            // the comparisons below.
            loadCurriculum();
            int rowCount;
            // Adds or removes rows until the grid has the requested count. Example: 3 loaded rows
            // and a request for 5 add two rows; a request for 1 removes two.
            if (amCount > amRowCount) {  //修改后行数变多
                rowCount = amCount - amRowCount;
                for (int i = 0; i < (rowCount); i++) {
                    addAmRow();
                }
            } else {  //修改后行数变少
                rowCount = amRowCount - amCount;
                for (int i = 0; i < rowCount; i++) {
                    removeAmRow();
                }
            }
            if (pmCount > pmRowCount) {
                rowCount = pmCount - pmRowCount;
                for (int i = 0; i < (rowCount); i++) {
                    addPmRow();
                }
            } else {
                rowCount = pmRowCount - pmCount;
                for (int i = 0; i < rowCount; i++) {
                    removePmRow();
                }
            }
            if (nightCount > nightRowCount) {
                rowCount = nightCount - nightRowCount;
                for (int i = 0; i < (rowCount); i++) {
                    addNightRow();
                }
            } else {
                rowCount = nightRowCount - nightCount;
                for (int i = 0; i < rowCount; i++) {
                    removeNightRow();
                }
            }
            // The adapters get the new column count after the rows are rebuilt, matching the span
            // count set above.
            amAdapter.setColumnCount(weekDayCount);
            pmAdapter.setColumnCount(weekDayCount);
            nightAdapter.setColumnCount(weekDayCount);
        }
    }
}

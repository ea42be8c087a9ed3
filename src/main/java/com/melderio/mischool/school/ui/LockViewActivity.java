/*
 * Shows one class lock period passed in through the intent and, when the current class allows
 * editing, lets the user change its name, time range, repeat days, incoming-call mode and holiday
 * skip before saving. readIntentExtras stores the lock, and initData then picks up the current
 * class, decides editability and fills the views through refreshViews and initTabs. Edits are held
 * in fields and in the views until saveLockEidt copies them onto lockEntity and hands it to the
 * ClassLockService. The save result arrives later as a ClassLockIdResponse in modifyLockCallback,
 * which closes the screen on success.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassLockBean;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassLockIdResponse;
import com.melderio.mischool.school.classes.ClassLockService;
import com.melderio.mischool.school.classes.ClassLockSync;
import com.melderio.mischool.ui.adapter.LockPagerAdapter;
import com.melderio.mischool.ui.view.ClearEditText;
import com.melderio.mischool.ui.view.CustomDialog;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.ui.view.SwitchButton;
import com.melderio.mischool.ui.view.pickdatetime.OnTimePickedListener;
import com.melderio.mischool.ui.view.pickdatetime.TimePickerDialog;
import com.melderio.mischool.util.DayCodeUtils;
import com.melderio.mischool.util.TimeUtils;
import com.logger.core.AppLogger;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnCreateInputListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockViewActivity extends BaseActivity {
    TextView mLockTitleTv;
    TextView mEditDoneTv;
    TextView lockNameTv;
    TextView lockTimeTv;
    TextView lockCallTv;
    SwitchButton lockSkipHoliBtn;
    TabLayout mLockFreTab;
    ViewPager mViewPager;
    RelativeLayout lockNameRl;
    RelativeLayout lockPickTimeRl;
    RelativeLayout lockCallRl;

    private ClassBean currentClass; //班级信息
    private LockPagerAdapter pagerAdapter;
    /**
     * Default range; refreshViews replaces both with the lock's own times, and the time picker
     * writes them back as HH:mm strings.
     */
    private String startTime = "08:00";
    private String endTime = "18:00";
    /**
     * Repeat-day code from the lock or from DayCodeUtils.toDayCode; initTabs maps the three preset
     * values to tabs and treats any other value as a custom set.
     */
    private int lockDayType; //重复时段
    private List<String> tabTitles;
    private String lockName;
    private long classId;
    /**
     * Index into the lock_call_items string array; refreshViews shows a label only for values 0 to
     * 3.
     */
    private int lockCallType; //上课启用来电管理

    private String[] callItems = null;
    private CustomDialog timeEditDialog;
    private ClearEditText lockNameEdit;
    /**
     * True only when the current class has type 1; when false, name, time and call editing return
     * early, the done button is hidden, the holiday switch is disabled and initTabs attaches no
     * tab listeners.
     */
    private boolean editable; //是否允许编辑
    private ClassLockBean lockEntity;
    /**
     * Created in initData only when a current class exists; saveLock sends every save through it.
     */
    private ClassLockService lockStore;

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        readIntentExtras();
    }

    /**
     * Takes the lock to show from the "lock_entity" parcelable extra; with no intent it stays null
     * and refreshViews then fills nothing lock-specific.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null){
            lockEntity = intent.getParcelableExtra("lock_entity");
        }
    }

    @Override
    protected void initData() {
        // Without a current class nothing below runs: classId stays 0, lockStore stays null and
        // the views keep their layout defaults.
        currentClass = CurrentClassManager.getInstance().getCurrentClass();

        if (currentClass != null) {
            classId = currentClass.getClassId();
            AppLogger.log("currentClass："+currentClass.toString());
            if (currentClass.getClassType() == 1) {
                editable = true;
            } else {
                editable = false;
            }
            lockStore = new ClassLockSync();
            refreshViews();
        } else {
            AppLogger.log("currentClass == NULL");
        }
    }

    /**
     * Applies editability first, then, if a lock was passed in, copies its fields into the member
     * state and the views so later edits start from the saved values.
     */
    private void refreshViews() {
        mLockTitleTv.setText(getResources().getString(R.string.soft_edit_title));

        if (editable) {
            mEditDoneTv.setVisibility(View.VISIBLE);
            lockSkipHoliBtn.setEnabled(true);
        }else {
            mEditDoneTv.setVisibility(View.GONE);
            lockSkipHoliBtn.setEnabled(false);
        }

        if (lockEntity != null) {
            lockName = lockEntity.getLockName();
            lockNameTv.setText(lockName);
            callItems = getResources().getStringArray(R.array.lock_call_items);
            lockCallType = lockEntity.getInCall();
            // Out-of-range call types leave the label as it is instead of indexing past the array.
            if (lockCallType >= 0 && lockCallType <= 3) {
                lockCallTv.setText(callItems[lockCallType]);
            }
            startTime = lockEntity.getStartTime();
            endTime = lockEntity.getEndTime();
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                Date a_date = TimeUtils.parseTime(startTime);
                Date e_date = TimeUtils.parseTime(endTime);
                StringBuffer lockTimeStrBuf = new StringBuffer();
                // The comparison below uses the full parsed strings; the fields are then cut to
                // their first five characters to match the HH:mm form the picker writes.
                startTime = startTime.substring(0, 5);
                endTime = endTime.substring(0, 5);
                lockTimeStrBuf.append(startTime);

                // A start at or after the end means the period runs past midnight, e.g. 22:00 and
                // 06:00 show as 22:00-次日06:00.
                if (a_date.getTime() >= e_date.getTime()) {
                    lockTimeStrBuf.append("-次日");    //时段结束显示次日
                } else {
                    lockTimeStrBuf.append("-");
                }

                lockTimeStrBuf.append(endTime);
                lockTimeTv.setText(lockTimeStrBuf.toString());
            }

            if (lockEntity.getSkipHoli() == 1){
                lockSkipHoliBtn.setChecked(true);
            }else {
                lockSkipHoliBtn.setChecked(false);
            }

            // The repeat-day code chooses which tab starts selected and seeds the pager adapter.
            lockDayType = lockEntity.getFrequency();
            initTabs(lockDayType);
        }
    }

    /**
     * 修改时段的结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyLockCallback(ClassLockIdResponse idResponse) {
        // Delivered on the main thread, so it can update the UI and finish directly. Code 0 counts
        // as success: the lock id is returned under "lock_entity" with result code 203 and the
        // screen closes; any other code keeps the screen open and shows the response's info text.
        if (idResponse.getCode() == 0) {
            showShortToast("操作成功");
            AppLogger.log("createLockCallback cid=" + idResponse.getLockId());
            Intent mIntent = new Intent();
            mIntent.putExtra("lock_entity", idResponse.getLockId());
            setResult(203, mIntent);
            finish();
        } else {
            showShortToast("操作失败:" + idResponse.getInfo());
        }
    }

    /**
     * The entered text only updates the label; saveLockEidt later reads the name back from that
     * label, not from a field.
     */
    public void showEditLockTimeTitle() {
        if (!editable)
            return;
        new CircleDialog.Builder(this)
                .setTitle("修改时段名称")
                .setInputText("")
                .setInputHint("长度只限1~10个字")
                .setOnCreateInputListener(new OnCreateInputListener() {
                    @Override
                    public void onCreateText(RelativeLayout titleLayout, EditText editText, TextView textView) {
                        // Only the 10-character upper limit from the hint is enforced here; an
                        // empty name is accepted by the dialog and rejected later by saveLockEidt.
                        InputFilter.LengthFilter inputFilter = new InputFilter.LengthFilter(10);
                        editText.setFilters(new InputFilter[]{inputFilter});
                    }
                })
                .setNegative("取消", null)
                .setPositiveInput("确定", new OnInputClickListener() {
                    @Override
                    public void onClick(String text, View v) {
                        lockNameTv.setText(text);
                    }
                }).show();
    }

    /**
     * Opens LockInCallActivity with the current call type under request code 204; onActivityResult
     * reads the choice back.
     */
    public void editInCallType() {
        if (!editable)
            return;
        Intent intent = new Intent(this, LockInCallActivity.class);
        intent.putExtra("incall_type", lockCallType);
        startActivityForResult(intent, 204);
    }

    public void editSkipHoliStatus() {
    }

    /**
     * The picker's single callback returns both start and end, so this one entry point edits the
     * whole range.
     */
    public void editStartLockTime() {
        if (!editable)
            return;
        showTimePicker(3);
    }

    /**
     * Seeds the picker with the current startTime and endTime, so both must stay parseable by
     * TimeUtils.parseTime.
     */
    private void showTimePicker(int type) {
        new TimePickerDialog.TimePickerBuilder(type).setStartTime(
                TimeUtils.parseTime(startTime))
                .setEndTime(TimeUtils.parseTime(endTime)).setOnTimePickedListener(new OnTimePickedListener() {
                    @Override
                    public void onTimePicked(Date a_date, Date e_date) {
                        String a_time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(a_date);
                        String e_time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(e_date);
                        // Equal times are rejected by their minute text, since a zero-length range
                        // would otherwise pass the >= check below and read as running to the next
                        // day.
                        if (a_time.equals(e_time)) {
                            showShortToast("开始时间与结束时间不能相同");
                            return;
                        }
                        startTime = a_time;
                        endTime = e_time;

                        if (a_date.getTime() >= e_date.getTime()) {
                            lockTimeTv.setText(startTime + "-次日" + endTime);
                        } else {
                            lockTimeTv.setText(startTime + " - " + endTime);
                        }
                    }
                }).show(this);
    }

    /**
     * Validates the name, converts the selected days to a day code, then asks whether the saved
     * lock should take effect; either answer saves, with status 1 or 0.
     */
    public void saveLockEidt() {
        lockName = lockNameTv.getText().toString().trim();

        if (TextUtils.isEmpty(lockName)) {
            showShortToast("时段名称不能为空");
            return;
        }
        // pagerAdapter exists only after initTabs ran, which happens only when a lock was loaded.
        lockDayType = DayCodeUtils.toDayCode(pagerAdapter.getSelectedDays());
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(true)
                .setTitle("温馨提示")
                .setText(getResources().getString(R.string.lock_time_tip))
                .setPositive("生效", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveLock(1);
                    }
                })
                .setNegative("不生效", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveLock(0);
                    }
                }).show();
    }

    /**
     * Writes every edited value onto lockEntity in place, so the object read from the intent is
     * itself changed before it is sent.
     */
    private void saveLock(int statusId) {
        lockEntity.setClassId(classId);
        lockEntity.setLockName(lockName);
        lockEntity.setStartTime(startTime);
        lockEntity.setEndTime(endTime);
        lockEntity.setFrequency(lockDayType);
        lockEntity.setGroupId(0);
        lockEntity.setInCall(lockCallType);
        if (lockSkipHoliBtn.isChecked()){
            lockEntity.setSkipHoli(1);
        }else {
            lockEntity.setSkipHoli(0);
        }
        lockEntity.setStatus(statusId);
        // A false return only shows the connection message; otherwise the screen stays open until
        // modifyLockCallback reports the outcome.
        if (!lockStore.saveLock(2, lockEntity)) {
            showConnectError();
        }
    }


    /**
     * Builds three fixed tabs in the order every day, school day, weekend; these positions are
     * what selectFrequency and onDayChanged use.
     */
    private void initTabs(int dayType) {
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.every_day_str));
        tabTitles.add(getResources().getString(R.string.school_day_str));
        tabTitles.add(getResources().getString(R.string.week_end_str));
        mLockFreTab.addTab(mLockFreTab.newTab().setText(tabTitles.get(0)));
        mLockFreTab.addTab(mLockFreTab.newTab().setText(tabTitles.get(1)));
        mLockFreTab.addTab(mLockFreTab.newTab().setText(tabTitles.get(2)));

        pagerAdapter = new LockPagerAdapter(this, tabTitles, dayType);

        // Keeps all three pages alive so their day selections are not rebuilt when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mLockFreTab.setupWithViewPager(mViewPager);
        // Saved before any greying so the normal colors can be restored once a preset tab is
        // chosen.
        final ColorStateList tabTextColors = mLockFreTab.getTabTextColors();
        // 127: 每天, 65: 周末, 62: 上学日
        if (dayType == 127) {
            mLockFreTab.getTabAt(0).select();
        } else if (dayType == 65) {
            mLockFreTab.getTabAt(2).select();
        } else if (dayType == 62) {
            mLockFreTab.getTabAt(1).select();
        } else {    //自定义日期，没有选中tab
            // A custom day set has no matching tab, so the indicator is hidden and all tab text
            // greyed instead of marking a wrong preset.
            mLockFreTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
            mLockFreTab.setTabTextColors(Color.GRAY, Color.GRAY);
        }

        // Read-only screens stop here, so tab taps never reach the adapter's selectFrequency.
        if (!editable) {
            return;
        }
        mLockFreTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Applies that tab's preset in the adapter and undoes any custom-day greying.
                pagerAdapter.selectFrequency(tab.getPosition());
                mLockFreTab.setTabTextColors(tabTextColors);
                mLockFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(LockViewActivity.this,R.color.colorSkyBlue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Handled like a new selection so tapping the already selected tab re-applies its
                // preset after the days were changed by hand.
                pagerAdapter.selectFrequency(tab.getPosition());
                mLockFreTab.setTabTextColors(tabTextColors);
                mLockFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(LockViewActivity.this,R.color.colorSkyBlue));
            }
        });
        pagerAdapter.setOnDayChangedListener(new LockPagerAdapter.OnDayChangedListener() {
            @Override
            public void onDayChanged(int position) {
                // Positions 0 to 2 select the matching tab, which also fires the tab listener
                // above and restores the text colors; -1 greys the row as in the custom case in
                // initTabs.
                switch (position) {
                    case 0:
                        mLockFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(LockViewActivity.this,R.color.colorSkyBlue));
                        mLockFreTab.getTabAt(0).select();
                        break;
                    case 1:
                        mLockFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(LockViewActivity.this,R.color.colorSkyBlue));
                        mLockFreTab.getTabAt(1).select();
                        break;
                    case 2:
                        mLockFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(LockViewActivity.this,R.color.colorSkyBlue));
                        mLockFreTab.getTabAt(2).select();
                        break;
                    case -1:
                        mLockFreTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
                        mLockFreTab.setTabTextColors(Color.GRAY, Color.GRAY);
                        break;
                }
            }
        });
    }


    View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_time_confirm_btn:
                    if (timeEditDialog != null && timeEditDialog.isShowing()) {
                        lockNameTv.setText(lockNameEdit.getText().toString());
                        timeEditDialog.dismiss();
                    }
                    break;
                case R.id.dialog_time_cancel_btn:
                    if (timeEditDialog != null && timeEditDialog.isShowing()) {
                        timeEditDialog.dismiss();
                    }
                    break;
            }
        }
    };

    private Handler messageHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return false;
            }
        }
    });

    protected void showConnectError() {
        MessageBar.show(this, "连接服务器失败", 0).animateIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent result) {
        // Only request 204 with result 205 is handled; the returned call type, 0 if absent,
        // replaces lockCallType and its label and is stored by the next saveLock.
        switch (requestCode) {
            case 204:
                if (resultCode == 205) {
                    lockCallType = result.getIntExtra("incall_type",0);
                    lockCallTv.setText(callItems[lockCallType]);
                    AppLogger.log("inCall:" + lockCallType);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_edit;
    }

}

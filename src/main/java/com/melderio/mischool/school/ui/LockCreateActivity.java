/*
 * Builds a new class lock from a form: name, time window, repeat days, skip-holiday switch and
 * incoming-call mode. initData sets up the form only when a current class exists. Taps reach the
 * methods through LockCreateActivity_ViewBinding. saveLockEidt checks the input, asks whether the
 * lock should take effect, and passes a filled ClassLockBean to ClassLockSync. The server's
 * ClassLockIdResponse arrives through an EventBus subscriber, which returns the new lock id to the
 * caller and closes the screen. The incall mode is picked in LockInCallActivity and read back in
 * onActivityResult.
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
import com.mylhyl.circledialog.CircleDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockCreateActivity extends BaseActivity {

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

    private CustomDialog timeTitleDialog;
    private ClearEditText nameEdit;
    /**
     * The window starts at the current time and ends at 23:59 until the picker changes it. Both
     * are "HH:mm" strings that are parsed again each time the picker opens.
     */
    private String startTime = TimeUtils.getCurrentTime();
    private String endTime = "23:59";

    /**
     * Index into callItems; it starts at 2 and is later replaced by the value LockInCallActivity
     * returns.
     */
    private int callType;
    private String lockName;
    private String[] callItems = null;
    /**
     * Day code sent as the lock's frequency. setupFrequencyTabs sets it, and saveLockEidt
     * recomputes it from the pager's selected days.
     */
    private int repeatFlags;
    private ClassBean currentClass;
    private long classId;
    private ClassLockBean lockBean;
    private ClassLockService lockHelper;

    private List<String> frequencyTabs;
    private LockPagerAdapter frequencyAdapter;


    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
    }

    @Override
    protected void initData() {
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        // Without a current class, lockHelper, lockBean and the frequency tabs are never created;
        // saveLockEidt checks the class before it touches any of them.
        if(currentClass != null){
            classId = currentClass.getClassId();
            com.orhanobut.logger.Logger.d("currentClass："+currentClass.toString());

            lockHelper = new ClassLockSync();
            lockBean = new ClassLockBean();

            initForm();
        }else{
            com.orhanobut.logger.Logger.d("currentClass == NULL");
        }
    }


    private void initForm() {
        callItems = getResources().getStringArray(R.array.lock_call_items);

        callType = 2;
        // Shows the label for the default call mode; the lock_call_items array must have at least
        // three entries.
        lockCallTv.setText(callItems[callType]);
        lockTimeTv.setText(startTime + " - " + endTime);

        setupFrequencyTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createLockCallback(ClassLockIdResponse response){
        if(response.getCode() == 0){
            showShortToast("操作成功");
            com.orhanobut.logger.Logger.d("createLockCallback cid="+response.getLockId());
            Intent intent = new Intent();
            intent.putExtra("lock_entity", response.getLockId());
            // Result code 201 with the lock id under "lock_entity" tells the calling screen that a
            // lock was created.
            setResult(201, intent);
            finish();
        }else{
            // On failure the form stays open with its values, so the user can save again.
            showShortToast("操作失败:"+response.getInfo());
        }
    }


    public void showEditLockTimeTitle(){
        CircleDialog.Builder circleParams = new CircleDialog.Builder(this)
                .setTitle("修改时段名称")
                .setInputText("")
                .setInputHint("长度只限1~10个字")
                .setOnCreateInputListener(new com.mylhyl.circledialog.view.listener.OnCreateInputListener() {
                    @Override
                    public void onCreateText(RelativeLayout rLayout, EditText editText, TextView textView) {
                        // Typing is capped at 10 characters. The dialog does not check for an
                        // empty entry; saveLockEidt rejects an empty or blank name later.
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    }
                })
                .setNegative("取消", null)
                .setPositiveInput("确定", new com.mylhyl.circledialog.view.listener.OnInputClickListener() {
                    @Override
                    public void onClick(String text, View v) {
                        lockNameTv.setText(text);
                    }
                });
        circleParams.show();
    }

    public void editInCallType() {
        Intent intent = new Intent(this, LockInCallActivity.class);
        intent.putExtra("incall_type", callType);
        // Request code 204 is matched in onActivityResult, and the current mode is passed in so
        // the picker can open on it.
        startActivityForResult(intent, 204);
    }

    public void editStartLockTime() {
        showTimePicker(3);
    }

    private void showTimePicker(int type) {
        // Type 3 is passed to the picker unchanged, and the picker opens on the currently chosen
        // start and end.
        new TimePickerDialog.TimePickerBuilder(type)
                .setStartTime(TimeUtils.parseTime(startTime))
                .setEndTime(TimeUtils.parseTime(endTime))
        .setOnTimePickedListener(new OnTimePickedListener() {
            @Override
            public void onTimePicked(Date startTime, Date endTime) {
                String start = new SimpleDateFormat("HH:mm", Locale.CHINA).format(startTime);
                String end = new SimpleDateFormat("HH:mm", Locale.CHINA).format(endTime);
                // Both times are compared as HH:mm text, so 08:00 to 08:00 is refused and the old
                // window is kept.
                if(start.equals(end)){
                    showShortToast("开始时间与结束时间不能相同");
                    return;
                }
                // Both fields are updated only after the equality check passes. For example, 22:00
                // to 06:00 is stored as is and shown as "22:00-次日06:00".
                LockCreateActivity.this.startTime = start;
                LockCreateActivity.this.endTime = end;
                // an end time not after the start time falls on the next day
                if(startTime.getTime() >= endTime.getTime()){
                    lockTimeTv.setText(LockCreateActivity.this.startTime +
                            "-次日" + LockCreateActivity.this.endTime);
                }else {
                    lockTimeTv.setText(LockCreateActivity.this.startTime +
                            " - " + LockCreateActivity.this.endTime);
                }
            }
        })
        .show(this);
    }

    public void editSkipHoliStatus() {

    }

    public void saveLockEidt() {
        // The name is taken from the label that the name dialog fills, trimmed, so a name of only
        // spaces is refused.
        lockName = lockNameTv.getText().toString().trim();
        if (TextUtils.isEmpty(lockName)) {
            showShortToast("时段名称不能为空");
            return;
        }
        if (currentClass == null) {
            showShortToast("未选择班级");
            return;
        }
        // The day code is taken from the pager's current selection here, so changes on the day
        // pages after this point do not count.
        repeatFlags = DayCodeUtils.toDayCode(frequencyAdapter.getSelectedDays());
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(true)
                .setTitle("温馨提示")
                .setText(getResources().getString(R.string.lock_time_tip))
                .setPositive("生效", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The positive choice saves the lock with status 1, and the negative
                        // choice saves it with status 0.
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

    private void saveLock(int status) {
        // Rid 0 and group 0 are sent for a new lock; the same bean object is refilled on every
        // save attempt.
        lockBean.setRid(0);
        lockBean.setClassId(classId);
        lockBean.setLockName(lockName);
        lockBean.setStartTime(startTime);
        lockBean.setEndTime(endTime);
        lockBean.setFrequency(repeatFlags);
        lockBean.setGroupId(0);
        lockBean.setInCall(callType);
        // A checked switch saves 1 and an unchecked one saves 0, as LockViewActivity reads it.
        if (lockSkipHoliBtn.isChecked()){
            lockBean.setSkipHoli(1);
        }else {
            lockBean.setSkipHoli(0);
        }
        lockBean.setStatus(status);

        // A false return means the request could not be sent, so an error bar is shown. Otherwise
        // the outcome arrives later in createLockCallback.
        if(!lockHelper.saveLock(0, lockBean)){
            showConnectError();
        }
    }

    private void setupFrequencyTabs() {
        repeatFlags = 127;
        // The default tab colors are captured before any gray override below, so the tab listeners
        // can restore them later.
        final ColorStateList tabTextColors = mLockFreTab.getTabTextColors();
        frequencyTabs = new ArrayList<>();
        frequencyTabs.add(getResources().getString(R.string.every_day_str));
        frequencyTabs.add(getResources().getString(R.string.school_day_str));
        frequencyTabs.add(getResources().getString(R.string.week_end_str));
        mLockFreTab.addTab(mLockFreTab.newTab().setText(frequencyTabs.get(0)));
        mLockFreTab.addTab(mLockFreTab.newTab().setText(frequencyTabs.get(1)));
        mLockFreTab.addTab(mLockFreTab.newTab().setText(frequencyTabs.get(2)));
        frequencyAdapter = new LockPagerAdapter(this, frequencyTabs, repeatFlags);
        // With a limit of 3, all three frequency pages stay alive while the user switches between
        // them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(frequencyAdapter);
        mLockFreTab.setupWithViewPager(mViewPager);

        // The value maps to a tab: 127 to tab 0, 62 to tab 1 and 65 to tab 2. Any other value
        // hides the indicator and grays the text. repeatFlags was just set to 127, so tab 0 is
        // chosen here.
        if (repeatFlags == 127){
            mLockFreTab.getTabAt(0).select();
        }else if(repeatFlags == 65){
            mLockFreTab.getTabAt(2).select();
        }else if(repeatFlags == 62){
            mLockFreTab.getTabAt(1).select();
        }else{
            // 去掉Tab下面的彩色横线
            mLockFreTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
            mLockFreTab.setTabTextColors(Color.GRAY, Color.GRAY);
        }
        mLockFreTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both the selected and reselected paths tell the pager which preset was picked
                // and undo the gray styling from a day set that matched no tab.
                frequencyAdapter.selectFrequency(tab.getPosition());
                // Brings back the indicator and tab text colors that were changed for a day set
                // matching no tab.
                mLockFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(LockCreateActivity.this, R.color.colorSkyBlue));
                mLockFreTab.setTabTextColors(tabTextColors);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                frequencyAdapter.selectFrequency(tab.getPosition());
                mLockFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(LockCreateActivity.this, R.color.colorSkyBlue));
                mLockFreTab.setTabTextColors(tabTextColors);
            }
        });

        frequencyAdapter.setOnDayChangedListener(new LockPagerAdapter.OnDayChangedListener() {
            @Override
            public void onDayChanged(int day) {
                // Days 0 to 2 name a preset tab. Calling select() on a tab runs the tab listener
                // above, which also restores the text colors. -1 means the chosen days match no
                // preset.
                switch (day) {
                    case 0:
                        mLockFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(LockCreateActivity.this, R.color.colorSkyBlue));
                        mLockFreTab.getTabAt(0).select();
                        break;
                    case 1:
                        mLockFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(LockCreateActivity.this, R.color.colorSkyBlue));
                        mLockFreTab.getTabAt(1).select();
                        break;
                    case 2:
                        mLockFreTab.setSelectedTabIndicatorColor(ContextCompat.getColor(LockCreateActivity.this, R.color.colorSkyBlue));
                        mLockFreTab.getTabAt(2).select();
                        break;
                    case -1:
                        // 去掉Tab下面的彩色横线
                        mLockFreTab.setSelectedTabIndicatorColor(Color.TRANSPARENT);
                        mLockFreTab.setTabTextColors(Color.GRAY, Color.GRAY);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_edit;
    }

    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_time_cancel_btn:
                    // Each button acts only while timeTitleDialog exists and is showing; confirm
                    // copies nameEdit's text to the name label before dismissing.
                    if (timeTitleDialog != null && timeTitleDialog.isShowing()) {
                        timeTitleDialog.dismiss();
                    }
                    break;
                case R.id.dialog_time_confirm_btn:
                    if (timeTitleDialog != null && timeTitleDialog.isShowing()) {
                        lockNameTv.setText(nameEdit.getText().toString());
                        timeTitleDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected void showConnectError() {
        MessageBar.show(this, "连接服务器失败", 0).animateIn();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 205 reply to request 204 is used. A reply without "incall_type" selects item 0,
        // and callItems must be loaded already because it is indexed directly.
        if (requestCode == 204 && resultCode == 205 && callItems != null) {
            callType = data.getIntExtra("incall_type", 0);
            lockCallTv.setText(callItems[callType]);
            com.orhanobut.logger.Logger.d("inCall:"+callType);
        }
    }
}

/*
 * Shows a grid of class members with each member's attendance status for one day and one check,
 * either the morning check or the noon check. Teachers can change a status only on today's current
 * check. Rows are built from locally stored members, then overlaid with saved attendance records
 * and with leave records that overlap the check's time window. Server syncing runs as a chain over
 * EventBus: the member response leads to an attendance request, that response leads to a leave
 * request, and the leave response redraws the grid. Saving a status goes through the attendance
 * sync, and its acknowledgement reloads everything. All data work waits until lazyLoad has set the
 * DAOs.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melderio.mischool.R;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.base.LazyFragment;
import com.melderio.mischool.bean.ClassAttendanceBean;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassLeaveBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.greendao.gen.ClassAttendanceBeanDao;
import com.melderio.mischool.greendao.gen.ClassLeaveBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassAckResponse;
import com.melderio.mischool.school.classes.ClassAttendanceSync;
import com.melderio.mischool.school.classes.ClassDataSink;
import com.melderio.mischool.school.classes.ClassLeaveListRsp;
import com.melderio.mischool.school.classes.ClassLeaveSync;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassMemberListResponse;
import com.melderio.mischool.school.classes.ClassMembersRsp;
import com.melderio.mischool.school.classes.ClassRequests;
import com.melderio.mischool.ui.view.calender.dialog.materialcalendar.MaterialCalendarDialog;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mischool.util.DateUtil;
import com.melderio.mischool.util.TimeFormatter;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceFragment extends LazyFragment implements  SwipeRefreshLayout.OnRefreshListener{

    /**
     * Attendance sync used both to fetch records for a day and check and to save edited statuses;
     * assigned in lazyLoad.
     */
    private ClassDataSink attendanceManager;
    private ClassManager dataService;
	private ClassLeaveSync leaveService;
	private GridView gridView;
	private TextView indexView, dateView;
	/**
	 * Boundary that splits the day into the morning and noon windows when loadLeave matches leave
	 * records.
	 */
	private String dateString, noonTime = "12:00:00";
	/**
	 * Selected day; starts as the current moment and is replaced when a day is picked in the
	 * calendar dialog.
	 */
	private Date date;
	private long classId;
	/**
	 * Selected check: 1 is the morning check and 2 the noon check, also used as the stored Index
	 * of attendance records.
	 */
	private int attendanceIndex = 0;
	/**
	 * Set once in initView from the clock, marking which check is current today; unlike
	 * attendanceIndex they do not change when another check is picked.
	 */
	private boolean isNoon = false, isMorning = false;
	private ClassMemberBeanDao memberDao;
	private ClassLeaveBeanDao leaveDao;
	private ClassAttendanceBeanDao attendanceDao;
	/**
	 * attendanceList holds one row per member and is the same list the adapter shows, so it is
	 * cleared and refilled in place rather than replaced; savedAttendance holds the last query of
	 * stored records.
	 */
	private List<ClassAttendanceBean> attendanceList, savedAttendance;
	private List<ClassMemberBean> memberList;
	private List<ClassLeaveBean> leaveList;
	private AttendanceAdapter adapter;
	/**
	 * Request objects reused across calls, with their fields overwritten before each sync request.
	 */
	private ClassAttendanceBean attendanceBean;
	private ClassLeaveBean leaveBean;
    private ClassBean currentClass;
    Unbinder unbinder;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adapter != null) {
            //界面初始化完成后才重新加载数据
            reloadData();
        }

    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_attendance, null);
		initView(view);
		return view;
	}

	public void initView(View view){
		unbinder = ButterKnife.bind(this, view);
		Calendar c = Calendar.getInstance();
		date = c.getTime();
		// The full timestamp is kept; later code cuts the day from its first 10 characters, or 11
		// characters including the trailing space.
		dateString = DateUtil.format(date, "yyyy-MM-dd HH:mm:SS");

		dateView = (TextView) view.findViewById(R.id.attendance_date);
        dateView.setText(dateString.substring(0, 10));

        Calendar noon = Calendar.getInstance();//获取当前日期
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        indexView = (TextView) view.findViewById(R.id.attendance_index);
        // Before noon the morning check (index 1) is preselected, after it the noon check (index
        // 2); at 09:30, for example, the index becomes 1 and isMorning is set.
        if(c.after(noon)) {
            attendanceIndex = 2;
            indexView.setText(R.string.attendance_noon);
            isNoon = true;
        }else{
            attendanceIndex = 1;
            indexView.setText(R.string.attendance_morning);
            isMorning = true;
        }

		attendanceList = new ArrayList<>();
		gridView = (GridView) view.findViewById(R.id.attendance_gridview);
		adapter = new AttendanceAdapter(activity, attendanceList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Editing needs all three: the shown date is today, the selected check matches the
				// current half of the day, and the class has type 1. At 14:00 isNoon is true, so
				// after switching to the morning check taps are ignored.
				if (TimeFormatter.isToday(date)
						&&(isMorning && attendanceIndex ==1 || isNoon && attendanceIndex == 2)
						&& currentClass != null && currentClass.getClassType() == 1) {
					showStatusDialog(adapter.getAttendance(position));
				}
			}
		});
        bindListeners();
	}

	private void bindListeners(){
	    dateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateDialog();
            }

        });

        indexView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showIndexDialog();
            }

        });
    }

	public void showDateDialog() {
        // The calendar opens on the shown date; picking a day replaces date and dateString and
        // reloads rows for that day with the same check.
        final MaterialCalendarDialog dialog = MaterialCalendarDialog.newInstance(activity, date);
        dialog.setOnDateSelectListener(new MaterialCalendarDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                AttendanceFragment.this.date = date;
                dateString = DateUtil.format(date, "yyyy-MM-dd HH:mm:SS");
                dateView.setText(dateString.substring(0, 10));
                reloadData();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "");
    }
	
	public void showIndexDialog() {
        String[] items = {"晨检", "午检"};
        new CircleDialog.Builder(getActivity())
        .configDialog(new com.mylhyl.circledialog.callback.ConfigDialog(){
			@Override
			public void onConfig(DialogParams dialogParams) {

			}
		})
        .setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                   int position, long id) {
                // Position 0 selects the morning check (index 1) and position 1 the noon check
                // (index 2); either one reloads the grid for the new check.
                if (position == 0) {
                    attendanceIndex = 1;
                    indexView.setText(R.string.attendance_morning);
                    reloadData();
                } else if (position == 1) {
                    attendanceIndex = 2;
                    indexView.setText(R.string.attendance_noon);
                    reloadData();
                }
            }
        }).setNegative("取消", null).configNegative(new com.mylhyl.circledialog.callback.ConfigButton() {
            @Override
            public void onConfig(ButtonParams params) {
                params.textSize = 50;
                params.textColor = ContextCompat.getColor(getActivity(), R.color.colorSkyBlue);
            }
        }).show();
    }

    public void showStatusDialog(final ClassAttendanceBean attendance) {

        // Status 1 with leave 1 is what loadLeave sets for an unhandled leave request, so editing
        // is blocked and the user is sent elsewhere.
        int status = attendance.getStatus();
        int leave = attendance.getLeave();
        if (status == 1 && leave == 1) {
        	SweetAlertDialog luncherDialog = new SweetAlertDialog(activity)
        			.setTitleText("还有请假未处理")
        			.setContentText("请处理完当前请假后再考勤")
        			.setConfirmText(getResources().getString(R.string.confirm_txt));
        	luncherDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					// Closes the alert, then switches the host LeaveActivity to its tab at index
					// 1.
					sweetAlertDialog.dismiss();
					((LeaveActivity) activity).selectTab(1);
				}
			});
        	
        	// Not cancelable, so the confirm button that switches tabs is the only way out.
        	luncherDialog.setCancelable(false);
        	luncherDialog.show();
        	return;
        }

        String[] items = {"正常", "请假未批准", "请假已批准", "缺勤"};
        new CircleDialog.Builder(getActivity())
                .configDialog(new com.mylhyl.circledialog.callback.ConfigDialog(){
					@Override
					public void onConfig(DialogParams dialogParams) {

					}
				})
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                        // The list position becomes the status code directly: 0 normal, 1 leave
                        // not approved, 2 leave approved, 3 absent.
                        if (position == 0) {
                        	attendance.setStatus(0);
                        } else if (position == 1) {
                        	attendance.setStatus(1);
                        } else if (position == 2) {
                        	attendance.setStatus(2);
                        } else if (position == 3) {
                        	attendance.setStatus(3);
                        }
                        // The new status is written to the row in memory and then sent; the grid
                        // is redrawn once the save acknowledgement triggers reloadData.
                        updateAttendance(attendance);
                    }
                }).setNegative("取消", null).configNegative(new com.mylhyl.circledialog.callback.ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = ContextCompat.getColor(getActivity(), R.color.colorSkyBlue);
                    }
                }).show();
    }

	@Override
	public void onRefresh() {
		com.orhanobut.logger.Logger.d("onRefresh");
	}
	
	@Override
    protected void initViews() {
        com.orhanobut.logger.Logger.d("refreshUI");
        
    }
	
	@Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, so the check keeps a second
        // onStart from throwing; unregistering happens in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
    }
	
	@Override
    public void onPause() {
        super.onPause();
		com.orhanobut.logger.Logger.d("onPause：");
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		com.orhanobut.logger.Logger.d("onDestroyView----");
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast means only LeaveActivity can host this fragment; any other host throws
		// ClassCastException here.
		activity = (LeaveActivity)context;
		
	}
	
	@Override
    public void lazyLoad() {
		// Without a current class nothing is set up: memberDao stays null, and reloadData and the
		// event handlers return early.
		currentClass = CurrentClassManager.getInstance().getCurrentClass();
		if (currentClass != null) {
			classId = CurrentClassManager.getInstance().getCurrentClass().getClassId();
			com.orhanobut.logger.Logger.d("当前班级：" + currentClass.toString());

			attendanceManager = ClassAttendanceSync.getInstance();
			leaveService = ClassLeaveSync.getInstance();
			dataService = ClassManager.getInstance();

			memberDao = DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
			leaveDao = DatabaseManager.getInstance().getDaoSession().getClassLeaveBeanDao();
			attendanceDao = DatabaseManager.getInstance().getDaoSession().getClassAttendanceBeanDao();
			// Local data is shown first; the member request then starts the server chain that
			// refreshes attendance and leave in turn.
			loadMembers();
			loadAttendance();
			loadLeave();
			adapter.notifyDataSetChanged();
			requestMembers();
			return;
		}
		com.orhanobut.logger.Logger.d("currentClass == NULL");
    }

    private void reloadData(){
		// Statuses and record ids are reset to 0 before saved attendance and leave are applied
		// again, so values from the previous date or check do not carry over. The member list is
		// rebuilt from the database only when it is empty.
		if (memberDao == null) {
			return;
		}
		if (attendanceList != null && attendanceList.size() > 0) {
			for (ClassAttendanceBean item : attendanceList) {
				item.setStatus(0);
				item.setRid(0L);
			}
		}
		else{
			loadMembers();
		}

		loadAttendance();
		loadLeave();
		adapter.notifyDataSetChanged();
		// With rows present the chain starts at the attendance request; with none it starts from
		// the member request, whose callback rebuilds the rows and then requests attendance.
		if (attendanceList != null && attendanceList.size() > 0) {
			requestAttendance(1);
		}
		else{
			requestMembers();
		}
	}

	/**
	 * Only members of the class with Type 2 or 5 become rows. Each row starts at status 0, rid 0
	 * and leave 0, and the member's rid becomes the row's did, which later matching relies on.
	 */
	private void loadMembers() {

		memberList = memberDao.queryBuilder().where(ClassMemberBeanDao.Properties.ClassId.eq(classId),
            ClassMemberBeanDao.Properties.Type.in(2, 5)).list();
		// Cleared in place because the adapter holds this same list instance.
		attendanceList.clear();
		if (memberList != null && memberList.size() > 0) {
			for (ClassMemberBean item : memberList) {
				ClassAttendanceBean attendance = new ClassAttendanceBean();
				attendance.setCid(item.getClassId());
				attendance.setDid(item.getRid());
				attendance.setName(item.getCourse());
				attendance.setStatus(0);
				attendance.setRid(0L);
				attendance.setLeave(0);
				attendanceList.add(attendance);
			}
		}
	}	

	private void loadAttendance(){
		// For a day string D the range runs from "D 00:00:00" to "D 23:59:59", compared as strings
		// against the stored Date.
		String start = dateString.substring(0, 10) + " 00:00:00";
		String end = dateString.substring(0, 10) + " 23:59:59";

		savedAttendance = attendanceDao.queryBuilder().where(ClassAttendanceBeanDao.Properties.Cid.eq(classId),
				ClassAttendanceBeanDao.Properties.Index.eq(attendanceIndex),
				ClassAttendanceBeanDao.Properties.Date.between(start, end)
		).list();
		com.orhanobut.logger.Logger.d("mAbsenceList：" + savedAttendance.size() +
				"  mAttendanceList: " + attendanceList.size());
		// Each row takes status, rid, date and index from the first stored record with the same
		// did; rows without a record keep their current values.
		if (savedAttendance != null && savedAttendance.size() !=0
				&& attendanceList != null && attendanceList.size() !=0) {
	        for (ClassAttendanceBean item : attendanceList) {
	            for (ClassAttendanceBean att : savedAttendance) {
	                if (att.getDid() == item.getDid()) {
	                    item.setStatus(att.getStatus());
	                    item.setRid(att.getRid());
						item.setDate(att.getDate());
						item.setIndex(att.getIndex());
	                    break;
	                }
	            }
	        }
      }

	}

	private void loadLeave() {

		// substring(0, 11) keeps the space after the day, so the bounds read "D 00:00:00", "D
		// 12:00:00" and so on.
		String start = dateString.substring(0, 11) + "00:00:00";
		String end = dateString.substring(0, 11) + "23:59:59";
		if (attendanceIndex == 1) {//早检时只判断到中午
			end = dateString.substring(0, 11) + noonTime;
		} else if (attendanceIndex == 2) {//中检只判断中午以后
			start = dateString.substring(0, 11) + noonTime;
		}

		// A leave matches when it starts at or before the window's end and ends after its start.
		// For the morning check, a leave from 11:00 to 15:00 on day D matches, but one starting at
		// 12:30 does not.
		leaveList = leaveDao.queryBuilder().where(ClassLeaveBeanDao.Properties.Cid.eq(classId),
				ClassLeaveBeanDao.Properties.StartTime.le(end),
				ClassLeaveBeanDao.Properties.EndTime.gt(start)
		).list();
		com.orhanobut.logger.Logger.d("mLeaveList：" + leaveList.size() +
				"  mAttendanceList: " + attendanceList.size());
		if (leaveList != null && leaveList.size() !=0
				&& attendanceList != null && attendanceList.size() !=0) {
			// Only the first leave with the member's did is used. Leave status 0 gives leave 1 and
			// status 1; leave status 2 gives status 1; leave status 1 gives status 2. A row
			// already at status 3 keeps it, with leave cleared to 0.
			for (ClassAttendanceBean item : attendanceList) {
				for (ClassLeaveBean leave : leaveList) {
					if (leave.getDid() == item.getDid()) {
						int status = leave.getStatus();
						//每次都更新请假状态，去掉上次的标记
						item.setLeave(0);
						if (item.getStatus()!=3){
							/** 当前是缺勤状态时不处理 */
							if (status == 0) {
								//已请假未批准，设置为请假未批准
								item.setLeave(1);
								item.setStatus(1);
								break;//当有请假未处理时，不判定是否批准
							}
							if (status == 2) {
								item.setStatus(1);
								break;
							}
							if (status == 1) {
								item.setStatus(2);
							}
						}
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 请求班级数据
	 */
	private void requestMembers() {
        dataService.requestClassMembers(classId, 0);
	}
	
	/**
     * 请求考勤记录
     */
    private void requestAttendance(int callbackTag) {

        // One bean is created lazily and reused. Before each request its did and rid are zeroed,
        // and the current class, check index and day are set; the callback tag is passed through
        // unchanged.
        if (attendanceBean == null) {
        	attendanceBean = new ClassAttendanceBean();
        }
        attendanceBean.setCid(classId);
        attendanceBean.setDid(0L);
        attendanceBean.setRid(0L);

        attendanceBean.setIndex(attendanceIndex);
        attendanceBean.setDate(dateString.substring(0, 10));
        attendanceManager.requestAttendanceList(callbackTag, attendanceBean);
    }

	
	/**
     * 请求请假记录
     */
    private void requestLeave() {

         // Same reuse pattern; the start time holds only the day part and the status is reset to 0
         // on each call.
         if (leaveBean == null) {
        	leaveBean = new ClassLeaveBean();
         }
         leaveBean.setCid(classId);
         leaveBean.setDid(0L);
         leaveBean.setRid(0L);
         leaveBean.setStatus(0);
         leaveBean.setStartTime(dateString.substring(0, 10));
         leaveService.requestLeaveList(leaveBean);
     }
	

	
	/**
     * 设置考勤状态
     */
    private void updateAttendance(ClassAttendanceBean bean) {

    	// A new one-item list, separate from the attendanceList field it shadows, carrying only
    	// did, rid and the chosen status for classId.
    	List<ClassAttendanceBean> attendanceList = new ArrayList<ClassAttendanceBean>();
            ClassAttendanceBean item = new ClassAttendanceBean();
            item.setDid(bean.getDid());
            item.setRid(bean.getRid());
            item.setStatus(bean.getStatus());
            attendanceList.add(item);
        com.orhanobut.logger.Logger.d("setAttendance：" + bean);
        attendanceManager.saveItems(classId, attendanceList);
    }


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void queryClassMemCallback(ClassMembersRsp response){
		if (memberDao == null) return;
		if(response.getCode() == 0){
			if (response.getStatus() == 0) {
				loadMembers();
				requestAttendance(1);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void queryAttendanceDataCallback(ClassMemberListResponse response) {
		if (memberDao == null) return;
		if(response.getCode() == 0){
			if (response.getSubCode() == 0) {
				loadAttendance();
				requestLeave();
			}
		}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryLeaveDataCallback(ClassLeaveListRsp response) {
		if (memberDao == null) return;
		if(response.getCode() == 0){
			if (response.getSubCode() == 0) {
				loadLeave();
				adapter.notifyDataSetChanged();
			}
		}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAttendanceDataCallback(ClassAckResponse response) {
		if(response.getCode() == 0){
			reloadData();
		}
    }

}

/*
 * Butter Knife binding for ScheduleActivity. The constructor looks up the class name, the saturday
 * and sunday labels, and three CustomRecyclerViews for the morning, afternoon and night schedules.
 * It also wires debounced clicks on schedule_modify to modifySchedule and on toolbar_set_iv to
 * settingOnClick. unbind nulls every field and detaches both listeners, and a second call throws
 * IllegalStateException.
 */
package com.melderio.mischool.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  /**
   * Holds the settings icon view so unbind can clear its listener.
   */
  private View setIconView;

  /**
   * Holds the modify view so unbind can clear its listener.
   */
  private View modifyScheduleView;

  public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
    this.target = target;

    View view;
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    // One lookup serves both the modifySchedule field and its click handler. A missing view throws
    // with this description.
    view = Utils.findRequiredView(source, R.id.schedule_modify, "field 'modifySchedule' and method 'modifySchedule'");
    target.modifySchedule = Utils.castView(view, R.id.schedule_modify, "field 'modifySchedule'", TextView.class);
    modifyScheduleView = view;
    // The debounced listener drops clicks that arrive too quickly one after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifySchedule();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_set_iv, "field 'mSetIv' and method 'settingOnClick'");
    target.mSetIv = Utils.castView(view, R.id.toolbar_set_iv, "field 'mSetIv'", ImageView.class);
    setIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingOnClick();
      }
    });
    // The day labels and the three lists get no listeners, only field assignments.
    target.mStaDayTv = Utils.findRequiredViewAsType(source, R.id.sch_saturday_tv, "field 'mStaDayTv'", TextView.class);
    target.mSunDayTv = Utils.findRequiredViewAsType(source, R.id.sch_sunday_tv, "field 'mSunDayTv'", TextView.class);
    target.amScheduleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_Schedule_am, "field 'amScheduleRecyclerView'", CustomRecyclerView.class);
    target.pmScheduleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_Schedule_pm, "field 'pmScheduleRecyclerView'", CustomRecyclerView.class);
    target.nightScheduleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_Schedule_night, "field 'nightScheduleRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    ScheduleActivity target = this.target;
    // A null target means the bindings were already cleared, so repeating unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.className = null;
    target.modifySchedule = null;
    target.mSetIv = null;
    target.mStaDayTv = null;
    target.mSunDayTv = null;
    target.amScheduleRecyclerView = null;
    target.pmScheduleRecyclerView = null;
    target.nightScheduleRecyclerView = null;

    // Listeners are detached from the retained views so the views no longer refer back to the
    // activity.
    modifyScheduleView.setOnClickListener(null);
    modifyScheduleView = null;
    setIconView.setOnClickListener(null);
    setIconView = null;
  }
}

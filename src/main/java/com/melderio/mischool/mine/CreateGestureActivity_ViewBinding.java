/*
 * Fills CreateGestureActivity's lock pattern view, message text, round head image and phone text
 * fields from its layout, and nulls them in unbind. No click listeners are set, so unbind only
 * clears fields. Calling it twice throws IllegalStateException because target is nulled first.
 */
package com.melderio.mischool.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.melderio.mischool.ui.chatui.widget.CircleImageView;
import com.melderio.mischool.ui.view.LockPatternView;

public class CreateGestureActivity_ViewBinding implements Unbinder {
  private CreateGestureActivity target;

  public CreateGestureActivity_ViewBinding(CreateGestureActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a LockPatternView; the quoted text names the
    // field in that error.
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.messageTv, "field 'messageTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.create_gesture_head_iv, "field 'mHeadIv'", CircleImageView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.create_gesture_phone_tv, "field 'mPhoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateGestureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockPatternView = null;
    target.messageTv = null;
    target.mHeadIv = null;
    target.mPhoneTv = null;
  }
}

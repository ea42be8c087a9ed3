/*
 * Empty subclass of the support-library DialogFragment for the calendar dialogs.
 */
package com.melderio.mischool.ui.view.calender.dialog;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}

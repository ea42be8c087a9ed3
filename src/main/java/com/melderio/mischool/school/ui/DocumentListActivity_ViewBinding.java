/*
 * Binds the list screen's recycler view and floating button to DocumentListActivity and sends
 * debounced button taps to addDocument. unbind clears both fields and detaches the listener, and
 * it throws if the bindings were already cleared.
 */
package com.melderio.mischool.school.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melderio.mischool.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class DocumentListActivity_ViewBinding implements Unbinder {
  private DocumentListActivity activity;

  /**
   * Kept so unbind can still remove the listener after the activity's addDocument field has been
   * set to null.
   */
  private View addDocumentView;

  public DocumentListActivity_ViewBinding(DocumentListActivity activity, View view) {
    this.activity = activity;
    // A missing id fails here with the quoted field name in the error message.
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.document_list, "field 'recyclerView'", EasyRecyclerView.class);
    View addDocument = Utils.findRequiredView(view, R.id.floating_action_button, "field 'addDocument' and method 'addDocument'");
    activity.addDocument = Utils.castView(addDocument, R.id.floating_action_button, "field 'addDocument'", FloatingActionButton.class);
    addDocumentView = addDocument;
    addDocument.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.addDocument();
      }
    });
  }

  @Override
  public void unbind() {
    DocumentListActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.recyclerView = null;
    target.addDocument = null;

    addDocumentView.setOnClickListener(null);
    addDocumentView = null;
  }
}

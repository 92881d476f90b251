/*
 * Connects ApplyLeave_Activity to its layout. The constructor finds each required view by id,
 * stores it in the fragment's fields, and routes taps on the two date fields and the submit button
 * to clickdate, clickEndDate and submit. unbind() reverses this by clearing the fields and the
 * listeners, and it can run only once.
 */
package com.ellano.demoschool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellano.maplebear.R;

public class ApplyLeave_Activity_ViewBinding<T extends ApplyLeave_Activity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewDates;

  private View viewEdates;

  private View viewSubmit;

  @UiThread
  public ApplyLeave_Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.dates, "field 'dates' and method 'clickdate'");
    target.dates = Utils.castView(view, R.id.dates, "field 'dates'", TextView.class);
    viewDates = view;
    // DebouncingOnClickListener ignores a click that follows another before its reset has run on
    // the main thread, so a quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.edates, "field 'edates' and method 'clickEndDate'");
    target.edates = Utils.castView(view, R.id.edates, "field 'edates'", TextView.class);
    viewEdates = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEndDate();
      }
    });
    target.Reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'Reason'", EditText.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dates = null;
    target.edates = null;
    target.Reason = null;
    target.total = null;
    target.submit = null;

    viewDates.setOnClickListener(null);
    viewDates = null;
    viewEdates.setOnClickListener(null);
    viewEdates = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}

/*
 * ButterKnife binding: the constructor fills the activity's list and toolbar fields from the given
 * view, and unbind() sets them back to null. Call unbind() only once.
 */
package com.prinovik.ahpsc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellano.maplebear.R;

import net.mskurt.neveremptylistviewlibrary.NeverEmptyListView;

/**
 * ButterKnife binding that fills the activity's list and toolbar fields from its layout.
 */
public class ShowSyllabus_Activity_ViewBinding<T extends ShowSyllabus_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowSyllabus_Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if R.id.list is missing or is not a NeverEmptyListView; the field text is used in
    // that error message.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", NeverEmptyListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.toolbar = null;

    // Dropping the target lets the binding no longer hold the activity.
    this.target = null;
  }
}

/*
 * Links ShowLeaveFragment's @BindView list field to the view with id listview. The constructor
 * sets the field, and unbind clears it exactly once.
 */
package com.example.hp.gartavan.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.hp.gartavan.R;

import net.mskurt.neveremptylistviewlibrary.NeverEmptyListView;

public class ShowLeaveFragment_ViewBinding<T extends ShowLeaveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShowLeaveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if the view is not a NeverEmptyListView.
    target.neverEmptyListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'neverEmptyListView'", NeverEmptyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.neverEmptyListView = null;

    this.target = null;
  }
}

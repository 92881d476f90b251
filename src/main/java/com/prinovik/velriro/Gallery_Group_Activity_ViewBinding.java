/*
 * Connects Gallery_Group_Activity's GalleryGrid and ntfnd fields to the gallery and ntfnd views
 * under the source view, each looked up by id and expected type through
 * Utils.findRequiredViewAsType; unbind clears both fields and the stored target.
 */
package com.prinovik.velriro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellano.maplebear.R;

public class Gallery_Group_Activity_ViewBinding<T extends Gallery_Group_Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Gallery_Group_Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.GalleryGrid = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'GalleryGrid'", GridView.class);
    target.ntfnd = Utils.findRequiredViewAsType(source, R.id.ntfnd, "field 'ntfnd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind throw here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.GalleryGrid = null;
    target.ntfnd = null;

    this.target = null;
  }
}

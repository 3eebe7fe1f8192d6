/*
 * Connects SecondScreenActivity's bound fields to views in the source layout and routes taps on
 * the back image to onViewClicked. The constructor looks up each required view by id and type. It
 * keeps the back image so the listener can later be detached. unbind nulls every field and removes
 * that listener. unbind may run only once: the second call finds target null and throws
 * IllegalStateException.
 */
package com.dalsanix.form.your.name.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanix.form.your.name.R;

public class SecondScreenActivity_ViewBinding implements Unbinder {
  private SecondScreenActivity target;

  /**
   * Held only so that unbind can remove the click listener set in the constructor.
   */
  private View ivBackView;

  @UiThread
  public SecondScreenActivity_ViewBinding(final SecondScreenActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or the view has another type, so the
    // layout and field types must agree.
    target.tv_MeaningofName = Utils.findRequiredViewAsType(source, R.id.tv_MeaningofName, "field 'tv_MeaningofName'", AppCompatTextView.class);
    target.ll_Top = Utils.findRequiredViewAsType(source, R.id.ll_Top, "field 'll_Top'", LinearLayout.class);
    target.rl_Second_Screen = Utils.findRequiredViewAsType(source, R.id.rl_Second_Screen, "field 'rl_Second_Screen'", RelativeLayout.class);
    target.ll_NameMeaning = Utils.findRequiredViewAsType(source, R.id.ll_NameMeaning, "field 'll_NameMeaning'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cdTop = Utils.findRequiredViewAsType(source, R.id.cd_Top, "field 'cdTop'", CardView.class);
    target.lladd = Utils.findRequiredViewAsType(source, R.id.lladd, "field 'lladd'", LinearLayout.class);
    // The back image is fetched untyped first, so the same view serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws rather than running twice.
    this.target = null;

    target.tv_MeaningofName = null;
    target.ll_Top = null;
    target.rl_Second_Screen = null;
    target.ll_NameMeaning = null;
    target.toolbar = null;
    target.cdTop = null;
    target.lladd = null;
    target.ivBack = null;

    // Detaching the listener drops the anonymous class's reference to the activity once unbinding
    // is done.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

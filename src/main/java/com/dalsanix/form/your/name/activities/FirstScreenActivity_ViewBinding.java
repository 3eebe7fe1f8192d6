/*
 * Binds FirstScreenActivity's views with ButterKnife. The constructor looks up every required view
 * by id into the activity's fields. It also attaches debouncing click listeners to the name button
 * and the two top icons, which call onClick and onClicked. unbind nulls those fields, removes the
 * three listeners, and throws if it is called again.
 */
package com.dalsanix.form.your.name.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanix.form.your.name.R;

public class FirstScreenActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which marks the binding as
   * already released.
   */
  private FirstScreenActivity target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View btnNameView;
  private View ivAppCenterView;
  private View ivSettingView;

  /**
   * Any id missing from source, or bound to a view of another class, makes the lookup throw at
   * once, with the field named in the message. The layout must therefore contain all seventeen ids
   * listed here.
   */
  @UiThread
  public FirstScreenActivity_ViewBinding(FirstScreenActivity target, View source) {
    this.target = target;

    View view;
    target.rl_First_Screen = Utils.findRequiredViewAsType(source, R.id.rl_First_Screen, "field 'rl_First_Screen'", RelativeLayout.class);
    target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tv_Name'", AppCompatTextView.class);
    target.edt_Name = Utils.findRequiredViewAsType(source, R.id.edt_Name, "field 'edt_Name'", AppCompatEditText.class);
    target.ll_Name = Utils.findRequiredViewAsType(source, R.id.ll_Name, "field 'll_Name'", LinearLayout.class);
    target.tv_Sex = Utils.findRequiredViewAsType(source, R.id.tv_Sex, "field 'tv_Sex'", AppCompatTextView.class);
    target.rd_Male = Utils.findRequiredViewAsType(source, R.id.rd_Male, "field 'rd_Male'", RadioButton.class);
    target.rd_Female = Utils.findRequiredViewAsType(source, R.id.rd_Female, "field 'rd_Female'", RadioButton.class);
    target.rg_Sex = Utils.findRequiredViewAsType(source, R.id.rg_Sex, "field 'rg_Sex'", RadioGroup.class);
    target.ll_Radiobutton = Utils.findRequiredViewAsType(source, R.id.ll_Radiobutton, "field 'll_Radiobutton'", LinearLayout.class);
    target.sp_Age = Utils.findRequiredViewAsType(source, R.id.sp_Age, "field 'sp_Age'", Spinner.class);
    target.ll_Age = Utils.findRequiredViewAsType(source, R.id.ll_Age, "field 'll_Age'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_Name, "field 'btn_Name' and method 'onClick'");
    target.btn_Name = Utils.castView(view, R.id.btn_Name, "field 'btn_Name'", AppCompatButton.class);
    btnNameView = view;
    // The name button calls the no-argument onClick, so that handler never learns which view
    // fired. The debouncing wrapper filters out repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.cdBtnName = Utils.findRequiredViewAsType(source, R.id.cd_BtnName, "field 'cdBtnName'", CardView.class);
    target.ll_Main = Utils.findRequiredViewAsType(source, R.id.ll_Main, "field 'll_Main'", LinearLayout.class);
    // lladd is the container that FirstScreenActivity fills with a banner or hides according to
    // consent.
    target.lladd = Utils.findRequiredViewAsType(source, R.id.lladd, "field 'lladd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onClicked'");
    target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
    ivAppCenterView = view;
    // Both icons pass the clicked view to onClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onClicked'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", AppCompatImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  /**
   * target is cleared before anything else, so a second unbind throws IllegalStateException
   * instead of working on released views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FirstScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_First_Screen = null;
    target.tv_Name = null;
    target.edt_Name = null;
    target.ll_Name = null;
    target.tv_Sex = null;
    target.rd_Male = null;
    target.rd_Female = null;
    target.rg_Sex = null;
    target.ll_Radiobutton = null;
    target.sp_Age = null;
    target.ll_Age = null;
    target.btn_Name = null;
    target.cdBtnName = null;
    target.ll_Main = null;
    target.lladd = null;
    target.ivAppCenter = null;
    target.ivSetting = null;

    // Each listener captures the activity, so detaching them keeps the views from holding it after
    // unbinding.
    btnNameView.setOnClickListener(null);
    btnNameView = null;
    ivAppCenterView.setOnClickListener(null);
    ivAppCenterView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
  }
}

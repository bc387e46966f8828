/*
 * Turns the form_country_division_picker layout, rooted at a LinearLayout, into twelve typed child
 * references. These are a title text, a country hint text, and five value text views, each paired
 * with a divider view: country, province, city or district, township and village. inflate creates
 * the tree and hands the root to bind. bind looks the twelve children up one at a time, in
 * alphabetical order of their ids, and builds the holder only when every one is found. No text or
 * visibility is set here; the fields only expose the views to the caller.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FormCountryDivisionPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The dividers are typed as plain View, so any view class carrying this id satisfies bind; only
   * the presence of the id is checked.
   */
  @NonNull
  public final View formElementCityOrDistrictValueDivider;

  @NonNull
  public final AppCompatTextView formElementCityOrDistrictValueTV;

  @NonNull
  public final AppCompatTextView formElementCountryHintTV;

  @NonNull
  public final View formElementCountryValueDivider;

  @NonNull
  public final AppCompatTextView formElementCountryValueTV;

  @NonNull
  public final View formElementProvinceValueDivider;

  @NonNull
  public final AppCompatTextView formElementProvinceValueTV;

  @NonNull
  public final AppCompatTextView formElementTitleTV;

  @NonNull
  public final View formElementTownshipValueDivider;

  @NonNull
  public final AppCompatTextView formElementTownshipValueTV;

  @NonNull
  public final View formElementVillageValueDivider;

  @NonNull
  public final AppCompatTextView formElementVillageValueTV;

  /**
   * The argument order at the single call in bind must match this parameter order. Ten of the
   * parameters share just two types, so a swapped pair still compiles but binds the wrong views.
   */
  private FormCountryDivisionPickerBinding(@NonNull LinearLayout rootView,
      @NonNull View formElementCityOrDistrictValueDivider,
      @NonNull AppCompatTextView formElementCityOrDistrictValueTV,
      @NonNull AppCompatTextView formElementCountryHintTV,
      @NonNull View formElementCountryValueDivider,
      @NonNull AppCompatTextView formElementCountryValueTV,
      @NonNull View formElementProvinceValueDivider,
      @NonNull AppCompatTextView formElementProvinceValueTV,
      @NonNull AppCompatTextView formElementTitleTV,
      @NonNull View formElementTownshipValueDivider,
      @NonNull AppCompatTextView formElementTownshipValueTV,
      @NonNull View formElementVillageValueDivider,
      @NonNull AppCompatTextView formElementVillageValueTV) {
    this.rootView = rootView;
    this.formElementCityOrDistrictValueDivider = formElementCityOrDistrictValueDivider;
    this.formElementCityOrDistrictValueTV = formElementCityOrDistrictValueTV;
    this.formElementCountryHintTV = formElementCountryHintTV;
    this.formElementCountryValueDivider = formElementCountryValueDivider;
    this.formElementCountryValueTV = formElementCountryValueTV;
    this.formElementProvinceValueDivider = formElementProvinceValueDivider;
    this.formElementProvinceValueTV = formElementProvinceValueTV;
    this.formElementTitleTV = formElementTitleTV;
    this.formElementTownshipValueDivider = formElementTownshipValueDivider;
    this.formElementTownshipValueTV = formElementTownshipValueTV;
    this.formElementVillageValueDivider = formElementVillageValueDivider;
    this.formElementVillageValueTV = formElementVillageValueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCountryDivisionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so there are no container LayoutParams and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCountryDivisionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; attaching happens only in
    // the branch below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.form_country_division_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCountryDivisionPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, breaks out with that view's id.
    int id;
    missingId: {
      // The first of twelve checks, so a missing city-or-district divider is reported before any
      // other missing view.
      id = R.id.formElementCityOrDistrictValueDivider;
      View formElementCityOrDistrictValueDivider = ViewBindings.findChildViewById(rootView, id);
      if (formElementCityOrDistrictValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementCityOrDistrictValueTV;
      // The result of findChildViewById is an unchecked generic cast, so if this id belongs to a
      // view that is not an AppCompatTextView, the assignment throws ClassCastException rather
      // than the missing-view exception.
      AppCompatTextView formElementCityOrDistrictValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementCityOrDistrictValueTV == null) {
        break missingId;
      }

      id = R.id.formElementCountryHintTV;
      AppCompatTextView formElementCountryHintTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementCountryHintTV == null) {
        break missingId;
      }

      id = R.id.formElementCountryValueDivider;
      View formElementCountryValueDivider = ViewBindings.findChildViewById(rootView, id);
      if (formElementCountryValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementCountryValueTV;
      AppCompatTextView formElementCountryValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementCountryValueTV == null) {
        break missingId;
      }

      id = R.id.formElementProvinceValueDivider;
      View formElementProvinceValueDivider = ViewBindings.findChildViewById(rootView, id);
      if (formElementProvinceValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementProvinceValueTV;
      AppCompatTextView formElementProvinceValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementProvinceValueTV == null) {
        break missingId;
      }

      // Sits between the province and township checks because the order is alphabetical by id, not
      // by screen position.
      id = R.id.formElementTitleTV;
      AppCompatTextView formElementTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementTitleTV == null) {
        break missingId;
      }

      id = R.id.formElementTownshipValueDivider;
      View formElementTownshipValueDivider = ViewBindings.findChildViewById(rootView, id);
      if (formElementTownshipValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementTownshipValueTV;
      AppCompatTextView formElementTownshipValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementTownshipValueTV == null) {
        break missingId;
      }

      id = R.id.formElementVillageValueDivider;
      View formElementVillageValueDivider = ViewBindings.findChildViewById(rootView, id);
      if (formElementVillageValueDivider == null) {
        break missingId;
      }

      id = R.id.formElementVillageValueTV;
      AppCompatTextView formElementVillageValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formElementVillageValueTV == null) {
        break missingId;
      }

      // Reached only after all twelve lookups pass; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FormCountryDivisionPickerBinding((LinearLayout) rootView,
          formElementCityOrDistrictValueDivider, formElementCityOrDistrictValueTV,
          formElementCountryHintTV, formElementCountryValueDivider, formElementCountryValueTV,
          formElementProvinceValueDivider, formElementProvinceValueTV, formElementTitleTV,
          formElementTownshipValueDivider, formElementTownshipValueTV,
          formElementVillageValueDivider, formElementVillageValueTV);
    }
    // Only the first miss is named. For example, if the title and the village text are both
    // missing, the checks stop at formElementTitleTV, and the message names that id alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the organ_settings_id_format_fragment layout, rooted in a ScrollView, as typed fields: a
 * CheckBox, three TextViews and four TextInputEditText fields split into in and out pairs. Either
 * inflate overload inflates the layout and passes it to bind, or bind is given an inflated view
 * directly. bind looks up all eight children by id in field order and constructs the holder only
 * when each lookup succeeds. The first one that fails causes an exception carrying its resource
 * name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class OrganSettingsIdFormatFragmentBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with its ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox counterCheckBox;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextInputEditText inCountStart;

  @NonNull
  public final TextInputEditText inFormat;

  @NonNull
  public final TextView inHint;

  @NonNull
  public final TextInputEditText outCountStart;

  @NonNull
  public final TextInputEditText outFormat;

  @NonNull
  public final TextView outHint;

  private OrganSettingsIdFormatFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox counterCheckBox, @NonNull TextView help,
      @NonNull TextInputEditText inCountStart, @NonNull TextInputEditText inFormat,
      @NonNull TextView inHint, @NonNull TextInputEditText outCountStart,
      @NonNull TextInputEditText outFormat, @NonNull TextView outHint) {
    // Reached only from bind, after every child has been found, so each field is non-null.
    this.rootView = rootView;
    this.counterCheckBox = counterCheckBox;
    this.help = help;
    this.inCountStart = inCountStart;
    this.inFormat = inFormat;
    this.inHint = inHint;
    this.outCountStart = outCountStart;
    this.outFormat = outFormat;
    this.outHint = outHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganSettingsIdFormatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganSettingsIdFormatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root. The parent, if any,
    // is used for layout params only.
    View root = inflater.inflate(R.layout.organ_settings_id_format_fragment, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganSettingsIdFormatFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order: counterCheckBox, help, inCountStart, inFormat, inHint,
      // outCountStart, outFormat, outHint. id is updated just before each one, so on a break it
      // names the first view not found.
      id = R.id.counterCheckBox;
      CheckBox counterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (counterCheckBox == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      // inCountStart and outCountStart are TextInputEditText views, so whatever they hold is text,
      // and any number has to be parsed from it by the caller.
      id = R.id.inCountStart;
      TextInputEditText inCountStart = ViewBindings.findChildViewById(rootView, id);
      if (inCountStart == null) {
        break missingId;
      }

      id = R.id.inFormat;
      TextInputEditText inFormat = ViewBindings.findChildViewById(rootView, id);
      if (inFormat == null) {
        break missingId;
      }

      id = R.id.inHint;
      TextView inHint = ViewBindings.findChildViewById(rootView, id);
      if (inHint == null) {
        break missingId;
      }

      // The out lookups begin only after all three in views were found. If inFormat and outFormat
      // are both absent, inFormat is the one reported.
      id = R.id.outCountStart;
      TextInputEditText outCountStart = ViewBindings.findChildViewById(rootView, id);
      if (outCountStart == null) {
        break missingId;
      }

      id = R.id.outFormat;
      TextInputEditText outFormat = ViewBindings.findChildViewById(rootView, id);
      if (outFormat == null) {
        break missingId;
      }

      id = R.id.outHint;
      TextView outHint = ViewBindings.findChildViewById(rootView, id);
      if (outHint == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The view passed to bind must be a
      // ScrollView for the cast to succeed.
      return new OrganSettingsIdFormatFragmentBinding((ScrollView) rootView, counterCheckBox, help,
          inCountStart, inFormat, inHint, outCountStart, outFormat, outHint);
    }
    // The numeric id is converted to its package:type/entry name, so the message ends in something
    // like id/outHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the group_type_picker_fragment layout to typed fields. Its LinearLayout root holds a
 * bottom-sheet handle and toolbar, a title, a next-button image, and three selector groups named
 * internal, private and public. Each group has a container, a RadioButton, a title and a
 * description text; the public group adds a link container, a prefix text and an AppCompatEditText
 * for the link. Both inflate overloads end in bind, which finds all nineteen child views before
 * the private constructor runs, so every public field is non-null in a returned binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class GroupTypePickerFragmentBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot as a LinearLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The handle and toolbar are looked up like every other child, so a layout without them makes
   * bind throw instead of leaving these fields null.
   */
  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final LinearLayout bottomSheetToolbar;

  /**
   * This class only holds references to the internal, private and public group views; it sets no
   * listeners and no checked state on any of the three RadioButtons.
   */
  @NonNull
  public final AppCompatTextView groupTypePickerInternalDescriptionTV;

  @NonNull
  public final RadioButton groupTypePickerInternalRadioRB;

  @NonNull
  public final LinearLayout groupTypePickerInternalSelectorContainerLL;

  @NonNull
  public final AppCompatTextView groupTypePickerInternalTitleTV;

  /**
   * Typed as AppCompatImageView rather than a button class, and the binding attaches no click
   * handling to it.
   */
  @NonNull
  public final AppCompatImageView groupTypePickerNextBtnIV;

  @NonNull
  public final AppCompatTextView groupTypePickerPrivateDescriptionTV;

  @NonNull
  public final RadioButton groupTypePickerPrivateRadioRB;

  @NonNull
  public final LinearLayout groupTypePickerPrivateSelectorContainerLL;

  @NonNull
  public final AppCompatTextView groupTypePickerPrivateTitleTV;

  @NonNull
  public final AppCompatTextView groupTypePickerPublicDescriptionTV;

  /**
   * The link container, link field and prefix text exist only for the public group, on top of the
   * container, radio, title and description that every group has.
   */
  @NonNull
  public final LinearLayout groupTypePickerPublicLinkContainerLL;

  @NonNull
  public final AppCompatEditText groupTypePickerPublicLinkET;

  @NonNull
  public final AppCompatTextView groupTypePickerPublicLinkPrefixTV;

  @NonNull
  public final RadioButton groupTypePickerPublicRadioRB;

  @NonNull
  public final LinearLayout groupTypePickerPublicSelectorContainerLL;

  @NonNull
  public final AppCompatTextView groupTypePickerPublicTitleTV;

  @NonNull
  public final AppCompatTextView groupTypePickerTitleTV;

  /**
   * Parameters follow the alphabetical order of the fields. Many share a type, such as the
   * AppCompatTextView ones, so swapping two arguments still compiles and silently binds the wrong
   * view; the order here and in the call in bind must change together.
   */
  private GroupTypePickerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull LinearLayout bottomSheetToolbar,
      @NonNull AppCompatTextView groupTypePickerInternalDescriptionTV,
      @NonNull RadioButton groupTypePickerInternalRadioRB,
      @NonNull LinearLayout groupTypePickerInternalSelectorContainerLL,
      @NonNull AppCompatTextView groupTypePickerInternalTitleTV,
      @NonNull AppCompatImageView groupTypePickerNextBtnIV,
      @NonNull AppCompatTextView groupTypePickerPrivateDescriptionTV,
      @NonNull RadioButton groupTypePickerPrivateRadioRB,
      @NonNull LinearLayout groupTypePickerPrivateSelectorContainerLL,
      @NonNull AppCompatTextView groupTypePickerPrivateTitleTV,
      @NonNull AppCompatTextView groupTypePickerPublicDescriptionTV,
      @NonNull LinearLayout groupTypePickerPublicLinkContainerLL,
      @NonNull AppCompatEditText groupTypePickerPublicLinkET,
      @NonNull AppCompatTextView groupTypePickerPublicLinkPrefixTV,
      @NonNull RadioButton groupTypePickerPublicRadioRB,
      @NonNull LinearLayout groupTypePickerPublicSelectorContainerLL,
      @NonNull AppCompatTextView groupTypePickerPublicTitleTV,
      @NonNull AppCompatTextView groupTypePickerTitleTV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.groupTypePickerInternalDescriptionTV = groupTypePickerInternalDescriptionTV;
    this.groupTypePickerInternalRadioRB = groupTypePickerInternalRadioRB;
    this.groupTypePickerInternalSelectorContainerLL = groupTypePickerInternalSelectorContainerLL;
    this.groupTypePickerInternalTitleTV = groupTypePickerInternalTitleTV;
    this.groupTypePickerNextBtnIV = groupTypePickerNextBtnIV;
    this.groupTypePickerPrivateDescriptionTV = groupTypePickerPrivateDescriptionTV;
    this.groupTypePickerPrivateRadioRB = groupTypePickerPrivateRadioRB;
    this.groupTypePickerPrivateSelectorContainerLL = groupTypePickerPrivateSelectorContainerLL;
    this.groupTypePickerPrivateTitleTV = groupTypePickerPrivateTitleTV;
    this.groupTypePickerPublicDescriptionTV = groupTypePickerPublicDescriptionTV;
    this.groupTypePickerPublicLinkContainerLL = groupTypePickerPublicLinkContainerLL;
    this.groupTypePickerPublicLinkET = groupTypePickerPublicLinkET;
    this.groupTypePickerPublicLinkPrefixTV = groupTypePickerPublicLinkPrefixTV;
    this.groupTypePickerPublicRadioRB = groupTypePickerPublicRadioRB;
    this.groupTypePickerPublicSelectorContainerLL = groupTypePickerPublicSelectorContainerLL;
    this.groupTypePickerPublicTitleTV = groupTypePickerPublicTitleTV;
    this.groupTypePickerTitleTV = groupTypePickerTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupTypePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupTypePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind receives the root view itself rather
    // than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.group_type_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupTypePickerFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order, and the first that returns null decides the
      // reported ID; for example, a layout missing both bottomSheetToolbar and
      // groupTypePickerTitleTV reports bottomSheetToolbar.
      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      LinearLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.groupTypePickerInternalDescriptionTV;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, so
      // a child may sit inside nested containers.
      AppCompatTextView groupTypePickerInternalDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerInternalDescriptionTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerInternalRadioRB;
      RadioButton groupTypePickerInternalRadioRB = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerInternalRadioRB == null) {
        break missingId;
      }

      id = R.id.groupTypePickerInternalSelectorContainerLL;
      LinearLayout groupTypePickerInternalSelectorContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerInternalSelectorContainerLL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerInternalTitleTV;
      AppCompatTextView groupTypePickerInternalTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerInternalTitleTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerNextBtnIV;
      AppCompatImageView groupTypePickerNextBtnIV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerNextBtnIV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPrivateDescriptionTV;
      AppCompatTextView groupTypePickerPrivateDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPrivateDescriptionTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPrivateRadioRB;
      RadioButton groupTypePickerPrivateRadioRB = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPrivateRadioRB == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPrivateSelectorContainerLL;
      LinearLayout groupTypePickerPrivateSelectorContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPrivateSelectorContainerLL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPrivateTitleTV;
      AppCompatTextView groupTypePickerPrivateTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPrivateTitleTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicDescriptionTV;
      AppCompatTextView groupTypePickerPublicDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicDescriptionTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicLinkContainerLL;
      LinearLayout groupTypePickerPublicLinkContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicLinkContainerLL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicLinkET;
      // If the view with this ID exists but is not an AppCompatEditText, the generic lookup's
      // result fails its cast here with ClassCastException instead of being reported as missing.
      AppCompatEditText groupTypePickerPublicLinkET = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicLinkET == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicLinkPrefixTV;
      AppCompatTextView groupTypePickerPublicLinkPrefixTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicLinkPrefixTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicRadioRB;
      RadioButton groupTypePickerPublicRadioRB = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicRadioRB == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicSelectorContainerLL;
      LinearLayout groupTypePickerPublicSelectorContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicSelectorContainerLL == null) {
        break missingId;
      }

      id = R.id.groupTypePickerPublicTitleTV;
      AppCompatTextView groupTypePickerPublicTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerPublicTitleTV == null) {
        break missingId;
      }

      id = R.id.groupTypePickerTitleTV;
      AppCompatTextView groupTypePickerTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (groupTypePickerTitleTV == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new GroupTypePickerFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, groupTypePickerInternalDescriptionTV,
          groupTypePickerInternalRadioRB, groupTypePickerInternalSelectorContainerLL,
          groupTypePickerInternalTitleTV, groupTypePickerNextBtnIV,
          groupTypePickerPrivateDescriptionTV, groupTypePickerPrivateRadioRB,
          groupTypePickerPrivateSelectorContainerLL, groupTypePickerPrivateTitleTV,
          groupTypePickerPublicDescriptionTV, groupTypePickerPublicLinkContainerLL,
          groupTypePickerPublicLinkET, groupTypePickerPublicLinkPrefixTV,
          groupTypePickerPublicRadioRB, groupTypePickerPublicSelectorContainerLL,
          groupTypePickerPublicTitleTV, groupTypePickerTitleTV);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

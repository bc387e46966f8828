/*
 * Binds the views of the meeting_edit_location_fragment layout to typed public fields. inflate
 * inflates the layout and hands its root to bind, which resolves each required id in order and
 * either builds the instance or throws a NullPointerException naming the first id it could not
 * find. The instance holds only references set once in the private constructor, and getRoot
 * returns the LinearLayout root that contains them.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * Created only by bind; callers read the public fields directly and never construct it themselves.
 */
public final class MeetingEditLocationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares its id with the field of the same name in MeetingEditDecisionsFragmentBinding; lookups
   * are confined to this binding's root, so the two never resolve to each other's views.
   */
  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final ConstraintLayout bottomSheetToolbar;

  /**
   * editLocationAddressTIET and editLocationAddressTIL are looked up by separate ids, neither
   * derived from the other, so the layout must give both views their ids.
   */
  @NonNull
  public final TextInputEditText editLocationAddressTIET;

  @NonNull
  public final TextInputLayout editLocationAddressTIL;

  /**
   * SimpleDraweeView is Fresco's image view, so that library must be on the classpath for this
   * binding to load.
   */
  @NonNull
  public final SimpleDraweeView editLocationContainerSDV;

  @NonNull
  public final AppCompatImageView editLocationDoneIV;

  @NonNull
  public final LinearLayout editLocationEmptyLL;

  @NonNull
  public final AppCompatTextView editLocationHeaderTV;

  @NonNull
  public final DividerView editLocationLocationDividerDV;

  @NonNull
  public final ConstraintLayout editLocationNotEmptyLocationCL;

  @NonNull
  public final AppCompatImageView editLocationRemoveIV;

  /**
   * Called only from bind, with every argument already checked for null. The parameter order must
   * match that call, and several parameters share AppCompatImageView, so a swap would compile and
   * bind the wrong views.
   */
  private MeetingEditLocationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull ConstraintLayout bottomSheetToolbar,
      @NonNull TextInputEditText editLocationAddressTIET,
      @NonNull TextInputLayout editLocationAddressTIL,
      @NonNull SimpleDraweeView editLocationContainerSDV,
      @NonNull AppCompatImageView editLocationDoneIV, @NonNull LinearLayout editLocationEmptyLL,
      @NonNull AppCompatTextView editLocationHeaderTV,
      @NonNull DividerView editLocationLocationDividerDV,
      @NonNull ConstraintLayout editLocationNotEmptyLocationCL,
      @NonNull AppCompatImageView editLocationRemoveIV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.editLocationAddressTIET = editLocationAddressTIET;
    this.editLocationAddressTIL = editLocationAddressTIL;
    this.editLocationContainerSDV = editLocationContainerSDV;
    this.editLocationDoneIV = editLocationDoneIV;
    this.editLocationEmptyLL = editLocationEmptyLL;
    this.editLocationHeaderTV = editLocationHeaderTV;
    this.editLocationLocationDividerDV = editLocationLocationDividerDV;
    this.editLocationNotEmptyLocationCL = editLocationNotEmptyLocationCL;
    this.editLocationRemoveIV = editLocationRemoveIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingEditLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingEditLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's own LinearLayout root. A non-null parent
    // still provides its LayoutParams, and attachToParent true requires parent to be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.meeting_edit_location_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that is a LinearLayout containing every id below. The lookups stop at the
   * first one missing, so only that id appears in the exception.
   */
  @NonNull
  public static MeetingEditLocationFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      ConstraintLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.editLocationAddressTIET;
      TextInputEditText editLocationAddressTIET = ViewBindings.findChildViewById(rootView, id);
      if (editLocationAddressTIET == null) {
        break missingId;
      }

      id = R.id.editLocationAddressTIL;
      TextInputLayout editLocationAddressTIL = ViewBindings.findChildViewById(rootView, id);
      if (editLocationAddressTIL == null) {
        break missingId;
      }

      id = R.id.editLocationContainerSDV;
      SimpleDraweeView editLocationContainerSDV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationContainerSDV == null) {
        break missingId;
      }

      id = R.id.editLocationDoneIV;
      AppCompatImageView editLocationDoneIV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationDoneIV == null) {
        break missingId;
      }

      id = R.id.editLocationEmptyLL;
      LinearLayout editLocationEmptyLL = ViewBindings.findChildViewById(rootView, id);
      if (editLocationEmptyLL == null) {
        break missingId;
      }

      id = R.id.editLocationHeaderTV;
      AppCompatTextView editLocationHeaderTV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationHeaderTV == null) {
        break missingId;
      }

      id = R.id.editLocationLocationDividerDV;
      DividerView editLocationLocationDividerDV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationLocationDividerDV == null) {
        break missingId;
      }

      id = R.id.editLocationNotEmptyLocationCL;
      ConstraintLayout editLocationNotEmptyLocationCL = ViewBindings.findChildViewById(rootView, id);
      if (editLocationNotEmptyLocationCL == null) {
        break missingId;
      }

      id = R.id.editLocationRemoveIV;
      AppCompatImageView editLocationRemoveIV = ViewBindings.findChildViewById(rootView, id);
      if (editLocationRemoveIV == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup passed, so a root of the wrong class with
      // all ids present throws ClassCastException instead of the NullPointerException below.
      return new MeetingEditLocationFragmentBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, editLocationAddressTIET, editLocationAddressTIL,
          editLocationContainerSDV, editLocationDoneIV, editLocationEmptyLL, editLocationHeaderTV,
          editLocationLocationDividerDV, editLocationNotEmptyLocationCL, editLocationRemoveIV);
    }
    // Reached only via break, with id holding the first missing view; for example, a tree lacking
    // editLocationRemoveIV yields a message ending in id/editLocationRemoveIV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

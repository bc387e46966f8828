/*
 * Wraps the fragment_forward_setting layout in a holder of seven typed views plus its LinearLayout
 * root. inflate creates the tree from the layout and passes it to bind. bind finds each required
 * id in turn, throws naming the first one absent, and otherwise calls the private constructor. The
 * two checkbox fields and their two LinearLayout containers are separate references, so code can
 * reach either a checkbox or the row around it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class FragmentForwardSettingBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast that bind applies to the root it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final MaterialButton forwardSettingCancelBtn;

  @NonNull
  public final AppCompatCheckBox forwardSettingRemoveCaptionCB;

  @NonNull
  public final LinearLayout forwardSettingRemoveCaptionContainerLL;

  @NonNull
  public final MaterialButton forwardSettingSaveBtn;

  @NonNull
  public final AppCompatCheckBox forwardSettingSendAsCopyCB;

  @NonNull
  public final LinearLayout forwardSettingSendAsCopyContainerLL;

  /**
   * Private, so instances exist only after bind has found all seven views.
   */
  private FragmentForwardSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle,
      @NonNull MaterialButton forwardSettingCancelBtn,
      @NonNull AppCompatCheckBox forwardSettingRemoveCaptionCB,
      @NonNull LinearLayout forwardSettingRemoveCaptionContainerLL,
      @NonNull MaterialButton forwardSettingSaveBtn,
      @NonNull AppCompatCheckBox forwardSettingSendAsCopyCB,
      @NonNull LinearLayout forwardSettingSendAsCopyContainerLL) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.forwardSettingCancelBtn = forwardSettingCancelBtn;
    this.forwardSettingRemoveCaptionCB = forwardSettingRemoveCaptionCB;
    this.forwardSettingRemoveCaptionContainerLL = forwardSettingRemoveCaptionContainerLL;
    this.forwardSettingSaveBtn = forwardSettingSaveBtn;
    this.forwardSettingSendAsCopyCB = forwardSettingSendAsCopyCB;
    this.forwardSettingSendAsCopyContainerLL = forwardSettingSendAsCopyContainerLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForwardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForwardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so that the inflated root, not the parent, is returned and can be
    // passed to bind; the parent, if any, only determines the root's layout params here.
    View root = inflater.inflate(R.layout.fragment_forward_setting, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForwardSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block is the single failure path; when every view is found, the return
    // inside the block ends the method.
    missingId: {
      id = R.id.bottomSheetHandle;
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.forwardSettingCancelBtn;
      MaterialButton forwardSettingCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (forwardSettingCancelBtn == null) {
        break missingId;
      }

      id = R.id.forwardSettingRemoveCaptionCB;
      // If the view under this id is not an AppCompatCheckBox, the assignment throws
      // ClassCastException instead of reaching the null check.
      AppCompatCheckBox forwardSettingRemoveCaptionCB = ViewBindings.findChildViewById(rootView, id);
      if (forwardSettingRemoveCaptionCB == null) {
        break missingId;
      }

      id = R.id.forwardSettingRemoveCaptionContainerLL;
      LinearLayout forwardSettingRemoveCaptionContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (forwardSettingRemoveCaptionContainerLL == null) {
        break missingId;
      }

      id = R.id.forwardSettingSaveBtn;
      MaterialButton forwardSettingSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (forwardSettingSaveBtn == null) {
        break missingId;
      }

      id = R.id.forwardSettingSendAsCopyCB;
      AppCompatCheckBox forwardSettingSendAsCopyCB = ViewBindings.findChildViewById(rootView, id);
      if (forwardSettingSendAsCopyCB == null) {
        break missingId;
      }

      id = R.id.forwardSettingSendAsCopyContainerLL;
      LinearLayout forwardSettingSendAsCopyContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (forwardSettingSendAsCopyContainerLL == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all seven lookups have already
      // succeeded.
      return new FragmentForwardSettingBinding((LinearLayout) rootView, bottomSheetHandle,
          forwardSettingCancelBtn, forwardSettingRemoveCaptionCB,
          forwardSettingRemoveCaptionContainerLL, forwardSettingSaveBtn,
          forwardSettingSendAsCopyCB, forwardSettingSendAsCopyContainerLL);
    }
    // For example, if forwardSettingCancelBtn and forwardSettingRemoveCaptionCB are found but
    // forwardSettingRemoveCaptionContainerLL is not, the later checks never run and the message
    // names that container's id in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the seventeen required views of the fragment_forward layout, under a
 * LinearLayout root. inflate builds the tree from that layout and passes it to bind. bind must
 * find every one of the seventeen ids before it creates the holder through the private
 * constructor. It also accepts a tree built elsewhere, provided the root is a LinearLayout and
 * every id is present; otherwise it throws, so callers never see a binding with missing fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentForwardBinding implements ViewBinding {
  /**
   * Returned by getRoot; its LinearLayout type matches the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView bottomSheetHandle;

  @NonNull
  public final ConstraintLayout bottomSheetToolbar;

  @NonNull
  public final RecyclerView forwardCollectionRV;

  @NonNull
  public final AppCompatTextView forwardCounterTV;

  @NonNull
  public final AppCompatTextView forwardEmptyTV;

  /**
   * AvatarView is a class of this SDK, so the layout must declare that type, or a subclass of it,
   * under this id.
   */
  @NonNull
  public final AvatarView forwardNetworkToolbarAvatarAV;

  @NonNull
  public final AppCompatImageView forwardNetworkToolbarBackIV;

  @NonNull
  public final ConstraintLayout forwardNetworkToolbarContainerLL;

  /**
   * Declared as plain View, so any widget class under forwardNetworkToolbarDivider satisfies bind,
   * while the other fields demand their specific classes.
   */
  @NonNull
  public final View forwardNetworkToolbarDivider;

  @NonNull
  public final AppCompatTextView forwardNetworkToolbarSubTitleTV;

  @NonNull
  public final AppCompatTextView forwardNetworkToolbarTitleTV;

  @NonNull
  public final AppCompatImageView forwardSearchCancelIV;

  @NonNull
  public final MaterialCardView forwardSearchContainerCV;

  @NonNull
  public final AppCompatEditText forwardSearchET;

  @NonNull
  public final MaterialButton forwardSendBtn;

  @NonNull
  public final AppCompatImageView forwardSettingBadgeIV;

  @NonNull
  public final AppCompatImageView forwardSettingIV;

  /**
   * Only bind calls this constructor, after confirming that each of the seventeen views is
   * non-null; the fields are final and never reassigned.
   */
  private FragmentForwardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView bottomSheetHandle, @NonNull ConstraintLayout bottomSheetToolbar,
      @NonNull RecyclerView forwardCollectionRV, @NonNull AppCompatTextView forwardCounterTV,
      @NonNull AppCompatTextView forwardEmptyTV, @NonNull AvatarView forwardNetworkToolbarAvatarAV,
      @NonNull AppCompatImageView forwardNetworkToolbarBackIV,
      @NonNull ConstraintLayout forwardNetworkToolbarContainerLL,
      @NonNull View forwardNetworkToolbarDivider,
      @NonNull AppCompatTextView forwardNetworkToolbarSubTitleTV,
      @NonNull AppCompatTextView forwardNetworkToolbarTitleTV,
      @NonNull AppCompatImageView forwardSearchCancelIV,
      @NonNull MaterialCardView forwardSearchContainerCV, @NonNull AppCompatEditText forwardSearchET,
      @NonNull MaterialButton forwardSendBtn, @NonNull AppCompatImageView forwardSettingBadgeIV,
      @NonNull AppCompatImageView forwardSettingIV) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.bottomSheetToolbar = bottomSheetToolbar;
    this.forwardCollectionRV = forwardCollectionRV;
    this.forwardCounterTV = forwardCounterTV;
    this.forwardEmptyTV = forwardEmptyTV;
    this.forwardNetworkToolbarAvatarAV = forwardNetworkToolbarAvatarAV;
    this.forwardNetworkToolbarBackIV = forwardNetworkToolbarBackIV;
    this.forwardNetworkToolbarContainerLL = forwardNetworkToolbarContainerLL;
    this.forwardNetworkToolbarDivider = forwardNetworkToolbarDivider;
    this.forwardNetworkToolbarSubTitleTV = forwardNetworkToolbarSubTitleTV;
    this.forwardNetworkToolbarTitleTV = forwardNetworkToolbarTitleTV;
    this.forwardSearchCancelIV = forwardSearchCancelIV;
    this.forwardSearchContainerCV = forwardSearchContainerCV;
    this.forwardSearchET = forwardSearchET;
    this.forwardSendBtn = forwardSendBtn;
    this.forwardSettingBadgeIV = forwardSettingBadgeIV;
    this.forwardSettingIV = forwardSettingIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached, so the caller must place getRoot()
    // in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the fragment_forward root itself.
    // Passing parent still lets it build layout params that fit that container before the optional
    // add by hand.
    View root = inflater.inflate(R.layout.fragment_forward, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForwardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block makes every missing view jump straight to the error code below, while the
    // return inside it is the only way out on success.
    missingId: {
      id = R.id.bottomSheetHandle;
      // The generic return type is inferred from this variable, so a view found under the id but
      // of another class throws ClassCastException at this assignment rather than
      // NullPointerException.
      AppCompatImageView bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.bottomSheetToolbar;
      ConstraintLayout bottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.forwardCollectionRV;
      RecyclerView forwardCollectionRV = ViewBindings.findChildViewById(rootView, id);
      if (forwardCollectionRV == null) {
        break missingId;
      }

      id = R.id.forwardCounterTV;
      AppCompatTextView forwardCounterTV = ViewBindings.findChildViewById(rootView, id);
      if (forwardCounterTV == null) {
        break missingId;
      }

      id = R.id.forwardEmptyTV;
      AppCompatTextView forwardEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (forwardEmptyTV == null) {
        break missingId;
      }

      id = R.id.forwardNetworkToolbarAvatarAV;
      // If this id is absent, the six ids checked before it have already been found and id now
      // holds forwardNetworkToolbarAvatarAV.
      AvatarView forwardNetworkToolbarAvatarAV = ViewBindings.findChildViewById(rootView, id);
      if (forwardNetworkToolbarAvatarAV == null) {
        break missingId;
      }

      id = R.id.forwardNetworkToolbarBackIV;
      AppCompatImageView forwardNetworkToolbarBackIV = ViewBindings.findChildViewById(rootView, id);
      if (forwardNetworkToolbarBackIV == null) {
        break missingId;
      }

      id = R.id.forwardNetworkToolbarContainerLL;
      ConstraintLayout forwardNetworkToolbarContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (forwardNetworkToolbarContainerLL == null) {
        break missingId;
      }

      id = R.id.forwardNetworkToolbarDivider;
      View forwardNetworkToolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (forwardNetworkToolbarDivider == null) {
        break missingId;
      }

      id = R.id.forwardNetworkToolbarSubTitleTV;
      AppCompatTextView forwardNetworkToolbarSubTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (forwardNetworkToolbarSubTitleTV == null) {
        break missingId;
      }

      id = R.id.forwardNetworkToolbarTitleTV;
      AppCompatTextView forwardNetworkToolbarTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (forwardNetworkToolbarTitleTV == null) {
        break missingId;
      }

      id = R.id.forwardSearchCancelIV;
      AppCompatImageView forwardSearchCancelIV = ViewBindings.findChildViewById(rootView, id);
      if (forwardSearchCancelIV == null) {
        break missingId;
      }

      id = R.id.forwardSearchContainerCV;
      MaterialCardView forwardSearchContainerCV = ViewBindings.findChildViewById(rootView, id);
      if (forwardSearchContainerCV == null) {
        break missingId;
      }

      // Order matters for reporting only: if forwardSearchET and forwardSendBtn are both missing,
      // this earlier check breaks out first and the error names forwardSearchET alone.
      id = R.id.forwardSearchET;
      AppCompatEditText forwardSearchET = ViewBindings.findChildViewById(rootView, id);
      if (forwardSearchET == null) {
        break missingId;
      }

      id = R.id.forwardSendBtn;
      MaterialButton forwardSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (forwardSendBtn == null) {
        break missingId;
      }

      id = R.id.forwardSettingBadgeIV;
      AppCompatImageView forwardSettingBadgeIV = ViewBindings.findChildViewById(rootView, id);
      if (forwardSettingBadgeIV == null) {
        break missingId;
      }

      id = R.id.forwardSettingIV;
      AppCompatImageView forwardSettingIV = ViewBindings.findChildViewById(rootView, id);
      if (forwardSettingIV == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root cast throws ClassCastException
      // if bind received anything other than a LinearLayout.
      return new FragmentForwardBinding((LinearLayout) rootView, bottomSheetHandle,
          bottomSheetToolbar, forwardCollectionRV, forwardCounterTV, forwardEmptyTV,
          forwardNetworkToolbarAvatarAV, forwardNetworkToolbarBackIV,
          forwardNetworkToolbarContainerLL, forwardNetworkToolbarDivider,
          forwardNetworkToolbarSubTitleTV, forwardNetworkToolbarTitleTV, forwardSearchCancelIV,
          forwardSearchContainerCV, forwardSearchET, forwardSendBtn, forwardSettingBadgeIV,
          forwardSettingIV);
    }
    // id still holds the value assigned just before the failed lookup, so the name resolved here
    // is exactly the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with a name in package:id/entry form, for example ending in
    // id/forwardCounterTV when only that text view is absent, and no binding object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

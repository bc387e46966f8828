/*
 * Wraps an inflated shop_general_setting_fragment view tree and exposes ten of its child views as
 * typed final fields. inflate builds the tree and hands its root to bind, or bind is called
 * directly on a root the caller already holds. bind looks up each child in a fixed order and
 * either builds the instance or throws, naming the first ID it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/** A view binding for the {@code shop_general_setting_fragment} layout resource. */
public final class ShopGeneralSettingFragmentBinding implements ViewBinding {
  /**
   * Kept as FrameLayout so getRoot needs no cast; bind supplies it by casting the view it was
   * given.
   */
  private final FrameLayout rootView;

  /**
   * Set once in the private constructor, which only bind calls after every lookup succeeded, so
   * none of these fields is null. Each LinearLayout and SwitchCompat is looked up by its own ID,
   * and the binding records no link between a row and a switch.
   */
  public final LinearLayout generalSettingFragAuthenticationLL;
  public final LinearLayout generalSettingFragCloseChatLL;
  public final SwitchCompat generalSettingFragCloseChatSC;
  public final LinearLayout generalSettingFragCloseStoreLL;
  public final SwitchCompat generalSettingFragCloseStoreSC;
  public final AppCompatTextView generalSettingFragCurrencyTV;
  public final LinearLayout generalSettingFragDisableOrderLL;
  public final SwitchCompat generalSettingFragDisableOrderSC;
  public final AppCompatTextView generalSettingFragShowcaseTV;
  public final AppCompatTextView generalSettingFragSliderTV;

  /**
   * Only bind calls this. Argument order must match that call, because several arguments share a
   * type and a swapped pair would compile but bind the wrong views.
   */
  private ShopGeneralSettingFragmentBinding(FrameLayout rootView,
      LinearLayout generalSettingFragAuthenticationLL, LinearLayout generalSettingFragCloseChatLL,
      SwitchCompat generalSettingFragCloseChatSC, LinearLayout generalSettingFragCloseStoreLL,
      SwitchCompat generalSettingFragCloseStoreSC, AppCompatTextView generalSettingFragCurrencyTV,
      LinearLayout generalSettingFragDisableOrderLL,
      SwitchCompat generalSettingFragDisableOrderSC,
      AppCompatTextView generalSettingFragShowcaseTV, AppCompatTextView generalSettingFragSliderTV) {
    this.rootView = rootView;
    this.generalSettingFragAuthenticationLL = generalSettingFragAuthenticationLL;
    this.generalSettingFragCloseChatLL = generalSettingFragCloseChatLL;
    this.generalSettingFragCloseChatSC = generalSettingFragCloseChatSC;
    this.generalSettingFragCloseStoreLL = generalSettingFragCloseStoreLL;
    this.generalSettingFragCloseStoreSC = generalSettingFragCloseStoreSC;
    this.generalSettingFragCurrencyTV = generalSettingFragCurrencyTV;
    this.generalSettingFragDisableOrderLL = generalSettingFragDisableOrderLL;
    this.generalSettingFragDisableOrderSC = generalSettingFragDisableOrderSC;
    this.generalSettingFragShowcaseTV = generalSettingFragShowcaseTV;
    this.generalSettingFragSliderTV = generalSettingFragSliderTV;
  }

  /**
   * Returns exactly the view that was passed to bind, or that inflate produced.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Inflate a new view hierarchy from the specified xml resource. */
  @NonNull
  public static ShopGeneralSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from any container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws {@link
   * NullPointerException} if {@code parent} is null and {@code attachToParent} is true.
   */
  @NonNull
  public static ShopGeneralSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; attaching happens
    // through the explicit addView below.
    View root = inflater.inflate(R.layout.shop_general_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attaching happens first, so a missing child throws after the root is already inside
    // parent.
    return bind(root);
  }

  /** Binds the given {@code View} to a new instance of {@code ShopGeneralSettingFragmentBinding}. */
  @NonNull
  public static ShopGeneralSettingFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID of the latest lookup, so after a break it names the view that was not found.
    int id;
    // Each break skips the return and jumps to the shared error path below.
    missingId: {
      id = R.id.generalSettingFragAuthenticationLL;
      // The search covers only views beneath rootView. The generic result is cast here, so a view
      // of the wrong class with this ID throws ClassCastException rather than the missing-ID
      // error.
      LinearLayout generalSettingFragAuthenticationLL = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragAuthenticationLL == null) {
        break missingId;
      }

      // Only the first failure in this order is reported. Example: if
      // generalSettingFragAuthenticationLL is found but this view and generalSettingFragSliderTV
      // are both absent, id is R.id.generalSettingFragCloseChatLL when the break happens.
      id = R.id.generalSettingFragCloseChatLL;
      LinearLayout generalSettingFragCloseChatLL = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragCloseChatLL == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCloseChatSC;
      SwitchCompat generalSettingFragCloseChatSC = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragCloseChatSC == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCloseStoreLL;
      LinearLayout generalSettingFragCloseStoreLL = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragCloseStoreLL == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCloseStoreSC;
      SwitchCompat generalSettingFragCloseStoreSC = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragCloseStoreSC == null) {
        break missingId;
      }

      id = R.id.generalSettingFragCurrencyTV;
      AppCompatTextView generalSettingFragCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragCurrencyTV == null) {
        break missingId;
      }

      id = R.id.generalSettingFragDisableOrderLL;
      LinearLayout generalSettingFragDisableOrderLL = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragDisableOrderLL == null) {
        break missingId;
      }

      id = R.id.generalSettingFragDisableOrderSC;
      SwitchCompat generalSettingFragDisableOrderSC = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragDisableOrderSC == null) {
        break missingId;
      }

      id = R.id.generalSettingFragShowcaseTV;
      AppCompatTextView generalSettingFragShowcaseTV = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragShowcaseTV == null) {
        break missingId;
      }

      id = R.id.generalSettingFragSliderTV;
      AppCompatTextView generalSettingFragSliderTV = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingFragSliderTV == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all ten lookups succeed, so a root of another
      // class fails here with ClassCastException.
      return new ShopGeneralSettingFragmentBinding((FrameLayout) rootView,
          generalSettingFragAuthenticationLL, generalSettingFragCloseChatLL,
          generalSettingFragCloseChatSC, generalSettingFragCloseStoreLL,
          generalSettingFragCloseStoreSC, generalSettingFragCurrencyTV,
          generalSettingFragDisableOrderLL, generalSettingFragDisableOrderSC,
          generalSettingFragShowcaseTV, generalSettingFragSliderTV);
    }
    // Converts the numeric id of the failed lookup into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, which is the type a caller must catch to
    // handle a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_wallet_operation_transfer layout, whose
 * outer view is a ConstraintLayout. Callers inflate through either inflate overload, which passes
 * the new root to bind, or call bind on a root they already hold. bind resolves 18 required child
 * ids in a fixed order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first id not found. Fields are final, set once by the private
 * constructor and never changed.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;
import im.actor.sdk.view.avatar.AvatarView;

public final class FragmentWalletOperationTransferBinding implements ViewBinding {
  /**
   * Outer view of the layout, reachable only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled once from the matching lookup in bind and is never null, since
   * bind throws before constructing if any lookup fails.
   */
  @NonNull
  public final NestedScrollView mainContainer;

  /**
   * Bound as a plain FrameLayout; bind checks only that a view with this id exists, not what it
   * contains.
   */
  @NonNull
  public final FrameLayout pickContactFragment;

  @NonNull
  public final View walletOprContactDividerV;

  @NonNull
  public final LinearLayout walletOprContactLL;

  /**
   * AvatarView and DecimalEditText are the project's own view types; the layout must declare a
   * view of that class or a subclass at these ids, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AvatarView walletOprTransferContactAvatar;

  @NonNull
  public final LinearLayout walletOprTransferContactLL;

  @NonNull
  public final AppCompatTextView walletOprTransferContactName;

  @NonNull
  public final AppCompatTextView walletOprTransferContactTitleTV;

  @NonNull
  public final AppCompatTextView walletOprTransferCurrencyTV;

  @NonNull
  public final AppCompatEditText walletOprTransferDescET;

  @NonNull
  public final DecimalEditText walletOprTransferPayAmountET;

  @NonNull
  public final LinearLayout walletOprTransferPayAmountLL;

  @NonNull
  public final AppCompatTextView walletOprTransferPayFromWalletTV;

  /**
   * The two RadioButtons and the RadioGroup are bound as separate fields; bind checks that each id
   * exists, not how the views are nested.
   */
  @NonNull
  public final RadioButton walletOprTransferPayToWalletRB;

  @NonNull
  public final RadioButton walletOprTransferToFriendRB;

  @NonNull
  public final RadioGroup walletOprTransferToRG;

  @NonNull
  public final LinearLayout walletOprTransferToWalletLL;

  @NonNull
  public final AppCompatTextView walletOprTransferWalletBalanceTV;

  /**
   * Called only by bind after every lookup succeeded; stores the views in the same order they were
   * looked up.
   */
  private FragmentWalletOperationTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView mainContainer, @NonNull FrameLayout pickContactFragment,
      @NonNull View walletOprContactDividerV, @NonNull LinearLayout walletOprContactLL,
      @NonNull AvatarView walletOprTransferContactAvatar,
      @NonNull LinearLayout walletOprTransferContactLL,
      @NonNull AppCompatTextView walletOprTransferContactName,
      @NonNull AppCompatTextView walletOprTransferContactTitleTV,
      @NonNull AppCompatTextView walletOprTransferCurrencyTV,
      @NonNull AppCompatEditText walletOprTransferDescET,
      @NonNull DecimalEditText walletOprTransferPayAmountET,
      @NonNull LinearLayout walletOprTransferPayAmountLL,
      @NonNull AppCompatTextView walletOprTransferPayFromWalletTV,
      @NonNull RadioButton walletOprTransferPayToWalletRB,
      @NonNull RadioButton walletOprTransferToFriendRB, @NonNull RadioGroup walletOprTransferToRG,
      @NonNull LinearLayout walletOprTransferToWalletLL,
      @NonNull AppCompatTextView walletOprTransferWalletBalanceTV) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.pickContactFragment = pickContactFragment;
    this.walletOprContactDividerV = walletOprContactDividerV;
    this.walletOprContactLL = walletOprContactLL;
    this.walletOprTransferContactAvatar = walletOprTransferContactAvatar;
    this.walletOprTransferContactLL = walletOprTransferContactLL;
    this.walletOprTransferContactName = walletOprTransferContactName;
    this.walletOprTransferContactTitleTV = walletOprTransferContactTitleTV;
    this.walletOprTransferCurrencyTV = walletOprTransferCurrencyTV;
    this.walletOprTransferDescET = walletOprTransferDescET;
    this.walletOprTransferPayAmountET = walletOprTransferPayAmountET;
    this.walletOprTransferPayAmountLL = walletOprTransferPayAmountLL;
    this.walletOprTransferPayFromWalletTV = walletOprTransferPayFromWalletTV;
    this.walletOprTransferPayToWalletRB = walletOprTransferPayToWalletRB;
    this.walletOprTransferToFriendRB = walletOprTransferToFriendRB;
    this.walletOprTransferToRG = walletOprTransferToRG;
    this.walletOprTransferToWalletLL = walletOprTransferToWalletLL;
    this.walletOprTransferWalletBalanceTV = walletOprTransferWalletBalanceTV;
  }

  /**
   * Returns the same view passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout params from a container.
   */
  @NonNull
  public static FragmentWalletOperationTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is not passed to inflate, so inflate returns the layout's own root and bind
   * searches that root rather than parent; parent still supplies layout params. parent must be
   * non-null when attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static FragmentWalletOperationTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wallet_operation_transfer, parent, false);
    // The root is added to parent before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root inflated from this layout; if that root is not a ConstraintLayout, the final
   * cast throws ClassCastException after all lookups have passed. Lookups run in a fixed order and
   * stop at the first missing id.
   */
  @NonNull
  public static FragmentWalletOperationTransferBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message below.
    int id;
    missingId: {
      id = R.id.mainContainer;
      // findChildViewById searches beneath rootView and returns null when no child carries the id;
      // the cast to NestedScrollView happens at this assignment, so a wrong type throws instead of
      // breaking out.
      NestedScrollView mainContainer = ViewBindings.findChildViewById(rootView, id);
      // Breaking here leaves id set to R.id.mainContainer, which the code after the block reports.
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.pickContactFragment;
      FrameLayout pickContactFragment = ViewBindings.findChildViewById(rootView, id);
      if (pickContactFragment == null) {
        break missingId;
      }

      id = R.id.walletOprContactDividerV;
      View walletOprContactDividerV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprContactDividerV == null) {
        break missingId;
      }

      id = R.id.walletOprContactLL;
      LinearLayout walletOprContactLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOprContactLL == null) {
        break missingId;
      }

      id = R.id.walletOprTransferContactAvatar;
      AvatarView walletOprTransferContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferContactAvatar == null) {
        break missingId;
      }

      id = R.id.walletOprTransferContactLL;
      LinearLayout walletOprTransferContactLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferContactLL == null) {
        break missingId;
      }

      id = R.id.walletOprTransferContactName;
      AppCompatTextView walletOprTransferContactName = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferContactName == null) {
        break missingId;
      }

      id = R.id.walletOprTransferContactTitleTV;
      AppCompatTextView walletOprTransferContactTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferContactTitleTV == null) {
        break missingId;
      }

      id = R.id.walletOprTransferCurrencyTV;
      AppCompatTextView walletOprTransferCurrencyTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferCurrencyTV == null) {
        break missingId;
      }

      id = R.id.walletOprTransferDescET;
      AppCompatEditText walletOprTransferDescET = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferDescET == null) {
        break missingId;
      }

      // The same null check covers the project's own DecimalEditText type; a plain EditText at
      // this id would fail the cast rather than be reported as missing.
      id = R.id.walletOprTransferPayAmountET;
      DecimalEditText walletOprTransferPayAmountET = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferPayAmountET == null) {
        break missingId;
      }

      id = R.id.walletOprTransferPayAmountLL;
      LinearLayout walletOprTransferPayAmountLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferPayAmountLL == null) {
        break missingId;
      }

      id = R.id.walletOprTransferPayFromWalletTV;
      AppCompatTextView walletOprTransferPayFromWalletTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferPayFromWalletTV == null) {
        break missingId;
      }

      id = R.id.walletOprTransferPayToWalletRB;
      RadioButton walletOprTransferPayToWalletRB = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferPayToWalletRB == null) {
        break missingId;
      }

      id = R.id.walletOprTransferToFriendRB;
      RadioButton walletOprTransferToFriendRB = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferToFriendRB == null) {
        break missingId;
      }

      id = R.id.walletOprTransferToRG;
      RadioGroup walletOprTransferToRG = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferToRG == null) {
        break missingId;
      }

      id = R.id.walletOprTransferToWalletLL;
      LinearLayout walletOprTransferToWalletLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferToWalletLL == null) {
        break missingId;
      }

      id = R.id.walletOprTransferWalletBalanceTV;
      AppCompatTextView walletOprTransferWalletBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprTransferWalletBalanceTV == null) {
        break missingId;
      }

      // Reached only when no break fired, meaning all 18 children were found.
      return new FragmentWalletOperationTransferBinding((ConstraintLayout) rootView, mainContainer,
          pickContactFragment, walletOprContactDividerV, walletOprContactLL,
          walletOprTransferContactAvatar, walletOprTransferContactLL, walletOprTransferContactName,
          walletOprTransferContactTitleTV, walletOprTransferCurrencyTV, walletOprTransferDescET,
          walletOprTransferPayAmountET, walletOprTransferPayAmountLL, walletOprTransferPayFromWalletTV,
          walletOprTransferPayToWalletRB, walletOprTransferToFriendRB, walletOprTransferToRG,
          walletOprTransferToWalletLL, walletOprTransferWalletBalanceTV);
    }
    // Runs only after a break; getResourceName gives a name of the form package:type/entry, so a
    // missing walletOprTransferToRG yields a message ending in id/walletOprTransferToRG.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null ensures callers never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the withdraw layout, whose root is a ScrollView, and exposes eighteen child
 * views as final fields: eight text views, an amount DecimalEditText, a description edit text, two
 * LinearLayouts, a ConstraintLayout, a RadioGroup with two RadioButtons, an image view and a
 * button. Both inflate overloads end in bind. bind looks up every child in one fixed order and
 * builds the binding only after all of them succeed. The first missing ID stops the lookup with a
 * NullPointerException that names that resource. The class sets no values and no listeners, so
 * callers fill the views and wire the controls through the public fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Every public field is final and set once by the private constructor; after a successful bind
 * none of them is null, so callers need no null checks.
 */
public final class FragmentWalletOperationWithdrawBinding implements ViewBinding {
  /**
   * Private and typed as ScrollView, the concrete type that getRoot returns.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The field name Account differs from its resource ID, R.id._account, so searching the layout
   * for the field name will not find the view.
   */
  @NonNull
  public final AppCompatTextView Account;

  @NonNull
  public final AppCompatImageView editShebaIV;

  /**
   * The card-number text view, the two LinearLayouts and the text view after them are looked up
   * separately by ID; bind does not check how they are nested.
   */
  @NonNull
  public final AppCompatTextView walletOprWithdrawAccountCardNumberTV;

  @NonNull
  public final LinearLayout walletOprWithdrawAccountContainerLL;

  @NonNull
  public final LinearLayout walletOprWithdrawAccountShebaLL;

  @NonNull
  public final AppCompatTextView walletOprWithdrawAccountShebaTV;

  /**
   * Typed as DecimalEditText from im.actor.sdk.util rather than a platform widget, so the XML
   * element for this ID must be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final DecimalEditText walletOprWithdrawAmountDET;

  @NonNull
  public final AppCompatTextView walletOprWithdrawAmountLabelTV;

  @NonNull
  public final AppCompatTextView walletOprWithdrawCurrency;

  @NonNull
  public final AppCompatEditText walletOprWithdrawDescriptionET;

  /**
   * A ConstraintLayout from androidx; the same type rule applies, and the XML element must match
   * or bind fails.
   */
  @NonNull
  public final ConstraintLayout walletOprWithdrawEmptyAccountContainerCL;

  /**
   * The RadioGroup and its two RadioButtons are bound as three separate fields; the binding keeps
   * no record of which button is checked, so callers read that from the views.
   */
  @NonNull
  public final RadioGroup walletOprWithdrawPauTypeRG;

  @NonNull
  public final AppCompatTextView walletOprWithdrawPayFromWalletTV;

  @NonNull
  public final RadioButton walletOprWithdrawPayToCardRB;

  @NonNull
  public final RadioButton walletOprWithdrawPayToShebaRB;

  /**
   * Bound like every other child, so this button must be in the layout even in states where
   * callers hide it.
   */
  @NonNull
  public final MaterialButton walletOprWithdrawRegisterAccountBT;

  @NonNull
  public final AppCompatTextView walletOprWithdrawTitleTV;

  @NonNull
  public final AppCompatTextView walletOprWithdrawWalletBalanceTV;

  /**
   * The argument order matches the lookup order in bind and the field order; adding or removing a
   * view means changing the field, this list, the lookup and the final constructor call together.
   */
  private FragmentWalletOperationWithdrawBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView Account, @NonNull AppCompatImageView editShebaIV,
      @NonNull AppCompatTextView walletOprWithdrawAccountCardNumberTV,
      @NonNull LinearLayout walletOprWithdrawAccountContainerLL,
      @NonNull LinearLayout walletOprWithdrawAccountShebaLL,
      @NonNull AppCompatTextView walletOprWithdrawAccountShebaTV,
      @NonNull DecimalEditText walletOprWithdrawAmountDET,
      @NonNull AppCompatTextView walletOprWithdrawAmountLabelTV,
      @NonNull AppCompatTextView walletOprWithdrawCurrency,
      @NonNull AppCompatEditText walletOprWithdrawDescriptionET,
      @NonNull ConstraintLayout walletOprWithdrawEmptyAccountContainerCL,
      @NonNull RadioGroup walletOprWithdrawPauTypeRG,
      @NonNull AppCompatTextView walletOprWithdrawPayFromWalletTV,
      @NonNull RadioButton walletOprWithdrawPayToCardRB,
      @NonNull RadioButton walletOprWithdrawPayToShebaRB,
      @NonNull MaterialButton walletOprWithdrawRegisterAccountBT,
      @NonNull AppCompatTextView walletOprWithdrawTitleTV,
      @NonNull AppCompatTextView walletOprWithdrawWalletBalanceTV) {
    this.rootView = rootView;
    this.Account = Account;
    this.editShebaIV = editShebaIV;
    this.walletOprWithdrawAccountCardNumberTV = walletOprWithdrawAccountCardNumberTV;
    this.walletOprWithdrawAccountContainerLL = walletOprWithdrawAccountContainerLL;
    this.walletOprWithdrawAccountShebaLL = walletOprWithdrawAccountShebaLL;
    this.walletOprWithdrawAccountShebaTV = walletOprWithdrawAccountShebaTV;
    this.walletOprWithdrawAmountDET = walletOprWithdrawAmountDET;
    this.walletOprWithdrawAmountLabelTV = walletOprWithdrawAmountLabelTV;
    this.walletOprWithdrawCurrency = walletOprWithdrawCurrency;
    this.walletOprWithdrawDescriptionET = walletOprWithdrawDescriptionET;
    this.walletOprWithdrawEmptyAccountContainerCL = walletOprWithdrawEmptyAccountContainerCL;
    this.walletOprWithdrawPauTypeRG = walletOprWithdrawPauTypeRG;
    this.walletOprWithdrawPayFromWalletTV = walletOprWithdrawPayFromWalletTV;
    this.walletOprWithdrawPayToCardRB = walletOprWithdrawPayToCardRB;
    this.walletOprWithdrawPayToShebaRB = walletOprWithdrawPayToShebaRB;
    this.walletOprWithdrawRegisterAccountBT = walletOprWithdrawRegisterAccountBT;
    this.walletOprWithdrawTitleTV = walletOprWithdrawTitleTV;
    this.walletOprWithdrawWalletBalanceTV = walletOprWithdrawWalletBalanceTV;
  }

  /**
   * Returns the ScrollView that bind received, unchanged.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the returned root is detached and its XML
   * layout_ attributes are not resolved.
   */
  @NonNull
  public static FragmentWalletOperationWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, even when attachToParent is true, so the result is the layout's
   * own root; the parent is still passed so the root gets matching LayoutParams.
   */
  @NonNull
  public static FragmentWalletOperationWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wallet_operation_withdraw, parent, false);
    // A true flag requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can wrap a root inflated by other means; the cast at construction requires that root to be a
   * ScrollView.
   */
  @NonNull
  public static FragmentWalletOperationWithdrawBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves it naming the first
    // child that could not be found.
    missingId: {
      id = R.id._account;
      // The view is found by ID R.id._account but stored under the name Account.
      AppCompatTextView Account = ViewBindings.findChildViewById(rootView, id);
      if (Account == null) {
        break missingId;
      }

      id = R.id.editShebaIV;
      AppCompatImageView editShebaIV = ViewBindings.findChildViewById(rootView, id);
      if (editShebaIV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAccountCardNumberTV;
      AppCompatTextView walletOprWithdrawAccountCardNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawAccountCardNumberTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAccountContainerLL;
      LinearLayout walletOprWithdrawAccountContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawAccountContainerLL == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAccountShebaLL;
      LinearLayout walletOprWithdrawAccountShebaLL = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawAccountShebaLL == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAccountShebaTV;
      AppCompatTextView walletOprWithdrawAccountShebaTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawAccountShebaTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAmountDET;
      // The lookup's generic result is assigned to DecimalEditText, so a plain EditText with this
      // ID would raise ClassCastException here, not the missing-view error.
      DecimalEditText walletOprWithdrawAmountDET = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawAmountDET == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawAmountLabelTV;
      AppCompatTextView walletOprWithdrawAmountLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawAmountLabelTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawCurrency;
      AppCompatTextView walletOprWithdrawCurrency = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawCurrency == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawDescriptionET;
      AppCompatEditText walletOprWithdrawDescriptionET = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawDescriptionET == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawEmptyAccountContainerCL;
      ConstraintLayout walletOprWithdrawEmptyAccountContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawEmptyAccountContainerCL == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawPauTypeRG;
      RadioGroup walletOprWithdrawPauTypeRG = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawPauTypeRG == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawPayFromWalletTV;
      AppCompatTextView walletOprWithdrawPayFromWalletTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawPayFromWalletTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawPayToCardRB;
      RadioButton walletOprWithdrawPayToCardRB = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawPayToCardRB == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawPayToShebaRB;
      RadioButton walletOprWithdrawPayToShebaRB = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawPayToShebaRB == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawRegisterAccountBT;
      MaterialButton walletOprWithdrawRegisterAccountBT = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawRegisterAccountBT == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawTitleTV;
      AppCompatTextView walletOprWithdrawTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawTitleTV == null) {
        break missingId;
      }

      id = R.id.walletOprWithdrawWalletBalanceTV;
      AppCompatTextView walletOprWithdrawWalletBalanceTV = ViewBindings.findChildViewById(rootView, id);
      if (walletOprWithdrawWalletBalanceTV == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views.
      return new FragmentWalletOperationWithdrawBinding((ScrollView) rootView, Account, editShebaIV,
          walletOprWithdrawAccountCardNumberTV, walletOprWithdrawAccountContainerLL,
          walletOprWithdrawAccountShebaLL, walletOprWithdrawAccountShebaTV,
          walletOprWithdrawAmountDET, walletOprWithdrawAmountLabelTV, walletOprWithdrawCurrency,
          walletOprWithdrawDescriptionET, walletOprWithdrawEmptyAccountContainerCL,
          walletOprWithdrawPauTypeRG, walletOprWithdrawPayFromWalletTV,
          walletOprWithdrawPayToCardRB, walletOprWithdrawPayToShebaRB,
          walletOprWithdrawRegisterAccountBT, walletOprWithdrawTitleTV,
          walletOprWithdrawWalletBalanceTV);
    }
    // Example: if walletOprWithdrawPayToShebaRB is missing, id is
    // R.id.walletOprWithdrawPayToShebaRB; the lookups before it succeeded, and those after it are
    // never tried.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at inflate or bind time with the resource name, not later when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

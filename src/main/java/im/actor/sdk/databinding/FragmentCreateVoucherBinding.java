/*
 * Holds direct references to the 57 views that the fragment_create_voucher layout must contain,
 * with the ScrollView at the layout's root. The two inflate methods build the view tree from that
 * layout and pass its root to bind. bind finds each required view by id in a fixed order. If every
 * view is found, it hands them all to the private constructor. If one is missing, it throws a
 * NullPointerException that names the first missing id. The fields are final and set once, so a
 * binding keeps pointing at the views found when it was built and holds no other state.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the root through
 * getRoot. Instances come only from bind, directly or through inflate. Each one is tied to a
 * single inflated tree: inflating the layout again needs a new binding.
 */
public final class FragmentCreateVoucherBinding implements ViewBinding {
  /**
   * The root passed to bind, narrowed to ScrollView there. It is kept private and read only
   * through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The first seven fields start with a capital letter, while bind finds them through ids that
   * start with an underscore, such as R.id._maxPaymentMultipleDesc. Renaming either the field or
   * the layout id must keep this pairing in bind.
   */
  @NonNull
  public final AppCompatTextView MaxPaymentMultipleDesc;

  @NonNull
  public final AppCompatTextView MaxPaymentMultipleLabel;

  @NonNull
  public final AppCompatTextView MaxPaymentUnlimitedDesc;

  @NonNull
  public final AppCompatTextView MaxPaymentUnlimitedLabel;

  @NonNull
  public final AppCompatTextView MultiplePriceLabel;

  @NonNull
  public final AppCompatTextView OnTimePriceLabel;

  @NonNull
  public final AppCompatTextView UnlimitedPriceLabel;

  /**
   * Each field's declared type must match the class the layout uses for that id. bind assigns each
   * lookup result to this type, so a different view class fails there with ClassCastException
   * instead of giving null.
   */
  @NonNull
  public final AppCompatImageView btnAddSelectivePrice;

  /**
   * Fields, constructor parameters and bind lookups all follow the same ASCII order: capitalised
   * names first, and divider17 before divider2. That is why fixedPriceRadioButton falls between
   * fixedPriceEditText and fixedPriceTextInput. Keep a new view in matching positions so the long
   * argument lists stay easy to check.
   */
  @NonNull
  public final DecimalEditText ceilingPaymentMultipleEditText;

  @NonNull
  public final TextInputLayout ceilingPaymentMultipleTextInput;

  @NonNull
  public final DecimalEditText ceilingPaymentUnlimitedEditText;

  @NonNull
  public final TextInputLayout ceilingPaymentUnlimitedTextInput;

  @NonNull
  public final TextInputEditText descriptionEditText;

  @NonNull
  public final TextInputLayout descriptionTextInput;

  /**
   * The three divider fields are plain View references. They are still required, so removing any
   * of them from the layout makes bind throw even if no caller uses the field.
   */
  @NonNull
  public final View divider17;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider7;

  @NonNull
  public final DecimalEditText fixedPriceEditText;

  @NonNull
  public final RadioButton fixedPriceRadioButton;

  @NonNull
  public final TextInputLayout fixedPriceTextInput;

  /**
   * Declared as AppCompatTextView, so this field offers only the TextView API, whatever its name
   * says. The same holds for the other fromDate and toDate fields of this type.
   */
  @NonNull
  public final AppCompatTextView fromDateMultipleEditText;

  @NonNull
  public final LinearLayout fromDateOneTimeContainer;

  @NonNull
  public final AppCompatTextView fromDateOneTimeEditText;

  /**
   * Unlike most fields ending in TextInput, which are TextInputLayout, this one and
   * toDateOneTimeTextInput are AppCompatTextView. Code that treats it as a TextInputLayout will
   * not compile against this field.
   */
  @NonNull
  public final AppCompatTextView fromDateOneTimeTextInput;

  @NonNull
  public final AppCompatTextView fromDateUnlimitedEditText;

  /**
   * Four of the five lay fields are ConstraintLayout; layOptionalPriceExpended is a LinearLayout.
   * Changing a container's class in the layout means changing the type here, in the constructor
   * and in bind.
   */
  @NonNull
  public final ConstraintLayout layMultiplePaymentExpended;

  @NonNull
  public final ConstraintLayout layOneTimePaymentExpended;

  @NonNull
  public final LinearLayout layOptionalPriceExpended;

  @NonNull
  public final ConstraintLayout laySelectivePriceExpended;

  @NonNull
  public final ConstraintLayout layUnlimitedPaymentExpended;

  @NonNull
  public final DecimalEditText maxPriceEditText;

  @NonNull
  public final TextInputLayout maxPriceTextInput;

  @NonNull
  public final DecimalEditText minPriceEditText;

  @NonNull
  public final TextInputLayout minPriceTextInput;

  @NonNull
  public final LinearLayout multipleFromDateContainer;

  @NonNull
  public final RadioButton multiplePaymentRadioButton;

  @NonNull
  public final LinearLayout multipleToDateContainer;

  @NonNull
  public final TextInputEditText numberPaymentEditText;

  @NonNull
  public final TextInputLayout numberPaymentTextInput;

  @NonNull
  public final RadioButton oneTimePaymentRadioButton;

  @NonNull
  public final RadioButton optionalPriceRadioButton;

  /**
   * Both RadioGroup fields and the radio button fields below are exposed as separate references.
   * The binding does not link a group to its buttons, so callers query or change each one
   * directly.
   */
  @NonNull
  public final RadioGroup paymentRadioGroup;

  @NonNull
  public final RadioGroup priceRadioGroup;

  /**
   * Typed as the draglistview library's DragListView, so the layout's view for this id must be
   * that class or a subclass.
   */
  @NonNull
  public final DragListView priceRcy;

  @NonNull
  public final DecimalEditText selectivePriceEditText;

  @NonNull
  public final RadioButton selectivePriceRadioButton;

  @NonNull
  public final TextInputLayout selectivePriceTextInput;

  @NonNull
  public final TextInputEditText titleEditText;

  @NonNull
  public final TextInputLayout titleTextInput;

  @NonNull
  public final AppCompatTextView toDateMultipleEditText;

  @NonNull
  public final LinearLayout toDateOneTimeContainer;

  @NonNull
  public final AppCompatTextView toDateOneTimeEditText;

  @NonNull
  public final AppCompatTextView toDateOneTimeTextInput;

  @NonNull
  public final AppCompatTextView toDateUnlimitedEditText;

  @NonNull
  public final LinearLayout unlimitedFromDateContainer;

  @NonNull
  public final RadioButton unlimitedPaymentRadioButton;

  @NonNull
  public final LinearLayout unlimitedToDateContainer;

  private FragmentCreateVoucherBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView MaxPaymentMultipleDesc,
      @NonNull AppCompatTextView MaxPaymentMultipleLabel,
      @NonNull AppCompatTextView MaxPaymentUnlimitedDesc,
      @NonNull AppCompatTextView MaxPaymentUnlimitedLabel,
      @NonNull AppCompatTextView MultiplePriceLabel, @NonNull AppCompatTextView OnTimePriceLabel,
      @NonNull AppCompatTextView UnlimitedPriceLabel,
      @NonNull AppCompatImageView btnAddSelectivePrice,
      @NonNull DecimalEditText ceilingPaymentMultipleEditText,
      @NonNull TextInputLayout ceilingPaymentMultipleTextInput,
      @NonNull DecimalEditText ceilingPaymentUnlimitedEditText,
      @NonNull TextInputLayout ceilingPaymentUnlimitedTextInput,
      @NonNull TextInputEditText descriptionEditText,
      @NonNull TextInputLayout descriptionTextInput, @NonNull View divider17,
      @NonNull View divider2, @NonNull View divider7,
      @NonNull DecimalEditText fixedPriceEditText, @NonNull RadioButton fixedPriceRadioButton,
      @NonNull TextInputLayout fixedPriceTextInput,
      @NonNull AppCompatTextView fromDateMultipleEditText,
      @NonNull LinearLayout fromDateOneTimeContainer,
      @NonNull AppCompatTextView fromDateOneTimeEditText,
      @NonNull AppCompatTextView fromDateOneTimeTextInput,
      @NonNull AppCompatTextView fromDateUnlimitedEditText,
      @NonNull ConstraintLayout layMultiplePaymentExpended,
      @NonNull ConstraintLayout layOneTimePaymentExpended,
      @NonNull LinearLayout layOptionalPriceExpended,
      @NonNull ConstraintLayout laySelectivePriceExpended,
      @NonNull ConstraintLayout layUnlimitedPaymentExpended,
      @NonNull DecimalEditText maxPriceEditText, @NonNull TextInputLayout maxPriceTextInput,
      @NonNull DecimalEditText minPriceEditText, @NonNull TextInputLayout minPriceTextInput,
      @NonNull LinearLayout multipleFromDateContainer,
      @NonNull RadioButton multiplePaymentRadioButton,
      @NonNull LinearLayout multipleToDateContainer,
      @NonNull TextInputEditText numberPaymentEditText,
      @NonNull TextInputLayout numberPaymentTextInput,
      @NonNull RadioButton oneTimePaymentRadioButton,
      @NonNull RadioButton optionalPriceRadioButton, @NonNull RadioGroup paymentRadioGroup,
      @NonNull RadioGroup priceRadioGroup, @NonNull DragListView priceRcy,
      @NonNull DecimalEditText selectivePriceEditText,
      @NonNull RadioButton selectivePriceRadioButton,
      @NonNull TextInputLayout selectivePriceTextInput, @NonNull TextInputEditText titleEditText,
      @NonNull TextInputLayout titleTextInput,
      @NonNull AppCompatTextView toDateMultipleEditText,
      @NonNull LinearLayout toDateOneTimeContainer,
      @NonNull AppCompatTextView toDateOneTimeEditText,
      @NonNull AppCompatTextView toDateOneTimeTextInput,
      @NonNull AppCompatTextView toDateUnlimitedEditText,
      @NonNull LinearLayout unlimitedFromDateContainer,
      @NonNull RadioButton unlimitedPaymentRadioButton,
      @NonNull LinearLayout unlimitedToDateContainer) {
    // Each argument is stored in the field of the same name. Many parameters share a type, so the
    // order of arguments in the call from bind is the only thing that keeps each view in its own
    // field.
    this.rootView = rootView;
    this.MaxPaymentMultipleDesc = MaxPaymentMultipleDesc;
    this.MaxPaymentMultipleLabel = MaxPaymentMultipleLabel;
    this.MaxPaymentUnlimitedDesc = MaxPaymentUnlimitedDesc;
    this.MaxPaymentUnlimitedLabel = MaxPaymentUnlimitedLabel;
    this.MultiplePriceLabel = MultiplePriceLabel;
    this.OnTimePriceLabel = OnTimePriceLabel;
    this.UnlimitedPriceLabel = UnlimitedPriceLabel;
    this.btnAddSelectivePrice = btnAddSelectivePrice;
    this.ceilingPaymentMultipleEditText = ceilingPaymentMultipleEditText;
    this.ceilingPaymentMultipleTextInput = ceilingPaymentMultipleTextInput;
    this.ceilingPaymentUnlimitedEditText = ceilingPaymentUnlimitedEditText;
    this.ceilingPaymentUnlimitedTextInput = ceilingPaymentUnlimitedTextInput;
    this.descriptionEditText = descriptionEditText;
    this.descriptionTextInput = descriptionTextInput;
    this.divider17 = divider17;
    this.divider2 = divider2;
    this.divider7 = divider7;
    this.fixedPriceEditText = fixedPriceEditText;
    this.fixedPriceRadioButton = fixedPriceRadioButton;
    this.fixedPriceTextInput = fixedPriceTextInput;
    this.fromDateMultipleEditText = fromDateMultipleEditText;
    this.fromDateOneTimeContainer = fromDateOneTimeContainer;
    this.fromDateOneTimeEditText = fromDateOneTimeEditText;
    this.fromDateOneTimeTextInput = fromDateOneTimeTextInput;
    this.fromDateUnlimitedEditText = fromDateUnlimitedEditText;
    this.layMultiplePaymentExpended = layMultiplePaymentExpended;
    this.layOneTimePaymentExpended = layOneTimePaymentExpended;
    this.layOptionalPriceExpended = layOptionalPriceExpended;
    this.laySelectivePriceExpended = laySelectivePriceExpended;
    this.layUnlimitedPaymentExpended = layUnlimitedPaymentExpended;
    this.maxPriceEditText = maxPriceEditText;
    this.maxPriceTextInput = maxPriceTextInput;
    this.minPriceEditText = minPriceEditText;
    this.minPriceTextInput = minPriceTextInput;
    this.multipleFromDateContainer = multipleFromDateContainer;
    this.multiplePaymentRadioButton = multiplePaymentRadioButton;
    this.multipleToDateContainer = multipleToDateContainer;
    this.numberPaymentEditText = numberPaymentEditText;
    this.numberPaymentTextInput = numberPaymentTextInput;
    this.oneTimePaymentRadioButton = oneTimePaymentRadioButton;
    this.optionalPriceRadioButton = optionalPriceRadioButton;
    this.paymentRadioGroup = paymentRadioGroup;
    this.priceRadioGroup = priceRadioGroup;
    this.priceRcy = priceRcy;
    this.selectivePriceEditText = selectivePriceEditText;
    this.selectivePriceRadioButton = selectivePriceRadioButton;
    this.selectivePriceTextInput = selectivePriceTextInput;
    this.titleEditText = titleEditText;
    this.titleTextInput = titleTextInput;
    this.toDateMultipleEditText = toDateMultipleEditText;
    this.toDateOneTimeContainer = toDateOneTimeContainer;
    this.toDateOneTimeEditText = toDateOneTimeEditText;
    this.toDateOneTimeTextInput = toDateOneTimeTextInput;
    this.toDateUnlimitedEditText = toDateUnlimitedEditText;
    this.unlimitedFromDateContainer = unlimitedFromDateContainer;
    this.unlimitedPaymentRadioButton = unlimitedPaymentRadioButton;
    this.unlimitedToDateContainer = unlimitedToDateContainer;
  }

  /**
   * Returns the same ScrollView each time. The binding does not attach or detach it; callers place
   * it in their own view hierarchy.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a tree with no parent. It delegates with a null parent and no
   * attaching, so the result is a detached root.
   */
  @NonNull
  public static FragmentCreateVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ parameters are not turned into LayoutParams for
    // any container.
    return inflate(inflater, null, false);
  }

  /**
   * Main entry point. parent may be null only when attachToParent is false, because attaching
   * calls a method on parent.
   */
  @NonNull
  public static FragmentCreateVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent. bind needs that root to cast it to ScrollView. parent, when given, still
    // supplies the LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_create_voucher, parent, false);
    // Attaching is done by hand after inflating. Example: inflate(inflater, container, true) adds
    // the ScrollView to container, then binds it. inflate(inflater, null, true) throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root whether or not it was attached, so both paths yield the
    // same field values.
    return bind(root);
  }

  /**
   * Can also be called on a root inflated elsewhere, as long as it is a ScrollView built from this
   * layout. Each call searches the tree again and returns a new binding object.
   */
  @NonNull
  public static FragmentCreateVoucherBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block, so after a break it still holds the id whose lookup
    // just failed. The error path below relies on this.
    int id;
    // A labelled block gives one shared error path. Any break skips the return at the end and
    // falls through to the throw, so the method either returns a full binding or throws.
    missingId: {
      // Each step sets id before searching. If this first lookup fails, id already holds
      // R.id._maxPaymentMultipleDesc for the message.
      id = R.id._maxPaymentMultipleDesc;
      // ViewBindings.findChildViewById searches the children of rootView and returns null when no
      // child has the id. Views found before a failure are simply dropped.
      AppCompatTextView MaxPaymentMultipleDesc = ViewBindings.findChildViewById(rootView, id);
      if (MaxPaymentMultipleDesc == null) {
        break missingId;
      }

      id = R.id._maxPaymentMultipleLabel;
      AppCompatTextView MaxPaymentMultipleLabel = ViewBindings.findChildViewById(rootView, id);
      if (MaxPaymentMultipleLabel == null) {
        break missingId;
      }

      id = R.id._maxPaymentUnlimitedDesc;
      AppCompatTextView MaxPaymentUnlimitedDesc = ViewBindings.findChildViewById(rootView, id);
      if (MaxPaymentUnlimitedDesc == null) {
        break missingId;
      }

      id = R.id._maxPaymentUnlimitedLabel;
      AppCompatTextView MaxPaymentUnlimitedLabel = ViewBindings.findChildViewById(rootView, id);
      if (MaxPaymentUnlimitedLabel == null) {
        break missingId;
      }

      id = R.id._multiplePriceLabel;
      AppCompatTextView MultiplePriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (MultiplePriceLabel == null) {
        break missingId;
      }

      id = R.id._onTimePriceLabel;
      AppCompatTextView OnTimePriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (OnTimePriceLabel == null) {
        break missingId;
      }

      id = R.id._unlimitedPriceLabel;
      AppCompatTextView UnlimitedPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (UnlimitedPriceLabel == null) {
        break missingId;
      }

      // From here the field names match their layout ids directly, with no leading underscore.
      id = R.id.btnAddSelectivePrice;
      AppCompatImageView btnAddSelectivePrice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSelectivePrice == null) {
        break missingId;
      }

      id = R.id.ceilingPaymentMultipleEditText;
      DecimalEditText ceilingPaymentMultipleEditText = ViewBindings.findChildViewById(rootView, id);
      if (ceilingPaymentMultipleEditText == null) {
        break missingId;
      }

      id = R.id.ceilingPaymentMultipleTextInput;
      TextInputLayout ceilingPaymentMultipleTextInput = ViewBindings.findChildViewById(rootView, id);
      if (ceilingPaymentMultipleTextInput == null) {
        break missingId;
      }

      id = R.id.ceilingPaymentUnlimitedEditText;
      DecimalEditText ceilingPaymentUnlimitedEditText = ViewBindings.findChildViewById(rootView, id);
      if (ceilingPaymentUnlimitedEditText == null) {
        break missingId;
      }

      id = R.id.ceilingPaymentUnlimitedTextInput;
      TextInputLayout ceilingPaymentUnlimitedTextInput = ViewBindings.findChildViewById(rootView, id);
      if (ceilingPaymentUnlimitedTextInput == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      TextInputEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.descriptionTextInput;
      TextInputLayout descriptionTextInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextInput == null) {
        break missingId;
      }

      // Lookups for views that callers may never read still stop the whole bind when they fail.
      id = R.id.divider17;
      View divider17 = ViewBindings.findChildViewById(rootView, id);
      if (divider17 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.fixedPriceEditText;
      DecimalEditText fixedPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (fixedPriceEditText == null) {
        break missingId;
      }

      id = R.id.fixedPriceRadioButton;
      RadioButton fixedPriceRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (fixedPriceRadioButton == null) {
        break missingId;
      }

      id = R.id.fixedPriceTextInput;
      TextInputLayout fixedPriceTextInput = ViewBindings.findChildViewById(rootView, id);
      if (fixedPriceTextInput == null) {
        break missingId;
      }

      // Example of the failure path: if the layout has no fromDateMultipleEditText, id is set
      // here, the lookup gives null, and break jumps to the throw. The message then names this id.
      // Later views such as the lay containers are never searched.
      id = R.id.fromDateMultipleEditText;
      AppCompatTextView fromDateMultipleEditText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateMultipleEditText == null) {
        break missingId;
      }

      id = R.id.fromDateOneTimeContainer;
      LinearLayout fromDateOneTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fromDateOneTimeContainer == null) {
        break missingId;
      }

      id = R.id.fromDateOneTimeEditText;
      AppCompatTextView fromDateOneTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateOneTimeEditText == null) {
        break missingId;
      }

      id = R.id.fromDateOneTimeTextInput;
      AppCompatTextView fromDateOneTimeTextInput = ViewBindings.findChildViewById(rootView, id);
      if (fromDateOneTimeTextInput == null) {
        break missingId;
      }

      id = R.id.fromDateUnlimitedEditText;
      AppCompatTextView fromDateUnlimitedEditText = ViewBindings.findChildViewById(rootView, id);
      if (fromDateUnlimitedEditText == null) {
        break missingId;
      }

      id = R.id.layMultiplePaymentExpended;
      ConstraintLayout layMultiplePaymentExpended = ViewBindings.findChildViewById(rootView, id);
      if (layMultiplePaymentExpended == null) {
        break missingId;
      }

      id = R.id.layOneTimePaymentExpended;
      ConstraintLayout layOneTimePaymentExpended = ViewBindings.findChildViewById(rootView, id);
      if (layOneTimePaymentExpended == null) {
        break missingId;
      }

      id = R.id.layOptionalPriceExpended;
      LinearLayout layOptionalPriceExpended = ViewBindings.findChildViewById(rootView, id);
      if (layOptionalPriceExpended == null) {
        break missingId;
      }

      id = R.id.laySelectivePriceExpended;
      ConstraintLayout laySelectivePriceExpended = ViewBindings.findChildViewById(rootView, id);
      if (laySelectivePriceExpended == null) {
        break missingId;
      }

      id = R.id.layUnlimitedPaymentExpended;
      ConstraintLayout layUnlimitedPaymentExpended = ViewBindings.findChildViewById(rootView, id);
      if (layUnlimitedPaymentExpended == null) {
        break missingId;
      }

      // The min and max price pairs are found one after another. A missing maxPriceTextInput is
      // reported before any min price view is searched.
      id = R.id.maxPriceEditText;
      DecimalEditText maxPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (maxPriceEditText == null) {
        break missingId;
      }

      id = R.id.maxPriceTextInput;
      TextInputLayout maxPriceTextInput = ViewBindings.findChildViewById(rootView, id);
      if (maxPriceTextInput == null) {
        break missingId;
      }

      id = R.id.minPriceEditText;
      DecimalEditText minPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (minPriceEditText == null) {
        break missingId;
      }

      id = R.id.minPriceTextInput;
      TextInputLayout minPriceTextInput = ViewBindings.findChildViewById(rootView, id);
      if (minPriceTextInput == null) {
        break missingId;
      }

      id = R.id.multipleFromDateContainer;
      LinearLayout multipleFromDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (multipleFromDateContainer == null) {
        break missingId;
      }

      id = R.id.multiplePaymentRadioButton;
      RadioButton multiplePaymentRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (multiplePaymentRadioButton == null) {
        break missingId;
      }

      id = R.id.multipleToDateContainer;
      LinearLayout multipleToDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (multipleToDateContainer == null) {
        break missingId;
      }

      id = R.id.numberPaymentEditText;
      TextInputEditText numberPaymentEditText = ViewBindings.findChildViewById(rootView, id);
      if (numberPaymentEditText == null) {
        break missingId;
      }

      id = R.id.numberPaymentTextInput;
      TextInputLayout numberPaymentTextInput = ViewBindings.findChildViewById(rootView, id);
      if (numberPaymentTextInput == null) {
        break missingId;
      }

      id = R.id.oneTimePaymentRadioButton;
      RadioButton oneTimePaymentRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (oneTimePaymentRadioButton == null) {
        break missingId;
      }

      id = R.id.optionalPriceRadioButton;
      RadioButton optionalPriceRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (optionalPriceRadioButton == null) {
        break missingId;
      }

      id = R.id.paymentRadioGroup;
      RadioGroup paymentRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentRadioGroup == null) {
        break missingId;
      }

      id = R.id.priceRadioGroup;
      RadioGroup priceRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceRadioGroup == null) {
        break missingId;
      }

      // A view with this id that is not a DragListView fails at this assignment with
      // ClassCastException, not through the missing-id path.
      id = R.id.priceRcy;
      DragListView priceRcy = ViewBindings.findChildViewById(rootView, id);
      if (priceRcy == null) {
        break missingId;
      }

      id = R.id.selectivePriceEditText;
      DecimalEditText selectivePriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (selectivePriceEditText == null) {
        break missingId;
      }

      id = R.id.selectivePriceRadioButton;
      RadioButton selectivePriceRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (selectivePriceRadioButton == null) {
        break missingId;
      }

      id = R.id.selectivePriceTextInput;
      TextInputLayout selectivePriceTextInput = ViewBindings.findChildViewById(rootView, id);
      if (selectivePriceTextInput == null) {
        break missingId;
      }

      // Only the first missing view in this order is reported. If both titleEditText and
      // titleTextInput are missing, the message names titleEditText, and titleTextInput shows up
      // only after that is fixed.
      id = R.id.titleEditText;
      TextInputEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.titleTextInput;
      TextInputLayout titleTextInput = ViewBindings.findChildViewById(rootView, id);
      if (titleTextInput == null) {
        break missingId;
      }

      id = R.id.toDateMultipleEditText;
      AppCompatTextView toDateMultipleEditText = ViewBindings.findChildViewById(rootView, id);
      if (toDateMultipleEditText == null) {
        break missingId;
      }

      id = R.id.toDateOneTimeContainer;
      LinearLayout toDateOneTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (toDateOneTimeContainer == null) {
        break missingId;
      }

      id = R.id.toDateOneTimeEditText;
      AppCompatTextView toDateOneTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (toDateOneTimeEditText == null) {
        break missingId;
      }

      id = R.id.toDateOneTimeTextInput;
      AppCompatTextView toDateOneTimeTextInput = ViewBindings.findChildViewById(rootView, id);
      if (toDateOneTimeTextInput == null) {
        break missingId;
      }

      id = R.id.toDateUnlimitedEditText;
      AppCompatTextView toDateUnlimitedEditText = ViewBindings.findChildViewById(rootView, id);
      if (toDateUnlimitedEditText == null) {
        break missingId;
      }

      id = R.id.unlimitedFromDateContainer;
      LinearLayout unlimitedFromDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedFromDateContainer == null) {
        break missingId;
      }

      id = R.id.unlimitedPaymentRadioButton;
      RadioButton unlimitedPaymentRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedPaymentRadioButton == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 57 views were found.
      id = R.id.unlimitedToDateContainer;
      LinearLayout unlimitedToDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedToDateContainer == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only after all lookups succeed. A root of another class
      // therefore throws ClassCastException here rather than the missing-id exception. Arguments
      // must keep the constructor's parameter order, because swapping two of the same type
      // compiles but binds the wrong views.
      return new FragmentCreateVoucherBinding((ScrollView) rootView, MaxPaymentMultipleDesc,
          MaxPaymentMultipleLabel, MaxPaymentUnlimitedDesc, MaxPaymentUnlimitedLabel,
          MultiplePriceLabel, OnTimePriceLabel, UnlimitedPriceLabel, btnAddSelectivePrice,
          ceilingPaymentMultipleEditText, ceilingPaymentMultipleTextInput,
          ceilingPaymentUnlimitedEditText, ceilingPaymentUnlimitedTextInput, descriptionEditText,
          descriptionTextInput, divider17, divider2, divider7, fixedPriceEditText,
          fixedPriceRadioButton, fixedPriceTextInput, fromDateMultipleEditText,
          fromDateOneTimeContainer, fromDateOneTimeEditText, fromDateOneTimeTextInput,
          fromDateUnlimitedEditText, layMultiplePaymentExpended, layOneTimePaymentExpended,
          layOptionalPriceExpended, laySelectivePriceExpended, layUnlimitedPaymentExpended,
          maxPriceEditText, maxPriceTextInput, minPriceEditText, minPriceTextInput,
          multipleFromDateContainer, multiplePaymentRadioButton, multipleToDateContainer,
          numberPaymentEditText, numberPaymentTextInput, oneTimePaymentRadioButton,
          optionalPriceRadioButton, paymentRadioGroup, priceRadioGroup, priceRcy,
          selectivePriceEditText, selectivePriceRadioButton, selectivePriceTextInput,
          titleEditText, titleTextInput, toDateMultipleEditText, toDateOneTimeContainer,
          toDateOneTimeEditText, toDateOneTimeTextInput, toDateUnlimitedEditText,
          unlimitedFromDateContainer, unlimitedPaymentRadioButton, unlimitedToDateContainer);
    }
    // Reached only through a break. The Resources of rootView turn the numeric id into its full
    // resource name, in the form package:id/entry, so the message shows a readable name instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the text "Missing required view with ID: " followed by
    // that name. Callers catching other exception types will not catch this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

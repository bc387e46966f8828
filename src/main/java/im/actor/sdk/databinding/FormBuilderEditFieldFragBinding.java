/*
 * Binds the views of the form_builder_edit_field_frag layout to typed final fields, so callers
 * reach each widget through one object instead of their own ID lookups. A caller either hands an
 * already inflated root to bind, or calls an inflate overload, which inflates the layout and then
 * passes its root to bind. bind looks up every child view by its R.id constant in a fixed order.
 * It calls the private constructor only when all lookups succeed; otherwise it throws with the
 * resource name of the first missing ID. An instance holds nothing beyond these references, and
 * nothing here sets text, listeners, adapters or visibility.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;
import im.actor.sdk.util.colors.picker.ColorPalette;

/**
 * Holds one reference per bound widget plus the ScrollView root. Instances come only from bind,
 * because the constructor is private, so any instance a caller holds had every one of its views
 * present when it was built. Implementing ViewBinding lets code written against that interface
 * reach the layout through getRoot without knowing this class. The object holds strong references
 * to all these views, so keeping it alive keeps the whole view tree alive with it.
 */
public final class FormBuilderEditFieldFragBinding implements ViewBinding {
  /**
   * Typed ScrollView because bind casts the root it receives to that class before construction.
   * Unlike the child views, which are public fields, it is private and exposed only through
   * getRoot, so the ViewBinding contract is the single way to obtain the top of the tree.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The thirteen fields from here through TableHint start with a capital letter, while bind finds
   * them under R.id names that begin with an underscore. A search for a field name will therefore
   * not hit its ID spelling. Renaming either side means changing the matching lookup in bind too.
   * Like every field in this class, it is assigned once in the constructor and, being final, never
   * reassigned.
   */
  @NonNull
  public final AppCompatTextView ChooseGalleryHint;

  @NonNull
  public final AppCompatTextView ComputationalHint;

  /**
   * Declared as plain View rather than a widget subclass, so bind accepts any view class under
   * this ID. Callers get only View methods, such as setVisibility, without casting, and must cast
   * themselves if they need more.
   */
  @NonNull
  public final View DisplayConditionDivider;

  @NonNull
  public final AppCompatTextView DisplayConditionsHint;

  @NonNull
  public final AppCompatTextView ForAdminHint;

  @NonNull
  public final AppCompatTextView FormBuilderCascadeLevelHint;

  /**
   * A Material TextInputLayout wrapper, not an edit field itself. Entered text is reached through
   * the wrapper's getEditText or through a separately bound edit field; calling EditText methods
   * on this reference is not possible without a cast that would fail.
   */
  @NonNull
  public final TextInputLayout FormBuilderOptions;

  @NonNull
  public final AppCompatTextView HideCharHint;

  @NonNull
  public final AppCompatTextView InSummaryHint;

  @NonNull
  public final AppCompatTextView OptionsHint;

  @NonNull
  public final AppCompatTextView ReadOnlyForNonAdminsHint;

  @NonNull
  public final AppCompatTextView ReadOnlyHint;

  @NonNull
  public final AppCompatTextView TableHint;

  /**
   * The autocomplete block runs from here through formBuilderAutoCompleteTV as eleven flat sibling
   * fields: two ConstraintLayouts, an edit field, an add icon, a RecyclerView and several text
   * views. The binding records no parent and child relation between them, so showing or hiding a
   * container, and whatever that does to its children, is entirely decided by the layout and by
   * caller code.
   */
  @NonNull
  public final ConstraintLayout formBuilderAutoCompleteContainerCL;

  /**
   * An AppCompatEditText, not a TextInputEditText like formBuilderCodeET or formBuilderTitleET.
   * Both are EditText subclasses, so getText and setText work the same. Changing the widget class
   * in the layout requires changing this declared type and the matching lookup in bind together,
   * or bind will throw ClassCastException.
   */
  @NonNull
  public final AppCompatEditText formBuilderAutoCompleteET;

  @NonNull
  public final AppCompatImageView formBuilderAutoCompleteHeaderAddIV;

  @NonNull
  public final AppCompatTextView formBuilderAutoCompleteHeaderHint;

  @NonNull
  public final AppCompatTextView formBuilderAutoCompleteHeaderKnowMoreTV;

  /**
   * Bound with no adapter or layout manager set by this class. The binding only stores the
   * reference, so whatever rows appear depend on what callers attach or on attributes in the
   * layout itself.
   */
  @NonNull
  public final RecyclerView formBuilderAutoCompleteHeaderRV;

  @NonNull
  public final ConstraintLayout formBuilderAutoCompleteHeadersContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderAutoCompleteHeadersTV;

  @NonNull
  public final AppCompatTextView formBuilderAutoCompleteHint;

  @NonNull
  public final AppCompatTextView formBuilderAutoCompleteKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderAutoCompleteTV;

  /**
   * A LinearLayout that bind requires like any other view. Because every field is mandatory, even
   * containers that callers may keep hidden must exist in the inflated layout, or construction
   * fails.
   */
  @NonNull
  public final LinearLayout formBuilderCascadeComboBoxLL;

  /**
   * No click listener is attached here, so pressing this MaterialButton does nothing until a
   * caller sets one. The binding also does not enable or disable it; its initial state comes only
   * from the layout.
   */
  @NonNull
  public final MaterialButton formBuilderCascadeFetchUrlBT;

  @NonNull
  public final TextInputEditText formBuilderCascadeHeaderKeyET;

  @NonNull
  public final AppCompatImageView formBuilderCascadeLevelAddIV;

  /**
   * DragListView comes from the woxthebox draglistview library imported above. The binding stores
   * it untouched: its adapter, its layout manager and any drag or reorder callbacks have to be set
   * by callers before it shows or moves items.
   */
  @NonNull
  public final DragListView formBuilderCascadeLevelDLV;

  @NonNull
  public final AppCompatTextView formBuilderCascadeLevelTitle;

  @NonNull
  public final TextInputEditText formBuilderCascadeUrlET;

  /**
   * The choice type, admin visibility and text type groups each bind a RadioGroup and two
   * RadioButtons as separate fields. The binding does not link them in code or read which one is
   * checked. A caller learns the selection by comparing the group's getCheckedRadioButtonId with
   * the R.id values of these buttons, or by asking a button isChecked.
   */
  @NonNull
  public final RadioButton formBuilderChoiceTypeMultiRB;

  @NonNull
  public final RadioGroup formBuilderChoiceTypeRG;

  @NonNull
  public final RadioButton formBuilderChoiceTypeSingleRB;

  /**
   * Bound together with formBuilderCodeTIL as two independent references. Text is read and written
   * on this edit field. Decorations such as an error message are set on the TextInputLayout field,
   * since that is the class offering setError.
   */
  @NonNull
  public final TextInputEditText formBuilderCodeET;

  /**
   * The wrapper counterpart of formBuilderCodeET. The binding does not check that the edit field
   * actually sits inside this layout; that nesting is fixed only by the layout resource.
   */
  @NonNull
  public final TextInputLayout formBuilderCodeTIL;

  /**
   * ColorPalette is a view type from im.actor.sdk.util.colors.picker. bind only needs a view of
   * that class under the ID and calls none of its methods, so what it displays or reports is
   * decided by that class and by callers.
   */
  @NonNull
  public final ColorPalette formBuilderColorCP;

  /**
   * A LinearLayout bound next to the palette. Like the other containers, it is stored as a plain
   * reference, and the binding never changes its visibility.
   */
  @NonNull
  public final LinearLayout formBuilderColorLL;

  /**
   * Typed ConstraintLayout. The declared type, not the ID, decides what bind's generic lookup
   * casts to. A view of another class under this ID would make bind throw ClassCastException at
   * the lookup rather than return a binding.
   */
  @NonNull
  public final ConstraintLayout formBuilderComputationalContainerLL;

  @NonNull
  public final AppCompatTextView formBuilderComputationalKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderComputationalTitle;

  /**
   * A LinearLayout that the six formCD checkboxes are bound beside. The binding does not iterate
   * its children; each checkbox is reached only through its own field.
   */
  @NonNull
  public final LinearLayout formBuilderCountryDivisionsListLL;

  /**
   * The default value block has a ConstraintLayout, a RecyclerView and three text views, all
   * required. The RecyclerView gets no adapter from the binding, so it shows no rows until a
   * caller provides one.
   */
  @NonNull
  public final ConstraintLayout formBuilderDefaultValueContainerCL;

  /**
   * Stored as a bare RecyclerView. Any layout manager, adapter or item decoration must come from
   * callers or from the layout attributes.
   */
  @NonNull
  public final RecyclerView formBuilderDefaultValueElementRV;

  @NonNull
  public final AppCompatTextView formBuilderDefaultValueHint;

  @NonNull
  public final AppCompatTextView formBuilderDefaultValueKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderDefaultValueTV;

  /**
   * AppCompatImageView fields such as this one get no click handling from the binding. Taps on the
   * delete and edit icons do nothing until a caller calls setOnClickListener on the matching
   * field.
   */
  @NonNull
  public final AppCompatImageView formBuilderDeleteDisplayConditionsIV;

  @NonNull
  public final ConstraintLayout formBuilderDisplayConditionContainerLL;

  @NonNull
  public final AppCompatTextView formBuilderDisplayConditionsKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderDisplayConditionsTV;

  @NonNull
  public final AppCompatTextView formBuilderDisplayConditionsTitle;

  /**
   * This edit icon and the two after it, for display conditions and table, are separate image
   * views with separate IDs. Wiring one of them does not wire the others.
   */
  @NonNull
  public final AppCompatImageView formBuilderEditComputationalIV;

  @NonNull
  public final AppCompatImageView formBuilderEditDisplayConditionsIV;

  @NonNull
  public final AppCompatImageView formBuilderEditTableIV;

  /**
   * A text view bound near the top of the field editor. The binding leaves its text as inflated,
   * so any dynamic hint must be set by callers through setText.
   */
  @NonNull
  public final AppCompatTextView formBuilderFieldHintTV;

  /**
   * The file size limit block is six views: a MaterialCheckBox, a ConstraintLayout, an edit field,
   * and hint, know-more and title texts. Similar blocks follow for file types, mask, file and user
   * counts, validation rules and video duration. The binding never ties a checkbox's checked state
   * to the visibility or enabled state of the edit field beside it; any such coupling lives in
   * caller code.
   */
  @NonNull
  public final MaterialCheckBox formBuilderFileSizeLimitCB;

  @NonNull
  public final ConstraintLayout formBuilderFileSizeLimitContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderFileSizeLimitET;

  @NonNull
  public final AppCompatTextView formBuilderFileSizeLimitHint;

  @NonNull
  public final AppCompatTextView formBuilderFileSizeLimitKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFileSizeLimitTV;

  /**
   * The file types block follows the same shape but adds formBuilderFileTypesSelectedTV. It
   * therefore binds seven views where the file size block binds six, and code copied from one
   * block to the other must account for the extra text view.
   */
  @NonNull
  public final MaterialCheckBox formBuilderFileTypesCB;

  @NonNull
  public final ConstraintLayout formBuilderFileTypesContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderFileTypesET;

  @NonNull
  public final AppCompatTextView formBuilderFileTypesHint;

  @NonNull
  public final AppCompatTextView formBuilderFileTypesKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFileTypesSelectedTV;

  @NonNull
  public final AppCompatTextView formBuilderFileTypesTV;

  /**
   * The gallery flag block is four views: a checkbox, a ConstraintLayout, a know-more text and a
   * title. The admin, hide char and in summary blocks below repeat this four-view shape, with no
   * edit field.
   */
  @NonNull
  public final MaterialCheckBox formBuilderFlagsCanChooseFromGalleryCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsCanChooseFromGalleryContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderFlagsCanChooseFromGalleryKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFlagsCanChooseFromGalleryTitle;

  /**
   * A LinearLayout bound alongside the flag checkboxes. The binding does not read or add children
   * here; the flag views are reached only through their own fields.
   */
  @NonNull
  public final LinearLayout formBuilderFlagsContainerLL;

  /**
   * Together with formBuilderForAdminRG and its two buttons further down, this checkbox forms two
   * separate controls. The binding leaves any rule between the checkbox and the radio group to
   * callers.
   */
  @NonNull
  public final MaterialCheckBox formBuilderFlagsForAdminCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsForAdminContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderFlagsForAdminKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFlagsForAdminTitle;

  /**
   * Same four-view shape as the gallery flag block. The checkbox's checked state is never read or
   * written by the binding.
   */
  @NonNull
  public final MaterialCheckBox formBuilderFlagsHideCharCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsHideCharContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderFlagsHideCharKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFlagsHideCharTitle;

  /**
   * Another four-view flag block; its container, checkbox, know-more text and title are all
   * required by bind even when a caller later hides them.
   */
  @NonNull
  public final MaterialCheckBox formBuilderFlagsInSummaryCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsInSummaryContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderFlagsInSummaryKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFlagsInSummaryTitle;

  /**
   * The IsCurrent, IsJustShowForNonAdmin, IsPrice and ManualBarcode checkboxes are bound without
   * any container or title fields of their own. Hiding one of them means acting on the checkbox
   * itself, or on a parent that callers reach some other way.
   */
  @NonNull
  public final MaterialCheckBox formBuilderFlagsIsCurrentCB;

  @NonNull
  public final MaterialCheckBox formBuilderFlagsIsJustShowForNonAdminCB;

  @NonNull
  public final MaterialCheckBox formBuilderFlagsIsPriceCB;

  @NonNull
  public final MaterialCheckBox formBuilderFlagsManualBarcodeCB;

  /**
   * The read-only checkbox has a container, a title and a know-more text bound further down. Those
   * fields are not adjacent here, since the fields are ordered by name rather than by block.
   */
  @NonNull
  public final MaterialCheckBox formBuilderFlagsReadOnlyCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsReadOnlyContainerCL;

  /**
   * The read-only-for-non-admins checkbox, bound separately from formBuilderFlagsReadOnlyCB. The
   * binding puts no constraint between the two, so both can be checked at once unless callers
   * prevent it.
   */
  @NonNull
  public final MaterialCheckBox formBuilderFlagsReadOnlyForNonAdminsCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsReadOnlyForNonAdminsContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFlagsReadOnlyForNonAdminsTitle;

  @NonNull
  public final AppCompatTextView formBuilderFlagsReadOnlyKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderFlagsReadOnlyTitle;

  /**
   * A lone checkbox with no container, title or know-more field of its own in this class. Its
   * label and visibility come only from the layout or from direct calls on this reference.
   */
  @NonNull
  public final MaterialCheckBox formBuilderFlagsRequiredCB;

  /**
   * The show ID block binds a checkbox, a ConstraintLayout and a title, but no know-more text, so
   * it has three views where the other flag blocks have four.
   */
  @NonNull
  public final MaterialCheckBox formBuilderFlagsShowIdCB;

  @NonNull
  public final ConstraintLayout formBuilderFlagsShowIdContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderFlagsShowIdTitleTV;

  /**
   * Second radio trio in this class; together with formBuilderForAdminRG and
   * formBuilderForAdminShowToUserRB it is stored as three independent references with no selection
   * logic attached.
   */
  @NonNull
  public final RadioButton formBuilderForAdminHideForUserRB;

  @NonNull
  public final RadioGroup formBuilderForAdminRG;

  @NonNull
  public final RadioButton formBuilderForAdminShowToUserRB;

  /**
   * The photo and video help blocks each have a ConstraintLayout here and a MaterialCardView, an
   * image view and a MediaViewFlexible at the end of the field list. Switching between them is
   * left to callers, for example by toggling visibility on these two containers.
   */
  @NonNull
  public final ConstraintLayout formBuilderHelpPhotoTypeCL;

  @NonNull
  public final ConstraintLayout formBuilderHelpVideoTypeCL;

  /**
   * Hint edit field and its TextInputLayout wrapper, bound as a pair like the code, seed and step
   * fields. Errors go on the wrapper, text on this field.
   */
  @NonNull
  public final TextInputEditText formBuilderHintET;

  @NonNull
  public final TextInputLayout formBuilderHintTIL;

  /**
   * The identifier block is a LinearLayout plus two TextInputEditText and TextInputLayout pairs,
   * for seed and step. The binding does not parse or check their text; turning entered text into
   * numbers, and handling empty or non-numeric input, belongs to callers.
   */
  @NonNull
  public final LinearLayout formBuilderIdentifierContainerLL;

  /**
   * Seed edit field. Its text arrives as an Editable from getText; the binding gives no numeric
   * form or default value.
   */
  @NonNull
  public final TextInputEditText formBuilderIdentifierSeedET;

  @NonNull
  public final TextInputLayout formBuilderIdentifierSeedTIL;

  @NonNull
  public final TextInputEditText formBuilderIdentifierStepET;

  @NonNull
  public final TextInputLayout formBuilderIdentifierStepTIL;

  /**
   * The mask block has the usual checkbox, container, edit field, hint, know-more and title views,
   * plus formBuilderMaskHelpTV. That makes seven views, one more than the file size block.
   */
  @NonNull
  public final MaterialCheckBox formBuilderMaskCB;

  @NonNull
  public final ConstraintLayout formBuilderMaskContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderMaskET;

  /**
   * The extra help text that only the mask block carries. It is bound and required like the
   * others, so the layout must keep a view under this ID even if callers never show it.
   */
  @NonNull
  public final AppCompatTextView formBuilderMaskHelpTV;

  @NonNull
  public final AppCompatTextView formBuilderMaskHint;

  @NonNull
  public final AppCompatTextView formBuilderMaskKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderMaskTV;

  /**
   * The max file count block has the same six-view shape as file size limit. The edit field's text
   * is not validated here, so an empty or non-numeric value reaches callers unchanged.
   */
  @NonNull
  public final MaterialCheckBox formBuilderMaxFileCountCB;

  @NonNull
  public final ConstraintLayout formBuilderMaxFileCountContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderMaxFileCountET;

  @NonNull
  public final AppCompatTextView formBuilderMaxFileCountHint;

  @NonNull
  public final AppCompatTextView formBuilderMaxFileCountKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderMaxFileCountTV;

  /**
   * Same six-view shape again, for max user count, with no link in this class between its checkbox
   * and its edit field.
   */
  @NonNull
  public final MaterialCheckBox formBuilderMaxUserCountCB;

  @NonNull
  public final ConstraintLayout formBuilderMaxUserCountContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderMaxUserCountET;

  @NonNull
  public final AppCompatTextView formBuilderMaxUserCountHint;

  @NonNull
  public final AppCompatTextView formBuilderMaxUserCountKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderMaxUserCountTV;

  /**
   * A text view on its own, outside any block pattern. Any tap behaviour must be attached by
   * callers, since the binding sets no click listener.
   */
  @NonNull
  public final AppCompatTextView formBuilderMoreOptionsTV;

  /**
   * The options block has this ConstraintLayout, the formBuilderOptionsET edit field, a know-more
   * text, and the FormBuilderOptions TextInputLayout and OptionsHint text bound near the top of
   * the class. Its members are spread across the field list because fields are ordered by name.
   */
  @NonNull
  public final ConstraintLayout formBuilderOptionsContainerCL;

  /**
   * A TextInputEditText whose text the binding neither reads nor splits. How entered options are
   * separated or parsed is decided entirely outside this class.
   */
  @NonNull
  public final TextInputEditText formBuilderOptionsET;

  @NonNull
  public final AppCompatTextView formBuilderOptionsKnowMoreTV;

  /**
   * The table block has a ConstraintLayout, a know-more text and a title here, plus
   * formBuilderEditTableIV and TableHint elsewhere in the list. All five are mandatory for bind.
   */
  @NonNull
  public final ConstraintLayout formBuilderTableContainerLL;

  @NonNull
  public final AppCompatTextView formBuilderTableKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderTableTitle;

  /**
   * Third radio trio, for text type. As with the other two groups, which button starts checked
   * comes from the layout alone.
   */
  @NonNull
  public final RadioButton formBuilderTextTypeMultiRB;

  @NonNull
  public final RadioGroup formBuilderTextTypeRG;

  @NonNull
  public final RadioButton formBuilderTextTypeSingleRB;

  /**
   * The title edit field is bound without a TextInputLayout field of its own, unlike the code,
   * hint, seed and step fields. An error for it cannot be set through a wrapper reference from
   * this class.
   */
  @NonNull
  public final TextInputEditText formBuilderTitleET;

  /**
   * The validation-by-click block has the same eleven-view shape as the autocomplete block: two
   * ConstraintLayouts, an edit field, an add icon, a RecyclerView and six text views. Each one is
   * a separate mandatory lookup in bind.
   */
  @NonNull
  public final ConstraintLayout formBuilderValidationByClickContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderValidationByClickET;

  @NonNull
  public final AppCompatImageView formBuilderValidationByClickHeaderAddIV;

  @NonNull
  public final AppCompatTextView formBuilderValidationByClickHeaderHint;

  @NonNull
  public final AppCompatTextView formBuilderValidationByClickHeaderKnowMoreTV;

  /**
   * Header list for the validation-by-click block. It gets no adapter from the binding, so adding
   * rows after a tap on formBuilderValidationByClickHeaderAddIV depends on caller code wiring
   * both.
   */
  @NonNull
  public final RecyclerView formBuilderValidationByClickHeaderRV;

  @NonNull
  public final ConstraintLayout formBuilderValidationByClickHeadersContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderValidationByClickHeadersTV;

  @NonNull
  public final AppCompatTextView formBuilderValidationByClickHint;

  @NonNull
  public final AppCompatTextView formBuilderValidationByClickKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderValidationByClickTV;

  /**
   * A LinearLayout bound next to the validation rule blocks. Children are not enumerated by the
   * binding, so each rule's views are reached only through their own fields.
   */
  @NonNull
  public final LinearLayout formBuilderValidationLL;

  /**
   * The max validation block has six views in the shared pattern. Its edit field text is neither
   * compared with the min block's value nor parsed, so a max below the min is not rejected here.
   */
  @NonNull
  public final MaterialCheckBox formBuilderValidationMaxCB;

  @NonNull
  public final ConstraintLayout formBuilderValidationMaxContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderValidationMaxET;

  @NonNull
  public final AppCompatTextView formBuilderValidationMaxHint;

  @NonNull
  public final AppCompatTextView formBuilderValidationMaxKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderValidationMaxTV;

  /**
   * The min validation block mirrors the max block view for view, with the same absence of parsing
   * or range checks in this class.
   */
  @NonNull
  public final MaterialCheckBox formBuilderValidationMinCB;

  @NonNull
  public final ConstraintLayout formBuilderValidationMinContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderValidationMinET;

  @NonNull
  public final AppCompatTextView formBuilderValidationMinHint;

  @NonNull
  public final AppCompatTextView formBuilderValidationMinKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderValidationMinTV;

  /**
   * The mobile validation block has a checkbox, a container, and hint, know-more and title texts
   * but no edit field. It binds five views where the min and max blocks bind six.
   */
  @NonNull
  public final MaterialCheckBox formBuilderValidationMobileCB;

  @NonNull
  public final ConstraintLayout formBuilderValidationMobileContainerCL;

  @NonNull
  public final AppCompatTextView formBuilderValidationMobileHint;

  @NonNull
  public final AppCompatTextView formBuilderValidationMobileKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderValidationMobileTV;

  /**
   * The regex validation block has six views. The edit field text is not compiled or checked as a
   * pattern by the binding, so an invalid expression reaches callers as plain text.
   */
  @NonNull
  public final MaterialCheckBox formBuilderValidationRegexCB;

  @NonNull
  public final ConstraintLayout formBuilderValidationRegexContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderValidationRegexET;

  @NonNull
  public final AppCompatTextView formBuilderValidationRegexHint;

  @NonNull
  public final AppCompatTextView formBuilderValidationRegexKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderValidationRegexTV;

  /**
   * A LinearLayout that the binding stores but never fills. Any value rows shown inside it are
   * added by caller code.
   */
  @NonNull
  public final LinearLayout formBuilderValuesLL;

  /**
   * The video duration limit block has the same six-view shape as file size limit. The unit and
   * range of the entered number are not set or enforced in this class.
   */
  @NonNull
  public final MaterialCheckBox formBuilderVideoDurationLimitCB;

  @NonNull
  public final ConstraintLayout formBuilderVideoDurationLimitContainerCL;

  @NonNull
  public final AppCompatEditText formBuilderVideoDurationLimitET;

  @NonNull
  public final AppCompatTextView formBuilderVideoDurationLimitHint;

  @NonNull
  public final AppCompatTextView formBuilderVideoDurationLimitKnowMoreTV;

  @NonNull
  public final AppCompatTextView formBuilderVideoDurationLimitTV;

  /**
   * The six formCD checkboxes, City, Country, District, Province, Township and Village, are
   * separate fields with no group object. Reading a combined selection means checking each box's
   * isChecked in turn.
   */
  @NonNull
  public final MaterialCheckBox formCDCityCB;

  @NonNull
  public final MaterialCheckBox formCDCountryCB;

  @NonNull
  public final MaterialCheckBox formCDDistrictCB;

  @NonNull
  public final MaterialCheckBox formCDProvinceCB;

  @NonNull
  public final MaterialCheckBox formCDTownshipCB;

  @NonNull
  public final MaterialCheckBox formCDVillageCB;

  /**
   * MaterialCardView for the photo help area. The card and the image views inside it are bound
   * independently, so hiding the card does not change the visibility flags of its children.
   */
  @NonNull
  public final MaterialCardView helpPhotoCV;

  /**
   * Image view bound next to helpPhotoIV. The binding sets no drawable, so what it shows comes
   * from the layout or from callers.
   */
  @NonNull
  public final AppCompatImageView helpPhotoHolderIV;

  /**
   * MediaViewFlexible is a view type from im.actor.sdk.controllers.media.view. bind only requires
   * a view of that class under this ID and calls none of its methods, so loading media into it is
   * left to callers.
   */
  @NonNull
  public final MediaViewFlexible helpPhotoIV;

  /**
   * The video help card mirrors the photo help card: a card, a holder image view and a
   * MediaViewFlexible, bound as three unrelated references.
   */
  @NonNull
  public final MaterialCardView helpVideoCV;

  @NonNull
  public final AppCompatImageView helpVideoHolderIV;

  @NonNull
  public final MediaViewFlexible helpVideoIV;

  /**
   * The constructor is private, so bind is the only way to build an instance. It stores arguments
   * purely by position, so the argument list in bind's final call must follow this parameter order
   * exactly. Many neighbouring parameters share a type, so swapping two of them would still
   * compile but bind the wrong widget to a field.
   */
  private FormBuilderEditFieldFragBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView ChooseGalleryHint, @NonNull AppCompatTextView ComputationalHint,
      @NonNull View DisplayConditionDivider, @NonNull AppCompatTextView DisplayConditionsHint,
      @NonNull AppCompatTextView ForAdminHint,
      @NonNull AppCompatTextView FormBuilderCascadeLevelHint,
      @NonNull TextInputLayout FormBuilderOptions, @NonNull AppCompatTextView HideCharHint,
      @NonNull AppCompatTextView InSummaryHint, @NonNull AppCompatTextView OptionsHint,
      @NonNull AppCompatTextView ReadOnlyForNonAdminsHint,
      @NonNull AppCompatTextView ReadOnlyHint, @NonNull AppCompatTextView TableHint,
      @NonNull ConstraintLayout formBuilderAutoCompleteContainerCL,
      @NonNull AppCompatEditText formBuilderAutoCompleteET,
      @NonNull AppCompatImageView formBuilderAutoCompleteHeaderAddIV,
      @NonNull AppCompatTextView formBuilderAutoCompleteHeaderHint,
      @NonNull AppCompatTextView formBuilderAutoCompleteHeaderKnowMoreTV,
      @NonNull RecyclerView formBuilderAutoCompleteHeaderRV,
      @NonNull ConstraintLayout formBuilderAutoCompleteHeadersContainerCL,
      @NonNull AppCompatTextView formBuilderAutoCompleteHeadersTV,
      @NonNull AppCompatTextView formBuilderAutoCompleteHint,
      @NonNull AppCompatTextView formBuilderAutoCompleteKnowMoreTV,
      @NonNull AppCompatTextView formBuilderAutoCompleteTV,
      @NonNull LinearLayout formBuilderCascadeComboBoxLL,
      @NonNull MaterialButton formBuilderCascadeFetchUrlBT,
      @NonNull TextInputEditText formBuilderCascadeHeaderKeyET,
      @NonNull AppCompatImageView formBuilderCascadeLevelAddIV,
      @NonNull DragListView formBuilderCascadeLevelDLV,
      @NonNull AppCompatTextView formBuilderCascadeLevelTitle,
      @NonNull TextInputEditText formBuilderCascadeUrlET,
      @NonNull RadioButton formBuilderChoiceTypeMultiRB,
      @NonNull RadioGroup formBuilderChoiceTypeRG,
      @NonNull RadioButton formBuilderChoiceTypeSingleRB,
      @NonNull TextInputEditText formBuilderCodeET,
      @NonNull TextInputLayout formBuilderCodeTIL,
      @NonNull ColorPalette formBuilderColorCP, @NonNull LinearLayout formBuilderColorLL,
      @NonNull ConstraintLayout formBuilderComputationalContainerLL,
      @NonNull AppCompatTextView formBuilderComputationalKnowMoreTV,
      @NonNull AppCompatTextView formBuilderComputationalTitle,
      @NonNull LinearLayout formBuilderCountryDivisionsListLL,
      @NonNull ConstraintLayout formBuilderDefaultValueContainerCL,
      @NonNull RecyclerView formBuilderDefaultValueElementRV,
      @NonNull AppCompatTextView formBuilderDefaultValueHint,
      @NonNull AppCompatTextView formBuilderDefaultValueKnowMoreTV,
      @NonNull AppCompatTextView formBuilderDefaultValueTV,
      @NonNull AppCompatImageView formBuilderDeleteDisplayConditionsIV,
      @NonNull ConstraintLayout formBuilderDisplayConditionContainerLL,
      @NonNull AppCompatTextView formBuilderDisplayConditionsKnowMoreTV,
      @NonNull AppCompatTextView formBuilderDisplayConditionsTV,
      @NonNull AppCompatTextView formBuilderDisplayConditionsTitle,
      @NonNull AppCompatImageView formBuilderEditComputationalIV,
      @NonNull AppCompatImageView formBuilderEditDisplayConditionsIV,
      @NonNull AppCompatImageView formBuilderEditTableIV,
      @NonNull AppCompatTextView formBuilderFieldHintTV,
      @NonNull MaterialCheckBox formBuilderFileSizeLimitCB,
      @NonNull ConstraintLayout formBuilderFileSizeLimitContainerCL,
      @NonNull AppCompatEditText formBuilderFileSizeLimitET,
      @NonNull AppCompatTextView formBuilderFileSizeLimitHint,
      @NonNull AppCompatTextView formBuilderFileSizeLimitKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFileSizeLimitTV,
      @NonNull MaterialCheckBox formBuilderFileTypesCB,
      @NonNull ConstraintLayout formBuilderFileTypesContainerCL,
      @NonNull AppCompatEditText formBuilderFileTypesET,
      @NonNull AppCompatTextView formBuilderFileTypesHint,
      @NonNull AppCompatTextView formBuilderFileTypesKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFileTypesSelectedTV,
      @NonNull AppCompatTextView formBuilderFileTypesTV,
      @NonNull MaterialCheckBox formBuilderFlagsCanChooseFromGalleryCB,
      @NonNull ConstraintLayout formBuilderFlagsCanChooseFromGalleryContainerCL,
      @NonNull AppCompatTextView formBuilderFlagsCanChooseFromGalleryKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFlagsCanChooseFromGalleryTitle,
      @NonNull LinearLayout formBuilderFlagsContainerLL,
      @NonNull MaterialCheckBox formBuilderFlagsForAdminCB,
      @NonNull ConstraintLayout formBuilderFlagsForAdminContainerCL,
      @NonNull AppCompatTextView formBuilderFlagsForAdminKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFlagsForAdminTitle,
      @NonNull MaterialCheckBox formBuilderFlagsHideCharCB,
      @NonNull ConstraintLayout formBuilderFlagsHideCharContainerCL,
      @NonNull AppCompatTextView formBuilderFlagsHideCharKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFlagsHideCharTitle,
      @NonNull MaterialCheckBox formBuilderFlagsInSummaryCB,
      @NonNull ConstraintLayout formBuilderFlagsInSummaryContainerCL,
      @NonNull AppCompatTextView formBuilderFlagsInSummaryKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFlagsInSummaryTitle,
      @NonNull MaterialCheckBox formBuilderFlagsIsCurrentCB,
      @NonNull MaterialCheckBox formBuilderFlagsIsJustShowForNonAdminCB,
      @NonNull MaterialCheckBox formBuilderFlagsIsPriceCB,
      @NonNull MaterialCheckBox formBuilderFlagsManualBarcodeCB,
      @NonNull MaterialCheckBox formBuilderFlagsReadOnlyCB,
      @NonNull ConstraintLayout formBuilderFlagsReadOnlyContainerCL,
      @NonNull MaterialCheckBox formBuilderFlagsReadOnlyForNonAdminsCB,
      @NonNull ConstraintLayout formBuilderFlagsReadOnlyForNonAdminsContainerCL,
      @NonNull AppCompatTextView formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFlagsReadOnlyForNonAdminsTitle,
      @NonNull AppCompatTextView formBuilderFlagsReadOnlyKnowMoreTV,
      @NonNull AppCompatTextView formBuilderFlagsReadOnlyTitle,
      @NonNull MaterialCheckBox formBuilderFlagsRequiredCB,
      @NonNull MaterialCheckBox formBuilderFlagsShowIdCB,
      @NonNull ConstraintLayout formBuilderFlagsShowIdContainerCL,
      @NonNull AppCompatTextView formBuilderFlagsShowIdTitleTV,
      @NonNull RadioButton formBuilderForAdminHideForUserRB,
      @NonNull RadioGroup formBuilderForAdminRG,
      @NonNull RadioButton formBuilderForAdminShowToUserRB,
      @NonNull ConstraintLayout formBuilderHelpPhotoTypeCL,
      @NonNull ConstraintLayout formBuilderHelpVideoTypeCL,
      @NonNull TextInputEditText formBuilderHintET,
      @NonNull TextInputLayout formBuilderHintTIL,
      @NonNull LinearLayout formBuilderIdentifierContainerLL,
      @NonNull TextInputEditText formBuilderIdentifierSeedET,
      @NonNull TextInputLayout formBuilderIdentifierSeedTIL,
      @NonNull TextInputEditText formBuilderIdentifierStepET,
      @NonNull TextInputLayout formBuilderIdentifierStepTIL,
      @NonNull MaterialCheckBox formBuilderMaskCB,
      @NonNull ConstraintLayout formBuilderMaskContainerCL,
      @NonNull AppCompatEditText formBuilderMaskET,
      @NonNull AppCompatTextView formBuilderMaskHelpTV,
      @NonNull AppCompatTextView formBuilderMaskHint,
      @NonNull AppCompatTextView formBuilderMaskKnowMoreTV,
      @NonNull AppCompatTextView formBuilderMaskTV,
      @NonNull MaterialCheckBox formBuilderMaxFileCountCB,
      @NonNull ConstraintLayout formBuilderMaxFileCountContainerCL,
      @NonNull AppCompatEditText formBuilderMaxFileCountET,
      @NonNull AppCompatTextView formBuilderMaxFileCountHint,
      @NonNull AppCompatTextView formBuilderMaxFileCountKnowMoreTV,
      @NonNull AppCompatTextView formBuilderMaxFileCountTV,
      @NonNull MaterialCheckBox formBuilderMaxUserCountCB,
      @NonNull ConstraintLayout formBuilderMaxUserCountContainerCL,
      @NonNull AppCompatEditText formBuilderMaxUserCountET,
      @NonNull AppCompatTextView formBuilderMaxUserCountHint,
      @NonNull AppCompatTextView formBuilderMaxUserCountKnowMoreTV,
      @NonNull AppCompatTextView formBuilderMaxUserCountTV,
      @NonNull AppCompatTextView formBuilderMoreOptionsTV,
      @NonNull ConstraintLayout formBuilderOptionsContainerCL,
      @NonNull TextInputEditText formBuilderOptionsET,
      @NonNull AppCompatTextView formBuilderOptionsKnowMoreTV,
      @NonNull ConstraintLayout formBuilderTableContainerLL,
      @NonNull AppCompatTextView formBuilderTableKnowMoreTV,
      @NonNull AppCompatTextView formBuilderTableTitle,
      @NonNull RadioButton formBuilderTextTypeMultiRB,
      @NonNull RadioGroup formBuilderTextTypeRG,
      @NonNull RadioButton formBuilderTextTypeSingleRB,
      @NonNull TextInputEditText formBuilderTitleET,
      @NonNull ConstraintLayout formBuilderValidationByClickContainerCL,
      @NonNull AppCompatEditText formBuilderValidationByClickET,
      @NonNull AppCompatImageView formBuilderValidationByClickHeaderAddIV,
      @NonNull AppCompatTextView formBuilderValidationByClickHeaderHint,
      @NonNull AppCompatTextView formBuilderValidationByClickHeaderKnowMoreTV,
      @NonNull RecyclerView formBuilderValidationByClickHeaderRV,
      @NonNull ConstraintLayout formBuilderValidationByClickHeadersContainerCL,
      @NonNull AppCompatTextView formBuilderValidationByClickHeadersTV,
      @NonNull AppCompatTextView formBuilderValidationByClickHint,
      @NonNull AppCompatTextView formBuilderValidationByClickKnowMoreTV,
      @NonNull AppCompatTextView formBuilderValidationByClickTV,
      @NonNull LinearLayout formBuilderValidationLL,
      @NonNull MaterialCheckBox formBuilderValidationMaxCB,
      @NonNull ConstraintLayout formBuilderValidationMaxContainerCL,
      @NonNull AppCompatEditText formBuilderValidationMaxET,
      @NonNull AppCompatTextView formBuilderValidationMaxHint,
      @NonNull AppCompatTextView formBuilderValidationMaxKnowMoreTV,
      @NonNull AppCompatTextView formBuilderValidationMaxTV,
      @NonNull MaterialCheckBox formBuilderValidationMinCB,
      @NonNull ConstraintLayout formBuilderValidationMinContainerCL,
      @NonNull AppCompatEditText formBuilderValidationMinET,
      @NonNull AppCompatTextView formBuilderValidationMinHint,
      @NonNull AppCompatTextView formBuilderValidationMinKnowMoreTV,
      @NonNull AppCompatTextView formBuilderValidationMinTV,
      @NonNull MaterialCheckBox formBuilderValidationMobileCB,
      @NonNull ConstraintLayout formBuilderValidationMobileContainerCL,
      @NonNull AppCompatTextView formBuilderValidationMobileHint,
      @NonNull AppCompatTextView formBuilderValidationMobileKnowMoreTV,
      @NonNull AppCompatTextView formBuilderValidationMobileTV,
      @NonNull MaterialCheckBox formBuilderValidationRegexCB,
      @NonNull ConstraintLayout formBuilderValidationRegexContainerCL,
      @NonNull AppCompatEditText formBuilderValidationRegexET,
      @NonNull AppCompatTextView formBuilderValidationRegexHint,
      @NonNull AppCompatTextView formBuilderValidationRegexKnowMoreTV,
      @NonNull AppCompatTextView formBuilderValidationRegexTV,
      @NonNull LinearLayout formBuilderValuesLL,
      @NonNull MaterialCheckBox formBuilderVideoDurationLimitCB,
      @NonNull ConstraintLayout formBuilderVideoDurationLimitContainerCL,
      @NonNull AppCompatEditText formBuilderVideoDurationLimitET,
      @NonNull AppCompatTextView formBuilderVideoDurationLimitHint,
      @NonNull AppCompatTextView formBuilderVideoDurationLimitKnowMoreTV,
      @NonNull AppCompatTextView formBuilderVideoDurationLimitTV,
      @NonNull MaterialCheckBox formCDCityCB, @NonNull MaterialCheckBox formCDCountryCB,
      @NonNull MaterialCheckBox formCDDistrictCB, @NonNull MaterialCheckBox formCDProvinceCB,
      @NonNull MaterialCheckBox formCDTownshipCB, @NonNull MaterialCheckBox formCDVillageCB,
      @NonNull MaterialCardView helpPhotoCV, @NonNull AppCompatImageView helpPhotoHolderIV,
      @NonNull MediaViewFlexible helpPhotoIV, @NonNull MaterialCardView helpVideoCV,
      @NonNull AppCompatImageView helpVideoHolderIV, @NonNull MediaViewFlexible helpVideoIV) {
    // Stores the root first; getRoot later returns this exact object rather than looking it up
    // again.
    this.rootView = rootView;
    // Each assignment copies a reference, not a view. A field and the matching view in the
    // hierarchy are the same object, so changes made through a field show on screen immediately.
    this.ChooseGalleryHint = ChooseGalleryHint;
    this.ComputationalHint = ComputationalHint;
    this.DisplayConditionDivider = DisplayConditionDivider;
    this.DisplayConditionsHint = DisplayConditionsHint;
    this.ForAdminHint = ForAdminHint;
    this.FormBuilderCascadeLevelHint = FormBuilderCascadeLevelHint;
    this.FormBuilderOptions = FormBuilderOptions;
    this.HideCharHint = HideCharHint;
    this.InSummaryHint = InSummaryHint;
    this.OptionsHint = OptionsHint;
    this.ReadOnlyForNonAdminsHint = ReadOnlyForNonAdminsHint;
    this.ReadOnlyHint = ReadOnlyHint;
    this.TableHint = TableHint;
    this.formBuilderAutoCompleteContainerCL = formBuilderAutoCompleteContainerCL;
    this.formBuilderAutoCompleteET = formBuilderAutoCompleteET;
    this.formBuilderAutoCompleteHeaderAddIV = formBuilderAutoCompleteHeaderAddIV;
    this.formBuilderAutoCompleteHeaderHint = formBuilderAutoCompleteHeaderHint;
    this.formBuilderAutoCompleteHeaderKnowMoreTV = formBuilderAutoCompleteHeaderKnowMoreTV;
    this.formBuilderAutoCompleteHeaderRV = formBuilderAutoCompleteHeaderRV;
    this.formBuilderAutoCompleteHeadersContainerCL = formBuilderAutoCompleteHeadersContainerCL;
    this.formBuilderAutoCompleteHeadersTV = formBuilderAutoCompleteHeadersTV;
    this.formBuilderAutoCompleteHint = formBuilderAutoCompleteHint;
    this.formBuilderAutoCompleteKnowMoreTV = formBuilderAutoCompleteKnowMoreTV;
    this.formBuilderAutoCompleteTV = formBuilderAutoCompleteTV;
    this.formBuilderCascadeComboBoxLL = formBuilderCascadeComboBoxLL;
    this.formBuilderCascadeFetchUrlBT = formBuilderCascadeFetchUrlBT;
    this.formBuilderCascadeHeaderKeyET = formBuilderCascadeHeaderKeyET;
    this.formBuilderCascadeLevelAddIV = formBuilderCascadeLevelAddIV;
    this.formBuilderCascadeLevelDLV = formBuilderCascadeLevelDLV;
    this.formBuilderCascadeLevelTitle = formBuilderCascadeLevelTitle;
    this.formBuilderCascadeUrlET = formBuilderCascadeUrlET;
    this.formBuilderChoiceTypeMultiRB = formBuilderChoiceTypeMultiRB;
    this.formBuilderChoiceTypeRG = formBuilderChoiceTypeRG;
    this.formBuilderChoiceTypeSingleRB = formBuilderChoiceTypeSingleRB;
    this.formBuilderCodeET = formBuilderCodeET;
    this.formBuilderCodeTIL = formBuilderCodeTIL;
    this.formBuilderColorCP = formBuilderColorCP;
    this.formBuilderColorLL = formBuilderColorLL;
    this.formBuilderComputationalContainerLL = formBuilderComputationalContainerLL;
    this.formBuilderComputationalKnowMoreTV = formBuilderComputationalKnowMoreTV;
    this.formBuilderComputationalTitle = formBuilderComputationalTitle;
    this.formBuilderCountryDivisionsListLL = formBuilderCountryDivisionsListLL;
    this.formBuilderDefaultValueContainerCL = formBuilderDefaultValueContainerCL;
    this.formBuilderDefaultValueElementRV = formBuilderDefaultValueElementRV;
    this.formBuilderDefaultValueHint = formBuilderDefaultValueHint;
    this.formBuilderDefaultValueKnowMoreTV = formBuilderDefaultValueKnowMoreTV;
    this.formBuilderDefaultValueTV = formBuilderDefaultValueTV;
    this.formBuilderDeleteDisplayConditionsIV = formBuilderDeleteDisplayConditionsIV;
    this.formBuilderDisplayConditionContainerLL = formBuilderDisplayConditionContainerLL;
    this.formBuilderDisplayConditionsKnowMoreTV = formBuilderDisplayConditionsKnowMoreTV;
    this.formBuilderDisplayConditionsTV = formBuilderDisplayConditionsTV;
    this.formBuilderDisplayConditionsTitle = formBuilderDisplayConditionsTitle;
    this.formBuilderEditComputationalIV = formBuilderEditComputationalIV;
    this.formBuilderEditDisplayConditionsIV = formBuilderEditDisplayConditionsIV;
    this.formBuilderEditTableIV = formBuilderEditTableIV;
    this.formBuilderFieldHintTV = formBuilderFieldHintTV;
    this.formBuilderFileSizeLimitCB = formBuilderFileSizeLimitCB;
    this.formBuilderFileSizeLimitContainerCL = formBuilderFileSizeLimitContainerCL;
    this.formBuilderFileSizeLimitET = formBuilderFileSizeLimitET;
    this.formBuilderFileSizeLimitHint = formBuilderFileSizeLimitHint;
    this.formBuilderFileSizeLimitKnowMoreTV = formBuilderFileSizeLimitKnowMoreTV;
    this.formBuilderFileSizeLimitTV = formBuilderFileSizeLimitTV;
    this.formBuilderFileTypesCB = formBuilderFileTypesCB;
    this.formBuilderFileTypesContainerCL = formBuilderFileTypesContainerCL;
    this.formBuilderFileTypesET = formBuilderFileTypesET;
    this.formBuilderFileTypesHint = formBuilderFileTypesHint;
    this.formBuilderFileTypesKnowMoreTV = formBuilderFileTypesKnowMoreTV;
    this.formBuilderFileTypesSelectedTV = formBuilderFileTypesSelectedTV;
    this.formBuilderFileTypesTV = formBuilderFileTypesTV;
    this.formBuilderFlagsCanChooseFromGalleryCB = formBuilderFlagsCanChooseFromGalleryCB;
    this.formBuilderFlagsCanChooseFromGalleryContainerCL = formBuilderFlagsCanChooseFromGalleryContainerCL;
    this.formBuilderFlagsCanChooseFromGalleryKnowMoreTV = formBuilderFlagsCanChooseFromGalleryKnowMoreTV;
    this.formBuilderFlagsCanChooseFromGalleryTitle = formBuilderFlagsCanChooseFromGalleryTitle;
    this.formBuilderFlagsContainerLL = formBuilderFlagsContainerLL;
    this.formBuilderFlagsForAdminCB = formBuilderFlagsForAdminCB;
    this.formBuilderFlagsForAdminContainerCL = formBuilderFlagsForAdminContainerCL;
    this.formBuilderFlagsForAdminKnowMoreTV = formBuilderFlagsForAdminKnowMoreTV;
    this.formBuilderFlagsForAdminTitle = formBuilderFlagsForAdminTitle;
    this.formBuilderFlagsHideCharCB = formBuilderFlagsHideCharCB;
    this.formBuilderFlagsHideCharContainerCL = formBuilderFlagsHideCharContainerCL;
    this.formBuilderFlagsHideCharKnowMoreTV = formBuilderFlagsHideCharKnowMoreTV;
    this.formBuilderFlagsHideCharTitle = formBuilderFlagsHideCharTitle;
    this.formBuilderFlagsInSummaryCB = formBuilderFlagsInSummaryCB;
    this.formBuilderFlagsInSummaryContainerCL = formBuilderFlagsInSummaryContainerCL;
    this.formBuilderFlagsInSummaryKnowMoreTV = formBuilderFlagsInSummaryKnowMoreTV;
    this.formBuilderFlagsInSummaryTitle = formBuilderFlagsInSummaryTitle;
    this.formBuilderFlagsIsCurrentCB = formBuilderFlagsIsCurrentCB;
    this.formBuilderFlagsIsJustShowForNonAdminCB = formBuilderFlagsIsJustShowForNonAdminCB;
    this.formBuilderFlagsIsPriceCB = formBuilderFlagsIsPriceCB;
    this.formBuilderFlagsManualBarcodeCB = formBuilderFlagsManualBarcodeCB;
    this.formBuilderFlagsReadOnlyCB = formBuilderFlagsReadOnlyCB;
    this.formBuilderFlagsReadOnlyContainerCL = formBuilderFlagsReadOnlyContainerCL;
    this.formBuilderFlagsReadOnlyForNonAdminsCB = formBuilderFlagsReadOnlyForNonAdminsCB;
    this.formBuilderFlagsReadOnlyForNonAdminsContainerCL = formBuilderFlagsReadOnlyForNonAdminsContainerCL;
    this.formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV = formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV;
    this.formBuilderFlagsReadOnlyForNonAdminsTitle = formBuilderFlagsReadOnlyForNonAdminsTitle;
    this.formBuilderFlagsReadOnlyKnowMoreTV = formBuilderFlagsReadOnlyKnowMoreTV;
    this.formBuilderFlagsReadOnlyTitle = formBuilderFlagsReadOnlyTitle;
    this.formBuilderFlagsRequiredCB = formBuilderFlagsRequiredCB;
    this.formBuilderFlagsShowIdCB = formBuilderFlagsShowIdCB;
    this.formBuilderFlagsShowIdContainerCL = formBuilderFlagsShowIdContainerCL;
    this.formBuilderFlagsShowIdTitleTV = formBuilderFlagsShowIdTitleTV;
    this.formBuilderForAdminHideForUserRB = formBuilderForAdminHideForUserRB;
    this.formBuilderForAdminRG = formBuilderForAdminRG;
    this.formBuilderForAdminShowToUserRB = formBuilderForAdminShowToUserRB;
    this.formBuilderHelpPhotoTypeCL = formBuilderHelpPhotoTypeCL;
    this.formBuilderHelpVideoTypeCL = formBuilderHelpVideoTypeCL;
    this.formBuilderHintET = formBuilderHintET;
    this.formBuilderHintTIL = formBuilderHintTIL;
    this.formBuilderIdentifierContainerLL = formBuilderIdentifierContainerLL;
    this.formBuilderIdentifierSeedET = formBuilderIdentifierSeedET;
    this.formBuilderIdentifierSeedTIL = formBuilderIdentifierSeedTIL;
    this.formBuilderIdentifierStepET = formBuilderIdentifierStepET;
    this.formBuilderIdentifierStepTIL = formBuilderIdentifierStepTIL;
    this.formBuilderMaskCB = formBuilderMaskCB;
    this.formBuilderMaskContainerCL = formBuilderMaskContainerCL;
    this.formBuilderMaskET = formBuilderMaskET;
    this.formBuilderMaskHelpTV = formBuilderMaskHelpTV;
    this.formBuilderMaskHint = formBuilderMaskHint;
    this.formBuilderMaskKnowMoreTV = formBuilderMaskKnowMoreTV;
    this.formBuilderMaskTV = formBuilderMaskTV;
    this.formBuilderMaxFileCountCB = formBuilderMaxFileCountCB;
    this.formBuilderMaxFileCountContainerCL = formBuilderMaxFileCountContainerCL;
    this.formBuilderMaxFileCountET = formBuilderMaxFileCountET;
    this.formBuilderMaxFileCountHint = formBuilderMaxFileCountHint;
    this.formBuilderMaxFileCountKnowMoreTV = formBuilderMaxFileCountKnowMoreTV;
    this.formBuilderMaxFileCountTV = formBuilderMaxFileCountTV;
    this.formBuilderMaxUserCountCB = formBuilderMaxUserCountCB;
    this.formBuilderMaxUserCountContainerCL = formBuilderMaxUserCountContainerCL;
    this.formBuilderMaxUserCountET = formBuilderMaxUserCountET;
    this.formBuilderMaxUserCountHint = formBuilderMaxUserCountHint;
    this.formBuilderMaxUserCountKnowMoreTV = formBuilderMaxUserCountKnowMoreTV;
    this.formBuilderMaxUserCountTV = formBuilderMaxUserCountTV;
    this.formBuilderMoreOptionsTV = formBuilderMoreOptionsTV;
    this.formBuilderOptionsContainerCL = formBuilderOptionsContainerCL;
    this.formBuilderOptionsET = formBuilderOptionsET;
    this.formBuilderOptionsKnowMoreTV = formBuilderOptionsKnowMoreTV;
    this.formBuilderTableContainerLL = formBuilderTableContainerLL;
    this.formBuilderTableKnowMoreTV = formBuilderTableKnowMoreTV;
    this.formBuilderTableTitle = formBuilderTableTitle;
    this.formBuilderTextTypeMultiRB = formBuilderTextTypeMultiRB;
    this.formBuilderTextTypeRG = formBuilderTextTypeRG;
    this.formBuilderTextTypeSingleRB = formBuilderTextTypeSingleRB;
    this.formBuilderTitleET = formBuilderTitleET;
    this.formBuilderValidationByClickContainerCL = formBuilderValidationByClickContainerCL;
    this.formBuilderValidationByClickET = formBuilderValidationByClickET;
    this.formBuilderValidationByClickHeaderAddIV = formBuilderValidationByClickHeaderAddIV;
    this.formBuilderValidationByClickHeaderHint = formBuilderValidationByClickHeaderHint;
    this.formBuilderValidationByClickHeaderKnowMoreTV = formBuilderValidationByClickHeaderKnowMoreTV;
    this.formBuilderValidationByClickHeaderRV = formBuilderValidationByClickHeaderRV;
    this.formBuilderValidationByClickHeadersContainerCL = formBuilderValidationByClickHeadersContainerCL;
    this.formBuilderValidationByClickHeadersTV = formBuilderValidationByClickHeadersTV;
    this.formBuilderValidationByClickHint = formBuilderValidationByClickHint;
    this.formBuilderValidationByClickKnowMoreTV = formBuilderValidationByClickKnowMoreTV;
    this.formBuilderValidationByClickTV = formBuilderValidationByClickTV;
    this.formBuilderValidationLL = formBuilderValidationLL;
    this.formBuilderValidationMaxCB = formBuilderValidationMaxCB;
    this.formBuilderValidationMaxContainerCL = formBuilderValidationMaxContainerCL;
    this.formBuilderValidationMaxET = formBuilderValidationMaxET;
    this.formBuilderValidationMaxHint = formBuilderValidationMaxHint;
    this.formBuilderValidationMaxKnowMoreTV = formBuilderValidationMaxKnowMoreTV;
    this.formBuilderValidationMaxTV = formBuilderValidationMaxTV;
    this.formBuilderValidationMinCB = formBuilderValidationMinCB;
    this.formBuilderValidationMinContainerCL = formBuilderValidationMinContainerCL;
    this.formBuilderValidationMinET = formBuilderValidationMinET;
    this.formBuilderValidationMinHint = formBuilderValidationMinHint;
    this.formBuilderValidationMinKnowMoreTV = formBuilderValidationMinKnowMoreTV;
    this.formBuilderValidationMinTV = formBuilderValidationMinTV;
    this.formBuilderValidationMobileCB = formBuilderValidationMobileCB;
    this.formBuilderValidationMobileContainerCL = formBuilderValidationMobileContainerCL;
    this.formBuilderValidationMobileHint = formBuilderValidationMobileHint;
    this.formBuilderValidationMobileKnowMoreTV = formBuilderValidationMobileKnowMoreTV;
    this.formBuilderValidationMobileTV = formBuilderValidationMobileTV;
    this.formBuilderValidationRegexCB = formBuilderValidationRegexCB;
    this.formBuilderValidationRegexContainerCL = formBuilderValidationRegexContainerCL;
    this.formBuilderValidationRegexET = formBuilderValidationRegexET;
    this.formBuilderValidationRegexHint = formBuilderValidationRegexHint;
    this.formBuilderValidationRegexKnowMoreTV = formBuilderValidationRegexKnowMoreTV;
    this.formBuilderValidationRegexTV = formBuilderValidationRegexTV;
    this.formBuilderValuesLL = formBuilderValuesLL;
    this.formBuilderVideoDurationLimitCB = formBuilderVideoDurationLimitCB;
    this.formBuilderVideoDurationLimitContainerCL = formBuilderVideoDurationLimitContainerCL;
    this.formBuilderVideoDurationLimitET = formBuilderVideoDurationLimitET;
    this.formBuilderVideoDurationLimitHint = formBuilderVideoDurationLimitHint;
    this.formBuilderVideoDurationLimitKnowMoreTV = formBuilderVideoDurationLimitKnowMoreTV;
    this.formBuilderVideoDurationLimitTV = formBuilderVideoDurationLimitTV;
    // The six formCD assignments run in name order, not the City-to-Village order of a geographic
    // hierarchy; nothing here depends on their order.
    this.formCDCityCB = formCDCityCB;
    this.formCDCountryCB = formCDCountryCB;
    this.formCDDistrictCB = formCDDistrictCB;
    this.formCDProvinceCB = formCDProvinceCB;
    this.formCDTownshipCB = formCDTownshipCB;
    this.formCDVillageCB = formCDVillageCB;
    this.helpPhotoCV = helpPhotoCV;
    this.helpPhotoHolderIV = helpPhotoHolderIV;
    this.helpPhotoIV = helpPhotoIV;
    this.helpVideoCV = helpVideoCV;
    this.helpVideoHolderIV = helpVideoHolderIV;
    // Last assignment; after it, every public field holds the view bind found, and none is ever
    // replaced for the life of the object.
    this.helpVideoIV = helpVideoIV;
  }

  /**
   * Fulfils the ViewBinding contract. Its return type narrows View to ScrollView, so callers using
   * this class directly get scroll methods without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the stored root on every call; no lookup or allocation happens here.
    return rootView;
  }

  /**
   * Convenience overload for callers that will add the root to a container later, or use it as a
   * whole content view.
   */
  @NonNull
  public static FormBuilderEditFieldFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root's layout_ attributes are not turned into
    // LayoutParams for any container. A ViewGroup that later receives it through addView supplies
    // its own default params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. attachToParent chooses whether parent receives the root, while
   * parent is used either way when inflating.
   */
  @NonNull
  public static FormBuilderEditFieldFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. LayoutInflater
    // then returns the layout's own root rather than the parent. Passing parent still lets the
    // root's layout_ attributes become that parent's LayoutParams.
    View root = inflater.inflate(R.layout.form_builder_edit_field_frag, parent, false);
    // Attaching by hand here keeps root, not parent, as the view that bind receives. Letting
    // LayoutInflater attach would have returned the parent, and bind's final cast to ScrollView
    // would then apply to that parent instead.
    if (attachToParent) {
      // Whenever attachToParent is true, parent must be non-null. With a null parent this call
      // ends in a NullPointerException before bind runs.
      parent.addView(root);
    }
    // Delegates to bind in both branches. When attachToParent is true, addView has already run, so
    // if bind then throws for a missing view, the parent still holds the newly added root.
    return bind(root);
  }

  /**
   * Works on any inflated view tree passed in, provided the root is a ScrollView and its
   * descendants carry every ID looked up below. It inflates nothing itself, so it can wrap a root
   * that was inflated elsewhere.
   */
  @NonNull
  public static FormBuilderEditFieldFragBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID for the error message.
    int id;
    // The labelled block lets any failed lookup jump straight past the construction code with
    // break, while full success leaves through the return inside the block. Control reaches the
    // throw only through a break. The String declared after the block reuses the name missingId,
    // which Java allows because labels and variables have separate namespaces.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the constant that
      // failed. Example: if every view exists except formBuilderTitleET, the first 143 lookups
      // pass, id becomes R.id.formBuilderTitleET on the 144th, and the error names that ID.
      id = R.id._chooseGalleryHint;
      // findChildViewById from androidx.viewbinding searches the subtrees of rootView's children,
      // so the root's own ID never matches. A rootView that is not a ViewGroup yields null here,
      // and bind reports R.id._chooseGalleryHint. The method is generic, so the result is cast to
      // AppCompatTextView at this assignment, and a view of another class under this ID throws
      // ClassCastException.
      AppCompatTextView ChooseGalleryHint = ViewBindings.findChildViewById(rootView, id);
      // Each check guards a single view, and bind has no optional view, so one absent ID rejects
      // the whole tree however many others are present.
      if (ChooseGalleryHint == null) {
        break missingId;
      }

      id = R.id._computationalHint;
      AppCompatTextView ComputationalHint = ViewBindings.findChildViewById(rootView, id);
      if (ComputationalHint == null) {
        break missingId;
      }

      id = R.id._displayConditionDivider;
      // Requested as plain View, so this lookup cannot fail a cast: any view class under
      // R.id._displayConditionDivider is accepted, and it fails only when no descendant has that
      // ID.
      View DisplayConditionDivider = ViewBindings.findChildViewById(rootView, id);
      if (DisplayConditionDivider == null) {
        break missingId;
      }

      id = R.id._displayConditionsHint;
      AppCompatTextView DisplayConditionsHint = ViewBindings.findChildViewById(rootView, id);
      if (DisplayConditionsHint == null) {
        break missingId;
      }

      id = R.id._forAdminHint;
      AppCompatTextView ForAdminHint = ViewBindings.findChildViewById(rootView, id);
      if (ForAdminHint == null) {
        break missingId;
      }

      id = R.id._formBuilderCascadeLevelHint;
      AppCompatTextView FormBuilderCascadeLevelHint = ViewBindings.findChildViewById(rootView, id);
      if (FormBuilderCascadeLevelHint == null) {
        break missingId;
      }

      id = R.id._formBuilderOptions;
      // Cast to TextInputLayout at this assignment. If the layout placed a different widget class
      // under R.id._formBuilderOptions, bind throws ClassCastException here instead of returning
      // null, and the break path is not taken.
      TextInputLayout FormBuilderOptions = ViewBindings.findChildViewById(rootView, id);
      if (FormBuilderOptions == null) {
        break missingId;
      }

      id = R.id._hideCharHint;
      AppCompatTextView HideCharHint = ViewBindings.findChildViewById(rootView, id);
      if (HideCharHint == null) {
        break missingId;
      }

      id = R.id._inSummaryHint;
      AppCompatTextView InSummaryHint = ViewBindings.findChildViewById(rootView, id);
      if (InSummaryHint == null) {
        break missingId;
      }

      id = R.id._optionsHint;
      AppCompatTextView OptionsHint = ViewBindings.findChildViewById(rootView, id);
      if (OptionsHint == null) {
        break missingId;
      }

      id = R.id._readOnlyForNonAdminsHint;
      AppCompatTextView ReadOnlyForNonAdminsHint = ViewBindings.findChildViewById(rootView, id);
      if (ReadOnlyForNonAdminsHint == null) {
        break missingId;
      }

      id = R.id._readOnlyHint;
      AppCompatTextView ReadOnlyHint = ViewBindings.findChildViewById(rootView, id);
      if (ReadOnlyHint == null) {
        break missingId;
      }

      // Last of the thirteen underscore-prefixed IDs. Lookups run in name order, so these come
      // first, and a missing one among them is reported before any other absence.
      id = R.id._tableHint;
      AppCompatTextView TableHint = ViewBindings.findChildViewById(rootView, id);
      if (TableHint == null) {
        break missingId;
      }

      // From here on, the R.id names match the field names exactly. If two descendants share an
      // ID, findViewById returns the first it meets in its depth-first walk, so only that one is
      // bound.
      id = R.id.formBuilderAutoCompleteContainerCL;
      ConstraintLayout formBuilderAutoCompleteContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteET;
      AppCompatEditText formBuilderAutoCompleteET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteET == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeaderAddIV;
      AppCompatImageView formBuilderAutoCompleteHeaderAddIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteHeaderAddIV == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeaderHint;
      AppCompatTextView formBuilderAutoCompleteHeaderHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteHeaderHint == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeaderKnowMoreTV;
      AppCompatTextView formBuilderAutoCompleteHeaderKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteHeaderKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeaderRV;
      // The RecyclerView is only found here, not configured. An adapter assigned in the layout or
      // by callers is untouched by bind.
      RecyclerView formBuilderAutoCompleteHeaderRV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteHeaderRV == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeadersContainerCL;
      ConstraintLayout formBuilderAutoCompleteHeadersContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteHeadersContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHeadersTV;
      AppCompatTextView formBuilderAutoCompleteHeadersTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteHeadersTV == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteHint;
      AppCompatTextView formBuilderAutoCompleteHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteHint == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteKnowMoreTV;
      AppCompatTextView formBuilderAutoCompleteKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderAutoCompleteTV;
      AppCompatTextView formBuilderAutoCompleteTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderAutoCompleteTV == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeComboBoxLL;
      LinearLayout formBuilderCascadeComboBoxLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeComboBoxLL == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeFetchUrlBT;
      // Cast to MaterialButton. A plain Button under this ID would throw ClassCastException at
      // this assignment, because MaterialButton is a subclass and the cast goes downward.
      MaterialButton formBuilderCascadeFetchUrlBT = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeFetchUrlBT == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeHeaderKeyET;
      TextInputEditText formBuilderCascadeHeaderKeyET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeHeaderKeyET == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeLevelAddIV;
      AppCompatImageView formBuilderCascadeLevelAddIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeLevelAddIV == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeLevelDLV;
      // The DragListView lookup must match the inflated class or a subclass of it. A different
      // list widget under this ID would throw ClassCastException here rather than return null.
      DragListView formBuilderCascadeLevelDLV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeLevelDLV == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeLevelTitle;
      AppCompatTextView formBuilderCascadeLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeLevelTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderCascadeUrlET;
      TextInputEditText formBuilderCascadeUrlET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCascadeUrlET == null) {
        break missingId;
      }

      id = R.id.formBuilderChoiceTypeMultiRB;
      RadioButton formBuilderChoiceTypeMultiRB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderChoiceTypeMultiRB == null) {
        break missingId;
      }

      id = R.id.formBuilderChoiceTypeRG;
      // The group and its buttons are found independently by ID. bind does not check that the two
      // RadioButtons are children of this RadioGroup; only the layout guarantees that.
      RadioGroup formBuilderChoiceTypeRG = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderChoiceTypeRG == null) {
        break missingId;
      }

      id = R.id.formBuilderChoiceTypeSingleRB;
      RadioButton formBuilderChoiceTypeSingleRB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderChoiceTypeSingleRB == null) {
        break missingId;
      }

      id = R.id.formBuilderCodeET;
      TextInputEditText formBuilderCodeET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCodeET == null) {
        break missingId;
      }

      id = R.id.formBuilderCodeTIL;
      TextInputLayout formBuilderCodeTIL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCodeTIL == null) {
        break missingId;
      }

      id = R.id.formBuilderColorCP;
      // ColorPalette is found like any other view. The lookup does not create or configure the
      // palette, so its colours are whatever it set up while being inflated.
      ColorPalette formBuilderColorCP = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderColorCP == null) {
        break missingId;
      }

      id = R.id.formBuilderColorLL;
      LinearLayout formBuilderColorLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderColorLL == null) {
        break missingId;
      }

      id = R.id.formBuilderComputationalContainerLL;
      ConstraintLayout formBuilderComputationalContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderComputationalContainerLL == null) {
        break missingId;
      }

      id = R.id.formBuilderComputationalKnowMoreTV;
      AppCompatTextView formBuilderComputationalKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderComputationalKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderComputationalTitle;
      AppCompatTextView formBuilderComputationalTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderComputationalTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderCountryDivisionsListLL;
      LinearLayout formBuilderCountryDivisionsListLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderCountryDivisionsListLL == null) {
        break missingId;
      }

      id = R.id.formBuilderDefaultValueContainerCL;
      ConstraintLayout formBuilderDefaultValueContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDefaultValueContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderDefaultValueElementRV;
      // Second RecyclerView lookup; each RecyclerView in this class is found separately, and none
      // is given an adapter by bind.
      RecyclerView formBuilderDefaultValueElementRV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDefaultValueElementRV == null) {
        break missingId;
      }

      id = R.id.formBuilderDefaultValueHint;
      AppCompatTextView formBuilderDefaultValueHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDefaultValueHint == null) {
        break missingId;
      }

      id = R.id.formBuilderDefaultValueKnowMoreTV;
      AppCompatTextView formBuilderDefaultValueKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDefaultValueKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderDefaultValueTV;
      AppCompatTextView formBuilderDefaultValueTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDefaultValueTV == null) {
        break missingId;
      }

      id = R.id.formBuilderDeleteDisplayConditionsIV;
      AppCompatImageView formBuilderDeleteDisplayConditionsIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDeleteDisplayConditionsIV == null) {
        break missingId;
      }

      id = R.id.formBuilderDisplayConditionContainerLL;
      ConstraintLayout formBuilderDisplayConditionContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDisplayConditionContainerLL == null) {
        break missingId;
      }

      id = R.id.formBuilderDisplayConditionsKnowMoreTV;
      AppCompatTextView formBuilderDisplayConditionsKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDisplayConditionsKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderDisplayConditionsTV;
      AppCompatTextView formBuilderDisplayConditionsTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDisplayConditionsTV == null) {
        break missingId;
      }

      id = R.id.formBuilderDisplayConditionsTitle;
      AppCompatTextView formBuilderDisplayConditionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderDisplayConditionsTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderEditComputationalIV;
      AppCompatImageView formBuilderEditComputationalIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderEditComputationalIV == null) {
        break missingId;
      }

      id = R.id.formBuilderEditDisplayConditionsIV;
      AppCompatImageView formBuilderEditDisplayConditionsIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderEditDisplayConditionsIV == null) {
        break missingId;
      }

      id = R.id.formBuilderEditTableIV;
      AppCompatImageView formBuilderEditTableIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderEditTableIV == null) {
        break missingId;
      }

      id = R.id.formBuilderFieldHintTV;
      AppCompatTextView formBuilderFieldHintTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFieldHintTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitCB;
      // Start of the file size limit lookups. The six views of this block are checked in name
      // order: CB, ContainerCL, ET, Hint, KnowMoreTV, then TV.
      MaterialCheckBox formBuilderFileSizeLimitCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileSizeLimitCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitContainerCL;
      ConstraintLayout formBuilderFileSizeLimitContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileSizeLimitContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitET;
      AppCompatEditText formBuilderFileSizeLimitET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileSizeLimitET == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitHint;
      AppCompatTextView formBuilderFileSizeLimitHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileSizeLimitHint == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitKnowMoreTV;
      AppCompatTextView formBuilderFileSizeLimitKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileSizeLimitKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFileSizeLimitTV;
      AppCompatTextView formBuilderFileSizeLimitTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileSizeLimitTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesCB;
      MaterialCheckBox formBuilderFileTypesCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileTypesCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesContainerCL;
      ConstraintLayout formBuilderFileTypesContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileTypesContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesET;
      AppCompatEditText formBuilderFileTypesET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileTypesET == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesHint;
      AppCompatTextView formBuilderFileTypesHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileTypesHint == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesKnowMoreTV;
      AppCompatTextView formBuilderFileTypesKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileTypesKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesSelectedTV;
      // The extra lookup that only the file types block has; without a view under this ID, bind
      // fails even when the other six file type views exist.
      AppCompatTextView formBuilderFileTypesSelectedTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileTypesSelectedTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFileTypesTV;
      AppCompatTextView formBuilderFileTypesTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFileTypesTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsCanChooseFromGalleryCB;
      MaterialCheckBox formBuilderFlagsCanChooseFromGalleryCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsCanChooseFromGalleryCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsCanChooseFromGalleryContainerCL;
      ConstraintLayout formBuilderFlagsCanChooseFromGalleryContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsCanChooseFromGalleryContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsCanChooseFromGalleryKnowMoreTV;
      AppCompatTextView formBuilderFlagsCanChooseFromGalleryKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsCanChooseFromGalleryKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsCanChooseFromGalleryTitle;
      AppCompatTextView formBuilderFlagsCanChooseFromGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsCanChooseFromGalleryTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsContainerLL;
      LinearLayout formBuilderFlagsContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsContainerLL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsForAdminCB;
      MaterialCheckBox formBuilderFlagsForAdminCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsForAdminCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsForAdminContainerCL;
      ConstraintLayout formBuilderFlagsForAdminContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsForAdminContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsForAdminKnowMoreTV;
      AppCompatTextView formBuilderFlagsForAdminKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsForAdminKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsForAdminTitle;
      AppCompatTextView formBuilderFlagsForAdminTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsForAdminTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsHideCharCB;
      MaterialCheckBox formBuilderFlagsHideCharCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsHideCharCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsHideCharContainerCL;
      ConstraintLayout formBuilderFlagsHideCharContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsHideCharContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsHideCharKnowMoreTV;
      AppCompatTextView formBuilderFlagsHideCharKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsHideCharKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsHideCharTitle;
      AppCompatTextView formBuilderFlagsHideCharTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsHideCharTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsInSummaryCB;
      MaterialCheckBox formBuilderFlagsInSummaryCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsInSummaryCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsInSummaryContainerCL;
      ConstraintLayout formBuilderFlagsInSummaryContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsInSummaryContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsInSummaryKnowMoreTV;
      AppCompatTextView formBuilderFlagsInSummaryKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsInSummaryKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsInSummaryTitle;
      AppCompatTextView formBuilderFlagsInSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsInSummaryTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsIsCurrentCB;
      // First of the four standalone flag checkboxes. Each is checked alone, and an absent one
      // reports its own ID as the missing view.
      MaterialCheckBox formBuilderFlagsIsCurrentCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsIsCurrentCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsIsJustShowForNonAdminCB;
      MaterialCheckBox formBuilderFlagsIsJustShowForNonAdminCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsIsJustShowForNonAdminCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsIsPriceCB;
      MaterialCheckBox formBuilderFlagsIsPriceCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsIsPriceCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsManualBarcodeCB;
      MaterialCheckBox formBuilderFlagsManualBarcodeCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsManualBarcodeCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyCB;
      MaterialCheckBox formBuilderFlagsReadOnlyCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyContainerCL;
      ConstraintLayout formBuilderFlagsReadOnlyContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyForNonAdminsCB;
      MaterialCheckBox formBuilderFlagsReadOnlyForNonAdminsCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyForNonAdminsCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyForNonAdminsContainerCL;
      ConstraintLayout formBuilderFlagsReadOnlyForNonAdminsContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyForNonAdminsContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV;
      AppCompatTextView formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyForNonAdminsTitle;
      AppCompatTextView formBuilderFlagsReadOnlyForNonAdminsTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyForNonAdminsTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyKnowMoreTV;
      AppCompatTextView formBuilderFlagsReadOnlyKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsReadOnlyTitle;
      AppCompatTextView formBuilderFlagsReadOnlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsReadOnlyTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsRequiredCB;
      MaterialCheckBox formBuilderFlagsRequiredCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsRequiredCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsShowIdCB;
      MaterialCheckBox formBuilderFlagsShowIdCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsShowIdCB == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsShowIdContainerCL;
      ConstraintLayout formBuilderFlagsShowIdContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsShowIdContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderFlagsShowIdTitleTV;
      AppCompatTextView formBuilderFlagsShowIdTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderFlagsShowIdTitleTV == null) {
        break missingId;
      }

      id = R.id.formBuilderForAdminHideForUserRB;
      // Radio buttons are looked up individually; a RadioGroup found with only one of its two
      // buttons present still makes bind fail on the missing button.
      RadioButton formBuilderForAdminHideForUserRB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderForAdminHideForUserRB == null) {
        break missingId;
      }

      id = R.id.formBuilderForAdminRG;
      RadioGroup formBuilderForAdminRG = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderForAdminRG == null) {
        break missingId;
      }

      id = R.id.formBuilderForAdminShowToUserRB;
      RadioButton formBuilderForAdminShowToUserRB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderForAdminShowToUserRB == null) {
        break missingId;
      }

      id = R.id.formBuilderHelpPhotoTypeCL;
      // The photo help container is required even when callers show only the video variant,
      // because bind has no conditional lookups.
      ConstraintLayout formBuilderHelpPhotoTypeCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderHelpPhotoTypeCL == null) {
        break missingId;
      }

      id = R.id.formBuilderHelpVideoTypeCL;
      ConstraintLayout formBuilderHelpVideoTypeCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderHelpVideoTypeCL == null) {
        break missingId;
      }

      id = R.id.formBuilderHintET;
      TextInputEditText formBuilderHintET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderHintET == null) {
        break missingId;
      }

      id = R.id.formBuilderHintTIL;
      TextInputLayout formBuilderHintTIL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderHintTIL == null) {
        break missingId;
      }

      id = R.id.formBuilderIdentifierContainerLL;
      LinearLayout formBuilderIdentifierContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderIdentifierContainerLL == null) {
        break missingId;
      }

      id = R.id.formBuilderIdentifierSeedET;
      TextInputEditText formBuilderIdentifierSeedET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderIdentifierSeedET == null) {
        break missingId;
      }

      id = R.id.formBuilderIdentifierSeedTIL;
      TextInputLayout formBuilderIdentifierSeedTIL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderIdentifierSeedTIL == null) {
        break missingId;
      }

      id = R.id.formBuilderIdentifierStepET;
      TextInputEditText formBuilderIdentifierStepET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderIdentifierStepET == null) {
        break missingId;
      }

      id = R.id.formBuilderIdentifierStepTIL;
      TextInputLayout formBuilderIdentifierStepTIL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderIdentifierStepTIL == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskCB;
      MaterialCheckBox formBuilderMaskCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaskCB == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskContainerCL;
      ConstraintLayout formBuilderMaskContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaskContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskET;
      // Cast to AppCompatEditText. A TextInputEditText under this ID would still pass, since it
      // extends AppCompatEditText, but a plain EditText would throw ClassCastException.
      AppCompatEditText formBuilderMaskET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaskET == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskHelpTV;
      AppCompatTextView formBuilderMaskHelpTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaskHelpTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskHint;
      AppCompatTextView formBuilderMaskHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaskHint == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskKnowMoreTV;
      AppCompatTextView formBuilderMaskKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaskKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaskTV;
      AppCompatTextView formBuilderMaskTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaskTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountCB;
      MaterialCheckBox formBuilderMaxFileCountCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxFileCountCB == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountContainerCL;
      ConstraintLayout formBuilderMaxFileCountContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxFileCountContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountET;
      AppCompatEditText formBuilderMaxFileCountET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxFileCountET == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountHint;
      AppCompatTextView formBuilderMaxFileCountHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxFileCountHint == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountKnowMoreTV;
      AppCompatTextView formBuilderMaxFileCountKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxFileCountKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxFileCountTV;
      AppCompatTextView formBuilderMaxFileCountTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxFileCountTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountCB;
      MaterialCheckBox formBuilderMaxUserCountCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxUserCountCB == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountContainerCL;
      ConstraintLayout formBuilderMaxUserCountContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxUserCountContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountET;
      AppCompatEditText formBuilderMaxUserCountET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxUserCountET == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountHint;
      AppCompatTextView formBuilderMaxUserCountHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxUserCountHint == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountKnowMoreTV;
      AppCompatTextView formBuilderMaxUserCountKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxUserCountKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMaxUserCountTV;
      AppCompatTextView formBuilderMaxUserCountTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMaxUserCountTV == null) {
        break missingId;
      }

      id = R.id.formBuilderMoreOptionsTV;
      AppCompatTextView formBuilderMoreOptionsTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderMoreOptionsTV == null) {
        break missingId;
      }

      id = R.id.formBuilderOptionsContainerCL;
      ConstraintLayout formBuilderOptionsContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderOptionsContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderOptionsET;
      TextInputEditText formBuilderOptionsET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderOptionsET == null) {
        break missingId;
      }

      id = R.id.formBuilderOptionsKnowMoreTV;
      AppCompatTextView formBuilderOptionsKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderOptionsKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderTableContainerLL;
      ConstraintLayout formBuilderTableContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTableContainerLL == null) {
        break missingId;
      }

      id = R.id.formBuilderTableKnowMoreTV;
      AppCompatTextView formBuilderTableKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTableKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderTableTitle;
      AppCompatTextView formBuilderTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTableTitle == null) {
        break missingId;
      }

      id = R.id.formBuilderTextTypeMultiRB;
      RadioButton formBuilderTextTypeMultiRB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTextTypeMultiRB == null) {
        break missingId;
      }

      id = R.id.formBuilderTextTypeRG;
      RadioGroup formBuilderTextTypeRG = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTextTypeRG == null) {
        break missingId;
      }

      id = R.id.formBuilderTextTypeSingleRB;
      RadioButton formBuilderTextTypeSingleRB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTextTypeSingleRB == null) {
        break missingId;
      }

      id = R.id.formBuilderTitleET;
      // The title edit field is the 144th of the 198 lookups; it is the example traced at the
      // first ID assignment above.
      TextInputEditText formBuilderTitleET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderTitleET == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickContainerCL;
      ConstraintLayout formBuilderValidationByClickContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickET;
      AppCompatEditText formBuilderValidationByClickET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickET == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeaderAddIV;
      AppCompatImageView formBuilderValidationByClickHeaderAddIV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickHeaderAddIV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeaderHint;
      AppCompatTextView formBuilderValidationByClickHeaderHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickHeaderHint == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeaderKnowMoreTV;
      AppCompatTextView formBuilderValidationByClickHeaderKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickHeaderKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeaderRV;
      RecyclerView formBuilderValidationByClickHeaderRV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickHeaderRV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeadersContainerCL;
      ConstraintLayout formBuilderValidationByClickHeadersContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickHeadersContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHeadersTV;
      AppCompatTextView formBuilderValidationByClickHeadersTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickHeadersTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickHint;
      AppCompatTextView formBuilderValidationByClickHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickHint == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickKnowMoreTV;
      AppCompatTextView formBuilderValidationByClickKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationByClickTV;
      AppCompatTextView formBuilderValidationByClickTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationByClickTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationLL;
      // A LinearLayout lookup; a view of another ViewGroup class under this ID throws
      // ClassCastException at this assignment instead of taking the break path.
      LinearLayout formBuilderValidationLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationLL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxCB;
      MaterialCheckBox formBuilderValidationMaxCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMaxCB == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxContainerCL;
      ConstraintLayout formBuilderValidationMaxContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMaxContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxET;
      AppCompatEditText formBuilderValidationMaxET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMaxET == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxHint;
      AppCompatTextView formBuilderValidationMaxHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMaxHint == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxKnowMoreTV;
      AppCompatTextView formBuilderValidationMaxKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMaxKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMaxTV;
      AppCompatTextView formBuilderValidationMaxTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMaxTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinCB;
      MaterialCheckBox formBuilderValidationMinCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMinCB == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinContainerCL;
      ConstraintLayout formBuilderValidationMinContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMinContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinET;
      AppCompatEditText formBuilderValidationMinET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMinET == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinHint;
      AppCompatTextView formBuilderValidationMinHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMinHint == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinKnowMoreTV;
      AppCompatTextView formBuilderValidationMinKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMinKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMinTV;
      AppCompatTextView formBuilderValidationMinTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMinTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileCB;
      // Start of the mobile validation lookups, five in total. This block has no ET lookup, unlike
      // the max, min and regex blocks around it.
      MaterialCheckBox formBuilderValidationMobileCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMobileCB == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileContainerCL;
      ConstraintLayout formBuilderValidationMobileContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMobileContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileHint;
      AppCompatTextView formBuilderValidationMobileHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMobileHint == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileKnowMoreTV;
      AppCompatTextView formBuilderValidationMobileKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMobileKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationMobileTV;
      AppCompatTextView formBuilderValidationMobileTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationMobileTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexCB;
      MaterialCheckBox formBuilderValidationRegexCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationRegexCB == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexContainerCL;
      ConstraintLayout formBuilderValidationRegexContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationRegexContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexET;
      AppCompatEditText formBuilderValidationRegexET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationRegexET == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexHint;
      AppCompatTextView formBuilderValidationRegexHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationRegexHint == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexKnowMoreTV;
      AppCompatTextView formBuilderValidationRegexKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationRegexKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValidationRegexTV;
      AppCompatTextView formBuilderValidationRegexTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValidationRegexTV == null) {
        break missingId;
      }

      id = R.id.formBuilderValuesLL;
      LinearLayout formBuilderValuesLL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderValuesLL == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitCB;
      MaterialCheckBox formBuilderVideoDurationLimitCB = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderVideoDurationLimitCB == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitContainerCL;
      ConstraintLayout formBuilderVideoDurationLimitContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderVideoDurationLimitContainerCL == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitET;
      AppCompatEditText formBuilderVideoDurationLimitET = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderVideoDurationLimitET == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitHint;
      AppCompatTextView formBuilderVideoDurationLimitHint = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderVideoDurationLimitHint == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitKnowMoreTV;
      AppCompatTextView formBuilderVideoDurationLimitKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderVideoDurationLimitKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.formBuilderVideoDurationLimitTV;
      AppCompatTextView formBuilderVideoDurationLimitTV = ViewBindings.findChildViewById(rootView, id);
      if (formBuilderVideoDurationLimitTV == null) {
        break missingId;
      }

      id = R.id.formCDCityCB;
      // First formCD lookup. The six checkboxes are checked in alphabetical order (City, Country,
      // District, Province, Township, Village), so if several are missing, City or the earliest
      // present in that order is reported.
      MaterialCheckBox formCDCityCB = ViewBindings.findChildViewById(rootView, id);
      if (formCDCityCB == null) {
        break missingId;
      }

      id = R.id.formCDCountryCB;
      MaterialCheckBox formCDCountryCB = ViewBindings.findChildViewById(rootView, id);
      if (formCDCountryCB == null) {
        break missingId;
      }

      id = R.id.formCDDistrictCB;
      MaterialCheckBox formCDDistrictCB = ViewBindings.findChildViewById(rootView, id);
      if (formCDDistrictCB == null) {
        break missingId;
      }

      id = R.id.formCDProvinceCB;
      MaterialCheckBox formCDProvinceCB = ViewBindings.findChildViewById(rootView, id);
      if (formCDProvinceCB == null) {
        break missingId;
      }

      id = R.id.formCDTownshipCB;
      MaterialCheckBox formCDTownshipCB = ViewBindings.findChildViewById(rootView, id);
      if (formCDTownshipCB == null) {
        break missingId;
      }

      id = R.id.formCDVillageCB;
      MaterialCheckBox formCDVillageCB = ViewBindings.findChildViewById(rootView, id);
      if (formCDVillageCB == null) {
        break missingId;
      }

      id = R.id.helpPhotoCV;
      // The card is found by its own ID, independently of the views it contains, so a layout that
      // keeps the card but drops an inner view still fails at that inner lookup.
      MaterialCardView helpPhotoCV = ViewBindings.findChildViewById(rootView, id);
      if (helpPhotoCV == null) {
        break missingId;
      }

      id = R.id.helpPhotoHolderIV;
      AppCompatImageView helpPhotoHolderIV = ViewBindings.findChildViewById(rootView, id);
      if (helpPhotoHolderIV == null) {
        break missingId;
      }

      id = R.id.helpPhotoIV;
      // Cast to MediaViewFlexible at this assignment; a standard ImageView under this ID would
      // throw ClassCastException.
      MediaViewFlexible helpPhotoIV = ViewBindings.findChildViewById(rootView, id);
      if (helpPhotoIV == null) {
        break missingId;
      }

      id = R.id.helpVideoCV;
      MaterialCardView helpVideoCV = ViewBindings.findChildViewById(rootView, id);
      if (helpVideoCV == null) {
        break missingId;
      }

      id = R.id.helpVideoHolderIV;
      AppCompatImageView helpVideoHolderIV = ViewBindings.findChildViewById(rootView, id);
      if (helpVideoHolderIV == null) {
        break missingId;
      }

      id = R.id.helpVideoIV;
      MediaViewFlexible helpVideoIV = ViewBindings.findChildViewById(rootView, id);
      // The last check. Only when it passes does control reach the constructor call, so every
      // argument there is known to be non-null, which is what the @NonNull annotations on the
      // fields rely on.
      if (helpVideoIV == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all 198 lookups succeed. A tree with every ID present
      // but a root of another ViewGroup class therefore fails here with ClassCastException rather
      // than the NullPointerException below. The arguments follow the constructor's parameter
      // order one for one.
      return new FormBuilderEditFieldFragBinding((ScrollView) rootView, ChooseGalleryHint,
          ComputationalHint, DisplayConditionDivider, DisplayConditionsHint, ForAdminHint,
          FormBuilderCascadeLevelHint, FormBuilderOptions, HideCharHint, InSummaryHint,
          OptionsHint, ReadOnlyForNonAdminsHint, ReadOnlyHint, TableHint,
          formBuilderAutoCompleteContainerCL, formBuilderAutoCompleteET,
          formBuilderAutoCompleteHeaderAddIV, formBuilderAutoCompleteHeaderHint,
          formBuilderAutoCompleteHeaderKnowMoreTV, formBuilderAutoCompleteHeaderRV,
          formBuilderAutoCompleteHeadersContainerCL, formBuilderAutoCompleteHeadersTV,
          formBuilderAutoCompleteHint, formBuilderAutoCompleteKnowMoreTV, formBuilderAutoCompleteTV,
          formBuilderCascadeComboBoxLL, formBuilderCascadeFetchUrlBT, formBuilderCascadeHeaderKeyET,
          formBuilderCascadeLevelAddIV, formBuilderCascadeLevelDLV, formBuilderCascadeLevelTitle,
          formBuilderCascadeUrlET, formBuilderChoiceTypeMultiRB, formBuilderChoiceTypeRG,
          formBuilderChoiceTypeSingleRB, formBuilderCodeET, formBuilderCodeTIL, formBuilderColorCP,
          formBuilderColorLL, formBuilderComputationalContainerLL, formBuilderComputationalKnowMoreTV,
          formBuilderComputationalTitle, formBuilderCountryDivisionsListLL,
          formBuilderDefaultValueContainerCL, formBuilderDefaultValueElementRV,
          formBuilderDefaultValueHint, formBuilderDefaultValueKnowMoreTV, formBuilderDefaultValueTV,
          formBuilderDeleteDisplayConditionsIV, formBuilderDisplayConditionContainerLL,
          formBuilderDisplayConditionsKnowMoreTV, formBuilderDisplayConditionsTV,
          formBuilderDisplayConditionsTitle, formBuilderEditComputationalIV,
          formBuilderEditDisplayConditionsIV, formBuilderEditTableIV, formBuilderFieldHintTV,
          formBuilderFileSizeLimitCB, formBuilderFileSizeLimitContainerCL, formBuilderFileSizeLimitET,
          formBuilderFileSizeLimitHint, formBuilderFileSizeLimitKnowMoreTV, formBuilderFileSizeLimitTV,
          formBuilderFileTypesCB, formBuilderFileTypesContainerCL, formBuilderFileTypesET,
          formBuilderFileTypesHint, formBuilderFileTypesKnowMoreTV, formBuilderFileTypesSelectedTV,
          formBuilderFileTypesTV, formBuilderFlagsCanChooseFromGalleryCB,
          formBuilderFlagsCanChooseFromGalleryContainerCL,
          formBuilderFlagsCanChooseFromGalleryKnowMoreTV, formBuilderFlagsCanChooseFromGalleryTitle,
          formBuilderFlagsContainerLL, formBuilderFlagsForAdminCB,
          formBuilderFlagsForAdminContainerCL, formBuilderFlagsForAdminKnowMoreTV,
          formBuilderFlagsForAdminTitle, formBuilderFlagsHideCharCB,
          formBuilderFlagsHideCharContainerCL, formBuilderFlagsHideCharKnowMoreTV,
          formBuilderFlagsHideCharTitle, formBuilderFlagsInSummaryCB,
          formBuilderFlagsInSummaryContainerCL, formBuilderFlagsInSummaryKnowMoreTV,
          formBuilderFlagsInSummaryTitle, formBuilderFlagsIsCurrentCB,
          formBuilderFlagsIsJustShowForNonAdminCB, formBuilderFlagsIsPriceCB,
          formBuilderFlagsManualBarcodeCB, formBuilderFlagsReadOnlyCB,
          formBuilderFlagsReadOnlyContainerCL, formBuilderFlagsReadOnlyForNonAdminsCB,
          formBuilderFlagsReadOnlyForNonAdminsContainerCL, formBuilderFlagsReadOnlyForNonAdminsKnowMoreTV,
          formBuilderFlagsReadOnlyForNonAdminsTitle, formBuilderFlagsReadOnlyKnowMoreTV,
          formBuilderFlagsReadOnlyTitle, formBuilderFlagsRequiredCB, formBuilderFlagsShowIdCB,
          formBuilderFlagsShowIdContainerCL, formBuilderFlagsShowIdTitleTV,
          formBuilderForAdminHideForUserRB, formBuilderForAdminRG, formBuilderForAdminShowToUserRB,
          formBuilderHelpPhotoTypeCL, formBuilderHelpVideoTypeCL, formBuilderHintET,
          formBuilderHintTIL, formBuilderIdentifierContainerLL, formBuilderIdentifierSeedET,
          formBuilderIdentifierSeedTIL, formBuilderIdentifierStepET, formBuilderIdentifierStepTIL,
          formBuilderMaskCB, formBuilderMaskContainerCL, formBuilderMaskET, formBuilderMaskHelpTV,
          formBuilderMaskHint, formBuilderMaskKnowMoreTV, formBuilderMaskTV,
          formBuilderMaxFileCountCB, formBuilderMaxFileCountContainerCL, formBuilderMaxFileCountET,
          formBuilderMaxFileCountHint, formBuilderMaxFileCountKnowMoreTV, formBuilderMaxFileCountTV,
          formBuilderMaxUserCountCB, formBuilderMaxUserCountContainerCL, formBuilderMaxUserCountET,
          formBuilderMaxUserCountHint, formBuilderMaxUserCountKnowMoreTV, formBuilderMaxUserCountTV,
          formBuilderMoreOptionsTV, formBuilderOptionsContainerCL, formBuilderOptionsET,
          formBuilderOptionsKnowMoreTV, formBuilderTableContainerLL, formBuilderTableKnowMoreTV,
          formBuilderTableTitle, formBuilderTextTypeMultiRB, formBuilderTextTypeRG,
          formBuilderTextTypeSingleRB, formBuilderTitleET, formBuilderValidationByClickContainerCL,
          formBuilderValidationByClickET, formBuilderValidationByClickHeaderAddIV,
          formBuilderValidationByClickHeaderHint, formBuilderValidationByClickHeaderKnowMoreTV,
          formBuilderValidationByClickHeaderRV, formBuilderValidationByClickHeadersContainerCL,
          formBuilderValidationByClickHeadersTV, formBuilderValidationByClickHint,
          formBuilderValidationByClickKnowMoreTV, formBuilderValidationByClickTV,
          formBuilderValidationLL, formBuilderValidationMaxCB, formBuilderValidationMaxContainerCL,
          formBuilderValidationMaxET, formBuilderValidationMaxHint,
          formBuilderValidationMaxKnowMoreTV, formBuilderValidationMaxTV,
          formBuilderValidationMinCB, formBuilderValidationMinContainerCL,
          formBuilderValidationMinET, formBuilderValidationMinHint,
          formBuilderValidationMinKnowMoreTV, formBuilderValidationMinTV,
          formBuilderValidationMobileCB, formBuilderValidationMobileContainerCL,
          formBuilderValidationMobileHint, formBuilderValidationMobileKnowMoreTV,
          formBuilderValidationMobileTV, formBuilderValidationRegexCB,
          formBuilderValidationRegexContainerCL, formBuilderValidationRegexET,
          formBuilderValidationRegexHint, formBuilderValidationRegexKnowMoreTV,
          formBuilderValidationRegexTV, formBuilderValuesLL, formBuilderVideoDurationLimitCB,
          formBuilderVideoDurationLimitContainerCL, formBuilderVideoDurationLimitET,
          formBuilderVideoDurationLimitHint, formBuilderVideoDurationLimitKnowMoreTV,
          formBuilderVideoDurationLimitTV, formCDCityCB, formCDCountryCB, formCDDistrictCB,
          formCDProvinceCB, formCDTownshipCB, formCDVillageCB, helpPhotoCV, helpPhotoHolderIV,
          helpPhotoIV, helpVideoCV, helpVideoHolderIV, helpVideoIV);
    }
    // Reached only through a break, with id holding the constant of the missing view.
    // getResourceName turns that integer into package:type/entry form, for example a name ending
    // in id/formBuilderMaskET, which a crash log can show where the raw integer would be
    // unreadable. An ID unknown to these Resources makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor the inflate overloads declare it and
    // callers are not forced to handle it. The message is the fixed prefix followed by the
    // resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

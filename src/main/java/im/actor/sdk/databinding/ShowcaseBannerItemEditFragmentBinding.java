/*
 * Wraps one inflated layout, R.layout.showcase_banner_item_edit_fragment, whose root is a
 * NestedScrollView, and exposes 79 of the views beneath it as typed public final fields. The two
 * inflate overloads build the view tree and pass its root to bind. bind finds each child by id
 * under that root, stops at the first one it cannot find and throws a NullPointerException naming
 * that id; otherwise it passes every reference, in a fixed order, to the private constructor. The
 * object keeps no state beyond these references, and getRoot hands back the scroll view for the
 * caller to attach or display.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.controllers.media.view.MediaViewFlexible;
import im.actor.sdk.view.FileView;

/**
 * Instances come only from bind, either directly or through inflate, because the constructor is
 * private, so a caller holding a binding can rely on every field being set. The binding holds
 * strong references to all these views, so keeping the binding reachable also keeps the whole view
 * tree reachable.
 */
public final class ShowcaseBannerItemEditFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type comes from the cast at the end of
   * bind, so a root of any other class makes bind throw ClassCastException, and only after all
   * child lookups have passed.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * AudioView comes from im.actor.sdk.controllers.media.view. bind only needs the view with this
   * id to be castable to that type, so a subclass placed in the layout is accepted as well. The
   * same rule holds for every field below.
   */
  @NonNull
  public final AudioView showcaseAudioAV;

  @NonNull
  public final ConstraintLayout showcaseAudioCL;

  @NonNull
  public final MaterialButton showcaseAudioIB;

  @NonNull
  public final LinearLayout showcaseAudioLL;

  /**
   * Several RadioButton fields appear in different groups. bind does not check which RadioGroup,
   * if any, each one sits in, so any single-choice behaviour between them depends only on how the
   * layout nests them.
   */
  @NonNull
  public final RadioButton showcaseAudioRB;

  @NonNull
  public final TextView showcaseAudioTV;

  /**
   * These four MaterialButton references are plain lookups. Click listeners, enabled state and
   * visibility are all left to whoever uses the binding.
   */
  @NonNull
  public final MaterialButton showcaseDeleteIB;

  @NonNull
  public final MaterialButton showcaseEditAudioIB;

  @NonNull
  public final MaterialButton showcaseEditFileIB;

  @NonNull
  public final MaterialButton showcaseEditVideoIB;

  /**
   * This group has the same declared types as the audio group, with a FileView in place of the
   * AudioView. Nothing in this class links the members of a group; the grouping exists in the
   * names only.
   */
  @NonNull
  public final ConstraintLayout showcaseFileCL;

  @NonNull
  public final MaterialButton showcaseFileIB;

  @NonNull
  public final LinearLayout showcaseFileLL;

  @NonNull
  public final RadioButton showcaseFileRB;

  @NonNull
  public final TextView showcaseFileTV;

  /**
   * FileView comes from im.actor.sdk.view. It is looked up and cast like any other child.
   */
  @NonNull
  public final FileView showcaseFileView;

  /**
   * The TextInputEditText and the TextInputLayout are found separately, and bind does not check
   * that the edit text sits inside the layout. Text is read through the ET field, while error and
   * hint display are features of the TextInputLayout.
   */
  @NonNull
  public final ConstraintLayout showcaseFreeCL;

  @NonNull
  public final TextInputEditText showcaseFreeET;

  @NonNull
  public final TextView showcaseFreeHintTV;

  /**
   * The MaterialCheckBox keeps its own checked state. The binding neither reads nor stores it, so
   * callers must query the view itself.
   */
  @NonNull
  public final MaterialCheckBox showcaseFreeLinkSsoCB;

  @NonNull
  public final RadioButton showcaseFreeRB;

  @NonNull
  public final TextInputLayout showcaseFreeTIL;

  @NonNull
  public final TextView showcaseFreeTV;

  /**
   * The two AppCompatImageView fields and the MaterialCardView are separate lookups.
   * MaterialCardView extends FrameLayout and can therefore hold children such as an image view,
   * but bind does not check how these views are nested.
   */
  @NonNull
  public final AppCompatImageView showcaseHolderIV;

  @NonNull
  public final MaterialCardView showcaseImageFL;

  @NonNull
  public final AppCompatImageView showcaseImageIV;

  /**
   * getCheckedRadioButtonId on this group returns -1 when no button is checked, so code reading
   * the choice must handle that value before matching it against R.id constants.
   */
  @NonNull
  public final RadioGroup showcaseLinkRG;

  /**
   * This group has its own hint TextView alongside the TextInputLayout. Both can show text, and
   * the binding makes no choice between them.
   */
  @NonNull
  public final ConstraintLayout showcaseLiveStreamCL;

  @NonNull
  public final TextInputEditText showcaseLiveStreamET;

  @NonNull
  public final TextView showcaseLiveStreamHintTV;

  @NonNull
  public final RadioButton showcaseLiveStreamRB;

  @NonNull
  public final TextInputLayout showcaseLiveStreamTIL;

  @NonNull
  public final TextView showcaseLiveStreamTV;

  /**
   * This is the largest group, and it includes a second RadioGroup with its own RadioButtons. All
   * of its views are still plain id lookups with no relation enforced here.
   */
  @NonNull
  public final LinearLayout showcaseNestedAvailableLL;

  @NonNull
  public final ConstraintLayout showcaseNestedCL;

  @NonNull
  public final TextInputEditText showcaseNestedEditET;

  @NonNull
  public final RadioButton showcaseNestedEditRB;

  @NonNull
  public final TextInputLayout showcaseNestedEditTIL;

  @NonNull
  public final LinearLayout showcaseNestedLL;

  @NonNull
  public final TextInputEditText showcaseNestedNewET;

  @NonNull
  public final RadioButton showcaseNestedNewRB;

  @NonNull
  public final TextInputLayout showcaseNestedNewTIL;

  @NonNull
  public final RadioButton showcaseNestedRB;

  /**
   * This RadioGroup is independent of showcaseLinkRG. Checking a button inside one group never
   * clears a button inside the other, because each RadioGroup manages only its own child buttons.
   */
  @NonNull
  public final RadioGroup showcaseNestedRG;

  /**
   * AppCompatSpinner shows no items until a caller sets an adapter. While it is empty,
   * getSelectedItemPosition returns AdapterView.INVALID_POSITION, which is -1.
   */
  @NonNull
  public final AppCompatSpinner showcaseNestedSP;

  @NonNull
  public final RadioButton showcaseNestedSelectRB;

  @NonNull
  public final TextView showcaseNestedTV;

  /**
   * Any input restriction on this edit text, such as its input type, comes from the layout or from
   * the code using the binding. bind applies none.
   */
  @NonNull
  public final ConstraintLayout showcasePhoneCL;

  @NonNull
  public final TextInputEditText showcasePhoneET;

  @NonNull
  public final RadioButton showcasePhoneRB;

  @NonNull
  public final TextInputLayout showcasePhoneTIL;

  @NonNull
  public final TextView showcasePhoneTV;

  @NonNull
  public final AppCompatImageView showcasePositionSelectIV;

  /**
   * FlexboxLayout, from the Google flexbox library, arranges its children by flexbox properties
   * set in the layout or in code. Views added at runtime go in through this reference with
   * addView.
   */
  @NonNull
  public final FlexboxLayout showcaseSelectedPositionFL;

  @NonNull
  public final ConstraintLayout showcaseServicesCL;

  @NonNull
  public final TextInputEditText showcaseServicesET;

  /**
   * This FrameLayout draws its children stacked in the same area, in the order they were added.
   * The binding exposes only the container, not its children.
   */
  @NonNull
  public final FrameLayout showcaseServicesFL;

  @NonNull
  public final MaterialButton showcaseServicesIB;

  @NonNull
  public final RadioButton showcaseServicesRB;

  @NonNull
  public final TextInputLayout showcaseServicesTIL;

  @NonNull
  public final TextView showcaseServicesTV;

  @NonNull
  public final ConstraintLayout showcaseTextCL;

  @NonNull
  public final TextInputEditText showcaseTextET;

  @NonNull
  public final RadioButton showcaseTextRB;

  @NonNull
  public final TextInputLayout showcaseTextTIL;

  @NonNull
  public final TextView showcaseTextTV;

  /**
   * This group has the same declared types as the audio group, with a MediaViewFlexible in place
   * of the AudioView.
   */
  @NonNull
  public final ConstraintLayout showcaseVideoCL;

  @NonNull
  public final MaterialButton showcaseVideoIB;

  @NonNull
  public final LinearLayout showcaseVideoLL;

  @NonNull
  public final MediaViewFlexible showcaseVideoMV;

  @NonNull
  public final RadioButton showcaseVideoRB;

  @NonNull
  public final TextView showcaseVideoTV;

  /**
   * The last seven fields are looked up last in bind. If several views are absent, one of these is
   * reported only when every earlier lookup has succeeded.
   */
  @NonNull
  public final ConstraintLayout webServiceBuilderAutoCompleteContainerCL;

  @NonNull
  public final AppCompatImageView webServiceBuilderAutoCompleteQueryParamsAddIV;

  @NonNull
  public final ConstraintLayout webServiceBuilderAutoCompleteQueryParamsContainerCL;

  @NonNull
  public final AppCompatTextView webServiceBuilderAutoCompleteQueryParamsHint;

  @NonNull
  public final AppCompatTextView webServiceBuilderAutoCompleteQueryParamsKnowMoreTV;

  /**
   * RecyclerView shows no items until a caller gives it both an adapter and a layout manager. The
   * binding only supplies the view.
   */
  @NonNull
  public final RecyclerView webServiceBuilderAutoCompleteQueryParamsRV;

  @NonNull
  public final AppCompatTextView webServiceBuilderAutoCompleteQueryParamsTV;

  /**
   * Only bind calls this constructor, and it passes the 80 references positionally. Many
   * parameters share a type, for instance the RadioButton and MaterialButton ones, so swapping two
   * arguments of the same type would still compile and quietly bind the wrong view.
   */
  private ShowcaseBannerItemEditFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AudioView showcaseAudioAV, @NonNull ConstraintLayout showcaseAudioCL,
      @NonNull MaterialButton showcaseAudioIB, @NonNull LinearLayout showcaseAudioLL,
      @NonNull RadioButton showcaseAudioRB, @NonNull TextView showcaseAudioTV,
      @NonNull MaterialButton showcaseDeleteIB, @NonNull MaterialButton showcaseEditAudioIB,
      @NonNull MaterialButton showcaseEditFileIB, @NonNull MaterialButton showcaseEditVideoIB,
      @NonNull ConstraintLayout showcaseFileCL, @NonNull MaterialButton showcaseFileIB,
      @NonNull LinearLayout showcaseFileLL, @NonNull RadioButton showcaseFileRB,
      @NonNull TextView showcaseFileTV, @NonNull FileView showcaseFileView,
      @NonNull ConstraintLayout showcaseFreeCL, @NonNull TextInputEditText showcaseFreeET,
      @NonNull TextView showcaseFreeHintTV, @NonNull MaterialCheckBox showcaseFreeLinkSsoCB,
      @NonNull RadioButton showcaseFreeRB, @NonNull TextInputLayout showcaseFreeTIL,
      @NonNull TextView showcaseFreeTV, @NonNull AppCompatImageView showcaseHolderIV,
      @NonNull MaterialCardView showcaseImageFL, @NonNull AppCompatImageView showcaseImageIV,
      @NonNull RadioGroup showcaseLinkRG, @NonNull ConstraintLayout showcaseLiveStreamCL,
      @NonNull TextInputEditText showcaseLiveStreamET, @NonNull TextView showcaseLiveStreamHintTV,
      @NonNull RadioButton showcaseLiveStreamRB, @NonNull TextInputLayout showcaseLiveStreamTIL,
      @NonNull TextView showcaseLiveStreamTV, @NonNull LinearLayout showcaseNestedAvailableLL,
      @NonNull ConstraintLayout showcaseNestedCL, @NonNull TextInputEditText showcaseNestedEditET,
      @NonNull RadioButton showcaseNestedEditRB, @NonNull TextInputLayout showcaseNestedEditTIL,
      @NonNull LinearLayout showcaseNestedLL, @NonNull TextInputEditText showcaseNestedNewET,
      @NonNull RadioButton showcaseNestedNewRB, @NonNull TextInputLayout showcaseNestedNewTIL,
      @NonNull RadioButton showcaseNestedRB, @NonNull RadioGroup showcaseNestedRG,
      @NonNull AppCompatSpinner showcaseNestedSP, @NonNull RadioButton showcaseNestedSelectRB,
      @NonNull TextView showcaseNestedTV, @NonNull ConstraintLayout showcasePhoneCL,
      @NonNull TextInputEditText showcasePhoneET, @NonNull RadioButton showcasePhoneRB,
      @NonNull TextInputLayout showcasePhoneTIL, @NonNull TextView showcasePhoneTV,
      @NonNull AppCompatImageView showcasePositionSelectIV,
      @NonNull FlexboxLayout showcaseSelectedPositionFL,
      @NonNull ConstraintLayout showcaseServicesCL, @NonNull TextInputEditText showcaseServicesET,
      @NonNull FrameLayout showcaseServicesFL, @NonNull MaterialButton showcaseServicesIB,
      @NonNull RadioButton showcaseServicesRB, @NonNull TextInputLayout showcaseServicesTIL,
      @NonNull TextView showcaseServicesTV, @NonNull ConstraintLayout showcaseTextCL,
      @NonNull TextInputEditText showcaseTextET, @NonNull RadioButton showcaseTextRB,
      @NonNull TextInputLayout showcaseTextTIL, @NonNull TextView showcaseTextTV,
      @NonNull ConstraintLayout showcaseVideoCL, @NonNull MaterialButton showcaseVideoIB,
      @NonNull LinearLayout showcaseVideoLL, @NonNull MediaViewFlexible showcaseVideoMV,
      @NonNull RadioButton showcaseVideoRB, @NonNull TextView showcaseVideoTV,
      @NonNull ConstraintLayout webServiceBuilderAutoCompleteContainerCL,
      @NonNull AppCompatImageView webServiceBuilderAutoCompleteQueryParamsAddIV,
      @NonNull ConstraintLayout webServiceBuilderAutoCompleteQueryParamsContainerCL,
      @NonNull AppCompatTextView webServiceBuilderAutoCompleteQueryParamsHint,
      @NonNull AppCompatTextView webServiceBuilderAutoCompleteQueryParamsKnowMoreTV,
      @NonNull RecyclerView webServiceBuilderAutoCompleteQueryParamsRV,
      @NonNull AppCompatTextView webServiceBuilderAutoCompleteQueryParamsTV) {
    // Only assignments happen here: no listeners are added and no view state is read, so building
    // a binding leaves the view tree exactly as bind found it.
    this.rootView = rootView;
    this.showcaseAudioAV = showcaseAudioAV;
    this.showcaseAudioCL = showcaseAudioCL;
    this.showcaseAudioIB = showcaseAudioIB;
    this.showcaseAudioLL = showcaseAudioLL;
    this.showcaseAudioRB = showcaseAudioRB;
    this.showcaseAudioTV = showcaseAudioTV;
    this.showcaseDeleteIB = showcaseDeleteIB;
    this.showcaseEditAudioIB = showcaseEditAudioIB;
    this.showcaseEditFileIB = showcaseEditFileIB;
    this.showcaseEditVideoIB = showcaseEditVideoIB;
    this.showcaseFileCL = showcaseFileCL;
    this.showcaseFileIB = showcaseFileIB;
    this.showcaseFileLL = showcaseFileLL;
    this.showcaseFileRB = showcaseFileRB;
    this.showcaseFileTV = showcaseFileTV;
    this.showcaseFileView = showcaseFileView;
    this.showcaseFreeCL = showcaseFreeCL;
    this.showcaseFreeET = showcaseFreeET;
    this.showcaseFreeHintTV = showcaseFreeHintTV;
    this.showcaseFreeLinkSsoCB = showcaseFreeLinkSsoCB;
    this.showcaseFreeRB = showcaseFreeRB;
    this.showcaseFreeTIL = showcaseFreeTIL;
    this.showcaseFreeTV = showcaseFreeTV;
    this.showcaseHolderIV = showcaseHolderIV;
    this.showcaseImageFL = showcaseImageFL;
    this.showcaseImageIV = showcaseImageIV;
    this.showcaseLinkRG = showcaseLinkRG;
    this.showcaseLiveStreamCL = showcaseLiveStreamCL;
    this.showcaseLiveStreamET = showcaseLiveStreamET;
    this.showcaseLiveStreamHintTV = showcaseLiveStreamHintTV;
    this.showcaseLiveStreamRB = showcaseLiveStreamRB;
    this.showcaseLiveStreamTIL = showcaseLiveStreamTIL;
    this.showcaseLiveStreamTV = showcaseLiveStreamTV;
    this.showcaseNestedAvailableLL = showcaseNestedAvailableLL;
    this.showcaseNestedCL = showcaseNestedCL;
    this.showcaseNestedEditET = showcaseNestedEditET;
    this.showcaseNestedEditRB = showcaseNestedEditRB;
    this.showcaseNestedEditTIL = showcaseNestedEditTIL;
    this.showcaseNestedLL = showcaseNestedLL;
    this.showcaseNestedNewET = showcaseNestedNewET;
    this.showcaseNestedNewRB = showcaseNestedNewRB;
    this.showcaseNestedNewTIL = showcaseNestedNewTIL;
    this.showcaseNestedRB = showcaseNestedRB;
    this.showcaseNestedRG = showcaseNestedRG;
    this.showcaseNestedSP = showcaseNestedSP;
    this.showcaseNestedSelectRB = showcaseNestedSelectRB;
    this.showcaseNestedTV = showcaseNestedTV;
    this.showcasePhoneCL = showcasePhoneCL;
    this.showcasePhoneET = showcasePhoneET;
    this.showcasePhoneRB = showcasePhoneRB;
    this.showcasePhoneTIL = showcasePhoneTIL;
    this.showcasePhoneTV = showcasePhoneTV;
    this.showcasePositionSelectIV = showcasePositionSelectIV;
    this.showcaseSelectedPositionFL = showcaseSelectedPositionFL;
    this.showcaseServicesCL = showcaseServicesCL;
    this.showcaseServicesET = showcaseServicesET;
    this.showcaseServicesFL = showcaseServicesFL;
    this.showcaseServicesIB = showcaseServicesIB;
    this.showcaseServicesRB = showcaseServicesRB;
    this.showcaseServicesTIL = showcaseServicesTIL;
    this.showcaseServicesTV = showcaseServicesTV;
    this.showcaseTextCL = showcaseTextCL;
    this.showcaseTextET = showcaseTextET;
    this.showcaseTextRB = showcaseTextRB;
    this.showcaseTextTIL = showcaseTextTIL;
    this.showcaseTextTV = showcaseTextTV;
    this.showcaseVideoCL = showcaseVideoCL;
    this.showcaseVideoIB = showcaseVideoIB;
    this.showcaseVideoLL = showcaseVideoLL;
    this.showcaseVideoMV = showcaseVideoMV;
    this.showcaseVideoRB = showcaseVideoRB;
    this.showcaseVideoTV = showcaseVideoTV;
    this.webServiceBuilderAutoCompleteContainerCL = webServiceBuilderAutoCompleteContainerCL;
    this.webServiceBuilderAutoCompleteQueryParamsAddIV = webServiceBuilderAutoCompleteQueryParamsAddIV;
    this.webServiceBuilderAutoCompleteQueryParamsContainerCL = webServiceBuilderAutoCompleteQueryParamsContainerCL;
    this.webServiceBuilderAutoCompleteQueryParamsHint = webServiceBuilderAutoCompleteQueryParamsHint;
    this.webServiceBuilderAutoCompleteQueryParamsKnowMoreTV = webServiceBuilderAutoCompleteQueryParamsKnowMoreTV;
    this.webServiceBuilderAutoCompleteQueryParamsRV = webServiceBuilderAutoCompleteQueryParamsRV;
    this.webServiceBuilderAutoCompleteQueryParamsTV = webServiceBuilderAutoCompleteQueryParamsTV;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same view that was passed to bind. After the one-argument inflate it is attached
    // nowhere, so the caller must add it to a container or hand it back, for example from
    // Fragment.onCreateView.
    return rootView;
  }

  @NonNull
  public static ShowcaseBannerItemEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater cannot build layout params for the root, so the
    // root's layout_ attributes from the XML are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build matching layout params for the root even when
   * attachToParent is false. Passing attachToParent true with a null parent fails at the addView
   * call below.
   */
  @NonNull
  public static ShowcaseBannerItemEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so inflate returns the layout's own root rather than the
    // parent, which is the view bind needs. Attaching to the parent is done separately below.
    View root = inflater.inflate(R.layout.showcase_banner_item_edit_fragment, parent, false);
    if (attachToParent) {
      // The root is added with the layout params the inflater created from parent in the previous
      // step.
      parent.addView(root);
    }
    // bind runs after the root has been attached. If it then throws, the root stays in parent,
    // because nothing here removes it.
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView whose descendants carry every one of the 79 ids. Any such
   * view works, not only one returned by inflate, for example a view already on screen.
   */
  @NonNull
  public static ShowcaseBannerItemEditFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The labelled block ends with a return when every lookup succeeds, so the code after the
    // block runs only when a break leaves it early.
    missingId: {
      // id serves both as the lookup argument and as the value reported on failure, so after a
      // break it still holds the id that could not be found.
      id = R.id.showcaseAudioAV;
      // findChildViewById searches the views under rootView, and if an id appears more than once
      // the first match is used. The result is cast to the declared local type, so a view with
      // this id but the wrong class throws ClassCastException here instead of the
      // NullPointerException at the end.
      AudioView showcaseAudioAV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAudioAV == null) {
        break missingId;
      }

      id = R.id.showcaseAudioCL;
      ConstraintLayout showcaseAudioCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAudioCL == null) {
        break missingId;
      }

      id = R.id.showcaseAudioIB;
      MaterialButton showcaseAudioIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAudioIB == null) {
        break missingId;
      }

      id = R.id.showcaseAudioLL;
      LinearLayout showcaseAudioLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAudioLL == null) {
        break missingId;
      }

      id = R.id.showcaseAudioRB;
      RadioButton showcaseAudioRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAudioRB == null) {
        break missingId;
      }

      id = R.id.showcaseAudioTV;
      TextView showcaseAudioTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseAudioTV == null) {
        break missingId;
      }

      id = R.id.showcaseDeleteIB;
      MaterialButton showcaseDeleteIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseDeleteIB == null) {
        break missingId;
      }

      id = R.id.showcaseEditAudioIB;
      MaterialButton showcaseEditAudioIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditAudioIB == null) {
        break missingId;
      }

      id = R.id.showcaseEditFileIB;
      MaterialButton showcaseEditFileIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditFileIB == null) {
        break missingId;
      }

      id = R.id.showcaseEditVideoIB;
      MaterialButton showcaseEditVideoIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseEditVideoIB == null) {
        break missingId;
      }

      id = R.id.showcaseFileCL;
      ConstraintLayout showcaseFileCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFileCL == null) {
        break missingId;
      }

      id = R.id.showcaseFileIB;
      MaterialButton showcaseFileIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFileIB == null) {
        break missingId;
      }

      id = R.id.showcaseFileLL;
      LinearLayout showcaseFileLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFileLL == null) {
        break missingId;
      }

      id = R.id.showcaseFileRB;
      RadioButton showcaseFileRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFileRB == null) {
        break missingId;
      }

      id = R.id.showcaseFileTV;
      TextView showcaseFileTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFileTV == null) {
        break missingId;
      }

      id = R.id.showcaseFileView;
      FileView showcaseFileView = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFileView == null) {
        break missingId;
      }

      id = R.id.showcaseFreeCL;
      ConstraintLayout showcaseFreeCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeCL == null) {
        break missingId;
      }

      id = R.id.showcaseFreeET;
      // Worked case: if showcaseFreeET is the only absent view, the 17 lookups before it succeed,
      // id stays at R.id.showcaseFreeET, and the exception message ends in id/showcaseFreeET,
      // after the package prefix that getResourceName adds.
      TextInputEditText showcaseFreeET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeET == null) {
        break missingId;
      }

      id = R.id.showcaseFreeHintTV;
      TextView showcaseFreeHintTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeHintTV == null) {
        break missingId;
      }

      id = R.id.showcaseFreeLinkSsoCB;
      MaterialCheckBox showcaseFreeLinkSsoCB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeLinkSsoCB == null) {
        break missingId;
      }

      id = R.id.showcaseFreeRB;
      RadioButton showcaseFreeRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeRB == null) {
        break missingId;
      }

      id = R.id.showcaseFreeTIL;
      TextInputLayout showcaseFreeTIL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeTIL == null) {
        break missingId;
      }

      id = R.id.showcaseFreeTV;
      TextView showcaseFreeTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseFreeTV == null) {
        break missingId;
      }

      id = R.id.showcaseHolderIV;
      AppCompatImageView showcaseHolderIV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseHolderIV == null) {
        break missingId;
      }

      id = R.id.showcaseImageFL;
      MaterialCardView showcaseImageFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseImageFL == null) {
        break missingId;
      }

      id = R.id.showcaseImageIV;
      AppCompatImageView showcaseImageIV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseImageIV == null) {
        break missingId;
      }

      id = R.id.showcaseLinkRG;
      RadioGroup showcaseLinkRG = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLinkRG == null) {
        break missingId;
      }

      id = R.id.showcaseLiveStreamCL;
      ConstraintLayout showcaseLiveStreamCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLiveStreamCL == null) {
        break missingId;
      }

      id = R.id.showcaseLiveStreamET;
      TextInputEditText showcaseLiveStreamET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLiveStreamET == null) {
        break missingId;
      }

      id = R.id.showcaseLiveStreamHintTV;
      TextView showcaseLiveStreamHintTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLiveStreamHintTV == null) {
        break missingId;
      }

      id = R.id.showcaseLiveStreamRB;
      RadioButton showcaseLiveStreamRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLiveStreamRB == null) {
        break missingId;
      }

      id = R.id.showcaseLiveStreamTIL;
      TextInputLayout showcaseLiveStreamTIL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLiveStreamTIL == null) {
        break missingId;
      }

      id = R.id.showcaseLiveStreamTV;
      TextView showcaseLiveStreamTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseLiveStreamTV == null) {
        break missingId;
      }

      id = R.id.showcaseNestedAvailableLL;
      LinearLayout showcaseNestedAvailableLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedAvailableLL == null) {
        break missingId;
      }

      id = R.id.showcaseNestedCL;
      ConstraintLayout showcaseNestedCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedCL == null) {
        break missingId;
      }

      id = R.id.showcaseNestedEditET;
      TextInputEditText showcaseNestedEditET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedEditET == null) {
        break missingId;
      }

      id = R.id.showcaseNestedEditRB;
      RadioButton showcaseNestedEditRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedEditRB == null) {
        break missingId;
      }

      id = R.id.showcaseNestedEditTIL;
      TextInputLayout showcaseNestedEditTIL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedEditTIL == null) {
        break missingId;
      }

      id = R.id.showcaseNestedLL;
      LinearLayout showcaseNestedLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedLL == null) {
        break missingId;
      }

      id = R.id.showcaseNestedNewET;
      TextInputEditText showcaseNestedNewET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedNewET == null) {
        break missingId;
      }

      id = R.id.showcaseNestedNewRB;
      RadioButton showcaseNestedNewRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedNewRB == null) {
        break missingId;
      }

      id = R.id.showcaseNestedNewTIL;
      TextInputLayout showcaseNestedNewTIL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedNewTIL == null) {
        break missingId;
      }

      id = R.id.showcaseNestedRB;
      RadioButton showcaseNestedRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedRB == null) {
        break missingId;
      }

      id = R.id.showcaseNestedRG;
      RadioGroup showcaseNestedRG = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedRG == null) {
        break missingId;
      }

      id = R.id.showcaseNestedSP;
      // Only the first absent view is reported. If both showcaseNestedSP and showcaseVideoMV are
      // absent, the message names showcaseNestedSP; once that view exists, the next bind reports
      // showcaseVideoMV.
      AppCompatSpinner showcaseNestedSP = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedSP == null) {
        break missingId;
      }

      id = R.id.showcaseNestedSelectRB;
      RadioButton showcaseNestedSelectRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedSelectRB == null) {
        break missingId;
      }

      id = R.id.showcaseNestedTV;
      TextView showcaseNestedTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseNestedTV == null) {
        break missingId;
      }

      id = R.id.showcasePhoneCL;
      ConstraintLayout showcasePhoneCL = ViewBindings.findChildViewById(rootView, id);
      if (showcasePhoneCL == null) {
        break missingId;
      }

      id = R.id.showcasePhoneET;
      TextInputEditText showcasePhoneET = ViewBindings.findChildViewById(rootView, id);
      if (showcasePhoneET == null) {
        break missingId;
      }

      id = R.id.showcasePhoneRB;
      RadioButton showcasePhoneRB = ViewBindings.findChildViewById(rootView, id);
      if (showcasePhoneRB == null) {
        break missingId;
      }

      id = R.id.showcasePhoneTIL;
      TextInputLayout showcasePhoneTIL = ViewBindings.findChildViewById(rootView, id);
      if (showcasePhoneTIL == null) {
        break missingId;
      }

      id = R.id.showcasePhoneTV;
      TextView showcasePhoneTV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePhoneTV == null) {
        break missingId;
      }

      id = R.id.showcasePositionSelectIV;
      AppCompatImageView showcasePositionSelectIV = ViewBindings.findChildViewById(rootView, id);
      if (showcasePositionSelectIV == null) {
        break missingId;
      }

      id = R.id.showcaseSelectedPositionFL;
      FlexboxLayout showcaseSelectedPositionFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseSelectedPositionFL == null) {
        break missingId;
      }

      id = R.id.showcaseServicesCL;
      ConstraintLayout showcaseServicesCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseServicesCL == null) {
        break missingId;
      }

      id = R.id.showcaseServicesET;
      TextInputEditText showcaseServicesET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseServicesET == null) {
        break missingId;
      }

      id = R.id.showcaseServicesFL;
      FrameLayout showcaseServicesFL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseServicesFL == null) {
        break missingId;
      }

      id = R.id.showcaseServicesIB;
      MaterialButton showcaseServicesIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseServicesIB == null) {
        break missingId;
      }

      id = R.id.showcaseServicesRB;
      RadioButton showcaseServicesRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseServicesRB == null) {
        break missingId;
      }

      id = R.id.showcaseServicesTIL;
      TextInputLayout showcaseServicesTIL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseServicesTIL == null) {
        break missingId;
      }

      id = R.id.showcaseServicesTV;
      TextView showcaseServicesTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseServicesTV == null) {
        break missingId;
      }

      id = R.id.showcaseTextCL;
      ConstraintLayout showcaseTextCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTextCL == null) {
        break missingId;
      }

      id = R.id.showcaseTextET;
      TextInputEditText showcaseTextET = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTextET == null) {
        break missingId;
      }

      id = R.id.showcaseTextRB;
      RadioButton showcaseTextRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTextRB == null) {
        break missingId;
      }

      id = R.id.showcaseTextTIL;
      TextInputLayout showcaseTextTIL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTextTIL == null) {
        break missingId;
      }

      id = R.id.showcaseTextTV;
      TextView showcaseTextTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseTextTV == null) {
        break missingId;
      }

      id = R.id.showcaseVideoCL;
      ConstraintLayout showcaseVideoCL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseVideoCL == null) {
        break missingId;
      }

      id = R.id.showcaseVideoIB;
      MaterialButton showcaseVideoIB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseVideoIB == null) {
        break missingId;
      }

      id = R.id.showcaseVideoLL;
      LinearLayout showcaseVideoLL = ViewBindings.findChildViewById(rootView, id);
      if (showcaseVideoLL == null) {
        break missingId;
      }

      id = R.id.showcaseVideoMV;
      MediaViewFlexible showcaseVideoMV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseVideoMV == null) {
        break missingId;
      }

      id = R.id.showcaseVideoRB;
      RadioButton showcaseVideoRB = ViewBindings.findChildViewById(rootView, id);
      if (showcaseVideoRB == null) {
        break missingId;
      }

      id = R.id.showcaseVideoTV;
      TextView showcaseVideoTV = ViewBindings.findChildViewById(rootView, id);
      if (showcaseVideoTV == null) {
        break missingId;
      }

      id = R.id.webServiceBuilderAutoCompleteContainerCL;
      ConstraintLayout webServiceBuilderAutoCompleteContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (webServiceBuilderAutoCompleteContainerCL == null) {
        break missingId;
      }

      id = R.id.webServiceBuilderAutoCompleteQueryParamsAddIV;
      AppCompatImageView webServiceBuilderAutoCompleteQueryParamsAddIV = ViewBindings.findChildViewById(rootView, id);
      if (webServiceBuilderAutoCompleteQueryParamsAddIV == null) {
        break missingId;
      }

      id = R.id.webServiceBuilderAutoCompleteQueryParamsContainerCL;
      ConstraintLayout webServiceBuilderAutoCompleteQueryParamsContainerCL = ViewBindings.findChildViewById(rootView, id);
      if (webServiceBuilderAutoCompleteQueryParamsContainerCL == null) {
        break missingId;
      }

      id = R.id.webServiceBuilderAutoCompleteQueryParamsHint;
      AppCompatTextView webServiceBuilderAutoCompleteQueryParamsHint = ViewBindings.findChildViewById(rootView, id);
      if (webServiceBuilderAutoCompleteQueryParamsHint == null) {
        break missingId;
      }

      id = R.id.webServiceBuilderAutoCompleteQueryParamsKnowMoreTV;
      AppCompatTextView webServiceBuilderAutoCompleteQueryParamsKnowMoreTV = ViewBindings.findChildViewById(rootView, id);
      if (webServiceBuilderAutoCompleteQueryParamsKnowMoreTV == null) {
        break missingId;
      }

      id = R.id.webServiceBuilderAutoCompleteQueryParamsRV;
      RecyclerView webServiceBuilderAutoCompleteQueryParamsRV = ViewBindings.findChildViewById(rootView, id);
      if (webServiceBuilderAutoCompleteQueryParamsRV == null) {
        break missingId;
      }

      id = R.id.webServiceBuilderAutoCompleteQueryParamsTV;
      // This is the last lookup. Getting past this check means all 79 children were found with
      // castable types.
      AppCompatTextView webServiceBuilderAutoCompleteQueryParamsTV = ViewBindings.findChildViewById(rootView, id);
      if (webServiceBuilderAutoCompleteQueryParamsTV == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after every child lookup. A root that is not a
      // NestedScrollView therefore passes all the lookups and then fails with ClassCastException.
      return new ShowcaseBannerItemEditFragmentBinding((NestedScrollView) rootView, showcaseAudioAV,
          showcaseAudioCL, showcaseAudioIB, showcaseAudioLL, showcaseAudioRB, showcaseAudioTV,
          showcaseDeleteIB, showcaseEditAudioIB, showcaseEditFileIB, showcaseEditVideoIB,
          showcaseFileCL, showcaseFileIB, showcaseFileLL, showcaseFileRB, showcaseFileTV,
          showcaseFileView, showcaseFreeCL, showcaseFreeET, showcaseFreeHintTV,
          showcaseFreeLinkSsoCB, showcaseFreeRB, showcaseFreeTIL, showcaseFreeTV, showcaseHolderIV,
          showcaseImageFL, showcaseImageIV, showcaseLinkRG, showcaseLiveStreamCL,
          showcaseLiveStreamET, showcaseLiveStreamHintTV, showcaseLiveStreamRB,
          showcaseLiveStreamTIL, showcaseLiveStreamTV, showcaseNestedAvailableLL, showcaseNestedCL,
          showcaseNestedEditET, showcaseNestedEditRB, showcaseNestedEditTIL, showcaseNestedLL,
          showcaseNestedNewET, showcaseNestedNewRB, showcaseNestedNewTIL, showcaseNestedRB,
          showcaseNestedRG, showcaseNestedSP, showcaseNestedSelectRB, showcaseNestedTV,
          showcasePhoneCL, showcasePhoneET, showcasePhoneRB, showcasePhoneTIL, showcasePhoneTV,
          showcasePositionSelectIV, showcaseSelectedPositionFL, showcaseServicesCL,
          showcaseServicesET, showcaseServicesFL, showcaseServicesIB, showcaseServicesRB,
          showcaseServicesTIL, showcaseServicesTV, showcaseTextCL, showcaseTextET, showcaseTextRB,
          showcaseTextTIL, showcaseTextTV, showcaseVideoCL, showcaseVideoIB, showcaseVideoLL,
          showcaseVideoMV, showcaseVideoRB, showcaseVideoTV, webServiceBuilderAutoCompleteContainerCL,
          webServiceBuilderAutoCompleteQueryParamsAddIV, webServiceBuilderAutoCompleteQueryParamsContainerCL,
          webServiceBuilderAutoCompleteQueryParamsHint, webServiceBuilderAutoCompleteQueryParamsKnowMoreTV,
          webServiceBuilderAutoCompleteQueryParamsRV, webServiceBuilderAutoCompleteQueryParamsTV);
    }
    // Reached only through a break. getResourceName returns the full name in package:type/entry
    // form, so a failing first lookup yields a name ending in id/showcaseAudioAV.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a mismatched layout must catch NullPointerException. No partial
    // binding is returned or kept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

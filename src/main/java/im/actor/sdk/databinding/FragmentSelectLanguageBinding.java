/*
 * Binds a language selection layout: a LinearLayout root holding a spinner, a continue button and
 * a nested LinearLayout with two image views. inflate creates the view tree and passes it to bind.
 * bind resolves all five children by ID and only then calls the private constructor. Callers
 * therefore get either a binding whose view fields are all set or a NullPointerException naming
 * the first absent ID. The spinner's items and the button's listener are not set here and must be
 * attached by the code holding the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import im.actor.sdk.R;

public final class FragmentSelectLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView selectLanguageFragmentAppLogoIM;

  @NonNull
  public final AppCompatImageView selectLanguageFragmentBackgroundLogoIM;

  @NonNull
  public final LinearLayout selectLanguageLogoParentLL;

  @NonNull
  public final AppCompatSpinner selectLanguagesChooserSP;

  @NonNull
  public final MaterialButton selectLanguagesContinueBTN;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentSelectLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView selectLanguageFragmentAppLogoIM,
      @NonNull AppCompatImageView selectLanguageFragmentBackgroundLogoIM,
      @NonNull LinearLayout selectLanguageLogoParentLL,
      @NonNull AppCompatSpinner selectLanguagesChooserSP,
      @NonNull MaterialButton selectLanguagesContinueBTN) {
    this.rootView = rootView;
    this.selectLanguageFragmentAppLogoIM = selectLanguageFragmentAppLogoIM;
    this.selectLanguageFragmentBackgroundLogoIM = selectLanguageFragmentBackgroundLogoIM;
    this.selectLanguageLogoParentLL = selectLanguageLogoParentLL;
    this.selectLanguagesChooserSP = selectLanguagesChooserSP;
    this.selectLanguagesContinueBTN = selectLanguagesContinueBTN;
  }

  /**
   * Returns the LinearLayout given to bind, typed as such so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that passes no parent and skips attaching, leaving placement to the caller.
   */
  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so bind always receives the layout's own root; passing
    // parent still lets the inflater build layout params. parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLanguageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to the missing view's
    // ID. For example, if the spinner and the button are both absent, the fourth lookup breaks
    // first and only selectLanguagesChooserSP is reported.
    missingId: {
      id = R.id.selectLanguageFragmentAppLogoIM;
      AppCompatImageView selectLanguageFragmentAppLogoIM = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageFragmentAppLogoIM == null) {
        break missingId;
      }

      id = R.id.selectLanguageFragmentBackgroundLogoIM;
      AppCompatImageView selectLanguageFragmentBackgroundLogoIM = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageFragmentBackgroundLogoIM == null) {
        break missingId;
      }

      // The nested LinearLayout is resolved here like any other child; its two image views were
      // found before it.
      id = R.id.selectLanguageLogoParentLL;
      LinearLayout selectLanguageLogoParentLL = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageLogoParentLL == null) {
        break missingId;
      }

      id = R.id.selectLanguagesChooserSP;
      AppCompatSpinner selectLanguagesChooserSP = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguagesChooserSP == null) {
        break missingId;
      }

      id = R.id.selectLanguagesContinueBTN;
      MaterialButton selectLanguagesContinueBTN = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguagesContinueBTN == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException here,
      // after all five children were found.
      return new FragmentSelectLanguageBinding((LinearLayout) rootView,
          selectLanguageFragmentAppLogoIM, selectLanguageFragmentBackgroundLogoIM,
          selectLanguageLogoParentLL, selectLanguagesChooserSP, selectLanguagesContinueBTN);
    }
    // Runs only after a break; getResourceName turns the integer ID into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

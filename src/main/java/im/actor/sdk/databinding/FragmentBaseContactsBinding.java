/*
 * Wraps the contacts-list layout so callers get typed references to its list, empty-state views
 * and search container instead of repeated view lookups. Either inflate overload inflates the
 * layout and hands the root to bind. bind resolves each child, checks it is present and builds a
 * binding whose fields never change. bind can also be called directly on a view inflated
 * elsewhere. The root must be a FrameLayout, and that same root object is exposed both through
 * getRoot and through the emptyCollectionBg field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FragmentBaseContactsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final FrameLayout emptyCollectionBg;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout search;

  private FragmentBaseContactsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView collection,
      @NonNull LinearLayout empty, @NonNull FrameLayout emptyCollectionBg,
      @NonNull AppCompatImageView emptyImage, @NonNull TextView emptyText,
      @NonNull FrameLayout search) {
    this.rootView = rootView;
    this.collection = collection;
    this.empty = empty;
    this.emptyCollectionBg = emptyCollectionBg;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.search = search;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from
    // until the root is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attaching is done by
    // hand just below, so attachToParent true requires a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.fragment_base_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseContactsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.collection;
      RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // No lookup happens here: the root view itself fills this field, so it can never be reported
      // missing and is the same object getRoot returns.
      FrameLayout emptyCollectionBg = (FrameLayout) rootView;

      id = R.id.empty_image;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.search;
      FrameLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child is found, so binding a root of
      // another type throws ClassCastException at this point.
      return new FragmentBaseContactsBinding((FrameLayout) rootView, collection, empty,
          emptyCollectionBg, emptyImage, emptyText, search);
    }
    // id still holds the lookup that failed, so a missing search view, for example, yields the
    // resource name of R.id.search in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

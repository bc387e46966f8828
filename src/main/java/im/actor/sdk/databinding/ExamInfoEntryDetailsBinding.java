/*
 * Inflates or wraps the exam_info_entry_details layout and hands back typed references to its root
 * and its RecyclerView. Both inflate overloads end in bind, which looks the list up once and
 * throws if it is absent, so a caller never holds a binding whose list is null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

/**
 * Binds the exam_info_entry_details layout: a LinearLayout root with one required RecyclerView.
 */
public final class ExamInfoEntryDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView collection;

  private ExamInfoEntryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamInfoEntryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamInfoEntryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it. Attaching is done
    // by hand below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.exam_info_entry_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamInfoEntryDetailsBinding bind(@NonNull View rootView) {
    int id = R.id.collection;
    // The id is searched for among the views under rootView, so a tree inflated from a layout
    // without this id fails here rather than at first use.
    RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
    if (collection == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout's root is a LinearLayout; any other root type throws
    // ClassCastException here.
    return new ExamInfoEntryDetailsBinding((LinearLayout) rootView, collection);
  }
}

/*
 * Holds typed references to the views of the finance_report_fragment layout under a LinearLayout
 * root: a RecyclerView, three MaterialButtons, a date toolbar LinearLayout, a divider, and a
 * search edit text with its TextInputLayout. inflate creates the tree and bind resolves all eight
 * views by id. bind returns a binding only when every view is found; otherwise it throws with the
 * name of the first missing id.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

/**
 * <p>This class contains references to the views in the <strong>finance_report_fragment.xml</strong> layout file.</p>
 */
public final class FinanceReportFragmentBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top element must be one. dateToolbar is
     * a separate LinearLayout looked up as a descendant, not the root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView collection;

    @NonNull
    public final MaterialButton date;

    @NonNull
    public final LinearLayout dateToolbar;

    @NonNull
    public final DividerView divider;

    @NonNull
    public final MaterialButton next;

    @NonNull
    public final MaterialButton prev;

    /**
     * searchInput and searchToolbar are both required. bind checks the edit text first, so if both
     * are missing the error names searchInput.
     */
    @NonNull
    public final TextInputEditText searchInput;

    @NonNull
    public final TextInputLayout searchToolbar;

    private FinanceReportFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView collection, @NonNull MaterialButton date,
            @NonNull LinearLayout dateToolbar, @NonNull DividerView divider,
            @NonNull MaterialButton next, @NonNull MaterialButton prev,
            @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchToolbar) {
        this.rootView = rootView;
        this.collection = collection;
        this.date = date;
        this.dateToolbar = dateToolbar;
        this.divider = divider;
        this.next = next;
        this.prev = prev;
        this.searchInput = searchInput;
        this.searchToolbar = searchToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attaching: the root keeps no parent, and
        // the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching, so root is the layout's top view
        // rather than parent. The addView below attaches it instead and needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.finance_report_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceReportFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of this block leaves id
        // pointing at the view that failed. For example, if collection, date and dateToolbar are
        // found but divider is not, id is R.id.divider and the exception names it; next, prev and
        // the two search views are never checked.
        missingId: {
            id = R.id.collection;
            RecyclerView collection = ViewBindings.findChildViewById(rootView, id);
            if (collection == null) {
                break missingId;
            }

            id = R.id.date;
            MaterialButton date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.dateToolbar;
            LinearLayout dateToolbar = ViewBindings.findChildViewById(rootView, id);
            if (dateToolbar == null) {
                break missingId;
            }

            id = R.id.divider;
            DividerView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.next;
            MaterialButton next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.prev;
            MaterialButton prev = ViewBindings.findChildViewById(rootView, id);
            if (prev == null) {
                break missingId;
            }

            id = R.id.searchInput;
            TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.searchToolbar;
            TextInputLayout searchToolbar = ViewBindings.findChildViewById(rootView, id);
            if (searchToolbar == null) {
                break missingId;
            }

            // Only reached after all eight lookups succeed, so every public field of the binding
            // is non-null, as its annotation states.
            return new FinanceReportFragmentBinding((LinearLayout) rootView, collection, date,
                    dateToolbar, divider, next, prev, searchInput, searchToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

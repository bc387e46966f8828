/*
 * Binds form_table_column_value_item, a LinearLayout root with one RecyclerView and two
 * AppCompatTextView children. inflate inflates the layout without attaching, optionally adds it to
 * the parent, then hands the root to bind. bind searches for the three ids in order. It either
 * builds an instance holding all three views or throws a NullPointerException naming the first id
 * it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class FormTableColumnValueItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This class attaches no adapter to the RecyclerView; whoever uses the binding sets one before
     * rows appear.
     */
    @NonNull
    public final RecyclerView formTableDetailsRV;

    @NonNull
    public final AppCompatTextView formTableRecordColumnTitleTV;

    @NonNull
    public final AppCompatTextView formTableRecordColumnValueTV;

    /**
     * Receives views that bind has already checked for null and only assigns them.
     */
    private FormTableColumnValueItemBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView formTableDetailsRV,
            @NonNull AppCompatTextView formTableRecordColumnTitleTV,
            @NonNull AppCompatTextView formTableRecordColumnValueTV) {
        this.rootView = rootView;
        this.formTableDetailsRV = formTableDetailsRV;
        this.formTableRecordColumnTitleTV = formTableRecordColumnTitleTV;
        this.formTableRecordColumnValueTV = formTableRecordColumnValueTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormTableColumnValueItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes are not applied until the view is
        // added somewhere with its own params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormTableColumnValueItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_table_column_value_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormTableColumnValueItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Lookup order is RecyclerView, title, then value; if the title and value views were
            // both missing, only formTableRecordColumnTitleTV would be reported.
            id = R.id.formTableDetailsRV;
            RecyclerView formTableDetailsRV = ViewBindings.findChildViewById(rootView, id);
            if (formTableDetailsRV == null) {
                break missingId;
            }

            id = R.id.formTableRecordColumnTitleTV;
            AppCompatTextView formTableRecordColumnTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (formTableRecordColumnTitleTV == null) {
                break missingId;
            }

            id = R.id.formTableRecordColumnValueTV;
            AppCompatTextView formTableRecordColumnValueTV = ViewBindings.findChildViewById(rootView, id);
            if (formTableRecordColumnValueTV == null) {
                break missingId;
            }

            // All three children are non-null at this point; the root must be a LinearLayout or
            // the cast throws ClassCastException.
            return new FormTableColumnValueItemBinding((LinearLayout) rootView, formTableDetailsRV,
                    formTableRecordColumnTitleTV, formTableRecordColumnValueTV);
        }
        // Reached only through a break, with id naming the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds form_table_record_item, whose root is a MaterialCardView containing a LinearLayout and an
 * AppCompatImageView. inflate produces the tree and passes it to bind. bind requires both children
 * and builds a holder whose fields do not change; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class FormTableRecordItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Bound as a LinearLayout, but no code here fills it; anything placed inside it is added by
     * the caller.
     */
    @NonNull
    public final LinearLayout formTableColumnValueLL;

    @NonNull
    public final AppCompatImageView formTableRemoveBT;

    private FormTableRecordItemBinding(@NonNull MaterialCardView rootView,
            @NonNull LinearLayout formTableColumnValueLL,
            @NonNull AppCompatImageView formTableRemoveBT) {
        this.rootView = rootView;
        this.formTableColumnValueLL = formTableColumnValueLL;
        this.formTableRemoveBT = formTableRemoveBT;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FormTableRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormTableRecordItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the card as the returned root, which bind and
        // its cast depend on.
        View root = inflater.inflate(R.layout.form_table_record_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormTableRecordItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // formTableColumnValueLL is checked first, so a layout missing both children reports
            // this id.
            id = R.id.formTableColumnValueLL;
            LinearLayout formTableColumnValueLL = ViewBindings.findChildViewById(rootView, id);
            if (formTableColumnValueLL == null) {
                break missingId;
            }

            id = R.id.formTableRemoveBT;
            AppCompatImageView formTableRemoveBT = ViewBindings.findChildViewById(rootView, id);
            if (formTableRemoveBT == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a MaterialCardView,
            // even when both children were found.
            return new FormTableRecordItemBinding((MaterialCardView) rootView,
                    formTableColumnValueLL, formTableRemoveBT);
        }
        // Converts the failing id to its resource name; an id unknown to the resources raises
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

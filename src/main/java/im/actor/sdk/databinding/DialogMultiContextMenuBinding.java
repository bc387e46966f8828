/*
 * Binds the dialog_multi_context_menu layout: a LinearLayout root holding one RecyclerView used as
 * the bottom sheet list. Both inflate overloads route to bind. bind looks the list up by id and
 * throws with its resource name if it is absent, so a constructed binding always has the list.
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

public final class DialogMultiContextMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView bottomSheetList;

    private DialogMultiContextMenuBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView bottomSheetList) {
        this.rootView = rootView;
        this.bottomSheetList = bottomSheetList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMultiContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMultiContextMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the layout params here. Attaching happens separately
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_multi_context_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMultiContextMenuBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bottomSheetList;
            // The search covers only views under this root, so the same id elsewhere in the window
            // is never picked up.
            RecyclerView bottomSheetList = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetList == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new DialogMultiContextMenuBinding((LinearLayout) rootView, bottomSheetList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

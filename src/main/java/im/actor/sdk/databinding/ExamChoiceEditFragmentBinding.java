/*
 * Gives typed access to the exam_choice_edit_fragment views so callers skip findViewById. Either
 * inflate builds the layout and passes its root to bind, which finds both children and wraps them
 * together with the root. bind throws NullPointerException naming a missing id, so every field of
 * a returned binding is set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

/**
 * Binds exam_choice_edit_fragment, a ScrollView with two required children: the add-file button
 * and the title field.
 */
public final class ExamChoiceEditFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button examChoiceAddFileBT;

    @NonNull
    public final TextInputEditText examChoiceTitleET;

    /**
     * Only bind calls this, after both lookups have returned non-null.
     */
    private ExamChoiceEditFragmentBinding(@NonNull ScrollView rootView,
            @NonNull Button examChoiceAddFileBT,
            @NonNull TextInputEditText examChoiceTitleET) {
        this.rootView = rootView;
        this.examChoiceAddFileBT = examChoiceAddFileBT;
        this.examChoiceTitleET = examChoiceTitleET;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ExamChoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExamChoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root, which bind needs;
        // the attaching is done by hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.exam_choice_edit_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExamChoiceEditFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // examChoiceAddFileBT is checked first, so it is the one named if both are missing.
        missingId: {
            id = R.id.examChoiceAddFileBT;
            Button examChoiceAddFileBT = ViewBindings.findChildViewById(rootView, id);
            if (examChoiceAddFileBT == null) {
                break missingId;
            }

            id = R.id.examChoiceTitleET;
            TextInputEditText examChoiceTitleET = ViewBindings.findChildViewById(rootView, id);
            if (examChoiceTitleET == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ScrollView, so bind accepts
            // only views whose root has this layout's root type.
            return new ExamChoiceEditFragmentBinding((ScrollView) rootView, examChoiceAddFileBT,
                    examChoiceTitleET);
        }
        // id holds whichever lookup broke out, e.g. R.id.examChoiceTitleET when only the title
        // field is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds one poll-option row: inflate builds the row from R.layout.poll_option_item, and bind finds
 * the radio button, drag handle, text field and remove button under the given root. The result is
 * a holder whose public fields expose those views. Both inflate overloads end in bind, so every
 * instance comes from a root where all four child views were found; if any is absent, bind throws
 * instead of returning a partial binding. The root LinearLayout is held twice, as rootView
 * (returned by getRoot) and as pollOptionItemRoot, because bind passes the same cast view into
 * both.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.actor.sdk.R;

public final class PollOptionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatRadioButton correctAnswerRB;

    @NonNull
    public final AppCompatImageView dragHandle;

    @NonNull
    public final AppCompatEditText optionET;

    @NonNull
    public final LinearLayout pollOptionItemRoot;

    @NonNull
    public final AppCompatImageView removeBtn;

    /**
     * Private so that instances come only from bind, which has already checked each argument for
     * null before calling it.
     */
    private PollOptionItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatRadioButton correctAnswerRB,
            @NonNull AppCompatImageView dragHandle, @NonNull AppCompatEditText optionET,
            @NonNull LinearLayout pollOptionItemRoot, @NonNull AppCompatImageView removeBtn) {
        this.rootView = rootView;
        this.correctAnswerRB = correctAnswerRB;
        this.dragHandle = dragHandle;
        this.optionET = optionET;
        this.pollOptionItemRoot = pollOptionItemRoot;
        this.removeBtn = removeBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PollOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent, so the row gets no layout parameters from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PollOptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. Parent is used only to resolve layout
        // parameters, and attaching is done by hand below, so bind receives the row's own root and
        // not the parent.
        View root = inflater.inflate(R.layout.poll_option_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PollOptionItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // view that was not found. For example, if both dragHandle and removeBtn are absent, the
        // error names dragHandle.
        missingId: {
            id = R.id.correctAnswerRB;
            AppCompatRadioButton correctAnswerRB = ViewBindings.findChildViewById(rootView, id);
            if (correctAnswerRB == null) {
                break missingId;
            }

            id = R.id.dragHandle;
            AppCompatImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = R.id.optionET;
            AppCompatEditText optionET = ViewBindings.findChildViewById(rootView, id);
            if (optionET == null) {
                break missingId;
            }

            // The root is not looked up by ID; the view passed in is cast directly. A root that is
            // not a LinearLayout fails here with ClassCastException before removeBtn is checked.
            LinearLayout pollOptionItemRoot = (LinearLayout) rootView;

            id = R.id.removeBtn;
            AppCompatImageView removeBtn = ViewBindings.findChildViewById(rootView, id);
            if (removeBtn == null) {
                break missingId;
            }

            return new PollOptionItemBinding((LinearLayout) rootView, correctAnswerRB, dragHandle,
                    optionET, pollOptionItemRoot, removeBtn);
        }
        // Reached only through a break: the numeric ID is turned into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

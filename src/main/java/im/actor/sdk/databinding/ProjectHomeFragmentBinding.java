/*
 * Holds typed references to the views of the project_home_fragment layout, so callers can reach
 * each widget without looking it up again. There are two ways to get a binding: inflate builds the
 * view tree and passes it to bind, or bind is called directly on a tree that already exists. bind
 * checks each required child and throws a NullPointerException naming the first absent ID. Only
 * after every check passes does it call the private constructor, so once an instance exists all of
 * its public fields are non-null. getRoot returns the top KeyboardLayout.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.woxthebox.draglistview.BoardView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.KeyboardLayout;

/**
 * Instances never change: every reference is final and set once by the constructor. The class is
 * final, so nothing can subclass it and bypass the checks in bind.
 */
public final class ProjectHomeFragmentBinding implements ViewBinding {
    /**
     * The layout root, kept private and exposed through getRoot. bind casts the view it receives
     * to KeyboardLayout, so a tree whose root is another class fails there with
     * ClassCastException.
     */
    @NonNull
    private final KeyboardLayout rootView;

    /**
     * Child found under R.id.boardView. Like every public field here it is never null, because
     * bind throws before construction if any lookup fails.
     */
    @NonNull
    public final BoardView boardView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView emptyPanel;

    @NonNull
    public final ExtendedFloatingActionButton projectAddItemFAB;

    @NonNull
    public final AppCompatTextView projectAddListTV;

    @NonNull
    public final AppCompatImageView projectCancelNewListIV;

    @NonNull
    public final AppCompatImageView projectEmojiNewListIV;

    @NonNull
    public final AppCompatTextView projectHomeConfidentialityWarningDescTV;

    @NonNull
    public final AppCompatImageView projectHomeConfidentialityWarningIconIV;

    @NonNull
    public final MaterialCardView projectHomeConfidentialityWarningLayoutCV;

    @NonNull
    public final AppCompatTextView projectHomeConfidentialityWarningTitleTV;

    @NonNull
    public final FrameLayout projectSearchFL;

    @NonNull
    public final LinearLayout projectStreamLL;

    @NonNull
    public final TextView projectStreamTV;

    @NonNull
    public final AppCompatImageView projectSubmitNewListIV;

    @NonNull
    public final AppCompatEditText projectTitleNewListET;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * The constructor stores them without checks of its own.
     */
    private ProjectHomeFragmentBinding(@NonNull KeyboardLayout rootView, @NonNull BoardView boardView,
            @NonNull LinearLayout container, @NonNull AppCompatImageView emptyPanel,
            @NonNull ExtendedFloatingActionButton projectAddItemFAB,
            @NonNull AppCompatTextView projectAddListTV,
            @NonNull AppCompatImageView projectCancelNewListIV,
            @NonNull AppCompatImageView projectEmojiNewListIV,
            @NonNull AppCompatTextView projectHomeConfidentialityWarningDescTV,
            @NonNull AppCompatImageView projectHomeConfidentialityWarningIconIV,
            @NonNull MaterialCardView projectHomeConfidentialityWarningLayoutCV,
            @NonNull AppCompatTextView projectHomeConfidentialityWarningTitleTV,
            @NonNull FrameLayout projectSearchFL, @NonNull LinearLayout projectStreamLL,
            @NonNull TextView projectStreamTV, @NonNull AppCompatImageView projectSubmitNewListIV,
            @NonNull AppCompatEditText projectTitleNewListET) {
        this.rootView = rootView;
        this.boardView = boardView;
        this.container = container;
        this.emptyPanel = emptyPanel;
        this.projectAddItemFAB = projectAddItemFAB;
        this.projectAddListTV = projectAddListTV;
        this.projectCancelNewListIV = projectCancelNewListIV;
        this.projectEmojiNewListIV = projectEmojiNewListIV;
        this.projectHomeConfidentialityWarningDescTV = projectHomeConfidentialityWarningDescTV;
        this.projectHomeConfidentialityWarningIconIV = projectHomeConfidentialityWarningIconIV;
        this.projectHomeConfidentialityWarningLayoutCV = projectHomeConfidentialityWarningLayoutCV;
        this.projectHomeConfidentialityWarningTitleTV = projectHomeConfidentialityWarningTitleTV;
        this.projectSearchFL = projectSearchFL;
        this.projectStreamLL = projectStreamLL;
        this.projectStreamTV = projectStreamTV;
        this.projectSubmitNewListIV = projectSubmitNewListIV;
        this.projectTitleNewListET = projectTitleNewListET;
    }

    /**
     * Declared to return KeyboardLayout rather than plain View, so callers get the specific root
     * class without a cast.
     */
    @Override
    @NonNull
    public KeyboardLayout getRoot() {
        return rootView;
    }

    /**
     * Short form with no parent. The root's layout parameters are not resolved against any
     * container, and nothing is attached.
     */
    @NonNull
    public static ProjectHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProjectHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated with attachToRoot false, even when attaching is requested.
        // Passing parent still lets the inflater build layout parameters suited to it. Inflating
        // unattached makes the call return the layout's own top view rather than parent, and bind
        // needs that top view.
        View root = inflater.inflate(R.layout.project_home_fragment, parent, false);
        // Attaching is done by hand here. If attachToParent is true and parent is null, this line
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any existing tree whose root is a KeyboardLayout containing all sixteen IDs below,
     * not only one produced by inflate.
     */
    @NonNull
    public static ProjectHomeFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // The labeled block gives every failure one exit. Each break leaves id holding the ID that
        // just failed, which the code after the block uses for its message. Reaching the return
        // inside the block means every lookup succeeded.
        missingId: {
            id = R.id.boardView;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when the ID is absent. The result is assigned to the declared class, so
            // a view of some other class under this ID fails with ClassCastException instead of
            // being reported as missing.
            BoardView boardView = ViewBindings.findChildViewById(rootView, id);
            if (boardView == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.emptyPanel;
            AppCompatImageView emptyPanel = ViewBindings.findChildViewById(rootView, id);
            // Example: if boardView and container are found but emptyPanel is not, this break
            // leaves id equal to R.id.emptyPanel and the thirteen later lookups never run.
            if (emptyPanel == null) {
                break missingId;
            }

            id = R.id.projectAddItemFAB;
            ExtendedFloatingActionButton projectAddItemFAB = ViewBindings.findChildViewById(rootView, id);
            if (projectAddItemFAB == null) {
                break missingId;
            }

            id = R.id.projectAddListTV;
            AppCompatTextView projectAddListTV = ViewBindings.findChildViewById(rootView, id);
            if (projectAddListTV == null) {
                break missingId;
            }

            id = R.id.projectCancelNewListIV;
            AppCompatImageView projectCancelNewListIV = ViewBindings.findChildViewById(rootView, id);
            if (projectCancelNewListIV == null) {
                break missingId;
            }

            id = R.id.projectEmojiNewListIV;
            AppCompatImageView projectEmojiNewListIV = ViewBindings.findChildViewById(rootView, id);
            if (projectEmojiNewListIV == null) {
                break missingId;
            }

            id = R.id.projectHomeConfidentialityWarningDescTV;
            AppCompatTextView projectHomeConfidentialityWarningDescTV = ViewBindings.findChildViewById(rootView, id);
            if (projectHomeConfidentialityWarningDescTV == null) {
                break missingId;
            }

            id = R.id.projectHomeConfidentialityWarningIconIV;
            AppCompatImageView projectHomeConfidentialityWarningIconIV = ViewBindings.findChildViewById(rootView, id);
            if (projectHomeConfidentialityWarningIconIV == null) {
                break missingId;
            }

            id = R.id.projectHomeConfidentialityWarningLayoutCV;
            MaterialCardView projectHomeConfidentialityWarningLayoutCV = ViewBindings.findChildViewById(rootView, id);
            if (projectHomeConfidentialityWarningLayoutCV == null) {
                break missingId;
            }

            id = R.id.projectHomeConfidentialityWarningTitleTV;
            AppCompatTextView projectHomeConfidentialityWarningTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectHomeConfidentialityWarningTitleTV == null) {
                break missingId;
            }

            id = R.id.projectSearchFL;
            FrameLayout projectSearchFL = ViewBindings.findChildViewById(rootView, id);
            if (projectSearchFL == null) {
                break missingId;
            }

            id = R.id.projectStreamLL;
            LinearLayout projectStreamLL = ViewBindings.findChildViewById(rootView, id);
            if (projectStreamLL == null) {
                break missingId;
            }

            id = R.id.projectStreamTV;
            TextView projectStreamTV = ViewBindings.findChildViewById(rootView, id);
            if (projectStreamTV == null) {
                break missingId;
            }

            id = R.id.projectSubmitNewListIV;
            AppCompatImageView projectSubmitNewListIV = ViewBindings.findChildViewById(rootView, id);
            if (projectSubmitNewListIV == null) {
                break missingId;
            }

            id = R.id.projectTitleNewListET;
            AppCompatEditText projectTitleNewListET = ViewBindings.findChildViewById(rootView, id);
            if (projectTitleNewListET == null) {
                break missingId;
            }

            // The root's class is checked only at this cast, so a root of the wrong class is
            // reported only after all sixteen children have been found.
            return new ProjectHomeFragmentBinding((KeyboardLayout) rootView, boardView, container,
                    emptyPanel, projectAddItemFAB, projectAddListTV, projectCancelNewListIV,
                    projectEmojiNewListIV, projectHomeConfidentialityWarningDescTV,
                    projectHomeConfidentialityWarningIconIV,
                    projectHomeConfidentialityWarningLayoutCV,
                    projectHomeConfidentialityWarningTitleTV, projectSearchFL, projectStreamLL,
                    projectStreamTV, projectSubmitNewListIV, projectTitleNewListET);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message names
        // the view instead of printing a number. This local does not clash with the label of the
        // same name, because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

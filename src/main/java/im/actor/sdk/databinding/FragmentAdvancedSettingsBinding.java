/*
 * Binds the views of the fragment_advanced_settings layout, whose root is a FrameLayout, to typed
 * fields. inflate inflates the layout and passes its root to bind. bind looks up each required
 * child by id in field order and stops at the first absent one, reporting it by resource name;
 * otherwise it hands all views to the private constructor. Most fields come in sets of three that
 * share a name stem: a LinearLayout container, a CheckBox and a TextView title. Beside these sets
 * sit a general block container, a button, a circular progress bar and a scroll view. The root
 * appears twice, as rootView behind getRoot and as projectASettingsRootContainerFL, and both hold
 * the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.sdk.R;

public final class FragmentAdvancedSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills projectASettingsRootContainerFL from the same rootView, so
     * the two fields refer to one view.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Unlike the root container field, this one is found by a lookup beneath the root.
     */
    @NonNull
    public final LinearLayout projectASettingsGeneralBlockLL;

    /**
     * Seven stems follow this pattern: GuestCanSendMessage, JustAdminCanCreate, JustAdminCanMove,
     * MemberCanChangeList, MemberCanChangeStatus, ShowImagePreview and ShowTaskToAssigned, giving
     * 21 of the 26 public fields. The binding keeps no link between a CheckBox, its container and
     * its title, so any pairing between them is up to the caller.
     */
    @NonNull
    public final CheckBox projectASettingsGuestCanSendMessageCheckCB;

    @NonNull
    public final LinearLayout projectASettingsGuestCanSendMessageContainerLL;

    @NonNull
    public final TextView projectASettingsGuestCanSendMessageTitleTV;

    @NonNull
    public final CheckBox projectASettingsJustAdminCanCreateCheckCB;

    @NonNull
    public final LinearLayout projectASettingsJustAdminCanCreateContainerLL;

    @NonNull
    public final TextView projectASettingsJustAdminCanCreateTitleTV;

    @NonNull
    public final CheckBox projectASettingsJustAdminCanMoveCheckCB;

    @NonNull
    public final LinearLayout projectASettingsJustAdminCanMoveContainerLL;

    @NonNull
    public final TextView projectASettingsJustAdminCanMoveTitleTV;

    @NonNull
    public final CheckBox projectASettingsMemberCanChangeListCheckCB;

    @NonNull
    public final LinearLayout projectASettingsMemberCanChangeListContainerLL;

    @NonNull
    public final TextView projectASettingsMemberCanChangeListTitleTV;

    @NonNull
    public final CheckBox projectASettingsMemberCanChangeStatusCheckCB;

    @NonNull
    public final LinearLayout projectASettingsMemberCanChangeStatusContainerLL;

    @NonNull
    public final TextView projectASettingsMemberCanChangeStatusTitleTV;

    /**
     * Only referenced here; this class attaches no listener to it or to any other view.
     */
    @NonNull
    public final MaterialButton projectASettingsMoreFieldsBT;

    /**
     * Comes from the fr.castorflex circularprogressbar library, so the view under this id must be
     * that class, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CircularProgressBar projectASettingsProgressPB;

    /**
     * Not looked up: bind sets it by casting rootView. findChildViewById only searches below the
     * root, so it could not find the root's own id.
     */
    @NonNull
    public final FrameLayout projectASettingsRootContainerFL;

    /**
     * Views placed inside this ScrollView are still found from the root, because the lookups
     * search every descendant of the root's children.
     */
    @NonNull
    public final ScrollView projectASettingsScrollContainerSV;

    @NonNull
    public final CheckBox projectASettingsShowImagePreviewCheckCB;

    @NonNull
    public final LinearLayout projectASettingsShowImagePreviewContainerLL;

    @NonNull
    public final TextView projectASettingsShowImagePreviewTitleTV;

    @NonNull
    public final CheckBox projectASettingsShowTaskToAssignedCheckCB;

    @NonNull
    public final LinearLayout projectASettingsShowTaskToAssignedContainerLL;

    @NonNull
    public final TextView projectASettingsShowTaskToAssignedTitleTV;

    /**
     * Private; it takes the root plus the 26 public views in field order and stores each reference
     * unchanged, so bind is the only way to build one.
     */
    private FragmentAdvancedSettingsBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout projectASettingsGeneralBlockLL,
            @NonNull CheckBox projectASettingsGuestCanSendMessageCheckCB,
            @NonNull LinearLayout projectASettingsGuestCanSendMessageContainerLL,
            @NonNull TextView projectASettingsGuestCanSendMessageTitleTV,
            @NonNull CheckBox projectASettingsJustAdminCanCreateCheckCB,
            @NonNull LinearLayout projectASettingsJustAdminCanCreateContainerLL,
            @NonNull TextView projectASettingsJustAdminCanCreateTitleTV,
            @NonNull CheckBox projectASettingsJustAdminCanMoveCheckCB,
            @NonNull LinearLayout projectASettingsJustAdminCanMoveContainerLL,
            @NonNull TextView projectASettingsJustAdminCanMoveTitleTV,
            @NonNull CheckBox projectASettingsMemberCanChangeListCheckCB,
            @NonNull LinearLayout projectASettingsMemberCanChangeListContainerLL,
            @NonNull TextView projectASettingsMemberCanChangeListTitleTV,
            @NonNull CheckBox projectASettingsMemberCanChangeStatusCheckCB,
            @NonNull LinearLayout projectASettingsMemberCanChangeStatusContainerLL,
            @NonNull TextView projectASettingsMemberCanChangeStatusTitleTV,
            @NonNull MaterialButton projectASettingsMoreFieldsBT,
            @NonNull CircularProgressBar projectASettingsProgressPB,
            @NonNull FrameLayout projectASettingsRootContainerFL,
            @NonNull ScrollView projectASettingsScrollContainerSV,
            @NonNull CheckBox projectASettingsShowImagePreviewCheckCB,
            @NonNull LinearLayout projectASettingsShowImagePreviewContainerLL,
            @NonNull TextView projectASettingsShowImagePreviewTitleTV,
            @NonNull CheckBox projectASettingsShowTaskToAssignedCheckCB,
            @NonNull LinearLayout projectASettingsShowTaskToAssignedContainerLL,
            @NonNull TextView projectASettingsShowTaskToAssignedTitleTV) {
        this.rootView = rootView;
        this.projectASettingsGeneralBlockLL = projectASettingsGeneralBlockLL;
        this.projectASettingsGuestCanSendMessageCheckCB = projectASettingsGuestCanSendMessageCheckCB;
        this.projectASettingsGuestCanSendMessageContainerLL = projectASettingsGuestCanSendMessageContainerLL;
        this.projectASettingsGuestCanSendMessageTitleTV = projectASettingsGuestCanSendMessageTitleTV;
        this.projectASettingsJustAdminCanCreateCheckCB = projectASettingsJustAdminCanCreateCheckCB;
        this.projectASettingsJustAdminCanCreateContainerLL = projectASettingsJustAdminCanCreateContainerLL;
        this.projectASettingsJustAdminCanCreateTitleTV = projectASettingsJustAdminCanCreateTitleTV;
        this.projectASettingsJustAdminCanMoveCheckCB = projectASettingsJustAdminCanMoveCheckCB;
        this.projectASettingsJustAdminCanMoveContainerLL = projectASettingsJustAdminCanMoveContainerLL;
        this.projectASettingsJustAdminCanMoveTitleTV = projectASettingsJustAdminCanMoveTitleTV;
        this.projectASettingsMemberCanChangeListCheckCB = projectASettingsMemberCanChangeListCheckCB;
        this.projectASettingsMemberCanChangeListContainerLL = projectASettingsMemberCanChangeListContainerLL;
        this.projectASettingsMemberCanChangeListTitleTV = projectASettingsMemberCanChangeListTitleTV;
        this.projectASettingsMemberCanChangeStatusCheckCB = projectASettingsMemberCanChangeStatusCheckCB;
        this.projectASettingsMemberCanChangeStatusContainerLL = projectASettingsMemberCanChangeStatusContainerLL;
        this.projectASettingsMemberCanChangeStatusTitleTV = projectASettingsMemberCanChangeStatusTitleTV;
        this.projectASettingsMoreFieldsBT = projectASettingsMoreFieldsBT;
        this.projectASettingsProgressPB = projectASettingsProgressPB;
        // bind passes rootView both as the first argument and, cast, as this one, so this always
        // equals rootView.
        this.projectASettingsRootContainerFL = projectASettingsRootContainerFL;
        this.projectASettingsScrollContainerSV = projectASettingsScrollContainerSV;
        this.projectASettingsShowImagePreviewCheckCB = projectASettingsShowImagePreviewCheckCB;
        this.projectASettingsShowImagePreviewContainerLL = projectASettingsShowImagePreviewContainerLL;
        this.projectASettingsShowImagePreviewTitleTV = projectASettingsShowImagePreviewTitleTV;
        this.projectASettingsShowTaskToAssignedCheckCB = projectASettingsShowTaskToAssignedCheckCB;
        this.projectASettingsShowTaskToAssignedContainerLL = projectASettingsShowTaskToAssignedContainerLL;
        this.projectASettingsShowTaskToAssignedTitleTV = projectASettingsShowTaskToAssignedTitleTV;
    }

    /**
     * Narrows the return type to FrameLayout, so callers need no cast to use the root as one.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the root without a parent and without LayoutParams from its layout_ attributes; the
     * caller has to add it to a container itself.
     */
    @NonNull
    public static FragmentAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent with attachToRoot false lets the inflater build LayoutParams suited to
        // the parent while still returning the layout's own root.
        View root = inflater.inflate(R.layout.fragment_advanced_settings, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Callers may pass any view whose subtree matches this layout; the cast at the end requires
     * that view to be a FrameLayout.
     */
    @NonNull
    public static FragmentAdvancedSettingsBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the first missing view can be named in the exception.
        int id;
        // Every failed lookup breaks out of this labeled block with id holding that lookup's id;
        // only the return at its end leaves it normally.
        missingId: {
            id = R.id.projectASettingsGeneralBlockLL;
            // findChildViewById walks the root's children and their subtrees, returning null when
            // no view carries the id.
            LinearLayout projectASettingsGeneralBlockLL = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsGeneralBlockLL == null) {
                break missingId;
            }

            // Example: if the layout lacked projectASettingsGuestCanSendMessageCheckCB, the
            // general block lookup would succeed. id would then become
            // R.id.projectASettingsGuestCanSendMessageCheckCB, this lookup would return null, and
            // the break would keep that id for the message below.
            id = R.id.projectASettingsGuestCanSendMessageCheckCB;
            CheckBox projectASettingsGuestCanSendMessageCheckCB = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsGuestCanSendMessageCheckCB == null) {
                break missingId;
            }

            // Within each stem the lookups run CheckCB, then ContainerLL, then TitleTV, matching
            // the field order. That order decides which missing view is reported when more than
            // one is absent.
            id = R.id.projectASettingsGuestCanSendMessageContainerLL;
            LinearLayout projectASettingsGuestCanSendMessageContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsGuestCanSendMessageContainerLL == null) {
                break missingId;
            }

            id = R.id.projectASettingsGuestCanSendMessageTitleTV;
            TextView projectASettingsGuestCanSendMessageTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsGuestCanSendMessageTitleTV == null) {
                break missingId;
            }

            id = R.id.projectASettingsJustAdminCanCreateCheckCB;
            CheckBox projectASettingsJustAdminCanCreateCheckCB = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsJustAdminCanCreateCheckCB == null) {
                break missingId;
            }

            id = R.id.projectASettingsJustAdminCanCreateContainerLL;
            LinearLayout projectASettingsJustAdminCanCreateContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsJustAdminCanCreateContainerLL == null) {
                break missingId;
            }

            id = R.id.projectASettingsJustAdminCanCreateTitleTV;
            TextView projectASettingsJustAdminCanCreateTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsJustAdminCanCreateTitleTV == null) {
                break missingId;
            }

            id = R.id.projectASettingsJustAdminCanMoveCheckCB;
            CheckBox projectASettingsJustAdminCanMoveCheckCB = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsJustAdminCanMoveCheckCB == null) {
                break missingId;
            }

            id = R.id.projectASettingsJustAdminCanMoveContainerLL;
            LinearLayout projectASettingsJustAdminCanMoveContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsJustAdminCanMoveContainerLL == null) {
                break missingId;
            }

            id = R.id.projectASettingsJustAdminCanMoveTitleTV;
            TextView projectASettingsJustAdminCanMoveTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsJustAdminCanMoveTitleTV == null) {
                break missingId;
            }

            id = R.id.projectASettingsMemberCanChangeListCheckCB;
            CheckBox projectASettingsMemberCanChangeListCheckCB = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsMemberCanChangeListCheckCB == null) {
                break missingId;
            }

            id = R.id.projectASettingsMemberCanChangeListContainerLL;
            LinearLayout projectASettingsMemberCanChangeListContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsMemberCanChangeListContainerLL == null) {
                break missingId;
            }

            id = R.id.projectASettingsMemberCanChangeListTitleTV;
            TextView projectASettingsMemberCanChangeListTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsMemberCanChangeListTitleTV == null) {
                break missingId;
            }

            id = R.id.projectASettingsMemberCanChangeStatusCheckCB;
            CheckBox projectASettingsMemberCanChangeStatusCheckCB = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsMemberCanChangeStatusCheckCB == null) {
                break missingId;
            }

            id = R.id.projectASettingsMemberCanChangeStatusContainerLL;
            LinearLayout projectASettingsMemberCanChangeStatusContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsMemberCanChangeStatusContainerLL == null) {
                break missingId;
            }

            id = R.id.projectASettingsMemberCanChangeStatusTitleTV;
            TextView projectASettingsMemberCanChangeStatusTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsMemberCanChangeStatusTitleTV == null) {
                break missingId;
            }

            // Like every lookup here, the result is cast to the declared type without a check, so
            // a view of another class under this id fails with ClassCastException.
            id = R.id.projectASettingsMoreFieldsBT;
            MaterialButton projectASettingsMoreFieldsBT = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsMoreFieldsBT == null) {
                break missingId;
            }

            id = R.id.projectASettingsProgressPB;
            CircularProgressBar projectASettingsProgressPB = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsProgressPB == null) {
                break missingId;
            }

            // The root container is the root itself, so it is cast rather than looked up and id is
            // not changed. A missing-view break can therefore never name it. A root that is not a
            // FrameLayout fails here with ClassCastException, after the earlier lookups and before
            // the later ones.
            FrameLayout projectASettingsRootContainerFL = (FrameLayout) rootView;

            // Lookups resume after the root cast; id now moves on to the scroll container.
            id = R.id.projectASettingsScrollContainerSV;
            ScrollView projectASettingsScrollContainerSV = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsScrollContainerSV == null) {
                break missingId;
            }

            id = R.id.projectASettingsShowImagePreviewCheckCB;
            CheckBox projectASettingsShowImagePreviewCheckCB = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsShowImagePreviewCheckCB == null) {
                break missingId;
            }

            id = R.id.projectASettingsShowImagePreviewContainerLL;
            LinearLayout projectASettingsShowImagePreviewContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsShowImagePreviewContainerLL == null) {
                break missingId;
            }

            id = R.id.projectASettingsShowImagePreviewTitleTV;
            TextView projectASettingsShowImagePreviewTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsShowImagePreviewTitleTV == null) {
                break missingId;
            }

            id = R.id.projectASettingsShowTaskToAssignedCheckCB;
            CheckBox projectASettingsShowTaskToAssignedCheckCB = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsShowTaskToAssignedCheckCB == null) {
                break missingId;
            }

            id = R.id.projectASettingsShowTaskToAssignedContainerLL;
            LinearLayout projectASettingsShowTaskToAssignedContainerLL = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsShowTaskToAssignedContainerLL == null) {
                break missingId;
            }

            // Last of the 25 lookups: one general block, 21 for the seven stems, the button, the
            // progress bar and the scroll view.
            id = R.id.projectASettingsShowTaskToAssignedTitleTV;
            TextView projectASettingsShowTaskToAssignedTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (projectASettingsShowTaskToAssignedTitleTV == null) {
                break missingId;
            }

            // Reached only when all 25 lookups returned non-null. The cast of rootView to
            // FrameLayout cannot fail here, since the same cast already succeeded above.
            return new FragmentAdvancedSettingsBinding((FrameLayout) rootView,
                    projectASettingsGeneralBlockLL, projectASettingsGuestCanSendMessageCheckCB,
                    projectASettingsGuestCanSendMessageContainerLL,
                    projectASettingsGuestCanSendMessageTitleTV,
                    projectASettingsJustAdminCanCreateCheckCB,
                    projectASettingsJustAdminCanCreateContainerLL,
                    projectASettingsJustAdminCanCreateTitleTV,
                    projectASettingsJustAdminCanMoveCheckCB,
                    projectASettingsJustAdminCanMoveContainerLL,
                    projectASettingsJustAdminCanMoveTitleTV,
                    projectASettingsMemberCanChangeListCheckCB,
                    projectASettingsMemberCanChangeListContainerLL,
                    projectASettingsMemberCanChangeListTitleTV,
                    projectASettingsMemberCanChangeStatusCheckCB,
                    projectASettingsMemberCanChangeStatusContainerLL,
                    projectASettingsMemberCanChangeStatusTitleTV, projectASettingsMoreFieldsBT,
                    projectASettingsProgressPB, projectASettingsRootContainerFL,
                    projectASettingsScrollContainerSV, projectASettingsShowImagePreviewCheckCB,
                    projectASettingsShowImagePreviewContainerLL,
                    projectASettingsShowImagePreviewTitleTV,
                    projectASettingsShowTaskToAssignedCheckCB,
                    projectASettingsShowTaskToAssignedContainerLL,
                    projectASettingsShowTaskToAssignedTitleTV);
        }
        // getResourceName turns the numeric id into a package:type/entry string, so the message
        // names the missing view rather than a bare number. The local may share the label's name
        // because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // The layout did not contain every view this class requires; no binding object exists at
        // this point, so nothing is returned half-filled.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

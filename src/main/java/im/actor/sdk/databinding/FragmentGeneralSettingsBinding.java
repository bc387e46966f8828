/*
 * Binds fragment_general_settings, a FrameLayout root with twelve required views: check boxes,
 * title text views, a container LinearLayout, a CircularProgressBar and a ScrollView. bind walks
 * an id array and stores each found view in a parallel View array. The private constructor then
 * unpacks that array by index, with one cast per field. The id array and the constructor's indices
 * must therefore list the views in the same order.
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

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.sdk.R;

/**
 * Views of fragment_general_settings (a project's general group permissions), resolved once in
 * bind.
 */
public final class FragmentGeneralSettingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckBox projectGSettingsCanAdminsEditCheckCB;

    @NonNull
    public final LinearLayout projectGSettingsCanAdminsEditContainerLL;

    @NonNull
    public final TextView projectGSettingsCanAdminsEditTitleTV;

    @NonNull
    public final CheckBox projectGSettingsCanMembersEditCheckCB;

    @NonNull
    public final TextView projectGSettingsCanMembersEditTitleTV;

    @NonNull
    public final CheckBox projectGSettingsCanMembersInviteCheckCB;

    @NonNull
    public final TextView projectGSettingsCanMembersInviteTitleTV;

    @NonNull
    public final CheckBox projectGSettingsMakeMembersGuestAtJoinCheckCB;

    @NonNull
    public final CircularProgressBar projectGSettingsProgressPB;

    @NonNull
    public final ScrollView projectGSettingsScrollContainerSV;

    @NonNull
    public final CheckBox projectGSettingsShowJoinLeaveCheckCB;

    @NonNull
    public final CheckBox projectGSettingsShowMembersToMembersCheckCB;

    /**
     * views must hold at least twelve entries, where index i holds the view for the i-th id in
     * bind. An entry of the wrong type throws ClassCastException at its cast.
     */
    private FragmentGeneralSettingsBinding(@NonNull FrameLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        // views[0] comes from R.id.projectGSettingsCanAdminsEditCheckCB, the first id in bind's
        // array, so it is cast to CheckBox. Reordering ids in bind without matching these lines
        // would cast a view to the wrong type.
        this.projectGSettingsCanAdminsEditCheckCB = (CheckBox) views[0];
        this.projectGSettingsCanAdminsEditContainerLL = (LinearLayout) views[1];
        this.projectGSettingsCanAdminsEditTitleTV = (TextView) views[2];
        this.projectGSettingsCanMembersEditCheckCB = (CheckBox) views[3];
        this.projectGSettingsCanMembersEditTitleTV = (TextView) views[4];
        this.projectGSettingsCanMembersInviteCheckCB = (CheckBox) views[5];
        this.projectGSettingsCanMembersInviteTitleTV = (TextView) views[6];
        this.projectGSettingsMakeMembersGuestAtJoinCheckCB = (CheckBox) views[7];
        this.projectGSettingsProgressPB = (CircularProgressBar) views[8];
        this.projectGSettingsScrollContainerSV = (ScrollView) views[9];
        this.projectGSettingsShowJoinLeaveCheckCB = (CheckBox) views[10];
        this.projectGSettingsShowMembersToMembersCheckCB = (CheckBox) views[11];
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id the layout lacks.
     */
    @NonNull
    public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
        // The position of each id fixes the index its view gets, and the constructor relies on
        // that index. Twelve ids give twelve slots.
        int[] ids = {R.id.projectGSettingsCanAdminsEditCheckCB, R.id.projectGSettingsCanAdminsEditContainerLL,
                R.id.projectGSettingsCanAdminsEditTitleTV, R.id.projectGSettingsCanMembersEditCheckCB,
                R.id.projectGSettingsCanMembersEditTitleTV, R.id.projectGSettingsCanMembersInviteCheckCB,
                R.id.projectGSettingsCanMembersInviteTitleTV, R.id.projectGSettingsMakeMembersGuestAtJoinCheckCB,
                R.id.projectGSettingsProgressPB, R.id.projectGSettingsScrollContainerSV,
                R.id.projectGSettingsShowJoinLeaveCheckCB, R.id.projectGSettingsShowMembersToMembersCheckCB};
        // Sized from ids, so adding an id grows the array, but the constructor still reads only
        // the indices it names.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first null. If the views at indices 3 and 7 are both missing,
            // only the id at index 3 is named, and views already found are dropped with the throw.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Reached only after all twelve lookups succeed, so the constructor never receives a null
        // entry. The root cast comes last.
        return new FragmentGeneralSettingsBinding((FrameLayout) rootView, views);
    }
}

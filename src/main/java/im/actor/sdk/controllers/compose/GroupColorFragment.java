/*
 * Provides the group color step of group creation: the user picks a theme color from a palette,
 * and "next" sends it to the network for the group before moving to the member selection step. The
 * group id comes from create() arguments and also forms the group peer; the chosen color is kept
 * by name in a field that the palette listener updates. The host activity must be a
 * CreateGroupActivity, since next() casts to it.
 */
package im.actor.sdk.controllers.compose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.colors.picker.ColorPalette;

public class GroupColorFragment extends BaseFragment {

    private int gid;
    private Peer peer;
    private String color;

    public GroupColorFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    public static GroupColorFragment create(int gid) {
        GroupColorFragment f = new GroupColorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", gid);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // A missing argument gives 0, since getInt defaults to 0.
        gid = getArguments().getInt("groupId");
        peer = Peer.group(gid);
        GroupVM group = ActorSDKMessenger.messenger().getGroup(gid);
        setTitle(getString(R.string.group_color, LayoutUtil.formatGroupType(requireContext(), group.getGroupType())));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating layout
        View res = inflater.inflate(R.layout.fragment_create_group_color, container, false);

        // Starting with the current primary color's name means pressing next without touching the
        // palette still sends a valid color.
        color = ActorStyle.getColorName(requireContext(), ActorStyle.getPrimaryColor(requireContext()));

        ColorPalette colorPalette = res.findViewById(R.id.color);
        colorPalette.setColors(getResources().getIntArray(R.array.theme_colors));
        colorPalette.setSelectedColor(ActorStyle.getPrimaryColor(requireContext()));
        colorPalette.setOnColorSelectedListener(color -> this.color = ActorStyle.getColorName(requireContext(), color));

        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.next, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next) {
            next();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void next() {
        // The member step is shown only after setNetworkColor succeeds; GroupUsersFragment
        // receives the same group id and null.
        execute(ActorSDKMessenger.messenger().getNetworkModule().setNetworkColor(peer, color))
                .then(ignored -> ((CreateGroupActivity) requireActivity()).showFragment(GroupUsersFragment.create(gid, null), false));
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

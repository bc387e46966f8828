package im.actor.sdk.controllers.compose;

import androidx.fragment.app.FragmentManager;

import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter;
import im.actor.sdk.controllers.fragment.tabs.Tab;

/**
 * Tab adapter over an array of tabs built at run time (group info, document picker, compose).
 */
public class ComposeTabAdapter extends SimpleTabAdapter {

    public ComposeTabAdapter(FragmentManager fm, Tab[] tabs) {
        super(fm, tabs);
    }
}

/*
 * Abstract fragment contract for a forward panel: back-press handling plus showing and hiding the
 * panel and its settings.
 */
package im.actor.sdk.controllers.conversation.Forward;

import im.actor.sdk.controllers.BaseFragment;

public abstract class AbsForwardFragment extends BaseFragment {

    public abstract boolean onBackPressed();

    public abstract void show();

    public abstract void hide();

    public abstract void hideSetting();

    public abstract void showSetting();
}

package im.actor.sdk.controllers.fragment.tabs

import android.view.View

/**
 * An action of the selection bar of a TabsFragment: its view and what a tap on it does.
 */
class SelectedAction(val view: View, val action: () -> Unit)

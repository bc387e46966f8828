package im.actor.sdk.controllers.dialogs

/**
 * Which dialogs a dialogs list shows: the home list, organs, one organ's or network's chats, the
 * share targets, or the signal channels.
 */
enum class DialogsSource {
    Home, Organs, Organ, Network, Share, Signal
}

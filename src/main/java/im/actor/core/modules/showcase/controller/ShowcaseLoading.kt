package im.actor.core.modules.showcase.controller

import im.actor.sdk.R

/*
 * What the showcase screens do when a load ends without the showcase.
 */

/** A cancelled load closes the screen. */
internal fun onShowcaseCancelled(fragment: BaseShowcaseFragment<*>) {
    fragment.finishActivity()
}

/** A failed load tells so and closes the screen. */
internal fun onShowcaseFailed(fragment: BaseShowcaseFragment<*>) {
    fragment.toast(R.string.error_connection)
    fragment.finishActivity()
}

/**
 * The first showcase's content (the slides of row 1 and the categories of showcase 0), shown when
 * the group has no showcase of the current kind.
 */
internal suspend fun loadOldShowcase(fragment: ShowcaseFragment) {
    val slides = fragment.viewModel.getRowItems(fragment.requirePeer(), 1L)
    val inlineMenu = fragment.viewModel.getRows(fragment.requirePeer(), 0L)
    showOldShowcaseContent(fragment, slides, inlineMenu)
}

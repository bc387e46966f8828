package im.actor.core.modules.common.controller

import im.actor.core.modules.mailbox.view.adapter.MailboxContactsAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the picker's contacts whose names start with query (all for an empty query), with the
 * query highlighted.
 */
suspend fun filterContacts(query: String, fragment: EntityPickMemberForContactsFragment) = withContext(Dispatchers.Main) {
    fragment.displayList?.initSearch(query, false)
    (fragment.adapter as? MailboxContactsAdapter)?.setQuery(query)
}

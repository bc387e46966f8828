package im.actor.core.modules.mailbox.entity

import im.actor.core.entity.Group

/**
 * A receiver by position: the holders of one job position in a network.
 */
data class MailPosition(val group: Group, val position: String)

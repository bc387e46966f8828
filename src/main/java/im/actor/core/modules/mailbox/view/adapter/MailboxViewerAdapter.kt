/*
 * Shows one letter and, under it, the letters of its chain as a vertical list of sections. The
 * constructor reads the letter once from the mailbox module and fixes the section list, so later
 * changes to the letter are not shown by this adapter. Each bind fills one row's subject, number,
 * date, HTML body and paraph. It then gives the row fresh adapters for its receivers and
 * attachments, passing along the peer, the letter and its section.
 */
package im.actor.core.modules.mailbox.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.mailbox.util.Formatter
import im.actor.core.modules.mailbox.view.entity.MailSection
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.databinding.MailboxViewerAdapterBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users

/**
 * A letter and, below it, the letters of its chain (newest first): subject, number, date,
 * receivers, body, paraph and attachments.
 */
class MailboxViewerAdapter(private val context: Context?, private val peer: Peer, mailId: Long) :
    RecyclerView.Adapter<MailboxViewerAdapter.ViewHolder>() {

    /**
     * id_2 holds the same view as binding.id; the bind writes the letter's number through it.
     */
    class ViewHolder(val binding: MailboxViewerAdapterBinding) : RecyclerView.ViewHolder(binding.root) {
        val id_2: TextView = binding.id
    }

    private val sections: List<MailSection>

    /**
     * Each section's index counts from the oldest history entry. With three history entries the
     * list is (letter, 3), (history[2], 2), (history[1], 1), (history[0], 0). A null letter gives
     * no sections, and a null history gives only (letter, 0).
     */
    init {
        val mail = messenger().mailboxModule.getMail(peer, mailId)
        val list = ArrayList<MailSection>()
        if (mail != null) {
            list.add(MailSection(mail, mail.history?.size ?: 0))
            // History entries become MailVMs that are neither draft nor archive. They have a null
            // from_uid and no history of their own, and they take the letter's type.
            mail.history?.withIndex()?.reversed()?.forEach { (i, h) ->
                list.add(MailSection(MailVM(h.random_id, h.sender_user_id, h.date, h.subject, h.body, h.paraph,
                    false, false, null, h.in_id, h.out_id, null, h.to_uids, mail.type, null), i))
            }
        }
        sections = list
    }

    override fun getItemCount() = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(MailboxViewerAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val s = sections[position]
        val m = s.mail
        val b = holder.binding
        b.subject.text = m.subject
        // A non-null from_uid shows the incoming number, otherwise the outgoing one. So every
        // history row shows its out_id, and a null number shows as empty text.
        holder.id_2.text = (if (m.from_uid != null) m.in_id else m.out_id) ?: ""
        b.date.text = messenger().formatter.formatDateFull(m.date)
        b.body.loadDataWithBaseURL(null, Formatter.fixHtmlDirection(m.body), "text/html", "UTF-8", null)
        b.paraph.text = m.paraph ?: ""
        // The paraph box is hidden for a null or empty paraph.
        b.paraphContainer.visibility = if (m.paraph.isNullOrEmpty()) View.GONE else View.VISIBLE
        val us = ArrayList<UserVM>()
        val gs = ArrayList<GroupVM>()
        // Each receiver id is decoded to a peer. Groups go to the group list, and every other peer
        // type is looked up as a user.
        m.to_uids?.forEach {
            val p = Peer.fromUniqueId(it)
            if (p.peerType == PeerType.GROUP) gs.add(groups()[p.peerId.toLong()]) else us.add(users()[p.peerId.toLong()])
        }
        // Layout managers and adapters are replaced on every bind, so a recycled row does not keep
        // the previous letter's receivers or attachments.
        b.receivers.layoutManager = LinearLayoutManager(b.root.context, RecyclerView.HORIZONTAL, false)
        b.receivers.adapter = MailReceiversAdapter(context, us, gs, {}, {})
        b.attachments.layoutManager = LinearLayoutManager(b.root.context)
        b.attachments.adapter = MailAttachmentAdapter(context, peer, m, s)
    }
}

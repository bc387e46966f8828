/*
 * Implements the runtime's load-history persistence on Android on top of the DAOs of
 * LoadHistoryStorage. File downloads are tracked as one history row plus part rows per file id;
 * these are read back together as a FileDownloadingStatus and cleared together. Message load
 * histories are saved and then looked up again by their filter attributes. handleMessageGaps
 * records gap markers (sort keys) next to loaded messages that the local conversation engine
 * lacks, and drops stored gaps that the loaded range now covers, per sub chat.
 */
package im.actor.runtime.android

import im.actor.core.api.ApiListLoadMode
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.file.entity.FileDownloadedPart
import im.actor.core.modules.file.entity.FileDownloadingHistory
import im.actor.core.modules.file.entity.FileDownloadingStatus
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.utils.loadhistory.entity.file.FileDownloadHistoryModel
import im.actor.core.utils.loadhistory.entity.file.FileDownloadedPartModel
import im.actor.core.utils.loadhistory.entity.message.MessageGapModel
import im.actor.core.utils.loadhistory.entity.message.MessageLoadHistoryModel
import im.actor.core.utils.loadhistory.storage.LoadHistoryStorage
import im.actor.runtime.LoadHistoryManagerRuntime
import im.actor.runtime.promise.Promise
import im.actor.sdk.util.ActorSDKMessenger

class AndroidLoadHistoryManagerProvider : LoadHistoryManagerRuntime {
    /**
     * A getter, not a stored field, so the database is fetched again through getDatabase() on
     * every access.
     */
    private val db: LoadHistoryStorage get() = LoadHistoryStorage.getDatabase()

    override fun getFileDownloadStatus(fileId: Long): FileDownloadingStatus? {
        // Returns null when no history row exists for the file, even if part rows for that id are
        // still stored.
        val shareModel = db.fileDownloadHistoryDao.get(fileId)?.shareModel ?: return null
        val filePartsModels = db.fileDownloadedPartDao.get(fileId)

        return FileDownloadingStatus(shareModel, filePartsModels.map { it.shareModel })
    }

    override fun saveFileDownloadHistory(fileDownloadingHistory: FileDownloadingHistory) {
        db.fileDownloadHistoryDao.insertOrUpdate(FileDownloadHistoryModel.create(fileDownloadingHistory))
    }

    override fun saveFileDownloadedPart(fileDownloadedPart: FileDownloadedPart) {
        db.fileDownloadedPartDao.insertOrUpdate(FileDownloadedPartModel.create(fileDownloadedPart))
    }

    override fun clearFileDownloadHistory(fileId: Long) {
        db.fileDownloadHistoryDao.delete(fileId)
        // Both tables are keyed by file id, so the history row and all its parts go together.
        db.fileDownloadedPartDao.delete(fileId)
    }

    override fun saveMessageLoadHistory(messageLoadHistory: MessageLoadHistory): Promise<MessageLoadHistory> {
        db.messageLoadHistoryDao.insertOrUpdate(MessageLoadHistoryModel.create(messageLoadHistory))
        // The filter is rebuilt from the saved history's own fields, so the promise resolves with
        // whatever the attribute lookup finds, not with the object passed in.
        return getMessageLoadHistory(
                peerUniqueId = messageLoadHistory.peerUniqueId,
                loadFilterModel = LoadFilterModel(
                        messageLoadHistory.loadMode,
                        messageLoadHistory.gapSortKey,
                        messageLoadHistory.justArchive,
                        messageLoadHistory.parentIds,
                        messageLoadHistory.dataTypes,
                        messageLoadHistory.notDataTypes,
                        messageLoadHistory.loadChildren,
                        messageLoadHistory.randomIds
                )
        )
    }

    override fun getMessageLoadHistory(peerUniqueId: Long, loadFilterModel: LoadFilterModel): Promise<MessageLoadHistory> {
        // List filters are sorted before the query, so the same ids in a different order select
        // the same row; when no row matches, null is handed to the resolver.
        return Promise<MessageLoadHistory> { resolver ->
            resolver.result(db.messageLoadHistoryDao.getByAttributes(
                    peerUniqueId,
                    loadFilterModel.loadMode,
                    loadFilterModel.gapSortKey,
                    loadFilterModel.isJustArchive,
                    loadFilterModel.parentIds?.sorted(),
                    loadFilterModel.dataTypes?.sorted(),
                    loadFilterModel.notDataTypes?.sorted(),
                    loadFilterModel.isLoadChildren,
                    loadFilterModel.randomIds?.sorted()
            )?.toShareModel())
        }
    }

    override fun deleteAllMessageLoadHistories(peerUniqueId: Long) {
        db.messageLoadHistoryDao.deleteByPeerId(peerUniqueId)
        // Gap markers of the peer are dropped along with its histories.
        db.messageGapDao.deleteByPeer(peerUniqueId)
    }

    override fun handleMessageGaps(loadHistory: MessageLoadHistory, loadedMessages: MutableList<Message>) {
        val peer = Peer.fromUniqueId(loadHistory.peerUniqueId)

        // Peers without lazy loading never get gaps recorded or removed.
        if (!ActorSDKMessenger.messenger().supportLazyLoading(peer)) return

        // New gaps are collected here and written in one batch at the end.
        val messageGaps = mutableListOf<MessageGapModel>()

        // Works on one sub chat: 0 for the main list, or a root parent id for a thread.
        fun calculateGaps(subChatId: Long, isPartial: Boolean, loadedMessages: List<Message>) {
            // An empty result means nothing lies past the gap the load started from, so only that
            // gap is removed.
            if (loadedMessages.isEmpty()) {
                loadHistory.gapSortKey?.let {
                    db.messageGapDao.remove(peer.uniqueId, subChatId, it)
                }
                return
            }

            val conversationEngine = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)

            // Partial loads say nothing about continuity, so each message unknown locally gets
            // gaps on both sides; for example, sortDate 500 gives gaps at 499 and 501.
            if (isPartial) {
                loadedMessages.forEach { msg ->
                    if (conversationEngine.getValue(msg.rid) == null) {
                        messageGaps.add(MessageGapModel(peer.uniqueId, subChatId, msg.sortDate - 1))
                        messageGaps.add(MessageGapModel(peer.uniqueId, subChatId, msg.sortDate + 1))
                    }
                }
            } else {
                val sortedMessages = loadedMessages.sortedBy { it.sortDate }
                val firstMessage = sortedMessages.first()
                val lastMessage = sortedMessages.last()
                val minKey: Long?
                val maxKey: Long?

                when (loadHistory.loadMode) {
                    ApiListLoadMode.BACKWARD -> {
                        // For example, a load from gap 1000 returning sortDates 400..900 removes
                        // gaps between 400 and 1000 and, unless the history was complete or
                        // message 400 is already stored, adds a gap at 399.
                        if (!loadHistory.isLoadCompleted && conversationEngine.getValue(firstMessage.rid) == null) {
                            messageGaps.add(MessageGapModel(peer.uniqueId, subChatId, firstMessage.sortDate - 1))
                        }
                        minKey = firstMessage.sortDate
                        maxKey = loadHistory.gapSortKey ?: lastMessage.sortDate
                        // The gap the load started from is also removed by its exact key.
                        loadHistory.gapSortKey?.let {
                            db.messageGapDao.remove(loadHistory.peerUniqueId, subChatId, it)
                        }
                    }
                    ApiListLoadMode.FORWARD -> {
                        // Mirror of BACKWARD: the new gap goes after the newest message, and the
                        // removed range runs from the starting gap (or the first message) to the
                        // last message.
                        if (!loadHistory.isLoadCompleted && conversationEngine.getValue(lastMessage.rid) == null) {
                            messageGaps.add(MessageGapModel(peer.uniqueId, subChatId, lastMessage.sortDate + 1))
                        }
                        minKey = loadHistory.gapSortKey ?: firstMessage.sortDate
                        maxKey = lastMessage.sortDate
                        loadHistory.gapSortKey?.let {
                            db.messageGapDao.remove(loadHistory.peerUniqueId, subChatId, it)
                        }
                    }
                    ApiListLoadMode.BOTH -> {
                        // BOTH ignores isLoadCompleted and only clears the span of the loaded
                        // messages, not the starting gap by key.
                        if (conversationEngine.getValue(firstMessage.rid) == null) {
                            messageGaps.add(MessageGapModel(peer.uniqueId, subChatId, firstMessage.sortDate - 1))
                        }
                        if (conversationEngine.getValue(lastMessage.rid) == null) {
                            messageGaps.add(MessageGapModel(peer.uniqueId, subChatId, lastMessage.sortDate + 1))
                        }
                        minKey = firstMessage.sortDate
                        maxKey = lastMessage.sortDate
                    }
                    ApiListLoadMode.UNSUPPORTED_VALUE -> {
                        // no op
                        minKey = null
                        maxKey = null
                    }
                }

                // Only UNSUPPORTED_VALUE leaves these null, so that mode neither adds nor removes
                // gaps.
                if (minKey != null && maxKey != null) {
                    db.messageGapDao.removeBetween(loadHistory.peerUniqueId, subChatId, minKey, maxKey)
                }
            }
        }

        val parentIds = loadHistory.parentIds

        // True only when parentIds is non-null and has at least one entry.
        if (parentIds?.isEmpty() == false) {
            // Moves every direct child of rid out of messages, then recurses on each moved child's
            // rid, so a whole descendant tree lands under rootId; for example, root 10, message A
            // (parent 10, rid 20) and B (parent 20) both end up under 10. Removing moved messages
            // keeps each one in at most one root.
            fun populate(messages: ArrayList<Message>, dest: HashMap<Long, ArrayList<Message>>, rid: Long, rootId: Long) {
                if (messages.isEmpty()) return
                val processed = arrayListOf<Message>()

                val each = messages.iterator()
                while (each.hasNext()) {
                    val msg = each.next()
                    if (msg.parentId != null && msg.parentId == rid) {
                        processed.add(msg)
                        each.remove()
                    }
                }

                if (dest.containsKey(rootId)) {
                    dest[rootId]!!.addAll(processed)
                } else {
                    // A root with no matching children still gets an empty list here, which later
                    // takes the empty branch of calculateGaps.
                    dest[rootId] = ArrayList(processed)
                }

                processed.map { it.rid }.forEach {
                    populate(messages, dest, it, rootId)
                }
            }

            val sortedByRootId = hashMapOf<Long, ArrayList<Message>>()
            // A copy is used because populate removes entries; loadedMessages itself stays whole
            // for the pass below.
            val tempDest = ArrayList(loadedMessages)

            parentIds.forEach {
                populate(tempDest, sortedByRootId, it, it)
            }

            sortedByRootId.entries.forEach {
                // The root parent id serves as the sub chat id for its thread.
                calculateGaps(it.key, loadHistory.isPartialLoadingIgnoreParentIds, it.value)
            }

            // The main list is then always treated as partial, so it only gets gaps around
            // messages unknown locally.
            calculateGaps(0L, true, loadedMessages)
        } else {
            calculateGaps(0L, loadHistory.isPartialLoadingIgnoreParentIds, loadedMessages)
        }

        // Skips the write when no gap was found.
        if (messageGaps.isNotEmpty()) {
            db.messageGapDao.insertOrUpdate(messageGaps)
        }
    }
}

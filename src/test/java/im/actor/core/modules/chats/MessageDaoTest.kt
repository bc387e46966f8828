/*
 * Seeds five messages into one group chat before each test and checks what the message DAO's
 * queries return for them: hidden content kinds, top-level rows against thread replies, a backward
 * page, the first unread message of a thread, and where a paged source reloads. Every DAO call
 * goes through off, and setUp clears the tables first, so each test starts from the same rows. In
 * the seed, rid 2 is a document, rid 3 replies to rid 1, rid 4 is sent by uid 1 and rid 1 is
 * already seen.
 */
package im.actor.core.modules.chats

import im.actor.core.api.ApiDocumentMessage
import im.actor.core.entity.ContentType
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.TextContent
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.core.modules.chats.storage.ChatStorage
import im.actor.runtime.android.AndroidContext
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

/**
 * The scopes the chat screens read the store through: hidden kinds, threads, and the first unread.
 * Kept in src/test/pending (as the core's MessengerTest) until the core and the chat storage stage; then it
 * moves to src/test/java/im/actor/core/modules/chats.
 */
@RunWith(RobolectricTestRunner::class)
class MessageDaoTest {

    private val peer = Peer.group(77)
    private val dao get() = ChatStorage.getDatabase().messageDao()

    // Room refuses the main thread, which is the test's.
    private fun <T> off(block: suspend () -> T): T {
        var res: Result<T>? = null
        // runCatching catches whatever block throws, so res is always set once join returns;
        // getOrThrow then rethrows that failure on the test thread, where JUnit reports it.
        thread { res = runCatching { runBlocking { block() } } }.join()
        return res!!.getOrThrow()
    }

    /**
     * Both time fields are rid * 10, so rid 4 sorts at 40 and ids and times share one order; peer,
     * sender and parentId default to group 77, uid 2 and no thread.
     */
    private fun model(rid: Long, content: AbsContent, parentId: Long? = null, sender: Int = 2, seenByMeAt: Long? = null) =
        MessageModel.fromSharedModel(Message(rid, rid * 10, rid * 10, sender, MessageState.SENT, null, seenByMeAt,
            content, null, null, 0, null, parentId, null, false, false, null), peer, 0)

    @Before
    fun setUp() {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        // Clearing first keeps rows from an earlier test from shifting the expected rid lists.
        off { ChatStorage.getDatabase().clearAllTables() }
        val doc = DocumentContent.createLocal(ApiDocumentMessage.DOCUMENT, "a.pdf", 1, "/tmp/a.pdf", null, null, 0, 0, 0, null)
        off {
            dao.insertOrUpdate(listOf(
                model(1, TextContent.create("top"), seenByMeAt = 5),
                model(2, doc),
                model(3, TextContent.create("reply"), parentId = 1),
                model(4, TextContent.create("mine"), sender = 1),
                model(5, TextContent.create("new"))))
        }
    }

    @Test
    fun hiddenKindsAndThreadsAreScopedOut() {
        // The hidden DOCUMENT kind drops rid 2, while reply rid 3 still comes back from this call.
        assertEquals(listOf(5L, 4L, 3L, 1L), off { dao.getAll(peer.uniqueId, listOf(ContentType.DOCUMENT)) }.map { it.rid })
        // A null thread id keeps only top-level rows, so reply rid 3 drops out and the document
        // rid 2 returns once nothing is hidden.
        assertEquals(listOf(5L, 4L, 2L, 1L), off { dao.getAll(peer.uniqueId, null, listOf()) }.map { it.rid })
        assertEquals(listOf(3L), off { dao.getAll(peer.uniqueId, 1L, listOf()) }.map { it.rid })
        // Counting back from sort time 40 (rid 4) skips rid 4 itself and reply rid 3 at 30,
        // leaving rids 2 and 1; the limit of 10 is not reached.
        assertEquals(listOf(2L, 1L), off { dao.getBackward(peer.uniqueId, null, listOf(), 40, 10) }.map { it.rid })
    }

    @Test
    fun firstUnreadIsTheOldestUnseenFromOthers() {
        val doc = DocumentContent.createLocal(ApiDocumentMessage.DOCUMENT, "b.pdf", 1, "/tmp/b.pdf", null, null, 0, 0, 0, null)
        off {
            dao.insertOrUpdate(listOf(
                model(6, doc, parentId = 50),
                model(7, TextContent.create("seen"), parentId = 50, seenByMeAt = 1),
                model(8, TextContent.create("mine"), parentId = 50, sender = 1),
                model(9, TextContent.create("unread"), parentId = 50),
                model(10, TextContent.create("later"), parentId = 50)))
        }
        // In thread 50, rid 6 is a hidden document, rid 7 is seen and rid 8 is from uid 1, the
        // value passed last, so the oldest match is rid 9 and not rid 10.
        assertEquals(9L, off { dao.getFirstUnread(peer.uniqueId, 50L, null, false, listOf(ContentType.DOCUMENT), 1) }?.rid)
    }

    @Test
    fun aPageFurtherDownReloadsWhereItIsRead() {
        val source = dao.getAllByContentTypePaged(peer.uniqueId, listOf(ContentType.TEXT))
        // A refresh at key 2 with load size 2 returns a page that starts below the top; the cast
        // fails the test if the source returns an error instead.
        val page = off { source.load(PagingSource.LoadParams.Refresh(2, 2, false)) } as PagingSource.LoadResult.Page
        // The list was read at its second row (rid 1); a write reloads it there, not at the top.
        val state = PagingState(listOf(page), 1, PagingConfig(2, initialLoadSize = 2, enablePlaceholders = false), 0)
        // The reload key comes only from the page and anchor position 1, so if getRefreshKey
        // returned null the reload would start at the top.
        val again = off { source.load(PagingSource.LoadParams.Refresh(source.getRefreshKey(state), 2, false)) } as PagingSource.LoadResult.Page
        // On failure, the message lists the rids the reload returned.
        assertTrue(again.data.map { it.rid }.toString(), again.data.any { it.rid == 1L })
    }
}

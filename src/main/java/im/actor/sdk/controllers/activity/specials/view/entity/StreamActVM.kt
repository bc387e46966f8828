/*
 * Holds one stream entry as a Bser-serializable list item: parse and serialize read and write the
 * same seven fields under tags 1 to 7, and the list engine sees the entry through id, when and
 * what. CREATOR builds empty instances that Bser then fills via parse, while create copies a
 * StreamActModel field by field.
 */
package im.actor.sdk.controllers.activity.specials.view.entity

import im.actor.runtime.bser.Bser
import im.actor.runtime.bser.BserCreator
import im.actor.runtime.bser.BserObject
import im.actor.runtime.bser.BserValues
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.storage.ListEngineItem
import im.actor.sdk.controllers.activity.specials.storage.StreamActModel
import java.io.IOException

class StreamActVM() : BserObject(), ListEngineItem {

    companion object {
        val CREATOR = BserCreator<StreamActVM> { StreamActVM() }
    }

    var id: Long = 0L;
    var who: Int = 0
    var what: String? = null
    var before: String? = null
    var after: String? = null
    var where: Long = 0L
    var `when`: Long = 0L

    @Throws(IOException::class)
    fun fromBytes(data: ByteArray?): StreamActVM {
        // Parses into a fresh instance and returns it, leaving the receiver unchanged.
        return Bser.parse(StreamActVM(), data)
    }

    constructor(id: Long, who: Int, what: String?, before: String?, after: String?, where: Long, `when`: Long) : this() {
        this.id = id
        this.who = who
        this.what = what
        this.before = before
        this.after = after
        this.where = where
        this.`when` = `when`
    }

    /**
     * Returns null for a null model; the receiver's own fields play no part in the result.
     */
    fun create(model: StreamActModel?): StreamActVM? {
        return if(model != null) {
            StreamActVM(model.id, model.who, model.what, model.before, model.after, model.where, model.`when`)
        } else {
            null
        }
    }

    override fun getEngineId(): Long {
        return id
    }

    /**
     * The list engine orders entries by the when timestamp.
     */
    override fun getEngineSort(): Long {
        return `when`
    }

    /**
     * The what text is what list searches match against.
     */
    override fun getEngineSearch(): String? {
        return what
    }

    @Throws(IOException::class)
    override fun parse(values: BserValues) {
        // Tag numbers must stay in step with serialize; renumbering one would misread data already
        // stored.
        id = values.getLong(1)
        who = values.getInt(2)
        what = values.getString(3)
        before = values.getString(4)
        after = values.getString(5)
        where = values.getLong(6)
        `when` = values.getLong(7)
    }

    @Throws(IOException::class)
    override fun serialize(writer: BserWriter) {
        writer.writeLong(1, id)
        writer.writeInt(2, who)
        // what, before and after must be non-null when serializing, since the !! throws
        // NullPointerException otherwise; the numeric fields always have a value, defaulting to 0.
        writer.writeString(3, what!!)
        writer.writeString(4, before!!)
        writer.writeString(5, after!!)
        writer.writeLong(6, where)
        writer.writeLong(7, `when`)
    }

    /**
     * This item supplies none of these optional engine values, so each of these getters returns
     * null.
     */
    override fun getForcePublic(): Boolean? {
        return null
    }

    override fun getJsonType(): String? {
        return null
    }

    override fun getParentId(): Long? {
        return null
    }

    override fun getQuoteId(): Long? {
        return null
    }

}

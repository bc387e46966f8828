/*
 * Keeps the ordered list of form pages, which are looked up, replaced, moved and removed by tag. A
 * new page gets its tag from uniqueTag, which retries random ids until none collides with an
 * existing page.
 */
package im.actor.core.modules.form.view.entity

import im.actor.core.modules.form.entity.Page
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils

class PageEditListStorage {
    internal var items: ArrayList<Page> = ArrayList()

    fun setItems(newItems: List<Page>) {
        this.items = ArrayList(newItems)
    }

    fun getItems(): List<Page> {
        return items
    }

    @get:JvmName("pageCountValue")
    val pageCount: Int
        get() = items.size

    fun addItem(model: Page) {
        items.add(model)
    }

    fun createNewPage() : Page {
        val page = Page(uniqueTag(), null, null)
        addItem(page)
        return page
    }

    fun getItem(tag: String): Page {
        // Throws when no page has this tag. Otherwise returns a new Page with the same tag,
        // validation URL and headers.
        val page = items.firstOrNull{ it.tag == tag }!!
        return Page(page.tag, page.validationUrl, page.validationHeaders)
    }

    /**
     * Returns the stored page itself, and throws when the tag is missing.
     */
    fun getItemByReference(tag: String) = items.firstOrNull{ it.tag == tag }!!

    fun update(model: Page) {
        for (i in 0 until items.size) {
            if (items[i].tag == model.tag) {
                // Replaces the stored object, so references taken from getItemByReference keep the
                // old instance.
                items[i] = model
                break
            }
        }
    }

    fun removeAll() {
        items.clear()
    }

    fun removeItem(tag: String) {
        for (i in 0 until items.size) {
            if (items[i].tag == tag) {
                items.removeAt(i)
                break
            }
        }
    }

    fun uniqueTag(): String {
        generate@ while (true) {
            val tag = "p" + RandomUtils.randomId(9999)
            for (j in 0 until items.size) {
                if (JavaUtil.equalsE(items[j].tag, tag)) {
                    continue@generate
                }
            }

            return tag
        }
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    fun getPageCount() = items.size

    fun updatePosition(page : Page, newPosition : Int) {
        // newPosition counts positions in the list after removal. Moving a page from 1 to 3 puts
        // it after what were items 2 and 3.
        removeItem(page.tag)
        items.add(newPosition, page)
    }
}

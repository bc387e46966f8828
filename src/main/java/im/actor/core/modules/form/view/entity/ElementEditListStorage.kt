/*
 * Keeps the editable list of form element definitions for a form builder, each element tagged with
 * its page. Elements are found and replaced by tag, codes must be unique, and new tags come from
 * uniqueTag. uniqueTag retries random ids until none collides. addItemToBottomOfPage and
 * updatePosition place an element relative to the other elements that share its pageTag.
 */
package im.actor.core.modules.form.view.entity

import android.content.Context
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils

class ElementEditListStorage {
    internal var items:ArrayList<FormElement> = ArrayList()

    /**
     * Returns false for a null or blank code or one already in use. A code equal to skip always
     * passes, so an element being edited can keep its own code.
     */
    fun isCodeUnique(code: String?, skip:String?) :Boolean {
        if (code.isNullOrBlank()) return false
        items.forEach {
            if (it.code == code && code != skip) return false
        }
        return true
    }

    fun setItems(newItems: List<FormElement>) {
        this.items = ArrayList(newItems)
    }

    fun getItems(): List<FormElement> {
        // Returns the live list, unlike setItems, which copies its input.
        return items
    }

    fun getBaseFormItems(context : Context?): List<BaseFormElement<*>> {
        return items.map { it.toBaseFormElement(context) }
    }

    fun addItem(model: FormElement) {
        items.add(model)
    }

    fun addItemToBottomOfPage(model: FormElement) {
        // indexOfLast gives -1 when the page has no elements, so the model goes to index 0. With
        // page elements at 2..4, it lands at 5.
        val i = items.indexOfLast { it.pageTag == model.pageTag }
        items.add(i + 1, model)
    }

    fun getItem(tag: String): FormElement {
        // Returns a copy filled from the match, or an empty FormElement when no tag matches.
        val element = FormElement()

        for (i in 0 until items.size) {
            if (items[i].tag == tag) {
                element.update(items[i], items[i].tag, items[i].code)
                break
            }
        }

        return element
    }

    fun getItemByReference(tag: String): FormElement {
        // Unlike getItem, this returns the stored object itself, so edits to it change the list;
        // it still returns an empty element when nothing matches.
        var element = FormElement()

        for (i in 0 until items.size) {
            if (items[i].tag == tag) {
                element = items[i]
                break
            }
        }

        return element
    }

    fun getPageElements(pageTag: String) = items.filter { it.pageTag == pageTag }

    fun getPageBaseElements(context: Context, pageTag: String) = getPageElements(pageTag).map { it.toBaseFormElement(context) }.toMutableList()

    fun update(model: FormElement) {
        for (i in 0 until items.size) {
            if (items[i].tag == model.tag) {
                // A type change gives the element a fresh tag and clears its code.
                if (items[i].type != model.type) {
                    items[i].update(model, uniqueTag(), null)
                } else {
                    items[i].update(model, model.tag, model.code)
                }
                break
            }
        }
    }

    fun updatePosition(model: FormElement, newPosition : Int, isPageChanged : Boolean) {
        val oldPosition = items.indexOfFirst { it.tag == model.tag }
        // Null page tags count as "", so elements with no page are grouped together.
        val pageTopPos = items.indexOfFirst { (it.pageTag ?: "") == (model.pageTag ?: "")}

        // position relative to the top of the element's page, or the end if the page has no elements
        var position = pageTopPos + newPosition
        if (pageTopPos == -1) position = items.size

        // we need to do another re calculation if we are moving it bellow
        if (oldPosition < position && isPageChanged) {
            // Example: with the page top at 3 and newPosition 2, position is 5. If the element sat
            // at index 1 and changed page, removing it shifts later items up, so it goes to 4.
            position -= 1
        }

        removeItem(model.tag!!)
        items.add(position, model)
    }

    fun removePageChildren(pageTag:String) {
        items.removeAll{it.pageTag == pageTag}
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
            // Retries while any element already has the generated tag.
            val tag = "f" + RandomUtils.randomId(9999)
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
}

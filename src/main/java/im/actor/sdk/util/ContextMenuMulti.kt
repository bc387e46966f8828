/*
 * Builds a bottom-sheet context menu from single items, which can sit under a tagged group, and
 * from group items, all held by one adapter tied to the dialog. Callers add entries with the
 * addSingleItem overloads, createGroup or addMulti, and can look them up by index or tag. They
 * then call showBottomSheet, which puts a freshly inflated list into the dialog, attaches the
 * adapter and the selection listener, and shows it. The overloads that take resource ids turn them
 * into strings through the stored context and pass them to the string overloads.
 */
package im.actor.sdk.util

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.sdk.databinding.DialogMultiContextMenuBinding
import im.actor.sdk.view.adapters.ContextMenuItem
import im.actor.sdk.view.adapters.ContextMenuMultiAdapter
import im.actor.sdk.view.adapters.ContextMenuMultiItem

class ContextMenuMulti {
    var btmSheetDlg: BottomSheetDialog
    private val adapter: ContextMenuMultiAdapter
    private val context: Context

    /**
     * size and isEmpty both read the adapter each time, so they count every item added up to the
     * moment they are read.
     */
    val size get() = adapter.itemCount

    val isEmpty get() = adapter.isEmpty()

    /**
     * The dialog is created first because the adapter is built with it.
     */
    constructor(context: Context) {
        this.context = context
        btmSheetDlg = BottomSheetDialog(context)
        adapter = ContextMenuMultiAdapter(btmSheetDlg)
    }

    /**
     * Works like the other constructor, but also gives colorId to the adapter.
     */
    constructor(context: Context, @ColorRes colorId: Int) {
        this.context = context
        btmSheetDlg = BottomSheetDialog(context)
        adapter = ContextMenuMultiAdapter(btmSheetDlg, colorId)
    }

    fun addSingleItem(@StringRes titleId: Int, @DrawableRes drawableId: Int = 0) {
        addSingleItem(context.getString(titleId), drawableId)
    }

    fun addSingleItem(@StringRes titleId: Int, @DrawableRes drawableId: Int = 0, tag: String) {
        addSingleItem(context.getString(titleId), drawableId, tag)
    }

    fun addSingleItem(title: String?, @DrawableRes drawableId: Int = 0) {
        adapter.addSingle(ContextMenuItem(title, drawableId))
    }

    fun addSingleItem(title: String?, @DrawableRes drawableId: Int = 0, tag: String) {
        adapter.addSingle(ContextMenuItem(title, drawableId, tag))
    }

    /**
     * parentTag names the group the item is added under, passed on to the adapter unchanged.
     */
    fun addSingleItem(parentTag: String, @StringRes titleId: Int, @DrawableRes drawableId: Int = 0) {
        addSingleItem(parentTag, context.getString(titleId), drawableId)
    }

    fun addSingleItem(parentTag: String, @StringRes titleId: Int, @DrawableRes drawableId: Int = 0, tag: String) {
        addSingleItem(parentTag, context.getString(titleId), drawableId, tag)
    }

    fun addSingleItem(parentTag: String, title: String?, @DrawableRes drawableId: Int = 0) {
        adapter.addSingle(parentTag, ContextMenuItem(title, drawableId))
    }

    fun addSingleItem(parentTag: String, title: String?, @DrawableRes drawableId: Int = 0, tag: String) {
        adapter.addSingle(parentTag, ContextMenuItem(title, drawableId, tag))
    }

    fun addMulti(item: ContextMenuMultiItem) {
        adapter.addMulti(item)
    }

    /**
     * Adds an empty group item that carries the given tag.
     */
    fun createGroup(tag: String) {
        addMulti(ContextMenuMultiItem(ArrayList()).apply { this.setTag(tag) })
    }

    fun getGroupItem(index: Int): ContextMenuMultiItem? {
        return adapter.getGroupItem(index)
    }

    /**
     * When nothing is found, this returns a new hidden group that is not added to the adapter.
     * Callers can then call setters on the result without null checks and without changing the
     * menu.
     */
    fun getGroupItemSafe(index: Int): ContextMenuMultiItem {
        return getGroupItem(index) ?: ContextMenuMultiItem(ArrayList()).apply { this.setVisible(false) }
    }

    fun getGroupItem(tag: String): ContextMenuMultiItem? {
        return adapter.getGroupItem(tag)
    }

    fun getGroupItemSafe(tag: String): ContextMenuMultiItem {
        return getGroupItem(tag) ?: ContextMenuMultiItem(ArrayList()).apply { this.setVisible(false) }
    }

    fun getSingleItem(tag: String): ContextMenuItem? {
        return adapter.getSingleItem(tag)
    }

    /**
     * The same fallback for single items: a hidden item with an empty title that is not in the
     * adapter.
     */
    fun getSingleItemSafe(tag: String): ContextMenuItem {
        return getSingleItem(tag) ?: ContextMenuItem("").apply { this.setVisible(false) }
    }

    /**
     * Each call inflates a new layout and makes it the dialog's content. The listener is set on
     * the adapter before the dialog is shown.
     */
    fun showBottomSheet(listener: OnItemSelectedListener) {
        val binding = DialogMultiContextMenuBinding.inflate(LayoutInflater.from(context))
        btmSheetDlg.setContentView(binding.root)
        binding.bottomSheetList.adapter = adapter
        adapter.setListener(listener)
        btmSheetDlg.show()
    }

    fun closeMenu() {
        btmSheetDlg.dismiss()
    }

    /**
     * Receives the dialog along with the chosen item and its position, so the handler can dismiss
     * the sheet itself.
     */
    interface OnItemSelectedListener {
        fun onSelected(dialog: BottomSheetDialog, item: ContextMenuItem, position: Int)
    }
}

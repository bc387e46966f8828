package im.actor.core.modules.form.controller

import com.woxthebox.draglistview.BoardView
import im.actor.core.modules.form.entity.Page

/**
 * Keeps the designer's lists in step with its board: a field dragged to another row or page
 * moves in the field list, a dragged page moves in the page list, and the page counter follows
 * the focused column.
 */
class BoardViewListener(private val board: BoardView, private val fragment: BuilderFragment) : BoardView.BoardListenerAdapter() {

    override fun onItemDragEnded(fromColumn: Int, fromRow: Int, toColumn: Int, toRow: Int) {
        if (fromColumn == toColumn && fromRow == toRow) return
        val item = fragment.getColumnAdapter(toColumn).getItem(toRow)
        val page = board.getHeaderView(toColumn).tag as Page
        item.setPageTag(page.tag)
        val model = fragment.listStorage.getItem(item.tag)
        model.pageTag = page.tag
        fragment.listStorage.updatePosition(model, toRow, fromColumn != toColumn)
        fragment.changed = true
    }

    override fun onColumnDragEnded(fromColumn: Int, toColumn: Int) {
        if (fromColumn == toColumn) return
        val pages = (0 until board.columnCount).map { board.getHeaderView(fragment.getRealIndex(it)).tag as Page }
        fragment.pageStorage.setItems(pages)
        fragment.updateHeaderTitle()
        fragment.updateBottomPageNumber()
        fragment.changed = true
    }

    override fun onFocusedColumnChanged(oldColumn: Int, newColumn: Int) {
        fragment.updateBottomPageNumber(newColumn)
    }
}

package jxl.write

import jxl.CellType
import jxl.format.Border
import jxl.format.BorderLineStyle

/** Gives the cell at (col, row) this format, keeping its content; an empty cell becomes a blank one with it. */
fun WritableSheet.setCellFormat(col: Int, row: Int, format: WritableCellFormat) {
    val cell = getWritableCell(col, row)
    if (cell.type == CellType.EMPTY) addCell(Blank(col, row, format)) else cell.setCellFormat(format)
}

/** Thin borders on all sides; returns the same format. */
fun WritableCellFormat.thinBorder(): WritableCellFormat = apply { setBorder(Border.ALL, BorderLineStyle.THIN) }

/** The same as [WritableCellFormat.thinBorder], called as thinBorder(format). */
@JvmName("thinBorderOf")
fun thinBorder(format: WritableCellFormat): WritableCellFormat = format.thinBorder()

/** The same as [WritableSheet.setCellFormat], called as setCellFormat(sheet, col, row, format). */
@JvmName("setCellFormatOf")
fun setCellFormat(sheet: WritableSheet, col: Int, row: Int, format: WritableCellFormat) = sheet.setCellFormat(col, row, format)

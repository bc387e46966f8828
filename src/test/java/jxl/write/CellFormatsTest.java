/*
 * Checks the thinBorder and setCellFormat helpers on an in-memory workbook: a format applied to a
 * cell holding a label keeps its text, and the same instance ends up on the cell.
 */
package jxl.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import org.junit.Test;

/** The export jobs frame written cells with setCellFormat: the format lands on that cell and its content stays. */
public class CellFormatsTest {

    @Test
    public void setCellFormatFormatsTheCellAndKeepsItsContent() throws Exception {
        WritableWorkbook book = Workbook.createWorkbook(new ByteArrayOutputStream());
        WritableSheet sheet = book.createSheet("s", 0);
        sheet.addCell(new Label(1, 2, "x"));
        WritableCellFormat format = CellFormatsKt.thinBorder(new WritableCellFormat());

        CellFormatsKt.setCellFormat(sheet, 1, 2, format);
        // Column 3, row 4 holds no cell yet, so this checks that the helper still leaves a cell
        // carrying the format there.
        CellFormatsKt.setCellFormat(sheet, 3, 4, format);

        assertEquals("x", sheet.getWritableCell(1, 2).getContents());
        assertSame(format, sheet.getWritableCell(1, 2).getCellFormat());
        assertSame(format, sheet.getWritableCell(3, 4).getCellFormat());
        assertEquals(BorderLineStyle.THIN, format.getBorder(Border.LEFT));
    }
}

package jxl.write;

import jxl.format.Colour;
import jxl.format.UnderlineStyle;

/**
 * A cell font from plain flags: bold, italic and (single) underline.
 */
public class CustomWritableFont extends WritableFont {

    public CustomWritableFont(FontName name, int pointSize, boolean bold, boolean italic, boolean underline, Colour colour) {
        super(name, pointSize, bold ? WritableFont.BOLD : WritableFont.NO_BOLD, italic,
                underline ? UnderlineStyle.SINGLE : UnderlineStyle.NO_UNDERLINE, colour);
    }
}

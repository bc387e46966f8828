package jxl.write;

/**
 * A font given by name, e.g. "Segoe UI Semilight" (WritableFont.FontName's constructor is package-private, hence this
 * package).
 */
public class CustomFontName extends WritableFont.FontName {

    public CustomFontName(String name) {
        super(name);
    }
}

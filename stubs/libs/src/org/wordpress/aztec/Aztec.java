// Stand-in for the Aztec editor (a fork, not served here): ties an editor, its toolbar and the image getter together.
package org.wordpress.aztec;

import org.wordpress.aztec.toolbar.AztecToolbar;
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener;

public class Aztec {
    private final AztecText visualEditor;

    private Aztec(AztecText visualEditor, AztecToolbar toolbar, IAztecToolbarClickListener listener) {
        this.visualEditor = visualEditor;
        toolbar.setEditor(visualEditor, listener);
    }

    public static Aztec with(AztecText visualEditor, AztecToolbar toolbar, IAztecToolbarClickListener listener) {
        return new Aztec(visualEditor, toolbar, listener);
    }

    public Aztec setImageGetter(Html.ImageGetter imageGetter) {
        visualEditor.setImageGetter(imageGetter);
        return this;
    }

    public AztecText getVisualEditor() { return visualEditor; }
}

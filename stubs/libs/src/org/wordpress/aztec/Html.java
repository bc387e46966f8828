// Stand-in for the Aztec editor (a fork, not served here): the image loading contract of its HTML parser.
package org.wordpress.aztec;

import android.graphics.drawable.Drawable;

public class Html {
    /** Loads the image of an img tag's src and reports it through the callbacks. */
    public interface ImageGetter {
        void loadImage(String source, Callbacks callbacks, int maxWidth);

        void loadImage(String source, Callbacks callbacks, int maxWidth, int minWidth);

        interface Callbacks {
            void onImageFailed(Drawable drawable);

            void onImageLoaded(Drawable drawable);

            void onImageLoading(Drawable drawable);

            /** The fork's hook: called when the image is tapped. */
            void setOnClickListener(AztecText.OnImageTappedListener listener);

            /** The fork's hook: shows a download mark over the image until it is fetched. */
            void showDownloadButton(boolean show);
        }
    }
}

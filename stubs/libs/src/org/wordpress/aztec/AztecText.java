// Stand-in for the Aztec editor (a fork, not served here): an EditText that holds HTML: fromHtml shows it with its
// formats and images (loaded through the image getter), toFormattedHtml writes the edited text back as HTML.
package org.wordpress.aztec;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.wordpress.aztec.spans.AztecImageSpan;

public class AztecText extends EditText {

    public interface OnImageTappedListener {
        void onImageTapped(AztecAttributes attrs, int naturalWidth, int naturalHeight);
    }

    private Html.ImageGetter imageGetter;
    private View parentScrollView;

    public AztecText(Context context) { super(context); }

    public AztecText(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setImageGetter(Html.ImageGetter imageGetter) { this.imageGetter = imageGetter; }

    /** The scroll view around this text, when it is shown inside one. */
    public void setParentScrollView(View scrollView) { parentScrollView = scrollView; }

    public void fromHtml(String source) {
        // Parses with Android's Html rather than Aztec's own parser, so fewer tags and attributes
        // survive, and each image keeps only its src.
        Spanned parsed = android.text.Html.fromHtml(source == null ? "" : source,
                android.text.Html.FROM_HTML_MODE_LEGACY, src -> placeholder(), null);
        SpannableStringBuilder b = new SpannableStringBuilder(parsed);
        for (ImageSpan s : b.getSpans(0, b.length(), ImageSpan.class)) {
            int start = b.getSpanStart(s), end = b.getSpanEnd(s);
            b.removeSpan(s);
            AztecAttributes attrs = new AztecAttributes();
            attrs.setValue("src", s.getSource());
            b.setSpan(new AztecImageSpan(placeholder(), attrs), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        while (b.length() > 0 && b.charAt(b.length() - 1) == '\n') b.delete(b.length() - 1, b.length());
        setText(b);
        redrawImages();
    }

    public String toFormattedHtml() {
        // Serialises with Android's Html, so the markup (for example its p tags and inline styles)
        // differs from what Aztec itself writes.
        return android.text.Html.toHtml(getText(), android.text.Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim();
    }

    /** Loads every image again, e.g. after the width changed. */
    public void redrawImages() {
        Editable t = getText();
        for (AztecImageSpan span : t.getSpans(0, t.length(), AztecImageSpan.class)) loadImage(span);
    }

    /** Inserts an image at the cursor. */
    public void insertImage(Drawable drawable, AztecAttributes attributes) {
        Editable t = getText();
        int at = Math.max(0, Math.min(getSelectionEnd(), t.length()));
        Drawable d = drawable != null ? drawable : placeholder();
        if (d.getBounds().isEmpty()) d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        t.insert(at, "\uFFFC");
        t.setSpan(new AztecImageSpan(d, attributes), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(at + 1);
    }

    /** Turns a format on over the selection, or off where the whole selection already has it. */
    public void toggleFormatting(ITextFormat format) {
        Editable t = getText();
        int s = Math.min(getSelectionStart(), getSelectionEnd()), e = Math.max(getSelectionStart(), getSelectionEnd());
        // With no selection nothing happens here; Aztec instead turns the format on or off for the
        // text typed next.
        if (s < 0 || s == e) return;
        boolean removed = false;
        for (Object span : t.getSpans(s, e, Object.class)) {
            if (!matches(span, format)) continue;
            int st = t.getSpanStart(span), en = t.getSpanEnd(span);
            if (st > s || en < e) continue;
            t.removeSpan(span);
            if (st < s) t.setSpan(newSpan(format), st, s, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (en > e) t.setSpan(newSpan(format), e, en, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            removed = true;
        }
        if (!removed) t.setSpan(newSpan(format), s, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    private static Object newSpan(ITextFormat f) {
        if (f == AztecTextFormat.FORMAT_BOLD) return new StyleSpan(Typeface.BOLD);
        if (f == AztecTextFormat.FORMAT_ITALIC) return new StyleSpan(Typeface.ITALIC);
        if (f == AztecTextFormat.FORMAT_UNDERLINE) return new UnderlineSpan();
        // Any other format, such as a heading or a list, becomes strikethrough here; Aztec has its
        // own span for each format.
        return new StrikethroughSpan();
    }

    private static boolean matches(Object span, ITextFormat f) {
        if (f == AztecTextFormat.FORMAT_BOLD) return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
        if (f == AztecTextFormat.FORMAT_ITALIC) return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC;
        if (f == AztecTextFormat.FORMAT_UNDERLINE) return span instanceof UnderlineSpan;
        return span instanceof StrikethroughSpan;
    }

    private int maxImageWidth() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        return w > 0 ? w : getResources().getDisplayMetrics().widthPixels;
    }

    private Drawable placeholder() {
        Drawable d = new ColorDrawable(Color.LTGRAY);
        int w = maxImageWidth();
        d.setBounds(0, 0, w, w / 2);
        return d;
    }

    private void loadImage(AztecImageSpan span) {
        if (imageGetter == null || span.getSource() == null) return;
        imageGetter.loadImage(span.getSource(), new Html.ImageGetter.Callbacks() {
            @Override public void onImageFailed(Drawable drawable) { show(span, drawable); }
            @Override public void onImageLoaded(Drawable drawable) { show(span, drawable); }
            @Override public void onImageLoading(Drawable drawable) { show(span, drawable); }
            @Override public void setOnClickListener(OnImageTappedListener listener) { span.onImageTappedListener = listener; }
            @Override public void showDownloadButton(boolean show) {
                span.showDownloadButton = show;
                refresh(span);
            }
        }, maxImageWidth());
    }

    private void show(AztecImageSpan span, Drawable d) {
        if (d == null) return;
        if (d.getBounds().isEmpty()) {
            if (d.getIntrinsicWidth() > 0) d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            else d.setBounds(span.getDrawable().getBounds());
        }
        span.setDrawable(d);
        refresh(span);
    }

    /** Sets the span again so the text lays out with its new size. */
    private void refresh(AztecImageSpan span) {
        Editable t = getText();
        int s = t.getSpanStart(span), e = t.getSpanEnd(span);
        if (s < 0) return;
        t.removeSpan(span);
        t.setSpan(span, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getLayout() != null) {
            int off = getOffsetForPosition(event.getX(), event.getY());
            for (AztecImageSpan span : getText().getSpans(off, off, AztecImageSpan.class)) {
                if (span.onImageTappedListener == null) continue;
                Drawable d = span.getDrawable();
                span.onImageTappedListener.onImageTapped(span.getAttributes(), d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}

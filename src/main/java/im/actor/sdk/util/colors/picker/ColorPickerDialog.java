/*
 * Wraps a ColorPalette in a Material alert dialog fragment for picking a single colour. The
 * Builder fills the fragment's fields, and build copies the colours and the selected colour into
 * the fragment arguments. onCreateDialog reads them back and puts the palette inside a horizontal
 * scroll view. On a tap it tells the listener, with selected set to true, and dismisses.
 */
package im.actor.sdk.util.colors.picker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A dialog of colour circles (a ColorPalette); picking one reports it and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment {

    public interface OnColorSelectedListener {
        void onColorSelected(boolean selected, int color);
    }

    private int[] colors = new int[0];
    private int selectedColor;
    private OnColorSelectedListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments holding a colour array, the fields keep their current values, an empty
        // array by default, which gives an empty palette.
        if (args != null && args.getIntArray("colors") != null) {
            colors = args.getIntArray("colors");
            selectedColor = args.getInt("selectedColor");
        }
        ColorPalette palette = new ColorPalette(requireContext());
        palette.setColors(colors);
        palette.setSelectedColor(selectedColor);
        palette.setOnColorSelectedListener(color -> {
            if (listener != null) {
                listener.onColorSelected(true, color);
            }
            dismiss();
        });
        HorizontalScrollView scroll = new HorizontalScrollView(requireContext());
        scroll.addView(palette);
        return new MaterialAlertDialogBuilder(requireContext()).setView(scroll).create();
    }

    public static class Builder {
        private final Context context;
        private final ColorPickerDialog dialog = new ColorPickerDialog();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The colours of an array resource.
         */
        public Builder setColors(int arrayRes) {
            TypedArray a = context.getResources().obtainTypedArray(arrayRes);
            // Each entry is read as a colour, with 0 as the fallback, so a resource array of three
            // entries yields three ints in the same order.
            dialog.colors = new int[a.length()];
            for (int i = 0; i < a.length(); i++) {
                dialog.colors[i] = a.getColor(i, 0);
            }
            a.recycle();
            return this;
        }

        public Builder setSelectedColor(int color) {
            dialog.selectedColor = color;
            return this;
        }

        public Builder setOnColorSelectedListener(OnColorSelectedListener listener) {
            dialog.listener = listener;
            return this;
        }

        public ColorPickerDialog build() {
            // This Bundle is what onCreateDialog reads, so setColors and setSelectedColor must be
            // called before build; the listener goes only into the field.
            Bundle args = new Bundle();
            args.putIntArray("colors", dialog.colors);
            args.putInt("selectedColor", dialog.selectedColor);
            dialog.setArguments(args);
            return dialog;
        }
    }
}

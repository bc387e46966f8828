package im.actor.core.modules.showcase.util;

import im.actor.core.modules.common.util.EntityConstants;

import java.util.Arrays;
import java.util.List;

/**
 * Fragment ids for showcase screens. Detail screens use 1xx and settings screens use 2xx, and each
 * id must stay unique.
 */
public final class ShowcaseConstants extends EntityConstants {

    // Fragment Ids
    public static final int FRAG_CAT_DETAIL = 101;

    public static final int FRAG_SETTINGS_SLIDER = 201;
    public static final int FRAG_SETTINGS_SLIDE_ADD = 202;
    public static final int FRAG_SETTINGS_CATS = 203;
    public static final int FRAG_SETTINGS_CAT_ADD = 204;
    public static final int FRAG_SETTINGS_CAT_ITEMS = 205;
    public static final int FRAG_SETTINGS_PICK_USERNAME = 206;

    /**
     * The layouts of banner and slider rows, named as the rows store them (grid_type).
     */
    public static final class Companion {
        /**
         * Per item of a row: its height per width (ratios) and its share of the row's width
         * (percentages); the items of a row are equally high.
         */
        public enum BannerGridType {
            ONE(Arrays.asList(0.5), Arrays.asList(1f)),
            TWO(Arrays.asList(1.0, 1.0), Arrays.asList(0.5f, 0.5f)),
            THREE(Arrays.asList(1.0, 1.0, 1.0), Arrays.asList(1 / 3f, 1 / 3f, 1 / 3f)),
            ONE_TWO(Arrays.asList(1.0, 0.5), Arrays.asList(1 / 3f, 2 / 3f)),
            TWO_ONE(Arrays.asList(0.5, 1.0), Arrays.asList(2 / 3f, 1 / 3f));

            public final List<Double> ratios;
            public final List<Float> percentages;

            BannerGridType(List<Double> ratios, List<Float> percentages) {
                this.ratios = ratios;
                this.percentages = percentages;
            }
        }
    }
}

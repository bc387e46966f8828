package im.actor.sdk.view.emoji.smiles;

/**
 * The emoji offered as message reactions, and all emoji a group may allow, by category.
 */
public class SmilesData {

    public static final String[] reactions = {
            "\uD83D\uDC4D", "\u2764\uFE0F", "\uD83D\uDE02", "\uD83D\uDE2E", "\uD83D\uDE22", "\uD83D\uDE4F"
    };

    public static final String[][] data = {
            {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE2E", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83E\uDD14"},
            {"\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\uD83D\uDC4C"},
            {"\u2764\uFE0F", "\uD83D\uDD25", "\u2B50", "\uD83C\uDF89", "\u2705", "\u274C"}
    };
}

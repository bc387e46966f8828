package im.actor.core.modules.form.util

object MaskUtils {

    /**
     * Function to convert mask from remote format into local format.
     * Remote uses # for an input character and \# for a literal #.
     * Local uses [_] for an input character and escapes braces, brackets and ellipsis.
     */
    fun convertToLocalMaskFormat(remoteMaskFormat: String): String {
        val result = StringBuilder()
        var skipNext = false
        remoteMaskFormat.forEachIndexed { index, c ->
            if (skipNext) {
                skipNext = false
                return@forEachIndexed // continue
            }

            // These characters are escaped because the local format gives them meaning, e.g. "{#}"
            // becomes "\{[_]\}".
            if (c in listOf('{', '}', '[', ']', '…')) {
                result.append("\\").append(c)
            } else if (c == '\\') {
                // A backslash before "#" yields a literal "#", e.g. "\#-##" becomes "#-[_][_]";
                // before any other character the backslash is dropped and that character is kept.
                if (index < remoteMaskFormat.length - 1) {
                    if (remoteMaskFormat[index + 1] == '#') {
                        result.append("#")
                        skipNext = true
                    }
                }
                else {
                    // A trailing backslash is kept as is.
                    result.append(c)
                }
            } else if (c == '#') {
                result.append("[_]")
            } else {
                result.append(c)
            }
        }

        return result.toString()
    }
}

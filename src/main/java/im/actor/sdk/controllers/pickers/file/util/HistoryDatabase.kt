/*
 * Keeps the picked paths in private preferences as one newline-joined string, newest first.
 */
package im.actor.sdk.controllers.pickers.file.util

import android.content.Context

/**
 * Remembers the files picked last (the newest 20 paths).
 */
object HistoryDatabase {

    fun save(context: Context, paths: List<String>) {
        val prefs = context.getSharedPreferences("picker_history", Context.MODE_PRIVATE)
        // Example: stored "a\nb" and new ["b","c"] become "b\nc\na", with each path appearing
        // once.
        val old = prefs.getString("paths", "")!!.split("\n").filter { it.isNotEmpty() && it !in paths }
        prefs.edit().putString("paths", (paths + old).take(20).joinToString("\n")).apply()
    }
}

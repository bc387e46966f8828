/*
 * Turns a millisecond duration into a localized phrase of hours, minutes and seconds built from
 * string resources. Parts that are zero are left out. Each part after the first gets a separator,
 * and a fallback string covers an empty result.
 */
package im.actor.core.modules.network.util

import android.content.Context
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import java.util.concurrent.TimeUnit

class Formatter {
    companion object {
        fun formatTotalTime(context: Context, ttm: Long): String {

            // Each part is what remains after the larger units: 3,725,000 ms gives h=1, m=2 and
            // s=5, and leftover milliseconds are dropped.
            val h = TimeUnit.MILLISECONDS.toHours(ttm)
            val m = TimeUnit.MILLISECONDS.toMinutes(ttm) - TimeUnit.HOURS.toMinutes(h)
            val s = TimeUnit.MILLISECONDS.toSeconds(ttm) - TimeUnit.HOURS.toSeconds(h) - TimeUnit.MINUTES.toSeconds(m)
            val builder = StringBuilder()
            if (h != 0L) {
                builder.append(context.getString(R.string.net_performance_present_time_h, LayoutUtil.formatNumber(h.toInt())))
                // The English plural suffix is added only for counts above one, so 1 stays
                // singular.
                if (LayoutUtil.isEN() && h > 1L) builder.append("s")
            }
            if (m != 0L) {
                if (builder.toString().isNotBlank()) {
                    // FA and AR layouts get an extra space before the separator.
                    if (LayoutUtil.isFA() || LayoutUtil.isAR()) builder.append(" ")
                    builder.append(context.getString(R.string.net_performance_present_time_splitter)).append(" ")
                }
                builder.append(context.getString(R.string.net_performance_present_time_m, LayoutUtil.formatNumber(m.toInt())))
                if (LayoutUtil.isEN() && m > 1L) builder.append("s")
            }
            if (s != 0L) {
                if (builder.toString().isNotBlank()) {
                    if (LayoutUtil.isFA() || LayoutUtil.isAR()) builder.append(" ")
                    builder.append(context.getString(R.string.net_performance_present_time_splitter)).append(" ")
                }
                builder.append(context.getString(R.string.net_performance_present_time_s, LayoutUtil.formatNumber(s.toInt())))
                if (LayoutUtil.isEN() && s > 1L) builder.append("s")
            }

            // Durations under one second leave every part at zero, so the fallback string is
            // returned.
            return if (builder.toString().isNotBlank()) builder.toString()
            else context.getString(R.string.net_performance_present_time_n)
        }
    }
}

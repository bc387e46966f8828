package im.actor.core.modules.meeting.util

import android.content.Context
import im.actor.sdk.R

class Formatter {
    companion object {
        /**
         * A duration of hours and minutes as text, e.g. 2 and 15 gives "2 hours, 15 minutes"; a
         * zero part is left out (0 and 0 gives the minutes text with 0).
         */
        fun formatDuration(context: Context, hours: Int, minutes: Int): String = when {
            hours == 0 -> context.getString(R.string.duration_min_hint, minutes.toString())
            minutes == 0 -> context.getString(R.string.duration_hrs_hint, hours.toString())
            else -> context.getString(R.string.duration_min_hrs_hint, hours.toString(), minutes.toString())
        }
    }
}

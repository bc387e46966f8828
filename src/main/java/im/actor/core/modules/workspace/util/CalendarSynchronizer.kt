/*
 * Copies app events into the device calendar provider, with one local calendar for each EventType.
 * Each calendar belongs to an account whose name is the current user's uid and whose type is
 * accountType. An event is found again by three sync columns, SYNC_DATA1 to SYNC_DATA3, which hold
 * peerUniqueId, randomId and the type id. addOrUpdateEvent looks up that key, inserts or updates
 * the row, and then adds two alert reminders. Calendars are created the first time
 * getOrCreateCalendar looks one up. The two public sync methods first check canSync, which needs
 * both the setting and the permissions; removeAllEvents checks only the permissions.
 */
package im.actor.core.modules.workspace.util

import android.Manifest.permission as perm
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import im.actor.core.modules.workspace.storage.EventModel
import im.actor.core.modules.workspace.storage.EventType
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils

class CalendarSynchronizer(private val context: Context) {

    /**
     * The same value is used when matching calendars and when building sync-adapter URIs, so the
     * two must agree or lookups stop finding the calendars already created.
     */
    private val accountType =  GlobalUtils.getCalendarAccountType()

    private fun getAccountName(): String {
        // The uid string is used as the account name, the owner account, the calendar NAME and the
        // ORGANIZER. If it changes, queryCalendar no longer matches existing calendars and new
        // ones get created.
        return messenger().myUid().toString()
    }

    private fun getOwnerAccount(): String {
        return getAccountName()
    }

    /**
     * add or update the event, with reminders at its start and 15 minutes before it
     */
    fun addOrUpdateEvent(event: EventModel): Long? {
        if (!canSync()){ return null }
        // This lookup can create the type's calendar as a side effect, even when the event is new.
        var eventId = getExistingEventId(event.peerUniqueId, event.randomId, event.type)
        eventId = if (eventId == null){
            addEvent(event)
        }else{
            // The id is stored on the model because updateEvent reads it with !!.
            event.eventId = eventId
            updateEvent(event)
        }
        // updateEvent has already deleted the event's reminders and a new event has none, so
        // adding this pair does not stack duplicates.
        eventId?.let {
            addReminder(it, 0)
            addReminder(it, 15)
        }
        return eventId
    }

    private fun addEvent(event: EventModel): Long? {
        var eventId: Long? = null
        // If the calendar can't be found or created, null is returned and no reminders are added.
        val calId = getOrCreateCalendar(event.type)
        if (calId != null) {
            val values = ContentValues().apply {
                // These three columns form the key that getExistingEventId matches on, so they
                // must be written exactly as it queries them.
                put(CalendarContract.Events.SYNC_DATA1, event.peerUniqueId)
                put(CalendarContract.Events.SYNC_DATA2, event.randomId)
                put(CalendarContract.Events.SYNC_DATA3, event.type.id)
                put(CalendarContract.Events.TITLE, event.title)
                put(CalendarContract.Events.DESCRIPTION, event.description)
                put(CalendarContract.Events.CALENDAR_ID, calId)
                put(CalendarContract.Events.EVENT_TIMEZONE, messenger().moduleContext.configuration.timeZone)
                put(CalendarContract.Events.ORGANIZER, getAccountName())
                put(CalendarContract.Events.DTSTART, event.startDate)
                // A missing end time gives a zero-length event; start 1000 with a null end stores
                // DTEND 1000.
                put(CalendarContract.Events.DTEND, event.endDate
                        ?: event.startDate)
            }

            val builder: Uri.Builder = CalendarContract.Events.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, getAccountName())
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)

            val uri = context.contentResolver.insert(builder.build(), values)
            // insert returns the new row's URI, and its last path segment is the event id; a null
            // URI gives a null id.
            eventId = uri?.lastPathSegment?.toLong()
        }
        return eventId
    }

    private fun getExistingEventId(peerUniqueId: Long, randomId: Long, type: EventType): Long? {
        var eventId: Long? = null
        getOrCreateCalendar(type)?.let { calId ->
            val selection = "((${CalendarContract.Events.CALENDAR_ID} = ?) AND " +
                    "(${CalendarContract.Events.SYNC_DATA1} = ?) AND " +
                    "(${CalendarContract.Events.SYNC_DATA2} = ?) AND " +
                    "(${CalendarContract.Events.SYNC_DATA3} = ?))"
            // All four values are passed as strings and bound to the placeholders in order.
            val selectionArgs = arrayOf(calId.toString(), peerUniqueId.toString(), randomId.toString(), type.id.toString())
            context.contentResolver.query(
                    CalendarContract.Events.CONTENT_URI,
                    arrayOf(CalendarContract.Events._ID), selection, selectionArgs, null)?.let {
                // If more than one row matches, the id of the last row read is returned.
                while (it.moveToNext()) {
                    eventId = it.getLong(0)
                }
                it.close()
            }
        }
        return eventId
    }

    private fun updateEvent(event: EventModel): Long? {
        val values = ContentValues().apply {
            put(CalendarContract.Events.TITLE, event.title)
            put(CalendarContract.Events.DESCRIPTION, event.description)
            put(CalendarContract.Events.DTSTART, event.startDate)
            put(CalendarContract.Events.DTEND, event.endDate ?: event.startDate)
        }
        // Only the title, description and times are rewritten; the calendar, time zone and
        // organizer keep the values set at insert.
        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.eventId!!)
        // The id is parsed back from the URI built just above, so it equals event.eventId however
        // many rows the update touches.
        val eventId = uri?.lastPathSegment?.toLong()
        context.contentResolver.update(uri, values, null, null)
        // All of this event's reminders are cleared so the caller can add a fresh pair.
        removeReminder(event.eventId!!)
        return eventId
    }

    /**
     * returns true if the event was deleted
     */
    fun removeEvent(peerUniqueId: Long, randomId: Long, type: EventType): Boolean {
        // Returns false when the event has no matching row, the delete removes nothing, or syncing
        // is off.
        if (!canSync()){ return false }
        var deleted = false
        getExistingEventId(peerUniqueId, randomId, type)?.let { eventId ->
            removeReminder(eventId)
            val uri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
            deleted = context.contentResolver.delete(uri, null, null) > 0
        }
        return deleted
    }

    /**
     * remove all calendar events related to this app
     */
    fun removeAllEvents(){
        // Runs even when the sync setting is off. queryCalendar is used instead of
        // getOrCreateCalendar, so no calendar is created just to be deleted.
        if (!hasPermission()){ return }
        EventType.values().forEach { type ->
            queryCalendar(type)?.let { calId ->
                // remove all events
                context.contentResolver.query(
                        CalendarContract.Events.CONTENT_URI,
                        arrayOf(CalendarContract.Events._ID), "calendar_id = ?",
                        arrayOf(calId.toString()), null)?.let {
                    // Order for each type: the reminders of every event, then all events of the
                    // calendar in one delete, then the calendar row itself.
                    while (it.moveToNext()) {
                        removeReminder(it.getLong(0))
                    }
                    it.close()
                }
                context.contentResolver.delete(CalendarContract.Events.CONTENT_URI,
                        "calendar_id = ?", arrayOf(calId.toString()))

                // remove the calendar
                val uri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calId)
                context.contentResolver.delete(uri, null, null)
            }
        }
    }

    /**
     * add a reminder for given event id
     */
    private fun addReminder(eventId: Long, minutesBefore: Int){
        val values = ContentValues().apply {
            // MINUTES counts minutes before the start, so 0 alerts at the start and 15 alerts a
            // quarter hour earlier.
            put(CalendarContract.Reminders.MINUTES, minutesBefore)
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, values)
    }

    private fun removeReminder(eventId: Long): Boolean {
        // True when at least one reminder row was deleted.
        return context.contentResolver.delete(
                CalendarContract.Reminders.CONTENT_URI,
                "(${CalendarContract.Reminders.EVENT_ID} = ?)",
                arrayOf(eventId.toString())
        ) > 0
    }

    private fun getOrCreateCalendar(type: EventType): Long?{
        // Any lookup through here, even a plain existence check, can leave behind a new empty
        // calendar.
        return queryCalendar(type) ?: createCalendar(type)
    }

    private fun queryCalendar(type: EventType): Long? {
        var calId: Long? = null
        val selection = "((${CalendarContract.Calendars.ACCOUNT_NAME} = ?) AND " +
                "(${CalendarContract.Calendars.ACCOUNT_TYPE} = ?) AND " +
                "(${CalendarContract.Calendars.OWNER_ACCOUNT} = ?) AND " +
                "(${CalendarContract.Calendars.CALENDAR_DISPLAY_NAME} = ?))"
        // All calendars share the same account and owner, so the display name is what tells the
        // types apart.
        val selectionArgs = arrayOf(getAccountName(), accountType, getOwnerAccount(), type.calendarDisplayName)
        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID), selection, selectionArgs, null)?.let {
            while (it.moveToNext()){
                // As with events, the last matching row wins when there are several.
                calId = it.getLong(0)
            }
            it.close()
        }
        return calId
    }

    private fun createCalendar(type: EventType): Long? {
        var calId: Long? = null
        val values: ContentValues = ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_NAME, getAccountName())
            put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
            put(CalendarContract.Calendars.NAME, getAccountName())
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, type.calendarDisplayName)
            put(CalendarContract.Calendars.CALENDAR_COLOR, type.getColor(context))
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                    CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, getOwnerAccount())
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.IS_PRIMARY, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, messenger().moduleContext.configuration.timeZone)
        }

        // The insert is made as the sync adapter for this account, since the calendar provider
        // only lets sync adapters create calendars.
        val builder: Uri.Builder = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, getAccountName())
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)

        val uri = context.contentResolver.insert(builder.build(), values)
        uri?.let {
            // toLongOrNull returns null for a segment that isn't a number, so a bad URI gives no
            // calendar id.
            calId = it.lastPathSegment?.toLongOrNull()
        }
        return calId
    }

    private fun canSync(): Boolean {
        // Needs the in-app calendar sync setting and both the read and the write calendar
        // permissions.
        return messenger().isCalendarSyncEnabled && hasPermission()
    }

    private fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, perm.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, perm.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
    }

}

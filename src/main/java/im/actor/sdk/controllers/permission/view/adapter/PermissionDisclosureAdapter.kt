/*
 * Turns a set of requested Android permissions into expandable explanation rows for a
 * RecyclerView. The constructor adds at most one row per permission group: contacts, storage or
 * media, camera, microphone, location, calendar and notifications. Each row is a Triple of title,
 * hint text carrying the app name, and an expanded flag seeded from openedItems. onBindViewHolder
 * passes a row to ViewHolder.bind, which shows the hint only while the row is expanded. Tapping
 * the title or arrow flips the flag in items and asks the adapter to rebind that position, so
 * items is the single state shared by the adapter and its holders.
 */
package im.actor.sdk.controllers.permission.view.adapter

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_CALENDAR
import android.Manifest.permission.WRITE_CONTACTS
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import im.actor.sdk.databinding.PermissionDisclosureItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The constructor arguments are read only in init and the context is not kept, so the texts are
 * fixed at construction time.
 */
class PermissionDisclosureAdapter(
    context: Context,
    permissions: Array<String>,
    openedItems: Array<String>?
) : RecyclerView.Adapter<PermissionDisclosureAdapter.ViewHolder>() {
    /**
     * Each entry holds title, description and expanded flag, in that order. Row order follows the
     * if-blocks in init, not the order of the permissions array.
     */
    private val items: ArrayList<Triple<String, String, Boolean>> = arrayListOf()

    init {
        // The app name is substituted into every hint; the contacts hint takes it twice.
        val name: String = context.getString(R.string.app_name)
        if (permissions.intersect(listOf(READ_CONTACTS, WRITE_CONTACTS)).isNotEmpty()) {
            var isChecked = false
            // A row starts expanded only if openedItems names a permission from the same group,
            // and a null openedItems leaves every row collapsed. For example, permissions
            // [READ_CONTACTS, CAMERA] with openedItems [WRITE_CONTACTS] gives an expanded contacts
            // row and a collapsed camera row.
            openedItems?.let { isChecked = it.intersect(listOf(READ_CONTACTS, WRITE_CONTACTS)).isNotEmpty() }
            items.add(
                Triple(
                    context.getString(R.string.permission_disclosure_contacts),
                    context.getString(R.string.permission_disclosure_contacts_hint, name, name),
                    isChecked
                )
            )
        }
        // On Android 13 and later the storage row is triggered by the READ_MEDIA_* permissions; on
        // earlier versions by the external-storage ones. Both branches use the same title and
        // hint, and a request containing only the other generation's permissions produces no
        // storage row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permissions.intersect(listOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO)).isNotEmpty()) {
                var isChecked = false
                openedItems?.let {
                    isChecked = it.intersect(listOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO))
                        .isNotEmpty()
                }
                items.add(
                    Triple(
                        context.getString(R.string.permission_disclosure_storage),
                        context.getString(R.string.permission_disclosure_storage_hint, name), isChecked
                    )
                )
            }
        } else {
            if (permissions.intersect(listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)).isNotEmpty()) {
                var isChecked = false
                openedItems?.let {
                    isChecked = it.intersect(listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE))
                        .isNotEmpty()
                }
                items.add(
                    Triple(
                        context.getString(R.string.permission_disclosure_storage),
                        context.getString(R.string.permission_disclosure_storage_hint, name), isChecked
                    )
                )
            }
        }
        if (permissions.contains(CAMERA)) {
            var isChecked = false
            openedItems?.let { isChecked = it.contains(CAMERA) }
            items.add(
                Triple(
                    context.getString(R.string.permission_disclosure_camera),
                    context.getString(R.string.permission_disclosure_camera_hint, name),
                    isChecked
                )
            )
        }
        if (permissions.contains(RECORD_AUDIO)) {
            var isChecked = false
            openedItems?.let { isChecked = it.contains(RECORD_AUDIO) }
            items.add(
                Triple(
                    context.getString(R.string.permission_disclosure_record_audio),
                    context.getString(R.string.permission_disclosure_record_audio_hint, name),
                    isChecked
                )
            )
        }
        if (permissions.intersect(listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)).isNotEmpty()) {
            var isChecked = false
            openedItems?.let {
                isChecked = it.intersect(listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)).isNotEmpty()
            }
            items.add(
                Triple(
                    context.getString(R.string.permission_disclosure_location),
                    context.getString(R.string.permission_disclosure_location_hint, name),
                    isChecked
                )
            )
        }
        if (permissions.intersect(listOf(READ_CALENDAR, WRITE_CALENDAR)).isNotEmpty()) {
            var isChecked = false
            openedItems?.let { isChecked = it.intersect(listOf(READ_CALENDAR, WRITE_CALENDAR)).isNotEmpty() }
            items.add(
                Triple(
                    context.getString(R.string.permission_disclosure_calendar),
                    context.getString(R.string.permission_disclosure_calendar_hint, name),
                    isChecked
                )
            )
        }
        // The notification row exists only on Android 13 and later, so POST_NOTIFICATIONS passed
        // on an older version adds nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permissions.intersect(listOf(POST_NOTIFICATIONS)).isNotEmpty()) {
                var isChecked = false
                openedItems?.let { isChecked = it.intersect(listOf(POST_NOTIFICATIONS)).isNotEmpty() }
                items.add(
                    Triple(
                        context.getString(R.string.permission_disclosure_notification),
                        context.getString(R.string.permission_disclosure_notification_hint, name),
                        isChecked
                    )
                )
            }
        }

    }

    /**
     * Indexes items directly; RecyclerView asks only for positions below getItemCount.
     */
    private fun getItem(position: Int): Triple<String, String, Boolean> = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        PermissionDisclosureItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    override fun getItemCount(): Int = items.size

    /**
     * Declared inner so toggle can write into the outer adapter's private items list.
     */
    inner class ViewHolder(private val binding: PermissionDisclosureItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.permissionDisclosureItemTitleTV.typeface = Fonts.bold()
        }

        /**
         * Stores a copy of the row with the flag inverted, then notifies the adapter, which
         * rebinds the row through onBindViewHolder and redraws it. bindingAdapterPosition is read
         * at click time rather than captured at bind time, so the write lands on the row this
         * holder currently shows.
         */
        private fun toggle(adapter: PermissionDisclosureAdapter, holder: ViewHolder, permission: Triple<String, String, Boolean>) {
            adapter.items[holder.bindingAdapterPosition] = permission.copy(third = !permission.third)
            adapter.notifyItemChanged(holder.bindingAdapterPosition)
        }

        fun bind(permission: Triple<String, String, Boolean>) {
            val adapter: PermissionDisclosureAdapter = this@PermissionDisclosureAdapter
            val holder: ViewHolder = this
            binding.permissionDisclosureItemTitleTV.let { tv ->
                tv.text = permission.first
                // The listener captures the Triple from this bind. Because every toggle triggers a
                // rebind that installs a fresh listener, the next click sees the updated flag.
                tv.setOnClickListener { toggle(adapter, holder, permission) }
            }
            binding.permissionDisclosureItemExpandIV.let { iv ->
                if (permission.second.isEmpty()) {
                    iv.gone()
                } else {
                    iv.visible()
                    // Rotating the arrow 180 degrees marks the expanded state; 0 marks collapsed.
                    iv.rotation = if (permission.third) 180f else 0f
                    // The arrow and the title share the same toggle, so either one expands or
                    // collapses the row.
                    iv.setOnClickListener { toggle(adapter, holder, permission) }
                }
            }
            binding.permissionDisclosureItemDescriptionTV.let { tv ->
                if (permission.third) {
                    tv.visible()
                    tv.text = permission.second
                } else {
                    tv.gone()
                }
            }
        }
    }
}

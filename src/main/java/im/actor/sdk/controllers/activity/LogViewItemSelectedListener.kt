/*
 * Shows the log source picked in a spinner inside the log text view. Each selection shuts down the
 * task still running on the shared executor and puts a fresh executor into the ref, so every
 * holder of the ref sees the new one. It then starts one task that reads either live logcat output
 * (the "now" entry) or a log file line by line. Lines are appended on the main thread through
 * mainExecutor, and a line containing "Mqtt:" is appended twice: first from that marker onward,
 * then in full.
 */
package im.actor.sdk.controllers.activity

import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import im.actor.sdk.databinding.ActivityLogBinding

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

class LogViewItemSelectedListener(
    private val backgroundExecutor: Ref.ObjectRef<ScheduledExecutorService>,
    private val binding: ActivityLogBinding,
    private val files: ArrayList<String>,
    private val activity: LogViewActivity,
    private val mainExecutor: Executor
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // shutdownNow interrupts the previous reader, which stops on the interrupt flag or when
        // its awaitTermination throws, and then closes its reader in finally. A shut-down executor
        // rejects new tasks, hence the replacement.
        if (!backgroundExecutor.element.isShutdown) {
            backgroundExecutor.element.shutdownNow()
            backgroundExecutor.element = Executors.newSingleThreadScheduledExecutor()
        }

        binding.logTV.text = ""
        val file: String = files[position]
        if (file == "now") {
            try {
                // "-v time" puts the date and time at the start of each logcat line.
                val logcatProc = Runtime.getRuntime().exec(
                    "logcat -v time"
                ) // mode include "time" "long" and more
                val reader = BufferedReader(InputStreamReader(logcatProc.inputStream))
                val ref = Ref.ObjectRef<String>()
                ref.element = ""
                backgroundExecutor.element.execute {
                    try {
                    // run returns the Boolean from awaitTermination, which is never null, so the
                    // loop ends only when readLine returns null at the end of the stream.
                    while (reader.readLine()?.run {
                            // Leaving the task here still runs the finally block, which closes the
                            // reader and destroys the logcat process.
                            if (Thread.currentThread().isInterrupted) return@execute
                            ref.element = this
                            // keep this line for the posted tasks, the shared ref moves on
                            val line = ref.element
                            if (ref.element!!.contains("Mqtt:")) {
                                mainExecutor.execute {
                                    binding.logTV.append(line.run {
                                        // For a line such as "12:00 I/tag: Mqtt: sent", this first
                                        // append shows "Mqtt: sent".
                                        substring(indexOf("Mqtt:"), length)
                                    })
                                    binding.logTV.append("\n")
                                }
                            }
                            mainExecutor.execute {
                                binding.logTV.append(line)
                                binding.logTV.append("\n")
                            }
                            // On an executor that is not shut down, this only waits up to 5 ms,
                            // which spaces out the reads; it throws InterruptedException once the
                            // thread has been interrupted.
                            backgroundExecutor.element.awaitTermination(5, TimeUnit.MILLISECONDS)
                        } != null
                    ) {

                    }
                    } finally {
                        reader.close()
                        logcatProc.destroy()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If exec or the submit fails, the executor is reset the same way, so the next
                // selection finds a usable one.
                if (!backgroundExecutor.element.isShutdown) {
                    backgroundExecutor.element.shutdownNow()
                    backgroundExecutor.element = Executors.newSingleThreadScheduledExecutor()
                }
            }
        } else {
            val file = File(file)
            if (file.exists()) {
                val reader = BufferedReader(FileReader(file))
                val ref = Ref.ObjectRef<String?>()
                backgroundExecutor.element.execute {
                    try {
                    // also stores each line in ref before the null test; it in the let block is
                    // that line, captured by the posted tasks.
                    while (reader.readLine().also { ref.element = it } != null) {
                        ref.element?.let {
                            if (it.contains("Mqtt:")) {
                                mainExecutor.execute {
                                    binding.logTV.append(it.substring(it.indexOf("Mqtt:"), it.length))
                                    binding.logTV.append("\n")
                                }
                            }
                            mainExecutor.execute {
                                binding.logTV.append(it)
                                binding.logTV.append("\n")
                            }
                        }
                        // Same pacing as the live branch, but with a 100 ms wait per line.
                        backgroundExecutor.element.awaitTermination(100, TimeUnit.MILLISECONDS)
                    }
                    } finally {
                        reader.close()
                    }
                }
            } else
                Toast.makeText(activity, "log not found $file", Toast.LENGTH_LONG).show()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

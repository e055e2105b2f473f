/*
 * Groups unrelated one-line static wrappers around Android framework calls: slice specs and
 * builders, shortcut builders, notification channels, job work items, the configuration color
 * mode, a dialog's back dispatcher and search-field autocomplete calls. Apart from the two empty
 * functions, each passes its arguments straight to one framework constructor, setter or getter and
 * returns the result. No state is kept, so the calls can be made in any order.
 */
package androidx.activity

import android.app.NotificationChannel
import android.app.job.JobWorkItem
import android.app.slice.Slice
import android.app.slice.SliceSpec
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.res.Configuration
import android.net.Uri
import android.window.OnBackInvokedDispatcher

import androidx.appcompat.widget.SearchView

object ComponentDialogExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun createSliceSpec(type: String, revision: Int): SliceSpec = SliceSpec(type, revision)

    @JvmStatic
    fun copySliceBuilder(builder: Slice.Builder): Slice.Builder = Slice.Builder(builder)

    @JvmStatic
    fun createShortcutInfoBuilder(context: Context, id: String): ShortcutInfo.Builder =
        ShortcutInfo.Builder(context, id)

    @JvmStatic
    fun doNothing() {}

    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) {
        // Sets the color mode on the passed configuration object itself, so the caller sees the
        // change on the same object it passed in.
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun createSliceBuilder(uri: Uri, spec: SliceSpec): Slice.Builder = Slice.Builder(uri, spec)

    @JvmStatic
    fun getOnBackInvokedDispatcher(dialog: ComponentDialog): OnBackInvokedDispatcher =
        dialog.onBackInvokedDispatcher

    @JvmStatic
    fun createJobWorkItem(intent: Intent): JobWorkItem = JobWorkItem(intent)

    @JvmStatic
    fun refreshAutoCompleteResults(complete: SearchView.SearchAutoComplete) {
        complete.refreshAutoCompleteResults()
    }

    @JvmStatic
    fun setInputMethodMode(complete: SearchView.SearchAutoComplete, mode: Int) {
        // Passes the mode through unchanged; any check on its value is left to the widget.
        complete.setInputMethodMode(mode)
    }

    @JvmStatic
    fun doNothingAgain() {}

    /**
     * Importance is passed through unchecked; any range check is left to the NotificationChannel
     * constructor.
     */
    @JvmStatic
    fun createNotificationChannel(
        id: String,
        name: CharSequence,
        importance: Int,
    ): NotificationChannel = NotificationChannel(id, name, importance)
}

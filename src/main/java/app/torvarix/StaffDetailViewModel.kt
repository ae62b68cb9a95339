/*
 * Holds one staff member's state for a detail sheet and acts as a one-shot channel. A button sets
 * actionIntent, and the sheet observes it and starts it. The sheet then calls onActionHandled to
 * clear it, so a new observer does not start it again. A file can be handed back through the same
 * call, and it waits in pendingFile until clearPending.
 */
package app.torvarix

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branelor.media.staff.ui.model.StaffMemberUI
import java.io.File

/**
 * One staff member's details: the member, the contact buttons (text resource to value), and the
 * intent a button asks the sheet to start.
 */
class StaffDetailViewModel : ViewModel() {
    val id = MutableLiveData<Int>()

    @JvmField
    val staffMember = MutableLiveData<StaffMemberUI?>()

    /** The contact buttons; the adapter reads the same LiveData. */
    val contactMap = MutableLiveData<Map<Int, String>>()

    /**
     * A read-only view of contactMap: both names return the same LiveData instance.
     */
    val buttonsLiveData: LiveData<Map<Int, String>> get() = contactMap

    /** The intent of the last contact button used, for the sheet to start (null once handled). */
    @JvmField
    val actionIntent = MutableLiveData<Intent?>()

    private val pending = MutableLiveData<File?>()

    /** A file waiting for the storage permission before its download. */
    val pendingFile: LiveData<File?> get() = pending

    fun clearPending() {
        pending.value = null
    }

    /** Asks the sheet to start [intent]. */
    fun startAction(intent: Intent) {
        // Uses setValue, so it must be called on the main thread.
        actionIntent.value = intent
    }

    /** The sheet has handled the intent (or the [file]). */
    @JvmOverloads
    fun onActionHandled(file: File? = null) {
        // The intent is cleared first. Called with no argument, it also clears the pending file,
        // because file defaults to null.
        actionIntent.value = null
        pending.value = file
    }
}

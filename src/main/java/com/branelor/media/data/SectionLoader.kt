/*
 * Fills two LiveData from one section request and reports success as a Boolean instead of
 * throwing.
 */
package com.branelor.media.data

import androidx.lifecycle.MutableLiveData
import athletics.AthleticsDetails
import athletics.AthleticsHeader
import section.DiningMode

/** Reads the selected school and its section of [mode] into [header] and [details]. */
suspend fun MediaRepository.loadSection(
    mode: DiningMode,
    header: MutableLiveData<AthleticsHeader>,
    details: MutableLiveData<AthleticsDetails>,
): Boolean = try {
    val section = section(mode)
    // A missing part keeps the old value. Assigning value requires the main thread, so call this
    // from a main-thread coroutine.
    section.header?.let { header.value = it }
    section.details?.let { details.value = it }
    true
} catch (e: Exception) {
    // Any exception returns false, and a LiveData not yet set stays untouched.
    false
}

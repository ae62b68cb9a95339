/*
 * A singleton of mutable session state shared by everything that injects it. state starts IDLE,
 * items starts empty, and both cache slots start null. Callers read and write the flows and cache
 * fields directly.
 */
package session

import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/** The in-memory state of the current session: its stage, its loaded items and two cached values. */
@Singleton
class SessionManager @Inject constructor() {

    enum class State { IDLE, ACTIVE }

    class Cache {
        var primary: Any? = null
        var secondary: Any? = null
    }

    val state = MutableStateFlow(INITIAL_STATE)
    val items = MutableStateFlow<List<Any>>(emptyList())
    val cache = Cache()

    companion object {
        // @JvmField exposes the start state to Java as a static field.
        @JvmField
        val INITIAL_STATE = State.IDLE
    }
}

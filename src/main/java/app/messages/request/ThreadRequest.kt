package app.messages.request

/** Asks for one thread by its id. */
data class ThreadRequest(@JvmField val threadId: String)

package app.events

/** The send button of a thread: post [text] (with the files chosen) as a new message. */
data class MessageSent(val text: String)

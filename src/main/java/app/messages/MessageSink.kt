/*
 * Because it is a fun interface, a Kotlin lambda can be passed wherever a sink is needed.
 */
package app.messages

/** Takes the cursor from which the next messages are read. */
fun interface MessageSink {
    fun accept(cursor: String)
}

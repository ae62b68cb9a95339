/*
 * Sets the system property through which the app finds its server, either to a new server on a
 * free port or to the fixed start port.
 */
package app.start

import network.ServerConfig
import stubs.server.SchoolServer
import java.net.Socket

/** Points the app at the school server's stand-in, starting one where none answers. */
object StandIn {
    const val START_PORT = 8080

    /** A stand-in of this test run alone, on a free port. */
    fun startOwn(): SchoolServer = SchoolServer.start(0).also { System.setProperty(ServerConfig.PROPERTY, it.url()) }

    /** The stand-in on the start's port: the one that runs there, or a new one. */
    fun ensureRunning() {
        // Any listener on the port counts, so a server left running by an earlier start is reused
        // rather than started again.
        val running = runCatching { Socket("127.0.0.1", START_PORT).close() }.isSuccess
        if (!running) SchoolServer.start(START_PORT)
        System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:$START_PORT/")
    }
}

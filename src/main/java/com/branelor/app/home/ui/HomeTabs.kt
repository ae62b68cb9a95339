/*
 * Holds the callback through which a scrolling carousel picks its dot.
 */
package com.branelor.app.home.ui

object HomeTabs {
    /** Selects the dot of the event card at a position. */
    interface TabSelector {
        fun select(pos: Int)
    }
}

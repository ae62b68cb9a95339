package common

import app.util.dpToPx as dpToPixels

/** This many dp in whole pixels of the device's screen. */
fun Int.dpToPx(): Int = dpToPixels(this)

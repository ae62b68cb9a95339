package app.util

/** Marks a screen whose fields are injected when it is attached. */
interface Injectable

package common

/** Whether this is the id of a real item: ids start at 1, and 0 means none. */
fun Long.isValidId(): Boolean = this > 0

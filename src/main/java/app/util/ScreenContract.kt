package app.util

/** Marks a screen that is injected (its @Inject fields are set before it is created). */
interface ScreenContract

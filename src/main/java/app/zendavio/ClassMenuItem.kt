package app.zendavio

/** A class of the classes menu, as its adapter names it: the one class of app.model. */
typealias ClassMenuItem = app.model.ClassMenuItem

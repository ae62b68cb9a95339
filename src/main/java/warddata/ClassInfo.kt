package warddata

/** A guardian's ward: the one class-info object of the class menus. */
typealias ClassInfo = app.model.ClassInfo

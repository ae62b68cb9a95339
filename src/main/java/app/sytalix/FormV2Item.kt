package app.sytalix

/** The forms list row, under the name the adapter uses. */
typealias FormV2Item = app.sytalix.model.FormV2Item

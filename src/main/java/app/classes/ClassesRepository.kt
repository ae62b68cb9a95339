/*
 * Lets code in app.classes refer to classes.ClassesRepository by this package's name.
 */
package app.classes

typealias ClassesRepository = classes.ClassesRepository

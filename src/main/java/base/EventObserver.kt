/*
 * Makes app.util.EventObserver available under the base package.
 */
package base

typealias EventObserver<T> = app.util.EventObserver<T>

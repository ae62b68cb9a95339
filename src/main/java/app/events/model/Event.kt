/*
 * Lets this package name events.Event simply as Event.
 */
package app.events.model

typealias Event = events.Event

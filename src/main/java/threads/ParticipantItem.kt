/*
 * Lets code in this package use the participant item without its package prefix.
 */
package threads

typealias ParticipantItem = app.participants.ParticipantItem

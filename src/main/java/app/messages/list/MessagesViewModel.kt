/*
 * Lets MessagesViewModel and ParticipantInfoMapper name one and the same class.
 */
package app.messages.list

typealias MessagesViewModel = ParticipantInfoMapper

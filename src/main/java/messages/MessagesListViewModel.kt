/*
 * Another name for ParticipantInfoMapper; both name the same type.
 */
package messages

typealias MessagesListViewModel = app.messages.list.ParticipantInfoMapper

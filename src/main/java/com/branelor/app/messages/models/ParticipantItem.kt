/*
 * Makes the participant item type available under this package's name.
 */
package com.branelor.app.messages.models

typealias ParticipantItem = app.participants.ParticipantItem

/*
 * Gives two binding base classes the names this package's code uses.
 */
package com.branelor.app.generated.bindings

typealias ParticipantBinding = app.generated.bindings.ParticipantBindingBase
typealias MessagesListGroupItemBinding = app.generated.bindings.BindingBase

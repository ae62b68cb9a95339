/*
 * Another name for ChatBindingBase; both name the same type.
 */
package messagesbinding

typealias MessagesListFragmentBinding = app.generated.bindings.ChatBindingBase

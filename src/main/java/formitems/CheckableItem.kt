/*
 * A choice with a mutable checked flag, starting false, exposed to Java as fields.
 */
package formitems

/** One choice of a question, and whether it is picked. */
class CheckableItem(@JvmField val id: Long, @JvmField val label: String?) {
    @JvmField
    var checked: Boolean = false
}

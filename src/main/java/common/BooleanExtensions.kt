/*
 * Null-safe Boolean check callable from Java: null and false both give false.
 */
package common

object BooleanExtensions {
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true
}

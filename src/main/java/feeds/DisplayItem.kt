/*
 * An IdName whose name is its title, compared by exact runtime class, id and title.
 */
package feeds

import com.branelor.core_ui.models.IdName
import java.io.Serializable

/** A choice shown in a list or a picker: its id and its title. */
open class DisplayItem(override val id: Long, @JvmField val title: String) : Serializable, IdName {
    override val name: String get() = title

    /**
     * A subclass instance never equals a plain DisplayItem with the same id and title.
     */
    override fun equals(other: Any?): Boolean =
        other is DisplayItem && other.javaClass == javaClass && other.id == id && other.title == title

    override fun hashCode(): Int = 31 * id.hashCode() + title.hashCode()

    override fun toString(): String = title
}

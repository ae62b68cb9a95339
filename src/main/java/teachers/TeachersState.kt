package teachers

import app.teachers.model.Teacher

/** The teachers of the class, once they are loaded (null before). */
data class TeachersState(@JvmField val teachers: List<Teacher>? = null)

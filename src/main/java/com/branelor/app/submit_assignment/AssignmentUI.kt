/*
 * Holds the display models of the submit assignment screen: an assignment with its teacher and the
 * student's submission, which holds the written content. Every field has an empty, zero or false
 * default, so any part can be built from partial data. The two parcelable models go into a Parcel
 * whole, as one Serializable, and their CREATOR is a SerializableCreator for the class. Because
 * the whole object graph is serialized, the nested TeacherUI, ContentUI and the attachment and
 * link elements must be Serializable too, or writing fails.
 */
package com.branelor.app.submit_assignment

import android.os.Parcel
import android.os.Parcelable
import app.attachments1.Attachment2 as Attachment
import app.attachments1.SerializableCreator
import app.attachments2.Link
import java.io.Serializable

/**
 * One assignment as the submit screen shows it. [dueDate], [createdDate] are the labels; the
 * formatted dates stand beside them.
 */
data class AssignmentUI(
    val id: String = "",
    val title: String = "",
    val teacher: TeacherUI = TeacherUI(),
    val description: String = "",
    val classId: String = "",
    val className: String = "",
    val tags: List<String> = emptyList(),
    val attachments: List<Attachment> = emptyList(),
    val links: List<Link> = emptyList(),
    val status: String = "",
    val points: Int = 0,
    val grade: String = "",
    val category: String = "",
    val dueDate: String = "",
    val formattedDueDate: String = "",
    val dueTime: String = "",
    val dueTimezone: String = "",
    val createdDate: String = "",
    val formattedCreateDate: String = "",
    val createdTime: String = "",
    val type: String = "",
    val requiresSubmission: Boolean = false,
    val content: SubmissionUI = SubmissionUI(),
) : Parcelable, Serializable {
    /** The assignment's text, as the screen calls it. */
    val instructions: String get() = description

    /** A file must be attached before the assignment is turned in. */
    val fileRequired: Boolean get() = requiresSubmission

    /** The student's submission. */
    val submission: SubmissionUI get() = content

    /**
     * No file descriptors or other special objects are written, so the content flags are 0.
     */
    override fun describeContents() = 0
    /**
     * The whole object is written as one Serializable, so a new field needs no parcel code; any
     * value it holds that is not Serializable makes the write throw.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        // Android reads the object back through this static CREATOR field; JvmField exposes it as
        // a plain static field instead of a getter.
        @JvmField
        val CREATOR = SerializableCreator(AssignmentUI::class.java)
    }
}

/** The student's submission of one assignment. */
data class SubmissionUI(
    val id: String = "",
    val submissionDateTimeStamp: String = "",
    val handIn: Boolean = false,
    val mark: String = "",
    val score: Boolean = false,
    val published: Boolean = false,
    val accessible: Boolean = true,
    val done: String = "",
    val hasFeedback: String = "",
    val userFirstLastName: String = "",
    val turnedInDate: String = "",
    val datePosted: String = "",
    val timePosted: String = "",
    val createdAt: String = "",
    val updatedAt: String = "",
    val content: ContentUI = ContentUI(),
    val statusIcon: String = "",
) : Parcelable, Serializable {
    /** Turned in: the collector keeps the server's turnedIn in [score]. */
    val turnedIn: Boolean get() = score

    /** Reviewed once the teacher has marked it. */
    val reviewed: Boolean get() = mark.isNotEmpty()

    /** "Turned in: Mar 3, 2024 10:20": the label and the date the submission was sent. */
    val formattedTurnedInDate: String get() = listOf(turnedInDate, "$datePosted $timePosted".trim()).filter { it.isNotEmpty() }.joinToString(" ")

    override fun describeContents() = 0
    /**
     * Written whole as a Serializable, in the same way as AssignmentUI, so its nested ContentUI
     * goes along with it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = SerializableCreator(SubmissionUI::class.java)
    }
}

/** What the student wrote and attached. */
data class ContentUI(
    val id: String = "",
    val body: String = "",
    val title: String = "",
    val createdAt: String = "",
    val updatedAt: String = "",
    val authorName: String = "",
    val attachments: List<Attachment> = emptyList(),
) : Serializable

/** The teacher who set the assignment. */
data class TeacherUI(
    val id: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val avatarUrl: String = "",
) : Serializable {
    /**
     * Joined with one space and then trimmed: only a first name gives just that name, and no names
     * give an empty string.
     */
    val fullName: String get() = "$firstName $lastName".trim()
}

enum class ButtonAction { Submit, MarkAsDone }

enum class LoadState { Pending, Loaded, Failed }

/** The state of a submission that the chip shows, by its name. */
enum class SubmissionStatus { Pending, Submitted, Late, Reviewed }

package com.branelor.attachments.provider.domain

/** An uploaded file as the attachments service knows it. */
data class Attachment(
    val id: String = "",
    val url: String = "",
    val public_url: String = "",
    val mime_type: String = "",
    val fileName: String = "",
)

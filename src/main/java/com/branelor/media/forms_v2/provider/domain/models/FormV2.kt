package com.branelor.media.forms_v2.provider.domain.models

import java.io.Serializable

/** A form of the forms list, as the details screen receives it. */
data class FormV2(val id: Long = 0, val name: String? = null) : Serializable

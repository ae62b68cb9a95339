/*
 * Turns the forms endpoints into what the screens use: a new paging source per list, question
 * items, and submission results wrapped in ApiResult. The selected organization is read each time
 * a paging source is built. The source fetches numbered pages and stops at the server's total or
 * at an empty page. Errors from the suspend calls come back as ApiResult.Failure instead of being
 * thrown.
 */
package com.branelor.media.forms_v2.provider

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.ApiResult
import app.sytalix.model.FormV2Item
import athletics.AthleticsHeader
import formitems.CheckableItem
import models.QuestionItem
import preferences.PreferencesStore
import retrofit2.HttpException
import retrofit2.Retrofit
import javax.inject.Inject

/** The forms list (paged, with search), a form's questions and the sending of its answers. */
class FormsV2Repository @Inject constructor(retrofit: Retrofit, private val preferences: PreferencesStore) {
    private val api: FormsV2Api = retrofit.create(FormsV2Api::class.java)

    /** Pages of forms whose title holds [query] (all when blank); each page's header goes to [onHeader]. */
    fun pagingSource(query: String?, onHeader: (AthleticsHeader) -> Unit): PagingSource<Int, FormV2Item> =
        FormsV2PagingSource(api, preferences.selectedOrganizationId, query?.takeIf { it.isNotBlank() }, onHeader)

    suspend fun loadQuestions(formId: Long): ApiResult<List<QuestionItem>> = request {
        ApiResult.Success(api.questions(formId).map { it.toItem() })
    }

    suspend fun submit(formId: Long, answers: Map<String, Any?>): ApiResult<Unit> = request {
        api.submit(formId, FormAnswersBody(answers))
        // The reply body is ignored; once the POST returns without throwing, success is reported
        // as SubmissionSuccess, not Success.
        ApiResult.SubmissionSuccess(Unit)
    }

    private fun QuestionDto.toItem(): QuestionItem {
        val choices = options.map { CheckableItem(it.id, it.label) }
        // The type is matched case-insensitively, so "scale" and "SCALE" both give a
        // ScaleQuestion. A null or unknown type falls back to QuestionStateItem carrying
        // maxLength.
        return when (type?.uppercase()) {
            "SINGLE_SELECT" -> QuestionItem(id, QuestionItem.Type.SINGLE_SELECT, label, required, choices)
            "MULTIPLE_SELECT" -> QuestionItem(id, QuestionItem.Type.MULTIPLE_SELECT, label, required, choices)
            "SINGLE_OPTION" -> QuestionItem(id, QuestionItem.Type.SINGLE_OPTION, label, required, choices)
            "MULTIPLE_OPTION" -> QuestionItem(id, QuestionItem.Type.MULTIPLE_OPTION, label, required, choices)
            "SCALE" -> QuestionItem.ScaleQuestion(id, label, required, min, max)
            else -> QuestionItem.QuestionStateItem(id, label, required, maxLength)
        }
    }

    /**
     * The function is inline so the block can call the suspend API functions inside the caller's
     * coroutine. An HTTP error keeps its status code. Any other exception, such as a network or
     * parsing error, is reported with code 0.
     */
    private inline fun <T> request(block: () -> ApiResult<T>): ApiResult<T> = try {
        block()
    } catch (e: HttpException) {
        ApiResult.Failure(e.message(), e.code())
    } catch (e: Exception) {
        ApiResult.Failure(e.message, 0)
    }
}

/** Asks the server for one page at a time, pages counted from 1. */
class FormsV2PagingSource(
    private val api: FormsV2Api,
    private val organizationId: Long,
    private val query: String?,
    private val onHeader: (AthleticsHeader) -> Unit,
) : PagingSource<Int, FormV2Item>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FormV2Item> {
        val page = params.key ?: 1
        return try {
            val answer = api.forms(organizationId, page, params.loadSize, query)
            answer.header?.let(onHeader)
            // Counts every earlier page as full, then adds this page's items. For example, with
            // load size 20, page 3 returning 15 items and a total of 55, loaded is 40 + 15 = 55,
            // so nextKey is null.
            val loaded = (page - 1) * params.loadSize + answer.items.size
            LoadResult.Page(
                data = answer.items,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (answer.items.isEmpty() || loaded >= answer.total) null else page + 1,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * With no refresh key, a refresh gets a null key and starts again from page 1, not around the
     * visible items.
     */
    override fun getRefreshKey(state: PagingState<Int, FormV2Item>): Int? = null
}

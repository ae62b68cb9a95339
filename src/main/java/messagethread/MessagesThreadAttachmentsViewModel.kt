/*
 * Pages a thread's attachments from the repository once loadMessageThread supplies an id, and
 * saves one of them to a content Uri. Each new id swaps in a fresh paged list built on its own
 * AttachmentsSource. Saving looks the file up in the pages loaded so far and tells
 * downloadListener how the download ended.
 */
package messagethread

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.attachments1.Attachment2
import app.message.attachments.AttachmentSelectionStore
import app.util.ActionDispatcher
import com.branelor.rooms.message_thread.provider.MessageThreadRepository
import kotlinx.coroutines.launch
import javax.inject.Inject

/** The files sent in one thread, page by page, and saving one where the user picked. */
class MessagesThreadAttachmentsViewModel @Inject constructor(
    private val application: Application,
    private val repository: MessageThreadRepository,
) : ActionDispatcher() {

    private val threadId = MutableLiveData<String>()

    /** Told how each save ends. */
    var downloadListener: AttachmentSelectionStore.DownloadListener? = null

    val attachments: LiveData<PagedList<Attachment2>> = Transformations.switchMap(threadId) { id ->
        LivePagedListBuilder(
            { AttachmentsSource(id) },
            PagedList.Config.Builder().setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE).setEnablePlaceholders(false).build()
        ).build()
    }

    fun loadMessageThread(id: String) {
        // The same id again is ignored, so paging is not rebuilt from page 0.
        if (threadId.value != id) threadId.value = id
    }

    /** Writes the file named [name] into [uri]. */
    fun saveAttachment(uri: Uri, name: String) {
        // With no list yet, or no match by name or URL, this returns without calling the listener.
        val file = attachments.value?.firstOrNull { it.name == name || it.url == name } ?: return
        viewModelScope.launch {
            if (repository.download(file.url, application.contentResolver, uri)) {
                downloadListener?.onDownloadSuccess(file.url)
            } else {
                downloadListener?.onDownloadFailed(file.url)
            }
        }
    }

    private inner class AttachmentsSource(private val id: String) : PagingSource<Int, Attachment2>() {
        /**
         * Null makes a refresh start again from page 0.
         */
        override fun getRefreshKey(state: PagingState<Int, Attachment2>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Attachment2> {
            val page = params.key ?: 0
            return try {
                val answer = repository.attachments(id, page, PAGE_SIZE)
                val rows = answer.items.map { MessageThreadRepository.toAttachment(it) }
                // Example: page 2 with a total of 45 covers items 40 to 59, and 60 >= 45, so it is
                // the last page. An empty page also ends paging.
                val last = (page + 1) * PAGE_SIZE >= answer.total || rows.isEmpty()
                // Keys are page numbers; page 0 has no previous key.
                LoadResult.Page(rows, if (page == 0) null else page - 1, if (last) null else page + 1)
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
    }

    companion object {
        /**
         * One value sets both the page request size and the paging config.
         */
        const val PAGE_SIZE = 20
    }
}

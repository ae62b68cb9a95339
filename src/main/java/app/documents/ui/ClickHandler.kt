/*
 * Routes click events from many screens and custom views through one View.OnClickListener: each
 * public constructor stores a fixed kind code beside its target, and onClick switches on that
 * code, casts the target back and runs that screen's action. Because the primary constructor is
 * private, kind and target are paired only through those constructors, so each cast in onClick
 * matches the stored object. Actions range from back navigation and dialog dismissal to link
 * checks, message sending and a switch animation. The switch case keeps state across clicks in the
 * switch's animatorSet field, which each click cancels and replaces.
 */
package app.documents.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment
import app.attachments.AttachmentActionListener
import app.athletics.ui.TeamsSelectedListener
import app.customviews.BranelorSwitchAnimatorListener
import app.customviews.BranelorSwitchEndListener
import app.customviews.BranelorSwitchStateListener
import app.events.MessageSent
import app.extensions.isValidLink
import app.extensions.orFalse
import app.items.SelectionItem
import app.attachments2.GoogleDriveLinkDialog
import app.attachments2.InsertLinkDialog
import app.schools.SubscribeSchoolsFragment
import app.sections.SectionsMenuFragment
import app.selection.DefaultDismissCallback
import app.selection.SelectionDialogDefaults
import app.selection.SelectionDialogFragment
import app.util.OnboardingDialogFragment
import app.util.showStatusSnackbar
import com.branelor.app.documents.ui.DocumentsDetailFragment
import com.branelor.app.documents.ui.DocumentsFragment
import com.branelor.app.documents.ui.DownloadFileDialog
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.core_ui.customviews.BranelorSwitch
import com.branelor.core_ui.customviews.DownloadButtonProgress
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.gallery.GalleryActivity
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox
import com.branelor.rooms.messages.list.ui.MessagesListFragment
import com.branelor.wolfpoint.R
import java.io.Serializable

/** Click listener that runs the action selected by [kind] on the wrapped [target]. */
class ClickHandler private constructor(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * Picks the branch by kind; among the defined codes only SELECTION_DIALOG_FRAGMENT has no
     * named branch, so it reaches the else branch, which collapses the dialog's search view. The
     * clicked view is passed on only to cancelClick and to a wrapped listener.
     */
    override fun onClick(view: View?) {
        when (kind) {
            ClickHandler.DOCUMENTS_DETAIL_FRAGMENT -> (target as DocumentsDetailFragment).requireActivity().onBackPressed()
            ClickHandler.DOCUMENTS_FRAGMENT -> (target as DocumentsFragment).onBackPressed()
            ClickHandler.DOWNLOAD_FILE_DIALOG -> {
                val downloadFileDialog = target as DownloadFileDialog
                // Removes the entry with downloadId from the dialog's downloadManager before
                // dismissing. Because dialog is nullable, dismissal is skipped when it is null,
                // but the removal still happens.
                downloadFileDialog.downloadManager.remove(downloadFileDialog.downloadId)
                val dialog = downloadFileDialog.dialog
                dialog?.dismiss()
            }
            ClickHandler.SUBSCRIBE_ENTITIES -> (target as SubscribeSchoolsFragment).dismiss()
            // Opens the settings graph with no arguments, options or extras.
            ClickHandler.SECTIONS_MENU_FRAGMENT -> NavHostFragment.findNavController(target as SectionsMenuFragment)
                .navigate(R.id.settings_nav_graph, null as Bundle?, null as NavOptions?, null as Navigator.Extras?)
            ClickHandler.ATTACHMENT_VIEWER_FRAGMENT -> (target as AttachmentViewerFragment).requireActivity().onBackPressed()
            ClickHandler.GOOGLE_DRIVE_LINK_DIALOG -> {
                val googleDriveLinkDialog = target as GoogleDriveLinkDialog

                // The input text is read once to check it with isValidLink and again to hand it
                // over. On failure the dialog stays open, the input is flagged and a snackbar is
                // shown.
                if (googleDriveLinkDialog.binding.linkInput.text.toString().isValidLink()) {
                    googleDriveLinkDialog.onLinkInserted(googleDriveLinkDialog.binding.linkInput.text.toString())
                    googleDriveLinkDialog.dismiss()
                } else {
                    googleDriveLinkDialog.binding.linkInput.setError(true)

                    showStatusSnackbar(
                        googleDriveLinkDialog.binding.root,
                        R.string.google_drive_link_error,
                        true, false, null as View?, 12
                    )
                }
            }
            ClickHandler.INSERT_LINK_DIALOG -> {
                val insertLinkDialog = target as InsertLinkDialog

                if (URLUtil.isNetworkUrl(insertLinkDialog.binding.linkInput.text.toString())) {
                    insertLinkDialog.onLinkInserted(insertLinkDialog.binding.linkInput.text.toString())
                    insertLinkDialog.dismiss()
                } else {
                    insertLinkDialog.binding.linkInput.setError(true)
                    showStatusSnackbar(
                        insertLinkDialog.binding.root,
                        R.string.link_error,
                        true,
                        false,
                        null as View?,
                        12
                    )
                }
            }
            ClickHandler.ON_BOARDING_ALERT -> {
                val onboardingDialogFragment = target as OnboardingDialogFragment
                // The callback runs before dismiss, so it runs before the dialog starts closing.
                onboardingDialogFragment.onGotItPressed()
                onboardingDialogFragment.dismiss()
            }
            ClickHandler.METRIC_SWITCH -> {
                val branelorSwitch = target as BranelorSwitch
                // Start colours come from the option texts' current colours rather than fixed
                // values, so a tap during a running animation continues from the colours on
                // screen. When isFirstSelected is true, the first text moves to selectedColor and
                // the second to unselectedColor; when it is false, the targets swap.
                val numberCurrentColor: ValueAnimator =
                    ValueAnimator.ofArgb(*intArrayOf(branelorSwitch.resolveColor(branelorSwitch.binding.firstOptionText.textColors.defaultColor), branelorSwitch.resolveColor(if (branelorSwitch.isFirstSelected) branelorSwitch.selectedColor else branelorSwitch.unselectedColor)))
                numberCurrentColor.addUpdateListener(BranelorSwitchAnimatorListener(branelorSwitch, 0))
                val metricCurrentColor: ValueAnimator? =
                    ValueAnimator.ofArgb(*intArrayOf(branelorSwitch.resolveColor(branelorSwitch.binding.secondOptionText.textColors.defaultColor), branelorSwitch.resolveColor(if (branelorSwitch.isFirstSelected) branelorSwitch.unselectedColor else branelorSwitch.selectedColor)))
                metricCurrentColor?.addUpdateListener(BranelorSwitchAnimatorListener(branelorSwitch, 1))
                // The selector slides by animating its ConstraintLayout horizontal bias from its
                // current value to 0.0 when the first option is selected, or to 1.0 otherwise. For
                // example, it goes from 1.0 to 0.0 when switching to the first option.
                val offset: ValueAnimator =
                    ValueAnimator.ofFloat(*floatArrayOf((branelorSwitch.binding.selectorView.getLayoutParams() as ConstraintLayout.LayoutParams).horizontalBias, (if (branelorSwitch.isFirstSelected) 0.0f else 1.0f)))
                offset.addUpdateListener(BranelorSwitchAnimatorListener(branelorSwitch, 2))
                // Cancelling the earlier set stops its animators from writing colours and bias
                // alongside the new ones after a quick second tap.
                branelorSwitch.animatorSet?.cancel()
                val animatorSet: AnimatorSet? = AnimatorSet()
                // All three animators use the 300 ms duration set on the AnimatorSet and run
                // together.
                animatorSet?.setDuration(300L)
                animatorSet?.addListener(BranelorSwitchStateListener(branelorSwitch))
                animatorSet?.addListener(BranelorSwitchEndListener(branelorSwitch))
                animatorSet?.playTogether(numberCurrentColor, metricCurrentColor, offset)
                animatorSet?.start()
                // Stored on the switch so the next click can cancel this set.
                branelorSwitch.animatorSet = animatorSet
            }
            ClickHandler.DOWNLOAD_BUTTON_PROGRESS -> {
                val downloadButtonProgress = target as DownloadButtonProgress
                // Branches on the enum ordinal, so behaviour follows the declaration order of the
                // state enum, and reordering its constants changes which state cancels and which
                // starts loading. Ordinal 0 with cancelable set fires cancelClick and then goes
                // idle. Ordinal 2 switches to loading. Any other ordinal, or ordinal 0 when not
                // cancelable, does nothing.
                val stateOrdinal = downloadButtonProgress.state.ordinal
                if (stateOrdinal != 0) {
                    if (stateOrdinal == 2) {
                        downloadButtonProgress.setLoading()
                    }
                } else if (downloadButtonProgress.cancelable) {
                    // cancelClick is called before setIdle, so the listener runs while the button
                    // still holds the ordinal 0 state.
                    downloadButtonProgress.cancelClick?.onClick(view)
                    downloadButtonProgress.setIdle()
                }
            }
            // Forwards the same clicked view to the wrapped listener.
            ClickHandler.VIEW_CLICK_LISTENER -> (target as View.OnClickListener).onClick(view)
            ClickHandler.WEB_VIEW_FRAGMENT -> NavHostFragment.findNavController(target as WebViewFragment).navigateUp()
            ClickHandler.GALLERY_ACTIVITY -> (target as GalleryActivity).finish()
            ClickHandler.ATHLETICS_FRAGMENT -> {
                // Opens the team picker with all teams and the currently selected ones.
                val athleticsFragment = target as AthleticsFragment
                val fragmentManager = athleticsFragment.childFragmentManager
                val title = athleticsFragment.getString(R.string.choose_team_sport)
                val teamsViewModel = athleticsFragment.viewModel
                // When teams has no value yet, an empty array is passed, so the dialog opens with
                // no choices.
                val items = (teamsViewModel.teams.value?.map { teamsViewModel.teamMapper.toSelectionItem(it.id, it.name) }
                    ?: emptyList()).toTypedArray()
                val selectedViewModel = athleticsFragment.viewModel
                val selectedItems = (selectedViewModel.selectedTeams.value?.map { selectedViewModel.teamMapper.toSelectionItem(it.id, it.name) }
                    ?: emptyList()).toTypedArray()
                val selectionDialog = SelectionDialogFragment<SelectionItem>()
                selectionDialog.onCancel = SelectionDialogDefaults
                selectionDialog.onItemsSelected = TeamsSelectedListener(athleticsFragment)
                selectionDialog.onDismiss = DefaultDismissCallback
                val bundle = Bundle()
                bundle.putString("title", title)
                // Kotlin arrays are Java arrays, which implement Serializable, so these casts
                // succeed. The elements must also be serializable for the bundle to be written
                // out.
                bundle.putSerializable("items", items as Serializable)
                bundle.putSerializable("selected_items", selectedItems as Serializable)
                bundle.putBoolean("single_selection", false)
                bundle.putBoolean("min_one_selected", false)
                bundle.putBoolean("list_headers", false)
                bundle.putBoolean("is_search_active", false)
                selectionDialog.arguments = bundle
                // The tag is the literal string "javaClass", not a class name.
                selectionDialog.show(fragmentManager, "javaClass")
            }
            ClickHandler.DINING_FRAGMENT -> {
                val diningFragment = target as DiningFragment
                val navController: NavController = NavHostFragment.findNavController(diningFragment)
                // When the statement or its url is missing, a fixed statement page is used
                // instead. A missing title becomes an empty string, so the web view graph always
                // receives both url and title.
                val url = diningFragment.viewModel.statement.value?.url
                    ?: "https://www.usda.gov/non-discrimination-statement"
                val title = diningFragment.viewModel.statement.value?.title ?: ""
                val bundle0 = bundleOf(
                    Pair("url", url),
                    Pair("title", title)
                )
                navController.navigate(R.id.webview_fragment_nav_graph, bundle0, null as NavOptions?, null as Navigator.Extras?)
            }
            ClickHandler.MESSAGES_THREAD_ATTACHMENTS_FRAGMENT -> NavHostFragment.findNavController(target as MessagesThreadAttachmentsFragment)
                .popBackStack()
            ClickHandler.MESSAGES_THREAD_FRAGMENT -> {
                val messagesThreadFragment = target as MessagesThreadFragment
                // A send is requested only when isSending is not true, so taps during an active
                // send do nothing. A missing message text is sent as an empty string.
                if (!messagesThreadFragment.viewModel.isSending.value.orFalse()) {
                    val viewModel = messagesThreadFragment.viewModel
                    viewModel.sendEvent(
                        MessageSent(messagesThreadFragment.viewModel.messageText.value ?: "")
                    )
                }
            }
            ClickHandler.MESSAGES_THREAD_MEMBER_FRAGMENT -> NavHostFragment.findNavController(target as MessagesThreadMembersFragment)
                .popBackStack()
            ClickHandler.ATTACHMENT_ACTION_LISTENER -> {
                val attachmentActionListener = target as AttachmentActionListener
                val editable = attachmentActionListener.inputLayout.editText?.text
                val messageAndSlAttachmentListener = attachmentActionListener.onSendMessage
                // Visibility 0 is View.VISIBLE, so a visible image or file preview lets the
                // message go out even when the text is blank, for example an attachment with an
                // empty field.
                val isVisible = (attachmentActionListener.imagePreview.visibility == 0) || (attachmentActionListener.filePreview.visibility == 0)
                // Nothing happens when onSendMessage is null, whatever the content.
                if ((isVisible || editable?.isNotBlank().orFalse()) && messageAndSlAttachmentListener != null) {
                    messageAndSlAttachmentListener(editable.toString())
                    // The field is cleared and the input reset only after the callback has
                    // received the text.
                    editable?.clear()
                    attachmentActionListener.inputLayout.resetInput()
                }
            }
            // Does nothing when the box has no listener.
            ClickHandler.SENDER_CENTER_BOX -> (target as SenderCenterBox).listener?.onActionClick()
            // Opens the messages thread graph with no arguments, options or extras.
            ClickHandler.MESSAGES_LIST_FRAGMENT -> NavHostFragment.findNavController(target as MessagesListFragment).navigate(R.id.messages_thread_nav_graph, null as Bundle?, null as NavOptions?, null as Navigator.Extras?)
            else -> (target as SelectionDialogFragment<*>).binding.searchView.setIconified(true)
        }
    }

    /**
     * Each public constructor fixes the kind for its target type. These constructors are the only
     * way to build a ClickHandler.
     */
    constructor(sectionsMenuFragment: SectionsMenuFragment) : this(SECTIONS_MENU_FRAGMENT, sectionsMenuFragment)

    constructor(onboardingDialogFragment: OnboardingDialogFragment) : this(ON_BOARDING_ALERT, onboardingDialogFragment)

    constructor(onClickListener: View.OnClickListener) : this(VIEW_CLICK_LISTENER, onClickListener)

    constructor(documentsDetailFragment: DocumentsDetailFragment) : this(DOCUMENTS_DETAIL_FRAGMENT, documentsDetailFragment)

    constructor(documentsFragment: DocumentsFragment) : this(DOCUMENTS_FRAGMENT, documentsFragment)

    constructor(downloadFileDialog: DownloadFileDialog) : this(DOWNLOAD_FILE_DIALOG, downloadFileDialog)

    constructor(attachmentViewerFragment: AttachmentViewerFragment) : this(ATTACHMENT_VIEWER_FRAGMENT, attachmentViewerFragment)

    constructor(branelorSwitch: BranelorSwitch) : this(METRIC_SWITCH, branelorSwitch)

    constructor(downloadButtonProgress: DownloadButtonProgress) : this(DOWNLOAD_BUTTON_PROGRESS, downloadButtonProgress)

    constructor(webViewFragment: WebViewFragment) : this(WEB_VIEW_FRAGMENT, webViewFragment)

    constructor(galleryActivity: GalleryActivity) : this(GALLERY_ACTIVITY, galleryActivity)

    constructor(athleticsFragment: AthleticsFragment) : this(ATHLETICS_FRAGMENT, athleticsFragment)

    constructor(diningFragment: DiningFragment) : this(DINING_FRAGMENT, diningFragment)

    constructor(messagesThreadAttachmentsFragment: MessagesThreadAttachmentsFragment) : this(MESSAGES_THREAD_ATTACHMENTS_FRAGMENT, messagesThreadAttachmentsFragment)

    constructor(messagesThreadFragment: MessagesThreadFragment) : this(MESSAGES_THREAD_FRAGMENT, messagesThreadFragment)

    constructor(messagesThreadMembersFragment: MessagesThreadMembersFragment) : this(MESSAGES_THREAD_MEMBER_FRAGMENT, messagesThreadMembersFragment)

    constructor(senderCenterBox: SenderCenterBox) : this(SENDER_CENTER_BOX, senderCenterBox)

    constructor(messagesListFragment: MessagesListFragment) : this(MESSAGES_LIST_FRAGMENT, messagesListFragment)

    constructor(attachmentActionListener: AttachmentActionListener) : this(ATTACHMENT_ACTION_LISTENER, attachmentActionListener)

    constructor(selectionDialogFragment: SelectionDialogFragment<*>) : this(SELECTION_DIALOG_FRAGMENT, selectionDialogFragment)

    constructor(googleDriveLinkDialog: GoogleDriveLinkDialog) : this(GOOGLE_DRIVE_LINK_DIALOG, googleDriveLinkDialog)

    constructor(insertLinkDialog: InsertLinkDialog) : this(INSERT_LINK_DIALOG, insertLinkDialog)

    constructor(subscribeSchoolsFragment: SubscribeSchoolsFragment) : this(SUBSCRIBE_ENTITIES, subscribeSchoolsFragment)

    /**
     * Kind codes only need to be distinct, because their values serve only to select a branch in
     * onClick. SELECTION_DIALOG_FRAGMENT is matched through the else branch rather than by name.
     */
    companion object {
        private const val ATHLETICS_FRAGMENT = 14
        private const val ATTACHMENT_ACTION_LISTENER = 19
        private const val ATTACHMENT_VIEWER_FRAGMENT = 5
        private const val DINING_FRAGMENT = 15
        private const val DOCUMENTS_DETAIL_FRAGMENT = 0
        private const val DOCUMENTS_FRAGMENT = 1
        private const val DOWNLOAD_BUTTON_PROGRESS = 10
        private const val DOWNLOAD_FILE_DIALOG = 2
        private const val GALLERY_ACTIVITY = 13
        private const val GOOGLE_DRIVE_LINK_DIALOG = 6
        private const val INSERT_LINK_DIALOG = 7
        private const val MESSAGES_LIST_FRAGMENT = 21
        private const val MESSAGES_THREAD_ATTACHMENTS_FRAGMENT = 16
        private const val MESSAGES_THREAD_FRAGMENT = 17
        private const val MESSAGES_THREAD_MEMBER_FRAGMENT = 18
        private const val METRIC_SWITCH = 9
        private const val ON_BOARDING_ALERT = 8
        private const val SECTIONS_MENU_FRAGMENT = 4
        private const val SELECTION_DIALOG_FRAGMENT = 22
        private const val SENDER_CENTER_BOX = 20
        private const val SUBSCRIBE_ENTITIES = 3
        private const val VIEW_CLICK_LISTENER = 11
        private const val WEB_VIEW_FRAGMENT = 12
    }
}

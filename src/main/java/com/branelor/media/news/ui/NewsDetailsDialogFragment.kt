/*
 * Shows one news article in a bottom sheet dialog. onCreate reads the article and its gallery
 * image list from navigation arguments. onCreateDialog, which the dialog lifecycle calls
 * afterwards, binds that article and renders its HTML body in a WebView with injected CSS. It also
 * loads the avatar and cover image with Glide. Links tapped in the body and taps on the cover
 * image lead to other navigation destinations instead of staying in the sheet.
 */
package com.branelor.media.news.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.viewModels
import app.news.NewsViewModel
import com.branelor.app.application.BlackHatApplication
import app.news.FabShowListener
import app.news.NewsDetailsArgs
import app.news.WebViewTouchListener
import news.databinding.NewsDetailBindingBase
import app.util.getThemeColor
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.gallery.GalleryActivity
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.wolfpoint.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton

class NewsDetailsDialogFragment : BottomSheetDialogFragment() {
    private val navArgs by navArgs<NewsDetailsArgs>()
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, which
     * is why the article getter checks isInitialized first.
     */
    private lateinit var newsArticle: NewsUI
    private lateinit var imagesToGallery: Array<String>
    private lateinit var binding: NewsDetailBindingBase
    /**
     * Both firstTime and onActivityResult dereference this lateinit field, so it must be assigned
     * before either runs.
     */
    lateinit var fab: FloatingActionButton

    /**
     * Uses the application-wide factory rather than a base-class factory, scoped to this fragment.
     */
    val newsViewModel: NewsViewModel by viewModels {
        (requireActivity().application as BlackHatApplication).viewModelFactory
    }

    /** The article shown, once it is read from the arguments. */
    val article: NewsUI? get() = if (::newsArticle.isInitialized) newsArticle else null

    /** Called once the sheet is shown: the button comes in. */
    fun firstTime() {
        fab.show()
    }


    @SuppressLint("ClickableViewAccessibility", "SetJavaScriptEnabled")
    override fun onCreateDialog(
        savedInstanceState: Bundle?,
    ): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val root = View.inflate(context, R.layout.news_detail_dialog_fragment, null)
        // DataBindingUtil.bind returns null when the inflated layout is not a data binding layout;
        // the !! turns that into an immediate exception.
        binding = DataBindingUtil.bind<NewsDetailBindingBase>(root)!!
        bottomSheetDialog.setContentView(root)
        (root.parent as View).also { bottomSheetParent ->
            BottomSheetBehavior.from(bottomSheetParent)
        }
        bottomSheetDialog.setOnShowListener(FabShowListener(this))

        binding.run {
            // newsArticle is already set here because onCreate runs before onCreateDialog in the
            // dialog fragment lifecycle.
            article = newsArticle

            ivGallery.setOnClickListener {
                openGallery(0)
            }

            if (!newsArticle.content.isNullOrEmpty()) {
                wvContent.settings.javaScriptEnabled = true
                // Returning true from shouldOverrideUrlLoading stops the WebView from loading the
                // link itself. The url is passed to webview_fragment_nav_graph with an empty title
                // instead.
                wvContent.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        url: String
                    ): Boolean {
                        findNavController().navigate(
                            R.id.webview_fragment_nav_graph,
                            WebViewFragment.argsBuilder.newArgs(
                                url = url,
                                title = ""
                            )
                        )
                        return true
                    }
                }

                // Example: a colorPrimary of 0xFF6200EE gives "ff6200ee", so colorString is
                // "#ff6200ee". substring(3) below removes "#ff", leaving "6200ee" for the CSS
                // rule.
                val colorString = "#" + Integer.toHexString(
                    requireContext().getThemeColor(R.attr.colorPrimary)
                )

                val style =
                    "<style> a { color: #" + colorString.substring(3) +
                        " !important; overflow-wrap: break-word;} iframe {display: inline; height: auto; width: 100%; } body { display: block; margin: 0px; } img{max-width:100%; height:auto !important; width:auto !important;} " +
                        "table { \n  width: 95%; \n  height: fit-content; \n  table-layout: fixed; \n  overflow-y: scroll; \n  border-collapse: collapse; \n  border: 1px solid #000; \n  word-wrap: break-word;\n} \ntr, td, th { \n  border: 1px solid #000;\n  padding: 15px 20px; \n  vertical-align: top; \n}" +
                        " </style>"

                // The style block is placed in front of the article body, so its rules apply to
                // every link, image, iframe and table in the content.
                val webCode = "$style${newsArticle.content}"

                // Base64 encoding, declared as "base64" to loadData, keeps characters such as '#'
                // and '%' in the HTML from being read as URL syntax.
                val encodedWebCode =
                    Base64.encodeToString(webCode.toByteArray(), Base64.NO_PADDING)
                wvContent.loadData(encodedWebCode, "text/html; charset=utf-8", "base64")
                binding.wvContent.visibility = View.VISIBLE
            } else {
                wvContent.visibility = View.GONE
            }

            // The touch listener is attached even when the WebView is hidden, since it sits
            // outside the content check.
            wvContent.setOnTouchListener(WebViewTouchListener(this@NewsDetailsDialogFragment))

            // The author avatar is always requested; Glide's circle crop trims it to a round
            // shape.
            Glide.with(this@NewsDetailsDialogFragment)
                .load(newsArticle.author_avatar)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .into(ivAvatarAlumni)

            // Only the top corners are rounded, to 14dp each. At a density of 2.75 that is 38.5
            // px, while the bottom corners stay square.
            if (!newsArticle.cover_image.isNullOrBlank()) {
                Glide.with(root.context)
                    .load(newsArticle.cover_image)
                    .transform(
                        com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        GranularRoundedCorners(
                            14 * root.resources.displayMetrics.density,
                            14 * root.resources.displayMetrics.density,
                            0f,
                            0f
                        )
                    )
                    .into(ivGallery)
            } else {
                // Without a cover image, the detail layout takes a background drawable instead.
                // Because ivGallery is hidden, its gallery click listener cannot be reached.
                binding.clNewsDetail.setBackgroundResource(R.drawable.news_detail_background)
                ivGallery.visibility = View.GONE
            }
        }
        return bottomSheetDialog
    }

    /**
     * currentImagePosition indexes into imagesToGallery; the only caller passes 0, so the gallery
     * opens at the first image.
     */
    private fun openGallery(currentImagePosition: Int) {
        findNavController().navigate(
            GalleryActivity.createNavArgs(
                R.id.action_newsDetailsFragment_to_Gallery,
                imagesToGallery,
                currentImagePosition
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for request code 111 re-enable the button; all other results are ignored.
        if(requestCode == 111) {
            fab.isEnabled = true
        }
    }

    override fun getTheme(): Int {
        return R.style.ThemeOverlay_Branelor_BottomSheetDialog_TransparentBg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // toTypedArray copies the gallery list into a new array, which
        // GalleryActivity.createNavArgs receives.
        navArgs.article.also {
            newsArticle = it
            imagesToGallery = it.gallery_images.toTypedArray()
        }
    }
}

/*
 * Turns a tap on a contact button into an intent chosen by the button's title resource. It hands
 * the intent to StaffDetailViewModel, which publishes it for the sheet to start.
 */
package app.torvarix

import android.content.Intent
import android.net.Uri
import android.view.View
import com.branelor.wolfpoint.R

/** A contact button: call the number, write to the address, or open the website. */
class StaffButtonClickListener(
    private val viewModel: StaffDetailViewModel,
    private val title: Int,
    private val destination: String,
    @Suppress("unused") private val holder: StaffButtonAdapter.ButtonViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The call and email titles get tel: and mailto: URIs built from the raw value. Any other
        // title treats the value as a complete URI to view and also copies it into the "url"
        // extra.
        val intent = when (title) {
            R.string.call -> Intent(Intent.ACTION_CALL, Uri.parse("tel:$destination"))
            R.string.email -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$destination"))
            else -> Intent(Intent.ACTION_VIEW, Uri.parse(destination)).putExtra("url", destination)
        }
        viewModel.startAction(intent)
    }
}

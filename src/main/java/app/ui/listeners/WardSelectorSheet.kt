package app.ui.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.HeaderListBindingBase
import warddata.ClassInfo

class WardSelectorSheet : BottomSheetDialogFragment() {

   lateinit var binding: HeaderListBindingBase
   lateinit var adapter: WardListAdapter
   lateinit var wards: List<ClassInfo>
   lateinit var selectedId: String
   lateinit var onWardSelected: (ClassInfo) -> Unit

   /**
    * wards, selectedId and onWardSelected are lateinit and must be set before this runs. They
    * aren't saved in the Bundle, so a sheet that the system recreates has none of them: it closes.
    */
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      if (!::onWardSelected.isInitialized) return dismiss()

      adapter = WardListAdapter(
         selectedId
      ) { ward ->
         onWardSelected(ward)
         dismiss()
      }

      adapter.submitList(wards)
   }

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      binding = HeaderListBindingBase.inflate(inflater, container, false)
      return binding.root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      // Uses the adapter built in onCreate; a recreated sheet that is closing has none.
      if (::adapter.isInitialized) binding.wardList.adapter = adapter
   }
}

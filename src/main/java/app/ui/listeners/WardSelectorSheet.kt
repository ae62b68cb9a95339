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
    * wards, selectedWardId and onWardSelected are lateinit and must be set before this runs. They
    * aren't saved in the Bundle, so every new instance needs them again.
    */
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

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
      // Uses the adapter built in S, which must have run first.
      binding.wardList.adapter = adapter
   }
}

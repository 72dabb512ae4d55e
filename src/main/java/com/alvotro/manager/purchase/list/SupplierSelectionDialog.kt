/*
 * Shows a bottom sheet that lists suppliers and lets the user pick one or quick-add a new name.
 * When the view is created, it builds the list, wires the add button and starts collecting the
 * view model's supplier flow, then requests a search with an empty query. Each emitted list
 * becomes SupplierItem rows, and clicking a row reports its supplier and dismisses the sheet.
 */
package com.alvotro.manager.purchase.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list._listViewLocal
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvotro.manager.purchase.core.model.Supplier
import com.alvotro.manager.purchase.databinding.SupplierSelectionDialogBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A BottomSheet dialog to select or create a supplier.
 */
class SupplierSelectionDialog(
    private val viewModel: PurchaseViewModel,
    private val onSupplierSelected: (Supplier) -> Unit
) : BottomSheetDialogFragment() {

    private var _binding: SupplierSelectionDialogBinding? = null
    private val binding get() = _binding!!
    
    private lateinit var listView: _listViewLocal<SupplierItem>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SupplierSelectionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupList()
        setupInput()
        observeData()
        
        viewModel.supplier_search("")
    }

    private fun setupList() {
        // Bound to the view lifecycle, so a fresh list is set up for each new view.
        listView = _listViewLocal(viewLifecycleOwner.lifecycle)
        listView.connect(requireContext(), binding.rvSuppliers)
    }

    private fun setupInput() {
        binding.btnQuickAdd.onClick {
            val name = binding.etNewSupplier.text.toString().trim()
            // Input that is blank after trimming is ignored, and the field is cleared as soon as
            // the add is requested, without waiting for its result.
            if (name.isNotEmpty()) {
                viewModel.supplier_quickAdd(name) { msg ->
                    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                }
                binding.etNewSupplier.setText("")
            }
        }
    }

    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // With collectLatest, a newer emission cancels unfinished mapping of the previous one.
            viewModel.supplier_readManyFlow.reader.collectLatest { suppliers ->
                val items = suppliers.map { supplier ->
                    SupplierItem(supplier) { selectedSupplier ->
                        onSupplierSelected(selectedSupplier)
                        dismiss()
                    }
                }
                listView.submitList(items)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here and binding must not
        // be read afterwards.
        _binding = null
    }
}

/*
 * Shows one order's quarantine record on the detail screen and lets the user enter or edit it in a
 * bottom sheet. init wires the edit button and asks the view model to load the record for orderId.
 * observe collects the view model's record flow through launchTasksOnStarted and redraws the
 * status, certificate number, expiry and button label on each record. The sheet prefills from the
 * flow's current value, checks the input on confirm, builds a new record and passes it to the view
 * model to save.
 */
package com.alvotro.manager.purchase.quarantine

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.core._p
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.alvotro.manager.purchase.core.model.QuarantineRecord
import com.alvotro.manager.purchase.core.model.QuarantineStatus
import com.alvotro.manager.purchase.core.util.formatDate
import com.alvotro.manager.purchase.databinding.PurchaseDetailFragmentBinding
import com.alvotro.manager.purchase.databinding.QuarantineBottomSheetBinding
import com.alvotro.manager.purchase.list.PurchaseRepository
import kotlinx.coroutines.flow.collectLatest

/**
 * 检疫详情代理 — 负责 QuarantineRecord 的显示和编辑
 */
class QuarantineDetailDelegate(
    private val fragment: Fragment,
    private val binding: PurchaseDetailFragmentBinding,
    private val orderId: String,
) {
    /**
     * Created on first use, from init or observe, and scoped to the fragment's ViewModelStore; the
     * factory receives the repository's INSTANCE.
     */
    private val viewModel: QuarantineViewModel by lazy {
        ViewModelProvider(
            fragment,
            QuarantineViewModelFactory(PurchaseRepository.INSTANCE)
        )[QuarantineViewModel::class.java]
    }

    fun init() {
        binding.btnQuarantineEdit.setOnClickListener {
            showBottomSheet()
        }

        viewModel.quarantine_load(orderId)
    }

    fun observe() {
        fragment.launchTasksOnStarted({
            // collectLatest cancels any unfinished handling of an older record once a newer one
            // arrives; a null record produces the empty state below.
            viewModel.quarantineRecord_flow.reader.collectLatest { record ->
                updateQuarantineUI(record)
            }
        })
    }

    private fun updateQuarantineUI(record: QuarantineRecord?) {
        val st = QuarantineStatus.fromRecord(record)
        binding.fivQuarantineStatus.text = "${st.icon} ${st.displayName}"
        binding.fivQuarantineCertNo.text = record?.certNo ?: "—"
        // An expiry of 0 or less counts as unset, so it shows a dash just as a missing record
        // does.
        binding.fivQuarantineExpiry.text = if (record != null && record.expiryDateMs > 0)
            record.expiryDateMs.formatDate() else "—"

        // The label depends on isRecorded, so a record that exists but is not yet recorded still
        // gets the entry label rather than the edit label.
        binding.btnQuarantineEdit.text = if (record != null && record.isRecorded())
            "编辑检疫信息" else "录入检疫信息"
    }

    private fun showBottomSheet() {
        // Taken once when the sheet opens; the fields are filled from this value, not from later
        // emissions.
        val existing = viewModel.quarantineRecord_flow.value

        _bsheet.show(
            fragment,
            _p.of(orderId, existing),
            QuarantineBottomSheetBinding::class,
            if (existing != null && existing.isRecorded()) "编辑检疫信息" else "录入检疫信息",
            onBind = { _, (_, rec), binding ->
                val activity = fragment.requireActivity()
                binding.fivPhoto.init(activity)
                if (rec != null) {
                    binding.fivCertNo.text = rec.certNo
                    binding.fivUnit.text = rec.unit
                    binding.fivInspector.text = rec.inspector
                    // Dates of 0 or less are not written to the pickers.
                    if (rec.inspectedDateMs > 0) {
                        binding.fivInspectedDate.date = rec.inspectedDateMs
                    }
                    if (rec.expiryDateMs > 0) {
                        binding.fivExpiryDate.date = rec.expiryDateMs
                    }
                    // Only a single photo URL is stored per record, so at most one image is
                    // preloaded.
                    if (rec.photoUrl.isNotBlank()) {
                        binding.fivPhoto.setImages(listOf(rec.photoUrl))
                    }
                }
            },
            onConfirm = { _, (oId, _), binding ->
                val certNo = binding.fivCertNo.text
                val unit = binding.fivUnit.text
                val inspector = binding.fivInspector.text
                val inspectedDate = binding.fivInspectedDate.date
                val expiryDate = binding.fivExpiryDate.date
                val photoUrls = binding.fivPhoto.uploadedUrls

                if (certNo.isBlank()) {
                    // A blank certificate number is rejected first, so it is reported even when
                    // the expiry is also missing.
                    Toast.makeText(fragment.requireContext(), "请输入检疫证号", Toast.LENGTH_SHORT).show()
                    false
                } else if (expiryDate <= 0) {
                    Toast.makeText(fragment.requireContext(), "请选择有效期", Toast.LENGTH_SHORT).show()
                    false
                } else {
                    // Both id and orderId take the order id. Only the first uploaded URL is kept,
                    // or an empty string when nothing was uploaded.
                    val record = QuarantineRecord(
                        id = oId,
                        orderId = oId,
                        certNo = certNo,
                        unit = unit,
                        inspector = inspector,
                        inspectedDateMs = inspectedDate,
                        expiryDateMs = expiryDate,
                        photoUrl = photoUrls.firstOrNull() ?: "",
                    )
                    viewModel.quarantine_save(
                        record = record,
                        onSuccess = {
                            Toast.makeText(fragment.requireContext(), "检疫信息已保存", Toast.LENGTH_SHORT).show()
                        },
                        onError = { msg ->
                            Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
                        }
                    )
                    // true is returned once the save request is made, whatever the outcome;
                    // success or failure is shown only through the toasts above.
                    true
                }
            }
        )
    }
}

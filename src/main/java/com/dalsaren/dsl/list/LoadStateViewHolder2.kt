/*
 * Shows the same paging load-state row as LoadStateViewHolder, but takes a binding that is already
 * built. The companion create inflates the footer layout under the parent without attaching it,
 * then binds it. Callers without a binding use create.
 */
package com.dalsaren.dsl.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.list.databinding.ReposLoadStateFooterViewItemBinding

class LoadStateViewHolder2(
    private val binding: ReposLoadStateFooterViewItemBinding,
    retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The retry lambda is held only by this click listener, so each tap on the button calls it
        // once.
        binding.retryButton.setOnClickListener { retry.invoke() }
    }

    fun bind(loadState: LoadState) {
        val isError = loadState is LoadState.Error
        if (isError)
            binding.errorMsg.text = (loadState as LoadState.Error).error.localizedMessage
        binding.progressBar.isVisible = loadState is LoadState.Loading
        binding.retryButton.isVisible = isError
        binding.errorMsg.isVisible = isError
    }

    companion object {
        fun create(parent: ViewGroup, retry: () -> Unit): LoadStateViewHolder2 {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.repos_load_state_footer_view_item, parent, false)
            return LoadStateViewHolder2(ReposLoadStateFooterViewItemBinding.bind(view), retry)
        }
    }
}

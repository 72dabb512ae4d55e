/*
 * Shows a paging load state in one list row: a spinner while loading, and an error text with a
 * retry button on failure. The constructor inflates the row's binding unless one is passed in.
 * bind can be called again on the same holder for each new state.
 */
package com.dalsaren.dsl.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.databinding.LoadStateItemBinding

class LoadStateViewHolder(
    parent: ViewGroup,
    retry: () -> Unit,
    val binding: LoadStateItemBinding =
        LoadStateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : RecyclerView.ViewHolder(binding.root) {


    private val progressBar: ProgressBar = binding.progressBar
    private val errorMsg: TextView = binding.errorMsg
    private val retryButton: Button = binding.retryButton

    init {
        retryButton.onClick(this) { retry.invoke() }
    }

    fun bind(loadState: LoadState) {
        val isError = loadState is LoadState.Error
        // The text is set only on error; on other states the old text stays, but it is hidden
        // below.
        if (isError)
            errorMsg.text = (loadState as LoadState.Error).error.localizedMessage
        progressBar.isVisible = loadState is LoadState.Loading
        retryButton.isVisible = isError
        errorMsg.isVisible = isError
    }


}

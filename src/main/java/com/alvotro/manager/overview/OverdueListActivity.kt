/*
 * Shows the overdue-customer list on a screen built entirely in code: a toolbar whose back arrow
 * closes the activity, above a full-size vertical RecyclerView. onCreate wires DAOs from
 * OverviewCoreContext into an OverviewViewModel. It then collects the overdue list while the
 * activity is at least STARTED and installs a fresh OverdueAdapter for each emitted list.
 */
package com.alvotro.manager.overview

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.launch

// ============================================================
// 逾期客户列表 Activity（带返回按钮）
// ============================================================
class OverdueListActivity : AppCompatActivity() {

    private lateinit var viewModel: OverviewViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = application
        // These provider properties are lateinit, so they must be assigned before this activity is
        // created; reading an unset one throws UninitializedPropertyAccessException.
        val customerDao = OverviewCoreContext.customerDao(app)
        val salesDao = OverviewCoreContext.salesDao(app)
        val overviewDao = OverviewCoreContext.overviewDao(app)
        // The factory's create is called directly rather than through a ViewModelProvider.
        viewModel = OverviewViewModelFactory(customerDao, salesDao, overviewDao)
            .create(OverviewViewModel::class.java)

        // 纯 pxml Kotlin 构建（无 XML）
        val toolbar = MaterialToolbar(this).apply {
            lp(MATCH_PARENT)
            title = "逾期客户"
            setNavigationOnClickListener { finish() }
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        }

        val recycler = RecyclerView(this).apply {
            ensureId()
            lp(MATCH_PARENT, MATCH_PARENT)
            layoutManager = LinearLayoutManager(this@OverdueListActivity)
        }

        LinearLayout(this).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            lp(MATCH_PARENT, MATCH_PARENT)
            setBackgroundColor(materialColor(com.google.android.material.R.attr.colorSurface))
            addView(toolbar)
            addView(recycler)
        }.also { setContentView(it) }

        // 观察数据
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and starts again with a new
            // collect each time it returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.overdue_listFlow.reader.collect { items ->
                    recycler.adapter = OverdueAdapter(items)
                }
            }
        }
    }
}

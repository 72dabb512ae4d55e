/*
 * Base view model that runs requests in viewModelScope and exposes shared loading and error state
 * as StateFlows; executeRequest clears the error, toggles loading, and on failure stores the
 * message and passes it to onError.
 */
package base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalsaren.dsl.flow.StateFlowRW
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    // 全局加载状态
    val _loading = StateFlowRW(false)
    val loading: StateFlow<Boolean> = _loading.reader
    // 全局错误信息
    val _error = StateFlowRW<String?>(null)
    val error: StateFlow<String?> = _error.reader


    /**
     * 统一的请求方法：自动处理 loading + error
     * @param request 执行的挂起请求
     * @param onSuccess 成功回调
     * @param onError 失败回调
     */
    protected fun <T> executeRequest(
        showLoading: Boolean = true,
        request: suspend () -> T,
        onSuccess: (T) -> Unit,
        onError: (String) -> Unit = {}
    ) {
        viewModelScope.launch {
            try {
                if (showLoading) _loading.value = true
                _error.value = null
                val result = request()
                // An exception thrown by onSuccess is caught below as well, so onError can run
                // even though the request itself succeeded.
                onSuccess(result)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val msg = e.message ?: "未知错误"
                _error.value = msg
                onError(msg)
            } finally {
                // Runs after success, failure and cancellation alike, so loading is reset even
                // when the scope is cancelled.
                if (showLoading) _loading.value = false
            }
        }
    }
}

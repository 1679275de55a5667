package app.report3

import com.normelix.gartalor.local.bean.ReportDetailBean

/** Passes a loaded report detail to [onSuccess], or calls [onFail] when there is none. */
class ReportDetailCallback(
    private val onFail: () -> Unit,
    private val onSuccess: (ReportDetailBean) -> Unit
) : Function1<ReportDetailBean?, Unit> {
    override fun invoke(p1: ReportDetailBean?) {
        // A null detail counts as failure, so onSuccess never receives null.
        if (p1 != null) onSuccess(p1) else onFail()
    }
}

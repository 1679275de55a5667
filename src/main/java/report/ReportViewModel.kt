package report

import app.request.BaseViewModel

/**
 * View model of the report screen. Its requests (GetReportDetailSuspend, SubmitReportSuspend) are
 * run through launchApiWithCallbacks, which ties them to this model's scope.
 */
class ReportViewModel : BaseViewModel()

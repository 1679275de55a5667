package app.report

/** Hands out the app's reporter of the signed-in user's info, one per process. */
object ReporterProvider {
    private val reporter: UserInfoReporter by lazy { UserInfoReporter() }

    @JvmStatic
    fun get(): Any = reporter
}

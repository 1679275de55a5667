package feedrequest

/**
 * Runs the caller's follow-up once the exposure report was accepted; the answer itself is not
 * read.
 */
class ExposeSuccessCallback(private val afterAction: (() -> Unit)?) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        afterAction?.invoke()
    }
}

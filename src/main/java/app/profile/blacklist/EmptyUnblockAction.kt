/*
 * Does nothing; ConfirmUnblockAction hands it to both the response router and error logger.
 */
package app.profile.blacklist

object EmptyUnblockAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}

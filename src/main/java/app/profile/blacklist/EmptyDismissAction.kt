/*
 * Does nothing; ProfileMenuAction hands it to both the response router and error logger.
 */
package app.profile.blacklist

object EmptyDismissAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}

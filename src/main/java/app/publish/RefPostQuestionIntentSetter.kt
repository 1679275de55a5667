/*
 * Fills an Intent with theme 3, the referenced post id and the question text.
 */
package app.publish

import android.content.Intent

class RefPostQuestionIntentSetter(
    private val refPostId: String,
    private val question: String?,
) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        // A null question is still put as an extra, with a null value.
        intent.putExtra("theme", theme)
            .putExtra("refPostId", refPostId)
            .putExtra("question", question)
    }

    /**
     * This is initialised at construction, so `invoke` always sees 3 even though it is declared
     * later.
     */
    private val theme = 3
}

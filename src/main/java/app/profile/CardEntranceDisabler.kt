/*
 * When a non-null CardReceive arrives, it turns off the bean's card entrance; a null value or a
 * missing entrance changes nothing.
 */
package app.profile

import com.normelix.gartalor.local.bean.AuthorBean
import com.normelix.gartalor.local.bean.CardReceive

internal class CardEntranceDisabler(private val bean: AuthorBean) : Function1<CardReceive?, Unit> {
    override fun invoke(it: CardReceive?) {
        if (it != null) {
            bean.cardEntrance?.enable = false
        }
    }
}

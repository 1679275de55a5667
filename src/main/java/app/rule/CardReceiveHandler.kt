/*
 * Routes a card-claim response: a non-null CardReceive goes to onReceive and null calls onEmpty,
 * so exactly one callback runs.
 */
package app.rule

import com.normelix.gartalor.local.bean.CardReceive

/**
 * 领取卡片结果回调：有返回则交给 onReceive 处理；为空则调用 onEmpty。
 */
class CardReceiveHandler(
    val onEmpty: () -> Unit,
    val onReceive: (CardReceive) -> Unit,
) : Function1<CardReceive?, Unit> {

    override fun invoke(response: CardReceive?) {
        if (response != null) {
            onReceive(response)
        } else {
            onEmpty()
        }
    }
}

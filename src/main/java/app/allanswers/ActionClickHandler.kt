/*
 * Forwards a click's selection state to the owner's toggleLike as a "click" action, with the
 * inverted state as well.
 */
package app.allanswers

/**
 * 点击后把选中状态交给 owner 处理
 */
class ActionClickHandler(val owner: AnswerDetailController) : (Boolean) -> Unit {

    override fun invoke(isSelected: Boolean) {
        owner.toggleLike("click", isSelected, !isSelected, true)
    }
}

package reactive

/** Takes values handed on by the player and media callbacks. */
fun interface ValueConsumer<T> {
    fun accept(value: T)
}

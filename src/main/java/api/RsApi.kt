package api

/**
 * Base of the beans that a paged screen shows each in a fragment of its own kind:
 * getFragmentType tells which kind (as the bean's subclass fixes it).
 */
abstract class RsApi {
    abstract fun getFragmentType(): Int
}

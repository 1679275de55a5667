// Stands in for the one extension of androidx fragment-ktx (not served by Maven Central) that the app
// calls: FragmentManager.commit runs the body on a new transaction and commits it.
package androidx.fragment.app

inline fun FragmentManager.commit(allowStateLoss: Boolean = false, body: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.body()
    if (allowStateLoss) {
        transaction.commitAllowingStateLoss()
    } else {
        transaction.commit()
    }
}

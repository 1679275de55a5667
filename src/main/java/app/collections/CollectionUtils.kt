package app.collections

import app.utils.ObjectList
import model.Placeholder

object CollectionUtils {
  
  /**
   * Adds [collection] to [collection1]. A [LinkedHashSet] is extended in place,
   * any other collection is copied into a new [LinkedHashSet] first.
   */
  @JvmStatic
  fun <T> union(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
    // With nothing to add, collection1 comes back unchanged, null included.
    if (collection.isEmpty()) {
      return collection1
    }
    if (collection1 == null) {
      return collection
    }
    // A LinkedHashSet argument is mutated and returned, so every holder of it sees the additions;
    // other collection types are never changed.
    return if (collection1 is LinkedHashSet<T>) {
      collection1.addAll(collection)
      collection1
    } else {
      val result: MutableCollection<T> = LinkedHashSet(collection1)
      result.addAll(collection)
      result
    }
  }
  
  /** Keeps the non-null entries other than [Placeholder.Invalid]. */
  @JvmStatic
  fun filterValid(list: ArrayList<out Placeholder?>): ObjectList<Placeholder> {
    return list.filterNotNull().filterTo(ObjectList()) { it !== Placeholder.Invalid }
  }
}

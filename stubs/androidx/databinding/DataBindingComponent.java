// Stands in for the interface that the data-binding compiler generates for each app (Gradle is not used here).
// The app declares no instance binding adapters, so the generated interface has no members.
package androidx.databinding;

public interface DataBindingComponent {
}

// Stand-in for the maker's architecture library (main.app.core.arch; not in the first commit, no
// registry serves it): the lifecycle of one user, a LifecycleOwner whose registry is moved as that
// user's session starts and ends.
package main.app.core.arch.base.user.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class UserLifecycle implements LifecycleOwner {
    public final String userId;
    private final LifecycleRegistry registry;

    public UserLifecycle(String userId) {
        this.userId = userId;
        this.registry = new LifecycleRegistry(this);
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}

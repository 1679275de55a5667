package app.env;

import module.ModuleService;

/**
 * Every event is ignored; fits wherever a ModuleService is required.
 */
public final class EmptyCallback implements ModuleService {
    @Override
    public final void onEvent() {
        // No implement.
    }
}

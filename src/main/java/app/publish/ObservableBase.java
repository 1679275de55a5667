/*
 * Empty subclass of BaseViewModel that adds no state or behavior.
 */
package app.publish;

import app.request.BaseViewModel;

public final class ObservableBase extends BaseViewModel {
}

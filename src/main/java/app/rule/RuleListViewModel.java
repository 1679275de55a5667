/*
 * A BaseViewModel that declares no members of its own.
 */
package app.rule;

import app.request.BaseViewModel;

public final class RuleListViewModel extends BaseViewModel {
}

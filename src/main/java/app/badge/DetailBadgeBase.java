package app.badge;

import app.request.BaseViewModel;

/**
 * Empty view model; all behaviour comes from BaseViewModel.
 */
public final class DetailBadgeBase extends BaseViewModel {
}

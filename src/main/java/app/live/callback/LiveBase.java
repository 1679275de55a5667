package app.live.callback;

import app.request.BaseViewModel;

/**
 * 直播 viewModel
 **/
public final class LiveBase extends BaseViewModel {
}

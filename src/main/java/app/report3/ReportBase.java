/*
 * Empty view model subclass; all behaviour comes from BaseViewModel.
 */
package app.report3;

import app.request.BaseViewModel;

public final class ReportBase extends BaseViewModel {
}

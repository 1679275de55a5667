/*
 * Declares a BaseViewModel subclass that adds no members of its own.
 */
package app.avatar.task;

import app.request.BaseViewModel;

public final class AvatarDeleteWrapper extends BaseViewModel {
}

/*
 * Exposes one shared AvatarDeleter, created once when this class is initialized.
 */
package app.avatar.holder;

public final class AvatarHolders {

    public static final AvatarDeleter instance = new AvatarDeleter();

}

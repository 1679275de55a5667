/*
 * Exposes one RoomApi service, built from GartalorApi when the view model is created, as a public
 * field.
 */
package app.live.callback;

import app.request.BaseViewModel;
import app.net.GartalorApi;
import api.RoomApi;

import org.jetbrains.annotations.NotNull;

public final class LiveRoomApiViewModel extends BaseViewModel {
    @NotNull
    public final RoomApi api = GartalorApi.createService(RoomApi.class);
}

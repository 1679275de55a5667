package app.net;

import b00.e0_2;
import b00.t_2;
import b00.z_2;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class NetworkErrorInterceptor implements t_2 {
    @Override
    @NotNull
    public final e0_2 intercept(@NotNull t_2.a_2 chain) throws IOException {
        z_2 request = ((f00.f_2) chain).e;
        try {
            return ((f00.f_2) chain).a(request);
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException("网络错误");
        }
    }
}

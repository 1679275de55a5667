package app.resource;

import moment.FaceGroup;

/**
 * Where the recorder kit gets the moment-face config from: the host app hands PlayerHelper a Client,
 * whose api fetches the current config (version, face classes and their faces).
 */
public final class FaceConfigService {

    public interface Api {
        FaceGroup fetchFaceConfig() throws Exception;
    }

    public static final class Client {
        public final Api api;

        public Client(Api api) {
            this.api = api;
        }
    }
}

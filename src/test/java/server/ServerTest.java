package server;

import org.junit.After;
import org.junit.Before;

/** Base of the tests that talk to the server's replacement: it runs on the port that gartalor.server names. */
public abstract class ServerTest {
    protected GartalorServer server;

    @Before
    public void startServer() throws Exception {
        server = GartalorServer.startAtSetting();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}

/*
 * Feeds P2PVodTaskReportParser a JSON task report with two peer connections. It checks that each
 * peer lands in peerList in array order and that mTargetPeerID ends up as the last peer's user id.
 */
package app.report;

import static org.junit.Assert.assertEquals;

import com.dorviria.proxy.MP2PVodTaskInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class P2PVodTaskReportParserTest {

    @Test
    public void peerConnectionsAreKeptWithTheLastTargetPeer() throws Exception {
        JSONObject json = new JSONObject("{\"mTaskId\":7,\"mPeerConnectionCount\":2,\"mPeerConnectionArray\":["
                + "{\"mTargetUserID\":\"u1\",\"mDownloadedBytes\":100},"
                + "{\"mTargetUserID\":\"u2\",\"mDownloadedBytes\":200}]}");
        MP2PVodTaskInfo info = new MP2PVodTaskInfo();
        P2PVodTaskReportParser.parseP2PVodTaskInfo(info, json);
        assertEquals(2, info.peerList.size());
        // The peer's mTargetUserID value is stored in mTargetMomoID.
        assertEquals("u1", info.peerList.get(0).mTargetMomoID);
        // Downloaded bytes are read as a long.
        assertEquals(200L, info.peerList.get(1).mDownloadedBytes);
        assertEquals("u2", info.mTargetPeerID);
    }
}

/*
 * The kind code and the payload together decide which of this class's roles works. Every method
 * casts payload to the type it needs, so only the methods that match the construction can be
 * called. With a VideoEngine payload it forwards names and item lists to the recorder. With an
 * ArrayList of Entry it is a sample queue ordered by start time, and with an XmlPullParser it
 * parses one stanza per byte array. Other payloads let it copy streams to files for Glide, turn
 * KeyValue lists into JSON, or check a face folder against its LM snapshot.
 */
package app.talvotix;

import android.text.TextUtils;

import androidx.databinding.g_2;

import app.push2.StanzaParser;
import app.push2.PacketSink;
import app.push2.IqPacket;
import app.push2.IqResult;
import app.push2.StreamErrorException;
import app.push2.Stanza;
import app.push2.Iq;
import app.push2.StanzaError;
import app.push2.Extension;
import app.push2.Presence;
import app.push2.ParseResult;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import app.router.CommonUtils;

import app.timing.Entry;
import app.timeline.SampleQueue;

import util.math.Preconditions;

import app.autotrack.util.Logger2;

import app.keyvalue.KeyValue;

import app.params.FaceFiles;

import recorder.Recorder;

import app.editing.RecorderController;
import app.editing.VideoEngine;

import http.exchange.Timeout;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.bean.MomentFace;
import com.dorviria.mcamera.mask.cartoon.CartoonProcess;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class TaggedWorker implements Callback, SampleQueue, Encoder, Stanza {
    /**
     * Set by the constructors and read only by toString, where 10 means payload holds a
     * stream-error element name.
     */
    public int kind;
    public final Object payload;

    public TaggedWorker(TimeUnit timeUnit) {
        this.kind = 12;
        this.payload = new Timeout(timeUnit);
    }

    public TaggedWorker(int i2, Object obj) {
        this.kind = i2;
        this.payload = obj;
    }

    /**
     * Kinds 3 and 6 get an empty ArrayList for the sample-queue methods, 9 a namespace-aware
     * XmlPullParser for parseStanza, 12 a Timeout in minutes, 5 a HashMap, and any other kind an
     * ArrayDeque. If the factory throws for kind 9, payload stays null. If only setFeature throws,
     * payload is a parser without namespace processing.
     */
    public TaggedWorker(int i2) throws XmlPullParserException {
        this.kind = i2;
        if (i2 == 3) {
            this.payload = new ArrayList();
        } else if (i2 == 9) {
            XmlPullParser parser = null;
            try {
                parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
            } catch (XmlPullParserException unused) {
            }
            this.payload = parser;
        } else if (i2 == 12) {
            this.payload = new Timeout(TimeUnit.MINUTES);
        } else if (i2 == 5) {
            this.payload = new HashMap();
        } else if (i2 == 6) {
            this.payload = new ArrayList();
        } else {
            this.payload = new ArrayDeque();
        }
    }

    @Override // app.talvotix.Callback
    public final void onName(String str) {
        // Payload must be a VideoEngine; when there is no controller or no recorder, the name is
        // dropped without error.
        RecorderController controller = ((VideoEngine) this.payload).controller;
        if (controller != null) {
            Recorder recorder = controller.recorder;
            if (recorder != null) {
                recorder.setName(str);
            }
        }
    }

    @Override // app.talvotix.Callback
    public final void onItems(ArrayList arrayList) {
        RecorderController controller = ((VideoEngine) this.payload).controller;
        if (controller != null) {
            // The list is stored on the controller even when there is no recorder, and the same
            // list reference is handed to the recorder.
            controller.outputPaths = arrayList;
            Recorder recorder = controller.recorder;
            if (recorder != null) {
                recorder.updateItems(arrayList);
            }
        }
    }

    @Override // app.talvotix.Callback
    public final void onPath(String str) {
        CartoonProcess.resetPath(str);
    }

    @Override // app.timeline.SampleQueue
    public final void clear() {
        ((ArrayList) this.payload).clear();
    }

    /**
     * Returns the sample of the latest entry that starts at or before timeUs. It returns an empty
     * list when no entry has started yet or when that entry has already ended. Example with
     * entries at 0 (ending 500) and 1000 (no end): timeUs 700 gives count 1, and entry 0 ended at
     * 500, so the result is empty. timeUs 1200 gives count 2 and returns the sample of entry 1000.
     */
    @Override // app.timeline.SampleQueue
    public final List getSample(long timeUs) {
        int count = countBefore(timeUs);
        if (count == 0) {
            return Collections.emptyList();
        }
        ArrayList arrayList = (ArrayList) this.payload;
        Entry entry = (Entry) arrayList.get(count - 1);
        long endTimeUs = entry.endTimeUs;
        // -9223372036854775807L, one above Long.MIN_VALUE, marks an entry with no end time; such
        // an entry stays active until a later entry starts.
        if (endTimeUs != -9223372036854775807L && timeUs >= endTimeUs) {
            return Collections.emptyList();
        }
        return entry.sample;
    }

    @Override // app.timeline.SampleQueue
    public final void empty() {
    }

    /**
     * Returns the last time at or before timeUs where the shown sample changes: either an entry
     * start, or the previous entry's end when that end falls in between. It returns the no-end
     * marker when the list is empty or timeUs is before the first start. With entries 0 (ending
     * 500) and 1000: timeUs 300 gives 0, 700 gives 500, and 1000 gives 1000.
     */
    @Override // app.timeline.SampleQueue
    public final long findPreviousTime(long timeUs) {
        ArrayList arrayList = (ArrayList) this.payload;
        if (arrayList.isEmpty() || timeUs < ((Entry) arrayList.get(0)).timeUs) {
            return -9223372036854775807L;
        }
        for (int i = 1; i < arrayList.size(); i++) {
            long startUs = ((Entry) arrayList.get(i)).timeUs;
            if (timeUs == startUs) {
                return startUs;
            }
            if (timeUs < startUs) {
                Entry entry = (Entry) arrayList.get(i - 1);
                long endUs = entry.endTimeUs;
                return (endUs == -9223372036854775807L || endUs > timeUs) ? entry.timeUs : endUs;
            }
        }
        Entry lastEntry = (Entry) arrayList.get(arrayList.size() - 1);
        long lastEndUs = lastEntry.endTimeUs;
        return (lastEndUs == -9223372036854775807L || timeUs < lastEndUs) ? lastEntry.timeUs : lastEndUs;
    }

    /**
     * Returns the first time after timeUs where the shown sample changes, or Long.MIN_VALUE when
     * nothing changes later. A previous entry's end counts only when it lies strictly between
     * timeUs and the next start. With entries 0 (ending 500) and 1000: timeUs 200 gives 500, 600
     * gives 1000, and 1200 gives Long.MIN_VALUE because the last entry never ends.
     */
    @Override // app.timeline.SampleQueue
    public final long findNextTime(long timeUs) {
        ArrayList arrayList = (ArrayList) this.payload;
        if (arrayList.isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (timeUs < ((Entry) arrayList.get(0)).timeUs) {
            return ((Entry) arrayList.get(0)).timeUs;
        }
        for (int i = 1; i < arrayList.size(); i++) {
            Entry entry = (Entry) arrayList.get(i);
            if (timeUs < entry.timeUs) {
                long previousEndUs = ((Entry) arrayList.get(i - 1)).endTimeUs;
                long startUs = entry.timeUs;
                return (previousEndUs == -9223372036854775807L || previousEndUs <= timeUs || previousEndUs >= startUs) ? startUs : previousEndUs;
            }
        }
        long lastEndUs = ((Entry) arrayList.get(arrayList.size() - 1)).endTimeUs;
        return (lastEndUs == -9223372036854775807L || timeUs >= lastEndUs) ? Long.MIN_VALUE : lastEndUs;
    }

    /**
     * Inserts the entry in start-time order and returns whether it is the one shown at timeUs.
     * That requires the entry to have started by timeUs, not yet ended, and not be followed by a
     * later-starting entry that has also started.
     */
    @Override // app.timeline.SampleQueue
    public final boolean insertSample(Entry entry, long timeUs) {
        long startUs = entry.timeUs;
        Preconditions.checkArgument(startUs != -9223372036854775807L);
        boolean shown;
        if (startUs <= timeUs) {
            long endUs = entry.endTimeUs;
            shown = endUs == -9223372036854775807L || timeUs < endUs;
        } else {
            shown = false;
        }
        ArrayList arrayList = (ArrayList) this.payload;
        // Scans from the end for the last entry that starts at or before the new start, so a new
        // entry with an equal start goes after the existing one. The entries skipped on the way
        // start later than the new one, and any of them that starts by timeUs wins in getSample.
        // Example: with starts [0, 800] and inserting 500 at timeUs 900, 800 is skipped and has
        // already started, so shown becomes false and 500 lands at index 1.
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            if (startUs >= ((Entry) arrayList.get(i)).timeUs) {
                arrayList.add(i + 1, entry);
                return shown;
            }
            // An earlier-starting entry that is already active gets replaced.
            if (((Entry) arrayList.get(i)).timeUs <= timeUs) {
                shown = false;
            }
        }
        arrayList.add(0, entry);
        return shown;
    }

    /**
     * Removes every entry starting at or before timeUs, including the one currently shown. With
     * starts [0, 1000, 2000], timeUs 1000 removes two entries.
     */
    @Override // app.timeline.SampleQueue
    public final void discardBefore(long timeUs) {
        int count = countBefore(timeUs);
        if (count > 0) {
            ((ArrayList) this.payload).subList(0, count).clear();
        }
    }

    /**
     * Payload must be the XmlPullParser of kind 9. Reads the first event of bArr and returns a
     * message, an Iq or a Presence. A stream root or any other root gives null, and an error root
     * throws StreamErrorException. Checked parser and I/O errors are rethrown unchecked through
     * sneakyThrow.
     */
    public final ParseResult parseStanza(byte[] bArr, PacketSink packetSink) {
        try {
            ((XmlPullParser) this.payload).setInput(new InputStreamReader(new ByteArrayInputStream(bArr)));
            ((XmlPullParser) this.payload).next();
            int eventType = ((XmlPullParser) this.payload).getEventType();
            String name = ((XmlPullParser) this.payload).getName();
            // 2 is XmlPullParser.START_TAG; input whose first event is anything else gives null.
            if (eventType == 2) {
                if (name.equals("message")) {
                    return StanzaParser.parseMessage((XmlPullParser) this.payload);
                }
                if (name.equals("iq")) {
                    XmlPullParser xmlPullParser = (XmlPullParser) this.payload;
                    String attributeValue = xmlPullParser.getAttributeValue("", "id");
                    String attributeValue2 = xmlPullParser.getAttributeValue("", "to");
                    String attributeValue3 = xmlPullParser.getAttributeValue("", "from");
                    String attributeValue4 = xmlPullParser.getAttributeValue("", "chid");
                    Iq.Type typeFromString = Iq.Type.fromString(xmlPullParser.getAttributeValue("", "type"));
                    StanzaError stanzaError = null;
                    Iq iq = null;
                    // Every attribute of the iq element is also kept by name, read with an empty
                    // namespace.
                    HashMap map = new HashMap();
                    for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                        String attributeName = xmlPullParser.getAttributeName(i);
                        map.put(attributeName, xmlPullParser.getAttributeValue("", attributeName));
                    }
                    boolean done = false;
                    // Reads events until the closing iq tag, where 3 is END_TAG. An error child
                    // becomes the StanzaError, and any other child is parsed as an extension.
                    while (!done) {
                        int next = xmlPullParser.next();
                        if (next == 2) {
                            String name2 = xmlPullParser.getName();
                            xmlPullParser.getNamespace();
                            if (name2.equals("error")) {
                                stanzaError = StanzaParser.parseError(xmlPullParser);
                            } else {
                                // A new Iq is created for each non-error child, so the result
                                // carries only the extension of the last such child.
                                iq = new Iq();
                                Extension extension = StanzaParser.parseExtension(xmlPullParser);
                                iq.extensions.add(extension);
                            }
                        } else if (next == 3 && xmlPullParser.getName().equals("iq")) {
                            done = true;
                        }
                    }
                    // When no non-error child was seen, types other than GET and SET become a bare
                    // IqResult. For GET and SET, the reply built below swaps the request's to and
                    // from, and parsing returns null.
                    if (iq == null) {
                        if (Iq.Type.GET == typeFromString || Iq.Type.SET == typeFromString) {
                            // Requests without a child element are answered with an error reply to the sender.
                            IqPacket iqPacket = new IqPacket();
                            iqPacket.id = attributeValue;
                            iqPacket.to = attributeValue3;
                            iqPacket.from = attributeValue2;
                            iqPacket.type = Iq.Type.ERROR;
                            iqPacket.chid = attributeValue4;
                            iqPacket.error = new StanzaError();
                            packetSink.send(iqPacket);
                            Logger2.warn("iq usage error. send packet in packet parser.");
                            return null;
                        }
                        iq = new IqResult();
                    }
                    iq.id = attributeValue;
                    iq.to = attributeValue2;
                    iq.chid = attributeValue4;
                    iq.from = attributeValue3;
                    // A null type from Iq.Type.fromString is treated as GET.
                    if (typeFromString == null) {
                        iq.type = Iq.Type.GET;
                    } else {
                        iq.type = typeFromString;
                    }
                    iq.error = stanzaError;
                    synchronized (iq) {
                        iq.attributes.putAll(map);
                    }
                    return iq;
                }
                if (name.equals("presence")) {
                    String attributeValue5 = ((XmlPullParser) this.payload).getAttributeValue("", "type");
                    // Type 1 is used when the attribute is missing, empty, or rejected by
                    // Presence.parseType with IllegalArgumentException.
                    int presenceType = 1;
                    if (attributeValue5 != null && !attributeValue5.equals("")) {
                        try {
                            presenceType = Presence.parseType(attributeValue5);
                        } catch (IllegalArgumentException unused) {
                            System.err.println("Found invalid presence type ".concat(attributeValue5));
                            presenceType = 1;
                        }
                    }
                    return new Presence(presenceType);
                }
                if (((XmlPullParser) this.payload).getName().equals("stream")) {
                    return null;
                }
                if (((XmlPullParser) this.payload).getName().equals("error")) {
                    XmlPullParser xmlPullParser2 = (XmlPullParser) this.payload;
                    // Each child start tag replaces streamError, so the exception carries the last
                    // child's name, which toString prints as stream:error (name). With no child
                    // element, the exception carries null.
                    TaggedWorker streamError = null;
                    boolean done = false;
                    while (!done) {
                        int next2 = xmlPullParser2.next();
                        if (next2 == 2) {
                            streamError = new TaggedWorker(10, xmlPullParser2.getName());
                        } else if (next2 == 3 && xmlPullParser2.getName().equals("error")) {
                            done = true;
                        }
                    }
                    throw new StreamErrorException(streamError);
                }
                // warning and all remaining roots fall through to the null return; for warning,
                // the parser first advances one event.
                if (((XmlPullParser) this.payload).getName().equals("warning")) {
                    ((XmlPullParser) this.payload).next();
                    ((XmlPullParser) this.payload).getName().equals("multi-login");
                } else {
                    ((XmlPullParser) this.payload).getName().equals("bind");
                }
            }
            return null;
        } catch (Throwable th) {
            // Any failure, including the StreamErrorException thrown above, leaves through
            // sneakyThrow without being wrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Payload must be a List of KeyValue. Null items, empty keys and null values are skipped, and
     * a repeated key keeps its last value. An exception stops the loop, but the entries added so
     * far are still returned.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            for (KeyValue keyValue : (List<KeyValue>) this.payload) {
                if (keyValue != null && !TextUtils.isEmpty(keyValue.getKey()) && keyValue.getValue() != null) {
                    jSONObject.put(keyValue.getKey(), keyValue.getValue());
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return jSONObject;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 10:
                return g_2.j(new StringBuilder("stream:error ("), (String) this.payload, ")");
            default:
                return super.toString();
        }
    }

    /**
     * The source must be an InputStream and the payload an ArrayPool. The borrowed 64 KiB buffer
     * is returned on every path, and the input stream is left open.
     */
    @Override // com.bumptech.glide.load.Encoder
    public final boolean encode(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool bufferPool = (ArrayPool) this.payload;
        byte[] bArr = bufferPool.get(65536, byte[].class);
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(bArr);
                // read returns -1 at the end of the stream. Only the bytes actually read are
                // written, so a short last chunk is not padded.
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.close();
        } catch (IOException e2) {
            // Reached on an I/O failure while opening or copying. The method returns false, and
            // the target file may already hold part of the data.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                }
            }
            bufferPool.put(bArr);
            return false;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                }
            }
            bufferPool.put(bArr);
            throw th;
        }
        try {
            fileOutputStream.close();
        } catch (IOException e4) {
        }
        bufferPool.put(bArr);
        return true;
    }

    /**
     * Counts the entries whose start is at or before timeUs. Because the list is ordered by start,
     * this is also the index of the first entry starting after timeUs. With starts [0, 1000,
     * 2000]: timeUs 1500 gives 2, -1 gives 0, and 5000 gives 3.
     */
    public final int countBefore(long timeUs) {
        int i = 0;
        while (true) {
            ArrayList arrayList = (ArrayList) this.payload;
            if (i >= arrayList.size()) {
                return ((ArrayList) this.payload).size();
            }
            if (timeUs < ((Entry) arrayList.get(i)).timeUs) {
                return i;
            }
            i++;
        }
    }

    // Compares the "LM" snapshot of modification times with the face directory and its sub-directories.
    public final boolean verifyIntegrity() {
        MDLog.e("MomoVideoSDK", "--->\u5b8c\u6574\u6027\u6821\u9a8c<----");
        // Payload must be a MomentFace. The check passes only when the face folder is non-empty
        // and holds a non-empty LM file. That file's JSON must map dir to the folder's
        // lastModified time and map each sub-directory name accepted by FaceFiles.DIR_FILTER to
        // that sub-directory's time. The number of keys must equal the number of such
        // sub-directories. Any exception leaves the result false.
        File faceDir = FaceFiles.getFaceDir((MomentFace) this.payload);
        boolean valid = false;
        if (faceDir != null) {
            File[] files = faceDir.listFiles();
            if (files != null && files.length > 0) {
                File markerFile = new File(faceDir, "LM");
                if (markerFile.exists() && markerFile.length() > 0L) {
                    try {
                        String content = CommonUtils.INSTANCE.readFileToString(markerFile);
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject jSONObject = new JSONObject(content);
                            // Example: LM {"dir":111,"a":222} passes only if the folder's time is
                            // 111 and there is exactly one filtered sub-directory, named a, with
                            // time 222.
                            if (jSONObject.optLong("dir") == faceDir.lastModified()) {
                                jSONObject.remove("dir");
                                int length = jSONObject.length();
                                File[] subDirs = faceDir.listFiles(FaceFiles.DIR_FILTER);
                                int count;
                                if (subDirs == null) {
                                    count = 0;
                                } else {
                                    count = subDirs.length;
                                }
                                if (count == length) {
                                    // Since count already equals length here, this is just length
                                    // != 0. A snapshot holding only dir, for a folder without
                                    // matching sub-directories, is valid without running the key
                                    // loop.
                                    if (length != 0 || count != length) {
                                        Iterator<String> keys = jSONObject.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            File subDir = new File(faceDir, key);
                                            if (!subDir.exists() || !subDir.isDirectory()
                                                    || jSONObject.optLong(key) != subDir.lastModified()) {
                                                return valid;
                                            }
                                        }
                                    }
                                    valid = true;
                                }
                            }
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }
        return valid;
    }

    // Rethrows checked parser errors without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets callers write throw
        // sneakyThrow(th) so the compiler sees the method end.
        throw (T) thrown;
    }
}

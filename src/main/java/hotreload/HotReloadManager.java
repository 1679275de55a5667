/*
 * Runs a socket-based hot reload receiver through a shared INSTANCE and turns each incoming
 * protobuf message into work for the attached target. connect() builds a TaskFuture around a
 * SocketServer on port and routes every message to handleEvent. handleEvent dispatches by message
 * type. Five types queue file tasks on the target's file executor. Page stores the project name,
 * entry file and base URL under the instance lock. Header starts or flags a reload built from
 * those stored values. PageRef saves a debug address in PrefsStore. All messages are ignored while
 * target is null.
 */
package hotreload;

import androidx.datastore.preferences.protobuf.c1_2;

import control.FrameController;

import com.google.protobuf.GeneratedMessageLite;
import com.talvetra.mls.HotReloadHelper;
import com.talvetra.mls.ReloadTask;
import com.talvetra.mls.FileCreateTask;
import com.talvetra.mls.FileUpdateTask;
import com.talvetra.mls.FileRenameTask;
import com.talvetra.mls.FileMoveTask;
import com.talvetra.mls.FileDeleteTask;

import prefs.PrefsStore;

import app.proto2.BasicInfo;
import app.proto2.ClientInfo;
import app.proto2.Contact;
import app.proto2.ExtendedInfo;
import app.proto2.Header;
import app.proto2.Page;
import app.proto2.PageRef;
import app.proto2.Profile2;

import app.push3.TaskFuture;

import server.ServerCallback;
import server.ConnectionListener;

import socket.SocketServer;

import transport.MessageHandler;

import java.io.ByteArrayInputStream;
import java.util.concurrent.atomic.AtomicInteger;

public final class HotReloadManager {
    public static final HotReloadManager INSTANCE = new HotReloadManager();
    public String baseUrl;
    public String entryFile;
    public TaskFuture engine;
    public boolean enabled = true;
    /**
     * Used by connect() for both the SocketServer and ReloadOptions, and passed to the target when
     * the channel cannot be opened.
     */
    public int port = 8176;
    /**
     * Must be a HotReloadHelper.Listener: handleEvent and connect cast it without a check, so any
     * other ReloadTarget fails with a ClassCastException.
     */
    public ReloadTarget target;
    public ServerCallback reloadHost;
    public String projectName;

    /**
     * Carries the mode and port that connect() gives to TaskFuture; host is always null here.
     */
    public final class ReloadOptions implements ConnectionListener {
        public final int mode;
        public final String host;
        public final int port;
        public final HotReloadManager outer = HotReloadManager.this;

        public ReloadOptions(int mode, int port) {
            this.host = null;
            this.mode = mode;
            this.port = port;
        }
    }

    /**
     * The three getters read under the same lock the Page branch writes under, so values written
     * there are visible to other threads.
     */
    public final String getProjectName() {
        String str;
        synchronized (this) {
            str = this.projectName;
        }
        return str;
    }

    public final synchronized String getBaseUrl() {
        return this.baseUrl;
    }

    public final String getEntryFile() {
        String str;
        synchronized (this) {
            str = this.entryFile;
        }
        return str;
    }

    /**
     * Each file-change branch logs its fields and bumps pendingFiles before submitting, so the
     * count already includes a task by the time it can run. Each branch hands the task only some
     * fields: the first string is logged but never passed on.
     */
    public static void handleEvent(HotReloadManager hotReloadManager, GeneratedMessageLite packet) {
        if (hotReloadManager.target != null) {
            int i;
            int i2 = 0;
            AtomicInteger atomicInteger;
            AtomicInteger atomicInteger2;
            if (packet instanceof BasicInfo) {
                BasicInfo basicInfo = (BasicInfo) packet;
                String str = basicInfo.name_;
                String str2 = basicInfo.title_;
                ByteArrayInputStream h = new ByteArrayInputStream(basicInfo.payload_.toByteArray());
                ReloadTarget reloadTarget = hotReloadManager.target;
                c1_2.s("HotReloadHelper", "onFileUpdate", str, str2);
                atomicInteger = ((HotReloadHelper.Listener) reloadTarget).pendingFiles;
                atomicInteger.incrementAndGet();
                ((HotReloadHelper.Listener) reloadTarget).fileExecutor.submit(new FileUpdateTask((HotReloadHelper.Listener) reloadTarget, str2, h));
            } else if (packet instanceof Page) {
                Page page = (Page) packet;
                String str3 = page.name_;
                String str4 = page.title_;
                String str5 = page.summary_;
                // Written together under the instance lock; the Header branch reads these three
                // values to build a reload.
                synchronized (hotReloadManager) {
                    hotReloadManager.projectName = str3;
                    hotReloadManager.entryFile = str4;
                    hotReloadManager.baseUrl = str5;
                }
            } else if (packet instanceof ClientInfo) {
                ClientInfo clientInfo = (ClientInfo) packet;
                String str6 = clientInfo.appName_;
                String str7 = clientInfo.appVersion_;
                ByteArrayInputStream h2 = new ByteArrayInputStream(clientInfo.extra_.toByteArray());
                ReloadTarget reloadTarget2 = hotReloadManager.target;
                c1_2.s("HotReloadHelper", "onFileCreate", str6, str7);
                atomicInteger = ((HotReloadHelper.Listener) reloadTarget2).pendingFiles;
                atomicInteger.incrementAndGet();
                ((HotReloadHelper.Listener) reloadTarget2).fileExecutor.submit(new FileCreateTask((HotReloadHelper.Listener) reloadTarget2, str7, h2));
            } else if (packet instanceof Contact) {
                Contact contact = (Contact) packet;
                String str8 = contact.name_;
                String str9 = contact.email_;
                ReloadTarget reloadTarget3 = hotReloadManager.target;
                c1_2.s("HotReloadHelper", "onFileDelete", str8, str9);
                atomicInteger2 = ((HotReloadHelper.Listener) reloadTarget3).pendingFiles;
                atomicInteger2.incrementAndGet();
                ((HotReloadHelper.Listener) reloadTarget3).fileExecutor.submit(new FileDeleteTask((HotReloadHelper.Listener) reloadTarget3, str9));
            } else if (packet instanceof ExtendedInfo) {
                // url_ is only logged; title_ and summary_ go to the rename task.
                ExtendedInfo extendedInfo = (ExtendedInfo) packet;
                String str10 = extendedInfo.name_;
                String str11 = extendedInfo.title_;
                String str12 = extendedInfo.url_;
                String str13 = extendedInfo.summary_;
                ReloadTarget reloadTarget4 = hotReloadManager.target;
                c1_2.s("HotReloadHelper", "onFileRename", str10, str11, str12, str13);
                atomicInteger2 = ((HotReloadHelper.Listener) reloadTarget4).pendingFiles;
                atomicInteger2.incrementAndGet();
                ((HotReloadHelper.Listener) reloadTarget4).fileExecutor.submit(new FileRenameTask((HotReloadHelper.Listener) reloadTarget4, str11, str13));
            } else if (packet instanceof Profile2) {
                // phone_ is only logged; email_ and website_ go to the move task.
                Profile2 profile2 = (Profile2) packet;
                String str14 = profile2.name_;
                String str15 = profile2.email_;
                String str16 = profile2.phone_;
                String str17 = profile2.website_;
                ReloadTarget reloadTarget5 = hotReloadManager.target;
                c1_2.s("HotReloadHelper", "onFileMove", str14, str15, str16, str17);
                atomicInteger2 = ((HotReloadHelper.Listener) reloadTarget5).pendingFiles;
                atomicInteger2.incrementAndGet();
                ((HotReloadHelper.Listener) reloadTarget5).fileExecutor.submit(new FileMoveTask((HotReloadHelper.Listener) reloadTarget5, str15, str17));
            } else if (packet instanceof Header) {
                // These come from the last Page message; until one arrives, entryFile is null and
                // the reload is skipped.
                String projectName = hotReloadManager.getProjectName();
                String entryFile = hotReloadManager.getEntryFile();
                String baseUrl = hotReloadManager.getBaseUrl();
                // Example: base URL u and Header name_ 42 give u&hotReload_SerialNum=42, which is
                // handed to ReloadTask with the entry file.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(baseUrl);
                stringBuilder.append("&hotReload_SerialNum=");
                stringBuilder.append(((Header) packet).name_);
                baseUrl = stringBuilder.toString();
                ReloadTarget reloadTarget6 = hotReloadManager.target;
                if (entryFile != null) {
                    // The entry file must not contain a '/'
                    if (entryFile.indexOf(47) <= 0) {
                        c1_2.s("HotReloadHelper", "onReload", projectName, entryFile, baseUrl);
                        atomicInteger = ((HotReloadHelper.Listener) reloadTarget6).reloadState;
                        i = atomicInteger.get();
                        // A reloadState of 0 or 16 counts as idle; any other value means a reload
                        // is in progress.
                        if (!(i == 0 || i == 16)) {
                            i2 = 1;
                        }
                        if (i2 != 0) {
                            // A reload is running: flag another one as pending
                            atomicInteger = ((HotReloadHelper.Listener) reloadTarget6).reloadState;
                            // Example: state 1 becomes 17, so the request is remembered instead of
                            // a second ReloadTask being submitted.
                            atomicInteger.set(atomicInteger.get() | 16);
                        } else {
                            atomicInteger = ((HotReloadHelper.Listener) reloadTarget6).reloadState;
                            // Setting 1 also clears a leftover 16, so state 16 is treated as idle
                            // and replaced by a running state.
                            atomicInteger.set(1);
                            ((HotReloadHelper.Listener) reloadTarget6).reloadExecutor.submit(new ReloadTask((HotReloadHelper.Listener) reloadTarget6, baseUrl, entryFile));
                        }
                    } else {
                        HotReloadHelper.error("Entry File必须设置在src根目录下!");
                    }
                }
            } else if (packet instanceof PageRef) {
                // Stores the message's name_ under the key debugIp.
                PrefsStore.putString("debugIp", ((PageRef) packet).name_);
            }
        }
    }

    /**
     * Rebuilds the server whenever engine is missing or not yet marked done, replacing any earlier
     * unfinished engine.
     */
    public final void connect() {
         if (engine == null || !engine.done) {
            ReloadOptions reloadOptions = new ReloadOptions(1, port);
            this.engine = new TaskFuture(new SocketServer(port), reloadOptions);
            // Each message first records engine as reloadHost and is then dispatched through
            // handleEvent.
            engine.setListener(new MessageHandler() {
                @Override
                public final void onMessage(GeneratedMessageLite message) {
                    HotReloadManager hotReloadManager = HotReloadManager.this;
                    hotReloadManager.reloadHost = hotReloadManager.engine;
                    HotReloadManager.handleEvent(hotReloadManager, message);
                }
            });
            boolean opened;
            // done is set before the channel check, so a later connect() keeps this engine even if
            // opening fails.
            if (!engine.done) {
                engine.done = true;
                // The engine's error field is read as a FrameController; when present, it gets the
                // engine as its listener and counts as opened.
                FrameController channel = (FrameController) engine.error;
                if (channel == null) {
                    opened = false;
                } else {
                    channel.setListener(engine);
                    opened = true;
                }
            } else {
                opened = true;
            }
            // Only when opening fails and a target exists is the target's b called, with 1, port
            // and two nulls.
            if (opened || target == null) {
                return;
            }
            ((HotReloadHelper.Listener) target).b(1, port, null, null);
        }
    }
}

/*
 * Runs one of four dispatch actions picked by kind, reading payload and extra as whatever types
 * that action needs. Kind 0 files an event record into an ApiService's event report and then
 * either clears the events or schedules an EventUploadJob. Kind 1 runs a ReportTask and records
 * its upload time in shared preferences. Kind 2 sets a named flag to true, and any other kind
 * posts a cached EditProcess on EventBus2.
 */
package app.push.task;

import android.content.Context;
import android.content.SharedPreferences;

import app.push2.ActivityUserBadgeProfileBinding;
import app.push2.TaskQueue;
import app.push2.TopicFollowFragViewModel;

import com.mm.player.PlayerHelper;

import report.EditProcess;
import bus.EventBus2;

import stats.event.BaseEvent;
import stats.event.EventRecord;

import logging.Logger2;

import report.EventReport;
import report.PerfReport;
import app.activity.ReportTask;

import java.util.ArrayList;

public final class DispatchTask implements Runnable {
    public final int kind;
    /**
     * Both fields are cast per kind in run, so callers must pass the types the chosen branch
     * expects.
     */
    public Object payload;
    public Object extra;

    /**
     * Leaves payload and extra null, so run takes the kind 1 branch, skips execute and both
     * upload-time writes, and only logs.
     */
    public DispatchTask() {
        this.kind = 1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ApiService apiService = (ApiService) this.payload;
                EventRecord eventRecord = (EventRecord) this.extra;
                EventReport eventReport = apiService.eventReport;
                if (eventReport != null) {
                    if ((eventRecord instanceof EventRecord) &&
                            eventReport.eventMap != null) {
                        // Events are grouped in lists keyed by the string form of their key, so a
                        // key of 42 goes under "42"; a missing list is created before the add.
                        String targetId = String.valueOf(((BaseEvent) eventRecord).key);

                        ArrayList<BaseEvent> eventList =
                                eventReport.eventMap.get(targetId);
                        if (eventList == null) {
                            eventList = new ArrayList<>();
                        }

                        eventList.add(eventRecord);
                        eventReport.eventMap.put(targetId, eventList);
                    }

                    // With 10 or more stored events the events are cleared and the queued job with
                    // id "100888", the id EventUploadJob reports, is cancelled; with 9 or fewer a
                    // fresh EventUploadJob is scheduled after retryDelay.
                    if (apiService.eventCount() >= 10) {
                        apiService.clearEvents();
                        TaskQueue.getInstance(apiService.context).cancelTask(
                                "100888");
                    } else {
                        int delayMillis = ApiService.retryDelay;

                        EventUploadJob eventJob = new EventUploadJob(apiService);
                        TaskQueue.getInstance(apiService.context).scheduleTask(
                                eventJob, delayMillis);
                    }
                }
                break;
            case 1:
                // An exception from execute is logged and skips the upload-time write that would
                // follow it.
                try {
                    if (((ReportTask) this.extra) != null) {
                        ((ReportTask) this.extra).execute();
                    }

                    Logger2.info("begin read and send perf / event");
                    if (((ReportTask) this.extra) instanceof EventReport) {

                        TopicFollowFragViewModel sp =
                                TopicFollowFragViewModel.getInstance((Context) this.payload);
                        long now = System.currentTimeMillis();
                        // The direct preferences edit is done while holding the helper instance's
                        // monitor.
                        synchronized (sp) {
                            SharedPreferences.Editor editor = sp.context
                                    .getSharedPreferences("sp_client_report_status", 4).edit();
                            editor.putLong("event_last_upload_time", now);
                            editor.commit();
                        }
                    } else if (((ReportTask) this.extra) instanceof PerfReport) {

                        TopicFollowFragViewModel sp =
                                TopicFollowFragViewModel.getInstance((Context) this.payload);
                        sp.saveLong("perf_last_upload_time", System.currentTimeMillis());
                    }

                } catch (Exception e) {
                    Logger2.error(e);
                }
                break;
            case 2:

                String configId = (String) this.extra;
                ActivityUserBadgeProfileBinding safeConfig = ActivityUserBadgeProfileBinding.obtain();
                safeConfig.setFlag(configId, true);
                break;
            default:

                PlayerHelper playerHelper = (PlayerHelper) this.extra;

                EditProcess pendingPost = playerHelper.getCache();
                // A null cache aborts run with IllegalStateException instead of posting.
                if (pendingPost == null) {
                    throw new IllegalStateException("No pending post available");
                }
                EventBus2 eventBus = (EventBus2) this.payload;

                // Throws NullPointerException when payload is null, before anything is posted; the
                // post itself goes through the static method.
                eventBus.getClass();
                EventBus2.post(pendingPost);
                break;
        }
    }

    public DispatchTask(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }
}

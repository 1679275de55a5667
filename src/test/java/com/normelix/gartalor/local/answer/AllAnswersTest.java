package com.normelix.gartalor.local.answer;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import api.PublishApi;

import app.net.GartalorApi;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** All answers (issue 6): the screen of a question shows the question and the answers the server holds. */
@RunWith(RobolectricTestRunner.class)
public class AllAnswersTest extends ServerTest {
    @Test
    public void questionScreenListsItsAnswers() throws Exception {
        AppSignIn.signIn(server, "13800000071");
        String question = AppSignIn.publishTextFeed("Which moss grows fastest");
        Map<String, String> answer = new HashMap<>();
        answer.put("type", "0");
        answer.put("title", "");
        answer.put("content", "[{\"type\":\"TEXT\",\"value\":\"Cushion moss, by far\"}]");
        answer.put("ext", "{\"refPostId\":\"" + question + "\"}");
        GartalorApi.createService(PublishApi.class).publishFeed(answer).execute();

        Activity host = Robolectric.setupActivity(Activity.class);
        AllAnswersActivity.Launcher.startWithDefaults(host, question, "feed", -1, false);
        AllAnswersActivity screen = Robolectric.buildActivity(AllAnswersActivity.class,
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(Screens.waitForText(screen, "Which moss grows fastest"));
        assertNotNull(Screens.waitForText(screen, "Cushion moss, by far"));
    }
}

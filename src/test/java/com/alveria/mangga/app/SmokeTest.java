package com.alveria.mangga.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alveria.mangga.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.net.ApiClient;

public class SmokeTest extends ServerTest {
    @Test
    public void launchOpensPrivacyPage() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitFor(() -> ApiClient.h5Url.equals(server.baseUrl));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanuchH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl + "/ksp/privacy/?showDownload=true", next.getStringExtra("url"));
    }
}

/*
 * Helpers shared by the screen tests. They provide an HTTP server on a free local port that
 * answers every path with a 4×4 image and counts requests, and a clock driver for the
 * paused-Choreographer setup. They also provide a poll that waits on background work and a way to
 * refuse a PermissionActivity request. The server starts in the constructor, and callers stop it
 * with server.stop(0).
 */
package com.belterex.livecrickettvliveapp.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import lib.permission.core.request.PermissionActivity;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** A server on 127.0.0.1 that serves a GIF for paths ending in ".gif" and a PNG for any other. */
class TestSupport {
    final HttpServer server;
    final AtomicInteger requests = new AtomicInteger();

    TestSupport() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back; backlog 0 leaves the
        // queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The count goes up before the body is built, so every request counts, whatever its
            // path.
            requests.incrementAndGet();
            byte[] body = body(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static byte[] body(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a black 4×4 image fresh on each call; .gif paths get GIF, and all others, such
        // as /app.apk, get PNG.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), path.endsWith(".gif") ? "gif" : "png", out);
        return out.toByteArray();
    }

    /**
     * Moves the clock in 10 ms frames. With ShadowChoreographer paused, a pending frame holds back
     * every posted message until the clock reaches it.
     */
    static void run(long millis) {
        // The clock moves in 10 ms steps, rounded up: run(25) idles at 0, 10 and 20, which is 30
        // ms in all, and run(0) does nothing.
        for (long passed = 0; passed < millis; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Runs frames on the main looper while background work goes on, for up to ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This runs at most 500 rounds of 20 ms real sleep plus 20 ms of clock, about ten seconds;
        // the final assertion fails the test if done is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            run(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Answers the permission screen that the request started, refusing every permission. */
    static void refuse(Intent permissionRequest) {
        Activity asking = Robolectric.buildActivity(PermissionActivity.class, permissionRequest).setup().get();
        // The denial covers the permission list that the request intent carries, which is the same
        // list PermissionActivity reads back.
        String[] asked = permissionRequest.getStringArrayListExtra("permissions").toArray(new String[0]);
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Drops the next started intent from the shared queue, so callers asserting that nothing
        // else was started see only what the refusal leads to.
        shadowOf(asking).getNextStartedActivity();
        // Request code 1 matches the code that PermissionActivity passes to requestPermissions.
        asking.onRequestPermissionsResult(1, asked, results);
    }
}

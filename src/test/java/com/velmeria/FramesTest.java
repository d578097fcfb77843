/*
 * Drives MainActivity under Robolectric through each gallery tab, both with and without a local
 * HTTP server answering for the frames host. Tests that need the host start the server over
 * stubs/frames-host and route HTTP through it as a proxy. Images are compared by the colour of
 * their centre pixel against shipped drawables or served files. Taps are synthesized as a down and
 * up event on the grid, and the resulting intent is replayed into Decorate.
 */
package com.velmeria;

import static com.velmeria.StartTest.idle;
import static com.velmeria.StartTest.start;
import static com.velmeria.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;
import com.velmeria.activity.Decorate;

import java.nio.file.Paths;
import java.time.Duration;

import host.FramesHost;
import module.base.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The galleries, back to top and picking a frame, through MainActivity; the frames host is the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {
    private static final String HOST = "http://www.photoframes.example/json/frame/birds/";
    private static final String HOST_FILES = "stubs/frames-host/json/frame/birds/";
    private HttpServer host;

    /**
     * Runs both before and after each test, so every test starts with no server and no proxy
     * settings even if an earlier one failed midway.
     */
    @Before
    @After
    public void stopHost() {
        if (host != null) {
            host.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void startHost() throws Exception {
        // Port 0 lets the server bind any free port; the port actually bound is read back for the
        // proxy setting.
        host = FramesHost.start(Paths.get("stubs/frames-host"), 0);
        // With the proxy set, plain HTTP requests for the frames host's name reach the local
        // server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
    }

    /**
     * When tab 0 is already selected, selecting it again reaches only the empty onTabReselected,
     * so the portrait grid comes from MainActivity's initial showGallery(0).
     */
    private static RecyclerView gallery(AppCompatActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        idle();
        return activity.findViewById(R.id.recycler_view);
    }

    private static View item(RecyclerView grid, int position) {
        // Scrolling first makes sure the view is laid out, because findViewByPosition returns null
        // for positions that are not on screen.
        grid.scrollToPosition(position);
        idle();
        return grid.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the item at position once the gallery in tab holds items; returns the intent that the tap started. */
    private static Intent pick(int tab, int items, int position) throws Exception {
        AppCompatActivity activity = start();
        RecyclerView grid = gallery(activity, tab);
        waitFor(() -> grid.getAdapter().getItemCount() == items);
        View child = item(grid, position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The up event follows the down by 50 ms, well within a tap, so the detector reports
        // onSingleTapUp rather than a long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The fragment starts Decorate through its host activity, so that activity's shadow
        // records the intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ImageView decorate(Intent intent) {
        assertEquals(Decorate.class.getName(), intent.getComponent().getClassName());
        // Decorate takes its URL from Session rather than from the intent, so it shows whatever
        // state the tap left in Session.
        return Robolectric.buildActivity(Decorate.class, intent).setup().get().findViewById(R.id.frame);
    }

    private static int color(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int color(ImageView view) {
        return color(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    private static int shippedColor(String name) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        return color(BitmapFactory.decodeResource(res, res.getIdentifier(name, "drawable", "com.velmeria")));
    }

    private void assertGallery(int tab, int columns, int shipped, String type) throws Exception {
        startHost();
        RecyclerView grid = gallery(start(), tab);
        // The expected count is the shipped frames plus the two that the local server lists for
        // the type.
        waitFor(() -> grid.getAdapter().getItemCount() == shipped + 2);
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The last shipped cell must show drawable type + (shipped - 1), e.g. newpotrait17 for
        // portrait.
        ImageView lastShipped = item(grid, shipped - 1).findViewById(R.id.thumbnail);
        assertEquals(shippedColor(type + (shipped - 1)), color(lastShipped));
        // Position shipped + 1 is listed frame 2, whose thumbnail URL ends in thumb2.png.
        ImageView secondListed = item(grid, shipped + 1).findViewById(R.id.thumbnail);
        // loadImage empties the view before fetching, so the test waits for the bitmap to arrive.
        waitFor(() -> secondListed.getDrawable() != null);
        assertEquals(color(BitmapFactory.decodeFile(HOST_FILES + type + "/thumb2.png")), color(secondListed));
    }

    @Test
    public void portraitGalleryListsShippedThenHostFrames() throws Exception {
        assertGallery(0, 3, 18, "newpotrait");
    }

    @Test
    public void landscapeGalleryListsShippedThenHostFrames() throws Exception {
        assertGallery(1, 2, 19, "newlandscape");
    }

    @Test
    public void squareGalleryListsShippedThenHostFrames() throws Exception {
        assertGallery(2, 3, 30, "newsquare");
    }

    @Test
    public void withoutHostGalleryHoldsShippedFramesAlone() throws Exception {
        // With no server started, the test expects the error path: only the 19 shipped landscape
        // frames.
        RecyclerView grid = gallery(start(), 1);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        assertEquals(19, grid.getAdapter().getItemCount());
    }

    @Test
    public void fabScrollsBackToTop() throws Exception {
        AppCompatActivity activity = start();
        RecyclerView grid = gallery(activity, 0);
        waitFor(() -> grid.getAdapter().getItemCount() == 18);
        // Scrolling to the last of the 18 shipped portrait cells moves the first visible position
        // off 0.
        item(grid, 17);
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        activity.findViewById(R.id.fab1).performClick();
        // Idling the main looper for five seconds lets the smooth scroll finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void tapOnShippedFrameOpensItInDecorate() throws Exception {
        // The square tab without the server holds 30 shipped cells, and position 5 maps to
        // drawable newsquare5.
        Intent decorate = pick(2, 30, 5);
        assertEquals("android.resource://com.velmeria/drawable/newsquare5", Session.getInstance().getImageUrl());
        assertEquals("square", decorate.getStringExtra("category"));
        assertEquals(shippedColor("newsquare5"), color(decorate(decorate)));
    }

    @Test
    public void tapOnHostFrameOpensItsLargeFrameInDecorate() throws Exception {
        startHost();
        // With the server, portrait holds 18 + 2 cells; position 18 is the first listed frame (18
        // - 17 = 1), hence large1.png.
        Intent decorate = pick(0, 20, 18);
        Session session = Session.getInstance();
        assertEquals(HOST + "newpotrait/large1.png", session.getImageUrl());
        assertEquals("png", session.getext());
        assertEquals(2, session.getcount());
        assertEquals(HOST + "newpotrait/thumb", session.getshortUrl());
        assertEquals(HOST + "newpotrait/large", session.getlongUrl());
        assertEquals("potrait", decorate.getStringExtra("category"));
        ImageView frame = decorate(decorate);
        // Decorate fetches the large frame asynchronously through loadImage, so the test waits for
        // it before comparing.
        waitFor(() -> frame.getDrawable() != null);
        assertEquals(color(BitmapFactory.decodeFile(HOST_FILES + "newpotrait/large1.png")), color(frame));
    }
}

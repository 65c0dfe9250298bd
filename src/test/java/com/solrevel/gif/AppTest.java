/*
 * Robolectric tests that drive the app's screens on the main looper: each test builds an activity,
 * clicks views or idles the looper, then checks the intents the activity started and what its
 * views show. Glide decodes off the main thread, so waitFor polls until a GifDrawable arrives, and
 * tearDown resets Glide between tests. tapThroughAd checks that a list's first tap starts its
 * viewer only after the looper runs the ad's close callback. Native graphics mode gives decoded
 * bitmaps real pixels, which the GIF viewer test compares.
 */
package com.solrevel.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    @After
    public void tearDown() {
        // Glide keeps a process-wide singleton, so tearing it down after each test keeps one
        // test's requests and caches out of the next.
        Glide.tearDown();
    }

    private static void idle() {
        // Runs every task already due on the main looper, such as ad callbacks and Glide's result
        // delivery, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets Glide's background decode finish and post its result to the main thread. */
    private static void waitFor(ImageView view) throws InterruptedException {
        // Polls up to 200 times at 20 ms, about four seconds of real time, idling the looper each
        // round because Glide posts the decoded drawable there; the assert fails if no GifDrawable
        // ever arrived.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof GifDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(view.getDrawable() instanceof GifDrawable);
    }

    private static void tap(Activity list, int pos) {
        RecyclerView recycler = list.findViewById(R.id.mRecycleview);
        // findViewHolderForAdapterPosition gives null for a position that was not laid out, so
        // only rows visible after setup can be tapped.
        recycler.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    /** The first tap after the list's ad loaded: the viewer opens once, when the ad closes. */
    private static Intent tapThroughAd(Activity list, int pos) {
        tap(list, pos);
        // The tap itself must start nothing: the viewer is started from the ad-closed callback,
        // which InterstitialAd.show() posts to the main looper rather than running at once.
        assertNull(shadowOf(list).getNextStartedActivity());
        idle();
        Intent viewer = shadowOf(list).getNextStartedActivity();
        // A second null proves the viewer was started exactly once.
        assertNull(shadowOf(list).getNextStartedActivity());
        return viewer;
    }

    /**
     * Category has no equals of its own, so lists are compared through their drawable ids instead
     * of object identity.
     */
    private static int[] images(ArrayList<Category> list) {
        int[] ids = new int[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).image;
        }
        return ids;
    }

    @Test
    public void splashOpensStartMenuAfterThreeSeconds() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(splash.ivImage);
        // Looper time, not the real sleeps in waitFor, sets the clock: nothing may start by 2900
        // ms and StartActivity must start by 3000 ms, pinning the splash delay to that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(StartActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // After back and destroy, a full 3000 ms of looper time must still start nothing, so the
        // splash's pending start has to be dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void startMenuOpensEachList() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        int[] buttons = {R.id.btnGif, R.id.btnImages, R.id.btnQuotes};
        Class<?>[] lists = {SelectGifActivity.class, SelectImagesActivity.class, SelectQuotesActivity.class};
        // buttons[i] pairs with lists[i]; getNextStartedActivity consumes each intent, so each
        // round sees only its own click.
        for (int i = 0; i < 3; i++) {
            start.findViewById(buttons[i]).performClick();
            assertEquals(lists[i].getName(),
                    shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void gifListHoldsTheGifsInCodeOrderAndAnimatesThem() throws Exception {
        SelectGifActivity list = Robolectric.buildActivity(SelectGifActivity.class).setup().get();
        assertEquals(32, list.image_list.size());
        // The spot checks, gif26 at index 7, gif31 at 15 and gif25 last, pin an order that differs
        // from the drawable numbering.
        assertEquals(R.drawable.gif0, list.image_list.get(0).image);
        assertEquals(R.drawable.gif26, list.image_list.get(7).image);
        assertEquals(R.drawable.gif31, list.image_list.get(15).image);
        assertEquals(R.drawable.gif25, list.image_list.get(31).image);
        assertEquals("Select Gif", list.getSupportActionBar().getTitle());
        RecyclerView recycler = list.findViewById(R.id.mRecycleview);
        // The first grid cell must end up holding an animated GifDrawable, not a still frame.
        waitFor((ImageView) recycler.findViewHolderForAdapterPosition(0).itemView);
    }

    @Test
    public void gifViewerShowsTheTappedGif() throws Exception {
        SelectGifActivity list = Robolectric.buildActivity(SelectGifActivity.class).setup().get();
        Intent intent = tapThroughAd(list, 3);
        assertEquals(GifMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("pos", -1));
        assertTrue(Arrays.equals(images(list.image_list),
                images((ArrayList<Category>) intent.getSerializableExtra("Data"))));
        GifMainActivity viewer = Robolectric.buildActivity(GifMainActivity.class, intent).setup().get();
        ImageView ivImage = viewer.findViewById(R.id.ivImage);
        waitFor(ivImage);
        // Compares the top-left pixel of the shown GIF's first frame with a plain decode of gif3,
        // the item expected at pos 3.
        Bitmap shown = ((GifDrawable) ivImage.getDrawable()).getFirstFrame();
        Bitmap gif3 = BitmapFactory.decodeResource(viewer.getResources(), R.drawable.gif3);
        assertEquals(gif3.getPixel(0, 0), shown.getPixel(0, 0));
    }

    @Test
    public void imageListHoldsTheSixteenImagesInOrder() throws Exception {
        SelectImagesActivity list = Robolectric.buildActivity(SelectImagesActivity.class).setup().get();
        assertEquals(16, list.image_list.size());
        for (int i = 0; i < 16; i++) {
            // Looks up R.drawable.i1 to i16 by reflection, so index i must hold i(i+1); for
            // example index 2 holds i3.
            assertEquals(R.drawable.class.getField("i" + (i + 1)).getInt(null), list.image_list.get(i).image);
        }
        assertEquals("Select Images", list.getSupportActionBar().getTitle());
    }

    @Test
    public void imageViewerShowsTheTappedImage() {
        SelectImagesActivity list = Robolectric.buildActivity(SelectImagesActivity.class).setup().get();
        Intent intent = tapThroughAd(list, 2);
        assertEquals(ImageMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("pos", -1));
        assertEquals(16, ((ArrayList<Category>) intent.getSerializableExtra("Data")).size());
        ImageMainActivity viewer = Robolectric.buildActivity(ImageMainActivity.class, intent).setup().get();
        ImageView ivImage = viewer.findViewById(R.id.ivImage);
        // pos 2 maps to i3 because the names start at i1; the shadow records which resource id the
        // drawable was built from.
        assertEquals(R.drawable.i3, shadowOf(ivImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void quoteListSkipsTheFirstLineOfTheFile() throws Exception {
        SelectQuotesActivity list = Robolectric.buildActivity(SelectQuotesActivity.class).setup().get();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(list.getAssets().open("quotes.txt"), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        }
        // quotes_list must equal every line of quotes.txt after the first, in order, so the file's
        // first line never reaches the list.
        assertEquals(lines.subList(1, lines.size()), list.quotes_list);
        RecyclerView recycler = list.findViewById(R.id.mRecycleview);
        // Row 0 of the grid therefore shows the file's second line, lines.get(1).
        assertEquals(lines.get(1), ((TextView) recycler.findViewHolderForAdapterPosition(0).itemView).getText());
        assertEquals("Select Quotes", list.getSupportActionBar().getTitle());
    }

    @Test
    public void quoteViewerShowsTheTappedQuote() {
        SelectQuotesActivity list = Robolectric.buildActivity(SelectQuotesActivity.class).setup().get();
        Intent intent = tapThroughAd(list, 2);
        assertEquals(QuotesMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(list.quotes_list.get(2), intent.getStringExtra("txItem"));
        assertEquals(2, intent.getIntExtra("pos", -1));
        // The intent also carries the index and the whole list under "alist", though the viewer
        // shown reads only "txItem".
        assertEquals(list.quotes_list, intent.getStringArrayListExtra("alist"));
        QuotesMainActivity viewer = Robolectric.buildActivity(QuotesMainActivity.class, intent).setup().get();
        assertEquals(list.quotes_list.get(2), ((TextView) viewer.findViewById(R.id.txItem)).getText().toString());
    }

    @Test
    public void onlyTheFirstTapWaitsForTheInterstitial() {
        for (Class<? extends Activity> type : Arrays.asList(
                SelectGifActivity.class, SelectImagesActivity.class, SelectQuotesActivity.class)) {
            Activity list = Robolectric.buildActivity(type).setup().get();
            // The first tap goes through the ad; the second, with no idle in between, must start
            // the same viewer at once with pos 1, as show() has already cleared the loaded flag.
            Intent first = tapThroughAd(list, 0);
            tap(list, 1);
            Intent second = shadowOf(list).getNextStartedActivity();
            assertEquals(first.getComponent(), second.getComponent());
            assertEquals(1, second.getIntExtra("pos", -1));
        }
    }

    @Test
    public void upFinishesEachList() {
        for (Class<? extends Activity> type : Arrays.asList(
                SelectGifActivity.class, SelectImagesActivity.class, SelectQuotesActivity.class)) {
            Activity list = Robolectric.buildActivity(type).setup().get();
            // A menu item with id android.R.id.home is how the action bar reports its up arrow;
            // each list screen must finish itself on it.
            list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(list.isFinishing());
        }
    }
}

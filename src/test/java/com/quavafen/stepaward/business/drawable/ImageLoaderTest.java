/*
 * Exercises ImageLoader on Robolectric with real Glide requests against small PNG and GIF files
 * written into the cache directory. Each test starts from a torn-down Glide and loads into a
 * 100x100 ImageView. It then drives the main looper until Glide's request for that view stops
 * running, and only then checks the drawable. Cases cover option-shaped loads, placeholder, error
 * and fallback drawables, GIF decoding, and a preload that a later load finds in memory.
 */
package com.quavafen.stepaward.business.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /** A 2x2 GIF: one frame, two colours. */
    static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 2, 0, 2, 0, (byte) 0x80, 0, 0,
            0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            ',', 0, 0, 0, 0, 2, 0, 2, 0, 0,
            2, 2, (byte) 0x84, 0x51, 0, ';'};

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshGlide() {
        // Tearing down Glide drops its singleton and caches, so a memory hit left by an earlier
        // test cannot satisfy a load here.
        Glide.tearDown();
    }

    static String writePng(Context context, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // The size is part of the file name, so different sizes get separate files while equal
        // sizes reuse one path.
        File file = new File(context.getCacheDir(), "img" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private String writeGif() throws Exception {
        File file = new File(context.getCacheDir(), "anim.gif");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(GIF);
        }
        return file.getAbsolutePath();
    }

    static ImageView newView(Context context) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        // Laying the view out at a fixed 100x100 gives Glide a known target size at once, so a
        // request never waits for a layout pass that a detached view would not get.
        view.layout(0, 0, 100, 100);
        return view;
    }

    /** Runs Glide's posted work until the view's request has finished. */
    static void awaitRequest(ImageView view) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep, about 5 seconds in all. Idling runs Glide's
        // main-thread posts, and the sleep gives its decode threads time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Glide keeps the view's current Request as a view tag under this id; a null tag means
            // the load is not set up yet.
            Request request = (Request) view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            if (request != null && !request.isRunning()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("Glide request did not finish");
    }

    @Test
    public void loadDrawableDrawsTheFileAndOptionsShapeIt() throws Exception {
        String path = writePng(context, 40, 30);
        ImageView plain = newView(context);
        ImageLoader.loadDrawable(context, plain, path);
        awaitRequest(plain);
        assertNotNull(plain.getDrawable());

        ImageOptions options = new ImageOptions();
        options.setWidth(20);
        options.setHeight(10);
        options.setScaleType(11);
        ImageView cropped = newView(context);
        ImageLoader.loadDrawableWithOptions(context, cropped, path, options);
        awaitRequest(cropped);
        // With width 20, height 10 and option 11, the 40x30 source comes out exactly 20x10.
        assertEquals(20, cropped.getDrawable().getIntrinsicWidth());
        assertEquals(10, cropped.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void sizeOverrideNeedsBothSides() throws Exception {
        String path = writePng(context, 40, 30);
        ImageOptions options = new ImageOptions();
        options.setWidth(20);
        options.setScaleType(11);
        ImageView view = newView(context);
        // CENTER keeps Glide from adding a fit or crop of its own from the view's scale type, so
        // the 100 below can only come from the options.
        view.setScaleType(ImageView.ScaleType.CENTER);
        ImageLoader.loadDrawableWithTag(context, view, path, options, null);
        awaitRequest(view);
        // Height 0: no override, so centre crop fits the 100x100 view instead of 20 wide.
        assertEquals(100, view.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void missingFileShowsThePlaceholderThenTheErrorAndThrowsNothing() throws Exception {
        ImageOptions options = new ImageOptions();
        options.setPlaceholderId(android.R.color.holo_blue_dark);
        options.setErrorId(android.R.color.holo_red_dark);
        options.setCacheStrategy(42); // outside 5..9: ignored
        ImageView view = newView(context);
        ImageLoader.loadDrawableWithOptions(context, view, "/no/such/image.png", options);
        // This is checked before any idling, so the placeholder must be set synchronously inside
        // the call.
        assertEquals(context.getColor(android.R.color.holo_blue_dark), ((ColorDrawable) view.getDrawable()).getColor());
        awaitRequest(view);
        assertEquals(context.getColor(android.R.color.holo_red_dark), ((ColorDrawable) view.getDrawable()).getColor());

        ImageOptions fallback = new ImageOptions();
        fallback.setFallbackId(android.R.color.holo_green_dark);
        ImageView noUrl = newView(context);
        // A null path should end on the fallback drawable, not the error one.
        ImageLoader.loadDrawableWithOptions(context, noUrl, null, fallback);
        awaitRequest(noUrl);
        assertEquals(context.getColor(android.R.color.holo_green_dark), ((ColorDrawable) noUrl.getDrawable()).getColor());

        ImageView bare = newView(context);
        ImageLoader.loadDrawable(context, bare, "/no/such/image.png");
        awaitRequest(bare);
        // With no options there is no error drawable, so a failed load leaves the view empty and
        // nothing is thrown.
        assertNull(bare.getDrawable());
    }

    @Test
    public void loadGifGivesGifDrawableAndSetsScaleType() throws Exception {
        String gif = writeGif();
        ImageOptions crop = new ImageOptions();
        crop.setScaleType(11);
        ImageView view = newView(context);
        ImageLoader.loadGif(context, view, gif, crop);
        awaitRequest(view);
        assertTrue(view.getDrawable() instanceof GifDrawable);
        // The test expects option 11 to set the view's scale type to CENTER_CROP, and option 10
        // below to replace CENTER with FIT_CENTER.
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());

        ImageOptions fit = new ImageOptions();
        fit.setScaleType(10);
        ImageView fitted = newView(context);
        fitted.setScaleType(ImageView.ScaleType.CENTER);
        ImageLoader.loadGifWithTag(context, fitted, gif, fit, null);
        awaitRequest(fitted);
        assertEquals(ImageView.ScaleType.FIT_CENTER, fitted.getScaleType());
    }

    @Test
    public void loadGifOfAPngFailsQuietly() throws Exception {
        ImageView view = newView(context);
        // Decoding a PNG as a GIF fails, and the test expects an empty view with no exception.
        ImageLoader.loadGif(context, view, writePng(context, 8, 8), null);
        awaitRequest(view);
        assertNull(view.getDrawable());
    }

    @Test
    public void preloadPutsTheImageInMemory() throws Exception {
        String path = writePng(context, 40, 30);
        ImageOptions options = new ImageOptions();
        options.setWidth(40);
        options.setHeight(30);
        ImageLoader.preload(context, path, options);
        // Glide's memory cache is a private field, so it is read by reflection. The loop below
        // then waits up to 300 times 10 ms for a non-zero size, which shows the preload has
        // landed.
        Field field = Glide.class.getDeclaredField("memoryCache");
        field.setAccessible(true);
        MemoryCache memoryCache = (MemoryCache) field.get(Glide.get(context));
        for (int i = 0; i < 300 && memoryCache.getCurrentSize() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ImageView view = newView(context);
        view.setScaleType(ImageView.ScaleType.CENTER);
        // The same width and height, plus CENTER so no view-derived transform is added, keep the
        // request key equal to the preloaded one. The 40 width, not 100, shows the cached bitmap
        // was used.
        ImageLoader.loadDrawableWithOptions(context, view, path, options);
        // A memory hit completes inside the call, before any posted work runs.
        Drawable drawable = view.getDrawable();
        assertNotNull(drawable);
        assertEquals(40, drawable.getIntrinsicWidth());
    }
}

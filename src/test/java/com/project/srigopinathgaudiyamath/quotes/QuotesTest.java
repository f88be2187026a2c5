/*
 * Exercises the quotes and images grids. Tapping a quote opens a preview dialog whose zoomable
 * image is driven by built multi-touch events. Its download button saves the picture under
 * external storage only once. The second test makes the stub list a missing picture and an empty
 * entry, to check a failed download and a download with no file. The third checks that the images
 * screen loads its row pictures.
 */
package com.project.srigopinathgaudiyamath.quotes;

import android.app.Dialog;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.project.srigopinathgaudiyamath.AppTestBase;
import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.utils.TouchImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class QuotesTest extends AppTestBase {

    /**
     * Copies the image matrix's nine entries, so scale (MSCALE_X) and horizontal offset (MTRANS_X)
     * can be compared before and after a gesture.
     */
    private static float[] values(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values;
    }

    /** Sends a touch event with one pointer per x, y pair, as fingers on the screen do. */
    private static void touch(View view, int action, float... xy) {
        // Pointer ids follow argument order, so index 0 is the first finger. An odd trailing value
        // is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both now. Meta state, button state, device, edge flags,
        // source and flags are 0, and both precisions are 1.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void quotePreviewDownloadsThePictureOnce() throws Exception {
        RecyclerView list = filledList(open(loggedInMain(), R.id.mn_quotes), R.id.rv_quotes);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        row(list, 0, R.id.iv_quotes).performClick();
        Dialog dialog = latestDialog();
        final TouchImageView image = (TouchImageView) dialog.findViewById(R.id.image);
        // The image must be laid out before its fitted scale means anything.
        waitFor(() -> image.getWidth() > 0);
        float fitted = values(image)[Matrix.MSCALE_X];
        // Pinch: the first finger stays at (100,0) and a second goes down at (100,200) as pointer
        // index 1. The second finger then moves to y=500 in 50-pixel steps, widening the gap from
        // 200 to 500.
        touch(image, MotionEvent.ACTION_DOWN, 100, 0);
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 0, 100, 200);
        for (int y = 250; y <= 500; y += 50) {
            touch(image, MotionEvent.ACTION_MOVE, 100, 0, 100, y);
        }
        touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 0, 100, 500);
        assertTrue(values(image)[Matrix.MSCALE_X] > fitted * 1.5f);
        // After the second finger lifts, moving the remaining finger from x=100 to x=80 must pan
        // the image exactly 20 px left.
        float left = values(image)[Matrix.MTRANS_X];
        touch(image, MotionEvent.ACTION_MOVE, 80, 0);
        assertEquals(left - 20, values(image)[Matrix.MTRANS_X], 0.01f);
        touch(image, MotionEvent.ACTION_UP, 80, 0);

        // The first download must write a file the same size as the stub's source picture. A
        // second tap finds that file and only reports it.
        final File file = new File(Environment.getExternalStorageDirectory(), "SriGopinathGaudiyaMath/quotes/quote1.png");
        dialog.findViewById(R.id.floatingActionButton).performClick();
        waitFor(() -> "Download complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new File("stubs/data/media/quote1.png").length(), file.length());

        dialog.findViewById(R.id.floatingActionButton).performClick();
        assertEquals("File is already downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadThatCannotBeMadeLeavesNoFileBehind() throws Exception {
        // Entry 1 now names a picture the server lacks, and the appended empty object becomes a
        // third row with no image.
        JsonArray quotes = server.db.getAsJsonObject("lisitingquotes").getAsJsonArray("quoteslist");
        quotes.get(1).getAsJsonObject().addProperty("image", "media/missing.png");
        quotes.add(new JsonObject());
        RecyclerView list = filledList(open(loggedInMain(), R.id.mn_quotes), R.id.rv_quotes);

        row(list, 1, R.id.iv_quotes).performClick();
        latestDialog().findViewById(R.id.floatingActionButton).performClick();
        // The failed download's toast ends with the file name, and no file is left in the quotes
        // folder.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("missing.png"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SriGopinathGaudiyaMath/quotes/missing.png").exists());

        // The empty entry reports that there is nothing to download right away, with no wait.
        row(list, 2, R.id.iv_quotes).performClick();
        latestDialog().findViewById(R.id.floatingActionButton).performClick();
        assertEquals("No file to download", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imagesScreenShowsTheListedPictures() throws Exception {
        final RecyclerView list = filledList(open(loggedInMain(), R.id.mn_images), R.id.rv_quotes);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row pictures load asynchronously. Once row 1's spinner is hidden, its image must hold a
        // drawable.
        waitFor(() -> row(list, 1, R.id.progressbar).getVisibility() != android.view.View.VISIBLE);
        assertNotNull(((ImageView) row(list, 1, R.id.iv_quotes)).getDrawable());
    }
}

package com.project.srigopinathgaudiyamath.quotes;

import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.project.srigopinathgaudiyamath.AppTestBase;
import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.utils.TouchImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class QuotesTest extends AppTestBase {

    @Test
    public void quotePreviewDownloadsThePictureOnce() throws Exception {
        RecyclerView list = filledList(open(loggedInMain(), R.id.mn_quotes), R.id.rv_quotes);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        row(list, 0, R.id.iv_quotes).performClick();
        Dialog dialog = latestDialog();
        assertTrue(dialog.findViewById(R.id.image) instanceof TouchImageView);
        final File file = new File(Environment.getExternalStorageDirectory(), "SriGopinathGaudiyaMath/quotes/quote1.png");
        dialog.findViewById(R.id.floatingActionButton).performClick();
        waitFor(() -> "Download complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new File("stubs/data/media/quote1.png").length(), file.length());

        dialog.findViewById(R.id.floatingActionButton).performClick();
        assertEquals("File is already downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imagesScreenShowsTheListedPictures() throws Exception {
        final RecyclerView list = filledList(open(loggedInMain(), R.id.mn_images), R.id.rv_quotes);
        assertEquals(2, list.getAdapter().getItemCount());
        waitFor(() -> row(list, 1, R.id.progressbar).getVisibility() != android.view.View.VISIBLE);
        assertNotNull(((ImageView) row(list, 1, R.id.iv_quotes)).getDrawable());
    }
}

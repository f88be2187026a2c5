/*
 * Walks the remaining listing screens against the stub server: the video grid's play icon, article
 * previews, program updates, the question form and the contact list. It also checks that a row
 * rebound to an item with an empty picture drops the previous picture. text reads a TextView under
 * a given root and is used on rows and on a dialog's decor view alike.
 */
package com.project.srigopinathgaudiyamath.screens;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.project.srigopinathgaudiyamath.AppTestBase;
import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ScreensTest extends AppTestBase {

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the root
     * has no view with that id.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void videosGridPlayIconOpensTheVideo() throws Exception {
        MainActivity activity = loggedInMain();
        RecyclerView list = filledList(open(activity, R.id.mn_video), R.id.rv_video);
        // Videos show in a two-column grid. The play icon on row 1 must start a VIEW intent for
        // that item's media address.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Festival day", ((TextView) row(list, 1, R.id.tvTitle)).getText().toString());
        row(list, 1, R.id.iv_play).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url("media/track1.wav"), intent.getDataString());
    }

    @Test
    public void articleRowOpensPreviewThatCloses() throws Exception {
        RecyclerView list = filledList(open(loggedInMain(), R.id.mn_article), R.id.rv_quotes);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("The holy name", text(second, R.id.tvTitle));
        assertEquals("Why the holy name is chanted together.", text(second, R.id.tvDescription));
        // Tapping the row's article layout opens a preview dialog with the same title. Its picture
        // loads asynchronously, so the test waits for the spinner to go before checking it.
        second.findViewById(R.id.layout_article).performClick();
        final Dialog dialog = latestDialog();
        assertEquals("The holy name", text(dialog.getWindow().getDecorView(), R.id.tvTitle));
        waitFor(() -> dialog.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertNotNull(((android.widget.ImageView) dialog.findViewById(R.id.ivImage)).getDrawable());
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recycledRowBoundToAnItemWithoutPictureShowsNone() throws Exception {
        // Row 1 of each listing gets an empty picture field. The video listing keeps its rows in a
        // quoteslist array and uses the key images.
        server.db.getAsJsonObject("lisitingarticle").getAsJsonArray("articlelist").get(1).getAsJsonObject().addProperty("image", "");
        server.db.getAsJsonObject("lisitingvideos").getAsJsonArray("quoteslist").get(1).getAsJsonObject().addProperty("images", "");
        server.db.getAsJsonObject("lisitingquotes").getAsJsonArray("quoteslist").get(1).getAsJsonObject().addProperty("image", "");
        MainActivity activity = loggedInMain();
        int[][] screens = {{R.id.mn_article, R.id.rv_quotes, R.id.ivImage}, {R.id.mn_video, R.id.rv_video, R.id.iv_quotes}, {R.id.mn_quotes, R.id.rv_quotes, R.id.iv_quotes}};
        for (int[] screen : screens) {
            // For each screen, row 0 loads its picture first. Rebinding that holder to position 1
            // must then clear the drawable, as happens when a scrolled row is reused for an item
            // without a picture.
            RecyclerView list = filledList(open(activity, screen[0]), screen[1]);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            View spinner = holder.itemView.findViewById(R.id.progressbar);
            waitFor(() -> spinner.getVisibility() == View.GONE);
            ImageView image = holder.itemView.findViewById(screen[2]);
            assertNotNull(image.getDrawable());
            list.getAdapter().bindViewHolder(holder, 1);
            assertNull(image.getDrawable());
        }
    }

    @Test
    public void programUpdatesListTheServersPrograms() throws Exception {
        // Program updates use the rv_quotes list id. The stub's two programs fill it, and the
        // title of row 1 is checked.
        RecyclerView list = filledList(open(loggedInMain(), R.id.mn_program_update), R.id.rv_quotes);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Bhagavad Gita class on Thursdays", ((TextView) row(list, 1, R.id.tvTitle)).getText().toString());
    }

    @Test
    public void questionFormChecksEachFieldThenSends() throws Exception {
        Fragment form = open(loggedInMain(), R.id.mn_query);
        // Three parallel arrays. Each submit must flag the next empty field, in the order name,
        // number, message, email, and that field is then filled. The email gets an incomplete
        // value when i == 3, so the next submit reaches the format check.
        int[] ids = {R.id.et_name, R.id.et_number, R.id.et_message, R.id.et_email};
        int[] errors = {R.string.entername, R.string.entermobile, R.string.entermessage, R.string.entermail};
        String[] values = {"Sita", "9000000003", "How should I chant?", "sita@mail.example"};
        for (int i = 0; i < ids.length; i++) {
            form.getView().findViewById(R.id.btn_submit).performClick();
            EditText field = form.getView().findViewById(ids[i]);
            assertEquals(form.getString(errors[i]), field.getError().toString());
            field.setText(i == 3 ? "sita@" : values[i]);
        }
        EditText email = form.getView().findViewById(R.id.et_email);
        form.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.validemail), email.getError().toString());
        email.setText(values[3]);
        // With a valid email the question is sent. The server's toast appears, and the first
        // stored question keeps the message and the number under message and mob_number.
        form.getView().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Question submitted successfully", ShadowToast.getTextOfLatestToast());
        JsonObject question = server.db.getAsJsonArray("questions").get(0).getAsJsonObject();
        assertEquals("How should I chant?", question.get("message").getAsString());
        assertEquals("9000000003", question.get("mob_number").getAsString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contactsShowThirtyRowsWithTwoTemplePictures() {
        // The contact list is checked without any wait, so its thirty rows are available as soon
        // as the screen opens.
        RecyclerView list = open(loggedInMain(), R.id.mn_contact).getView().findViewById(R.id.rvContactus);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(30, adapter.getItemCount());
        View[] rows = new View[3];
        for (int i = 0; i < rows.length; i++) {
            // Holders are created and bound by hand, so rows need not be laid out on screen to be
            // inspected. Row 1 shows the temple picture, and row 2 hides both the picture and the
            // email.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            rows[i] = holder.itemView;
        }
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.ivTemple).getVisibility());
        assertEquals(View.GONE, rows[2].findViewById(R.id.ivTemple).getVisibility());
        assertEquals(View.GONE, rows[2].findViewById(R.id.tvEmail).getVisibility());
        assertEquals("Vrindavan", text(rows[2], R.id.tvCity));
        assertTrue(text(rows[0], R.id.tvAddress).startsWith("1 Sample Road"));
    }
}

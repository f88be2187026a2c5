/*
 * Binds quote image URLs into grid rows with Picasso and opens a full-screen, zoomable preview
 * dialog when a row is tapped. The preview's button starts a DownloadTask that saves the image
 * under Constant.fileStorage + "/quotes" on external storage, with a progress dialog running from
 * 0 to 100. The static isdownloading flag is set by the click handler and cleared in
 * onPostExecute, so only one download runs at a time across every adapter instance. The adapter
 * reads the list it was given by reference, so the owner fills that list and calls
 * notifyDataSetChanged.
 */
package com.project.srigopinathgaudiyamath.quotes;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.utils.Constant;
import com.project.srigopinathgaudiyamath.utils.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * QuotesAdapter.Java with image preview and download on click
 */

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.ItemviewHolder> {
    Context mContext;
    ArrayList<QuotesList.Quoteslist> listQuotes;
    /**
     * Static, so it is shared by every QuotesAdapter. It is set to true just before a DownloadTask
     * starts and back to false only in that task's onPostExecute.
     */
    public static boolean isdownloading = false;
    /**
     * Keeps the caller's list object itself, so items the caller adds later appear once the caller
     * notifies the adapter.
     */
    public QuotesAdapter(ArrayList<QuotesList.Quoteslist> listQuotes, Context mContext) {
       this.listQuotes = listQuotes;
       this.mContext = mContext;

    }

    @NonNull
    @Override
    public ItemviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quotes, parent, false);
        return new ItemviewHolder(view);
    }
        @Override
        public void onBindViewHolder(@NonNull final ItemviewHolder holder, int position) {

            // Captured as final for the click listener. The preview therefore loads the URL from
            // bind time, while the download button rereads the URL at the row's current adapter
            // position.
            final String image = listQuotes.get(position).getImage();
            // The spinner shows only while a non-empty URL loads, and both Picasso callbacks hide
            // it again. Without a URL, the recycled row drops any pending load and its last image.
            if (image != null && !image.isEmpty())
            {
                holder.progressbar.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(image)
                        .placeholder(R.drawable.quotes)
                        .error(R.drawable.query)
                        .into(holder.ivQuotes, new Callback() {
                            @Override
                            public void onSuccess() {
                                holder.progressbar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                holder.progressbar.setVisibility(View.GONE);
                            }
                        });
            } else {
                Picasso.get().cancelRequest(holder.ivQuotes);
                holder.ivQuotes.setImageDrawable(null);
                holder.progressbar.setVisibility(View.GONE);
            }

                // A new listener and dialog are created on every bind and every tap. Each tap
                // builds its own Dialog.
                holder.ivQuotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Not cancelable, so touches outside do not close it. Only the back key,
                        // handled by the key listener below, dismisses it.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.preview_image);
                        final TouchImageView imageView = dialog.findViewById(R.id.image);
                        // Alpha 1 out of 255 makes the background almost fully transparent black.
                        imageView.setBackgroundColor(Color.argb(1, 0, 0, 0));
                        final FloatingActionButton floatingActionButton = dialog.findViewById(R.id.floatingActionButton);
                        Picasso.get()
                                .load(image)
                                .placeholder(R.drawable.quotes)
                                .error(R.drawable.query)
                                .into(imageView);
                        dialog.show();
                        floatingActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Taken from the list at click time rather than from the captured
                                // image, so the download follows the row's current position.
                                String filepath =  listQuotes.get(holder.getAdapterPosition()).getImage();
                                if (filepath == null || filepath.isEmpty()) {
                                    Toast.makeText(mContext, "No file to download", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Keeps the text after the last slash. A URL ending in
                                // "/uploads/pic.jpg" gives "pic.jpg", and a URL without a slash is
                                // used whole.
                                String filename = filepath.substring(filepath.lastIndexOf('/') + 1);

                                // Built from the same folder and filename rule that DownloadTask
                                // writes to, so a finished download is found here. DownloadTask
                                // removes an incomplete file, so this check sees only finished
                                // downloads.
                                File file = new File(Environment.getExternalStorageDirectory()+ "/" +  Constant.fileStorage + "/quotes/"+filename);
                                if(file.exists()){
                                    Toast.makeText(mContext, "File is already downloaded", Toast.LENGTH_SHORT).show();
                                } else {
                                    // While another download is running, a second request is
                                    // refused with a toast rather than queued.
                                    if(isdownloading){
                                        Toast.makeText(mContext, "Downloading is in Progress", Toast.LENGTH_SHORT).show();
                                    } else {
                                        isdownloading = true;
                                        Log.e("CHAMM",listQuotes.get(holder.getAdapterPosition()).getImage());
                                        QuotesAdapter.DownloadTask downloadTask = new QuotesAdapter.DownloadTask();
                                        downloadTask.execute(listQuotes.get(holder.getAdapterPosition()).getImage());
                                    }

                                }
                            }
                        });
                        // The listener returns true for every key, so all key events are consumed.
                        // Only the back key also dismisses the dialog.
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                                    @Override
                                                    public boolean onKey(DialogInterface arg0, int keyCode,
                                                                         KeyEvent event) {
                                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                            arg0.dismiss();
                                                        }
                                                        return true; // pretend we've processed it
                                                    }
                                                });

                    }
                });

        }

    @Override
    public int getItemCount() {
        return listQuotes.size();
    }
    /**
     * Holds the quote image view and its per-row spinner, looked up once per inflated row_quotes
     * layout.
     */
    public class ItemviewHolder extends RecyclerView.ViewHolder{

        ImageView ivQuotes;
        ProgressBar progressbar;
        public ItemviewHolder(@NonNull View itemView) {
            super(itemView);
            ivQuotes = itemView.findViewById(R.id.iv_quotes);
            progressbar = itemView.findViewById(R.id.progressbar);
        }
    }    class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Created on the UI thread in onPreExecute, advanced by onProgressUpdate, and hidden in
         * onPostExecute. It shows one download's percent progress.
         */
        ProgressDialog progressDialog;
        /**
         * Set to "Download complete" on success or to the exception's message on failure. It is
         * returned as the task result and shown as the final toast.
         */
        private String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. A maximum of 100 matches the percentage
            // values published during the copy.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("Download in progress...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Declared outside the try block so the finally block can close the streams and delete
            // the output file whatever path the download took.
            int file_length =0;
            URL url = null;
            File output_file = null;
            OutputStream output = null;
            InputStream input = null;
            String url_path = params[0]; //image url passed as parameter to AsyncTask
            Log.i("Info: path",url_path );

            try {
                url = new URL(url_path);
                URLConnection urlConnection = url.openConnection();
                // The first connection is used only to read the content length. The bytes
                // themselves come from url.openStream below, which opens a second connection.
                urlConnection.connect();
                file_length = urlConnection.getContentLength(); //size of the file

                File new_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), Constant.fileStorage + "/quotes");
                // The result of mkdirs is only logged. If the folder is still missing, the
                // FileOutputStream below throws an IOException, which is caught and becomes the
                // result message.
                if (!new_folder.exists()) {
                    if (new_folder.mkdirs()){
                        Log.i("Info","Folder succesfully created");
                    }else{
                        Log.i("Info","Failed to create folder");
                    }
                }else{
                    Log.i("Info","Folder already exists");
                }
                String filename = url_path.substring(url_path.lastIndexOf('/') + 1); //Name the file to be downloaded same as that on server
                output_file = new File(new_folder, filename);

                output = new FileOutputStream(output_file);
                // Wrapped in a buffer of 8192 bytes, while each read pulls at most 1024 bytes into
                // data.
                input = new BufferedInputStream(url.openStream(), 8192);
                byte[] data = new byte[1024];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    // total is a long, so multiplying it by 100 does not overflow for large files.
                    total += count;
                    output.write(data, 0, count);

                    // Publish the progress which triggers onProgressUpdate method
                    int progress = (int) (total * 100 / file_length);
                    publishProgress(progress);
                    Log.i("Info","Progress: "+Integer.toString(progress));
                }
                input.close();
                output.close();
                // Assigned only after both streams have closed without error. The finally block
                // compares against this exact text to decide whether to keep the file.
                message = "Download complete";
                // Asks the media scanner to index the new file so other apps can find it. The
                // completion callback does nothing.
                MediaScannerConnection.scanFile(mContext, new String[] { output_file.getAbsolutePath() },
                        null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                Log.i("Info","file_length: "+Integer.toString(file_length));
            } catch (MalformedURLException e) {
                message = e.getMessage();
                e.printStackTrace();
            } catch (IOException e) {
                message = e.getMessage();
            } catch (Exception e){
                message = e.getMessage();
            } finally {
                // A download cut short closes its streams and leaves no partial file, which the
                // click listener would take for one already downloaded.
                try {
                    // Closing again after the normal path's explicit close is harmless for these
                    // streams. On an error path this is the only place the streams are closed.
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!"Download complete".equals(message) && output_file != null) {
                    output_file.delete();
                }
            }

            return message;
        }
        // Update the progress
        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread with the latest value passed to publishProgress.
            progressDialog.setProgress(values[0]);
        }
        // Task to be performed once the file has been downloaded
        @Override
        protected void onPostExecute(String result) {
            progressDialog.hide();
            // Clearing the shared flag here, after doInBackground has returned, is what allows the
            // next download to start.
            isdownloading = false;
            Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
        }
    }
}

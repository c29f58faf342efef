/*
 * Shows one cell per background thumbnail and lets a tap either pick a background that is already
 * saved or download it first. getView binds each cell to items for the thumbnail and to
 * BackgroundLists.sources for the full-size source, which it stores as the image's tag. The click
 * handler reads that tag back into selectedName. When the file is missing, the handler starts
 * DownloadTask behind a ProgressDialog. Both the download's onPostExecute and the saved-file
 * branch store the local path in AppGlobals.selectedBackgroundPath and finish the picker screen,
 * casting listener to Select_Background to do so.
 */
package app.background;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalledex.bgs.BackgroundLists;

import com.dalledex.bgs.Select_Background;
import com.bumptech.glide.RequestBuilder;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import ui.restore.AppGlobals;

public class BackgroundAdapter extends BaseAdapter {
    public Activity activity;
    public BackgroundPicker listener;
    /**
     * Thumbnail addresses handed to Glide, one per cell. Its size sets getCount, and every index
     * must also exist in BackgroundLists.sources, which getView reads at the same position.
     */
    public ArrayList<String> items;
    public int layoutResId;

    /**
     * These hold the views of the cell bound last, since every getView call overwrites them. The
     * click handler works from the tapped view, not from these fields.
     */
    public ImageView imageView;
    public ImageView downloadIcon;

    /**
     * Created on each tap that starts a download and dismissed in DownloadTask.onPostExecute, so
     * it must be set before the task runs.
     */
    public ProgressDialog progressDialog;
    /**
     * Full-size source of the last tapped cell. DownloadTask reads it again for its second
     * download, while the non-cancelable dialog blocks further taps.
     */
    public String selectedName;
    public DownloadTask downloadTask;


    /**
     * Creates the background folder up front so the existence checks in getView look inside a real
     * directory.
     */
    public BackgroundAdapter(final Activity activity, final int layoutResId, final ArrayList<String> items, final BackgroundPicker listener) {
        File file = new File(AppGlobals.folderName);
        if (!file.exists())
            file.mkdirs();
        this.activity = activity;
        this.layoutResId = layoutResId;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        // No item objects or ids are exposed, so callers must index items or
        // BackgroundLists.sources themselves.
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A fresh cell is inflated on every call and convertView is never reused, which the
        // ViewHolder lint suppression silences.
        View view = LayoutInflater.from(activity).inflate(layoutResId, parent, false);

        downloadIcon = view.findViewById(R.id.img_dowenoad);

            imageView = view.findViewById(R.id.imgStickerItem);
        // The download badge shows only when the full-size file, named by AppGlobals.getFileName
        // of the source, is not yet in the folder. A source whose file is already saved hides the
        // badge.
        if ((new File(AppGlobals.folderName + File.separator + AppGlobals.getFileName(BackgroundLists.sources.get(position).toString())).exists()))
            downloadIcon.setVisibility(View.GONE);
        else
            downloadIcon.setVisibility(View.VISIBLE);
            ((RequestBuilder) com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(items.get(position))
                    .placeholder(R.drawable.eff_no_load)).into(imageView);

            // The Glide load above sits outside the else branch and so runs for every cell. The
            // tag set here carries the full-size source, not the thumbnail address, to the click
            // handler.
            imageView.setTag(BackgroundLists.sources.get(position).toString());


        imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Read from the tapped view's tag, so each cell picks its own source even
                    // though the imageView field has since been overwritten.
                    selectedName = v.getTag().toString();
                    // The folder is made again in case it was removed after the adapter was built.
                    File file = new File(AppGlobals.folderName);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (!(new File(AppGlobals.folderName + File.separator + AppGlobals.getFileName(selectedName)).exists())) {

                        // Without a network the tap only shows a toast and nothing is picked.
                        if (AppGlobals.isNetworkAvailable(activity)) {
                            progressDialog = new ProgressDialog(activity);
                            progressDialog.setMessage("Please Wait....");
                            // Non-cancelable, so the user cannot leave or tap another cell until
                            // onPostExecute dismisses it.
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            downloadTask = new DownloadTask();
                            downloadTask.execute(new String[]{selectedName});
                        } else {
                            Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        String path = AppGlobals.folderName + "/" +
                                AppGlobals.getFileName(selectedName);
                        // Throws ClassCastException if listener is any BackgroundPicker other than
                        // Select_Background.
                        Select_Background background = (Select_Background) listener;
                        BaseAdapter adapter = background.adapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The chosen path is handed back through this static field, and the picker
                        // is then closed.
                        AppGlobals.selectedBackgroundPath = path;
                        background.finish();
                    }
                }
            });


            return view;

    }


    /*==========================================Background download stratagy==============================================*/
    public class DownloadTask extends AsyncTask {

        /**
         * primaryUrl and primaryPath come from urls[0], while fallbackUrl and fallbackPath are
         * rebuilt from selectedName. Both downloads therefore target the same file when the task
         * is started from onClick.
         */
        public URL primaryUrl;
        public URL fallbackUrl;
        public StringBuilder primaryPath;
        public StringBuilder fallbackPath;

        /**
         * Set during the download and read by onPostExecute, which builds the saved path from this
         * field rather than from the result.
         */
        public String fileName;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {

            // The raw AsyncTask passes an Object[]. The cast works because onClick executes the
            // task with a one-element String[].
            String[] urls = (String[]) params;

            InputStream fallbackInput;

            try {
                try {

                    // Connects once, then opens a second stream with openStream for the actual
                    // bytes.
                    primaryUrl = new URL(urls[0]);
                    URLConnection connection = primaryUrl.openConnection();
                    connection.connect();

                    // download the file
                    InputStream input = new BufferedInputStream(primaryUrl.openStream(), 8192);


                    File file = new File(AppGlobals.folderName);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    primaryPath = new StringBuilder();
                    primaryPath.append(AppGlobals.folderName).append(File.separator).append(AppGlobals.getFileName(primaryUrl));
                    fileName = AppGlobals.getFileName(primaryUrl);
                    File outputFile = new File(primaryPath.toString());

                    // An existing file at that path is deleted first, so the copy starts from an
                    // empty file.
                    if (outputFile.isFile()) {
                        outputFile.delete();
                    }
                    OutputStream output = new FileOutputStream(outputFile);

                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();

                } catch (Exception e) {

                    // A failed first download is only logged, and control continues to the second
                    // download below.
                    Log.e("Error: ", e.getMessage());
                }
            } catch (Throwable t) {
                // the second download still runs before the failure is passed on
                try {
                    fallbackUrl = new URL("" + selectedName);
                    URLConnection connection = fallbackUrl.openConnection();
                    connection.connect();

                    // download the file
                    InputStream input = new BufferedInputStream(fallbackUrl.openStream(), 8192);


                    File file = new File(AppGlobals.folderName);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    fallbackPath = new StringBuilder();
                    fallbackPath.append(AppGlobals.folderName).append(File.separator).append(AppGlobals.getFileName(fallbackUrl));

                    File outputFile = new File(fallbackPath.toString());

                    if (outputFile.isFile()) {
                        outputFile.delete();
                    }
                    OutputStream output = new FileOutputStream(outputFile);

                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e1) {
                    Log.e("Error: ", e1.getMessage());
                }
                // Rethrows the original failure after the second attempt, so doInBackground ends
                // without reaching the code below.
                throw t;
            }

            // This download runs after every completed first pass. It fetches selectedName again
            // and rewrites the file at that name, and its outcome alone decides the result.
            try {

                fallbackUrl = new URL("" + selectedName);
                URLConnection connection = fallbackUrl.openConnection();
                connection.connect();

                // download the file
                fallbackInput = new BufferedInputStream(fallbackUrl.openStream(), 8192);


                File file = new File(AppGlobals.folderName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                fallbackPath = new StringBuilder();
                fallbackPath.append(AppGlobals.folderName).append(File.separator).append(AppGlobals.getFileName(fallbackUrl));
                // fileName is replaced here, so onPostExecute uses the name from this download.
                fileName = AppGlobals.getFileName(fallbackUrl);

                File outputFile = new File(fallbackPath.toString());

                if (outputFile.isFile()) {
                    outputFile.delete();
                }
                OutputStream output = new FileOutputStream(outputFile);

                byte data[] = new byte[1024];
                int count;
                while ((count = fallbackInput.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();

            } catch (Exception ex) {
                Log.e("Error: ", ex.getMessage());
                // Any failure here yields null even if the first download succeeded, and
                // onPostExecute treats null as a lost connection.
                return null;
            }

            try {
                // Closed in its own try, so a failure to close is only logged and fileName is
                // still returned.
                fallbackInput.close();
            } catch (Exception ex) {
                Log.e("Error: ", ex.getMessage());
            }


            // Only a finished download hands back its file name.
            return fileName;
        }


        @Override
        public void onPostExecute(Object result) {
            // On success, result and the fileName field hold the same name. Only null is checked
            // here.
            String downloadedName = (String) result;
            // Relies on onClick having created progressDialog before execute. The dialog is
            // dismissed before either outcome is shown.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A failed download keeps the screen open and picks nothing.
            if (downloadedName == null) {
                Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Built with "/" like the saved-file branch in onClick, so both branches report the
            // path in the same form.
            String path = AppGlobals.folderName + "/" + fileName;
            Select_Background background = (Select_Background) listener;
            BaseAdapter adapter = background.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            AppGlobals.selectedBackgroundPath = path;
            background.finish();
        }
    }

}

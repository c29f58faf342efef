/*
 * Shows a grid of background images for one of seventeen categories and switches category when the
 * user taps that category's label. Each label handler sets the shared AppGlobals.jsonPath and
 * AppGlobals.folderName, creates the folder if it is absent, and then calls loadBackgrounds. When
 * the network is up, ApplicationsLoader fetches the category's JSON list on a background thread
 * and fills the static parallel lists BackgroundLists.previews and BackgroundLists.sources.
 * Otherwise both lists are filled with the files already in the category folder. In both cases a
 * progress dialog covers the load, the previews list is handed to a new BackgroundAdapter on the
 * grid, and onDestroy cancels whatever is still running.
 */
package com.dalledex.bgs;

import app.background.BackgroundAdapter;
import app.background.BackgroundPicker;
import app.background.RemoteJsonClient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.io.File;
import java.util.ArrayList;

import ui.restore.AppGlobals;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseValueOf")
public class Select_Background extends Activity implements BackgroundPicker {
    /**
     * Grid that shows one cell per entry of BackgroundLists.previews. It must be found in onCreate
     * before the first loadBackgrounds call, because the offline branch sets its adapter at once.
     */
    public GridView gridView;
    /**
     * Replaced by a new dialog on every loadBackgrounds call, so the field always refers to the
     * dialog of the latest load. That latest dialog is the one dismissed when the grid is filled
     * and again in onDestroy.
     */
    public ProgressDialog progressDialog;
    /**
     * Rebuilt on every load, offline or online, with this activity as its BackgroundPicker.
     * onDestroy reaches through it to cancel its download task.
     */
    public BackgroundAdapter adapter;
    /**
     * The latest online load, cancelled in onDestroy.
     */
    public ApplicationsLoader loader;
    /**
     * Seventeen category labels. The selected one is drawn black and all the others white, and
     * each has a click handler that switches the category.
     */
    public TextView animalText, cityText, homeText, indiaText, industryText, journeyText, luxuryText, magicText, miniatureText,
    natureText, neonText, spaceText, sportText, summerText, templeText, weddingText, worldplacesText;

    /**
     * Reads AppGlobals.folderName (offline) or AppGlobals.jsonPath (online through the loader), so
     * callers must set both before calling it. Offline, the grid is filled before this method
     * returns; online, it is filled later, when the loader finishes.
     */
    public final void loadBackgrounds() {
        // A new dialog per call. The previous field value is overwritten, so only the newest
        // dialog is reachable for dismissal.
        progressDialog = new ProgressDialog(Select_Background.this);
        progressDialog.setMessage("Please Wait....");
        // Not cancelable, so the back key does not close it. It stays up until the grid has been
        // given its new adapter.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Storing the task in loader lets onDestroy cancel it. The offline branch leaves loader
        // pointing at whatever online task ran before.
        if (AppGlobals.isNetworkAvailable(getApplicationContext()))
            (loader = new ApplicationsLoader()).execute();
        else {
            // Offline: list the backgrounds already stored in the category folder
            try {
                // Fresh lists rather than appending, so entries from the previously shown category
                // are not carried into this one.
                BackgroundLists.previews = new ArrayList<>();
                BackgroundLists.sources = new ArrayList<>();

                // For example, after the animal label is tapped this is the absolute path of
                // AppGlobals.animalDir.
                File folder = new File(AppGlobals.folderName + "/");
                // File.listFiles gives no particular order, so cells appear in whatever order the
                // file system returns. It returns null when the path is not a readable folder; the
                // loop then throws, and the catch below leaves both lists empty.
                for (File file : folder.listFiles()) {
                    // The same absolute path goes into both lists, so index i names the same file
                    // in previews and sources. The grid cell and the file used for it therefore
                    // always match offline.
                    BackgroundLists.previews.add(file.getAbsolutePath());
                    BackgroundLists.sources.add(file.getAbsolutePath());
                }
            } catch (Exception e) {
                // The failure is only printed. Both lists keep the entries added before it, and
                // the adapter below is still built from previews.
                e.printStackTrace();
            }
            try {
                // Only BackgroundLists.previews is passed to the adapter.
                adapter = new BackgroundAdapter(Select_Background.this, R.layout.item_txt, BackgroundLists.previews, this);
                // Swapping the adapter replaces the previous category's cells in one step.
                gridView.setAdapter(adapter);

                // The guard skips dismissal when the dialog is no longer showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * A non-static inner class, so it reads and replaces the activity's adapter, gridView and
     * progressDialog. Its String parameter, progress and result types carry nothing: execute is
     * called with no arguments and the result is always null.
     */
    public class ApplicationsLoader extends AsyncTask<String, String, String> {
        /**
         * Holds the last parsed "Applications" array, or null when the fetch returned null or
         * threw before parsing.
         */
        public JSONArray applications = null;

        /**
         * Left empty because loadBackgrounds has already shown the progress dialog before calling
         * execute.
         */
        @Override
        public void onPreExecute() {
        }

        /**
         * Runs on a background thread and does not touch views. Its only output is the refilled
         * BackgroundLists.previews and BackgroundLists.sources, which onPostExecute then reads on
         * the UI thread.
         */
        @Override
        public String doInBackground(String... args) {
            try {
                // A new client per run; no connection state is kept between loads.
                RemoteJsonClient jsonClient = new RemoteJsonClient();
                // The base address is the value RemoteJsonClient.decryptDes returns for a fixed
                // string, and the category's relative path is appended to it. For example, after
                // the animal label is tapped the suffix is AutoCut/Animal/animal.json.
                String url = RemoteJsonClient.decryptDes("rSHnXXe5xN3yguMhCVCGaG3B0AD013sDRrdov5/0e2C3GYdGQ8lg5w==") + AppGlobals.jsonPath;
                // A null result is handled below by leaving the lists empty.
                JSONObject json = jsonClient.fetchJson(url);
                // The lists are replaced before the response is checked. A null response or a
                // missing "Applications" key therefore shows an empty grid rather than the
                // previous category.
                BackgroundLists.previews = new ArrayList<>();
                BackgroundLists.sources = new ArrayList<>();
                // When json is null the loop is skipped, the lists stay empty, and the grid is
                // shown with no cells.
                if (json != null) {
                    // Throws JSONException when the key is missing or is not an array; the catch
                    // below then leaves both lists empty.
                    applications = json.getJSONArray("Applications");
                    // One preview/source pair per array element, in array order; this order is the
                    // order of the grid cells.
                    for (int i = 0; i < applications.length(); i++) {
                        // Throws JSONException when an element is not an object, ending the loop
                        // at that element.
                        JSONObject entry = applications.getJSONObject(i);
                        // "Show" goes to BackgroundLists.previews and "Use" to BackgroundLists.sources
                        // at the same index. Both adds must happen for every element, or the
                        // indexes drift apart.
                        BackgroundLists.previews.add(entry.getString("Show"));
                        BackgroundLists.sources.add(entry.getString("Use"));
                    }
                }
            } catch (JSONException e) {
                // After a parse failure the lists keep the entries read before the bad element.
                // For example, if element 3 lacks "Use", previews holds four entries and sources
                // holds three.
                e.printStackTrace();
            }
            // The result is unused; onPostExecute reads the static lists instead.
            return null;
        }

        /**
         * Runs on the UI thread. AsyncTask skips it when the task was cancelled, so a loader
         * cancelled in onDestroy never touches the grid of a destroyed window.
         */
        @Override
        public void onPostExecute(String result) {
            // Runs whether or not the fetch succeeded, so the grid always shows exactly what
            // doInBackground left in BackgroundLists.previews.
            adapter = new BackgroundAdapter(Select_Background.this, R.layout.item_txt, BackgroundLists.previews, Select_Background.this);
            // The new adapter replaces the one set by any earlier load, offline or online.
            gridView.setAdapter(adapter);

            // Closes the dialog that loadBackgrounds opened for this load, since the field still
            // holds it unless another load has replaced it.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Starts on the animal category. It sets the shared globals and creates the folder, finds the
     * grid, starts the first load, and only then finds the labels and attaches their handlers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain gvOnlineData and the seventeen label ids, or the findViewById
        // results below are null.
        setContentView(R.layout.editor_web);

        // The default category is set before the first loadBackgrounds call, which reads these two
        // globals.
        AppGlobals.jsonPath = "AutoCut/Animal/animal.json";
        AppGlobals.folderName = AppGlobals.animalDir.getAbsolutePath();
        File animalFile = new File(AppGlobals.folderName);
        // Creating the folder first lets the offline branch list an empty folder instead of
        // failing on a missing one. The result of mkdirs is not checked; if it fails, the offline
        // listing throws and is caught there.
        if (!animalFile.exists()) {
            animalFile.mkdirs();
        }

        // Assigned before loadBackgrounds, because the offline branch calls setAdapter on it
        // synchronously.
        gridView = findViewById(R.id.gvOnlineData);
        loadBackgrounds();

        // Looked up after the first load has started. That is allowed because loadBackgrounds and
        // the loader never read the labels.
        animalText = findViewById(R.id.txtAnimal);
        cityText = findViewById(R.id.txtCity);
        homeText = findViewById(R.id.txtHome);
        indiaText = findViewById(R.id.txtIndia);
        industryText = findViewById(R.id.txtIndustry);
        journeyText = findViewById(R.id.txtJourney);
        luxuryText = findViewById(R.id.txtLuxury);
        magicText = findViewById(R.id.txtMagic);
        miniatureText = findViewById(R.id.txtMiniature);
        natureText = findViewById(R.id.txtNature);
        neonText = findViewById(R.id.txtNeon);
        spaceText = findViewById(R.id.txtSpace);
        sportText = findViewById(R.id.txtSport);
        summerText = findViewById(R.id.txtSummer);
        templeText = findViewById(R.id.txtTemple);
        weddingText = findViewById(R.id.txtWedding);
        worldplacesText = findViewById(R.id.txtWorldplaces);

        // The starting colors match the default animal category: animal is black and the rest are
        // white.
        animalText.setTextColor(Color.BLACK);
        cityText.setTextColor(Color.WHITE);
        homeText.setTextColor(Color.WHITE);
        indiaText.setTextColor(Color.WHITE);
        industryText.setTextColor(Color.WHITE);
        journeyText.setTextColor(Color.WHITE);
        luxuryText.setTextColor(Color.WHITE);
        magicText.setTextColor(Color.WHITE);
        miniatureText.setTextColor(Color.WHITE);
        natureText.setTextColor(Color.WHITE);
        neonText.setTextColor(Color.WHITE);
        spaceText.setTextColor(Color.WHITE);
        sportText.setTextColor(Color.WHITE);
        summerText.setTextColor(Color.WHITE);
        templeText.setTextColor(Color.WHITE);
        weddingText.setTextColor(Color.WHITE);
        worldplacesText.setTextColor(Color.WHITE);

        // Every handler below follows the same order: recolor the labels, set the JSON path and
        // folder, create the folder, then load. Tapping animal restores the defaults set at the
        // top of onCreate.
        animalText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.BLACK);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                // Same values as in onCreate, so returning to animal fetches and lists the same
                // source as at startup.
                AppGlobals.jsonPath = "AutoCut/Animal/animal.json";
                AppGlobals.folderName = AppGlobals.animalDir.getAbsolutePath();
                File animalFile = new File(AppGlobals.folderName);
                if (!animalFile.exists()) {
                    animalFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the city category. No check compares it with the current one, so tapping the
        // already highlighted label reloads the same grid.
        cityText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.BLACK);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                // Online this fetches the base address plus AutoCut/City/city.json; offline it
                // lists AppGlobals.cityDir.
                AppGlobals.jsonPath = "AutoCut/City/city.json";
                AppGlobals.folderName = AppGlobals.cityDir.getAbsolutePath();
                File cityFile = new File(AppGlobals.folderName);
                if (!cityFile.exists()) {
                    cityFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the home category. The label colors are set before the load, so the highlight
        // changes while the dialog is still showing.
        homeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.BLACK);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                // Both globals are set before loadBackgrounds, because the offline branch reads
                // folderName at once and the loader reads jsonPath when it runs.
                AppGlobals.jsonPath = "AutoCut/Home/home.json";
                AppGlobals.folderName = AppGlobals.homeDir.getAbsolutePath();
                File homeFile = new File(AppGlobals.folderName);
                if (!homeFile.exists()) {
                    homeFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the india category: india's label turns black and the other sixteen turn white.
        indiaText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.BLACK);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                // The relative path follows the pattern of the other categories: AutoCut, then the
                // category name, then its lowercase JSON file.
                AppGlobals.jsonPath = "AutoCut/India/india.json";
                AppGlobals.folderName = AppGlobals.indiaDir.getAbsolutePath();
                File indiaFile = new File(AppGlobals.folderName);
                if (!indiaFile.exists()) {
                    indiaFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the industry category and reloads the grid from the industry JSON list or the
        // industry folder.
        industryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.BLACK);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                AppGlobals.jsonPath = "AutoCut/Industry/industry.json";
                AppGlobals.folderName = AppGlobals.industryDir.getAbsolutePath();
                File industryFile = new File(AppGlobals.folderName);
                // Ensures that the offline listing finds a folder even before anything has been
                // stored for this category.
                if (!industryFile.exists()) {
                    industryFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the journey category. Its folder comes from AppGlobals.journeyDir and its list
        // from AutoCut/Journey/journey.json.
        journeyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.BLACK);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                AppGlobals.jsonPath = "AutoCut/Journey/journey.json";
                AppGlobals.folderName = AppGlobals.journeyDir.getAbsolutePath();
                File journeyFile = new File(AppGlobals.folderName);
                if (!journeyFile.exists()) {
                    journeyFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the luxury category. Like the other handlers, it leaves the current grid in
        // place until the new adapter is set.
        luxuryText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.BLACK);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                AppGlobals.jsonPath = "AutoCut/Luxury/luxury.json";
                AppGlobals.folderName = AppGlobals.luxuryDir.getAbsolutePath();
                File luxuryFile = new File(AppGlobals.folderName);
                if (!luxuryFile.exists()) {
                    luxuryFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the magic category. Offline, the grid shows whatever files AppGlobals.magicDir
        // already holds, possibly none.
        magicText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.BLACK);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                AppGlobals.jsonPath = "AutoCut/Magic/magic.json";
                AppGlobals.folderName = AppGlobals.magicDir.getAbsolutePath();
                File magicFile = new File(AppGlobals.folderName);
                if (!magicFile.exists()) {
                    magicFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the miniature category and highlights its label alone in black.
        miniatureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.BLACK);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                AppGlobals.jsonPath = "AutoCut/Miniature/miniature.json";
                AppGlobals.folderName = AppGlobals.miniatureDir.getAbsolutePath();
                File miniatureFile = new File(AppGlobals.folderName);
                if (!miniatureFile.exists()) {
                    miniatureFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        natureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.BLACK);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                AppGlobals.jsonPath = "AutoCut/Nature/nature.json";
                AppGlobals.folderName = AppGlobals.natureDir.getAbsolutePath();
                File natureFile = new File(AppGlobals.folderName);
                if (!natureFile.exists()) {
                    natureFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the neon category. Its folder is created if absent, so an offline tap shows an
        // empty grid rather than leaving the old cells.
        neonText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.BLACK);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                AppGlobals.jsonPath = "AutoCut/Neon/neon.json";
                AppGlobals.folderName = AppGlobals.neonDir.getAbsolutePath();
                File neonFile = new File(AppGlobals.folderName);
                if (!neonFile.exists()) {
                    neonFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the space category. Any entry in its JSON list that lacks "Show" or "Use" ends
        // the list at that entry.
        spaceText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.BLACK);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                AppGlobals.jsonPath = "AutoCut/Space/space.json";
                AppGlobals.folderName = AppGlobals.spaceDir.getAbsolutePath();
                File spaceFile = new File(AppGlobals.folderName);
                if (!spaceFile.exists()) {
                    spaceFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the sport category. Its cells come from AppGlobals.sportDir offline or
        // AutoCut/Sport/sport.json online.
        sportText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.BLACK);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                AppGlobals.jsonPath = "AutoCut/Sport/sport.json";
                AppGlobals.folderName = AppGlobals.sportDir.getAbsolutePath();
                File sportFile = new File(AppGlobals.folderName);
                if (!sportFile.exists()) {
                    sportFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the summer category and highlights only the summer label in black.
        summerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.BLACK);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                AppGlobals.jsonPath = "AutoCut/Summer/summer.json";
                AppGlobals.folderName = AppGlobals.summerDir.getAbsolutePath();
                File summerFile = new File(AppGlobals.folderName);
                if (!summerFile.exists()) {
                    summerFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the temple category. Its list path is AutoCut/Temple/temple.json and its folder
        // is AppGlobals.templeDir.
        templeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.BLACK);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.WHITE);

                AppGlobals.jsonPath = "AutoCut/Temple/temple.json";
                AppGlobals.folderName = AppGlobals.templeDir.getAbsolutePath();
                File templeFile = new File(AppGlobals.folderName);
                if (!templeFile.exists()) {
                    templeFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the wedding category. The previous category's lists are replaced when the new
        // load begins.
        weddingText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.BLACK);
                worldplacesText.setTextColor(Color.WHITE);

                AppGlobals.jsonPath = "AutoCut/Wedding/wedding.json";
                AppGlobals.folderName = AppGlobals.weddingDir.getAbsolutePath();
                File weddingFile = new File(AppGlobals.folderName);
                if (!weddingFile.exists()) {
                    weddingFile.mkdirs();
                }
                loadBackgrounds();
            }
        });

        // Selects the worldplaces category, the last label. Its path keeps the single lowercase
        // word used by the field and directory names.
        worldplacesText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animalText.setTextColor(Color.WHITE);
                cityText.setTextColor(Color.WHITE);
                homeText.setTextColor(Color.WHITE);
                indiaText.setTextColor(Color.WHITE);
                industryText.setTextColor(Color.WHITE);
                journeyText.setTextColor(Color.WHITE);
                luxuryText.setTextColor(Color.WHITE);
                magicText.setTextColor(Color.WHITE);
                miniatureText.setTextColor(Color.WHITE);
                natureText.setTextColor(Color.WHITE);
                neonText.setTextColor(Color.WHITE);
                spaceText.setTextColor(Color.WHITE);
                sportText.setTextColor(Color.WHITE);
                summerText.setTextColor(Color.WHITE);
                templeText.setTextColor(Color.WHITE);
                weddingText.setTextColor(Color.WHITE);
                worldplacesText.setTextColor(Color.BLACK);

                AppGlobals.jsonPath = "AutoCut/Worldplaces/worldplaces.json";
                AppGlobals.folderName = AppGlobals.worldplacesDir.getAbsolutePath();
                File worldplacesFile = new File(AppGlobals.folderName);
                if (!worldplacesFile.exists()) {
                    worldplacesFile.mkdirs();
                }
                loadBackgrounds();
            }
        });
    }

    /**
     * A load or download still running is cancelled and its dialog closed, so neither outlives
     * this window.
     */
    @Override
    public void onDestroy() {
        // The field is null when no online load has started since the activity was created.
        if (loader != null) {
            // Cancelling with interruption also stops onPostExecute from running on this destroyed
            // activity.
            loader.cancel(true);
        }
        // Not null here, because onCreate always calls loadBackgrounds, which creates the dialog.
        progressDialog.dismiss();
        // The adapter is null when the activity is destroyed before the first online load reaches
        // onPostExecute.
        if (adapter != null && adapter.downloadTask != null) {
            adapter.downloadTask.cancel(true);
            adapter.progressDialog.dismiss();
        }
        // Called last, after the task and the dialogs have been dealt with.
        super.onDestroy();
    }
}

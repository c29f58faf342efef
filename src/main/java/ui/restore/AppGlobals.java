/*
 * Holds process-wide static state that screens pass to each other: file paths, bitmaps, resource
 * ids, flags and folder locations for the downloadable frame packs. The Application subclass sets
 * up GlobalAppData when the process starts. The static helpers check network reachability, build
 * the pack folder inside app-specific external storage and take file names from URL strings.
 * Static fields are initialized top to bottom, so any path built from another field depends on
 * that field being declared above it.
 */
package ui.restore;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;
import com.photo.gallery.pro.GlobalAppData;

import java.io.File;
import java.net.URL;

public class AppGlobals extends Application {
    public static Bitmap cachedBitmap, previewBitmap;
    public static String selectedName = null;
    /**
     * photoBgPath and every pack folder below are built from this. It must stay declared above
     * them, or photoBgPath would read it as null and become "null/PhotoBg".
     */
    public static String baseFolder = "wateredits13";
    public static int selectedIndex;
    public static String photoBgPath = baseFolder+"/PhotoBg";
    public static String currentName = "";
    public static String jsonPath = "AutoCut/Animal/animal.json";
    public static String folderName = "";
    public static int topImageRes = R.drawable.top_atlantis;
    public static int bgImageRes = R.drawable.bg_atlantis;
    public static int cutImageRes = R.drawable.cut_atlantis;
    public static String atlantisJsonPath = "waterfall/Atlantis/Atlantis.json";
    public static File selectedFile = null;
    /**
     * Resolved once when the class loads, from the shared public Pictures directory. photoBgDir
     * then becomes Pictures/wateredits13/PhotoBg.
     */
    public static File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
    public static File photoBgDir = new File(picturesDir, photoBgPath);
    public static Boolean enabled = false;
    /** Hand-offs between screens. */
    public static Bitmap pendingBitmap;
    public static String pickedPath, restoreResult, selectedBackgroundPath, pendingPath, pendingImagePath;
    /** The frame-pack download folder, and whether the pack grid was opened for a result. */
    public static File tempDir;
    public static Boolean openedForResult = false;
    public static int version, appIndex, mode, cropCode, tempCode;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity is created, so screens can read
        // GlobalAppData.instance without a null check.
        GlobalAppData.instance = new GlobalAppData(this);
    }

    public static boolean isNetworkAvailable(Context context) {
        // On API 23 and later the active network must be validated, meaning the system confirmed
        // it reaches the internet. No active network gives null capabilities and so false. Older
        // releases accept any connected or connecting active network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = connMgr.getActiveNetwork();
            NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(network);
            return (capabilities != null) && (capabilities
                    .hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }
    }

    /**
     * Creates the app's external files folder "wateredits13" if it is missing. It returns that
     * folder plus .tempZIP/Atlantis but does not create those two inner folders; callers must do
     * that before writing.
     */
    public static File getTempDir(Context context) {
        ContextWrapper wrapper = new ContextWrapper(context);
        File directory = wrapper.getExternalFilesDir(baseFolder);
        File finalPath = new File(directory.getAbsolutePath());
        if (!finalPath.exists()) {
            finalPath.mkdirs();
        }
        String localBasePath = directory.getAbsolutePath();
        File baseDir = new File(localBasePath);
        File tempZipDir = new File(baseDir, ".tempZIP");
        File atlantisLocal = new File(tempZipDir, "Atlantis");
        return atlantisLocal;
    }

    /**
     * Returns the text after the last '/'. For "packs/a/b.zip" that is "b.zip". A string with no
     * slash is returned whole, because -1 + 1 is 0. A trailing slash gives an empty string.
     */
    public static String getFileName(String urlString) {
        return urlString.substring(urlString.lastIndexOf('/') + 1);
    }

    /**
     * Only the URL's path is used, so any query string or fragment is left out of the name. A path
     * of "/packs/b.zip" gives "b.zip".
     */
    public static String getFileName(URL extUrl) {
        String path = extUrl.getPath();
        String fileName =  path.substring(path.lastIndexOf('/') + 1);
        return fileName;
    }

    /**
     * Each category folder is photoBgDir/.tempZIP/<category>. These lines must stay below
     * photoBgDir, which has to be set before they run.
     */
    public static final File animalDir = new File(new File(photoBgDir, ".tempZIP"), "Animal");
    public static final File cityDir = new File(new File(photoBgDir, ".tempZIP"), "City");
    public static final File homeDir = new File(new File(photoBgDir, ".tempZIP"), "Home");
    public static final File indiaDir = new File(new File(photoBgDir, ".tempZIP"), "India");
    public static final File industryDir = new File(new File(photoBgDir, ".tempZIP"), "Industry");
    public static final File journeyDir = new File(new File(photoBgDir, ".tempZIP"), "Journey");
    public static final File luxuryDir = new File(new File(photoBgDir, ".tempZIP"), "Luxury");
    public static final File magicDir = new File(new File(photoBgDir, ".tempZIP"), "Magic");
    public static final File miniatureDir = new File(new File(photoBgDir, ".tempZIP"), "Miniature");
    public static final File natureDir = new File(new File(photoBgDir, ".tempZIP"), "Nature");
    public static final File neonDir = new File(new File(photoBgDir, ".tempZIP"), "Neon");
    public static final File spaceDir = new File(new File(photoBgDir, ".tempZIP"), "Space");
    public static final File sportDir = new File(new File(photoBgDir, ".tempZIP"), "Sport");
    public static final File summerDir = new File(new File(photoBgDir, ".tempZIP"), "Summer");
    public static final File templeDir = new File(new File(photoBgDir, ".tempZIP"), "Temple");
    public static final File weddingDir = new File(new File(photoBgDir, ".tempZIP"), "Wedding");
    public static final File worldplacesDir = new File(new File(photoBgDir, ".tempZIP"), "Worldplaces");
}

/*
 * Holds fixed app values (a remote JSON feed location, store and contact strings, and an offline
 * sticker count and folder name) and builds font asset paths by listing an asset folder and
 * prefixing each file name with a string resource.
 */
package module.constants;

import android.content.Context;
import android.util.Log;

import com.velmeria.R;

import java.util.ArrayList;

public class AppConstants {

    public static final String LINK_APP ="http://www.frames-host.example/json/frame/birds/birdframeall.json";
    public static final String APP_TITLE = "Birds Frames";
    public static final String ACCOUNT_RATE = "market://details?id=com.example.birdsswallpapersticker";
    public static final String APP_NAME = "https://play.google.com/store/apps/details?id=com.example.birdsswallpapersticker&hl=en";
    public static final String ACCOUNT_NAME = "https://play.google.com/store/apps/developer?id=Sample+Developer";
    public static final String SENDEMAIL="contact@mail.example";
    public static final int OFFLINE_STICKERSCOUNT = 32;
    public static final String OFFLINE_STICKERS = "stickers";

    /**
     * Private constructor prevents instances, so members are reached only statically.
     */
    private AppConstants() {

    }
    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }

    /**
     * For a folder holding "a.ttf" and "b.ttf", returns two entries, each the resource prefix
     * followed by a file name, in the order the asset listing gave them.
     */
    public static ArrayList<String> getFontArray(Context context) {
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            String[] foldersFontsList = context.getAssets().list("All_Fonts");
            Log.e("---------", "---foldersFontsList----" + foldersFontsList.length);
            if (foldersFontsList != null) {
                for (String fileName : foldersFontsList) {
                    // Prefix and name are joined with no separator, so the prefix must carry its
                    // own.
                    arrayList.add(context.getString(R.string.txt_assetsFontFolderName) + fileName);
                }
            } else {
                arrayList = new ArrayList<>();
            }
            return arrayList;
        } catch (Exception e) {
            // Any failure while listing assets, including an IOException, returns an empty list
            // instead of propagating.
            return new ArrayList<>();
        }
    }
}

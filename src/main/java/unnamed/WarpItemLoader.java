/*
 * Loads a warp grid description from the asset warp/cp_db/<name> and parses its JSON into an
 * ExportItem.
 */
package unnamed;

import com.LanroTo.Warp.ExportItem;

public class WarpItemLoader {
    public ExportItem loadWarpItem(String name) throws Exception {
        String json = MainHelper.readAssetText(warpPath(name));
        // An empty string means the asset was missing or unreadable as well as empty, because
        // readAssetText returns "" on IOException.
        if (json.length() == 0) {
            throw new Exception("Warp unavailable:\nDidn't find warp grid for this item.");
        }
        return MainHelper.parseExportItem(json);
    }

    public static String warpPath(String name) {
        return MainHelper.format("warp/cp_db/%s", name);
    }
}

/*
 * Full-screen dialog that lists item categories and, after a tap, that category's items, sharing
 * one ItemsDataManager that loads the data and holds paging state. initView must run first: it
 * loads the data, sets the layout and builds the categories, after which showCategories and
 * showItemList swap adapters on the same ListView and rewire the back button. Picking an item
 * hides the dialog for placement and passes the item on, while the load-more row requests another
 * page.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.TorneNo.MyNewLook;
import com.LanroTo.DressMeUp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemsDialog extends Dialog
{
    /**
     * Parallel arrays filled by buildCategories, one entry per category in model order, with ids 0
     * to n-1.
     */
    Integer[] categoryIds;
    String[] categoryNames;
    Drawable[] categoryIcons;
    ListView listView;
    ItemListAdapter adapter;
    MyNewLook activity;
    Drawable nextIcon = null;

    /**
     * Records which list is showing so resume restores the matching window state.
     */
    boolean inCategories = false;

    public ItemsDataManager model = new ItemsDataManager();

    public ItemsDialog(Context context)
    {
        super(context);
        activity = (MyNewLook)context;
        model.dialog = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Done in the constructor, before any content view is set, because requestWindowFeature
        // must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public Drawable loadCategoryIcon(String name)
    {
        String path = String.format(Locale.US, "www/css/list/items/%s.png", name);
        return AppUtils.loadAssetDrawable(path);
    }

    void showItemList(int categoryInd)
    {
        inCategories = false;
        activity.windowManager.setState(AppWindowState.ITEMS_LIST);

        model.loadCategoryItems(categoryInd);

        listView = (ListView)findViewById(R.id.categoryListView);
        // A new adapter is bound to model.itemIds for each category; refreshList redraws whichever
        // adapter is held here.
        adapter = new ItemListAdapter(activity, model.itemIds, model, AppUtils.screenWidth);
        listView.setAdapter(adapter);
        listView.setClickable(true);
        listView.setOnItemClickListener(new ItemClickListener(this));
        // Here back returns to the categories; showCategories rewires it to close the dialog.
        findViewById(R.id.item_list_back).setOnClickListener(new BackClickListener(this));
    }

    void onItemSelected(int i, RelativeLayout sender)
    {
        // The load-more row has its own data index; the logged page is the one about to load, so
        // currentPage 0 logs page 1.
        if (i == model.loadMoreIndex) {
            AnalyticsTracker.sendAction("Load More Click");
            Logger.logMessage(String.format(Locale.US, "Load_More_Click: {category:%d,page:%d}",
                    model.currentCategory, model.currentPage + 1));
            loadMoreItems(sender);
        } else {
            hideForPlacement();

            final String path = model.itemPaths.get(i);
            AnalyticsTracker.sendAction("Item_Added");
            Logger.logMessage(String.format(Locale.US, "Item_Added: %s", path));

            // Remote item paths are loaded by the model; other paths are read as bundled asset
            // bitmaps, and nothing is added if that returns null.
            if (path.contains("http://item-list-8.outfit-share.example")) {

                model.loadItem(path, i);

            } else {

                Bitmap b = AppUtils.loadAssetBitmap(path);
                if (b != null) {
                    Object gridItem = model.getGridItem(model.currentCategory, i);
                    activity.windowManager.addItemWithData(b, path, gridItem);
                }
            }
        }
    }

    void loadMoreItems(RelativeLayout sender)
    {
        // loadingMore blocks a second request while a page loads; the row switches to its spinner
        // first.
        if (!model.loadingMore) {
            adapter.showLoading(sender);
            model.loadNextPage();
        }
    }

    public void goBack()
    {
        showCategories();
    }

    public void initView()
    {
        model.loadItemsData();

        setContentView(R.layout.dialog_category_list);

        try {
            String path = "www/css/list/list_view_next.png";
            java.io.InputStream stream = activity.getAssets().open(path);
            nextIcon = Drawable.createFromStream(stream, null);
            stream.close();
        } catch (Throwable e) {
            Logger.logMessage(String.format(Locale.US, "Error: ItemsDialog: Init: %s", e.toString()));
            // Without the next icon, initialisation stops before categories are built, leaving the
            // list empty.
            return;
        }

        if (model.itemsData != null) {
            buildCategories();
        }
    }

    public void buildCategories()
    {
        List<String> _names = new ArrayList<String>();
        List<Drawable> _icons = new ArrayList<Drawable>();
        List<Integer> _ids = new ArrayList<Integer>();

        for (int i = 0; i < model.itemsData.categories.length; i++)
        {
            _names.add(model.itemsData.categories[i].display_name);
            _ids.add(i);

            // Underscores are dropped to form the icon file name, e.g. new_in loads
            // www/css/list/items/newin.png.
            String name = model.itemsData.categories[i].name.replace("_", "");
            _icons.add(loadCategoryIcon(name));
        }

        categoryNames = _names.toArray(new String[_names.size()]);
        categoryIcons = _icons.toArray(new Drawable[_icons.size()]);
        categoryIds = _ids.toArray(new Integer[_ids.size()]);

        showCategories();
    }

    void showCategories()
    {
        inCategories = true;
        activity.windowManager.setState(AppWindowState.ITEMS_CATEGORIES);

        ListView listView = (ListView)findViewById(R.id.categoryListView);
        CategoryListAdapter adapter = new CategoryListAdapter(
                activity, categoryNames, categoryIcons, categoryIds, AppUtils.screenWidth, nextIcon);
        listView.setAdapter(adapter);
        listView.setClickable(true);
        listView.setOnItemClickListener(new CategoryClickListener(this));
        findViewById(R.id.item_list_back).setOnClickListener(new CloseItemsClickListener(this));
        updateAds();
    }

    void updateAds() {

        // With ads off the container is hidden but keeps its space; banner errors are only logged.
        if (!AppConfig.adsEnabled) {
            RelativeLayout adContainer = (RelativeLayout)findViewById(R.id.adContainer1);
            adContainer.setVisibility(View.INVISIBLE);
            return;
        }

        try {
            LinearLayout adLayout = (LinearLayout)findViewById(R.id.adLayout1);
            activity.myAdds.showBanner(activity, adLayout);
        } catch (Throwable e) {
            AppUtils.logException(e);
        }
    }

    public void resume() {
        if (inCategories) {
            activity.windowManager.setState(AppWindowState.ITEMS_CATEGORIES);
        }
        else {
            activity.windowManager.setState(AppWindowState.ITEMS_LIST);
        }
        // The model reloads categories only if it needs them, then the dialog shows again.
        model.loadCategoriesIfNeeded();
        show();
    }

    public void hideForPlacement() {
        hide();
        activity.windowManager.setState(AppWindowState.PLACE_ITEM);
    }

    public void nextPage()
    {
        model.currentPage++;
        refreshList();
    }

    public void refreshList()
    {
        // Posted to the UI thread because adapter changes must happen there, so any thread may
        // call this.
        activity.runOnUiThread(new RefreshRunnable(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The window manager gets the back key first; the dialog's default back handling runs
            // only if it declines.
            if (!activity.windowManager.onBackPressed()) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void show()
    {
        super.show();
        activity.myAdds.onDialogShown();
    }

    @Override
    public void hide()
    {
        activity.myAdds.onDialogHidden();
        super.hide();
    }
}

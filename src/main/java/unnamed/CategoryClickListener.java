/*
 * Opens the tapped category's item list, resetting paging to the first page; any failure is logged
 * and shown in an error box.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class CategoryClickListener implements AdapterView.OnItemClickListener
{
    final ItemsDialog dialog;

    CategoryClickListener(ItemsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The row position doubles as the category index, since buildCategories lists categories
        // in index order.
        dialog.model.currentCategory = position;
        dialog.model.currentPage = 0;

        try {
            dialog.showItemList(position);
        } catch (Throwable e) {
            Logger.logMessage("Error: loadSubMenu: " + e.toString());
            AppUtils.showMessageBox("Failed to load items.\nPlease try again later.", "Error");
        }
    }
}

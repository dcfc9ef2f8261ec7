/*
 * Handles taps on item list rows by passing the chosen data row and the row view to the dialog;
 * failures become a log entry and an error box.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final ItemsDialog dialog;
    
    ItemClickListener(ItemsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        try {
            // Positions are in shuffled order: with shuffledIndices [3, 0], position 0 selects
            // data row 3.
            int rowNum = dialog.model.shuffledIndices.get(position);
            dialog.onItemSelected(rowNum, (RelativeLayout)view);
        } catch (Throwable e) {
            Logger.logMessage("Error: ItemsDialog: handleItemSelect: " + e.toString());
            AppUtils.showMessageBox("Failed to load item.\nPlease try again later.", "Error");
        }
    }
}

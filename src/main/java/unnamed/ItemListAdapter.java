/*
 * Builds item list rows by mapping each position through the model's shuffled indices to a data
 * row, whose logo and thumbnail fill the row. A row whose id is -1 is the load-more slot, drawn as
 * the progress layout while the model is loading more or as a centred icon otherwise. Any build
 * failure is logged and getView returns null.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.LanroTo.DressMeUp.R;

import java.util.ArrayList;
import java.util.Locale;

public class ItemListAdapter extends ArrayAdapter<Integer>
{
    private Context context;
    ItemsDataManager model;
    /**
     * Minimum row width in pixels; ItemsDialog passes the screen width.
     */
    private int minRowWidth;
    /**
     * Limits the missing-thumbnail log to once per adapter instead of once per bound row.
     */
    boolean thumbnailErrorLogged = false;

    public ItemListAdapter(Context context, ArrayList<Integer> listItems, ItemsDataManager model, int minRowWidth)
    {
        // The list given here only sets the row count; row content comes from the model.
        super(context, R.layout.dialog_item_list_row, listItems);
        this.context = context;
        this.minRowWidth = minRowWidth;
        this.model = model;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        try {
            return createRow(i, view, viewGroup);
        } catch (Throwable e) {
            String msg = String.format(Locale.US, "Error: ItemsListAdapter: getView: %s", e.toString());
            Logger.logMessage(msg);
            return null;
        }
    }

    View createRow(int i, View view, ViewGroup viewGroup)
    {
        LayoutInflater inflater =
                (LayoutInflater) context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is ignored, so every call inflates a new row.
        View rowView = inflater.inflate(R.layout.dialog_item_list_row, viewGroup, false);

        ImageView brandLogo = (ImageView) rowView.findViewById(R.id.brand_logo);
        ImageView itemImage = (ImageView) rowView.findViewById(R.id.item_image);

        rowView.setMinimumWidth(minRowWidth);

        int listSize = model.shuffledIndices.size();
        // The row count and shuffledIndices are separate lists, so a position past shuffledIndices
        // is logged and left as an empty row.
        if (i >= listSize) {
            String msg = String.format(Locale.US, "Error: ItemsListAdapter: getView: i >= listSize (%d,%d)", i, listSize);
            Logger.logMessage(msg);
        } else {

            int rowNum = model.shuffledIndices.get(i);
            int viewId = model.itemIds.get(rowNum);

            // -1 marks the load-more slot, not a real item.
            if (viewId == -1) {

                if (model.loadingMore) {
                    showLoading((RelativeLayout) rowView);
                } else {
                    brandLogo.setVisibility(View.GONE);
                    itemImage.setVisibility(View.GONE);
                    addPlaceholder(rowView);
                }

            } else {

                Drawable brandDrawable = model.logos.get(rowNum);

                if (brandDrawable != null) {
                    brandLogo.setImageDrawable(brandDrawable);
                } else {
                    brandLogo.setVisibility(View.INVISIBLE);
                }

                Drawable image = model.thumbnailList.get(rowNum);
                if (image != null) {
                    itemImage.setImageDrawable(image);
                } else {
                    logThumbnailError();
                    // The spinner stands in until a thumbnail exists; only the first miss is
                    // logged.
                    itemImage.setImageDrawable(model.loadingSpinner);
                }

                itemImage.setTag(viewId);
            }
        }

        return rowView;
    }

    void logThumbnailError() {
        if (!thumbnailErrorLogged) {
            Logger.logMessage("Error: Failed to load thumbnail");
            thumbnailErrorLogged = true;
        }
    }

    void addPlaceholder(View rowView)
    {
        ImageView placeholder = new ImageView(context);
        placeholder.setImageDrawable(model.loadMoreIcon);

        // Sizes are density-scaled: at density 2.0 the icon is 428 x 94 pixels.
        int w = Math.round(AppUtils.density * 214.0f);
        int h = Math.round(AppUtils.density * 47.0f);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w, h);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);


        placeholder.setLayoutParams(p);
        // Fixed id that showLoading uses to find and hide this placeholder.
        placeholder.setId(0x60000000);

        RelativeLayout r = (RelativeLayout) rowView;
        r.addView(placeholder);
    }

    /**
     * Switches a row to its progress layout by hiding the item layout and placeholder; each lookup
     * is null-checked because a row may lack one, as normal rows have no placeholder.
     */
    public void showLoading(RelativeLayout sender)
    {
        View itemLayout = sender.findViewById(R.id.item_layout);
        if (itemLayout != null)
        {
            itemLayout.setVisibility(View.GONE);
        }

        View placeholder = sender.findViewById(0x60000000);
        if (placeholder != null)
        {
            placeholder.setVisibility(View.GONE);
        }

        View progressLayout = sender.findViewById(R.id.progress_layout);
        if (progressLayout != null)
        {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * List adapter for category rows. Each row shows the label, icon and tag found at its position in
 * three parallel arrays, plus a shared arrow image and a minimum width. The labels array is also
 * passed to ArrayAdapter, so it sets the row count; icons and tags must be at least as long.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanroTo.DressMeUp.R;

public class CategoryListAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] labels; 
	private final Drawable[] icons;
	private final Integer[] tags;
	private final int minWidth;
	private Drawable arrow;
	/**
	 * The arrays are stored as given, so later changes to them show up on the next getView.
	 */
	public CategoryListAdapter(Context context, String[] labels, Drawable[] icons, Integer[] tags, int minWidth, Drawable arrow) {
		super(context, R.layout.dialog_category_list_row, labels);		
		this.context = context;
		this.labels = labels;
		this.icons = icons;
		this.tags = tags;
		this.minWidth = minWidth;
		this.arrow = arrow;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
		View rowView = inflater.inflate(R.layout.dialog_category_list_row, parent, false);		
		TextView textView = (TextView) rowView.findViewById(R.id.label);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.category_icon);
		ImageView arrowIcon = (ImageView) rowView.findViewById(R.id.arrow);
		
		textView.setText(labels[position]);
		rowView.setMinimumWidth(minWidth);
		imageView.setImageDrawable(icons[position]);
		// The tag goes on the icon view, not on the row.
		imageView.setTag(tags[position]);
		arrowIcon.setImageDrawable(arrow);						

		return rowView;
	}
}

/*
 * Holds a public, initially empty list of image item records.
 */
package LorreDex;

import java.util.ArrayList;

public class AppSateData
{
	public ArrayList<ImageItemData> ItemList = new ArrayList<ImageItemData>();
	
	public AppSateData() {
	}//end constructor
}

package data.json;

import java.io.Serializable;

/**
 * Serializable root of the item data. Changing serialVersionUID makes earlier serialized copies
 * unreadable.
 */
public class ItemsDataStructure implements Serializable
{
	private static final long serialVersionUID = 111L;

    public ItemsDataStructure() {
	}
    public ItemsDataStructure$Category categories[];
	public ItemsDataStructure$PageWrapper categoryItemPages[];
    /**
     * The new wrapper is bound to this instance as its parent.
     */
    public ItemsDataStructure$PageWrapper createPageWrapper()
    {
        ItemsDataStructure$PageWrapper pw = new ItemsDataStructure$PageWrapper(this);
        return pw;
    }
}

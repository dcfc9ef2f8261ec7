/*
 * Empty holder type with no fields and only a no-argument constructor.
 */
package unnamed;

/**
 * Where a warped item sits, as ImageItemData saves it.
 */
public class WarpPosition
{
	public WarpPosition() {
	}
}

/*
 * History stores an item's grid center in left and top, and that center plus the scaled size in
 * right and bottom.
 */
package LorreDex;

/**
 * A saved item's position.
 */
public class MyRect
{
	public float left, top, right, bottom;

	public MyRect(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}

/*
 * Plain holder of a Point grid with its size and counts.
 */
package com.LanroTo.Warp;

import android.graphics.Point;

public class GridProp
{
    public int width;
    public int height;
    public int cols;
    public int rows;
    public Point grid[][];
}

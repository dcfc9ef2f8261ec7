/*
 * Plain holder of grid data: an int matrix cp, a Point matrix, cell size, counts, scale and
 * position.
 */
package com.LanroTo.Warp;

import android.graphics.Point;

public class ExportItem
{
    public int cp[][];
    public Point grid[][];
    public int inner_c;
    public int outer_c;
    public double scale = 0;
    public int cell_width = 0;
    public int cell_height = 0;
    public int cols = 0;
    public int rows = 0;
    public int x_pos = 0;
    public int y_pos = 0;
}

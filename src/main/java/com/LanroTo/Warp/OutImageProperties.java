/*
 * Plain holder of a cell width and height, both starting at zero.
 */
package com.LanroTo.Warp;

public class OutImageProperties
{
    public int cell_width = 0;
    public int cell_height = 0;
}

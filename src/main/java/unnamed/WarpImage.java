/*
 * Warps a bitmap between two morph grids on a scaled working copy. The constructor scales the
 * bitmap, keeps its pixels, and scales the source grid by the same factor. render scales the
 * destination grid, warps the pixels into outPixels and scales the result back by 1/scale, unless
 * finish was called.
 */
package unnamed;

import android.graphics.Bitmap;

public class WarpImage {

    Bitmap bitmap;
    int[] pixels;
    int width;
    int height;
    int[] outPixels;
    MorphGrid grid;
    float scale;
    boolean done = false;

    float brightness = 0;
    float opacity = 1;

    public WarpImage(Bitmap bitmap, float scale, MorphGrid grid) {
        this.scale = scale;
        // this.grid must be set before scaleGrid runs, since scaleGrid copies this.grid.mask.
        this.grid = grid;
        this.bitmap = MainHelper.scaleBitmap(bitmap, scale, true);

        width = this.bitmap.getWidth();
        height = this.bitmap.getHeight();
        outPixels = new int[width * height];
        pixels = new int[width * height];
        this.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        this.grid = scaleGrid(this.grid);
    }

    public Bitmap render(MorphGrid dstGrid) {
        dstGrid = scaleGrid(dstGrid);
        grid.warp(pixels, width, height, grid, dstGrid, outPixels);
        bitmap.setPixels(outPixels, 0, width, 0, 0, width, height);
        // After finish, the working bitmap is returned at the scaled size; before it, a copy
        // scaled by 1/scale is returned.
        return this.done ? bitmap : MainHelper.scaleBitmap(bitmap, 1 / scale, false);
    }

    MorphGrid scaleGrid(MorphGrid grid) {
        // Coordinates are stored row-major at index i + j * width and multiplied by scale; for
        // example, a point at (200, 100) with scale 0.5 becomes (100, 50). The mask always comes
        // from this.grid, not from the grid passed in.
        MorphGrid scaledGrid = new MorphGrid(grid.height, grid.width, this.grid.mask);

        for (int i = 0; i < grid.width; i++) {
            for (int j = 0; j < grid.height; j++) {
                int ind = i + j * grid.width;
                scaledGrid.xs[ind] = grid.xs[ind] * scale;
                scaledGrid.ys[ind] = grid.ys[ind] * scale;
            }
        }

        return scaledGrid;
    }

    public void finish() {
        this.done = true;
    }

    public void setBrightnessAndOpacity(float brightness, float opacity) {
        this.brightness = brightness;
        this.opacity = opacity;
    }

    public Bitmap getBitmap() {
        // Puts the unwarped pixels back, overwriting what the last render left in bitmap.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return MainHelper.scaleBitmap(bitmap, 1 / scale, false);
    }

    /**
     * Afterwards, render and getBitmap must not be called, because pixels and grid are null.
     */
    public void release(boolean releaseBitmap) {
        if (bitmap != null && releaseBitmap) {
            bitmap.recycle();
        }
        outPixels = null;
        pixels = null;
        grid = null;
    }
}

/*
 * Warps a packed ARGB image with two grids of control points, one holding x and one holding y
 * targets, using two one-dimensional passes. The first pass turns the grid columns into
 * per-image-row splines and resamples every row into an intermediate image. The second pass turns
 * the grid rows into per-image-column splines and resamples every column of that image into the
 * output. splineInterpolate evaluates a Catmull-Rom curve through the knots at integer positions,
 * and blendPixels averages source pixels into the target bins that curve implies. The two
 * resampling methods add to shared nanosecond counters, and warp resets them at its start.
 */
package unnamed;

public class MorphGrid {
    public int height;
    public int width;
    /**
     * Indexed as mask[column][row], the way isBlocked reads it.
     */
    public int[][] mask;
    /**
     * Row-major, so point (i, j) sits at j*width+i in both xs and ys.
     */
    public float[] xs         = null;
    public float[] ys         = null;
    /**
     * The spline and resample counters add up across calls; warp resets all four counters and
     * overwrites the two pass totals.
     */
    long resampleNanos        = 0;
    long splineNanos          = 0;
    long firstPassNanos = 0;
    long secondPassNanos = 0;

    
    /**
     * Spreads the points evenly, with the first and last column at 0 and newWidth-1 and likewise
     * for rows.
     */
    public MorphGrid(int height, int width, int newWidth, int newHeight, int[][] mask) {
        this.height = height;
        this.width = width;
        this.mask = mask;
        xs = new float[height * width];
        ys = new float[height * width];
        
        int idx = 0;
        for (int j=0; j<height; j++) {
            for (int i=0; i<width; i++) {
                // With width 5 and newWidth 101, column i=2 gives 2*100/4 = 50.
                xs[idx] = (float)i*(newWidth-1) / (float)(width-1);
                ys[idx] = (float)j*(newHeight-1) / (float)(height-1);
                idx += 1;
            }
        }
    }

    /**
     * Leaves every coordinate at zero for the caller to fill.
     */
    public MorphGrid(int height, int width, int[][] mask) {
        this.height = height;
        this.width = width;
        this.mask = mask;
        xs = new float[height * width];
        ys = new float[height * width];        
    }
    
    // true for points on the grid border and points set in the mask
    boolean isBlocked(int index) {
        // The mask is read only for interior points, because the border tests short-circuit first.
        int j = index / this.width;
        int i = index % this.width;
        return j==0 || i==0 || j==height-1 || i==width-1 || mask[i][j] != 0;
    }        

    /**
     * Fills output column by column, using stride grid.width, with newHeight values per column.
     * The blocked test uses this grid's width and mask, not those of grid.
     */
    void interpolateColumns(MorphGrid grid, float[] temp0, float[] temp1, int newHeight, float[] workspace, float[] output) {
        for (int i=0; i<grid.width; i++) {
            int ii = 0;     
            int idx = i;
            for (int j=0; j<grid.height; j++) {      
                // Only border and masked points become knots, so unmasked interior points do not
                // shape the curve.
                if (!isBlocked(idx)) {
                    idx += grid.width;
                    continue;    
                }
                temp0[ii] = grid.xs[idx];
                temp1[ii] = grid.ys[idx];
                idx += grid.width;
                ii++;
            }
            // The y coordinates serve as knot positions and the x coordinates as values. The
            // workspace buffer receives one value per row 0..newHeight-1.
            splineInterpolate(temp1, temp0, 0, ii, workspace, 0, newHeight);
            idx = i;
            for (int j=0; j<newHeight; j++) {
                output[idx] = workspace[j];
                idx += grid.width;     
            }
        }
    }

    /**
     * For each grid row, the knots are collected in temp0 and temp1 starting at the row's own
     * offset. The results go to row j of output, starting at j*newWidth.
     */
    void interpolateRows(MorphGrid grid, float[] temp0, float[] temp1, int newWidth, float[] output) {
        int jj = 0;
        int idx = 0;
        for (int j=0; j<grid.height; j++) {
            int ii = 0;            
            for (int i=0; i<grid.width; i++) {
                if (isBlocked(idx+i)) {
                    temp0[idx+ii] = grid.xs[idx+i];
                    temp1[idx+ii] = grid.ys[idx+i];    
                    ii++;       
                }
            }
            // Here xs are the knot positions and ys the values, the reverse of interpolateColumns.
            splineInterpolate(temp0, temp1, idx, ii, output, jj, newWidth);            
            idx += grid.width;     
            jj += newWidth;     
        }
    }        


    /**
     * src and dst are row-major with srcWidth columns. tempImg carries the horizontally resampled
     * image into the vertical pass, so the two passes must run in this order.
     */
    public void warp(int[] src, int srcWidth, int srcHeight, MorphGrid gridX, MorphGrid gridY, int[] dst) {
        resampleNanos = 0;
        splineNanos = 0;
        firstPassNanos = 0;
        secondPassNanos = 0;    

        long firstPassTimer = MainHelper.getNanoTime();
        
        int maxSize = Math.max(srcWidth, srcHeight);        
        float[] temp0 = new float[maxSize];    
        float[] temp1 = new float[maxSize];            
        // The extra slot holds the end sentinel that blendPixels needs after the last coordinate.
        float[] workspace = new float[maxSize+1];    
        float[] output = new float[maxSize+1];
                
        // 1.Interpolate grids 
        // 1.1.Interpolate columns (of a grid)    
        int coords1Width = gridX.width;
        int coords1Height = gridX.height;        
        // create new coordinates buffer with the width of the grid and the height of the image
        MorphGrid temp = new MorphGrid(srcHeight, coords1Width, 1, 1, null);
        // Interpolate each column separately
        interpolateColumns(gridX, temp0, temp1, srcHeight, output, temp.xs);
        interpolateColumns(gridY, temp0, temp1, srcHeight, output, temp.ys);

        // 1.2.Interpolate rows (of the subresult after interpolating columns)
        int[] tempImg = new int[srcHeight*srcWidth];
        int idx = 0;
        for (int j=0; j<srcHeight; j++) {                    
            splineInterpolate(temp.xs, temp.ys, idx, coords1Width, workspace, 0, srcWidth);
            // Pins the line end to the line length, so the interval search in blendPixels always
            // stops.
            workspace[srcWidth] = srcWidth;                
            // Resamples row j with stride 1, reading from and writing to the same offset in both
            // images.
            blendPixels(src, tempImg, srcWidth, j*srcWidth, 1, workspace);                
            idx += coords1Width;                
        }

        firstPassNanos = MainHelper.getNanoTime() - firstPassTimer;
        long secondPassTimer = MainHelper.getNanoTime();

        // 2.1.Interpolate each row separately
        temp = new MorphGrid(coords1Height, srcWidth, 1, 1, null);
        interpolateRows(gridX, temp0, temp1, srcWidth, temp.xs);
        interpolateRows(gridY, temp0, temp1, srcWidth, temp.ys);

        // 2.2.Interpolate columns (of the subresult after interpolating rows)
        for (int i=0; i<srcWidth; i++) {  
            idx = i;        
            for (int j=0; j<coords1Height; j++) {                
                temp0[j] = temp.xs[idx];
                temp1[j] = temp.ys[idx];
                idx += srcWidth;
            }
            splineInterpolate(temp0, temp1, 0, coords1Height, workspace, 0, srcHeight);
            workspace[srcHeight] = srcHeight;                
            // Resamples column i with stride srcWidth, reading tempImg and writing dst.
            blendPixels(tempImg, dst, srcHeight, i, srcWidth, workspace);
        }

        secondPassNanos = MainHelper.getNanoTime() - secondPassTimer;
    }

    

    /**
     * Evaluates at positions 0..max-1 and writes to tempBuffer[index..index+max-1]. It reads
     * xs[offset+1], so length must be at least 2, and it expects knot positions to be ascending.
     */
    protected void splineInterpolate(float[] xs, float[] ys, int offset, int length, float[] tempBuffer, int index, int max) {
        long startTime = MainHelper.getNanoTime();

        int iMax = offset + length - 1;        

        // left
        float x1         = xs[offset];
        float x2         = xs[offset+1];
        // Before the first knot is passed, the segment is flat at the first value. The first shift
        // sets y1 to the first value, y2 to the second, and duplicates the first value into y0.
        float y0         = ys[offset];
        float y1         = ys[offset];
        float y2         = ys[offset];
        float y3         = ys[offset+1];
        
        int iPrev = offset; 
        for (int i=0; i < max; i++) {
            // This steps forward at most one knot per integer position.
            if (iPrev <= iMax && i > xs[iPrev]) {
                x1 = xs[iPrev];
                iPrev ++;

                if (iPrev <= iMax) {
                    x2 = xs[iPrev];
                }

                // shift values to the left by 1 position
                y0 = y1;
                y1 = y2;
                y2 = y3;        

                if (iPrev < iMax) {
                    y3 = ys[iPrev+1];
                }
                else {
                    // right, duplicate the last sample
                    y3 = y2;
                }
            }
            // Fraction of the way from x1 to x2, where 0 lands on y1 and 1 lands on y2.
            float t = (i - x1) / (x2 - x1);
            
            // Coefficients for cubic Hermite spline
            // Catmull-Rom form: the tangents are half of y2-y0 and y3-y1. t = 0 gives y1 and t = 1
            // gives y2.
            float c0 = -0.5f*y0 + 1.5f*y1 - 1.5f*y2 + 0.5f*y3;
            float c1 = 1.0f*y0 - 2.5f*y1 + 2f*y2 - 0.5f*y3;
            float c2 = -0.5f*y0 + 0.5f*y2;
            float c3 = 1.0f*y1;
            // With knots at 0, 10 and 20, values 0, 5 and 20, and i=5, the terms are y0=0, y1=0,
            // y2=5, y3=20 and t=0.5. This gives c0=2.5, c1=0, c2=2.5 and y=1.5625.
            float y = t*((c0*t + c1)*t + c2) + c3;

            tempBuffer[index + i] = y;   // result in local buffer   
        }
        
        splineNanos += MainHelper.getNanoTime() - startTime;
    }

    /**
     * newCoords[k] is where source position k lands, and newCoords[size] must equal size. Each
     * output pixel averages the source interval that maps onto it. size must be at least 2 because
     * two pixels are read up front.
     */
    public void blendPixels(int[] srcImg, int[] dstImg, int size, int srcOffset, int dstIncrement, float[] newCoords) {
        long startTime = MainHelper.getNanoTime();

        // end of this line in srcImg
        int length = srcOffset + size * dstIncrement;
        // build new density function
        float[] f = new float[size+2];
        
        int j = 0;
        for (int i=0; i < size; i++) {
            // The sentinel newCoords[size]=size is greater than any i, so j stays within range.
            while (newCoords[j+1] < i) {
                j++;   // search next interval
            }
            // Inverts the mapping: with newCoords {0,2,3,3.5,4}, f becomes {0, 0.5, 1, 2}. Output
            // pixel k then covers source range f[k]..f[k+1], with f[0] taken as 0.
            f[i] = j + (i - newCoords[j]) / (newCoords[j+1] - newCoords[j]);
        }        
        // closing the curve
        f[size] = size;
        // Read as f[bin+1] once the last bin has been written.
        f[size+1] = size;

        // resample pixels according to the new density function
        int dstOffset = srcOffset;        

        // length of the current target bin still to be filled
        float segmentLen = f[1];
        float sB = 0;

        // Channels are unpacked as A in bits 24-31, R in 16-23, G in 8-15 and B in 0-7. Masking
        // with 0xff drops the sign extension from alpha.
        int srcPixel = srcImg[srcOffset];
        int srcB = srcPixel & 0xff;
        int nextIdx = srcOffset+dstIncrement;
        int nextPixel = srcImg[nextIdx];
        int nextB = nextPixel & 0xff;
        int idx = nextIdx+dstIncrement;

        // part of the current source pixel not yet used
        float overlap = 1f;
        // full length of the current target bin, to divide the accumulated sums by
        float segTotal = segmentLen;
        int bin = 1;

        int srcG = (srcPixel >> 8) & 0xff;
        int srcR = (srcPixel >> 16) & 0xff;
        int srcA = (srcPixel >> 24) & 0xff;
        int nextG = (nextPixel >> 8) & 0xff;
        int nextR = (nextPixel >> 16) & 0xff;
        int nextA = (nextPixel >> 24) & 0xff;
        float sR = 0, sA = 0, sG = 0;

        while (bin <= size) {
            // Linear mix toward the next pixel, where overlap 1 gives pure src and 0.25 gives
            // three quarters next.
            float blendA = srcA * overlap + (1f - overlap) * nextA;
            float blendR = srcR * overlap + (1f - overlap) * nextR;
            float blendG = srcG * overlap + (1f - overlap) * nextG;
            float blendB = srcB * overlap + (1f - overlap) * nextB;

            // Otherwise the bin ends inside this source pixel.
            if (overlap < segmentLen) {
                // the rest of the source pixel fits into the bin, move to the next source pixel
                sA += blendA * overlap;
                sR += blendR * overlap;
                sG += blendG * overlap;
                sB += blendB * overlap;
                segmentLen -= overlap;
                overlap = 1f;
                // Past the end of the line, the last fetched pixel is reused.
                if (idx < length) {
                    nextPixel = srcImg[idx];
                }
                idx += dstIncrement;
                srcB = nextB;
                nextB = nextPixel & 0xff;
                srcR = nextR;
                nextR = (nextPixel >> 16) & 0xff;
                srcG = nextG;
                nextG = (nextPixel >> 8) & 0xff;
                srcA = nextA;
                nextA = (nextPixel >> 24) & 0xff;
                continue;
            }

            // the bin is full, write the averaged pixel
            int totalA = (int) Math.min((sA + blendA * segmentLen) / segTotal, 255f) << 24;
            int totalR = (int) Math.min((sR + blendR * segmentLen) / segTotal, 255f) << 16 | totalA;
            int totalG = (int) Math.min((sG + blendG * segmentLen) / segTotal, 255f) << 8 | totalR;
            dstImg[dstOffset] = (int) Math.min((sB + blendB * segmentLen) / segTotal, 255f) | totalG;
            dstOffset += dstIncrement;
            sB = 0;
            // Whatever is left of the source pixel carries into the next bin.
            overlap -= segmentLen;
            segmentLen = f[bin+1] - f[bin];
            segTotal = segmentLen;
            bin++;
            sR = 0;
            sA = 0;
            sG = 0;
        }
        
        resampleNanos += MainHelper.getNanoTime() - startTime;
    }    
    
}

/*
 * Turns a grayscale luminance image into a black-and-white BitMatrix using local thresholds. The
 * image is cut into 8x8 blocks, and computeBlockThresholds gives each block a black point.
 * thresholdBlocks then averages those black points over a 5x5 block neighbourhood, and
 * thresholdBlock marks each pixel at or below that average as black. The result is cached in
 * matrix, and images with either side under 40 pixels are left to the superclass's global
 * histogram method.
 */
package app.decode;

import app.barcode.Binarizer;
import app.barcode.LuminanceSource;
import app.barcode.NotFoundException;

public final class HybridBinarizer
extends GlobalHistogramBinarizer {
    /**
     * Cached result of getBlackMatrix, null until the first call.
     */
    private BitMatrix matrix;

    public HybridBinarizer(LuminanceSource source) {
        super(source);
    }

    private static int[][] computeBlockThresholds(byte[] luminances, int subWidth, int subHeight, int width, int height) {
        // A block that would run past the edge is moved back to start at width-8 or height-8, so
        // it overlaps the one before it. For example, width 45 puts the sixth block at x 37.
        int maxYOffset = height - 8;
        int maxXOffset = width - 8;
        int[][] blackPoints = new int[subHeight][subWidth];
        for (int y = 0; y < subHeight; ++y) {
            int yoffset = y << 3;
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            for (int x = 0; x < subWidth; ++x) {
                int xoffset = x << 3;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                int offset = yoffset * width + xoffset;
                int yy = 0;
                int sum = 0;
                int max = 0;
                int min = 255;
                while (yy < 8) {
                    for (int xx = 0; xx < 8; ++xx) {
                        int pixel = luminances[offset + xx] & 255;
                        sum += pixel;
                        if (pixel < min) {
                            min = pixel;
                        }
                        if (pixel > max) {
                            max = pixel;
                        }
                    }
                    // enough contrast found: only the sum of the remaining rows is needed
                    if (max - min > 24) {
                        while (true) {
                            ++yy;
                            offset += width;
                            if (yy >= 8) {
                                break;
                            }
                            for (int xx = 0; xx < 8; ++xx) {
                                sum += luminances[offset + xx] & 255;
                            }
                        }
                    }
                    // When the contrast branch ran, yy is already 8, and this step ends the loop.
                    ++yy;
                    offset += width;
                }
                // Shifting right by 6 divides by the 64 pixels of a block.
                int average = sum >> 6;
                if (max - min <= 24) {
                    // low-contrast block: derive the threshold from the minimum and the neighbours
                    average = min / 2;
                    // Blocks are filled row by row, so the black points above, left and above-left
                    // already exist. Example: above 100, left 80 and above-left 60 give
                    // (100+160+60)/4 = 80, so a min of 70 yields 80 rather than 35.
                    if (y > 0 && x > 0) {
                        int[] previousRow = blackPoints[y - 1];
                        int above = previousRow[x];
                        int[] currentRow = blackPoints[y];
                        int left = x - 1;
                        int averageNeighborBlackPoint = (above + currentRow[left] * 2 + previousRow[left]) / 4;
                        if (min < averageNeighborBlackPoint) {
                            average = averageNeighborBlackPoint;
                        }
                    }
                }
                blackPoints[y][x] = average;
            }
        }
        return blackPoints;
    }

    private static void thresholdBlocks(byte[] luminances, int subWidth, int subHeight, int width, int height, int[][] blackPoints, BitMatrix bitMatrix) {
        int maxYOffset = height - 8;
        int maxXOffset = width - 8;
        for (int y = 0; y < subHeight; ++y) {
            int yoffset = y << 3;
            // Uses the same edge clamping as computeBlockThresholds, so each block's pixels match
            // its black point.
            int top = yoffset > maxYOffset ? maxYOffset : yoffset;
            // cap keeps the 5x5 window inside the grid: with 6 blocks, x=0 uses column 2 and x=5
            // uses column 3. This needs at least 5 blocks each way, which the 40-pixel check in
            // getBlackMatrix ensures.
            int row = cap(y, subHeight - 3);
            for (int x = 0; x < subWidth; ++x) {
                int xoffset = x << 3;
                int left = xoffset > maxXOffset ? maxXOffset : xoffset;
                int column = cap(x, subWidth - 3);
                int sum = 0;
                for (int z = -2; z <= 2; ++z) {
                    int[] blackRow = blackPoints[row + z];
                    sum += blackRow[column - 2] + blackRow[column - 1] + blackRow[column] + blackRow[column + 1] + blackRow[2 + column];
                }
                // sum / 25 is the mean black point of the 25 blocks.
                thresholdBlock(luminances, left, top, sum / 25, width, bitMatrix);
            }
        }
    }

    private static int cap(int value, int max) {
        if (value < 2) {
            return 2;
        }
        return Math.min(value, max);
    }

    private static void thresholdBlock(byte[] luminances, int xoffset, int yoffset, int threshold, int stride, BitMatrix bitMatrix) {
        int offset = yoffset * stride + xoffset;
        int y = 0;
        while (y < 8) {
            for (int x = 0; x < 8; ++x) {
                if ((luminances[offset + x] & 255) <= threshold) {
                    bitMatrix.set(xoffset + x, yoffset + y);
                }
            }
            ++y;
            offset += stride;
        }
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new HybridBinarizer(source);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        BitMatrix bitMatrix = this.matrix;
        if (bitMatrix != null) {
            return bitMatrix;
        }
        LuminanceSource source = this.getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        if (width >= 40 && height >= 40) {
            byte[] luminances = source.getMatrix();
            // Ceiling of width/8: for example, 45 gives 5, plus 1 for the partial block, so 6.
            int subWidth = width >> 3;
            if ((width & 7) != 0) {
                subWidth = subWidth + 1;
            }
            int subHeight = height >> 3;
            if ((height & 7) != 0) {
                subHeight = subHeight + 1;
            }
            int[][] blackPoints = HybridBinarizer.computeBlockThresholds(luminances, subWidth, subHeight, width, height);
            BitMatrix newMatrix = new BitMatrix(width, height);
            HybridBinarizer.thresholdBlocks(luminances, subWidth, subHeight, width, height, blackPoints, newMatrix);
            this.matrix = newMatrix;
        } else {
            this.matrix = super.getBlackMatrix();
        }
        return this.matrix;
    }
}

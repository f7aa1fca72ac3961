package com.draderel.doormutual.Activity;

/**
 * The image viewer opened with "preView" (a String ArrayList) and "position" (an index, the tapped
 * URL, or absent); ProductImageActivity reads all of these.
 */
public class ProductImage02Activity extends ProductImageActivity {
}

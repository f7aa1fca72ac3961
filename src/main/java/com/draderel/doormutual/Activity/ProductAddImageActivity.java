package com.draderel.doormutual.Activity;

/**
 * Shows one attribute or product image ("uri") large; ProductImageActivity reads that extra.
 */
public class ProductAddImageActivity extends ProductImageActivity {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.draderel.doormutual.JavaBean;

public class sssss {
}

/*
 * Declares an empty class that has no fields or methods.
 */
package com.draderel.doormutual.JavaBean;

public class QrCodePayEntity
{
}

/*
 * Declares a type with no fields or methods.
 */
package com.draderel.doormutual.JavaBean.academy;

public class InfoListItem
{
}

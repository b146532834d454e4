/*
 * Empty type the image loaders accept as an optional tag.
 */
package com.quavafen.stepaward.business.drawable;

public class LoadTag {
}

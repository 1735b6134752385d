/*
 * An empty class with no fields or methods.
 */
package com.garvolix.practice.ui.guide;

public class GuideModel {
}

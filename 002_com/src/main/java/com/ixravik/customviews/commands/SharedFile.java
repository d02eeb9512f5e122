/*
 * Declares an empty class with no fields or methods.
 */
package com.ixravik.customviews.commands;

public class SharedFile
{
}

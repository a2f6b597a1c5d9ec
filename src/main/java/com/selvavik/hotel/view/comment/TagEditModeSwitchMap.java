/*
 * Holds case numbers 1 to 3 for None, NewTag and EditTag, indexed by ordinal.
 */
package com.selvavik.hotel.view.comment;

// maps TagEditMode ordinals to switch case numbers
final class TagEditModeSwitchMap
{
    static final int[] caseNumbers = new int[TagEditMode.values().length];

    static
    {
        // Each entry has its own catch, so a constant missing at run time leaves only its own slot
        // at 0.
        try
        {
            caseNumbers[TagEditMode.None.ordinal()] = 1;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            caseNumbers[TagEditMode.NewTag.ordinal()] = 2;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            caseNumbers[TagEditMode.EditTag.ordinal()] = 3;
        } catch (NoSuchFieldError e)
        {
        }
    }
}

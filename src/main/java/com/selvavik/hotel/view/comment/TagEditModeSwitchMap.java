package com.selvavik.hotel.view.comment;

// maps TagEditMode ordinals to switch case numbers
final class TagEditModeSwitchMap
{
    /**
     * Slots are indexed by TagEditMode ordinal and hold case numbers 1 to 3. A slot left at 0
     * matches no case.
     */
    static final int[] $SwitchMap$com$selvavik$hotel$view$comment$TagEditMode = new int[TagEditMode.values().length];

    static
    {
        // If a constant is missing at run time, its slot stays 0.
        try
        {
            $SwitchMap$com$selvavik$hotel$view$comment$TagEditMode[TagEditMode.None.ordinal()] = 1;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$selvavik$hotel$view$comment$TagEditMode[TagEditMode.NewTag.ordinal()] = 2;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$selvavik$hotel$view$comment$TagEditMode[TagEditMode.EditTag.ordinal()] = 3;
        } catch (NoSuchFieldError e)
        {
        }
    }
}

/*
 * Declares integer constants with the values 0, 1 and 2, and six fixed arrays of attribute
 * identifiers. All of them are public, static and final, and none of them is computed at run time.
 * Several arrays share values. For example, groupAttrs and minimalAttrs both begin with the same
 * identifier, and dimensionShortAttrs repeats entries of dimensionAttrs.
 */
package app.resourceids;

public final class StyleableAttrs
{
    public static final int firstIndex = 0;
    public static final int secondIndex = 1;
    public static final int thirdIndex = 2;

    /**
     * zeroIndex and oneIndex carry the same values as firstIndex and secondIndex.
     */
    public static final int zeroIndex = 0;
    public static final int oneIndex = 1;

    public static final int[] groupAttrs = {16843173, 16843551,
            16844359, 2130968617, 2130968734};

    public static final int[] frameAttrs = {2130968709, 2130968710,
            2130968711, 2130968712, 2130968713, 2130968714,
            2130968715};

    public static final int[] textAttrs = {16844082, 16844083,
            16844095, 16844143, 16844144,
            2130968707, 2130968716, 2130968717,
            2130968718, 2130968856};

    public static final int[] dimensionAttrs = {16842755,
            16842960, 16842961};

    /**
     * Holds the first and last entries of dimensionAttrs and leaves out the middle one.
     */
    public static final int[] dimensionShortAttrs = {16842755,
            16842961};

    public static final int[] fontAttrs = {16843165, 16843166,
            16843169, 16843170, 16843171,
            16843172, 16843265,
            16843275, 16844048,
            16844049, 16844050,
            16844051};

    public static final int[] minimalAttrs = {16843173,
            16844052};
}

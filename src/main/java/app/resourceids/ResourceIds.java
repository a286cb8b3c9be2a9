/*
 * Holds three integer resource identifiers, each assigned once in a static initializer and exposed
 * as a constant.
 */
package app.resourceids;

public final class ResourceIds
{
    public static final int resourceIdFirst;
    public static final int resourceIdSecond;
    public static final int resourceIdThird;

    static
    {
        resourceIdFirst = 2131296347;
        resourceIdSecond = 2131296415;
        resourceIdThird = 2131296455;
    }
}

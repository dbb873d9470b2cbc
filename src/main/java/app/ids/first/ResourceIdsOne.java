/*
 * Holds four view resource ids as compile-time int constants, which are inlined into any code that
 * reads them.
 */
package app.ids.first;

/**
 * Raw view resource ids.
 */
public final class ResourceIdsOne {

    public static final int firstId = 2131296634;

    public static final int secondId = 2131296635;

    public static final int thirdId = 2131296748;

    public static final int fourthId = 2131296749;

}

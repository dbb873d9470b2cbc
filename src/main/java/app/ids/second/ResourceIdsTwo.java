/*
 * Holds three view resource ids as int constants, inlined wherever they are read.
 */
package app.ids.second;

/**
 * Raw view resource ids.
 */
public final class ResourceIdsTwo {

    public static final int firstId = 2131296470;

    public static final int secondId = 2131296673;

    public static final int thirdId = 2131296766;

}

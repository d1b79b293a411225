/*
 * Holds a lookup table from each FieldType constant's ordinal to a fixed case number from 1 to 18,
 * filled once by the static initializer.
 */
package ads.nativead.render;

// Maps FieldType ordinals to the case numbers used by switch statements over FieldType.
public final class FieldTypeMapping {
    /**
     * The array is sized to the FieldType constants present at run time. Any slot not assigned
     * below stays 0, which matches no case.
     */
    public static final int[] $SwitchMap$ads$nativead$render$FieldType = new int[FieldType.values().length];

    static {
        // Each assignment has its own try block. A NoSuchFieldError for a constant that is missing
        // at run time skips only that slot and leaves the rest filled.
        try {
            // Example: if DOUBLE has ordinal 0, slot 0 holds 1, so a switch on the mapped value
            // takes case 1 for DOUBLE.
            $SwitchMap$ads$nativead$render$FieldType[FieldType.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.BYTES.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.UINT32.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.SFIXED32.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.SFIXED64.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.SINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.SINT64.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.STRING.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.GROUP.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads$nativead$render$FieldType[FieldType.MESSAGE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // The case numbers are fixed by these assignments and do not depend on ordinals.
            // Reordering the FieldType constants therefore changes the slots but keeps each
            // constant's case number.
            $SwitchMap$ads$nativead$render$FieldType[FieldType.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
    }
}

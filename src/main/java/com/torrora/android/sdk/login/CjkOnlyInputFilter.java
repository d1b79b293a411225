/*
 * Input filter that vetoes an edit when any inserted character falls in one of the listed CJK or
 * punctuation Unicode blocks, or when the emoji pattern finds a match anywhere in the source text;
 * otherwise the edit goes through as typed.
 */
package com.torrora.android.sdk.login;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public final class CjkOnlyInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        // Only source[start, end) is scanned for blocks, so a pure deletion (start == end) skips
        // the loop and is accepted.
        for (int index = start; index < end; index++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(source
                    .charAt(index));
            // Rejects CJK ideographs, CJK and general punctuation, full-width
            // forms, and any input that contains emoji
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE).matcher(source).find()) {

                // An empty result drops the whole insertion, not just the offending character.
                return "";
            }
        }
        return null;
    }

}

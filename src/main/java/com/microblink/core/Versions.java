/*
 * Ranks version strings by the pre-release qualifier they contain and compares them, plus small
 * static helpers for digit checks and bounded integer parsing. getStabilityRank maps a string to a
 * rank from 0 to 5, getQualifierEndIndex finds where that qualifier ends, and
 * getNumberAfterQualifier reads the number after it. compareVersions chains those three steps.
 * compareNumericSegments compares already-parsed number lists on its own.
 */
package com.microblink.core;

import java.util.List;

public final class Versions {

    /**
     * Qualifiers are checked in a fixed order and the first match wins, so "1.0-beta-rc" ranks 4
     * because "rc" is tested before "beta". An empty string, or one with no qualifier, ranks 5,
     * the highest.
     */
    public static int getStabilityRank(String version) {
        if (version.length() > 0) {
            String normalVersion = version.toLowerCase();
            if (normalVersion.contains("rc")) {
                return 4;
            } else if (normalVersion.contains("beta")) {
                return 3;
            } else if (normalVersion.contains("alpha")) {
                // Only the text before the first "alpha" is searched for "pre", so "1.0-prealpha"
                // ranks 1 while "1.0-alpha-pre" ranks 2.
                String beforeAlpha = normalVersion.substring(0, normalVersion.indexOf("alpha"));
                if (beforeAlpha.contains("pre")) {
                    return 1;
                }
                return 2;
            } else if (normalVersion.contains("snapshot")) {
                return 0;
            }
        }
        return 5;
    }

    /**
     * Expects the rank that getStabilityRank gave for the same string. For "1.0-RC2" with rank 4
     * the result is 4 + 2 = 6, just past "rc". Ranks 0 and 5 give 0.
     */
    public static int getQualifierEndIndex(String version, int stability) {
        // the rank is found case-insensitively, so the qualifier has to be looked up the same way
        String normalVersion = version.toLowerCase();
        if (stability == 4) {
            return normalVersion.indexOf("rc") + "rc".length();
        } else if (stability == 3) {
            return normalVersion.indexOf("beta") + "beta".length();
        } else if (stability == 2 || stability == 1) {
            return normalVersion.indexOf("alpha") + "alpha".length();
        } else {
            return 0;
        }
    }

    public static int getNumberAfterQualifier(String version, int stability) {
        int digitStartIndex = getQualifierEndIndex(version, stability);
        // A digit must sit within the first two characters after the qualifier, which allows one
        // separator: "beta.10" passes on ".1", while "beta-x1" yields 0.
        if (digitStartIndex < version.length()
                && containsDigit(version.substring(digitStartIndex, Math.min(digitStartIndex + 2, version.length())))) {
            StringBuilder numberStringBuilder = new StringBuilder();
            for (int i = digitStartIndex; i < version.length(); i++) {
                char c = version.charAt(i);
                if (Character.isDigit(c)) {
                    numberStringBuilder.append(c);
                } else if (i != digitStartIndex) {
                    break;
                }
            }
            return parseLeadingNumber(numberStringBuilder.toString());
        }
        return 0;
    }

    public static int compareVersions(String version1, String version2) {
        // Two empty strings compare equal. Otherwise the higher rank wins, e.g. "2.0" (5) over
        // "2.0-rc1" (4). Equal ranks fall back to the qualifier number, so "rc10" beats "rc9".
        // Digits before the qualifier play no part here.
        if (version1.length() > 0 || version2.length() > 0) {
            int version1Type = getStabilityRank(version1);
            int version2Type = getStabilityRank(version2);
            if (version1Type > version2Type) {
                return 1;
            } else if (version1Type < version2Type) {
                return -1;
            } else if (version1Type != 5
                    && version1Type != 0) { // for 5 and 0 there is no number, therefore 0 should be returned
                int version1AfterType = getNumberAfterQualifier(version1, version1Type);
                int version2AfterType = getNumberAfterQualifier(version2, version2Type);
                if (version1AfterType > version2AfterType) {
                    return 1;
                } else if (version1AfterType < version2AfterType) {
                    return -1;
                }
            }
        }
        return 0;
    }

    public static int compareNumericSegments(List<Integer> numericSegments1, List<Integer> numericSegments2) {
        int size1 = numericSegments1.size();
        int size2 = numericSegments2.size();
        int maxSize = Math.max(size1, size2);
        // Missing trailing segments count as 0, so [1, 2] equals [1, 2, 0], and [1, 2] is below
        // [1, 10] at the second segment.
        for (int i = 0; i < maxSize; i++) {
            int element1 = i < size1 ? numericSegments1.get(i) : 0;
            int element2 = i < size2 ? numericSegments2.get(i) : 0;

            if (element1 > element2) {
                return 1;
            } else if (element1 < element2) {
                return -1;
            }
        }
        return 0;
    }


    public static boolean containsDigit(CharSequence input) {
        int length = input.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (Character.isDigit(input.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean isAllDigits(CharSequence input) {
        int length = input.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                if (!Character.isDigit(input.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Whitespace is trimmed first, so " 7" counts as starting with a digit, and a blank string
     * gives false.
     */
    public static boolean startsWithDigit(String input) {
        String trimmedInput = input.trim();
        return trimmedInput.length() > 0
                && Character.isDigit(trimmedInput.charAt(0));
    }

    /**
     * Parses the int value from the <code>input</code> string.
     * <p>
     * To avoid being beaten by the possible overflow of the string to int data type,<br>
     * only the first 9 chars are parsed as a number.
     * <p>
     *
     * @param input string assumed to be containing an integer in its string value.
     * @return parsed int value or throw {@link NumberFormatException}.
     * @throws NumberFormatException if can't parse int value.
     */
    public static int parseLeadingNumber(String input) {
        // A sign, if present, counts toward the nine characters; "1234567890" parses as 123456789.
        return Integer.parseInt(
                input.length() > 9 ? input.substring(0, 9) : input
        );
    }
}

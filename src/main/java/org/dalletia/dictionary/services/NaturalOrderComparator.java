/*
 * Orders any two objects by their string forms in natural order. compare walks both strings in
 * step. Where both sides stand at a digit it takes the whole digit run from each and compares them
 * as numbers, and otherwise it compares one character from each. If every step ties, the length
 * left over decides.
 */
package org.dalletia.dictionary.services;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Compares objects by their toString(), with runs of digits compared as numbers, so "item 2" sorts
 * before "item 10". Other characters compare as they are, case included.
 */
public final class NaturalOrderComparator implements Comparator<Object>
{
    @Override
    public int compare(Object first, Object second)
    {
        String left = first.toString();
        String right = second.toString();
        int leftIndex = 0;
        int rightIndex = 0;

        while (leftIndex < left.length() && rightIndex < right.length())
        {
            // A run end equal to its start index means that side is not at a digit.
            int leftEnd = digitRunEnd(left, leftIndex);
            int rightEnd = digitRunEnd(right, rightIndex);
            int result;

            if (leftEnd > leftIndex && rightEnd > rightIndex)
            {
                // BigInteger keeps runs of any length exact and ignores leading zeros. So "02"
                // equals "2", and "item 2b" against "item 02c" goes on to b against c.
                result = number(left, leftIndex, leftEnd).compareTo(number(right, rightIndex, rightEnd));
                leftIndex = leftEnd;
                rightIndex = rightEnd;
            }
            else
            {
                // At most one side is at a digit here, so plain UTF-16 values compare: '9' (57)
                // sorts before 'a' (97), and 'B' (66) before 'a'.
                result = Character.compare(left.charAt(leftIndex++), right.charAt(rightIndex++));
            }

            if (result != 0) return result;
        }

        // After a full tie the longer remainder sorts later: "item" against "item 2a" leaves 0
        // against 3, so "item" comes first, while equal remainders give 0.
        return Integer.compare(left.length() - leftIndex, right.length() - rightIndex);
    }

    private int digitRunEnd(String string, int start)
    {
        int end = start;
        while (end < string.length() && Character.isDigit(string.charAt(end))) end++;
        return end;
    }

    private BigInteger number(String string, int start, int end)
    {
        return new BigInteger(string.substring(start, end));
    }
}

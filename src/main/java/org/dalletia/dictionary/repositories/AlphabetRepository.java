package org.dalletia.dictionary.repositories;

/**
 * The rows of the alphabet list: the letters A to Z, then "#" for words that start with anything
 * else.
 */
public final class AlphabetRepository {
    private static final String _letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public String get(int index) {
        // Valid indexes run from 0 to 26, where 26 gives "#". Any other index throws.
        return _letters.substring(index, index + 1);
    }
}

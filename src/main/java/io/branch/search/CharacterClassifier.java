package io.branch.search;

/**
 * Sorts characters (code points) into kinds, e.g. word characters and terminators.
 */
public interface CharacterClassifier {
    int classify(int cp);
}

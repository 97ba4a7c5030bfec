package io.branch.search;

/**
 * Class to classify characters.
 */
public class WordBoundaryClassifier implements CharacterClassifier {
    /**
     * Classifies a character as word (0) or terminator (1).
     * @param cp code point
     * @return type
     */
    @Override
    public int classify(int cp) {
        // Letters and digits are 0, everything else 1; taking a code point classifies
        // supplementary characters as a whole.
        return Character.isLetterOrDigit(cp) ? 0 : 1;
    }

    /**
     * Checks if the current character is a boundary.
     * @param prev previous code point
     * @param cp current code point
     * @param next next code point
     * @return true if boundary, false if not
     */
    public boolean isWordBoundary(int prev, int cp, int next) {
        // A lowercase letter starts a word only after a digit ("2nd" at n). Otherwise uppercase
        // before lowercase splits ("XMLParser" at P), as do following a lowercase letter and a
        // digit/uppercase change.
        if (Character.isLowerCase(cp)) {
            return Character.isDigit(prev);
        } else if (Character.isLowerCase(next)) {
            return true;
        }

        return (Character.isLowerCase(prev)
                || ((Character.isDigit(prev) && Character.isUpperCase(cp)
                || (Character.isUpperCase(prev) && Character.isDigit(cp)))));
    }
}

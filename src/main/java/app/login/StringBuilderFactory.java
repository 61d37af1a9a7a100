/*
 * Returns a new StringBuilder that already holds the given text.
 */
package app.login;

public class StringBuilderFactory {
    public static StringBuilder create(String text){
        // A null text appends the four characters "null", as StringBuilder.append does.
        return new StringBuilder().append(text);
    }

}

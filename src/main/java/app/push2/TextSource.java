/*
 * Supplies a piece of text as a title and a body.
 */
package app.push2;

public interface TextSource {
    String getTitle();

    String getBody();
}

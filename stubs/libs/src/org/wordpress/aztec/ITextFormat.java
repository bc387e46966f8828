// Stand-in for the Aztec editor (a fork, not served here): a text format the toolbar can toggle.
package org.wordpress.aztec;

public interface ITextFormat {
}

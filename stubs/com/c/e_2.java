/*
 * Replacement for the download library under the names that AudioMainActivity calls (no served
 * package has these names): it adapts them to com.downloader, which does the work.
 */
package com.c;

/** Progress listener held by a request; it has no callbacks of its own. */
public interface e_2 {
}

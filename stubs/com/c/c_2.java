/*
 * Replacement for the download library under the names that AudioMainActivity calls (no served
 * package has these names): it adapts them to com.downloader, which does the work.
 */
package com.c;

/** Called on the main thread when the download ends: a() on completion, b() on error. */
public interface c_2 {
    void a();

    void b();
}

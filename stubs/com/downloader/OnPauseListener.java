/*
 * Replacement for the download library that URLMediaPlayerActivity calls (no served package has
 * these names): written from its callers.
 */
package com.downloader;

/** Held by a request; it has no callbacks of its own. */
public interface OnPauseListener {
}

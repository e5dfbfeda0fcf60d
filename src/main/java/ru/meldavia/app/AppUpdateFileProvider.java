/*
 * Subclass of SafeFileProvider that adds no members and inherits all its behaviour.
 */
package ru.meldavia.app;

import unnamed.SafeFileProvider;

public final class AppUpdateFileProvider extends SafeFileProvider {
}

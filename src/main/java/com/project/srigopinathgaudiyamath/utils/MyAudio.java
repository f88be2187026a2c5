/*
 * Subclasses AudioWife from the audiowife library, adding and overriding nothing.
 */
package com.project.srigopinathgaudiyamath.utils;

import nl.changer.audiowife.AudioWife;

public class MyAudio extends AudioWife {
}

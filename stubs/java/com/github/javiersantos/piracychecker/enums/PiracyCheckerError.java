// Stand-in for the PiracyChecker library's com.github.javiersantos.piracychecker.enums
// .PiracyCheckerError: why a check refused.
package com.github.javiersantos.piracychecker.enums;

public enum PiracyCheckerError {
    // a known piracy tool is installed
    PIRATE_APP_INSTALLED,
    // a piracy tool was found before and the check keeps refusing
    BLOCK_PIRATE_APP
}

// Stand-in for the PiracyChecker library's callback
// com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback: allow() when the check
// passes, dontAllow(...) when it refuses.
package com.github.javiersantos.piracychecker.callbacks;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

public abstract class PiracyCheckerCallback {

    public abstract void allow();

    public abstract void dontAllow(PiracyCheckerError error, PirateApp app);
}

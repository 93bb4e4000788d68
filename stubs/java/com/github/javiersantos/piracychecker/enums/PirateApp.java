// Stand-in for the PiracyChecker library's com.github.javiersantos.piracychecker.enums.PirateApp:
// a known piracy tool, by its package.
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {

    public final String packageName;

    public PirateApp(String packageName) {
        this.packageName = packageName;
    }
}

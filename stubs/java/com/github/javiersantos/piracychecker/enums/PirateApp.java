// Stand-in for the PiracyChecker library's com.github.javiersantos.piracychecker.enums.PirateApp:
// a known piracy tool, by name and package.
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {

    public final String name;
    public final String packageName;

    public PirateApp(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}

/* The resources of ru.telvolin.sso: the SDK's resources are linked into the app's R. */
package ru.telvolin.sso;

public final class R {
    private R() {}
    public static class array extends ru.dortavo.mtsliveapp.R.array {}
    public static class attr extends ru.dortavo.mtsliveapp.R.attr {}
    public static class color extends ru.dortavo.mtsliveapp.R.color {}
    public static class dimen extends ru.dortavo.mtsliveapp.R.dimen {}
    public static class drawable extends ru.dortavo.mtsliveapp.R.drawable {}
    public static class id extends ru.dortavo.mtsliveapp.R.id {}
    public static class layout extends ru.dortavo.mtsliveapp.R.layout {}
    public static class string extends ru.dortavo.mtsliveapp.R.string {}
    public static class style extends ru.dortavo.mtsliveapp.R.style {}
    public static class styleable extends ru.dortavo.mtsliveapp.R.styleable {}
    public static class xml extends ru.dortavo.mtsliveapp.R.xml {}
}

// Stand-in for the ad preloader; no ad network runs here.
package unnamed;

public class AdPreloader {

    private static final AdPreloader INSTANCE = new AdPreloader();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    public void preload() {
    }
}

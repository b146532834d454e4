// Stand-in for an init step of the SDK whose work the code never shows.
package unnamed;

public class ProcessInitHelper {

    public static void init() {
    }
}
